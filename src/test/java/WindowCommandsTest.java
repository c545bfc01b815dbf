import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The window's commands through the menu items, toolbar buttons and dispatcher words MainWindow builds. */
class WindowCommandsTest {

	MainWindow w;

	@BeforeEach
	void open() throws Exception {
		w = WindowFixture.open();
		// Theme.columnWidth is static and outlives each test, so every test starts from a known
		// 14; one Larger text makes it 15.
		Theme.columnWidth = 14;
	}

	@AfterEach
	void close() throws Exception {
		WindowFixture.close(w);
	}

	/** Clicks the menu item of that caption, as the user does (its accelerator sends the same event). */
	void menu(String caption) throws Exception {
		JMenuBar bar = w.frame.getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++)
			for (int j = 0; j < bar.getMenu(i).getItemCount(); j++) {
				JMenuItem item = bar.getMenu(i).getItem(j);
				if (item != null && caption.equals(item.getText())) {
					// doClick runs on the event thread, where the item's action runs as well.
					WindowFixture.edt(() -> item.doClick());
					return;
				}
			}
		// A caption that is not in the menus fails the test rather than passing silently.
		throw new AssertionError("no menu item " + caption);
	}

	String place() {
		return MainWindow.currentView(w).getCurrentItem().getText();
	}

	void go(int type, int id) throws Exception {
		WindowFixture.edt(() -> w.navigate(new NavigationRequest(this, type, id, 0)));
	}

	@Test
	void backReturnsThroughThreeMovesAndHistoryJumpsToTheOneChosen() throws Exception {
		// On the title page there is nowhere to go back to, so Back starts disabled.
		assertFalse(MainWindow.getCommandButton1(w).isEnabled());
		menu("Records");
		menu("Names");
		menu("Catalogue");
		assertEquals("Catalogue", place());
		menu("Back");
		assertEquals("Names", place());
		menu("Back");
		assertEquals("Record list", place());
		menu("Back");
		assertEquals("Title page", place());
		assertFalse(MainWindow.getCommandButton1(w).isEnabled());

		menu("Records");
		menu("Names");
		menu("Catalogue");
		JMenu history = MainWindow.getHistoryMenu(w);
		// Selecting the menu is what fills it; before that it holds no items to check.
		WindowFixture.edt(() -> history.setSelected(true)); // MenuPopulateListener fills it, newest first
		assertEquals("Names", history.getItem(0).getText());
		assertEquals("Title page", history.getItem(2).getText());
		WindowFixture.edt(() -> history.getItem(1).doClick());
		assertEquals("Record list", place());
		assertEquals(1, MainWindow.getHistory(w).size()); // the title page; the places after the chosen one are gone
	}

	@Test
	void compactDisplayAndTextSizeHoldForTheNextView() throws Exception {
		go(3, 2);
		menu("Compact");
		menu("Larger text");
		assertTrue(WindowFixture.find((java.awt.Component) MainWindow.currentView(w), ScrollViewPanel.class).isCompact());
		menu("Next");
		menu("Records");
		menu("Back");
		assertTrue(MainWindow.currentView(w) instanceof EntryListPanel);
		assertTrue(WindowFixture.find((java.awt.Component) MainWindow.currentView(w), ScrollViewPanel.class).isCompact());
		// One Larger text from 14 gives 15, and the size carries over to views opened afterwards.
		assertEquals(15, WindowFixture.find((java.awt.Component) MainWindow.currentView(w), InfoLine.class).getFont().getSize());
		menu("Compact");
		assertFalse(WindowFixture.find((java.awt.Component) MainWindow.currentView(w), ScrollViewPanel.class).isCompact());
		menu("Records");
		assertEquals(15, ListScrollPanel.getList((ListScrollPanel) MainWindow.currentView(w)).getFont().getSize());
		go(3, 1);
		Theme.columnWidth = 9;
		// From 9, the second step stops at 8: text size has a lower bound of 8.
		menu("Smaller text");
		menu("Smaller text");
		assertEquals(8, Theme.columnWidth);
		Theme.columnWidth = Theme.indentLevel - 1;
		// From one below indentLevel, the second step stops at indentLevel, the upper bound.
		menu("Larger text");
		menu("Larger text");
		assertEquals(Theme.indentLevel, Theme.columnWidth);
	}

	@Test
	void startOverShowsTheTitlePageWithBackDisabled() throws Exception {
		menu("Records");
		go(3, 1);
		menu("Start over");
		assertTrue(MainWindow.currentView(w) instanceof TitleScreenPanel);
		assertTrue(MainWindow.getHistory(w).empty());
		assertFalse(MainWindow.getCommandButton1(w).isEnabled());
	}

	@Test
	void toggleSwitchesARecordBetweenViewAndOutline() throws Exception {
		go(3, 2);
		menu("View/outline");
		assertTrue(MainWindow.currentView(w) instanceof ScrollListPanel);
		assertEquals(2, MainWindow.currentView(w).getCurrentItem().getType());
		assertEquals(2, MainWindow.currentView(w).getCurrentItem().getId());
		menu("View/outline");
		assertTrue(MainWindow.currentView(w) instanceof EntryListPanel);
		assertEquals(2, MainWindow.currentView(w).getCurrentItem().getId());
	}

	@Test
	void eachDispatcherWordRunsOnlyItsOwnCommand() throws Exception {
		String[] words = {"back", "records", "names", "labels", "outline", "previous", "next", "compact", "code", "pair",
			"pairvalues", "value", "date", "fields", "words"}; // the 15 buttons, in order
		List<String> clicked = new ArrayList<>();
		go(3, 2); // a record view after the title page: every button is enabled
		// The buttons must be in the same order as words, one button per word.
		for (int i = 0; i < 15; i++) {
			JButton button = buttons()[i];
			for (ActionListener l : button.getActionListeners())
				button.removeActionListener(l); // keep the commands from running: only record the click
			String word = words[i];
			button.addActionListener(e -> clicked.add(word));
		}
		MenuActionDispatcher dispatcher = new MenuActionDispatcher(w);
		for (String word : words) {
			clicked.clear();
			WindowFixture.edt(() -> dispatcher.actionPerformed(new ActionEvent(this, 0, word)));
			// Each word clicks only its own button, exactly once.
			assertEquals(List.of(word), clicked);
			// None of the 15 words changes the text size or leaves the record.
			assertEquals(14, Theme.columnWidth);
			assertTrue(place().startsWith("Record: Letters from the city"));
		}
		clicked.clear();
		WindowFixture.edt(() -> dispatcher.actionPerformed(new ActionEvent(this, 0, "larger")));
		assertEquals(15, Theme.columnWidth);
		WindowFixture.edt(() -> dispatcher.actionPerformed(new ActionEvent(this, 0, "smaller")));
		assertEquals(14, Theme.columnWidth);
		// Refresh moves the view to "Last letters 1907".
		WindowFixture.edt(() -> dispatcher.actionPerformed(new ActionEvent(this, 0, "refresh")));
		assertEquals("Record: Last letters 1907", place());
		// Reset goes back to "Letters from the city".
		WindowFixture.edt(() -> dispatcher.actionPerformed(new ActionEvent(this, 0, "reset")));
		assertTrue(place().startsWith("Record: Letters from the city"));
		assertTrue(clicked.isEmpty()); // and none of the words quit ("quit" is the last; ExitAction ends the JVM)
	}

	JButton[] buttons() {
		return new JButton[] {MainWindow.getCommandButton1(w), MainWindow.getCommandButton2(w), MainWindow.getCommandButton3(w),
			MainWindow.getCommandButton4(w), MainWindow.getCommandButton5(w), MainWindow.getCommandButton6(w),
			MainWindow.getCommandButton7(w), MainWindow.getCommandButton8(w), MainWindow.getCommandButton9(w),
			MainWindow.getCommandButton10(w), MainWindow.getCommandButton11(w), MainWindow.getCommandButton12(w),
			MainWindow.getCommandButton13(w), MainWindow.getCommandButton14(w), MainWindow.getCommandButton15(w)};
	}
}
