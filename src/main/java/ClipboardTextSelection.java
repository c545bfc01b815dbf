import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

final class ClipboardTextSelection extends StringSelection {

	public final void lostOwnership(Clipboard clipboard, Transferable transferable) {
		super.lostOwnership(clipboard, transferable);
		System.out.println(unscramble(""));
	}

	ClipboardTextSelection(MainWindow mainwindow, String s) {
		super(s);
		owner = mainwindow;
	}

	private static String unscramble(String s) {
		char ac[] = s.toCharArray();
		int i = ac.length;
		for (int j = 0; j < i; j++)
			ac[j] ^= (char) ("\r\031.:y".charAt(j % 5));
		return new String(ac);
	}

	private final MainWindow owner;
}
