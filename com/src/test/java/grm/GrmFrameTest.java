/*
 * Starts the monitor through GrmFrame.main against a ControllerAgent, feeds events into the agent,
 * and checks what the RaidView panel and the frame show. start waits until a showing GrmFrame has
 * its rv set and keeps both. raise adds one event and waits until rv.passevts reaches the running
 * total, so the checks after it see that event handled. The waits read Swing state on the event
 * thread. close disposes the frame and clears the static event vector so the next test starts with
 * none.
 */
package grm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import agent.ControllerAgent;

import com.quadefen.raidclass.Disk;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** The event monitor as GrmFrame starts it, against the controller agent stand-in. */
public class GrmFrameTest {
    ControllerAgent agent;
    GrmFrame f;
    RaidView rv;

    void start(String description) throws Exception {
        agent = new ControllerAgent(description, 0);
        agent.start();
        // Set before main, so the frame that main starts uses it.
        GrmAfterConnect.interval = 100;
        GrmFrame.main(new String[] {"localhost", "" + agent.getPort()});
        // rv stays null until the frame has built its view; if several frames qualify, the last
        // one found is kept.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Frame frame : Frame.getFrames())
                    if (frame instanceof GrmFrame && frame.isShowing() && ((GrmFrame) frame).rv != null) {
                        f = (GrmFrame) frame;
                        rv = f.rv;
                    }
                return rv != null;
            }
        });
    }

    void start() throws Exception {
        start("../stubs/controller.txt");
    }

    @After
    public void close() throws Exception {
        agent.close();
        f.dispose();
        // evtVect is static, so events left from this test would otherwise reach the next frame.
        GrmAfterConnect.evtVect.clear();
    }

    /** Waits on Swing's event thread until the condition holds. */
    static void waitFor(final Callable<Boolean> condition) throws Exception {
        // An array is used because the anonymous Runnable cannot assign a local. 150 polls of 100
        // ms allow about fifteen seconds before the assertion fails, and a condition that throws
        // counts as not yet holding.
        final boolean[] holds = {false};
        for (int i = 0; i < 150 && !holds[0]; i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    try {
                        holds[0] = condition.call();
                    } catch (Exception e) {
                        holds[0] = false;
                    }
                }
            });
        }
        assertTrue(holds[0]);
    }

    /**
     * events is the total expected so far, not a count for this call: the third raise in a test
     * passes 3.
     */
    void raise(String event, final int events) throws Exception {
        agent.addEvent(event);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rv.passevts == events;
            }
        });
    }

    @Test
    public void showsTheControllerReady() throws Exception {
        start();
        assertEquals("Ready!", rv.jLabelStatus.getText());
        assertEquals(0, rv.evtListModel.getSize());
        assertEquals(8, rv.jPanelBays.getComponentCount());
        // Bay labels read "Slot n: state", and the sixth bay shows New Drive.
        assertEquals("Slot 6: New Drive", ((JLabel) rv.jPanelBays.getComponent(5)).getText());
        assertEquals("Power Unit: OK", rv.jLabelPower.getText());
        assertEquals("Fan 1: OK", rv.jLabelFan1.getText());
    }

    @Test
    public void powerFailureOpensACard() throws Exception {
        start();
        raise("Power Unit1 Failure Detected", 1);
        assertEquals("Power Unit1 Failure Detected", rv.evtListModel.elementAt(0));
        assertEquals(1, rv.jPanelErrorCards.getComponentCount());
        assertEquals("   Power Unit1 Failure Detected", rv.jLabelErrorStatus.getText());
        assertEquals("Power Unit1 Failure Detected", rv.jPanelErrorStatus.getToolTipText());
        assertEquals("1.Please check Power1", rv.jTextPaneerr.getText());
        assertEquals("Error!", rv.jLabelStatus.getText());
        assertEquals(Color.red, f.jLabelRed.getForeground());
        assertEquals("(Power1 Unit1 Failure Detected)", f.jLabelRedErr.getText());
        assertFalse(f.POWEREN3);
        assertEquals("Power Unit: Failed", rv.jLabelPower.getText());
    }

    @Test
    public void driveFailureMarksItsBay() throws Exception {
        start();
        // This input to the agent precedes the failure event. Slot 2's bay then reads Failed on
        // red, and the error label names an IDE drive failure.
        agent.input("disk 1 15");
        raise("SCSI Drive Failed(Ch:0,Id:1)", 1);
        assertEquals("   IDE Drive Failed", rv.jLabelErrorStatus.getText());
        assertEquals("1.Please check Disk.", rv.jTextPaneerr.getText());
        assertEquals("Error!", rv.jLabelStatus.getText());
        JLabel bay = (JLabel) rv.jPanelBays.getComponent(1);
        assertEquals("Slot 2: Failed", bay.getText());
        assertEquals(Color.red, bay.getBackground());
        raise("Logical Drive Init. Failed", 2);
        assertEquals(2, rv.jPanelErrorCards.getComponentCount());
    }

    @Test
    public void recoveriesRemoveTheirCards() throws Exception {
        start();
        raise("Rebuild Failed", 1);
        raise("Fan Failure(Fan1 Malfunction)", 2);
        assertEquals(2, rv.jPanelErrorCards.getComponentCount());
        // Each recovery event removes only its matching card. The status stays Error! until the
        // last card goes, then returns to Ready! with the error label emptied.
        raise("Fan Back On-line(Fan1 Found)", 3);
        assertEquals(1, rv.jPanelErrorCards.getComponentCount());
        assertEquals("Error!", rv.jLabelStatus.getText());
        raise("Rebuild Complete", 4);
        assertEquals(0, rv.jPanelErrorCards.getComponentCount());
        assertEquals("Ready!", rv.jLabelStatus.getText());
        assertEquals(null, rv.jLabelErrorStatus.getText());
    }

    @Test
    public void fanCardFollowsTheHardwareId() throws Exception {
        start();
        raise("Fan Failure(Fan1 Not Present)", 1);
        assertEquals("   Fan Failure(Fan1)", rv.jLabelErrorStatus.getText());
        assertFalse(f.FAN1EN3);
        assertTrue(f.FAN2EN3);
        assertEquals("Fan 1: Failed", rv.jLabelFan1.getText());
        // Closing mid-test and then clearing rv lets start wait for the new frame instead of
        // returning at once with the disposed frame's view.
        close();

        Path other = Files.createTempFile("controller", ".txt");
        // Only the hardware id line changes, yet the same Fan1 event is then reported and shown as
        // fan 2.
        Files.write(other, new String(Files.readAllBytes(Paths.get("../stubs/controller.txt")))
                    .replace("hwid 371", "hwid 372").getBytes());
        rv = null;
        start(other.toString());
        raise("Fan Failure(Fan1 Not Present)", 1);
        assertEquals("   Fan Failure(Fan2)", rv.jLabelErrorStatus.getText());
        assertFalse(f.FAN2EN3);
        assertEquals("Fan 2: Failed", rv.jLabelFan2.getText());
    }

    @Test
    public void controllerInitOpensTheInformationDialog() throws Exception {
        start();
        agent.addEvent("Controller Init Complete");
        final boolean[] opened = {false};
        // This is polled from the test thread, not through waitFor, and the dialog is disposed so
        // it does not stay open past the test.
        for (int i = 0; i < 150 && !opened[0]; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows())
                if (w instanceof Dialog && w.isShowing() && "Information".equals(((Dialog) w).getTitle())) {
                    opened[0] = true;
                    w.dispose();
                }
        }
        assertTrue(opened[0]);
    }

    @Test
    public void temperatureAlertTurnsTheLabelsRed() throws Exception {
        start();
        raise("Temperature Alter(Board)", 1);
        assertEquals(Color.red, rv.jLabelBoard.getForeground());
        assertEquals(Color.red, rv.jLabelBoardTemperature.getForeground());
        assertEquals("   Temperature Alter(Board)", rv.jLabelErrorStatus.getText());
        // Back to Normal restores black text and Ready!.
        raise("Temperature Back to Normal(Board)", 2);
        assertEquals(Color.black, rv.jLabelBoard.getForeground());
        assertEquals(Color.black, rv.jLabelBoardTemperature.getForeground());
        assertEquals("Ready!", rv.jLabelStatus.getText());
    }
}
