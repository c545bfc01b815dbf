import java.awt.FontMetrics;
import java.io.IOException;
import java.util.Vector;

import app.data.TreeNavigator;

/**
 * A list of FileRecords in order. There is a method for finding
 * the cumulative pixel width of the names up to a given character position.
 *
 * It may occur that FileRecords which logically are in order, should not be
 * sorted in order. This can happen because some FileRecords are multi-author.
 * For example, the sequence Axxxx, Axxxy, "B", Byyyy should not be sorted but
 * displayed in that order. This is solved by storing it as Axxxx, Axxxy,
 * "B Byyyy", "".
 **/
class WidthTable extends Vector
{
    private FileRecord current = new FileRecord();

    /**
     * The cumulative pixel widths of the name characters, by position.
     **/
    private short[] widths;

    private int pageNumber;

    public int getPageNumber()
    {
        return pageNumber;
    }

    private final int findWordStart (String text)
    {
        int i = 0;
        while (i < text.length() && text.charAt (i) == ' ')
        {
            i++;
        }
        return i;
    }

    public void measureWidths (FontMetrics fm)
    {
        int j = 0;
        for (int i = 0; i < size(); i++)
        {
            current = (FileRecord)elementAt (i);
            if (current.path.equals (""))
            {
                continue;
            }

            //a name that doesn't start with a space starts a new run of widths
            if (current.path.charAt (0) != ' ')
            {
                j = 0;
            }
            //keep track of cumulative widths
            if (current.path.length() > j)
            {
                int w = j == 0 ? 0 : widths[j - 1];
                for (int k = j; k < current.path.length() && k < widths.length; k++)
                {
                    w = (short)(w + fm.charWidth (current.path.charAt (k)));
                    widths[k] = (short)w;
                }

                j = Math.min (current.path.length(), widths.length);
            }
        }

    }

    public int getWidth (int linepos)
    {
        if (linepos >= 1 && linepos <= 50 &&
            widths != null)
        {
            return widths[linepos - 1];
        }
        else
        {
            return 0;
        }
    }

    public WidthTable (int page)
    {
        current.id = (pageNumber = page);
        FileRecord current0 = null;
        int indent = 0;
        try
        {
            TreeNavigator tn = Theme.companyFile.acquire ("pageent");
            if (tn.matchesMode (current, 3))//matching means any record on this page
            {
                //scan until the first record with a different ID
                while (current.id == page)
                {
                    //a description to an entry starts indented by 5 chars more than the entry
                    if (current.author.length() > indent + 5 &&
                        findWordStart (current.author) == indent + 5 &&
                        current0 != null)
                    {
                        current0.author = new StringBuffer().append (current0.author).append (" ").append (current.author.substring (findWordStart (current.author))).toString();
                        current.author = "";
                    }
                    else
                    {
                        indent = findWordStart (current.author);
                    }
                    current0 = current.copy();
                    addElement (current0);
                    if (!tn.scanNext (current))
                    {
                        break;
                    }
                }
            }
            Theme.companyFile.release (tn);
        }
        catch (IOException e)
        {
            System.out.println ("");
            e.printStackTrace();
            System.exit (1);
        }
        widths = new short[50 + 1];
    }
}
