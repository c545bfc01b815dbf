/*
 * Reads PointRecord values from a table file named by the given name plus "catpost": field 0 gives
 * x and field 1 gives y. Only parseRecord is overridden, and the superclass is built without a
 * mode.
 */
import java.io.IOException;

import app.data.SearchRequest;

public
class TrailerFile
extends app.data.TableFile {

	/** Decodes a string hidden with a repeating XOR key.
	  */
	private static String decode(String s) {
		char[] zs = s.toCharArray();
		int z = zs.length;
		for (int i=0; i < z;) {
			int key;
			switch (i % 5) {
				case  0 : key = 118; break;
				case  1 : key =  10; break;
				case  2 : key =  92; break;
				case  3 : key =  75; break;
				default : key =  86; break;
			}
			zs[i] = (char) (zs[i++] ^ key);
		}
		return new String(zs);
	}

	/** Parses record.
	  */
	protected void parseRecord(byte[] buffer, SearchRequest value) {
		PointRecord request = (PointRecord) value;
		// Both fields are read as numbers, in index order 0 then 1.
		request.x	= readNumber(buffer, 0);
		request.y	= readNumber(buffer, 1);
	}

	/** Creation.
	  */
	public TrailerFile(String fileName, int[] cipherKey)
	throws IOException {
		super(fileName + "catpost", cipherKey);
	}
}
