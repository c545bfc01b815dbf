import java.io.IOException;

import javax.swing.AbstractListModel;

final class RowListModel extends AbstractListModel {

	int lastIndex;
	
	// access to the outer class
	private final LookupListPane owner;

	public final int getSize()   // Get size of list model
	   { return Theme.scrollStyle.getCount(); }

	public final Object getElementAt(int index) {
		try {
			if (owner.current.label != owner.prefix)
			{
			   owner.current.start = index + 1;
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
					owner.current.start = index + 1;
					owner.lookup.fetch(owner.current,3);
					lastIndex = index;
				}
			}
			owner.prefix = owner.current.label;
		} catch (IOException ioe) {}
		return new ListItem2(owner.current.start,
		owner.current.label,
		owner.current.end);
		//This a customized object that defines the fields
		// of each list row 
	}

	RowListModel(LookupListPane owner){
		this.owner = owner;
		lastIndex = -1;      // Last requested position
	}
}
