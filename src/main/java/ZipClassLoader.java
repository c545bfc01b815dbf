import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

// Loads classes from an update archive; everything else comes from the program's class loader.
public class ZipClassLoader extends ClassLoader
{

    public ZipClassLoader(ZipFile zip)
    {
        // The program's loader is the parent. A class it can load is found there, and the archive
        // is searched only after it fails.
        super(ZipClassLoader.class.getClassLoader());
        this.zip = zip;
    }

    protected Class findClass(String name)
        throws ClassNotFoundException
    {
        // Class names map to entry paths, so a.b.C is read from a/b/C.class.
        ZipEntry entry = zip.getEntry(name.replace('.', '/') + ".class");
        if(entry == null)
            throw new ClassNotFoundException(name);
        try
        {
            InputStream in = zip.getInputStream(entry);
            byte code[];
            try
            {
                code = in.readAllBytes();
            }
            finally
            {
                // The entry stream is closed even if reading fails.
                in.close();
            }
            return defineClass(name, code, 0, code.length);
        }
        catch(IOException e)
        {
            // Read errors are reported as a missing class, so callers handle one exception type.
            throw new ClassNotFoundException(name);
        }
    }

    private ZipFile zip;
}
