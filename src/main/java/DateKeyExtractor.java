import app.data.KeyAccessor;
import app.data.SearchRequest;
import app.data.TableFile;

final class DateKeyExtractor implements KeyAccessor
{
	public final String keyOf(SearchRequest arg)
	{
		Citation param = (Citation)arg;
		// The family name (width 4) comes first, then the given name (2) and the middle name (2),
		// then the level at width 7.
		return TableFile.padOrTruncate(param.familyName, 4)+TableFile.padOrTruncate(param.givenName, 2)+TableFile.padOrTruncate(param.middleName, 2)+TableFile.formatNumber(param.level, 7);
	}

	public final boolean isReady()
	{
		return true;
	}

	DateKeyExtractor(AddressFile parent)
	{
	}
}
