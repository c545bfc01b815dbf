/*
 * Search record for one file entry with id, page, title, author, path, rank and size; copy returns
 * a new record with all seven values.
 */
import app.data.SearchRequest;

public class FileRecord extends SearchRequest
{
	public int id;
	public int page;
	public String title, author;
	public String path;
	public int rank;
	public int size;

	public FileRecord copy()
	{
		FileRecord ret = new FileRecord();

		ret.id = this.id;
		ret.page = this.page;
		ret.title = this.title;
		ret.author = this.author;
		ret.path = this.path;
		ret.rank = this.rank;
		ret.size = this.size;
		return ret;
	}
}
