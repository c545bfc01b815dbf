/*
 * Passes only single clicks on an EntryListPanel, with their point and modifier flags, to
 * EntryListPanel.dispatchClick; the second event of a double click has count 2 and is dropped.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MouseClickHandler2 extends MouseAdapter
{
	private final EntryListPanel panel;

	
	public final void mouseClicked (final MouseEvent arg)
	{
		if(arg.getClickCount()==1) EntryListPanel.dispatchClick(panel, arg.getPoint(), arg.getModifiers());
		return;
	}

	
	MouseClickHandler2(final EntryListPanel panel)   //Store access to the panel
	{
		super(); 
		this.panel = panel; 
		init(panel);
	}


	private final void init(final EntryListPanel panel)
	{

	}
}
