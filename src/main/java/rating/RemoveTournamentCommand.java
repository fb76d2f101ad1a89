package rating;

import javax.swing.JOptionPane;

/**
* Command that removes a tournament from the rating database.
*/

public class RemoveTournamentCommand {

    /**
    * Removes a tournament from the rating database, after the user has decided to do so.
    * @param db  The rating database
    * @param index  Index of the tournament to remove
    * @return True if the tournament was removed from the system
    */
    public boolean execute(Database db, int index) {
		// False unless the user confirms and all four removals finish.
		boolean success = false;
        try {
        	Tournament tournament = db.getTournament(index);

    		String info = Utils.getDateText(tournament.getDate()) + "   " + tournament.getAlias() + "   " + tournament.getName();
            int choice = JOptionPane.showConfirmDialog(null, Resources.getString("removetournament.dialog.remove") + "\n" + info,
                                                            Resources.getString("removetournament.dialog.title"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (choice == JOptionPane.YES_OPTION) {
                // Dependent data is removed before the tournament itself. A failure midway leaves
                // the earlier removals done.
                db.removeNewPlayers(index);
                db.removeResults(index);
                db.removeMatch(index);
                db.removeTournament(index);
                success = true;
            }
        } catch (Exception e) {  // Catch any exceptions.
            Utils.showErrorDialog(getClass().getName(), e);
        }
        return success;
	}
}

// EOF
