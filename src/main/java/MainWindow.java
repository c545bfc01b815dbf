import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JLabel;

class MainWindow implements PageListener {
	JFrame frame;
	private DocumentView currentView;
	private Stack history = new Stack(); // Of Token
	private Vector navigation = new Vector(); // Actions enabled by the view, each with its key as ACTION_COMMAND_KEY

	private static String baseDirectory = ".";
	private static JLabel status = new JLabel(" ");

	MainWindow(String[] args) {
		if (args.length > 0) {
			baseDirectory = args[0];
		}
		Theme.rowHeight = 24;
		Theme.columnWidth = 14;
		Theme.indentLevel = 28;

		frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(status, BorderLayout.SOUTH);
		try {
			loadDirectory(baseDirectory);
		} catch (IOException e) {
			e.printStackTrace();
			setStatus(e.toString());
		}
		navigate(new NavigationRequest(this, 0, 0, 0));
		frame.setSize(900, 700);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		currentView.close();
	}

	static String getBaseDirectory() {
		return baseDirectory;
	}

	// The data key of the tables ({0,0,0,0}, as the tools use it)
	static int[] getTargetDirectory() {
		return new int[] {0, 0, 0, 0};
	}

	static void loadDirectory(String dir) throws IOException {
		String path = dir + File.separator;
		int[] key = getTargetDirectory();
		Theme.panelStyle = new ContactFile(path, key);
		Theme.buttonStyle = new AddressFile(path, key);
		Theme.labelStyle = new NoteTextFile(path, key);
		Theme.listStyle = new CompanyFile(path, key);
		Theme.menuStyle = new DependencyFile(path, key);
		Theme.tableStyle = new NameFile(path, key);
		Theme.treeStyle = new IndexFile(path, key);
		Theme.scrollStyle = new CatalogFile(path, key);
		Theme.tabStyle = new TrailerFile(path, key);
		Theme.splitStyle = new PointerFile(path, key);
		Theme.toolTipStyle = new HeaderFile(path, key);
	}

	static void setStatus(String text) {
		status.setText(text);
	}

	static DocumentView currentView(MainWindow window) {
		return window.currentView;
	}

	static DocumentView getCurrentPanel(MainWindow window) {
		return window.currentView;
	}

	static DocumentView getView(MainWindow window) {
		return window.currentView;
	}

	static Stack getHistory(MainWindow window) {
		return window.history;
	}

	public void onPage(NavigationRequest request) {
		navigate(request);
	}

	// Shows the view of the request's type; the place left goes on the history unless the request says not to
	public void navigate(NavigationRequest request) {
		DocumentView view = null;
		lockView();
		switch (request.type) {
		case 0: view = new TitleScreenPanel(); break;
		case 1: view = new ListScrollPanel(); ((ListScrollPanel) view).selectByCode(request.id); break;
		case 2: { RecordTable table = new RecordTable(request.id); view = new ScrollListPanel(table); view.setMode(table.indexOf(request.subId)); } break;
		case 3: view = new EntryListPanel(new RecordTable(request.id), request.subId); break;
		case 4: view = new ItemScrollPanel(); ((ItemScrollPanel) view).selectByCode(request.id); break;
		case 5: { Profile profile = new Profile(request.id); view = new ScrollListPanel(profile); view.setMode(profile.indexOf(request.subId)); } break;
		case 6: view = new ListPanel(new Profile(request.id), request.subId); break;
		case 7: view = new ScrollableItemPane(); ((ScrollableItemPane) view).selectByCode(request.id); break;
		case 8: { Account account = new Account(request.id); view = new ScrollListPanel(account); view.setMode(account.indexOf(request.subId)); } break;
		case 9: view = new TablePanel(new Account(request.id), request.subId); break;
		case 10: { MatchTable table = MatchTable.getInstance(request.id); view = new ScrollListPanel(table); view.setMode(table.indexOf(request.subId)); } break;
		case 11: view = new DetailPanel(MatchTable.getInstance(request.id), request.subId); break;
		case 12: if (request.id > 0) { WordIndex index = WordIndex.getInstance(request.id); view = new ScrollListPanel(index); view.setMode(index.indexOf(request.subId)); } break;
		case 13: view = new FormPanel(WordIndex.getInstance(request.id), request.subId); break;
		case 14: { WordEntry entry = WordEntry.findByPosition(request.id); view = new ScrollListPanel(entry); view.setMode(entry.indexOf(request.subId)); } break;
		case 15: view = new SummaryPanel(WordEntry.findByPosition(request.id), request.subId); break;
		case 16: { Playlist list = Playlist.findByPosition(request.id); view = new ScrollListPanel(list); view.setMode(list.indexOf(request.subId)); } break;
		case 17: view = new ChartPanel(Playlist.findByPosition(request.id), request.subId); break;
		}
		if (view != null) {
			if (currentView != null) {
				if (request.addToHistory) {
					history.push(currentView.getCurrentItem());
				}
				currentView.removeListener(this);
				frame.getContentPane().remove((Component) currentView);
			}
			currentView = view;
			view.addListener(this);
			frame.getContentPane().add((Component) view, BorderLayout.CENTER);
			frame.validate();
			frame.repaint();
			view.close();
		}
		unlockView();
		updateNavigation(this);
	}

	void lockView() {
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	void unlockView() {
		frame.setCursor(Cursor.getDefaultCursor());
	}

	// Gives the keyboard back to the view
	static void refreshStatus(MainWindow window) {
		window.currentView.close();
	}

	static void updateNavigation(MainWindow window) {
		Enumeration e = window.navigation.elements();
		while (e.hasMoreElements()) {
			Action action = (Action) e.nextElement();
			action.setEnabled(window.currentView.open((String) action.getValue(Action.ACTION_COMMAND_KEY)));
		}
	}

	// The JavaHelp broker of the dialogs' Help button (HelpActionListener); issue 11 creates it
	static javax.help.HelpBroker helpBroker;

	// Records (issue 6): selects the record of the typed two-part name in the list of all records
	static void applyPair(MainWindow window, String text, String tail) {
		if (!(window.currentView instanceof ListScrollPanel))
			window.navigate(new NavigationRequest(window, 1, 0, 0));
		((ListScrollPanel) window.currentView).findAndSelect(text, tail);
	}

	// Catalogue (issue 8): selects the typed label in the list of all labels
	static void applyValue(MainWindow window, String label) {
		if (!(window.currentView instanceof ScrollableItemPane))
			window.navigate(new NavigationRequest(window, 7, 0, 0));
		((ScrollableItemPane) window.currentView).findAndSelect(label);
	}

	// Names (issue 7): selects the typed name (first name, last name) in the list of all names
	static void applyPairValues(MainWindow window, String second, String first) {
		if (!(window.currentView instanceof ItemScrollPanel))
			window.navigate(new NavigationRequest(window, 4, 0, 0));
		((ItemScrollPanel) window.currentView).findAndSelect(second, first);
	}

	// Copy data and install update (issue 12). The settings ship with the code (settings.properties): update.url
	static Settings settings = new Settings();
	static {
		try {
			settings.load(MainWindow.class.getResourceAsStream("/settings.properties"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private static MainWindow copyWindow;
	private boolean copyCancelled;

	// The copy dialog's cancel button (DialogCloseListener)
	static void setDialogConfirmed(MainWindow window, boolean confirmed) {
		window.copyCancelled = confirmed;
	}

	static boolean isCopyCancelled(MainWindow window) {
		return window.copyCancelled;
	}

	static void prepareCopy() throws IOException {
		Theme.panelStyle.closeAll();
		Theme.buttonStyle.closeAll();
		Theme.labelStyle.closeAll();
		Theme.listStyle.closeAll();
		Theme.menuStyle.closeAll();
		Theme.tableStyle.closeAll();
		Theme.treeStyle.closeAll();
		Theme.scrollStyle.closeAll();
		Theme.tabStyle.closeAll();
		Theme.splitStyle.closeAll();
		Theme.toolTipStyle.closeAll();
	}

	static void finishCopy() {
		copyWindow.navigate(new NavigationRequest(copyWindow, 0, 0, 0));
	}

	// Copy data: copies the files of the chosen folder (the disc) into the data directory
	void copyData() {
		javax.swing.JFileChooser chooser = new javax.swing.JFileChooser();
		chooser.setFileSelectionMode(javax.swing.JFileChooser.DIRECTORIES_ONLY);
		if (chooser.showOpenDialog(frame) != javax.swing.JFileChooser.APPROVE_OPTION)
			return;
		File[] files = chooser.getSelectedFile().listFiles(File::isFile);
		int total = 0;
		for (File file : files)
			total += (int) file.length();
		javax.swing.JDialog dialog = new javax.swing.JDialog(frame, "", true);
		JLabel name = new JLabel(" ");
		javax.swing.JProgressBar progress = new javax.swing.JProgressBar(0, total);
		javax.swing.JButton cancel = new javax.swing.JButton("Cancel");
		cancel.addActionListener(new DialogCloseListener(this, dialog));
		dialog.getContentPane().add(name, BorderLayout.NORTH);
		dialog.getContentPane().add(progress, BorderLayout.CENTER);
		dialog.getContentPane().add(cancel, BorderLayout.SOUTH);
		dialog.pack();
		dialog.setLocationRelativeTo(frame);
		copyCancelled = false;
		copyWindow = this;
		new FileCopyThread(this, 65536, dialog, files, name, progress, cancel).start();
		dialog.setVisible(true);
	}

	// Install update: downloads the update of the installed version from update.url and installs it
	void installUpdate() {
		new InstallThread(this).start();
	}

	// Searches (issue 9): by words (OpenDialogAction), by a date with its year (OptionsDialogAction), by several
	// fields (ShowSettingsDialogAction), by an entry's code (LookupDialogAction: the entnote index over Citation.note)
	void open(String words) {
		WordIndex index = WordIndex.register(words);
		if (index.getIndex() == 0)
			javax.swing.JOptionPane.showMessageDialog(frame, "No entry holds these words.");
		else
			navigate(new NavigationRequest(this, 13, index.getCount(), 0));
	}

	void applyDate(String year, String month, String day) {
		WordEntry entry = WordEntry.create(year, month, day);
		if (entry.getIndex() == 0)
			javax.swing.JOptionPane.showMessageDialog(frame, "No entry was found for this date.");
		else
			navigate(new NavigationRequest(this, 15, entry.getCount(), 0));
	}

	void applyGroupedFields(String[] names, String[] prefixes, String[] labels) {
		MatchTable table = MatchTable.create(names, prefixes, labels);
		if (table.getIndex() == 0)
			javax.swing.JOptionPane.showMessageDialog(frame, table.getReport());
		else
			navigate(new NavigationRequest(this, 11, table.getCount(), 0));
	}

	Citation findCitation(String code) {
		Citation citation = new Citation();
		citation.note = code;
		try {
			app.data.TreeNavigator index = Theme.buttonStyle.acquire("entnote");
			boolean found = index.matchesMode(citation, 3) && citation.note.equalsIgnoreCase(code);
			Theme.buttonStyle.release(index);
			if (found)
				return citation;
		} catch (IOException e) {
		}
		return null;
	}
}
