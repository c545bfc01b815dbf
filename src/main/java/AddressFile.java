/*
 * Maps each record of the table opened at the given path plus "entry" to and from a Citation, and
 * registers five named index entries on that table. parseRecord and writeRecord use the same slot
 * numbers, and those numbers follow the order of the descriptors returned by defineFields.
 * Changing a field therefore means changing all three together. Each field name is produced at run
 * time by passing its stored form through decode.
 */
import app.data.FieldDescriptor;
import app.data.SearchRequest;
import app.data.TableFile;

import java.io.IOException;

class AddressFile extends TableFile {

	public static final String EMPTY = "";
	public static final String TYPE_CODE = "";
	public static final String SUFFIX = "";
	public static final String MAIN_CODE = "";
	public static final String SHORT_CODE = "";
	public static final String EXTRA_CODE = "";

	/**
	 * The request must be a Citation, or the cast throws ClassCastException. Slots 8 to 10 are the
	 * three width-1 'L' descriptors, which are read through isTrue into boolean fields.
	 */
	@Override
	protected void parseRecord(byte[] data, SearchRequest search) {
		Citation req = (Citation) search;
		req.number = readNumber(data, 0);
		req.level = readNumber(data, 1);
		req.familyName = readString(data, 3);
		req.givenName = readString(data, 4);
		req.middleName = readString(data, 5);
		req.prefix = readString(data, 6);
		req.url = readString(data, 7);
		req.active = isTrue(data, 8);
		req.hasPrefix = isTrue(data, 9);
		req.deleted = isTrue(data, 10);
		req.note = readString(data, 11);
		req.height = readNumber(data, 12);
		req.order = readNumber(data, 13);
		req.code = readString(data, 14);
	}

	/**
	 * Mirrors parseRecord slot for slot. A field written to one slot but read from another would
	 * not survive a write followed by a read.
	 */
	@Override
	protected void writeRecord(byte[] data, SearchRequest search) {
		Citation req = (Citation) search;
		writeNumber(data, 0, req.number);
		writeNumber(data, 1, req.level);
		writeString(data, 3, req.familyName);
		writeString(data, 4, req.givenName);
		writeString(data, 5, req.middleName);
		writeString(data, 6, req.prefix);
		writeString(data, 7, req.url);
		writeBoolean(data, 8, req.active);
		writeBoolean(data, 9, req.hasPrefix);
		writeBoolean(data, 10, req.deleted);
		writeString(data, 11, req.note);
		writeNumber(data, 12, req.height);
		writeNumber(data, 13, req.order);
		writeString(data, 14, req.code);
	}

	@Override

	public FieldDescriptor[] defineFields() {
		// Array position sets the slot number that both record methods use. Each descriptor pairs
		// a decoded name with a type letter and a width; slot 7, for example, has width 120.
		return new FieldDescriptor[] {
			new FieldDescriptor(decode(""), 'N', 7),
			new FieldDescriptor(decode(""), 'N', 7),
			new FieldDescriptor(decode(""), 'C', 4),
			new FieldDescriptor(decode(""), 'C', 4),
			new FieldDescriptor(decode(""), 'C', 2),
			new FieldDescriptor(decode(""), 'C', 2),
			new FieldDescriptor(decode(""), 'C', 60),
			new FieldDescriptor(decode(""), 'C', 120),
			new FieldDescriptor(decode(""), 'L', 1),
			new FieldDescriptor(decode(""), 'L', 1),
			new FieldDescriptor(decode(""), 'L', 1),
			new FieldDescriptor(decode(""), 'C', 7),
			new FieldDescriptor(decode(""), 'N', 7),
			new FieldDescriptor(decode(""), 'N', 7),
			new FieldDescriptor(decode(""), 'C', 50)
		};
	}

	public AddressFile(String file, int[] cipherKey) throws IOException {
		// The shorter constructor always opens the table in mode 1.
		this(file, 1, cipherKey);
	}

	public AddressFile(String file, int mode, int[] cipherKey) throws IOException {
		// The path is suffixed before super receives it. Each extractor passed to addEntry is
		// constructed with this table instance.
		super(new StringBuffer().append(file).append("entry").toString(), cipherKey, mode);
		addEntry("entgroup", "entgroup", new FourFieldKeyExtractor(this));
		addEntry("entdate", "entdate", new DateKeyExtractor(this));
		addEntry("entnote", "entnote", new NameKeyExtractor(this));
		addEntry("entlevel", "entlevel", new FieldOrderKeyExtractor(this));
		addEntry("entmday", "entmday", new AltFieldOrderKeyExtractor(this));
	}

	/**
	 * Each char is XORed with one of five fixed masks, chosen by index mod 5, so the mask cycle
	 * restarts every five chars. Because XOR undoes itself, passing the result through again gives
	 * back the input.
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int len = chars.length;
		for (int i = 0; i < len; ++i) {
			int pos = i;
			char ch = chars[pos];
			int pass = i % 5;
			int mask;
			switch (pass) {
				case 0:  mask = 0x4E; break;
				case 1:  mask = 0x07; break;
				case 2:  mask = 0x5C; break;
				case 3:  mask = 0x2B; break;
				default: mask = 0x11; break;
			}
			chars[pos] = (char)(ch ^ mask);
		}
		return new String(chars);
	}

}
