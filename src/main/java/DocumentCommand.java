import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Vector;

/**
 * Prints a Document: its rows from the view's scroll position, page by page, each page under the header,
 * scaled to the page's width.
 */
class DocumentCommand implements Printable {

	private final Document document;
	private Vector starts = new Vector(); // Of Integer: where the rows of each page start; the last one ends the last page

	DocumentCommand(Document document) {
		this.document = document;
		// Page 0 starts at the scroll position, so printing begins with the row shown at the top
		// of the view.
		starts.add(new Integer(document.getScrollOffset()));
	}

	// Shows the print dialog and prints if the user accepts
	void execute() {
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(this);
		if (job.printDialog()) {
			try {
				job.print();
			} catch (PrinterException e) {
				e.printStackTrace();
				javax.swing.JOptionPane.showMessageDialog(null, "Printing failed: " + e.getMessage());
			}
		}
	}

	public int print(Graphics g, PageFormat format, int page) {
		Graphics2D g2 = (Graphics2D) g;
		// Document units per page width: for example, a 468 pt imageable width over a document 936
		// wide gives a scale of 0.5.
		double scale = format.getImageableWidth() / document.getWidth();
		g2.translate(format.getImageableX(), format.getImageableY());
		g2.scale(scale, scale);
		int header = document.paintHeader(g2);
		// The room left for rows in document units: 648 pt of page height at scale 0.5 is 1296,
		// minus a 40 high header leaves 1256.
		int height = (int) (format.getImageableHeight() / scale) - header;
		// Page bounds are worked out on demand and kept, so a page asked for again is not measured
		// again; page + 1 starts are needed to know where this page ends.
		while (starts.size() <= page + 1) {
			int from = ((Integer) starts.lastElement()).intValue();
			int to = document.clampOffset(from, from + height, document.getDefaultIndex());
			// A page that cannot move past its start means no rows are left.
			if (to <= from)
				return NO_SUCH_PAGE;
			starts.add(new Integer(to));
		}
		int from = ((Integer) starts.elementAt(page)).intValue();
		g2.translate(0, header);
		// The clip stops at the next page's start, so the rows of the next page are not painted
		// here.
		g2.clipRect(0, 0, document.getWidth(), ((Integer) starts.elementAt(page + 1)).intValue() - from);
		document.paintRows(g2, from);
		return PAGE_EXISTS;
	}
}
