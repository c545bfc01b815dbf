/*
 * Runs in one of two modes chosen by main. dump walks each entry reached through the entgroup
 * index and prints label~level~position~word lines, taken from the entry's group, name parts,
 * date, title, note, links and pages, after splitting on spaces and parentheses and applying
 * Token2.normalize. build reads such lines from tokens.txt, appends one Statistics record per line
 * to the header file, and appends one Token2 per run of lines with the same word to the pointer
 * file. currentLine keeps the last text given to emitTokens for the error report.
 */
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Hashtable;
import java.util.Vector;

import app.data.TableFile;
import app.data.TreeNavigator;

public class Tagger {

    private static final String empty = "";

    /**
     * Output labels indexed by tag number. indexOfLabel maps them back when building.
     */
    private static final String[] labels = {
	"group", "city",
	"names", "text",
	"title", "date",
	"note", "link",
	"alt", "box",
	"heading", "path" };
    private static final int tagId0 = 0;
    private static final int tagId1 = 1;
    private static final int tagId2 = 2;
    private static final int tagId3 = 3;
    private static final int tagId4 = 4;
    private static final int tagId5 = 5;
    private static final int tagId6 = 6;
    private static final int tagId7 = 7;
    private static final int tagId8 = 8;
    private static final int tagId9 = 9;
    private static final int tagId10 = 10;
    private static final int tagId11 = 11;

    /**
     * Shared by all instances and filled by the constructor. processFile uses it to turn givenName
     * into a month name.
     */
    private static Hashtable monthNames =
	new Hashtable();

    private String currentLine = null;

    public void processFile(String baseDir) throws IOException {
	TableFile contactFile = new ContactFile(baseDir, null);
	TruncatedText group = new TruncatedText();
	TreeNavigator groupIndex =
	    contactFile.acquire("grpkind");
	TableFile addressFile = new AddressFile(baseDir, null);
	Citation key = new Citation();
	NoteTextFile noteFile = new NoteTextFile(baseDir, null);
	TreeNavigator entryIndex = addressFile.acquire("entgroup");
	TableFile linkFile = new DependencyFile(baseDir, null);
	Dependency link = new Dependency();
	TreeNavigator linkIndex = linkFile.acquire("linkent");
	TableFile pageFile = new CompanyFile(baseDir, null);
	FileRecord fileRecord = new FileRecord();
	TreeNavigator pageIndex = pageFile.acquire("pageent");
	// The scan starts at a key with number 0 and empty names, using MODE_CEILING, and scanNext
	// supplies each later entry.
	key.number = 0;
	key.familyName = Tagger.empty;
	key.givenName = Tagger.empty;
	key.middleName = Tagger.empty;
	entryIndex.matchesMode(key, TreeNavigator.MODE_CEILING);
	try {
	    do {
		// The group is looked up again only when the number changes, so consecutive entries with
		// one number reuse it.
		if (group.kind != key.number) {
		    group.kind = key.number;
		    groupIndex.matches(group);
		}
		// pos restarts at 0 for each entry and runs through every emit call, so all of an entry's
		// words get consecutive positions.
		int pos =
		    emitTokens(0, key.level, group.getTailed(), 0);
		pos = emitTokens(1, key.level, group.city, pos);
		pos =
			emitTokens(2, key.level, key.extractFirstPart(), pos);
		pos = emitTokens(3, key.level, key.extractRest(), pos);
		if (key.hasPrefix) {
		    pos = emitWord(5, key.level, key.familyName, pos);
		    // A givenName with no table entry gives null, which emitWord skips.
		    pos =
			    emitWord(5, key.level,
				(String) monthNames.get(key.givenName), pos);
		    pos =
			    emitWord(5, key.level,
				key.middleName.trim(), pos);
		}
		pos = emitTokens(4, key.level, key.prefix, pos);
		if (key.deleted) {
		    // Line feeds become spaces so that emitTokens splits the note's lines into words.
		    String note =
			noteFile.readText(key.order).replace('\n', ' ');
		    pos =
			    emitTokens(6, key.level,
				NoteTextFile.decode(note), pos);
		}
		// Links are scanned from priority 0 while their epoch equals the level. Each gives its
		// description under tag 7 and each alternative under tag 8.
		link.epoch = key.level;
		link.priority = 0;
		if (linkIndex.matchesMode(link, TreeNavigator.MODE_CEILING)) {
		    while (link.epoch == key.level) {
			pos = emitTokens(7, link.epoch, link.describe(), pos);
			String[] alternatives = link.splitAlternatives();
			for (int i = 0; i < alternatives.length; i++)
			    pos =
				    emitTokens(8, link.epoch, alternatives[i],
					pos);
			if (!linkIndex.scanNext(link))
			    break;
		    }
		}
		// Page records are walked the same way, giving title, author and path under tags 9 to 11.
		fileRecord.id = key.level;
		fileRecord.page = 0;
		if (pageIndex.matchesMode(fileRecord, TreeNavigator.MODE_CEILING)) {
		    while (fileRecord.id == key.level) {
			pos = emitTokens(9, fileRecord.id, fileRecord.title, pos);
			pos = emitTokens(10, fileRecord.id, fileRecord.author, pos);
			pos = emitTokens(11, fileRecord.id, fileRecord.path, pos);
			if (!pageIndex.scanNext(fileRecord))
			    break;
		    }
		}
	    } while (entryIndex.scanNext(key));
	} catch (Exception e) {
	    // Link and page details are printed only when they belong to the entry being processed.
	    System.err.println(Tagger.decode("") + e.getMessage());
	    e.printStackTrace();
	    System.err.println(Tagger.decode("") + currentLine);
	    System.err.println(Tagger.decode("") + key.level);
	    System.err.println(Tagger.decode("") + key.note);
	    if (link.epoch == key.level)
		System.err.println(Tagger.decode("") + link.describe());
	    if (fileRecord.id == key.level)
		System.err.println(Tagger.decode("") + fileRecord.author);
	}
	contactFile.closeAll();
	addressFile.closeAll();
	noteFile.closeAll();
	linkFile.closeAll();
	pageFile.closeAll();
    }

    /**
     * null or empty text returns pos unchanged. Otherwise one enclosing pair of parentheses, then
     * of quotes, is removed when the text is longer than two characters, so ("big town") becomes
     * big town. Each space-separated piece then goes to emitSegments.
     */
    private final int emitTokens(int tag, int level, String s, int pos) {
	currentLine = s;
	if (s == null)
	    return pos;
	int len = s.length();
	if (len == 0)
	    return pos;
	// strip enclosing parentheses, then enclosing quotes
	if (s.charAt(0) == '(') {
	    if (s.charAt(s.length() - 1) == ')' && s.length() > 2)
		s = s.substring(1, s.length() - 1);
	}
	if (s.charAt(0) == '"') {
	    if (s.charAt(s.length() - 1) == '"' && s.length() > 2)
		s = s.substring(1, s.length() - 1);
	}
	int start = 0;
	do {
	    int space;
	    if ((space = s.indexOf(' ', start)) == -1)
		return emitSegments(tag, level, s.substring(start), pos);
	    pos = emitSegments(tag, level, s.substring(start, space), pos);
	    start = space + 1;
	} while (true);
    }

    /**
     * Only the first ( and the first ) after it count. The text before is emitted first, then the
     * text after, then the text inside, so ab(cd)ef yields ab, ef, cd.
     */
    private final int emitSegments(int tag, int level, String s, int pos) {
	int open;
	int close;
	if ((open = s.indexOf('(')) == -1 || (close = s.indexOf(')', open)) == -1)
	    return emitWord(tag, level, s, pos);
	if (open > 0)
	    pos = emitWord(tag, level, s.substring(0, open), pos);
	if (close < s.length() - 1)
	    pos = emitWord(tag, level, s.substring(close + 1), pos);
	if (close - open > 1)
	    pos = emitWord(tag, level, s.substring(open + 1, close), pos);
	return pos;
    }

    /**
     * pos advances only when a non-empty normalized word is printed.
     */
    private final int emitWord(int tag, int level, String s, int pos) {
	if (s == null)
	    return pos;
	s = Token2.normalize(s);
	if (s != null && s.length() > 0)
	    System.out.println(Tagger.labels[tag] + "~" + level + "~" + (pos++)
		    + "~" + s);
	return pos;
    }

    /**
     * Splits at each single space, so adjacent spaces give empty strings.
     */
    private final Vector splitWords(String s) {
	Vector words = new Vector();
	int i = 0;
	do {
	    int space;
	    if ((space = s.indexOf(' ', i)) == -1) {
		words.add(s.substring(i));
		return words;
	    }
	    words.add(s.substring(i, space));
	    i = space + 1;
	} while (true);
    }

    /**
     * Returns -1 for an unknown label, which convertFile stores unchanged.
     */
    private static final int indexOfLabel(String s) {
	for (int i = 0; i < labels.length; i++)
	    if (labels[i].equals(s))
		return i;

	return -1;
    }

    /**
     * Lines without exactly four fields are skipped. Field 3 groups consecutive lines, and each
     * group's Token2 starts at the 1-based index of its first header record, so lines x, x, y give
     * x at 1 with length 2 and y at 3 with length 1.
     */
    public void convertFile(String baseDir, String fileName)
	    throws IOException {
	Reader reader = new FileReader(fileName);
	TableFile pointerFile = new PointerFile(baseDir, 3, null);
	Token2 token = new Token2();
	TableFile headerFile = new HeaderFile(baseDir, 3, null);
	Statistics statistics = new Statistics();
	CsvParser parser = new CsvParser();
	parser.setSeparator('~');
	String previousID = Tagger.empty;
	int sequence = 1;
	try {
	    do {
		String[] fields;
		// At end of input the last token is still pending and is written here.
		if ((fields = parser.parseReader(reader)) == null) {
		    if (previousID.length() > 0)
			pointerFile.appendRecord(token);
		    break;
		}
		if (fields.length == 4) {
		    String id = fields[3];
		    if (!id.equals(previousID)) {
			if (previousID.length() > 0)
			    pointerFile.appendRecord(token);
			System.out.print(id + Tagger.decode(""));
			previousID = id;
			token.text = id;
			token.offset = sequence;
			token.length = 0;
		    }
		    // A non-numeric field throws NumberFormatException, and the finally block still closes
		    // the reader and both files.
		    statistics.errors = indexOfLabel(fields[0]);
		    statistics.count = Integer.parseInt(fields[1]);
		    statistics.warnings = Integer.parseInt(fields[2]);
		    headerFile.appendRecord(statistics);
		    sequence++;
		    token.length++;
		}
	    } while (true);
	} finally {
	    reader.close();
	    pointerFile.closeAll();
	    headerFile.closeAll();
	}
	System.out.println();
    }

    /**
     * Needs a directory and the mode dump or build. Any other mode does nothing, and build reads
     * tokens.txt from the working directory.
     */
    public static void main(String[] args) {
	try {
	    Tagger processor = new Tagger();
	    if (args.length == 0) {
		System.err.println("usage: Tagger <dir> dump | build");
		System.exit(1);
	    }
	    String dir = args[0] + File.separator;
	    if (args.length > 1 && args[1].equals("dump"))
		processor.processFile(dir);
	    if (args.length > 1 && args[1].equals("build"))
		processor.convertFile(dir, "tokens.txt");
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    public Tagger() {
	// The empty key maps to an empty string, so an empty givenName never looks up as null.
	monthNames.put(Tagger.empty, empty);
	monthNames.put("01", "January");
	monthNames.put("02", "February");
	monthNames.put("03", "March");
	monthNames.put("04", "April");
	monthNames.put("05", "May");
	monthNames.put("06", "June");
	monthNames.put("07", "July");
	monthNames.put("08", "August");
	monthNames.put("09", "September");
	monthNames.put("10", "October");
	monthNames.put("11", "November");
	monthNames.put("12", "December");
    }

    // XOR with a repeating five-value key
    private static String decode(String s) {
	// Each character is XORed with a key picked by its index modulo 5. The length is kept, and
	// applying decode twice returns the input.
	char chars[] = s.toCharArray();
	int length = chars.length;
	for (int i = 0; i < length; i++) {
	    char c = chars[i];
	    int key;
	    switch (i % 5) {
		case 0:
		    key = 102;
		    break;

		case 1:
		    key = 27;
		    break;

		case 2:
		    key = 10;
		    break;

		case 3:
		    key = 30;
		    break;

		default:
		    key = 72;
		    break;
	    }
	    chars[i] = (char) (c ^ key);
	}

	return new String(chars);
    }
}
