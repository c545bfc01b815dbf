/*
 * Holds one citation record as public fields and turns parts of it into text. buildName joins
 * prefix, a month name taken from the digits in givenName, middleName and familyName.
 * extractFirstPart and extractRest split a url that starts with a dash. copy duplicates the record
 * field by field. These methods read their String fields without null checks, so the fields must
 * be set before any call.
 */
import app.data.SearchRequest;

public class Citation extends SearchRequest {

  public static final int MODE_SINGLE = 0;
  public static final int MODE_MULTI = 1;
  
  public int number;
  public int level;
  public String label;
  public String familyName;
  public String givenName;
  public String middleName;
  public String prefix;
  public String url;
  public boolean active;
  public boolean hasPrefix;
  public boolean deleted;
  public String note;
  public int order;
  public int height;

  public String code;

  /**
   * Appends prefix, then, only when hasPrefix is set, the month, middleName and familyName. prefix
   * is read even when hasPrefix is false. Example: prefix "Vol", givenName "03", middleName " 12 "
   * and familyName "2001" give "Vol, March 12, 2001".
   */
  public String buildName () {
    StringBuffer sb;
    sb = new StringBuffer (40);

    if (prefix.length () > 0) {
      sb.append (prefix);
    }

    if (hasPrefix)  {

      if (!givenName.equals ("")) {

        if (sb.length () > 0) {
          sb.append (", ");
        }

        // parseDigits skips non-digits, so "03" and "3." both pick March; values outside 1 to 12
        // add no month name.
        switch (parseDigits (givenName)) {
          case 1:
          sb.append ("January");
          break;

          case 2:
          sb.append ("February");
          break;

          case 3:
          sb.append ("March");
          break;

          case 4:
          sb.append ("April");
          break;

          case 5:
          sb.append ("May");
          break;

          case 6:
          sb.append ("June");
          break;

          case 7:
          sb.append ("July");
          break;

          case 8:
          sb.append ("August");
          break;

          case 9:
          sb.append ("September");
          break;

          case 10:
          sb.append ("October");
          break;

          case 11:
          sb.append ("November");
          break;

          case 12:
          sb.append ("December");
          break;
        }
      }

     if (!middleName.equals ("")) {

        if (sb.length () > 0) {
          sb.append (' ');
        }
        sb.append (middleName.trim ());
      }

   if (!familyName.equals ("")) {

      if (sb.length () > 0) {
         sb.append (", ");
      }

      sb.append (familyName.trim ());
   }

  }


    return sb.toString ();
  }


 /**
  * Returns null for an empty url or one whose first non-space char is not a dash. Otherwise
  * returns the text between that dash and the last dash, without the colons just before the last
  * dash, trimmed. Example: "  -abc:-rest" gives first 2 and last 7; the colon at 6 moves last to
  * 6, so the result is "abc".
  */
 public String extractFirstPart () {
    int first;
    int last;
    boolean good;
    char ch;

    first = 0;

    if (url.length () == 0) {

    return null;
  }

  good = true;

  while (good) {

    if (first >= url.length ()) {

    break;
  }

  ch = url.charAt (first);

  if (ch != ' ') {
  break;
}

  first++;
}

if (first >= url.length () || url.charAt (first) != '-') {

return null;
}

  last = url.lastIndexOf ('-');

  if (last == first) {
  last = url.length ();
}

good = true;

while (good) {

if (url.charAt (last - 1) != ':') {
  break;
}

last--;
}
return url.substring (first+1, last).trim ();
}

/**
 * Returns the url unchanged when it has no leading dash, otherwise the text after the last dash,
 * or null when nothing follows it. Example: "  -abc:-rest" gives "rest", and "-abc" gives null.
 */
public String extractRest () {
  int first;
  int last;
  boolean good;
  char ch;

  first = 0;

  if (url.length () == 0) {

  return null;
}

good = true;

while (good) {

if (first >= url.length ()) {
  break;
}

ch = url.charAt (first);

if (ch != ' ') {
break;
}

first++;
}

if (first >= url.length () || url.charAt (first) != '-') {

return url;
}

last = url.lastIndexOf ('-');

if (last != first) {
last = last + 1;
} else {
last = url.length ();
}

  if (last < url.length ()) {
  return url.substring (last);

  } else {
  return null;
}
}


  /**
   * Joins every decimal digit in s and skips other chars, so "1-2" gives 12 and a string with no
   * digits gives 0; long digit runs overflow int silently.
   */
  private final int parseDigits (String s) {
    int result;
    char ch;
    result = 0;

    for (int i = 0; i < s.length (); i++) {
      ch = s.charAt (i);

      if (ch >= '0') {

        if (ch <= '9') {
          result = result * 10 + (ch - '0');
        }
      }
    }

    return result;
  }

  public static char firstChar (String s) {

    if (s.length () > 0) {
      return s.charAt (0);
    } else {
      return ' ';
    }
  }

  /**
   * Parses all but the first char. Returns -1 when s has fewer than two chars or the rest is not
   * an integer: "v12" gives 12 and "v1a" gives -1.
   */
  public static int parseSuffixNumber (String s) {
    int result;
    result = -1;
    try {

      if (s.length () > 1) {
        result = Integer.parseInt (s.substring (1));
      }

    } catch (NumberFormatException e) {
    }

    return result;
  }

  /**
   * Copies only the fields declared in this class; the String fields are shared, which is harmless
   * because String is immutable.
   */
  public Citation copy () {
    Citation c;
    c = new Citation ();
    c.number = number;
    c.level = level;
    c.label = label;
    c.familyName = familyName;
    c.givenName = givenName;
    c.middleName = middleName;
    c.prefix = prefix;
    c.url = url;
    c.active = active;
    c.hasPrefix = hasPrefix;
    c.deleted = deleted;
    c.note = note;
    c.order = order;
    c.height = height;
    c.code = code;

    return c;
  }

  public String toString () {
    // label, height and code are left out of this text.
    return decode ("")
    +number
    +decode ("")
    +level
    +decode ("")
    +familyName
    +decode ("")
    +givenName
    +decode ("")
    +middleName
    +decode ("")
    +prefix
    +decode ("")
    +url
    +decode ("")
    +active
    +decode ("")
    +hasPrefix
    +decode ("")
    +deleted
    +decode ("")
    +note
    +decode ("")
    +order
  +"";
  }

  // XOR-decodes an obfuscated string literal
  private static String decode (String s) {
    char[] cs;
    int key;
    cs = s.toCharArray ();

    // The key repeats every five positions, and since XOR undoes itself, decoding the output again
    // restores the input.
    for (int i = 0; i < cs.length; i++) {

      switch (i % 5) {
        case 0:
        key = 108;
        break;

        case 1:
        key = 14;
        break;

        case 2:
        key = 17;
        break;

        case 3:
        key = 77;
        break;

        default:
        key = 113;
        break;
      }

      cs[i] = (char) (cs[i] ^ key);
    }

    return new String (cs);
  }

}
