/*
 * Edits the SNMP_TRAP section of the configuration ini, which holds a severity value and a list of
 * trap receiver hosts shown in a one-column grid. jbInit wires the listeners, loads the receivers
 * already stored in the ini into the grid, then lays out the panes. InitializeDefaults fills the
 * severity field and prefills the host field with the local address. The user types a host: Add
 * validates it and appends a grid row, Remove drops the selected row, and Enter moves focus from
 * severity to host to the Add button. isDataInputOk checks the severity, and saveData writes the
 * field and the grid rows back before handing on to the superclass.
 */
package config;

import com.borland.jbcl.layout.PaneConstraints;
import com.borland.jbcl.layout.PaneLayout;
import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class PanelNotifierSnmp extends DataCollectionPage {
    PaneLayout paneLayout1 = new PaneLayout();
    PaneLayout paneLayout2 = new PaneLayout();
    PaneLayout paneLayout3 = new PaneLayout();
    Panel panel1 = new Panel();
    Panel panel2 = new Panel();
    Panel panel3 = new Panel();
    Label label1 = new Label();
    Panel panel4 = new Panel();
    Label label3 = new Label();
    Label lbTrapReceiver = new Label();
    Label label4 = new Label();
    TextField tfSeverity = new TextField();
    Panel panel5 = new Panel();
    VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
    TextField tfTrapReceiver = new TextField();
    Button bnAdd = new Button();
    Label label2 = new Label();
    Label label6 = new Label();
    Button bnRemove = new Button();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    String [] gridHead={"Trap Receivers"};
    /**
     * gReceivers is the one store of receivers on this page; loading from the ini, the Add and
     * Remove buttons and saveData all read or change it.
     */
    SimpleGrid gReceivers=new SimpleGrid(gridHead,50,50);
    BorderLayout borderLayout1 = new BorderLayout();
    public PanelNotifierSnmp() {
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    public PanelNotifierSnmp(IniFile iniFile){
        // The ini goes to the superclass first because jbInit, called next, reads the stored
        // receivers through the iniFile field.
        super(iniFile);
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        this.setLayout(paneLayout2);
        label1.setFont(new Font("SansSerif", Font.BOLD, 15));
        label1.setText("SNMP Settings");
        panel3.setLayout(borderLayout1);
        label3.setText("Trap Receiver List:");
        lbTrapReceiver.setText("Host Ip:");
        panel4.setLayout(verticalFlowLayout2);
        bnAdd.setName("bnAdd");
        bnAdd.setLabel("Add>>");
        bnAdd.addKeyListener(new KeyAdapter() {
          public void keyPressed(KeyEvent e) {
            bnAdd_keyPressed(e);
          }
        });
        bnAdd.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
            bnAdd_actionPerformed(e);
          }
        });
        panel2.setLayout(gridBagLayout1);
        bnRemove.setName("bnRemove");
        bnRemove.setLabel("Remove<<");
        bnRemove.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
            bnRemove_actionPerformed(e);
          }
        });
        tfTrapReceiver.setName("tfTrapReceiver");
        tfTrapReceiver.addKeyListener(new java.awt.event.KeyAdapter() {
          public void keyPressed(KeyEvent e) {
            tfTrapReceiver_keyPressed(e);
          }
        });
        // Fills the receiver grid from the ini after the listeners are set but before the panes
        // are laid out.
        InitializeComponentValues();
        label4.setAlignment(Label.RIGHT);
        tfSeverity.setColumns(8);
        panel1.add(label1, null);
        // The pane tree is built by naming each new pane and the existing pane it splits: panel1
        // (title) is the root, panel5 (severity) goes below it, panel3 (grid) below panel5, panel4
        // (host entry) left of panel3 and panel2 (buttons) right of panel4; the float sets each
        // split's proportion.
        this.add(panel1, new PaneConstraints("panel1", "panel1", "Root", 1.0f));
        panel5.setLayout(gridBagLayout2);
        label4.setText("Severity:");
        tfSeverity.setName("tfSeverity");
        tfSeverity.addKeyListener(new java.awt.event.KeyAdapter() {
          public void keyPressed(KeyEvent e) {
            tfSeverity_keyPressed(e);
          }
        });
        panel5.add(label4, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,
            0, 0, 0), 20, 0));
        panel5.add(tfSeverity, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,
            0, 0, 0), 20, 0));
        this.add(panel5, new PaneConstraints("panel5", "panel1", "Bottom",
                                             0.8f));
        panel3.add(label3, BorderLayout.NORTH);
        panel3.add(gReceivers, BorderLayout.CENTER);
        this.add(panel3, new PaneConstraints("panel3", "panel5", "Bottom", 0.9f));
        this.add(panel4, new PaneConstraints("panel4", "panel3", "Left",
                                             0.6f));
        panel4.add(lbTrapReceiver);
        panel4.add(tfTrapReceiver, null);
        this.add(panel2, new PaneConstraints("panel2", "panel4", "Right",
                                             0.5f));
        panel2.add(bnAdd, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,
            0, 0, 0), 20, 0));
        // label2 and label6 carry no text; their 96 pixels of internal horizontal padding make
        // them spacers that widen the button column and separate Add from Remove.
        panel2.add(label2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
            5, 0, 5), 96, 0));
        panel2.add(label6, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
            5, 0, 5), 96, 0));
        panel2.add(bnRemove, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,
            0, 0, 0), 0, 0));
    }
    /**
     * Reads keys RECEIVER1, RECEIVER2 and so on in order and stops at the first missing one, so
     * the numbering must have no gaps: with RECEIVER1 and RECEIVER2 present and RECEIVER3 absent,
     * RECEIVER4 is never read and the grid gets two rows.
     */
    private void InitializeComponentValues(){
        String[] row = new String[1];
        String key = "";
        int counter = 1;

        while(true) {
            key = "RECEIVER" + Integer.toString(counter);
            String value = iniFile.GetPrivateProfileString("SNMP_TRAP", key, null);
            if(value == null)
                break;

            row[0] = value;
            gReceivers.addRow("RECEIVER", row);
            counter ++;
        }
    }
    /**
     * Accepts any integer from 0 to 3 inclusive. Anything else, including empty text or a
     * non-number that makes parseInt throw, shows the error dialog on tfSeverity and returns
     * false.
     */
    public boolean isDataInputOk() {
        try {
            int severity = Integer.parseInt(tfSeverity.getText());
            if (severity <= 3 && severity >= 0) {
                return true;
            }
            else {
                showErrorMessageDialog(tfSeverity,
                                       "Severity Level must be between 1 and 3.");
                return false;
            }
        }
        catch (NumberFormatException e) {
            showErrorMessageDialog(tfSeverity,
                                   "Severity Level must be between 1 and 3.");
            return false;
        }
    }
    public void saveData() {
        /*
             [SNMP_TRAP] section: SEVERITY, ENABLED when receivers exist,
             and one entry per trap receiver from the grid.
         */
        iniFile.WritePrivateProfileString("SNMP_TRAP",null,null);
        // Severity is written even when the grid is empty, so it is kept with no receivers.
        iniFile.WritePrivateProfileString("SNMP_TRAP","SEVERITY", tfSeverity.getText());

        int count = gReceivers.getCount();
        // ENABLED is written only when at least one receiver exists; an empty grid leaves no
        // ENABLED key.
        if(count != 0){
            iniFile.WritePrivateProfileString("SNMP_TRAP","ENABLED", "1");
            // Each grid row supplies the ini key in row[0] and its value in row[1]; the loop ends
            // early if getRow returns null.
            for(int i = 0; i < count; i ++){
                String[] row = gReceivers.getRow(i);
                if(row == null)
                    break;
                iniFile.WritePrivateProfileString("SNMP_TRAP", row[0], row[1]);
            }
        }
        super.saveData();
    }
    public void InitializeDefaults() {
        // Severity falls back to "1" when the ini has no SEVERITY key.
        tfSeverity.setText(iniFile.GetPrivateProfileString("SNMP_TRAP",
            "SEVERITY", "1"));
        tfTrapReceiver.setText(getLocalHostIp());
    }
    void bnAdd_actionPerformed(ActionEvent e) {
        // checkInetNameText judges the typed host and is given the field and message for its error
        // report; only on true is a row added, under the same "RECEIVER" key used when loading.
        if(checkInetNameText(tfTrapReceiver.getText(), tfTrapReceiver, "Illegal Ip Address!")){
            String[] row = new String[1];
            row[0] = tfTrapReceiver.getText();
            gReceivers.addRow("RECEIVER", row);
            gReceivers.repaint();
        }
    }
    void bnRemove_actionPerformed(ActionEvent e) {
        String[] rs = gReceivers.getSelectedData();
        // With no selected row there is nothing to remove.
        if(rs == null)
            return;
        gReceivers.removeSelectedData();
        gReceivers.repaint();
    }
    void tfSeverity_keyPressed(KeyEvent e) {
        // Enter here moves focus to the host field, and Enter there moves it on to Add, giving a
        // keyboard path through the page.
        checkEnterAndMoveFocusTo(e, tfTrapReceiver);
    }
    void tfTrapReceiver_keyPressed(KeyEvent e) {
        checkEnterAndMoveFocusTo(e, bnAdd);
    }
    void bnAdd_keyPressed(KeyEvent e) {
        // Enter on the focused Add button runs the same add as a click by building an
        // ACTION_PERFORMED event with the key's source.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) { bnAdd_actionPerformed(new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, null));
        }
    }
}
