/*
 * Asks for an entry code in a modal dialog and looks up the matching citation through the main
 * window. If nothing matches, a plain message names the code the user typed. Otherwise it
 * navigates with request code 3 and the citation's number and level.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

class FindCodeAction extends AbstractAction
{
    private final MainWindow owner;

    public void actionPerformed(ActionEvent actionevent)
    {
        JFrame frame = new JFrame();
        CodeEntryDialog codeEntryDialog = new CodeEntryDialog(frame, decodeString(""), true);
        codeEntryDialog.setLocationRelativeTo(owner.frame);
        codeEntryDialog.show();
        // Anything other than a confirmed dialog stops here before any lookup.
        if(codeEntryDialog.getMode() != EntryDialog.MODE_CONFIRMED)
            return;
        Citation citation = owner.findCitation(codeEntryDialog.getCode());
        // A null citation means no entry matched, so the message is shown and the method returns
        // without navigating.
        if(citation == null)
        {
            JOptionPane.showMessageDialog(null
            , (new StringBuffer("No entry has the code "))
                    .append(codeEntryDialog.getCode()).toString()
            , decodeString(""), JOptionPane.PLAIN_MESSAGE);
            return;
        } else
        {
            // The citation's number and level become the request's last two arguments; this action
            // is passed as the request's source.
            owner.navigate(new NavigationRequest(this, 3, citation.number, citation.level));
            return;
        }
    }

    public FindCodeAction(MainWindow mainWindow)
    {
        super("Find code");
        owner = mainWindow;
    }

    private static String decodeString(String s)
    {
        // Each character is XORed with the five-character key at index j mod 5.
        char ac[] = s.toCharArray();
        int i = ac.length;
        for(int j = 0; j < i; j++)
        {
            ac[j] = (char)(ac[j] ^ "H7\016\016\023"
                .charAt(j % 5));
        }
        return new String(ac);
    }
}
