/*
 * Rebuilds the history menu each time the menu opens. It lists up to 20 of the newest history
 * entries, newest first, each labelled with its token text and wired to the window's shared
 * history listener.
 */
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
      MainWindow.getHistoryMenu(owner).removeAll();
      int remaining = 20;
      // Walks the history from the top down: with 25 entries, indices 24 down to 5 are shown; with
      // 3, all of them. Menu index i therefore maps to history index size-1-i.
      int index = MainWindow.getHistory(owner).size() - 1;
      boolean skipCheck = ControlFlags.alternate;
        // list the most recent history entries first
        for(; skipCheck || remaining > 0 && index >= 0; --index)
        {
            skipCheck = false;
            Token token = (Token)MainWindow.getHistory(owner).elementAt(index);
            MainWindow.getHistoryMenu(owner).add(token.getText()).addActionListener(MainWindow.getHistoryListener(owner));
            --remaining;
        }
    }

    MenuHandler(MainWindow owner)
    {
    	this.owner = owner;
    }

    private final MainWindow owner;
}
