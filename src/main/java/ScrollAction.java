/*
 * Handles navigation commands for a scroll panel by their action-command string. "next" and
 * "previous" switch the shown document, and the other commands move the viewport by a block, by a
 * unit, or to either end, clamped to the scroll range.
 */
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JScrollBar;
import javax.swing.JViewport;

class ScrollAction extends AbstractAction {

   private final DocumentView owner;

   private final ScrollViewPanel list;

   /**
    * Each command is tested in turn without else, so an event runs only the branch whose string
    * matches it.
    */
   public void actionPerformed(ActionEvent ae) {
      String event = ae.getActionCommand();
      JViewport viewport = list.getViewport();
      Point viewPosition = viewport.getViewPosition();
      Rectangle viewRect =
          list.getViewportBorderBounds();
      int rectHeight = viewRect.height;     
      int rectWidth = viewRect.width;       
      // Document switching runs before the height check, so it still works when the content fits
      // in the visible area.
      if (event.equals("next")) {
    	  owner.showNext();
      }
      if (event.equals("previous")) {
    	  owner.showPrevious();
      }
      // When the view is no taller than the visible area there is nothing to scroll, so every
      // other command does nothing.
      if (list.view.getSize().height <= rectHeight) {
         return;
      }
      if (event.equals("pageDown")) {
    	  JScrollBar vertical;
    	  vertical = list.getVerticalScrollBar();
    	  // Clamp example: with a maximum of 1000, a visible height of 300 and a position of 600,
    	  // adding a block of 200 gives 800. Since 800 + 300 is more than 1000, the position
    	  // becomes 700.
    	  viewPosition.y += vertical.getBlockIncrement(1);
    	  // check if we have scrolled beyond our bottom
          if (viewPosition.y + rectHeight > vertical.getMaximum() ) {
        	  // we have so fix it
              viewPosition.y = vertical.getMaximum() - rectHeight;
          }
          viewport.setViewPosition(viewPosition);
      }
      if (event.equals("pageUp")) {
    	  JScrollBar vertical;
    	  vertical = list.getVerticalScrollBar();
    	  viewPosition.y -= vertical.getBlockIncrement(-1);
    	  // check if we have scrolled above our top
          if (viewPosition.y < 0) {
       	    // we have so fix it
             viewPosition.y = 0;
          }
          viewport.setViewPosition(viewPosition);
      }
      if (event.equals("down")) {
    	  JScrollBar vertical;
     	  vertical = list.getVerticalScrollBar();
     	  // Uses the same clamping as the page move, but steps by one unit increment.
     	  viewPosition.y += vertical.getUnitIncrement(1);
     	  // check if we have scrolled beyond our bottom
          if (viewPosition.y + rectHeight > vertical.getMaximum() ) {
         	  // we have so fix it
              viewPosition.y = vertical.getMaximum() - rectHeight;
          }
          viewport.setViewPosition(viewPosition);
      }
      if (event.equals("up")) {
    	  JScrollBar vertical;
    	  vertical = list.getVerticalScrollBar();
    	  viewPosition.y -= vertical.getUnitIncrement(-1);
    	  // check if we have scrolled above our top
          if (viewPosition.y < 0) {
       	    // we have so fix it
             viewPosition.y = 0;
          }
          viewport.setViewPosition(viewPosition);
      }
      if (event.equals("home")) {
          viewport.setViewPosition( new Point(0, 0) );
      }
      // The view must be a VariableHeightList. Its row heights are recomputed for the current
      // visible size before its height is read, so the last page starts at the full height minus
      // the visible height.
      if (event.equals("end")) {
         ((VariableHeightList) viewport.getView())
         .updateRowHeights(rectWidth, rectHeight);
         int height = viewport.getView().getSize().height;
         viewport.setViewPosition( new Point(0, height - rectHeight));
      }
   }

   ScrollAction(DocumentView parent, ScrollViewPanel list) {
      this.owner = parent;
      this.list = list;
   }
   
   private static String decode(String text) {
		char[] c = text.toCharArray();
		for (int i = 0, max = c.length; i < max; i ++) {
			c[i] =
               (char)(c[i] ^ 
               		(i % 5 == 0 ? '1' :
               		(i % 5 == 1 ? '#' :        
               		(i % 5 == 2 ? '`' :
               		(i % 5 == 3 ? 'p' :
                 	'r')))));
		}
		return new String(c);
   }
}
