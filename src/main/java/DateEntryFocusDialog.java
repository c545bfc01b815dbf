/*
 * Keeps the date dialog's fields, padding getters and shared static values, and changes only the
 * description key it reports.
 */
import javax.swing.JFrame;

class DateEntryFocusDialog extends DateEntryDialog
{
  public void focusInitial()
  {
    text1.requestFocus();
  }
  
  public String getDescription()
  {
    return "find-date";
  }

  public DateEntryFocusDialog(JFrame owner, String title, boolean modal)
  {
    super(owner, title, modal);
  }

  /*-- Određivanje stringova --*/

  private static String decode(String s)
  {
    // XORs each character with its own five-character key, cycling by position.
    char[] c = s.toCharArray();
    int t = c.length;
    for (int i = 0; i < t; i++)
      switch (i % 5) {
	      case 0: c[i] ^= 'h'; break;
	      case 1: c[i] ^= 'O'; break;
	      case 2: c[i] ^= 'S'; break;
	      case 3: c[i] ^= 'x'; break;
	      default: c[i] ^= 'j'; break;
      }
    return new String(c);
  }
}
