package config;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Label;
import java.awt.Window;

/** Closes the next modal dialog from another thread and keeps the text of its labels. */
public class DialogCloser extends Thread {
    public volatile String text = null;
    java.util.List<Window> before = java.util.Arrays.asList(Window.getWindows());

    public static DialogCloser begin() {
        DialogCloser closer = new DialogCloser();
        closer.setDaemon(true);
        closer.start();
        return closer;
    }

    public void run() {
        for (int i = 0; i < 600 && text == null; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && ((Dialog) w).isModal() && w.isShowing() && !before.contains(w)) {
                    // A dispose before show() enters its modal loop would leave show() waiting.
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        return;
                    }
                    text = labels(w);
                    w.dispose();
                    return;
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    static String labels(Container c) {
        String s = "";
        for (Component child : c.getComponents()) {
            if (child instanceof Label)
                s += ((Label) child).getText().trim();
            else if (child instanceof Container)
                s += labels((Container) child);
        }
        return s;
    }

    /** Waits for the dialog to have been closed and gives its text. */
    public String closed() throws InterruptedException {
        join(30000);
        return text;
    }
}
