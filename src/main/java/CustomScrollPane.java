/*
 * Scroll pane whose vertical bar is a ScrollBar driven by a DelayedRangeModel, so setScrollEnabled
 * can turn that model's timer on or off.
 */
import java.awt.Component;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

// Need a separate class to customize createVerticalScrollBar()
 public class CustomScrollPane extends JScrollPane {

  public void setScrollEnabled(boolean b) {
       scrollModel.setTimerEnabled(b);
    }

    public JScrollBar createVerticalScrollBar() {
     	JScrollBar b= new ScrollBar(JScrollBar.VERTICAL);
        scrollModel= new DelayedRangeModel(this);
        b.setModel(scrollModel);
        return b;
    }

    /**
     * The JScrollPane constructor calls createVerticalScrollBar, so this field is set during
     * super(); it has no initializer, because one would run after super() and wipe the model.
     */
    private DelayedRangeModel scrollModel;

    public CustomScrollPane()
    {
        super();
    }

    public CustomScrollPane(java.awt.Component view)
    {
        super(view);
    }

    public CustomScrollPane( int vsbPolicy, int hsbPolicy  )
    {
        super(vsbPolicy, hsbPolicy);
    }

    public CustomScrollPane( java.awt.Component view,
                     int vsbPolicy, int hsbPolicy )
    {
        super(view, vsbPolicy, hsbPolicy);
    }
}
