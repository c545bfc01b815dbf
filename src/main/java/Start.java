import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Toolkit;
import java.io.FileOutputStream;

import javax.swing.JOptionPane;

public class Start {

	public static void main(String args[]) {
		Object obj = new Object();
		try {
			System.setErr(new TimestampPrintStream(new FileOutputStream(
					decodeText(""))));
			System.err.println(decodeText(""));
		} catch (Exception e) {
		}
		BorderLayout borderlayout = new BorderLayout(30, 30);
		Frame frame = new Frame(decodeText(""));
		frame.setLayout(borderlayout);
		frame.add(new Label(decodeText("")));
		Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
		frame.setLocation(dimension.width / 2 - 80, dimension.height / 2 - 40);
		frame.pack();
		frame.show();
		synchronized (obj) {
			try {
				obj.wait(3000L);
			} catch (InterruptedException interruptedexception) {
			}
		}
		JOptionPane
				.showMessageDialog(
						null,
						"Start the program with Launcher and the data directory.",
						decodeText(""), 0);
		System.exit(1);
	}

	private static String decodeText(String s) {
		char ac[] = s.toCharArray();
		int i = ac.length;
		for (int j = 0; j < i; j++)
			ac[j] ^= (char) ("S\025nWw".charAt(j % 5));
		return new String(ac);
	}
}
