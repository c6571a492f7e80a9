/*
 * Checks where the SNMP page, built on a path with no file behind it, places its panels and the
 * receiver label and field in a 500 by 500 area.
 */
package config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Rectangle;

import org.junit.Test;

/** The SNMP page laid out by the PaneLayout and VerticalFlowLayout stand-ins. */
public class PaneLayoutTest {
    @Test
    public void panesSplitInTheOrderTheyAreAdded() throws Exception {
        Frame frame = new Frame();
        PanelNotifierSnmp page = new PanelNotifierSnmp(new IniFile("/nonexistent/agent.ini"));
        // With no layout manager the frame leaves the page's bounds as set, and validate lays out
        // the page's children inside 500 by 500.
        frame.setLayout(null);
        frame.add(page);
        frame.setSize(600, 600);
        frame.setVisible(true);
        page.setBounds(0, 0, 500, 500);
        page.validate();
        // title: top 20%; severity: next 8%; host field, buttons and receiver list share the rest
        assertEquals(new Rectangle(0, 0, 500, 100), page.panel1.getBounds());
        assertEquals(new Rectangle(0, 100, 500, 40), page.panel5.getBounds());
        // The lower 360 pixels split by width into 30%, 30% and 40% of 500: 150, 150 and 200.
        assertEquals(new Rectangle(0, 140, 150, 360), page.panel4.getBounds());
        assertEquals(new Rectangle(150, 140, 150, 360), page.panel2.getBounds());
        assertEquals(new Rectangle(300, 140, 200, 360), page.panel3.getBounds());

        Rectangle label = page.lbTrapReceiver.getBounds();
        Rectangle field = page.tfTrapReceiver.getBounds();
        // The label and the field are both 140 wide, and the field lies wholly below the label, so
        // the host column stacks them vertically.
        assertEquals(140, label.width);
        assertEquals(140, field.width);
        assertTrue(field.y >= label.y + label.height);
        frame.dispose();
    }
}
