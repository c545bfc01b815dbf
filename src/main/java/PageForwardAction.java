import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action which pages forward in the last page.
 */
class PageForwardAction extends AbstractAction {
    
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

        if (MainWindow.currentView(panel) instanceof TablePanel) {
            id = ((TablePanel) MainWindow.currentView(panel)).getWorkerList().getId();
        }

        if (MainWindow.currentView(panel) instanceof ScrollListPanel) {
        
            ScrollListPanel list = (ScrollListPanel) MainWindow.currentView(panel);
            
            if (list.getSession() instanceof Account) {
                id = list.getId();
            }
        }
        
        // create the request
        final NavigationRequest request = new NavigationRequest(this,
        		7, id, 0);

        // and process it
        panel.navigate(request);

    }

    /**
     * Public page forward action.
     *
     * @param panel1 the panel1
     */
    public PageForwardAction(final MainWindow panel1) {
        super("Catalogue");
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
			case 0: return 15;
			case 1: return 23;
			case 2: return 21;
			case 3: return 88;
			default: return 103;
		}
	}
}
