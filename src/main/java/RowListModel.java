import java.io.IOException;

import javax.swing.AbstractListModel;

final class RowListModel extends AbstractListModel {

	int lastIndex;
	
	// access to the outer class
	private final LookupListPane owner;

	public final int getSize()   // Get size of list model
	   { return Theme.catalogFile.getRecordCount(); }

	public final Object getElementAt(int index) {
		try {
			if (owner.record.label != owner.prefix)
			{
			   owner.record.start = index + 1;
			   owner.lookup.matchesMode(owner.record,3);
			   lastIndex = index;
			}
			else 
			{
				if (Math.abs(lastIndex - index) < 80) {	
					// step towards the requested index as long as the lookup allows it
					while (lastIndex < index && owner.lookup.scanNext(owner.record))
						lastIndex ++;
					while (lastIndex > index && owner.lookup.scanPrevious(owner.record))
						lastIndex --;
				} else {
					owner.record.start = index + 1;
					owner.lookup.matchesMode(owner.record,3);
					lastIndex = index;
				}
			}
			owner.prefix = owner.record.label;
		} catch (IOException ioe) {}
		return new ListItem2(owner.record.start,
		owner.record.label,
		owner.record.end);
		//This a customized object that defines the fields
		// of each list row 
	}

	RowListModel(LookupListPane owner){
		this.owner = owner;
		lastIndex = -1;      // Last requested position
	}
}
