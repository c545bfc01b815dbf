/*
 * Reads one value from a modal dialog centred on the main window. If the dialog is confirmed, it
 * asks the window to find a label matching that value.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

class FindLabelAction extends AbstractAction
{
    private final MainWindow owner;

    public void actionPerformed(ActionEvent event)
    {
        JFrame frame = new JFrame();
        UpperValueDialog dialog = new UpperValueDialog(frame, decodeString(""), true);
        dialog.setLocationRelativeTo(owner.frame);
        dialog.show();
        // If the dialog was cancelled, the view is left as it was.
        if(dialog.getMode() != EntryDialog.MODE_CONFIRMED)
            return;
        MainWindow.findLabel(owner, dialog.getValue());
    }

    public FindLabelAction(MainWindow window)
    {
        super("Find label");
        owner = window;
    }

    private static String decodeString(String s)
    {
        // Each character is XORed with the five-character key, cycling at index j mod 5.
        char ac[] = s.toCharArray();
        int i = ac.length;
        for(int j = 0; j < i; j++)
        {
            ac[j] = (char)(ac[j] ^ "\t \"{G"
                .charAt(j % 5));
        }
        return new String(ac);
    }
}
