/*
 * Moves the current view to its previous item under a wait cursor, then hands keyboard focus back
 * to the view.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PreviousItemAction extends AbstractAction
{
    private final MainWindow owner;

    public void actionPerformed(ActionEvent event)
    {
        // The wait cursor covers only the showPrevious call and is reset before focus is restored.
        owner.showWaitCursor();
        MainWindow.currentView(owner).showPrevious();
        owner.showNormalCursor();
        MainWindow.focusView(owner);
    }

    public PreviousItemAction(MainWindow window)
    {
        super("Previous");
        owner = window;
    }

    private static String decodeString(String s)
    {
        char ac[] = s.toCharArray();
        int i = ac.length;
        for(int j = 0; j < i; j++)
        {
            ac[j] = (char)(ac[j] ^ "ptPH "
                .charAt(j % 5));
        }
        return new String(ac);
    }
}
