/*
 * Builds the modal About dialog owned by the main window. It shows the program title in the centre
 * of a padded panel and, below it, an OK button that disposes the dialog.
 */
package rating;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The About dialog: the program title and an OK button.
 */
public class Frame_AboutBox extends JDialog {

	public Frame_AboutBox(Frame parent) {
		// True makes the dialog modal, so showing it blocks the caller until OK disposes it.
		super(parent, Resources.getString("menu.about"), true);
		JPanel panel = new JPanel(new BorderLayout(10, 10));
		panel.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 20));
		panel.add(new JLabel(Resources.getString("program.title")), BorderLayout.CENTER);
		JButton buttonOk = new JButton("OK");
		buttonOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(buttonOk);
		panel.add(buttonPanel, BorderLayout.SOUTH);
		setContentPane(panel);
		setResizable(false);
		// After the content pane is set, pack sizes the fixed-size dialog to fit the label and the
		// button.
		pack();
	}
}
