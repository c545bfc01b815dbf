import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Reacts to finished selection changes of the entry list.
 */
final class ListSelectionHandler2 implements ListSelectionListener {

    private final EntryListPane host;

    ListSelectionHandler2(EntryListPane host) {
        this.host = host;
    }

    /** Reads the selection once the user has finished changing it. */
    public final void valueChanged(ListSelectionEvent event) {
        if (!event.getValueIsAdjusting()) {
            host.getMinSelectionIndex();
        }
    }

}
