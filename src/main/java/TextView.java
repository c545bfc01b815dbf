/*
 * Lays out the FileRecord rows of a WidthTable as text. Each row has a title at the left, an
 * author that wraps inside a left column of about 38% of the width, and path parts placed at x
 * positions taken from the table. getPreferredSize and paintComponent compute the line height and
 * the author line counts the same way, calling paintText with a null Graphics to measure only.
 * Painting also records a clickable region for each author cell, which regionAt searches
 * afterwards. The compact flag comes in through onChanged and reduces the line height.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.JComponent;

class TextView extends JComponent implements BooleanCallback {
    private static Color textColor;
    private static Color highlightColor;
    private WidthTable   document;
    /**
     * Right edge of the author column, recomputed from the current width before each measure or
     * paint.
     */
    private int        columnWidth;
    private boolean    compact;
    private ColorScheme highlighter;
    private transient int currentY;  // y position of next print line location
    /**
     * Shared by getPreferredSize, paintComponent, paintText and snapToLine, and recomputed by each
     * of them before use.
     */
    private transient int lineHeight;
    /**
     * RectEntry2 items holding author cell bounds from the most recent paint only.
     */
    private Vector hitRegions;

    static {
        textColor = Color.black;
        highlightColor = Theme.warningColor;
    }

    public void setHighlighter(ColorScheme aHighlighter) {
        highlighter = aHighlighter;
    }

    private final void updateColumnWidth(FontMetrics fmc) {
        // For example, with Theme.offset of 10 and a width of 1010, the column ends at 10 +
        // 1000*38/100 = 390.
        columnWidth = Theme.offset + (getWidth()-Theme.offset)*38/100;
    }

    public void setFont(Font theFont) {
        super.setFont(theFont);
        FontMetrics fmc = getFontMetrics(theFont);
        // The table measures its widths with the new font, so that the x positions paintSegments
        // reads from it match the text as drawn.
        document.measureWidths(fmc);
    }

    public Dimension getPreferredSize() {
        FontMetrics fmc = getFontMetrics(getFont());
        updateColumnWidth(fmc);

        // Theme.maxItems scales the font height as a percentage. A 16-pixel font at 125 would give
        // 20-pixel lines.
        lineHeight = fmc.getHeight()*Theme.maxItems/100;
        int lineCount = 0;
        if (compact) {
            // This must match the reduction in paintComponent so that the preferred height equals
            // the painted height.
            lineHeight -= fmc.getLeading()+Theme.step;
        }

        for (int fi = 0; fi < document.size(); fi++) {
            FileRecord frc = (FileRecord)document.elementAt(fi);
            int compactLines = 1;
            if ( frc.author.length() > 0 ) {
                // With a null Graphics, paintText only counts wrapped lines. It relies on
                // columnWidth, which updateColumnWidth has just set.
                compactLines = paintText(null, fmc, 0,
                        frc.author, false);

                // following rows without an author share the extra lines
                int fn = fi;
                // Extra author lines overflow into the following authorless rows. For example, an
                // author that needs 3 lines followed by one authorless row and then a row with an
                // author: the count drops to 2 and stops. The authorless row adds its own 1 line,
                // so 3 lines in total.
                while (compactLines > 1) {
                    fn++;
                    if (fn >= document.size()) {
                        break;
                    }
                    FileRecord frn = (FileRecord)document.elementAt(fn);
                    if (frn.author.length() > 0) {
                        break;
                    }
                    compactLines--;
                }
            }

            lineCount += compactLines;
        }
        // The height is the total line count times the line height plus 7 pixels. The width stays
        // at the current width.
        return new Dimension(getWidth(), lineHeight*lineCount+7);
    }

    public Dimension getMaximumSize() {
        Dimension pref = getPreferredSize();
        // A fixed large width lets layouts stretch the view sideways while the height stays at the
        // preferred height.
        pref.width = 1500;
        return pref;
    }

    public void paintComponent(Graphics g) {
        // Regions are rebuilt on every paint, so regionAt reflects only what is currently drawn.
        hitRegions.removeAllElements();
        FontMetrics fmc = g.getFontMetrics();
        updateColumnWidth(fmc);
        int offset = Theme.padding;
        currentY = 0;
        lineHeight = fmc.getHeight()*Theme.maxItems/100;
        int baselineY = 0;

        // for compact:
        if (compact) {
            lineHeight -= fmc.getLeading()+Theme.step;
        }
        // The first baseline sits one scaled ascent plus the leading below the top. In compact
        // mode the leading is taken back out.
        baselineY += fmc.getLeading() + fmc.getAscent()*Theme.maxItems/100;

        if (compact) {
            baselineY -= fmc.getLeading() ;
        }

        int separatorWidth = fmc.charWidth(' ');

        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(getForeground());

        for (int fi = 0; fi < document.size(); fi++) {
            FileRecord row = (FileRecord)document.elementAt(fi);
            int compactLines = 1;

            int length = row.title.length();

            if (length > 0) {
                // Titles start at Theme.padding, while authors start at Theme.offset.
                TextPainter.paintHighlighted(g, highlighter, row.title,
                        offset, baselineY, lineHeight);
            }

            length = row.author.length();
            if ( length > 0 ) {
                boolean highlight = false;
                if (highlighter != null) {
                    // The author is highlighted when the highlighter accepts the row's rank as a
                    // string.
                    highlight = highlighter.accepts(String.valueOf(row.rank));
                }

                compactLines = paintText(g, fmc, baselineY, row.author, highlight);
                // The region takes its height from the author's full wrapped line count, before
                // the loop below reduces compactLines.
                Rectangle boundary =
                    new Rectangle(Theme.offset, currentY,
                            columnWidth - Theme.offset - 2, compactLines*lineHeight);
                hitRegions.addElement(new RectEntry2(boundary,
                            row.rank,
                            document.getPageNumber()));

                // following rows without an author share the extra lines
                int fn = fi;
                while (compactLines > 1) {
                    fn++;
                    if (fn >= document.size()) {
                        break;
                    }
                    FileRecord frn = (FileRecord)document.elementAt(fn);
                    if (frn.author.length() > 0) {
                        break;
                    }
                    compactLines--;
                }
            }

            length = row.path.length();
            if ( length > 0 ) {
                // Path parts are positioned relative to the author column's right edge.
                paintSegments(g, fmc, document,
                        row.path, columnWidth,
                        baselineY);
            }

            // baselineY and currentY advance together. currentY tracks a row's top edge, used for
            // fills and regions, and baselineY tracks the text baseline.
            baselineY += compactLines*lineHeight;
            currentY += compactLines*lineHeight;
        }
    }

    /**
     * Paints the given string, breaking lines when it is wider
     * than the column. Nothing is painted when g is null.
     * @return The number of lines used to paint the given text.
     */
    private final int paintText(Graphics g, FontMetrics fmc,
            int baselineY, String inStr, boolean highlight) {
        int lineCount = 1;
        int offset = Theme.offset;
        int lastY = currentY;
        // Text that fits within the column, less 2 pixels of margin, is drawn on one line and
        // counts as 1.
        if (Theme.offset + fmc.stringWidth(inStr) <= columnWidth-2) {
            if (g != null) {
                if (highlight) {
                    Color foreground = g.getColor();
                    g.setColor(highlightColor);
                    // The highlight fill covers one line height from the row's top, at the text's
                    // exact width.
                    g.fillRect(Theme.offset, lastY,
                            fmc.stringWidth(inStr), lineHeight);
                    g.setColor(textColor);
                    g.drawString(inStr, Theme.offset, baselineY);
                    g.setColor(foreground);
                    return 1;
                }
                TextPainter.paintHighlighted(g, highlighter, inStr,
                        Theme.offset, baselineY, lineHeight);
            }
            return 1;
        }

        // the wrapped lines of this text alone are set closer
        int lineHeight = this.lineHeight;
        if (compact) {
            lineHeight -= fmc.getLeading();
        }

        int lastStart = 0;
        int lastBreak = 0;
        int compactSpaces = 0;
        boolean squig = false;
        // leading spaces set the indent of continuation lines
        while (compactSpaces < inStr.length()
                && inStr.charAt(compactSpaces) == ' ') {
            compactSpaces++;
        }

        while (lastStart < inStr.length()) {
            squig = false;
            lastBreak = inStr.length();
            // a segment ends after a space outside brackets or after a closing bracket
            for (int index = lastStart; index < inStr.length(); index++) {
                char chr = inStr.charAt(index);
                if (chr == '(' || chr == '[') {
                    squig = true;
                }
                if (chr == ')' || chr == ']') {
                    squig = false;
                    lastBreak = index+1;
                    break;
                }
                if (!squig && chr == ' ') {
                    lastBreak = index+1;
                    break;
                }
            }

            String segment = inStr.substring(lastStart, lastBreak);
            int linelength = Theme.offset + ((compactSpaces+6)*fmc.charWidth(' '))
                    + fmc.stringWidth(segment);
            // If the segment would not fit even at the continuation indent, it is shortened to end
            // before the next space, when there is one.
            if (linelength > columnWidth-2) {
                // too wide even for a new line: cut at the next space
                for (int cl = lastStart; cl < inStr.length(); cl++) {
                    if (inStr.charAt(cl) == ' ') {
                        lastBreak = cl;
                        break;
                    }
                }
                segment = inStr.substring(lastStart, lastBreak);
            }
            linelength = offset + fmc.stringWidth(segment);
            // When the segment no longer fits after what is already on the line, it starts a new
            // line at the continuation indent and the line count grows.
            if (linelength > columnWidth-2) {
                offset = Theme.offset + ((compactSpaces+6)*fmc.charWidth(' '));
                baselineY += lineHeight;
                lastY += lineHeight;
                lineCount++;
            }

            if (g != null) {
                if (highlight) {
                    Color foreground = g.getColor();
                    g.setColor(highlightColor);
                    g.fillRect(offset, lastY,
                            fmc.stringWidth(segment), lineHeight);
                    g.setColor(textColor);
                    g.drawString(segment, offset, baselineY);
                    g.setColor(foreground);
                } else {
                    TextPainter.paintHighlighted(g, highlighter, segment,
                            offset, baselineY, lineHeight);
                }
            }
            // The next segment continues on the same line right after this one.
            offset += fmc.stringWidth(segment);

            lastStart = lastBreak;
        }
        return lineCount;
    }

    /**
     * Paints the parts of the given string that are separated by two
     * or more spaces, each at the position the width table gives for
     * its first character.
     * @return Always 1.
     */
    private final int paintSegments(Graphics g,
            FontMetrics fmc,
            WidthTable table,
            String inStr, int offset, int y) {
        // Parts end at a run of two spaces or at the end of the string. Single spaces stay inside,
        // so "ab c  d" paints "ab c " at start 0 and "d" at start 6.
        for (int o = 0; o < inStr.length(); o++) {
            if (inStr.charAt(o) == ' ') {
                continue;
            }
            int start = o;
            int spaces = 0;
            for (; ; o++) {
                if (o < inStr.length()) {
                    char ich = inStr.charAt(o);
                    if (ich != ' ') {
                        spaces = 0;
                        continue;
                    }
                    if (++spaces <= 1) {
                        continue;
                    }
                }
                String bit = inStr.substring(start, o);
                // The x position is the column offset plus the table's width for the part's first
                // character index.
                TextPainter.paintHighlighted(g, highlighter, bit, offset+table.getWidth(start), y, lineHeight);
                break;
            }
        }
        return 1;
    }

    /**
     * Only stores the flag. The new line height takes effect at the next size query or paint.
     */
    public void onChanged(boolean compact) {
        this.compact = compact;
    }

    /**
     * Returns the first stored region containing the point, or null when none does, as before any
     * paint.
     */
    public RectEntry2 regionAt(Point p) {
        for (int ri = 0; ri < hitRegions.size(); ri++) {
            RectEntry2 entry = (RectEntry2)hitRegions.elementAt(ri);
            if (entry.bounds.contains(p)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Rounds a y position down to a line boundary. In non-compact mode with leading 2 and a
     * 20-pixel line, p=47 gives 2 + (45/20)*20 = 42. The lineHeight field is overwritten as a side
     * effect.
     */
    public int snapToLine(int p) {
        FontMetrics fmc = Toolkit.getDefaultToolkit().getFontMetrics(getFont());
        lineHeight = fmc.getHeight()*Theme.maxItems/100;
        int posy = 0;
        if (compact) {
            lineHeight -= fmc.getLeading()+Theme.step;
        } else {
            posy = fmc.getLeading();
        }
        int numLines = (p-posy)/lineHeight;
        return posy + numLines*lineHeight;
    }

    /** Returns the rows as text, one line per row. */
    public String getText() {
        StringBuffer buf = new StringBuffer();
        for (int rowIndex = 0; rowIndex < document.size(); rowIndex++) {
            FileRecord row = (FileRecord)document.elementAt(rowIndex);
            // Title, author and path are joined by single spaces, with one newline per row.
            String separator = " ";
            buf.append(row.title + separator + row.author + separator
                    + row.path + "\n");
        }
        return buf.toString();
    }

    /**
     * Renders a <code>WidthTable</code>.
     */
    public TextView(WidthTable table, int rows) {
        document = table;
        setForeground(Color.black);
        compact = true;
        highlighter = null;

        // The region list must exist before the first paint, since paintComponent clears it.
        hitRegions = new Vector();
    }

    private static String decodeText(String data) {
        char[] b = data.toCharArray();
        for (int i = 0; i < b.length; i++) {
            int code = 5;
            if ( (i%code) == 0 ) {
                b[i] ^= 'v';
            } else if ( (i%code) == 1 ) {
                b[i] ^= '~';
            } else if ( (i%code) == 2 ) {
                b[i] ^= 'O';
            } else if ( (i%code) == 3 ) {
                b[i] ^= 'a';
            } else {
                b[i] ^= 'k';
            }
        }
        return new String(b);
    }

}
