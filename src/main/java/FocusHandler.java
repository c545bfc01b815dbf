import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class FocusHandler implements FocusListener
{

    public final void focusGained(FocusEvent focusevent)
    {
      ViewerFrame.access$1(owner);
    }

    public final void focusLost(FocusEvent focusevent)
    {
    }

    FocusHandler(ViewerFrame viewerframe)
    {
    	owner = viewerframe;
        attach(viewerframe);
    }

    private final void attach(ViewerFrame viewer) { }

    private final ViewerFrame owner;
}
