package app.data;

public abstract class SearchRequest {
	public static boolean verbose;
	public static boolean inverted;
        protected boolean markedDeleted;
}
