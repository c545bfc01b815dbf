/*
 * Maps records of the table at the given path plus "name" to and from Contact objects, and builds
 * upper-case name keys through formatName. formatName runs four prefix steps in sequence, each on
 * the string left by the one before, so one step can make the next one match. It then moves a
 * trailing generational word into the suffix and joins both parts. Two named index entries are
 * registered on the table.
 */
import app.data.FieldDescriptor;
import app.data.SearchRequest;
import app.data.TableFile;

import java.io.IOException;

public class NameFile extends TableFile {

    public static final String EMPTY = "";
    public static final String KEY_TAG = "";

    @Override
    protected void parseRecord(byte[] data, SearchRequest search) {
        // The request must be a Contact, or the cast throws. Slot numbers follow the descriptor
        // order in defineFields.
        Contact req = (Contact) search;
        req.priority = readNumber(data, 0);
        req.name = readString(data, 1);
        req.prefix = readString(data, 2);
        req.year = readNumber(data, 3);
        req.month = readNumber(data, 4);
        req.publisher = readString(data, 5);
        req.place = readString(data, 6);
        req.edition = readString(data, 7);
    }

    @Override
    protected void writeRecord(byte[] data, SearchRequest search) {
        // Uses the same slot numbers as parseRecord, so the two must change together.
        Contact req = (Contact) search;
        writeNumber(data, 0, req.priority);
        writeString(data, 1, req.name);
        writeString(data, 2, req.prefix);
        writeNumber(data, 3, req.year);
        writeNumber(data, 4, req.month);
        writeString(data, 5, req.publisher);
        writeString(data, 6, req.place);
        writeString(data, 7, req.edition);
    }

    @Override

    public FieldDescriptor[] defineFields() {
        // Position in this array is the slot number used by both record methods.
        return new FieldDescriptor[]{
                new FieldDescriptor(decodeString(""), 'N', 7),
                new FieldDescriptor(decodeString(""), 'C', 25),
                new FieldDescriptor(decodeString(""), 'C', 25),
                new FieldDescriptor(decodeString(""), 'N', 6),
                new FieldDescriptor(decodeString(""), 'N', 7),
                new FieldDescriptor(decodeString(""), 'N', 4),
                new FieldDescriptor(decodeString(""), 'N', 4),
                new FieldDescriptor(decodeString(""), 'C', 50)
        };
    }

    /**
     * input must be non-null because its length is read at once, while suffix is only read by the
     * suffix step and the final join. Each length test keeps the substring calls in range and
     * leaves at least one char after the prefix. Prefixes are compared on a lower-cased copy, so
     * the kept text retains its case until the final upper-casing.
     */
    public static String formatName(String input, String suffix) {
        String truncated = input;
        // Drop the eighth character after one of two known eight-character prefixes
        if (truncated.length() > 8) {
            String prefix = truncated.substring(0, 8).toLowerCase();
            boolean cond;
            cond = prefix.equals("van der ");
            if (!cond) cond = prefix.equals("van den ");
            if (cond) truncated = truncated.substring(0, 7) + truncated.substring(8);
        }

        // Drop the seventh character after a known seven-character prefix
        if (truncated.length() > 7) {
            String part1 = truncated.substring(0, 7).toLowerCase() ;
            if (part1.equals("van de "))  truncated = truncated.substring(0, 6) + truncated.substring(7);
        }

        // Drop the third character after one of the known three-character prefixes
        if (truncated.length() > 3) {
            String part2 = truncated.substring(0, 3).toLowerCase();
            boolean cond;
            cond = part2.equals("de ");
            if (!cond) cond = part2.equals("di ");
            if (!cond) cond = part2.equals("da ");
            if (!cond) cond = part2.equals("du ");
            if (!cond) cond = part2.equals("le ");
            if (!cond) cond = part2.equals("la ");
            if (!cond) cond = part2.equals("lo ");
            if (!cond) cond = part2.equals("el ");
            if (!cond) cond = part2.equals("mc ");
            if (!cond) cond = part2.equals("o' ");
            if (!cond) cond = part2.equals("d' ");

            if (cond) truncated = truncated.substring(0, 2) + truncated.substring(3);
        }

        // Drop the fourth character after one of the known four-character prefixes
        if (truncated.length() > 4) {
            String part3 = truncated.substring(0, 4).toLowerCase();
            boolean cond;
            cond = part3.equals("van ");
            if (!cond) cond = part3.equals("von ");
            if (!cond) cond = part3.equals("der ");
            if (!cond) cond = part3.equals("den ");
            if (!cond) cond = part3.equals("del ");
            if (!cond) cond = part3.equals("des ");
            if (!cond) cond = part3.equals("mac ");
            if (cond) truncated = truncated.substring(0, 3) + truncated.substring(4);
        }

        // Move a known short last word over to the suffix
        truncated = truncated.trim();
        int spaceIndex = truncated.length() - 1;
        // Names of three chars or fewer skip this step. A name with no space makes the whole
        // string the candidate, but that candidate then has at least four chars and none of the
        // listed words has four, so it never matches.
        if (spaceIndex > 2) {
            while (spaceIndex >= 0 && truncated.charAt(spaceIndex) != ' ')
                spaceIndex--;
            String candidate = truncated.substring(spaceIndex + 1);
            if (candidate.length() <= 4) {
                boolean cond;
                cond = candidate.equalsIgnoreCase("jr");
                if (!cond) cond = candidate.equalsIgnoreCase("jr.");
                if (!cond) cond = candidate.equalsIgnoreCase("sr");
                if (!cond) cond = candidate.equalsIgnoreCase("sr.");
                if (!cond) cond = candidate.equalsIgnoreCase("ii");
                if (!cond) cond = candidate.equalsIgnoreCase("iii");

                // Example: "Smith, Jr." with suffix "X" yields candidate "Jr.". The name is cut to
                // "Smith," and then loses the comma, and the suffix becomes "X Jr.".
                if (cond) {
                    truncated = truncated.substring(0, spaceIndex);
                    if (truncated.endsWith(","))
                        truncated = truncated.substring(0, truncated.length() - 1);
                    suffix = suffix.trim() + " " + candidate;
                }
            }
        }

        // Final key: name part followed by suffix part, each fitted to 25 characters, upper case
        return (padOrTruncate(truncated, 25) + padOrTruncate(suffix, 25)).toUpperCase();
    }

    public NameFile(String file, int[] cipherKey) throws IOException {
        // Uses mode 1.
        this(file, 1, cipherKey);
    }

    public NameFile(String file, int mode, int[] cipherKey) throws IOException {
        super(new StringBuffer().append(file).append("name").toString(), cipherKey, mode);
        // The formatter objects are built with this table and registered under the two entry
        // names.
        addEntry("namepos", "namepos",
                new PrefixKeyFormatter(this));
        addEntry("namekey", "namekey",
                new KeyCodeFormatter(this));
    }

    /**
     * Each char is XORed with one of five masks chosen by index mod 5. A second pass over the
     * result restores the input.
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
                case 0:
                    mask = 0x7C;
                    break;
                case 1:
                    mask = 0x45;
                    break;
                case 2:
                    mask = 0x15;
                    break;
                case 3:
                    mask = 0x5F;
                    break;
                default:
                    mask = 0x52;
                    break;
            }
            chars[pos] = (char) (ch ^ mask);
        }
        return new String(chars);
    }

}
