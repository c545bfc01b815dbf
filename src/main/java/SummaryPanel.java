/**
 * A DataPanel over a WordEntry that reports type id 15 and the label "Date"; getCurrentItem pairs
 * the label with the model title in each Token it returns.
 */
class SummaryPanel extends DataPanel {
	public int getTypeId() { return 15; }
	public String getLabel() { return "Date"; }
	public SummaryPanel(WordEntry paramList) {
		super(paramList);
		setModel(paramList);
	}
	public SummaryPanel(WordEntry paramList, int n) {
		super(paramList);
		setModel(paramList);
		// Scrolling to item n depends on the scrollView that setModel has just created.
		scrollView.scrollToItem(n);
	}
	// strings are stored XOR-masked with a five-value key
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0: key = 1; break;
				case 1: key = 118; break;
				case 2: key = 19; break;
				case 3: key = 25; break;
				default: key = 97; break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars);
	}
}
