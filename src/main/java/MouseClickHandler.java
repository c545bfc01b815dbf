import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes single clicks on to the panel.
 */
final class MouseClickHandler extends MouseAdapter {

    private final DataPanel host;

    MouseClickHandler(DataPanel host) {
        this.host = host;
    }

    /** Forwards single clicks to the panel. */
    public final void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 1) {
            DataPanel.dispatchClick(host,
                                           e.getPoint(),
                                           e.getModifiers());
        }
    }

}
