/*
 * A SearchRequest subtype holding a record length, a record count and a table name as public
 * fields.
 */
import app.data.SearchRequest;

public
class RecordHeader
extends SearchRequest {

	public int recordLength;

	public int recordCount;

	public String tableName;
}
