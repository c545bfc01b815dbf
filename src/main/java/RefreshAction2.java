import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The Class RefreshAction2.
 */
class RefreshAction2 extends AbstractAction {
    
    /** The panel. */
    private final MainWindow panel;

    /**
     * Action performed.
     *
     * @param event the event
     */
    @Override
	public void actionPerformed(final ActionEvent event) {
        MainWindow.focusView(panel);
    }

    /**
     * Public re fresh action2.
     *
     * @param panel1 the panel1
     */
    public RefreshAction2(final MainWindow panel1) {
        super(decode(""));
        panel = panel1;
    }

	// XORs each character with a key repeating every five positions.
	private static String decode(final String string) {
		final char[] charArray = string.toCharArray();
		for (int i = 0, l = charArray.length; i < l; i++) {
			charArray[i] ^= (char) xorKey(i);;
		}
		return new String(charArray);
	}

	private static int xorKey(int n) {
		switch (n % 5) {
			case 0: return 14;
			case 1: return 106;
			case 2: return 79;
			case 3: return 103;
			default: return 79;
		}
	}
}
