/*
 * Keeps one group record in a TruncatedText and positions it through two index navigators taken
 * from Theme.contactFile: "grpkind" finds a group by its number, and "grpname" orders groups by
 * their upper-cased text fields. load and save find a group, moveNext and movePrevious step
 * through the name order, and each success calls startWorker. run, through fetchRecords, fills the
 * inherited items array with the group's entries from the "entgroup" index of Theme.addressFile,
 * then attaches a Document2 and a WidthTable model to each entry. onRequest fills one further
 * entry later, looked up by a level that is computed from its index.
 */
import app.data.TreeNavigator;
import java.awt.Color;
import java.io.IOException;

import javax.swing.JComponent;

public class RecordTable extends WorkerList {
    /**
     * The current group record: the positioning methods fill it through the navigators, and the
     * getters read its fields directly.
     */
    private TruncatedText truncated;
    private TreeNavigator primaryNav;
    private TreeNavigator secondaryNav;
    private int spare;
    /**
     * Stays -1 after init until fetchRecords runs; it is reset to 0 there and then counts the
     * items filled so far, which onRequest uses as its lower bound.
     */
    private int loadedCount;

    /**
     * XORs each character with a key that cycles through five values by position (i % 5), so
     * applying it twice gives back the input.
     */
    private static String decodeString(String input) {
        char[] chars = input.toCharArray();
        int len = chars.length;
        for (int i = 0; i < len; i++) {
            int idx = i;
            char ch = chars[idx];
            int mask;
            switch (i % 5) {
                case 0: mask = 54; break;
                case 1: mask = 28; break;
                case 2: mask = 66; break;
                case 3: mask = 55; break;
                default: mask = 110; break;
            }
            chars[idx] = (char)(ch ^ mask);
        }
        return new String(chars);
    }

    /**
     * Builds the empty record and acquires both navigators; an IOException is ignored and leaves
     * them null, which load and save test for before use.
     */
    private final void init() {
        if (verbosity > 0) {
            System.err.println(decodeString(""));
        }
        truncated = new TruncatedText();
        try {
            primaryNav = Theme.contactFile.acquire("grpname");
            secondaryNav = Theme.contactFile.acquire("grpkind");
        } catch (IOException ioe) {
        }
        loadedCount = -1;
    }

    public int getId() {
        return truncated.kind;
    }
    public int getCode() {
        return truncated.kind;
    }
    public String getName2() {
        return truncated.tail;
    }
    public String getAlias() {
        return truncated.text;
    }
    public String getTitle() {
        return truncated.getTailed();
    }
    public String getTitle2() {
        return truncated.city;
    }
    public String getDetail() {
        return truncated.country;
    }

    public RecordTable(int entry) {
        init();
        load(entry);
    }

    /**
     * Finds the group whose kind equals entry through the secondary index (mode 2), then
     * repositions the primary index on the fields that lookup filled in. Only a missed secondary
     * lookup or an IOException gives false, because the primary result is not checked.
     */
    public boolean load(int entry) {
        truncated.kind = entry;
        try {
            if (secondaryNav == null || !secondaryNav.matchesMode(truncated, 2)) {
                return false;
            }
        } catch (IOException ioe) {
            return false;
        }
        // Upper-cased before the primary lookup, matching the upper-casing that save, moveNext and
        // movePrevious apply to these fields.
        truncated.tail = truncated.tail.toUpperCase();
        truncated.text = truncated.text.toUpperCase();
        try {
            primaryNav.matchesMode(truncated, 3);
        } catch (IOException ioe) {
            return false;
        }
        startWorker();
        return true;
    }

    public RecordTable(String text, String tail) {
        init();
        save(text, tail);
    }

    /**
     * Positions by text fields instead of by number: both navigators are searched in mode 3 with
     * the upper-cased values, and the match results are not checked, so only a null secondary
     * navigator or an IOException returns false.
     */
    public boolean save(String text, String tail) {
        truncated.tail = tail.toUpperCase();
        truncated.text = text.toUpperCase();
        try {
            if (secondaryNav == null) {
                return false;
            }
            secondaryNav.matchesMode(truncated, 3);
        } catch (IOException ioe) {
            return false;
        }
        // Set again because the secondary lookup takes the record and can overwrite these fields,
        // which load relies on, before the primary lookup uses them.
        truncated.tail = tail.toUpperCase();
        truncated.text = text.toUpperCase();
        try {
            primaryNav.matchesMode(truncated, 3);
        } catch (IOException ioe) {
            return false;
        }
        startWorker();
        return true;
    }

    public int getEntryCount() {
        return truncated.height;
    }

    /**
     * Upper-cased copies of the current key fields are kept so that a failed step can return to
     * where it was.
     */
    public boolean moveNext() {
        String tail = truncated.tail.toUpperCase();
        String text = truncated.text.toUpperCase();
        try {
            if (primaryNav.scanNext(truncated)) {
                startWorker();
                return true;
            }
            // At the end of the order the saved fields are restored and the primary index is
            // re-found in mode 2, which leaves the record on its previous group, and false is
            // returned.
            truncated.tail = tail;
            truncated.text = text;
            primaryNav.matchesMode(truncated, 2);
            return false;
        } catch (IOException ioe) {
            return false;
        }
    }
    /**
     * Mirror of moveNext, stepping backwards with scanPrevious and restoring the same way at the
     * start of the order.
     */
    public boolean movePrevious() {
        String tail = truncated.tail.toUpperCase();
        String text = truncated.text.toUpperCase();
        try {
            if (primaryNav.scanPrevious(truncated)) {
                startWorker();
                return true;
            }
            truncated.tail = tail;
            truncated.text = text;
            primaryNav.matchesMode(truncated, 2);
            return false;
        } catch (IOException ioe) {
            return false;
        }
    }

    protected synchronized int getEntryValue(int index) {
        return items[index].getStatus();
    }
    public String getName() {
        return "record-outline";
    }

    public String getLabel() {
        return "record";
    }

    /**
     * Returns the index of the first item whose status equals entry; if there is none, falls back
     * to estimating the position from the status of the first item.
     */
    public int indexOf(int entry) {
        boolean swiff = fastPath;
        int count;

        int i = 0;
        while (swiff || (i < items.length)) {
            int eo = items[i].status;
            if (swiff) return eo;
            if (eo == entry) return i;
            i += 1;
        }
        // No exact match: entries are assumed to be spaced 10 apart from the first one
        count = (entry - items[0].getStatus()) / 10;
        if ((count >= 0) && (count < items.length)) return count;
        return -1;
    }

    public void run() {
        fetchRecords();
    }

    /**
     * Loads the entries of the group whose number is truncated.kind into items, in index order,
     * and stops early when stopRequested is set. It is synchronized, so it cannot overlap with
     * getEntryValue.
     */
    private final synchronized void fetchRecords() {
        boolean swiff = fastPath;
        Citation wo = new Citation();
        wo.number = truncated.kind;
        wo.familyName = "";
        wo.givenName = "";
        wo.middleName = "";
        loadedCount = 0;
        try {
            TreeNavigator dao = Theme.addressFile.acquire("entgroup");

            Widget.setDebug(false);

            int start = 0;
            { /* load the records that belong to this table */
                // Mode 3 positions the "entgroup" index at the first entry whose number matches
                // the Citation, which holds the group number and empty names.
                dao.matchesMode(wo, 3);

                // Stops at the first entry belonging to another group or once items is full,
                // whichever comes first.
                while (swiff || (wo.number == truncated.kind && loadedCount < items.length)) {
                    if (!swiff) {
                        if (stopRequested) return;
                        if (verbosity > 1) {
                            System.err.println(decodeString("") + wo);
                        }
                    }
                    // Note text is read from Theme.noteTextFile at wo.order only when the deleted
                    // flag is set; otherwise an empty string is passed. Each filled item starts
                    // disabled.
                    items[loadedCount].load( -1, wo.level, wo.note, wo.url, wo.buildName(), wo.deleted ? Theme
                            .noteTextFile.readText(wo.order) : "", wo.familyName,
                                       wo.givenName, wo.middleName, wo.code, wo.active);
                    items[loadedCount].setEnabled(false);
                    loadedCount++;
                    if (!dao.scanNext(wo)) {
                        if (swiff) return;
                        break;
                    }
                    if (swiff) {
                        if (wo.number == truncated.kind) start = loadedCount;
                        break;
                    }
                }
            }
            // Attach the models in groups of four entries
            for (int j = start; swiff || (j < loadedCount); j += 4) {

                // Within each group of four, every item first gets a Document2 built from its
                // status and enabled state, and then a WidthTable, with stopRequested checked
                // before each one.
                int i = j;
                for (; swiff ? i == j : (i < (j + 4) && i < loadedCount); i++) {
                    if (stopRequested) return;
                    Document2 io = new Document2(items[i].getStatus(), items[i].isEnabled());
                    items[i].setPickerModel(io);
                }
                for (i = swiff ? i : j; swiff ? i == j + 1 : (i < (j + 4) && i < loadedCount); i++) {
                    if (stopRequested) return;
                    WidthTable ii = new WidthTable(items[i].getStatus());
                    items[i].setInputModel(ii);
                }
                if (swiff) return;
            }
            
        } catch (IOException ioe) {
            // On an IOException or an OutOfMemoryError, only the message and stack trace are
            // printed; the items loaded so far are kept and loadedCount stays at their count.
            System.out.println(decodeString(""));
            ioe.printStackTrace();
        } catch (OutOfMemoryError ooe) {
            System.out.println(decodeString(""));
            ooe.printStackTrace();
        }
    }

    public JComponent createComponent() {
        return new RecordTitleBar(this);
    }

    public String toString() {
        return decodeString("") + getTitle() + "" + getEntryCount() + "";
    }

    /**
     * Fills one entry on demand. Indexes below loadedCount + 3 are ignored, which leaves them to
     * fetchRecords.
     */
    public void onRequest(Widget parent, int index) {
        if (index < (loadedCount + 3)) return;
        // Entries are taken to be spaced 10 levels apart: with a first status of 100, index 7
        // looks up level 170 in the "entlevel" index, and nothing is loaded if it is not found or
        // if an IOException occurs.
        int entry = items[0].getStatus() + index * 10;
        Citation wo = new Citation();
        try {
            TreeNavigator dao = Theme.addressFile.acquire("entlevel");
            wo.level = entry;
            if (dao.matchesMode(wo, 2)) {
                items[index].load( -1, wo.level, wo.note, wo.url, wo.buildName(), wo.deleted ? Theme
                        .noteTextFile.readText(wo.order) : "", wo.familyName,
                                   wo.givenName, wo.middleName, wo.code, wo.active);
                items[index].setEnabled(false);
            }
        } catch (IOException ioe) {
        }
    }

    /**
     * No type is accepted, whatever its value.
     */
    public boolean accepts(String type) {
        return false;
    }

    public Color foreground() {
        return Theme.linkColor;
    }
    public Color background() {
        return Color.white;
    }
}
