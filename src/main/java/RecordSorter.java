/*
 * Two passes over table files, each opened from "in/" or "out/" with a null key. processRecords
 * reads tab-separated lines from sample.txt, finds each in the contact index and gathers the
 * address records whose number equals the contact's kind. It then copies a random sample of about
 * one in twenty of them to the output tables, each with its notes, dependencies and file records.
 * mergeSorted walks the output address table by level and copies each matching input record's
 * height into it. main runs only mergeSorted.
 */
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.Random;

import app.data.TableFile;
import app.data.TreeNavigator;

/**
 * RecordSorter demonstrates various file manipulations.  Records are read
 * from a text file, looked up in table files and written to output tables.
 */
public class RecordSorter {
	
	/**
	 * Main runs the merge step.
	 */
	public static void main(String[] args) {
		// processRecords is not reached from main.
		mergeSorted();
	}
		
	/**
	 * Reads the input lines, looks each one up and writes a random sample of
	 * its matching records, with the records that depend on them, to the
	 * output tables.
	 */
	public static void processRecords() {
		String inFile = "in/";
		String outFile = "out/";
		int[] key = null;
		Random random = new Random();
		try {
			TableFile contactIn = new ContactFile(inFile, key);
			TableFile contactOut = new ContactFile(outFile, 3, key);
			TreeNavigator contactIndex = contactIn.acquire("grpname");
			TruncatedText comp = new TruncatedText();
			TableFile addressIn = new AddressFile(inFile, key);
			TableFile addressOut = new AddressFile(outFile, 3, key);
			TreeNavigator addressIndex = addressIn.acquire("entgroup");
			Citation citation = new Citation();
			TableFile dependencyIn = new DependencyFile(inFile, key);
			TableFile dependencyOut = new DependencyFile(outFile, 3, key);
			TreeNavigator dependencyIndex = dependencyIn.acquire("linkent");
			Dependency dependency = new Dependency();
			TableFile fileRecordIn = new CompanyFile(inFile, key);
			TableFile fileRecordOut = new CompanyFile(outFile, 3, key);
			TreeNavigator fileRecordIndex = fileRecordIn.acquire("pageent");
			FileRecord filerecord = new FileRecord();
			TableFile noteIn = new NoteTextFile(inFile, key);
			TableFile noteOut = new NoteTextFile(outFile, 3, key);
			TreeNavigator noteIndex = noteIn.acquire("notenum");
			RecordHeader recordheader = new RecordHeader();
			
			Citation[] keys = new Citation[1000];
			boolean[] used = new boolean[1000];
			BufferedReader br = new BufferedReader(new FileReader("sample.txt"));
			String line;
			while ((line = br.readLine()) != null) {
				// The character code 0x9 is a tab; lines without one are skipped, otherwise the
				// text before it becomes tail and the rest becomes text.
				int tab = line.indexOf(/*'/t'*/0x9);
				if (tab == -1)
					continue;
				comp.tail = line.substring(0, tab);
				comp.text = line.substring(tab+1);
				boolean matches = contactIndex.matches(comp);
				if (!matches) {
					System.out.println("not found: " + comp.getTailed());
					continue;
				}
				// Collect the records of the same category as keys
				citation.number = comp.kind;
				citation.familyName = "";
				citation.givenName = "";
				citation.middleName = "";
				// The seek starts from the given number with all names empty, and the loop below
				// collects records only while number still equals comp.kind.
				matches = addressIndex.matchesMode(citation, TreeNavigator.MODE_CEILING);
				int keyCount = 0;
				if (matches) {
					while (citation.number == comp.kind) {
						// Both arrays grow together, so keys and used keep the same length, e.g.
						// 1000 to 2000 entries.
						if (keyCount == keys.length) {
							keys = Arrays.copyOf(keys, keyCount * 2);
							used = Arrays.copyOf(used, keyCount * 2);
						}
						used[keyCount] = false;
						keys[keyCount++] = citation.copy();
						if (!addressIndex.scanNext(citation))
							break;
					}
				}
				comp.height = keyCount;
				// One in twenty, rounded down but at least one when any key exists: 45 keys give
				// 2, 7 give 1, and 0 keys give 0, so the loop never calls nextInt(0).
				int spread = comp.height / 20;
				if (spread < 1 && comp.height > 0) spread = 1;
				System.out.println(decodeString("") + comp.getTailed() + ": " + spread + " of " + comp.height + decodeString(""));
				int tries = 0;
				int keyIndex = 0;
				while (keyIndex < spread) {
					++tries;
					// Caps the draws so the loop ends when the random picks keep landing on used
					// slots.
					if (tries > 5000)
						break;
					int scatter = random.nextInt(comp.height);
					if (scatter < 0 || scatter >= comp.height || used[scatter])
						continue;
					// A picked active record moves back through a run of active, unused records,
					// stopping at index 0, at an inactive record or at a used one. A stop on a
					// used record steps forward one.
					if (keys[scatter].active) {
						// Walk back over unused flagged records
						while (scatter > 0 && keys[scatter].active && !used[scatter])
							--scatter;
						if (used[scatter])
							++scatter;
					}
					System.out.println(decodeString("") + scatter + ": " + keys[scatter].note);
					used[scatter] = true;
					++keyIndex;
					// citation now refers to the picked copy, whose order and level drive the
					// three lookups below.
					citation = keys[scatter];
					addressOut.appendRecord(citation);
					recordheader.recordCount = citation.order;
					recordheader.recordLength = 0;
					// Copies every note whose recordCount equals the picked record's order.
					matches = noteIndex.matchesMode(recordheader, TreeNavigator.MODE_CEILING);
					if (matches) {
						while (recordheader.recordCount == citation.order) {
							noteOut.appendRecord(recordheader);
							if (!noteIndex.scanNext(recordheader))
								break;
						}
					}
					dependency.epoch = citation.level;
					dependency.priority = 0;
					// Copies every dependency whose epoch equals the picked record's level.
					matches = dependencyIndex.matchesMode(dependency, TreeNavigator.MODE_CEILING);
					if (matches) {
						while (dependency.epoch == citation.level) {
							dependencyOut.appendRecord(dependency);
							if (!dependencyIndex.scanNext(dependency))
								break;
						}
					}
					filerecord.id = citation.level;
					filerecord.page = 0;
					matches = fileRecordIndex.matchesMode(filerecord, TreeNavigator.MODE_CEILING);
					// The pick has already been counted in keyIndex, so a record with no file
					// records still counts toward the sample.
					if (!matches)
						continue;
					while (filerecord.id == citation.level) {
						fileRecordOut.appendRecord(filerecord);
						if (!fileRecordIndex.scanNext(filerecord))
							break;
					}
				}
				// Stores the number actually picked, which is below spread when the 5000 tries run
				// out.
				comp.height = keyIndex;
				contactOut.appendRecord(comp);
			}
			br.close();
			System.out.println();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}
	
	/**
	 * For each record of the output table, looks up the record of the same
	 * level in the input table and adds it back with that record's height.
	 */
	public static void mergeSorted() {
		String inFile = "in/";
		String outFile = "out/";
		int[] key = null;
		try {
			TableFile addressIn = new AddressFile(inFile, key);
			TableFile addressOut = new AddressFile(outFile, 2, key);
			TreeNavigator inIndex = addressIn.acquire("entlevel");
			TreeNavigator outIndex = addressOut.acquire("entlevel");
			Citation entry = new Citation();
			Citation source = new Citation();
			// matchesFirst places entry on the first output record by level, and scanNext advances
			// it until the index is exhausted.
			if (outIndex.matchesFirst(entry)) do {
				source.level = entry.level;
				if (inIndex.matches(source)) {
					entry.height = source.height;
					// Writes the entry back only when the input has a record of the same level.
					outIndex.add(entry);
				}
			} while (outIndex.scanNext(entry));
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}


	  private static String decodeString(String key) {
	    char[] chars=key.toCharArray();
	    int len=chars.length;
	    for (int i=0;i<len;i++) {
	      char ch = chars[i];
	      switch (i%5) {
	        case 0:
	          ch ^= 0x3f;
	          break;
	        case 1:
	          ch ^= 0x26;
	          break;
	        case 2:
	          ch ^= 0x56;
	          break;
	        case 3:
	          ch ^= 0x33;
	          break;
	        default:
	          ch ^= 0x7b;
	          break;
	        }
	      chars[i] = ch;
	    }
	     return new String(chars);
	  }	
	
}
