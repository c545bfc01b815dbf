import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JScrollBar;
import javax.swing.JViewport;

class ScrollableItemPane extends CustomScrollPane
    implements DocumentView {

    private LookupListPane list;
    private JViewport viewport;

    /**
     * This runs after list is created. Listeners must exist before addListener or fireScrollEvent
     * is called.
     */
    private final void initLayout() {
	listeners = new Vector();
	setViewportView(list);
	list.addKeyListener(new ItemKeyListener(this));
	list.addMouseListener
	    (new ListDoubleClickListener3(this));
	viewport = this.getViewport();
    }

    public int getSelectedItemId() {
	ListItem2 item = (ListItem2) list.getSelectedValue();
	// Returns -1 when nothing is selected.
	int id = (item == null ? -1 : item.value);
	return id;
    }

    private final void pageDown() {
	Point p = viewport.getViewPosition();
	Dimension view = viewport.getExtentSize();
	int height = list.getFixedCellHeight();

	// This needs a positive fixed cell height, because 0 throws ArithmeticException. For example,
	// with p.y of 200, a height of 20 and an extent of 300, this gives 10 + 15 = 25, which is then
	// clamped to the last row.
	int nextIndex = p.y / height + view.height / height;
	if (nextIndex >= list.getModel().getSize()) {
	    nextIndex = list.getModel().getSize() - 1;
	}
	p.y = nextIndex * height;
	// Keeps the view from scrolling past the end of the list.
	if (p.y + view.height > viewport.getViewSize().height) {
	    p.y = viewport.getViewSize().height - view.height;
	}
	list.setSelectedIndex(nextIndex);
	viewport.setViewPosition(p);
    }

    private final void pageUp() {
	Point p = viewport.getViewPosition();
	Dimension view = viewport.getExtentSize();
	int height = list.getFixedCellHeight();

	// Moves back one page. Row 0 is the lower limit, so no end check is needed.
	int nextIndex = p.y / height - view.height / height;
	if (nextIndex < 0) {
	    nextIndex = 0;
	}
	p.y = nextIndex * height;
	list.setSelectedIndex(nextIndex);
	viewport.setViewPosition(p);
    }

    public void findAndSelect(String label) {
	int index = list.findIndex(label);
	if (index == -1)
	    return;
	scrollToRow(index);
	list.setSelectedIndex(index);
    }

    public void selectByCode(int code) {
	int index = list.toZeroBased(code);
	if (index == -1)
	    return;
	scrollToRow(index);
	list.setSelectedIndex(index);
    }

    private final void scrollToRow(int row) {
	int top = row * list.getFixedCellHeight();
	// Centres the row vertically, but never scrolls above the top.
	top = top - this.getViewport().getExtentSize().height / 2;
	if (top < 0)
	    top = 0;
	this.getVerticalScrollBar().setValue(top);
    }

    public void showNext() {
	JScrollBar scrollbar = this.getVerticalScrollBar();
	// Scrolls by one unit without changing the selection. The scrollbar model clamps values that
	// are out of range.
	int increment = scrollbar.getUnitIncrement(1);
	int value = scrollbar.getValue() + increment;
	scrollbar.setValue(value);
    }

    public void showPrevious() {
	JScrollBar scrollbar = this.getVerticalScrollBar();
	// The upward unit is subtracted from the current value.
	int decrement = scrollbar.getUnitIncrement(-1);
	int value = scrollbar.getValue() - decrement;
	scrollbar.setValue(value);
    }

    public void takeFocus() {
	this.getViewport().getView().requestFocus();
    }

    public void setCompact(boolean e) {
    }

    public void showRow(int row) {
    }

    public boolean supports(String title) {
	// Only these command names apply to this view.
	if (title.equals("records") ||
	    title.equals("names") ||
	    title.equals("outline") ||
	    title.equals("print") ||
	    title.equals("copy"))
	    return true;
	return false;
    }

    public Token getCurrentItem() {
	return new Token(7, getSelectedItemId(), 0, "Catalogue");
    }

    public void setFont(Font font) {
	super.setFont(font);
	// setFont can run during superclass construction, before list is assigned.
	if (list != null) {
	    list.setFont(font);
	}
    }

    private Vector listeners;

    public void addListener(PageListener l) {
	listeners.addElement(l);
    }

    public void removeListener(PageListener l) {
	listeners.removeElement(l);
    }

    public void fireScrollEvent(int node, int offset, int row) {
	// One event object is shared by all listeners, which are called in registration order.
	NavigationRequest event = 
            new NavigationRequest(this, node, offset, row);
        Enumeration e = listeners.elements();
        // with the flag set, the first listener (if any) is notified before the check
        boolean skipCheck = WorkerList.fastPath && e.hasMoreElements();
        while (skipCheck || e.hasMoreElements()) {
            skipCheck = false;
            PageListener l = (PageListener) e.nextElement();
            l.onPage(event);
        }
    }

    public Document getDocument() {
	return new ListRowPainter(list, 
                                  this.getVerticalScrollBar(), 
                                  "");
    }

    public String getSelectionText() {
	return list.getSelectedText();
    }

    public String getHelpId() {
	return "labels";
    }

    public ScrollableItemPane() {
	super(22, 30);
	list = new LookupListPane();
	initLayout();
    }

    /**
     * These static accessors give other classes in the package access to the private list and
     * paging methods.
     */
    static LookupListPane getList(ScrollableItemPane pane) {
	return pane.list;
    }

    static void invokePageDown(ScrollableItemPane pane) {
	pane.pageDown();
    }

    static void invokePageUp(ScrollableItemPane pane) {
	pane.pageUp();
    }
}
