import app.data.KeyAccessor;
import app.data.SearchRequest;
import app.data.TableFile;

final class FieldOrderKeyExtractor implements KeyAccessor
{
	public final String keyOf(SearchRequest arg)
	{
		Citation param = (Citation)arg;
		// The key holds only the level at width 7; the names play no part in it.
		return TableFile.formatNumber(param.level, 7);
	}

	public final boolean isReady()
	{
		return true;
	}

	FieldOrderKeyExtractor(AddressFile parent)
	{
	}
}
