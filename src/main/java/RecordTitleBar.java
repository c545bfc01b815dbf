/*
 * Draws a one-line header from the model's title and optional secondary title onto a black bar,
 * with the secondary part in the theme highlight colour and a 4-pixel gray strip along the bottom.
 * The size methods all derive from the font set up in the constructor, so the bar's height follows
 * that font while its width can stretch. paint assumes both model titles are non-null because it
 * reads their lengths. print draws the same titles on a printed page in a larger bold font after a
 * plain prefix, without the background or strip.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JComponent;

class RecordTitleBar extends JComponent {
    private RecordTable model;
    private Font font;

    public Dimension getPreferredSize() {
        FontMetrics  fm = getFontMetrics(font);
        // Height is the font's line height plus 4 pixels, which leaves room for the 4-pixel gray
        // strip painted at the bottom; preferred width is fixed at 660.
        return new Dimension (660, fm.getHeight() +4);
    }
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }
    public Dimension getMaximumSize() {
        Dimension     dim = getPreferredSize();
        // Only the width is widened, so layouts can stretch the bar horizontally while its height
        // stays fixed.
        dim.width = 6000;
        return dim;
    }

    public void paint(Graphics g) {
        g.setColor(getBackground());
        g.fillRect(0,0,getWidth(),getHeight());
        g.setColor(getForeground());
        g.setFont(font);
        FontMetrics  fm = g.getFontMetrics();
        String     title = model.getTitle();
        String     subtitle = null;
        String     group = model.getTitle2();
        int tw = fm.stringWidth(title);
        if (group.length() > 0) {
            subtitle = "" + group
                + "";
            // The measured width covers the title, one space and the subtitle, so the pair is
            // centred as one unit; e.g. title 200, space 6, subtitle 80 on a 660-wide bar gives x
            // = (660 - 286) / 2 = 187.
            tw += fm.charWidth(' ') + fm.stringWidth(subtitle);
        }
        int x = (getWidth() - tw) / 2;
        // When the text is wider than the bar, x would go negative, so it is pinned near the left
        // edge instead.
        if (x < 2) x = 2;
        int baseline = fm.getLeading() + fm.getAscent();
        g.drawString(title,x, baseline);
        if (group.length() > 0) {
            // The subtitle's start is recomputed with the same title-plus-space widths used for
            // centring, so it lines up exactly after the title.
            x += fm.stringWidth(title) + fm.charWidth(' ');
            g.setColor(Theme.highlightColor);
            g.drawString(subtitle, x, baseline);
        }
        g.setColor(Color.gray);
        g.fillRect(0,getHeight()-4, getWidth(), getHeight());
            
    }

    /**
     * print the contents of this object.
     */
    public void print(Graphics g) {
        g.setColor(Color.black);
        Font   doubleFont = new Font(xorDecode(""),Font.BOLD,24);
        g.setFont(doubleFont);
        FontMetrics  fm = g.getFontMetrics();
        // The baseline comes from the larger bold font, and the smaller plain prefix reuses it so
        // both sit on one line.
        int baseline = fm.getLeading() + fm.getAscent();
        g.setFont(new Font(xorDecode(""),Font.PLAIN,14));
        g.drawString(xorDecode(""), Theme.padding, baseline);
        int x = Theme.padding+g.getFontMetrics().stringWidth(xorDecode(""));
        String title = model.getTitle();
        String g1 = model.getTitle2();
        if (g1.length() > 0 ) {
            title = title + xorDecode("") + g1 + "";
        }
        g.setFont(doubleFont);
        // The title starts either just after the prefix or centred on the component, whichever
        // lies further right, so it never overlaps the prefix.
        g.drawString(title, Math.max(x,
				     (getWidth()-fm.stringWidth(title))/2), 
		     baseline);
    }

    public RecordTitleBar(RecordTable model) {
        this.model = model;
        setBackground(Color.black);
        setForeground(Color.white);
        font = new Font(xorDecode(""),Font.PLAIN,24);
    }

    /**
     * XORs each character with a repeating five-value key.
     */  
    private static String xorDecode(String s) {
        // Each character i is XORed with key entry i % 5; applying the same call again restores
        // the input, and the output length always equals the input length.
        char []pc = s.toCharArray();
        for( int i=0, n=pc.length; i<n; i++) {
            int pad = 0;
            switch(i%5) {
                case 0:pad = 7;break;
                case 1:pad = 73;break;
                case 2:pad = 16;break;
                case 3:pad = 84;break;
                case 4:default: pad = 2;break;
            }
            pc[i] = (char)(pc[i]^pad);
        }
        return new String(pc);
    }

}
