import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VersionFileTest {

    @TempDir
    File dir;

    @Test
    void readsAndRewritesTheVersionLineKeepingTheOthers() throws Exception {
	File file = new File(dir, "version.txt");
	// The version follows the padding after "Version" and is itself followed by a blank and a
	// date.
	Files.write(file.toPath(), List.of("Reference data", "Version         3.3.0 2004-05-01"));
	VersionFile version = new VersionFile(file.getPath());
	assertArrayEquals(new int[] { 3, 3, 0 }, version.readVersion());
	version.writeVersion(new int[] { 3, 3, 1 });
	assertArrayEquals(new int[] { 3, 3, 1 }, version.readVersion());
	assertEquals("Reference data", Files.readAllLines(file.toPath()).get(0));
	// Rewriting must not leave its temporary file behind.
	assertFalse(new File(dir, "version.tmp").exists());
    }

    @Test
    void aVersionWithoutTheBlankAfterItIsUnreadable() throws Exception {
	File file = new File(dir, "version.txt");
	// The version ends the line with no blank after it.
	Files.write(file.toPath(), List.of("Version         3.3.0"));
	assertNull(new VersionFile(file.getPath()).readVersion());
    }
}
