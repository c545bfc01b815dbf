import app.data.KeyAccessor;
import app.data.SearchRequest;
import app.data.TableFile;

final class NameKeyExtractor implements KeyAccessor
{
	public final String keyOf(SearchRequest arg)
	{
		Citation param = (Citation)arg;
		// The key is the note fitted to 7 characters and upper-cased, followed by the level
		// formatted to width 7. arg must be a Citation.
		return TableFile.padOrTruncate(param.note, 7).toUpperCase()+TableFile.formatNumber(param.level, 7);
	}

	public final boolean isReady()
	{
		return true;
	}

	NameKeyExtractor(AddressFile parent)
	{
	}
}
