/*
 * Base panel that shows one WorkerList model as a header component above a ScrollViewPanel of
 * rows, and turns clicks, key presses and model changes into scrolling, row selection or
 * navigation requests. The constructor sizes the panel and registers it as the model's change
 * listener but builds no children. setModel, which subclasses call next, creates the header and
 * scroll view, hooks the click handler and binds keys. Clicks pass through dispatchClick into
 * handleClick, which either fires a NavigationRequest to the registered PageListeners or selects
 * the clicked row. For printing, getScrollOffset stores the row that clampOffset later reads.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import app.data.TreeNavigator;

abstract class DataPanel extends JPanel implements DocumentView, javax.swing.event.ChangeListener, Document {
	public abstract int getTypeId();
	public abstract String getLabel();
	public void takeFocus() { requestFocus(); }
	/**
	 * When moveNext reports success the same model goes back through setModel, so the header and
	 * rows are rebuilt from it; on false nothing changes.
	 */
	public void showNext() { if (model.moveNext()) setModel(model); }
	public void showPrevious() { if (model.movePrevious()) setModel(model); }
	/**
	 * The flag is kept here as well as on scrollView because setModel replaces scrollView and
	 * copies this value onto the new one.
	 */
	public void setCompact(boolean compact) {
		this.compact = compact;
		scrollView.setCompact(compact);
		repaint();
	}
	public boolean isCompact() { return scrollView.isCompact(); }
	private JComponent header;
	private int debugLevel = 0;
	private int viewWidth;
	private boolean compact;
	protected WorkerList model;
	/**
	 * Each call discards all children and builds a new header and ScrollViewPanel, so the click
	 * handler and key bindings are attached again. registerKeys must run after the new scrollView
	 * exists, because the bindings live on it.
	 */
	public void setModel(WorkerList list) {
		model = list;
		removeAll();
		header = model.createComponent();
		add(header);
		scrollView = new ScrollViewPanel(model, null, viewWidth);
		scrollView.setCompact(compact);
		scrollView.setBorder(BorderFactory.createLoweredBevelBorder());
		add(scrollView);
		scrollView.addMouseListener(new MouseClickHandler(this));
		registerKeys();
		revalidate();
	}
	/**
	 * The scroll target is the row's status value, not the row index; selectIndex, by contrast,
	 * scrolls to the index itself.
	 */
	public void showRow(int row) {
		Widget item = model.getItem(row);
		int n = item.getStatus();
		scrollView.scrollToItem(n);
	}
	public void selectIndex(int row) {
		scrollView.scrollToItem(row);
	}
	
	protected ScrollViewPanel scrollView;
	/**
	 * Ten command names are accepted, matched case-sensitively; every other name gives false.
	 */
	public boolean supports(String event) {
		if (event.equals("records")) return true;
		if (event.equals("names")) return true;
		if (event.equals("labels")) return true;
		if (event.equals("outline")) return true;
		if (event.equals("previous")) return true;
		if (event.equals("next")) return true;
		if (event.equals("compact")) return true;
		if (event.equals("print")) return true;
		if (event.equals("copy")) return true;
		if (event.equals("font")) return true;
		return false;
	}
	/**
	 * With no selection (index -1), or no item at the selected row, the position is 0. The title
	 * joins the subclass label and the model title with ": " between them.
	 */
	public Token getCurrentItem() {
		int row = getSelectedIndex();
		int n = 0;
		if (row != -1) {
			Widget item = model.getItem(row);
			if (item != null) n = item.getStatus();
		}
		return new Token(getTypeId(), model.getId(), n, getLabel()+": "+model.getTitle());
	}
	/**
	 * All eight keys share one ScrollAction, which tells them apart by command name.
	 * WHEN_IN_FOCUSED_WINDOW makes them fire while any component in the window has focus, not only
	 * scrollView.
	 */
	private final void registerKeys() {
		ScrollAction scrollListener;
		scrollListener = new ScrollAction(this, scrollView);
		scrollView.registerKeyboardAction(scrollListener, "pageDown", KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		scrollView.registerKeyboardAction(scrollListener, "pageUp", KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		scrollView.registerKeyboardAction(scrollListener, "down", KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		scrollView.registerKeyboardAction(scrollListener, "up", KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		scrollView.registerKeyboardAction(scrollListener, "home", KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		scrollView.registerKeyboardAction(scrollListener, "end", KeyStroke.getKeyStroke(KeyEvent.VK_END, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		scrollView.registerKeyboardAction(scrollListener, "previous", KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		scrollView.registerKeyboardAction(scrollListener, "next", KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
	}
	public void onSelectionCleared() {}
	public int getSelectedIndex() { return scrollView.getScrollIndex(); }
	public WorkerList getWorkerList() { return model; }
	/**
	 * model stays null until the constructor assigns it, so a font set before then is applied only
	 * to the panel itself.
	 */
	public void setFont(Font font) {
		super.setFont(font);
		if (model != null) model.applyFont(font);
	}
	public void setViewPosition(int x, int y) { if (scrollView != null) scrollView.setScrollPosition(x, y); }
	private boolean busy;
	/**
	 * The busy flag drops clicks that arrive while one is being handled. Targets are tried in this
	 * order: an InfoLine row, a linked region of a WrappedTextPane, a region of a TextView, and
	 * then plain row selection. A handled target returns early.
	 */
	private final void handleClick(Point p, int click) {
		if (busy) return;
		busy = true;
		Point windowPos = scrollView.getViewport().getViewPosition();
		// Adding the viewport's view position turns a viewport-relative click into view
		// coordinates. For example, a click at y 40 while the view is scrolled to y 200 hits view
		// y 240.
		int y = p.y+windowPos.y;
		VariableHeightList view = (VariableHeightList)scrollView.getViewport().getView();
		Component child = view.getComponentAt(p.x, y);
		Point p2 = null;
		// p2 is the same point measured from the child's top edge, and it is what isOverIcon and
		// regionAt receive.
		if (child != null) p2 = new Point(p.x, y-child.getLocation().y);
		if (child instanceof InfoLine) {
			Widget widget = view.getRowInfoAt(p.x, y);
			if (widget != null) {
				// On the icon, a modal dialog shows an ItemListPane for the row's status; anywhere
				// else, a type 3 event carries the row's total and status.
				if (((InfoLine)child).isOverIcon(p2)) {
					ItemListPane pane = new ItemListPane(widget.getStatus(), Theme.addressFile, Theme.dependencyFile);
					JOptionPane.showMessageDialog(null, pane, decode(""), -1);
				} else {
					fireEvent(3, widget.getTotal(), widget.getStatus());
				}
				busy = false;
				return;
			}
		}
		if (child instanceof WrappedTextPane) {
			WrappedTextPane textPane = (WrappedTextPane)child;
			RectEntry entry = textPane.regionAt(p2);
			if (entry != null) {
				Segment segment = entry.target;
				int targetId = segment.getTargetId();
				// A target id of 0 gives no event, and the click falls through to the later
				// checks.
				if (targetId != 0) {
					fireEvent(5, targetId, entry.index);
					busy = false;
					return;
				}
			}
		}
		if (child instanceof TextView) {
			TextView textDisplay = (TextView)child;
			RectEntry2 entry = textDisplay.regionAt(p2);
			if (entry != null) {
				ClipRecord rec = new ClipRecord();
				rec.start = entry.row;
				try {
					TreeNavigator index = Theme.catalogFile.acquire("catpos");
					// matchesMode chooses between firing a type 8 event with the row and column
					// and printing the row to standard error; both paths return without selecting.
					// An IOException from acquire skips both, and the click falls through to row
					// selection.
					if (index.matchesMode(rec, 2)) {
						fireEvent(8, rec.start, entry.column);
						busy = false;
						return;
					}
					System.err.println(decode("")+rec.start);
					busy = false;
					return;
				} catch (IOException e) {}
			}
		}
		int row = view.getRowIndex(new Point(p.x, y));
		if (row != -1) {
			// Only one row is ever selected: the interval starts and ends at the clicked index.
			model.getSelectionModel().setSelectionInterval(row, row);
			view.repaint();
		}
		busy = false;
	}
	public void onAction(RecordTable action) {}
	
	private Vector listeners = new Vector();
	public void addListener(PageListener listener)
	{
		listeners.addElement(listener);
	}
	public void removeListener(PageListener listener)
	{
		listeners.removeElement(listener);
	}
	/**
	 * A single NavigationRequest is built and passed to each listener in the order the listeners
	 * were added.
	 */
	public void fireEvent(int type, int target, int pageId)
	{
		NavigationRequest request = new NavigationRequest(this, type, target, pageId);
		for (Enumeration it = listeners.elements(); it.hasMoreElements(); )
		{
			PageListener pageListener = (PageListener)it.nextElement();
			pageListener.onPage(request);
		}
	}
	/**
	 * Change events reach the header only when it is a RadioChoicePanel; after that the panel
	 * repaints and takes focus.
	 */
	public void stateChanged(javax.swing.event.ChangeEvent event) {
		if (header instanceof RadioChoicePanel) {
			RadioChoicePanel panel = (RadioChoicePanel)header;
			panel.stateChanged(event);
		}
		repaint();
		takeFocus();
	}
	public Document getDocument() { return this; }
	public String getSelectionText() { return model.getSelectionText(); }
	private int selectedRow;
	/**
	 * Also stores the current scroll index in selectedRow for clampOffset, using 0 when nothing is
	 * scrolled to. The result is that row's y offset, or 0 when no location is returned.
	 */
	public int getScrollOffset() {
		selectedRow = scrollView.getScrollIndex();
		if (selectedRow == -1) { selectedRow = 0; return 0; }
		Point p = scrollView.view.snapshotRowLocation(selectedRow);
		if (p == null) return 0;
		return p.y;
	}
	/**
	 * Reads the selectedRow left by the last getScrollOffset call, so getScrollOffset must run
	 * first.
	 */
	public int clampOffset(int delta, int y, int totalHeight) { return scrollView.view.findRowAtHeight(delta, y, selectedRow, totalHeight); }
	public void paintRows(Graphics g, int row) { scrollView.view.printRows(g, row); }
	/**
	 * The returned preferred height is the vertical space taken by the printed header.
	 */
	public int paintHeader(Graphics g) {
		Dimension size = header.getPreferredSize();
		header.print(g);
		return size.height;
	}
	public int getDefaultIndex() { return 50; }
	public String getHelpId() { return model.getLabel(); }
	
	/**
	 * Static entry point that lets other classes reach the private handleClick.
	 */
	static void dispatchClick(DataPanel panel, Point point, int click) {
		panel.handleClick(point, click);
	}
	/**
	 * Only sizing and listener registration happen here, and scrollView stays null until a
	 * subclass calls setModel. The panel is sized to 90% of the screen in each direction, so 1920
	 * by 1080 gives 1728 by 972. That width goes to the model and later to each new
	 * ScrollViewPanel.
	 */
	protected DataPanel(WorkerList paramList) {
		model = paramList;
		if (debugLevel > 0) {
			System.out.println(decode("") + model.getTitle());
		}
		Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
		scrSize.width = scrSize.width * 9 / 10;
		scrSize.height = scrSize.height * 9 / 10;
		viewWidth = scrSize.width;
		model.setViewWidth(viewWidth);
		setBackground(Theme.whiteColor);
		busy = false;
		setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));
		setPreferredSize(scrSize);
		model.addChangeListener(this);
	}
	// strings are stored XOR-masked with a five-value key
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// Position i picks its key by i mod 5, so positions 0, 5 and 10 share a key; a second
			// pass over the result restores the input.
			switch (i % 5) {
				case 0: key = 33; break;
				case 1: key = 125; break;
				case 2: key = 39; break;
				case 3: key = 15; break;
				default: key = 32; break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars);
	}
}
