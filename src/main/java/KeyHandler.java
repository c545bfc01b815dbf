import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Keyboard handling for the item list.
 */
final class KeyHandler implements KeyListener {

    private final ItemScrollPanel host;

    KeyHandler(ItemScrollPanel host) {
        this.host = host;
    }

    /** Handles Enter, I, Page Down and Page Up. */
    public final void keyPressed(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.VK_ENTER) {
            ItemEntry entry
                = (ItemEntry) ItemScrollPanel.getList(host).getSelectedValue();
            // With nothing selected the key is ignored; the return also skips the later checks,
            // which cannot match this key code anyway.
            if (entry == null) return;
            host.fireEvent(6, entry.id, 0);
        }
        if (keyCode == KeyEvent.VK_I) {
            ItemEntry entry
                = (ItemEntry) ItemScrollPanel.getList(host).getSelectedValue();
            if (entry == null) return;
            host.fireEvent(5, entry.id, 0);
        }
        if (keyCode == KeyEvent.VK_PAGE_DOWN) {
            ItemScrollPanel.pageDownFrom(host);
            // Marks the event consumed, so handlers that check isConsumed leave it alone.
            event.consume();
        }
        if (keyCode == KeyEvent.VK_PAGE_UP) {
            ItemScrollPanel.pageUpFrom(host);
            event.consume();
        }
    }

    /** Stub: ignore. */
    public final void keyReleased(KeyEvent event) {
    }

    /** Stub: ignore. */
    public final void keyTyped(KeyEvent event) {
    }

}
