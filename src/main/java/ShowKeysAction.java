import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The Class ShowKeysAction.
 */
class ShowKeysAction extends AbstractAction {

    /** The window. */
    private final MainWindow window;

    /**
     * Actions performed.
     * 
     * @param event
     *            the event
     */
    @Override
    public void actionPerformed(final ActionEvent event) {
        MainWindow.showHelp("keys");
        // Runs after the help page is shown, so the navigation actions reflect the state that
        // showing it left behind.
        MainWindow.updateNavigation(window);
    }

	/**
	 * Instantiates a new show keys action.
	 * 
	 * @param w1
	 *            the w1
	 */
	public ShowKeysAction(final MainWindow w1) {

		// This label is the text of buttons and menu items made from the action.
		super("Keys");

		window = w1;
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
			case 0: return 65;
			case 1: return 117;
			case 2: return 1;
			case 3: return 4;
			default: return 14;
		}
	}
}
