import java.util.EventObject;

class NavigationRequest extends EventObject {
	int type;
	int id;
	int subId;
	/**
	 * This is true by default. Senders call setAddToHistory(false) to opt out.
	 */
	boolean addToHistory = true;

	NavigationRequest(Object source, int type, int id, int subId) {
		super(source);
		this.type = type;
		this.id = id;
		this.subId = subId;
	}

	public void setAddToHistory(boolean addToHistory) {
		this.addToHistory = addToHistory;
	}
}
