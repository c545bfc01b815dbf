import app.data.KeyAccessor;
import app.data.SearchRequest;
import app.data.TableFile;

/**
 * Builds the search key of a dependency from its upper-case name and
 * version followed by its epoch.
 */
final class CombinedKeyFormatter implements KeyAccessor {

    private final DependencyFile host;

    CombinedKeyFormatter(DependencyFile table) {
        host = table;
    }

    /** Returns the key of the given record. */
    public final String keyOf(SearchRequest r) {
        Dependency record = (Dependency) r;
        return new StringBuffer()
            .append(new StringBuffer()
                .append(TableFile.padOrTruncate(record.name, 25))
                .append(TableFile.padOrTruncate(record.version, 25))
                .toString()
                .toUpperCase())
            .append(TableFile.formatNumber(record.epoch, 7))
            .toString();
    }

    /** Always ready. */
    public final boolean isReady() {
        return true;
    }

}
