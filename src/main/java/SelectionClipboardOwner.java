/*
 * Clipboard contents holding a Widget's text. When another owner takes the clipboard, it prints a
 * line and sets the component from Widget.access$0 back to Theme.whiteColor.
 */
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

final class SelectionClipboardOwner extends StringSelection {

	public final void lostOwnership(Clipboard c,Transferable t) {
		super.lostOwnership(c,t);
		System.out.println(decode(""));
	 	// The component can be null, so it is checked before its background is reset.
	 	if (Widget.access$0(owner)!=null)Widget.access$0(owner).setBackground(Theme.whiteColor);
	}

	SelectionClipboardOwner(Widget owner,String text) {
		super(text);
		this.owner=owner;
	}
	private final Widget owner;
	
	/**
	 * XORs each character with one of five masks cycled by index mod 5. Index 4 uses mask 32, and
	 * applying the method twice gives back the input.
	 */
	private static String decode( String enc ) { 
		    char[] array = enc.toCharArray();
		    int len = array.length;
		    for (int i  = 0; i < len;  i++) {
		        int mask;
		        switch(i  % 5) {
		        case 0: mask =69;break;
		        case 1: mask =2;break;
		        case 2: mask =63;break;
		        case 3: mask =15;break;
		        default: mask =32;break;
		        }
		        array[i] = (char)(array[i] ^ mask);
		    }
		    return new String(array);
		}
}
