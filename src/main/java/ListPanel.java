/**
 * A DataPanel over a Profile that reports type id 6 and the label "Name"; getCurrentItem puts this
 * label before the model title in its Token.
 */
class ListPanel extends DataPanel {
	public int getTypeId() { return 6; }
	public String getLabel() { return "Name"; }
	public ListPanel(Profile paramList) {
		super(paramList);
		setModel(paramList);
	}
	public ListPanel(Profile paramList, int n) {
		super(paramList);
		setModel(paramList);
		// scrollView is built inside setModel, so this scroll must come after that call.
		scrollView.scrollToItem(n);
	}
	// strings are stored XOR-masked with a five-value key
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0: key = 127; break;
				case 1: key = 125; break;
				case 2: key = 44; break;
				case 3: key = 77; break;
				default: key = 19; break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars);
	}
}
