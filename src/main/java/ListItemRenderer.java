/*
 * Draws one striped JList row for each Dependency. The list first calls
 * getListCellRendererComponent, which stores the cell's index, value and flags in fields and
 * returns this same component. The list then paints it, and paintComponent reads those fields to
 * draw the row.
 */
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

class ListItemRenderer extends JComponent implements ListCellRenderer {
   int index;

   Dependency item;

   boolean selected, focused;

   /**
    * Stores the cell state and returns this renderer
    */
   public Component getListCellRendererComponent(JList list, Object value,
         int index, boolean isSelected, boolean cellHasFocus) {
      this.index = index;
      this.item = (Dependency)value;
      this.selected = isSelected;
      this.focused = cellHasFocus;
      return this;
   }

   /**
    * Overrides JComponent.paintComponent
    * 
    * @param g Graphics
    */
   public void paintComponent(Graphics g) {
      // The version column starts halfway across, so a 400-pixel-wide row draws its version at x =
      // 200.
      int fromLeft = getWidth() * 5 / 10;
      // Odd indexes use the panel background and even ones white, which stripes the rows
      // alternately.
      if (index % 2 == 1) {
         g.setColor(Theme.panelBackground);
      } else {
         g.setColor(Theme.whiteColor);
      }
      g.fillRect(0, 0, getWidth(), getHeight());
      g.setColor(getForeground());
      FontMetrics fm = g.getFontMetrics();
      // This is the text baseline: the leading plus the ascent, measured from the top of the row.
      int y = fm.getLeading() + fm.getAscent();
      String str = item.describe();
      g.drawString(str, 5, y);
      str = item.getEffectiveVersion();
      // A dependency with an empty effective version draws nothing in the second column.
      int txtLen = str.length();
      if (txtLen > 0)
         g.drawString(str, fromLeft, y);
   }
}
