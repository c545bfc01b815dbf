import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The program opens on the title screen, and its Start button shows the first record's entries. */
class StartTest {

	@Test
	void startShowsTheFirstRecordsEntries() throws Exception {
		MainWindow window = WindowFixture.open();
		try {
			TitleScreenPanel title = WindowFixture.find(window.frame, TitleScreenPanel.class);
			assertSame(title, MainWindow.currentView(window));

			WindowFixture.edt(() -> title.startButton.doClick());

			EntryListPanel view = WindowFixture.find(window.frame, EntryListPanel.class);
			assertSame(view, MainWindow.currentView(window));
			// The title screen is no longer in the frame once Start is pressed.
			assertNull(WindowFixture.find(window.frame, TitleScreenPanel.class));
			RecordTable record = view.getModel3();
			assertEquals(1, record.getId());
			assertEquals(3, record.getEntryCount());
			assertEquals("-BROWN, ANNA- On the harvest and the weather at the farm", record.getItem(0).getSummary());
			assertEquals("-BROWN, ANNA- Plans to leave the farm for the city", record.getItem(2).getSummary());

			// the title screen is the place to go back to; a request that says so is not recorded
			assertEquals(1, MainWindow.getHistory(window).size());
			// The one recorded place is the title screen, of type 0.
			assertEquals(0, ((Token) MainWindow.getHistory(window).peek()).getType());
			NavigationRequest request = new NavigationRequest(this, 3, 2, 0);
			// With recording off, moving to record 2 leaves the history at one place.
			request.setAddToHistory(false);
			WindowFixture.edt(() -> window.navigate(request));
			assertEquals(1, MainWindow.getHistory(window).size());
			assertEquals(2, ((EntryListPanel) MainWindow.currentView(window)).getModel3().getId());
		} finally {
			WindowFixture.close(window);
		}
	}
}
