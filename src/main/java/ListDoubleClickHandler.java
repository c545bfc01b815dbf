import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * This fires an event for the list item that was double clicked.
 **/
final class ListDoubleClickHandler extends MouseAdapter
{
    private final ItemScrollPanel owner;

    public final void mouseClicked (MouseEvent e)
    {
        if (e.getClickCount() == 2)
        {
            int row = ItemScrollPanel.getList (owner).locationToIndex (e.getPoint());
            ItemEntry datarec = ((ItemEntry)ItemScrollPanel.getList (owner).getModel().getElementAt (row));
            if (datarec == null)
            {
            }
            else
            {
                owner.fireEvent (6, datarec.id, 0);
            }
        }
    }


    ListDoubleClickHandler (ItemScrollPanel o)
    {
        owner = o;
        init (o);
    }

    private final void init (ItemScrollPanel o)
    {
        //don't have to do anything
    }
}
