/**
 * A DataPanel over a Playlist that reports type id 17 and the label "Day", which getCurrentItem
 * puts before the model title in the Token it builds.
 */
class ChartPanel extends DataPanel {
	public int getTypeId() { return 17; }
	public String getLabel() { return "Day"; }
	public ChartPanel(Playlist paramList) {
		super(paramList);
		setModel(paramList);
	}
	public ChartPanel(Playlist paramList, int n) {
		super(paramList);
		setModel(paramList);
		// scrollView is created by setModel and is null before it, so the scroll to item n has to
		// follow that call.
		scrollView.scrollToItem(n);
	}
	// strings are stored XOR-masked with a five-value key
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// Position i uses the key at index i mod 5, so position 7 takes the third key; because
			// XOR is its own inverse, a second pass gives back the input.
			switch (i % 5) {
				case 0: key = 66; break;
				case 1: key = 104; break;
				case 2: key = 9; break;
				case 3: key = 56; break;
				default: key = 64; break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars);
	}
}
