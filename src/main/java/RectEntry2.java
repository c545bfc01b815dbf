/*
 * Pairs a Rectangle with a row and column number.
 */
import java.awt.Rectangle;

class RectEntry2   
{
   Rectangle bounds;
   int row;
   int column;

   public RectEntry2(final Rectangle b, final int x, final int y)
   {
      super();
      bounds = b;
      // x becomes row and y becomes column.
      row = x;
      column = y;
      return;
   }
}
