/*
 * Reads two name fields, and its getters choose their results by whether the second field is
 * empty. The raw text is saved in static fields shared by all instances for restoreFields.
 */
import javax.swing.JFrame;
import javax.swing.JTextField;

class PairEntryDialog extends EntryDialog
{
  private JFrame _owner;

	private JTextField text1 = new JTextField(25);
	private JTextField text2;
  private static String _s1;
  private static String _s2;


  /**
   * With "A" in the first field and "B" in the second, getFirstResult returns "B" and this returns
   * "A". If the second field is empty, getFirstResult returns "A" and this returns an empty
   * string.
   */
  public String getSecondResult()
  {
    // _s1 is saved only here and _s2 only in getFirstResult, so both getters must run for
    // restoreFields to refill both fields.
    _s1 = text1.getText();
	if (text2.getText().length() == 0)
      return "";

    return text1.getText();
  }

	public String getFirstResult()
  {    
    _s2 = text2.getText();
    if (text2.getText().length() == 0)
      return text1.getText();

	  return text2.getText();        
	}

  public void restoreFields()
  {
    if (_s1 != null)
      text1.setText(_s1);
    if (_s2 != null)
      text2.setText(_s2);
  }
	
  public void focusInitial()
  {
    text1.requestFocus();
  }
  
  public String getDescription()
  {
    return "find-pair";
  }


	public PairEntryDialog(JFrame owner, String title, boolean modal)
	{
    super(owner, title, modal);
		addField("First name:", text1, decode(""));
		text2 = new JTextField(25);
		
    addField("Last name:", text2, decode(""));    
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
	    case 0: c[i] ^= 'K'; break;
	    case 1: c[i] ^= 27; break;
	    case 2: c[i] ^= 'I'; break;
	    case 3: c[i] ^= 'y'; break;
	    default: c[i] ^= 'm'; break;
      }
    return new String(c);
  }
}
