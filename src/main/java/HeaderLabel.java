/*
 * Draws a single-line value as a fixed-height banner in a chosen font, color and horizontal
 * alignment, with a gray strip along its bottom edge. The constructor sets value, title and a
 * 24-point plain font. setFontSize and setAlignment change these later, and getPreferredSize
 * derives the height from the current font, so a size change alters layout. paint draws the value
 * alone for the screen, while print draws the title in 14-point text first and places the value to
 * its right. Both read WorkerList.fastPath once per call, and when it is set they skip the
 * alignment switch and the clamping.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

class HeaderLabel extends JComponent {
    private String value;
    private String title;
    private Font font;
    /**
     * Holds a SwingConstants horizontal value; a value other than LEFT, CENTER or RIGHT leaves
     * paint's offset at its default of 2.
     */
    private int alignment = SwingConstants.LEFT;

    public void setFontSize(int size) {
        font = new java.awt.Font(decodeString(""), java.awt.Font.PLAIN, size);
    }

    public void setAlignment(int _alignment) {
        alignment = _alignment;
    }

    public Dimension getPreferredSize() {
        FontMetrics fm = getFontMetrics(font);
        // Width is a fixed 660; height is the font's line height plus 4 pixels, which leaves room
        // for the gray strip painted over the last 4 rows.
        return new Dimension(660, fm.getHeight() + 4);
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    public Dimension getMaximumSize() {
        // Only the width is widened, so a layout may stretch the header horizontally while its
        // height stays at the preferred value.
        Dimension d = getPreferredSize();
        d.width = 6000;
        return d;
    }

    public void paint(Graphics g) {
        // Read once so the whole paint runs in one consistent mode.
        boolean fast = WorkerList.fastPath;

        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());

        g.setColor(getForeground());
        g.setFont(font);

        FontMetrics fm = g.getFontMetrics();
        int textWidth = fm.stringWidth(value);
        int offset = 2;
        int baseline = alignment + 2;
        if (!fast) {
            switch (alignment) {
            case SwingConstants.LEFT:
                offset = 2;
                break;
            case SwingConstants.CENTER:
                // Example: a 400-pixel-wide component with 100-pixel text gives (400 - 100) / 2 =
                // 150.
                offset = (getWidth() - textWidth) / 2;
                break;
            case SwingConstants.RIGHT:
                offset = getWidth() - textWidth - 2;
                break;
            }
            // Text wider than the component would give a negative offset; clamping keeps the start
            // of the text visible 2 pixels from the left edge.
            if (offset < 2) offset = 2;
            // Leading plus ascent places the tallest glyphs just inside the top edge.
            baseline = fm.getLeading() + fm.getAscent();
        }
        g.drawString(value, offset, baseline);

        // draw bottom border
        g.setColor(java.awt.Color.gray);
        // Fills the bottom 4 rows, matching the 4 pixels added to the height in getPreferredSize.
        g.fillRect(0, getHeight() - 4, getWidth(), getHeight());
    }

    public void print(Graphics g) {
        boolean fast = WorkerList.fastPath;

        g.setColor(Color.black);
        g.setFont(font);

        FontMetrics fm = g.getFontMetrics();
        // The baseline comes from the value's font, not the smaller title font, so both strings
        // share one baseline.
        int baseline = fm.getLeading() + fm.getAscent();

        g.setFont(new Font(decodeString(""), Font.PLAIN, 14));
        g.drawString(title, Theme.padding, baseline);
        // Measured while the 14-point title font is still current on g.
        int titleWidth = Theme.padding + g.getFontMetrics().stringWidth(title);

        int offset = 0;
        if (!fast) {
            switch (alignment) {
            case SwingConstants.LEFT:
                offset = 2;
                break;
            case SwingConstants.CENTER:
                // Example: a width of 600 with a titleWidth of 100 gives 250.
                offset = (getWidth() - titleWidth) / 2;
                break;
            case SwingConstants.RIGHT:
                offset = getWidth() - titleWidth - 2;
                break;
            }
            // Stops the value from overlapping the title: any offset left of titleWidth + 2,
            // including LEFT's 2, is pushed to just past the title.
            if (offset < titleWidth + 2) {
                offset = titleWidth + 2;
            }
        } else {
            offset += alignment + titleWidth + 2;
        }

        g.setFont(font);
        g.drawString(value, offset, baseline);
    }

    public HeaderLabel(String _value, String _title, int _alignment, Color color) {
        value = _value;
        title = _title;
        alignment = _alignment;
        font = new java.awt.Font(decodeString(""), java.awt.Font.PLAIN, 24);
        setBackground(Color.black);
        setForeground(color);
    }
    /**
     * Returns a copy of str with each char XORed by one of five fixed keys, chosen by index mod 5;
     * applying it twice gives back the input.
     */
    private static String decodeString(String str) {
        char[] chars = str.toCharArray();
        for (int i = 0, sz = chars.length; i < sz; i++)
            chars[i] ^= (i % 5) == 0 ? 114 : (i % 5) == 1 ? 34 : (i % 5) == 2 ? 8 : (i % 5) == 3 ? 105 :  50;
        return new String(chars);
    }
}
