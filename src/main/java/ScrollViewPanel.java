/*
 * Scroll pane over a VariableHeightList made from the given settings, text panel and row height,
 * shown on a white viewport. It passes compact mode and row-height updates to that list and maps
 * between item ids or rows and scroll positions.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;

class ScrollViewPanel extends CustomScrollPane {

    VariableHeightList view;
    WorkerList settings;

    /**
     * With WorkerList.fastPath false, item id 0 scrolls to the top, and other ids scroll to the
     * list's location for them, staying put when it has none.
     */
    public void scrollToItem(int itemId) {
	Point location;
	boolean sentinel = WorkerList.fastPath;

	if (itemId == 0) {
	    location = new Point(0, 0);
	    if (!sentinel) {
		this.getViewport().setViewPosition(location);
		return;
	    }
	}

	location = view.getItemLocation(itemId);
	if (sentinel)
	    return;

	if (location == null)
	    return;
	this.getViewport().setViewPosition(location);
    }

    public int getScrollIndex() {
	return view.getRowIndex(this.getViewport().getViewPosition());
    }

    public void setCompact(boolean b) {
	view.setCompact(b);
    }

    public boolean isCompact() {
	return view.isCompact();
    }

    public void setScrollPosition(int topOffset, int pos) {
	// view is null until the constructor assigns it after super, so earlier calls are ignored.
	if (view != null)
	    view.updateRowHeights(topOffset, pos);
    }

    /**
     * Fixed at 2000 by 2000 whatever the list holds.
     */
    public Dimension getPreferredSize() {
	return new Dimension(2000, 2000);
    }

    public ScrollViewPanel(WorkerList s, WrappedTextPanel p, int rowHeight) {
	super(22, 30);
	settings = s;
	view = new VariableHeightList(settings, p, rowHeight);
	this.setViewportView(view);
	this.getViewport().setBackground(Color.white);
    }

}
