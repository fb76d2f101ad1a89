/*
 * Writes log lines to one file at a time through static state, or to standard output when no file
 * is open; open overwrites the file and starts it with a timestamp line.
 */
package rating;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/** Manage input and error logging in written file
 *
 */
public class DbLogFile {
	private static FileWriter fw = null;
	private static PrintWriter pw = null;

	public static void open(String fileName) throws IOException {
		try {
			fw = new FileWriter(fileName,false); 	
			pw = new PrintWriter(fw);
            pw.println( "----- " + Utils.getDateTimeText( new Date() ) + " -----" );
		}
		catch( IOException e ) {
			System.out.println( "*** Failed to open DbLogFile " + fileName );
			// On failure both writers are cleared so later println calls fall back to standard
			// output, and the error is rethrown.
			fw = null;
			pw = null;
			throw e;
		}		
	}	

	public static void println( String text) {
		if( pw != null ) pw.println( text );	
		else System.out.println( text );	
	}

	public static void close() {
		// Clearing pw makes a second close do nothing and sends later println calls to standard
		// output.
		if( pw != null ) pw.close();
		pw = null;
	}

}
