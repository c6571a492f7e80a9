package grm;

import com.quadefen.raidclass.Device;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.io.IOException;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The event monitor's main window and its start: it connects to the controller's agent and shows
 * the controller in a RaidView, with a status bar below.
 */
public class GrmFrame extends JFrame {
    /** The controller, set before anything reads it. */
    static Device ctlr = null;
    static boolean IFTFlag = false;

    /** true while the power unit and the two fans are fine */
    boolean POWEREN3 = true;
    boolean FAN1EN3 = true;
    boolean FAN2EN3 = true;

    JDesktopPane jDesktopPane1 = new JDesktopPane();
    JPanel jPanelStatus = new JPanel();
    JLabel jLabelRed = new JLabel();
    JLabel jLabelRedT = new JLabel();
    JLabel jLabelRedErr = new JLabel();
    RaidView rv = null;

    public GrmFrame() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setTitle("Event Monitor");
        this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        jLabelRed.setFont(new Font("Dialog", Font.BOLD, 16));
        jLabelRed.setForeground(new Color(0, 180, 0));
        jLabelRed.setText("o");
        jLabelRedT.setText("Controller Status");
        jLabelRedErr.setForeground(Color.red);
        jPanelStatus.setLayout(new FlowLayout(FlowLayout.LEFT));
        jPanelStatus.add(jLabelRed);
        jPanelStatus.add(jLabelRedT);
        jPanelStatus.add(jLabelRedErr);
        this.getContentPane().add(jDesktopPane1, BorderLayout.CENTER);
        this.getContentPane().add(jPanelStatus, BorderLayout.SOUTH);
        this.setSize(820, 640);
    }

    /** Shows the controller in the desktop and starts following its events. */
    void openRaidView() {
        rv = new RaidView(this);
        jDesktopPane1.add(rv);
        rv.setVisible(true);
        try {
            rv.setSelected(true);
        } catch (Exception e) {
        }
        new GrmAfterConnect(rv).start();
    }

    /** Arguments: [host [port]], localhost and 58698 by default. */
    public static void main(String[] args) {
        String host = args.length > 0 ? args[0] : "localhost";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : Device.DEFAULT_PORT;
        try {
            ctlr = new Device(host, port);
        } catch (IOException e) {
            JOptionPane.showMessageDialog(null, "Can't reach the controller's agent at " + host + ":"
                                          + port + " (" + e.getMessage() + ")", "Error",
                                          JOptionPane.ERROR_MESSAGE);
            System.exit(1);
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                GrmFrame f = new GrmFrame();
                f.setVisible(true);
                f.openRaidView();
            }
        });
    }
}
