/*
 * Opens the catalogue through a navigation request with code 7. The request carries an id taken
 * from the current view when that view is tied to a catalogue source, and 0 otherwise.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ShowCatalogueAction extends AbstractAction
{
    private final MainWindow owner;

    public void actionPerformed(ActionEvent event)
    {
        // The id stays 0 unless one of the two checks below matches.
        int i = 0;
        if(MainWindow.currentView(owner) instanceof TablePanel)
            i = ((TablePanel)MainWindow.currentView(owner)).getWorkerList().getId();
        // This check runs after the TablePanel one. If a view matched both, the scroll list's id
        // would win.
        if(MainWindow.currentView(owner) instanceof ScrollListPanel)
        {
            ScrollListPanel scrolllistpanel = (ScrollListPanel)MainWindow.currentView(owner);
            // A scroll list counts only when its session is an Account; any other session leaves
            // the id unchanged.
            if(scrolllistpanel.getSession() instanceof Account)
                i = scrolllistpanel.getId();
        }
        owner.navigate(new NavigationRequest(this, 7, i, 0));
    }

    public ShowCatalogueAction(MainWindow window)
    {
        super("Catalogue");
        owner = window;
    }

    private static String decodeString(String s)
    {
        char ac[] = s.toCharArray();
        int i = ac.length;
        for(int j = 0; j < i; j++)
        {
            ac[j] = (char)(ac[j] ^ "\fv.H\033"
                .charAt(j % 5));
        }
        return new String(ac);
    }
}
