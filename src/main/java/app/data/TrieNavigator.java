package app.data;

import java.io.IOException;

	public class TrieNavigator extends TreeNavigator {
		PageFile pages;
		int keyLength;
		RecordFile[] frames;
		RecordFile root;
		int level;
		int[] positions;
		private static final String EMPTY = "";

		public int current() {
			RecordFile frame = frames[level];
			return frame.getValue(positions[level]);
		}

		private final RecordFile loadFrame(int pageOffset, int depth)
				throws IOException {
			RecordFile frame;
			if (frames[depth] != null && frames[depth].getOffset() == pageOffset)
				frame = frames[depth];
			else {
				frame = frames[depth] = pages.getPage(pageOffset);
				positions[depth] = 0;
			}
			return frame;
		}

		// follows the leftmost children down to a leaf
		private final RecordFile descendFirst(int pageOffset) throws IOException {
			RecordFile frame;
			for (;;) {
				frame = loadFrame(pageOffset, ++level);
				positions[level] = 0;
				pageOffset = frame.getChild(0);
				if (pageOffset == 0)
					return frame;
			}
		}

		// follows the rightmost children down to a leaf
		private final RecordFile descendLast(int pageOffset) throws IOException {
			RecordFile frame;
			for (;;) {
				frame = loadFrame(pageOffset, ++level);
				positions[level] = frame.getRecordCount();
				pageOffset = frame.getLastChild();
				if (pageOffset == 0) {
					positions[level] = frame.getRecordCount() - 1;
					return frame;
				}
			}
		}

		protected int first() throws IOException {
			level = 0;
			positions[0] = 0;
			int k = root.getRecordCount();
			if (k == 0)
				return -1;
			k = root.getChild(0);
			if (k == 0) {
				positions[0] = 0;
			} else
				descendFirst(root.getChild(0));
			return current();
		}

		protected int last() throws IOException {
			level = 0;
			positions[0] = root.getRecordCount();
			int k = root.getRecordCount();
			if (k == 0)
				return -1;
			k = root.getLastChild();
			if (k == 0)
				positions[0] = root.getRecordCount() - 1;
			else
				descendLast(root.getLastChild());
			return current();
		}

		protected int next() throws IOException {
			RecordFile frame;
			int k;
			k = ++positions[level];
			if (verbosity > 1)

				System.err.println(decodeString("") + level
						+ decodeString("") + k);
			frame = frames[level];
			if (k < frame.getRecordCount()) {
				if (frame.getChild(k) != 0)
					descendFirst(frame.getChild(k));
				k = current();
			} else {
				k = frame.getLastChild();
				if (k == 0) {
					for (;;) {
						k = positions[level];
						if (k >= frame.getRecordCount()) {
							if (level == 0)
								return -1;
							level--;
							frame = frames[level];
						} else {
							k = current();
							break;
						}
					}
				} else {
					frame = descendFirst(frame.getLastChild());
					k = current();
				}
			}
			return k;
		}

		protected int previous() throws IOException {
			RecordFile frame;
			int k;
			k = positions[level];
			frame = frames[level];
			if (k >= 0 && frame.getChild(k) != 0) {
				frame = descendLast(frame.getChild(k));
				k = current();
			}
			else
				for (;;) {
					k = positions[level];
					if (k > 0) {
						positions[level]--;
						k = current();
						break;
					} else if (level == 0)
						return -1;
					level--;
				}
			return k;
		}

		public int seek(String key, int mode) throws IOException {
			RecordFile frameBase, frame;
			String keyVal;
			int k; // position in key array
			frameBase = frames[0];
			level = 0;
			// pad or truncate the key to the stored key length
			if (key.length() == keyLength)
				keyVal = key;
			else if (key.length() > keyLength)
				keyVal = key.substring(0, keyLength);
			else
				keyVal = key + "                                                                                                    ".substring(0,
						keyLength - key.length());
			frame = frameBase;
			if (verbosity > 0)
				System.err.println(decodeString("") + keyVal);
			search: for (;;) {
				if (verbosity > 1)
					System.err
							.println(decodeString("") + level
									+ decodeString("")
									+ frame.getRecordCount()
									+ decodeString("") + frame.getOffset());
				for (k = 0; k < frame.getRecordCount(); k++) {
					String keyNew = frame.getString(k);
					if (verbosity > 1)
						System.err.println("" + decodeString("") + k
								+ decodeString("") + keyNew
								+ decodeString("") + frame.getValue(k));

					if (keyNew.equals(keyVal)) {
						positions[level] = k;
						if (verbosity > 0)
							System.err.println(decodeString(""));
						return current();
					}
					if (keyNew.compareTo(keyVal) > 0) {
						if (verbosity > 1)
							System.err.println(decodeString("") + frame.getChild(k));
						positions[level] = k;
						if (frame.getChild(k) == 0) {
							if (mode == MODE_EXACT)
								return -1;
							if (mode == MODE_CEILING)
								return current();
							if (mode == MODE_FLOOR)
								return previous();
							return -1;
						} else
							frame = loadFrame(frame.getChild(k), ++level);
						continue search;
					}
				}
				k = frame.getLastChild();
				if (k != 0) {
					if (verbosity > 1)
						System.err.println(decodeString("") + frame.getLastChild());
					positions[level] = frame.getRecordCount();
					frame = loadFrame(frame.getLastChild(), ++level);
				} else
					break;
			}
			if (verbosity > 1)
				System.err.println(decodeString(""));
			if (mode != MODE_FLOOR && mode != MODE_CEILING)
				return -1;
			positions[level] = frame.getRecordCount() - 1;
			if (mode == MODE_FLOOR)
				return current();
			return next();
		}

		public boolean contains(String key, int mode) throws IOException {
			if (seek(key, mode) == -1)
				return false;
			{
				RecordFile frame = frames[level];
				int k = positions[level];
				int p = frame.getChild(k);
				if (p == 0)
					return true;
				frame = descendLast(p);
				k = positions[level] + 1;
					return true;
			}
		}

		public TrieNavigator(TableFile f, PageFile p, KeyAccessor k, String tname) throws IOException {
			super(f, k, tname);
			pages = p;
			keyLength = pages.getRecordSize();
			root = pages.getRootPage();
			frames = new RecordFile[20];
			positions = new int[20];
			level = 0;
			frames[0] = root;
			first();
		}

		private static String decodeString(String encoded) {
			char[] chars = encoded.toCharArray();
			int n = chars.length;
			for (int i = 0; i < n; i++) {
				chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 60 : (i % 5 == 1 ? 100
						: (i % 5 == 2 ? 63 : (i % 5 == 3 ? 69 : 49)))));
			}
			return new String(chars);
		}
	}
