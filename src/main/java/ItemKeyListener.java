import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class ItemKeyListener implements KeyListener
{
	private final ScrollableItemPane table;

	
	public final void keyReleased (final KeyEvent arg)
	{
		
	}

	public final void keyPressed (final KeyEvent arg)
	{
		final int key = arg.getKeyCode(); 

		if(key == KeyEvent.VK_ENTER)
		{
			final ListItem2 choice = (ListItem2)ScrollableItemPane.getList(table).getSelectedValue();
			// With no selection nothing is fired.
			if(choice == null) return;
			table.fireScrollEvent(9, choice.value, 0);
		}
		
		if(key == KeyEvent.VK_I)
		{
			final ListItem2 choice = (ListItem2)ScrollableItemPane.getList(table).getSelectedValue();
			if(choice == null) return;
			table.fireScrollEvent(8, choice.value, 0);
		}

		if(key == KeyEvent.VK_PAGE_DOWN) ScrollableItemPane.invokePageDown(table);
		if(key == KeyEvent.VK_PAGE_UP)  ScrollableItemPane.invokePageUp(table);
		// Consuming the paging keys keeps Swing's own key bindings on the component from acting on
		// them as well.
		if(key == KeyEvent.VK_PAGE_DOWN || key == KeyEvent.VK_PAGE_UP) arg.consume();
	}



	public final void keyTyped(final KeyEvent arg)
	{
		
	}


	ItemKeyListener(final ScrollableItemPane table)   //Store access to the table
	{
		super(); 
		this.table = table; 
		init(table);
	}


	private final void init(final ScrollableItemPane table)
	{

	}
}
