import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action which pages back in the last page.
 */
class PageBackAction extends AbstractAction {
    
    /** The panel. */
    private final ViewerFrame panel;

    /**
     * Action performed.
     *
     * @param event the event
     */
    @Override
	public void actionPerformed(final ActionEvent event) {

        // the id of the list to page through
        int id = 0;

        if (ViewerFrame.access$0(panel) instanceof ListPanel) {
            id = ((ListPanel) ViewerFrame.access$0(panel)).getModel2().getCount();
        }

        if (ViewerFrame.access$0(panel) instanceof ScrollListPanel) {
            
            ScrollListPanel list = (ScrollListPanel) ViewerFrame.access$0(panel);
            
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
    public PageBackAction(final ViewerFrame panel1) {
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
			case 0: return 86;
			case 1: return 1;
			case 2: return 54;
			case 3: return 116;
			default: return 71;
		}
	}
}
