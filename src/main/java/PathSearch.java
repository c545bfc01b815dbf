/*
 * Prints index paths with their pages and names, read from two tables in the directory named by
 * the first argument. run walks the "pageent" navigator in order and collects each record's page.
 * A record whose text is indented exactly five spaces deeper than the first line of the current
 * path is joined to that path. printPaths writes each finished path once per page, with names from
 * the "entlevel" record looked up by id.
 */
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import app.data.TreeNavigator;

class PathSearch {

  private static String decodeString(String encoded) {
    char[] chars = encoded.toCharArray();
    int length = chars.length;
    for (int i = 0; i < length; i++) {
      int mask;
      switch (i % 5) {
        case 0:
          mask = 21;
          break;
        case 1:
          mask = 79;
          break;
        case 2:
          mask = 79;
          break;
        case 3:
          mask = 35;
          break;
        default:
          mask = 33;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars);
  }

  public static void main(String[] args) {
    String dir = decodeString("") + args[0] + File.separator;
    int[] key = new int[]{
      Integer.parseInt("0", 16),
      Integer.parseInt("0", 16),
      Integer.parseInt("0", 16),
      Integer.parseInt("0", 16)
    };

    try {
      run(dir, key);
    } catch (IOException e) {
      // Any IOException is printed with its stack trace, and the process ends with status 1.
      e.printStackTrace();
      System.exit(1);
    }
  }

  public static void run(String dir, int[] key)
      throws IOException {
    TreeNavigator entryIndex = new AddressFile(dir, key).acquire("entlevel");
    Citation search_rec = new Citation();
    TreeNavigator pageIndex = new CompanyFile(dir, key).acquire("pageent");
    FileRecord nfr = new FileRecord();
    Vector pages = new Vector();
    nfr.id = 0;
    nfr.page = 0;

    int upid = 0;
    int prevN = 0;
    String prevA = "";

    // If the navigator finds no record from an id and page of zero with MODE_CEILING, nothing is
    // printed.
    if (!pageIndex.matchesMode(nfr, TreeNavigator.MODE_CEILING)) {
      return;
    }
    do {
      // records without a path are skipped
      if (nfr.author.length() == 0) {
        // In a do-while, continue jumps to the scanNext condition, so records with empty text are
        // stepped over rather than repeated forever.
        continue;
      }
      int indent = countLeadingSpaces(nfr.author);
      // Example: if a path starts with 2 leading spaces, a record with 7 continues it, and
      // substring(4) keeps that record's text from index 4 on, here three spaces and the words.
      if (indent == prevN + 5) {
        // continuation line of the current path
        prevA = prevA + nfr.author.substring(4);
      } else {
        // Flushes the previous path before starting a new one. On the first record prevA is still
        // empty, so printPaths returns without printing.
        printPaths(search_rec, prevA, upid, pages);
        pages.setSize(0);
        prevA = nfr.author;
        upid = nfr.id;
        prevN = indent;
      }
      // The page is added after any flush, so it belongs to the path that this record belongs to.
      pages.addElement(new Integer(nfr.page));

      // Looks up names only when the id changes. The flush above runs before this lookup, so a
      // flushed path's names come from the lookup for its last record.
      if (nfr.id != search_rec.level) {
        search_rec.level = nfr.id;
        if (!entryIndex.matches(search_rec)) {
          System.out.println(new StringBuffer("entry not found: ").append(String.valueOf(search_rec.level)).toString());
        }
      }
    } while (pageIndex.scanNext(nfr));
    // Prints the last path, which no later record flushes.
    printPaths(search_rec, prevA, upid, pages);
  }

  /** Returns the number of leading spaces in s. */
  public static int countLeadingSpaces(String s) {
    int len = s.length();
    int i = 0;
    while (i < len && s.charAt(i) == ' ') {
      i++;
    }
    return i;
  }

  public static void printPaths(Citation rec, String path, int id, Vector pages) {
    int len = path.length();
    if (len == 0) // check for empty paths
      return;

    if (path.indexOf('(') != -1 || path.indexOf('[') != -1) {
      // drop text between ()s and []s together with the blanks that follow it
      StringBuffer buffer = new StringBuffer();
      int b = 0; // input chars index
      while (b < len) {
        char c = path.charAt(b);
        if (c == '(') {
          // Skips through the closing bracket itself, or to the end if there is none. For example,
          // "Foo (bar) baz" becomes "Foo baz".
          while (b < len && path.charAt(b++) != ')')
            ;
          while (b < len && path.charAt(b) == ' ')
            b++;
          continue;
        }
        if (c == '[') {
          while (b < len && path.charAt(b++) != ']')
            ;
          while (b < len && path.charAt(b) == ' ')
            b++;
          continue;
        }
        buffer.append(path.charAt(b++));
      }
      path = buffer.toString().trim(); // trim white space
      if (path.length() == 0)
        return;
    }

    // A path without brackets is trimmed only when it starts with a space.
    if (path.charAt(0) == ' ') {
      path = path.trim(); // trim white space
      if (path.length() == 0)
        return;
    }

    // Prints one line per collected page, joined by "|": path, id, page, then the three name
    // fields.
    for (int b = 0; b < pages.size(); b++) {
      Integer p = (Integer) pages.elementAt(b);
      System.out.println((new StringBuffer().append(path).append("|").append(String.valueOf(id)).append("|").append(p.toString()).append("|").append(rec.familyName).append(rec.givenName).append(rec.middleName)).toString());
    }
  }
}
