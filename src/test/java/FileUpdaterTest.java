import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.tools.ToolProvider;
import org.junit.jupiter.api.Test;

/** The data update on a copy of the sample data, built by the TableBuilder stand-in. */
class FileUpdaterTest {

	static final String BASE = "target/update-test/";

	@Test
	void fileUpdaterInstallsTheArchiveOnDisk() throws Exception {
		// version 3.3.0 is installed; 3.3.1 changes a note
		File data = new File(BASE + "data"), sample = new File(BASE + "sample");
		for (File dir : new File[] { data, sample, new File(BASE + "new") })
			if (dir.exists())
				for (File f : dir.listFiles()) f.delete();
		sample.mkdirs();
		for (File f : new File("sample").listFiles())
			Files.writeString(new File(sample, f.getName()).toPath(), Files.readString(f.toPath()).replace("The last page is torn.", "The last page is lost."));
		TableBuilder.main(new String[] { "sample", data.getPath() });
		TableBuilder.main(new String[] { sample.getPath(), BASE + "new" });
		Files.write(new File(data, "version.txt").toPath(), List.of("Reference data", "Version         3.3.0 "));
		Files.write(new File(data, "datadir.txt").toPath(), List.of("."));

		// the archive: the patch, the name table's priority index and the Updater class Update330
		String out = ToolsTest.java(data.getPath(), "DeltaEncoder", "diff", "note.dbf", "../new/note.dbf");
		assertTrue(out.endsWith("exit 0"), out);
		Files.writeString(new File(BASE + "Update330.java").toPath(), "public class Update330 extends ZipPatchUpdater {}");
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", System.getProperty("java.class.path"), "-d", BASE, BASE + "Update330.java"));
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(data, "update330.zip")));
		for (String name : new String[] { BASE + "Update330.class", data + "/patch.dat", BASE + "new/namepos.ntx" }) {
			zip.putNextEntry(new ZipEntry(new File(name).getName()));
			zip.write(Files.readAllBytes(new File(name).toPath()));
		}
		zip.close();

		out = ToolsTest.java(data.getPath(), "FileUpdater");
		assertTrue(out.endsWith("exit 0"), out);
		assertArrayEquals(new int[] { 3, 3, 1 }, new VersionFile(data + "/version.txt").readVersion());
		NameFile names = new NameFile(data + File.separator, new int[4]);
		Contact contact = new Contact();
		contact.priority = 4;
		assertTrue(names.acquire("namepos").matches(contact));
		assertEquals("GRAY", contact.name.trim());
		names.closeAll();
		assertTrue(new NoteTextFile(data + File.separator, new int[4]).readText(1).endsWith("The last page is lost."));
	}

	@Test
	void aVersionWithoutAnArchiveOnTheServerSaysSo() throws Exception {
		File dir = new File(BASE);
		dir.mkdirs();
		Files.write(new File(dir, "version9.txt").toPath(), List.of("Version         9.9.9 "));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.start();
		try {
			MainWindow.settings.setProperty("update.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
			FileUpdater updater = new FileUpdater(new VersionFile(dir + "/version9.txt"));
			IOException e = assertThrows(IOException.class, updater::download);
			assertEquals("No update is available for this version", e.getMessage());
		} finally {
			server.stop(0);
		}
	}
}
