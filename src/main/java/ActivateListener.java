/*
 * Action listener that makes its DelayedRangeModel fire its base state change through a static
 * helper every time an action arrives.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActivateListener implements ActionListener {
	public final void actionPerformed(ActionEvent e) {
		DelayedRangeModel.callFireBaseStateChanged(owner);
	}

	ActivateListener(DelayedRangeModel owner) {
		this.owner=owner;
		attach(owner);
	}

	private final void attach(DelayedRangeModel owner) {
	}



	private final DelayedRangeModel owner;
}
