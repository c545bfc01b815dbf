package app.data;

public abstract class SearchRequest {
	public static boolean verbose;
        protected boolean partial;
}
