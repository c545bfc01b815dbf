/*
 * Header component that draws the model's title in a 24-point font, in the theme warning color on
 * black. Its preferred size is 350 pixels wide and one font line high, its minimum equals its
 * preferred size, and its maximum widens to 2000 pixels. The title is read from the model on every
 * paint, and the font is built once in the constructor.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Draws the model's title in a large font.
 */
class TitleBar extends JComponent {
    private Font       font;
    private Account     model;

    public Dimension getPreferredSize() {
        FontMetrics fmc = getFontMetrics(font);
        // The height follows the title font's line height. That font is set only in the
        // constructor, which runs before any size query.
        return new Dimension(350, fmc.getHeight());
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    public Dimension getMaximumSize() {
        Dimension pref = getPreferredSize();
        pref.width = 2000;
        return pref;
    }

    public void paintComponent(Graphics g) {
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(getForeground());
        g.setFont(font);
        FontMetrics fmc = g.getFontMetrics();
        String text = model.getTitle();
        // The title is drawn 20 pixels from the left edge, on the font's first baseline.
        g.drawString(text, 20, fmc.getLeading() + fmc.getAscent());
    }

    public TitleBar(Account inModel) {
        model = inModel;
        setBackground(Color.black);
        setForeground(Theme.warningColor);
        // The font name comes from decodeText applied to the literal.
        font = new Font(decodeText(""),
                Font.PLAIN, 24);
    }

    /**
     * Each character is XORed with one of five key characters, chosen by its index modulo 5.
     * Applying it twice returns the input.
     */
    private static String decodeText(String data) {
        char[] b = data.toCharArray();
        for (int i = 0; i < b.length; i++) {
            int code = 5;
            if ( (i%code) == 0 ) {
                b[i] ^= '!';
            } else if ( (i%code) == 1 ) {
                b[i] ^= 'w';
            } else if ( (i%code) == 2 ) {
                b[i] ^= '%';
            } else if ( (i%code) == 3 ) {
                b[i] ^= ';';
            } else {
                b[i] ^= '6';
            }
        }
        return new String(b);
    }

}
