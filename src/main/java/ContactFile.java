/*
 * Maps each record of the table at the given path plus "group" to and from a TruncatedText, and
 * registers three named index entries on that table. The two record methods share slots 0 to 7,
 * matching the eight descriptors from defineFields. Field names come from decode.
 */
import app.data.FieldDescriptor;
import app.data.SearchRequest;
import app.data.TableFile;

import java.io.IOException;

class ContactFile extends TableFile {

	public static final String EMPTY = "";
	public static final String MAIN_TAG = "";
	public static final String EXTRA_TAG = "";

	@Override
	
	protected void parseRecord(byte[] data, SearchRequest search) {
		// The request must be a TruncatedText, or the cast throws. Slots 0, 6 and 7 go through
		// readNumber and the rest through readString, including slot 5, whose descriptor type is
		// 'M'.
		TruncatedText req = (TruncatedText) search;
		req.kind = readNumber(data, 0);
		req.tail = readString(data, 1);
		req.text = readString(data, 2);
		req.street = readString(data, 3);
		req.city = readString(data, 4);
		req.country = readString(data, 5);
		req.width = readNumber(data, 6);
		req.height = readNumber(data, 7);
	}

	@Override
	protected void writeRecord(byte[] data, SearchRequest search) {
		// Uses the same slot numbers as parseRecord, so a field keeps its position across a write
		// and a later read.
		TruncatedText req = (TruncatedText) search;
		writeNumber(data, 0, req.kind);
		writeString(data, 1, req.tail);
		writeString(data, 2, req.text);
		writeString(data, 3, req.street);
		writeString(data, 4, req.city);
		writeString(data, 5, req.country);
		writeNumber(data, 6, req.width);
		writeNumber(data, 7, req.height);
	}

	@Override

	public FieldDescriptor[] defineFields() {
		// Descriptor order fixes the slot numbers, so reordering entries here shifts what both
		// record methods read and write.
		return new FieldDescriptor[] {
			new FieldDescriptor(decode(""), 'N', 7),
			new FieldDescriptor(decode(""), 'C', 50),
			new FieldDescriptor(decode(""), 'C', 50),
			new FieldDescriptor(decode(""), 'C', 10),
			new FieldDescriptor(decode(""), 'C', 60),
			new FieldDescriptor(decode(""), 'M', 10),
			new FieldDescriptor(decode(""), 'N', 7),
			new FieldDescriptor(decode(""), 'N', 6)
		};
	}

	public ContactFile(String file, int[] cipherKey) throws IOException {
		// Defaults the mode to 1.
		this(file, 1, cipherKey);
	}

	public ContactFile(String file, int mode, int[] cipherKey) throws IOException {
		super(new StringBuffer().append(file).append("group").toString(), cipherKey, mode);

		// Each column object is built with this table. The entries are added only after super has
		// run on the suffixed path.
		addEntry("grpname", "grpname", new ExportNameColumn(this));
		addEntry("grpkind", "grpkind", new TruncatedNameColumn(this));
		addEntry("grppos", "grppos", new TruncatedIdColumn(this));
	}

	/**
	 * Uses the same cycling five-mask XOR as the other table classes, but with masks of its own,
	 * so its results are not interchangeable with theirs.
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
				case 0:  mask = 0x58; break;
				case 1:  mask = 0x2E; break;
				case 2:  mask = 0x74; break;
				case 3:  mask = 0x0D; break;
				default: mask = 0x20; break;
			}
			chars[pos] = (char)(ch ^ mask);
		}
		return new String(chars);
	}

}
