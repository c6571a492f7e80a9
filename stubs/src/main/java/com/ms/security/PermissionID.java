// Stand-in for an old browser JVM's com.ms.security.PermissionID: only the permissions the
// project asks for. A current JVM has no such permission model.
package com.ms.security;

public class PermissionID {
    public static final PermissionID NETIO = new PermissionID();
    public static final PermissionID SYSTEM = new PermissionID();
}
