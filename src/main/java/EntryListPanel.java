/*
 * Shows one RecordTable as a vertical stack: a title bar, then a scrolling row view, sized to nine
 * tenths of the screen. Mouse clicks and navigation keys become popups, listener events or row
 * selection. The constructors run initLayout, which fixes panelWidth and creates the listener
 * vector, before setModel, which rebuilds every child; setModel runs again whenever the model
 * moves to the next or previous record. Clicks reach the private handleClick through the static
 * dispatchClick helper, and link or text-region hits become NavigationRequest events passed to
 * each registered PageListener. getScrollOffset stores lastRow, which clampOffset later hands to
 * the row view, so it must be called first.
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
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import app.data.TreeNavigator;

class EntryListPanel extends JPanel implements DocumentView, ChangeListener, Document{

	private ScrollViewPanel list;
	private RecordTable model;
	private int lastRow;
	/**
	 * PageListener objects, notified by fireEvent in the order they were added; a listener added
	 * twice is notified twice.
	 */
	private Vector listeners; 
	/**
	 * Set while handleClick runs so that a click arriving meanwhile is ignored; every return path
	 * in handleClick clears it again.
	 */
	private boolean busy;
	private RecordTitleBar headerPanel;
	/**
	 * Kept here so setModel can apply it to each newly built ScrollViewPanel; it starts false.
	 */
	private boolean compact;
	/**
	 * Nine tenths of the screen width, set once in initLayout and used as the width of both the
	 * detail text and the scroll view.
	 */
	private int panelWidth;

	private int debugLevel = 0;



	public EntryListPanel(RecordTable model) {
	        this.model = model;
		initLayout();
	        setModel(model);
	}

	/**
	 * Scrolls to item j only after setModel has created the list.
	 */
	public EntryListPanel(RecordTable model, int j) {
	        this.model = model;
			initLayout();		
			setModel(model);
		    list.scrollToItem(j);
	}


	public void setCompact(boolean compact) {
		this.compact = compact;
		list.setCompact(compact);
		repaint();
	}

	public boolean isCompact() {
		return list.isCompact();
	}
	


	/**
	 * Must run before setModel, because setModel reads panelWidth and the model's view width set
	 * here.
	 */
	private final void initLayout() {
		
		if(debugLevel > 0) System.out.println(_s("")+model.getTitle());

		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Integer arithmetic, so a 1920-pixel-wide screen gives 9*1920/10 = 1728.
		dim.width = 9*dim.width/10;

		dim.height = 9*dim.height/10;
		setBackground(Theme.whiteColor);
		panelWidth = dim.width;
		model.setViewWidth(panelWidth);

		listeners = new Vector();
		
		busy = false;
		
		setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
		setPreferredSize(dim);
	}

	/**
	 * Discards all children and builds new ones, so the mouse handler and key bindings are
	 * registered again on each new list.
	 */
	public void setModel(RecordTable model) {
	        this.model = model;
		this.removeAll();
		headerPanel = new RecordTitleBar(model);
		add(headerPanel);
		WrappedTextPanel sub = null;
		String  detail = model.getDetail();
		// The detail panel is added only for non-empty detail text; getDetail must not return
		// null.
		if(detail.length() > 0) {
			sub = new WrappedTextPanel(detail, null, false, panelWidth, 6);
			sub.setFont(new Font(_s(""), Font.PLAIN, Theme.columnWidth));
		}
		list = new ScrollViewPanel(model, sub, panelWidth);
		
		list.setCompact(compact);
		list.setBorder(BorderFactory.createLoweredBevelBorder());
		add(list);
		list.addMouseListener(new MouseClickHandler2(this));
		registerKeyBindings();
		revalidate();
	}
	
	/**
	 * Scrolls to the status value of the item at index, not to index itself.
	 */
	public void showRow(int index) {
		Widget row = model.getItem(index);
		list.scrollToItem(row.getStatus());
	}

	public void setSelectedRow(int currentItem) {
		list.scrollToItem(currentItem);
	}

	/**
	 * Case-sensitive exact match against a fixed set of ten capability names.
	 */
	public boolean supports(String name) {
		if(name.equals("records")) return true;
		if(name.equals("names")) return true;
		if(name.equals("labels")) return true;
		if(name.equals("outline")) return true;
		if(name.equals("previous")) return true;
		if(name.equals("next")) return true;
		if(name.equals("compact")) return true;
		if(name.equals("print")) return true;
		if(name.equals("copy")) return true;
		if(name.equals("font")) return true;
		return false;
	}

	/**
	 * r stays 0 when nothing is selected (-1) or the item is null, so the token then points at
	 * position 0.
	 */
	public Token getCurrentItem() {
	
		int r = 0;
		int rr = getSelectedRow();
		
		if(rr != -1) {
			Widget row = model.getItem(rr);
			if(row != null)
				r = row.getStatus();
		}
		
		return new Token(3, model.getId(), r, "Record: "+model.getTitle());
	}
	
	/**
	 * WHEN_IN_FOCUSED_WINDOW lets the keys work while any component in the window has focus; all
	 * eight keys share one ScrollAction and differ only by command string.
	 */
	private final void registerKeyBindings() {
	ScrollAction action = new ScrollAction(this, list);
	list.registerKeyboardAction(action,"pageDown",
	KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
	list.registerKeyboardAction(action,"pageUp",
	KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
	list.registerKeyboardAction(action,"down",
	KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
	list.registerKeyboardAction(action,"up",
	KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
	list.registerKeyboardAction(action,"home",
	KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
	list.registerKeyboardAction(action,"end",
	KeyStroke.getKeyStroke(KeyEvent.VK_END, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
	list.registerKeyboardAction(action,"previous",
	KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
	list.registerKeyboardAction(action,"next",
	KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	public void takeFocus() {
		this.requestFocus();
	}

	/**
	 * Rebuilds only when moveNext reports a move, so at the last record nothing changes.
	 */
	public void showNext()
	{
            if(model.moveNext())
			setModel(this.model);
	}

	public void showPrevious()
	{
            if(model.movePrevious())
			setModel(this.model);
	}

	public void onShow() { 
	}

	public int getSelectedRow() {
		return list.getScrollIndex();
	}
	
	public RecordTable getModel3() { return model; }

	/**
	 * The null check covers calls made before a constructor has assigned model.
	 */
	public void setFont(Font g) {
		super.setFont(g);
		if(model == null) 
			return;
		model.applyFont(g);
	}


	public void selectCell(int col, int row) {
		if(list != null)
			list.setScrollPosition(col, row);
	}

	/**
	 * Tests the hit component in a fixed order: icon on an InfoLine, link region in a
	 * WrappedTextPane, region in a TextView, then plain row selection.
	 */
	private final void handleClick(Point mpos, int modifier) {
		
		int r = 0;
		if(busy) return;
		busy = true;
	
		VariableHeightList renderer;
	
		
		Point currentOffset = list.getViewport().getViewPosition();
		// A click at viewport y=40 with the view scrolled to 300 gives view y=340; localPos is
		// then measured from the top of the hit component.
		int y = mpos.y + currentOffset.y; // viewport to view coordinates
		renderer = (VariableHeightList)list.getViewport().getView();
		Component cp = renderer.getComponentAt(mpos.x, y);
	
	
		Point localPos = null;
	
		if(cp != null) 
			localPos = new Point(mpos.x, y-cp.getLocation().y);
		
	// always hit icon first
		if(cp instanceof InfoLine) {
		
			Widget rowInfo = renderer.getRowInfoAt(mpos.x, y);
	
			if(rowInfo != null) 
				if(((InfoLine)cp).isOverIcon(localPos)) {
				 
					// An icon hit opens a modal dialog for the row's status and ends the click.
					ItemListPane itemList = new ItemListPane(rowInfo.getStatus(), Theme.addressFile,
						Theme.dependencyFile);
					
					JOptionPane.showMessageDialog(null, itemList, _s(""), JOptionPane.PLAIN_MESSAGE);
					busy = false;
					return;
				}
		}
	
		if(cp instanceof WrappedTextPane) {
			WrappedTextPane textPane = (WrappedTextPane)cp;
			RectEntry rEntry = textPane.regionAt(localPos);
			if(rEntry != null) {
				int key = rEntry.target.getTargetId();
				// A target id of 0 means the region links nowhere, so the click falls through to
				// the later checks.
				if(key != 0) {
					fireEvent(5, key, rEntry.index);
					busy = false;
					return;
				}
			}
		}
		
		if(cp instanceof TextView) {
			TextView textView = (TextView)cp;
			RectEntry2 rEntry = textView.regionAt(localPos);
			if(rEntry != null) {
				ClipRecord clip = new ClipRecord();
				clip.start = rEntry.row;
				// Fires a type 8 event only when the catalog table matches the clip in mode 2,
				// otherwise it logs; an IOException skips to row selection.
				try {
					TreeNavigator table = Theme.catalogFile.acquire("catpos");
					if(table.matchesMode(clip, 2))
						fireEvent(8, clip.start, rEntry.column);
					else
						System.err.println( _s("")+ rEntry.column + _s("") + rEntry.row );
		
					busy = false;
					return;
				}
				catch (IOException e) {
					// fall through to row selection
				}
			}
		}
		// Fallback: selects exactly the clicked row, or nothing when the point lies outside all
		// rows (-1).
		r = renderer.getRowIndex(new Point(mpos.x, y));
		
		if(r != -1)  {
			model.getSelectionModel().setSelectionInterval(r, r);
			renderer.repaint();
		}
		busy = false;
	}
	

	public void addListener(PageListener g) {
		listeners.addElement(g);
	}
	
	public void removeListener(PageListener g) {
		listeners.removeElement(g);
	}
  
	/**
	 * Builds one NavigationRequest and passes the same object to each listener in turn.
	 */
	public void fireEvent(int type, int id, int row) {
		 NavigationRequest event = new NavigationRequest(this, type, id, row);

		 for(Enumeration e= listeners.elements();e.hasMoreElements();) {
			 PageListener p = (PageListener)e.nextElement();
			 p.onPage(event);
		 }
	}

	/**
	 * Records lastRow (0 when nothing is selected) and returns the y of that row's snapshot
	 * location, or 0 when there is none.
	 */
	public int getScrollOffset() {
		int row = list.getScrollIndex();
		System.err.println(_s("")+row);

		lastRow = (row != -1) ? row : 0;
		Point p = list.view.snapshotRowLocation(row);
		if(p != null)
			return p.y;
		else
			return 0;
		
	}

	public int clampOffset(int y, int y2, int x) {
		return list.view.findRowAtHeight(y, y2, lastRow, x);
	}

	public void paintRows(Graphics g, int offset) {
		list.view.printRows(g, offset);
	}

	/**
	 * Returns the header's preferred height so the caller can place the rows below it.
	 */
	public int paintHeader(Graphics g) {
		Dimension dimension = headerPanel.getPreferredSize();
		headerPanel.print(g);
		return dimension.height;
	}

// interface Document
	public Document getDocument() { return this; }
	public String getSelectionText() { return model.getSelectionText(); }
	public String getHelpId() { return model.getLabel(); }


	public int getDefaultIndex() { return 50 ; }

	public void stateChanged(ChangeEvent e) {
		EntryListPanel.this.repaint();
	}

	/**
	 * Gives other classes access to the private handleClick.
	 */
	static void dispatchClick(EntryListPanel panel, Point point, int modifiers) {
		panel.handleClick(point, modifiers);
	}

	static ScrollViewPanel getList(EntryListPanel panel) {
		return panel.list;
	}


	/**
	 * XORs each character with the key, cycling every 5 positions; applying it twice returns the
	 * input.
	 */
	private static String _s(String _s) {
		char[] __ = _s.toCharArray();
		int _len = __.length;
		for (int _i = 0; _i < _len; _i++)
			__[_i] = (char) (__[_i] ^ _key[_i % 5]);
		return new String(__);
	}

	private static int[] _key = {
			73, 14, 84, 93, 107
	};
	

}
