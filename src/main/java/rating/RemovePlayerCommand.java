package rating;

import javax.swing.JOptionPane;

/**
* Command that removes a player from the rating database.
*/

public class RemovePlayerCommand {

    /**
    * Removes a player from the rating database, after the user has decided to do so.
    * @param db  The rating database
    * @param number  The SSF number
    * @return True if the player was removed from the system
    */
    public boolean execute(Database db, int number) {
		// Stays false when the user does not confirm or when an exception is shown.
		boolean success = false;
        try {
            Player player = db.getPlayer(number);

    		String info = player.getNumber() + " " +player.getFullName() + " " + player.getClub();
            // Cancel, No and closing the dialog all leave the player in place.
            int choice = JOptionPane.showConfirmDialog(null, Resources.getString("removeplayer.dialog.remove") + "\n" + info,
                                                            Resources.getString("removeplayer.dialog.title"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (choice == JOptionPane.YES_OPTION) {
                db.removePlayer(number);
                success = true;
            }
        } catch (Exception e) {  // Catch any exceptions.
            Utils.showErrorDialog(getClass().getName(), e);
        }
        return success;
	}
}

// EOF
