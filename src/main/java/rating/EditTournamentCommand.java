/*
 * Edits a tournament's alias and name. execute copies the stored tournament and lets
 * EditTournamentDialog change the copy through isValidAlias and isValidName. On OK it writes only
 * the fields that differ, addressed by tournamentIndex. Any exception is shown in an error dialog,
 * and execute then returns false.
 */
package rating;

public class EditTournamentCommand implements TournamentModel
{
	private Tournament mDbTournament;
	private Tournament mTournament;
	private String mErrorMessage;

	public boolean execute(Frame parent, Database db, int tournamentIndex)
	{
		boolean success = false;
		try
		{
			mDbTournament = db.getTournament(tournamentIndex);
			mTournament = new Tournament(mDbTournament.getAlias()
			                    , mDbTournament.getName()
			);
			EditTournamentDialog dialog = new EditTournamentDialog(parent, this, mTournament);
			if(dialog.edit())
			{
				// The comparison is case-sensitive, so a change of case alone is written.
				if(mTournament.getAlias().compareTo(mDbTournament.getAlias()) != 0)
					db.setTournamentAlias(tournamentIndex, mTournament.getAlias());
				if(mTournament.getName().compareTo(mDbTournament.getName()) != 0)
					db.setTournamentName(tournamentIndex, mTournament.getName());
				success = true;
			}
		}
		catch(Exception e)
		{
			Utils.showErrorDialog(getClass().getName(), e);
		}

		return(success);
	}

	public boolean isValidAlias(String alias)
	{
		boolean isValid = true;
		mTournament.setAlias(alias);
		// The dialog trims first, so blank text is rejected; the copy keeps the value either way.
		if(mTournament.getAlias().length() == 0)
		{
			mErrorMessage = Resources.getString("tournament.alias.empty");
			isValid = false;
		}
		return(isValid);
	}

	public boolean isValidName(String name)
	{
		boolean isValid = true;
		mTournament.setName(name);
		if(mTournament.getName().length() == 0)
		{
			mErrorMessage = Resources.getString("tournament.name.empty");
			isValid = false;
		}
		return(isValid);
	}

	public String getErrorMessage()
	    {return(mErrorMessage);}
}
