/*
 * Forwards each action event, unchanged, to the action held by its BorderedActionButton. The
 * action is looked up on every event, not stored.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DelegatingActionListener implements ActionListener {
	public final void actionPerformed(ActionEvent e) {
		BorderedActionButton.getAction(target).actionPerformed(e);
	}

	DelegatingActionListener(BorderedActionButton target) {
		this.target=target;
	}

	private final BorderedActionButton target;
}
