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
	public final int getSize() { return Theme.panelStyle.getCount(); }

	public final Object getElementAt(int index) {

		SessionListModel self = 
           this;

		if (index >= getSize()) {
			return null;
		}
		
		if (self.owner.searchRequest.cursor == self.lastPosition
				&& Math.abs(self.lastRequested - index) < 80) {
			// step towards the requested index as long as the lookup allows it
			try {
				while (self.lastRequested < index
						&& self.owner.lookupService.isBefore(self.owner.searchRequest))
					self.lastRequested ++;
				while (self.lastRequested > index
						&& self.owner.lookupService.isAfter(self.owner.searchRequest))
					self.lastRequested --;
			} catch (IOException ioe) {
			}
		} else {
			self.owner.searchRequest.cursor = index + 1;
			try {
				self.owner.lookupService.fetch(self.owner.searchRequest,3);
			} catch (IOException ioe) {
			}
			self.lastRequested = index;
		}
		self.lastPosition = self.owner.searchRequest.cursor;
		return new ListEntry(self.owner.searchRequest.key,
		self.owner.searchRequest.getSelectedLabel(),
		self.owner.searchRequest.value,
		self.owner.searchRequest.index,
		self.owner.searchRequest.extra);
		//This a customized object that defines the fields
		// of each list row 
	}

	SessionListModel(SearchableList owner) {   
		this.owner = owner;
		lastPosition = lastRequested = -1;
		loadCount = pendingCount = 0;
	}
}
