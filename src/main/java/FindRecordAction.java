/*
 * Collects two values in a modal dialog and, if confirmed, runs the window's record search with
 * them. After each confirmed search it writes one line to standard error.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

class FindRecordAction extends AbstractAction
{
    private final MainWindow owner;

    public void actionPerformed(ActionEvent event)
    {
        JFrame frame = new JFrame();
        PairEntryDialog dialog = new PairEntryDialog(frame, decodeString(""), true);
        dialog.setLocationRelativeTo(owner.frame);
        dialog.show();
        if(dialog.getMode() != EntryDialog.MODE_CONFIRMED)
            return;
        // As in the name search, the second result comes first in the argument list.
        MainWindow.findRecord(owner, dialog.getSecondResult(), dialog.getFirstResult());
        // This runs only after a confirmed search, because cancelling returns earlier.
        System.err.println(decodeString(""));
    }

    public FindRecordAction(MainWindow window)
    {
        super("Find record");
        owner = window;
    }

    private static String decodeString(String s)
    {
        // Each character is XORed with the five-character key at index j mod 5.
        char ac[] = s.toCharArray();
        int i = ac.length;
        for(int j = 0; j < i; j++)
        {
            ac[j] = (char)(ac[j] ^ "F\016\023o)"
                .charAt(j % 5));
        }
        return new String(ac);
    }
}
