import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ListDoubleClickListener extends MouseAdapter {
    
    /** The list. */
    private final ScrollListPanel list;
    
    /**
     * Mouse clicked.
     * 
     * @param event the event
     */
    @Override
    public final void mouseClicked(final MouseEvent event) {
        
        // only double clicks are handled
        if (event.getClickCount() != 2) return;
        
        // calculate the list index nearest to the click
        final int index = ScrollListPanel.getList(list)
            .locationToIndex(event.getPoint());
        
        // retrieve the current element in the list
        final ListItem element = (ListItem) ScrollListPanel.getList(list)
            .getModel().getElementAt(index);
        
        // hand the element to the panel
        ScrollListPanel.fireEventOf(list, element);
    }
    
    /**
     * Instantiates a new list double click listener.
     * 
     * @param panel the panel
     */
    ListDoubleClickListener(final ScrollListPanel panel) {
        
        super();
        
        // keep the panel
        list = panel;
        
        attach(panel);
    }
    
    /**
     * Does nothing.
     * 
     * @param panel1 the panel1
     */
    private final void attach(final ScrollListPanel panel1) {
    
    }
}
