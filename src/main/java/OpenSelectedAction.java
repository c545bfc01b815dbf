import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The Class OpenSelectedAction.
 */
class OpenSelectedAction extends AbstractAction {
    
    /** The panel. */
    private final MainWindow panel;

    /**
     * Action performed.
     *
     * @param event the event
     */
    @Override
	public void actionPerformed(final ActionEvent event) {

        // some local variables
        final int type;

        final int id;

        int subid = 0;

        if (MainWindow.currentView(panel) instanceof ListScrollPanel) {
            
            type = 2;
            
            id = ((ListScrollPanel) MainWindow.currentView(panel)).getSelectedItemId();
            
            if (id == -1) return;
            
        } else if (MainWindow.currentView(panel) instanceof EntryListPanel) {
            
            type = 2;
            
            // get the selected panel and the current record table
            final EntryListPanel panel1 = (EntryListPanel) MainWindow.currentView(panel);
            final RecordTable current = panel1.getModel3();
            
            // and set id and subid
            id = current.getId();
            
            int row = panel1.getSelectedRow();

            // no selection opens the first row
            if (row == -1) {
                row = 0;
            }
            
            subid = current.getItem(row).getStatus();
           
        } else if (MainWindow.currentView(panel) instanceof ItemScrollPanel) {
                
            type = 5;
                
            id = ((ItemScrollPanel) MainWindow.currentView(panel)).getSelectedItemId();
                
            if (id == -1) return;
                
        } else if (MainWindow.currentView(panel) instanceof ListPanel) {
            
            type = 5;
            
            final DataPanel panel1 = (DataPanel) MainWindow.currentView(panel);
            final WorkerList current = panel1.getWorkerList();
            
            id = current.getId();
            subid = current.getItem(panel1.getSelectedIndex()).getStatus();
            
        } else if (MainWindow.currentView(panel) instanceof ScrollableItemPane) {
            
            type = 8;
            
            id = ((ScrollableItemPane) MainWindow.currentView(panel)).getSelectedItemId();
            
            if (id == -1) return;
            
        } else if (MainWindow.currentView(panel) instanceof TablePanel) {
            
            type = 8;
            
            final DataPanel panel1 = (DataPanel) MainWindow.currentView(panel);
            final WorkerList current = panel1.getWorkerList();
            
            id = current.getId();
            subid = current.getItem(panel1.getSelectedIndex()).getStatus();
            
        } else if (MainWindow.currentView(panel) instanceof DetailPanel) {
            
            type = 10;
            
            // get the selected panel and the current worker list
            final DataPanel panel1 = (DataPanel) MainWindow.currentView(panel);
            final WorkerList current = panel1.getWorkerList();
            
            // and set id and subid
            id = current.getId();
            subid = current.getItem(panel1.getSelectedIndex()).getStatus();
            
        }
        
        // no other panel can open a selection, so ignore it
        else {
            
            return;
        
        }
        
        // open the current item
        panel.navigate(new NavigationRequest(this, type, id, subid));

    }

    /**
     * Public open selected action.
     *
     * @param panel1 the panel1
     */
    public OpenSelectedAction(final MainWindow panel1) {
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
			case 0: return 62;
			case 1: return 120;
			case 2: return 20;
			case 3: return 24;
			default: return 71;
		}
	}
}
