import static org.junit.jupiter.api.Assertions.*;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.List;
import javax.help.HelpSet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.HyperlinkEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Print, copy and help on the sample data. */
class PrintCopyHelpTest {

	MainWindow window;

	@BeforeEach
	void open() throws Exception {
		window = WindowFixture.open();
		WindowFixture.edt(() -> window.navigate(new NavigationRequest(window, 3, 1, 0)));
	}

	@AfterEach
	void close() throws Exception {
		WindowFixture.close(window);
	}

	@Test
	void printPaintsTheRecordViewPageByPageAndEachPageHoldsText() throws Exception {
		assertEquals(1, pages(612, 792).size());
		List<BufferedImage> pages = pages(612, 300); // a short page: the record's entries go on over several pages
		assertTrue(pages.size() > 1, "pages: " + pages.size());
		for (BufferedImage page : pages)
			assertTrue(darkPixels(page) > 100);
	}

	@Test
	void copyPutsTheSelectedEntriesOnTheClipboardAndWithNothingSelectedLeavesIt() throws Exception {
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		clipboard.setContents(new StringSelection("before"), null);
		WindowFixture.edt(() -> item("Copy").doClick());
		assertEquals("before", clipboard.getData(DataFlavor.stringFlavor));
		EntryListPanel view = (EntryListPanel) MainWindow.currentView(window);
		WindowFixture.edt(() -> view.getModel3().getSelectionModel().setSelectionInterval(0, 1));
		WindowFixture.edt(() -> item("Copy").doClick());
		String text = (String) clipboard.getData(DataFlavor.stringFlavor);
		assertTrue(text.contains("A1") && text.contains("A2") && !text.contains("A3"), text);
		// each entry's name and text as painted, a heading apart from its page
		assertTrue(text.contains("BROWN, ANNA On the harvest and the weather at the farm") && text.contains("Farm life Harvest of 1901 p. 1"), text);
		// a selected row of the record's outline: its parts apart
		WindowFixture.edt(() -> new ShowOutlineAction(window).actionPerformed(null));
		WindowFixture.edt(() -> ScrollListPanel.getList((ScrollListPanel) MainWindow.currentView(window)).setSelectedIndex(0));
		WindowFixture.edt(() -> item("Copy").doClick());
		assertEquals("Letter to Anna Brown, March 15, 1901 A1 Box 1", clipboard.getData(DataFlavor.stringFlavor));
	}

	@Test
	void everyHelpIdTheCodeAsksForIsInTheHelpSetAndShowsItsPage() throws Exception {
		HelpSet help = MainWindow.helpBroker.getHelpSet();
		List<String> ids = new ArrayList<>();
		for (int type : new int[] { 0, 1, 4, 7 }) {
			WindowFixture.edt(() -> window.navigate(new NavigationRequest(window, type, 1, 0)));
			ids.add(MainWindow.currentView(window).getHelpId());
		}
		for (ViewControl list : new ViewControl[] { new RecordTable(1), new Profile(1), new Account(1),
				MatchTable.create(new String[] { "BROWN" }, new String[] { "" }, new String[] { "" }),
				WordIndex.register("farm"), WordEntry.create("1901", "3", "15"), Playlist.create("03", "15") }) {
			ids.add(list.getName());
			ids.add(list.getLabel());
		}
		JFrame frame = new JFrame();
		EntryDialog[] dialogs = { new CodeEntryDialog(frame, "", true), new DateEntryDialog(frame, "", true),
			new DateEntryFocusDialog(frame, "", true), new GroupedFieldsDialog(frame, "", true),
			new PairEntryDialog(frame, "", true), new UpperValueDialog(frame, "", true), new ValueEntryDialog(frame, "", true) };
		for (EntryDialog dialog : dialogs)
			ids.add(dialog.getDescription());
		for (String id : ids)
			assertTrue(help.getCombinedMap().isValidID(id, help), "help id '" + id + "'");
		assertEquals(ids.size(), ids.stream().distinct().count());
		// the Help menu (context help of the view), the help commands and a dialog's Help button each show their page
		WindowFixture.edt(() -> new MenuRefreshListener(window).menuSelected(null));
		assertEquals("labels", MainWindow.helpBroker.getCurrentID().id);
		WindowFixture.edt(() -> new ShowHelpAction(window, "").actionPerformed(null));
		WindowFixture.edt(() -> new ShowAboutAction(window).actionPerformed(null));
		WindowFixture.edt(() -> new ShowKeysAction(window).actionPerformed(null));
		WindowFixture.edt(() -> {
			for (JButton button : buttons(dialogs[0]))
				if (button.getText().equals("Help"))
					button.doClick();
		});
		assertEquals(dialogs[0].getDescription(), MainWindow.helpBroker.getCurrentID().id);
		assertTrue(MainWindow.helpBroker.isDisplayed());
		WindowFixture.edt(() -> MainWindow.helpBroker.setDisplayed(false));
	}

	@Test
	void aHelpPageFollowsALinkWhenItIsClickedAndNotWhenTheMouseMovesOverIt() throws Exception {
		HelpPanel panel = new HelpPanel("help/about.html");
		java.net.URL title = getClass().getResource("help/title.html");
		for (HyperlinkEvent.EventType type : new HyperlinkEvent.EventType[] { HyperlinkEvent.EventType.ENTERED,
				HyperlinkEvent.EventType.EXITED })
			WindowFixture.edt(() -> panel.hyperlinkUpdate(new HyperlinkEvent(panel.editorPane, type, title)));
		Thread.sleep(500); // a page loads in the background
		WindowFixture.edt(() -> {
		});
		assertTrue(panel.editorPane.getPage().toString().endsWith("about.html"), "" + panel.editorPane.getPage());
		WindowFixture.edt(() -> panel.hyperlinkUpdate(new HyperlinkEvent(panel.editorPane, HyperlinkEvent.EventType.ACTIVATED, title)));
		for (int i = 0; i < 100 && !title.equals(panel.editorPane.getPage()); i++)
			Thread.sleep(50);
		assertEquals(title, panel.editorPane.getPage());
	}

	// The printed pages of the current view on paper of the given size (points, 1 inch margins)
	List<BufferedImage> pages(int width, int height) throws Exception {
		List<BufferedImage> pages = new ArrayList<>();
		WindowFixture.edt(() -> {
			PageFormat format = new PageFormat();
			Paper paper = new Paper();
			paper.setSize(width, height);
			paper.setImageableArea(72, 72, width - 144, height - 144);
			format.setPaper(paper);
			DocumentCommand command = new DocumentCommand(MainWindow.currentView(window).getDocument());
			for (int i = 0; i < 20; i++) {
				BufferedImage page = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
				java.awt.Graphics2D g = page.createGraphics();
				g.setColor(java.awt.Color.white);
				g.fillRect(0, 0, width, height);
				if (command.print(g, format, i) == Printable.NO_SUCH_PAGE)
					break;
				pages.add(page);
			}
		});
		return pages;
	}

	static int darkPixels(BufferedImage image) {
		int n = 0;
		for (int y = 0; y < image.getHeight(); y++)
			for (int x = 0; x < image.getWidth(); x++)
				if ((image.getRGB(x, y) & 0xff) < 128)
					n++;
		return n;
	}

	JMenuItem item(String text) {
		for (int i = 0; i < window.frame.getJMenuBar().getMenuCount(); i++) {
			JMenu menu = window.frame.getJMenuBar().getMenu(i);
			for (int j = 0; j < menu.getItemCount(); j++)
				if (menu.getItem(j) != null && text.equals(menu.getItem(j).getText()))
					return menu.getItem(j);
		}
		throw new AssertionError("no menu item " + text);
	}

	static List<JButton> buttons(java.awt.Container c) {
		List<JButton> found = new ArrayList<>();
		for (java.awt.Component child : c.getComponents()) {
			if (child instanceof JButton)
				found.add((JButton) child);
			if (child instanceof java.awt.Container)
				found.addAll(buttons((java.awt.Container) child));
		}
		return found;
	}
}
