/*
 * Asks the user to confirm approval of a period, shown by its start and end dates, and if
 * confirmed approves the period and then its status in the database. Returns true only after both
 * database calls succeed.
 */
package rating;

import javax.swing.JOptionPane;

/**
 * Command period approve
 *
 */
public class ApprovePeriodCommand {
	/**
	 * Execute period approve command
	 * 
	 * @param db
	 *            current database
	 * @param periodNumber
	 *            approved period number
	 * @return true if period approved
	 */
	public boolean execute(Database db, int periodNumber) {
		boolean retValue = false;

		try {
            Period period = db.getPeriod( periodNumber );

			String text = Utils.getDateText( period.getStartDate() ) +
                          " - " +
						  Utils.getDateText( period.getEndDate() );

			// An already approved period gets no dialog, and false is returned.
			if( ! period.isApproved() ) {
	
	 			// No, Cancel and closing the dialog all leave the period unchanged.
	 			int result = JOptionPane.showConfirmDialog(
					null,
					Resources.getString("approveperiod.dialog.approve") +
					"\n" + text,
					Resources.getString("approveperiod.dialog.title"),
					JOptionPane.YES_NO_CANCEL_OPTION,
					JOptionPane.QUESTION_MESSAGE );
	
				 // Yes (approving)
				 if( result == JOptionPane.YES_OPTION ) {
					// A failure in either approve call is reported here and leaves retValue false.
					try {
						db.approvePeriod( periodNumber );
						db.approvePeriodStatus( periodNumber );					 
						retValue = true;
					}
					catch(Exception e) {
						Utils.showErrorDialog(
				            this.getClass().getName(), e );
					}
				 }
			}
		}
		catch( Exception e ) {
			Utils.showErrorDialog(
					this.getClass().getName(), e );
		}

		return retValue;
	}

}
