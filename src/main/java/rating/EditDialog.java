/*
 * Base for modal edit dialogs. A subclass passes label and text field arrays to setFields and sets
 * button texts, then calls initDialog to lay out the form and buttons and display to centre and
 * show the dialog. Pressing OK calls the subclass's OkButton, while Cancel, Escape and the window
 * close button dispose of the dialog. Errors shown through showErrorMessage use the title given to
 * setErrorDialog.
 */
package rating;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Base class for edit dialogs
 *
 */
public abstract class EditDialog extends JDialog {
	
	private Frame mFrame;
	private JLabel mLabels[];
	private JTextField mTextFields[];
	private String mTitleErrorDialog;
	
    /**
     * Uses the preferred size, which initDialog builds by adding components and packing. Example:
     * a 400 by 300 dialog over an 800 by 600 frame at 100, 50 is placed at 300, 200.
     */
    public void display()
    {
        Dimension dlgSize   = this.getPreferredSize();
        Dimension frmSize   = mFrame.getSize();
        Point loc           = mFrame.getLocation();

        this.setLocation( (frmSize.width  - dlgSize.width)/2 + loc.x,
                          (frmSize.height - dlgSize.height)/2 + loc.y );

        // Modal is set before show, so show blocks until the dialog is disposed.
        this.setModal(true);
		this.show();
    }
 	public EditDialog(Frame frame, String title ) {
		super(frame, title);
		mFrame = frame;
		// Window events must be enabled for processWindowEvent below to receive the closing event.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		this.addKeyListener(new DialogKeyAdapter(this));
	}

	/**
	 * The two arrays are paired by index and must be set before initDialog; labels needs at least
	 * as many entries as textFields, since the layout loop runs over textFields.
	 */
	public void setFields( JLabel labels[], JTextField textFields[] ) {
		mLabels = labels;
		mTextFields = textFields;
	}
	 	
	public void setOkButton( String text, String toolTipText ) {
		buttonOk.setText(text);
		buttonOk.setToolTipText( toolTipText );
	}

	public void setCancelButton( String text, String toolTipText ) {
		buttonCancel.setText(text);
		buttonCancel.setToolTipText( toolTipText );
	}

	public void setErrorDialog( String title ) {
		mTitleErrorDialog = title;
	}
	
	public void initDialog() {
		
		setBackground( SystemColor.control );		

		JPanel contentPane = new JPanel();
		contentPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		contentPane.setLayout( new BorderLayout() );
		setContentPane(contentPane);

		JPanel formPanel = new JPanel();
		formPanel.setLayout( new FormLayout() );
		// Each label is added right before its field, so FormLayout receives them as label and
		// field pairs.
		for( int i = 0; i < mTextFields.length; i++ ) {
			formPanel.add(mLabels[i]);
			formPanel.add(mTextFields[i]);			
		}
		contentPane.add( formPanel, BorderLayout.CENTER );
	
		buttonOk.setHorizontalAlignment( SwingConstants.LEFT );
		buttonOk.setHorizontalTextPosition(SwingConstants.RIGHT);
		buttonOk.addActionListener(
			new ActionListener() {
				public void actionPerformed( ActionEvent e ) {
					OkButton();
				}
			});

		buttonCancel.setHorizontalAlignment( SwingConstants.LEFT );
		buttonCancel.setHorizontalTextPosition(SwingConstants.RIGHT);
		buttonCancel.addActionListener(
			new ActionListener() {
				public void actionPerformed( ActionEvent e ) {
					closeDialog();
				}
			});

		buttonPanel.add(buttonOk);
		buttonPanel.add(buttonCancel);
		contentPane.add( buttonPanel, BorderLayout.SOUTH );

		// pack sizes the dialog from its contents, and display later centres it using that size.
		pack();
	}
	
	protected abstract void OkButton();
	
	public void showErrorMessage( String text ) {
		Utils.showErrorDialog(mTitleErrorDialog, text);
	}
	
	/**
	 * Closing through the window button disposes of the dialog before the default handling runs.
	 */
	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			closeDialog();
		}
		super.processWindowEvent(e);
	}

	void closeDialog() {
		this.dispose();
	}

	/**
	 * Buttons are created with the object, so their texts can be set before initDialog adds them
	 * to the panel.
	 */
	JPanel buttonPanel = new JPanel();
	JButton buttonOk = new JButton();
	JButton buttonCancel = new JButton();

	/**
	 * Closes its dialog when Escape is pressed.
	 */
	private static class DialogKeyAdapter extends KeyAdapter {
		final EditDialog editDialog;

		DialogKeyAdapter(EditDialog dialog) {
			this.editDialog = dialog;
		}

		public void keyPressed(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
				editDialog.closeDialog();
			}
		}
	}

}
