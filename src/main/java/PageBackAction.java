import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action which pages back in the last page.
 */
class PageBackAction extends AbstractAction {
    
    /** The panel. */
    private final MainWindow panel;

    /**
     * Action performed.
     *
     * @param event the event
     */
    @Override
	public void actionPerformed(final ActionEvent event) {

        // the id of the list to page through
        int id = 0;

        if (MainWindow.currentView(panel) instanceof ListPanel) {
            id = ((ListPanel) MainWindow.currentView(panel)).getWorkerList().getId();
        }

        if (MainWindow.currentView(panel) instanceof ScrollListPanel) {
            
            ScrollListPanel list = (ScrollListPanel) MainWindow.currentView(panel);
            
            if (list.getSession() instanceof Profile) {
                id = list.getId();
            }
        }
        
        // create the request
        final NavigationRequest request = new NavigationRequest(this,
        		4, id, 0);

        // and process it
        panel.navigate(request);

    }

    /**
     * Public page back action.
     *
     * @param panel1 the panel1
     */
    public PageBackAction(final MainWindow panel1) {
        super("Names");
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
			case 0: return 86;
			case 1: return 1;
			case 2: return 54;
			case 3: return 116;
			default: return 71;
		}
	}
}
