/*
 * Tests the three configuration pages that MainFrame builds from an agent ini file, which is
 * written before each test and restored after it. Each test reads the loaded fields, edits them,
 * calls the pages' handlers directly with null events and checks the saved file. Each expected
 * error dialog is caught by a DialogCloser started just before the call that shows it.
 */
package config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Robot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The configuration pages as MainFrame builds them on the agent's ini file. */
public class MainFrameTest {
    /**
     * Keeps the file's earlier bytes so close can put them back.
     */
    AgentIni ini;
    PanelManagerSetting primary;
    PanelNotifierEMail email;
    PanelNotifierSnmp snmp;

    @Before
    public void openMainFrame() throws Exception {
        // HOST2 and ADDR2 give only their first field, so the assertions below show the values the
        // pages fill in for the missing ones.
        ini = new AgentIni("[PRIMARY]\nPORT=6000\nMAX_CLIENT=7\nMAX_CONTROLLER=9\n"
            + "PEER_PRIMARY=peerbox,58700\nNEGOTIATION_TIME=45\nPREFERRED_MODE=STANDBY\n"
            + "HOST1=hosta,58690\nHOST2=hostc\n\n[EMAIL]\nSMTPSERVER=mail.example.org\nMYEMAIL=me@example.org\n"
            + "ADDR1=ops@example.org,Disk,119\nADDR2=b@example.org\n\n[SNMP_TRAP]\nSEVERITY=2\nRECEIVER1=traphost\n");
        // MainFrame.mainFrame is static; clearing it here and in close means no frame from another
        // test remains.
        MainFrame.mainFrame = null;
        MainFrame.staticInitialize();
        MainFrame.showFrameByIndex(0);
        // Pages 0 to 2 are, in order, the primary-agent, e-mail and SNMP pages.
        primary = (PanelManagerSetting) MainFrame.mainFrame.pages[0];
        email = (PanelNotifierEMail) MainFrame.mainFrame.pages[1];
        snmp = (PanelNotifierSnmp) MainFrame.mainFrame.pages[2];
    }

    @After
    public void close() throws Exception {
        MainFrame.mainFrame.dispose();
        MainFrame.mainFrame = null;
        ini.restore();
    }

    @Test
    public void primaryAgentPage() throws Exception {
        assertEquals("6000", primary.tfTCPPort.getText());
        assertEquals("7", primary.tfMaxClients.getText());
        assertEquals("9", primary.tfMaxController.getText());
        // With PEER_PRIMARY in the file, the redundancy box is on and the peer host field is
        // enabled; peerbox,58700 splits at the comma into host and port.
        assertTrue(primary.cbRedundant.getState());
        assertTrue(primary.tfPeerHost.isEnabled());
        assertEquals("peerbox", primary.tfPeerHost.getText());
        assertEquals("58700", primary.tfPeerTCPPort.getText());
        assertEquals("45", primary.tfNegotiationTime.getText());
        assertEquals("STANDBY", primary.chMode.getSelectedItem());
        assertEquals(2, primary.gManagedHosts.getCount());
        // HOST2 had no port, and the page fills in 58699; getRow builds the key from the prefix
        // HOST and position 2.
        assertArrayEquals(new String[] {"HOST2", "hostc", "58699"}, primary.gManagedHosts.getRow(1));

        primary.tfHostName.setText("hostb");
        primary.tfHostPort.setText("58691");
        // hostb,58691 is not in the list yet, so a third row is added.
        primary.bnAdd_actionPerformed(null);
        assertEquals(3, primary.gManagedHosts.getCount());
        DialogCloser closer = DialogCloser.begin();
        // Adding the same host and port again is refused with a dialog, and the count stays 3.
        primary.bnAdd_actionPerformed(null);
        assertEquals("The IP addresses are duplicated!", closer.closed());
        assertEquals(3, primary.gManagedHosts.getCount());

        primary.gManagedHosts.lRows.select(0);
        // Removing row 0 renumbers the rest: hostc, which was HOST2, becomes HOST1.
        primary.bnRemove_actionPerformed(null);
        assertEquals("HOST1", primary.gManagedHosts.getRow(0)[0]);
        assertEquals("hostc", primary.gManagedHosts.getRow(0)[1]);

        primary.tfTCPPort.setText("abc");
        closer = DialogCloser.begin();
        // A port that is not a number fails the page check with a dialog.
        assertFalse(primary.isDataInputOk());
        assertEquals("Invalid port number!", closer.closed());

        primary.tfTCPPort.setText("6001");
        assertTrue(primary.isDataInputOk());
        // The rows are written in list order as HOST1 and HOST2, and nothing is written as HOST3.
        primary.saveData();
        IniFile saved = ini.read();
        assertEquals("6001", saved.GetPrivateProfileString("PRIMARY", "PORT"));
        assertEquals("peerbox,58700", saved.GetPrivateProfileString("PRIMARY", "PEER_PRIMARY"));
        assertEquals("hostc,58699", saved.GetPrivateProfileString("PRIMARY", "HOST1"));
        assertEquals("hostb,58691", saved.GetPrivateProfileString("PRIMARY", "HOST2"));
        assertNull(saved.GetPrivateProfileString("PRIMARY", "HOST3"));
    }

    @Test
    public void primaryAgentWithoutRedundancyChecksNoPeer() throws Exception {
        // With redundancy off, the peer host is not checked, so even bad text passes, and saving
        // removes PEER_PRIMARY.
        primary.cbRedundant.setState(false);
        primary.tfPeerHost.setText("bad host!");
        assertTrue(primary.isDataInputOk());
        primary.saveData();
        assertNull(ini.read().GetPrivateProfileString("PRIMARY", "PEER_PRIMARY"));
    }

    @Test
    public void emailPage() throws Exception {
        assertEquals("mail.example.org", email.tfSMTPServer.getText());
        assertEquals("me@example.org", email.tfSender.getText());
        assertEquals(2, email.gAddresses.getCount());
        // ADDR2 gave only an address: the subject becomes RAID CONTROLLER FAIL and the last column
        // is null.
        assertArrayEquals(new String[] {"ADDR2", "b@example.org", "RAID CONTROLLER FAIL", null},
            email.gAddresses.getRow(1));

        // Each refused add shows its own message and adds no row. A comma in the subject is
        // refused because a saved row separates its fields with commas.
        email.tfReceiver.setText("nobody");
        DialogCloser closer = DialogCloser.begin();
        email.bnAdd_actionPerformed(null);
        assertEquals("Invalid receiver's e-mail!", closer.closed());
        email.tfReceiver.setText("admin@example.org");
        email.tfSubject.setText("");
        closer = DialogCloser.begin();
        email.bnAdd_actionPerformed(null);
        assertEquals("Empty Subject is not allowed!", closer.closed());
        email.tfSubject.setText("Disk, fan");
        closer = DialogCloser.begin();
        email.bnAdd_actionPerformed(null);
        assertEquals("Comma is not allowed in Subject!", closer.closed());
        assertEquals(2, email.gAddresses.getCount());

        email.tfSubject.setText("Fan");
        email.bnAdd_actionPerformed(null);
        assertEquals(3, email.gAddresses.getCount());
        // COUNT is written with the row count, 3, and the new row's third field is 119.
        email.saveData();
        IniFile saved = ini.read();
        assertEquals("3", saved.GetPrivateProfileString("EMAIL", "COUNT"));
        assertEquals("ops@example.org,Disk,119", saved.GetPrivateProfileString("EMAIL", "ADDR1"));
        assertEquals("admin@example.org,Fan,119", saved.GetPrivateProfileString("EMAIL", "ADDR3"));
        assertEquals("mail.example.org", saved.GetPrivateProfileString("EMAIL", "SMTPSERVER"));
    }

    @Test
    public void snmpPage() throws Exception {
        assertEquals("2", snmp.tfSeverity.getText());
        assertEquals(1, snmp.gReceivers.getCount());
        snmp.tfTrapReceiver.setText("traphost2");
        snmp.bnAdd_actionPerformed(null);
        assertEquals(2, snmp.gReceivers.getCount());

        // A severity of 7 is outside 1 to 3 and fails the check with a dialog.
        snmp.tfSeverity.setText("7");
        DialogCloser closer = DialogCloser.begin();
        assertFalse(snmp.isDataInputOk());
        assertEquals("Severity Level must be between 1 and 3.", closer.closed());

        snmp.tfSeverity.setText("3");
        snmp.saveData();
        IniFile saved = ini.read();
        // Saving writes ENABLED as 1 even though the fixture has no such key.
        assertEquals("1", saved.GetPrivateProfileString("SNMP_TRAP", "ENABLED"));
        assertEquals("3", saved.GetPrivateProfileString("SNMP_TRAP", "SEVERITY"));
        assertEquals("traphost2", saved.GetPrivateProfileString("SNMP_TRAP", "RECEIVER2"));
    }

    @Test
    public void pageChangeKeepsTheWindowWhereTheUserMovedIt() throws Exception {
        Robot robot = new Robot();
        robot.waitForIdle();
        // Robot.waitForIdle lets the move take effect first; switching to page 2 through the tree
        // must show the SNMP page and leave the frame at 5,5.
        MainFrame.mainFrame.setLocation(5, 5);
        robot.waitForIdle();
        MainFrame.mainFrame.tree.item_mouseClicked(2);
        assertTrue(snmp.isVisible());
        assertEquals(new Point(5, 5), MainFrame.mainFrame.getLocation());
    }

    @Test
    public void saveWritesNothingWhileAPageIsBad() throws Exception {
        // The save handler checks every page before writing any of them: the bad severity blocks
        // even the valid MAX_CLIENT change, which stays 7 in the file.
        snmp.tfSeverity.setText("x");
        primary.tfMaxClients.setText("11");
        DialogCloser closer = DialogCloser.begin();
        MainFrame.mainFrame.bnSave_actionPerformed(null);
        assertEquals("Severity Level must be between 1 and 3.", closer.closed());
        assertEquals("7", ini.read().GetPrivateProfileString("PRIMARY", "MAX_CLIENT"));

        snmp.tfSeverity.setText("1");
        MainFrame.mainFrame.bnSave_actionPerformed(null);
        IniFile saved = ini.read();
        assertEquals("11", saved.GetPrivateProfileString("PRIMARY", "MAX_CLIENT"));
        // After a good save, the e-mail page writes COUNT 2 even though the fixture had no COUNT
        // key.
        assertEquals("2", saved.GetPrivateProfileString("EMAIL", "COUNT"));
        assertEquals("1", saved.GetPrivateProfileString("SNMP_TRAP", "SEVERITY"));
    }
}
