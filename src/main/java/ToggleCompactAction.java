import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The Class ToggleCompactAction.
 */
class ToggleCompactAction extends AbstractAction {

    /** The window. */
    private final MainWindow window;

	/**
	 * Action performed.
	 * 
	 * @param actionevent0
	 *            the actionevent0
	 */
	@Override
	public void actionPerformed(final ActionEvent actionevent0) {

		// select the entry list
		if (MainWindow.currentView(window) instanceof EntryListPanel) {

			final EntryListPanel panel = (EntryListPanel) MainWindow
					.currentView(window);

			// The flag is flipped first and then read back, so the panel receives the new value.
			MainWindow.setCompact(window, !MainWindow.isCompact(window));

			// set edit mode in the list panel
			panel.setCompact(MainWindow.isCompact(window));
		}
		// select the item list
		if (MainWindow.currentView(window) instanceof DataPanel) {

			// Tested separately from the entry list, so a view that were both would flip the flag
			// twice and end unchanged.
			final DataPanel panel = (DataPanel) MainWindow.currentView(window);

			// toggle it
			MainWindow.setCompact(window, !MainWindow.isCompact(window));

			// set edit mode in the list panel
			panel.setCompact(MainWindow.isCompact(window));
		}

		// update the navigation actions
		MainWindow.updateNavigation(window);
	}

	/**
	 * Instantiates a new toggle compact action.
	 * 
	 * @param mainwindow0
	 *            the mainwindow0
	 */
	public ToggleCompactAction(final MainWindow mainwindow0) {

		super("Compact");

		window = mainwindow0;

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
			case 0: return 82;
			case 1: return 123;
			case 2: return 61;
			case 3: return 44;
			default: return 24;
		}
	}
}
