/*
 * Handles a click on a history menu item. It finds the item's index i in the menu and takes
 * history entry size-1-i, since the menu lists the newest entry first. It then navigates the
 * owning window to that token's type, id and sub-id without recording a new history entry.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HistoryMenuListener implements ActionListener
{

    public void actionPerformed(ActionEvent actionevent)
    {
      boolean flag = ControlFlags.alternate;
      Object obj = actionevent.getSource();
        int i = 0;
        boolean checkBounds = !flag;
        while(true)
        {
            next:
            {
                if(checkBounds)
                {
                    if(i < MainWindow.getHistoryMenu(owner).getItemCount())
                    {
                        checkBounds = false;
                        continue;
                    }
                    // A source not found among the menu items ends the handler without navigating.
                    if(!flag)
                        return;
                } else
                {
                    Object item = MainWindow.getHistoryMenu(owner).getItem(i);
                    if(!flag)
                    {
                        if(item != obj)
                            break next;
                        // Menu index 0 is the newest entry; with 5 entries, item 1 maps to element
                        // 3.
                        item = MainWindow.getHistory(owner).elementAt(MainWindow.getHistory(owner).size() - 1 - i);
                    }
                    Token token = (Token)item;
                    NavigationRequest request = new NavigationRequest(this, token.getType(), token.getId(), token.getSubId());
                    request.setAddToHistory(false);
                    // drop history entries up to and including the chosen one
                    unwind:
                    while(true)
                    {
                        // Entries are compared by identity. With 5 entries and element 3 chosen,
                        // elements 4 and 3 are popped before navigate runs.
                        Object stackElement = MainWindow.getHistory(owner).pop();
                        do
                        {
                            if((Token)stackElement != token)
                                continue unwind;
                            stackElement = owner;
                        } while(flag);
                        ((MainWindow)stackElement).navigate(request);
                        break;
                    }
                }
            }
            i++;
            checkBounds = true;
        }
    }

    HistoryMenuListener(MainWindow owner)
    {
        this.owner = owner;
    }

    private final MainWindow owner;
}
