/*
 * Mirrors a list's selection onto its rows: after each settled change, rows in the changed range
 * are highlighted exactly when they are selected.
 */
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ListSelectionHandler implements ListSelectionListener {
    private final WorkerList owner;


    public void valueChanged(ListSelectionEvent listselectionevent) {
        // Ignores events that are still adjusting, so rows update once the change is final.
        if ( listselectionevent.getValueIsAdjusting() ) {
            return;
        }
        for ( int i = listselectionevent.getFirstIndex(); i <= listselectionevent.getLastIndex(); i++) {
            owner.items[i].setHighlighted(WorkerList.selectionModelOf(owner).isSelectedIndex(i));
        }
    }


    ListSelectionHandler(WorkerList owner) {
        this.owner = owner;
    }
}
