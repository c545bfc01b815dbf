/*
 * Builds a key for a contact line from its tail and text fields, with each field passed through
 * TableFile.padOrTruncate at length 50.
 */
import app.data.KeyAccessor;
import app.data.SearchRequest;
import app.data.TableFile;

final class ExportNameColumn implements KeyAccessor {
	public final String keyOf(SearchRequest tableLine) {
		// Any line that is not a TruncatedText makes this cast throw ClassCastException.
		TruncatedText line = (TruncatedText) tableLine;
		final String makeTemplate = TableFile.padOrTruncate(line.tail, 50)+TableFile.padOrTruncate(line.text, 50);
	 	// Upper-casing makes two keys that differ only in letter case equal.
	 	return makeTemplate.toUpperCase();
	}

	public final boolean isReady() {
		return true;
	}

	ExportNameColumn(ContactFile owner) {
		this.owner=owner;
	}

	private final ContactFile owner;
}
