import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The Class ToggleOutlineAction.
 */
final class ToggleOutlineAction extends AbstractAction {
    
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
        
        // This action keeps no state of its own. The outline state lives in MainWindow.
        MainWindow.toggleOutline(window);
    }
    
    /**
     * Instantiates a new toggle outline action.
     * 
     * @param w1
     *            the w1
     * @param s1
     *            the s1
     */
    ToggleOutlineAction(final MainWindow w1, final String s1) {
        
        // s1 becomes the action's name and the text of its buttons and menu items.
        super(s1);
        
        window = w1;
        
        // attach has an empty body, so construction only stores the window and the label.
        attach(w1, s1);
    }
    
    /**
     * Does nothing.
     * 
     * @param w the w
     * @param s the s
     */
    private final void attach(final MainWindow w, final String s) {

    }
}
