/**
 * A DataPanel over an Account that reports type id 9 and the label "Label"; getCurrentItem uses
 * both values when it builds the Token for the selected row.
 */
class TablePanel extends DataPanel {
	public int getTypeId() { return 9; }
	public String getLabel() { return "Label"; }
	public TablePanel(Account paramList) {
		super(paramList);
		setModel(paramList);
	}
	public TablePanel(Account paramList, int n) {
		super(paramList);
		setModel(paramList);
		// The scrollView used here exists only once setModel has run, which fixes the order of
		// these two calls.
		scrollView.scrollToItem(n);
	}
	// strings are stored XOR-masked with a five-value key
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0: key = 53; break;
				case 1: key = 110; break;
				case 2: key = 96; break;
				case 3: key = 74; break;
				default: key = 48; break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars);
	}
}
