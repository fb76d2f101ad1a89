/*
 * Appends a timestamped line with the given text and exception, followed by its stack trace, to a
 * fixed log file. If writing fails, it prints that failure to standard output.
 */
package rating;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

public class ErrorLogFile
{
	public static void println(String s, Exception e)
	{
		try
		{
			FileWriter fw = new FileWriter("C:\\RatingErrorLog.txt", true);
			PrintWriter pw = new PrintWriter(fw);
			pw.println(Utils.getDateTimeText(new Date())  + " --- " + s + " : " + e);
			e.printStackTrace(pw);
			pw.close();
		}
		catch(Exception ex)
		{
			System.out.println(ErrorLogFile.class.getName() + ": " + ex);
		}
	}
}
