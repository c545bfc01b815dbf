/*
 * Reacts to settled selection changes of a LookupListPane: events still adjusting are skipped, and
 * for the final one it queries the pane's lowest selected index.
 */
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SelectionChangeListener implements ListSelectionListener
{
	private final LookupListPane table;

	
	public final void valueChanged (final ListSelectionEvent arg)
	{
		// Adjusting events arrive repeatedly during a mouse drag; only the last one, with the flag
		// false, gets through.
		if (arg.getValueIsAdjusting())
		{
			return; 
		}
		table.getMinSelectionIndex(); 
		
	} 

	
	SelectionChangeListener(final LookupListPane table)   //Store access to the table
	{
		super(); 
		this.table = table; 
		init(table);
	}


	private final void init(final LookupListPane table)
	{

	}
}
