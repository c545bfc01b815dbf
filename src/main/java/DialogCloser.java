/*
 * Responds to an action by marking the owning MainWindow's copy as cancelled through
 * MainWindow.setCopyCancelled, then disposing the dialog it was built with, in that order.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class DialogCloser implements ActionListener
{

    public final void actionPerformed(ActionEvent actionevent)
    {
      MainWindow.setCopyCancelled(owner, true);
        dialog.dispose();
    }

    DialogCloser(MainWindow viewerframe, JDialog dialog)
    {
        this.dialog = dialog;
    	owner = viewerframe;
        attach(viewerframe);
    }

    private final void attach(MainWindow viewer)
    {
    }

    private final JDialog dialog;

    private final MainWindow owner;
}
