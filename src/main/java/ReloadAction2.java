/*
 * An action whose only effect when triggered is to return keyboard focus to the main window's
 * current view; its label is built from an XOR-decoded string.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ReloadAction2 extends AbstractAction
{
    private final MainWindow owner;

    public void actionPerformed(ActionEvent event)
    {
        MainWindow.focusView(owner);
    }

    public ReloadAction2(MainWindow window)
    {
        // The action's name is passed to AbstractAction's constructor here.
        super(decodeString(""));
        owner = window;
    }

    private static String decodeString(String s)
    {
        // Each character is XORed with the five-character key at index j mod 5.
        char ac[] = s.toCharArray();
        int i = ac.length;
        for(int j = 0; j < i; j++)
        {
            ac[j] = (char)(ac[j] ^ "xK\021nZ"
                .charAt(j % 5));
        }
        return new String(ac);
    }
}
