import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The searches: by date, by words, by several fields and by code, each through its dialog action. */
class SearchTest {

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
	void aDateWithItsYearListsItsEntriesAndOpensAsAnOutline() throws Exception {
		// Values are year, month and day in field order; the unpadded month "3" still gives the
		// padded title "1901-03-15".
		search(new FindDateAction(window), DateEntryFocusDialog.class, "1901", "3", "15");
		SummaryPanel view = (SummaryPanel) MainWindow.currentView(window);
		assertArrayEquals(new int[] { 1 }, entries(view.getWorkerList()));
		assertEquals("1901-03-15", view.getWorkerList().getTitle());
		WindowFixture.edt(() -> new ShowOutlineAction(window).actionPerformed(null));
		assertEquals(14, MainWindow.currentView(window).getCurrentItem().getType());
	}

	@Test
	void aDayWithoutAYearListsItInEveryYear() throws Exception {
		// With an empty year the match runs across years and the title drops the year, here
		// "03-15".
		search(new FindDateAction(window), DateEntryFocusDialog.class, "", "03", "15");
		ChartPanel view = (ChartPanel) MainWindow.currentView(window);
		assertArrayEquals(new int[] { 1, 4 }, entries(view.getWorkerList()));
		assertEquals("03-15", view.getWorkerList().getTitle());
		WindowFixture.edt(() -> new ShowOutlineAction(window).actionPerformed(null));
		assertEquals(16, MainWindow.currentView(window).getCurrentItem().getType());
	}

	@Test
	void withoutAYearTheDayIsRequiredAndTheDialogAsksAgainUntilCancelled() throws Exception {
		DocumentView before = MainWindow.currentView(window);
		// No year and no day: the search is refused with a message instead of run.
		search(new FindDateAction(window), DateEntryFocusDialog.class, "", "3", "");
		assertEquals("Without a year, give both the month and the day.", answer());
		JDialog again = WindowFixture.awaitDialog(DateEntryFocusDialog.class);
		// The dialog that comes back keeps the month that was typed.
		assertEquals("3", fields(again)[1].getText());
		WindowFixture.edt(() -> {
			for (javax.swing.JButton b : buttons(again))
				if (b.getText().equals("Cancel"))
					b.doClick();
		});
		// Cancelling leaves the view that was there before the search.
		assertSame(before, MainWindow.currentView(window));
	}

	@Test
	void theDateDialogWithAYearOpensThatDate() throws Exception {
		search(new FindDateWithYearAction(window), DateEntryDialog.class, "1907", "5", "30");
		SummaryPanel view = (SummaryPanel) MainWindow.currentView(window);
		assertArrayEquals(new int[] { 7 }, entries(view.getWorkerList()));
	}

	@Test
	void aCentredSearchBannerPaintsItsTitleInTheMiddle() throws Exception {
		HeaderLabel label = new HeaderLabel("farm", "", SwingConstants.CENTER, Color.green);
		label.setSize(600, 30);
		BufferedImage image = new BufferedImage(600, 30, BufferedImage.TYPE_INT_RGB);
		WindowFixture.edt(() -> label.paint(image.getGraphics()));
		int x = 0;
		// Scans row 18 of the 30-pixel-high label for the first green pixel, the left edge of the
		// title.
		while (x < 600 && image.getRGB(x, 18) != Color.green.getRGB())
			x++;
		assertTrue(x > 250 && x < 300, "title starts at " + x);
	}

	@Test
	void wordsListTheEntriesHoldingAllOfThemOrEitherWordJoinedByOr() throws Exception {
		search(new FindWordsAction(window), ValueEntryDialog.class, "Harvest and farm");
		FormPanel view = (FormPanel) MainWindow.currentView(window);
		// Sorted, since this check is about which entries match, not their order.
		assertArrayEquals(new int[] { 1, 5 }, sorted(entries(view.getWorkerList())));
		// The title is lower-cased and drops "and"; "Harvest and farm" becomes "harvest farm".
		assertEquals("harvest farm", view.getWorkerList().getTitle());
		WindowFixture.edt(() -> new ShowWordsOutlineAction(window).actionPerformed(null));
		assertEquals(12, MainWindow.currentView(window).getCurrentItem().getType());
		search(new FindWordsAction(window), ValueEntryDialog.class, "barn or sea");
		view = (FormPanel) MainWindow.currentView(window);
		assertArrayEquals(new int[] { 2, 7 }, sorted(entries(view.getWorkerList())));
		// A joining "or" stays in the title.
		assertEquals("barn or sea", view.getWorkerList().getTitle());
		search(new FindWordsAction(window), ValueEntryDialog.class, "letter city or sea"); // nearest words first
		// Not sorted: the order itself is checked here.
		assertArrayEquals(new int[] { 7, 8 }, entries(((FormPanel) MainWindow.currentView(window)).getWorkerList()));
		search(new FindWordsAction(window), ValueEntryDialog.class, "or barn"); // no word to join: "or" is skipped
		assertArrayEquals(new int[] { 2 }, entries(((FormPanel) MainWindow.currentView(window)).getWorkerList()));
	}

	@Test
	void aSearchWhoseIndexCannotBeReadSaysSo() throws Exception {
		// With the word index files gone the word search reports no match, while the field search
		// reports the unreadable file.
		MainWindow.loadDirectory(without("wordtext.ntx", "catlabel.ntx"));
		search(new FindWordsAction(window), ValueEntryDialog.class, "harvest");
		assertEquals("No entry holds these words.", answer());
		search(new FindByFieldsAction(window), GroupedFieldsDialog.class, "Brown", "Anna", "", "", "", "", "Farming", "", "");
		assertTrue(answer().startsWith("Cannot read: "));
	}

	/** A copy of the sample data without the given files. */
	static String without(String... files) throws Exception {
		// The copy is named after the first file, so at least one name is needed; the same names
		// reuse the directory, which TableBuilder writes again.
		String dir = "target/data-without-" + files[0];
		TableBuilder.main(new String[] { "sample", dir });
		// A file that cannot be deleted is left in place without notice.
		for (String file : files)
			new java.io.File(dir, file).delete();
		return dir;
	}

	@Test
	void aCombinedSearchListsTheEntriesOfTheNameAndTheLabel() throws Exception {
		// Fields in dialog order: surname, given name, four left empty, then the label.
		search(new FindByFieldsAction(window), GroupedFieldsDialog.class, "Brown", "Anna", "", "", "", "", "Farming", "", "");
		DetailPanel view = (DetailPanel) MainWindow.currentView(window);
		assertArrayEquals(new int[] { 1 }, entries(view.getWorkerList()));
		// The title gives the name given-name first and the label in capitals.
		assertEquals("ANNA BROWN, FARMING", view.getWorkerList().getTitle());
		WindowFixture.edt(() -> new ShowOutlineAction(window).actionPerformed(null));
		assertEquals(10, MainWindow.currentView(window).getCurrentItem().getType());
	}

	@Test
	void aCodeOpensItsEntryInItsRecord() throws Exception {
		// The code is accepted in lower case; the message on a miss shows it upper-cased ("Z9").
		search(new FindCodeAction(window), CodeEntryDialog.class, "b2-1");
		Token place = MainWindow.currentView(window).getCurrentItem();
		assertEquals(3, place.getType());
		assertEquals(2, place.getId());
	}

	@Test
	void eachSearchThatFindsNothingSaysSoAndLeavesTheView() throws Exception {
		DocumentView before = MainWindow.currentView(window);
		search(new FindDateAction(window), DateEntryFocusDialog.class, "1950", "1", "1");
		assertEquals("No entry was found for this date.", answer());
		search(new FindWordsAction(window), ValueEntryDialog.class, "harvest zebra");
		assertEquals("No entry holds these words.", answer());
		search(new FindByFieldsAction(window), GroupedFieldsDialog.class, "Smith", "John", "", "", "", "", "The sea", "Zoo", "");
		// Each part not found gets its own "Not found:" line, the name surname first in capitals;
		// "The sea" is found, so it is not listed.
		assertEquals("Not found: SMITH JOHN\nNot found: Zoo\n", answer());
		search(new FindByFieldsAction(window), GroupedFieldsDialog.class, "Brown", "Anna", "", "", "", "", "the sea", "", "");
		// Name and label are both found here but share no entry.
		assertEquals("No entry matches all of these.", answer());
		search(new FindCodeAction(window), CodeEntryDialog.class, "z9");
		assertEquals("No entry has the code Z9", answer());
		assertSame(before, MainWindow.currentView(window));
	}

	/** Runs the dialog action, types the values into the dialog's fields in order and presses OK. */
	void search(ActionListener action, Class<?> dialogClass, String... values) throws Exception {
		// Posted, not run through edt: if the action shows a modal dialog, a call that waits for
		// it would not return until that dialog closed.
		SwingUtilities.invokeLater(() -> action.actionPerformed(null));
		JDialog dialog = WindowFixture.awaitDialog(dialogClass);
		WindowFixture.edt(() -> {
			JTextField[] fields = fields(dialog);
			// Values go to the text fields in the depth-first order collect finds them; surplus
			// fields keep what the dialog put there, and more values than fields throws.
			for (int i = 0; i < values.length; i++)
				fields[i].setText(values[i]);
			// The dialog must have a default button, or getDefaultButton() returns null and the
			// click throws.
			dialog.getRootPane().getDefaultButton().doClick();
		});
		// An empty task, so this returns only after the events the OK click queued have run.
		WindowFixture.edt(() -> {
		});
	}

	/** The text of the message shown, after pressing its OK. */
	String answer() throws Exception {
		JDialog dialog = WindowFixture.awaitDialog(JOptionPane.class);
		String[] message = new String[1];
		WindowFixture.edt(() -> {
			// String.valueOf turns any message object into text, and a null message into "null".
			message[0] = String.valueOf(WindowFixture.find(dialog, JOptionPane.class).getMessage());
			// A plain message has one button, its OK, so the first button found closes it.
			WindowFixture.find(dialog, javax.swing.JButton.class).doClick();
		});
		// As in search: the next step sees what closing the message set off.
		WindowFixture.edt(() -> {
		});
		return message[0];
	}

	static JTextField[] fields(java.awt.Container c) {
		java.util.List<JTextField> found = new java.util.ArrayList<>();
		collect(c, found);
		return found.toArray(new JTextField[0]);
	}

	static void collect(java.awt.Container c, java.util.List<JTextField> found) {
		// Depth-first, in component order: this is the order search fills the fields in.
		for (java.awt.Component child : c.getComponents())
			if (child instanceof JTextField)
				found.add((JTextField) child);
			else if (child instanceof java.awt.Container)
				collect((java.awt.Container) child, found);
	}

	static java.util.List<javax.swing.JButton> buttons(java.awt.Container c) {
		java.util.List<javax.swing.JButton> found = new java.util.ArrayList<>();
		for (java.awt.Component child : c.getComponents())
			if (child instanceof javax.swing.JButton)
				found.add((javax.swing.JButton) child);
			else if (child instanceof java.awt.Container)
				found.addAll(buttons((java.awt.Container) child));
		return found;
	}

	/** The entry ids of the list (each waits for the list's worker to load it). */
	static int[] entries(WorkerList list) {
		int[] ids = new int[list.getEntryCount()];
		for (int i = 0; i < ids.length; i++)
			ids[i] = list.getItem(i).getStatus();
		return ids;
	}

	static int[] sorted(int[] ids) {
		// Sorts in place and hands back the same array.
		java.util.Arrays.sort(ids);
		return ids;
	}
}
