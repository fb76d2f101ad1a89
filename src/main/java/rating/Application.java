package rating;

import java.awt.Dimension;
import java.awt.Toolkit;

/**
 * Starts the program: the main window, centred on the screen.
 */
public class Application {

	public static void main(String[] args) {
		Frame frame = new Frame();
		// Lays out the frame before its size is read for centring.
		frame.validate();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = frame.getSize();
		// Half the spare room on each side: screen 1920, frame 800 gives x 560.
		frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
		frame.setVisible(true);
	}
}
