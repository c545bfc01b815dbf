import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * A thin rule filled with one colour, drawn under a header.
 */
class ColorStrip extends JComponent {
    private Dimension size;

    /**
     * Preferred and maximum size are the same fixed size, so a layout never stretches the strip
     * past width by height.
     */
    public Dimension getPreferredSize() {
	return size;
    }

    public Dimension getMaximumSize() {
	return size;
    }

    public void paintComponent(Graphics g) {
	g.setColor(getForeground());
	// Fills the whole current bounds, whatever size the layout actually gave.
	g.fillRect(0, 0, getWidth(), getHeight());
    }

    public ColorStrip(Color color, int width, int height) {
	setForeground(color);
	size = new Dimension(width, height);
    }
}
