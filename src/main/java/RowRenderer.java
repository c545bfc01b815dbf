/*
 * Swing list cell renderer that paints each row itself. JList passes the row's index, value,
 * selection and focus to getListCellRendererComponent, which stores them and returns this same
 * component; JList then paints that component through paintComponent. Odd rows get the theme panel
 * background and even rows white. The label is drawn at the left, the count at 80% of the width,
 * and a selected row gets a frame that is blue when focused and black otherwise.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Paints list rows with alternating backgrounds and draws a
 * frame around the selected row.
 */
class RowRenderer extends JComponent implements ListCellRenderer {
    int         rowIndex;
    ListItem2 item;
    boolean     selected;
    boolean     hasFocus;

    public Component
    getListCellRendererComponent(JList list,
                                 Object value,
                                 int index,
                                 boolean isSelected,
                                 boolean cellHasFocus) {
        // One instance serves every row, so these fields describe only the row most recently
        // handed over, up to the moment it is painted.
        rowIndex = index;
        item = (ListItem2)value;
        selected = isSelected;
        hasFocus = cellHasFocus;
        return this;
    }

    public void paintComponent(Graphics g) {
        int offset = 15, secondX = getWidth()*2/10;
        int thirdX = getWidth()*4/10, lastX = getWidth()*8/10;
        int bytesX = getWidth()*17/20;

        // paint background:
        if (rowIndex%2 == 1) {
            g.setColor(Theme.panelBackground);
        } else {
            g.setColor(Theme.whiteColor);
        }
        g.fillRect(0, 0, getWidth(), getHeight());

        g.setColor(getForeground());

        FontMetrics fmc = g.getFontMetrics();
        // Baseline of the first text line: leading plus ascent below the top edge.
        int labelY = fmc.getLeading() + fmc.getAscent();
        g.drawString(item.label, offset, labelY);
        g.drawString(String.valueOf(item.count), lastX, labelY);

        if (selected) {
            if (hasFocus) {
                g.setColor(Color.blue);
            } else {
                g.setColor(Color.black);
            }
            // The frame height follows the font's line height, not the component's height.
            g.drawRect(2, 1, getWidth()-5, fmc.getHeight()-3);
        }
    }
}
