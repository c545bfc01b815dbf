/*
 * Delegates to the static MainWindow.clear for the owning frame when triggered; the constructor's
 * label becomes the action's display name through AbstractAction.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Resets the owning frame.
 **/
final class ResetAction extends AbstractAction
{
    private final MainWindow owner;

    public final void actionPerformed (ActionEvent event)
    {
        MainWindow.clear (owner);
    }

    ResetAction (MainWindow o, String l)
    {
        super(l);
        owner = o;
        init (o, l);
    }

    private final void init (MainWindow o, String l)
    {
    }
}
