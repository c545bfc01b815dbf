/*
 * Maps key presses on a ScrollListPanel: Enter passes the selected ListItem to
 * ScrollListPanel.fireEventOf, Right and Left call showNext and showPrevious, and Page Down and
 * Page Up page the list and consume the event.
 */
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class ListKeyHandler implements KeyListener
{
	private final ScrollListPanel list;

	
	public final void keyReleased (final KeyEvent arg)
	{
		
	}

	public final void keyPressed (final KeyEvent arg)
	{
		final int key = arg.getKeyCode();

		if(key == KeyEvent.VK_ENTER) 
		{
			// There is no null check, so with no selection a null item is passed to fireEventOf.
			ListItem item = (ListItem)ScrollListPanel.getList(list).getSelectedValue();
			ScrollListPanel.fireEventOf(list, item);
		}

		if(key == KeyEvent.VK_RIGHT)   list.showNext();
		if(key == KeyEvent.VK_LEFT)  list.showPrevious();
		if(key == KeyEvent.VK_PAGE_DOWN)
		{
			ScrollListPanel.pageDownOf(list);
			// Consumed so the component's built-in bindings do not also handle the key.
			arg.consume();
		}
		        
                if(key == KeyEvent.VK_PAGE_UP)
		{
			ScrollListPanel.pageUpOf(list);
			arg.consume();
		}
	} 



	public final void keyTyped(final KeyEvent arg)
	{
		
	}


	ListKeyHandler(final ScrollListPanel list)   //Store access to the list
	{
		super(); 
		this.list = list; 
		init(list);
	}


	private final void init(final ScrollListPanel list)
	{

	}
}
