/*
 * Tests IniFile and the text checks of DataCollectionPage. The first test writes through one
 * IniFile, saves, and reads the result back through a file: URL and through a plain path. The
 * second passes good text to each check, which must pass without a dialog, and bad text, which
 * must return false after showing a modal dialog with the given message.
 */
package config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class IniFileTest {
    @Test
    public void namesMatchIgnoringCaseAndNullsRemove() throws Exception {
        File dir = Files.createTempDirectory("ini").toFile();
        // The cfg folder does not exist yet, so reading the file after save shows that save
        // creates it.
        File file = new File(dir, "cfg/a.ini");
        IniFile ini = new IniFile(file.getPath());
        // An IniFile on a missing file has no keys, and the two-argument get returns null.
        assertNull(ini.GetPrivateProfileString("SYSTEM", "Key"));
        ini.WritePrivateProfileString("SYSTEM", "Key", "1");
        ini.WritePrivateProfileString("SYSTEM", "Other", "2");
        ini.WritePrivateProfileString("EXTRA", "A", "3");
        // Section and key names match in any case, while the file below keeps the case they were
        // first written with.
        assertEquals("1", ini.GetPrivateProfileString("System", "KEY", "d"));
        // A null value removes one key and a null key removes a whole section; removing from the
        // missing NONE section must not create it, as the exact file text shows.
        ini.WritePrivateProfileString("system", "other", null);
        ini.WritePrivateProfileString("NONE", "A", null);
        ini.WritePrivateProfileString("EXTRA", null, null);
        ini.save();

        IniFile read = new IniFile(null, file.toURI().toURL().toString());
        assertEquals("1", read.GetPrivateProfileString("SYSTEM", "Key", "d"));
        assertEquals("d", read.GetPrivateProfileString("SYSTEM", "Other", "d"));
        assertNull(read.GetPrivateProfileString("EXTRA", "A"));
        assertEquals("[SYSTEM]\nKey=1\n\n", new String(Files.readAllBytes(file.toPath())));
        assertEquals("1", new IniFile(null, file.getPath()).GetPrivateProfileString("SYSTEM", "Key"));
    }

    @Test
    public void checksRefuseBadTextWithTheErrorDialog() throws Exception {
        DataCollectionPage page = new DataCollectionPage();
        assertTrue(page.checkInetNameText("host-1.example.org", null, "bad"));
        assertTrue(page.checkInetNameText("192.168.10.255", null, "bad"));
        assertTrue(page.checkEMailText("me@example.org", null, "bad"));
        assertNull(DataCollectionPage.convertZeroLengthString(""));
        // Refused cases: 256 is out of range for an address part, a host name with a space fails,
        // 0 is not positive, an empty string is not an integer, the address has no @, and a blank
        // counts as empty.
        String[][] refused = {{"inet", "192.168.10.256"}, {"inet", "bad host"}, {"int", "0"},
            {"int", ""}, {"mail", "me.example.org"}, {"empty", " "}};
        for (String[] r : refused) {
            java.awt.TextField field = new java.awt.TextField(r[1]);
            // Started before the check, because the check's modal dialog blocks this thread until
            // the closer disposes it.
            DialogCloser closer = DialogCloser.begin();
            boolean ok = r[0].equals("inet") ? page.checkInetNameText(r[1], field, "refused " + r[1])
                : r[0].equals("int") ? page.checkPostiveIntegerText(r[1], field, "refused " + r[1])
                : r[0].equals("mail") ? page.checkEMailText(r[1], field, "refused " + r[1])
                : page.checkNotEmptyText(r[1], field, "refused " + r[1]);
            assertFalse(r[1], ok);
            // The closer joins the dialog's label texts after trimming each one, so the expected
            // message is compared trimmed.
            assertEquals(("refused " + r[1]).trim(), closer.closed());
        }
    }
}
