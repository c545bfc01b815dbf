/*
 * When its component gains focus, calls MainWindow.focusView for the owning window; losing focus
 * does nothing.
 */
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class FocusHandler implements FocusListener
{

    public final void focusGained(FocusEvent focusevent)
    {
      MainWindow.focusView(owner);
    }

    public final void focusLost(FocusEvent focusevent)
    {
    }

    FocusHandler(MainWindow owner)
    {
    	this.owner = owner;
    }

    private final MainWindow owner;
}
