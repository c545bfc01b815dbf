import java.util.zip.ZipFile;

/**
 * Callers must handle both a null result and an UpdaterException.
 */
public interface Updater
{

    // Applies the update held in the archive to data opened with the key; returns the new version or null.
    public abstract int[] runUpdate(ZipFile archive, int key[])
        throws UpdaterException;
}
