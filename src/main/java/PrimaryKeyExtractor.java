import app.data.KeyAccessor;
import app.data.SearchRequest;
import app.data.TableFile;

final class PrimaryKeyExtractor implements KeyAccessor
{
	public final String keyOf(SearchRequest arg)
	{
		RecordHeader param = (RecordHeader)arg;
		// The key is recordCount formatted to width 7, followed by recordLength formatted to width
		// 3.
		return TableFile.formatNumber(param.recordCount, 7)+TableFile.formatNumber(param.recordLength, 3);
	}

	public final boolean isReady()
	{
		return true;
	}

	PrimaryKeyExtractor(NoteTextFile parent)
	{
	}
}
