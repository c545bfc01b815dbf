/*
 * Collects three groups of field values in a modal dialog centred on the main window. Only when
 * the dialog ends confirmed does it pass the three groups, in first, second, third order, to the
 * window's combined search.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

class FindByFieldsAction extends AbstractAction
{
    private final MainWindow owner;

    public void actionPerformed(ActionEvent event)
    {
        JFrame frame = new JFrame();
        GroupedFieldsDialog dialog = new GroupedFieldsDialog(frame, decodeString(""), true);
        dialog.setLocationRelativeTo(owner.frame);
        dialog.show();
        // Any mode other than confirmed, such as a cancel, ends the action without searching.
        if(dialog.getMode() != EntryDialog.MODE_CONFIRMED)
            return;
        owner.findFields(dialog.getFirsts(), dialog.getSeconds(), dialog.getThirds());
    }

    public FindByFieldsAction(MainWindow window)
    {
        super("Combined search");
        owner = window;
    }

    private static String decodeString(String s)
    {
        // Each character is XORed with the five-character key, repeating at index j mod 5.
        char ac[] = s.toCharArray();
        int i = ac.length;
        for(int j = 0; j < i; j++)
        {
            ac[j] = (char)(ac[j] ^ "5\036qg\016"
                .charAt(j % 5));
        }
        return new String(ac);
    }
}
