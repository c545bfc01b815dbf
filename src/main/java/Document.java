import java.awt.Graphics;

/**
 * The printable form of a view (DocumentView.getDocument()): rows from the view's scroll position under a header.
 */
interface Document {

	// y of the first printed row (the view's current scroll position)
	public int getScrollOffset();

	// Where a page whose rows start at from ends, at or before to (at most limit rows; -1 = no limit); at or
	// before from when no rows are left
	public int clampOffset(int from, int to, int limit);

	// Paints the rows from offset down to the clip's height
	public void paintRows(Graphics g, int offset);

	// Paints the header, returns its height
	public int paintHeader(Graphics g);

	// The row limit handed to clampOffset
	public int getDefaultIndex();

	/**
	 * The width of the rows in document units; printing scales this width to the page's imageable
	 * width.
	 */
	public int getWidth();
}
