import app.data.KeyAccessor;
import app.data.SearchRequest;
import app.data.TableFile;

/**
 * Builds the search key of a contact from its priority.
 */
final class PrefixKeyFormatter implements KeyAccessor {

    private final NameFile host;

    PrefixKeyFormatter(NameFile table) {
        host = table;
    }

    /** Returns the key of the given record. */
    public final String keyOf(SearchRequest r) {
        Contact record = (Contact) r;
        return TableFile.formatNumber(record.priority, 7);
    }

    /** Always ready. */
    public final boolean isReady() {
        return true;
    }

}
