import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The Class ExitAction.
 */
final class ExitAction extends AbstractAction {
    
    /** The window. */
    private final MainWindow window;
    
    /**
     * Actions performed by this action at runtime.
     * 
     * @param event
     *            the event
     */
    @Override
    public final void actionPerformed(final ActionEvent event) {
        System.exit(0);
    }

    /**
     * Instantiates a new exit action.
     * 
     * @param w1 the w1
     * @param s1 the s1
     */  
    ExitAction(final MainWindow w1, final String s1) {
        
        super(s1);
        
        window = w1;
        
    }
}
