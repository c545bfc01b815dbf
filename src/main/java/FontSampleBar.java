/*
 * A black strip that draws three white text pieces in a row (italic, bold, italic) with gaps of 10
 * and 4 pixels. Its minimum, preferred and maximum sizes all equal that measured layout plus 12
 * pixels of width, with the height of one italic line.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JComponent;

class FontSampleBar extends JComponent {
   
	Font italicFont, boldFont;
    int fontSize;
   
	public Dimension getMinimumSize() {
		return getMaximumSize();
	}

	public Dimension getPreferredSize() {
		return getMaximumSize();
	}

	public Dimension getMaximumSize() {
		FontMetrics fontMetrics = getFontMetrics(boldFont);
		FontMetrics italicMetrics = getFontMetrics(italicFont);
		return new Dimension(
			italicMetrics.stringWidth(decode(""))
			+ 10
			+ fontMetrics.stringWidth(decode(""))
			+  4
			+ italicMetrics.stringWidth(decode(""))
	        +  12,
		italicMetrics.getHeight());
	}
 
 	/**
 	 * Fills the full bounds first, then moves x forward by each piece's width plus its gap, with
 	 * all three pieces on one baseline at the italic ascent.
 	 */
 	public void paint(Graphics g) {
 		g.setColor(Color.black);
 		g.fillRect(0, 0, getWidth(), getHeight());
 	    g.setColor(Color.white);
 	    g.setFont(italicFont);
        FontMetrics metrics = g.getFontMetrics(italicFont);
        int y = metrics.getAscent();
        int x = 0;
        g.drawString(decode(""), x, y);
        x += (metrics.stringWidth(decode("")) + 10);
        g.setFont(boldFont);
        metrics = g.getFontMetrics(boldFont);
        g.drawString(decode(""), x, y);
        x += (metrics.stringWidth(decode("")) + 4);
        g.setFont(italicFont);
        g.drawString(decode(""), x, y);
	}

	/**
	 * Both fonts are bold at the given size, and the second one is also italic.
	 */
	public FontSampleBar(int fontSize) {
		this.fontSize = fontSize;
		boldFont = new Font(decode(""),Font.BOLD,fontSize);
		italicFont = new Font(decode(""),Font.BOLD | Font.ITALIC,fontSize);
	}
    
	/**
	 * XORs each character with a key that repeats every five positions.
	 */
	private static String decode(String text) {
		char[] c = text.toCharArray();
		for (int i = 0, max = c.length; i < max; i ++) {
			c[i] =
               (char)(c[i] ^ 
               		(i % 5 == 0 ? 'C' :
               		(i % 5 == 1 ? 'U' :        
               		(i % 5 == 2 ?  1  :
               		(i % 5 == 3 ? 'r' :
                 	'6')))));
		}
		return new String(c);
   }
}
