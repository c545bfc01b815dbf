import java.io.IOException;

import javax.swing.AbstractListModel;

final class CursorListModel extends AbstractListModel {

	int lastIndex;
	
	// access to the outer class
	private final EntryListPane owner;

	public final int getSize()   // Get size of list model
	   { return Theme.tableStyle.getCount(); }

	public final Object getElementAt(int index) {
		try {
			if (owner.current.prefix != owner.prefix)
			{
			   owner.current.priority = index + 1;
			   owner.lookup.fetch(owner.current,3);
			   lastIndex = index;
			}
			else if (owner.current.name != owner.suffix)
			   {
			      owner.current.priority = index + 1;
			      owner.lookup.fetch(owner.current,3);	
			      lastIndex = index;
			   }
			else 
			{
				if (Math.abs(lastIndex - index) < 80) {	
					// step towards the requested index as long as the lookup allows it
					while (lastIndex < index && owner.lookup.isBefore(owner.current))
						lastIndex ++;
					while (lastIndex > index && owner.lookup.isAfter(owner.current))
						lastIndex --;
				} else {
					owner.current.priority = index + 1;
					owner.lookup.fetch(owner.current,3);
					lastIndex = index;
				}
			}
			owner.prefix = owner.current.prefix;
			owner.suffix = owner.current.name;
		} catch (IOException ioe) {}
		return new ItemEntry(owner.current.priority,
		owner.current.name,
		owner.current.getPrefixPart(),
		owner.current.year,
		owner.current.publisher,
		owner.current.place,
		owner.current.edition);
		//This a customized object that defines the fields
		// of each list row 
	}

	CursorListModel(EntryListPane owner){
		this.owner = owner;
		lastIndex = -1;      // Last requested position
	}
}
