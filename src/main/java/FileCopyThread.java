/*
 * Copies a set of files into the program's base directory on a background thread while updating a
 * progress dialog. Tables are closed first. Each non-null file is then streamed through one shared
 * buffer, with the label showing its name and the bar showing total kilobytes copied. The owner's
 * cancel state is checked after each buffer. On success the directory is reloaded and the copy is
 * marked finished; on an I/O error the dialog is closed and an error box is shown.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

final class FileCopyThread extends Thread
{
	public boolean cancelled = false;

	private final int bufferSize;

	private final MainWindow owner;

	private final File[] files;
	private final JDialog dialog;
	private final JLabel nameLabel;
	private final JProgressBar progressBar;
	private final JButton cancelButton;


	@Override
	public final void run()
	{
		long total = 0;
		int count = 0;
		byte[] buffer = new byte[this.bufferSize];

		try {
			MainWindow.closeTables();

			for(int i = 0; i < this.files.length; i++) {
				// empty slots are skipped
				if(this.files[i] == null) continue;

				count++;
				this.nameLabel.setText(this.files[i].getName());

				FileInputStream is = new FileInputStream(this.files[i]);
				System.err.println(decodeText("") + this.files[i].getPath());
				String out = MainWindow.getBaseDirectory() + File.separator + this.files[i].getName();

				FileOutputStream os = new FileOutputStream(out);
				int n, subTotal = 0;
				while((n = is.read(buffer)) != -1) {
					os.write(buffer, 0, n);
					total += n;
					subTotal += n;
					// Progress counts kilobytes across all files, so the bar's maximum must use
					// the same unit; 3,000,000 bytes so far gives 2929.
					this.progressBar.setValue((int) (total / 1024));
					
					// Returns on the first check that reports cancellation, so the label, button,
					// status, reload and finish steps after the loop do not run.
					while(MainWindow.isCopyCancelled(this.owner)) {
						is.close();
						os.close();
						return;
					}
				}
				is.close();
				os.close();
				System.err.println(decodeText("") + out + decodeText("") + subTotal);
			}

			System.err.println(decodeText("") + total);
			
			this.nameLabel.setText(count + " files copied");
			this.cancelButton.setText("Close");
			MainWindow.setStatus("Data copied");
			MainWindow.loadDirectory(MainWindow.getBaseDirectory());
			MainWindow.finishCopy();
		} catch(IOException e) {
			this.dialog.dispose();
			JOptionPane.showMessageDialog(this.owner.frame, "The copy failed: " + e.getMessage(), decodeText(""), JOptionPane.ERROR_MESSAGE);
			System.err.println(decodeText(""));
			e.printStackTrace(System.err);
		}
	}

	FileCopyThread(MainWindow owner, int bufferSize, JDialog dialog, File[] filenames, JLabel nameLabel, JProgressBar progressBar, JButton cancelButton)
	{
		super();

		this.bufferSize = bufferSize;
		this.dialog = dialog;
		this.files = filenames;
		this.nameLabel = nameLabel;
		this.progressBar = progressBar;
		this.cancelButton = cancelButton;
		this.owner = owner;
	}

	/**
	 * Flips each character with one of five values chosen by its position modulo 5, so applying it
	 * twice gives back the input.
	 */
	private static String decodeText(String text)
	{
		char[] key = text.toCharArray();

		for(int i = 0, length = key.length; i < length; i++) {
			int xor;

			switch(i % 5) {
			case 0: xor = 89; break;
			case 1: xor = 69; break;
			case 2: xor = 27; break;
			case 3: xor = 83; break;
			default: xor = 97; break;
			}

			key[i] = (char)(key[i] ^ xor);
		}
		return new String(key);
	}
}
