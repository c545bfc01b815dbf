/*
 * Stacks one header cell and five cells per WorkerList entry as vertical slots in a scrollable
 * view. Slot s ≥ 1 is part (s-1)%5 of entry (s-1)/5; for example, slot 12 is part 1 of entry 2.
 * rowHeights starts with estimated heights. Painting measures the visible cells and corrects those
 * heights, then resizes the view. For printing, snapshotRowLocation first copies the heights into
 * cachedHeights, findRowAtHeight remeasures them to pick page breaks, and printRows draws a page
 * from them.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.Scrollable;

class VariableHeightList extends JComponent implements Scrollable {
   /**
    * This holds one height per slot, from the latest paint or updateRowHeights. Hit tests and
    * scrolling use it.
    */
   private int[] rowHeights;

   /**
    * These are the print-time heights, filled by snapshotRowLocation and refined by
    * findRowAtHeight.
    */
   private int[] cachedHeights;

   private WorkerList model;

   private WrappedTextPanel headerComponent;

   private CellRendererPane rendererPane;

   /**
    * This is 1 + 5 × entries, set once in the constructor; it bounds every slot loop.
    */
   private int slotCount;

   private int width;

   private int height;

   private Container container;

   /**
    * This value is passed to each cell through BooleanCallback.onChanged before the cell is
    * measured.
    */
   private boolean compact;

   private int offset;

   private int initialFlag = 0;
   
   
   public Dimension getPreferredScrollableViewportSize() {
      return new Dimension(width, 300);
   }

   /**
    * Block scrolling snaps to entry boundaries, whose size is the header height plus whole
    * five-slot groups; orient is not consulted. With a header of 20 and groups of 220, scrolling
    * up from y = 500 returns 40, which lands on 460. Scrolling down returns 180, which lands on
    * 680.
    */
   public int getScrollableBlockIncrement(Rectangle rect, int orient, int dir) {
      if (dir < 0) {
         if (rect.y <= rowHeights[0])
            return rect.y;
         int p = rowHeights[0];
         int prev_p = p;
         for (int i = 1; i < slotCount && p < rect.y; i += 5) {
            prev_p = p;
            p += rowHeights[i] + rowHeights[i + 1] + rowHeights[i + 2]
                  + rowHeights[i + 3] + rowHeights[i + 4];
         }
         return rect.y - prev_p;
      } else {
         if (rect.y < rowHeights[0]) {
            return rowHeights[0] - rect.y;
         } else {
            int p = rowHeights[0];
            for (int i = 1; i < slotCount && p <= rect.y; i += 5) {
               p += rowHeights[i] + rowHeights[i + 1] + rowHeights[i + 2]
                     + rowHeights[i + 3] + rowHeights[i + 4];
            }
            return p - rect.y;
         }
      }
   }

   /**
    * A unit scroll is a fixed 100 pixels, whatever the direction.
    */
   public int getScrollableUnitIncrement(Rectangle rect, int orient, int dir) {
      return 100;
   }

   public boolean getScrollableTracksViewportHeight() {
      return false;
   }

   /**
    * Cells are always laid out at the viewport's width, and only vertical scrolling happens.
    */
   public boolean getScrollableTracksViewportWidth() {
      return true;
   }

   /**
    * This sums every slot height, with a floor of 100 pixels for an empty or near-empty list.
    */
   public Dimension getPreferredSize() {
      int h = 0;
      for (int i = 0; i < slotCount; i++)
         h += rowHeights[i];
      if (h < 100)
         h = 100;
      return new Dimension(width, h);
   }

   public void paintComponent(Graphics g) {
      Rectangle r = g.getClipBounds();
      int p = 0;
      int i = 0;
      // This skips slots that end at or above the clip top. If all of them do, there is nothing to
      // paint.
      for (; i < rowHeights.length && p + rowHeights[i] <= r.y; i++)
         p += rowHeights[i];
      if (i >= rowHeights.length)
         return;
      // d is how far the clip top sits inside the first slot, so rh starts at that slot's top
      // edge.
      int d = r.y - p;
      int m = r.y + r.height;
      int h = getHeight();
      width = getWidth();
      int rh = r.y - d;
      boolean needResize = false;
      while (rh < m && i < slotCount) {
         Component c = getCellComponent(i);
         // A missing cell takes zero height, so it adds no space and is skipped by hit tests.
         if (c == null) {
            if (rowHeights[i] != 0) {
               rowHeights[i] = 0;
               needResize = true;
            }
            i++;
            continue;
         }
         int savedRh = rh;
         rh = paintCell(g, c, rh);
         // The measured height replaces the stored one. The component is resized once after the
         // loop, not once per cell.
         if (rowHeights[i] != rh - savedRh) {
            rowHeights[i] = rh - savedRh;
            needResize = true;
         }
         i++;
      }
      if (needResize)
         setSize(getPreferredSize());
   }

   private final Component getCellComponent(int index) {
      if (index < 0 || index >= slotCount)
         return null;
      // Slot 0 is the header. Each other slot becomes an entry index and a part index between 0
      // and 4.
      if (index == 0) {
         return headerComponent;
      } else {
         index--;
         Widget item = model.getItem(index / 5);
         return item.createView(index % 5);
      }
   }

   /**
    * Every cell must implement BooleanCallback. The cell gets the compact flag and is measured at
    * the list width, then drawn at rh and left sized and placed where it was drawn. The method
    * returns the y just below the cell.
    */
   private final int paintCell(Graphics g, Component c, int rh) {
      if (c == null)
         return rh;
      ((BooleanCallback)c).onChanged(compact);
      c.setSize(getWidth(), 100); // Make sure it doesn't interfere with
      // getPreferredSize()
      Dimension d = c.getPreferredSize();
      rendererPane.paintComponent(g, c, this, 0, rh, getWidth(), d.height);
      c.setSize(d);
      c.setLocation(0, rh);
      rh += d.height;
      return rh;
   }

   public Point getItemLocation(int item) {
      // An unknown item gives null rather than a point.
      int row_index = model.indexOf(item);
      if (row_index == -1)
         return null;
      return getRowLocation(row_index);
   }

   /**
    * The top of an entry is the header height plus the sum of all earlier groups; with the initial
    * estimates, entry 2 starts at 20 + 2 × 220 = 460.
    */
   public Point getRowLocation(final int row_index) {
      if (row_index == -1)
         return new Point(0, 0);
      int p = rowHeights[0];
      for (int i = 0; i < row_index; i++) {
         int j = 1 + i * 5;
         p += rowHeights[j++] + rowHeights[j++]
               + rowHeights[j++] + rowHeights[j++]
               + rowHeights[j++];
      }
      return new Point(0, p);
   }

   public void setSize(Dimension d) {
      // The width and height fields are kept in step with the real size.
      super.setSize(d);
      width = d.width;
      height = d.height;
   }

   /**
    * x is ignored. The y is matched against the running slot heights, and zero-height slots can
    * never match.
    */
   public Component getComponentAt(int x, int y) {
      int p = 0;
      for (int i = 0; i < rowHeights.length; i++) {
         if (y < p + rowHeights[i]) {
            return getCellComponent(i);
         }
         p += rowHeights[i];
      }
      return null;
   }

   public Widget getRowInfoAt(int x, int y) {
      int p = 0;
      for (int i = 0; i < rowHeights.length; i++) {
         if (y < p + rowHeights[i]) {
            if (i == 0)
               return null;
            // The header gives null, and any other slot gives its owning entry.
            return model.getItem((i - 1) / 5);
         }
         p += rowHeights[i];
      }
      return null;
   }

   /**
    * Heights are remeasured from the last slot backwards until their total reaches to. Null cells
    * keep their old heights.
    */
   public void updateRowHeights(int from, int to) {
      int total = 0;
      for (int row_index = slotCount - 1; total < to && row_index >= 0; row_index--) {
         Component c = getCellComponent(row_index);
         if (c == null)
            continue;
         ((BooleanCallback)c).onChanged(compact);
         c.setSize(getWidth(), 10);
         Dimension d = c.getPreferredSize();
         rowHeights[row_index] = d.height;
         total += rowHeights[row_index];
      }
      setSize(getPreferredSize());
   }

   /**
    * With the initial heights, y = 250 first falls inside slot 6, which is entry (6-1)/5 = 1. The
    * header or a point past the end gives -1.
    */
   public int getRowIndex(Point p) {
      int y = 0;
      for (int row_index = 0; row_index < rowHeights.length; row_index++) {
         y += rowHeights[row_index];
         if (y <= p.y)
            continue;
         if (row_index == 0)
            return -1;
         row_index--;
         return row_index / 5;
      }
      return -1;
   }

   public void printRows(Graphics grp, int pageStart) {
      Rectangle r = grp.getClipBounds();
      int p = 0;
      int i = 0;
      // This finds the slot that holds pageStart, using the snapshot heights rather than the live
      // ones.
      for (; i < slotCount && p + cachedHeights[i] <= pageStart; i++)
         p += cachedHeights[i];
      if (i >= slotCount)
         return;
      int d = pageStart - p;
      int m = pageStart + r.height;
      System.err.println(xorDecode("")
            + r.toString() + xorDecode("") + m);
      width = getWidth();
      int rh = pageStart - d;
      // Shifting up by d lets a slot that starts above the page be drawn only from the page top
      // down.
      grp.translate(0, -d);
      while (rh < m && i < slotCount) {
         Component component = getCellComponent(i);
         if (component != null) {
            Widget item = model
                  .getItem((i - 1) / 5);
            System.err.println(xorDecode("")
                  + item.getTitle() + xorDecode(
                  "") + ((i - 1) / 5) + xorDecode("") + i
                  + xorDecode("") + rh);
            int h = cachedHeights[i];
            // The last slot is cut short at the page bottom m.
            if (rh + h > m)
               h = m - rh;
            grp.setClip(r.x, d, r.width, h);
            component.setSize(r.width, h);
            component.print(grp);
            grp.translate(0, h);
            rh += h;
         }
         i++;
         // only the first printed row may start above the page
         d = 0;
      }
      return;
   }

   public void setCompact(boolean val) {
      compact = val;
   }

   public boolean isCompact() {
      return compact;
   }

   /**
    * This must run before findRowAtHeight or printRows, because it fills the cachedHeights they
    * read.
    */
   public Point snapshotRowLocation(int row_index) {
      System.err.println(xorDecode(""));
      System.arraycopy(rowHeights, 0, cachedHeights, 0, slotCount);
      return getRowLocation(row_index);
   }

   /**
    * Finds where a page starting at fromY should end, at or before y, using
    * the row heights taken by snapshotRowLocation. A text cell crossing y is
    * split at a line. Returns -1 if fromY lies past the last row.
    */
   public int findRowAtHeight(int fromY, int y, int min_row_index, int max_rows) {
      int p = 0;
      int i = 0;
      // skip the rows above fromY
      while (i < slotCount && p + cachedHeights[i] <= fromY) {
         p += cachedHeights[i];
         i++;
      }
      if (i >= slotCount)
         return -1;
      int row_index = (i - 1) / 5;
      int pp = p;
      int last = fromY;
      // Measuring stops after max_rows entries, counted from min_row_index.
      while (i < slotCount && row_index < min_row_index + max_rows) {
         Widget item = model.getItem(row_index);
         System.err.println(xorDecode("")
               + item.getTitle() + xorDecode("") + row_index
               + xorDecode("") + i + xorDecode("") + pp);
         Component c = getCellComponent(i);
         if (c != null) {
            c.setSize(width, 1); // make sure it doesn't interfere with
            // getPreferredSize()
            int h = c.getPreferredSize().height;
            cachedHeights[i] = h;
            // A text cell that crosses y breaks at a line boundary inside it. Any other cell ends
            // the page at the last full slot edge. For example, if heights of 20, 20 and 80 are
            // measured from 0 with y = 100, a non-text third cell returns 40.
            if (pp + h > y && c instanceof TextView) {
               return pp + ((TextView)c).snapToLine(y - pp);
            }
            pp += h;
         } else {
            cachedHeights[i] = 0;
         }
         if (pp > y)
            break;
         last = pp;
         i++;
         row_index = (i - 1) / 5;
      }
      return last;
   }

   /**
    * Constructor
    */
   public VariableHeightList(WorkerList h, WrappedTextPanel head, int w) {
      super();
      width = w;
      model = h;
      headerComponent = head;
      setBackground(Theme.whiteColor);
      rendererPane = new CellRendererPane(); // cells are painted through this pane
      add(rendererPane);
      compact = false;
      int i = 0;
      slotCount = 1 + model.getEntryCount() * 5;
      rowHeights = new int[slotCount];
      // Without a header, slot 0 takes no space.
      if (headerComponent == null) {
         rowHeights[0] = 0;
      } else {
         rowHeights[0] = 20;
      }
      // Each entry starts with estimated heights of 20, 80, 20, 80 and 20, which painting later
      // corrects.
      for (i = 1; i < slotCount; i += 5) {
         rowHeights[i] = 20;
         rowHeights[i + 1] = 80;
         rowHeights[i + 2] = 20;
         rowHeights[i + 3] = 80;
         rowHeights[i + 4] = 20;
      }
      cachedHeights = new int[slotCount];
   }

   /**
    * This works the same way as the title strip's decoder, but with its own five-character key.
    */
   private static String xorDecode(String str) {
      char[] charArray = str.toCharArray();
      int N = charArray.length;
      for (int i = 0; i < N; i++) {
         char c = charArray[i];
         switch (i % 5) {
            case 0 : {
               c ^= '<';
               break;
            }
            case 1 : {
               c ^= 'O';
               break;
            }
            case 2 : {
               c ^= 'h';
               break;
            }
            case 3 : {
               c ^= '9';
               break;
            }
            default : {
               c ^= 't';
               break;
            }
         }
         charArray[i] = c;
      }
      return new String(charArray);
   }
}
