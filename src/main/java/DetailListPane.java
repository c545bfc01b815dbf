/*
 * List view whose rows come from a DocumentListModel built on this list and drawn by an
 * ItemListRenderer, with a ViewControl handler that drives stepping and receives font changes. The
 * handler must be assigned before initialize runs, because setFont forwards the font to it. Row
 * height tracks the font; width is fixed at 600.
 */
import java.awt.Font;

import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.text.Position;

public class DetailListPane extends JList {
    ListModel model;
    private ViewControl handler;

    /**
     * Returns null when nothing is selected or the model yields null. Otherwise it joins label,
     * text and subtitle, skipping null parts, and always appends the note. E.g. label "L", text
     * "T", no subtitle, note "N" gives "L T N".
     */
    public String getSelectedText() {
	String result = null;
	int selectedItem = getSelectedIndex();
	if (selectedItem != -1) {
	    ListItem listItem = (ListItem) model.getElementAt(selectedItem);
	    if (listItem != null) {
		String s = "";
		if (listItem.label != null) {
		    s += listItem.label + " ";
		}
		if (listItem.text != null) {
		    s += listItem.text;
		}
		if (listItem.subtitle != null) {
		    s += " " + listItem.subtitle;
		}
		s += " " + listItem.note;
		result = s;
	    }
	}
	return result;
    }

    public void stepBackward() {
	// Re-sets and revalidates only when the handler reports that it moved; otherwise the list is
	// left untouched.
	if (handler.moveNext()) {
	    setHandler(handler);
	    revalidate();
	}
    }

    public void stepForward() {
	if (handler.movePrevious()) {
	    setHandler(handler);
	    revalidate();
	}
    }

    /**
     * Returns -1 for every input.
     */
    public int findNextMatch(String s, int startIndex, Position.Bias bias) {
	return -1;
    }

    /**
     * JList's constructor can call setFont before handler is assigned, which is why the null check
     * is there; row height follows the new font height.
     */
    public void setFont(Font f) {
	super.setFont(f);
	setFixedCellHeight(getFontMetrics(getFont()).getHeight());
	if (handler != null)
	    handler.applyFont(f);
    }

    public void setHandler(ViewControl h) {
	handler = h;
	revalidate();
    }

    static ViewControl getHandler(DetailListPane list) {
	return list.handler;
    }

    private final void initialize() {
	// Goes through the overridden setFont, so the handler also gets this font.
	setFont(new Font(decodeText(""), Font.PLAIN, Theme.columnWidth));
	setFixedCellHeight(getFontMetrics(getFont()).getHeight());
	setFixedCellWidth(600);
	model = new DocumentListModel(this);
	setModel(model);
	setCellRenderer(new ItemListRenderer());
    }

    public DetailListPane(ViewControl h2) {
	handler = h2;
	initialize();
    }

    // XOR-decodes an obfuscated string literal
    private static String decodeText(String enc) {
	char[] t = enc.toCharArray();
	int i, len = t.length;
	for (i = 0; i < len; i++)
	    t[i] = (char) (t[i] ^ "\b/{9-".charAt(i % 5));
	return new String(t);
    }
}
