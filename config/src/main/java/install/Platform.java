package install;

/** What the program runs on, from the system properties. */
public class Platform {
    /** os.name in upper case: "LINUX", "WINDOWS NT"... */
    public static String getLocalOsName() {
        return System.getProperty("os.name").toUpperCase();
    }

    public static String getLocalCpu() {
        return System.getProperty("os.arch").toUpperCase();
    }

    public static String getLocalOsVersion() {
        return System.getProperty("os.version");
    }

    public static String getJavaVendor() {
        return System.getProperty("java.vendor");
    }

    public static boolean supportProcessWait() {
        return true;
    }
}
