/*
 * Builds a modal message box: the constructor lays out a padded label above an OK button, then
 * sizes the dialog and centres it. The OK button and the window's close box both dispose it.
 * Showing it is left to the caller.
 */
package config;

import install.Tool;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** A modal dialog showing a message with an OK button. */
public class MessageDialog extends Dialog {
    Label lbMessage = new Label();
    Panel panel1 = new Panel();
    Button bnOk = new Button();

    public MessageDialog(Frame parent, String title, String message) {
        // The true argument makes the dialog modal, so a caller's setVisible(true) blocks until
        // one of the dispose calls below runs.
        super(parent, title, true);
        try {
            jbInit(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit(String message) throws Exception {
        // Two spaces pad each side, so the label's text matches the message only after trimming.
        lbMessage.setText("  " + message + "  ");
        bnOk.setLabel("OK");
        bnOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();
            }
        });
        panel1.add(bnOk);
        add(lbMessage, BorderLayout.CENTER);
        add(panel1, BorderLayout.SOUTH);
        // pack must come before centring, because centerComponent uses the dialog's current size;
        // before pack that size is 0 by 0, and the dialog's corner, not its middle, would land at
        // the centre.
        pack();
        Tool.centerComponent(getParent(), this);
    }
}
