/*
 * Header for a MatchTable: a MatchTitleBar view followed by the two inherited radio buttons, with
 * a gray strip underneath. When printed, it writes a small caption at the padding and then the
 * table title 10 pixels after it, left-aligned rather than centred.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.Box;
import javax.swing.BoxLayout;

class TitleBannerPanel extends RadioChoicePanel {
    private MatchTable data;
    private MatchTitleBar view;

    public void print(Graphics g) {
	g.setColor(Color.black);
	Font f = new Font(decodeText(""), Font.BOLD, 24);
	g.setFont(f);
	FontMetrics fm = g.getFontMetrics();
	int tx = Theme.padding;
	// The baseline uses the 24pt bold metrics, although both strings below are drawn in the 14pt
	// plain font.
	int ty = fm.getLeading() + fm.getAscent();
	g.setFont(new Font(decodeText(""), Font.PLAIN, 14));
	g.drawString(decodeText(""), tx, ty);
	tx += g.getFontMetrics().stringWidth(decodeText(""));
	// A 10-pixel gap between the caption and the title.
	tx += 10;
	// The font is not reset here, so the title prints in the plain 14pt font.
	g.drawString(data.getTitle(), tx, ty);
    }

    public TitleBannerPanel(MatchTable data) {
	// Creates the radio buttons that are laid out below.
	super(data);
	setLayout(new BorderLayout(0, 0));
	this.data = data;
	setBackground(Color.black);
	view = new MatchTitleBar(data);
	Container panel2 = new Box(BoxLayout.X_AXIS);
	panel2.add(view);
	panel2.add(trueButton);
	panel2.add(falseButton);
	add(panel2, "Center");
	add(new ColorStrip(Color.gray, 9999, 4), "South");
    }

    // XOR-decodes an obfuscated string literal
    private static String decodeText(String enc) {
	char[] t = enc.toCharArray();
	int i, len = t.length;
	for (i = 0; i < len; i++)
	    t[i] = (char) (t[i] ^ "7\f]~R".charAt(i % 5));
	return new String(t);
    }
}
