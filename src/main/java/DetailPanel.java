/**
 * A DataPanel over a MatchTable that reports type id 11 and the label "Search"; getCurrentItem
 * joins this label to the model title in each Token it builds.
 */
class DetailPanel extends DataPanel {
	public int getTypeId() { return 11; }
	public String getLabel() { return "Search"; }
	public DetailPanel(MatchTable paramList) {
		super(paramList);
		setModel(paramList);
	}
	public DetailPanel(MatchTable paramList, int n) {
		super(paramList);
		setModel(paramList);
		// setModel is what creates scrollView, so scrolling to item n can only happen after it
		// returns.
		scrollView.scrollToItem(n);
	}
	// strings are stored XOR-masked with a five-value key
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0: key = 110; break;
				case 1: key = 50; break;
				case 2: key = 126; break;
				case 3: key = 102; break;
				default: key = 75; break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars);
	}
}
