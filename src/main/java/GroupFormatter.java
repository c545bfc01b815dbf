/*
 * Builds a KeyAccessor key from a FileRecord's size, formatted to width 7 by
 * TableFile.formatNumber; it reports itself ready at all times.
 */
import app.data.KeyAccessor;
import app.data.SearchRequest;
import app.data.TableFile;

final class GroupFormatter implements KeyAccessor
{
  private final CompanyFile parent ;

   public final String keyOf(SearchRequest arg)
   {
      // A request that is not a FileRecord throws ClassCastException here.
      FileRecord param = (FileRecord)arg;
      return TableFile.formatNumber(param.size, 7) ;
   } 
   
   public final boolean isReady()
   {
      return true ;
   }/*isReady*/


   GroupFormatter(final CompanyFile parent)   //Store access to the parent
   { 
      super(); 
      this.parent = parent; 
      init(parent);

   }


   private final void init(final CompanyFile parent)
   {

   }
}
