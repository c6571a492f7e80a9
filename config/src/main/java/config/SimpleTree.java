/*
 * Shows a column of clickable names. A click stores the name's position in a static field that
 * every tree shares, paints that name blue and the rest black, and passes the position to
 * MainFrame.showFrameByIndex. A new tree starts by colouring the stored position.
 */
package config;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The page names beside MainFrame's page area. A click colours the name and shows its page.
 */
public class SimpleTree extends Panel {
    /**
     * Static, so a tree built later highlights the last clicked position; it starts at 0.
     */
    static int coloredItemIndex = 0;
    Label[] items;

    public SimpleTree(String[] names) {
        items = new Label[names.length];
        // At least 10 rows: with 3 names the grid still has 10 equal cells, so each name takes a
        // tenth of the height, not a third.
        setLayout(new GridLayout(Math.max(names.length, 10), 1));
        for (int i = 0; i < names.length; i++) {
            // A final copy, so each listener keeps its own position rather than the loop variable.
            final int index = i;
            items[i] = new Label(names[i]);
            items[i].addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    item_mouseClicked(index);
                }
            });
            add(items[i]);
        }
        colorItem(coloredItemIndex);
    }

    public static int getColoredItemIndex() {
        return coloredItemIndex;
    }

    void colorItem(int index) {
        // An index outside items is still stored, and then no name turns blue.
        coloredItemIndex = index;
        for (int i = 0; i < items.length; i++)
            items[i].setForeground(i == index ? Color.blue : Color.black);
    }

    void item_mouseClicked(int index) {
        colorItem(index);
        MainFrame.showFrameByIndex(index);
    }
}
