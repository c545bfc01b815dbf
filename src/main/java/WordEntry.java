import java.awt.Color;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;

import app.data.TreeNavigator;

/**
 * List of the entries that match a family name and, where given,
 * a given name and a middle name.
 */
class WordEntry extends WorkerList {

	/** All created lists; a list's position is its index here plus one. */
	private static Vector registry = new Vector();

	private int[] values;
	
	private String fullName;
	
	protected int position;
	
	public static WordEntry findByPosition(int position) {
		if (position > registry.size())
			return null;
		else {
			return (WordEntry)registry.elementAt(position-1);
		}
	}
	
	public boolean accepts(String match) {
		return (false);
	}

	/**
	 * Returns the foregound color.
	 */
	public Color foreground() {
		return (Color.black);
	}

	/**
	 * Returns the background color.
	 */
	public Color background() {
		return (Color.lightGray);
	}

	/**
	 * Creates a list and registers it under the next position.
	 */
	public static WordEntry create(String family, String given, String other) {
		WordEntry word = new WordEntry(family, given, other);
		registry.addElement(word);
		word.position = registry.size();
		return word;
	}

	/**
	 * Splits the phrase at whitespace, dropping empty parts.
	 */
	private final String[] splitWords(String phrase) {
		Vector v = new Vector();
		int start = 0;
		int i = 0;
		
		for (i = 0; i < phrase.length(); i++) if (Character.isSpace(phrase.charAt(i))) {
			if (i > start) {
				v.addElement(phrase.substring(start, i));
			}
			start = i + 1;
		}
		
		if (i > start)
			v.addElement(phrase.substring(start, i));
		
		String[] words = new String[v.size()];
		v.copyInto(words);
		return words;
	}
	
	public int getId() {
		return (position);
	}

	public String getTitle() {
		return (fullName);
	}

	public boolean moveNext() {
		return (false);
	}

	public boolean movePrevious() {
		return (false);
	}

	public JComponent createComponent() {
		HeaderLabel label = new HeaderLabel(decodeString("") + getTitle(), "", 16, Theme.okColor);
				label.setAlignment(0);
				return label;
	}
	
	/**
	 * Returns the number of entries.
	 */
	public int getEntryCount() {
		return (values.length);
	}

	/**
	 * Gets an entry by index.
	 */
	protected synchronized int getEntryValue(int position) {
		return (values[position]);
	}

	public String getName() {
		return ("date-outline");
	}

	public String getLabel() {
		return ("date");
	}

	public String toString() {
		return (decodeString("") + getEntryCount() + "");
	}

	/**
	 * Collects the matching entries; the scan stops at the first entry
	 * that does not match.
	 */
	private WordEntry(String family, String given, String other) {
		Vector v = new Vector();
		
		try {
			TreeNavigator nav = Theme.addressFile.acquire("entdate");
			Citation citation = new Citation();
			citation.familyName = family;
			citation.givenName = given;
			citation.middleName = other;
			citation.level = 0;
			
			if (nav.matchesMode(citation, 3)) {
				do {
					if (citation.familyName.equals(family)) {
						if (((given.equals("")) || (citation.givenName.equals(given))) && ((other.equals("")) || (citation.middleName.equals(other)))) {
							v.addElement(new Integer(citation.level));			
							continue;
						}
					}
					break;
				} while (nav.scanNext(citation));
			}
			
			Theme.addressFile.release(nav);
		} catch (IOException ex) {
			values = new int[0];
			return;
		}

		values = new int[v.size()];
		int i = 0;
		
		Enumeration e = v.elements();
		while (e.hasMoreElements()) {
			values[i++] = ((Integer)e.nextElement()).intValue();
		}
		
		fullName = family;
		int sublength = given.length();
		
		if (sublength > 0)
			fullName += "-" + given.trim();
		sublength = other.length();
		
		if (sublength > 0)
			fullName += "-" + other.trim();
			
		startWorker();
	}

    static private String decodeString(String text) {
	int tblLength = 5;
	int[] tbl = { 87, 46, 26, 48, 2 };

	char[] arr = text.toCharArray();
	int len = arr.length;
	int i = 0;
	
	for (i = 0; i < len; i++)
	    arr[i] = (char)(arr[i] ^ tbl[i % tblLength]);

	return (new String(arr));
    }    
}
