import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

final class MenuHandler implements MenuListener
{

    public final void menuCanceled(MenuEvent menuevent)
    {
    }

    public final void menuDeselected(MenuEvent menuevent)
    {
    }

    public final void menuSelected(MenuEvent menuevent)
    {
      ViewerFrame.access$3(owner).removeAll();
      int remaining = 20;
      int index = ViewerFrame.access$4(owner).size() - 1;
      boolean skipCheck = ControlFlags.alternate;
        // list the most recent history entries first
        for(; skipCheck || remaining > 0 && index >= 0; --index)
        {
            skipCheck = false;
            Token token = (Token)ViewerFrame.access$4(owner).elementAt(index);
            ViewerFrame.access$3(owner).add(token.getText()).addActionListener(ViewerFrame.access$5(owner));
            --remaining;
        }
    }

    MenuHandler(ViewerFrame viewerframe)
    {
    	owner = viewerframe;
        attach(viewerframe);
    }

    private final void attach(ViewerFrame viewer)
    {
    }

    private final ViewerFrame owner;
}
