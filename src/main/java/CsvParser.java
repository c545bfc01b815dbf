/*
 * Splits one record at a time of separator-delimited text, from a Reader or a String, into fields,
 * and joins arrays or Vectors of values back into such a line. readFields holds the state machine,
 * and parseLine and parseReader copy its Vector into an array. The separator, a comma unless
 * changed, serves both parsing and joining.
 */
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Vector;

public class CsvParser {

    private static final int STATE_START = 1;
    private static final int STATE_IN_QUOTES = 2;
    private static final int STATE_QUOTE_SEEN = 3;

    private char separator;

    public CsvParser() {
	separator = ',';
    }

    public String[] parseLine(String line) {
	Vector v = splitLine(line);
	if (v == null)
	    return null;
	String[] a = new String[v.size()];
	v.copyInto(a);
	return a;
    }

    public String[] parseReader(Reader in) throws IOException {
	Vector v = readFields(in);
	if (v == null)
	    return null;
	String[] a = new String[v.size()];
	v.copyInto(a);
	return a;
    }

    /**
     * An empty string reads as end of input, so this returns null rather than one empty field. A
     * swallowed IOException also gives null.
     */
    public Vector splitLine(String line) {
	try {
	    return readFields(new StringReader(line));
	} catch (IOException e) {
	}
	return null;
    }

    public Vector readFields(Reader in) throws IOException {
	// Leading carriage returns are dropped, and end of input at this point means no record is
	// left.
	int c = in.read();
	while (c == 13)
	    c = in.read();
	if (c == -1)
	    return null;
	Vector fields = new Vector();
	// an empty line is a record of one empty field
	if (c == 10) {
	    fields.addElement("");
	    return fields;
	}
	StringBuffer fieldBuffer = new StringBuffer();
	int state = STATE_START;
	do {
	    switch (state) {
		case STATE_START: // outside quotes
		    // A quote opens a quoted field only as its first character, so a"b stays a"b.
		    if (c == 34 && fieldBuffer.length() == 0)
			state = STATE_IN_QUOTES;
		    else if (c == separator) {
			fields.addElement(fieldBuffer.toString());
			fieldBuffer.setLength(0);
		    } else
			fieldBuffer.append((char) c);
		    break;

		case STATE_IN_QUOTES: // inside quotes
		    if (c != 34)
			fieldBuffer.append((char) c);
		    else
			state = STATE_QUOTE_SEEN;
		    break;

		case STATE_QUOTE_SEEN: // quote seen inside a quoted field
		    if (c == separator) {
			fields.addElement(fieldBuffer.toString());
			fieldBuffer.setLength(0);
			state = STATE_START;
		    } else {
			// A doubled quote keeps one quote and stays quoted, so "a""b" yields a"b.
			fieldBuffer.append((char) c);
			state = STATE_IN_QUOTES;
		    }
		    break;
	    }
	    // carriage returns are skipped; a line feed or the end of input ends the record
	    do
		c = in.read();
	    while (c == 13);
	    // A line feed ends the record even inside quotes. The pending field is always added, so a,
	    // gives the fields a and empty.
	    if (c == -1 || c == 10) {
		fields.addElement(fieldBuffer.toString());
		return fields;
	    }
	} while (true);
    }

    public String joinFields(String[] fields) {
	StringBuffer line = new StringBuffer();
	for (int i = 0; i < fields.length; i++)
	    appendField(line, fields[i]);

	return line.toString();
    }

    public String joinValues(Vector fields) {
	StringBuffer line = new StringBuffer();
	Enumeration iter = fields.elements();
	do {
	    if (!iter.hasMoreElements())
		break;
	    Object field = iter.nextElement();
	    if (field == null)
		appendField(line, "");
	    else if (field instanceof String)
		appendField(line, (String) field);
	    else
		appendField(line, field.toString());
	} while (true);
	return line.toString();
    }

    /**
     * Quotes a field that holds the separator or starts with a quote, doubling each quote, so with
     * commas x,"y becomes "x,""y". A separator is written first only when the line so far is
     * non-empty.
     */
    private final void appendField(StringBuffer line, String field) {
	if (line.length() > 0)
	    line.append(separator);
	int separatorPos = field.indexOf(separator);
	if (separatorPos == -1 && !field.startsWith("\"")) {
	    line.append(field);
	    return;
	}
	line.append('"');
	for (int i = 0; i < field.length(); i++) {
	    char c = field.charAt(i);
	    if (c == '"')
		line.append('"');
	    line.append(c);
	}

	line.append('"');
    }

    public char getSeparator() {
	return separator;
    }

    public void setSeparator(char separator) {
	this.separator = separator;
    }
}
