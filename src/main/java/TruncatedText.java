/*
 * Holds text and a tail plus other fields, and cuts a trailing number off long text before the
 * tail is added.
 */
import app.data.SearchRequest;

public class TruncatedText extends SearchRequest {

  public static final int TYPE_SHORT = 0;
  public static final int TYPE_LONG = 1;

  public int kind;
  public String tail;
  public String text;
  public String street;
  public String city;
  public String country;
  public int width;
  public int height;

  /**
   * Returns the full length unless the text has at least 50 chars and a digit at index 49. In that
   * case it scans back from the second-to-last char past spaces and digits. Example: "Main
   * street", spaces, then "42" at 48 to 49 gives 11.
   */
  private final int findCutIndex () {
    int i;
    char ch;

    if (text.length () < 50) {
      return text.length ();
    }

    ch = text.charAt (49);

    if (ch < '0') {
      return text.length ();
    }

    if (ch > '9') {
      return text.length ();
    }

    i = text.length () - 2;

    // skip trailing spaces and digits from the end
    while (true) {

      if (i < 0) {
        return 0;
      }

      ch = text.charAt (i);

      if (ch == ' ') {
        i--;
        continue;
      }

      if (ch >= '0') {

        if (ch <= '9') {
          i--;
          continue;
        }
      }

      return i + 1;
    }
  }

  public String getHead () {
    int p;
    p = findCutIndex ();
    return  text.substring (0, p);
  }

  /**
   * A cut of 0 returns only the tail; otherwise the kept text and the tail are joined by one
   * space.
   */
  public String getTailed () {
    String s;
    int p;
    p = findCutIndex ();

    if (p == 0) {
      return tail;
    }

    if (p == text.length ()) {
      return text + " " + tail;
    }

    s = text.substring (0, p);
    return s + " " + tail;
  }
}
