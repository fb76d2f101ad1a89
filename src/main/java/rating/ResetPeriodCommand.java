package rating;

import javax.swing.JOptionPane;

/**
* Command that resets a rating period in the rating database.
*/

public class ResetPeriodCommand {

    /**
    * Resets a rating period, after the user has decided to do so.
    * @param db  The rating database
    * @param index  Index of the period to reset
    * @return True if the period was reset in the system
    */
    public boolean execute(Database db, int index) {
		// False unless the user confirms and both updates finish.
		boolean success = false;
        try {
        	Period period = db.getPeriod(index);

    		String info = Utils.getDateText(period.getStartDate()) + " - " + Utils.getDateText(period.getEndDate());
            int choice = JOptionPane.showConfirmDialog(null, Resources.getString("resetperiod.dialog.reset") + "\n" + info,
                                                            Resources.getString("resetperiod.dialog.title"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (choice == JOptionPane.YES_OPTION) {
                // An empty member file together with a cleared status puts the period back in its
                // reset state.
                db.setPeriodMemberFile(index, "");
                db.removePeriodStatus(index);
                success = true;
            }
        } catch (Exception e) {  // Catch any exceptions.
            Utils.showErrorDialog(getClass().getName(), e);
        }
        return success;
	}
}

// EOF
