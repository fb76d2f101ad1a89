package rating;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: answers the program's dialogs as they appear. Answers are taken in order: a File
 * for a file chooser, a String for a choice, an Integer for a confirmation, a String[] of field
 * texts (null keeps a field) for an edit dialog. Message dialogs are closed and their texts kept.
 */
public class Dialogs extends Thread {
	private LinkedList mAnswers = new LinkedList();
	private ArrayList mMessages = new ArrayList();
	private java.util.HashSet mSeen = new java.util.HashSet();
	private volatile boolean mStop;
	private volatile boolean mEditPending;

	public static Dialogs answer(Object[] answers) {
		Dialogs dialogs = new Dialogs();
		for (int i = 0; i < answers.length; i++) {
			dialogs.mAnswers.add(answers[i]);
		}
		// Daemon, so a thread left running doesn't keep the test JVM alive.
		dialogs.setDaemon(true);
		dialogs.start();
		return dialogs;
	}

	/** Stops answering; returns the texts of the message dialogs seen. */
	public ArrayList done() {
		mStop = true;
		return mMessages;
	}

	public void run() {
		while (!mStop) {
			try {
				// Polls every 50 ms. The scan runs on the event thread, where Swing components may
				// be touched.
				Thread.sleep(50);
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						scan();
					}
				});
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * null once the answers run out, and a null answer cancels.
	 */
	private synchronized Object next() {
		return mAnswers.isEmpty() ? null : mAnswers.removeFirst();
	}

	private void scan() {
		if (mStop)
			return;
		Window[] windows = Window.getWindows();
		EditDialog edit = null;
		for (int i = 0; i < windows.length; i++) {
			// a dialog is answered from the scan after the one that first sees it, once it has settled
			if (!(windows[i] instanceof JDialog) || !windows[i].isShowing() || mSeen.add(windows[i]))
				continue;
			JOptionPane pane = (JOptionPane) find(windows[i], JOptionPane.class);
			JFileChooser chooser = (JFileChooser) find(windows[i], JFileChooser.class);
			if (windows[i] instanceof EditDialog) {
				edit = (EditDialog) windows[i];
			}
			else if (pane != null) {
				answer(pane);
				// One dialog per scan; any others wait for the next scan.
				return;
			}
			else if (chooser != null) {
				File file = (File) next();
				if (file == null) {
					chooser.cancelSelection();
				}
				else {
					chooser.setSelectedFile(file);
					chooser.approveSelection();
				}
				return;
			}
		}
		// Edit answers are applied later on the event thread. mEditPending keeps a scan in the
		// meantime from taking a second answer.
		if (edit != null && !mEditPending) {
			final EditDialog dialog = edit;
			final String[] texts = (String[]) next();
			mEditPending = true;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (texts == null) {
						dialog.buttonCancel.doClick();
					}
					else {
						// texts[i] goes to the i-th text field, depth first.
						for (int i = 0; i < texts.length; i++) {
							if (texts[i] != null) {
								((javax.swing.JTextField) find(dialog, javax.swing.JTextField.class, i)).setText(texts[i]);
							}
						}
						dialog.buttonOk.doClick();
					}
					mEditPending = false;
				}
			});
		}
	}

	private void answer(JOptionPane pane) {
		// Selection values mean a choice dialog. The answer becomes the input value, and no answer
		// cancels.
		if (pane.getSelectionValues() != null) {
			Object choice = next();
			pane.setInputValue(choice == null ? JOptionPane.UNINITIALIZED_VALUE : choice);
			pane.setValue(Integer.valueOf(choice == null ? JOptionPane.CANCEL_OPTION : JOptionPane.OK_OPTION));
		}
		else if (pane.getOptionType() == JOptionPane.YES_NO_CANCEL_OPTION) {
			Object choice = next();
			// An Integer answer is the option itself, e.g. YES_OPTION.
			pane.setValue(choice == null ? Integer.valueOf(JOptionPane.CANCEL_OPTION) : choice);
		}
		else {
			// Any other pane is taken as a message: its text is kept and OK is pressed.
			mMessages.add(pane.getMessage().toString());
			pane.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
		}
	}

	private static Component find(Container container, Class type) {
		return find(container, type, 0);
	}

	/** The n-th component of the type, depth first. */
	private static Component find(Container container, Class type, int n) {
		ArrayList found = new ArrayList();
		collect(container, type, found);
		return n < found.size() ? (Component) found.get(n) : null;
	}

	private static void collect(Container container, Class type, ArrayList found) {
		Component[] components = container.getComponents();
		for (int i = 0; i < components.length; i++) {
			if (type.isInstance(components[i])) {
				found.add(components[i]);
			}
			if (components[i] instanceof Container) {
				collect((Container) components[i], type, found);
			}
		}
	}
}
