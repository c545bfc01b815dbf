import java.io.IOException;

import javax.swing.AbstractListModel;

final class CursorListModel extends AbstractListModel {

	int lastIndex;
	
	// access to the outer class
	private final EntryListPane owner;

	public final int getSize()   // Get size of list model
	   { return Theme.nameFile.getRecordCount(); }

	public final Object getElementAt(int index) {
		try {
			if (owner.contact.prefix != owner.prefix)
			{
			   owner.contact.priority = index + 1;
			   owner.lookup.matchesMode(owner.contact,3);
			   lastIndex = index;
			}
			else if (owner.contact.name != owner.suffix)
			   {
			      owner.contact.priority = index + 1;
			      owner.lookup.matchesMode(owner.contact,3);	
			      lastIndex = index;
			   }
			else 
			{
				if (Math.abs(lastIndex - index) < 80) {	
					// step towards the requested index as long as the lookup allows it
					while (lastIndex < index && owner.lookup.scanNext(owner.contact))
						lastIndex ++;
					while (lastIndex > index && owner.lookup.scanPrevious(owner.contact))
						lastIndex --;
				} else {
					owner.contact.priority = index + 1;
					owner.lookup.matchesMode(owner.contact,3);
					lastIndex = index;
				}
			}
			owner.prefix = owner.contact.prefix;
			owner.suffix = owner.contact.name;
		} catch (IOException ioe) {}
		return new ItemEntry(owner.contact.priority,
		owner.contact.name,
		owner.contact.getPrefixPart(),
		owner.contact.year,
		owner.contact.publisher,
		owner.contact.place,
		owner.contact.edition);
		//This a customized object that defines the fields
		// of each list row 
	}

	CursorListModel(EntryListPane owner){
		this.owner = owner;
		lastIndex = -1;      // Last requested position
	}
}
