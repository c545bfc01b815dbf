/*
 * A single-line bold label drawn right-aligned, but never further right than one third of the
 * width, and sized by a percentage scale from Theme. A BooleanCallback switches it to a tighter
 * layout with reduced leading, and a ColorScheme, when set, passes painting to TextPainter.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JComponent;

class TextLine extends JComponent implements BooleanCallback {

	private String text;

	private boolean useLeading;

	private ColorScheme painter;

	public void setPainter(ColorScheme painter) {
		this.painter = painter;
	}

	public Dimension getPreferredSize() {
		FontMetrics fontMetrics = getFontMetrics(getFont());
		// Theme.maxItems acts as a percentage of the line height: with 120 and a font height of
		// 15, 1800 / 100 + 2 gives 20.
		int preferredHeight = Theme.maxItems * fontMetrics.getHeight()/ 100 + 2;
		if (useLeading)
			preferredHeight -= fontMetrics.getLeading() + Theme.step;
		return new Dimension(getWidth(), preferredHeight);
	}

	public Dimension getMinimumSize() {
		return getPreferredSize();
	}
	
	public Dimension getMaximumSize() {
		Dimension maximumSize = getPreferredSize();
		maximumSize.width = 7000;
		return maximumSize;
	}

	public void paintComponent(Graphics g) {
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight() );
		g.setColor(getForeground());
		g.setFont(getFont());
		FontMetrics fontMetrics = g.getFontMetrics();
		// Example: a width of 300 and a text width of 100 give an x of 200, which the third-width
		// cap cuts to 100. Text wider than the component gives an x of 1.
		int x = getWidth() - fontMetrics.stringWidth(text);
		if (x > getWidth() * 1 / 3)
			x = getWidth() * 1 /3;
		if (x < 1)
			x = 1;
		int y = fontMetrics.getLeading() + fontMetrics.getAscent() * Theme.maxItems / 100;
		if (useLeading)
			y -= fontMetrics.getLeading() + Theme.step;
		if (painter != null) {
			TextPainter.paintHighlighted(g, painter, text, x, y, getHeight());
			return;
		}
		g.drawString(text, x, y);
	}

	/**
	 * Only stores the flag; the size and the baseline pick it up on the next layout or paint.
	 */
	public void onChanged(boolean status) {
		useLeading = status;
	}

 	public void setFont(Font font) {
		super.setFont(new Font(font.getName(), Font.BOLD,
		font.getSize()));
	}
 
 	public String getTextWithNewline() {
 		return new 
 		StringBuffer().append(text).append("\n").toString();
 	}
    
	public TextLine(String text, int indentation) {	
		this.text = text;
		setForeground(new Color(99, 99, 157));
	}
}
