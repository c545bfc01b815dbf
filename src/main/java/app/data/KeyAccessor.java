package app.data;

public interface KeyAccessor {
	public String keyOf(SearchRequest u);

	public boolean isReady();

}
