/*
 * Builds an AWT settings page for the primary agent, loads it from the PRIMARY section of an
 * IniFile, and writes it back. jbInit creates and lays out the widgets. It attaches small adapter
 * classes that send key and focus events back to the handler methods here: Enter moves focus to
 * the next field, and losing focus runs a validation check. The IniFile constructor then calls
 * InitializeComponentValues, which fills the fields through InitializeDefaults and loads the HOSTn
 * entries into the managed-host grid. Ticking the redundancy checkbox enables the peer widgets,
 * and isDataInputOk checks them and saveData writes them only while it is ticked.
 */
package config;

import com.borland.jbcl.layout.PaneConstraints;
import com.borland.jbcl.layout.PaneLayout;
import com.borland.jbcl.layout.VerticalFlowLayout;
import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import install.Context;
import install.Tool;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

import netscape.security.PrivilegeManager;

public class PanelManagerSetting extends DataCollectionPage {
    /**
     * Splits the page into panes. The six adds at the end of jbInit place each pane relative to an
     * earlier one by name.
     */
    PaneLayout paneLayout1 = new PaneLayout();

    /**
     * Builds the widgets only and reads no IniFile, so the fields keep the literal defaults set in
     * jbInit. Any exception is printed and swallowed.
     */
    public PanelManagerSetting() {
        try {
            this.jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * jbInit must run before InitializeComponentValues because the latter writes into the fields
     * and grid that jbInit configures. A failure in either step is printed, and the page is left
     * only partly set up.
     */
    public PanelManagerSetting(IniFile ini) {
        super(ini);
        try {
            this.jbInit();
            InitializeComponentValues();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets texts, names and listeners first, then places every component. The literal field texts
     * are only what the no-arg constructor shows; InitializeDefaults overwrites them from the
     * IniFile.
     */
    private void jbInit() throws Exception {
        this.setLayout(this.paneLayout1);
        this.panel1.setLayout(this.gridBagLayout1);
        this.label1.setFont(new java.awt.Font("SansSerif", Font.BOLD, 15));
        this.label1.setText("Primary Agent Settings");
        this.label2.setAlignment(Label.RIGHT);
        this.label2.setText("TCP Port Number:");
        this.tfTCPPort.setName("tfTCPPort");
        this.tfTCPPort.setColumns(8);
        this.tfTCPPort.setText("58698");
        // Each numeric field gets two adapters: the focus adapter re-validates the value when
        // focus leaves, and the key adapter moves focus onward on Enter.
        this.tfTCPPort.addFocusListener(new TfTCPPortFocusListener(this));
        this.tfTCPPort.addKeyListener(new TfTCPPortKeyListener(this));
        this.label3.setAlignment(Label.RIGHT);
        this.label3.setText("Max Clients:");
        this.tfMaxClients.setName("tfMaxClients");
        this.tfMaxClients.setColumns(8);
        this.tfMaxClients.setText("20");
        this.tfMaxClients.addFocusListener(new TfMaxClientsFocusListener(this));
        this.tfMaxClients.addKeyListener(new TfMaxClientsKeyListener(this));
        this.label4.setAlignment(Label.RIGHT);
        this.label4.setText("Max Controllers:");
        this.tfMaxController.setName("tfMaxControllers");
        this.tfMaxController.setColumns(8);
        this.tfMaxController.setText("30");
        this.tfMaxController.addFocusListener(new TfMaxControllerFocusListener(this));
        this.tfMaxController.addKeyListener(new TfMaxControllerKeyListener(this));
        this.panel4.setLayout(this.verticalFlowLayout1);
        this.label6.setText("Host Name:");
        this.tfHostName.setName("tfHostName");
        this.tfHostName.setText("localhost");
        this.tfHostName.addKeyListener(new TfHostNameKeyListener(this));
        this.label8.setText("TCP Port:");
        this.tfHostPort.setName("tfHostPort");
        this.tfHostPort.setText("58699");
        this.tfHostPort.addKeyListener(new TfHostPortKeyListener(this));
        this.panel3.setLayout(this.gridBagLayout3);
        this.bnAdd.setName("bnAdd");
        this.bnAdd.setLabel("Add>>");
        this.bnAdd.addKeyListener(new BnAddKeyListener(this));
        // The Add action runs both on a mouse click and, through bnAdd_keyPressed, on Enter while
        // the button has focus.
        this.bnAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                bnAdd_actionPerformed(e);
            }
        });
        this.bnRemove.setName("bnAdd");
        this.bnRemove.setLabel("Remove<<");
        this.bnRemove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                bnRemove_actionPerformed(e);
            }
        });
        this.panel5.setLayout(this.borderLayout1);
        this.panel4.setBackground(Color.lightGray);
        this.panel3.setBackground(Color.lightGray);
        this.panel2.setBackground(Color.lightGray);
        this.panel1.setBackground(Color.white);
        this.panel5.setBackground(Color.lightGray);
        this.label7.setFont(new java.awt.Font("SansSerif", Font.BOLD, 12));
        this.label7.setAlignment(Label.CENTER);
        this.label7.setText("Managed Secondary Agent Settings");
        this.label10.setBackground(Color.lightGray);
        this.label10.setText("Managed Secondary Agents :");
        this.cbRedundant.setName("cbRedundant");
        this.cbRedundant.setLabel("redundant enable");
        this.cbRedundant.addKeyListener(new CbRedundantKeyListener(this));
        this.cbRedundant.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                cbRedundant_itemStateChanged(e);
            }
        });
        // All redundancy labels and fields start disabled. Only enableOrDisableRedundantComponent
        // turns them on, so they can't take focus until the checkbox is ticked.
        this.lbMode.setEnabled(false);
        this.lbMode.setAlignment(Label.RIGHT);
        this.lbMode.setText("Mode:");
        this.lbPeerHost.setEnabled(false);
        this.lbPeerHost.setAlignment(Label.RIGHT);
        this.lbPeerHost.setText("Peer Host:");
        this.lbNegotiationTime.setEnabled(false);
        this.lbNegotiationTime.setAlignment(Label.RIGHT);
        this.lbNegotiationTime.setText("Negotiation Interval:");
        this.tfNegotiationTime.setName("tfNegotiationTime");
        this.tfNegotiationTime.setEnabled(false);
        this.tfNegotiationTime.setColumns(8);
        this.tfNegotiationTime.setText("90");
        this.tfNegotiationTime.addFocusListener(new TfNegotiationTimeFocusListener(this));
        this.tfNegotiationTime.addKeyListener(new TfNegotiationTimeKeyListener(this));
        this.tfPeerHost.setName("tfPeerHost");
        this.tfPeerHost.setEnabled(false);
        this.tfPeerHost.setColumns(8);
        this.tfPeerHost.addFocusListener(new TfPeerHostFocusListener(this));
        this.tfPeerHost.addKeyListener(new TfPeerHostKeyListener(this));
        this.chMode.setName("chMode");
        this.chMode.setEnabled(false);
        this.chMode.setVisible(true);
        this.lbPeerTCPPort.setEnabled(false);
        this.lbPeerTCPPort.setAlignment(Label.RIGHT);
        this.lbPeerTCPPort.setText("Peer's TCP Port Number:");
        this.tfPeerTCPPort.setName("tfPeerTCPPort");
        this.tfPeerTCPPort.setEnabled(false);
        this.tfPeerTCPPort.setColumns(8);
        this.tfPeerTCPPort.setText("58698");
        this.tfPeerTCPPort.addFocusListener(new TfPeerTCPPortFocusListener(this));
        this.tfPeerTCPPort.addKeyListener(new TfPeerTCPPortKeyListener(this));
        // These two item strings are the PREFERRED_MODE values. InitializeDefaults selects an item
        // by that string, and saveData writes the selected item back.
        this.chMode.add("ACTIVE");
        this.chMode.add("STANDBY");
        this.chMode.addKeyListener(new ChModeKeyListener(this));
        this.panel6.add(this.label1);
        this.panel2.add(this.label7, null);
        this.panel2.setBackground(Color.lightGray);
        // The grid fills the center of panel5 under its caption, so it takes the space left after
        // the label.
        this.panel5.add(this.label10, "North");
        this.panel5.add(this.gManagedHosts, "Center");
        this.panel4.add(this.label6, null);
        this.panel4.add(this.tfHostName, null);
        this.panel4.add(this.label8, null);
        this.panel4.add(this.tfHostPort, null);
        // The ipadx of 20 widens the Add button.
        this.panel3.add(this.bnAdd, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 20, 0));
        // The two empty labels fill grid rows 1 and 2, which puts space between Add at row 0 and
        // Remove at row 3.
        this.panel3.add(this.lbDummy1, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        this.panel3.add(this.lbDummy2, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.panel3.add(this.bnRemove, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // Labels in column 0 are anchored EAST and fields in column 1 WEST, so each pair meets at
        // the column edge.
        this.panel1.add(this.label2, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 10, 0));
        this.panel1.add(this.label3, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 10, 0));

        this.panel1.add(this.tfTCPPort, new GridBagConstraints(1, 0, 2, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.panel1.add(this.tfMaxClients, new GridBagConstraints(1, 1, 2, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.panel1.add(this.label4, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 1), 10, 0));

        this.panel1.add(this.tfMaxController, new GridBagConstraints(1, 2, 2, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        // Rows of panel1 run 0 to 2 for port and limits, 3 for the checkbox, then 4 mode, 5 peer
        // host, 6 peer port and 7 negotiation interval.
        this.panel1.add(this.lbMode, new GridBagConstraints(0, 4, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 162, 0));

        this.panel1.add(this.lbPeerHost, new GridBagConstraints(0, 5, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 139, 0));

        this.panel1.add(this.lbNegotiationTime, new GridBagConstraints(0, 7, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 53, 0));

        this.panel1.add(this.tfPeerHost, new GridBagConstraints(1, 5, 2, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.panel1.add(this.tfNegotiationTime, new GridBagConstraints(1, 7, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.panel1.add(this.chMode, new GridBagConstraints(1, 4, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.panel1.add(this.tfPeerTCPPort, new GridBagConstraints(1, 6, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.panel1.add(this.lbPeerTCPPort, new GridBagConstraints(0, 6, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 108, 0));
        // The checkbox sits alone in column 0, between the primary settings and the redundancy
        // rows it controls.
        this.panel1.add(this.cbRedundant, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        // Every constraint names a pane added earlier (panel6, then panel1, panel2, panel5,
        // panel4), so these adds must stay in this order. panel3 is split off panel4, and panel4
        // off panel5, to sit beside the grid.
        this.add(this.panel6, new PaneConstraints("panel6", "panel6", "Root", 0.5F));
        this.add(this.panel1, new PaneConstraints("panel1", "panel6", "Bottom", 0.9F));
        this.add(this.panel2, new PaneConstraints("panel2", "panel1", "Bottom", 0.53F));
        this.add(this.panel5, new PaneConstraints("panel5", "panel2", "Bottom", 0.8F));
        this.add(this.panel4, new PaneConstraints("panel4", "panel5", "Left", 0.6F));
        this.add(this.panel3, new PaneConstraints("panel3", "panel4", "Right", 0.39999998F));
    }

    /**
     * Copies PORT, MAX_CLIENT and MAX_CONTROLLER into the fields, with a fallback for each missing
     * key. It then restores the redundancy settings and puts the local machine's address in
     * tfHostName.
     */
    public void InitializeDefaults() {
        String tmpString = "";

        this.tfTCPPort.setText(iniFile.GetPrivateProfileString(
            "PRIMARY",
            "PORT",
            "58698"));
        this.tfMaxClients.setText(iniFile.GetPrivateProfileString(
            "PRIMARY",
            "MAX_CLIENT",
            "20"));
        this.tfMaxController.setText(iniFile.GetPrivateProfileString(
            "PRIMARY",
            "MAX_CONTROLLER",
            "20"));

        tmpString = iniFile.GetPrivateProfileString(
            "PRIMARY",
            "PEER_PRIMARY",
            "");

        // An empty or missing PEER_PRIMARY means redundancy is off. The peer widgets stay disabled
        // as jbInit left them, and NEGOTIATION_TIME and PREFERRED_MODE are not read.
        if (tmpString.length() == 0) {
            this.cbRedundant.setState(false);
        } else {
            // For example, "hostA,6000" gives peer host "hostA" and port "6000". "hostA" with no
            // comma gives host "hostA" and the default port 58698.
            int commaPosition = tmpString.indexOf(',');

            if (commaPosition == -1) {
                this.tfPeerTCPPort.setText("58698");
            } else {
                this.tfPeerTCPPort.setText(tmpString.substring(commaPosition +
                    1));
            }

            this.tfPeerHost.setText(commaPosition == -1 ? tmpString
                : tmpString.substring(0, commaPosition));
            this.tfNegotiationTime.setText(iniFile.GetPrivateProfileString(
                "PRIMARY",
                "NEGOTIATION_TIME",
                "90"));
            this.chMode.select(iniFile.GetPrivateProfileString(
                "PRIMARY",
                "PREFERRED_MODE",
                "ACTIVE"));
            // Checkbox.setState fires no ItemEvent, so the peer widgets have to be enabled
            // explicitly on the next line.
            this.cbRedundant.setState(true);
            enableOrDisableRedundantComponent(true);
        }

        // Get default host address
        String localhost = null;

        try {
            // When running as an applet, it first tries to obtain network permission from
            // whichever browser security API is present. Any failure there is ignored, and the
            // address lookup is still attempted.
            if (Context.isApplet()) {
                try {
                    if (Class.forName("com.ms.security.PolicyEngine") != null) {
                        PolicyEngine.assertPermission(PermissionID.NETIO);
                    } else if (Class.forName(
                        "netscape.security.PrivilegeManager") != null) {
                        PrivilegeManager.enablePrivilege(
                            "UniversalFileAccess");
                    }
                } catch (Throwable e) {}
            }

            // getHostAddress gives the numeric IP address as text, not a host name.
            localhost = InetAddress.getLocalHost().getHostAddress();

        } catch (UnknownHostException localhost_exception) {
            // If the lookup fails, tfHostName receives null.
            localhost = null;
        }

        this.tfHostName.setText(localhost);
    }

    /**
     * Loads defaults, logs the IniFile contents to stdout, then adds one grid row for each
     * consecutive HOSTn entry.
     */
    private void InitializeComponentValues() {
        String entryValue = null;
        String[] data = null;
        StringTokenizer t = null;
        int i = 0;

        InitializeDefaults();
        Tool.stdout("enter InitializeComponentValues:");
        iniFile.dump();
        // read host info
        for (i = 1; (entryValue = iniFile.GetPrivateProfileString("PRIMARY",
            "HOST" + Integer.toString(i), null)) != null; i++) {
            // Both '=' and ',' separate tokens, so "hostA=7000" and "hostA,7000" both give
            // {"hostA", "7000"}.
            t = new StringTokenizer(entryValue, "=,");
            data = new String[] {
                null, null};

            int j = 1;
            // only the first two tokens (host, port) are used
            tokens:
            while (t.hasMoreTokens()) {
                switch (j) {
                    case 1:
                        data[0] = t.nextToken();
                        break;
                    case 2:
                        data[1] = t.nextToken();
                        break;
                    default:
                        break tokens;
                }
                j++;
            }
            // setup default tcp port if it doesn't exist.
            if (data[1] == null) {
                data[1] = "58699";
            }

            // Each row is stored under the key "HOST". saveData reads the key back from the row's
            // first element.
            this.gManagedHosts.addRow("HOST", data);
        }
    }

    /**
     * Finds the local address, writes the primary fields, the redundancy entries when ticked, and
     * one entry per grid row, then hands off to the superclass.
     */
    public void saveData() {
        String hostName = null;

        try {
            if (Context.isApplet()) {
                try {
                    if (Class.forName("com.ms.security.PolicyEngine") != null) {
                        PolicyEngine.assertPermission(PermissionID.NETIO);
                    } else if (Class.forName(
                        "netscape.security.PrivilegeManager") != null) {
                        PrivilegeManager.enablePrivilege(
                            "UniversalFileAccess");
                    }
                } catch (Throwable e) {}
            }

            hostName = InetAddress.getLocalHost().getHostAddress();

        } catch (UnknownHostException localhost_exception) {
            // Unlike InitializeDefaults, a failed lookup here falls back to the loopback address
            // instead of null.
            hostName = "127.0.0.1";
        }

        // Called with a null key and value before any entry of the section is written.
        iniFile.WritePrivateProfileString("PRIMARY", null, null);
        // HOST1 combines the machine's own address with tfHostPort. It does not use the text typed
        // into tfHostName.
        iniFile.WritePrivateProfileString("PRIMARY",
            "HOST1",
            convertZeroLengthString(hostName + "," + this.tfHostPort.getText()));
        iniFile.WritePrivateProfileString("PRIMARY",
            "IPADDR",
            convertZeroLengthString(hostName));
        iniFile.WritePrivateProfileString(
            "PRIMARY",
            "PORT",
            convertZeroLengthString(this.tfTCPPort.getText()));
        iniFile.WritePrivateProfileString(
            "PRIMARY",
            "MAX_CLIENT",
            convertZeroLengthString(this.tfMaxClients.getText()));
        iniFile.WritePrivateProfileString(
            "PRIMARY",
            "MAX_CONTROLLER",
            convertZeroLengthString(this.tfMaxController.getText()));

        // Save Redundant information;
        if (this.cbRedundant.getState()) {
            iniFile.WritePrivateProfileString("PRIMARY",
                "PEER_PRIMARY",
                convertZeroLengthString(this.tfPeerHost.getText() + "," +
                this.tfPeerTCPPort.getText()));
            iniFile.WritePrivateProfileString(
                "PRIMARY",
                "NEGOTIATION_TIME",
                convertZeroLengthString(this.tfNegotiationTime.getText()));
            iniFile.WritePrivateProfileString("PRIMARY",
                "PREFERRED_MODE",
                convertZeroLengthString(this.chMode.getSelectedItem()));
        }

        // Each grid row is written under the key in its first element, with the value
        // "second,third" joined by a comma.
        int rows = this.gManagedHosts.getCount();

        for (int i = 0; i < rows; i++) {
            String[] content = this.gManagedHosts.getRow(i);

            // A null row ends the loop early, so rows after it are not saved.
            if (content == null) {
                break;
            }

            String data = content[1] + "," + content[2];

            iniFile.WritePrivateProfileString("PRIMARY", content[0], data);
        }

        // The superclass save runs only after every entry of this page has been written.
        super.saveData();
    }

    /**
     * Checks fields in the order they are filled in and returns false at the first failure. The
     * check methods receive each field and a message for the user. Peer host, peer port and
     * negotiation interval are checked only while redundancy is ticked.
     */
    public boolean isDataInputOk() {
        boolean check = false;

        check = checkPostiveIntegerText(tfTCPPort.getText(), tfTCPPort,
            "Invalid port number!");
        if (!check) {
            return check;
        }
        check = checkPostiveIntegerText(tfMaxClients.getText(),
            tfMaxClients,
            "Invalid number of Max Client!");
        if (!check) {
            return check;
        }

        check = checkPostiveIntegerText(tfMaxController.getText(),
            tfMaxController,
            "Invalid number of Max Controller!");

        // When redundancy is off, the result is the MAX_CONTROLLER check alone. When it is on, a
        // failing MAX_CONTROLLER check returns before any peer field is checked.
        if (this.cbRedundant.getState()) {
            if (!check) {
                return check;
            }
            check = checkInetNameText(tfPeerHost.getText(),
                                      tfPeerHost, "Illegal Ip Address");
            if (!check) {
                return check;
            }
            check = checkPostiveIntegerText(tfPeerTCPPort.getText(),
                tfPeerTCPPort,
                "Invalid port number!");
            if (!check) {
                return check;
            }
            check = checkPostiveIntegerText(tfNegotiationTime.getText(),
                tfNegotiationTime,
                "Invalid number of Negotiation Interval");
        }

        return check;
    }

    Panel panel1 = new Panel();
    Panel panel2 = new Panel();
    Panel panel3 = new Panel();
    Panel panel4 = new Panel();
    Panel panel5 = new Panel();
    Panel panel6 = new Panel();

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    Label label1 = new Label();
    Label label2 = new Label();
    TextField tfTCPPort = new TextField();
    Label label3 = new Label();
    TextField tfMaxClients = new TextField();
    Label label4 = new Label();
    TextField tfMaxController = new TextField();
    Label label6 = new Label();
    TextField tfHostName = new TextField();
    Label label8 = new Label();
    TextField tfHostPort = new TextField();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    Button bnAdd = new Button();
    Label lbDummy1 = new Label();
    Label lbDummy2 = new Label();
    Button bnRemove = new Button();
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Column headings for the managed-host grid: host name, then TCP port.
     */
    String[] gridHead = new String[] {
        "Host Name", "TCP Port"};
    SimpleGrid gManagedHosts = new SimpleGrid(this.gridHead, 50, 50);
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    Label label11 = new Label();
    Label label7 = new Label();
    Label label10 = new Label();
    Checkbox cbRedundant = new Checkbox();
    Label lbMode = new Label();
    Label lbPeerHost = new Label();
    Label lbNegotiationTime = new Label();
    TextField tfPeerHost = new TextField();
    TextField tfNegotiationTime = new TextField();
    Choice chMode = new Choice();
    Label lbPeerTCPPort = new Label();
    TextField tfPeerTCPPort = new TextField();

    /**
     * Adds the host and port typed on the left as a grid row, only if both pass their checks. A
     * failed check returns without changing the grid.
     */
    void bnAdd_actionPerformed(ActionEvent e) {
        if (!checkInetNameText(tfHostName.getText(),
                               tfHostName, "Invalid Host Name")) {
            return;
        }
        if (!checkPostiveIntegerText(tfHostPort.getText(),
                                     tfHostPort, "Invalid Port Number!")) {
            return;
        }

        String[] data = new String[] {
            null, null};

        data[0] = tfHostName.getText();
        data[1] = tfHostPort.getText();
        // The duplicate test searches grid column 0 for exactly the typed host text. Another
        // spelling of the same host, such as a name versus its IP address, is not caught.
        if (this.gManagedHosts.searchFor(0, data[0]) != -1) {
            new MessageDialog(Context.getFrame(gManagedHosts), "Warning",
                              "The IP addresses are duplicated!").show();
        } else {
            this.gManagedHosts.addRow("HOST", data);
            this.gManagedHosts.repaint();
        }
    }

    /**
     * Removes whatever rows the grid reports as selected; with no selection, the grid handles it.
     */
    void bnRemove_actionPerformed(ActionEvent e) {
        this.gManagedHosts.removeSelectedData();
    }

    /**
     * The focus-lost handlers repeat the same checks isDataInputOk runs, so a bad value is
     * reported as soon as the user leaves the field.
     */
    void tfTCPPort_focusLost(FocusEvent e) {
        checkPostiveIntegerText(tfTCPPort.getText(),
                                tfTCPPort, "Invalid port number!");
    }

    /**
     * The Enter handlers form one focus chain: TCP port, max clients, max controllers, checkbox,
     * then either the peer widgets or host name, host port and finally the Add button.
     */
    void tfTCPPort_keyPressed(KeyEvent e) {
        checkEnterAndMoveFocusTo(e, this.tfMaxClients);
    }

    void tfMaxClients_keyPressed(KeyEvent e) {
        checkEnterAndMoveFocusTo(e, this.tfMaxController);
    }

    void tfMaxController_keyPressed(KeyEvent e) {
        // The chain continues at the checkbox, whose handler decides the next field based on its
        // state.
        checkEnterAndMoveFocusTo(e, this.cbRedundant);
    }

    void tfHostPort_keyPressed(KeyEvent e) {
        checkEnterAndMoveFocusTo(e, this.bnAdd);
    }

    void tfMaxClients_focusLost(FocusEvent e) {
        checkPostiveIntegerText(tfMaxClients.getText(),
                                tfMaxClients, "Invalid number of Max Client!");
    }

    void tfMaxController_focusLost(FocusEvent e) {
        checkPostiveIntegerText(tfMaxController.getText(),
                                tfMaxController,
                                "Invalid number of Max Controller!");
    }

    void tfHostName_keyPressed(KeyEvent e) {
        checkEnterAndMoveFocusTo(e, this.tfHostPort);
    }

    /**
     * Enter on the focused Add button builds a fresh ActionEvent and runs the same path as a
     * click.
     */
    void bnAdd_keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            this.bnAdd_actionPerformed(new ActionEvent(e.getSource(),
                ActionEvent.ACTION_PERFORMED, null));
        }
    }

    /**
     * enable() and disable() are the older Component forms of setEnabled(true) and
     * setEnabled(false). Labels and fields change together, so each row looks active or inactive
     * as a whole.
     */
    private void enableOrDisableRedundantComponent(boolean enable) {
        if (enable) {
            this.lbMode.enable();
            this.chMode.enable();
            this.lbPeerHost.enable();
            this.tfPeerHost.enable();
            this.lbPeerTCPPort.enable();
            this.tfPeerTCPPort.enable();
            this.lbNegotiationTime.enable();
            this.tfNegotiationTime.enable();
        } else {
            this.lbMode.disable();
            this.chMode.disable();
            this.lbPeerHost.disable();
            this.tfPeerHost.disable();
            this.lbPeerTCPPort.disable();
            this.tfPeerTCPPort.disable();
            this.lbNegotiationTime.disable();
            this.tfNegotiationTime.disable();
        }
    }

    /**
     * Runs on user clicks. A programmatic setState does not reach this handler.
     */
    void cbRedundant_itemStateChanged(ItemEvent e) {
        enableOrDisableRedundantComponent(this.cbRedundant.getState());
    }

    void cbRedundant_keyPressed(KeyEvent e) {
        int keyCode = e.getKeyCode();
        boolean state = this.cbRedundant.getState();

        // Space flips the state by hand and updates the peer widgets to match, then consumes the
        // event so it is not processed further.
        if (keyCode == KeyEvent.VK_SPACE) {
            this.cbRedundant.setState(!state);
            enableOrDisableRedundantComponent(!state);
            e.consume();
        } else if (keyCode == KeyEvent.VK_ENTER) {
            // Enter moves to the mode choice when redundancy is on. Otherwise it skips the
            // disabled peer widgets and goes to the host name field.
            if (state) {
                checkEnterAndMoveFocusTo(e, this.chMode);
            } else {
                checkEnterAndMoveFocusTo(e, this.tfHostName);
            }
        }
    }

    void chMode_keyPressed(KeyEvent e) {
        checkEnterAndMoveFocusTo(e, this.tfPeerHost);
    }

    void tfPeerHost_keyPressed(KeyEvent e) {
        checkEnterAndMoveFocusTo(e, this.tfPeerTCPPort);
    }

    void tfPeerTCPPort_keyPressed(KeyEvent e) {
        checkEnterAndMoveFocusTo(e, this.tfNegotiationTime);
    }

    /**
     * The last redundancy field passes focus on to the managed-host entry fields.
     */
    void tfNegotiationTime_keyPressed(KeyEvent e) {
        checkEnterAndMoveFocusTo(e, this.tfHostName);
    }

    void tfNegotiationTime_focusLost(FocusEvent e) {
        checkPostiveIntegerText(tfNegotiationTime.getText(),
                                tfNegotiationTime,
                                "Invalid Negotiation Interval");
    }

    void tfPeerHost_focusLost(FocusEvent e) {
        checkInetNameText(tfPeerHost.getText(),
                          tfPeerHost, "Illegal Ip Address");
    }

    void tfPeerTCPPort_focusLost(FocusEvent e) {
        checkPostiveIntegerText(tfPeerTCPPort.getText(),
                                tfPeerTCPPort, "Invalid port number!");
    }
}
