/*
 * Starts the installer as an application. It builds a Frame whose close box and Exit button both
 * end the JVM, registers that frame with Context, readies PackageManager and shows the first
 * wizard step centred on the screen.
 */
package install;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** The installer's start; run it in the folder that holds setup.scp. */
public class Install {
    public static void main(String[] args) {
        Frame frame = new Frame("Install");
        ActionListener exit = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                System.exit(0);
            }
        };
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        // From here on, Context.getFrame returns this frame to code that has no frame of its own.
        Context.setFrame(frame);
        PackageManager.staticInitialize();
        // Install is set to run only when couldConfigure returns false.
        PackageManager.setShouldRunInstall(!PackageManager.couldConfigure());
        frame.add(new PanelInstallContainerStart("Exit", exit));
        frame.setSize(500, 300);
        // A null parent centres the frame on the screen; setSize comes first because the centring
        // uses the current size.
        Tool.centerComponent(null, frame);
        frame.setVisible(true);
    }
}
