import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Draws a text at its baseline and marks each word that the scheme accepts.
 */
class TextPainter {

	static void paintHighlighted(Graphics g, ColorScheme scheme, String text, int x, int y, int h) {
		// Without a scheme, the text is drawn in one call with no word splitting.
		if (scheme == null) {
			g.drawString(text, x, y);
			return;
		}
		FontMetrics fm = g.getFontMetrics();
		Color color = g.getColor();
		int start = 0;
		while (start < text.length()) {
			// Splits on single spaces only. Two spaces in a row give an empty word that still
			// moves x by one space width.
			int end = text.indexOf(' ', start);
			if (end == -1)
				end = text.length();
			String word = text.substring(start, end);
			int w = fm.stringWidth(word);
			if (scheme.accepts(Token2.normalize(word))) {
				g.setColor(scheme.background());
				// The box starts at the top of the glyphs and is h pixels tall.
				g.fillRect(x, y - fm.getAscent(), w, h);
				g.setColor(scheme.foreground());
			}
			g.drawString(word, x, y);
			// The caller's colour is restored after every word, highlighted or not.
			g.setColor(color);
			x += w + fm.charWidth(' ');
			start = end + 1;
		}
	}
}
