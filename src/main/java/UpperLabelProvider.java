/*
 * Turns a search request, which must be a ClipRecord, into a key from its label, normalized by the
 * owning catalog and fitted to 50 characters.
 */
import app.data.*;

final class UpperLabelProvider implements KeyAccessor
{
    private final CatalogFile owner;

    public final String keyOf(SearchRequest request)
    {
        ClipRecord record = (ClipRecord) request;
        // Uppercasing comes last, after padding or truncation.
        return TableFile.padOrTruncate(owner.normalizeName(record.label), 50).toUpperCase();
    }

    
    public final boolean isReady()
    {
        return true;
    }

    UpperLabelProvider(CatalogFile owner)
    {
        this.owner = owner;
        bind(owner);
    }

    
    private final void bind(CatalogFile catalog)
    {
    }
}
