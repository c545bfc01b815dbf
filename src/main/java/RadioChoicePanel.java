/*
 * Base header panel holding two grouped radio buttons, "Alternate" and "Standard", that switch the
 * owner WorkerList's alternate mode. Clicks reach actionPerformed, which sets the owner's flag,
 * and stateChanged copies WorkerList.isAlternate() back onto the buttons. When WorkerList.fastPath
 * is set, both handlers force the standard choice. Subclasses add trueButton and falseButton to
 * their own layouts.
 */
import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public abstract class RadioChoicePanel extends JPanel implements
	ActionListener, ChangeListener {
    protected WorkerList owner;
    /**
     * Shared by every instance and loaded once in the static block, before any constructor can use
     * it.
     */
    protected static ImageIcon selectedIcon;
    protected static ImageIcon radioIcon;
    protected JRadioButton trueButton;
    protected JRadioButton falseButton;
    protected ButtonGroup buttonGroup;

    /**
     * A button's action command defaults to its label, so "Alternate" means trueButton. Without
     * fastPath the flag follows the clicked button; with fastPath it is set false whichever button
     * was clicked.
     */
    public void actionPerformed(ActionEvent e) {
	boolean fastPath = WorkerList.fastPath;
	String cmd = e.getActionCommand();
	if (!fastPath) {
	    if (!cmd.equals("Alternate"))
		owner.setAlternate(false);
	    else
		owner.setAlternate(true);
	}
	if (!fastPath)
	    return;
	owner.setAlternate(false);
    }

    public void stateChanged(ChangeEvent e) {
	// With fastPath, trueButton is selected and then falseButton, so the group ends on Standard;
	// without it, the selection mirrors the mode.
	if (WorkerList.isAlternate()) {
	    trueButton.setSelected(true);
	    if (!WorkerList.fastPath)
		return;
	}
	falseButton.setSelected(true);
    }

    public RadioChoicePanel(WorkerList o) {
	owner = o;
	// The initial selection follows the current mode, so exactly one button starts selected.
	trueButton = new JRadioButton("Alternate", radioIcon,
		WorkerList.isAlternate());
	trueButton.setBackground(Color.black);
	trueButton.setForeground(Color.white);
	trueButton.addActionListener(this);
	trueButton.setSelectedIcon(selectedIcon);

	falseButton = new JRadioButton("Standard", radioIcon,
		!WorkerList.isAlternate());
	falseButton.setBackground(Color.black);
	falseButton.setForeground(Color.white);
	falseButton.addActionListener(this);
	falseButton.setSelectedIcon(selectedIcon);

	// The group makes the two buttons mutually exclusive.
	buttonGroup = new ButtonGroup();
	buttonGroup.add(trueButton);
	buttonGroup.add(falseButton);
    }

    // XOR-decodes an obfuscated string literal
    private static String decodeText(String enc) {
	char[] t = enc.toCharArray();
	int i, len = t.length;
	for (i = 0; i < len; i++)
	    t[i] = (char) (t[i] ^ "bx\020\021\f".charAt(i % 5));
	return new String(t);
    }

    static {
	final String SELECTED_ICON = "";
	final String decodedText = "images/radio-selected.png";
	// Loaded from the system class path; both icons are shared by all panels.
	selectedIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
		ClassLoader.getSystemResource(decodedText)));
	final String RADIO_ICON = "";
	final String radioName = "images/radio.png";
	radioIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
		ClassLoader.getSystemResource(radioName)));
    }
}
