import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * The Class FindDateAction.
 */
final class FindDateAction extends AbstractAction {
    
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
        
        JFrame frame = new JFrame();

        final DateEntryFocusDialog dialog = 
        	new DateEntryFocusDialog(frame, decode(""), true);

        dialog.setLocationRelativeTo(window.frame);

        // Repeat until the input is complete or the user cancels the dialog
        while (true) {

            // The mode is reset before each round, so closing the dialog without confirming counts
            // as a cancel even when the dialog is shown again.
            EntryDialog.setMode(dialog, EntryDialog.MODE_CANCELLED);
            dialog.show();
            // The dialog outlives its frame and can be shown again on the next round.
            frame.dispose();

            // In case of cancellation, terminate the method execution
            if (dialog.getMode() != EntryDialog.MODE_CONFIRMED) {
                return;
            }

            final ViewControl result;
            final int type;

            // Is the first field empty?
            if (dialog.getFirst().length() == 0) {

                // Without a year, both the month and the day are needed; otherwise the user is
                // told and the dialog opens again.
                if (dialog.getSecond().length() == 0 ||
                    dialog.getThird().length() == 0
                    ) {

                    // And open the info
                    JOptionPane.showMessageDialog(null,
                    		"Without a year, give both the month and the day."
                    );

                    // Start again
                    dialog.restoreFields();

                    continue;
                }

                // Month and day alone search through Playlist and open type 17.
                result = Playlist.create(
                    	dialog.getSecond(),
                    	dialog.getThird());

                type = 17;
            } else {

                // With a year the search goes through WordEntry and opens type 15, as findDate
                // does.
                result = WordEntry.create(
                        dialog.getFirst(),
                        dialog.getSecond(),
                        dialog.getThird());

                type = 15;
            }
            
            // Warning
            if (result.getEntryCount() == 0) {

                // And open the info
                JOptionPane.showMessageDialog(null,
                		"No entry was found for this date."
                );
            }

            // otherwise open the result
            else {

                window.navigate(new NavigationRequest(this, type,
                    result.getId(), 0));
            }
            
            return;
        }
    }

    /**
     * Instantiates a new find date action.
     * 
     * @param w1
     *            the w1
     */
    FindDateAction(final MainWindow w1) {
        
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
		// The key repeats every five positions.
		switch (n % 5) {
			case 0: return 47;
			case 1: return 120;
			case 2: return 96;
			case 3: return 49;
			default: return 92;
		}
	}
}
