/*
 * Paints a single line of title text from a Profile, in Theme.selectionColor on black, using a
 * plain 24-point font built in the constructor and indented 20 px. The height comes from that
 * font's metrics; the preferred and minimum widths are 350 and the maximum is 2000, so layouts may
 * widen the banner but not shrink it. The title is fetched again on every paint, so a changed
 * title shows on the next repaint.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JComponent;

class TitleBanner
    extends JComponent
{
    private Profile source;
    private Font    font;
    
    public Dimension getPreferredSize()
    {
        // Relies on the font set in the constructor; the height is one line of that font.
        FontMetrics fm = this.getFontMetrics(font);
        int ht         = fm.getHeight();
        return new Dimension(350, ht);
    }
    
    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }
    
    public Dimension getMaximumSize()
    {
        Dimension pref = getPreferredSize();
        // getPreferredSize builds a new Dimension on each call, so changing its width here affects
        // nothing else.
        pref.width = 2000;
        return pref;
    }

    public void paintComponent(Graphics g)
    {
        g.setColor(this.getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(this.getForeground());
        g.setFont(font);
        
        FontMetrics fm = g.getFontMetrics();
        // Read on each paint rather than cached.
        String title   = source.getTitle();
        
        g.drawString(title, 20, fm.getLeading() + fm.getAscent());
    }
    
    public TitleBanner(Profile source)
    {
        this.source = source;
        this.setBackground(Color.black);
        this.setForeground(Theme.selectionColor);
        font = new Font(decryptString(""), Font.PLAIN, 24);
    }
    
    /**
     * XORs each character with a five-value key chosen by index modulo 5.
     */
    private static String decryptString(String s)
{
    int[] key = { 79, 100, 106, 90, 81 };
    char[] c = s.toCharArray();
    for(int i = 0, l = c.length; i < l; i++)
        c[i] = (char)(c[i] ^ key[i % 5]);

    return new String(c);

}

}
