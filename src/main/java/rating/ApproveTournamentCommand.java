/*
 * Asks the user to confirm approval of a tournament, shown by date, alias and name. If confirmed,
 * it approves the new players, then the results, then the tournament itself. An already approved
 * tournament gets no dialog and the method returns false.
 */
package rating;

import javax.swing.JOptionPane;

/**
 * Command tournament approve
 *
 */
public class ApproveTournamentCommand {
	/**
	 * Execute approve command
	 * 
	 * @param db
	 *            current database
	 * @param tournamentNumber
	 *            approved tournament number
	 * @return true if tournament approved
	 */
	public boolean execute(Database db, int tournamentNumber) {
		boolean retValue = false;

		try {
            Tournament tournament = db.getTournament( tournamentNumber );

			String text = Utils.getDateText( tournament.getDate() ) +
						  "   " +
						  tournament.getAlias() +
						  "   " +
						  tournament.getName();

			if( ! tournament.isApproved() ) {
	
	 			int result = JOptionPane.showConfirmDialog(
					null,
					Resources.getString("approvetournament.dialog.approve") +
					"\n" + text,
					Resources.getString("approvetournament.dialog.title"),
					JOptionPane.YES_NO_CANCEL_OPTION,
					JOptionPane.QUESTION_MESSAGE );
	
				 // Yes (approving)
				 if( result == JOptionPane.YES_OPTION ) {
					 // The results are approved with the tournament date passed along; an
					 // exception in any of these calls is caught below, and the method then
					 // returns false.
					 db.approveNewPlayers(tournamentNumber);
					 db.approveResults(tournamentNumber, tournament.getDate() );
					 db.approveTournament(tournamentNumber);
					 retValue = true;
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
