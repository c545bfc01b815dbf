/*
 * Search record for an x,y point; copy duplicates both coordinates.
 */
import app.data.SearchRequest;

public class PointRecord extends SearchRequest {
	public int x, y;

	public PointRecord copy() {
		PointRecord ret = new PointRecord();

		ret.x = this.x;
		ret.y = this.y;
		return ret;
	}
}
