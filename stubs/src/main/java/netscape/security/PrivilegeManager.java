// Stand-in for an old browser JVM's netscape.security.PrivilegeManager, reached only as an
// applet. A current JVM has no such permission model, so every privilege is granted.
package netscape.security;

public class PrivilegeManager {
    public static void enablePrivilege(String target) {
    }
}
