/*
 * Maps each record of the table at the given path plus "note" to and from a RecordHeader holding
 * two numbers and an 80-char text, and rebuilds whole notes from those records. readText searches
 * the "notenum" entry for a note number with the second number set to 1. It then steps through the
 * following records while the number stays the same, joining each text on an 80-column boundary.
 * decode separately rewrites line-break marks in any string.
 */
import app.data.FieldDescriptor;
import app.data.SearchRequest;
import app.data.TableFile;
import app.data.TreeNavigator;

import java.io.IOException;

class NoteTextFile extends TableFile {

    public static final String EMPTY = "";
    @Override

    protected void parseRecord(byte[] data, SearchRequest search) {
        // The request must be a RecordHeader, or the cast throws. Slot numbers follow
        // defineFields.
        RecordHeader req = (RecordHeader) search;
        req.recordCount = readNumber(data, 0);
        req.recordLength = readNumber(data, 1);
        req.tableName = readString(data, 2);
    }

    @Override
    protected void writeRecord(byte[] data, SearchRequest search) {
        // Uses the same slot numbers as parseRecord.
        RecordHeader req = (RecordHeader) search;
        writeNumber(data, 0, req.recordCount);
        writeNumber(data, 1, req.recordLength);
        writeString(data, 2, req.tableName);
    }

    @Override

    public FieldDescriptor[] defineFields() {
        return new FieldDescriptor[] {
            new FieldDescriptor(decodeString(""), 'N', 7),
            new FieldDescriptor(decodeString(""), 'N', 3),
            new FieldDescriptor(decodeString(""), 'C', 80),
        };
    }

    // Joins all lines of one note, each line starting on an 80-column boundary
    public String readText(int number) throws IOException {
        // The navigator taken from the "notenum" entry must go back through release. The finally
        // block does this even when a read throws.
        TreeNavigator search = acquire("notenum");
        try {
            int expectedCount = number;
            RecordHeader req = new RecordHeader();
            req.recordCount = expectedCount;
            req.recordLength = 1;
            // The loop appends req.tableName as left in req by matchesMode and then by each
            // scanNext call.
            if (search.matchesMode(req, 3)) {
                StringBuffer sb = new StringBuffer();
                boolean cont = true;
                // The loop ends when scanNext returns false or when a record carries another
                // number, so lines of the next note are never joined.
                while (cont && req.recordCount == expectedCount) {
                    // Pads to the next multiple of 80 before each line. With 57 chars so far, col
                    // is 57 and 23 spaces bring the length to 80; at a length of 0 nothing is
                    // added. The cont value set during padding is replaced by scanNext before the
                    // loop test.
                    int col = sb.length() % 80;
                    cont = false;
                    while (col != 0) {
                        sb.append(' ');
                        col++;
                        if (col >= 80) {
                            col = 0;
                        } else {
                            cont = true;
                        }
                    }
                

                    sb.append(req.tableName);
                    cont = search.scanNext(req);
                }
                return sb.toString();
            }
            // With no matching first record the result is EMPTY.
            return EMPTY;
        } finally {
            release(search);
        }
    }

    // Turns each CR into a newline and each U+008D or U+FFFD into a space,
    // swallowing a directly following LF
    public static String decode(String s) {
        // If none of the three marks occurs, s itself is returned unchanged.
        if (s.indexOf('\r') == -1 && s.indexOf('\u008D') == -1 && s.indexOf('\uFFFD') == -1)
            return s;
        StringBuffer sb = new StringBuffer();
        int i = 0;
        while (true) {
            // Finds the earliest mark at or after i. '\r' is searched first, falling back to the
            // other marks when it is absent, and the two comparisons below pull st1 back to
            // whichever mark comes first.
            int st1 = -1;
            int st2;
            if (i < s.length())
                st1 = s.indexOf('\r', i);
            if (st1 == -1 && (st1 = s.indexOf('\u008D', i)) == -1 && (st1 = s.indexOf('\uFFFD', i)) == -1) {
                if (i < s.length())
                    sb.append(s.substring(i));
                return sb.toString();
            }
            st2 = s.indexOf('\u008D', i);
            if (st2 != -1 && st2 < st1)
                st1 = st2;
            st2 = s.indexOf('\uFFFD', i);
            if (st2 != -1 && st2 < st1)
                st1 = st2;
            if (st1 > i)
                sb.append(s.substring(i, st1));
            // Example "a\r\nb": st1 is 1, "a" is copied and '\n' is appended. The LF at index 2 is
            // skipped, so i becomes 3, and the next pass copies "b", giving "a\nb".
            if (s.charAt(st1) == '\r') {
                sb.append('\n');
            } else {
                sb.append(' ');
            }
            // The check st1 < length - 1 keeps charAt(st1 + 1) in range when a mark is the last
            // char.
            st2 = st1 < s.length() - 1 && s.charAt(st1 + 1) == '\n' ? st1 + 1 : st1;
            i = st2 + 1;
        }
    }

    public NoteTextFile(String file, int[] cipherKey) throws IOException {
        // Opens in mode 1.
        this(file, 1, cipherKey);
    }

    public NoteTextFile(String file, int mode, int[] cipherKey) throws IOException {
        super(new StringBuffer().append(file).append("note").toString(), cipherKey, mode);
        // The entry name here is the one readText passes to acquire.
        addEntry("notenum", "notenum",
                 new PrimaryKeyExtractor(this));
    }

    /**
     * Each char is XORed with a mask chosen by index mod 5, so the five masks repeat along the
     * string and a second pass restores the input.
     */
    private static String decodeString(String input) {
        char[] chars = input.toCharArray();
        int len = chars.length;
        for (int i = 0; i < len; ++i) {
            int pos = i;
            char ch = chars[pos];
            int pass = i % 5;
            int mask;
            switch (pass) {
                case 0:  mask = 0x78; break;
                case 1:  mask = 0x6B; break;
                case 2:  mask = 0x3A; break;
                case 3:  mask = 0x01; break;
                default: mask = 0x71; break;
            }
            chars[pos] = (char)(ch ^ mask);
        }
        return new String(chars);
    }

}
