package config;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.util.Vector;

/**
 * The rows a page lists under a header row, one of them selectable. Each row keeps the ini key
 * prefix it was added with; its key is the prefix and its 1-based position, so keys renumber
 * after a removal.
 */
public class SimpleGrid extends Panel {
    String[] headers;
    Vector rows;
    Panel pHeader = new Panel();
    List lRows = new List();

    public SimpleGrid(String[] headers, int initialRows, int rowIncrement) {
        this.headers = headers;
        rows = new Vector(initialRows, rowIncrement);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(new BorderLayout());
        pHeader.setLayout(new GridLayout(1, headers.length));
        pHeader.setBackground(Color.gray);
        for (int i = 0; i < headers.length; i++)
            pHeader.add(new Label(headers[i]));
        this.add(pHeader, BorderLayout.NORTH);
        this.add(lRows, BorderLayout.CENTER);
    }

    /** Copies data, so the caller may reuse its array. */
    public void addRow(String prefix, String[] data) {
        String[] row = new String[data.length + 1];
        row[0] = prefix;
        System.arraycopy(data, 0, row, 1, data.length);
        rows.addElement(row);
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < data.length; i++)
            text.append(i == 0 ? "" : "    ").append(data[i]);
        lRows.add(text.toString());
    }

    public int getCount() {
        return rows.size();
    }

    /** The row's ini key, prefix + (i + 1), followed by its data. */
    public String[] getRow(int i) {
        if (i < 0 || i >= rows.size())
            return null;
        String[] row = (String[]) ((String[]) rows.elementAt(i)).clone();
        row[0] = row[0] + (i + 1);
        return row;
    }

    public String[] getSelectedData() {
        int i = lRows.getSelectedIndex();
        if (i < 0)
            return null;
        String[] row = (String[]) rows.elementAt(i);
        String[] data = new String[row.length - 1];
        System.arraycopy(row, 1, data, 0, data.length);
        return data;
    }

    public void removeSelectedData() {
        int i = lRows.getSelectedIndex();
        if (i < 0)
            return;
        rows.removeElementAt(i);
        lRows.remove(i);
    }

    /** The index of the first row whose data column equals text, else -1. */
    public int searchFor(int column, String text) {
        for (int i = 0; i < rows.size(); i++)
            if (((String[]) rows.elementAt(i))[column + 1].equals(text))
                return i;
        return -1;
    }
}
