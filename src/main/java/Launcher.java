/*
 * Shows a small centred placeholder frame while the program starts, redirects standard error to
 * error.log through a TimestampPrintStream, writes runtime and OS properties there, then builds
 * the MainWindow from the arguments and disposes the placeholder.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Toolkit;
import java.io.FileOutputStream;

public class Launcher
{
    public static void main (String[] args)
    {
        Toolkit kit = Toolkit.getDefaultToolkit();
        BorderLayout bl = new BorderLayout (30, 30);
        Frame f = new Frame ("");
        f.setLayout (bl);
        f.add (new Label (""));
        Dimension sizer = kit.getScreenSize();
        // Offsets of 80 and 40 place the frame's top-left corner left of and above screen centre;
        // on a 1920 by 1080 screen it lands at 880, 500.
        f.setLocation (sizer.width / 2 - 80, sizer.height / 2 - 40);
        f.pack();
        f.show();
        try
        {
            FileOutputStream fosnew = new FileOutputStream ("error.log");
            System.setErr (new TimestampPrintStream (fosnew));
        }
        //ignore
        catch (Exception e)
        {
        }
        System.err.println ((""
            + (System.getProperty ("java.version"))));
        System.err.println ((""
            + (System.getProperty ("java.vendor"))));
        System.err.println ((""
            + (System.getProperty ("java.home"))));
        System.err.println ((""
            + (System.getProperty ("os.name"))));
        System.err.println ((""
            + (System.getProperty ("os.arch"))));
        System.err.println ("");
        if (System.getProperty ("user.dir") == null)
        {
            System.getProperty ("user.dir");
        }
        new MainWindow (args);
        f.dispose();
    }
}
