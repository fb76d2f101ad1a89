/*
 * Imports players from a whitespace-separated rating file into the Database after the user picks
 * the file and a date offset of 0, 1 or 2. execute opens a log named after the file and calls
 * readFile, which skips a counted header block and has parseLine build a Player into mPlayer for
 * each non-empty line. Only after the whole file has parsed does execute remove all database
 * players and add the parsed ones, so a parse error leaves the database untouched.
 */
package rating;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

public class OldRatingCommand 
{
	private int mOffset;
	private FileReader   fr;
	private BufferedReader br;
	private ArrayList mPlayer = new ArrayList(10);

	private void parseLine(String line)
	{
		LogFile.println("--- " + line);

		boolean isEmptyLine = (line.length() == 0);

		if	(!isEmptyLine)
		{
			// Exactly eight tokens are taken: fewer makes nextToken throw NoSuchElementException,
			// extras are ignored, and because spaces and tabs separate fields, a name or club
			// containing one shifts every later field.
			StringTokenizer st = new StringTokenizer(line, " \t", false);
			String[] tokens = new String[] { "", "", "", "", "", "", "", "" };

			for	(int i = 0; i < tokens.length; i++)
				tokens[i] = st.nextToken().trim();

			int number = Integer.parseInt(tokens[0]);
			// The offset chosen in execute goes in with the date text; Date.valueOf then needs
			// yyyy-[m]m-[d]d and throws IllegalArgumentException otherwise.
			Date date = Date.valueOf(Utils.getExtendedDateText(tokens[1], mOffset));
			int inactivity = Integer.parseInt(tokens[2]);
			String member = tokens[3];
			String firstName = tokens[5];
			String lastName = tokens[4];
			String club = tokens[6];
			int rating = Integer.parseInt(tokens[7]);
			
			Player player = new Player(number, date, inactivity, member,
									   firstName, lastName, club, rating);

			LogFile.println(player.getNumber() + " " +
							 Utils.getDateText(player.getDate()) + " " +
							 player.getInactivity() + " " +
							 player.getMember() + " " +
							 player.getFirstName() + " " +
							 player.getLastName() + " " +
							 player.getClub() + " " +
							 player.getRating());
			
			LogFile.println("");

			mPlayer.add(player);
		}
	}

	public void readFile(String fileName) throws NumberFormatException, IOException
	{
		fr = new FileReader(fileName);
		br = new BufferedReader(fr);

		String line;

		try
		{
			// The first line holds a count n, and the next n + 1 lines are skipped; with n = 3,
			// data starts on the sixth line.
			int lines = Integer.parseInt(br.readLine());
			
			for	(int i = 0; i < lines + 1; i++)
				br.readLine();	// skip header lines

			while ((line = br.readLine()) != null)
				parseLine(Utils.DosToWin(line.trim()));
		}

		finally
		{
			br.close();
		}
	}
     
	public boolean execute(Database db)
	{
		boolean success = false;
		String logFileName = null;

		try
		{
			FileChooser fc = new FileChooser(Resources.getString("oldratingfile.dialog.title"),
											 Resources.getString("oldratingfile.directory"),
											 Resources.getString("oldratingfile.extension"),
											 Resources.getString("oldratingfile.description"));
			String fileName = fc.openFile();

			if	(fileName != null)
			{
				// ask offset
				String[] choices = { "0", "+1", "+2" };
				String choice = (String) JOptionPane.showInputDialog(null,
									   Resources.getString("oldratingfile.input.message"),
									   Resources.getString("oldratingfile.input.title"),
									   JOptionPane.QUESTION_MESSAGE,
									   null,
									   choices,
									   choices[0]);

				if	(choice == null)
					return false;
				   else
					{
						// mOffset becomes the index of the choice, so '+2' gives 2.
						for	( int i = 0; i < choices.length; i++ )
						{
							if	(choice.compareTo(choices[i]) == 0)
							{
								mOffset = i;
								break;
							}
						}
					}

				logFileName = fileName + Resources.getString("logfile.extension");
				LogFile.open(logFileName);
				LogFile.println(fileName + "\n");

				readFile(fileName);

				db.removeAllPlayers();

				Iterator iter = mPlayer.iterator();
				Player player;

				while	(iter.hasNext())
				{
					player = (Player) iter.next();
					db.addPlayer(player);
				}

				Utils.showInformationDialog(Resources.getString("oldratingfile.dialog.title"), 
					Resources.getString("oldratingfile.dialog.done") + "\n" +
					fileName);

				success = true;
			}
		}

		catch (Exception ex)
		{
			Utils.showErrorDialog(this.getClass().getName(), ex);

			Utils.showErrorDialog(Resources.getString("oldratingfile.dialog.title"), 
				Resources.getString("oldratingfile.dialog.errorreadingfile") + "\n" +
				logFileName);				
		}

		finally
		{
			LogFile.close();
		}

		// Reached after the finally block has closed the log, also on failure, because logFileName
		// is set before readFile runs; it stays null when no file was chosen.
		if	(logFileName != null)
			Utils.openEditor(logFileName);

	return success;
	}
}
