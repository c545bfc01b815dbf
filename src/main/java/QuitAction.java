/*
 * Terminates the JVM with exit status 1 when triggered; the label given to the constructor becomes
 * the action's name.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * This action quits the program.
 **/
final class QuitAction extends AbstractAction
{
    private final MainWindow owner;

    public final void actionPerformed (ActionEvent event)
    {
        System.exit (1);
    }

    QuitAction (MainWindow o, String l)
    {
        super(l);
        owner = o;
        init (o, l);
    }

    private final void init (MainWindow o, String l)
    {
    }
}
