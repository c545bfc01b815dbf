/*
 * Forwards any action event, whatever its command, to TitleScreenPanel.loadTextContentOf for the
 * panel given at construction.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionHandler2 implements ActionListener
{
	private final TitleScreenPanel target;

	public final void actionPerformed(ActionEvent arg)
	{
		TitleScreenPanel.loadTextContentOf(target);
	}


	ActionHandler2(final TitleScreenPanel target)
	{
		super();
		this.target = target;
		// init is empty, so construction only stores the panel.
		init(target);
	}


	private final void init(final TitleScreenPanel target)
	{

	}
}
