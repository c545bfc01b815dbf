/*
 * Clears the status message by passing an empty string to the static MainWindow.setStatus.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Sets the frame's message.
 **/
class ClearAction extends AbstractAction
{
    private final MainWindow owner;

    public void actionPerformed (ActionEvent event)
    {
        MainWindow.setStatus ("");
    }


    public ClearAction (MainWindow o)
    {
        super("");
        owner = o;
    }
}
