/*
 * Holds a width and height pair, which duplicate copies into a new instance.
 */
import app.data.SearchRequest;

public class Size extends SearchRequest {
  public int width;
  public int height;

  public Size duplicate () {
    Size s;
    s = new Size ();

    s.width = width;
    s.height = height;
    return s;
  }

}
