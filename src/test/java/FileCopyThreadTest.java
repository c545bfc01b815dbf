import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Copy data (issue 12): the files of a folder (the disc) are copied into the data directory and read at once. */
class FileCopyThreadTest {

	static final String BASE = "target/copy-test/";
	static MainWindow window;
	static File[] disc;

	@BeforeAll
	static void build() throws Exception {
		File sample = new File(BASE + "sample");
		sample.mkdirs();
		for (File f : new File("sample").listFiles())
			Files.writeString(new File(sample, f.getName()).toPath(), Files.readString(f.toPath()).replace("worked at the mill", "ran the mill"));
		TableBuilder.main(new String[] { sample.getPath(), BASE + "disc" });
		TableBuilder.main(new String[] { "sample", BASE + "data" });
		disc = new File(BASE + "disc").listFiles();
		window = new MainWindow(new String[] { BASE + "data" });
	}

	/** The first component of the given type in a showing window, or null. */
	static <T> T find(Class<T> type) {
		for (Window w : Window.getWindows())
			if (w.isShowing()) {
				T t = find(type, w);
				if (t != null) return t;
			}
		return null;
	}

	static <T> T find(Class<T> type, java.awt.Component c) {
		if (type.isInstance(c)) return type.cast(c);
		if (c instanceof java.awt.Container)
			for (java.awt.Component k : ((java.awt.Container) c).getComponents()) {
				T t = find(type, k);
				if (t != null) return t;
			}
		return null;
	}

	@Test
	void copyDataCopiesTheChosenFolderAndTheProgramReadsIt() throws Exception {
		new Thread(() -> {
			try {
				JFileChooser chooser;
				while ((chooser = find(JFileChooser.class)) == null) Thread.sleep(100);
				JFileChooser c = chooser;
				SwingUtilities.invokeAndWait(() -> { c.setSelectedFile(new File(BASE + "disc").getAbsoluteFile()); c.approveSelection(); });
				JProgressBar bar;
				while ((bar = find(JProgressBar.class)) == null) Thread.sleep(100);
				JButton close = find(JButton.class, SwingUtilities.getWindowAncestor(bar));
				while (!close.getText().equals("Close")) Thread.sleep(100);
				SwingUtilities.invokeAndWait(close::doClick);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
		SwingUtilities.invokeAndWait(window::copyData);
		for (File f : disc)
			assertEquals(-1, Files.mismatch(f.toPath(), new File(BASE + "data", f.getName()).toPath()), f.getName());
		Contact contact = new Contact();
		Theme.tableStyle.readRecord(contact, 4);
		assertEquals("Cousin, ran the mill", contact.edition.trim());
	}

	@Test
	void cancelStopsTheCopy() throws Exception {
		MainWindow.setDialogConfirmed(window, true);
		new FileCopyThread(window, 64, new JDialog(), disc, new JLabel(), new JProgressBar(), new JButton()).run();
		assertEquals(64, new File(BASE + "data", disc[0].getName()).length());
	}
}
