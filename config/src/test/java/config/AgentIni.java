package config;

import java.io.File;
import java.nio.file.Files;

/** Writes the agent's ini file for a test and puts back what was there before. */
public class AgentIni {
    public static final File FILE = new File("/usr/idehybrid/cfg/agent.ini");
    byte[] saved = null;

    public AgentIni(String content) throws Exception {
        if (FILE.exists())
            saved = Files.readAllBytes(FILE.toPath());
        FILE.getParentFile().mkdirs();
        Files.write(FILE.toPath(), content.getBytes());
    }

    public IniFile read() {
        return new IniFile(FILE.getPath());
    }

    public void restore() throws Exception {
        if (saved != null)
            Files.write(FILE.toPath(), saved);
        else
            FILE.delete();
    }
}
