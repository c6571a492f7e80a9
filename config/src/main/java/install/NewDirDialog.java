/*
 * Prompt, modal or modeless, that asks for the name of a new directory and hands it back through
 * getResult. The constructor builds the widgets, makes the dialog fixed-size and packs it. It then
 * centers it on the parent frame, or on the applet when running as an applet with a parent that is
 * not MainFrame. OK, or Enter in the text field, stores the typed text and disposes. Cancel or
 * closing the window disposes with the result still null, so a caller reads getResult after the
 * dialog closes and treats null as cancelled.
 */
package install;

import com.borland.jbcl.layout.PaneConstraints;
import com.borland.jbcl.layout.PaneLayout;
import com.borland.jbcl.layout.VerticalFlowLayout;

import config.MainFrame;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

public class NewDirDialog extends Dialog {
    Panel panel1 = new Panel();
    PaneLayout paneLayout1 = new PaneLayout();
    Panel panel2 = new Panel();
    Panel panel3 = new Panel();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    Label label1 = new Label();
    TextField tfNewDir = new TextField();
    Button btnCancel = new Button();
    Button btnOk = new Button();
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    public NewDirDialog(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        // Window events must be enabled for processWindowEvent to receive WINDOW_CLOSING.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
            jbInit();
            myInit();
            add(panel1);
            pack();
            // Centering here runs after pack, so the dialog's final size is used.
            if (Context.isApplication() || (parent instanceof MainFrame)) {
                Tool.centerComponent(parent,this);
            }
            else {
                Tool.centerComponent(Context.getApplet(),this);
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    void myInit(){
      Tool.centerComponent(Context.getFrame(),this);
	  setResizable(false);
    }
    public NewDirDialog(Frame parent) {
        this(parent, "", false);
    }

    public NewDirDialog(Frame parent, boolean modal) {
        this(parent, "", modal);
    }

    public NewDirDialog(Frame parent, String title) {
        this(parent, title, false);
    }

    void jbInit() throws Exception {
        panel1.setLayout(paneLayout1);
        panel3.setLayout(verticalFlowLayout1);
        label1.setText("Enter the name for your new directory:");
        panel2.setLayout(gridBagLayout1);
        btnCancel.setLabel("Cancel");
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnCancel_actionPerformed(e);
            }
        });
        btnOk.setLabel("OK");
        btnOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnOk_actionPerformed(e);
            }
        });
        tfNewDir.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                tfNewDir_keyReleased(e);
            }
        });
        // panel2 holds OK above Cancel at the root; panel3, with the label and text field, is
        // split off to its left with a 0.8 proportion.
        panel1.add(panel2, new PaneConstraints("panel2", "panel2", "Root",
            1.0f));
        panel2.add(btnOk, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,
            0, 0, 0), 0, 0));
        panel2.add(btnCancel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,
            0, 0, 0), 0, 0));
        panel1.add(panel3, new PaneConstraints("panel3", "panel3", "Left",
                                               0.8f));
        panel3.add(label1, null);
        panel3.add(tfNewDir, null);
    }

    /**
     * Closing the window is handled like Cancel, so the result stays null.
     */
    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            cancel();
        }
        super.processWindowEvent(e);
    }

    void cancel() {
        dispose();
    }
    /**
     * Stays null unless OK or Enter sets it; an empty text field gives an empty string, not null.
     */
    String result = null;
    public String getResult(){
        return result;
    }
    void btnOk_actionPerformed(ActionEvent e) {
        result = tfNewDir.getText();
        dispose();
    }

    void btnCancel_actionPerformed(ActionEvent e) {
        dispose();
    }

    /**
     * Enter is caught on key release rather than key press and accepts the text the same way as
     * OK.
     */
    void tfNewDir_keyReleased(KeyEvent e) {
        if(e.getKeyCode() == KeyEvent.VK_ENTER){
            result = tfNewDir.getText();
            dispose();
        }
    }
}
