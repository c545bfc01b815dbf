/*
 * On a double click, maps the mouse point to a row of the owner's list, reads that row's ListItem
 * from the list model and passes it to the owner's event method.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ListDoubleClickListener2 extends MouseAdapter {
	
	private final ScrollListPanel owner;

    public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2) {
			int index = 
			ScrollListPanel.getList(owner).locationToIndex(e.getPoint());
			ListItem item = (ListItem)	ScrollListPanel.getList(owner).getModel().getElementAt(index);
			ScrollListPanel.fireEventOf(owner, item);
		}
    }

    ListDoubleClickListener2(ScrollListPanel owner) {
    	this.owner = owner;
    }
}
