/*
 * Reads Size values from a table file named by the given name plus "namepost": field 0 gives width
 * and field 1 gives height. Only parseRecord is overridden, and the superclass is built without a
 * mode argument.
 */
import java.io.IOException;

import app.data.SearchRequest;

public
class IndexFile
extends app.data.TableFile {

	/** Decodes a string hidden with a repeating XOR key.
	  */
	private static String decode(String s) {
		char[] zs = s.toCharArray();
		int z = zs.length;
		for (int i=0; i < z;) {
			int key;
			switch (i % 5) {
				case  0 : key =  51; break;
				case  1 : key =  74; break;
				case  2 : key =  86; break;
				case  3 : key =   1; break;
				default : key = 112; break;
			}
			zs[i] = (char) (zs[i++] ^ key);
		}
		return new String(zs);
	}

	/** Parses record.
	  */
	protected void parseRecord(byte[] buffer, SearchRequest value) {
		// Passing any SearchRequest other than Size throws ClassCastException.
		Size request = (Size) value;
		request.width	= readNumber(buffer, 0);
		request.height	= readNumber(buffer, 1);
	}

	/** Creation.
	  */
	public IndexFile(String fileName, int[] cipherKey)
	throws IOException {
		super(fileName + "namepost", cipherKey);
	}
}
