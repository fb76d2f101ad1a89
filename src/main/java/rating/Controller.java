/*
 * Holds the single Database for the application and turns each user action into a new command
 * object run against it. Each method logs its name, creates a fresh command, passes the database
 * and returns the command's result. No command object outlives its call. openDatabase must succeed
 * before any command that uses the database.
 */
package rating;

import java.io.IOException;
import java.sql.SQLException;

/**
 * Controller executing the commands on the database
 *
 */
public class Controller {
	
	/**
	 * Created in the constructor and shared by every command this controller runs.
	 */
	private Database db;

	public Controller() {
		db = new Database();
	}
		
	public void openDatabase() throws IOException, ClassNotFoundException, SQLException {
		Utils.println("--- Controller - openDatabase");
		// If the connection is not opened, the whole application exits with status 0 instead of
		// throwing.
		if( ! db.openConnection() ) System.exit(0);
	}

	public void closeDatabase() throws SQLException {
		Utils.println("--- Controller - closeDatabase");
		db.closeConnection();
	}
	
	/**
	 * Gives callers the same shared database the commands use.
	 */
	public Database getDb() {
		return db;
	}
	
	public boolean setOldRating() {
		Utils.println("--- Controller - setOldRating");
		OldRatingCommand command = new OldRatingCommand();
		return command.execute( db );
	}

	public boolean editPlayer( Frame frame, int memberId ) {

		Utils.println("--- Controller - editPlayer");
		EditPlayerCommand command = new EditPlayerCommand();
		return command.execute( frame, db, memberId );
	}
	
	public boolean removePlayer( int memberId ) {
		Utils.println("--- Controller - removePlayer");
		RemovePlayerCommand command = new RemovePlayerCommand();
		return command.execute( db, memberId );
	}

	public boolean addTournament() {
		Utils.println("--- Controller - addTournament");
		AddTournamentCommand command = new AddTournamentCommand();
		return command.execute( db );
	}

	public boolean editTournament( Frame frame, int tournamentNumber ) {
		Utils.println("--- Controller - editTournament");
		EditTournamentCommand command = new EditTournamentCommand();
		return command.execute( frame, db, tournamentNumber );
	}

	public boolean removeTournament( int tournamentNumber ) {
		Utils.println("--- Controller - removeTournament");
		RemoveTournamentCommand command = new RemoveTournamentCommand();
		return command.execute( db, tournamentNumber );
	}

	public boolean approveTournament( int tournamentNumber ) {
		Utils.println("--- Controller - approveTournament");
		ApproveTournamentCommand command = new ApproveTournamentCommand();
		return command.execute( db, tournamentNumber );
	}

	/**
	 * Adding a period uses the same command as editPeriod, with period number 0 in place of an
	 * existing one.
	 */
	public boolean addPeriod( Frame frame ) {
		Utils.println("--- Controller - addPeriod");
		EditPeriodCommand command = new EditPeriodCommand();
		return command.execute( frame, db, 0 );
	}

	public boolean editPeriod( Frame frame, int periodNumber ) {
		Utils.println("--- Controller - editPeriod");
		EditPeriodCommand command = new EditPeriodCommand();
		return command.execute( frame, db, periodNumber );
	}

	public boolean resetPeriod( int periodNumber ) {
		Utils.println("--- Controller - resetPeriod");
		ResetPeriodCommand command = new ResetPeriodCommand();
		return command.execute( db, periodNumber );
	}

	public boolean calculatePeriod( int periodNumber ) {
		Utils.println("--- Controller - calculatePeriod");
		CalculatePeriodCommand command = new CalculatePeriodCommand();
		return command.execute( db, periodNumber );
	}

	public boolean approvePeriod( int periodNumber ) {
		Utils.println("--- Controller - approvePeriod");
		ApprovePeriodCommand command = new ApprovePeriodCommand();
		return command.execute( db, periodNumber );
	}	

	public boolean generateList() {
		Utils.println("--- Controller - generateList");
		GenerateListCommand command = new GenerateListCommand();
		return command.execute( db );
	}

	/**
	 * A backup is taken only when the database reports updates; otherwise nothing is logged or
	 * written. Errors during backup are shown by the command itself, so nothing is returned.
	 */
	public void backup() {
		if ( db.isUpdated() ) {
			Utils.println("--- Controller - backup");
			BackupCommand command = new BackupCommand();
			command.execute();
		}
	}

}
