/*
 * Draws a block of text wrapped to the panel width, with an optional label placed left of the
 * indent and a line height scaled by Theme.maxItems as a percentage. getPreferredSize rewraps the
 * text on every call and caches the WrappedLines that paintComponent then reuses; paintComponent
 * wraps only when no layout exists yet. The compact flag, switched through onChanged, subtracts
 * the font leading from each line's height.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JPanel;

class WrappedTextPanel extends JPanel implements BooleanCallback {


	private String text;
	private WrappedLines wrapper;
	private String label;
	private boolean underlined;
	private int indent;
	private boolean compact;
	private ColorScheme highlighter = null;
	private static Color textColor = new Color(30,30,30);

	public WrappedTextPanel(String text, String label, boolean underlined,
		int width, int border) {
		
		this.text = text;
		this.label = label;
		// getPreferredSize wraps against the width set here until layout resizes the panel.
		setSize(width,10); 
		this.underlined = underlined;
		this.indent = border;
		compact = true;
		wrapper = null;
	
	}
	
	public void setIndent(int indent) {
		this.indent = indent;
	}
	
	public void setHighlighter(ColorScheme h) {
		highlighter = h;
	}
	
	public Dimension getPreferredSize() {
		
		int width = getWidth();
		Font font = getFont();
		FontMetrics fontMetrics = getFontMetrics(font);
		
		// With a font height of 16 and maxItems 125, lineHeight is 16*125/100 = 20, or 18 in
		// compact mode with a leading of 2.
		int lineHeight = fontMetrics.getHeight()*Theme.maxItems/100;
		if(compact)
			lineHeight -= fontMetrics.getLeading();
		
		// The wrap width is the panel width minus the indent minus 75, e.g. 800-6-75 = 719; the
		// huge preferred width lets the layout stretch the panel.
		wrapper = new WrappedLines(text, fontMetrics, width-this.indent-75, width-this.indent-75);
		return new Dimension(9999, lineHeight 
			* wrapper.size()+fontMetrics.getMaxDescent());

	}

	public Dimension getMaximumSize() {
		Dimension dim = getPreferredSize();
		dim.width = 9999;	
		return dim;
	}

	public void paintComponent(Graphics g) {
		FontMetrics fontMetrics = g.getFontMetrics();
		int indent = this.indent;
		// The label ends two space widths before the indent, so its x can go negative for a small
		// indent.
		if(label != null)
			indent -= fontMetrics.stringWidth(label)+fontMetrics.charWidth(' ')*2; 
		
		if(wrapper == null)
			wrapper = new WrappedLines(text, fontMetrics, getWidth()-this.indent-75, getWidth()-this.indent-75);
		
		int lineHeight = fontMetrics.getHeight()*Theme.maxItems/100;
		
		if(compact)
			lineHeight -= fontMetrics.getLeading();
		int y = fontMetrics.getLeading()+fontMetrics.getAscent();
		g.setColor(getBackground());
		g.fillRect(0,0,getWidth(),getHeight());
		g.setColor(getForeground());
		
		if(label != null) {
			g.drawString(label, indent, y);
			if(underlined)
				g.drawLine(indent, y+2, indent+fontMetrics.stringWidth(label), y+2);
		}
		
		// Every line starts at the field indent, not at the label-adjusted local indent.
		for(int i = 0; i < wrapper.size(); i++) {
			if(highlighter != null) 
				TextPainter.paintHighlighted(g,highlighter,wrapper.lineText(i),this.indent, y, lineHeight);
			else 
				g.drawString(wrapper.lineText(i), this.indent, y);
			y += lineHeight;
		}
	}
	
	public void onChanged(boolean tochange) {
		this.compact = tochange;
	}
	
	/**
	 * Returns the label and text on one line, ending with a newline.
	 */
	public String toPlainText() {
		String str;
		if(label != null)
			str = label + " " + text + "\n";
		else
			str = text + "\n";
		return str;
	
	}


}
