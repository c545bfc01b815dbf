import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The records on the sample data, through the window as the program joins it (under Xvfb). */
class RecordsTest {

	static MainWindow window;

	@BeforeAll
	static void open() throws Exception {
		window = WindowFixture.open();
	}

	@AfterAll
	static void close() throws Exception {
		WindowFixture.close(window);
	}

	static DocumentView view() {
		return MainWindow.currentView(window);
	}

	static void press(JComponent c, int key) throws Exception {
		WindowFixture.edt(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED)));
	}

	/** The window's Records button: the list of all records. */
	static SearchableList records() throws Exception {
		WindowFixture.edt(() -> new ShowRecordsAction(window).actionPerformed(null));
		return ListScrollPanel.getList((ListScrollPanel) view());
	}

	static int shownRecord() {
		return ((EntryListPanel) view()).getModel3().getId();
	}

	/** A row of the record list, read on the event thread (its model steps one navigator that painting steps too). */
	static ListEntry row(JList list, int index) throws Exception {
		ListEntry[] entry = new ListEntry[1];
		WindowFixture.edt(() -> entry[0] = (ListEntry) list.getModel().getElementAt(index));
		return entry[0];
	}

	static int selectedId() throws Exception {
		int[] id = new int[1];
		WindowFixture.edt(() -> id[0] = ((ListScrollPanel) view()).getSelectedItemId());
		return id[0];
	}

	/** Opens the record at the given row of the list (Enter). */
	static void openRow(int row) throws Exception {
		SearchableList list = records();
		WindowFixture.edt(() -> list.setSelectedIndex(row));
		press(list, KeyEvent.VK_ENTER);
	}

	@Test
	void theRecordListShowsEveryRecordAndOpensItsViewAndItsOutline() throws Exception {
		SearchableList list = records();
		assertEquals(Theme.contactFile.getRecordCount(), list.getModel().getSize());
		assertEquals("1901-1903", row(list, 0).key);
		for (int row = 0; row < list.getModel().getSize(); row++) {
			ListEntry entry = row(records(), row);
			openRow(row);
			assertEquals(entry.id, shownRecord());
			list = records(); // from the record view the list selects that record
			assertEquals(entry.id, selectedId());
			press(list, KeyEvent.VK_I);
			ScrollListPanel outline = (ScrollListPanel) view();
			assertEquals(entry.id, outline.getId());
			assertEquals(entry.count, ScrollListPanel.getList(outline).getModel().getSize());
			WindowFixture.edt(() -> { // one line per entry, drawn by its renderer
				Graphics g = new BufferedImage(900, 700, BufferedImage.TYPE_INT_RGB).getGraphics();
				outline.paint(g);
			});
		}
		SearchableList again = records();
		Rectangle cell = again.getCellBounds(2, 2);
		WindowFixture.edt(() -> again.dispatchEvent(new MouseEvent(again, MouseEvent.MOUSE_CLICKED, 0, 0,
				cell.x + 5, cell.y + 2, 2, false)));
		assertEquals(row(again, 2).id, shownRecord());
	}

	@Test
	void nextAndPreviousWalkTheRecordsInOrderAndStopAtTheEnds() throws Exception {
		SearchableList list = records();
		int size = list.getModel().getSize();
		int[] ids = new int[size];
		for (int row = 0; row < size; row++)
			ids[row] = row(list, row).id;
		openRow(0);
		for (int row = 1; row <= size; row++) {
			WindowFixture.edt(() -> new NextItemAction(window).actionPerformed(null));
			assertEquals(ids[Math.min(row, size - 1)], shownRecord());
		}
		for (int row = size - 2; row >= -1; row--) {
			WindowFixture.edt(() -> new PreviousItemAction(window).actionPerformed(null));
			assertEquals(ids[Math.max(row, 0)], shownRecord());
		}
		// the outline: Right and Left
		WindowFixture.edt(() -> new ShowOutlineAction(window).actionPerformed(null));
		ScrollListPanel outline = (ScrollListPanel) view();
		press(ScrollListPanel.getList(outline), KeyEvent.VK_LEFT);
		assertEquals(ids[0], outline.getId());
		press(ScrollListPanel.getList(outline), KeyEvent.VK_RIGHT);
		assertEquals(ids[1], outline.getId());
	}

	/** Types the two parts of a name into the window's find-record dialog and presses OK. */
	static void find(String first, String last) throws Exception {
		SwingUtilities.invokeLater(() -> new FindRecordAction(window).actionPerformed(null));
		JDialog dialog = WindowFixture.awaitDialog(PairEntryDialog.class);
		Container fields = WindowFixture.find(dialog, JTextField.class).getParent();
		JButton ok = WindowFixture.find(dialog, JButton.class);
		assertEquals("OK", ok.getText());
		WindowFixture.edt(() -> {
			((JTextField) fields.getComponent(0)).setText(first);
			((JTextField) fields.getComponent(1)).setText(last);
			ok.doClick();
		});
	}

	@Test
	void aTwoPartNameSelectsThatRecordAndAnUnknownOneLeavesTheList() throws Exception {
		find("Letters from the city", "1904-1906");
		assertEquals(2, selectedId());
		find("", "2100"); // after the last record's name: nothing found
		assertEquals(2, selectedId());
	}

	/** Clicks the icon of the entry with the given id in the shown record and returns the links listed. */
	static JList links(int entry) throws Exception {
		EntryListPanel panel = (EntryListPanel) view();
		ScrollViewPanel scroll = WindowFixture.find(panel, ScrollViewPanel.class);
		VariableHeightList rows = WindowFixture.find(panel, VariableHeightList.class);
		Point at = new Point();
		WindowFixture.edt(() -> {
			Point row = rows.getItemLocation(entry);
			InfoLine line = (InfoLine) rows.getComponentAt(0, row.y + 1);
			while (!line.isOverIcon(new Point(at.x, 1)))
				at.x++;
			at.translate(4, row.y + 4 - scroll.getViewport().getViewPosition().y);
		});
		SwingUtilities.invokeLater(() -> scroll.dispatchEvent(new MouseEvent(scroll, MouseEvent.MOUSE_CLICKED, 0, 0,
				at.x, at.y, 1, false)));
		JDialog box = WindowFixture.awaitDialog(ItemListPane.class);
		JList list = WindowFixture.find(box, JList.class);
		WindowFixture.edt(() -> box.dispose());
		return list;
	}

	@Test
	void anEntrysIconShowsItsLinks() throws Exception {
		openRow(0);
		WindowFixture.clickBelowLastRow(WindowFixture.find((EntryListPanel) view(), ScrollViewPanel.class));
		assertTrue(((EntryListPanel) view()).getModel3().getSelectionModel().isSelectionEmpty());
		JList list = links(2); // entry 2 continues entry 1: the links of both (a click still works)
		assertEquals(2, list.getModel().getSize());
		assertEquals("BROWN", ((Dependency) list.getModel().getElementAt(0)).name);
		assertEquals("DUNN", ((Dependency) list.getModel().getElementAt(1)).name);
		openRow(3);
		assertEquals(0, links(9).getModel().getSize());
	}

	/** Metrics of a font whose characters are all 7 pixels wide, with a leading of 3. */
	static FontMetrics sevenWide(Font font) {
		return new FontMetrics(font) {
			public int getLeading() { return 3; }
			public int charWidth(char c) { return 7; }
			public int stringWidth(String s) { return 7 * s.length(); }
		};
	}

	@Test
	void theHeadingColumnTakesLongHeadingsAndNames() throws Exception {
		WidthTable table = new WidthTable(1);
		TextView column = new TextView(table, 500) {
			public FontMetrics getFontMetrics(Font font) { return sevenWide(font); }
		};
		FileRecord row = new FileRecord();
		row.title = "";
		row.author = "a heading far wider than the column of headings, which wraps";
		row.path = "a name of more than fifty characters, such as this long one";
		table.removeAllElements();
		table.addElement(row);
		column.setFont(new Font("Dialog", Font.PLAIN, 12)); // measures the names
		column.setSize(500, 100);
		int one = column.getPreferredSize().height - 7;
		table.addElement(row.copy());
		assertEquals(2 * one, column.getPreferredSize().height - 7); // the second heading wraps as the first
	}

	@Test
	void aWrappedNoteKeepsEveryCharacterAndABlankEntryTextHasNoName() {
		WrappedLines lines = new WrappedLines("abcdefghij", sevenWide(new Font("Dialog", Font.PLAIN, 12)), 35, 35);
		assertEquals("abcde|fghij", lines.lineText(0) + "|" + lines.lineText(1));
		assertEquals("", new SplitSpec("   ").getHead());
	}

	@Test
	void aRowLoadedJustBeforeItsReaderWaitsIsReadAtOnce() throws Exception {
		Widget row = new Widget(-1, 0);
		Thread reader = new Thread(row::getTitle);
		reader.setDaemon(true);
		synchronized (row) { // the reader finds the row not loaded, then waits for the lock while it loads
			reader.start();
			while (reader.getState() != Thread.State.BLOCKED)
				Thread.sleep(10);
			row.load(1, 1, "A1", "", "", "", "", "", "", "", false);
		}
		reader.join(5000);
		assertFalse(reader.isAlive());
	}

	@Test
	void aNameWhoseIndexCannotBeReadIsNotFound() throws Exception {
		MainWindow.loadDirectory(SearchTest.without("namepos.ntx"));
		try {
			assertEquals(0, new Profile(1).getEntryCount());
		} finally {
			MainWindow.loadDirectory(WindowFixture.DATA);
		}
	}
}
