/*
 * List over the record file Theme.nameFile, which uses the "namepos" navigator for browsing and
 * the "namekey" navigator for lookups by prefix and name. A CursorListModel supplies rows, an
 * EntryListRenderer draws them, and a ListSelectionHandler2 reacts to selection changes. If the
 * navigator cannot be acquired, initialisation stops before any of these are installed.
 */
import java.awt.Font;
import java.io.IOException;

import javax.swing.JList;
import javax.swing.JScrollBar;
import javax.swing.ListModel;
import javax.swing.text.Position;

import app.data.TreeNavigator;

public class EntryListPane extends JList {
    JScrollBar scrollBar;
    Contact contact;

    String prefix;
    String suffix;

    int count;
    int offset;
    int limit;
    int cachedIndex;

    ListModel model;
    TreeNavigator lookup;

    /**
     * Maps 1..recordCount to 0..recordCount-1, e.g. 1 gives 0; 0 or anything above the count gives
     * -1.
     */
    public int toZeroBased(int index) {
	if (index < 1 || index > Theme.nameFile.getRecordCount())
	    return -1;
	return index - 1;
    }

    public void onIndexChanged(int index) {
    }

    /**
     * True when key equals either decoded constant; a null key throws NullPointerException.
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
     * Overrides JList's type-ahead search: returning -1 means typed keys never move the selection.
     */
    public int getNextMatch(String s, int startIndex, Position.Bias bias) {
	return -1;
    }

    /**
     * Prefix and note are each added with a space only when non-empty, e.g. prefix "A", name "B",
     * note "C" gives "A B C"; a null prefix or note throws.
     */
    public String getSelectedText() {
	String result = null;
	int selectedItem = getSelectedIndex();
	if (selectedItem != -1) {
	    ItemEntry listItem = (ItemEntry) model.getElementAt(selectedItem);
	    if (listItem != null) {
		if (listItem.prefix.length() > 0)
		    result = listItem.prefix + " " + listItem.name;
		else
		    result = listItem.name;
		if (listItem.note.length() > 0)
		    result += " " + listItem.note
			+ "";
	    }
	}
	return result;
    }

    /**
     * Fills a probe Contact and asks the "namekey" navigator to match it in mode 3; no match gives
     * -1.
     */
    public int findIndex(String prefix, String name) {
	Contact probe = new Contact();
	probe.name = name;
	probe.prefix = prefix;
	try {
	    TreeNavigator nav = Theme.nameFile
		    .acquire("namekey");
	    if (!nav.matchesMode(probe, 3))
		return -1;
	} catch (IOException e2) {
	}
	// The catch is empty, so an IOException still reaches this return. Priority 5 gives 4.
	return probe.priority - 1;
    }

    private final void initialize() {
	contact = new Contact();
	prefix = "";
	suffix = "";
	setFont(new Font(decodeText(""), Font.PLAIN, Theme.columnWidth));
	setFixedCellWidth(600);
	offset = 0;
	limit = 0;
	// An IOException here returns early, leaving the model, renderer and selection listener unset.
	try {
	    lookup = Theme.nameFile
		    .acquire("namepos");
	} catch (IOException ex) {
	    return;
	}
	model = new CursorListModel(this);
	setModel(model);
	setCellRenderer(new EntryListRenderer());
	this
		.addListSelectionListener(new ListSelectionHandler2(
			this));
    }

    public EntryListPane() {
	initialize();
    }

    // XOR-decodes an obfuscated string literal
    private static String decodeText(String enc) {
	char[] t = enc.toCharArray();
	int i, len = t.length;
	for (i = 0; i < len; i++)
	    t[i] = (char) (t[i] ^ "\177\"tjB".charAt(i % 5));
	return new String(t);
    }
}
