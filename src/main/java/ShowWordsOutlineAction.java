import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Opens the words outline with navigation code 12. The request carries an id from the current view
 * when it is a FormPanel or a ScrollListPanel on a WordIndex session, and 0 otherwise.
 */
class ShowWordsOutlineAction extends AbstractAction
{
    private final MainWindow owner;

    public void actionPerformed(ActionEvent event)
    {
        // The id stays 0 when neither view check matches.
        int i = 0;
        if(MainWindow.currentView(owner) instanceof FormPanel)
            i = ((FormPanel)MainWindow.currentView(owner)).getWorkerList().getId();
        // This check comes second, so a matching scroll list overrides the FormPanel id.
        if(MainWindow.currentView(owner) instanceof ScrollListPanel)
        {
            ScrollListPanel scrolllistpanel = (ScrollListPanel)MainWindow.currentView(owner);
            // Only a WordIndex session supplies the id; any other session keeps the earlier value.
            if(scrolllistpanel.getSession() instanceof WordIndex)
                i = scrolllistpanel.getId();
        }
        owner.navigate(new NavigationRequest(this, 12, i, 0));
    }

    public ShowWordsOutlineAction(MainWindow window)
    {
        super("Words outline");
        owner = window;
    }

    private static String decodeString(String s)
    {
        char ac[] = s.toCharArray();
        int i = ac.length;
        for(int j = 0; j < i; j++)
        {
            ac[j] = (char)(ac[j] ^ "1\"Uf\t"
                .charAt(j % 5));
        }
        return new String(ac);
    }
}
