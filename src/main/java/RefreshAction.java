import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Sets the frame's message and updates the frame.
 **/
class RefreshAction extends AbstractAction
{
    private final ViewerFrame owner;

    public void actionPerformed (ActionEvent event)
    {
        ViewerFrame.setMessage (owner, "");
        ViewerFrame.updateActions (owner);
    }

    public RefreshAction (ViewerFrame o)
    {
        super("");
        owner = o;
    }
}
