/*
 * Range model that holds back change events while its value is still being adjusted, and restarts
 * a 250 ms one-shot timer on each such change. The timer's listener and the static bridge can
 * still reach the parent notification without this filtering.
 */
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.Timer;

class DelayedRangeModel extends DefaultBoundedRangeModel {
   
	private boolean timerEnabled;
	private Timer timer;

	private final CustomScrollPane owner;
	
	protected void fireStateChanged() {
		// Each adjusting change restarts the timer, so the timer fires only 250 ms after the last
		// one. A final non-adjusting change stops the timer and notifies listeners at once.
		if (this.getValueIsAdjusting()) {
			timer.restart();
		} else {
			timer.stop();
		}
		if (timerEnabled && this.getValueIsAdjusting())
			return;
		super.fireStateChanged();
	}
    
	public void setTimerEnabled(boolean timerEnabled) {
		this.timerEnabled = timerEnabled;
	}

   private void fireBaseStateChanged() {
	   super.fireStateChanged();
   }
  
   /**
    * Static bridge to the parent fireStateChanged that bypasses the timer logic above.
    */
   static
   void callFireBaseStateChanged(DelayedRangeModel range) {
	   range.fireBaseStateChanged();
   }

   public DelayedRangeModel(CustomScrollPane owner) {
      super(0, 10, 0, 100);
      this.owner = owner;
      timerEnabled = true;
      timer = new Timer(250,
    		  new ActivateListener(this));
      timer.setRepeats(false);
   }
}
