/*
 * Maps FileRecord values to and from eight-field records of a table file named by the given name
 * plus "page", opened with a cipher key and a mode (1 when the two-argument constructor is used).
 * defineFields gives the layout, and parseRecord and writeRecord use the same field indexes. The
 * constructor registers a "pageent" entry, then a "pagesize" entry whose IOException is caught and
 * printed, so construction goes on without it.
 */
import java.io.IOException;

import app.data.FieldDescriptor;
import app.data.SearchRequest;

class CompanyFile
extends app.data.TableFile {

	/** Decodes a string hidden with a repeating XOR key.
	  */
	private static String decode(String s) {
		// Same position-modulo-5 XOR scheme as the other table files, with this class's own five
		// key values.
		char[] zs = s.toCharArray();
		int z = zs.length;
		for (int i=0; i < z;) {
			int key;
			switch (i % 5) {
				case  0 : key = 122; break;
				case  1 : key =  93; break;
				case  2 : key = 121; break;
				case  3 : key =  90; break;
				default : key = 106; break;
			}
			zs[i] = (char) (zs[i++] ^ key);
		}
		return new String(zs);
	}

	public static final String NAME_CONTACT	= "";
	public static final String NAME_ADDRESS	= "";
	public static final String NAME_PHONE	= "";
	public static final String NAME_COMPANY	= "";

	/** Parses record.
	  */
	protected void parseRecord(byte[] buffer, SearchRequest value) {
		FileRecord request = (FileRecord) value;
		request.id		= readNumber(buffer, 0);
		// Field 1 is never read; writeRecord always stores an empty string there.
		request.page	= readNumber(buffer, 2);
		request.title	= readString(buffer, 3);
		request.author	= readString(buffer, 4);
		request.path	= readString(buffer, 5);
		request.rank	= readNumber(buffer, 6);
		// A field 7 that readNumber rejects with IllegalArgumentException gives size 0 instead of
		// failing the whole read.
		try { request.size	= readNumber(buffer, 7); }
		catch (IllegalArgumentException ignore) {
			request.size	= 0;
		}
	}

	/** Writes record.
	  */
	protected void writeRecord(byte[] buffer, SearchRequest value) {
		FileRecord request = (FileRecord) value;
		writeNumber(buffer, 0, request.id);
		writeString(buffer, 1, "");
		writeNumber(buffer, 2, request.page);
		writeString(buffer, 3, request.title);
		writeString(buffer, 4, request.author);
		writeString(buffer, 5, request.path);
		writeNumber(buffer, 6, request.rank);
		writeNumber(buffer, 7, request.size);
	}

	/** Defines fields.
	  */
	public FieldDescriptor[] defineFields() {
		// One descriptor per field index 0 to 7; the 'N' entries sit at 0, 2, 6 and 7, the indexes
		// read and written as numbers, and 'C' at 1, 3, 4 and 5.
		return new FieldDescriptor[] {
			new FieldDescriptor(
				decode(""),
				'N',
				7
			),
			new FieldDescriptor(
				decode(""),
				'C',
				4
			),
			new FieldDescriptor(
				decode(""), 'N', 4
			),
			new FieldDescriptor(
				decode(""), 'C', 12
			),
			new FieldDescriptor(
				decode(""),
				'C',
				50
			),
			new FieldDescriptor(
				decode(""),
				'C',
				50
			),
			new FieldDescriptor(
				decode(""), 'N', 7
			),
			new FieldDescriptor(
				decode(""), 'N', 7
			),
		};
	}

	/** Creation.
	  */
	public CompanyFile(String fileName, int[] cipherKey)
	throws IOException { this(fileName, 1, cipherKey); }

	/** Creation.
	  */
	public CompanyFile(
		String fileName, int mode, int[] cipherKey
	) throws IOException {
		super(fileName + "page", cipherKey, mode);
		addEntry(
			"pageent", "pageent", new ValueFormatter(this)
		);
		// Only this entry is optional; a failure in the "pageent" call above propagates out of the
		// constructor.
		try {
			addEntry(
				"pagesize",
				"pagesize", new GroupFormatter(this)
			);
		} catch (IOException exception) {
			System.out.println(decode(""));
		}
	}
}
