/*
 * Wraps a SearchableList of fixed-height rows in a scroll pane that serves as an on-screen record
 * view and as a printable document. initLayout installs the list, a key listener and a
 * double-click handler built around this panel, and caches the viewport. Paging, selection and
 * scrolling convert between row indexes and pixels through the fixed cell height. PageListeners
 * receive a NavigationRequest from fireEvent. getScrollOffset stores topRow for clampOffset, and
 * print draws rows one by one through the list's cell renderer.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JScrollBar;
import javax.swing.JViewport;
import javax.swing.ListCellRenderer;

public class ListScrollPanel extends CustomScrollPane
    implements DocumentView, Document {

    /**
     * Its fixed cell height is the divisor for every row/pixel conversion here, so it must be
     * nonzero.
     */
    private SearchableList list;

    private JViewport viewport;

    /**
     * Creates listeners, so it must run before any listener call; the constructor calls it right
     * after creating the list.
     */
    private void initLayout() {

	setViewportView(list);
	listeners = new Vector();
	list.addKeyListener(new ListKeyListener(this));
	viewport = this.getViewport();
	list.addMouseListener(new DoubleClickHandler(this));
    }


    /**
     * Returns -1 when no ListEntry is selected.
     */
    public int getSelectedItemId() {
	ListEntry entry = (ListEntry) list.getSelectedValue();
	if (entry == null)
	    return -1;
	else
	    return entry.id;
    }

    private final void pageDown() {
	Point p = viewport.getViewPosition();
	Dimension view = viewport.getExtentSize();
	int height = list.getFixedCellHeight();

	// Example: cell height 20, view y 100, extent 200 gives row 5 + 10 = 15, clamped to the last
	// row when the model is shorter.
	int nextIndex = p.y / height + view.height / height;
	if (nextIndex >= list.getModel().getSize()) {
	    nextIndex = list.getModel().getSize() - 1;
	}
	p.y = nextIndex * height;
	// Keeps the last page flush with the list's end instead of showing space past it.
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

	// Example: y 300, cell height 20, extent 200 gives row 5 at y 100, with negatives clamped to
	// row 0.
	int nextIndex = p.y / height - view.height / height;
	if (nextIndex < 0) {
	    nextIndex = 0;
	}
	p.y = nextIndex * height;
	list.setSelectedIndex(nextIndex);
	viewport.setViewPosition(p);
    }

    /**
     * Leaves everything unchanged when no match is found; otherwise it clears any selection first
     * so only the match ends up selected.
     */
    public void findAndSelect(String text, String tail) {
	int index;


	index = list.findIndex(text, tail);
	if (index == -1)
	    return;
	list.clearSelection();
	list.setSelectedIndex(index);
	scrollToRow(index);
    }

    public void selectByCode(int code) {
	// An unknown code gives -1, which leaves the view and selection as they were.
	int index = list.findIndexByCode(code);
	if (index == -1)
	    return;
	scrollToRow(index);
	list.setSelectedIndex(index);
    }

    /**
     * Example: row 30, cell height 20, extent 200 gives top 500, centering the row; rows near the
     * start clamp to 0.
     */
    private void scrollToRow(int row) {
	int top = row * list.getFixedCellHeight();
	top = top - this.getViewport().getExtentSize().height / 2;
	if (top < 0)
	    top = 0;
	this.getVerticalScrollBar().setValue(top);
    }

    public void showNext() {
	JScrollBar scrollbar = this.getVerticalScrollBar();
	int increment = scrollbar.getUnitIncrement(1);
	int value = scrollbar.getValue() + increment;
	scrollbar.setValue(value);
    }

    public void showPrevious() {
	JScrollBar scrollbar = this.getVerticalScrollBar();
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

    public void onSelectionEvent(RecordTable event) {
    }

    /**
     * True only for these five exact titles, compared case-sensitively.
     */
    public boolean supports(String title) {
	
	if (title.equals("names") ||
	    title.equals("labels") ||
	    title.equals("outline") ||
	    title.equals("print") ||
	    title.equals("copy"))
	    return true;
	return false;
    }

    public Token getCurrentItem() {
	return new Token(1, getSelectedItemId(), 0, "Record list");
    }

    /**
     * The null check covers calls made before the constructor assigns list.
     */
    public void setFont(Font font) {
	super.setFont(font);
	if (list != null)
	    list.setFont(font);
    }

    private Vector listeners;

    /**
     * Duplicates are allowed; removal drops only the first match.
     */
    public void addListener(PageListener l) {
	listeners.addElement(l);
    }

    public void removeListener(PageListener l) {
	listeners.removeElement(l);
    }

    /**
     * Listeners share one event and are called in registration order.
     */
    public void fireEvent(int type, int id, int row) {
	NavigationRequest event = 
            new NavigationRequest(this, type, id, row);
        Enumeration e = listeners.elements();
        // with the flag set, the first listener (if any) is notified before the check
        boolean skipCheck = WorkerList.fastPath && e.hasMoreElements();
        while (skipCheck || e.hasMoreElements()) {
            skipCheck = false;
            PageListener l = (PageListener) e.nextElement();
            l.onPage(event);
        }
    }

    public String getSelectionText() {
	return list.getSelectedLabel();
    }

    public Document getDocument() {
	return new ListRowPainter(list, this.getVerticalScrollBar(), 
                             decode(""));
    }

    public String getHelpId() {
	return "records";
    }

    private int topRow;

    /**
     * Example: scroll value 130, row height 20 gives topRow 6 and returns 120; topRow is kept for
     * clampOffset.
     */
    public int getScrollOffset() {
	JScrollBar scrollBar = this.getVerticalScrollBar();
	int topOffset = scrollBar.getValue();
	int rowHeight = list.getFixedCellHeight();
	topRow = topOffset / rowHeight;
        System.err.println(decode("") + topRow + 
	                        decode("") + rowHeight);
	return topRow * rowHeight;
    }

    /**
     * Unlike the top row, the row under yPoint is clamped to the model size, one past the last
     * row. Example: height 20, 20 rows, yPoint 505 gives row 25, clamped to 20, so 400.
     */
    public int clampOffset(int topOffset, int yPoint, int endOffset) {
	int rowHeight = list.getFixedCellHeight();
	
	if (topOffset > topRow * rowHeight)
	    return 0;

	int row = yPoint / rowHeight;

	if (row > list.getModel().getSize())
	    row = list.getModel().getSize();
	return row * rowHeight;
    }

    /**
     * The graphics must have a clip, since getClipBounds returns null without one.
     */
    public void print(Graphics g) {
	boolean sentinel = WorkerList.fastPath;
	Rectangle clipRect = g.getClipBounds();

        System.err.println(decode("") + clipRect);

	int rowHeight = list.getFixedCellHeight();
	// Example: clip y 200, height 100, row height 20 gives rows 10 to 14, with endIndex 15
	// excluded.
	int startIndex = clipRect.y / rowHeight;
	int endIndex = (clipRect.y + clipRect.height) / rowHeight;

        System.err.println(decode("") + startIndex +
                                decode("") + endIndex);

	ListCellRenderer renderer = list.getCellRenderer();

	// The clip's top moves to 0 because each row is printed at the origin, which is then shifted
	// down.
	g.setClip(clipRect.x, 0, clipRect.width, clipRect.height);
	// with the flag set, the first row (if in the list) is drawn before the bounds check
	boolean skipCheck = sentinel && startIndex < list.getModel().getSize();
	for (int i = startIndex; skipCheck || i < endIndex; i++) {
	    skipCheck = false;
	    ListEntry entry = (ListEntry) list.getModel().getElementAt(i);
	    if (entry == null && !sentinel)
		continue;

	    Component c = renderer.getListCellRendererComponent
		(null, entry, i, false, false);
	    

	    // The renderer component sits in no container, so it is given the row's size here before
	    // it prints.
	    c.setSize(clipRect.width, rowHeight);
	    
            System.err.println(decode("") +
			       entry + decode("") +
			       c + decode("") +
			       (i - startIndex) * rowHeight + 
			       decode("") + c.getWidth() +
			       decode("") + c.getHeight());

	    c.print(g);
	    // Moves the origin one row down so the next row prints below this one.
	    g.translate(0, rowHeight);
	}
    }

    /**
     * Returns the height of the header band it draws, with the baseline set at height minus
     * descent.
     */
    public int paintHeader(Graphics g) {
	g.setFont(new Font(decode(""), 
			   Font.PLAIN, 24));
	FontMetrics metrics = g.getFontMetrics();
	g.drawString(decode(""), 0, 
		     metrics.getHeight() - metrics.getDescent());
	return metrics.getHeight();
    }


    public int getDefaultIndex() {
	return -1;
    }

    public ListScrollPanel() {
	super(22, 30);
	list = new SearchableList();
	initLayout();
    }

    /**
     * pageIndex is not used; the clip decides which rows print.
     */
    public void paintRows(Graphics g, int pageIndex) {
	print(g);
    }

    static SearchableList getList(ListScrollPanel panel) {
	return panel.list;
    }

    static void pageDownFrom(ListScrollPanel panel) {
	panel.pageDown();
    }

    static void pageUpFrom(ListScrollPanel panel) {
	panel.pageUp();
    }


    /**
     * XORs each character with one of five keys cycled by position mod 5; running it twice
     * restores the input.
     */
    private static String decode(String encoded) {
	char[] decoded =  encoded.toCharArray();
	int len = decoded.length;
	for (int i = 0; i < len; i++) {
	    switch(i%5) {
		case 0:
                    decoded[i] = (char) (decoded[i] ^ (char) 39);
		    break;
		case 1:
                    decoded[i] = (char) (decoded[i] ^ (char) 15);
		    break;
                case 2:
                    decoded[i] = (char) (decoded[i] ^(char) 9);
		    break;
		case 3:
                    decoded[i] = (char) (decoded[i] ^ (char) 100);
		    break;
		default:
                    decoded[i] = (char) (decoded[i] ^ (char) 102);
                    break;
                }
	}
	return new String(decoded);
   }

}
