/*
 * Calculates a rating period: it loads the period and its players, reads a member file chosen by
 * the user to update member status, calculates, and stores the period in the database. The log
 * file, named after the member file, records the period, then the players before and after
 * calculation, then only the changed players. The log is closed in every case and opened in an
 * editor afterwards if it was named; true is returned only when every step completes.
 */
package rating;

import java.sql.SQLException;

/**
 * Command calculate Period
 *
 */
public class CalculatePeriodCommand {
	

    /**
     * Header lines written to the log before each player listing, read from resources when the
     * command object is created.
     */
    final String LOG_BEFORE = Resources.getString("inactivity.calculation.before");
    final String LOG_AFTER = Resources.getString("inactivity.calculation.after");
    final String LOG_CHANGESONLY = Resources.getString("inactivity.calculation.changesonly");

    private String mMemberFileName;
    private String mLogFileName;
    private Period mPeriod;

    /** Execute command calculate Period
     *
     * @param db current database
     * @param periodNumber calculated period number
     * @return true if period calculated
     */
    public boolean execute(Database db, int periodNumber ) {
    	boolean retValue = false;
    	try {

			// The period is read before the file chooser opens.
			mPeriod = db.getPeriod(periodNumber);

			FileChooser fc = new FileChooser(
					Resources.getString("memberfile.dialog.title"),
                    Resources.getString("memberfile.directory"),
					Resources.getString("memberfile.extension"),
					Resources.getString("memberfile.description")
			);
            mMemberFileName = fc.openFile();
			if (mMemberFileName != null) {

				mLogFileName = mMemberFileName + Resources.getString("logfile.extension");
				LogFile.open(mLogFileName);
				LogFile.println(mMemberFileName + "\n");

				// Order matters here: players are loaded from the database, the member file is
				// read into the period, and member status is updated before anything is logged or
				// calculated.
				mPeriod.getPlayers( db );
				mPeriod.setFileName( mMemberFileName );
				MemberFile mf = new MemberFile();
                mf.readFile(mMemberFileName, mPeriod);
                mPeriod.updateMemberStatus();
                
				mPeriod.logPeriod();
                LogFile.println(LOG_BEFORE);
                mPeriod.logPlayers();
                
				// Logging the players before and after calculate shows each player's values on
				// both sides of the calculation; addDatabase runs only after the change list is
				// written.
				mPeriod.calculate();

                LogFile.println(LOG_AFTER);
                mPeriod.logPlayers();

                LogFile.println(LOG_CHANGESONLY);
                mPeriod.logPlayersChanges();
				mPeriod.addDatabase();

				Utils.showInformationDialog(Resources.getString("memberfile.dialog.title"),
	        			Resources.getString("memberfile.dialog.done") + "\n" + mMemberFileName );
	        	
				retValue = true;
			}
        }
        catch(SQLException e) {
            Utils.showErrorDialog(this.getClass().getName(), e);
        }
        catch(Exception e) {
            // Other failures are reported as member file reading errors together with the period's
            // error count.
            Utils.showErrorDialog(this.getClass().getName(), e);
            Utils.showErrorDialog(Resources.getString("memberfile.dialog.title"),
                Resources.getString("memberfile.dialog.errorreadingfile") + "\n" +
                mLogFileName + "\n" +
                Resources.getString("memberfile.dialog.nooferrors") +
                " " + mPeriod.getErrorCount() );
        }
        finally {
            LogFile.close();
        }
        if (mLogFileName != null) Utils.openEditor(mLogFileName);

        return retValue;
    }

}
