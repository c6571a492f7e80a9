/*
 * A panel holding only the line that asks the user to press OK.
 */
package install;

import java.awt.Label;
import java.awt.Panel;

/** The Start step's content. */
public class PanelInstallStart extends Panel {
    Label label1 = new Label();

    public PanelInstallStart() {
        label1.setText("Press OK to start the installation.");
        this.add(label1);
    }
}
