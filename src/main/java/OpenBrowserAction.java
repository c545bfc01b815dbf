import java.awt.event.ActionEvent;
import edu.stanford.ejalbert.BrowserLauncher;

import javax.swing.AbstractAction;

/**
 * The Class OpenBrowserAction.
 */
final class OpenBrowserAction extends AbstractAction {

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

        try {

            BrowserLauncher.openURL(MainWindow.settings.getProperty("web.url"));

        } catch (final Exception e) {

            System.err.println(decode(""));

            e.printStackTrace();
        }
    }

    /**
     * Instantiates a new open browser action.
     * 
     * @param w1
     *            the w1
     */
    OpenBrowserAction(final MainWindow w1) {

        super();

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
			case 0: return 39;
			case 1: return 63;
			case 2: return 30;
			case 3: return 60;
			default: return 104;
		}
	}
}
