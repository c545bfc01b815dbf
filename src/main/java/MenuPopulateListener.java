/*
 * Fills the history menu each time it opens. Every item gets the window's single shared history
 * listener, which maps the item back to its token.
 */
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

final class MenuPopulateListener implements MenuListener {
	public final void menuCanceled(MenuEvent e) {
	}
	public final void menuDeselected(MenuEvent e) {
	}

	/**
	 * Rebuilds the history menu from the newest entries, at most 20.
	 */
	public final void menuSelected(MenuEvent e) {
		// The menu is cleared first so items from the previous opening do not pile up.
		MainWindow.getHistoryMenu(owner).removeAll();
		// i walks the history from its last element backwards, and menuMax stops the loop after 20
		// items. With 3 entries, only 3 items are added.
		for (int i = MainWindow.getHistory(owner).size()-1,menuMax=20;menuMax>0&&i>=0;menuMax--, i--) {
			Token history = ((Token)MainWindow.getHistory(owner).elementAt(i));
			MainWindow.getHistoryMenu(owner).add(history.getText()).addActionListener( MainWindow.getHistoryListener(owner));
		}
	}

	MenuPopulateListener(MainWindow owner) {
		this.owner=owner;
	}
	private final MainWindow owner;

}
