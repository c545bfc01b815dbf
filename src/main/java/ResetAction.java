import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Resets the owning frame.
 **/
final class ResetAction extends AbstractAction
{
    private final ViewerFrame owner;

    public final void actionPerformed (ActionEvent event)
    {
        ViewerFrame.reset (owner);
    }

    ResetAction (ViewerFrame o, String l)
    {
        super(l);
        owner = o;
        init (o, l);
    }

    private final void init (ViewerFrame o, String l)
    {
    }
}
