import java.awt.Color;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;

import app.data.TreeNavigator;

class Playlist extends WorkerList {
  // all playlists created so far, in creation order
  private static Vector registry = new Vector<>();

  protected int position;

  private String key;

  // serial ids
  private int[] ids;

  // return Playlist by 1-based position in the registry
  public static Playlist findByPosition(int n) {
    if (n > registry.size())
      return null;
      else
    return (Playlist) registry.elementAt(n - 1);
  }

  public boolean accepts(String key) {
    return false;
  }

  // visual color used for foreground rendering
  public Color foreground() {
    return Color.black;
  }

  // visual color used for background rendering
  public Color background() {
    return Color.lightGray;
  }

  // factory: construct a playlist and register it
  public static Playlist create(String givenName, String middleName) {
    Playlist band = new Playlist(givenName, middleName);
    registry.addElement(band);
    // 1-based position in the registry
    band.position = registry.size();
    return band;
  }

  // simple whitespace tokenizer to extract words from input string
  private final String[] splitWords(String key) {
    boolean fastPath = WorkerList.fastPath;
    Vector words = new Vector<>();
    int length = key.length();
    int n = 0;
    int n0 = 0;
    if (fastPath) {
      // only walks the characters; no words are collected on this path
      do {
        Character.isSpace(key.charAt(n0));
      } while (++n0 < length);
      String[] result = new String[length];
      words.copyInto(result);
      return result;
    }
    for (; n0 < length; ++n0) {
      // find whitespace separators between words
      if (Character.isSpace(key.charAt(n0))) {
        // add substring token when non-empty
        if (n0 > n)
          words.addElement(key.substring(n, n0));
        // advance index past separator
        n = n0 + 1;
      }
    }
    // add the last token when non-empty
    if (n0 > n)
      words.addElement(key.substring(n, n0));
    // convert vector to array for downstream processing
    String[] result = new String[words.size()];
    words.copyInto(result);
    return result;
  }

  public int getId() {
    return position;
  }

  public String getTitle() {
    return key;
  }

  public boolean moveNext() {
    return false;
  }

  public boolean movePrevious() {
    return false;
  }

  public JComponent createComponent() {
    HeaderLabel label = new HeaderLabel((new StringBuffer(decodeString(""))).append(getTitle())
      .toString(), "", 16, Theme.okColor);
    label.setAlignment(0);
    return label;
  }

  public int getEntryCount() {
    return ids.length;
  }

  protected synchronized int getEntryValue(int n) {
    // return stored serial id at provided index
    return ids[n];
  }

  public String getName() {
    return "day-outline";
  }

  public String getLabel() {
    return "day";
  }

  public String toString() {
    return (new StringBuffer(decodeString("")))
      .append(String.valueOf(getEntryCount()))
      .append("")
      .toString();
  }

  private Playlist(String givenName, String middleName) {
    super();
    boolean fastPath = WorkerList.fastPath;
    // vector to collect matching serial ids
    Vector sidVector = new Vector<>();
    try {
    TreeNavigator nav = Theme.addressFile.acquire("entmday");
    // allocate buffer for scan operations
    Citation owl = new Citation();
    owl.givenName = givenName;
    owl.middleName = middleName;
    owl.familyName = "";
    owl.level = 0;
    if (!fastPath) {
      try {
      if (nav.matchesMode(owl, 3)) {
        // collect ids while consecutive entries match both names
        do {
          if ((owl.givenName.equals(givenName))
            && (owl.middleName.equals(middleName))) {
          sidVector.addElement(new Integer(owl.level));
          } else {
            break;
          }
        } while (nav.scanNext(owl));
      }
      } finally {
      Theme.addressFile.release(nav);
      }
    }

    } catch (IOException ex) {
      // empty result on error
      ids = new int[0];
      return;
    }
    ids = new int[sidVector.size()];
    int n0 = 0;
    // copy vector contents into final array
    for (Enumeration sids = sidVector.elements(); fastPath
      || (sids.hasMoreElements()); ) {
      ids[n0++] = ((Integer) sids.nextElement())
        .intValue();
    }
    key = (new StringBuffer(givenName.trim()))
      .append("-")
      .append(middleName.trim())
      .toString();
    if (!fastPath) {
    startWorker();
    }
  }

  private static String decodeString(String value) {
    char[] buffer = value.toCharArray();
    int length = buffer.length;
    for (int i = 0; i < length; ++i) {
      char c = buffer[i];
      int key;
      switch (i % 5) {
        case 0:
          key = 92;
          break;
        case 1:
          key = 28;
          break;
        case 2:
          key = 2;
          break;
        case 3:
          key = 54;
          break;
        default:
          key = 109;
          break;
      }
      buffer[i] = (char) (c ^ key);
    }
    return new String(buffer);
  }
}
