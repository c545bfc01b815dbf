/*
 * Action listener that asks its MainWindow to copy the current selection on each action, ignoring
 * the event itself.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CopyListener implements ActionListener {
	public final void actionPerformed(ActionEvent e) {
		MainWindow.copySelection(owner);
	}

	CopyListener(MainWindow owner) {
		this.owner=owner;
	}

	private final MainWindow owner;
}
