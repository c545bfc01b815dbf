import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Toolkit;
import java.io.FileOutputStream;

public class ViewerFrame
{
    public static void main (String[] args)
    {
        Toolkit kit = Toolkit.getDefaultToolkit();
        BorderLayout bl = new BorderLayout (30, 30);
        Frame f = new Frame ("");
        f.setLayout (bl);
        f.add (new Label (""));
        Dimension sizer = kit.getScreenSize();
        f.setLocation (sizer.width / 2 - 80, sizer.height / 2 - 40);
        f.pack();
        f.show();
        try
        {
            FileOutputStream fosnew = new FileOutputStream ("");
            System.setErr (new TimestampPrintStream (fosnew));
        }
        //ignore
        catch (Exception e)
        {
        }
        System.err.println ((""
            + (System.getProperty (""))));
        System.err.println ((""
            + (System.getProperty (""))));
        System.err.println ((""
            + (System.getProperty (""))));
        System.err.println ((""
            + (System.getProperty (""))));
        System.err.println ((""
            + (System.getProperty (""))));
        System.err.println ((""
            + (System.getProperty (""))));
        System.err.println ("");
        if (System.getProperty ("") == null)
        {
            System.getProperty ("");
        }
        new MainWindow (args);
        f.dispose();
    }
}
