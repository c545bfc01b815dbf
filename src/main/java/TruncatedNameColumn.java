/*
 * Key accessor that turns a contact line's kind field into a string through TableFile.formatNumber
 * with 7 as the length argument. It always reports ready.
 */
import app.data.KeyAccessor;
import app.data.SearchRequest;
import app.data.TableFile;

final class TruncatedNameColumn implements KeyAccessor {
	public final String keyOf(SearchRequest tableLine) {
		// Any line that is not a TruncatedText makes this cast throw ClassCastException.
		TruncatedText line = (TruncatedText) tableLine;
		final String makeTemplate = TableFile.formatNumber(line.kind, 7);
		return makeTemplate;
	}

	public final boolean isReady() {
		return true;
	}

	TruncatedNameColumn(ContactFile owner) {
		this.owner=owner;
	}

	private final ContactFile owner;
}
