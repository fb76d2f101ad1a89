package rating;

import java.util.Date;

/**
 * Command database backup
 *
 */
public class BackupCommand {

	/** Execute command backup
	 * 
	 */
	public void execute() {


		String backupDirectory = Resources.getString("backup.directory");
		// The timestamp in the name keeps each backup from overwriting an earlier one.
		String fileName = backupDirectory + "Backup_" +
				Utils.getDateTimeFileName( new Date() ) + ".zip";

		String[] file = {
			Resources.getString("database.file1"),
			Resources.getString("database.file2"),
			Resources.getString("database.file3"),
			Resources.getString("database.file4"),
			Resources.getString("database.logfile")
            };
		try {
			Zip zipFile = new Zip( fileName );
			
			// Any failing file stops the loop; the zip is closed all the same.
			try {
				for ( int i=0; i < file.length; i++ ) {			
					zipFile.add( file[i] );
				}
			} finally {
				zipFile.close();
			}
		} catch (Exception e) {
			Utils.showErrorDialog(
            this.getClass().getName(), e );
		}
       
    }

}
