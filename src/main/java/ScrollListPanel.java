/*
 * Shows a session's rows in a scrolling DetailListPane under a header component that the session
 * creates. Key and mouse handlers reach the private paging and event methods through the static
 * accessors. Selections become NavigationRequests, sent to the registered PageListeners with an
 * event code picked from the session's type. Printing works with the viewport: getScrollOffset
 * stores the top row index in topIndex, and clampOffset reads that field, so it must be called
 * second. Session changes repaint the panel, pass to a RadioChoicePanel header and move focus back
 * to the list.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ScrollListPanel extends JPanel implements DocumentView, Document,
        ChangeListener {
    private DetailListPane list;
    private JScrollPane scrollPane;
    private ViewControl session;
    private JViewport viewport;
    /**
     * PageListeners in the order they were added; notifyListeners calls them in that order.
     */
    private Vector listeners;
    /**
     * Written by getScrollOffset and read by clampOffset.
     */
    private int topIndex;
    private JComponent header;

    public ScrollListPanel(ViewControl session) {
        this.session = session;
        listeners = new Vector();
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        // Added before the scroll pane, so the header sits above the list in the vertical box.
        header = this.session.createComponent();
        add(header);

        // Swing policy values: vertical bar always shown, horizontal bar only when needed.
        scrollPane = new CustomScrollPane(22, 30);
        // The large preferred size makes the scroll pane ask for far more height than the header,
        // which keeps its natural height.
        scrollPane.setPreferredSize(new Dimension(2000, 2000));
        list = new DetailListPane(this.session);
        scrollPane.setViewportView(list);
        add(scrollPane);
        add(Box.createVerticalGlue());
        ListKeyHandler keyHandler = new ListKeyHandler(this);
        list.addKeyListener(keyHandler);
        ListDoubleClickListener mouseHandler = new ListDoubleClickListener(this);
        list.addMouseListener(mouseHandler);
        this.session.addChangeListener(this);
        // Cached for pageUp and pageDown, which read and move the view position directly.
        viewport = scrollPane.getViewport();
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        System.err.println(decode("") + d);
        return d;
    }

    /**
     * A null item sends nothing. The type checks are separate ifs, so a session that is an
     * instance of several of these types sends one request per match.
     */
    private final void fireEvent(ListItem item) {
        // Fire location message
        if (item == null) {
            return;
        }

        if (session instanceof RecordTable) {
            notifyListeners(3, session.getId(), item.rowIndex);
        }

        if (session instanceof Profile) {
            notifyListeners(6, session.getId(), item.rowIndex);
        }

        if (session instanceof Account) {
            notifyListeners(9, session.getId(), item.rowIndex);
        }

        if (session instanceof MatchTable) {
            notifyListeners(11, session.getId(), item.rowIndex);
        }

        if (session instanceof WordIndex) {
            notifyListeners(13, session.getId(), item.rowIndex);
        }

        if (session instanceof WordEntry) {
            notifyListeners(15, session.getId(), item.rowIndex);
        }
        if (session instanceof Playlist) notifyListeners(17, session.getId(), item.rowIndex);
    }

    /**
     * Example: row height 20, view y 100, extent height 190 gives first row 5 and 9 whole visible
     * rows, so row 14 is selected and y becomes 280. With a view height of 400, 280 + 190 passes
     * the end, so y is pulled back to 210.
     */
    private final void pageDown() {
        Point p = viewport.getViewPosition();
        Dimension d = viewport.getExtentSize();
        // Change from view extent to next page.
        int rowHeight = list.getFixedCellHeight();
        int firstIndex = p.y / rowHeight;
        int visibleRows = d.height / rowHeight; // Truncated
        int lastIndex = firstIndex + visibleRows;
        // Keeps the target row inside the model by capping it at the last index.
        if (lastIndex >= list.getModel().getSize()) {
            lastIndex = list.getModel().getSize() - 1;
        }
        p.y = lastIndex * rowHeight;
        // Don't scroll past the end of the data
        if (p.y + d.height > viewport.getViewSize().height) {
            p.y = viewport.getViewSize().height - d.height;
        }
        list.setSelectedIndex(lastIndex);
        viewport.setViewPosition(p);
    }

    /**
     * Example: row height 20, view y 300, extent 190 gives first row 15 and 9 visible rows, so row
     * 6 is selected and y becomes 120. Results below zero are clamped to row 0.
     */
    private final void pageUp() {
        Point p = viewport.getViewPosition();
        Dimension d = viewport.getExtentSize();
        // Change from view extent to previous page.
        int rowHeight = list.getFixedCellHeight();
        int firstIndex = p.y / rowHeight;
        int visibleRows = d.height / rowHeight; // Truncated
        int lastIndex = firstIndex - visibleRows;
        if (lastIndex < 0) {
            lastIndex = 0;
        }
        p.y = lastIndex * rowHeight;
        list.setSelectedIndex(lastIndex);
        viewport.setViewPosition(p);
    }

    public int getId() {
        return session.getId();
    }

    /**
     * Out-of-range indexes are ignored. Otherwise the row is selected and centered. Example: index
     * 30, row height 20, extent height 200 gives 600 - 100 = 500 as the scroll bar value, and rows
     * near the top clamp to 0.
     */
    public void scrollToIndex(int index) {
        if (index < 0 || index >= list.getModel().getSize()) {
            return;
        }

        list.setSelectedIndex(index);
        int d = index * list.getFixedCellHeight() - scrollPane.getViewport().getExtentSize().height / 2;
        if (d < 0) {
            d = 0;
        }
        // Goes through the scroll bar, and so through its model, instead of moving the viewport
        // directly.
        scrollPane.getVerticalScrollBar().setValue(d);
    }

    /**
     * Only when the session moves to another record does the list go back to row 0 and repaint; if
     * the session can't move, nothing changes.
     */
    public void showNext() {
        if (!session.moveNext()) {
            return;
        }
        scrollToIndex(0);
        repaint();
    }

    public void showPrevious() {
        if (!session.movePrevious()) {
            return;
        }
        scrollToIndex(0);
        repaint();
    }

    public void takeFocus() {
        // The viewport's view is the DetailListPane, so the list gets focus and its key handler
        // hears keystrokes.
        scrollPane.getViewport().getView().requestFocus();
    }

    public void showRow(int row) {
        scrollToIndex(row);
    }

    @Override
    public void setFont(Font font) {
        super.setFont(font);
        // The superclass constructor may call setFont before list is assigned, so list can still
        // be null here.
        if (list != null) {
            list.setFont(font);
        }
    }

    public ViewControl getSession() {
        return session;
    }

    /**
     * True for eight fixed keys and false for all others; a null key throws NullPointerException.
     */
    public boolean supports(String key) {
        if (key.equals("records")) {
            return true;
        }
        if (key.equals("names")) {
            return true;
        }
        if (key.equals("labels")) {
            return true;
        }
        if (key.equals("previous")) {
            return true;
        }
        if (key.equals("next")) {
            return true;
        }
        if (key.equals("print")) {
            return true;
        }
        if (key.equals("copy")) {
            return true;
        }
        if (key.equals("font")) {
            return true;
        }
        return false;
    }

    /**
     * The type checks run in order without else, so the last match sets type and label. A session
     * of none of these types gets type 0 and an empty prefix, and with no selection the position
     * is 0.
     */
    public Token getCurrentItem() {
        int type = 0;
        String originDescription = "";
        if (session instanceof RecordTable) {
            type = 2;
            originDescription = "Outline: ";
        }
        if (session instanceof Profile) {
            type = 5;
            originDescription = "Name outline: ";
        }
        if (session instanceof Account) {
            type = 8;
            originDescription = "Outline: ";
        }
        if (session instanceof MatchTable) {
            type = 10;
            originDescription = "Search outline: ";
        }
        if (session instanceof WordIndex) { type = 12; originDescription = "Words outline: "; }
        if (session instanceof WordEntry) { type = 14; originDescription = "Date outline: "; }
        if (session instanceof Playlist) { type = 16; originDescription = "Day outline: "; }
        int position = 0;
        String originName = originDescription + session.getTitle();

        ListItem item = (ListItem) list.getSelectedValue();
        if (item != null) {
            position = item.rowIndex;
        }
        Token token = new Token(type, session.getId(), position, originName);
        return token;
    }

    public void addListener(PageListener p) {
        listeners.addElement(p);
    }

    public void removeListener(PageListener p) {
        listeners.removeElement(p);
    }

    public void notifyListeners(int eventType, int id, int rowIndex) {
        // One request object is built and shared by every listener.
        NavigationRequest request = new NavigationRequest(this, eventType, id, rowIndex);
        Enumeration enumeration = listeners.elements();

        while (enumeration.hasMoreElements()) {
            PageListener p = (PageListener) enumeration.nextElement();
            p.onPage(request);
        }
    }

    /**
     * Registered on the session in the constructor.
     */
    public void stateChanged(ChangeEvent e) {
        if (header instanceof RadioChoicePanel) {
            ((RadioChoicePanel) header).stateChanged(e);
        }
        repaint();
        takeFocus();
    }

    /**
     * Each call builds a new ListRowPainter with a new header from the session, so the printed
     * header is separate from the one shown on screen.
     */
    public Document getDocument() {
        return new ListRowPainter(list, scrollPane.getVerticalScrollBar(),
                session.createComponent());
    }

    public String getSelectionText() {
        return list.getSelectedText();
    }

    public String getHelpId() {
        return session.getName();
    }

    /**
     * Rounds the scroll value down to a whole row. Example: value 105 and row height 20 give
     * topIndex 5 and return 100.
     */
    public int getScrollOffset() {
        int p = scrollPane.getVerticalScrollBar().getValue();
        int i = list.getFixedCellHeight();
        topIndex = p / i;
        System.err.println(decode("") + topIndex + decode("") + i);
        return topIndex * i;
    }

    /**
     * Compares y with the offset stored by the last getScrollOffset call. Past it, the result is
     * 0. Otherwise it counts the rows that fit on the page, capped at the last model index.
     * Example: page height 500, row height 20 and 100 rows give 25 rows, so 500.
     */
    public int clampOffset(int y, int pageHeight, int topIndex) {
        int i = list.getFixedCellHeight();
        if (y > this.topIndex * i) {
            return 0;
        }
        int n = pageHeight / i;
        if (n >= list.getModel().getSize()) {
            n = list.getModel().getSize() - 1;
        }
        return n * i;
    }

    public void print(Graphics g) {
        list.paint(g);
    }

    /**
     * Only four session types get a category label; any other session draws nothing but still
     * returns the line height, so callers can reserve the space. The text baseline is the font
     * height minus the descent.
     */
    public int paintHeader(Graphics g) {
        Font f = new Font(decode(""), Font.PLAIN, 24);
        int x = 0, y = 0;
        g.setFont(f);
        FontMetrics fm = g.getFontMetrics();
        String category = null;
        if (session instanceof RecordTable) {
            category = decode("");
        }
        if (session instanceof Profile) {
            category = decode("");
        }
        if (session instanceof Account) {
            category = decode("");
        }
        if (session instanceof MatchTable) {
            category = decode("");
        }

        if (category == null) {
            return fm.getHeight(); // Not recognized
        }

        int n = fm.stringWidth(category);
        y = (fm.getHeight() - fm.getDescent());
        g.drawString(category, x, y);

        String name = session.getTitle();

        // The title starts 15 pixels after the category. Except for one category value, it is
        // centered across the panel but never placed left of that point.
        x = n + 15;

        if (!category.equals(decode(""))) {
            g.drawString(name, Math.max(x, (getWidth() - fm.stringWidth(name)) / 2), y);
        } else {
            g.drawString(name, x, y); // Print at left
        }
        return fm.getHeight();
    }

    public int getDefaultIndex() {
        return -1;
    }

    public void setCompact(boolean b) {
    }

    public void paintRows(Graphics graph, int index) {
        print(graph);
    }

    // Acessors for inner classes.
    static DetailListPane getList(ScrollListPanel scrollListPane) {
        // Static accessors let the separate handler classes reach private state and methods of a
        // given panel.
        return scrollListPane.list;
    }

    static void fireEventOf(ScrollListPanel scrollListPane, ListItem item) {
        scrollListPane.fireEvent(item);
    }

    static void pageDownOf(ScrollListPanel scrollListPane) {
        scrollListPane.pageDown();
    }

    static void pageUpOf(ScrollListPanel scrollListPane) {
        scrollListPane.pageUp();
    }

    // Decodes the obfuscated string constants
    private static String decode(String s) {
        // XORs each character with a value chosen by its position modulo 5. The operation is its
        // own inverse, so running it twice gives back the input.
        char[] a = s.toCharArray();
        for (int i = 0, length = a.length; i < length; i++) {
            int byteA = i;
            char byteAt = a[byteA];
            int byteB;
            switch (i % 5) {
                case (0):
                    byteB = 90;
                    break;
                case (1):
                    byteB = 11;
                    break;
                case (2):
                    byteB = 122;
                    break;
                case (3):
                    byteB = 96;
                    break;
                default:
                    byteB = 96;
                    break;
            }
            a[byteA] = (char) (byteAt ^ byteB);
        }
        return new String(a);
    }
}
