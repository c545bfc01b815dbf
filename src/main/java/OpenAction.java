import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Runs a DocumentCommand on the active panel's document, if it has one.
 **/
final class OpenAction extends AbstractAction
{
    private final MainWindow owner;

    public final void actionPerformed (ActionEvent event)
    {
        Document s = MainWindow.currentView (owner).getDocument();
        if (s == null)
        {
            return;
        }
        new DocumentCommand (s).execute();
    }

    public OpenAction (MainWindow o, String s)
    {
        super(s);
        owner = o;
    }
}
