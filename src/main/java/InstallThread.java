/*
 * Installs a data update on a background thread, using the version file in the base directory. If
 * the archive is already present, the user chooses to reuse it, download it again or cancel. The
 * update is then applied with the program's data key, and the program exits so the new data loads
 * on the next start.
 */
import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;

final class InstallThread extends Thread
{
	private final MainWindow owner;

	InstallThread(MainWindow owner)
	{
		this.owner = owner;
	}

	public final void run()
	{
		VersionFile vf = new VersionFile(MainWindow.getBaseDirectory() + File.separator + "version.txt");

		try {
			FileUpdater updater = new FileUpdater(vf);
			boolean reuse = false;

			if(updater.isInstalled()) {
				int i = JOptionPane.showConfirmDialog(this.owner.frame, "The update archive is already here. Install it without downloading it again?", decodeText(""), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);

				// Yes reuses the archive, No downloads it again, and Cancel stops.
				if(i == JOptionPane.CANCEL_OPTION) return;
				reuse = i == JOptionPane.YES_OPTION;
			}

			try {
				// A false return from download ends the thread quietly, with no message.
				if(!reuse && !updater.download())
					return;
			} catch(IOException e) {
				JOptionPane.showMessageDialog(this.owner.frame, e.getMessage(), decodeText(""), JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			updater.applyUpdate(MainWindow.getDataKey());

			JOptionPane.showMessageDialog(this.owner.frame, "The update is installed. The program closes now; start it again to see the new data.", decodeText(""), JOptionPane.INFORMATION_MESSAGE);
			System.exit(0);
		} catch(Exception e) {
			JOptionPane.showMessageDialog(this.owner.frame, e.getMessage() + "\n" + "The update was not installed." + decodeText(""), decodeText(""), JOptionPane.INFORMATION_MESSAGE);
			e.printStackTrace();
		}
	}

	private static String decodeText(String text)
	{
		char[] key = text.toCharArray();

		for(int i = 0, length = key.length; i < length; i++) {
			int xor;

			switch(i % 5) {
			case 0: xor = 88; break;
			case 1: xor = 44; break;
			case 2: xor = 40; break;
			case 3: xor = 88; break;
			default: xor = 16; break;
			}

			key[i] = (char)(key[i] ^ xor);
		}
		return new String(key);
	}
}
