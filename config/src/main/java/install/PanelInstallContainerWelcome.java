/*
 * The welcome step shows a banner and a line naming the product from PackageManager. Its only
 * possible button is the exit button.
 */
package install;

import java.awt.Label;
import java.awt.event.ActionListener;

/** The step after Start: a welcome text and the exit button. */
public class PanelInstallContainerWelcome extends PanelInstallParent {
    static String stWelcomeBanner = "WELCOME";
    Label label1 = new Label();

    public PanelInstallContainerWelcome() {
        // With null exit arguments this step gets no buttons, because initButtonGroup adds the
        // exit button only when both exit arguments are given.
        this(null, null);
    }

    public PanelInstallContainerWelcome(String exitButtonString, ActionListener exitButtonListener) {
        super(stWelcomeBanner);
        label1.setText("Welcome to the installation of " + PackageManager.getProductName() + ".");
        this.addToRightClient(label1);
        initButtonGroup(new String[0], new ActionListener[0], exitButtonString, exitButtonListener);
    }
}
