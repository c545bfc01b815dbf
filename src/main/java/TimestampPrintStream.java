import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Date;

class TimestampPrintStream extends PrintStream {
	private boolean lineStart = true;

	TimestampPrintStream(OutputStream out) {
		// Autoflush is on, so println calls reach the underlying stream at once.
		super(out, true);
	}

	// Every line written starts with the time
	public synchronized void write(byte[] buf, int off, int len) {
		int end = off + len;
		while (off < end) {
			if (lineStart) {
				byte[] stamp = (new Date() + " ").getBytes();
				super.write(stamp, 0, stamp.length);
			}
			int n = off;
			while (n < end && buf[n++] != '\n');
			super.write(buf, off, n - off);
			// A chunk that ends mid-line lets the next write continue that line with no new stamp.
			lineStart = buf[n - 1] == '\n';
			off = n;
		}
	}
}
