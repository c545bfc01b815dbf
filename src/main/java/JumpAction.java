/*
 * Navigates with type 1 to a page id taken from the active view; an entry list panel supplies its
 * model's id, and a scroll list panel supplies its own id.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Navigates to the page of the active panel.
 **/
class JumpAction extends AbstractAction
{
    private final MainWindow owner;

    public void actionPerformed (ActionEvent event)
    {
        // Page 0 is used when the view matches neither panel type, or when a scroll list's session
        // is not a RecordTable.
        int toppage = 0;
        if (MainWindow.currentView (owner) instanceof EntryListPanel)
        {
            EntryListPanel elp = (EntryListPanel)MainWindow.currentView (owner);
            toppage = elp.getModel3().getId();
        }
        if (MainWindow.currentView (owner) instanceof ScrollListPanel)
        {


            ScrollListPanel slp = (ScrollListPanel)MainWindow.currentView (owner);
            // Only a RecordTable session makes the scroll list's id usable as a page.
            if (slp.getSession() instanceof RecordTable)
            {
                toppage = slp.getId();
            }
        }
        owner.navigate (new NavigationRequest (this, 1, toppage, 0));
    }






    public JumpAction (MainWindow o)
    {
        super("");
        owner = o;
    }
}
