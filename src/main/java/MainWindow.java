import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

/**
 * The main window: it shows one view at a time, keeps the Back history and builds the toolbar and
 * menus; navigate swaps the views.
 */
class MainWindow implements PageListener {
	JFrame frame;
	private DocumentView currentView;
	private Stack history = new Stack(); // Of Token
	private Vector navigation = new Vector(); // Actions enabled by the view, each with its key as ACTION_COMMAND_KEY

	/**
	 * Static, so the last window built sets the data directory for the whole program.
	 */
	private static String baseDirectory = ".";
	private static JLabel status = new JLabel(" ");

	MainWindow(String[] args) {
		// The first argument is the data directory; without it the current directory is used.
		if (args.length > 0) {
			baseDirectory = args[0];
		}
		// Set before the first view is built at startup.
		Theme.rowHeight = 24;
		Theme.columnWidth = 14;
		Theme.indentLevel = 28;

		frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(status, BorderLayout.SOUTH);
		loadHelp();
		buildCommands();
		try {
			// A load failure only shows in the status bar; the title screen still opens.
			loadDirectory(baseDirectory);
		} catch (IOException e) {
			e.printStackTrace();
			setStatus(e.toString());
		}
		// Type 0 is the title screen; with no current view yet, nothing goes on the history.
		navigate(new NavigationRequest(this, 0, 0, 0));
		frame.setSize(900, 700);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		currentView.takeFocus();
	}

	static String getBaseDirectory() {
		return baseDirectory;
	}

	// The data key of the tables ({0,0,0,0}, as the tools use it)
	static int[] getDataKey() {
		// A new array on every call, so no caller can change the key another caller gets.
		return new int[] {0, 0, 0, 0};
	}

	/**
	 * Replaces all eleven tables in this order; a failure part way leaves the earlier ones
	 * replaced and the later ones as they were.
	 */
	static void loadDirectory(String dir) throws IOException {
		String path = dir + File.separator;
		int[] key = getDataKey();
		Theme.contactFile = new ContactFile(path, key);
		Theme.addressFile = new AddressFile(path, key);
		Theme.noteTextFile = new NoteTextFile(path, key);
		Theme.companyFile = new CompanyFile(path, key);
		Theme.dependencyFile = new DependencyFile(path, key);
		Theme.nameFile = new NameFile(path, key);
		Theme.indexFile = new IndexFile(path, key);
		Theme.catalogFile = new CatalogFile(path, key);
		Theme.trailerFile = new TrailerFile(path, key);
		Theme.pointerFile = new PointerFile(path, key);
		Theme.headerFile = new HeaderFile(path, key);
	}

	static void setStatus(String text) {
		status.setText(text);
	}

	static DocumentView currentView(MainWindow window) {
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
		showWaitCursor();
		// Outline and detail types come in pairs (2/3, 5/6, 8/9, 10/11, 12/13, 14/15, 16/17); 1, 4
		// and 7 are the record, name and label lists. An unknown type, or type 12 with an id of 0
		// or less, builds no view and leaves the current one showing.
		switch (request.type) {
		case 0: view = new TitleScreenPanel(); break;
		case 1: view = new ListScrollPanel(); ((ListScrollPanel) view).selectByCode(request.id); break;
		case 2: { RecordTable table = new RecordTable(request.id); view = new ScrollListPanel(table); view.showRow(table.indexOf(request.subId)); } break;
		case 3: view = new EntryListPanel(new RecordTable(request.id), request.subId); break;
		case 4: view = new ItemScrollPanel(); ((ItemScrollPanel) view).selectByCode(request.id); break;
		case 5: { Profile profile = new Profile(request.id); view = new ScrollListPanel(profile); view.showRow(profile.indexOf(request.subId)); } break;
		case 6: view = new ListPanel(new Profile(request.id), request.subId); break;
		case 7: view = new ScrollableItemPane(); ((ScrollableItemPane) view).selectByCode(request.id); break;
		case 8: { Account account = new Account(request.id); view = new ScrollListPanel(account); view.showRow(account.indexOf(request.subId)); } break;
		case 9: view = new TablePanel(new Account(request.id), request.subId); break;
		case 10: { MatchTable table = MatchTable.getInstance(request.id); view = new ScrollListPanel(table); view.showRow(table.indexOf(request.subId)); } break;
		case 11: view = new DetailPanel(MatchTable.getInstance(request.id), request.subId); break;
		case 12: if (request.id > 0) { WordIndex index = WordIndex.getInstance(request.id); view = new ScrollListPanel(index); view.showRow(index.indexOf(request.subId)); } break;
		case 13: view = new FormPanel(WordIndex.getInstance(request.id), request.subId); break;
		case 14: { WordEntry entry = WordEntry.findByPosition(request.id); view = new ScrollListPanel(entry); view.showRow(entry.indexOf(request.subId)); } break;
		case 15: view = new SummaryPanel(WordEntry.findByPosition(request.id), request.subId); break;
		case 16: { Playlist list = Playlist.findByPosition(request.id); view = new ScrollListPanel(list); view.showRow(list.indexOf(request.subId)); } break;
		case 17: view = new ChartPanel(Playlist.findByPosition(request.id), request.subId); break;
		}
		if (view != null) {
			if (currentView != null) {
				if (request.addToHistory) {
					// The item of the view being left is saved before that view is removed.
					history.push(currentView.getCurrentItem());
				}
				// The old view is unhooked, so its page events no longer reach navigate.
				currentView.removeListener(this);
				frame.getContentPane().remove((Component) currentView);
			}
			currentView = view;
			// Every new view takes on the window's compact setting.
			view.setCompact(compact);
			view.addListener(this);
			frame.getContentPane().add((Component) view, BorderLayout.CENTER);
			frame.validate();
			frame.repaint();
			view.takeFocus();
		}
		showNormalCursor();
		// Runs even when no view was built, so the commands always match the view showing.
		updateNavigation(this);
	}

	void showWaitCursor() {
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	void showNormalCursor() {
		frame.setCursor(Cursor.getDefaultCursor());
	}

	// Gives the keyboard back to the view
	static void focusView(MainWindow window) {
		window.currentView.takeFocus();
	}

	static void updateNavigation(MainWindow window) {
		// Back is enabled exactly when the history is not empty; each navigation action follows
		// the view's support for its key.
		window.undo.setEnabled(!window.history.empty());
		Enumeration e = window.navigation.elements();
		while (e.hasMoreElements()) {
			Action action = (Action) e.nextElement();
			action.setEnabled(window.currentView.supports((String) action.getValue(Action.ACTION_COMMAND_KEY)));
		}
	}

	// The JavaHelp broker (loadHelp) of the Help menu and the dialogs' Help button (HelpActionListener)
	static javax.help.HelpBroker helpBroker;

	// Selects the record of the typed two-part name in the list of all records
	static void findRecord(MainWindow window, String text, String tail) {
		// The list of all records is opened first when another view is showing, so the cast below
		// holds.
		if (!(window.currentView instanceof ListScrollPanel))
			window.navigate(new NavigationRequest(window, 1, 0, 0));
		((ListScrollPanel) window.currentView).findAndSelect(text, tail);
	}

	// Selects the typed label in the list of all labels
	static void findLabel(MainWindow window, String label) {
		if (!(window.currentView instanceof ScrollableItemPane))
			window.navigate(new NavigationRequest(window, 7, 0, 0));
		((ScrollableItemPane) window.currentView).findAndSelect(label);
	}

	// Selects the typed name (first name, last name) in the list of all names
	static void findName(MainWindow window, String second, String first) {
		if (!(window.currentView instanceof ItemScrollPanel))
			window.navigate(new NavigationRequest(window, 4, 0, 0));
		((ItemScrollPanel) window.currentView).findAndSelect(second, first);
	}

	// Window commands: the 15 toolbar buttons and 2 command actions in MenuActionDispatcher's order, a menu
	// item and a key for each of its 20 command words; a command needing a view capability follows currentView.supports(key)
	private JButton[] commandButtons = new JButton[15];
	private Action[] commandActions = new Action[2];
	private JMenu historyMenu = new JMenu("History");
	private ActionListener historyListener = new ItemSelectionListener(this);
	private Action undo = new GoBackAction(this);
	private Action exit = new ExitAction(this, "Quit");
	private boolean compact; // compact display

	private void buildCommands() {
		// words, captions, keys, needs, actions and menus are parallel, 20 entries each, in
		// MenuActionDispatcher's order.
		String[] words = {"back", "records", "names", "labels", "outline", "previous", "next", "compact", "code", "pair",
			"pairvalues", "larger", "smaller", "value", "reset", "refresh", "date", "fields", "words", "quit"};
		String[] captions = {"Back", "Records", "Names", "Catalogue", "Outline", "Previous", "Next", "Compact", "Code", "Record",
			"Name", "Larger text", "Smaller text", "Label", "Previous item", "Next item", "Date", "Fields", "Words", "Quit"};
		String[] keys = {"alt LEFT", "ctrl R", "ctrl N", "ctrl L", "ctrl O", "ctrl COMMA", "ctrl PERIOD", "ctrl K", "F2", "F3",
			"F4", "ctrl EQUALS", "ctrl MINUS", "F5", "alt PAGE_UP", "alt PAGE_DOWN", "F6", "F7", "F8", "ctrl Q"};
		String[] needs = {null, "records", "names", "labels", "outline", "previous", "next", "compact", null, null,
			null, "font", "font", null, "previous", "next", null, null, null, null};
		// previous and next each serve two words (5 and 14, 6 and 15).
		Action previous = new PreviousItemAction(this), next = new NextItemAction(this);
		Action[] actions = {undo, new ShowRecordsAction(this), new ShowNamesAction(this),
			new ShowCatalogueAction(this), new ShowOutlineAction(this), previous, next, new ToggleCompactAction(this),
			new FindCodeAction(this), new FindRecordAction(this), new FindNameAction(this),
			new IncreaseFontSizeAction(this), new DecreaseFontSizeAction(this), new FindLabelAction(this), previous, next,
			new FindDateAction(this), new FindByFieldsAction(this), new FindWordsAction(this), exit};
		JMenu file = new JMenu("File"), go = new JMenu("Go"), find = new JMenu("Find"), show = new JMenu("View");
		JMenu[] menus = {go, go, go, go, go, go, go, show, find, find, find, show, show, find, go, go, find, find, find, file};
		file.add(new StartOverAction(this, "Start over")).setAccelerator(KeyStroke.getKeyStroke("alt HOME"));
		file.add(new JMenuItem("Copy data...")).addActionListener(e -> copyData());
		file.add(new JMenuItem("Install update")).addActionListener(e -> installUpdate());
		Action print = new PrintAction(this, "Print");
		// Print is enabled only while the view supports "print".
		print.putValue(Action.ACTION_COMMAND_KEY, "print");
		navigation.add(print);
		file.add(print).setAccelerator(KeyStroke.getKeyStroke("ctrl P"));
		JMenuItem copy = file.add(new JMenuItem("Copy"));
		copy.setAccelerator(KeyStroke.getKeyStroke("ctrl C"));
		copy.addActionListener(new CopyListener(this));
		((javax.swing.InputMap) javax.swing.UIManager.get("List.focusInputMap")).remove(KeyStroke.getKeyStroke("ctrl C")); // else a focused list copies its row objects
		file.addSeparator();
		MenuActionDispatcher dispatcher = new MenuActionDispatcher(this);
		FocusRefreshListener focus = new FocusRefreshListener(this);
		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		for (int i = 0, b = 0; i < words.length; i++) {
			JMenuItem item = menus[i].add(new JMenuItem(captions[i]));
			item.setActionCommand(words[i]);
			item.setAccelerator(KeyStroke.getKeyStroke(keys[i]));
			item.addActionListener(dispatcher);
			JButton button = null;
			if (i == 11 || i == 12) // larger, smaller: command actions without a button
				commandActions[i - 11] = actions[i];
			else if (i != 14 && i != 15 && i != 19) { // reset, refresh, quit: dispatcher only
				// b counts the buttons made so far; the label goes before the ninth button, Code.
				if (b == 8)
					toolBar.add(new JLabel(" Find: "));
				button = commandButtons[b++] = new BorderedActionButton(this, captions[i], actions[i]);
				button.addFocusListener(focus);
				toolBar.add(button);
			}
			// The contains check keeps a shared action (previous, next) from being added to
			// navigation twice.
			if (needs[i] != null && !navigation.contains(actions[i])) {
				actions[i].putValue(Action.ACTION_COMMAND_KEY, needs[i]);
				navigation.add(actions[i]);
			}
			// Final copies for the listener; it keeps the menu item and the button in step with
			// the action's enabled state.
			Action action = actions[i];
			JButton shown = button;
			action.addPropertyChangeListener(e -> {
				item.setEnabled(action.isEnabled());
				if (shown != null)
					shown.setEnabled(action.isEnabled());
			});
		}
		go.add(new ToggleOutlineAction(this, "View/outline")).setAccelerator(KeyStroke.getKeyStroke("ctrl T"));
		go.add(new ShowWordsOutlineAction(this));
		find.add(new FindDateWithYearAction(this));
		historyMenu.addMenuListener(new MenuPopulateListener(this));
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(file);
		menuBar.add(go);
		menuBar.add(find);
		menuBar.add(show);
		menuBar.add(historyMenu);
		JMenu help = new JMenu("Help");
		help.addMenuListener(new MenuRefreshListener(this));
		help.add(new JMenuItem("Help on this view")).addActionListener(e -> helpBroker.setDisplayed(true));
		help.add(new ShowHelpAction(this, "Help contents")).setAccelerator(KeyStroke.getKeyStroke("F1"));
		help.add(new ShowKeysAction(this));
		help.add(new ShowAboutAction(this));
		help.add(new JMenuItem("Web site")).addActionListener(new OpenBrowserAction(this));
		menuBar.add(help);
		frame.setJMenuBar(menuBar);
		frame.getContentPane().add(toolBar, BorderLayout.NORTH);
	}

	/**
	 * Buttons in toolbar order: 1 back, 2 records, 3 names, 4 labels, 5 outline, 6 previous, 7
	 * next, 8 compact, 9 code, 10 pair, 11 pairvalues, 12 value, 13 date, 14 fields, 15 words.
	 */
	static JButton getCommandButton1(MainWindow window) { return window.commandButtons[0]; }
	static JButton getCommandButton2(MainWindow window) { return window.commandButtons[1]; }
	static JButton getCommandButton3(MainWindow window) { return window.commandButtons[2]; }
	static JButton getCommandButton4(MainWindow window) { return window.commandButtons[3]; }
	static JButton getCommandButton5(MainWindow window) { return window.commandButtons[4]; }
	static JButton getCommandButton6(MainWindow window) { return window.commandButtons[5]; }
	static JButton getCommandButton7(MainWindow window) { return window.commandButtons[6]; }
	static JButton getCommandButton8(MainWindow window) { return window.commandButtons[7]; }
	static JButton getCommandButton9(MainWindow window) { return window.commandButtons[8]; }
	static JButton getCommandButton10(MainWindow window) { return window.commandButtons[9]; }
	static JButton getCommandButton11(MainWindow window) { return window.commandButtons[10]; }
	static JButton getCommandButton12(MainWindow window) { return window.commandButtons[11]; }
	static JButton getCommandButton13(MainWindow window) { return window.commandButtons[12]; }
	static JButton getCommandButton14(MainWindow window) { return window.commandButtons[13]; }
	static JButton getCommandButton15(MainWindow window) { return window.commandButtons[14]; }
	/**
	 * Action 1 is larger text and action 2 smaller text.
	 */
	static ActionListener getCommandAction1(MainWindow window) { return window.commandActions[0]; }
	static ActionListener getCommandAction2(MainWindow window) { return window.commandActions[1]; }

	static void closeWindow(MainWindow window) {
		// Runs the quit action directly, with no event.
		window.exit.actionPerformed(null);
	}

	static JMenu getHistoryMenu(MainWindow window) {
		return window.historyMenu;
	}

	static ActionListener getHistoryListener(MainWindow window) {
		return window.historyListener;
	}

	static boolean isCompact(MainWindow window) {
		return window.compact;
	}

	static void setCompact(MainWindow window, boolean compact) {
		window.compact = compact;
	}

	// After a text size change (Theme.columnWidth): the current view lays its rows out again
	static void refreshFonts(MainWindow window) {
		((javax.swing.JComponent) window.currentView).revalidate();
	}

	// Start over: the title screen, with the history emptied
	static void clear(MainWindow window) {
		window.navigate(new NavigationRequest(window, 0, 0, 0));
		// Cleared after navigate, because navigate pushes the view it leaves.
		window.history.removeAllElements();
		updateNavigation(window);
	}

	// Switches between the current item's view and its outline (each outline type is its view's type - 1)
	static void toggleOutline(MainWindow window) {
		Token item = window.currentView.getCurrentItem();
		int type = item.getType();
		// An outline moves to its detail with type + 1 (5 gives 6), a detail to its outline with
		// type - 1; any other view stays as it is.
		if (window.currentView instanceof ScrollListPanel && type > 0)
			type++;
		else if (window.currentView instanceof DataPanel || window.currentView instanceof EntryListPanel)
			type--;
		else
			return;
		window.navigate(new NavigationRequest(window, type, item.getId(), item.getSubId()));
	}

	// Copy data and install update. The settings ship with the code (settings.properties): update.url
	static Settings settings = new Settings();
	static {
		try {
			// When loading fails the settings stay empty, so update.url is then unset.
			settings.load(MainWindow.class.getResourceAsStream("/settings.properties"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * The window whose copy finishCopy returns to the title screen.
	 */
	private static MainWindow copyWindow;
	private boolean copyCancelled;

	// The copy dialog's cancel button (DialogCloseListener)
	static void setCopyCancelled(MainWindow window, boolean cancelled) {
		window.copyCancelled = cancelled;
	}

	static boolean isCopyCancelled(MainWindow window) {
		return window.copyCancelled;
	}

	static void closeTables() throws IOException {
		// Stops at the first table that fails to close; the tables after it stay open.
		Theme.contactFile.closeAll();
		Theme.addressFile.closeAll();
		Theme.noteTextFile.closeAll();
		Theme.companyFile.closeAll();
		Theme.dependencyFile.closeAll();
		Theme.nameFile.closeAll();
		Theme.indexFile.closeAll();
		Theme.catalogFile.closeAll();
		Theme.trailerFile.closeAll();
		Theme.pointerFile.closeAll();
		Theme.headerFile.closeAll();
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
		// Only regular files are copied; subfolders are left out.
		File[] files = chooser.getSelectedFile().listFiles(File::isFile);
		long total = 0; // bytes; the progress bar counts kilobytes
		for (File file : files)
			total += file.length();
		javax.swing.JDialog dialog = new javax.swing.JDialog(frame, "", true);
		JLabel name = new JLabel(" ");
		// The bar counts kilobytes: 5,242,880 bytes in all gives a maximum of 5120.
		javax.swing.JProgressBar progress = new javax.swing.JProgressBar(0, (int) (total / 1024));
		javax.swing.JButton cancel = new javax.swing.JButton("Cancel");
		cancel.addActionListener(new DialogCloseListener(this, dialog));
		dialog.getContentPane().add(name, BorderLayout.NORTH);
		dialog.getContentPane().add(progress, BorderLayout.CENTER);
		dialog.getContentPane().add(cancel, BorderLayout.SOUTH);
		dialog.pack();
		dialog.setLocationRelativeTo(frame);
		// Reset before the copy starts, so an earlier cancel does not stop this copy.
		copyCancelled = false;
		copyWindow = this;
		// The thread is started before setVisible, which blocks until the modal dialog closes.
		new FileCopyThread(this, 65536, dialog, files, name, progress, cancel).start();
		dialog.setVisible(true);
	}

	// Install update: downloads the update of the installed version from update.url and installs it
	void installUpdate() {
		new InstallThread(this).start();
	}

	// Searches: by words (FindWordsAction), by a date with its year (FindDateWithYearAction), by several
	// fields (FindByFieldsAction), by an entry's code (FindCodeAction: the entnote index over Citation.note)
	void findWords(String words) {
		WordIndex index = WordIndex.register(words);
		if (index.getEntryCount() == 0)
			javax.swing.JOptionPane.showMessageDialog(frame, "No entry holds these words.");
		else
			navigate(new NavigationRequest(this, 13, index.getId(), 0));
	}

	void findDate(String year, String month, String day) {
		WordEntry entry = WordEntry.create(year, month, day);
		if (entry.getEntryCount() == 0)
			javax.swing.JOptionPane.showMessageDialog(frame, "No entry was found for this date.");
		else
			navigate(new NavigationRequest(this, 15, entry.getId(), 0));
	}

	void findFields(String[] names, String[] prefixes, String[] labels) {
		MatchTable table = MatchTable.create(names, prefixes, labels);
		if (table.getEntryCount() == 0)
			javax.swing.JOptionPane.showMessageDialog(frame, table.getReport());
		else
			navigate(new NavigationRequest(this, 11, table.getId(), 0));
	}

	Citation findCitation(String code) {
		Citation citation = new Citation();
		// The citation is both the search key and the result the index fills in.
		citation.note = code;
		try {
			app.data.TreeNavigator index = Theme.addressFile.acquire("entnote");
			boolean found;
			try {
				// Found only when the index reports a match and the note it left equals the code,
				// ignoring case, so "ab12" matches "AB12".
				found = index.matchesMode(citation, 3) && citation.note.equalsIgnoreCase(code);
			} finally {
				// The index is released even when matching throws.
				Theme.addressFile.release(index);
			}
			if (found)
				return citation;
		} catch (IOException e) {
			e.printStackTrace();
			setStatus(e.toString());
		}
		return null;
	}

	// Print, copy, help and the web site. The help set ships with the code: help/help.hs (src/main/resources)
	private static void loadHelp() {
		try {
			ClassLoader loader = MainWindow.class.getClassLoader();
			// When the help set fails to load, helpBroker stays null.
			helpBroker = new javax.help.HelpSet(loader, javax.help.HelpSet.findHelpSet(loader, "help/help.hs")).createHelpBroker();
		} catch (javax.help.HelpSetException e) {
			e.printStackTrace();
		}
	}

	// Shows the help page of the id
	static void showHelp(String id) {
		helpBroker.setCurrentID(id);
		helpBroker.setDisplayed(true);
	}

	// Shows a help page (a resource path, e.g. help/about.html) in a HelpPanel
	static void showHelpPage(String name) {
		javax.swing.JOptionPane.showMessageDialog(null, new HelpPanel(name));
	}

	// Copy: the current view's selected text goes on the system clipboard; with nothing selected it stays as it was
	static void copySelection(MainWindow window) {
		String text = window.currentView.getSelectionText();
		if (text == null || text.length() == 0)
			return;
		// The selection acts as both the clipboard contents and their owner.
		ClipboardTextSelection selection = new ClipboardTextSelection(window, text);
		java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
	}
}
