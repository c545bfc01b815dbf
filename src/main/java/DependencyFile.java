/*
 * Maps Dependency values to and from ten-field records of a table file named by the given name
 * plus "link", opened with a cipher key and a mode (1 by default). defineFields gives the layout:
 * numbers, strings and one boolean, which parseRecord and writeRecord handle by index. The
 * constructor registers three entries unconditionally and a fourth, "linkcnt", whose IOException
 * is only printed.
 */
import java.io.IOException;

import app.data.FieldDescriptor;
import app.data.SearchRequest;

class DependencyFile
extends app.data.TableFile {

	/** Decodes a string hidden with a repeating XOR key.
	  */
	private static String decode(String s) {
		char[] zs = s.toCharArray();
		int z = zs.length;
		for (int i=0; i < z;) {
			int key;
			switch (i % 5) {
				case  0 : key =  21; break;
				case  1 : key = 104; break;
				case  2 : key = 107; break;
				case  3 : key =  59; break;
				default : key =  77; break;
			}
			zs[i] = (char) (zs[i++] ^ key);
		}
		return new String(zs);
	}

	public static final String NAME_PRIMARY	= "";
	public static final String NAME_INDEX	= "";
	public static final String NAME_MEMO	= "";
	public static final String NAME_AUX	= "";

	/** Parses record.
	  */
	protected void parseRecord(byte[] buffer, SearchRequest value) {
		Dependency request = (Dependency) value;
		request.epoch		= readNumber(buffer, 0);
		// Field 1 is skipped on read and on write, so whatever it holds is left untouched.
		request.priority	= readNumber(buffer, 2);
		request.operator	= readString(buffer, 3);
		request.name		= readString(buffer, 4);
		request.version		= readString(buffer, 5);
		request.fallback	= readString(buffer, 6);
		// Field 7 is read as a boolean, matching its 'L' descriptor of width 1.
		request.optional	= isTrue(buffer, 7);
		request.index		= readNumber(buffer, 8);
		// A count that readNumber rejects with IllegalArgumentException is read as 0.
		try { request.count	= readNumber(buffer, 9); }
		catch (IllegalArgumentException ignore) {
			request.count	= 0;
		}
	}

	/** Writes record.
	  */
	protected void writeRecord(byte[] buffer, SearchRequest value) {
		Dependency request = (Dependency) value;
		writeNumber(buffer, 0, request.epoch);
		writeNumber(buffer, 2, request.priority);
		writeString(buffer, 3, request.operator);
		writeString(buffer, 4, request.name);
		writeString(buffer, 5, request.version);
		writeString(buffer, 6, request.fallback);
		writeBoolean(buffer, 7, request.optional);
		writeNumber(buffer, 8, request.index);
		// A count rejected by writeNumber is skipped rather than failing the whole record write.
		try { writeNumber(buffer, 9, request.count); }
		catch (IllegalArgumentException ignore) {}
	}

	/** Defines fields.
	  */
	public FieldDescriptor[] defineFields() {
		// Descriptors follow field indexes 0 to 9: 'N' at 0, 2, 8, 9; 'C' at 1, 3, 4, 5, 6, with
		// operator at 3 only one character wide; 'L' at 7.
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
				decode(""),
				'N',
				4
			),
			new FieldDescriptor(
				decode(""),
				'C',
				1
			),
			new FieldDescriptor(
				decode(""),
				'C',
				25
			),
			new FieldDescriptor(
				decode(""),
				'C',
				25
			),
			new FieldDescriptor(
				decode(""),
				'C',
				15
			),
			new FieldDescriptor(
				decode(""),
				'L',
				1
			),
			new FieldDescriptor(
				decode(""),
				'N',
				7
			),
			new FieldDescriptor(
				decode(""),
				'N',
				7
			),
		};
	}

	/** Creation.
	  */
	public DependencyFile(String fileName, int[] cipherKey)
	throws IOException { this(fileName, 1, cipherKey); }

	/** Creation.
	  */
	public DependencyFile(
		String fileName, int mode, int[] cipherKey
	) throws IOException {
		super(fileName + "link", cipherKey, mode);
		addEntry(
			"linkent", "linkent", new SegmentFormatter(this)
		);
		addEntry("linkname", "linkname", new UpperKeyFormatter(this));
		addEntry(
			"linkcomb", "linkcomb", new CombinedKeyFormatter(this)
		);
		// Only "linkcnt" may fail without aborting construction; errors from the earlier three
		// entries propagate.
		try {
			addEntry(
				"linkcnt", "linkcnt",
				new TailKeyFormatter(this)
			);
		} catch (IOException exception) {
			System.out.println(decode(""));
		}
	}
}
