package install;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Frame;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/** Where the code runs: as an applet in a browser, or as an application with its own Frame. */
public class Context {
    static Applet applet = null;
    static Frame frame = null;

    public static boolean isApplet() {
        return applet != null;
    }

    public static boolean isApplication() {
        return applet == null;
    }

    public static Applet getApplet() {
        return applet;
    }

    /** The program's Frame, registered by the program's start. */
    public static Frame getFrame() {
        return frame;
    }

    public static void setFrame(Frame f) {
        frame = f;
    }

    /** The Frame that holds the component, else the program's Frame. */
    public static Frame getFrame(Component c) {
        for (; c != null; c = c.getParent())
            if (c instanceof Frame)
                return (Frame) c;
        return frame;
    }

    /** An applet's document base; in an application the current folder as a file: URL. */
    public static URL getDocumentBase() {
        if (isApplet())
            return applet.getDocumentBase();
        try {
            return new File(System.getProperty("user.dir")).toURI().toURL();
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
