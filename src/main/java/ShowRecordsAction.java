import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Shows the list of all records.
 */
class ShowRecordsAction extends AbstractAction {
    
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
        
        // the id of the list to page through
        int id = 0;
        
        // An entry list supplies its table's id. Otherwise 0 is sent, unless the scroll list test
        // below matches.
        if (MainWindow.currentView(window) instanceof EntryListPanel) {
            final EntryListPanel panel = (EntryListPanel) MainWindow
                .currentView(window);
         
            final RecordTable table = panel.getModel3();

            id = table.getId();
        }
        
        // Tested after the entry list, so a scroll list over a RecordTable overrides it. A scroll
        // list over any other session leaves id unchanged.
        if (MainWindow.currentView(window) instanceof ScrollListPanel) {
            
            ScrollListPanel list = (ScrollListPanel) MainWindow.currentView(window);
            
            if (list.getSession() instanceof RecordTable) {
                id = list.getId();
            }
        }
        
        // create the request
        final NavigationRequest request = new NavigationRequest(this,
        		1, id, 0);
        
        // and process it
        window.navigate(request);
        
    }
    
    /**
     * Instantiates a new show records action.
     * 
     * @param mainwindow0
     *            the mainwindow0
     */
    public ShowRecordsAction(final MainWindow mainwindow0) {
        
        // This label is the text of buttons and menu items made from the action.
        super("Records");
        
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
			case 0: return 17;
			case 1: return 13;
			case 2: return 98;
			case 3: return 96;
			default: return 63;
		}
	}
}
