import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The Class StartOverAction.
 */
final class StartOverAction extends AbstractAction {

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

        // All of the state change happens inside MainWindow.
        MainWindow.clear(window);
    }

    /**
     * Instantiates a new start over action.
     * 
     * @param w1
     *            the w1
     * @param s1
     *            the s1
     */
    StartOverAction(final MainWindow w1, final String s1) {

        // The caller chooses the label, whereas the other actions pass a fixed name.
        super(s1);

        window = w1;

    }

}
