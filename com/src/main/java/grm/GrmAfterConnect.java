package grm;

import com.quadefen.raidclass.event.RaidEvent;

import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * What runs once connected: every few seconds it asks the controller for new events, appends
 * them to evtVect and has the RaidView's UpdateEventData apply them on Swing's event thread,
 * until the window is closed.
 */
public class GrmAfterConnect extends Thread {
    /** the controller's events */
    static Vector<RaidEvent> evtVect = new Vector<RaidEvent>();
    static int interval = 2000;
    RaidView rv;
    UpdateEventData ued;

    public GrmAfterConnect(RaidView rv) {
        this.rv = rv;
        rv.el = this;
        ued = new UpdateEventData(rv);
        setDaemon(true);
    }

    public void run() {
        try {
            while (rv.f.isDisplayable()) {
                final Vector events = GrmFrame.ctlr.getNewEvents();
                if (events.size() > 0) {
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            evtVect.addAll(events);
                            ued.updateEvtDataIFTR8();
                        }
                    });
                }
                Thread.sleep(interval);
            }
        } catch (Exception e) {
            System.err.println("GrmAfterConnect: " + e);
        }
    }
}
