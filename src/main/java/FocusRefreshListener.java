/*
 * When the watched component gains focus, calls MainWindow.focusView on the owner window, and
 * losing focus does nothing.
 */
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class FocusRefreshListener implements FocusListener {
	public final void focusGained(FocusEvent e) {
		MainWindow.focusView(owner);
	}

	public final void focusLost(FocusEvent e) {
	}

	FocusRefreshListener(MainWindow owner) {
		this.owner=owner;
	}

	private final MainWindow owner;
}
