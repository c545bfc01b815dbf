/*
 * Turns a search request, which must be a ClipRecord, into a key: its start value formatted at
 * width 7.
 */
import app.data.*;

final class PrefixLabelProvider implements KeyAccessor
{
    private final CatalogFile owner;

    
    public final String keyOf(SearchRequest request)
    {
        // Any other request type throws ClassCastException.
        return TableFile.formatNumber(((ClipRecord) request).start, 7);
    }

    
    public final boolean isReady()
    {
        return true;
    }

    PrefixLabelProvider(CatalogFile owner)
    {
        this.owner = owner;
        bind(owner);
    }

    
    private final void bind(CatalogFile catalog)
    {
    }
}
