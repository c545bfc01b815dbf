/*
 * On any action, sets MainWindow's copy-cancelled flag to true and then disposes the dialog it was
 * built with.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class DialogCloseListener implements ActionListener {
	public final void actionPerformed(ActionEvent e) {
		MainWindow.setCopyCancelled(owner, true);
		dialog.dispose();
	}

	DialogCloseListener(MainWindow owner, JDialog dialog) {
		this.dialog=dialog;
		this.owner=owner;
	}
	private final MainWindow owner;
	private final JDialog dialog;
}
