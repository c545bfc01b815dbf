/*
 * Navigates back to an entry picked from the history menu. It finds the clicked item's menu index,
 * maps it to the history token, and rewinds the history to that point.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ItemSelectionListener implements ActionListener {

	public void actionPerformed(ActionEvent e) {	
		Object activated = e.getSource();
		for (int j=0;j  <MainWindow.getHistoryMenu(owner). getItemCount()  ; j++) {
			Object item = MainWindow.getHistoryMenu(owner). getItem(j);
			if ( item == activated ) {
				{
					// Menu item j shows the j-th entry counted from the end, so it maps to history
					// index size-1-j. With 5 entries, item 0 is index 4.
					Token match = (Token)MainWindow.getHistory(owner). elementAt
					(MainWindow.getHistory(owner). size() -1-j) ;
					NavigationRequest cr = new NavigationRequest(this, match.getType(),
							match. getId() , match. getSubId());
					// Kept out of history because the history is rewound by hand just below.
					cr.setAddToHistory(false);
					// pop history entries up to and including the chosen one
					while (MainWindow.getHistory(owner). pop() != match) ;
					owner.navigate(cr);
				}
			}
		}

	}

	ItemSelectionListener(MainWindow owner) {
		this.owner=owner;
	}
	private final MainWindow owner;

}
