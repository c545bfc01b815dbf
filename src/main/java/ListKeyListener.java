import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class ListKeyListener implements KeyListener {
	public final void keyReleased(KeyEvent e) {
	}

	public final void keyPressed(KeyEvent e) {
		int arrows = e.getKeyCode();
		if (arrows == KeyEvent.VK_ENTER) {
			ListEntry selected = (ListEntry) ListScrollPanel.getList(owner).getSelectedValue();
			// With nothing selected, the key is ignored and left unconsumed.
			if (selected==null) return;
			owner. fireEvent(3,selected.id,0);
		}
		if (arrows == KeyEvent.VK_I) {
			ListEntry selected = (ListEntry) ListScrollPanel.getList(owner).getSelectedValue();
			if (selected==null) return;
			owner. fireEvent(2,selected.id,0);
		}
		if (arrows == KeyEvent.VK_PAGE_DOWN) {
			ListScrollPanel.pageDownFrom(owner);
			// Paging keys are consumed so that the JList's own key bindings for these keys do not
			// also run.
			e.consume();
		}
		if (arrows == KeyEvent.VK_PAGE_UP) {
			ListScrollPanel.pageUpFrom(owner);
			e.consume();
		}
	}

	public final void keyTyped(KeyEvent e) {
	}

	ListKeyListener(ListScrollPanel owner) {
		this.owner=owner;
	}

	private final ListScrollPanel owner;
}
