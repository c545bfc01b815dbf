/*
 * Paints one row of an information list: a label at the left, a bar in Theme.borderColor to its
 * right, an icon on that bar when the row is highlighted, and an optional detail string further
 * right. Height and baselines scale the font metrics by Theme.maxItems as a percentage and shrink
 * in compact mode, which onChanged, the BooleanCallback hook, switches. paintComponent records the
 * label width, and isOverIcon uses it to hit-test the icon, so hit tests return false until the
 * first paint. toLine gives the row's text as plain text, and setHighlighter hands detail drawing
 * to TextPainter.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

class InfoLine extends JComponent implements BooleanCallback {
    private String text;
    private String detail;
    private boolean highlighted;
    /**
     * Label width plus Theme.padding plus 5, stored by paintComponent; 0 means not yet painted.
     */
    private int textWidth;
    private boolean compact;
    private ColorScheme highlighter;

    /**
     * Shared by every instance and loaded once from the classpath when the class initializes.
     */
    private static ImageIcon icon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource("images/info.png")));
    private static Color accentColor = new Color(99, 99, 157);

    public Dimension getPreferredSize() {
        FontMetrics fm = getFontMetrics(getFont());
        // Example: if the line height is 16 and Theme.maxItems is 150, the height is 16 * 150 /
        // 100 + 4 = 28; integer division truncates.
        int height = fm.getHeight() * Theme.maxItems / 100 + 4;
        if (compact)
            height -= fm.getLeading() + Theme.step;
        return new Dimension(getWidth(), height);
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    public Dimension getMaximumSize() {
        Dimension d = getPreferredSize();
        d.width = 7000;
        return d;
    }

    public void paintComponent(Graphics g) {
        boolean fast = WorkerList.fastPath;

        g.setFont(getFont());
        FontMetrics fm = g.getFontMetrics();
        // Recomputed on every paint so that isOverIcon follows changes to the text or font.
        textWidth = fm.stringWidth(text) + Theme.padding + 5;

        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());

        g.setColor(Theme.borderColor);
        int baseline = 2 + fm.getLeading() * Theme.maxItems / 100;
        // bool first holds compact for the bar's baseline, then is reused to hold highlighted for
        // the icon test.
        boolean bool = compact;
        if (!fast) {
            if (bool)
                baseline -= fm.getLeading() + Theme.step;

            g.fillRect(textWidth, baseline, getWidth(), fm.getAscent());
            g.setColor(getForeground());
            bool = highlighted;
        }

        if (!fast && bool) {
            // Centers the icon vertically within the ascent-high bar; an ascent of 14 with a
            // 10-pixel icon moves it down 2.
            baseline += (fm.getAscent() - icon.getIconHeight()) / 2;
            icon.paintIcon(this, g, textWidth + 10, baseline);
        }

        // Recomputed from scratch, which drops the icon's centering shift so the text uses its own
        // baseline.
        if (!fast)
            baseline = fm.getLeading() + fm.getAscent() * Theme.maxItems / 100;
        if (compact)
            baseline -= fm.getLeading() + Theme.step;


        g.drawString(text, Theme.padding, baseline);

        // When there is no detail, the row ends after the label.
        if (!fast && detail == null)
            return;
        else {
            int x = textWidth + 70;
            if (!fast) {
                g.setColor(getForeground());
                if (highlighter != null) {
                    // When a highlighter is set, TextPainter draws the detail and the plain
                    // drawString below is skipped.
                    TextPainter.paintHighlighted(g, highlighter, detail, x, baseline, fm.getAscent());
                    if (!fast) return;
                }
            }
            g.drawString(detail, x, baseline);
        }
    }

    public void setHighlighter(ColorScheme _highlighter) {
        highlighter = _highlighter;
    }

    public boolean isOverIcon(Point pos) {
        // The hit area spans the icon's width starting 10 pixels after the label, the same x used
        // when painting; only x is tested.
        if (textWidth != 0 && pos.x >= textWidth + 10 && pos.x < textWidth + 10 + icon.getIconWidth())
            return true;
        else
            return false;
    }

    public void onChanged(boolean _compact) {
        // Only stores the flag; the new height and baselines take effect at the next layout and
        // paint.
        compact = _compact;
    }

    public String toLine() {
        String line = text;
        // The detail is joined with a single space only when present; the result always ends in a
        // newline.
        if (detail != null) line += " " + detail;
        line += "\n";
        return line;
    }

    public InfoLine(String _text, String _detail, boolean _highlighted) {
        text = _text;
        detail = _detail;
        highlighted = _highlighted;
        textWidth = 0;
    }
    /**
     * Returns a copy of str with each char XORed by one of five fixed keys, chosen by index mod 5.
     */
    private static String decodeString(String str) {
        char[] chars = str.toCharArray();
        for (int i = 0, sz = chars.length; i < sz; i++)
            chars[i] ^= (i % 5) == 0 ? 40 : (i % 5) == 1 ? 51 : (i % 5) == 2 ? 37 : (i % 5) == 3 ? 95 :  115;
        return new String(chars);
    }
}
