import app.data.KeyAccessor;
import app.data.SearchRequest;
import app.data.TableFile;

/**
 * Builds the upper-case search key of a dependency from its name and version.
 */
final class UpperKeyFormatter implements KeyAccessor {

    private final DependencyFile host;

    UpperKeyFormatter(DependencyFile table) {
        host = table;
    }

    /** Returns the key of the given record. */
    public final String keyOf(SearchRequest r) {
        Dependency record = (Dependency) r;
        return new StringBuffer()
            .append(TableFile.padOrTruncate(record.name, 25))
            .append(TableFile.padOrTruncate(record.version, 25))
            .toString()
            .toUpperCase();
    }

    /** Always ready. */
    public final boolean isReady() {
        return true;
    }

}
