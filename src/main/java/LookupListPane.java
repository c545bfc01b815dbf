/*
 * List over Theme.catalogFile: it browses through the "catpos" navigator and finds rows by label
 * through "catlabel". A RowListModel supplies rows, a RowRenderer draws them, and a
 * SelectionChangeListener watches selection. Initialisation stops before the model is installed if
 * the navigator cannot be acquired.
 */
import java.awt.Font;
import java.io.IOException;

import javax.swing.JList;
import javax.swing.JScrollBar;
import javax.swing.ListModel;
import javax.swing.text.Position;

import app.data.TreeNavigator;

public class LookupListPane extends JList {
    JScrollBar scrollBar;
    ClipRecord record;

    String prefix;

    int count;
    int offset;
    int limit;
    int cachedIndex;

    ListModel model;
    TreeNavigator lookup;

    /**
     * Valid positions are 1 through the catalog's record count, e.g. 3 gives 2; out-of-range
     * values give -1.
     */
    public int toZeroBased(int index) {
	if (index < 1 || index > Theme.catalogFile.getRecordCount())
	    return -1;
	return index - 1;
    }

    public void onIndexChanged(int index) {
    }

    /**
     * A null key throws NullPointerException, because equals is called on it.
     */
    public boolean isEmptyValue(String key) {
	if (key.equals(decodeText("")))
	    return true;
	if (key.equals(decodeText("")))
	    return true;
	return false;
    }

    public void setFont(Font f) {
	super.setFont(f);
	setFixedCellHeight(getFontMetrics(getFont()).getHeight());
    }

    /**
     * Disables JList's type-ahead selection by never reporting a match.
     */
    public int getNextMatch(String s, int startIndex, Position.Bias bias) {
	return -1;
    }

    /**
     * The selected row's label only, or null when nothing is selected.
     */
    public String getSelectedText() {
	String result = null;
	int selectedItem = getSelectedIndex();
	if (selectedItem != -1) {
	    ListItem2 listItem = (ListItem2) model.getElementAt(selectedItem);
	    if (listItem != null) {
		result = listItem.label;
	    }
	}
	return result;
    }

    public int findIndex(String s) {
	ClipRecord probe = new ClipRecord();
	// The label is upper-cased before matching; a null s throws.
	probe.label = s.toUpperCase();
	try {
	    TreeNavigator nav = Theme.catalogFile
		    .acquire("catlabel");
	    if (!nav.matchesMode(probe, 3))
		return -1;
	    // The returned value is not used; the result comes from probe.start.
	    nav.current();
	} catch (IOException e) {
	}
	// start 10 gives 9; an IOException falls through to this line too.
	return probe.start - 1;
    }

    private final void initialize() {
	record = new ClipRecord();
	prefix = "";
	setFont(new Font(decodeText(""), Font.PLAIN, Theme.columnWidth));
	setFixedCellWidth(600);
	offset = 0;
	limit = 0;
	try {
	    lookup = Theme.catalogFile
		    .acquire("catpos");
	} catch (IOException ex) {
	    return;
	}
	model = new RowListModel(this);
	setModel(model);
	setCellRenderer(new RowRenderer());
	this.addListSelectionListener(new SelectionChangeListener(this));
    }

    public LookupListPane() {
	initialize();
    }

    // XOR-decodes an obfuscated string literal
    private static String decodeText(String enc) {
	char[] t = enc.toCharArray();
	int i, len = t.length;
	for (i = 0; i < len; i++)
	    t[i] = (char) (t[i] ^ "<v:2n".charAt(i % 5));
	return new String(t);
    }
}
