import app.data.KeyAccessor;
import app.data.SearchRequest;
import app.data.TableFile;

/**
 * Builds the search key of a dependency from its epoch and priority.
 */
final class SegmentFormatter implements KeyAccessor {

    private final DependencyFile host;

    SegmentFormatter(DependencyFile table) {
        host = table;
    }

    /** Returns the key of the given record. */
    public final String keyOf(SearchRequest r) {
        Dependency record = (Dependency) r;
        return new StringBuffer()
            .append(TableFile.formatNumber(record.epoch, 7))
            .append(TableFile.formatNumber(record.priority, 3))
            .toString();
    }

    /** Always ready. */
    public final boolean isReady() {
        return true;
    }

}
