import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The Class PrintAction.
 */
final class PrintAction extends AbstractAction {

	/** The window. */
	private final MainWindow window;

	/**
	 * Actions performed by this action at runtime.
	 * 
	 * @param event
	 *            the event
	 */

	@Override
	public final void actionPerformed(final ActionEvent event) {

		// Check if a document has been created yet
		final Document document = MainWindow.currentView(window).getDocument();

		// With no document there is nothing to print, so the action does nothing.
		if (document == null)
			return;

		// Create the command
		final DocumentCommand command = new DocumentCommand(document);

		// and execute it
		command.execute();
	}

	/**
	 * Instantiates a new print action.
	 * 
	 * @param w1
	 *            the w1
	 * @param s1
	 *            the s1
	 */
	public PrintAction(final MainWindow w1, final String s1) {

		// s1 becomes the action's display name.
		super(s1);

		window = w1;

	}
}
