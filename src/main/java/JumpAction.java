import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Navigates to the page of the active panel.
 **/
class JumpAction extends AbstractAction
{
    private final ViewerFrame owner;

    public void actionPerformed (ActionEvent event)
    {
        int toppage = 0;
        if (ViewerFrame.getActivePanel (owner) instanceof EntryListPanel)
        {
            EntryListPanel elp = (EntryListPanel)ViewerFrame.getActivePanel (owner);
            toppage = elp.getPageModel().getCount();
        }
        if (ViewerFrame.getActivePanel (owner) instanceof ScrollListPanel)
        {


            ScrollListPanel slp = (ScrollListPanel)ViewerFrame.getActivePanel (owner);
            if (slp.getSession() instanceof RecordTable)
            {
                toppage = slp.getId();
            }
        }
        owner.navigate (new NavigationRequest (this, 1, toppage, 0));
    }






    public JumpAction (ViewerFrame o)
    {
        super("");
        owner = o;
    }
}
