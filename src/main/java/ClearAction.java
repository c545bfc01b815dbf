import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Sets the frame's message.
 **/
class ClearAction extends AbstractAction
{
    private final ViewerFrame owner;

    public void actionPerformed (ActionEvent event)
    {
        ViewerFrame.setMessage (owner, "");
    }


    public ClearAction (ViewerFrame o)
    {
        super("");
        owner = o;
    }
}
