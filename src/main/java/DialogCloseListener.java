import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class DialogCloseListener implements ActionListener {
	public final void actionPerformed(ActionEvent e) {
		MainWindow.setCopyCancelled(owner, true);
		dialog.dispose();
	}

	private final void attach(MainWindow owner) {
	}

	DialogCloseListener(MainWindow owner, JDialog dialog) {
		this.dialog=dialog;
		this.owner=owner;
		attach(owner);
	}
	private final MainWindow owner;
	private final JDialog dialog;
}
