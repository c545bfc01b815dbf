import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionTriggerListener implements ActionListener {
	public final void actionPerformed(ActionEvent e) {
		MainWindow.copySelection(owner);
	}

	ActionTriggerListener(MainWindow owner) {
		this.owner=owner;
		attach(owner);
	}

	private final void attach(MainWindow owner) {
	}

	private final MainWindow owner;
}
