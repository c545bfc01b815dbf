/*
 * Maps Token2 values to and from three-field records of a table file named by the given name plus
 * "word", opened with a cipher key and a mode (1 by default). The text is the string at field 0,
 * followed by offset and length as numbers. The constructor registers a single "wordtext" entry.
 */
import java.io.IOException;

import app.data.FieldDescriptor;
import app.data.SearchRequest;

public
class PointerFile
extends app.data.TableFile {

	/** Decodes a string hidden with a repeating XOR key.
	  */
	private static String decode(String s) {
		char[] zs = s.toCharArray();
		int z = zs.length;
		for (int i=0; i < z;) {
			int key;
			switch (i % 5) {
				case  0 : key =  20; break;
				case  1 : key =  95; break;
				case  2 : key =  52; break;
				case  3 : key = 105; break;
				default : key =  36; break;
			}
			zs[i] = (char) (zs[i++] ^ key);
		}
		return new String(zs);
	}

	public static final String NAME_POINTER	= "";

	/** Parses record.
	  */
	protected void parseRecord(byte[] buffer, SearchRequest value) {
		Token2 request = (Token2) value;
		// Field order here and in writeRecord is text, offset, length, matching defineFields.
		request.text	= readString(buffer, 0);
		request.offset	= readNumber(buffer, 1);
		request.length	= readNumber(buffer, 2);
	}

	/** Writes record.
	  */
	protected void writeRecord(byte[] buffer, SearchRequest value) {
		Token2 request = (Token2) value;
		writeString(buffer, 0, request.text);
		writeNumber(buffer, 1, request.offset);
		writeNumber(buffer, 2, request.length);
	}

	/** Defines fields.
	  */
	public FieldDescriptor[] defineFields() {
		// Text is 'C' of width 25; offset and length are 'N' of width 7.
		return new FieldDescriptor[] {
			new FieldDescriptor(
				decode(""),
				'C',
				25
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
	public PointerFile(String fileName, int[] cipherKey)
	throws IOException { this(fileName, 1, cipherKey); }

	/** Creation.
	  */
	public PointerFile(
		String fileName, int mode, int[] cipherKey
	) throws IOException {
		super(fileName + "word", cipherKey, mode);
		// This entry is added unguarded, so its IOException propagates to the caller.
		addEntry(
			"wordtext", "wordtext",
			new ExprNameFormatter(this)
		);
	}
}
