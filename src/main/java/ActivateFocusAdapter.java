import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Gives the first field of an entry dialog the focus when the dialog
 * becomes active.
 */
final class ActivateFocusAdapter extends WindowAdapter {

	private final EntryDialog owner;

	/**
	 * Runs on every activation, so focus returns to the first field each time the dialog comes
	 * back to the front.
	 */
	public final void windowActivated(WindowEvent e) {
		owner.focusInitial();
	}

	ActivateFocusAdapter(EntryDialog owner) {
		this.owner = owner;
	}
}
