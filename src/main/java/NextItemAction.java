/*
 * Moves the current view to its next item, showing a wait cursor while that runs, then returns
 * keyboard focus to the view.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class NextItemAction extends AbstractAction
{
    private final MainWindow owner;

    public void actionPerformed(ActionEvent event)
    {
        // The wait cursor covers only the showNext call and is reset before focus is restored.
        owner.showWaitCursor();
        MainWindow.currentView(owner).showNext();
        owner.showNormalCursor();
        MainWindow.focusView(owner);
    }

    public NextItemAction(MainWindow window)
    {
        super("Next");
        owner = window;
    }

    private static String decodeString(String s)
    {
        char ac[] = s.toCharArray();
        int i = ac.length;
        for(int j = 0; j < i; j++)
        {
            ac[j] = (char)(ac[j] ^ "=\030-Ym"
                .charAt(j % 5));
        }
        return new String(ac);
    }
}
