package config;

import install.Context;

import java.awt.Component;
import java.awt.Panel;
import java.awt.event.KeyEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The base of every configuration page: it holds the ini file the page edits, and the checks and
 * helpers the pages share. A page overrides InitializeDefaults, isDataInputOk and saveData.
 */
public class DataCollectionPage extends Panel {
    protected IniFile iniFile = null;

    public DataCollectionPage() {
    }

    public DataCollectionPage(IniFile iniFile) {
        this.iniFile = iniFile;
    }

    /** Each page sets its keys, then calls this to save the file. */
    public void saveData() {
        iniFile.save();
    }

    public void InitializeDefaults() {
    }

    public boolean isDataInputOk() {
        return true;
    }

    /** An empty field gives null, so writing it removes the key instead of storing "". */
    public static String convertZeroLengthString(String text) {
        return (text == null || text.length() == 0) ? null : text;
    }

    public void checkEnterAndMoveFocusTo(KeyEvent e, Component next) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
            next.requestFocus();
    }

    public boolean checkPostiveIntegerText(String text, Component field, String message) {
        try {
            if (Integer.parseInt(text.trim()) > 0)
                return true;
        } catch (NumberFormatException e) {
        }
        showErrorMessageDialog(field, message);
        return false;
    }

    /** A host name or a dotted IPv4 address, by its form alone. */
    public boolean checkInetNameText(String text, Component field, String message) {
        boolean ok = text != null
            && text.matches("[A-Za-z]([A-Za-z0-9-]*[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?)*");
        if (text != null && text.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
            ok = true;
            for (String part : text.split("\\."))
                ok &= Integer.parseInt(part) <= 255;
        }
        if (ok)
            return true;
        showErrorMessageDialog(field, message);
        return false;
    }

    public boolean checkNotEmptyText(String text, Component field, String message) {
        if (text != null && text.trim().length() != 0)
            return true;
        showErrorMessageDialog(field, message);
        return false;
    }

    public boolean checkEMailText(String text, Component field, String message) {
        if (text != null && text.matches("[^@,\\s]+@[^@,\\s]+"))
            return true;
        showErrorMessageDialog(field, message);
        return false;
    }

    /** A value written into a comma-separated ini entry. */
    public boolean checkNoCommaText(String text, Component field, String message) {
        if (text == null || text.indexOf(',') < 0)
            return true;
        showErrorMessageDialog(field, message);
        return false;
    }

    public void showErrorMessageDialog(Component field, String message) {
        new MessageDialog(Context.getFrame(field), "Error", message).show();
        field.requestFocus();
    }

    public static String getLocalHostIp() {
        try {
            return InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            return "127.0.0.1";
        }
    }
}
