import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class DialogCloser implements ActionListener
{

    public final void actionPerformed(ActionEvent actionevent)
    {
      ViewerFrame.access$12(owner, true);
        dialog.dispose();
    }

    DialogCloser(ViewerFrame viewerframe, JDialog dialog)
    {
        this.dialog = dialog;
    	owner = viewerframe;
        attach(viewerframe);
    }

    private final void attach(ViewerFrame viewer)
    {
    }

    private final JDialog dialog;

    private final ViewerFrame owner;
}
