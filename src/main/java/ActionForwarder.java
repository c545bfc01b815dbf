/*
 * Passes each action event on to the action of the owning ActionButton, fetched through
 * ActionButton.getAction each time an event arrives rather than stored here.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionForwarder implements ActionListener
{

    public final void actionPerformed(ActionEvent actionevent)
    {
      ActionButton.getAction(owner).actionPerformed(actionevent);
    }

    ActionForwarder(ActionButton actionbutton)
    {
      owner = actionbutton;
        attach(actionbutton);
    }

    private final void attach(ActionButton button)
    {
    }

    private final ActionButton owner;
}
