/*
 * Collects two name parts in a modal dialog and, if confirmed, hands them to the window's name
 * search. The temporary parent frame is disposed as soon as the dialog closes.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

class FindNameAction extends AbstractAction
{
    private final MainWindow owner;

    public void actionPerformed(ActionEvent event)
    {
        JFrame frame = new JFrame();
        PairEntryDialog dialog = new PairEntryDialog(frame, decodeString(""), true);
        dialog.setLocationRelativeTo(owner.frame);
        dialog.show();
        frame.dispose();
        if(dialog.getMode() != EntryDialog.MODE_CONFIRMED)
            return;
        // The dialog's second result is passed before its first, so findName receives the fields
        // in reverse of the dialog's order.
        MainWindow.findName(owner, dialog.getSecondResult(), dialog.getFirstResult());
    }

    public FindNameAction(MainWindow window)
    {
        super("Find name");
        owner = window;
    }

    private static String decodeString(String s)
    {
        // Each character is XORed with the five-character key at index j mod 5.
        char ac[] = s.toCharArray();
        int i = ac.length;
        for(int j = 0; j < i; j++)
        {
            ac[j] = (char)(ac[j] ^ "9-x$\020"
                .charAt(j % 5));
        }
        return new String(ac);
    }
}
