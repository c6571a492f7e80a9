package install;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Helpers the installer and the configuration pages share. */
public class Tool {
    /** The code's trace output. */
    public static void stdout(String text) {
        System.out.println(text);
    }

    /** Centres c over parent, or on the screen when parent is null or not shown. */
    public static void centerComponent(Component parent, Component c) {
        Dimension size = c.getSize();
        Point origin;
        Dimension area;
        if (parent != null && parent.isShowing()) {
            origin = parent.getLocationOnScreen();
            area = parent.getSize();
        } else {
            origin = new Point(0, 0);
            area = Toolkit.getDefaultToolkit().getScreenSize();
        }
        c.setLocation(origin.x + (area.width - size.width) / 2,
                      origin.y + (area.height - size.height) / 2);
    }

    public static String urlToString(URL url) {
        return url == null ? "" : url.toString();
    }

    /** The path without its trailing separators, "" for null. */
    public static String simplizePath(String path) {
        if (path == null)
            return "";
        int end = path.length();
        while (end > 0 && (path.charAt(end - 1) == '/' || path.charAt(end - 1) == '\\'))
            end--;
        return path.substring(0, end);
    }

    /** Runs the command and waits for it: its exit code, -1 when it can't run. */
    public static int exec2(String command) {
        try {
            Process process = Runtime.getRuntime().exec(command);
            return process.waitFor();
        } catch (Exception e) {
            System.err.println("Tool.exec2: " + e);
            return -1;
        }
    }

    public static void delay(long milliseconds) {
        try {
            Thread.sleep(milliseconds);
        } catch (InterruptedException e) {
        }
    }

    /** The text up to the end of the line or of the stream. */
    public static String readUntilEOL(InputStream in) throws IOException {
        StringBuffer sb = new StringBuffer();
        int c;
        while ((c = in.read()) != -1 && c != '\n')
            if (c != '\r')
                sb.append((char) c);
        return sb.toString();
    }
}
