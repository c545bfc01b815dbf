import java.io.IOException;

import javax.swing.AbstractListModel;

final class SessionListModel extends AbstractListModel {
   
	// State variables...
	int lastPosition;      // Last valid position
	int lastRequested;     // Last requested position
	int loadCount;
	int pendingCount;

	private final SearchableList owner;

	// Get size of list model
	public final int getSize() { return Theme.contactFile.getRecordCount(); }

	public final Object getElementAt(int index) {

		SessionListModel self = 
           this;

		if (index >= getSize()) {
			return null;
		}
		
		if (self.owner.request.width == self.lastPosition
				&& Math.abs(self.lastRequested - index) < 80) {
			// step towards the requested index as long as the lookup allows it
			try {
				while (self.lastRequested < index
						&& self.owner.navigator.scanNext(self.owner.request))
					self.lastRequested ++;
				while (self.lastRequested > index
						&& self.owner.navigator.scanPrevious(self.owner.request))
					self.lastRequested --;
			} catch (IOException ioe) {
			}
		} else {
			self.owner.request.width = index + 1;
			try {
				self.owner.navigator.matchesMode(self.owner.request,3);
			} catch (IOException ioe) {
			}
			self.lastRequested = index;
		}
		self.lastPosition = self.owner.request.width;
		return new ListEntry(self.owner.request.tail,
		self.owner.request.getHead(),
		self.owner.request.kind,
		self.owner.request.height,
		self.owner.request.street);
		//This a customized object that defines the fields
		// of each list row 
	}

	SessionListModel(SearchableList owner) {   
		this.owner = owner;
		lastPosition = lastRequested = -1;
		loadCount = pendingCount = 0;
	}
}
