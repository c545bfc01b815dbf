/*
 * Works like the plain action button, but its border adds one pixel of padding on the left and two
 * on the right inside the raised bevel, and its clicks go to a DelegatingActionListener.
 */
import java.awt.Color;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.border.BevelBorder;

class BorderedActionButton extends JButton {
   
	static
	Action getAction(BorderedActionButton controller) {
		return controller.action;
	}

	private Action action;

	private final MainWindow owner;

	public BorderedActionButton(MainWindow owner, String caption, Action action) {
		super(caption);
		this.owner = owner;
		this.action = action;
		// Compound border: the bevel is on the outside and the empty insets (top 0, left 1, bottom
		// 0, right 2) are on the inside.
		this.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createBevelBorder(BevelBorder.RAISED),
			BorderFactory.createEmptyBorder(0, 1, 0, 2)));
		addActionListener(new DelegatingActionListener(this));
		setForeground(Color.black);
		setBackground(Color.white);
	}
}
