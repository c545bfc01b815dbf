/*
 * Asks for a year, month and day, and each getter trims its field and left-pads it with zeros. The
 * trimmed, unpadded text is saved in static fields shared by every instance and by
 * DateEntryFocusDialog, and restoreFields writes it back. A field whose getter has not run yet
 * stays empty on restore, because its static value is still null.
 */
import javax.swing.JFrame;
import javax.swing.JTextField;

class DateEntryDialog extends EntryDialog
{
	protected JTextField text1 = new JTextField(4);
	protected JTextField text2;
	protected JTextField text3;

  protected static String _s1, _s2, _s3;

  public String getFirst()
  {
		// A year of one to three characters is padded to four, so "7" gives "0007" and "987" gives
		// "0987". Empty text and text of four or more characters pass through unchanged.
		_s1 = text1.getText().trim();
		if (_s1.length() > 0 && _s1.length() < 4)
			return "0000".substring(0, 4 - _s1.length()) + _s1;
			
		return _s1;
  }

	public String getSecond()
  {
    _s2 = text2.getText().trim();
    // Only a single character is padded, so "3" gives "03". Empty or longer text is returned as it
    // is.
    if (_s2.length() == 1) 
			return "00".substring(0, 2 - _s2.length()) + _s2;
	
		return _s2;        
  }

	public String getThird()
  {
		// Same rule as the month: "9" gives "09".
		_s3 = text3.getText().trim();
    if (_s3.length() == 1)
			return "00".substring(0, 2 - _s3.length()) + _s3;
		
		return _s3;
	}

  public void restoreFields()
  {
    if (_s1 != null)
      text1.setText(_s1);
    if (_s2 != null)
      text2.setText(_s2);
   if (_s3 != null)
     text3.setText(_s3);
  }
	
  public void focusInitial()
  {
    text1.requestFocus();
  }
  
  public String getDescription()
  {
    return "find-date-year";
  }

	public DateEntryDialog(JFrame owner, String title, boolean modal)
	{
    super(owner, title, modal);
		addField("Year:", text1, decode(""));
    // Rows appear in the order addField is called: Year, Month, Day.
    text2 = new JTextField(4);
    addField("Month:", text2, decode(""));
    text3 = new JTextField(4);
    addField("Day:", text3, decode(""));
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
	    case 0: c[i] ^= 20; break;
	    case 1: c[i] ^= 27; break;
	    case 2: c[i] ^= 30; break;
	    case 3: c[i] ^= ';'; break;
	    default: c[i] ^= 'h'; break;
      }
    return new String(c);
  }
}
