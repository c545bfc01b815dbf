/*
 * Stand-in for the publisher's table and index building tool (the xBase/Clipper program that wrote the
 * .dbf/.dbt tables and built their Clipper .ntx indexes). That tool is outside code and not available.
 *
 *   TableBuilder SAMPLEDIR DATADIR        writes DATADIR from the readable text SAMPLEDIR/<base>.txt
 *                                         (tables through the project's own app.data code, then every index)
 *   TableBuilder -index DATADIR [BASE..]  (re)builds the .ntx indexes of the named tables of DATADIR
 *                                         (all tables when no BASE is given), e.g. "-index data word"
 *
 * Keys come from the table classes' own key accessors. Index pages hold at most four keys, so that the
 * small sample already has B-trees of several levels.
 */
import app.data.*;

import java.io.*;
import java.lang.reflect.Field;
import java.util.*;

public class TableBuilder {

	static final String[] BASES = { "entry", "group", "note", "page", "link", "name", "namepost", "catalog", "catpost", "word", "wordpost" };

	public static void main(String[] args) throws Exception {
		if (args[0].equals("-index")) {
			String dir = args[1] + File.separator;
			String[] bases = args.length > 2 ? Arrays.copyOfRange(args, 2, args.length) : BASES;
			for (String base : bases)
				buildIndexes(dir, base);
		} else {
			new File(args[1]).mkdirs();
			String dir = args[1] + File.separator;
			for (String base : BASES)
				writeTable(args[0] + File.separator + base + ".txt", dir, base);
			for (String base : BASES)
				buildIndexes(dir, base);
		}
	}

	static TableFile open(String dir, String base, int mode) throws IOException {
		switch (base) {
		case "entry": return new AddressFile(dir, mode, null);
		case "group": return new ContactFile(dir, mode, null);
		case "note": return new NoteTextFile(dir, mode, null);
		case "page": return new CompanyFile(dir, mode, null);
		case "link": return new DependencyFile(dir, mode, null);
		case "name": return new NameFile(dir, mode, null);
		case "word": return new PointerFile(dir, mode, null);
		case "wordpost": return new HeaderFile(dir, mode, null);
		case "namepost": return new IndexFile(dir, null);
		case "catalog": return new CatalogFile(dir, null);
		default: return new TrailerFile(dir, null);
		}
	}

	static SearchRequest record(String base) throws Exception {
		SearchRequest r;
		switch (base) {
		case "entry": r = new Citation(); break;
		case "group": r = new TruncatedText(); break;
		case "note": r = new RecordHeader(); break;
		case "page": r = new FileRecord(); break;
		case "link": r = new Dependency(); break;
		case "name": r = new Contact(); break;
		case "word": r = new Token2(); break;
		case "wordpost": r = new Statistics(); break;
		case "namepost": r = new Size(); break;
		case "catalog": r = new ClipRecord(); break;
		default: r = new PointRecord(); break;
		}
		for (Field f : r.getClass().getFields())
			if (f.getType() == String.class)
				f.set(r, "");
		return r;
	}

	/** Index name (= index file name) and key accessor of every index, as the table class registers them. */
	static Object[][] indexes(TableFile t) {
		if (t instanceof AddressFile) {
			AddressFile f = (AddressFile) t;
			return new Object[][] { { "entgroup", new FourFieldKeyExtractor(f) }, { "entdate", new DateKeyExtractor(f) },
				{ "entnote", new NameKeyExtractor(f) }, { "entlevel", new FieldOrderKeyExtractor(f) }, { "entmday", new AltFieldOrderKeyExtractor(f) } };
		}
		if (t instanceof ContactFile) {
			ContactFile f = (ContactFile) t;
			return new Object[][] { { "grpname", new ExportNameColumn(f) }, { "grpkind", new TruncatedNameColumn(f) }, { "grppos", new TruncatedIdColumn(f) } };
		}
		if (t instanceof NoteTextFile)
			return new Object[][] { { "notenum", new PrimaryKeyExtractor((NoteTextFile) t) } };
		if (t instanceof CompanyFile) {
			CompanyFile f = (CompanyFile) t;
			return new Object[][] { { "pageent", new ValueFormatter(f) }, { "pagesize", new GroupFormatter(f) } };
		}
		if (t instanceof DependencyFile) {
			DependencyFile f = (DependencyFile) t;
			return new Object[][] { { "linkent", new SegmentFormatter(f) }, { "linkname", new UpperKeyFormatter(f) },
				{ "linkcomb", new CombinedKeyFormatter(f) }, { "linkcnt", new TailKeyFormatter(f) } };
		}
		if (t instanceof NameFile) {
			NameFile f = (NameFile) t;
			return new Object[][] { { "namepos", new PrefixKeyFormatter(f) }, { "namekey", new KeyCodeFormatter(f) } };
		}
		if (t instanceof CatalogFile) {
			CatalogFile f = (CatalogFile) t;
			return new Object[][] { { "catpos", new PrefixLabelProvider(f) }, { "catlabel", new UpperLabelProvider(f) } };
		}
		if (t instanceof PointerFile)
			return new Object[][] { { "wordtext", new ExprNameFormatter((PointerFile) t) } };
		return new Object[0][];
	}

	/** Fields of the tables whose classes define none (they are read-only in the program). */
	static FieldDescriptor[] rawFields(String base) {
		if (base.equals("catalog"))
			return new FieldDescriptor[] { new FieldDescriptor("START", 'N', 7), new FieldDescriptor("LABEL", 'C', 50),
				new FieldDescriptor("COUNT", 'N', 6), new FieldDescriptor("FIRST", 'N', 7) };
		if (base.equals("namepost") || base.equals("catpost"))
			return new FieldDescriptor[] { new FieldDescriptor("LEVEL1", 'N', 7), new FieldDescriptor("LEVEL2", 'N', 7) };
		return null;
	}

	static void writeTable(String text, String dir, String base) throws Exception {
		new File(dir + base + ".dbf").delete();
		new File(dir + base + ".dbt").delete();
		BufferedReader in = new BufferedReader(new FileReader(text));
		String[] names = null;
		FieldDescriptor[] raw = rawFields(base);
		DbfTable dbf = null;
		TableFile table = null;
		if (raw != null) {
			dbf = new DbfTable();
			dbf.create(dir + base, raw);
		} else
			table = open(dir, base, 3);
		String line;
		while ((line = in.readLine()) != null) {
			if (line.startsWith("#")) {
				if (line.indexOf('|') > 0)
					names = line.substring(1).trim().split("\\|");
				continue;
			}
			String[] v = line.split("\\|", -1);
			if (raw != null) {
				byte[] row = new byte[dbf.getRecordLength()];
				Arrays.fill(row, (byte) ' ');
				for (int i = 0; i < raw.length; i++) {
					byte[] b = v[i].getBytes();
					int at = raw[i].type == 'N' ? raw[i].width - b.length : 0;
					System.arraycopy(b, 0, row, raw[i].offset + at, b.length);
				}
				dbf.appendRecord(row);
				continue;
			}
			SearchRequest r = record(base);
			for (int i = 0; i < names.length; i++) {
				Field f = r.getClass().getField(names[i]);
				if (f.getType() == int.class)
					f.setInt(r, Integer.parseInt(v[i].trim()));
				else if (f.getType() == boolean.class)
					f.setBoolean(r, v[i].trim().equals("T"));
				else
					f.set(r, v[i]);
			}
			table.appendRecord(r);
		}
		in.close();
		if (raw != null)
			dbf.close();
		else
			table.closeAll();
	}

	static void buildIndexes(String dir, String base) throws Exception {
		TableFile table = open(dir, base, 1);
		Object[][] ix = indexes(table);
		for (int i = 0; i < ix.length; i++) {
			KeyAccessor accessor = (KeyAccessor) ix[i][1];
			int count = table.getRecordCount();
			String[] keys = new String[count];
			Integer[] order = new Integer[count];
			for (int n = 1; n <= count; n++) {
				SearchRequest r = record(base);
				table.readRecord(r, n);
				keys[n - 1] = accessor.keyOf(r);
				order[n - 1] = n;
			}
			Arrays.sort(order, (a, b) -> keys[a - 1].compareTo(keys[b - 1]));
			writeIndex(dir + ix[i][0] + ".ntx", accessor.getClass().getName(), keys, order,
				accessor.keyOf(record(base)).length());
		}
		table.closeAll();
	}

	static ByteArrayOutputStream pages;
	static String[] keys;
	static Integer[] order;
	static int keyLength, maxItems;

	/** Writes a Clipper NTX file: a 1024-byte header, then 1024-byte B-tree pages. */
	static void writeIndex(String file, String expression, String[] k, Integer[] o, int length) throws IOException {
		keys = k;
		order = o;
		keyLength = length;
		maxItems = Math.min(4, 1018 / (length + 10) - 1);
		pages = new ByteArrayOutputStream();
		int root = page(0, o.length);
		byte[] head = new byte[1024];
		int[] shorts = { 6, 1, root & 0xffff, root >>> 16, 0, 0, length + 8, length, 0, maxItems, maxItems / 2 };
		for (int i = 0; i < shorts.length; i++)
			put(head, 2 * i, shorts[i], 2);
		byte[] e = expression.getBytes();
		System.arraycopy(e, 0, head, 22, Math.min(e.length, 255));
		FileOutputStream out = new FileOutputStream(file);
		out.write(head);
		pages.writeTo(out);
		out.close();
	}

	/** Writes the keys from..to-1 (in key order) as a subtree; returns the offset of its top page. */
	static int page(int from, int to) {
		int n = to - from;
		int[] child = new int[maxItems + 1];
		int[] item = new int[maxItems];
		int count;
		if (n <= maxItems) {
			count = n;
			for (int i = 0; i < n; i++)
				item[i] = from + i;
		} else {
			count = Math.min(maxItems, n / (maxItems + 1));
			int size = (n - count) / (count + 1), extra = (n - count) % (count + 1), at = from;
			for (int i = 0; i < count; i++) {
				int end = at + size + (i < extra ? 1 : 0);
				child[i] = page(at, end);
				item[i] = end;
				at = end + 1;
			}
			child[count] = page(at, to);
		}
		byte[] p = new byte[1024];
		put(p, 0, count, 2);
		for (int i = 0; i <= maxItems; i++) {
			int at = 2 + (maxItems + 1) * 2 + i * (keyLength + 8);
			put(p, 2 + 2 * i, at, 2);
			put(p, at, child[i], 4);
			if (i < count) {
				put(p, at + 4, order[item[i]], 4);
				byte[] key = keys[order[item[i]] - 1].getBytes();
				System.arraycopy(key, 0, p, at + 8, keyLength);
			}
		}
		int offset = 1024 + pages.size();
		pages.write(p, 0, p.length);
		return offset;
	}

	static void put(byte[] b, int at, int value, int size) {
		for (int i = 0; i < size; i++)
			b[at + i] = (byte) (value >>> (8 * i));
	}
}
