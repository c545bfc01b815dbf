/*
 * Reads one label field and returns its text uppercased. The text as typed is kept in a static
 * field shared by all instances, so restoreFields shows it unchanged.
 */
import javax.swing.JFrame;
import javax.swing.JTextField;

class UpperValueDialog extends EntryDialog
{
	private JTextField text1 = new JTextField(20);
  private static String _p1;

  public String getValue()
  {
    // The raw text is stored before uppercasing, so a restored field shows "abc" while the caller
    // received "ABC".
    _p1 = text1.getText();
    return text1.getText().toUpperCase();        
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
    return "find-label";
  }

	public UpperValueDialog(JFrame owner, String title, boolean modal)
	{
    super(owner, title, modal);
		addField("Label:", text1, decode(""));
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
	      case 0: c[i] ^= ' '; break;
	      case 1: c[i] ^= 18; break;
	      case 2: c[i] ^= ','; break;
	      case 3: c[i] ^= '_'; break;
	      default: c[i] ^= '8'; break;
      }
    return new String(c);
  }
}
