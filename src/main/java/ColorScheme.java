/*
 * Contract for a foreground and background color pair, plus a test of which candidate strings the
 * pair applies to.
 */
import java.awt.Color;

interface ColorScheme {

	boolean accepts(String candidate);

	Color foreground();
	 Color background();
}
