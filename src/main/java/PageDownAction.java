/*
 * Scrolls the entry list's scroll pane down by one block, using the vertical scroll bar's own page
 * step.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JScrollBar;

final class PageDownAction extends AbstractAction
{
    private final EntryListPanel scrollPane;

    public final void actionPerformed(ActionEvent actionevent)
    {
        JScrollBar jscrollbar = EntryListPanel.getList(scrollPane).getVerticalScrollBar();
        // Direction 1 asks for the downward block step. JScrollBar.setValue keeps the value inside
        // the model's range, so at the bottom the bar does not move.
        jscrollbar.setValue(jscrollbar.getValue() + jscrollbar.getBlockIncrement(1));
    }

    PageDownAction(EntryListPanel scrollpane)
    {
        super();
        scrollPane = scrollpane;
        bindScrollPane(scrollpane);
    }

    private final void bindScrollPane(EntryListPanel scrollpane)
    {
    }
}
