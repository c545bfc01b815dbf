/*
 * Declares what a view offers its host: identifying text, stepping through entries and reading
 * them, font and width settings, a Swing component, change listeners, and a way to stop its
 * worker.
 */
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.event.ChangeListener;

interface ViewControl {

    void setViewWidth(int width);

    int getId();

    String getTitle();

    int getEntryCount();

    boolean moveNext();

    boolean movePrevious();

    Widget getItem(int index);

    void applyFont(Font font);

    JComponent createComponent();

    void stopWorker();

    /** Registers a change listener. */
    void addChangeListener(ChangeListener l);

    /** Unregisters a change listener. */
    void removeChangeListener(ChangeListener l);

    String getName();

    String getLabel();

}
