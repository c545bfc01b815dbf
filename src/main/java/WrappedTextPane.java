/*
 * Paints a Document2 of Segment objects as word-wrapped text, preceded by a bold head and tail
 * taken from a SplitSpec of the text string, and records a rectangle for each drawn piece of a
 * link segment. layoutText serves both measuring and drawing: with a null Graphics it only returns
 * the baseline of the last line, which getPreferredSize uses for the height; with a Graphics it
 * draws and appends RectEntry hit regions. paintComponent clears and rebuilds those regions each
 * time, and regionAt searches them, so hit testing reflects the last paint. The compact flag set
 * through onChanged tightens line spacing, and an optional ColorScheme filter highlights matching
 * segments.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JComponent;

class WrappedTextPane
    extends    JComponent
    implements BooleanCallback
{
    private Document2         document;
    private String            text;
    private boolean           compact;
    /**
     * RectEntry rectangles of link pieces from the last paint; rebuilt in paintComponent and read
     * by regionAt.
     */
    private Vector            hitRegions;
    private ColorScheme       filter;
    private SplitSpec         links;
    private static String     separator = " ";
    /**
     * Left indent from Theme.padding; wrapped lines restart here.
     */
    private int               startX;
    private static Color      textColor      = Color.black;
    private static Color      highlightColor = Theme.selectionColor;
    private Font              boldFont;
    
    public void setFilter(ColorScheme filter)
    {
        this.filter = filter;
    }
    
    public Dimension getMaximumSize()
    {
        Dimension result = getPreferredSize();
        result.width = 3000;
        return result;
    }
    
    public Dimension getPreferredSize()
    {
        
        Font      stored  = getFont();
        FontMetrics fm = this.getFontMetrics(stored);
        FontMetrics fm2= this.getFontMetrics(boldFont);
        
        // Adds the bold head and tail widths, each with a separator, to the indent; e.g. indent 4,
        // head 30 and separator 3 start the body at 37 when there is no tail.
        int w = startX;
        
        
        // Head and tail count only when text is non-empty, matching paintComponent.
        if (text.length() > 0)
        {
            if (!links.getHead().equals(""))
            {
                w   += fm2.stringWidth(links.getHead());
                w   += fm2.stringWidth(separator);
            }
        
            if (!links.getTail().equals(""))
            {
                w   += fm2.stringWidth(links.getTail());
                w   += fm2.stringWidth(separator);
            }            
        }
        
        // layoutText with a null Graphics only measures and returns the last baseline; adding the
        // maximum descent gives the height, while the width stays the current width that the
        // wrapping used.
        int h = layoutText(null, fm, w, null) + fm.getMaxDescent();
        
        Dimension    result = new Dimension(getWidth(), h);
        return result;
    }
    
    public void paintComponent(Graphics g)
    {
        boolean fastPath = WorkerList.fastPath;

        // Cleared first so regions from an earlier layout cannot match clicks.
        hitRegions.removeAllElements();
        
        g.setFont(boldFont);
        FontMetrics fmb = g.getFontMetrics();
        
        g.setFont(this.getFont());
        FontMetrics fm = g.getFontMetrics();
        
        // First baseline is the leading plus the ascent scaled by Theme.maxItems percent; e.g.
        // ascent 10 and maxItems 120 give 12 plus leading.
        int x=startX, y=fm.getLeading() + (fm.getAscent() * Theme.maxItems / 100);
        // Fast mode only fills the background; no text is drawn and hitRegions stays empty, so
        // regionAt returns null.
        if (fastPath)
        {            
            g.setColor(getBackground());            
            g.fillRect(0, 0, getWidth(), getHeight());
            return;
        }
        else
        {
            // Compact mode raises the first baseline by the leading plus Theme.step, the same
            // shift layoutText applies.
            if (compact)
                y -= fm.getLeading() + Theme.step;

            g.setColor(getBackground());            
            g.fillRect(0, 0, getWidth(), getHeight());
        }

        if (text.length() > 0)
        {
            g.setFont(boldFont);
            if (!links.getHead().equals(""))
            {
                g.setColor(Color.black);
                if (filter != null)
                {
                    TextPainter.paintHighlighted(g, filter,
                                                links.getHead(),
                                                x, y, fm.getHeight());
                }
                else
                    g.drawString(links.getHead(), x, y);
                // Only the head is underlined, 2 px below the baseline.
                g.drawLine(x, y+2, x+fmb.stringWidth(links.getHead()), y+2);
                // Advances by bold widths because boldFont is active from the line above the head.
                x += fmb.stringWidth(links.getHead());
                            
                g.drawString(separator, x, y);
                x += fmb.stringWidth(separator);
            }
            
            if (!links.getTail().equals(""))
            {
                g.setColor(Color.black);
                if (filter != null)
                {
                    TextPainter.paintHighlighted(g, filter,
                                                links.getTail(),
                                                x, y, fm.getHeight());
                }
                else
                    g.drawString(links.getTail(), x, y);
                x += fmb.stringWidth(links.getTail());
                            
                g.drawString(separator, x, y);
                x += fmb.stringWidth(separator);
            }
        }

        // The body continues from x after the head and tail, so the first segment shares their
        // line.
        g.setFont(this.getFont());
        g.setColor(Color.black);
        layoutText(g, fm, x, hitRegions);        
    }
    
    /**
     * In fast mode it returns the first region whenever any exist, ignoring p; otherwise the first
     * region containing p, or null.
     */
    public RectEntry regionAt(Point p)
    {
        boolean fastPath = WorkerList.fastPath;
        if (fastPath && !hitRegions.isEmpty())
        {
            return (RectEntry) hitRegions.elementAt(0);
        }
        else
        {
            for(int iter=0; iter < hitRegions.size(); iter++)
            {
                RectEntry s = (RectEntry) hitRegions.elementAt(iter);
                if (s.bounds.contains(p))
                    return s;
            }
        }
        return null;
    }

    /**
     * With g null it only measures and hits is not touched; it returns the baseline of the last
     * line, not its bottom.
     */
    private final int layoutText(Graphics g, FontMetrics fm,
                                 int startX, Vector hits)
    {
        int        x = startX;
        int        y = fm.getLeading() + (fm.getAscent() * Theme.maxItems / 100);
        int dy, yoff = 0, right;
        if (compact)
            y -= fm.getLeading() + Theme.step;
        // Line step is the font height scaled by the same percentage, reduced in compact mode.
        dy = fm.getHeight() * Theme.maxItems / 100;
        if (compact)
            dy -= fm.getLeading() + Theme.step;
        right = getWidth() - 4;
        
        for (int iter=0; iter < document.size(); iter++)
        {
            Segment   seg = (Segment) document.elementAt(iter);
            boolean highlight = false;
            // A segment is highlighted as a whole when the filter accepts its key.
            if (filter != null && filter.accepts(seg.getKey()))
                highlight = true;
            String d  = seg.getText();
            int    ex = fm.stringWidth(d);
            
            // Break the text at a comma or space while it overruns the line.
            while (d.length() > 0 && x + ex > right)
            {
                // Scans back from the last character for the latest comma or space whose prefix,
                // including it, ends before right; e.g. in "alpha, beta" where only "alpha," fits,
                // len stops at 5.
                int len = d.length() - 1;
                while(len > 0)
                {
                    if ((d.charAt(len) == ',' || d.charAt(len) == ' ') &&
                        x + fm.stringWidth(d.substring(0, len+1)) < right)
                        break;
                    len--;
                }
                
                if (len == 0)                               // String too wide. Give up.
                {
                    // Wrapped lines restart at the component's indent.
                    x  = this.startX;
                    y += dy;
                    yoff += dy;
                    // The remaining text is then drawn whole on the new line, even if it still
                    // overruns.
                    break;
                }
                // The piece keeps its break character.
                String s = d.substring(0, len+1);
                if (g != null)
                {
                    if (highlight)
                    {
                        Color oc = g.getColor();
                        g.setColor(highlightColor);
                        // The highlight box spans the current line from yoff for dy pixels, behind
                        // the text.
                        g.fillRect(x, yoff, fm.stringWidth(s), dy);
                        g.setColor(textColor);
                        g.drawString(s, x, y);
                        g.setColor(oc);
                    }
                    else if (filter != null)
                    {
                        TextPainter.paintHighlighted(g, filter, s,
                                                    x, y, dy);
                    }
                    else
                        g.drawString(s, x, y);
                    
                    if (seg.isLink())
                    {
                        // Each wrapped piece of a link gets its own rectangle, so a link spanning
                        // lines is clickable on each line.
                        hits.addElement(new RectEntry(new Rectangle(x, yoff, fm.stringWidth(s), dy),
                                                 seg, document.getContext()));
                    }
                }
                x = this.startX;
                y += dy;
                yoff += dy;
                
                // Drops the drawn piece; when the break was the last character nothing remains.
                if (len >= d.length()-1)
                    d = "";
                else
                    d = d.substring(len+1);
                ex = fm.stringWidth(d);
            }
            
            if (g != null)
            {
                if (highlight)
                {
                    Color oc = g.getColor();
                    g.setColor(highlightColor);
                    g.fillRect(x, yoff, ex, dy);
                    g.setColor(textColor);
                    g.drawString(d, x, y);
                    g.setColor(oc);
                }
                else if (filter != null)
                {
                    TextPainter.paintHighlighted(g, filter, d,
                                                x, y, dy);
                }
                else
                    g.drawString(d, x, y);
                    
                if (seg.isLink())
                {
                    hits.addElement(new RectEntry(new Rectangle(x, yoff, fm.stringWidth(d), dy),
                                             seg, document.getContext()));
                }
            }
            // x advances the same way whether or not g is null, so measured and painted layouts
            // agree.
            x += fm.stringWidth(d);
            x += fm.charWidth(' ');
        }
        return y;
        
    }

    
    /**
     * Takes effect at the next layout; no repaint is requested here.
     */
    public void onChanged(boolean compact)
    {
        this.compact = compact;
    }
    
    public void setFonts(Font font, Font b)
    {
        super.setFont(font);
        this.boldFont = b;
    }
    
    /**
     * Derives the bold font from the same family and size; setFonts sets both fonts explicitly
     * instead.
     */
    public void setFont(Font font)
    {
        super.setFont(font);
        boldFont = new Font(font.getName(), Font.BOLD, font.getSize());
    }
    
    /**
     * Builds plain text as head and tail, each with a separator, then each segment text followed
     * by a space and a final newline; unlike painting, it includes head and tail even when text is
     * empty.
     */
    public String getText()
    {
        StringBuffer b    = new StringBuffer();
        if (!links.getHead().equals(""))
            b.append(links.getHead() + separator);
        if (!links.getTail().equals(""))
            b.append(links.getTail() + separator);
        for (int iter=0; iter < document.size(); iter++)
        {
            Segment   seg = (Segment) document.elementAt(iter);
            b.append(seg.getText() + " ");
        }
        
        b.append('\n');
        return b.toString();
    }
    
    /**
     * Starts compact with no filter; head and tail come from SplitSpec applied to text.
     */
    public WrappedTextPane(String text, Document2 document, int indentWidth)
    {
        this.document = document;
        this.text    = text;
        this.compact = true;
        this.hitRegions = new Vector();
        this.filter = null;
        this.startX = Theme.padding;
        this.links = new SplitSpec(text);
        this.setBackground(Theme.whiteColor);
    }
    
    /**
     * XORs each character with a five-value key chosen by index modulo 5.
     */
    private static String decryptString(String s)
{
    int[] key = { 111, 124, 111, 40, 5 };
    char[] c = s.toCharArray();
    for(int i = 0, l = c.length; i < l; i++)
        c[i] = (char)(c[i] ^ key[i % 5]);

    return new String(c);

}

}
