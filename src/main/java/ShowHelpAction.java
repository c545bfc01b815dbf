import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The Class ShowHelpAction.
 */
final class ShowHelpAction extends AbstractAction {

    /** The window. */
    private final MainWindow window;

    /**
     * Actions performed by this action at runtime
     * 
     * @param event
     *            the event
     */
    @Override
    public final void actionPerformed(final ActionEvent event) {

        MainWindow.showHelp("contents");
    }

    /**
     * Does nothing.
     * 
     * @param w the w
     * @param s the s
     */
    private final void attach(final MainWindow w, final String s) {

    }

    /**
     * Instantiates a new show help action.
     * 
     * @param w1
     *            the w1
     * @param s1
     *            the s1
     */
    ShowHelpAction(final MainWindow w1, final String s1) {

        super(s1);

        window = w1;

        attach(w1, s1);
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
			case 0: return 56;
			case 1: return 23;
			case 2: return 33;
			case 3: return 8;
			default: return 89;
		}
	}
}
