// Stand-in for JBuilder's com.borland.jbcl.layout.PaneLayout, written from how the project's
// pages use it. The first pane added with "Root" fills the container; each later pane splits the
// pane it names (the root pane when that name is not added yet), taking its proportion of that
// pane's area on the given side, so the order of add() calls matters.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;

public class PaneLayout implements LayoutManager2 {
    /** A leaf holds one component; a split holds the new pane and the pane it split. */
    static class Node {
        Component component;
        String name;
        Node added, rest;
        String position;
        float proportion;
    }

    Node root;

    public void addLayoutComponent(Component comp, Object constraints) {
        PaneConstraints pc = (PaneConstraints) constraints;
        Node leaf = new Node();
        leaf.component = comp;
        leaf.name = pc.name;
        Node target = find(root, pc.splitComponentName);
        if (target == null)
            target = firstLeaf(root);
        if (target == null || PaneConstraints.ROOT.equalsIgnoreCase(pc.position)) {
            root = leaf;
            return;
        }
        Node old = new Node();
        old.component = target.component;
        old.name = target.name;
        target.component = null;
        target.name = null;
        target.added = leaf;
        target.rest = old;
        target.position = pc.position;
        target.proportion = pc.proportion;
    }

    static Node find(Node n, String name) {
        if (n == null)
            return null;
        if (n.component != null)
            return name != null && name.equals(n.name) ? n : null;
        Node f = find(n.added, name);
        return f != null ? f : find(n.rest, name);
    }

    static Node firstLeaf(Node n) {
        while (n != null && n.component == null)
            n = n.rest;
        return n;
    }

    static boolean horizontal(Node n) {
        return PaneConstraints.LEFT.equalsIgnoreCase(n.position) || PaneConstraints.RIGHT.equalsIgnoreCase(n.position);
    }

    void place(Node n, Rectangle r) {
        if (n == null)
            return;
        if (n.component != null) {
            n.component.setBounds(r);
            return;
        }
        Rectangle a = new Rectangle(r), b = new Rectangle(r);
        if (horizontal(n)) {
            a.width = Math.round(r.width * n.proportion);
            b.width = r.width - a.width;
            if (PaneConstraints.LEFT.equalsIgnoreCase(n.position))
                b.x = r.x + a.width;
            else
                a.x = r.x + b.width;
        } else {
            a.height = Math.round(r.height * n.proportion);
            b.height = r.height - a.height;
            if (PaneConstraints.TOP.equalsIgnoreCase(n.position))
                b.y = r.y + a.height;
            else
                a.y = r.y + b.height;
        }
        place(n.added, a);
        place(n.rest, b);
    }

    Dimension size(Node n, boolean preferred) {
        if (n == null)
            return new Dimension(0, 0);
        if (n.component != null)
            return preferred ? n.component.getPreferredSize() : n.component.getMinimumSize();
        Dimension a = size(n.added, preferred), b = size(n.rest, preferred);
        float p = Math.max(0.01f, Math.min(0.99f, n.proportion));
        if (horizontal(n))
            return new Dimension((int) Math.max(a.width / p, b.width / (1 - p)), Math.max(a.height, b.height));
        return new Dimension(Math.max(a.width, b.width), (int) Math.max(a.height / p, b.height / (1 - p)));
    }

    Dimension withInsets(Container parent, Dimension d) {
        Insets in = parent.getInsets();
        return new Dimension(d.width + in.left + in.right, d.height + in.top + in.bottom);
    }

    public void layoutContainer(Container parent) {
        Insets in = parent.getInsets();
        place(root, new Rectangle(in.left, in.top, parent.getWidth() - in.left - in.right,
                parent.getHeight() - in.top - in.bottom));
    }

    public Dimension preferredLayoutSize(Container parent) {
        return withInsets(parent, size(root, true));
    }

    public Dimension minimumLayoutSize(Container parent) {
        return withInsets(parent, size(root, false));
    }

    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    public void invalidateLayout(Container target) {
    }
}
