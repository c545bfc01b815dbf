import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

/**
 * The Class FindWordsAction.
 */
final class FindWordsAction extends AbstractAction {
    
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
        
        // create a new value entry dialog on a fresh frame
        JFrame frame = new JFrame();
        
        final ValueEntryDialog dialog =
            new ValueEntryDialog(frame, decode(""), true);
        
        // show it
        dialog.setLocationRelativeTo(window.frame);
        dialog.show();
        // The throwaway frame is disposed as soon as the modal dialog closes.
        frame.dispose();
        
        // anything but confirmation cancels
        if (dialog.getMode() != EntryDialog.MODE_CONFIRMED) {
            return;
        }
        
        // open the entered value
        window.findWords(dialog.getValue());

    }

    /**
     * Instantiates a new find words action.
     * 
     * @param w1
     *            the w1
     */
    FindWordsAction(final MainWindow w1) {
        
        super();
        
        window = w1;
        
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
			case 0: return 112;
			case 1: return 43;
			case 2: return 78;
			case 3: return 120;
			default: return 104;
		}
	}
}
