import java.awt.Color;
import java.io.IOException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import app.data.TreeNavigator;

class MatchTable extends WorkerList {

	public static MatchTable getInstance(int i) {
		if (i > vector.size())
			return null;
		else
			return (MatchTable) vector.elementAt(i - 1);
	}

	public boolean accepts(String s) {
		if (s == null)
			return false;
		else
			return entries.containsKey(s);
	}

	public Color foreground() {
		return Color.white;
	}

	public Color background() {
		return Color.lightGray;
	}

	public static MatchTable create(String as[], String as1[], String as2[]) {
		MatchTable matchtable = new MatchTable(as, as1, as2);
		vector.addElement(matchtable);
		matchtable.index = vector.size();
		return matchtable;
	}

	private final int[] resizeArray(int ai[], int i) {
		int ai1[] = new int[i];
		System.arraycopy(ai, 0, ai1, 0, Math.min(i, ai.length));
		return ai1;
	}

	public String getReport() {
		return report;
	}

	public int getId() {
		return index;
	}

	public String getTitle() {
		return label;
	}

	public boolean moveNext() {
		return false;
	}

	public boolean movePrevious() {
		return false;
	}

	public JComponent createComponent() {
		return new HeaderLabel((new StringBuffer(decodeText("")))
				.append(getTitle()).toString(), "", 16, Theme.okColor);
	}

	public int getEntryCount() {
		return counts.length;
	}

	protected synchronized int getEntryValue(int i) {
		return counts[i];
	}

	public String getName() {
		return "search-outline";
	}

	public String getLabel() {
		return "search";
	}

	public String toString() {
		return (new StringBuffer()).append(decodeText("")).append(String.valueOf(getEntryCount())).append("").toString();
	}

	private MatchTable(String as[], String as1[], String as2[]) {
		super();
		TreeNavigator treenavigator = null;
		TreeNavigator treenavigator1 = null;
		entries = new Hashtable();
		Contact contact = new Contact();
		ClipRecord cliprecord = new ClipRecord();
		slot = new Size();
		primaryIndex = Theme.indexFile;
		probe = new PointRecord();
		scorer = Theme.trailerFile;
		lexer = Theme.nameFile;
		secondary = Theme.catalogFile;

		try {
			treenavigator = Theme.nameFile.acquire("namekey");
			treenavigator1 = Theme.catalogFile.acquire("catlabel");
		} catch (IOException ioexception) {
			report = (new StringBuffer("Cannot read: ")).append(ioexception.getMessage()).append("\n").toString();
		}
		int ai[][] = new int[as.length + as2.length][];
		int j = 0;
		// read position in each sorted list while intersecting them
		int ai1[] = new int[as.length + as2.length];
		Vector vector = new Vector();
		StringBuffer stringbuffer = new StringBuffer();
		String s1 = "";

		for (int l = 0; treenavigator != null && l < as.length; l++) {
			if ((as1[l].length() == 0) || (as[l].length() == 0))
				continue;
			try {
				contact.prefix = as1[l].trim().toUpperCase();
				contact.name = as[l].trim().toUpperCase();
				boolean flag1 = treenavigator.matchesMode(contact, 3);
				if (!flag1) {
					report = (new StringBuffer(String.valueOf(report))).append("Not found: ")
							.append(contact.name).append(" ")
							.append(contact.prefix).append("\n")
							.toString();
					continue;
				}
				if (stringbuffer.length() > 0)
					stringbuffer.append(", ");
				String s2 = contact.describe();
				stringbuffer.append(s2);
				int matches = 0;
				int ai2[] = new int[1];
				int i1 = 0;
				// collect the values of every consecutive record with the same key
				while (contact.name.equalsIgnoreCase(as[l].trim())
						&& contact.getPrefixPart().equalsIgnoreCase(as1[l].trim())) {
					entries.put(String.valueOf(contact.priority), this);
					ai2 = resizeArray(ai2, ai2.length + contact.year);
					for (int k1 = contact.month; k1 < contact.month + contact.year; k1++) {
						primaryIndex.readRecord(slot, k1);
						ai2[i1++] = slot.width;
					}
					matches++;
					if (!treenavigator.scanNext(contact))
						break;
				}
				ai2[i1++] = INFINITY;

				if (matches > 1)
					s1 = (new StringBuffer(String.valueOf(s1))).append(s2).append("\n").toString();
				if ((matches == 0) || (ai2.length == 0)) {
					report = (new StringBuffer(String.valueOf(report))).append("Not found: ")
							.append(as[l].trim().toUpperCase()).append(" ").append(as1[l].trim().toUpperCase()).append("\n").toString();
				} else {
					Arrays.sort(ai2);
					ai[j++] = ai2;
				}
			} catch (IOException ioexception1) {
				report = (new StringBuffer(String.valueOf(report))).append("Cannot read: ")
						.append(ioexception1.getMessage()).append("\n").toString();
			}
		}

		for (int i1 = 0; treenavigator1 != null && i1 < as2.length; i1++) {
			if (as2[i1].length() != 0)
				try {
					cliprecord.label = as2[i1].trim().toUpperCase();
					boolean flag5 = treenavigator1.matchesMode(cliprecord, 2);
					if (!flag5) {
						report = (new StringBuffer(String.valueOf(report))).append("Not found: ")
								.append(as2[i1]).append("\n").toString();
						continue;
					}
					if (stringbuffer.length() > 0)
						stringbuffer.append(", ");
					stringbuffer.append(cliprecord.label);
					entries.put(String.valueOf(cliprecord.start), this);
					int ai3[] = new int[cliprecord.end + 1];
					int l1 = 0;
					for (int k2 = cliprecord.step; k2 < cliprecord.step + cliprecord.end; k2++) {
						scorer.readRecord(probe, k2);
						ai3[l1++] = probe.x;
					}

					ai3[l1++] = INFINITY;
					if (ai3.length > 1) {
						Arrays.sort(ai3);
						ai[j++] = ai3;
					}
				} catch (IOException ioexception2) {
					report = (new StringBuffer(String.valueOf(report))).append("Cannot read: ")
							.append(ioexception2.getMessage()).append("\n").toString();
				}
		}

		label = stringbuffer.toString();
		if (report.length() > 0) {
			counts = new int[0];
		} else {
			// intersect the sorted lists; each list ends with INFINITY
			while (true) {
				int min = INFINITY;
				for (int k = 0; k < j; k++)
					if (ai[k][ai1[k]] < min)
						min = ai[k][ai1[k]];
				if (min == INFINITY)
					break;
				int hits = 0;
				for (int k = 0; k < j; k++)
					if (ai[k][ai1[k]] == min) {
						ai1[k]++;
						hits++;
					}
				if (hits == j)
					vector.addElement(new Integer(min));
			}
			counts = new int[vector.size()];
			for (int k = 0; k < counts.length; k++)
				counts[k] = ((Integer) vector.elementAt(k)).intValue();
			if (counts.length == 0)
				report = "No entry matches all of these.";
		}
		if ((counts.length > 0) && (s1.length() > 0))
			JOptionPane
					.showMessageDialog(
							null,
							(new StringBuffer("More than one name matches:\n")).append(
									s1).toString(),
							decodeText(""), 2);
		if (counts.length > 0)
			startWorker();
	}

	private static String decodeText(String s) {
		char ac[] = s.toCharArray();
		int i = ac.length;
		for (int j = 0; j < i; j++)
			ac[j] ^= (char) ("WjVzb".charAt(j % 5));
		return new String(ac);
	}

	private static final int INFINITY = 999999999;
	private static Vector vector = new Vector();
	private NameFile lexer;
	private CatalogFile secondary;
	private IndexFile primaryIndex;
	private Size slot;
	private TrailerFile scorer;
	private PointRecord probe;
	private int counts[];
	private String label;
	protected int index;
	private Hashtable entries;
	private String report = "";

}
