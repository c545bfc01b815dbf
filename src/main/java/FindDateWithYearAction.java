/*
 * Collects a three-part date in a modal dialog. Once confirmed, it passes the parts in first,
 * second, third order to the window's date search.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

class FindDateWithYearAction extends AbstractAction
{
    private final MainWindow owner;

    public void actionPerformed(ActionEvent actionevent)
    {
        JFrame frame = new JFrame();
        DateEntryDialog dateEntryDialog = new DateEntryDialog(frame, decodeString(""), true);
        dateEntryDialog.setLocationRelativeTo(owner.frame);
        dateEntryDialog.show();
        // show() on a modal dialog blocks until the dialog closes, so the temporary parent frame
        // can be disposed before the mode is read.
        frame.dispose();
        if(dateEntryDialog.getMode() != EntryDialog.MODE_CONFIRMED)
        {
            return;
        } else
        {
            // The three parts go to findDate in the same order the dialog returns them.
            owner.findDate(dateEntryDialog.getFirst(), dateEntryDialog.getSecond(), dateEntryDialog.getThird());
            return;
        }
    }

    public FindDateWithYearAction(MainWindow mainWindow)
    {
        super("Find date with year");
        owner = mainWindow;
    }

    private static String decodeString(String s)
    {
        // Each character is XORed with the repeating five-character key at index j mod 5.
        char ac[] = s.toCharArray();
        int i = ac.length;
        for(int j = 0; j < i; j++)
        {
            ac[j] = (char)(ac[j] ^ "~wcz\\"
                .charAt(j % 5));
        }
        return new String(ac);
    }
}
