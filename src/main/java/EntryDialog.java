/*
 * Base class for entry forms. The constructor builds a label column, a field column and a row of
 * OK, Cancel, Reset and Help buttons. Subclasses then call addField for each input and finish with
 * pack. The buttons and the fields all report to one HelpActionListener, and the fields also feed
 * an EscapeEnterKeyListener. The static getMode and setMode give package classes access to the
 * result mode, which starts as MODE_CANCELLED.
 */
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import app.data.SearchRequest;

abstract class EntryDialog extends JDialog 
{
  protected JFrame _owner; 

  private JPanel _labels;
  private JPanel _fields;
  private ActionListener _actions;
  private KeyListener _keyListener;
  private int _mode;
  private Vector _fieldTable;

  public static final int MODE_CONFIRMED = 1;
  public static final int MODE_CANCELLED = 2;

	public int getMode() 
	{
	  return _mode;
	}

  public abstract String getDescription();

  public abstract void focusInitial();
    
  public abstract void restoreFields(); 

  public EntryDialog(JFrame owner, String title, boolean modal)
  {
    super(owner, title, modal);
    
		_owner = owner;
		// Starts as cancelled, so the dialog reports MODE_CANCELLED until setMode records
		// something else.
		_mode = MODE_CANCELLED;
	
		_fieldTable = new Vector();
    _labels = new JPanel();
		_fields = new JPanel();
    // Both columns are one-column grids with the same gaps and borders, so the nth label lines up
    // with the nth field added.
    GridLayout labelGrid = new GridLayout(0, 1);
		labelGrid.setHgap(5);
		labelGrid.setVgap(5);
		GridLayout fieldGrid = new GridLayout(0, 1);
		fieldGrid.setHgap(5);
		fieldGrid.setVgap(5);
		_labels.setLayout(labelGrid);
		_fields.setLayout(fieldGrid);
		_labels.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		_fields.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		getContentPane().add(_labels, "West");
		getContentPane().add(_fields, "Center");

    JPanel toolPanel = new JPanel(new FlowLayout()); 
		JButton okay = new JButton("OK");
		okay.setMnemonic('O');
    toolPanel.add(okay);
		JButton cancel = new JButton("Cancel");
		cancel.setMnemonic('C');
    toolPanel.add(cancel);
		JButton reset = new JButton("Reset");
		reset.setMnemonic('R');
    toolPanel.add(reset);
		JButton help = new JButton("Help");
		help.setMnemonic('H');
    toolPanel.add(help);

    getContentPane().add(toolPanel, "South");
		okay.setDefaultCapable(true);
		// Making OK the root pane's default button lets Enter confirm the dialog.
		this.getRootPane().setDefaultButton(okay);

		// One listener instance serves all four buttons and, through addField, every text field.
		_actions = new HelpActionListener(this);
		okay.addActionListener(_actions);
		cancel.addActionListener(_actions);
		reset.addActionListener(_actions);
		help.addActionListener(_actions);

		_keyListener = new EscapeEnterKeyListener(this); 

		addWindowListener(new ActivateFocusAdapter(this));
   
	  // While SearchRequest.verbose is set, each dialog that is built inverts the shared
	  // WorkerList.fastPath. CodeEntryDialog's dash handling therefore depends on how many dialogs
	  // have been created.
	  if (SearchRequest.verbose)
	    WorkerList.fastPath = !WorkerList.fastPath;
 
  }

  /**
   * Adds the label and the field to their columns together, keeping the rows aligned, and a null
   * tip leaves the tooltip unset. Each field gets the shared action listener, so Enter in a field
   * reaches the same handler as the buttons, and it also gets the key listener.
   */
  protected void addField(String text, JTextField textField, String tip)
  { 
	  _labels.add(new JLabel(text));
    if (tip != null)
      textField.setToolTipText(tip);
	
    _fields.add(textField);
    textField.addActionListener(_actions);
	  textField.addKeyListener(_keyListener);
	  _fieldTable.addElement(textField);
  }

  /**
   * Static accessors that let package classes read or set a given dialog's private mode.
   */
  static int getMode(EntryDialog dialog)
  {
    return dialog._mode;
  }

  static void setMode(EntryDialog dialog, int mode)
  {
    dialog._mode = mode;
  }


  /*-- Određivanje stringova --*/

  private static String decode(String s)
  {
    // XORs each character with a five-character key that cycles by position.
    char[] c = s.toCharArray();
    int t = c.length;
    for (int i = 0; i < t; i++)
      switch (i % 5) {
	      case 0: c[i] ^= 'F'; break;
	      case 1: c[i] ^= '2'; break;
	      case 2: c[i] ^= 'K'; break;
	      case 3: c[i] ^= '`'; break;
	      default: c[i] ^= '>'; break;
      }
    return new String(c);
  }
}
