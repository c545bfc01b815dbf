import java.awt.FontMetrics;
import java.util.Vector;

/**
 * A table of ranges showing where each line in a piece of text starts and
 * ends. Words are wrapped if they extend beyond a given number of pixels. All
 * zero-based indices.
 **/
class WrappedLines extends Vector
{
    private char[] text;

    /**
     * Returns the index of the first character on the given line. Zero-based.
     **/
    public int lineStart (int lineindex)
    {
        if (lineindex >= 0 && lineindex < size())
        {
            return ((Span)elementAt (lineindex)).start;
        }
        else
        {
            return 0;
        }
    }

    /**
     * Returns the length of the given line. Does not include the newline
     * character. Zero-based.
     **/
    public int lineLength (int lineindex)
    {
        if (lineindex >= 0 && lineindex < size())
        {
            return ((Span)elementAt (lineindex)).end;
        }
        else
        {
            return 0;
        }
    }

    /**
     * Returns the text of the given line. Does not include the newline
     * character. Zero-based.
     **/
    public String lineText (int lineindex)
    {
        if (lineindex >= 0 && lineindex < size())
        {
            Span span = (Span)elementAt (lineindex);
            return new String (text, span.start, span.end);
        }
        else
        {
            return null;
        }
    }

    /**
     * Returns the given index unchanged.
     **/
    public int lineAt (int index)
    {
        return index;
    }

    /**
     * Breaks the text once into lines, then rebreaks the lines so that
     * they will all fit within the given number of pixels.
     *
     * The first width applies until the first wrap, the second one after it.
     **/
    public WrappedLines (String text, FontMetrics fm, int newlinewidth, int rejoinwidth)
    {
        int linestart = 0;
        int maxwidth = newlinewidth;
        this.text = text.toCharArray();
        int textlength = this.text.length;
        for (int i = 0; i < textlength; i++)
        {
            if (this.text[i] == '\n')
            {
                addElement (new Span (this, linestart, i -
                        linestart));
                linestart = i + 1;
            }
        }
        if (linestart < textlength)
        {
            addElement (new Span (this, linestart, textlength -
                    linestart));
        }

        for (int i = 0; i < size(); i++)
        {
            Span span = (Span)elementAt (i);
            int width = 0;
            for (int j = span.start; j < span.start + span.end; j++)
            {
                width += fm.charWidth (this.text[j]);
                if (width > maxwidth)
                {
                    //look back for a space to break at
                    int k = j;
                    while (k > span.start && this.text[k] != ' ')
                    {
                        k--;
                    }
                    int next = k + 1;
                    if (k == span.start)
                    {
                        //no space: the overflowing character starts the next line
                        k = next = Math.max (j, span.start + 1);
                    }
                    insertElementAt (new Span (this, next, span.start + span.end - next), i + 1);
                    while (k < textlength && this.text[k] == ' ')
                    {
                        k++;
                    }
                    span.end = k - span.start;
                    maxwidth = rejoinwidth;
                    break;
                }
            }
        }
    }
}
