package install;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * The base of a wizard step: the step's banner on the left, its content on the right and its
 * buttons below. A step overrides getNextContainer to name the step that follows it.
 */
public class PanelInstallParent extends Panel {
    Label lbBanner = new Label();
    Panel pRightClient = new Panel();
    Panel pButtons = new Panel();
    protected String exitButtonString = null;
    protected ActionListener exitButtonListener = null;
    protected KeyAdapter[] keyListeners = null;
    int buttonCount = 0;

    public PanelInstallParent(String banner) {
        try {
            jbInit(banner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit(String banner) throws Exception {
        this.setLayout(new BorderLayout());
        lbBanner.setFont(new Font("SansSerif", Font.BOLD, 18));
        lbBanner.setForeground(Color.white);
        lbBanner.setBackground(Color.darkGray);
        lbBanner.setText(" " + banner + " ");
        pRightClient.setLayout(new BorderLayout());
        this.add(lbBanner, BorderLayout.WEST);
        this.add(pRightClient, BorderLayout.CENTER);
        this.add(pButtons, BorderLayout.SOUTH);
    }

    protected void addToRightClient(Component c) {
        pRightClient.add(c, BorderLayout.CENTER);
    }

    /**
     * One Button per label with its listener, then the exit button when both exit arguments are
     * given. Button i gets keyListeners[i], the exit button the last one.
     */
    protected void initButtonGroup(String[] labels, ActionListener[] listeners,
                                   String exitLabel, ActionListener exitListener) {
        if (exitLabel != null && exitListener != null) {
            exitButtonString = exitLabel;
            exitButtonListener = exitListener;
        }
        buttonCount = labels.length + (exitButtonListener != null ? 1 : 0);
        initKeyListeners(exitListener);
        for (int i = 0; i < buttonCount; i++) {
            Button button = new Button(i < labels.length ? labels[i] : exitButtonString);
            button.addActionListener(i < labels.length ? listeners[i] : exitButtonListener);
            button.addKeyListener(keyListeners[i]);
            pButtons.add(button);
        }
    }

    /** Enter on a focused button does what a click does. */
    protected void initKeyListeners(ActionListener exitButtonListener) {
        keyListeners = new KeyAdapter[buttonCount];
        for (int i = 0; i < buttonCount; i++) {
            keyListeners[i] = new KeyAdapter() {
                public void keyPressed(KeyEvent e) {
                    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                        Button b = (Button) e.getSource();
                        b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
                    }
                }
            };
        }
    }

    protected PanelInstallParent getNextContainer() {
        return null;
    }

    /** Puts step in this one's place in the window. */
    protected void goToContainer(PanelInstallParent step) {
        Container parent = getParent();
        parent.remove(this);
        parent.add(step, BorderLayout.CENTER);
        parent.validate();
    }
}
