/*
 * Holds one dependency entry and formats, splits and compares its version text. A version of 25 or
 * more chars may carry a revision number as digits ending at index 24. parseRevision reads that
 * number, getShortVersion drops it, setRevision writes it, and formatWithRevision appends it to
 * describe's text. getEffectiveVersion chooses the text that splitAlternatives breaks at commas.
 * equals and hashCode compare name and version only.
 */
import app.data.SearchRequest;
import java.util.Vector;

public class Dependency extends SearchRequest {

  public int epoch;
  public int priority;
  public String operator;
  public String name;
  public String version;
  public String fallback;

  public boolean optional;
  public int index;
  public int count;

  public Dependency duplicate () {
    Dependency d;
    d = new Dependency ();
    d.epoch = epoch;
    d.priority = priority;
    d.operator = operator;
    d.name = name;
    d.version = version;
    d.fallback = fallback;
    d.optional = optional;
    d.index = index;
    d.count = count;
    return d;
  }

  /**
   * Joins the short version, the name and, only when operator is empty, the fallback, with one
   * space between non-empty pieces.
   */
  String describe () {
    StringBuffer sb;
    sb = new StringBuffer (30);

    if (version.length () > 0) {
      sb.append (getShortVersion ());
    }

    if (name.length () > 0) {

      if (sb.length () > 0) {
        sb.append (' ');
      }

      sb.append (name);
    }

    if (operator.equals (""))  {

      if (sb.length () > 0) {
        sb.append (' ');
      }

      sb.append (fallback);
    }

    return sb.toString ();
  }

  /**
   * The local index hides the field of the same name. A revision of 0 leaves describe's text as it
   * is.
   */
  public String formatWithRevision () {
    int index;
    String s;
    index = parseRevision ();
    if (index == 0) {
      return describe ();
    }
    s = describe ();
    return s + " " + index;
  }

  /**
   * Returns the full length unless the version has at least 25 chars and a digit at index 24. In
   * that case it scans back from the second-to-last char past spaces and digits, stopping just
   * after the first other char, or at 0.
   */
  private final int findVersionEnd () {
    int i;
    char ch;

    if (version.length () < 25) {
      return version.length ();
    }

    ch = version.charAt (24);
    if (ch < '0') {
      return version.length ();
    }
    if (ch > '9') {
      return version.length ();
    }

    i = version.length () - 2;

    // skip trailing spaces and digits from the end
    while (true) {

      if (i < 0) {
        return 0;
      }

      ch = version.charAt (i);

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

  public String getShortVersion () {

    if (version.length () < 25) {
      return version;
    }

    return version.substring (0, findVersionEnd ());
  }

  /**
   * An operator starting with '@' or '*' gives an empty string; any other operator, including an
   * empty one, gives fallback.
   */
  public String getEffectiveVersion () {
    char op;
    op = ' ';

    if (operator.length () > 0) {
      op = operator.charAt (0);
    }

    if (op == '@') {
      return "";

    } else {
      if (op == '*') {
        return "";
      }
    }

    return fallback;
  }

  /**
   * Splits at each comma and strips a trailing revision from every piece; empty pieces stay, so
   * "a-1,,b" gives "a", "", "b".
   */
  public String[] splitAlternatives () {
    String[] a;
    String ver;
    String part;
    Vector list;
    int i;
    int p1;
    int p2;

    ver = getEffectiveVersion ();
    i = ver.indexOf (',');

    if (i == -1) {
      a = new String[1];
      a[0] = stripRevision (ver);

      return a;
    }

    list = new Vector ();

    p1 = 0;
    p2 = i;

    while (true) {
      part = ver.substring (p1, p2);
      list.add (stripRevision (part));

      p1 = p2 + 1;
      p2 = ver.indexOf (',', p1);

      // Runs at most once: with no comma left it adds the last piece and returns.
      while (p2 == -1) {
        part = ver.substring (p1);
        list.add (stripRevision (part));

        a = new String[list.size ()];
        list.copyInto (a);
        return a;
      }
    }
  }

  /**
   * Drops a final dash when only digits, or nothing, follow it: "lib-2.0-15" gives "lib-2.0",
   * "lib-" gives "lib", and "lib-rc" stays unchanged.
   */
  private final String stripRevision (String s) {
    String s1;
    int i;
    int p;
    char ch;
    p = s.lastIndexOf ('-');

    if (p == -1) {
      return s;
    }

    i = p + 1;
    while (true) {

      if (i < s.length ()) {
        ch = s.charAt (i);
      } else {
        s1 = s.substring (0, p);

        return  s1;
      }

      if (Character.isDigit (ch)) {
        i++;
      } else {
        break;
      }
    }

    return s;
  }


  public boolean equals (Object obj) {
    Dependency d;

    if (!(obj instanceof Dependency)) {
      return false;
    }
    d = (Dependency) obj;
    return  name.equals (d.name) &&
    version.equals (d.version);
  }

  public int hashCode () {
    return name.hashCode () * 31 + version.hashCode ();
  }


  public char getOperator () {

    if (operator.length () > 0) {
      return operator.charAt (0);
    } else {
      return ' ';
    }
  }


  /**
   * True for the empty string or one of the nine single chars tested below; longer strings are
   * never operators.
   */
  public static boolean isOperator (String s) {
    char op;

    if (s.length () > 1) {
      return false;

    } else {

      if (s.length () == 0) {
        return true;

      } else {
        op = s.charAt (0);

        if (op == '+') {
          return true;

        } else {
          if (op == '-') {
            return true;

          } else {
            if (op == '/') {
              return true;

            } else {
              if (op == 'x') {
                return true;

              } else {
                if (op == '#') {
                  return true;

                } else {
                  if (op == '@') {
                    return true;

                  } else {
                    if (op == '!') {
                      return true;

                    } else {
                      if (op == '%') {
                        return true;

                      } else {
                        if (op == '*') {
                          return true;
                        } else {

                          return false;
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * Reads the digit run ending at index 24 backwards, weighting by powers of ten; digits after
   * index 24 are ignored. Example: "1.2.3", spaces up to index 22, then "07" gives 7.
   */
  public int parseRevision () {
    int i;
    int j;
    int m;
    char ch;
    j = 24;
    if (version.length () < 25) {
      return  0;
    }
    ch = version.charAt (24);

    if (!Character.isDigit (ch)) {
      return  0;
    }

    i = 0;
    m = 1;

    // read the digits backwards from position 24
    while (true) {
      if (j < 0 ||
      !Character.isDigit (version.charAt (j))) {
        break;
      }
      i = i + (version.charAt (j--) - '0') *m;
      m *= 10;
    }

    return  i;
  }

  /**
   * A revision of 0 only drops the old revision. Otherwise the middle piece is cut to 25 - i
   * chars, so the result is 25 long and the revision ends at index 24. If the short version and
   * revision together exceed 25 chars, it throws. Example: "1.2.3" and 7 give i = 6 and 19 middle
   * chars.
   */
  public void setRevision (int revision) {
    String rev;
    String ver;
    int i;
    ver = getShortVersion ();
    if (revision == 0) {
      version = ver;
      return;
    }
    rev = String.valueOf (revision);
    i = ver.length () + rev.length ();
    if (i > 25) {
      throw new IllegalArgumentException (decode ("")
      +ver
      +decode ("")
    +rev);
    }
    version = ver
    + decode ("")
    .substring (0, 25 - i)
    + rev;
  }

  public String toString () {
    return decode ("")
    +epoch
    +decode ("")
    +priority
    +decode ("")
    +operator
    +decode ("")
    +name
    +decode ("")
    +version
    +decode ("")
    +fallback
    +decode ("")
    +index
    +decode ("")
    +count
  +"";
  }

  // XOR-decodes an obfuscated string literal
  private static String decode (String s) {
    char[] cs;
    int key;
    cs = s.toCharArray ();

    for (int i = 0; i < cs.length; i++) {

      switch (i % 5) {
        case 0:
        key = 56;
        break;

        case 1:
        key = 98;
        break;

        case 2:
        key = 45;
        break;

        case 3:
        key = 100;
        break;

        default:
        key = 50;
        break;
      }

      cs[i] = (char) (cs[i] ^ key);
    }

    return new String (cs);
  }
}
