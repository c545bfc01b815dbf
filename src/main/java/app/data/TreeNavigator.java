package app.data;

public abstract class TreeNavigator {
    protected int verbosity;
    private TableFile index;
    private KeyAccessor keys;
    private String name;
    public static final int MODE_FLOOR = 1, MODE_EXACT = 2, MODE_CEILING = 3;

    public abstract int current();

    protected abstract int first() throws java.io.IOException;

    protected abstract int last() throws java.io.IOException;

    protected abstract int next() throws java.io.IOException;

    protected abstract int previous() throws java.io.IOException;

    protected abstract int seek(String key, int mode) throws java.io.IOException;

    public void setVerbosity(int level) {
        verbosity = level;
    }

    public boolean matches(SearchRequest u) throws java.io.IOException {
        return (matchesMode(u, MODE_EXACT));
    }

    public boolean matchesMode(SearchRequest u, int mode) throws java.io.IOException {
        int rn;
        String key = keys.keyOf(u);
        rn = seek(key, mode);
        if (rn == -1)
            return false;
        if (!index.readRecord(u, rn))
            return false;
        if (!u.markedDeleted)
            return true;
        if (mode == MODE_FLOOR)
            return scanPrevious(u);
        if (mode == MODE_CEILING)
            return scanNext(u);

        if (!scanNext(u))
            return false;
        String keynew = keys.keyOf(u);
        if (key.equals(keynew))
            return true;
        return false;
    }

    public void add(SearchRequest u) throws java.io.IOException {
        int rn = current();
        index.writeRecordAt(u, rn);
    }

    public boolean matchesFirst(SearchRequest u) throws java.io.IOException {
        int rn = first();
        if (rn == -1)
            return false;
        if (!index.readRecord(u, rn))
            return false;
        if (!u.markedDeleted)
            return true;
        return scanNext(u);
    }

    public boolean matchesLast(SearchRequest u) throws java.io.IOException {
        int rn = last();
        if (rn == -1)
            return false;
        if (!index.readRecord(u, rn))
            return false;
        if (!u.markedDeleted)
            return true;
        return scanPrevious(u);
    }

    // moves forward until a record that is not marked deleted is read
    public boolean scanNext(SearchRequest u) throws java.io.IOException {
        for (;;) {
            int rn = next();
            if (verbosity > 0)
                System.err.println(decodeString("") + rn);
            if (rn == -1)
                return false;
            if (!index.readRecord(u, rn))
                return false;
            if (!u.markedDeleted)
                return true;
        }
    }

    // moves backward until a record that is not marked deleted is read
    public boolean scanPrevious(SearchRequest u) throws java.io.IOException {
        for (;;) {
            int rn = previous();
            if (rn == -1)
                return false;
            if (!index.readRecord(u, rn))
                return false;
            if (!u.markedDeleted)
                return true;
        }
    }

    public String getName() {
        return name;
    }

    public TableFile getIndex() {
        return index;
    }

    public TreeNavigator(TableFile f, KeyAccessor k, String name) {
        index = f;
        keys = k;
        this.name = name;
        verbosity = 0;
    }

    private static String decodeString(String encoded) {
        char[] chars = encoded.toCharArray();
        int n = chars.length;
        for (int i = 0; i < n; i++) {
            chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 76 : (i % 5 == 1 ? 48 : (i % 5 == 2 ? 30 : (i % 5 == 3 ? 34 : 9)))));
        }
        return new String(chars);
    }
}
