/*
 * Exercises the installer's start step, the queries on the setup script, the installed-component
 * file, the default agent ini, command exit codes and the new-directory dialog, driving AWT
 * components by calling their listeners directly. Before each test, initialize saves and deletes
 * the real component file and resets PackageManager's static state, so a test sees installed
 * components only if it writes that file itself. After each test, restore puts the component file
 * and the agent ini back and disposes every frame, so no window from one test is seen by the next.
 * A display is needed, because creating a java.awt.Frame throws HeadlessException in a headless
 * environment.
 */
package install;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import config.AgentIni;
import config.DataCollectionPage;
import config.DialogCloser;
import config.IniFile;
import config.MainFrame;

import java.awt.Button;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The installer as its start joins it, run in the module folder that holds setup.scp. */
public class InstallTest {
    /**
     * Each line the tests write here is "component,install path", which is how they stand in for
     * installed components; it is a real file on the machine, so its bytes are saved in initialize
     * and written back in restore.
     */
    static final File COMPONENTS = new File("/usr/idehybrid/.javagui.ini");
    /**
     * Only installedComponentFileAndProductName writes this file, and it restores the file itself
     * in a finally block.
     */
    static final File PRODUCT = new File(PackageManager.configFileName);
    /**
     * Built fresh for each test from the given text; defaultAgentIniKeepsOtherSections expects the
     * EMAIL section of that text to survive while the PRIMARY values are replaced.
     */
    AgentIni ini;
    /**
     * Null means the file did not exist before the test, so restore deletes it instead of writing
     * bytes back.
     */
    byte[] savedComponents;
    /**
     * JUnit 4 makes a new instance for each test method, so every test gets its own frame and a
     * false exited flag.
     */
    Frame frame = new Frame();
    /**
     * Set only by the Exit listener that showStart gives the start panel.
     */
    boolean exited = false;

    @Before
    public void initialize() throws Exception {
        ini = new AgentIni("[EMAIL]\nSMTPSERVER=mail.example.org\n\n[PRIMARY]\nPORT=1\nMAX_CLIENT=3\n");
        // The bytes must be read before the delete on the next line, or the machine's own file
        // would be lost.
        savedComponents = COMPONENTS.exists() ? Files.readAllBytes(COMPONENTS.toPath()) : null;
        COMPONENTS.delete();
        // Hands the test's frame to Context before the start panel is built.
        Context.setFrame(frame);
        // Clears the two static fields a previous test may have filled, then lets staticInitialize
        // build its state again.
        PackageManager.iniFile = null;
        PackageManager.commonPathIndexVector = new IntVector();
        PackageManager.staticInitialize();
    }

    @After
    public void restore() throws Exception {
        ini.restore();
        if (savedComponents != null)
            Files.write(COMPONENTS.toPath(), savedComponents);
        else
            COMPONENTS.delete();
        // Frame.getFrames lists every frame the application created, including a MainFrame opened
        // by the configuration test; disposing them keeps that frame from making a later search
        // for a showing MainFrame pass.
        for (Frame f : Frame.getFrames())
            f.dispose();
    }

    PanelInstallContainerStart showStart() {
        // With no component file couldConfigure is false (installedComponentFileAndProductName
        // asserts this), so the install is set to run.
        PackageManager.setShouldRunInstall(!PackageManager.couldConfigure());
        PanelInstallContainerStart start = new PanelInstallContainerStart("Exit", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                exited = true;
            }
        });
        frame.add(start);
        frame.setSize(400, 300);
        frame.setVisible(true);
        return start;
    }

    /**
     * Calls the button's first key listener directly instead of posting an event, so the handler
     * runs on the test thread and its effect can be asserted on the next line; the button must
     * have at least one key listener, or the array access throws.
     */
    static void pressEnter(Button b) {
        b.getKeyListeners()[0].keyPressed(new KeyEvent(b, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
    }

    @Test
    public void startStepGoesToWelcomeWithoutInstalledComponents() throws Exception {
        PanelInstallContainerStart start = showStart();
        // Enter on the first button is expected to replace the start panel with the welcome panel
        // as the frame's first component; the start reference still reaches the second button, the
        // exit one.
        pressEnter((Button) start.pButtons.getComponent(0));
        assertTrue(frame.getComponent(0) instanceof PanelInstallContainerWelcome);
        pressEnter((Button) start.pButtons.getComponent(1));
        assertTrue(exited);
    }

    @Test
    public void startStepAsksToRemoveAPreviousVersion() throws Exception {
        // Only Event Monitor is listed as installed, and the test expects the start step to refuse
        // and stay on the start panel.
        Files.write(COMPONENTS.toPath(), "Event Monitor,/usr/idehybrid/bin/\n".getBytes());
        PanelInstallContainerStart start = showStart();
        // The closer is started before the action so that it is already in place when the dialog
        // opens; the test expects closed() to give the dialog's message.
        DialogCloser closer = DialogCloser.begin();
        start.ok_actionPerformed(null);
        assertEquals("Please remove the Previous Version First", closer.closed());
        assertSame(start, frame.getComponent(0));
    }

    @Test
    public void startStepOpensTheConfigurationWhenTheAgentIsInstalled() throws Exception {
        // With Primary Agent listed, the start step is expected to open the configuration window;
        // the test looks through all frames because nothing in the start panel refers to that
        // window.
        Files.write(COMPONENTS.toPath(), "Primary Agent,/usr/idehybrid/bin/\n".getBytes());
        PanelInstallContainerStart start = showStart();
        start.ok_actionPerformed(null);
        boolean shown = false;
        for (Frame f : Frame.getFrames())
            shown |= f instanceof MainFrame && f.isShowing();
        assertTrue(shown);
    }

    @Test
    public void setupScriptResolvesForThisPlatform() throws Exception {
        assertArrayEquals(new String[] {"Primary Agent", "Secondary Agent", "RAID Manager GUI",
            "Event Monitor", "NPC"}, PackageManager.getPackageNames());
        assertFalse(PackageManager.getIsInstalled()[4]);
        // The expected virtual package name follows os.arch: "aarch64" gives "arm", any other
        // value "x86", so on an x86_64 machine the expected name is "agent_linux_x86".
        String cpu = System.getProperty("os.arch").equals("aarch64") ? "arm" : "x86";
        assertEquals("agent_linux_" + cpu, PackageManager.getVirtualPackageName(0));
        assertArrayEquals(new String[] {"agent.tar", "idehybrid/bin", "raidagent", "agent.ini"},
            PackageManager.getPackageFiles(0));
        assertArrayEquals(new String[] {"0", "chmod 755 $(1)/raidagent"}, PackageManager.getInstallOptions(0));
        // Package 3, Event Monitor, is expected to have no install options at all, giving null
        // rather than an empty array.
        assertNull(PackageManager.getInstallOptions(3));
        // For package 0 both "$(1)" and "$(common)" are expected to become /usr/idehybrid/bin.
        assertEquals("/usr/idehybrid/bin/raidagent", PackageManager.virtualPackage2Real(0, "$(1)/raidagent"));
        assertEquals("/usr/idehybrid/bin/gui.jar", PackageManager.virtualPackage2Real(0, "$(common)/gui.jar"));

        // With packages 0 and 1 marked installed, packages 2 and 3 are expected to use virtual
        // path 2 and package 0 path 1; once the second install path is set to /opt/raid/, package
        // 3 moves to path 1 and "$(1)/gui.jar" in package 2 becomes "/opt/raid/gui.jar" with a
        // single slash.
        PackageManager.setIsInstalled(new boolean[] {true, true, false, false, false});
        assertEquals(2, PackageManager.getVirtualPathId(2));
        assertEquals(2, PackageManager.getVirtualPathId(3));
        assertEquals(1, PackageManager.getVirtualPathId(0));
        PackageManager.setInstallPath(new String[] {"", "/opt/raid/", ""});
        assertEquals(1, PackageManager.getVirtualPathId(3));
        assertEquals("/opt/raid/gui.jar", PackageManager.virtualPackage2Real(2, "$(1)/gui.jar"));

        // The real os.version is kept so it can be put back after the fixed "5.1" has been read as
        // the float 5.1.
        String version = System.getProperty("os.version");
        System.setProperty("os.version", "5.1");
        assertEquals(5.1f, PackageManager.getOsVersionValue(), 0.0001f);
        System.setProperty("os.version", version);
    }

    @Test
    public void installedComponentFileAndProductName() throws Exception {
        assertFalse(PackageManager.couldConfigure());
        Files.write(COMPONENTS.toPath(), "Primary Agent,/usr/idehybrid/bin/\nNPC,/usr/npc/\n".getBytes());
        assertTrue(PackageManager.couldConfigure());
        assertEquals("/usr/npc/", PackageManager.getComponentInstallPath("NPC"));
        assertNull(PackageManager.getComponentInstallPath("Secondary Agent"));
        // The test expects false for NPC even though the file just written lists it, and true for
        // Primary Agent.
        assertTrue(PackageManager.isInstalledComponentFromMemory("Primary Agent"));
        assertFalse(PackageManager.isInstalledComponentFromMemory("NPC"));
        // Without the product file the default name is expected; after a "ProductName=" line is
        // written, that value is expected instead.
        assertEquals("RAID Manager GUI", PackageManager.getProductName());
        byte[] savedProduct = PRODUCT.exists() ? Files.readAllBytes(PRODUCT.toPath()) : null;
        Files.write(PRODUCT.toPath(), "ProductName=Array Tools\n".getBytes());
        try {
            assertEquals("Array Tools", PackageManager.getProductName());
        } finally {
            if (savedProduct != null)
                Files.write(PRODUCT.toPath(), savedProduct);
            else
                PRODUCT.delete();
        }
    }

    @Test
    public void defaultAgentIniKeepsOtherSections() throws Exception {
        IniFile agent = ini.read();
        // The ini as read is expected to hold the default ports rather than the given PORT=1, a
        // HOST1 entry built from the local host's IP, and no MAX_CLIENT, while the EMAIL section
        // is kept.
        assertEquals("58698", agent.GetPrivateProfileString("PRIMARY", "PORT"));
        assertEquals(DataCollectionPage.getLocalHostIp() + ",58699", agent.GetPrivateProfileString("PRIMARY", "HOST1"));
        assertNull(agent.GetPrivateProfileString("PRIMARY", "MAX_CLIENT"));
        assertEquals("58699", agent.GetPrivateProfileString("SECONDARY", "PORT"));
        assertEquals("0,0", agent.GetPrivateProfileString("SECONDARY", "READ_EVENT_PROTOCOL_VER"));
        assertEquals("1", agent.GetPrivateProfileString("EVENT_LOG", "ENABLED"));
        assertEquals("1", agent.GetPrivateProfileString("EVENT_LOG", "SEVERITY"));
        assertEquals("mail.example.org", agent.GetPrivateProfileString("EMAIL", "SMTPSERVER"));
    }

    @Test
    public void commandsGiveTheirExitCode() {
        // A command's exit code is expected back, and -1 for a command that cannot be started.
        assertEquals(0, Tool.exec2("true"));
        assertEquals(1, Tool.exec2("false"));
        assertEquals(-1, Tool.exec2("/no/such/command"));
        // The ";"-separated pair runs true and then false, and the call is expected to give 1.
        assertEquals(1, PackageManager.exec2(0, "true;false", 2, ";"));
    }

    @Test
    public void newDirDialogGivesTheTypedName() {
        // Tries the four ways out of the dialog: OK and Enter in the text field are expected to
        // keep the typed name, while Cancel and closing the window are expected to give null.
        NewDirDialog dialog = new NewDirDialog(frame, "New");
        dialog.tfNewDir.setText("data");
        dialog.btnOk_actionPerformed(null);
        assertEquals("data", dialog.getResult());

        dialog = new NewDirDialog(frame, "New");
        dialog.tfNewDir.setText("logs");
        // The field's first key listener is called with a key release, not a key press.
        dialog.tfNewDir.getKeyListeners()[0].keyReleased(
            new KeyEvent(dialog.tfNewDir, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        assertEquals("logs", dialog.getResult());

        dialog = new NewDirDialog(frame, "New");
        dialog.tfNewDir.setText("tmp");
        dialog.btnCancel_actionPerformed(null);
        assertNull(dialog.getResult());
        dialog = new NewDirDialog(frame, "New");
        dialog.tfNewDir.setText("tmp");
        // processWindowEvent is protected in java.awt.Window, so this call compiles only because
        // NewDirDialog declares it in this package.
        dialog.processWindowEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
        assertNull(dialog.getResult());
    }
}
