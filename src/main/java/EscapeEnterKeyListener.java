/*
 * Keyboard handler for an EntryDialog: Escape closes it, Enter closes it and marks it confirmed,
 * and key-release and key-typed events are ignored.
 */
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class EscapeEnterKeyListener implements KeyListener {
	public final void keyReleased(KeyEvent e) {
	}

	public final void keyPressed(KeyEvent e) {
		int arrows = e.getKeyCode();
		if (arrows == KeyEvent.VK_ESCAPE) {
			owner.dispose();
			// Only Escape is consumed, and Enter is left to reach other listeners.
			e.consume();
		}
		if (arrows == KeyEvent.VK_ENTER) {
			owner.dispose();
			EntryDialog.setMode(owner, EntryDialog.MODE_CONFIRMED);
		}
	}

	public final void keyTyped(KeyEvent e) {
	}

	EscapeEnterKeyListener(EntryDialog owner) {
		this.owner=owner;
	}
	private final EntryDialog owner;
}
