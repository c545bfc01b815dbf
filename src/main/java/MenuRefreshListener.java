/*
 * When the menu opens, points the shared help broker at the help id of the view now shown, so Help
 * opens on that view's topic.
 */
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

final class MenuRefreshListener implements MenuListener {
	public final void menuCanceled(MenuEvent e) {
	}
	public final void menuDeselected(MenuEvent e) {
	}

	public final void menuSelected(MenuEvent e) {
		MainWindow.helpBroker.setCurrentID(MainWindow.currentView(owner).getHelpId());
	}

	MenuRefreshListener(MainWindow owner) {
		this.owner=owner;
	}
	private final MainWindow owner;

}
