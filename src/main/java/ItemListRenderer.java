/*
 * A Swing list cell renderer for ListItem rows: an optional label at the left, the item text
 * right-aligned to end 40 px before the 85% mark without overlapping the label, then the note and
 * Theme.defaultText in the error colour from the 85% mark. getListCellRendererComponent stores the
 * row index, item and selection and focus flags and returns this component, which paintComponent
 * then reads. With WorkerList.fastPath set, rows are white, the label is skipped, text starts at a
 * fixed x of 20 and every row is outlined. The preferred cell size is fixed at 600 by 20.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

class ItemListRenderer
    extends JComponent
    implements ListCellRenderer
{
    int           index;
    ListItem      item;
    boolean       selected, focused;
    
    /**
     * iss and isf are the selected and focused flags; the same instance is returned for every row.
     */
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean iss, boolean isf)
    {
        this.index    = index;
        item     = (ListItem) value;
        selected = iss;
        focused  = isf;
        
        return this;
    }
    
    public void paintComponent(Graphics g)
    {
        boolean fastPath = WorkerList.fastPath;
        // right splits the text area from the note; e.g. a width of 500 gives 425.
        int right = getWidth() * 85 / 100;
        int x = 0;
        
        // Draw the background;
        if (fastPath)
        {
            g.setColor(Theme.whiteColor);
        }
        else
        {
            if ((index % 2) == 1)
                g.setColor(Theme.panelBackground);
            else
                g.setColor(Theme.whiteColor);
        }
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        g.setColor(this.getForeground());
        
        // Setup.
        FontMetrics fm = g.getFontMetrics();
        int   baseline = fm.getLeading() + fm.getAscent();
        
        if (fastPath)
        {
            x = 20;
        }
        else
        {
            int minX;
            if (item.label != null)
            {
                x = 15;
                g.drawString(item.label, x, baseline);
                // minX keeps the text at least 10 px after the label, or at 10 when there is no
                // label.
                minX = x + fm.stringWidth(item.label) + 10;
            }
            else
                minX = 10;

            // Right-aligns the text to end 40 px before right; e.g. right 425 and text width 100
            // give x = 285, raised to minX when the text is long.
            x = right - fm.stringWidth(item.text) - 40;
            if (x < minX)
                x = minX;
        }
        
        Rectangle stored = g.getClipBounds();
        // The clip width right-10 keeps overflowing text from covering the note column.
        g.setClip(stored.x, stored.y, right - 10, stored.height);
        g.drawString(item.text, x, baseline);

        g.setClip(stored);
        g.setColor(Theme.errorColor);
        g.drawString(item.note, right, baseline);
        // Theme.defaultText follows the note directly, in the same error colour.
        x = right + fm.stringWidth(item.note);
        g.drawString(Theme.defaultText, x, baseline);
        
        if (fastPath)
        {                   
            if (selected)
            {
                g.setColor(Color.blue);
            }
            else
            {
                g.setColor(Color.black);
            }
            // In fast mode every row is outlined, blue when selected and black otherwise.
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
                // Outside fast mode only selected rows are outlined: blue with focus, black
                // without.
                g.drawRect(2, 1, getWidth()-5, fm.getHeight()-3);
            }
        }
    }
    
    /**
     * Returns a fixed 600 by 20 size regardless of the item's content.
     */
    public Dimension getPreferredSize()
{
    System.err.println(decryptString(""));
        Dimension x = new Dimension(600, 20);
        return x;
    }
    
    /**
     * XORs each character with a five-value key chosen by index modulo 5.
     */
    private static String decryptString(String s)
{
    int[] key = { 7, 48, 35, 106, 104 };
    char[] c = s.toCharArray();
    for(int i = 0, l = c.length; i < l; i++)
        c[i] = (char)(c[i] ^ key[i % 5]);

    return new String(c);

}
    
}
