/*
 * Reads one words field and returns the text exactly as typed. The text is kept in a static field
 * shared by all instances, so restoreFields refills a new dialog with the last value read from any
 * of them.
 */
import javax.swing.JFrame;
import javax.swing.JTextField;

class ValueEntryDialog extends EntryDialog
{
	private JTextField text1 = new JTextField(25);
  private static String _p1;

  public String getValue()
  {
    // Nothing is trimmed or changed in case, so leading and trailing spaces reach the caller.
    _p1 = text1.getText();
    return _p1;
  }
    
  public void restoreFields()
  {
    if (_p1 != null)
      text1.setText(_p1);
  }
	
  public void focusInitial()
  {
    text1.requestFocus();
  }
  
  public String getDescription()
  {
    return "find-words";
  }

	public ValueEntryDialog(JFrame owner, String title, boolean modal)
	{
    super(owner, title, modal);
		addField("Words:", text1, decode(""));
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
	      case 0: c[i] ^= '*'; break;
	      case 1: c[i] ^= 'j'; break;
	      case 2: c[i] ^= 14; break;
	      case 3: c[i] ^= 27; break;
	      default: c[i] ^= '2'; break;
      }
    return new String(c);
  }
}
