/*
 * Shows a period's start and end dates in two text fields and accepts OK only after the
 * PeriodModel accepts both entries. edit returns mIsOk, which only OkButton sets to true, just
 * before it closes the dialog.
 */
package rating;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class EditPeriodDialog extends EditDialog
{
	// constants
	private final int STARTDATE = 0;
	private final int ENDDATE = 1;

	// instance
	private PeriodModel mModel;
	private Period mPeriod;
	private boolean mIsOk;

	public boolean edit()
	{
		display();
		return(mIsOk);
	}

	// labels and fields
	JLabel[] labels =
	{
		  new JLabel(Resources.getString("editperiod.label.startdate"))
		, new JLabel(Resources.getString("editperiod.label.enddate"))
	};

	JTextField[] textFields =
	{
		 new JTextField(10)
		,new JTextField(10)
	};

	// constructor
	public EditPeriodDialog(Frame parent, PeriodModel model, Period period)
	{
		super(parent, Resources.getString("editperiod.dialog.title"));
		this.mModel = model;
		this.mPeriod = period;

		textFields[STARTDATE].setText(Utils.getDateText(mPeriod.getStartDate()));
		textFields[ENDDATE].setText(Utils.getDateText(mPeriod.getEndDate()));

		setFields(labels, textFields);
		setOkButton(Resources.getString("editperiod.button.ok.text")
		          , Resources.getString("editperiod.button.ok.tooltip")
		);
		setCancelButton(Resources.getString("editperiod.button.cancel.text")
		              , Resources.getString("editperiod.button.cancel.tooltip")
		);
		setErrorDialog(Resources.getString("editperiod.error.dialog.title")
		);
		initDialog();
	}

	// methods for deriving classes
	protected void OkButton()
	{
		// The trimmed text is written back, so each field shows exactly what is validated.
		textFields[STARTDATE].setText(textFields[STARTDATE].getText().trim());
		textFields[ENDDATE].setText(textFields[ENDDATE].getText().trim());

		// user entry must be valid before OK is allowed
		if(!mModel.isValidStartDate(textFields[STARTDATE].getText()))
		{
			showErrorMessage(mModel.getErrorMessage());
			textFields[STARTDATE].requestFocus();
			return;
		}

		// Checked after the start date because the model compares the end against the start it has
		// just stored. A failure keeps the dialog open with focus on the bad field.
		if(!mModel.isValidEndDate(textFields[ENDDATE].getText()))
		{
			showErrorMessage(mModel.getErrorMessage());
			textFields[ENDDATE].requestFocus();
			return;
		}

		mIsOk = true;
		closeDialog();
	}
}
