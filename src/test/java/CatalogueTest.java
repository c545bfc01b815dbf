import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The catalogue: the list of all labels, a label's outline and view, and find a label by name. */
class CatalogueTest {

	/**
	 * The labels in the order the catalogue list shows them, so row i holds LABELS[i].
	 */
	static final String[] LABELS = { "CITY LIFE", "FARMING", "HARVEST", "THE SEA", "WORK" };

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
	void theLabelListOpensEveryLabelInItsOutlineAndItsView() throws Exception {
		// Actions run on the event thread through the fixture, since they change Swing components.
		WindowFixture.edt(() -> new ShowCatalogueAction(window).actionPerformed(null));
		JList list = ScrollableItemPane.getList((ScrollableItemPane) MainWindow.currentView(window));
		assertEquals(LABELS.length, list.getModel().getSize());
		for (int i = 0; i < LABELS.length; i++) {
			int row = i;
			WindowFixture.edt(() -> ScrollableItemPane.getList((ScrollableItemPane) MainWindow.currentView(window)).setSelectedIndex(row));
			// Only ItemKeyListener instances receive the key, so the test needs no focus and no
			// real key press.
			press(KeyEvent.VK_I);
			ScrollListPanel outline = (ScrollListPanel) MainWindow.currentView(window);
			assertEquals(LABELS[i], ((Account) outline.getSession()).getTitle());
			// the label list button goes back to the list, at the label just shown
			WindowFixture.edt(() -> new ShowCatalogueAction(window).actionPerformed(null));
			assertEquals(LABELS[i], selectedLabel());
			// Alternating Enter and a double click covers both ways of opening a label's view.
			if (i % 2 == 0)
				press(KeyEvent.VK_ENTER);
			else
				doubleClick(row);
			TablePanel view = (TablePanel) MainWindow.currentView(window);
			assertEquals(LABELS[i], view.getWorkerList().getTitle());
			WindowFixture.edt(() -> new ShowCatalogueAction(window).actionPerformed(null));
			assertEquals(LABELS[i], selectedLabel());
		}
	}

	@Test
	void theViewListsTheLabelsEntriesAndTheOtherChoiceSwitchesSets() throws Exception {
		// Opens view 9 for id 1 directly, without going through the list.
		WindowFixture.edt(() -> window.navigate(new NavigationRequest(this, 9, 1, 0)));
		TablePanel view = (TablePanel) MainWindow.currentView(window);
		RadioChoicePanel banner = WindowFixture.find(view, RadioChoicePanel.class);
		// The ids come from each item's status, read through entries below.
		assertArrayEquals(new int[] { 3, 4, 8 }, entries(view.getWorkerList()));
		try {
			WindowFixture.edt(() -> banner.trueButton.doClick());
			assertArrayEquals(new int[] { 3, 6, 8 }, entries(view.getWorkerList()));
		} finally {
			// The other choice is set back even if an assertion fails, so the lists below start
			// from the first set.
			WindowFixture.edt(() -> banner.falseButton.doClick());
		}
		assertArrayEquals(new int[] { 3, 4, 8 }, entries(view.getWorkerList()));
	}

	@Test
	void theDialogSelectsALabelTypedInAnyCaseAndAnUnknownOneLeavesTheList() throws Exception {
		find("harvest");
		assertEquals("HARVEST", selectedLabel());
		find("The sea");
		assertEquals("THE SEA", selectedLabel());
		// a leading article is not part of the key ("A Farming" files under FARMING)
		find("a Farming");
		assertEquals("FARMING", selectedLabel());
		ScrollableItemPane pane = (ScrollableItemPane) MainWindow.currentView(window);
		int top = pane.getVerticalScrollBar().getValue();
		// An unknown name must leave the same pane, the same selection and the same scroll
		// position.
		find("zebra");
		assertSame(pane, MainWindow.currentView(window));
		assertEquals("FARMING", selectedLabel());
		assertEquals(top, pane.getVerticalScrollBar().getValue());
	}

	/** Types the label into the find dialog and presses OK. */
	void find(String label) throws Exception {
		// Queued without waiting, so the test thread can go on to find the dialog while the action
		// shows it.
		SwingUtilities.invokeLater(() -> new FindLabelAction(window).actionPerformed(null));
		JDialog dialog = WindowFixture.awaitDialog(UpperValueDialog.class);
		WindowFixture.edt(() -> {
			WindowFixture.find(dialog, JTextField.class).setText(label);
			dialog.getRootPane().getDefaultButton().doClick();
		});
		// An empty task on the event thread, so events queued by the OK click run before the
		// caller checks the selection.
		WindowFixture.edt(() -> {
		});
	}

	String selectedLabel() throws Exception { // on the event thread: the list model steps one navigator that painting steps too
		ListItem2[] item = new ListItem2[1];
		WindowFixture.edt(() -> item[0] = (ListItem2) ScrollableItemPane.getList((ScrollableItemPane) MainWindow.currentView(window)).getSelectedValue());
		// Throws NullPointerException when nothing is selected.
		return item[0].label;
	}

	void press(int code) throws Exception {
		WindowFixture.edt(() -> {
			JList list = ScrollableItemPane.getList((ScrollableItemPane) MainWindow.currentView(window));
			KeyEvent key = new KeyEvent(list, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
			for (KeyListener l : list.getKeyListeners())
				if (l instanceof ItemKeyListener)
					l.keyPressed(key);
		});
	}

	void doubleClick(int row) throws Exception {
		WindowFixture.edt(() -> {
			JList list = ScrollableItemPane.getList((ScrollableItemPane) MainWindow.currentView(window));
			java.awt.Point p = list.indexToLocation(row);
			// A click count of 2 at a point just inside the row's top-left corner, so the listener
			// resolves the click to that row.
			MouseEvent click = new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, p.x + 5, p.y + 2, 2, false);
			for (MouseListener l : list.getMouseListeners())
				if (l instanceof ListDoubleClickListener3)
					l.mouseClicked(click);
		});
	}

	/** The entry ids of the list (each waits for the list's worker to load it). */
	static int[] entries(WorkerList list) {
		int[] ids = new int[list.getEntryCount()];
		for (int i = 0; i < ids.length; i++)
			ids[i] = list.getItem(i).getStatus();
		return ids;
	}
}
