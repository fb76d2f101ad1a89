/*
 * Wraps one JDBC connection to the rating database and turns each operation into a parameterised
 * SQL statement. Every change goes through update, which binds the values through prepare, runs
 * the statement, sets the updated flag and logs the SQL with its values. Reads go through the
 * query helpers, which map result columns by position to Player, Tournament, Period,
 * TournamentResult and MatchResult objects. openConnection must succeed before any other call, and
 * closeConnection shuts the database down and closes the log. approveNewPlayers, approveResults
 * and approvePeriodStatus copy tournament and period rows into TABPLAYER.
 */
package rating;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * The rating database: an embedded HSQLDB file database with cached tables. Every update is
 * written to DbLogFile and marks the database as updated, which makes the program take a backup
 * on exit.
 */
public class Database {

	/**
	 * Run in this order on a first start. TABPLAYER is keyed by NUMBER, and tournaments and
	 * periods by IDX; the other tables refer to them through TOURNAMENT or PERIOD columns that
	 * have no declared key.
	 */
	private static final String[] SCHEMA = {
		"CREATE CACHED TABLE TABPLAYER (NUMBER INTEGER PRIMARY KEY, PLAYERDATE DATE, INACTIVITY INTEGER, MEMBER VARCHAR(20), FIRSTNAME VARCHAR(50), LASTNAME VARCHAR(50), CLUB VARCHAR(50), RATING INTEGER)",
		"CREATE CACHED TABLE TABTOURNAMENT (IDX INTEGER PRIMARY KEY, TOURNAMENTDATE DATE, ALIAS VARCHAR(20), NAME VARCHAR(100), FILENAME VARCHAR(255), APPROVED VARCHAR(20))",
		"CREATE CACHED TABLE TABNEWPLAYER (TOURNAMENT INTEGER, NUMBER INTEGER, FIRSTNAME VARCHAR(50), LASTNAME VARCHAR(50), CLUB VARCHAR(50))",
		"CREATE CACHED TABLE TABRESULT (TOURNAMENT INTEGER, NUMBER INTEGER, RATING INTEGER, CHANGE INTEGER)",
		"CREATE CACHED TABLE TABMATCH (TOURNAMENT INTEGER, NUMBER1 INTEGER, NUMBER2 INTEGER, RESULT1 REAL, RESULT2 REAL, CHANGE1 INTEGER, CHANGE2 INTEGER)",
		"CREATE CACHED TABLE TABPERIOD (IDX INTEGER PRIMARY KEY, STARTDATE DATE, ENDDATE DATE, FILENAME VARCHAR(255), APPROVED VARCHAR(20))",
		"CREATE CACHED TABLE TABPERIODSTATUS (PERIOD INTEGER, NUMBER INTEGER, MEMBER VARCHAR(20), INACTIVITY INTEGER, RATING INTEGER, CHANGE INTEGER)"
	};

	/**
	 * Each prefix ends with a space so a WHERE or ORDER BY clause can be appended directly. The
	 * readers index these columns by position, so a change here must be mirrored in readPlayer,
	 * queryTournaments or queryPeriod.
	 */
	private static final String PLAYER_COLUMNS =
		"SELECT NUMBER, PLAYERDATE, INACTIVITY, MEMBER, FIRSTNAME, LASTNAME, CLUB, RATING FROM TABPLAYER ";
	private static final String TOURNAMENT_COLUMNS =
		"SELECT TOURNAMENTDATE, ALIAS, NAME, FILENAME, IDX, APPROVED FROM TABTOURNAMENT ";
	private static final String PERIOD_COLUMNS =
		"SELECT STARTDATE, ENDDATE, FILENAME, IDX, APPROVED FROM TABPERIOD ";

	/**
	 * Null before openConnection succeeds and after closeConnection.
	 */
	private Connection mConnection;
	/**
	 * Set by each successful update and never cleared in this class, so once any change is made it
	 * stays true. Creating the schema does not set it.
	 */
	private boolean mIsUpdated = false;

	/**
	 * Connects to the file database named by database.name; on a first start the tables are
	 * created. False when no connection can be made.
	 */
	public boolean openConnection() throws java.io.IOException, ClassNotFoundException, SQLException {
		// Loads the HSQLDB driver class so DriverManager can serve the jdbc:hsqldb URL; a missing
		// driver throws ClassNotFoundException out of this method.
		Class.forName("org.hsqldb.jdbcDriver");
		try {
			mConnection = DriverManager.getConnection("jdbc:hsqldb:file:" + Resources.getString("database.name"), "sa", "");
		}
		catch (SQLException e) {
			// A failed connection is reported to the user and leaves the log file unopened.
			Utils.showErrorDialog(getClass().getName(), e);
			return false;
		}
		DbLogFile.open(Resources.getString("database.logfile"));
		// Only TABPLAYER is checked: if it exists, the whole schema is taken as present.
		if (!mConnection.getMetaData().getTables(null, null, "TABPLAYER", null).next()) {
			Statement stmt = mConnection.createStatement();
			for (int i = 0; i < SCHEMA.length; i++) {
				stmt.execute(SCHEMA[i]);
				// The schema is logged like other changes, but it runs through stmt.execute rather
				// than update, so mIsUpdated stays false.
				DbLogFile.println(SCHEMA[i]);
			}
			stmt.close();
		}
		return true;
	}

	public Connection getConnection() {
		return mConnection;
	}

	/**
	 * SHUTDOWN writes the database files complete, so the backup can zip them.
	 */
	public void closeConnection() throws SQLException {
		// With no connection only the log is closed, so a second call runs no SQL.
		if (mConnection != null) {
			Statement stmt = mConnection.createStatement();
			stmt.execute("SHUTDOWN");
			mConnection.close();
			mConnection = null;
		}
		DbLogFile.close();
	}

	public boolean isUpdated() {
		return mIsUpdated;
	}

	// Helpers
	private PreparedStatement prepare(String sql, Object[] values) throws SQLException {
		PreparedStatement stmt = mConnection.prepareStatement(sql);
		// JDBC parameters are 1-based: values[0] binds the first ?, so the array must follow the
		// order of the placeholders in the SQL.
		for (int i = 0; i < values.length; i++) {
			stmt.setObject(i + 1, values[i]);
		}
		return stmt;
	}

	private void update(String sql, Object[] values) throws SQLException {
		PreparedStatement stmt = prepare(sql, values);
		StringBuffer text = new StringBuffer(sql);
		// The log text is the SQL followed by the values. For example, removePlayer(1001) logs
		// "DELETE FROM TABPLAYER WHERE NUMBER = ? : 1001", two values give " : a, b", and a null
		// value is written as null.
		for (int i = 0; i < values.length; i++) {
			text.append(i == 0 ? " : " : ", ").append(values[i]);
		}
		try {
			// The flag and the log line come after executeUpdate, so a failing statement neither
			// marks the database updated nor reaches the log; finally closes the statement in both
			// cases.
			stmt.executeUpdate();
			mIsUpdated = true;
			DbLogFile.println(text.toString());
		}
		finally {
			stmt.close();
		}
	}

	private int queryInt(String sql, Object[] values) throws SQLException {
		PreparedStatement stmt = prepare(sql, values);
		ResultSet rs = stmt.executeQuery();
		// No row gives 0. An SQL NULL, such as MAX over an empty table, also reads as 0 because
		// getInt returns 0 for NULL.
		int value = rs.next() ? rs.getInt(1) : 0;
		stmt.close();
		return value;
	}

	/**
	 * Rows of number, rating and change for one tournament or period.
	 */
	private void queryResults(String sql, int index, ArrayList list) throws SQLException {
		// The SQL must select number, rating and change in that order and take the index as its
		// only parameter.
		PreparedStatement stmt = prepare(sql, new Object[] {integer(index)});
		ResultSet rs = stmt.executeQuery();
		while (rs.next()) {
			list.add(new TournamentResult(rs.getInt(1), rs.getInt(2), rs.getInt(3)));
		}
		stmt.close();
	}

	private static Integer integer(int value) {
		return Integer.valueOf(value);
	}

	private Player readPlayer(ResultSet rs) throws SQLException {
		// Positions follow PLAYER_COLUMNS: number, date, inactivity, member, first name, last
		// name, club, rating.
		return new Player(rs.getInt(1), rs.getDate(2), rs.getInt(3), rs.getString(4),
						  rs.getString(5), rs.getString(6), rs.getString(7), rs.getInt(8));
	}

	private ArrayList queryPlayers(String sql, Object[] values, ArrayList list) throws SQLException {
		// Appends to the caller's list and returns it, so getPlayer can pass a fresh list and read
		// the result inline.
		PreparedStatement stmt = prepare(PLAYER_COLUMNS + sql, values);
		ResultSet rs = stmt.executeQuery();
		while (rs.next()) {
			list.add(readPlayer(rs));
		}
		stmt.close();
		return list;
	}

	private ArrayList queryTournaments(String sql, Object[] values, ArrayList list) throws SQLException {
		PreparedStatement stmt = prepare(TOURNAMENT_COLUMNS + sql, values);
		ResultSet rs = stmt.executeQuery();
		while (rs.next()) {
			// APPROVED is text: only a value equal to Const.TEXT_TRUE reads as true, and null or
			// any other text reads as false.
			list.add(new Tournament(rs.getDate(1), rs.getString(2), rs.getString(3), rs.getString(4),
									rs.getInt(5), Const.TEXT_TRUE.equals(rs.getString(6))));
		}
		stmt.close();
		return list;
	}

	private Period queryPeriod(String sql, Object[] values) throws SQLException {
		PreparedStatement stmt = prepare(PERIOD_COLUMNS + sql, values);
		ResultSet rs = stmt.executeQuery();
		Period period = null;
		if (rs.next()) {
			// Only the first row is used, so the ORDER BY in the suffix decides which period is
			// returned.
			period = new Period(rs.getDate(1), rs.getDate(2), rs.getString(3), rs.getInt(4),
								Const.TEXT_TRUE.equals(rs.getString(5)));
		}
		stmt.close();
		return period;
	}

	// Players

	/**
	 * Null when no player has the number.
	 */
	public Player getPlayer(int number) throws SQLException {
		ArrayList list = queryPlayers("WHERE NUMBER = ?", new Object[] {integer(number)}, new ArrayList(1));
		return list.isEmpty() ? null : (Player) list.get(0);
	}

	public void getPlayers(int low, int high, ArrayList list) throws SQLException {
		// BETWEEN includes both ends: low 1000 and high 1999 give every number from 1000 through
		// 1999.
		queryPlayers("WHERE NUMBER BETWEEN ? AND ? ORDER BY NUMBER", new Object[] {integer(low), integer(high)}, list);
	}

	/**
	 * All players in ranking order, highest rating first.
	 */
	public void getPlayers(ArrayList list) throws SQLException {
		queryPlayers("ORDER BY RATING DESC, LASTNAME, FIRSTNAME", new Object[0], list);
	}

	public void addPlayer(Player player) throws SQLException {
		update("INSERT INTO TABPLAYER (NUMBER, PLAYERDATE, INACTIVITY, MEMBER, FIRSTNAME, LASTNAME, CLUB, RATING) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
			new Object[] {integer(player.getNumber()), player.getDate(), integer(player.getInactivity()), player.getMember(),
						  player.getFirstName(), player.getLastName(), player.getClub(), integer(player.getRating())});
	}

	public void removePlayer(int number) throws SQLException {
		update("DELETE FROM TABPLAYER WHERE NUMBER = ?", new Object[] {integer(number)});
	}

	public void removeAllPlayers() throws SQLException {
		update("DELETE FROM TABPLAYER", new Object[0]);
	}

	public void setPlayerNumber(int number, int newNumber) throws SQLException {
		// Only TABPLAYER changes: results, matches, new players and status rows keep the old
		// number. A newNumber that is already in use fails on the primary key.
		update("UPDATE TABPLAYER SET NUMBER = ? WHERE NUMBER = ?", new Object[] {integer(newNumber), integer(number)});
	}

	public void setPlayerDate(int number, Date date) throws SQLException {
		update("UPDATE TABPLAYER SET PLAYERDATE = ? WHERE NUMBER = ?", new Object[] {date, integer(number)});
	}

	public void setPlayerInactivity(int number, int inactivity) throws SQLException {
		update("UPDATE TABPLAYER SET INACTIVITY = ? WHERE NUMBER = ?", new Object[] {integer(inactivity), integer(number)});
	}

	public void setPlayerMember(int number, String member) throws SQLException {
		update("UPDATE TABPLAYER SET MEMBER = ? WHERE NUMBER = ?", new Object[] {member, integer(number)});
	}

	public void setPlayerFirstName(int number, String firstName) throws SQLException {
		update("UPDATE TABPLAYER SET FIRSTNAME = ? WHERE NUMBER = ?", new Object[] {firstName, integer(number)});
	}

	public void setPlayerLastName(int number, String lastName) throws SQLException {
		update("UPDATE TABPLAYER SET LASTNAME = ? WHERE NUMBER = ?", new Object[] {lastName, integer(number)});
	}

	public void setPlayerClub(int number, String club) throws SQLException {
		update("UPDATE TABPLAYER SET CLUB = ? WHERE NUMBER = ?", new Object[] {club, integer(number)});
	}

	public void setPlayerRating(int number, int rating) throws SQLException {
		update("UPDATE TABPLAYER SET RATING = ? WHERE NUMBER = ?", new Object[] {integer(rating), integer(number)});
	}

	// Tournaments

	public int nextTournamentIndex() throws SQLException {
		// With no tournaments MAX(IDX) is NULL, which reads as 0, so the first index is 1;
		// otherwise the next index is one above the highest, e.g. 8 after 7.
		return queryInt("SELECT MAX(IDX) FROM TABTOURNAMENT", new Object[0]) + 1;
	}

	public boolean isTournamentFileDefined(String fileName) throws SQLException {
		return queryInt("SELECT COUNT(*) FROM TABTOURNAMENT WHERE FILENAME = ?", new Object[] {fileName}) > 0;
	}

	public void addTournament(Date date, String alias, String name, String fileName, int index) throws SQLException {
		// A tournament is stored as not yet approved.
		update("INSERT INTO TABTOURNAMENT (IDX, TOURNAMENTDATE, ALIAS, NAME, FILENAME, APPROVED) VALUES (?, ?, ?, ?, ?, ?)",
			new Object[] {integer(index), date, alias, name, fileName, Utils.booleanText(false)});
	}

	public void addNewPlayer(int index, int number, String firstName, String lastName, String club) throws SQLException {
		update("INSERT INTO TABNEWPLAYER (TOURNAMENT, NUMBER, FIRSTNAME, LASTNAME, CLUB) VALUES (?, ?, ?, ?, ?)",
			new Object[] {integer(index), integer(number), firstName, lastName, club});
	}

	public void addResult(int index, int number, int rating, int change) throws SQLException {
		update("INSERT INTO TABRESULT (TOURNAMENT, NUMBER, RATING, CHANGE) VALUES (?, ?, ?, ?)",
			new Object[] {integer(index), integer(number), integer(rating), integer(change)});
	}

	public void addMatch(int index, int number1, int number2, float result1, float result2, int change1, int change2) throws SQLException {
		// The float results are widened to Double for the REAL columns.
		update("INSERT INTO TABMATCH (TOURNAMENT, NUMBER1, NUMBER2, RESULT1, RESULT2, CHANGE1, CHANGE2) VALUES (?, ?, ?, ?, ?, ?, ?)",
			new Object[] {integer(index), integer(number1), integer(number2), Double.valueOf(result1), Double.valueOf(result2),
						  integer(change1), integer(change2)});
	}

	/**
	 * Null when no tournament has the index.
	 */
	public Tournament getTournament(int index) throws SQLException {
		ArrayList list = queryTournaments("WHERE IDX = ?", new Object[] {integer(index)}, new ArrayList(1));
		return list.isEmpty() ? null : (Tournament) list.get(0);
	}

	/**
	 * The tournaments dated from start to end, both included, in date order.
	 */
	public void getTournaments(Date startDate, Date endDate, ArrayList list) throws SQLException {
		// IDX orders tournaments that share a date.
		queryTournaments("WHERE TOURNAMENTDATE BETWEEN ? AND ? ORDER BY TOURNAMENTDATE, IDX", new Object[] {startDate, endDate}, list);
	}

	public void setTournamentAlias(int index, String alias) throws SQLException {
		update("UPDATE TABTOURNAMENT SET ALIAS = ? WHERE IDX = ?", new Object[] {alias, integer(index)});
	}

	public void setTournamentName(int index, String name) throws SQLException {
		update("UPDATE TABTOURNAMENT SET NAME = ? WHERE IDX = ?", new Object[] {name, integer(index)});
	}

	public void removeTournament(int index) throws SQLException {
		// Deletes only the TABTOURNAMENT row; the tournament's new players, results and matches
		// are removed by their own calls.
		update("DELETE FROM TABTOURNAMENT WHERE IDX = ?", new Object[] {integer(index)});
	}

	public void removeNewPlayers(int index) throws SQLException {
		update("DELETE FROM TABNEWPLAYER WHERE TOURNAMENT = ?", new Object[] {integer(index)});
	}

	public void removeResults(int index) throws SQLException {
		update("DELETE FROM TABRESULT WHERE TOURNAMENT = ?", new Object[] {integer(index)});
	}

	public void removeMatch(int index) throws SQLException {
		// Removes every match of the tournament.
		update("DELETE FROM TABMATCH WHERE TOURNAMENT = ?", new Object[] {integer(index)});
	}

	public void getTournamentResults(int index, ArrayList list) throws SQLException {
		queryResults("SELECT NUMBER, RATING, CHANGE FROM TABRESULT WHERE TOURNAMENT = ? ORDER BY NUMBER", index, list);
	}

	/**
	 * The player's matches in the tournament, on either side.
	 */
	public void getMatchResults(int index, int number, ArrayList list) throws SQLException {
		// The player number is bound twice, once for each side; the caller tells the player's side
		// from NUMBER1 and NUMBER2.
		PreparedStatement stmt = prepare("SELECT NUMBER1, NUMBER2, RESULT1, RESULT2, CHANGE1, CHANGE2 FROM TABMATCH WHERE TOURNAMENT = ? AND (NUMBER1 = ? OR NUMBER2 = ?)",
										 new Object[] {integer(index), integer(number), integer(number)});
		ResultSet rs = stmt.executeQuery();
		while (rs.next()) {
			list.add(new MatchResult(rs.getInt(1), rs.getInt(2), rs.getFloat(3), rs.getFloat(4), rs.getInt(5), rs.getInt(6)));
		}
		stmt.close();
	}

	/**
	 * The tournament's new players join the players, as non-members dated with the tournament.
	 */
	public void approveNewPlayers(int index) throws SQLException {
		// The tournament must exist: getTournament gives null for an unknown index.
		Date date = getTournament(index).getDate();
		PreparedStatement stmt = prepare("SELECT NUMBER, FIRSTNAME, LASTNAME, CLUB FROM TABNEWPLAYER WHERE TOURNAMENT = ?",
										 new Object[] {integer(index)});
		ResultSet rs = stmt.executeQuery();
		// The rows are collected and the select is closed before any insert, so addPlayer never
		// runs while this result set is open. Each new player starts with inactivity 0 and rating
		// 0.
		ArrayList list = new ArrayList(10);
		while (rs.next()) {
			list.add(new Player(rs.getInt(1), date, 0, Player.NOT_MEMBER, rs.getString(2), rs.getString(3), rs.getString(4), 0));
		}
		stmt.close();
		// A number already in TABPLAYER makes addPlayer throw on the primary key; earlier inserts
		// in the loop stay.
		for (int i = 0; i < list.size(); i++) {
			addPlayer((Player) list.get(i));
		}
	}

	/**
	 * Each result's rating and the tournament date go to its player.
	 */
	public void approveResults(int index, Date date) throws SQLException {
		ArrayList list = new ArrayList(10);
		getTournamentResults(index, list);
		// One logged UPDATE per result. A result whose number has no player updates no row but
		// still sets mIsUpdated.
		for (int i = 0; i < list.size(); i++) {
			TournamentResult result = (TournamentResult) list.get(i);
			update("UPDATE TABPLAYER SET RATING = ?, PLAYERDATE = ? WHERE NUMBER = ?",
				new Object[] {integer(result.getRating()), date, integer(result.getNumber())});
		}
	}

	public void approveTournament(int index) throws SQLException {
		update("UPDATE TABTOURNAMENT SET APPROVED = ? WHERE IDX = ?", new Object[] {Utils.booleanText(true), integer(index)});
	}

	// Periods

	public int nextPeriodIndex() throws SQLException {
		// With no period, lastPeriodIndex is 0, so the first index is 1.
		return lastPeriodIndex() + 1;
	}

	/**
	 * 0 when there is no period.
	 */
	public int lastPeriodIndex() throws SQLException {
		return queryInt("SELECT MAX(IDX) FROM TABPERIOD", new Object[0]);
	}

	public void addPeriod(Date startDate, Date endDate, String fileName, int index) throws SQLException {
		update("INSERT INTO TABPERIOD (IDX, STARTDATE, ENDDATE, FILENAME, APPROVED) VALUES (?, ?, ?, ?, ?)",
			new Object[] {integer(index), startDate, endDate, fileName, Utils.booleanText(false)});
	}

	/**
	 * Null when no period has the index.
	 */
	public Period getPeriod(int index) throws SQLException {
		return queryPeriod("WHERE IDX = ?", new Object[] {integer(index)});
	}

	/**
	 * The last period that is approved (true) or still open (false); null when there is none.
	 */
	public Period getLastPeriod(boolean approved) throws SQLException {
		// Descending IDX, together with queryPeriod taking the first row, gives the
		// highest-indexed period with that flag.
		return queryPeriod("WHERE APPROVED = ? ORDER BY IDX DESC", new Object[] {Utils.booleanText(approved)});
	}

	public void setPeriodStartDate(int index, Date date) throws SQLException {
		update("UPDATE TABPERIOD SET STARTDATE = ? WHERE IDX = ?", new Object[] {date, integer(index)});
	}

	public void setPeriodEndDate(int index, Date date) throws SQLException {
		update("UPDATE TABPERIOD SET ENDDATE = ? WHERE IDX = ?", new Object[] {date, integer(index)});
	}

	public void setPeriodMemberFile(int index, String fileName) throws SQLException {
		update("UPDATE TABPERIOD SET FILENAME = ? WHERE IDX = ?", new Object[] {fileName, integer(index)});
	}

	public void approvePeriod(int index) throws SQLException {
		update("UPDATE TABPERIOD SET APPROVED = ? WHERE IDX = ?", new Object[] {Utils.booleanText(true), integer(index)});
	}

	public void addPeriodStatus(int index, int number, String member, int inactivity, int rating, int change) throws SQLException {
		update("INSERT INTO TABPERIODSTATUS (PERIOD, NUMBER, MEMBER, INACTIVITY, RATING, CHANGE) VALUES (?, ?, ?, ?, ?, ?)",
			new Object[] {integer(index), integer(number), member, integer(inactivity), integer(rating), integer(change)});
	}

	public void removePeriodStatus(int index) throws SQLException {
		update("DELETE FROM TABPERIODSTATUS WHERE PERIOD = ?", new Object[] {integer(index)});
	}

	/**
	 * Each status row's member, inactivity and rating go to its player.
	 */
	public void approvePeriodStatus(int index) throws SQLException {
		PreparedStatement stmt = prepare("SELECT NUMBER, MEMBER, INACTIVITY, RATING FROM TABPERIODSTATUS WHERE PERIOD = ?",
										 new Object[] {integer(index)});
		ResultSet rs = stmt.executeQuery();
		ArrayList list = new ArrayList(10);
		while (rs.next()) {
			// The array is built in the UPDATE's placeholder order: member, inactivity and rating,
			// then the number for the WHERE. The select returns the number first.
			list.add(new Object[] {rs.getString(2), integer(rs.getInt(3)), integer(rs.getInt(4)), integer(rs.getInt(1))});
		}
		stmt.close();
		for (int i = 0; i < list.size(); i++) {
			update("UPDATE TABPLAYER SET MEMBER = ?, INACTIVITY = ?, RATING = ? WHERE NUMBER = ?", (Object[]) list.get(i));
		}
	}

	/**
	 * The period's status rows as results: number, rating and change.
	 */
	public void getPeriodStatusResults(int index, ArrayList list) throws SQLException {
		// Status rows are read as TournamentResult objects through queryResults.
		queryResults("SELECT NUMBER, RATING, CHANGE FROM TABPERIODSTATUS WHERE PERIOD = ? ORDER BY NUMBER", index, list);
	}
}
