/**
 * Asked by Widget.awaitLoad for a widget's data; load may follow at once or later.
 */
interface WidgetCallback
{
	public void onRequest(final Widget widget, final int id);
}
