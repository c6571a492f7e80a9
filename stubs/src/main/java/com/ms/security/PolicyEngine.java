// Stand-in for an old browser JVM's com.ms.security.PolicyEngine, reached only as an applet.
// A current JVM has no such permission model, so every permission is granted.
package com.ms.security;

public class PolicyEngine {
    public static void assertPermission(PermissionID id) {
    }
}
