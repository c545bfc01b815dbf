/*
 * Pops the most recent history token and navigates to its type, id and sub-id, then refreshes the
 * navigation controls; an empty history does nothing.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Navigates back to the last position in the history.
 **/
class BackAction extends AbstractAction
{
    private final MainWindow owner;

    public void actionPerformed (ActionEvent event)
    {
        if (MainWindow.getHistory (owner).empty())
        {
        }
        else
        {
            Token t = (Token)MainWindow.getHistory (owner).pop();
            NavigationRequest m = new NavigationRequest (this, t.getType(), t.getId(), t.getSubId());
            // Revisiting a popped entry must not push it back, or Back would bounce between two
            // positions.
            m.setAddToHistory (false);
            owner.navigate (m);
            MainWindow.updateNavigation (owner);
        }
    }

    public BackAction (MainWindow o)
    {
        super("");
        owner = o;
    }
}
