/*
 * Maps a Statistics value to and from a three-field record of a table file named by the given name
 * plus "wordpost", opened with a cipher key and a mode (1 by default). parseRecord, writeRecord
 * and defineFields use the same indexes 0 to 2 for count, errors and warnings. Unlike most of the
 * other table files here, it registers no entries.
 */
import java.io.IOException;

import app.data.FieldDescriptor;
import app.data.SearchRequest;

public
class HeaderFile
extends app.data.TableFile {

	/** Decodes a string hidden with a repeating XOR key.
	  */
	private static String decode(String s) {
		char[] zs = s.toCharArray();
		int z = zs.length;
		for (int i=0; i < z;) {
			int key;
			switch (i % 5) {
				case  0 : key =  40; break;
				case  1 : key =   2; break;
				case  2 : key =  23; break;
				case  3 : key =  41; break;
				default : key =  49; break;
			}
			zs[i] = (char) (zs[i++] ^ key);
		}
		return new String(zs);
	}

	/** Parses record.
	  */
	protected void parseRecord(byte[] buffer, SearchRequest value) {
		Statistics request = (Statistics) value;
		// Indexes match writeRecord exactly, so a written record reads back into the same three
		// fields.
		request.count		= readNumber(buffer, 0);
		request.errors		= readNumber(buffer, 1);
		request.warnings	= readNumber(buffer, 2);
	}

	/** Writes record.
	  */
	protected void writeRecord(byte[] buffer, SearchRequest value) {
		Statistics request = (Statistics) value;
		writeNumber(buffer, 0, request.count);
		writeNumber(buffer, 1, request.errors);
		writeNumber(buffer, 2, request.warnings);
	}

	/** Defines fields.
	  */
	public FieldDescriptor[] defineFields() {
		// All three fields are numeric; count gets width 7, errors and warnings width 3 each.
		return new FieldDescriptor[] {
			new FieldDescriptor(
				decode(""),
				'N',
				7
			),
			new FieldDescriptor(
				decode(""), 'N', 3
			),
			new FieldDescriptor(
				decode(""), 'N', 3
			),
		};
	}

	/** Creation.
	  */
	public HeaderFile(String fileName, int[] cipherKey)
	throws IOException { this(fileName, 1, cipherKey); }

	/** Creation.
	  */
	public HeaderFile(
		String fileName, int mode, int[] cipherKey
	) throws IOException {
		// Only the super call runs; no addEntry follows.
		super(fileName + "wordpost", cipherKey, mode);
	}
}
