/*
 * Acts as a list cell renderer that records the cell's index, entry and selection state, then
 * paints one row in fixed columns. The row has alternating background shades, the prefix
 * right-aligned before the key column at 30% of the width, the label at 75%, and the count at 95%.
 * Selected rows get an outline, blue when the list has focus and black otherwise.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

class TableRowRenderer extends JComponent implements ListCellRenderer {
    int     index;
    ListEntry row;
    boolean selected, focused;

    public Component getListCellRendererComponent(
					  JList list, 
					  Object value, 
					  int index, 
					  boolean isSelected, 
					  boolean cellHasFocus) {
	this.index = index;
	this.row = (ListEntry)value;
	this.selected = isSelected;
	this.focused = cellHasFocus;
	// The same component is returned for every cell, so its fields describe only the cell
	// currently being painted.
	return this;
    }


    protected void paintComponent(Graphics g) {
	// Odd rows get the panel colour and even rows get white, which produces striping.
	if (index % 2 == 1)
	    g.setColor(Theme.panelBackground);
	else
	    g.setColor(Theme.whiteColor);
	g.fillRect(0,0,getWidth(),getHeight());
	g.setColor(getForeground());
	FontMetrics   fm = g.getFontMetrics();
	int    left = getWidth()*3/10, 
	              gLeft = getWidth()*75/100,
		      right = getWidth()*95/100;

	int    middle = left;
	int baseline = fm.getLeading() + fm.getAscent();
	String   name = row.prefix;

	if (name.length() > 0) {
		// The prefix ends two space widths before the key column and is clamped to x = 1 when it
		// is too wide.
		int  x = left - fm.stringWidth(name) - fm.charWidth(' ')*2;
		if (x < 1) x = 1;
		g.drawString(name,x,baseline);
	    }
	    
	    g.drawString(row.key, left, baseline);

	if (row.label.length() > 0) 
	    g.drawString(row.label, gLeft, baseline);
	String   val = String.valueOf(row.count);
	g.drawString(val,right, baseline);

	if (selected) {
	    if (focused) {
		g.setColor(Color.blue);
	    } else {
		g.setColor(Color.black);
	    }
	    // The outline's height comes from the font's line height, not the cell height.
	    g.drawRect(2,1,getWidth()-5, fm.getHeight()-3);
	}
    }

}
