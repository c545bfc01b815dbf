import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * This is a toggle action that switches the edit mode of the active
 * entry list.
 **/
class ToggleModeAction extends AbstractAction
{
    private final ViewerFrame owner;

    public void actionPerformed (ActionEvent vent)
    {
        if (ViewerFrame.getActivePanel (owner) instanceof EntryListPanel)
        {
            EntryListPanel elp = (EntryListPanel)ViewerFrame.getActivePanel (owner);
            ViewerFrame.setEditMode (owner, ViewerFrame.isEditMode (owner) == false);
            elp.setEditable (ViewerFrame.isEditMode (owner));
        }
        ViewerFrame.updateActions (owner);
    }




    public ToggleModeAction (ViewerFrame o)
    {
        super("");
        owner = o;
    }
}
