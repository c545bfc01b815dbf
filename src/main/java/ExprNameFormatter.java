/*
 * Supplies the search key for Token2 requests: the token text padded or cut to 25 characters by
 * TableFile.padOrTruncate, then lower-cased so case does not affect matching.
 */
import app.data.KeyAccessor;
import app.data.SearchRequest;
import app.data.TableFile;

final class ExprNameFormatter implements KeyAccessor
{
  private final PointerFile parent ;


/*
* Key is the padded text in lower case.
**/  
   public final String keyOf(SearchRequest arg)
   {
      // A request that is not a Token2 throws ClassCastException here.
      Token2 param = (Token2)arg;
      String key = TableFile.padOrTruncate(param.text, 25) ;
      key = key.toLowerCase() ;
      return key ;
   }/*keyOf*/
   
   public final boolean isReady()
   {
      // Always ready, so keyOf can be used right after construction.
      return true ;
   }/*isReady*/

   
/*
* Constructor.
**/
   ExprNameFormatter(final PointerFile parent)
   {
      super();
      this.parent = parent ;
      init(parent);
   }

   private final void init(final PointerFile parent)
   {

   }
}
