// Stand-in for JBuilder's com.borland.jbcl.layout.PaneConstraints, written from how the
// project's pages use it: a pane's name, the pane it splits, the side and the share it takes.
package com.borland.jbcl.layout;

public class PaneConstraints {
    public static final String ROOT = "Root";
    public static final String TOP = "Top";
    public static final String BOTTOM = "Bottom";
    public static final String LEFT = "Left";
    public static final String RIGHT = "Right";

    public String name;
    public String splitComponentName;
    public String position;
    public float proportion;

    public PaneConstraints(String name, String splitComponentName, String position, float proportion) {
        this.name = name;
        this.splitComponentName = splitComponentName;
        this.position = position;
        this.proportion = proportion;
    }
}
