/**
 * A DataPanel over a WordIndex that reports type id 13 and the label "Words"; getCurrentItem uses
 * both values when it builds the Token for the current row.
 */
class FormPanel extends DataPanel {
	public int getTypeId() { return 13; }
	public String getLabel() { return "Words"; }
	public FormPanel(WordIndex paramList) {
		super(paramList);
		setModel(paramList);
	}
	public FormPanel(WordIndex paramList, int n) {
		super(paramList);
		setModel(paramList);
		// The scroll waits for setModel, because the scrollView it uses does not exist before that
		// call.
		scrollView.scrollToItem(n);
	}
	// strings are stored XOR-masked with a five-value key
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0: key = 95; break;
				case 1: key = 125; break;
				case 2: key = 43; break;
				case 3: key = 29; break;
				default: key = 77; break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars);
	}
}
