/*
 * A white button with a raised bevel and a black caption that keeps an Action and sends its clicks
 * to an ActionForwarder built around itself.
 */
import java.awt.Color;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.border.BevelBorder;

class ActionButton extends JButton {
   
	/**
	 * Static accessor that lets other code read the Action stored in a given button.
	 */
	static
	Action getAction(ActionButton controller) {
		return controller.action;
	}

	private Action action;

	private final MainWindow owner;

	public ActionButton(MainWindow owner,
		String caption,
		Action action) {
		super(caption);
		this.owner = owner;
		this.action = action;
		this.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		addActionListener(new ActionForwarder(this));
		setForeground(Color.black);
		setBackground(Color.white);
	}
}
