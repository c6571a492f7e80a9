// Stand-in for JBuilder's com.borland.jbcl.layout.VerticalFlowLayout: stacks the visible
// components top to bottom at their preferred heights, each as wide as the container.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * This stub has no constructors or setters, so gaps stay five pixels, components always stack from
 * the top and fill the width; JBuilder's class accepts alignment, gaps and fill flags.
 */
public class VerticalFlowLayout implements LayoutManager {
    int hgap = 5;
    int vgap = 5;

    public void layoutContainer(Container parent) {
        Insets in = parent.getInsets();
        int y = in.top + vgap;
        int width = parent.getWidth() - in.left - in.right - 2 * hgap;
        for (Component c : parent.getComponents()) {
            if (!c.isVisible())
                continue;
            int h = c.getPreferredSize().height;
            c.setBounds(in.left + hgap, y, width, h);
            y += h + vgap;
        }
    }

    Dimension size(Container parent, boolean preferred) {
        Insets in = parent.getInsets();
        int w = 0, h = vgap;
        for (Component c : parent.getComponents()) {
            if (!c.isVisible())
                continue;
            Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
            w = Math.max(w, d.width);
            h += d.height + vgap;
        }
        return new Dimension(w + 2 * hgap + in.left + in.right, h + in.top + in.bottom);
    }

    public Dimension preferredLayoutSize(Container parent) {
        return size(parent, true);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return size(parent, false);
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }
}
