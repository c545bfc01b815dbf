import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The Class GoBackAction.
 */
class GoBackAction extends AbstractAction {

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

		// nothing to undo
		if (MainWindow.getHistory(window).empty()) {
			return;
		}

		// retrieve the top element
		final Token entry = (Token) MainWindow.getHistory(window).pop();

		// create a corresponding navigation request
		final NavigationRequest request = new NavigationRequest(
				this, entry.getType(), entry.getId(), entry.getSubId());

		// Going back must not push the view being left, or Back would only swap between the last
		// two views.
		request.setAddToHistory(false);

		// process
		window.navigate(request);

		// update the navigation actions
		MainWindow.updateNavigation(window);
	}

	/**
	 * Instantiates a new go back action.
	 * 
	 * @param mainwindow0
	 *            the mainwindow0
	 */
	public GoBackAction(final MainWindow mainwindow0) {

		super("Back");

		window = mainwindow0;
	}
	
	// XORs each character with a key repeating every five positions.
	private static String decode(final String string) {
		// XORs each character with xorKey of its position; applying it twice gives back the input.
		final char[] charArray = string.toCharArray();
		for (int i = 0, l = charArray.length; i < l; i++) {
			charArray[i] ^= (char) xorKey(i);;
		}
		return new String(charArray);
	}

	private static int xorKey(int n) {
		switch (n % 5) {
			case 0: return 99;
			case 1: return 68;
			case 2: return 58;
			case 3: return 20;
			default: return 44;
		}
	}
}
