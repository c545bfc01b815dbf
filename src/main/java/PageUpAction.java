/*
 * Scrolls the entry list's scroll pane up by one block, the mirror of the page-down action.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JScrollBar;

final class PageUpAction extends AbstractAction
{

    public final void actionPerformed(ActionEvent actionevent)
    {
        JScrollBar jscrollbar = EntryListPanel.getList(scrollPane).getVerticalScrollBar();
        // Direction -1 asks for the upward step, which is subtracted. setValue clamps at the model
        // minimum, so at the top nothing moves.
        jscrollbar.setValue(jscrollbar.getValue() - jscrollbar.getBlockIncrement(-1));
    }

    PageUpAction(EntryListPanel scrollpane)
    {
        super();
        scrollPane = scrollpane;
        bindScrollPane(scrollpane);
    }

    private final void bindScrollPane(EntryListPanel scrollpane)
    {
    }

    private final EntryListPanel scrollPane;
}
