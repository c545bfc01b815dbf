/**
 * Holds a start and end position, together with the WrappedLines parent given at construction.
 */
class Span  
{
   int start;  
   int end;
   private final WrappedLines parent;
   
   public Span(final WrappedLines parent, final int from, final int to)
   { 
      super();
      this.parent = parent;
      start = from; 
      end = to; 
      return; 
   }
}
