import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * This action quits the program.
 **/
final class QuitAction extends AbstractAction
{
    private final ViewerFrame owner;

    public final void actionPerformed (ActionEvent event)
    {
        System.exit (1);
    }

    QuitAction (ViewerFrame o, String l)
    {
        super(l);
        owner = o;
        init (o, l);
    }

    private final void init (ViewerFrame o, String l)
    {
    }
}
