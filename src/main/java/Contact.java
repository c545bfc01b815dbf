/*
 * Holds a contact's fields and copies them with duplicate; describe gives the prefix, cut by
 * findPrefixEnd, then the name.
 */
import app.data.SearchRequest;

public class Contact extends SearchRequest {
  public int priority;

  public String name;
  public String prefix;
  public int year;
  public int month;

  public String publisher;
  public String place;
  public String edition;

  public Contact duplicate () {
    Contact c;
    c = new Contact ();
    c.priority = priority;
    c.name = name;
    c.prefix = prefix;
    c.year = year;
    c.month = month;
    c.publisher = publisher;
    c.place = place;
    c.edition = edition;
    return c;
  }

  String describe () {
    StringBuffer sb;
    sb = new StringBuffer (30);

    if (prefix.length () > 0) {
      sb.append (getPrefixPart ());
    }

    if (name.length () > 0) {

      if (sb.length () > 0) {
        sb.append (' ');
      }
      sb.append (name);
    }

    return sb.toString ();
  }

  /**
   * Returns the full prefix length unless the prefix has at least 25 chars and a digit at index
   * 24. In that case it scans back from the second-to-last char past spaces and digits and returns
   * the index just after the first other char, or 0 if there is none. Example: "Annual report",
   * spaces up to index 22, then "12" gives 13.
   */
  private final int findPrefixEnd () {
    int i;
    char ch;

    if (prefix.length () < 25) {
      return prefix.length ();
    }

    ch = prefix.charAt (24);

    if (ch < '0') {
      return prefix.length ();
    }

    if (ch > '9') {
      return prefix.length ();
    }

    i = prefix.length () - 2;

    // skip trailing spaces and digits from the end
    while (true) {

      if (i < 0) {
        return 0;
      }

      ch = prefix.charAt (i);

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

  public String getPrefixPart () {
    return prefix.substring (0, findPrefixEnd ());
  }
}
