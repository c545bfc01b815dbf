import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Navigates back to the last position in the history.
 **/
class BackAction extends AbstractAction
{
    private final ViewerFrame owner;

    public void actionPerformed (ActionEvent event)
    {
        if (ViewerFrame.getHistory (owner).empty())
        {
        }
        else
        {
            Token t = (Token)ViewerFrame.getHistory (owner).pop();
            NavigationRequest m = new NavigationRequest (this, t.getType(), t.getStart(), t.getEnd());
            m.setPushHistory (false);
            owner.navigate (m);
            ViewerFrame.updateActions (owner);
        }
    }

    public BackAction (ViewerFrame o)
    {
        super("");
        owner = o;
    }
}
