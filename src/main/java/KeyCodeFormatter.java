import app.data.KeyAccessor;
import app.data.SearchRequest;

/**
 * Builds the search key of a contact from its name and prefix.
 */
final class KeyCodeFormatter implements KeyAccessor {

    private final NameFile host;

    KeyCodeFormatter(NameFile table) {
        host = table;
    }

    /** Returns the key of the given record. */
    public final String keyOf(SearchRequest r) {
        Contact record = (Contact) r;
        return NameFile.formatName(record.name,
                                          record.prefix);
    }

    /** Always ready. */
    public final boolean isReady() {
        return true;
    }

}
