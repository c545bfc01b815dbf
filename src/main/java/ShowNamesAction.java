import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Opens the names view with navigation code 4. The request carries an id from the current view
 * when it is a ListPanel or a ScrollListPanel on a Profile session, and 0 otherwise.
 */
class ShowNamesAction extends AbstractAction
{
    private final MainWindow owner;

    public void actionPerformed(ActionEvent event)
    {
        // With no matching view, the request goes out with id 0.
        int i = 0;
        if(MainWindow.currentView(owner) instanceof ListPanel)
            i = ((ListPanel)MainWindow.currentView(owner)).getWorkerList().getId();
        if(MainWindow.currentView(owner) instanceof ScrollListPanel)
        {
            ScrollListPanel scrolllistpanel = (ScrollListPanel)MainWindow.currentView(owner);
            // Only a Profile session supplies the id; other sessions keep the earlier value.
            if(scrolllistpanel.getSession() instanceof Profile)
                i = scrolllistpanel.getId();
        }
        owner.navigate(new NavigationRequest(this, 4, i, 0));
    }

    public ShowNamesAction(MainWindow window)
    {
        super("Names");
        owner = window;
    }

    private static String decodeString(String s)
    {
        char ac[] = s.toCharArray();
        int i = ac.length;
        for(int j = 0; j < i; j++)
        {
            ac[j] = (char)(ac[j] ^ "PO\023\033S"
                .charAt(j % 5));
        }
        return new String(ac);
    }
}
