import javax.swing.JList;
import javax.swing.JScrollPane;

import app.data.TableFile;

/**
 * The links of one entry, shown in a message box when the entry's icon is
 * clicked: the Dependency records of ElementList, drawn by ListItemRenderer.
 */
class ItemListPane extends JScrollPane {

	public ItemListPane(int entryId, TableFile entries, TableFile links) {
		JList list = new JList(new ElementList(entryId, entries, links));
		list.setCellRenderer(new ListItemRenderer());
		// Every row is one line of the list's font, so rows are never measured one by one.
		list.setFixedCellHeight(list.getFontMetrics(list.getFont()).getHeight());
		// The list is 500 pixels wide, whatever its rows hold.
		list.setFixedCellWidth(500);
		setViewportView(list);
	}
}
