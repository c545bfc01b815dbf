import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The record view builds its entries, and each of its keys runs only its own command. */
class RecordViewKeysTest {

	@BeforeAll
	static void data() throws Exception {
		TableBuilder.main(new String[] { "sample", "target/test-data/keys" });
		MainWindow.loadDirectory("target/test-data/keys");
	}

	@Test
	void rightAndLeftMoveOneRecordEach() throws Exception {
		EntryListPanel[] panel = new EntryListPanel[1];
		SwingUtilities.invokeAndWait(() -> panel[0] = new EntryListPanel(new RecordTable(1)));
		assertEquals("A3", panel[0].getModel3().getItem(2).getTitle());
		press(panel[0], KeyEvent.VK_RIGHT);
		assertEquals(2, panel[0].getModel3().getId());
		press(panel[0], KeyEvent.VK_LEFT);
		assertEquals(1, panel[0].getModel3().getId());
	}

	@Test
	void pageUpScrollsTheRecordUp() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			EntryListPanel panel = new EntryListPanel(new RecordTable(1));
			panel.setSize(600, 200);
			panel.validate();
			JScrollBar bar = EntryListPanel.getList(panel).getVerticalScrollBar();
			bar.setValue(bar.getMaximum());
			int bottom = bar.getValue();
			new PageUpAction(panel).actionPerformed(null);
			assertTrue(bar.getValue() < bottom);
		});
	}

	/** What Swing does for a key bound with registerKeyboardAction: the action gets its registered command. */
	static void press(EntryListPanel panel, int code) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			JComponent list = EntryListPanel.getList(panel);
			KeyStroke key = KeyStroke.getKeyStroke(code, 0);
			Action action = list.getActionMap().get(list.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(key));
			SwingUtilities.notifyAction(action, key, new KeyEvent(list, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED), list, 0);
		});
	}
}
