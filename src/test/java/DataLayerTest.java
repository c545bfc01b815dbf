import static org.junit.jupiter.api.Assertions.*;

import app.data.*;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Reads the sample data, built by the TableBuilder stand-in, through the table classes and acquire. */
class DataLayerTest {

	/**
	 * Both folders sit under the build output folder.
	 */
	static final String PLAIN = "target/test-data/plain", CRYPT = "target/test-data/crypt";
	static final int[] KEY = { 0, 0, 0, 0 };

	@BeforeAll
	static void build() throws Exception {
		// Writes the sample tables into PLAIN once, before any test. Every test reads these files.
		TableBuilder.main(new String[] { "sample", PLAIN });
		// an encrypted copy, written through EncryptedFile's own write path
		new File(CRYPT).mkdirs();
		for (File f : new File(PLAIN).listFiles()) {
			// The extension starts at the first dot of the name.
			String name = f.getName(), ext = name.substring(name.indexOf('.'));
			// .dbf becomes .dbe, .dbt becomes .dte, and any other extension becomes .nte.
			String crypt = ext.equals(".dbf") ? ".dbe" : ext.equals(".dbt") ? ".dte" : ".nte";
			File out = new File(CRYPT, name.substring(0, name.indexOf('.')) + crypt);
			// Removed first, so each run writes a fresh file.
			out.delete();
			byte[] data = Files.readAllBytes(f.toPath());
			EncryptedFile e = new EncryptedFile(out.getPath(), "rw");
			e.setKeys(KEY);
			// Written in 1024-byte chunks with a shorter last one. For example, 2500 bytes go as
			// 1024, 1024 and 452.
			for (int at = 0; at < data.length; at += 1024)
				e.write(data, at, Math.min(1024, data.length - at));
			e.close();
		}
	}

	/**
	 * Maps a base name to its table class. An unknown name gives null.
	 */
	static TableFile open(String dir, String base, int[] key) throws Exception {
		dir += File.separator;
		switch (base) {
		case "entry": return new AddressFile(dir, key);
		case "group": return new ContactFile(dir, key);
		case "note": return new NoteTextFile(dir, key);
		case "page": return new CompanyFile(dir, key);
		case "link": return new DependencyFile(dir, key);
		case "name": return new NameFile(dir, key);
		case "word": return new PointerFile(dir, key);
		case "catalog": return new CatalogFile(dir, key);
		default: return null;
		}
	}

	/** Every key of every index in index order, with the record number's entry level or position. */
	static List<String> scanAll(String dir, int[] key) throws Exception {
		List<String> all = new ArrayList<>();
		for (String base : new String[] { "entry", "group", "note", "page", "link", "name", "word", "catalog" }) {
			TableFile t = open(dir, base, key);
			for (Object[] ix : TableBuilder.indexes(t)) {
				KeyAccessor accessor = (KeyAccessor) ix[1];
				TreeNavigator nav = t.acquire((String) ix[0]);
				SearchRequest r = TableBuilder.record(base);
				List<String> keys = new ArrayList<>();
				// Each step refills r, so keyOf reads the record the navigator is on.
				if (nav.matchesFirst(r))
					do keys.add(accessor.keyOf(r)); while (nav.scanNext(r));
				// The scan must visit as many keys as the table has records.
				assertEquals(t.getRecordCount(), keys.size(), (String) ix[0]);
				for (int i = 1; i < keys.size(); i++)
					assertTrue(keys.get(i - 1).compareTo(keys.get(i)) <= 0, ix[0] + " out of order");

				// exact lookup of each record's own key, and a key that is not there
				for (int n = 1; n <= t.getRecordCount(); n++) {
					// Record numbers run from 1 to getRecordCount.
					t.readRecord(r, n);
					String k = accessor.keyOf(r);
					assertTrue(nav.matchesMode(r, TreeNavigator.MODE_EXACT), ix[0] + " " + k);
					// An exact match must leave the key in r unchanged.
					assertEquals(k, accessor.keyOf(r));
				}
				// A fresh record from TableBuilder.record must match no key exactly.
				assertFalse(nav.matchesMode(TableBuilder.record(base), TreeNavigator.MODE_EXACT), (String) ix[0]);
				// Each navigator is released before the next index is acquired.
				t.release(nav);
				all.add(ix[0] + " " + keys);
			}
			t.closeAll();
		}
		return all;
	}

	@Test
	void everyIndexScansInKeyOrderAndFindsEachKeyExactly() throws Exception {
		// 20 is the total number of indexes across the eight tables.
		assertEquals(20, scanAll(PLAIN, null).size());
	}

	@Test
	void theEncryptedCopyReadsTheSameAsThePlainFiles() throws Exception {
		// The copy holds only the encrypted extensions.
		assertFalse(new File(CRYPT, "entry.dbf").exists());
		// A word from the plain memo text must not appear in the encrypted memo file.
		assertFalse(new String(Files.readAllBytes(new File(CRYPT, "group.dte").toPath())).contains("harvests"));
		// Every index must scan and look up the same way through the key as through the plain
		// files.
		assertEquals(scanAll(PLAIN, null), scanAll(CRYPT, KEY));
		TruncatedText group = new TruncatedText();
		open(CRYPT, "group", KEY).readRecord(group, 1);
		assertTrue(group.country.startsWith("The first part holds the letters"));
		assertEquals(new NoteTextFile(PLAIN + "/", null).readText(3), new NoteTextFile(CRYPT + "/", KEY).readText(3));
	}

	@Test
	void memoAndNoteTextsReadBack() throws Exception {
		TruncatedText group = new TruncatedText();
		assertTrue(open(PLAIN, "group", null).readRecord(group, 2));
		assertEquals("The second part covers the years in the city, with news of work and friends.", group.country);
		String note = new NoteTextFile(PLAIN + "/", null).readText(1);
		// The note is the first text padded with spaces to 80 characters, followed by the second
		// text.
		assertEquals(String.format("%-80s%s", "Anna kept this letter with the farm accounts of 1901.", "The last page is torn."), note);
		// Note 9 reads back as an empty string.
		assertEquals("", new NoteTextFile(PLAIN + "/", null).readText(9));
	}

	@Test
	void ceilingLookupsStartTheScansTheCallersMake() throws Exception {
		TableFile entries = open(PLAIN, "entry", null);
		// RecordTable: the entries of group 2 (date left blank)
		Citation c = (Citation) TableBuilder.record("entry");
		c.number = 2;
		TreeNavigator nav = entries.acquire("entgroup");
		// A ceiling match lands on the first key at or after the one given, and fills c from that
		// record.
		assertTrue(nav.matchesMode(c, TreeNavigator.MODE_CEILING));
		List<Integer> levels = new ArrayList<>();
		// The scan stops when the group number changes or the index ends.
		while (c.number == 2) {
			levels.add(c.level);
			if (!nav.scanNext(c)) break;
		}
		assertEquals(List.of(4, 5, 6), levels);
		// WordEntry: the entries of one year; Playlist: the entries of one month and day
		c = (Citation) TableBuilder.record("entry");
		c.familyName = "1907";
		assertTrue(entries.acquire("entdate").matchesMode(c, TreeNavigator.MODE_CEILING));
		assertEquals(7, c.level);
		c = (Citation) TableBuilder.record("entry");
		c.givenName = "03";
		c.middleName = "15";
		nav = entries.acquire("entmday");
		assertTrue(nav.matchesMode(c, TreeNavigator.MODE_CEILING));
		assertEquals(1, c.level);
		// The first two keys at or after month 03, day 15 belong to the entries at levels 1 and 4.
		assertTrue(nav.scanNext(c));
		assertEquals(4, c.level);
		// LookupListPane: the first label at or after what was typed
		ClipRecord label = new ClipRecord();
		label.label = "H";
		assertTrue(open(PLAIN, "catalog", null).acquire("catlabel").matchesMode(label, TreeNavigator.MODE_CEILING));
		assertEquals("HARVEST", label.label);
		assertEquals(3, label.start);
		TrieNavigator labels = (TrieNavigator) open(PLAIN, "catalog", null).acquire("catlabel");
		assertTrue(labels.contains("HARVEST", TreeNavigator.MODE_EXACT));
		assertFalse(labels.contains("HARVESTS", TreeNavigator.MODE_EXACT));
		// past the last key there is nothing
		c.level = 99;
		assertFalse(entries.acquire("entlevel").matchesMode(c, TreeNavigator.MODE_CEILING));
	}

	@Test
	void aReusedNavigatorScansFromTheFirstKey() throws Exception {
		TableFile entries = open(PLAIN, "entry", null);
		TreeNavigator nav = entries.acquire("entlevel");
		Citation c = (Citation) TableBuilder.record("entry");
		c.level = 8;
		// The first navigator is left positioned at level 8 when it is released.
		assertTrue(nav.matches(c));
		entries.release(nav);
		nav = entries.acquire("entlevel");
		List<Integer> levels = new ArrayList<>();
		if (nav.matchesFirst(c))
			do levels.add(c.level); while (nav.scanNext(c));
		assertEquals(List.of(1, 2, 3, 4, 5, 6, 7, 8, 9), levels);
		// matches positions the navigator at level 1, and matchesLast then moves it to the end for
		// the backward scan.
		c.level = 1;
		assertTrue(nav.matches(c));
		levels.clear();
		if (nav.matchesLast(c))
			do levels.add(c.level); while (nav.scanPrevious(c));
		assertEquals(List.of(9, 8, 7, 6, 5, 4, 3, 2, 1), levels);
	}

	@Test
	void aNewTableKeepsItsWideFieldLongMemoAndBlankRecord() throws Exception {
		String base = "target/test-data/made";
		new File(base + ".dbf").delete();
		new File(base + ".dbt").delete();
		DbfTable t = new DbfTable();
		t.create(base, new FieldDescriptor[] { new FieldDescriptor("WIDE", 'C', 200), new FieldDescriptor("TEXT", 'M', 10) });
		String memo = "a long memo ".repeat(500);
		// A blank first byte for the record flag, the 200-wide field, then the memo block number
		// padded to 10 characters: 211 bytes in all.
		byte[] row = String.format(" %-200s%-10d", "wide", t.appendMemo(memo)).getBytes();
		t.appendRecord(row);
		t.appendBlankRecord();
		t.close();
		t = new DbfTable();
		t.open(base);
		assertEquals(2, t.getRecordCount());
		assertEquals(200, t.getFieldDescriptor(0).width);
		// 201 is 1 flag byte plus the 200-byte WIDE field.
		assertEquals(201, t.getFieldDescriptor(1).offset);
		assertTrue(t.readRecord(row, 1));
		// All 6000 characters (12 × 500) must come back from the memo file.
		assertEquals(memo.length(), t.readField(new String(row, 201, 10)).length());
	}

	@Test
	void foxProMemosAndATextAtTheFileEndReadBack() throws Exception {
		String base = "target/test-data/fox";
		byte[] dbf = Files.readAllBytes(Path.of(PLAIN, "group.dbf"));
		// 0xF5 in the first byte marks a FoxPro table with a memo, so memos are read from the .fpt
		// file.
		dbf[0] = (byte) 0xF5;
		Files.write(Path.of(base + ".dbf"), dbf);
		// FoxPro memo file: 64-byte blocks, memos at blocks 8 and 9 (type, length, text; big-endian)
		ByteBuffer fpt = ByteBuffer.allocate(6000).putInt(0, 90).putShort(6, (short) 64);
		fpt.putInt(512, 1).putInt(516, 3).position(520).put("one".getBytes());
		// 5000 bytes run far past block 9's 64 bytes, so the stored length, not the block size,
		// bounds the read.
		fpt.putInt(576, 1).putInt(580, 5000).position(584).put("x".repeat(5000).getBytes());
		Files.write(Path.of(base + ".fpt"), fpt.array());
		DbfTable t = new DbfTable();
		t.open(base);
		// The memo field holds the block number as text.
		assertEquals("one", t.readField("8"));
		assertEquals(5000, t.readField("9").length());
		// 0x1A ends the first text. The second ends at the end of the file with no terminator.
		Files.write(Path.of(base + ".txt"), "first text\u001Asecond".getBytes());
		EncryptedFile f = new EncryptedFile(base + ".txt", "r");
		assertEquals("first text", f.readCString());
		assertEquals("second", f.readCString());
		// After the last text, the stream reports -1.
		assertEquals(-1, f.read());
	}
}
