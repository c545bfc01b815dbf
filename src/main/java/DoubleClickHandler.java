/*
 * Listens for clicks on a ListScrollPanel's list; a double click on an entry sends that entry's id
 * through the panel's fireEvent.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DoubleClickHandler
extends MouseAdapter {

  private final ListScrollPanel owner;

  public final void mouseClicked (MouseEvent mouseevent) {
    int index;
    ListEntry entry;
    if (mouseevent.getClickCount () == 2) {
      index = ListScrollPanel.getList (owner).locationToIndex (mouseevent.getPoint ());
      // locationToIndex returns the nearest cell even for a click below the last item, so the
      // click must also lie inside that cell.
      if (index < 0 || !ListScrollPanel.getList (owner).getCellBounds (index, index).contains (mouseevent.getPoint ())) {
        return;
      }
      entry = (ListEntry) ListScrollPanel.getList (owner).getModel ().getElementAt (index);

      if (entry == null) {
        return;
      }

      owner.fireEvent (3, entry.id, 0);
    }
  }

  DoubleClickHandler (ListScrollPanel listscrollpanel) {
    owner = listscrollpanel;
    bind (listscrollpanel);
  }

  private final void bind (ListScrollPanel listscrollpanel) {
  }
}
