/*
 * Shows an HTML help page, loaded as a class-path resource, in a non-editable JEditorPane inside a
 * scroll pane whose vertical bar is always shown. Activated hyperlinks load their URL into the
 * same pane. loadUrl is the one loading path for both the first page and link clicks, and it
 * prints the stack trace of any IOException.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.io.IOException;
import java.net.URL;

import javax.swing.ScrollPaneConstants;

class HelpPanel extends javax.swing.JPanel implements javax.swing.event.HyperlinkListener {
	Font titleFont;
	Font textFont;
	Font smallFont;
	javax.swing.JEditorPane editorPane = new javax.swing.JEditorPane();
	private final void loadUrl(URL u, javax.swing.JEditorPane p) {
		try {
			p.setPage(u);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public void hyperlinkUpdate(javax.swing.event.HyperlinkEvent event) {
		// Only ACTIVATED events load a page; hover enter and exit events are ignored.
		if (event.getEventType() == javax.swing.event.HyperlinkEvent.EventType.ACTIVATED)
			loadUrl(event.getURL(), editorPane);
	}
	public HelpPanel(String pageName) {
		editorPane.setEditable(false);
		editorPane.addHyperlinkListener(this);
		String str = null;
		try {
			// A name that does not start with a slash is resolved relative to this class's
			// package.
			java.net.URL url = getClass().getResource(pageName);
			loadUrl(url, editorPane);
		} catch (Exception e) {
			System.err.println(decode("")+str);
		}
		javax.swing.JScrollPane scrollPanel = new javax.swing.JScrollPane(editorPane);
		scrollPanel.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
 		// The scroll pane asks for 500 by 300 pixels, whatever the page's length.
 		scrollPanel.setPreferredSize(new Dimension(500, 300));
		add(scrollPanel, decode(""));
 	}
	// strings are stored XOR-masked with a five-value key
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0: key = 29; break;
				case 1: key = 108; break;
				case 2: key = 115; break;
				case 3: key = 116; break;
				default: key = 57; break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars);
	}
}
