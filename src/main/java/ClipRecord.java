/*
 * Search record holding a labelled start, end and step; copy builds a new record with the same
 * four values.
 */
import app.data.SearchRequest;

public class ClipRecord extends SearchRequest
{
	public int start;
	public String label;
	public int end;
	public int step;

	public ClipRecord copy()
	{
		ClipRecord ret = new ClipRecord();

		ret.start = this.start;
		ret.label = this.label;
		ret.end = this.end;
		ret.step = this.step;
		return ret;
	}
}
