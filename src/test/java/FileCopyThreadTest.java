import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Copy data: the files of a folder (the disc) are copied into the data directory and read at once. */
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

	@AfterAll
	static void close() throws Exception {
		WindowFixture.close(window);
	}

	@Test
	void copyDataCopiesTheChosenFolderAndTheProgramReadsIt() throws Exception {
		new Thread(() -> {
			try {
				JFileChooser chooser = WindowFixture.find(WindowFixture.awaitDialog(JFileChooser.class), JFileChooser.class);
				SwingUtilities.invokeAndWait(() -> { chooser.setSelectedFile(new File(BASE + "disc").getAbsoluteFile()); chooser.approveSelection(); });
				JButton close = WindowFixture.find(WindowFixture.awaitDialog(JProgressBar.class), JButton.class);
				while (!close.getText().equals("Close")) Thread.sleep(50);
				SwingUtilities.invokeAndWait(close::doClick);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
		SwingUtilities.invokeAndWait(window::copyData);
		for (File f : disc)
			assertEquals(-1, Files.mismatch(f.toPath(), new File(BASE + "data", f.getName()).toPath()), f.getName());
		Contact contact = new Contact();
		Theme.nameFile.readRecord(contact, 4);
		assertEquals("Cousin, ran the mill", contact.edition.trim());
	}

	@Test
	void cancelStopsTheCopy() throws Exception {
		MainWindow.setCopyCancelled(window, true);
		new FileCopyThread(window, 64, new JDialog(), disc, new JLabel(), new JProgressBar(), new JButton()).run();
		assertEquals(64, new File(BASE + "data", disc[0].getName()).length());
	}
}
