/*
 * A Swing list cell renderer that paints one ItemEntry per row in four columns: the prefix
 * right-justified to end before the 20% mark, the name from 20%, the detail from 55% and the value
 * from 95% of the width. getListCellRendererComponent stores the row index, entry and selection
 * and focus flags in fields and returns this same component, and paintComponent then reads those
 * fields, so each cell is configured before it is painted. When WorkerList.fastPath is set, rows
 * are plain white, the prefix is drawn left-aligned at the name column and every row is outlined;
 * otherwise rows alternate colours and only selected rows get an outline.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

class EntryListRenderer
    extends JComponent
    implements ListCellRenderer
{
    /**
     * State of the most recently configured cell; the one instance returned for every row is
     * repainted with whatever these hold.
     */
    int           rowIndex;
    ItemEntry     entry;
    boolean       selected, focused;
    public Component getListCellRendererComponent(JList list, Object value,
                                                  int index, boolean selected,
                                                  boolean focused)
    {
        rowIndex  = index;
        // The cast assumes every list value is an ItemEntry; any other type throws
        // ClassCastException.
        entry     = (ItemEntry) value;
        this.selected = selected;
        this.focused  = focused;
        return this;
    }
    
    public void paintComponent(Graphics g)
    {
        boolean fastPath = WorkerList.fastPath;
        
        // Column starts as fractions of the current width, e.g. a width of 400 gives 80, 220 and
        // 380.
        int col0x = getWidth()   * 20 / 100;
        int col1x = getWidth()   * 55 / 100;
        int col2x = getWidth()   * 95 / 100;
        int   x   = col0x;
        
        // Draw background; zebra-style'ish.
        if (fastPath)
        {
            g.setColor(Theme.whiteColor);
        }
        else
        {
            // Odd rows get the panel background and even rows white, giving alternating stripes.
            if ((rowIndex % 2) == 1)
                g.setColor(Theme.panelBackground);
            else
                g.setColor(Theme.whiteColor);
        }            
        g.fillRect(0, 0, getWidth(), getHeight());
                        
        g.setColor(this.getForeground());
        FontMetrics fm = g.getFontMetrics();
        int   baseline = fm.getLeading() + fm.getAscent();
        String cde = entry.prefix;
        
        if (fastPath)
        {            
            // In fast mode the prefix starts at the name column, or at 1 when it is empty.
            if (cde.length() < 1)
                x = 1;
            
            g.drawString(cde, x, baseline);
        }
        else
        {
            if (cde.length() > 0)
            {
                // The prefix ends two space widths before col0x; e.g. col0x 80, prefix width 30
                // and space width 4 give x = 42, clamped to 1 when the prefix is too wide.
                x = col0x - fm.stringWidth(cde) - fm.charWidth(' ')*2;        // right-justify.
                if (x < 1)
                    x = 1;
                g.drawString(cde, x, baseline);
            }
        }
        
        Rectangle stored = g.getClipBounds();
        // The name is clipped to width col1x-3 from the clip's left edge so it cannot run into the
        // detail column.
        g.setClip(stored.x, stored.y, col1x-3, stored.height);
        g.drawString(entry.name, col0x, baseline);
        
        // The clip is restored and re-read before narrowing again, so the detail clip is derived
        // from the original bounds, not from the name clip.
        g.setClip(stored);
        stored = g.getClipBounds();
        g.setClip(stored.x, stored.y, col2x-3, stored.height);
        g.drawString(entry.detail, col1x, baseline);

        g.setClip(stored);
        // The value is drawn with the original full clip, so a long value is cut only by the cell
        // edge.
        g.drawString(String.valueOf(entry.value), col2x, baseline);                
        
        
        if (fastPath)
        {            
            if (selected)
            {
                g.setColor(Color.blue);
                g.setColor(Color.black);
            }
            else
            {
                g.setColor(Color.black);
            }
            
            // In fast mode the outline is drawn on every row, selected or not.
            g.drawRect(2, 1, getWidth()-5, fm.getHeight()-3);
            return;
        }
        else
        {
            if (selected)
            {
                if (focused)
                {
                      g.setColor(Color.blue);
                }
                else
                {
                    g.setColor(Color.black);
                }
                // The outline height follows the font height minus 3, not the cell height.
                g.drawRect(2, 1, getWidth()-5, fm.getHeight()-3);
            }
        }
    }
}
