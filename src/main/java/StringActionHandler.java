/*
 * Opens help/title.html through MainWindow.showHelpPage whenever an action event arrives,
 * regardless of its command.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StringActionHandler implements ActionListener
{
  private final TitleScreenPanel target;

  public final void actionPerformed (final ActionEvent arg)
  {
    // The path is fixed, so every source wired to this handler shows the same page.
    MainWindow.showHelpPage("help/title.html");
  }


  StringActionHandler (final TitleScreenPanel target)
  {
    super ();
    this.target = target;
    // init is empty, so construction just stores the panel.
    init (target);
  }


  private final void init (final TitleScreenPanel target)
  {

  }

  /**
   * XOR with a repeating five-character key; applying it twice returns the original text.
   */
  private static String wartung(String in) {
    char[] load = in.toCharArray();
    for (int key = 0, keyLen = load.length; key < keyLen; key++)
      load[key] = (char) (load[key]
          ^ "3r:w\b" .charAt (key % 5));
    return new String(load);
  }

}
