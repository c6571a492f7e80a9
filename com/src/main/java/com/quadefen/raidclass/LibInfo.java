/*
 * Reports the library version, with a "Raidclass Version " prefix from getVersion and bare from
 * main.
 */
package com.quadefen.raidclass;

public class LibInfo {
    static String ver = "1.21J";

    public static String getVersion() {
        return "Raidclass Version " + ver;
    }

    public static void main(String[] args) {
        System.out.println(ver);
    }
}
