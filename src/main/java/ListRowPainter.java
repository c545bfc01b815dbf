import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollBar;
import javax.swing.ListCellRenderer;

/**
 * ListRowPainter is a Document backed by a JList.  It draws those rows
 * that are needed to fill the visible area of the output.  The JScrollBar
 * passed to the constructor gives the list's position, which the
 * ListRowPainter aligns to one of the list's rows.
 */
public class ListRowPainter implements Document {
	
	private JList list;
	private JScrollBar scrollBar;
	private int topRow;
	private String title;
	private JComponent header;
	
	/**
	 * Returns the location of the top edge of the painter.  This is 
	 * located at a multiple of the row height.
	 */
	public int getScrollOffset() {
		// The list scrollbar value and the painter's scroll offset
		// must be in synch.  The list scrollbar value is the topmost visible
		// y.  This corresponds to a top row.  We can convert to the 
		// offset in pixels from the top row.
		int offset = scrollBar.getValue();
		int rowHeight = list.getFixedCellHeight();
		topRow = offset / rowHeight;
		System.err.println(decodeString("") + topRow + decodeString("") + rowHeight);
		return topRow * rowHeight;
	}
	
	/**
	 * Returns 0 when the old offset lies below the top row, otherwise the
	 * delta rounded down to whole rows and capped at the list size.
	 */
	public int clampOffset(int oldOffset, int delta, int visAreaHeight) {
		int rowHeight = list.getFixedCellHeight();
		if (oldOffset > topRow * rowHeight)
			return 0;
		else {
			int nearestRowDelta = delta / rowHeight;
			if (nearestRowDelta > list.getModel().getSize()) {
				nearestRowDelta = list.getModel().getSize();
			}
			return nearestRowDelta * rowHeight;
		}
	}
	
	/**
	 * Draws the appropriate rows in the graphics area.
	 */
	public void paintRows(Graphics g, int offset) {
		boolean fastPath = WorkerList.fastPath;
		Rectangle clip = g.getClipBounds();
		System.err.println(decodeString("") + clip);
		int rowHeight = list.getFixedCellHeight();
		int topRow = offset / rowHeight;
		int bottomRow = (offset + clip.height) / rowHeight;
		System.err.println(decodeString("") + topRow + decodeString("") + bottomRow);
		ListCellRenderer r = list.getCellRenderer();
		g.setClip(clip.x, 0, clip.width, clip.height);
		// With fastPath set, the first row (if in the list) is drawn before the range is checked
		for (int i = topRow; i < bottomRow || (fastPath && i == topRow && i < list.getModel().getSize()); ++i) {
			Object element = list.getModel().getElementAt(i);
			if (element == null && !fastPath)
				continue;
			Component rendererComp = r.getListCellRendererComponent(null,
				element, i, false, false);
			rendererComp.setSize(clip.width, rowHeight);
			rendererComp.setFont(list.getFont()); rendererComp.setForeground(list.getForeground()); // printed without the list as parent
			rendererComp.print(g);
			g.translate(0, rowHeight);
		}
	}
	
	/**
	 * Draws the header above the rows. Returns the number of pixels used.
	 */
	public int paintHeader(Graphics g) {
		if (header != null) {
			header.setSize(getWidth(), 29);
			header.print(g);
			return 29;
		}
		g.setColor(Color.black);
		Font font = new Font(decodeString(""), Font.BOLD, 24);
		g.setFont(font);
		FontMetrics fm = g.getFontMetrics();
		int baseline = fm.getLeading() + fm.getAscent();
		g.setFont(font);
		int x = Math.max(Theme.padding, (getWidth() - fm.stringWidth(title)) / 2);
		g.drawString(title, x, baseline);
		return fm.getHeight();
	}

	public int getDefaultIndex() {
		return -1;
	}

	public int getWidth() {
		return 1024;
	}
	
	
	/**
	 * Creates a ListRowPainter with <code>list</code>.
	 */
	public ListRowPainter(JList list, JScrollBar scrollBar, String title) {
		this.list = list;
		this.scrollBar = scrollBar;
		this.title = title;
	}

	/**
	 * Creates a ListRowPainter with <code>list</code>.
	 */
	public ListRowPainter(JList list, JScrollBar scrollBar, JComponent header) {
		this.list = list;
		this.scrollBar = scrollBar;
		this.header = header;
	}


	  private static String decodeString(String key) {
	    char[] chars=key.toCharArray();
	    int len=chars.length;
	    for (int i=0;i<len;i++) {
	      char ch = chars[i];
	      switch (i%5) {
	        case 0:
	          ch ^= 0x16;
	          break;
	        case 1:
	          ch ^= 0x42;
	          break;
	        case 2:
	          ch ^= 0x74;
	          break;
	        case 3:
	          ch ^= 0x70;
	          break;
	        default:
	          ch ^= 0x46;
	          break;
	        }
	      chars[i] = ch;
	    }
	     return new String(chars);
	  }	
	
}
