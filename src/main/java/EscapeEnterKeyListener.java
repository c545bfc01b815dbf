import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class EscapeEnterKeyListener implements KeyListener {
	public final void keyReleased(KeyEvent e) {
	}

	public final void keyPressed(KeyEvent e) {
		int arrows = e.getKeyCode();
		if (arrows == KeyEvent.VK_ESCAPE) {
			owner.dispose();
			e.consume();
		}
		if (arrows == KeyEvent.VK_ENTER) {
			owner.dispose();
			EntryDialog.setMode(owner, 1);
		}
	}

	public final void keyTyped(KeyEvent e) {
	}

	private final void attach(EntryDialog owner) {
	}

	EscapeEnterKeyListener(EntryDialog owner) {
		this.owner=owner;
		attach(owner);
	}
	private final EntryDialog owner;
}
