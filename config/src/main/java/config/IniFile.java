package config;

import install.Tool;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A Windows-style ini file: [SECTION] lines followed by KEY=VALUE lines. Section and key names
 * match ignoring case, as in the Windows profile calls these methods mirror.
 */
public class IniFile {
    String fileName = null;
    // each section is a Vector whose element 0 is its name and the others String[] {key, value}
    Vector sections = new Vector();

    /** Loads the file if it exists; an absent file is an empty ini. */
    public IniFile(String fileName) {
        this.fileName = fileName;
        try {
            File file = new File(fileName);
            if (file.exists())
                load(new FileInputStream(file));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Reads name, a URL (relative to base) or, when it is no URL, a file path. */
    public IniFile(URL base, String name) {
        fileName = name;
        try {
            InputStream in;
            try {
                in = new URL(base, name).openStream();
            } catch (MalformedURLException e) {
                in = new FileInputStream(name);
            }
            load(in);
        } catch (IOException e) {
            Tool.stdout("IniFile: can't read " + name);
        }
    }

    void load(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        Vector section = null;
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            int i;
            if (line.startsWith("[") && line.endsWith("]")) {
                section = getSection(line.substring(1, line.length() - 1).trim(), true);
            } else if (section != null && !line.startsWith(";") && (i = line.indexOf('=')) > 0) {
                section.addElement(new String[] {line.substring(0, i).trim(), line.substring(i + 1).trim()});
            }
        }
        reader.close();
    }

    Vector getSection(String name, boolean create) {
        for (Enumeration e = sections.elements(); e.hasMoreElements(); ) {
            Vector section = (Vector) e.nextElement();
            if (((String) section.elementAt(0)).equalsIgnoreCase(name))
                return section;
        }
        if (!create)
            return null;
        Vector section = new Vector();
        section.addElement(name);
        sections.addElement(section);
        return section;
    }

    String[] getEntry(Vector section, String key) {
        for (int i = 1; section != null && i < section.size(); i++) {
            String[] entry = (String[]) section.elementAt(i);
            if (entry[0].equalsIgnoreCase(key))
                return entry;
        }
        return null;
    }

    public String GetPrivateProfileString(String section, String key, String defaultValue) {
        String[] entry = getEntry(getSection(section, false), key);
        return entry == null ? defaultValue : entry[1];
    }

    public String GetPrivateProfileString(String section, String key) {
        return GetPrivateProfileString(section, key, null);
    }

    /** A null value removes the key; a null key removes the whole section. */
    public void WritePrivateProfileString(String section, String key, String value) {
        if (key == null) {
            sections.removeElement(getSection(section, false));
            return;
        }
        Vector s = getSection(section, value != null);
        String[] entry = getEntry(s, key);
        if (value == null) {
            if (s != null)
                s.removeElement(entry);
        } else if (entry != null)
            entry[1] = value;
        else
            s.addElement(new String[] {key, value});
    }

    /** Writes the file back in its order, creating its folder when missing. */
    public void save() {
        try {
            File file = new File(fileName);
            if (file.getParentFile() != null)
                file.getParentFile().mkdirs();
            PrintWriter out = new PrintWriter(new FileOutputStream(file));
            out.print(toString());
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void dump() {
        Tool.stdout(fileName + ":\n" + toString());
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        for (Enumeration e = sections.elements(); e.hasMoreElements(); ) {
            Vector section = (Vector) e.nextElement();
            sb.append("[" + section.elementAt(0) + "]\n");
            for (int i = 1; i < section.size(); i++) {
                String[] entry = (String[]) section.elementAt(i);
                sb.append(entry[0] + "=" + entry[1] + "\n");
            }
            sb.append("\n");
        }
        return sb.toString();
    }
}
