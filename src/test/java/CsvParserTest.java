import static org.junit.jupiter.api.Assertions.*;

import java.io.StringReader;
import org.junit.jupiter.api.Test;

class CsvParserTest {

    @Test
    void readsTaggerTokenLines() throws Exception {
	CsvParser parser = new CsvParser();
	parser.setSeparator('~');
	// Both CRLF and LF end a record, and the quoted field keeps its separator.
	StringReader in = new StringReader("a~\"b~c\"~~d\r\nsecond~line\n");
	assertArrayEquals(new String[] { "a", "b~c", "", "d" }, parser.parseReader(in));
	assertArrayEquals(new String[] { "second", "line" }, parser.parseReader(in));
	// null marks the end of input.
	assertNull(parser.parseReader(in));
    }

    @Test
    void anEmptyLineIsARecordOfItsOwn() throws Exception {
	CsvParser parser = new CsvParser();
	// The empty record comes from the lone CRLF between the two LF lines.
	StringReader in = new StringReader("a,b\n\r\nc\n");
	assertArrayEquals(new String[] { "a", "b" }, parser.parseReader(in));
	assertArrayEquals(new String[] { "" }, parser.parseReader(in));
	assertArrayEquals(new String[] { "c" }, parser.parseReader(in));
    }

    @Test
    void quotesOnlyFieldsHoldingTheSeparator() {
	CsvParser parser = new CsvParser();
	String line = parser.joinFields(new String[] { "plain", "a,\"b\"", "" });
	// Only the field holding a comma is quoted, with its quotes doubled. The empty last field
	// leaves a trailing comma.
	assertEquals("plain,\"a,\"\"b\"\"\",", line);
	assertArrayEquals(new String[] { "plain", "a,\"b\"", "" }, parser.parseLine(line));
    }
}
