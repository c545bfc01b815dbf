import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * This is a toggle action that switches the edit mode of the active
 * entry list.
 **/
class ToggleModeAction extends AbstractAction
{
    private final MainWindow owner;

    public void actionPerformed (ActionEvent vent)
    {
        if (MainWindow.currentView (owner) instanceof EntryListPanel)
        {
            EntryListPanel elp = (EntryListPanel)MainWindow.currentView (owner);
            MainWindow.setCompact (owner, MainWindow.isCompact (owner) == false);
            elp.setCompact (MainWindow.isCompact (owner));
        }
        MainWindow.updateNavigation (owner);
    }




    public ToggleModeAction (MainWindow o)
    {
        super("");
        owner = o;
    }
}
