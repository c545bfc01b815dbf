/*
 * Clears the status message to an empty string, then calls MainWindow.updateNavigation for the
 * owner frame to refresh its navigation state.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Sets the frame's message and updates the frame.
 **/
class RefreshAction extends AbstractAction
{
    private final MainWindow owner;

    public void actionPerformed (ActionEvent event)
    {
        MainWindow.setStatus ("");
        MainWindow.updateNavigation (owner);
    }

    public RefreshAction (MainWindow o)
    {
        super("");
        owner = o;
    }
}
