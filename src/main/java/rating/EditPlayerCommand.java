/*
 * Edits one player: execute loads the stored player, gives a working copy to EditPlayerDialog and,
 * on OK, writes each changed field to the database. The dialog's OK handler calls the isValid
 * methods on this object. Each one parses its text into the copy and, on failure, leaves a message
 * for getErrorMessage. Those checks use mDb and mDbPlayer, so execute must have set them first.
 */
package rating;

import java.sql.Date;

public class EditPlayerCommand implements PlayerModel
{
	private Database mDb;
	private Player mDbPlayer;
	private Player mPlayer;
	private String mErrorMessage;

	public boolean execute(Frame parent, Database db, int playerNumber)
	{
		boolean success = false;
		try
		{
			this.mDb = db;

			mDbPlayer = mDb.getPlayer(playerNumber);
			mPlayer = new Player(mDbPlayer.getNumber()
			                   , mDbPlayer.getDate()
			                   , mDbPlayer.getInactivity()
			                   , mDbPlayer.getMember()
			                   , mDbPlayer.getFirstName()
			                   , mDbPlayer.getLastName()
			                   , mDbPlayer.getClub()
			                   , mDbPlayer.getRating()
			);
			EditPlayerDialog dialog = new EditPlayerDialog(parent, this, mPlayer);
			if(dialog.edit())
			{
				// The number is changed first, under the old playerNumber, because every later
				// setter addresses the player by the new number.
				if(mPlayer.getNumber() != mDbPlayer.getNumber())
					mDb.setPlayerNumber(playerNumber, mPlayer.getNumber());
				if(Utils.getDateText(mPlayer.getDate()).
					compareTo(Utils.getDateText(mDbPlayer.getDate())) != 0)
					mDb.setPlayerDate(mPlayer.getNumber(), mPlayer.getDate());
				if(mPlayer.getInactivity() != mDbPlayer.getInactivity())
					mDb.setPlayerInactivity(mPlayer.getNumber(), mPlayer.getInactivity());
				// Membership is compared ignoring case, so a change of case alone is not written.
				if(mPlayer.getMember().compareToIgnoreCase(mDbPlayer.getMember()) != 0)
					mDb.setPlayerMember(mPlayer.getNumber(), mPlayer.getMember());
				if(mPlayer.getFirstName().compareTo(mDbPlayer.getFirstName()) != 0)
					mDb.setPlayerFirstName(mPlayer.getNumber(), mPlayer.getFirstName());
				if(mPlayer.getLastName().compareTo(mDbPlayer.getLastName()) != 0)
					mDb.setPlayerLastName(mPlayer.getNumber(), mPlayer.getLastName());
				if(mPlayer.getClub().compareTo(mDbPlayer.getClub()) != 0)
					mDb.setPlayerClub(mPlayer.getNumber(), mPlayer.getClub());
				if(mPlayer.getRating() != mDbPlayer.getRating())
					mDb.setPlayerRating(mPlayer.getNumber(), mPlayer.getRating());
				success = true;
			}
		}
		catch(Exception e)
		{
			Utils.showErrorDialog(getClass().getName(), e);
		}

		return(success);
	}

	public boolean isValidNumber(String number)
	{
		boolean isValid = false;
		try
		{
				mPlayer.setNumber(Integer.parseInt(number));
				Player dbPlayer = mDb.getPlayer(mPlayer.getNumber());
				// If another player already has the new number, the number is rejected and that
				// player is named. Keeping the original number passes even though the lookup finds
				// this same player.
				if((mPlayer.getNumber() != mDbPlayer.getNumber()) && (dbPlayer != null))
				    mErrorMessage = Resources.getString("player.number.exists")
									+ "\n"
									+ dbPlayer.getFullName()
									+ " "
									+ dbPlayer.getClub();
				else
				{
					// The range is inclusive: 1000 and 9999 pass, while 999 and 10000 fail. Text
					// that is not a number throws and is caught with isValid still false.
					if((mPlayer.getNumber() < 1000) || (mPlayer.getNumber() > 9999))
						mErrorMessage = Resources.getString("player.number.invalid");
					else isValid = true;
				}
		}
		catch(Exception e)
		{
			mErrorMessage = e.toString();
		}
		return(isValid);
	}

	public boolean isValidDate(String date)
	{
		boolean isValid = true;
		try
		{
				mPlayer.setDate(Date.valueOf(date));
				java.util.Date today = new java.util.Date();
				// Date.valueOf gives midnight of the entered day, so today passes and only a later
				// day is rejected.
				if(mPlayer.getDate().after(today))
				{
					mErrorMessage = Resources.getString("player.date.invalid");
					isValid = false;
				}
		}
		catch(Exception e)
		{
			mErrorMessage = e.toString();
			isValid = false;
		}
		return(isValid);
	}

	public boolean isValidInactivity(String inactivity)
	{
		boolean isValid = true;
		try
		{
				mPlayer.setInactivity(Integer.parseInt(inactivity));
				// Zero inactivity is allowed. Only NumberFormatException is caught here, unlike in
				// the date check.
				if(mPlayer.getInactivity() < 0)
				{
					mErrorMessage = Resources.getString("player.inactivity.invalid");
					isValid = false;
				}
		}
		catch(NumberFormatException e)
		{
			mErrorMessage = e.toString();
			isValid = false;
		}
		return(isValid);
	}

	public boolean isValidMember(String member)
	{
		boolean isValid = true;
		// Only exact, case-sensitive matches of the three Const texts are accepted, and each is
		// mapped to its Player member constant.
		if(member.compareTo(Const.TEXT_TRUE) == 0)
			mPlayer.setMember(Player.IS_MEMBER);
		else if (member.compareTo(Const.TEXT_FALSE) == 0)
			mPlayer.setMember(Player.NOT_MEMBER);
		else if (member.compareTo(Const.TEXT_MAYBE) == 0)
			mPlayer.setMember(Player.MAYBE_MEMBER);
		else
		{
			mErrorMessage = Resources.getString("player.member.invalid");
			isValid = false;
		}
		return(isValid);
	}

	public boolean isValidFirstName(String firstName)
	{
		boolean isValid = true;
		mPlayer.setFirstName(firstName);
		// The dialog trims entries first, so text of only spaces arrives empty and is rejected.
		if(mPlayer.getFirstName().length() == 0)
		{
			mErrorMessage = Resources.getString("player.firstname.empty");
			isValid = false;
		}
		return(isValid);
	}

	public boolean isValidLastName(String lastName)
	{
		boolean isValid = true;
		mPlayer.setLastName(lastName);
		if(mPlayer.getLastName().length() == 0)
		{
			mErrorMessage = Resources.getString("player.lastname.empty");
			isValid = false;
		}
		return(isValid);
	}

	public boolean isValidClub(String club)
	{
		boolean isValid = true;
		mPlayer.setClub(club);
		if(mPlayer.getClub().length() == 0)
		{
			mErrorMessage = Resources.getString("player.clubname.empty");
			isValid = false;
		}
		return(isValid);
	}

	public boolean isValidRating(String rating)
	{
		boolean isValid = true;
		try
		{
				mPlayer.setRating(Integer.parseInt(rating));
				// Zero passes; negative ratings and non-numeric text are rejected.
				if(mPlayer.getRating() < 0)
				{
					mErrorMessage = Resources.getString("player.rating.invalid");
					isValid = false;
				}
		}
		catch(NumberFormatException e)
		{
			mErrorMessage = e.toString();
			isValid = false;
		}
		return(isValid);
	}

	/**
	 * Holds the message of the latest failed check; a passing check does not clear it.
	 */
	public String getErrorMessage()
	    {return(mErrorMessage);}
}
