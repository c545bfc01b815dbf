import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/** The main window on the sample data, shared by the window tests (run them under Xvfb: xvfb-run -a). */
class WindowFixture {

	static final String DATA = "target/window-data";
	/**
	 * Set only by open, without locking, so the sample data is built once per JVM and every later
	 * window test reuses that directory.
	 */
	private static boolean built;

	interface Job {
		void run() throws Exception;
	}

	/** Builds the sample data directory (once) and opens a main window on it. */
	static MainWindow open() throws Exception {
		if (!built) {
			TableBuilder.main(new String[] { "sample", DATA });
			built = true;
		}
		// A one-element array lets the lambda hand the window back, since it cannot assign a local
		// variable.
		MainWindow[] window = new MainWindow[1];
		edt(() -> window[0] = new MainWindow(new String[] { DATA }));
		return window[0];
	}

	static void close(MainWindow window) throws Exception {
		edt(() -> window.frame.dispose());
	}

	/** Runs the job on the event thread and waits for it (and for what it queued). */
	static void edt(Job job) throws Exception {
		// The job's own exception is kept and rethrown, so the caller does not receive it wrapped
		// by invokeAndWait.
		Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				job.run();
			} catch (Exception e) {
				failure[0] = e;
			}
		});
		// This empty pass runs only after the events the job queued have run.
		SwingUtilities.invokeAndWait(() -> {
		});
		if (failure[0] != null)
			throw failure[0];
	}

	/** Clicks the white space below the last row of a view: it must select nothing and throw nothing. */
	static void clickBelowLastRow(ScrollViewPanel scroll) throws Exception {
		// The point is 20 px in and 2 px below the view's bottom, in the panel's coordinates: for
		// a view 300 high scrolled to 100, y is 202.
		edt(() -> scroll.dispatchEvent(new MouseEvent(scroll, MouseEvent.MOUSE_CLICKED, 0, 0, 20,
				scroll.view.getHeight() + 2 - scroll.getViewport().getViewPosition().y, 1, false)));
	}

	/** Waits (up to 10 s) for a shown dialog that holds a component of the given class. */
	static JDialog awaitDialog(Class<?> holding) throws Exception {
		// 200 polls 50 ms apart make the 10 s limit.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && find((JDialog) w, holding) != null)
					return (JDialog) w;
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog with a " + holding.getName());
	}

	/** The first component of the given class inside c (c itself included), or null. */
	static <T> T find(Component c, Class<T> type) {
		if (type.isInstance(c))
			return type.cast(c);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				T found = find(child, type);
				if (found != null)
					return found;
			}
		return null;
	}
}
