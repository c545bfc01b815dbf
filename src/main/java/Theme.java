/*
 * Holds program-wide mutable state in public static fields: one shared instance of each data file
 * class, a color palette and a few layout numbers. Nothing here assigns the file fields, so they
 * stay null until other code sets them.
 */
import java.awt.Color;

class Theme {
	public static ContactFile contactFile;

	public static AddressFile addressFile;

	public static NoteTextFile noteTextFile;
	public static CompanyFile companyFile;
	public static DependencyFile dependencyFile;
	public static NameFile nameFile;
	public static IndexFile indexFile;
	public static CatalogFile catalogFile;
	public static TrailerFile trailerFile;
	public static PointerFile pointerFile;
	public static HeaderFile headerFile;

	/**
	 * Colors are plain static fields rather than constants, so any code can replace them at run
	 * time for every later reader.
	 */
	public static Color whiteColor = Color.white;
	/**
	 * Each channel is an RGB value from 0 to 255, so 237 on all three gives a light grey.
	 */
	public static Color panelBackground = new Color(237, 237, 237);
	public static Color errorColor = new Color(200, 0,0);
	public static Color borderColor = new Color(215,215,215);
	public static Color highlightColor = Color.yellow;
	public static Color linkColor = new Color(10, 10,207);
	public static Color alertColor = new Color(205, 34, 34);
	public static Color selectionColor = Color.yellow;
	public static Color warningColor = new Color(255, 166, 0);
	public static Color okColor= Color.green;
	public static Color successColor = new Color(10, 164,10);
	public static Color lightColor = new Color(236, 236, 236);


	/**
	 * These three start at 0, and the values below start at fixed defaults.
	 */
	public static int rowHeight = 0;
	public static int columnWidth = 0;
	public static int indentLevel = 0;

	public static int maxItems = 100;

	public static int step=1;
	public static int offset=0;
	public static int padding=16;
	/**
	 * Computed once, when the class is first loaded, by the decode method below.
	 */
	public static String defaultText = decode("");

	/**
	 * XORs each character with one of five masks picked by index mod 5. Index 2 uses mask 57, and
	 * the same call undoes itself.
	 */
	private static String decode( String enc ) { 
		    char[] array = enc.toCharArray();
		    int len = array.length;
		    for (int i  = 0; i < len;  i++) {
		        int mask;
		        switch(i  % 5) {
		        case 0: mask =21;break;
		        case 1: mask =93;break;
		        case 2: mask =57;break;
		        case 3: mask =8;break;
		        default: mask =74;break;
		        }
		        array[i] = (char)(array[i] ^ mask);
		    }
		    return new String(array);
		}
}
