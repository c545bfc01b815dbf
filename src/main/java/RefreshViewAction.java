import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RefreshViewAction extends AbstractAction
{
    private final MainWindow owner;

    public void actionPerformed(ActionEvent event)
    {
        owner.lockView();
        MainWindow.currentView(owner).showNext();
        owner.unlockView();
        MainWindow.refreshStatus(owner);
    }

    public RefreshViewAction(MainWindow window)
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
