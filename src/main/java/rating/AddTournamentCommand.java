/*
 * Lets the user pick a tournament result file and rejects it if the database already holds that
 * file. Otherwise it reads the file into a Tournament, adjusts player names, calculates ratings
 * and stores the result. Progress and errors go to a log file named after the result file. That
 * log is closed in every case and then opened in an editor if its name was set, and the method
 * returns true only when the whole chain completes.
 */
package rating;

import java.sql.SQLException;

/**
 * Command add Tournament result file
 *
 */
public class AddTournamentCommand {
    private String mTournamentFileName;
    private String mLogFileName;
    /**
     * One Tournament per command object; it collects the data read from the file and the error
     * count shown when reading fails.
     */
    private Tournament mTournament = new Tournament();

    /** Execute command add tournament result file
     *
     * @param db current database
     * @return true if tournament added
     */
    public boolean execute( Database db ) {
    	boolean retValue = false;
    	try {
            FileChooser fc = new FileChooser(
                    Resources.getString("tournamentfile.dialog.title"),
                    Resources.getString("tournamentfile.directory"),
                    Resources.getString("tournamentfile.extension"),
                    Resources.getString("tournamentfile.description")
            );
            mTournamentFileName = fc.openFile();
			// A null name means the chooser was cancelled; nothing is logged and false is
			// returned.
			if (mTournamentFileName != null) {
                
				if (!db.isTournamentFileDefined(mTournamentFileName)) {
	                mLogFileName = mTournamentFileName + Resources.getString("logfile.extension");
					LogFile.open(mLogFileName);					
					LogFile.println(mTournamentFileName + "\n");
					// The database and file name are set before readFile fills the tournament, and
					// calculate runs before addDatabase stores the results.
					mTournament.setDatabase( db );
					mTournament.setFileName( mTournamentFileName );
	                TournamentFile tf = new TournamentFile();
					tf.readFile(mTournamentFileName, mTournament);
					mTournament.adjustPlayerNames();
					mTournament.calculate();
					mTournament.addDatabase();
	
					Utils.showInformationDialog(Resources.getString("tournamentfile.dialog.title"),
							Resources.getString("tournamentfile.dialog.done") + "\n" + mTournamentFileName );
					retValue = true;
				}
				else
				{
					Utils.showInformationDialog(Resources.getString("tournamentfile.dialog.title"),
										Resources.getString("tournamentfile.dialog.alreadyexist") + "\n" + mTournamentFileName);				
				}
			}
        }
        catch(SQLException e) {
            Utils.showErrorDialog(this.getClass().getName(), e);
        }
        catch(Exception e) {
            Utils.showErrorDialog(this.getClass().getName(), e);
            Utils.showErrorDialog(Resources.getString("tournamentfile.dialog.title"),
                Resources.getString("tournamentfile.dialog.errorreadingfile") + "\n" +
                mLogFileName + "\n" +
                Resources.getString("tournamentfile.dialog.nooferrors") +
                " " + mTournament.getErrorCount() );
        }
        finally {
            LogFile.close();
        }
        // This runs after the finally block, so the log is already closed when the editor opens
        // it.
        if (mLogFileName != null) Utils.openEditor(mLogFileName);

        return retValue;
    }

}
