/*
 * Edit form for a player with eight labelled text fields, filled from the given Player and checked
 * field by field through a PlayerModel when OK is pressed. edit shows the dialog and returns
 * mIsOk, which becomes true only after all eight checks pass, just before the dialog closes.
 * Errors from initDialog are shown in an error dialog rather than thrown to the caller.
 */
package rating;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class EditPlayerDialog extends EditDialog
{
	// constants
	private final int NUMBER = 0;
	private final int DATE = 1;
	private final int INACTIVITY = 2;
	private final int MEMBER = 3;
	private final int FIRSTNAME = 4;
	private final int LASTNAME = 5;
	private final int CLUB = 6;
	private final int RATING = 7;

	// instance
	private PlayerModel mModel;
	private Player mPlayer;
	private boolean mIsOk;

	public boolean edit()
	{
		display();
		return(mIsOk);
	}

	// labels and fields
	JLabel[] labels =
	{
		  new JLabel(Resources.getString("editplayer.label.number"))
		, new JLabel(Resources.getString("editplayer.label.date"))
		, new JLabel(Resources.getString("editplayer.label.inactivity"))
		, new JLabel(Resources.getString("editplayer.label.member"))
		, new JLabel(Resources.getString("editplayer.label.firstname"))
		, new JLabel(Resources.getString("editplayer.label.lastname"))
		, new JLabel(Resources.getString("editplayer.label.club"))
		, new JLabel(Resources.getString("editplayer.label.rating"))
	};

	/**
	 * Instance initializers run after the super call and before the rest of the constructor, so
	 * these arrays exist when the constructor fills them.
	 */
	JTextField[] textFields =
	{
		 new JTextField(10)
		,new JTextField(10)
		,new JTextField(10)
		,new JTextField(10)
		,new JTextField(10)
		,new JTextField(10)
		,new JTextField(10)
		,new JTextField(10)
	};

	// constructor
	public EditPlayerDialog(Frame parent, PlayerModel model, Player player)
	{
		super(parent, Resources.getString("editplayer.dialog.title"));
		this.mModel = model;
		this.mPlayer = player;

		// Numeric values become text here and are parsed back by the model's checks on OK.
		textFields[NUMBER].setText(mPlayer.getNumber() + "");
		textFields[DATE].setText(Utils.getDateText(mPlayer.getDate()));
		textFields[INACTIVITY].setText(mPlayer.getInactivity() + "");
		textFields[MEMBER].setText(mPlayer.getMember());
		textFields[FIRSTNAME].setText(mPlayer.getFirstName());
		textFields[LASTNAME].setText(mPlayer.getLastName());
		textFields[CLUB].setText(mPlayer.getClub());
		textFields[RATING].setText(mPlayer.getRating() + "");

		setFields(labels, textFields);
		setOkButton(Resources.getString("editplayer.button.ok.text")
		          , Resources.getString("editplayer.button.ok.tooltip")
		);
		setCancelButton(Resources.getString("editplayer.button.cancel.text")
		              , Resources.getString("editplayer.button.cancel.tooltip")
		);
		setErrorDialog(Resources.getString("editplayer.error.dialog.title")
		);
		// A failure here is shown to the user, and construction still completes.
		try
		{
			initDialog();
		}
		catch(Exception e)
		{
			Utils.showErrorDialog(getClass().getName(), e);
		}
	}

	// methods for deriving classes
	protected void OkButton()
	{
		// All fields are trimmed before any check, so every validator sees the trimmed text and
		// the fields display it.
		textFields[NUMBER].setText(textFields[NUMBER].getText().trim());
		textFields[DATE].setText(textFields[DATE].getText().trim());
		textFields[INACTIVITY].setText(textFields[INACTIVITY].getText().trim());
		textFields[MEMBER].setText(textFields[MEMBER].getText().trim());
		textFields[FIRSTNAME].setText(textFields[FIRSTNAME].getText().trim());
		textFields[LASTNAME].setText(textFields[LASTNAME].getText().trim());
		textFields[CLUB].setText(textFields[CLUB].getText().trim());
		textFields[RATING].setText(textFields[RATING].getText().trim());

		// user entry must be valid before OK is allowed
		if(!mModel.isValidNumber(textFields[NUMBER].getText()))
		{
			showErrorMessage(mModel.getErrorMessage());
			textFields[NUMBER].requestFocus();
			return;
		}

		if(!mModel.isValidDate(textFields[DATE].getText()))
		{
			showErrorMessage(mModel.getErrorMessage());
			textFields[DATE].requestFocus();
			return;
		}

		if(!mModel.isValidInactivity(textFields[INACTIVITY].getText()))
		{
			showErrorMessage(mModel.getErrorMessage());
			textFields[INACTIVITY].requestFocus();
			return;
		}

		if(!mModel.isValidMember(textFields[MEMBER].getText()))
		{
			showErrorMessage(mModel.getErrorMessage());
			textFields[MEMBER].requestFocus();
			return;
		}

		if(!mModel.isValidFirstName(textFields[FIRSTNAME].getText()))
		{
			showErrorMessage(mModel.getErrorMessage());
			textFields[FIRSTNAME].requestFocus();
			return;
		}

		if(!mModel.isValidLastName(textFields[LASTNAME].getText()))
		{
			showErrorMessage(mModel.getErrorMessage());
			textFields[LASTNAME].requestFocus();
			return;
		}

		if(!mModel.isValidClub(textFields[CLUB].getText()))
		{
			showErrorMessage(mModel.getErrorMessage());
			textFields[CLUB].requestFocus();
			return;
		}

		if(!mModel.isValidRating(textFields[RATING].getText()))
		{
			showErrorMessage(mModel.getErrorMessage());
			textFields[RATING].requestFocus();
			return;
		}

		// Reached only when all eight checks pass, so the model's copy holds every entered value.
		mIsOk = true;
		closeDialog();
	}
}
