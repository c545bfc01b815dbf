/*
 * Shows a one-line title strip, green on black, for a MatchTable. The title is read from the table
 * on every repaint, so the strip follows changes without being rebuilt. The strip is one font line
 * high. It prefers a width of 350 and can stretch to 2000, but it never grows taller. The prefix
 * text and the font name both pass through xorDecode first.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Single-line bar showing the title of a {@link MatchTable}
 */
class MatchTitleBar extends JComponent {
   private MatchTable statusData;

   private Font font;

   /**
    * Get preferred size
    */
   public Dimension getPreferredSize() {
      FontMetrics fm = getFontMetrics(font);
      // The height is one line of the chosen font, so bigger fonts give a taller strip.
      int fmHeight = fm.getHeight();
      return new Dimension(350, fmHeight);
   }

   /**
    * Get minimum size
    */
   public Dimension getMinimumSize() {
      return getPreferredSize();
   }

   /**
    * Get maximum size
    */
   public Dimension getMaximumSize() {
      Dimension d = getPreferredSize();
      // Only the width is widened, so layouts can stretch the strip sideways but never make it
      // taller than one line.
      d.width = 2000;
      return d;
   }

   /**
    * Repaint area
    */
   public void paintComponent(Graphics g) {
      g.setColor(this.getBackground());
      g.fillRect(0, 0, this.getWidth(), this.getHeight());
      g.setColor(this.getForeground());
      g.setFont(font);
      FontMetrics fm = g.getFontMetrics();
      // The table's current title is fetched on each paint, not cached.
      String desc = xorDecode("")
            + statusData.getTitle();
      // The text is inset 20 pixels, and its baseline is the leading plus the ascent from the top.
      g.drawString(desc, 20, fm.getLeading() + fm.getAscent());
   }

   public MatchTitleBar(MatchTable stat) {
      super();
      statusData = stat;
      setBackground(Color.black);
      setForeground(Color.green);
      // The font is plain at 16 points, and getPreferredSize measures its height from it.
      font = new Font(xorDecode(""), Font.PLAIN, 16);
   }

   /**
    * Each character is XORed with one of five key characters, picked by its position modulo 5;
    * position 7, for example, uses the third key. Applying the same XOR twice gives back the
    * input.
    */
   private static String xorDecode(String str) {
      char[] charArray = str.toCharArray();
      int N = charArray.length;
      for (int i = 0; i < N; i++) {
         char c = charArray[i];
         switch (i % 5) {
            case 0 : {
               c ^= '\n';
               break;
            }
            case 1 : {
               c ^= '\f';
               break;
            }
            case 2 : {
               c ^= 'U';
               break;
            }
            case 3 : {
               c ^= 'i';
               break;
            }
            default : {
               c ^= 'x';
               break;
            }
         }
         charArray[i] = c;
      }
      return new String(charArray);
   }
}
