package app.data;

public interface KeyAccessor {
	public String keyOf(SearchRequest request);

	public boolean isReady();

}
