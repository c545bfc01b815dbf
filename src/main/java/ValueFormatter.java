/*
 * Builds a key for a FileRecord from its id, formatted by TableFile.formatNumber to width 7,
 * followed by its page at width 3; it is always ready.
 */
import app.data.KeyAccessor;
import app.data.SearchRequest;
import app.data.TableFile;

final class ValueFormatter implements KeyAccessor
{
  private final CompanyFile parent ;


/**
*Pad the key
**/

   public final String keyOf(SearchRequest arg)
   {
      // A request that is not a FileRecord fails here with ClassCastException.
      FileRecord param = (FileRecord)arg;
      return TableFile.formatNumber(param.id, 7)+TableFile.formatNumber(param.page, 3) ;
   } 
   
   public final boolean isReady()
   {
      return true ;
   }


   ValueFormatter(final CompanyFile parent)   //Store access to the parent
   { 
      super(); 
      this.parent = parent; 
      init(parent);

   }


   private final void init(final CompanyFile parent)
   {

   }
}
