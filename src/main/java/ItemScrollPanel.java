/*
 * Wraps an EntryListPane of fixed-height rows in a scroll pane that serves both as an on-screen
 * view and as a printable document. initLayout makes the list the viewport view, attaches key and
 * double-click handlers built around this panel, and caches the viewport. Selection, paging,
 * scrolling and printing all convert between row indexes and pixels through the list's fixed cell
 * height. Registered PageListeners receive a NavigationRequest from fireEvent. getScrollOffset
 * records topRow, which clampOffset later reads, so it must run first.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JScrollBar;
import javax.swing.JViewport;

class ItemScrollPanel extends CustomScrollPane
    implements DocumentView, Document {

    /**
     * All row/pixel conversions divide or multiply by this list's fixed cell height, so that
     * height must be nonzero or paging and printing throw ArithmeticException.
     */
    private EntryListPane list;
    /**
     * Cached once in initLayout, after setViewportView, so it is the viewport that holds the list.
     */
    private JViewport viewport;

    /**
     * Both constructors call this right after creating the list; it is also where listeners is
     * created, so addListener, removeListener and fireEvent fail until it has run.
     */
    private final void initLayout() {
	listeners = new Vector();
	setViewportView(list);
	KeyHandler keyHandler = new KeyHandler(this);
	list.addKeyListener(keyHandler);
	list.addMouseListener
	    (new ListDoubleClickHandler(this));
	viewport = this.getViewport();
    }

    /**
     * Gives the id of the selected ItemEntry, or -1 when nothing is selected.
     */
    public int getSelectedItemId() {
	ItemEntry entry = (ItemEntry) list.getSelectedValue();
	int id = (entry == null ? -1 : entry.id);
	return id;
    }

    private final void pageDown() {
	Point p = viewport.getViewPosition();
	Dimension view = viewport.getExtentSize();
	int height = list.getFixedCellHeight();

	// Example: cell height 20, view at y 100, extent height 200 gives row 5 plus 10 visible rows,
	// so row 15; with 12 rows in the model it is clamped to row 11.
	int nextIndex = p.y / height + view.height / height;
	if (nextIndex >= list.getModel().getSize()) {
	    nextIndex = list.getModel().getSize() - 1;
	}
	p.y = nextIndex * height;
	// Continuing the example, row 11 gives y 220; if the whole list is 240 pixels tall, 220 + 200
	// passes its end, so y becomes 40 and the last page fills the view.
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

	// Example: y 300, cell height 20, extent 200 gives 15 - 10 = row 5 at y 100; moving up cannot
	// pass the bottom, so only the top is clamped.
	int nextIndex = p.y / height - view.height / height;
	if (nextIndex < 0) {
	    nextIndex = 0;
	}
	p.y = nextIndex * height;
	list.setSelectedIndex(nextIndex);
	viewport.setViewPosition(p);
    }

    /**
     * Does nothing when the list finds no match, leaving selection and scroll as they were.
     */
    public void findAndSelect(String prefix, String name) {
	int index = list.findIndex(prefix, name);
	if (index == -1)
	    return;
	scrollToRow(index);
	list.setSelectedIndex(index);
    }

    public void selectByCode(int code) {
	int index = list.toZeroBased(code);
	scrollToRow(index);
	list.setSelectedIndex(index);
    }

    /**
     * Puts the row about half a view below the top. Example: row 30, cell height 20, extent 200
     * gives 600 - 100 = 500; rows in the first half-view clamp to 0.
     */
    private final void scrollToRow(int row) {
	int top = row * list.getFixedCellHeight();
	top = top - this.getViewport().getExtentSize().height / 2;
	if (top < 0)
	    top = 0;
	this.getVerticalScrollBar().setValue(top);
    }

    /**
     * Moves down one unit increment; the scroll bar's model keeps the value inside its range at
     * the end of the list.
     */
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
     * True only for these five exact, case-sensitive titles; a null title throws
     * NullPointerException.
     */
    public boolean supports(String title) {
	if (title.equals("records") ||
	    title.equals("labels") ||
	    title.equals("outline") ||
	    title.equals("print") ||
	    title.equals("copy"))
	    return true;
	return false;
    }

    /**
     * The token carries the selected id, -1 when nothing is selected.
     */
    public Token getCurrentItem() {
	return new Token(4, getSelectedItemId(), 0, "Names");
    }

    public void setFont(Font font) {
	super.setFont(font);
	// Guards calls that come before the constructor has assigned list.
	if (list != null) {
	    list.setFont(font);
	}
    }

    private Vector listeners;

    /**
     * Duplicates are kept, and removeListener drops only the first matching entry.
     */
    public void addListener(PageListener l) {
	listeners.addElement(l);
    }

    public void removeListener(PageListener l) {
	listeners.removeElement(l);
    }

    /**
     * One event object is built and handed to every listener in registration order.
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


    /**
     * Builds a new ListRowPainter on each call, over this list and its vertical scroll bar.
     */
    public Document getDocument() {
	return new ListRowPainter(list, 
                                  this.getVerticalScrollBar(), 
                                  decode(""));
    }

    public String getSelectionText() {
	return list.getSelectedText();
    }

    public String getHelpId() {
	return "names";
    }

    private int topRow;

    /**
     * Rounds the scroll value down to a row boundary and stores that row in topRow. Example: value
     * 130, row height 20 gives topRow 6 and returns 120.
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
     * Returns 0 once topOffset is past the row start recorded by getScrollOffset; otherwise the
     * row under yPoint, clamped to the last row, in pixels. Example: yPoint 505, height 20 gives
     * row 25; with 20 rows it becomes 19, so 380.
     */
    public int clampOffset(int topOffset, int yPoint, int endOffset) {
	int rowHeight = list.getFixedCellHeight();
	
	if (topOffset > topRow * rowHeight)
	    return 0;

	int row = yPoint / rowHeight;
	if (row >= list.getModel().getSize())
	    row = list.getModel().getSize() - 1;
	System.err.println(decode("") + row + 
			   decode("") + topRow);
	return row * rowHeight;
    }

    /**
     * Paints the whole list at the graphics' current origin and clip.
     */
    public void print(Graphics g) {

	list.paint(g);
    }


    /**
     * Draws one line in a 24-point font with its baseline at height minus descent so the text sits
     * inside the band, and returns that band's height.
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

    /**
     * pageIndex is not used; each call paints the list as print does.
     */
    public void paintRows(Graphics g, int pageIndex) {
	print(g);
    }

    public ItemScrollPanel() {
	super(22, 30);
	list = new EntryListPane();
	initLayout();
    }

    /**
     * Sizes the scroll bar's maximum to the record count of Theme.nameFile times the cell height,
     * so scrolling covers every record.
     */
    public ItemScrollPanel( String summary, String details) {
	super(22, 30);
	list = new EntryListPane();
	initLayout();
	int max = Theme.nameFile.getRecordCount() * 
	                list.getFixedCellHeight();
	this.getVerticalScrollBar().setMaximum(max);
    }

    /**
     * Package-level access to the private list and paging for code outside this class.
     */
    static EntryListPane getList(ItemScrollPanel panel) {
	return panel.list;
    }

    static void pageDownFrom(ItemScrollPanel panel) {
	panel.pageDown();
    }

    static void pageUpFrom(ItemScrollPanel panel) {
	panel.pageUp();
    }

    /**
     * XORs each character with one of five keys chosen by its position mod 5; length is kept, and
     * applying it twice gives back the input.
     */
    private static String decode(String encoded) {
	char[] decoded =  encoded.toCharArray();
	int len = decoded.length;
	for (int i = 0; i < len; i++) {
	    switch(i%5) {
		case 0:
		    decoded[i] = (char) (decoded[i] ^ (char) 67);
		    break;
		case 1:
		    decoded[i] = (char) (decoded[i] ^ (char) 58);
		    break;
                case 2:
                    decoded[i] = (char) (decoded[i] ^(char) 54);
		    break;
		case 3:
		    decoded[i] = (char) (decoded[i] ^ (char) 83);
		    break;
		default:
                    decoded[i] = (char) (decoded[i] ^ (char) 80);
                    break;
                }
	}
	return new String(decoded);
   }
}
