/*
 * Holds one rating period's dates and two player lists, and turns member-file data into updated
 * player states written back to the Database. getPlayers stores the Database and loads players
 * from two number ranges into mPlayer, and setPlayer collects member-file players into
 * mExcelPlayer. updateMemberStatus copies their status onto mPlayer by number, and calculate
 * updates inactivity and rating. The logPlayers variants and addDatabase compare mPlayer against
 * database records. Error and Warning count and log problems, and checkErrorCount turns any
 * counted error into a RatingException.
 */
package rating;

import java.sql.Date;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

public class Period 
{
	final String HEADER_DATE	   = Resources.getString("header.date");
	final String HEADER_NUMBER	   = Resources.getString("header.number");
	final String HEADER_PLAYER	   = Resources.getString("header.player");
	final String HEADER_CLUB	   = Resources.getString("header.club");
	final String HEADER_MEMBER	   = Resources.getString("header.member");
	final String HEADER_INACTIVITY = Resources.getString("header.inactivity");
	final String HEADER_RATING_CHANGE = Resources.getString("header.rating.change");
	final String HEADER_RATING	   = Resources.getString("header.rating");
	final String HEADER_STARTDATE  = Resources.getString("header.startdate");
	final String HEADER_ENDDATE    = Resources.getString("header.enddate");

	private Database mDb;
	private Date   mStartDate;
	private Date   mEndDate;
	private String mFileName;
	private int    mIndex;
	private boolean mIsApproved;

	/**
	 * Players loaded by getPlayers; these are the copies that updateMemberStatus and calculate
	 * change.
	 */
	private ArrayList mPlayer = new ArrayList(10);
	/**
	 * Member-file players added by setPlayer; updateMemberStatus reads only their number and
	 * member status.
	 */
	private ArrayList mExcelPlayer = new ArrayList(10);

	private int mErrorCount;
	private int mWarningCount;

	public Period(Date startDate, Date endDate, String fileName, int index, boolean isApproved)
	{
		mStartDate = startDate;
		mEndDate   = endDate;
		mFileName  = fileName;
		mIndex     = index;
		mIsApproved = isApproved;
	}

	/**
	 * Leaves the file name null, the index 0 and the approved flag false.
	 */
	public Period(Date startDate, Date endDate)
	{
		mStartDate = startDate;
		mEndDate   = endDate;
	}

	public Date getStartDate()
	{
 		return mStartDate;
	}

	public void setStartDate(Date startDate)
	{
 		mStartDate = startDate;
	}

	public Date getEndDate()
	{
 		return mEndDate;
	}

	public void setEndDate(Date endDate)
	{
 		mEndDate = endDate;
	}

	public void setFileName(String fileName)
	{
		mFileName = fileName;
	}

	public String getFileName()
	{
		return mFileName;
	}

	public int getIndex()
	{
		return mIndex;
	}

	public boolean isApproved()
	{
		return mIsApproved;
	}

	/**
	 * Must run before logPlayers or addDatabase, which use the mDb set here.
	 */
	public void getPlayers(Database db) throws SQLException
	{
		mDb = db;
		mDb.getPlayers(Const.MEMBER_LOW, Const.MEMBER_HIGH, mPlayer);
		mDb.getPlayers(Const.NOT_MEMBER_LOW, Const.NOT_MEMBER_HIGH, mPlayer);
	}

	/**
	 * Numbers each message with the running count, so the third error logs '(3)'; nothing here
	 * resets the counters, and checkErrorCount throws once this has been called.
	 */
	public void Error(String message)
	{
		mErrorCount++;
		LogFile.println(Resources.getString("error.prefix") + " (" + mErrorCount + ") " + message);
	}

	public void Warning(String message)
	{
		mWarningCount++;
		LogFile.println(Resources.getString("warning.prefix") + " (" + mWarningCount + ") " + message);
	}

	public int getErrorCount()
	{
		return mErrorCount;
	}

	public void checkErrorCount() throws RatingException
	{
		if	(mErrorCount > 0)
			throw new RatingException(Resources.getString("error.count") + " " + mErrorCount);
	}

	public void setPlayer(int id, String firstName, String lastName,
						  String club, String member)
	{
		Player player = new Player(id, firstName, lastName, club, member);
		mExcelPlayer.add(player);
	}

	private void logPlayers(ArrayList players, boolean changesOnly) throws SQLException
	{
		int[] columnFormat = new int[] { TextTable.CENTER, TextTable.CENTER, TextTable.LEFT,
			TextTable.LEFT, TextTable.CENTER, TextTable.CENTER, TextTable.CENTER, TextTable.CENTER };
		TextTable tt = new TextTable(columnFormat);

		Iterator iter = players.iterator();
		Player player, dbPlayer;

		tt.addItem(HEADER_DATE);
		tt.addItem(HEADER_NUMBER);
		tt.addItem(HEADER_PLAYER);
		tt.addItem(HEADER_CLUB);
		tt.addItem(HEADER_MEMBER);
		tt.addItem(HEADER_INACTIVITY);
		tt.addItem(HEADER_RATING_CHANGE);
		tt.addItem(HEADER_RATING);
		
		while	(iter.hasNext())
		{
			player = (Player) iter.next();

			dbPlayer = mDb.getPlayer(player.getNumber());

			tt.addItem(Utils.getDateText(player.getDate()));
			tt.addItem(player.getNumber() + "");
			tt.addItem(player.getFullName());
			tt.addItem(player.getClub());

			// Member, inactivity and the change and rating pair appear only where they differ from
			// the database record with the same number, otherwise blank; member text is compared
			// ignoring case, and rating shows only with a differing change.
			if	(changesOnly)
			{
				if	(player.getMember().compareToIgnoreCase(dbPlayer.getMember()) != 0)
					tt.addItem(player.getMember());
				   else
					tt.addItem("");

				if	(player.getInactivity() != dbPlayer.getInactivity())
					tt.addItem(player.getInactivity() + "");
 				   else
					tt.addItem("");

				if	(player.getChange() != dbPlayer.getChange())
				{
					tt.addItem(player.getChangeText());
					tt.addItem(player.getRatingText());
				}
				else
				{
					tt.addItem("");
					tt.addItem("");
				}
			}
			else
			{
				tt.addItem(player.getMember());
				tt.addItem(player.getInactivity() + "");
				tt.addItem(player.getChangeText());
				tt.addItem(player.getRatingText());
			}
		}

		tt.print();
	}

	public void logPlayers() throws SQLException
	{
		logPlayers(mPlayer, false);
	}

	public void logPlayersChanges() throws SQLException
	{
		logPlayers(mPlayer, true);
	}

	public void logPeriod()
	{
		int[] columnFormat = new int[] { TextTable.CENTER, TextTable.CENTER };
		TextTable tt = new TextTable(columnFormat);

		tt.addItem(HEADER_STARTDATE);
		tt.addItem(HEADER_ENDDATE);
		tt.addItem(Utils.getDateText(mStartDate));
		tt.addItem(Utils.getDateText(mEndDate));

		tt.print();
	}

	private void clearMemberStatus()
	{
		Iterator iter = mPlayer.iterator();
		Player player;

		while	(iter.hasNext())
		{
			player = (Player) iter.next();
			player.setMember(Player.NOT_MEMBER);
		}
	}

	private void setMemberStatus(int number, String member)
	{
		Iterator iter = mPlayer.iterator();
		Player player;

		while	(iter.hasNext())
		{
			player = (Player) iter.next();
			if	(player.getNumber() == number)
			{
				player.setMember(member);
				break;
			}
		}
	}

	public void updateMemberStatus()
	{
		// Every player starts as NOT_MEMBER, so anyone missing from the member file ends as a
		// non-member; member-file numbers with no loaded player are ignored, and for a repeated
		// number the last entry wins.
		clearMemberStatus();

		Iterator iter = mExcelPlayer.iterator();
		Player player;

		while	(iter.hasNext())
		{
			player = (Player) iter.next();
			setMemberStatus(player.getNumber(), player.getMember());
		}
	}

	public void calculate()
	{
		Iterator iter = mPlayer.iterator();
		Player player;

		while	(iter.hasNext())
		{
			player = (Player) iter.next();

			// Date.before is strict, so a player dated exactly on the start date counts as active
			// and has inactivity reset to 0.
			if	(player.getDate().before(mStartDate))
			{
				player.setInactivity(player.getInactivity() + 1);

				// Only every third inactive period adds INACTIVITY_CHANGE and adds the player's
				// change to the rating: inactivity going from 2 to 3 or 5 to 6 triggers it, 3 to 4
				// does not.
				if	((player.getInactivity() % 3) == 0)
				{
					player.addChange(Const.INACTIVITY_CHANGE);
					player.setRating(player.getRating() + player.getChange());
				}
			}
			   else
				player.setInactivity(0);
		}
	}

	public void addDatabase() throws RatingException, SQLException
	{
		// Records the member file name for this period index before any status rows are written.
		mDb.setPeriodMemberFile(mIndex, mFileName);

		Iterator iter = mPlayer.iterator();
		Player player, dbPlayer;

		while	(iter.hasNext())
		{
			player = (Player) iter.next();

			dbPlayer = mDb.getPlayer(player.getNumber());

			// A status row is written only when member status (ignoring case) or inactivity
			// differs from the database; a rating or change difference alone writes nothing.
			if	(player.getMember().compareToIgnoreCase(dbPlayer.getMember()) != 0 ||
				 player.getInactivity() != dbPlayer.getInactivity())
			{
				mDb.addPeriodStatus(mIndex, player.getNumber(), player.getMember(),
									player.getInactivity(), 
									player.getRating(), player.getChange());
			}
		}
	}
}
