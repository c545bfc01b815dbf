import java.awt.Color;
import java.io.IOException;

import javax.swing.JComponent;

class Account extends WorkerList {
  // buffers for scan results
  private ClipRecord data;

  private TrailerFile table;

  private PointRecord cursor;

  // initialize buffers and table references (used by constructors)
  private final void init() {
    data = new ClipRecord();
    cursor = new PointRecord();
    table = Theme.trailerFile;
    try {
    // open both tables used for lookups
    primaryStore = Theme.catalogFile.acquire("catlabel");
    secondaryStore = Theme.catalogFile.acquire("catpos");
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
    return Theme.warningColor;
  }

  // visual color used for background rendering
  public Color background() {
    return Color.white;
  }

  // locate a record by primary id
  public boolean loadById(int n) {
    data.start = n;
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
    // the id serves as label
    label = String.valueOf(data.start);
    startWorker();
    return true;
  }

  // locate a record by name
  public boolean loadByName(String name) {
    data.label = name;
    try {
    if (primaryStore == null || !primaryStore.matchesMode(data, 3))
        // on not-found or error, abort
        return false;
    } catch (IOException ex) {
      return false;
    }
    label = String.valueOf(data.start);
    startWorker();
    return true;
  }

  public int getId() {
    return data.start;
  }

  public int getSerial() {
    return data.start;
  }

  public String getLabel3() {
    return data.label;
  }

  public String getTitle() {
    return data.label;
  }

  public int getEntryCount() {
    return data.end;
  }

  // move to the next record; on failure reload the record
  public boolean moveNext() {
    String previousLabel = data.label;
    try {
    if (primaryStore.scanNext(data)) {
        // start background worker for this list
        startWorker();
        return true;
      }
      data.label = previousLabel;
      primaryStore.matchesMode(data, 2);
      return false;
    } catch (IOException ex) {
      return false;
    }
  }

  // move to the previous record; on failure reload the record
  public boolean movePrevious() {
    String previousLabel = data.label;
    try {
    if (primaryStore.scanPrevious(data)) {
        // start background worker for this list
        startWorker();
        return true;
      }
      data.label = previousLabel;
      primaryStore.matchesMode(data, 2);
      return false;
    } catch (IOException ex) {
      return false;
    }
  }

  public JComponent createComponent() {
    return new CenteredFooterPanel(this);
  }

  protected synchronized int getEntryValue(int n) {
    try {
    if (!table.readRecord(cursor, data.step + n))
        // invalid offset
        return -1;
    } catch (IOException ex) {
      return -1;
    }
    // the global mode flag selects which field is returned
    if (WorkerList.alternate)
      return cursor.x;
    return cursor.y;
  }

  public String getName() {
    return "label-outline";
  }

  public String getLabel() {
    return "label";
  }

  public String toString() {
    return (new StringBuffer(decodeString("")))
      .append(getTitle()).append("").append(decodeString(""))
      .append(String.valueOf(getId())).append(decodeString(""))
      .append(String.valueOf(getEntryCount()))
      .append("")
      .toString();
  }

  public Account(int id) {
    super();
    init();
    loadById(id);
  }

  public Account(String name) {
    super();
    init();
    loadByName(name);
  }
  private static String decodeString(String value) {
    char[] buffer = value.toCharArray();
    int length = buffer.length;
    for (int i = 0; i < length; ++i) {
      char c = buffer[i];
      int key;
      switch (i % 5) {
        case 0:
          key = 112;
          break;
        case 1:
          key = 110;
          break;
        case 2:
          key = 25;
          break;
        case 3:
          key = 112;
          break;
        default:
          key = 40;
          break;
      }
      buffer[i] = (char) (c ^ key);
    }
    return new String(buffer);
  }
}
