/*
 * Reads a code from one field and uppercases it. The result goes into a static field shared by
 * every instance, so restoreFields can refill a newly built dialog. How much of the text getCode
 * keeps depends on the shared WorkerList.fastPath flag.
 */
import javax.swing.JFrame;
import javax.swing.JTextField;

class CodeEntryDialog extends EntryDialog
{
	private JTextField text1 = new JTextField(8);
  private static String _p1;

  public String getCode()
  {
    // With fastPath off, the text is cut at the first dash, so "ab-12" gives "AB" and "ab" with no
    // dash gives "AB". With fastPath on, the whole text is uppercased, so "ab-12" gives "AB-12".
    // Because the stored value is the uppercased result, restoreFields shows "AB" rather than the
    // text as typed.
    int z = text1.getText().indexOf('-');
	  if (!WorkerList.fastPath) {
      if (z == -1) {
        _p1 = text1.getText().toUpperCase();
        return _p1;
      } 
        _p1 = (text1.getText()).substring(0, z).toUpperCase();
	}

    if (WorkerList.fastPath) {
      _p1 = text1.getText().toUpperCase();
      return _p1;
			} 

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
    return "find-code";
  }

	public CodeEntryDialog(JFrame owner, String title, boolean modal)
	{
    super(owner, title, modal);
		addField("Code:", text1, decode(""));
    pack();
	}
    

  /*-- Određivanje stringova --*/

  private static String decode(String s)
  {
    char[] c = s.toCharArray();
    int t = c.length;
    for (int i = 0; i < t; i++)
      switch (i % 5) {
	      case 0: c[i] ^= 'P'; break;
	      case 1: c[i] ^= 'B'; break;
	      case 2: c[i] ^= ';'; break;
	      case 3: c[i] ^= '|'; break;
	      default: c[i] ^= '+'; break;
      }
    return new String(c);
  }
}
