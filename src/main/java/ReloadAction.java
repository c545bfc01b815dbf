import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The Class ReloadAction.
 */
class ReloadAction extends AbstractAction {
    
    /** The panel. */
    private final MainWindow panel;

    /**
     * Action performed.
     *
     * @param event the event
     */
    @Override
	public void actionPerformed(final ActionEvent event) {
        panel.showWaitCursor();
        MainWindow.currentView(panel).showNext();
        panel.showNormalCursor();
        MainWindow.focusView(panel);
    }

    /**
     * Public re load action.
     *
     * @param panel1 the panel1
     */
    public ReloadAction(final MainWindow panel1) {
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
			case 0: return 50;
			case 1: return 98;
			case 2: return 26;
			case 3: return 53;
			default: return 119;
		}
	}
}
