import java.awt.Color;
import java.io.IOException;

import javax.swing.JComponent;

class Profile extends WorkerList {
  // buffers for scan results
  private Contact data;

  private IndexFile table;

  private Size cursor;

  // initialize buffers and table references (used by constructors)
  private final void init() {
    data = new Contact();
    cursor = new Size();
    table = Theme.indexFile;
    try {
    // open both tables used for lookups
    primaryStore = Theme.nameFile.acquire("namekey");
    secondaryStore = Theme.nameFile.acquire("namepos");
    } catch (IOException ex) {
      // a store that fails to open stays null: the loads then find nothing
    }
  }

  // return whether the given key equals this list's label
  public boolean accepts(String key) {
    // null keys are never accepted
    if (key == null)
      return false;
    return key.equals(label);
  }

  // visual color used for foreground rendering
  public Color foreground() {
    return Theme.selectionColor;
  }

  // visual color used for background rendering
  public Color background() {
    return Color.white;
  }

  // locate a record by primary id
  public boolean loadById(int n) {
    data.priority = n;
    try {
    if (secondaryStore == null || !secondaryStore.matchesMode(data, 2))
        // on not-found or error, abort
        return false;
    } catch (IOException ex) {
      return false;
    }
    // reload the record through the primary table
    try {
    primaryStore.matchesMode(data, 3);
    } catch (IOException ex) {
      return false;
    }
    startWorker();
    // the id serves as label
    label = String.valueOf(data.priority);
    return true;
  }

  // locate a record by name and prefix
  public boolean loadByName(String prefix, String name) {
    data.name = name;
    // set search parameters
    data.prefix = prefix;
    try {
    if (primaryStore == null || !primaryStore.matchesMode(data, 3))
        // on not-found or error, abort
        return false;
    } catch (IOException ex) {
      return false;
    }
    startWorker();
    label = String.valueOf(data.priority);
    return true;
  }

  public int getId() {
    return data.priority;
  }

  public int getSerial() {
    return data.priority;
  }

  public String getLabel2() {
    return data.name;
  }

  public String getSubtitle() {
    return data.prefix;
  }

  public String getTitle() {
    return data.describe();
  }

  // move to the next record; on failure reload with upper-cased fields
  public boolean moveNext() {
    String upperName = data.name.toUpperCase();
    String upperPrefix = data.prefix.toUpperCase();
    try {
    if (primaryStore.scanNext(data)) {
        // start background worker for this list
        startWorker();
        return true;
      }
      data.name = upperName;
      data.prefix = upperPrefix;
      primaryStore.matchesMode(data, 2);
      return false;
    } catch (IOException ex) {
      return false;
    }
  }

  // move to the previous record; on failure reload with upper-cased fields
  public boolean movePrevious() {
    String upperName = data.name.toUpperCase();
    String upperPrefix = data.prefix.toUpperCase();
    try {
    if (primaryStore.scanPrevious(data)) {
        // start background worker for this list
        startWorker();
        return true;
      }
      data.name = upperName;
      data.prefix = upperPrefix;
      primaryStore.matchesMode(data, 2);
      return false;
    } catch (IOException ex) {
      return false;
    }
  }

  public JComponent createComponent() {
    return new CenteredBannerPanel(this);
  }

  public int getEntryCount() {
    return data.year;
  }

  protected synchronized int getEntryValue(int n) {
    try {
    if (!table.readRecord(cursor, data.month + n))
        // invalid offset
        return -1;
    } catch (IOException ex) {
      return -1;
    }
    // the global mode flag selects which field is returned
    if (WorkerList.alternate)
      return cursor.width;
    return cursor.height;
  }

  public String getName() {
    return "name-outline";
  }

  public String getLabel() {
    return "name";
  }

  public String toString() {
    return (new StringBuffer(decodeString("")))
      .append(getTitle()).append(decodeString("")).append(String.valueOf(getId()))
      .append(decodeString("")).append(String.valueOf(getEntryCount()))
      .append("")
      .toString();
  }

  public Profile(int id) {
    super();
    init();
    loadById(id);
  }

  public Profile(String prefix, String name) {
    super();
    init();
    loadByName(prefix, name);
  }
  private static String decodeString(String value) {
    char[] buffer = value.toCharArray();
    int length = buffer.length;
    for (int i = 0; i < length; ++i) {
      char c = buffer[i];
      int key;
      switch (i % 5) {
        case 0:
          key = 124;
          break;
        case 1:
          key = 9;
          break;
        case 2:
          key = 28;
          break;
        case 3:
          key = 89;
          break;
        default:
          key = 46;
          break;
      }
      buffer[i] = (char) (c ^ key);
    }
    return new String(buffer);
  }
}
