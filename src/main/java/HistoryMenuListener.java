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
                    if(i < ViewerFrame.access$3(owner).getItemCount())
                    {
                        checkBounds = false;
                        continue;
                    }
                    if(!flag)
                        return;
                } else
                {
                    Object item = ViewerFrame.access$3(owner).getItem(i);
                    if(!flag)
                    {
                        if(item != obj)
                            break next;
                        item = ViewerFrame.access$4(owner).elementAt(ViewerFrame.access$4(owner).size() - 1 - i);
                    }
                    Token token = (Token)item;
                    NavigationRequest request = new NavigationRequest(this, token.getType(), token.getStart(), token.getEnd());
                    request.setRecordHistory(false);
                    // drop history entries up to and including the chosen one
                    unwind:
                    while(true)
                    {
                        Object stackElement = ViewerFrame.access$4(owner).pop();
                        do
                        {
                            if((Token)stackElement != token)
                                continue unwind;
                            stackElement = owner;
                        } while(flag);
                        ((ViewerFrame)stackElement).navigate(request);
                        break;
                    }
                }
            }
            i++;
            checkBounds = true;
        }
    }

    HistoryMenuListener(ViewerFrame viewerframe)
    {
        owner = viewerframe;
    }

    private final ViewerFrame owner;
}
