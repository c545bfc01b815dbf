/*
 * Turns the current view into an outline navigation request. It tests the view against a fixed
 * sequence of panel types, and the first match sets the request code i, id k and status j. With
 * WorkerList.fastPath false, ListScrollPanel and EntryListPanel give code 2, ItemScrollPanel and
 * ListPanel give 5, ScrollableItemPane and TablePanel give 8, DetailPanel 10, FormPanel 12,
 * SummaryPanel 14 and ChartPanel 16. Views that expose only a selected item id leave j at 0;
 * list-backed views read the selected item's status. An unmatched view, or a selected id of -1,
 * ends the action without a request.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ShowOutlineAction extends AbstractAction
{
    private final MainWindow owner;

    public void actionPerformed(ActionEvent event)
    {
        // The flag is read once into a local, so every if(!flag) test and labelled break below
        // sees the same value.
        boolean flag = WorkerList.fastPath;
        int i = -1;
        int j = 0;
        int k = 0;
        // l holds the latest instanceof result as 1 or 0 and is reused for each type in turn.
        int l = MainWindow.currentView(owner) instanceof ListScrollPanel ? 1 : 0;
        label0:
        {
            if(!flag)
            {
                if(l != 0)
                {
                    i = 2;
                    k = ((ListScrollPanel)MainWindow.currentView(owner)).getSelectedItemId();
                    // -1 means no item is selected, so the action returns without navigating.
                    if(k == -1)
                        return;
                    // With the flag false this jumps straight to navigate with code 2 and status
                    // 0.
                    if(!flag)
                        break label0;
                }
                // Reached only when the view was not a ListScrollPanel.
                l = MainWindow.currentView(owner) instanceof EntryListPanel ? 1 : 0;
            }
            label1:
            {
                label2:
                {
                    if(!flag)
                    {
                        if(l != 0)
                        {
                            i = 2;
                            EntryListPanel entrylistpanel = (EntryListPanel)MainWindow.currentView(owner);
                            RecordTable recordtable = entrylistpanel.getModel3();
                            k = recordtable.getId();
                            // -1 from getSelectedRow means no row is selected.
                            int i1 = entrylistpanel.getSelectedRow();
                            // With no selected row, row 0 is used, so the status is taken from the
                            // table's first item.
                            if(flag)
                                i1 = i1;
                            else if(i1 == -1)
                                i1 = 0;
                            j = recordtable.getItem(i1).getStatus();
                            if(!flag)
                                break label0;
                        }
                        // With the flag false, the break below is skipped and control falls
                        // through to the ItemScrollPanel check in the same block.
                        l = MainWindow.currentView(owner) instanceof ItemScrollPanel ? 1 : 0;
                        if(flag)
                            break label2;
                    }
                    if(l != 0)
                    {
                        i = 5;
                        k = ((ItemScrollPanel)MainWindow.currentView(owner)).getSelectedItemId();
                        // An ItemScrollPanel with nothing selected also ends the action with no
                        // request.
                        if(k == -1)
                            return;
                        if(!flag)
                            break label0;
                    }
                    l = MainWindow.currentView(owner) instanceof ListPanel ? 1 : 0;
                    if(flag)
                        break label1;
                }
                // For a list panel, the id comes from its worker list and the status from the item
                // at the panel's selected index.
                if(l != 0)
                {
                    i = 5;
                    DataPanel datapanel = (DataPanel)MainWindow.currentView(owner);
                    WorkerList workerlist = datapanel.getWorkerList();
                    k = workerlist.getId();
                    j = workerlist.getItem(datapanel.getSelectedIndex()).getStatus();
                    if(!flag)
                        break label0;
                }
                // Leaving label1 here carries this result into the ScrollableItemPane check.
                l = MainWindow.currentView(owner) instanceof ScrollableItemPane ? 1 : 0;
            }
            label3:
            {
                if(!flag)
                {
                    if(l != 0)
                    {
                        // Code 8 with the panel's selected id and status 0; a selection of -1 ends
                        // the action.
                        i = 8;
                        k = ((ScrollableItemPane)MainWindow.currentView(owner)).getSelectedItemId();
                        if(k == -1)
                            return;
                        if(!flag)
                            break label0;
                    }
                    l = MainWindow.currentView(owner) instanceof TablePanel ? 1 : 0;
                    if(flag)
                        break label3;
                }
                if(l != 0)
                {
                    // A TablePanel shares code 8 but also supplies a status from its worker list.
                    i = 8;
                    DataPanel datapanel1 = (DataPanel)MainWindow.currentView(owner);
                    WorkerList workerlist1 = datapanel1.getWorkerList();
                    k = workerlist1.getId();
                    j = workerlist1.getItem(datapanel1.getSelectedIndex()).getStatus();
                    if(!flag)
                        break label0;
                }
                l = MainWindow.currentView(owner) instanceof DetailPanel ? 1 : 0;
            }
            label4:
            {
                if(!flag)
                {
                    if(l != 0)
                    {
                        // Code 10 for a DetailPanel, with id and status taken from its worker
                        // list.
                        i = 10;
                        DataPanel datapanel2 = (DataPanel)MainWindow.currentView(owner);
                        WorkerList workerlist2 = datapanel2.getWorkerList();
                        k = workerlist2.getId();
                        j = workerlist2.getItem(datapanel2.getSelectedIndex()).getStatus();
                        if(!flag)
                            break label0;
                    }
                    l = MainWindow.currentView(owner) instanceof FormPanel ? 1 : 0;
                    if(flag)
                        break label4;
                }
                if(l != 0)
                {
                    // Code 12 for a FormPanel, read the same way through the DataPanel view.
                    i = 12;
                    DataPanel datapanel3 = (DataPanel)MainWindow.currentView(owner);
                    WorkerList workerlist3 = datapanel3.getWorkerList();
                    k = workerlist3.getId();
                    j = workerlist3.getItem(datapanel3.getSelectedIndex()).getStatus();
                    if(!flag)
                        break label0;
                }
                l = MainWindow.currentView(owner) instanceof SummaryPanel ? 1 : 0;
            }
            label5:
            {
                if(!flag)
                {
                    if(l != 0)
                    {
                        // Code 14 for a SummaryPanel, read the same way.
                        i = 14;
                        DataPanel datapanel4 = (DataPanel)MainWindow.currentView(owner);
                        WorkerList workerlist4 = datapanel4.getWorkerList();
                        k = workerlist4.getId();
                        j = workerlist4.getItem(datapanel4.getSelectedIndex()).getStatus();
                        if(!flag)
                            break label0;
                    }
                    l = MainWindow.currentView(owner) instanceof ChartPanel ? 1 : 0;
                    if(flag)
                        break label5;
                }
                // If even the ChartPanel test failed, no type matched and the action ends
                // silently.
                if(l == 0)
                    return;
                // l is reused to carry code 16, which is copied into i just after the block.
                l = 16;
            }
            i = l;
            DataPanel datapanel5 = (DataPanel)MainWindow.currentView(owner);
            WorkerList workerlist5 = datapanel5.getWorkerList();
            k = workerlist5.getId();
            j = workerlist5.getItem(datapanel5.getSelectedIndex()).getStatus();
            // With the flag false, execution falls out of label0 and reaches navigate.
            if(flag)
                return;
        }
        // Each matched path reaches this call with its code, id and status. For example, an
        // EntryListPanel with no selected row sends code 2, the table's id and the status of row
        // 0.
        owner.navigate(new NavigationRequest(this, i, k, j));
    }

    public ShowOutlineAction(MainWindow window)
    {
        super("Outline");
        owner = window;
    }

    private static String decodeString(String s)
    {
        // Each character is XORed with the five-character key at index j mod 5.
        char ac[] = s.toCharArray();
        int i = ac.length;
        for(int j = 0; j < i; j++)
        {
            ac[j] = (char)(ac[j] ^ "VR$\bL"
                .charAt(j % 5));
        }
        return new String(ac);
    }
}
