/*
 * Shows three numbered last-name and first-name pairs, followed by three label fields, and reads
 * each group as a string array. The values read go into static arrays shared by every instance.
 * restoreFields copies any non-null entries back into a newly built dialog.
 */
import javax.swing.JFrame;
import javax.swing.JTextField;

class GroupedFieldsDialog extends EntryDialog 
{
  static final int FIELD_COUNT = 3;
  /**
   * restoreFields indexes the FIELD_COUNT-sized field arrays with SLOT_COUNT, so the two constants
   * must stay equal.
   */
  static final int SLOT_COUNT = 3;

	private static String[] _p1 = new String[SLOT_COUNT];
  private static String[] _p2 = new String[SLOT_COUNT];
	private static String[] _p3 = new String[SLOT_COUNT];
	
	private JTextField[] text1 = new JTextField[FIELD_COUNT];
  private JTextField[] text2 = new JTextField[FIELD_COUNT];
  private JTextField[] text3 = new JTextField[FIELD_COUNT];

  /**
   * Returns the shared static array itself, so a later call or getFirst overwrites what an earlier
   * caller is holding.
   */
  public String[] getFirsts()
  {
		for (int i = 0; i < FIELD_COUNT; i++) {
	    _p1[i] = text1[i].getText();
		}

    return _p1;
  }

 	public String[] getSeconds()
  {
	  for (int i = 0;i < FIELD_COUNT; i++) {
			_p2[i] = text2[i].getText();
		}
    return _p2;
  }

  public String[] getThirds()
  {
	  for (int i = 0;i < FIELD_COUNT; i++) {
			_p3[i] = text3[i].getText();
  	}
		return _p3;       
  }

	public int getFieldCount()
	{
    return FIELD_COUNT;
	}

  /**
   * i must be from 0 to FIELD_COUNT - 1, or the array access throws
   * ArrayIndexOutOfBoundsException.
   */
  public String getFirst(int i)
  {    
    _p1[i] = text1[i].getText();
		return _p1[i];        
  }

	public String getSecond(int i)
	{
	  _p2[i] = text2[i].getText();
	  return _p2[i];        
	}
    
	public int getSlotCount()
	{
	  return SLOT_COUNT;
	}

	public String getThird(int i)
	{
    _p3[i] = text3[i].getText();
		return _p3[i];        
  }

  public void restoreFields()
  {
    // A null entry means that slot was never read, so its field keeps its empty text.
    for (int i = 0; i < SLOT_COUNT; i++) {
      if (_p1[i] != null)
      	text1[i].setText(_p1[i]);
      if (_p2[i] != null)
      	text2[i].setText(_p2[i]);
		}   
    for (int i = 0; i < SLOT_COUNT; i++) {
      if (_p3[i] != null)
        text3[i].setText(_p3[i]);
    }	    	
  }

  public void focusInitial()
  {
    text1[0].requestFocus();
  }
  
  public String getDescription()
  {
    return "find-fields";
  }

	public GroupedFieldsDialog(JFrame owner, String title, boolean modal)
	{
    super(owner, title, modal);
		// Rows are added as Last name 1, First name 1, Last name 2 and so on, so each name pair
		// sits together and the three labels follow the third pair.
		for (int i = 0; i < FIELD_COUNT; i++) {
			text1[i] = new JTextField(20);
      addField("Last name " + (i + 1) + ":", text1[i], decode(""));
	    text2[i] = new JTextField(20);
		  addField("First name " + (i + 1) + ":", text2[i], decode(""));
		}	
		for (int i = 0;i < FIELD_COUNT ;i ++) {
			text3[i] = new JTextField(20);
	  	addField("Label " + (i + 1) + ":", text3[i], decode(""));
		}		

		pack();
	}
    

  /*-- Određivanje stringova --*/

  private static String decode(String s)
  {
    // XORs each character with a five-character key that cycles by position.
    char[] c = s.toCharArray();
    int t = c.length;
    for (int i = 0; i < t; i++)
      switch (i % 5) {
	      case 0: c[i] ^= 'P'; break;
	      case 1: c[i] ^= 5; break;
	      case 2: c[i] ^= 'b'; break;
	      case 3: c[i] ^= 30; break;
	      default: c[i] ^= 27; break;
      }
    return new String(c);
  }
}
