import app.data.KeyAccessor;
import app.data.SearchRequest;
import app.data.TableFile;

/**
 * Builds the search key of a dependency from its count.
 */
final class TailKeyFormatter implements KeyAccessor {

    private final DependencyFile host;

    TailKeyFormatter(DependencyFile table) {
        host = table;
    }

    /** Returns the key of the given record. */
    public final String keyOf(SearchRequest r) {
        Dependency record = (Dependency) r;
        return TableFile.formatNumber(record.count, 7);
    }

    /** Always ready. */
    public final boolean isReady() {
        return true;
    }

}
