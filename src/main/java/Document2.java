import java.util.Vector;

/**
 * The links of an entry as Segments, shown after its text while the entry is enabled.
 */
class Document2 extends Vector {

	private int context;

	public int getContext() {
		return context;
	}

	/**
	 * The id is kept even when disabled; a disabled entry simply gets no segments.
	 */
	public Document2(int entryId, boolean enabled) {
		context = entryId;
		if (!enabled)
			return;
		ElementList links = new ElementList(entryId, Theme.addressFile, Theme.dependencyFile);
		for (int i = 0; i < links.size(); i++) {
			Dependency link = (Dependency) links.elementAt(i);
			// One segment per link, in ElementList's order, holding the link's text and its index.
			addElement(new Segment(link.describe(), link.index));
		}
	}
}
