import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The names: the list of all names, a name's outline and view, find a name, a name link in an entry. */
class NamesTest {

	static final String[] NAMES = { "ANNA BROWN", "CARL DUNN", "EVA FROST", "HENRY GRAY" };

	MainWindow window;

	@BeforeEach
	void open() throws Exception {
		window = WindowFixture.open();
	}

	@AfterEach
	void close() throws Exception {
		WindowFixture.close(window);
	}

	@Test
	void theNameListOpensEveryNameInItsOutlineAndItsView() throws Exception {
		WindowFixture.edt(() -> new ShowNamesAction(window).actionPerformed(null));
		assertEquals(NAMES.length, list().getModel().getSize());
		for (int i = 0; i < NAMES.length; i++) {
			int row = i;
			WindowFixture.edt(() -> list().setSelectedIndex(row));
			press(KeyEvent.VK_I);
			ScrollListPanel outline = (ScrollListPanel) MainWindow.currentView(window);
			assertEquals(NAMES[i], ((Profile) outline.getSession()).getTitle());
			// the names button goes back to the list, at the name just shown
			WindowFixture.edt(() -> new ShowNamesAction(window).actionPerformed(null));
			assertEquals(NAMES[i], selectedName());
			if (i % 2 == 0)
				press(KeyEvent.VK_ENTER);
			else
				doubleClick(row);
			ListPanel view = (ListPanel) MainWindow.currentView(window);
			assertEquals(NAMES[i], view.getWorkerList().getTitle());
			WindowFixture.edt(() -> new ShowNamesAction(window).actionPerformed(null));
			assertEquals(NAMES[i], selectedName());
		}
	}

	@Test
	void theViewListsTheNamesEntriesAndTheOtherChoiceSwitchesSets() throws Exception {
		WindowFixture.edt(() -> window.navigate(new NavigationRequest(this, 6, 1, 0)));
		ListPanel view = (ListPanel) MainWindow.currentView(window);
		RadioChoicePanel banner = WindowFixture.find(view, RadioChoicePanel.class);
		assertArrayEquals(new int[] { 1, 2 }, CatalogueTest.entries(view.getWorkerList()));
		try {
			WindowFixture.edt(() -> banner.trueButton.doClick());
			assertArrayEquals(new int[] { 1, 3 }, CatalogueTest.entries(view.getWorkerList()));
		} finally {
			WindowFixture.edt(() -> banner.falseButton.doClick());
		}
		assertArrayEquals(new int[] { 1, 2 }, CatalogueTest.entries(view.getWorkerList()));
	}

	@Test
	void theDialogSelectsANameTypedInEitherCaseAndAnUnknownOneLeavesTheList() throws Exception {
		find("eva", "frost");
		assertEquals("EVA FROST", selectedName());
		find("Carl", "Dunn");
		assertEquals("CARL DUNN", selectedName());
		ItemScrollPanel pane = (ItemScrollPanel) MainWindow.currentView(window);
		int top = pane.getVerticalScrollBar().getValue();
		find("", "Young");
		assertSame(pane, MainWindow.currentView(window));
		assertEquals("CARL DUNN", selectedName());
		assertEquals(top, pane.getVerticalScrollBar().getValue());
	}

	@Test
	void aNameLinkInAnEntrysTextOpensThatNamesOutline() throws Exception {
		WindowFixture.edt(() -> window.navigate(new NavigationRequest(this, 6, 3, 0)));
		DataPanel view = (DataPanel) MainWindow.currentView(window);
		CatalogueTest.entries(view.getWorkerList());
		WindowFixture.clickBelowLastRow(view.scrollView); // selects nothing; the name link below still works
		assertTrue(view.getWorkerList().getSelectionModel().isSelectionEmpty());
		WindowFixture.edt(() -> {
			Point link = linkTo(view, 2);
			view.scrollView.dispatchEvent(new MouseEvent(view.scrollView, MouseEvent.MOUSE_CLICKED, 0, 0, link.x, link.y, 1, false));
		});
		ScrollListPanel outline = (ScrollListPanel) MainWindow.currentView(window);
		assertEquals("CARL DUNN", ((Profile) outline.getSession()).getTitle());
	}

	@Test
	void theNameKeyJoinsParticlesAndMovesASuffixWordToTheFirstName() {
		assertEquals(NameFile.formatName("vanderberg", "anna"), NameFile.formatName("Van der Berg", "Anna"));
		assertEquals(NameFile.formatName("McDonald", "Carl"), NameFile.formatName("Mc Donald", "Carl"));
		assertEquals(NameFile.formatName("Smith", "John Jr."), NameFile.formatName("Smith, Jr.", "John"));
	}

	/** Where the view shows a link to the name with the given id (in the view's own coordinates). */
	static Point linkTo(DataPanel panel, int name) {
		VariableHeightList rows = panel.scrollView.view;
		Point top = panel.scrollView.getViewport().getViewPosition();
		for (int y = 0; y < rows.getHeight(); y += 2)
			for (int x = 0; x < rows.getWidth(); x += 4) {
				Component row = rows.getComponentAt(x, y);
				if (row instanceof WrappedTextPane) {
					RectEntry hit = ((WrappedTextPane) row).regionAt(new Point(x, y - row.getLocation().y));
					if (hit != null && hit.target.getTargetId() == name)
						return new Point(x, y - top.y);
				}
			}
		throw new AssertionError("no link to name " + name);
	}

	/** Types the two parts into the find-name dialog and presses OK. */
	void find(String first, String last) throws Exception {
		SwingUtilities.invokeLater(() -> new FindNameAction(window).actionPerformed(null));
		JDialog dialog = WindowFixture.awaitDialog(PairEntryDialog.class);
		Container fields = WindowFixture.find(dialog, JTextField.class).getParent();
		JButton ok = WindowFixture.find(dialog, JButton.class);
		WindowFixture.edt(() -> {
			((JTextField) fields.getComponent(0)).setText(first);
			((JTextField) fields.getComponent(1)).setText(last);
			ok.doClick();
		});
		WindowFixture.edt(() -> {
		});
	}

	JList list() {
		return ItemScrollPanel.getList((ItemScrollPanel) MainWindow.currentView(window));
	}

	String selectedName() throws Exception { // on the event thread: the list model steps one navigator that painting steps too
		ItemEntry[] entry = new ItemEntry[1];
		WindowFixture.edt(() -> entry[0] = (ItemEntry) list().getSelectedValue());
		return entry[0].prefix + " " + entry[0].name;
	}

	void doubleClick(int row) throws Exception {
		WindowFixture.edt(() -> {
			Point p = list().indexToLocation(row);
			MouseEvent click = new MouseEvent(list(), MouseEvent.MOUSE_CLICKED, 0, 0, p.x + 5, p.y + 2, 2, false);
			for (MouseListener l : list().getMouseListeners())
				if (l instanceof ListDoubleClickHandler)
					l.mouseClicked(click);
		});
	}

	void press(int code) throws Exception {
		WindowFixture.edt(() -> {
			KeyEvent key = new KeyEvent(list(), KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
			for (KeyListener l : list().getKeyListeners())
				if (l instanceof KeyHandler)
					l.keyPressed(key);
		});
	}
}
