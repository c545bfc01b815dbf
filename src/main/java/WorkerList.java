import java.awt.Color;
import java.awt.Font;
import java.io.IOException;
import java.io.PrintStream;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import app.data.TreeNavigator;

/**
 * Base for lists of entry widgets that are loaded by a background thread.
 */
abstract class WorkerList implements Runnable, ViewControl, ColorScheme, WidgetCallback {

	protected static int verbosity = 0;
	
	protected static final boolean debugMode = false;
	
	protected Widget[] items;

	protected TreeNavigator primaryStore;
	
	protected TreeNavigator secondaryStore;

	protected int viewWidth;

	protected Thread worker;
	
	/** Index requested through onRequest, or -1 when none is pending. */
	protected int wakeIndex;
	
	protected String label;
	
	protected volatile boolean stopRequested;
	
	private EventListenerList listeners;

	private boolean active;

	protected static boolean alternate = false;

	public static boolean fastPath = false;
	
	private DefaultListSelectionModel selectionModel;

	public ListSelectionModel getSelectionModel() {
		return this.selectionModel;
	}

	/**
	 * Returns the title followed by the text of all selected widgets,
	 * or null if nothing is selected.
	 */
	public String getSelectionText() {
		String buffer;
		
		int firstIndex;
		int lastIndex;
		
		if ((lastIndex = selectionModel.getMaxSelectionIndex()) == -1)
			return null;
		
		buffer = getTitle() + "\n";
		
		for (firstIndex = selectionModel.getMinSelectionIndex(); firstIndex <= lastIndex; firstIndex++) {
			if (selectionModel.isSelectedIndex(firstIndex))
				buffer += items[firstIndex].getCombinedText();
		}
		
		return buffer;
	}
	
	public static void setVerbosity(int verbosity) {
		WorkerList.verbosity = verbosity;
	}
	
	public void setViewWidth(int width) {
		this.viewWidth = width;
	}
	
	public abstract int getId();
	
	public abstract int getEntryCount();
	
	public abstract boolean accepts(String match);
	
	public abstract Color foreground();
	
	public abstract Color background();

	public String getDetail() {
		return null;
	}
	
	protected abstract int getEntryValue(int index);

	/**
	 * Stops the running worker, recreates the widgets and starts a new worker.
	 */
	protected void startWorker() {
		stopWorker();
		
		selectionModel.clearSelection();
		items = new Widget[getEntryCount()];
		for (int i = 0; i < getEntryCount(); i++) {
			items[i] = new Widget(-1, i);
			items[i].setStyle(this);
			items[i].setListener(this);
		}
		
		stopRequested = false;
		worker = new Thread(this, decodeString(""));
		worker.setPriority(Thread.MIN_PRIORITY);
		worker.start();
	}

	/**
	 * Stops the worker thread and wakes anyone waiting on a requested widget.
	 */
	public void stopWorker() {
		if (worker != null && worker.isAlive()) {
			stopRequested = true;
			try {
				worker.join();
			} catch (InterruptedException ex) {
				;
			}
		}
		
		worker = null;
		if (wakeIndex != -1) {
			synchronized (items[wakeIndex]) {
				items[wakeIndex].notifyAll();
			}
			wakeIndex = -1;
		}
	}

	/**
	 * Returns the widget at the given position, or null if it is out of range.
	 */
	public Widget getItem(int index) {
		if (index < 0 || index >= items.length)
			return null;
		else
			return items[index];
	}

	/**
	 * Returns the position of the entry with the given value, or -1.
	 */
	public int indexOf(int status) {
		for (int i = 0; i < items.length; i++) {
			if (items[i].status == status) {
				return i;
			}
		}

		// Fall back to the stored entry values.
		for (int i = 0; i < items.length; i++) {
			if (getEntryValue(i) == status) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Loads the entries in the background, serving requested entries
	 * first, then prepares and completes the widgets in blocks of four.
	 */
	public void run() {
		Citation citation = new Citation();
		active = true;
		
		try {
			TreeNavigator nav = Theme.addressFile.acquire("entlevel");
			Widget.setDebug(false);
			
			for (int i = 0; i < getEntryCount(); i++) {
				if (stopRequested) {
					active = false;
					return;
				}
				
				synchronized (this) {
					// Serve the entries requested through onRequest first.
					while (wakeIndex != -1) {
						int aimedAt = wakeIndex;
						wakeIndex = -1;
						loadItem(aimedAt, citation, nav);
						if (verbosity > 1)
							System.err.println(decodeString(""));
						try {
							wait(300);
						} catch (InterruptedException ex) {
							System.err.println(decodeString(""));
						}
						if (verbosity > 1)
							System.err.println(decodeString(""));
					}
					if (verbosity > 2)
						System.err.println(decodeString(""));
				}
				if (items[i].status == -1)
					loadItem(i, citation, nav);
				Thread.yield();
			}
			
			if (verbosity > 1)
				System.err.println(decodeString(""));
			for (int start = 0; start < getEntryCount(); start += 4) {
				for (int i = start; i < start + 4 && i < getEntryCount(); i++) {
					if (stopRequested) {
						active = false;
						return;
					}
					items[i].setPickerModel(new Document2(items[i].getStatus(), items[i].isEnabled()));
				}
				Thread.yield();
				for (int i = start; i < start + 4 && i < getEntryCount(); i++) {
					if (stopRequested) {
						active = false;
						return;
					}
					items[i].setInputModel(new WidthTable(items[i].getStatus()));
				}
				Thread.yield();
			}
			if (verbosity > 1)
				System.err.println(decodeString(""));
		} catch (IOException ex) {
			;
		}
		
		active = false;
	}

	public boolean isActive() {
		return this.active;
	}
	
	/**
	 * Reads the entry at the given position and loads it into its widget.
	 */
	private final void loadItem(int position, Citation citation, TreeNavigator nav) throws IOException {
		if (verbosity > 2)
			System.err.println(decodeString(""));
		citation.level = getEntryValue(position);
		if (verbosity > 2)
			System.err.println(decodeString("") + String.valueOf(citation.level));
		if (!nav.matchesMode(citation, 2)) {
			return;
		}
		else if (verbosity > 2)
			System.err.println(decodeString(""));
		if (verbosity > 2)
			System.err.println(decodeString(""));
		items[position].load(citation.number, citation.level, citation.note, citation.url, citation.buildName(), citation.deleted ? Theme.noteTextFile.readText(citation.order) : "", citation.familyName, citation.givenName, citation.middleName, citation.code, citation.active);
		
		// Disable an entry whose note directly follows the previous entry's title.
		if (citation.active && position > 0 && items[position-1].status != -1) {
			String pTitle = items[position-1].getTitle();
			if (Citation.firstChar(pTitle) == Citation.firstChar(citation.note) && (Citation.parseSuffixNumber(pTitle)+1) == Citation.parseSuffixNumber(citation.note))			items[position].setEnabled(false);
		}
		
		// Disable inactive entries.
		if (!citation.active)
			items[position].setEnabled(false);
		if (verbosity > 2)
			System.err.println(decodeString(""));
	}

	public static boolean isAlternate() {
		return alternate;
	}
	
	/**
	 * Switches the shared flag and rebuilds the list when it changes.
	 */
	public void setAlternate(boolean on) {
		if (alternate == on) {
			return;
		}
		alternate = on;
		if (WorkerList.verbosity > 0) {
			System.err.println(decodeString("") + alternate);
		}
		stopWorker();
		startWorker();
		fireStateChanged();
	}

	/**
	 * Passes the font, a bold variant and a smaller variant to every widget.
	 */
	public void applyFont(Font font) {
		Font boldFont = new Font(font.getName(), Font.BOLD, font.getSize());
		Font smallFont = new Font(font.getName(), font.getStyle(), font.getSize() * 4 / 5);
		for (int i = 0; i < items.length; i++) {
			items[i].setFonts(font, boldFont, smallFont);
		}
	}

	public abstract JComponent createComponent();

	private static Class changeListenerClass;

	public void addChangeListener(ChangeListener listener) {
		listeners.add(changeListenerClass != null ? changeListenerClass : (changeListenerClass = loadClass("javax.swing.event.ChangeListener")), listener);
	}

	public void removeChangeListener(ChangeListener listener) {
		listeners.remove(changeListenerClass != null ? changeListenerClass : (changeListenerClass = loadClass("javax.swing.event.ChangeListener")), listener);
	}

	protected void fireStateChanged() {					// Guaranteed to return a non-null array
		Object[] listeners = this.listeners.getListenerList();	// Process the listeners last to first, notifying	// those that are interested in this event
		ChangeEvent e = new ChangeEvent(this);
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] != (changeListenerClass != null ? changeListenerClass : (changeListenerClass = loadClass("javax.swing.event.ChangeListener")))) {
				continue;
			}
			((ChangeListener) listeners[i + 1]).stateChanged(e);
		}
	}

	/**
	 * Asks the worker to load the given entry next.
	 */
	public synchronized void onRequest(Widget card, int index) {
		wakeIndex = index;
		notify();
	}

	public abstract String getTitle();
	
	public abstract String getName();
	
	public abstract boolean moveNext();
	
	public abstract boolean movePrevious();

	public abstract String getLabel();

	static DefaultListSelectionModel selectionModelOf(WorkerList that) {
		return that.selectionModel;
	}

	/** Loads a class by name. */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	public WorkerList() {
		if (verbosity > 0) {
			System.err.println(decodeString(""));
		}
		
		viewWidth = 0;
		worker = null;
		stopRequested = false;
		listeners = new EventListenerList();
		wakeIndex = -1;
		active = true;
		selectionModel = new DefaultListSelectionModel();
		selectionModel.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		selectionModel.addListSelectionListener(new ListSelectionHandler(this));
	}

    static private String decodeString(String text) {
	int tblLength = 5;
	int[] tbl = { 113, 71, 86, 24, 25 };

	char[] arr = text.toCharArray();
	int len = arr.length;
	int i = 0;
	
	for (i = 0; i < len; i++)
	    arr[i] = (char)(arr[i] ^ tbl[i % tblLength]);

	return (new String(arr));
    }    
}
