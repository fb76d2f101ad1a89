package rating;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

/**
 * Splash window with the program's image, shown while the database opens and closed once the main
 * window opens.
 */
public class Splash extends JWindow {

	public Splash(Frame frame, URL url) {
		getContentPane().add(new JLabel(new ImageIcon(url)));
		pack();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centred as the main window is; pack must come first so the size is known.
		setLocation((screenSize.width - getWidth()) / 2, (screenSize.height - getHeight()) / 2);
		// Disposed when the frame first opens, so the splash stays up until then.
		frame.addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				dispose();
			}
		});
		// Shown at once from the constructor, before the frame opens.
		setVisible(true);
	}
}
