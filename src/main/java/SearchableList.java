/*
 * Single-selection JList that, in initialize, gets position and name navigators from
 * Theme.contactFile and installs a SessionListModel and a TableRowRenderer. Row height follows the
 * font. findIndex and findIndexByCode look an entry up through a navigator and turn the width left
 * in the request into a zero-based index. getSelectedLabel builds display text from the selected
 * ListEntry.
 */
import java.awt.Font;
import java.awt.FontMetrics;
import java.io.IOException;

import javax.swing.JList;
import javax.swing.JScrollBar;
import javax.swing.ListModel;
import javax.swing.text.Position;

import app.data.TreeNavigator;

public class SearchableList extends JList {
	JScrollBar scrollBar;
	TruncatedText request;
   String searchText;
	String matchText;
	ListModel listModel;
	TreeNavigator navigator;
   TreeNavigator searchNavigator;
   int[] indices;
   int itemCount;
   int startIndex;
   int currentIndex;
   int endIndex;
	
	public String getSelectedLabel() {
      // Returns null when nothing is selected or the entry is null. Otherwise it joins a non-empty
      // prefix and the label with a space, so prefix "12" and label "X" give "12 X".
      String result = null;
      int index = this.getSelectedIndex();
		
      if (index != -1) {
         ListEntry le = (ListEntry) this.listModel.getElementAt(index);
         if (le != null) {
            if (le.prefix.length() > 0) {
					StringBuffer sb = new StringBuffer();
					sb.append(le.prefix);
					sb.append(" ");
					sb.append(le.label);
					result = sb.toString();
            } else
               result = le.label;
         }
      }
      return result;
   }
	
   /**
    * Reuses the single request object, uppercasing both parts before matching. It returns -1 when
    * there is no match or on an IOException. Otherwise it returns the request's width minus one,
    * so a width of 1 maps to index 0.
    */
   public int findIndex(String text, String tail) {
		this.request.tail = tail.toUpperCase();
      this.request.text = text.toUpperCase();
		try {
			if (!this.searchNavigator.matchesMode(this.request, 3))
				return -1;
		} catch (IOException ioexception) {
			System.out.println(new StringBuffer(decode("")).append(ioexception.getMessage()).toString());
			return -1;
		}
		return this.request.width - 1;
	}
	
	/**
	 * Gets a new "grpkind" navigator and a new request on every call. An IOException yields -1
	 * without printing anything, unlike findIndex.
	 */
	public int findIndexByCode(int code) {
		try {
			TreeNavigator codeNavigator = Theme.contactFile.acquire("grpkind");
			TruncatedText codeRequest = new TruncatedText();
			codeRequest.kind = code;
			if (codeNavigator.matches(codeRequest))
				return codeRequest.width - 1;
			return -1;
		} catch (IOException ioexception) {
			return -1;
		}
	}
	
	public void onSelection(int i) {
	}
	
	public boolean isSpecial(String s) {
		if (s.equals(decode("")))
			return true;
		if (s.equals(decode("")))
			return true;
		return false;
	}
	
	private final void initialize() {
		this.request = new TruncatedText();
		this.searchText = "";
      this.matchText = "";
      // This calls the setFont override below, so the row height is also fixed to the new font.
      setFont(new Font(decode(""), Font.PLAIN, Theme.columnWidth));
      setFixedCellWidth(600);
      this.startIndex = 0;
      this.currentIndex = 0;
      // Mode 0 is ListSelectionModel.SINGLE_SELECTION.
      setSelectionMode(0);
		try {
			this.navigator = Theme.contactFile.acquire("grppos");
			this.searchNavigator = Theme.contactFile.acquire("grpname");
		} catch (IOException ioexception) {
			return;
		}
		this.listModel = new SessionListModel(this);
		this.setModel(this.listModel);
      this.setCellRenderer(new TableRowRenderer());
	}
	
	/**
	 * Every font change resets the fixed cell height to the font's line height, so rows always fit
	 * the current font.
	 */
	public void setFont(Font font) {
		super.setFont(font);
		FontMetrics fontmetrics = this.getFontMetrics(this.getFont());
		this.setFixedCellHeight(fontmetrics.getHeight());
	}
	
	/**
	 * Returning -1 turns off JList's built-in type-ahead selection.
	 */
	public int getNextMatch(String s, int i, Position.Bias bias) {
		return -1;
	}
	
	public SearchableList() {
		initialize();
	}
	
   	private static String decode(String s)
    {
			// XORs each character with a five-character key that cycles by position.
			char[] c = s.toCharArray();
			int t = c.length;
			for (int i = 0; i < t; i++)
			switch (i % 5) 
			{
				case 0: 
				c[i] ^= 'v'; 
				break;
				
				case 1: 
				c[i] ^= 'x'; 
				break;
				
				case 2: 
				c[i] ^= 'K'; 
				break;
				
				case 3: 
				c[i] ^= 30; 
				break;
				
				default: 
				c[i] ^= 'h'; 
				break;
			}
			return new String(c);
	}
}
