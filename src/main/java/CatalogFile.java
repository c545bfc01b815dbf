/*
 * Gives a table file, named by appending "catalog" to the given name and opened with a cipher key,
 * a way to fill ClipRecord values from raw record buffers. The constructor registers two entries,
 * "catpos" and "catlabel", each with a provider built on this file. normalizeName is a standalone
 * string routine: it first loops, stripping leading marks and "A ", "THE " or digit-dot prefixes,
 * then removes punctuation and collapses space runs.
 */
import java.io.IOException;

import app.data.SearchRequest;

class CatalogFile
extends app.data.TableFile {

	/** Decodes a string hidden with a repeating XOR key.
	  */
	private static String decode(String s) {
		// Each character is XORed with one of five key values picked by its position modulo 5, so
		// the key pattern repeats every five characters; XOR with the same key undoes itself, so
		// one routine serves both directions.
		char[] zs = s.toCharArray();
		int z = zs.length;
		for (int i=0; i < z;) {
			int key;
			switch (i % 5) {
				case  0 : key =  25; break;
				case  1 : key =  86; break;
				case  2 : key =  90; break;
				case  3 : key = 118; break;
				default : key =   4; break;
			}
			// The left-hand zs[i] is evaluated before i++ on the right runs, so the same element
			// is read and written; this increment is the loop's only step.
			zs[i] = (char) (zs[i++] ^ key);
		}
		return new String(zs);
	}

	public static final String NAME_CATALOG	= "";
	public static final String NAME_ENTRY	= "";

	/** Parses record.
	  */
	protected void parseRecord(byte[] buffer, SearchRequest value) {
		// Passing any SearchRequest other than a ClipRecord throws ClassCastException here.
		ClipRecord request = (ClipRecord) value;
		request.start	= readNumber(buffer, 0);
		request.label	= readString(buffer, 1);
		request.end		= readNumber(buffer, 2);
		request.step	= readNumber(buffer, 3);
	}

	/** Strips leading marks, prefixes and punctuation from a name;
	  * returns the given name if nothing would be left.
	  */
	protected
	String normalizeName(String name) {
		// original is returned at the end when stripping and trimming leave an empty string, so
		// the result is empty only if the input was.
		String original = name;
		boolean changed = true;
		// repeats until no leading mark or prefix was removed
		while (changed) {
			// Each pass can expose a new prefix, e.g. "\"The A Song": pass one strips the quote
			// and "The ", pass two strips "A ", pass three changes nothing and ends the loop.
			changed = false;
			int index = 0;
			while (
				(index < name.length()) && (
					(name.charAt(index) == '\'') ||
					(name.charAt(index) == '`') ||
					(name.charAt(index) == '\"') ||
					(name.charAt(index) == '#') ||
					(name.charAt(index) == '$') ||
					(name.charAt(index) == '/') ||
					(name.charAt(index) == '.') ||
					(name.charAt(index) == ' ')
				)
			) {
				++index;
			}
			if (index > 0) {
				name = name.substring(index);
				changed = true;
			}
			int z = name.length();
			// "A " is removed case-insensitively only when a third character follows that is not
			// '&' or ')', so "A & B" keeps its leading A.
			if (
				(z > 2) && (
					name.substring(0, 2).equalsIgnoreCase("A ")
				) && (
					(name.charAt(2) != '&') &&
					(name.charAt(2) != ')')
				)
			) {
				name = name.substring(2);
				changed = true;
			}
			z = name.length();
			// At least one character must follow "THE ", so "The " alone is left here and later
			// trimmed to "The".
			if (
				(z > 4) && (
					name.substring(0, 4).equalsIgnoreCase("THE ")
				)
			) {
				name = name.substring(4);
				changed = true;
			}
			z = name.length();
			// Drops a one-digit numbering such as "3. Intro" to "Intro"; "3. " with nothing after
			// it stays.
			if (
				(z > 3) &&
				(name.charAt(1) == '.') &&
				(name.charAt(2) == ' ') &&
				(Character.isDigit(name.charAt(0)))
			) {
				name = name.substring(3);
				changed = true;
			}
		}
		if (name.length() > 0) {
			// buffer stays null until the first character to drop, then starts with everything
			// before it; later kept characters are appended, e.g. "Rock-n-Roll" becomes
			// "RocknRoll".
			StringBuffer buffer = null;
			// count holds the current run of spaces; only the first space of a run survives, and
			// only non-listed characters reset it.
			int count = 0;
			for (int index=0; index < name.length(); index++) {
				char c = name.charAt(index);
				switch (c) {
					case ',' :
					case '!' :
					case '-' :
					case '/' :
					case ':' :
					case ';' :
					case '?' :
					case '*' :
					case '.' :
					case '\'':
					case '\"':
					case '#' :
					case '`' :
					case '$' : {
						if (buffer == null) {
							buffer = new StringBuffer(
								name.substring(0, index)
							);
						}
						break;
					}
					case  ' ': {
						// Punctuation does not reset count, so "a - b" loses the dash and the
						// second space and becomes "a b".
						if (++count > 1) {
							if (buffer == null) {
								buffer = new StringBuffer(
									name.substring(0, index)
								);
							}
						} else {
							if (buffer != null) {
								buffer.append(c);
							}
						}
						break;
					}
					default: {
						if (buffer != null) {
							buffer.append(c);
						}
						count = 0;
					}
				}
			}
			// A null buffer means nothing was dropped, so name is kept as it was.
			if (buffer != null) {
				name = buffer.toString();
			}
		}
		name = name.trim();
		// E.g. "..." is emptied by the leading-mark loop, so the original "..." is returned.
		if (name.length() <= 0) {
			name = original;
		}
		return name;
	}

	/** Creation.
	  */
	public CatalogFile(String fileName, int[] cipherKey)
	throws IOException {
		// The suffix is joined to fileName with no separator.
		super(fileName + "catalog", cipherKey);
		addEntry(
			"catpos", "catpos",
			new PrefixLabelProvider(this)
		);
		addEntry(
			"catlabel", "catlabel",
			new UpperLabelProvider(this)
		);
	}
}
