/*
 * Builds one controller's internal window and fills in its enclosure part. The constructor lays
 * out the labels and panels, then shows the power unit and fans from the GrmFrame flags and one
 * bay per disk read from GrmFrame.ctlr, which must already be set. GrmAfterConnect links itself in
 * through el and adds events on Swing's event thread. updateEnclosure3 and updateEnclosure2 can be
 * called again to redraw their parts.
 */
package grm;

import com.quadefen.raidclass.Channel;
import com.quadefen.raidclass.Disk;
import com.quadefen.raidclass.event.RaidEvent;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/**
 * One controller's window: its status title and light, the event list, the error cards with the
 * status line and the repair text, the board and CPU temperature labels, and the enclosure view
 * (power unit, fans, one bay per disk).
 */
public class RaidView extends JInternalFrame {
    /**
     * The owning frame; updateEnclosure3 reads its power and fan flags each time it runs.
     */
    GrmFrame f;
    /**
     * Set by GrmAfterConnect's constructor, and null until one is made for this view.
     */
    GrmAfterConnect el;

    /**
     * The list draws evtListModel, so adding a string to the model adds a row; the model belongs
     * to Swing's event thread.
     */
    DefaultListModel<String> evtListModel = new DefaultListModel<String>();
    JList<String> jListEvt = new JList<String>(evtListModel);
    /**
     * A vector of its own, separate from GrmAfterConnect's static evtVect of the same name.
     */
    Vector<RaidEvent> evtVect = new Vector<RaidEvent>();
    RaidEvent evt;
    /** events already handled */
    int passevts = 0;
    /** minus the number of outstanding error cards */
    int num = 0;
    int preaft = 0;

    /**
     * Of these, only isready starts as true.
     */
    boolean isready = true, iserror = false, isevent = false, iscreate = false;
    boolean temperature = false, temperaturee = false, fan = false;
    boolean diskerror = false, islderror = false, temperatureb = false, temperaturec = false;
    boolean voltage33 = false, voltage5 = false, voltage12 = false, power = false;
    boolean fan0 = false, fan1 = false;
    boolean i2c5v = false, i2c12v = false, i2cfan1 = false, i2cfan2 = false, i2cfan3 = false,
        i2cfan4 = false, i2cacpower = false, i2cbattery = false, i2cp1fan = false, i2cp2fan = false,
        i2ctemp1 = false, i2ctemp2 = false, i2ctemp3 = false, i2ctemp4 = false;
    boolean SAFTEDEBUG = false;
    boolean EN3DEBUG = false;

    JPanel jPanelTitle = new JPanel();
    JLabel jLabelStatus = new JLabel();
    JLabel jLabelStatusLight = new JLabel();
    JPanel jPanelErrorStatus = new JPanel();
    JLabel jLabelErrorStatus = new JLabel();
    JPanel jPanelErrorCards = new JPanel();
    CardLayout cardLayout1 = new CardLayout();
    JTextPane jTextPaneerr = new JTextPane();
    JPanel jPanelTemperature = new JPanel();
    JLabel jLabelBoard = new JLabel();
    JLabel jLabelBoardTemperature = new JLabel();
    JLabel jLabelCpu = new JLabel();
    JLabel jLabelCpuTemperature = new JLabel();
    JPanel jPanelEnclosure = new JPanel();
    JLabel jLabelPower = new JLabel();
    JLabel jLabelFan1 = new JLabel();
    JLabel jLabelFan2 = new JLabel();
    JPanel jPanelBays = new JPanel();

    public RaidView(GrmFrame f) {
        // Closable is false, while resizable, maximizable and iconifiable are true; the title
        // reads the hardware id, so a controller with id 3 gives "Controller 3".
        super("Controller " + GrmFrame.ctlr.getHardwareId(), true, false, true, true);
        this.f = f;
        // A layout failure is printed, and construction goes on with whatever jbInit had set up.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after jbInit so that the labels and the bay panel are already in place.
        updateEnclosure3();
        updateEnclosure2();
    }

    private void jbInit() throws Exception {
        jLabelStatus.setFont(new Font("Dialog", Font.BOLD, 18));
        jLabelStatus.setForeground(new Color(0, 180, 0));
        jLabelStatus.setText("Ready!");
        jLabelStatusLight.setFont(new Font("Dialog", Font.BOLD, 18));
        jLabelStatusLight.setForeground(new Color(0, 180, 0));
        jLabelStatusLight.setText("o");
        jPanelTitle.add(jLabelStatusLight);
        jPanelTitle.add(jLabelStatus);
        jPanelErrorStatus.setLayout(new BorderLayout());
        jPanelErrorStatus.add(jLabelErrorStatus, BorderLayout.CENTER);
        // No cards are added here, so the card panel starts empty.
        jPanelErrorCards.setLayout(cardLayout1);
        jTextPaneerr.setEditable(false);
        jLabelBoard.setText("Board");
        jLabelBoardTemperature.setText("Temperature");
        jLabelCpu.setText("CPU");
        jLabelCpuTemperature.setText("Temperature");
        jPanelTemperature.add(jLabelBoard);
        jPanelTemperature.add(jLabelBoardTemperature);
        jPanelTemperature.add(jLabelCpu);
        jPanelTemperature.add(jLabelCpuTemperature);

        JPanel jPanelError = new JPanel(new BorderLayout());
        jPanelError.setBorder(BorderFactory.createTitledBorder("Error"));
        jPanelError.add(jPanelErrorStatus, BorderLayout.NORTH);
        jPanelError.add(new JScrollPane(jTextPaneerr), BorderLayout.CENTER);
        jPanelError.add(jPanelErrorCards, BorderLayout.SOUTH);

        // Zero rows and one column make a single column that grows by one row for each label
        // added.
        jPanelEnclosure.setLayout(new GridLayout(0, 1, 2, 2));
        jPanelEnclosure.setBorder(BorderFactory.createTitledBorder("Enclosure"));
        jPanelBays.setLayout(new GridLayout(0, 1, 2, 2));
        jPanelEnclosure.add(jLabelPower);
        jPanelEnclosure.add(jLabelFan1);
        jPanelEnclosure.add(jLabelFan2);
        JPanel jPanelRight = new JPanel(new BorderLayout());
        jPanelRight.add(jPanelEnclosure, BorderLayout.NORTH);
        jPanelRight.add(jPanelBays, BorderLayout.CENTER);

        // One row and two columns: the event list on the left and the error panel on the right.
        JPanel jPanelCenter = new JPanel(new GridLayout(1, 2, 4, 4));
        jPanelCenter.add(new JScrollPane(jListEvt));
        jPanelCenter.add(jPanelError);
        JPanel jPanelNorth = new JPanel(new BorderLayout());
        jPanelNorth.add(jPanelTitle, BorderLayout.WEST);
        jPanelNorth.add(jPanelTemperature, BorderLayout.EAST);
        this.getContentPane().add(jPanelNorth, BorderLayout.NORTH);
        this.getContentPane().add(jPanelCenter, BorderLayout.CENTER);
        this.getContentPane().add(jPanelRight, BorderLayout.EAST);
        this.setSize(780, 520);
    }

    /**
     * Shows green ": OK" when fine and red ": Failed" otherwise, so a false POWEREN3 gives "Power
     * Unit: Failed" in red.
     */
    static void showPart(JLabel label, String name, boolean fine) {
        label.setText(name + (fine ? ": OK" : ": Failed"));
        label.setForeground(fine ? new Color(0, 140, 0) : Color.red);
    }

    /** Shows the power unit and the two fans as failed or fine, from the frame's flags. */
    void updateEnclosure3() {
        showPart(jLabelPower, "Power Unit", f.POWEREN3);
        showPart(jLabelFan1, "Fan 1", f.FAN1EN3);
        showPart(jLabelFan2, "Fan 2", f.FAN2EN3);
    }

    /** Reads the disks again from the controller and shows one bay per disk. */
    void updateEnclosure2() {
        // Cleared first so that each call replaces the bays rather than adding a second set; each
        // call also gets a new channel list from the Device.
        jPanelBays.removeAll();
        Vector channels = GrmFrame.ctlr.getScsiChannelList();
        for (int i = 0; i < channels.size(); i++) {
            Vector disks = ((Channel) channels.elementAt(i)).getScsiDiskList();
            for (int j = 0; j < disks.size(); j++) {
                Disk disk = (Disk) disks.elementAt(j);
                // refresh is called before slot and status are read, so the label shows the values
                // that follow it.
                disk.refresh();
                JLabel bay = new JLabel("Slot " + disk.getSlot() + ": " + statusText(disk.getStatus()));
                bay.setOpaque(true);
                bay.setBorder(BorderFactory.createLineBorder(Color.gray));
                // The colour follows the text, so any status that matches none of the named cases
                // shows "Failed" on red.
                bay.setBackground(statusText(disk.getStatus()).equals("Failed") ? Color.red : Color.white);
                jPanelBays.add(bay);
            }
        }
        // Needed because the children changed after the panel was laid out; without these calls
        // the old bays stay on screen.
        jPanelBays.revalidate();
        jPanelBays.repaint();
    }

    /**
     * The two cloning states share one text, and every status not listed falls through to
     * "Failed".
     */
    static String statusText(int status) {
        switch (status) {
            case Disk.STS_NEWDRIVE:
                return "New Drive";
            case Disk.STS_ONLINE:
                return "On-line";
            case Disk.STS_USEDDRIVE:
                return "Used Drive";
            case Disk.STS_SPAREDRIVE:
                return "Local Spare";
            case Disk.STS_GLOBALSPARE:
                return "Global Spare";
            case Disk.STS_ONADDINGDRIVE:
                return "Adding";
            case Disk.STS_ONCLONING:
            case Disk.STS_CLONING:
                return "Cloning";
            case Disk.STS_ONCOPYING:
                return "Copying";
            default:
                return "Failed";
        }
    }
}
