/*
 * On a double click in a ScrollableItemPane's list, finds the ListItem2 under the pointer and
 * passes its value to the pane's fireScrollEvent.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ListDoubleClickListener3 extends MouseAdapter 
{
   private final ScrollableItemPane owner;

   public final void mouseClicked(MouseEvent mouseevent) 
	{
		// Only a click count of exactly two acts, so single and triple clicks are ignored.
		if (mouseevent.getClickCount() == 2) {
			int i = ScrollableItemPane.getList(owner).locationToIndex(mouseevent.getPoint());
			ListItem2 item = (ListItem2) ScrollableItemPane.getList(owner).getModel().getElementAt(i);
			// A null element at the clicked index fires nothing.
			if (item == null)
				return;
			owner.fireScrollEvent(9, item.value, 0);
		}
	}
	
	ListDoubleClickListener3(ScrollableItemPane scrollableitempane) 
   {
      this.owner = scrollableitempane;
		this.attachOwner(this.owner);
	}
	
   private final void attachOwner(ScrollableItemPane scrollableitempane) 
   {
   }
}
