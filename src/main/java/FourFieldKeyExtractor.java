import app.data.KeyAccessor;
import app.data.SearchRequest;
import app.data.TableFile;

final class FourFieldKeyExtractor implements KeyAccessor
{
	public final String keyOf(SearchRequest arg)
	{
		Citation param = (Citation)arg;
		// The number at width 7 comes first, then the family (4), given (2) and middle (2) names.
		return TableFile.formatNumber(param.number, 7)+TableFile.padOrTruncate(param.familyName, 4)+TableFile.padOrTruncate(param.givenName, 2)+TableFile.padOrTruncate(param.middleName, 2);
	}

	public final boolean isReady()
	{
		return true;
	}

	FourFieldKeyExtractor(AddressFile parent)
	{
	}
}
