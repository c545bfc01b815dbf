import app.data.KeyAccessor;
import app.data.SearchRequest;
import app.data.TableFile;

final class AltFieldOrderKeyExtractor implements KeyAccessor
{
	public final String keyOf(SearchRequest arg)
	{
		Citation param = (Citation)arg;
		// The key is the given name (width 2), the middle name (2), the family name (4), then the
		// level formatted to width 7.
		return TableFile.padOrTruncate(param.givenName, 2)+TableFile.padOrTruncate(param.middleName, 2)+TableFile.padOrTruncate(param.familyName, 4)+TableFile.formatNumber(param.level, 7);
	}

	public final boolean isReady()
	{
		return true;
	}

	AltFieldOrderKeyExtractor(AddressFile parent)
	{
	}
}
