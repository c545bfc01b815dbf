/*
 * Builds a static title screen in a vertical box: glue, a font sample bar, an image, a caption, a
 * thin separator, lines of body text and a Start button, then glue again. The panel's
 * white-on-black colors are set before any child is added, and each helper copies them into its
 * component. As a DocumentView it is mostly inert: navigation is empty, focus goes to the Start
 * button, and it never offers a printable document. Listeners are kept in a Vector.
 * loadTextContent queries Theme.contactFile and, on a match, sends them a navigation request.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import app.data.TreeNavigator;

class TitleScreenPanel extends JPanel implements DocumentView {
	Font titleFont, italicFont, bodyFont, headingFont,
		captionFont;
	JEditorPane editorPane;
    public JButton startButton;
    /**
     * Listeners are called in the order they were added.
     */
    private Vector items; // Of PageListener

    public TitleScreenPanel() {
    	super();
    	items = new Vector();
    	setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

    	// Fonts scaled with the theme sizes
    	titleFont = new Font(decode(""), Font.BOLD, Theme.rowHeight);
    	// Title and italic fonts follow Theme.rowHeight, body and heading fonts follow
    	// Theme.columnWidth. The caption is 70 percent of rowHeight by integer math: rowHeight 20
    	// gives 14.
    	italicFont = new Font(decode(""), Font.ITALIC, Theme.rowHeight);
    	bodyFont = new Font(decode(""), Font.PLAIN, Theme.columnWidth);
    	headingFont = new Font(decode(""), Font.BOLD, Theme.columnWidth);
    	captionFont = new Font(decode(""), Font.PLAIN, (Theme.rowHeight * 7) /
    		10);

    	// Must come before the add helpers, which copy the panel's colors into each label when
    	// they create it; changing these later leaves the labels as they were.
    	setForeground(Color.white);
    	setBackground(Color.black);

    	final Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();

    	add(Box.createGlue());

    	FontSampleBar sampleText = new FontSampleBar(Theme.rowHeight);
        sampleText.setAlignmentX(0.5f);
    	add(sampleText);

        // Spacers are added only on screens taller than 500 pixels, to keep the layout compact on
        // short displays.
        if (screen.height > 500) {
    	   addSpacer(20);
        }
        addImage(decode(""));

    	if (screen.height > 500) {
    		addSpacer(20);
    	}
        addLabel(decode(""), captionFont);
        final int maxWidth= sampleText.getSize().width;
        final int vSize= 2; // Hairline separator
        final int hSize= 400;
        // A plain panel fixed at 400 by 2 pixels in the foreground color works as a horizontal
        // rule, since BoxLayout won't stretch it past its maximum size.
        JComponent separator= new JPanel();
        separator.setMinimumSize(new Dimension(hSize, vSize));
        separator.setPreferredSize(new Dimension(hSize, vSize));
        separator.setMaximumSize(new Dimension(hSize, vSize));
        separator.setBackground(this.getForeground());
        add(separator);
        addSpacer(2);
        addBodyText(decode(""));
        addSpacer(10);
        addBodyText(decode(""));
        addBodyText(decode(""));
        addBodyText(decode(""));
        addSpacer(2);
        addBodyText(decode(""));
        addSpacer(10);

       startButton= new JButton("Start");
       // On Mac only the text color is set to black; on other systems the button takes the panel's
       // background and foreground.
       if( System.getProperty("os.name").startsWith("Mac") ) {
            startButton.setForeground(Color.black);
        } else {
            startButton.setBackground(this.getBackground());
            startButton.setForeground(this.getForeground());
        }
        startButton.setAlignmentX(JButton.CENTER_ALIGNMENT);
        startButton.setDefaultCapable(true);
        // Both a click and the key handler are wired to this panel, so either can start the next
        // step.
        startButton.addActionListener(new ActionHandler2(this));
        startButton.addKeyListener(new EnterKeyHandler(this));

        JPanel buttonPanel= new JPanel();
        buttonPanel.add(startButton);
        buttonPanel.setBackground(this.getBackground());
        add(buttonPanel);

        add(Box.createGlue());

    }

    private final void addTitle(String text) {
    	addLabel(text, titleFont);
    }

    /**
     * Each label is centered both as text and as a box child, in the panel's foreground color.
     */
    private final void addLabel(String text, Font font) {
    	JLabel label = new JLabel(text);
    	label.setFont(font);
    	label.setHorizontalAlignment(JLabel.CENTER);
    	label.setAlignmentX(0.5f);
    	label.setForeground(this.getForeground());
    	add(label);
    }


private final void addBodyText(String text) {
    	addLabelWithFont(text, bodyFont);
    }

    private final void addLabelWithFont(String text, Font font) {
    	JLabel label = new JLabel(text);
    	label.setFont(font);
    	label.setHorizontalAlignment(JLabel.CENTER);
    	label.setAlignmentX(0.5f);
    	label.setForeground(this.getForeground());
    	add(label);
    }
/**
 * Same centered body-font label, but the caller chooses the text color.
 */
private final void addColoredLabel(String text, Color color) {
    	JLabel label = new JLabel(text);
    	label.setFont(bodyFont);
    	label.setHorizontalAlignment(JLabel.CENTER);
    	label.setAlignmentX(0.5f);
    	label.setForeground(color);
    	add(label);
    }

    private final void addImage(String name) {
        // The image is looked up as a class-path resource next to this class.
        JComponent label = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource(name))));
        label.setAlignmentX(0.5f);
        add(label);
    }

    private final void addSpacer(int space) {
        add(Box.createVerticalStrut(space));
    }


    /**
     * Uses the heading font and centers only the component; the text alignment inside the label is
     * not set.
     */
    private final void addCaption(String text) {
    	JComponent label = new JLabel(text);
    	label.setFont(headingFont);
    	label.setForeground(this.getForeground());
    	label.setAlignmentX(JLabel.CENTER_ALIGNMENT);
    	add(label);
    }

    private final void addParagraph(String text) {
    	// Line wrapping lets long text flow over several lines at the box's width, in the panel's
    	// colors.
    	JTextArea area= new JTextArea(text);
    	area.setFont(bodyFont);
    	area.setBackground(this.getBackground());
    	area.setForeground(this.getForeground());
    	area.setAlignmentX(JComponent.CENTER_ALIGNMENT);
    	area.setLineWrap(true);
    	add(area);
    }

    // Implementation of View
	public void showNext() {}
	public void showPrevious() {}
	/**
	 * The Start button takes focus, so Enter reaches its EnterKeyHandler at once.
	 */
	public void takeFocus() {
		startButton.requestFocus();
	}

	public void onResume(){}
	public void onEvent(RecordTable browser){}

	// Change the appearance of the view to reflect a user selection
	public void showRow(int row) {}
	/**
	 * True only for four keys; a null key throws NullPointerException.
	 */
	public boolean supports(String key) {
		if (key.equals("records")) {
			return true;
		}
		if (key.equals("names")) {
			return true;
		}
		if (key.equals("labels")) {
			return true;
		}
		if (key.equals("font")) {
			return true;
		}
		return false;
	}

	public Token getCurrentItem() {
		// The same fixed token every time, with type, id and position all 0.
		return new Token(0, 0, 0, "Title page");
	}

	public void addListener(PageListener p) {
		items.addElement(p);
	}

	public void removeListener(PageListener p) {
		items.removeElement(p);
	}

	public void notifyListeners(int eventType, int id, int rowIndex) {
		// One request is shared by every listener.
		NavigationRequest request= new NavigationRequest(this, eventType, id, rowIndex);
		Enumeration enumeration= items.elements();
		while(enumeration.hasMoreElements()) {
			PageListener p= (PageListener)enumeration.nextElement();
			p.onPage(request);
		}
	}

	public Document getDocument() {
		// The title screen offers no document to print.
		return null;
	}

	public String getSelectionText() {
		return decode("");
	}

	public String getHelpId() {
		return "title";
	}

    public void setCompact(boolean b) {
    }

 private final void loadTextContent() {
        try {
            // If acquire throws, release is not reached. Once acquired, the finally block releases
            // the navigator even if matchesFirst throws.
            TreeNavigator r= Theme.contactFile.acquire("grppos");
            try {
                TruncatedText search= new TruncatedText();
                if (r.matchesFirst(search)) {
                    // When the first entry matches, listeners get event 3 with the search's kind
                    // as the id and row 0.
                    notifyListeners(3, search.kind, 0);
                }
            } finally {
                Theme.contactFile.release(r);
            }
        } catch (IOException ignore) {
        }
    }

    // Accessor for inner classes.
    static void loadTextContentOf(TitleScreenPanel panel) {
        // Static accessor for other classes to run the private loadTextContent on a given panel.
        panel.loadTextContent();
    }

    // Decodes the obfuscated string constants
    private static String decode(String s) {
        // XORs each character with a value chosen by its position modulo 5, using a different set
        // of values from ScrollListPanel's decode; running it twice restores the input.
        char[] a = s.toCharArray();
        for (int i = 0, length = a.length; i < length; i++) {
            int byteA = i;
            char byteAt = a[byteA];
            int byteB;
            switch (i % 5) {
                case (0):
                    byteB = 81;
                    break;
                case (1):
                    byteB = 35;
                    break;
                case (2):
                    byteB = 34;
                    break;
                case (3):
                    byteB = 74;
                    break;
                default:
                    byteB = 55;
                    break;
            }
            a[byteA] = (char) (byteAt ^ byteB);
        }
        return new String(a);
    }
}
