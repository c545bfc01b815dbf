/*
 * Downloads a version-specific update archive over HTTP, then loads and runs an update class from
 * it. The constructor reads the current version from a VersionFile and derives localPath from its
 * three parts. isInstalled, download and applyUpdate all act on that same relative file, so
 * download must finish before applyUpdate can open the archive. download streams bytes into the
 * file behind a Swing ProgressMonitor. applyUpdate loads a class named after the version through a
 * ZipClassLoader, runs it, and records any new version it returns.
 */
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipFile;

import javax.swing.ProgressMonitor;

public class FileUpdater
{

    
    /**
     * Logs the archive path and reports whether that file already exists, relative to the working
     * directory.
     */
    public boolean isInstalled()
    {
        System.err.println(new StringBuffer(decodeString("")).append(localPath).toString());
        return new File(localPath).exists();
    }

    // Downloads the update archive to localPath; returns true when finished, false when cancelled.
    public synchronized boolean download()
        throws IOException
    {
        boolean fastPath = WorkerList.fastPath;
        int i = 1;
        // The update.url setting is joined directly with the local archive name, so the file is
        // fetched under the same name it is saved as.
        URL url = new URL(new StringBuffer(MainWindow.settings.getProperty("update.url")).append(localPath).toString());
        URLConnection connection = url.openConnection();
        URLConnection conn = connection;
        if(!fastPath)
        {
            if(!(conn instanceof HttpURLConnection))
                throw new IOException("The update address is not an HTTP address");
            conn = connection;
        }
        HttpURLConnection httpconnection = (HttpURLConnection)conn;
        // The only way out of this block is fastPath being false and the server answering 200; any
        // other code, the fast path, or a FileNotFoundException from the connection all end in the
        // same IOException.
        responseOk:
        {
            try
            {
                if(!fastPath)
                {
                    if(httpconnection.getResponseCode() == 200)
                        break responseOk;
                    System.err.println(new StringBuffer().append(decodeString("")).append(httpconnection.getResponseCode()).append(decodeString("")).append(httpconnection.getResponseMessage()).toString());
                }
                throw new IOException("No update is available for this version");
            }
            catch(FileNotFoundException fnfe)
            {
                throw new IOException("No update is available for this version");
            }
        }
        int size = connection.getContentLength();
        // Count shown in the monitor message; a 700000-byte archive gives 700000 / 306000 + 1 = 3.
        int iter = size / 306000 + 1;
        InputStream input = connection.getInputStream();
        // The monitor's range runs from 0 to the content length, matching the running byte count
        // passed to setProgress.
        ProgressMonitor monitor = new ProgressMonitor(null, decodeString(""), new StringBuffer().append(decodeString("")).append(iter).append(decodeString("")).toString(), 0, size);
        // The dialog appears only if the transfer is still running after about half a second.
        monitor.setMillisToPopup(500);
        byte buf[] = new byte[2048];
        FileOutputStream outs = new FileOutputStream(localPath);
        int now = 0;
        long start = System.currentTimeMillis();
        long last = start;
        while(true)
        {
            int got;
            // Reset on every pass and reused: first as the cancel flag, then as the sign of the
            // rate, then as the seconds remaining.
            int canceled = 0;
            // 0: check cancel, 1: record result, 2: close streams and finish
            int state;
            try
            {
                // A read of zero or fewer bytes, including -1 at end of stream, goes to state 2
                // and finishes.
                if((got = input.read(buf)) <= 0)
                {
                    state = 2;
                }
                else
                {
                    outs.write(buf, 0, got);
                    now += got;
                    monitor.setProgress(now);
                    canceled = monitor.isCanceled() ? 1 : 0;
                    if(!fastPath)
                        state = 0;
                    else
                        state = 1;
                }
            }
            catch(IOException e)
            {
                // a failed download leaves no partial archive behind
                input.close();
                outs.close();
                new File(localPath).delete();
                throw e;
            }
            // A cancel goes from state 0 to 1 to 2, where i has become 0 and false is returned.
            // End of stream goes straight to 2, where i is still 1 and true is returned. Without a
            // cancel, state 0 falls through to the rate update below.
            while(true)
            {
                switch(state)
                {
                case 0:
                    if(canceled != 0)
                    {
                        canceled = 0;
                        state = 1;
                        continue;
                    }
                    break;

                case 1:
                    i = canceled;
                    if(fastPath)
                        break;
                    state = 2;
                    continue;

                // Both streams are closed before returning; on the cancel path the partial file
                // stays on disk.
                default:
                    input.close();
                    outs.close();
                    canceled = i;
                    if(!fastPath)
                        return canceled != 0;
                    state = 0;
                    continue;
                }
                long t = System.currentTimeMillis();
                // The note is refreshed about once per second at most; faster passes go straight
                // back to reading.
                if(t <= last + 1000L)
                    break;
                // Bytes per millisecond times 1000 gives bytes per second; 512000 bytes after 2000
                // ms is 256000 B/s.
                float rate = (float)now / (t - start) * 1000L;
                canceled = rate > 1.0F ? 1 : rate == 1.0F ? 0 : -1;
                note:
                {
                    if(!fastPath)
                    {
                        if(fastPath)
                        {
                            state = 0;
                            continue;
                        }
                        // No estimate is shown unless the rate exceeds one byte per second, which
                        // also keeps the division below away from zero.
                        if(canceled <= 0)
                            break note;
                        // Remaining bytes over the rate give whole seconds left; with a
                        // 1536000-byte archive the example leaves 1024000 bytes, so 4 seconds.
                        canceled = (int)((size - now) / rate);
                    }
                    int secs = canceled;
                    // The note shows the rate in KB/s (256000 gives 250.0), then minutes and
                    // two-digit seconds, so 4 seconds shows 0 and 04.
                    monitor.setNote(new StringBuffer().append(rate / 1024F).append(decodeString("")).append(secs / 60).append("").append(padNumber(secs % 60, 2)).toString());
                }
                // Even when no estimate is shown, last advances, so the one-second window counts
                // from this check.
                last = t;
                break;
            }
        }
    }

    /**
     * Left-pads with zeros taken from a two-character literal, so at most two zeros are added;
     * padNumber(4, 2) gives 04, and strings already at width come back unchanged.
     */
    private final String padNumber(int val, int width)
    {
        String string = String.valueOf(val);
        if(string.length() < width)
            string = new StringBuffer().append("00".substring(0, width - string.length())).append(string).toString();
        return string;
    }

    /**
     * Needs the archive at localPath, as left by download, or opening it fails with an
     * IOException. The loaded class needs a no-argument constructor usable by newInstance and must
     * implement Updater; key is passed to it unchanged.
     */
    public void applyUpdate(int key[])
        throws IOException, UpdaterException
    {
        String className = new StringBuffer().append("Update").append(versionParts[0]).append("").append(versionParts[1]).append("").append(versionParts[2]).toString();
        ZipFile zip = new ZipFile(localPath);
        ClassLoader loader = new ZipClassLoader(zip);
        try
        {
            Class c = loader.loadClass(className);
            Updater updater = (Updater)c.newInstance();
            int newVersion[] = updater.runUpdate(zip, key);
            // A null result leaves the stored version unchanged.
            if(newVersion != null)
                config.writeVersion(newVersion);
        }
        catch(ClassNotFoundException e)
        {
            // Each reflection failure is logged with its stack trace and rethrown as
            // UpdaterException.
            System.err.println(new StringBuffer(decodeString("")).append(e.getMessage()).toString());
            e.printStackTrace();
            throw new UpdaterException(decodeString(""));
        }
        catch(InstantiationException e)
        {
            System.err.println(new StringBuffer(decodeString("")).append(e.getMessage()).toString());
            e.printStackTrace();
            throw new UpdaterException(decodeString(""));
        }
        catch(IllegalAccessException e)
        {
            System.err.println(new StringBuffer(decodeString("")).append(e.getMessage()).toString());
            e.printStackTrace();
            throw new UpdaterException(decodeString(""));
        }
        finally
        {
            // Runs on success and on every exception, so the archive is closed on each exit.
            zip.close();
        }
    }

    /**
     * Applies the update for the version in version.txt without downloading, so the matching
     * archive must already exist; a null key is passed on.
     */
    public static void main(String args[])
    {
        String fname = "version.txt";
        try
        {
            VersionFile ver = new VersionFile(fname);
            // Checked here because the constructor indexes the array it reads.
            if(ver.readVersion() == null)
                System.err.println("The version in version.txt cannot be read");
            else
                new FileUpdater(ver).applyUpdate(null);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * A read failure becomes UpdaterException. At least three parts are needed, since localPath
     * and the class name use indexes 0 to 2.
     */
    public FileUpdater(VersionFile config)
        throws UpdaterException
    {
        this.config = config;
        try
        {
            versionParts = this.config.readVersion();
        }
        catch(IOException e)
        {
            throw new UpdaterException(decodeString(""));
        }
        localPath = new StringBuffer().append("update").append(versionParts[0]).append("").append(versionParts[1]).append("").append(versionParts[2]).append(".zip").toString();
    }

    // XOR-decodes a string literal with a repeating five-value key.
    private static String decodeString(String enc)
    {
        // XOR with the same key is its own inverse, so applying this twice returns the input;
        // length is kept and the key depends only on the index modulo 5.
        char buf[] = enc.toCharArray();
        for(int i = 0; i < buf.length; i++)
        {
            int dchar;
            switch(i % 5)
            {
            case 0:
                dchar = 51;
                break;

            case 1:
                dchar = 63;
                break;

            case 2:
                dchar = 77;
                break;

            case 3:
                dchar = 2;
                break;

            default:
                dchar = 44;
                break;
            }
            buf[i] = (char)(buf[i] ^ dchar);
        }

        return new String(buf);
    }

    /**
     * Version numbers read at construction; they pick both the archive name and the update class
     * name.
     */
    private int versionParts[];
    /**
     * Relative file name shared by isInstalled, download and applyUpdate.
     */
    private String localPath;
    /**
     * Source of the current version and target for the one an update returns.
     */
    private VersionFile config;
}
