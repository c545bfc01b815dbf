/*
 * Listens for key presses and, only for the Enter key, calls TitleScreenPanel.loadTextContentOf on
 * the panel stored at construction; key releases and typed characters are ignored.
 */
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class EnterKeyHandler implements KeyListener
{
	private final TitleScreenPanel target;

	
	public final void keyReleased (final KeyEvent arg)
	{
		
	}

	public final void keyPressed (final KeyEvent arg)
	{
		if(arg.getKeyCode() == KeyEvent.VK_ENTER)  TitleScreenPanel.loadTextContentOf(target);
	} 

	public final void keyTyped(final KeyEvent arg)
	{
		
	}


	EnterKeyHandler(final TitleScreenPanel target)   //Store access to the target
	{
		super(); 
		this.target = target; 
		init(target);
	}


	/**
	 * Empty, so the constructor only stores the panel.
	 */
	private final void init(final TitleScreenPanel target)
	{

	}
}
