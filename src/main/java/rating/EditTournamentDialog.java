/*
 * Dialog with an alias field and a name field, filled from the given Tournament. OK closes it only
 * when the TournamentModel accepts both trimmed entries. edit displays it and returns mIsOk, which
 * is true only after a successful OK.
 */
package rating;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class EditTournamentDialog extends EditDialog
{
	// constants
	private final int ALIAS = 0;
	private final int NAME = 1;

	// instance
	private TournamentModel mModel;
	private Tournament mTournament;
	private boolean mIsOk;

	public boolean edit()
	{
		display();
		return(mIsOk);
	}

	// labels and fields
	JLabel[] labels =
	{
		  new JLabel(Resources.getString("edittournament.label.alias"))
		, new JLabel(Resources.getString("edittournament.label.name"))
	};

	/**
	 * Column counts only size the fields, five for the alias and thirty for the name; they do not
	 * limit how much can be typed.
	 */
	JTextField[] textFields =
	{
		  new JTextField(5)
		, new JTextField(30)
	};

	// constructor
	public EditTournamentDialog(Frame parent, TournamentModel model, Tournament tournament)
	{
		super(parent, Resources.getString("edittournament.dialog.title"));
		this.mModel = model;
		this.mTournament = tournament;

		textFields[ALIAS].setText(mTournament.getAlias());
		textFields[NAME].setText(mTournament.getName());

		setFields(labels, textFields);
		setOkButton(Resources.getString("edittournament.button.ok.text")
		          , Resources.getString("edittournament.button.ok.tooltip")
		);
		setCancelButton(Resources.getString("edittournament.button.cancel.text")
		              , Resources.getString("edittournament.button.cancel.tooltip")
		);
		setErrorDialog(Resources.getString("edittournament.error.dialog.title")
		);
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
		textFields[ALIAS].setText(textFields[ALIAS].getText().trim());
		textFields[NAME].setText(textFields[NAME].getText().trim());

		// user entry must be valid before OK is allowed
		if(!mModel.isValidAlias(textFields[ALIAS].getText()))
		{
			showErrorMessage(mModel.getErrorMessage());
			textFields[ALIAS].requestFocus();
			return;
		}

		if(!mModel.isValidName(textFields[NAME].getText()))
		{
			showErrorMessage(mModel.getErrorMessage());
			textFields[NAME].requestFocus();
			return;
		}

		mIsOk = true;
		closeDialog();
	}
}
