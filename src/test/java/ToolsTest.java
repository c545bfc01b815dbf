import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import app.data.TreeNavigator;

/** The data tools on the sample data, built by the TableBuilder stand-in. */
class ToolsTest {

	static final String BASE = "target/tools-test/", DATA = BASE + "data";

	@BeforeAll
	static void build() throws Exception {
		TableBuilder.main(new String[] { "sample", DATA });
	}

	/** Runs main in this JVM and returns what it printed to stdout (or to stderr). */
	static String out(boolean err, Runnable main) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		PrintStream old = err ? System.err : System.out;
		PrintStream p = new PrintStream(b, true);
		if (err) System.setErr(p); else System.setOut(p);
		try { main.run(); } finally { if (err) System.setErr(old); else System.setOut(old); }
		return b.toString();
	}

	/** Runs a main class in its own JVM in the given directory (the tools use fixed names there); stdout+stderr. */
	static String java(String dir, String... args) throws Exception {
		// The same java executable and class path as this JVM, so the child sees the test classes
		// too, ToolsTest$Sample among them.
		String[] cmd = { System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path") };
		cmd = Arrays.copyOf(cmd, 3 + args.length);
		System.arraycopy(args, 0, cmd, 3, args.length);
		Process p = new ProcessBuilder(cmd).directory(new File(dir)).redirectErrorStream(true).start();
		// All output is read before waitFor, so the child never blocks on a full pipe.
		String s = new String(p.getInputStream().readAllBytes());
		p.waitFor();
		// The exit status is appended last; callers check it or cut it off at the last "exit".
		return s + "exit " + p.exitValue();
	}

	static File fresh(String name) {
		File d = new File(BASE + name);
		// Only files directly inside are deleted; a subdirectory that still holds files stays.
		if (d.exists())
			for (File f : d.listFiles()) f.delete();
		d.mkdirs();
		return d;
	}

	@Test
	void fileScannerListsNamesWithPostings() {
		String s = out(false, () -> FileScanner.main(new String[] { DATA }));
		// Names in order, each followed by its postings, two tab-separated numbers per line; ANNA
		// BROWN's first is "1\t1".
		assertTrue(s.matches("(?s)ANNA BROWN\n1\t1\n\\d+\t\\d+\nCARL DUNN\n.*"), s);
	}

	@Test
	void fileScannerSaysWhenTheTablesAreMissing() {
		String s = out(true, () -> FileScanner.main(new String[] { BASE + "none" }));
		assertTrue(s.startsWith("cannot read the name tables: "), s);
	}

	@Test
	void fileEncryptorCopyReadsWithTheZeroKey() throws Exception {
		String enc = fresh("enc").getPath();
		// Each entry is "source:target", the plain file and its encrypted copy.
		for (String f : new String[] { "name.dbf:name.dbe", "namekey.ntx:namekey.nte", "namepost.dbf:namepost.dbe" }) {
			String[] p = f.split(":");
			FileEncryptor.main(new String[] { DATA + "/" + p[0], enc + "/" + p[1] });
		}
		// Scanning the encrypted copies must print exactly what scanning the plain tables prints.
		assertEquals(out(false, () -> FileScanner.main(new String[] { DATA })), out(false, () -> FileScanner.main(new String[] { enc })));
	}

	@Test
	void fileEncryptorPrintsTheKeyAndSaysWhenTheInputIsMissing() throws Exception {
		assertTrue(java(BASE, "FileEncryptor", "-key").startsWith("key[0] = 0;\nkey[1] = 0;"));
		String s = java(BASE, "FileEncryptor", "none", "out");
		// A missing input gives a message starting with its name and exit status 1.
		assertTrue(s.startsWith("error: none") && s.endsWith("exit 1"), s);
	}

	@Test
	void pathSearchPrintsHeadingPaths() {
		String s = out(false, () -> PathSearch.main(new String[] { DATA }));
		// One line per heading path, fields split by "|", the last a date as yyyymmdd (19010315).
		assertTrue(s.startsWith("Farm life Harvest of 1901|1|2|19010315\nFarm life Harvest of 1901|1|3|19010315\nFarm life|2|2|19020702\n"), s);
	}

	@Test
	void deltaEncoderPatchMakesTheOldFileNew() throws Exception {
		File old = fresh("old"), neu = fresh("new");
		byte[] a = Files.readAllBytes(Paths.get(DATA, "entry.dbf")), b = a.clone();
		// Two one-bit flips and 30 appended bytes make three changed regions, hence "blocks: 3";
		// the file must be longer than 2000 bytes.
		b[700] ^= 1; b[2000] ^= 1;
		b = Arrays.copyOf(b, b.length + 30);
		Files.write(new File(old, "entry.dbf").toPath(), a);
		Files.write(new File(neu, "entry.dbf").toPath(), b);
		assertTrue(java(old.getPath(), "DeltaEncoder", "diff", "entry.dbf", "../new/entry.dbf").contains("blocks: 3"));
		// diff writes patch.dat into the working directory; apply rewrites entry.dbf there.
		java(old.getPath(), "DeltaEncoder", "apply", "patch.dat");
		assertArrayEquals(b, Files.readAllBytes(new File(old, "entry.dbf").toPath()));
	}

	@Test
	void deltaEncoderWithoutArgumentsPrintsUsage() {
		assertTrue(out(false, () -> DeltaEncoder.main(new String[0])).startsWith("usage: DeltaEncoder diff"));
	}

	@Test
	void taggerWordTablesServeTheWordSearch() throws Exception {
		File dir = fresh("tagger");
		TableBuilder.main(new String[] { "sample", dir + "/data" });
		String dump = java(dir.getPath(), "Tagger", "data", "dump");
		assertTrue(dump.contains("\ndate~4~24~march\n"), dump);
		// Cuts off the "exit N" that java() appends.
		Files.writeString(new File(dir, "tokens.raw").toPath(), dump.substring(0, dump.lastIndexOf("exit")));
		// the README's sort command
		new ProcessBuilder("sh", "-c", "LC_ALL=C sort -t '~' -k4,4 -k2,2n -k3,3n tokens.raw > tokens.txt").directory(dir).start().waitFor();
		java(dir.getPath(), "Tagger", "data", "build");
		// The word index is built only after Tagger has written the word tables.
		TableBuilder.main(new String[] { "-index", dir + "/data", "word" });
		// read as WordIndex does: the word through the wordtext index, its postings in HeaderFile
		PointerFile words = new PointerFile(dir + "/data/", null);
		HeaderFile posts = new HeaderFile(dir + "/data/", null);
		TreeNavigator n = words.acquire("wordtext");
		Token2 t = new Token2();
		t.text = "march";
		// A match sets t.offset and t.length, the run of posting records read below.
		assertTrue(n.matchesMode(t, 2));
		Statistics s = new Statistics();
		String found = "";
		for (int j = 0; j < t.length; j++) {
			posts.readRecord(s, t.offset + j);
			found += s.count + "@" + s.warnings + " ";
		}
		// Two postings for "march", each as count@warnings.
		assertEquals("1@24 4@24 ", found);
		words.closeAll();
		posts.closeAll();
	}

	@Test
	void taggerNoteTextTurnsEachSoftReturnIntoASpace() {
		// U+FFFD before U+008D, both before a CR
		assertEquals("torn page lost\nend", NoteTextFile.decode("torn\uFFFDpage\u008Dlost\r\nend"));
	}

	@Test
	void taggerWithoutArgumentsPrintsUsage() throws Exception {
		assertEquals("usage: Tagger <dir> dump | build\nexit 1", java(BASE, "Tagger"));
	}

	@Test
	void recordSorterKeyCopyKeepsTheLabel() {
		Citation c = new Citation();
		c.label = "Box 1";
		assertEquals("Box 1", c.copy().label);
	}

	/**
	 * A main class to run processRecords in its own JVM, with the sorter directory as the working
	 * directory.
	 */
	public static class Sample {
		public static void main(String[] args) {
			RecordSorter.processRecords();
		}
	}

	@Test
	void recordSorterSamplesAGroupAndMergesColumn12() throws Exception {
		File dir = fresh("sorter");
		fresh("sorter/out");
		// a group without entries gives none
		File groups = fresh("sorter-sample");
		for (File f : new File("sample").listFiles())
			Files.copy(f.toPath(), new File(groups, f.getName()).toPath());
		// Appended as a group without entries.
		Files.writeString(new File(groups, "group.txt").toPath(), "5|1950|Empty part|V|||5|0\n", StandardOpenOption.APPEND);
		TableBuilder.main(new String[] { groups.getPath(), dir + "/in" });
		// One group per line: years, a tab, the group's title; the last names no group.
		Files.writeString(new File(dir, "sample.txt").toPath(), "1907\tLast letters\n1950\tEmpty part\n1904-1906\tLetters from the city\nnone\tNo such group\n");
		String s = java(dir.getPath(), "ToolsTest$Sample");
		assertTrue(s.startsWith("Last letters 1907: 1 of 2\n") && s.contains("not found: No such group none\n"), s);
		assertTrue(s.contains("\nEmpty part 1950: 0 of 0\nLetters from"), s);
		// a group whose entries are all linked: the walk back stops at its first entry
		assertTrue(s.contains("Letters from the city 1904-1906: 1 of 3\n0: B1\n"), s);
		TableBuilder.main(new String[] { "-index", dir + "/out", "entry" });
		AddressFile in = new AddressFile(dir + "/in/", 2, null);
		Citation c = new Citation();
		for (int i = 1; i <= in.getRecordCount(); i++) {
			in.readRecord(c, i);
			// Height is tied to level, so each output record must still carry the pair after
			// sorting.
			c.height = 100 + c.level;
			in.writeRecordAt(c, i);
		}
		in.closeAll();
		java(dir.getPath(), "RecordSorter");
		AddressFile out = new AddressFile(dir + "/out/", null);
		// Two records come out, numbered 3 then 2.
		assertEquals(2, out.getRecordCount());
		out.readRecord(c, 1);
		assertEquals(3, c.number);
		assertEquals(100 + c.level, c.height);
		out.readRecord(c, 2);
		assertEquals(2, c.number);
		out.closeAll();
	}
}
