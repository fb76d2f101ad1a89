/*
 * Holds one tournament's date, alias, name, players and matches, checking each entry as it is
 * added and counting errors and warnings in the log instead of throwing. TournamentFile feeds it
 * line by line, and checkErrorCount then stops the run if anything failed. calculate first
 * iterates initial ratings for new players and then rates every match, and addDatabase stores the
 * tournament, results and matches. setDatabase must come before setDate, addPlayer and
 * addDatabase, the date before players, and the time before matches, since each later call reads
 * state the earlier one set.
 */
package rating;

import java.sql.Date;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

public class Tournament {

	/**
	 * Headers and labels are fetched from Resources once, when each instance is created.
	 */
	final String HEADER_ALIAS 			= Resources.getString("header.alias");
	final String HEADER_ARTICLE 		= Resources.getString("header.article");
	final String HEADER_CLUB 			= Resources.getString("header.club");
	final String HEADER_DATE 			= Resources.getString("header.date");
	final String HEADER_MATCH 			= Resources.getString("header.match");
	final String HEADER_NEW_PLAYER 		= Resources.getString("header.newplayer");
	final String HEADER_NUMBER_DRAW 	= Resources.getString("header.number.draw");
	final String HEADER_NUMBER_LOST 	= Resources.getString("header.number.lost");
	final String HEADER_NUMBER_MATCHES	= Resources.getString("header.number.matches");
	final String HEADER_NUMBER_WON 		= Resources.getString("header.number.won");
	final String HEADER_NUMBER 			= Resources.getString("header.number");
	final String HEADER_PLAYER 			= Resources.getString("header.player");
	final String HEADER_RATING_ADJUSTED = Resources.getString("header.rating.adjusted");
	final String HEADER_RATING_CHANGE 	= Resources.getString("header.rating.change");
	final String HEADER_RATING_DIFFERENCE 	= Resources.getString("header.rating.difference");
	final String HEADER_RATING 			= Resources.getString("header.rating");
	final String HEADER_RESULT 			= Resources.getString("header.result");
	final String HEADER_RULE 			= Resources.getString("header.rule");
	final String HEADER_TIME 			= Resources.getString("header.time");
	final String HEADER_TOURNAMENT 		= Resources.getString("header.tournament");
	final String HEADER_PERIOD 			= Resources.getString("header.period");
	
	final String ITERATION 				= Resources.getString("iteration");
	

	private Database mDb;

	private String	mFileName;
	private Date 	mDate;
	private String 	mAlias;
	private String 	mName;
	private int 	mTime;
	private int		mTimeControl;

	/**
	 * Replaced by addDatabase with the next index the database hands out.
	 */
	private int		mIndex;
	private boolean mIsApproved;
	
	/**
	 * Raw lists of Player and Match objects in input order, so every read casts; addPlayer keeps
	 * numbers and aliases unique here.
	 */
	private ArrayList mPlayer = new ArrayList(10);
	private ArrayList mMatch = new ArrayList(50);

	private int	 	mErrorCount;
	private int		mWarningCount;
	private int		mNewPlayers;
	/**
	 * Highest rating among added players, starting at 0; new players are created with rating 0. It
	 * is the reference passed to adjustInitialRating.
	 */
	private int		mHighestRating;
	
	/**
	 * Index 1 counts players whose database name matched only with first and last swapped; index 0
	 * counts the rest, new players included.
	 */
	private int[] mOpposite = new int[2];

	public Tournament(){
	}
	
	public Tournament(Date date, String alias, String name, String fileName, int index, boolean approved) {
		mDate = date;
		mAlias = alias;
		mName = name;
		mFileName = fileName;
		mIndex = index;
		mIsApproved = approved;
	}

	public Tournament(String alias, String name) {
		mAlias = alias;
		mName = name;
	}
	
	public void setDatabase(Database db) {
		mDb = db;
	}

	public void setFileName(String fileName) {
		mFileName = fileName;
	}

	public String getFileName() {
		return mFileName;
	}
	
	/**
	 * The date is stored even when rejected. An error is logged if there is no last period or the
	 * date lies outside it; the start and end dates themselves pass.
	 */
	public void setDate(Date date) throws java.sql.SQLException {
		mDate = date;
		Period period = mDb.getLastPeriod(false);
		if(period == null) {
			Error(Resources.getString("tournament.date.noperiod"));
		}
		else {
			if(mDate.compareTo(period.getStartDate()) < 0 || mDate.compareTo(period.getEndDate()) > 0) {
				Error(Resources.getString("tournament.date.invalid") + " " +
						Utils.getDateText(period.getStartDate()) + " - " +
						Utils.getDateText(period.getEndDate()));
			}
		}
	}
	
	public Date getDate() {
		return mDate;
	}
	
	public void setName(String name) {
		mName = name;
	}

	public void setAlias(String alias) {
		mAlias = alias;
	}
	
	public String getAlias() {
		return mAlias;
	}
	
	public String getName() {
		return mName;
	}

	public int getTime() {
		return mTime;
	}

	public int getTimeControl() {
		return mTimeControl;
	}
	
	public int getIndex(){
		return mIndex;
	}
	
	public boolean isApproved() {
		return mIsApproved;
	}
	
	private boolean hasNewPlayers(){
		if(mNewPlayers > 0) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * The first failed check logs one error and drops the player: number out of range, number
	 * already used, or alias already used ignoring case. An unknown number gives a new player with
	 * rating 0, inactivity 0 and non-member status. A known player whose name differs from the
	 * database in both orders logs an error and is not added, while a different club only warns.
	 * Known players keep database rating, inactivity and membership but take name and club from
	 * the input.
	 */
	public void addPlayer(int number, String firstName, String lastName, String club, String alias) throws java.sql.SQLException {
		
		Player dbPlayer;
		
		boolean nameEqual = false;
		boolean opposite = false;
		boolean isNewPlayer = false;
		boolean addPlayer = true;
		
		if(number < Const.VALID_NUMBER_LOW || number > Const.VALID_NUMBER_HIGH) {
			Error(Resources.getString("id.invalid") + " " + number);
		}
		else {
			if (! isPlayerIdUnique(number)) {
				Error(Resources.getString("id.alreadydefined") + " " + number);
			}
			else {				
				if (! isPlayerAliasUnique(alias)) {
					Error(Resources.getString("alias.alreadydefined") + " " + alias);
				}
				else {
					dbPlayer = mDb.getPlayer(number);
					if(dbPlayer == null) {
						isNewPlayer = true;
					}
					else {
						if(dbPlayer.isNameEqual(firstName, lastName)) {
							nameEqual = true;
						}
						else {
							// Retries with the two names exchanged; a hit marks the player as
							// opposite.
							if(dbPlayer.isNameEqual(lastName, firstName)) {
								nameEqual = true;
								opposite = true;
							}
						}
						if(!nameEqual) {
							addPlayer = false;
							LogFile.println(Resources.getString("db.info") + " " + dbPlayer.getFirstName() + " " + dbPlayer.getLastName());
							Error(Resources.getString("database.name.not.equal"));
						}
						else {
							if(!dbPlayer.isClubEqual(club)) {
								LogFile.println(Resources.getString("db.info") + " " + dbPlayer.getClub());
								Warning(Resources.getString("database.club.not.equal"));
							}
						}
					}
					if(addPlayer) {
						Player newPlayer;
						if(isNewPlayer) {
							newPlayer = new Player(number, mDate, 0, Player.NOT_MEMBER, firstName, lastName, club, 0, alias, opposite, isNewPlayer);
						}
						else {
							newPlayer = new Player(number, mDate, dbPlayer.getInactivity(), dbPlayer.getMember(), firstName, lastName, club, dbPlayer.getRating(), alias, opposite, isNewPlayer);
						}
						mPlayer.add(newPlayer);
						// adjustPlayerNames later compares these two counts.
						mOpposite[opposite?1:0] ++;
						if(isNewPlayer) {
							mNewPlayers ++;
						}
						mHighestRating = Math.max(mHighestRating, newPlayer.getRating());
					}
				}
			}
		}
	}
	
	
	/**
	 * Case-insensitive linear search that returns the first match; the do-while tests hasNext
	 * before each read, so an empty list goes straight to the logged error and null.
	 */
	private Player findPlayer(String alias) {
		
		Iterator iter = mPlayer.iterator();
		Player player;
		do {
			if(!iter.hasNext()) {
				Error(Resources.getString("alias.nomatch") + " "+ alias);
				return null;
			}
			player = (Player)iter.next();
		} while (player.getAlias().compareToIgnoreCase(alias) != 0);
		
		return player;
	}
	
	private boolean isPlayerIdUnique(int idNo) {
		Iterator iter = mPlayer.iterator();
		Player player;
		do {
			if(! iter.hasNext()) {
				return true;
			}
			player = (Player)iter.next();
		} while(idNo != player.getNumber());
		
		return false;
	}

	/**
	 * Case-insensitive, so "ABC" and "abc" count as the same alias.
	 */
	private boolean isPlayerAliasUnique(String alias) {
		Iterator iter = mPlayer.iterator();
		Player player;
		do {
			if(! iter.hasNext()) {
				return true;
			}
			player = (Player)iter.next();
		} while(player.getAlias().compareToIgnoreCase(alias) != 0);
		
		return false;
	}

	public void setTime(int time, int timeControl) {
		mTime = time;
		mTimeControl = timeControl;
	}

	/**
	 * A missing time only logs an error; the match is still added if both aliases resolve. Both
	 * lookups always run, so two unknown aliases log two errors. Each match copies the current
	 * time settings, so setTime affects only the matches added after it.
	 */
	public void addMatch(String aliasLeft, String aliasRight, float resultLeft, float resultRight) {

		if(mTime == 0 || mTimeControl == 0) {
			Error(Resources.getString("time.missing"));
		}
		
		Player playerLeft = findPlayer(aliasLeft);
		Player playerRight = findPlayer(aliasRight);
			
		if(playerLeft != null && playerRight != null) {
			Match newMatch = new Match(playerLeft, playerRight, resultLeft, resultRight, mTime, mTimeControl);
			mMatch.add(newMatch);
		}
	}

	/**
	 * The counter rises before printing, so errors are numbered from 1, separately from warnings.
	 */
	public void Error(String message) {
		mErrorCount ++;
		LogFile.println(Resources.getString("error.prefix") + " (" + mErrorCount + ") " + message);
	}
	
	public void Warning(String message) {
		mWarningCount ++;
		LogFile.println(Resources.getString("warning.prefix") + " (" + mWarningCount + ") " + message);
	}

	public int getErrorCount() {
		return mErrorCount;
	}
	
	/**
	 * Throws once any error has been logged, reporting the count; readFile calls it after parsing.
	 */
	public void checkErrorCount() throws RatingException {
		if(mErrorCount > 0) {
			throw new RatingException(Resources.getString("error.count") + " " + mErrorCount);
		}
	}
	
	/**
	 * Majority rule: names are flipped only when more players matched swapped than not, e.g.
	 * counts 2 and 3 give true, while 3 and 3 keep the order.
	 */
	public void adjustPlayerNames() {
		
		boolean nameOpposite;
		
		nameOpposite = mOpposite[1] > mOpposite[0];
		Iterator iter = mPlayer.iterator();
		while(iter.hasNext()) {
			Player player = (Player)iter.next();
			player.adjustName(nameOpposite);
		}
	}
	
	private void logTournament() {
		
		int[] columnFormat = {TextTable.LEFT, TextTable.LEFT, TextTable.LEFT};
		
		TextTable tt = new TextTable(columnFormat);
		tt.addItem(HEADER_DATE);
		tt.addItem(HEADER_ALIAS);
		tt.addItem(HEADER_TOURNAMENT);
		tt.addItem(mDate + "");
		tt.addItem(mAlias);
		tt.addItem(mName);
		tt.print();
	}
	
	/**
	 * Eleven columns, so the header and every listed player must each add exactly eleven items; a
	 * null article becomes an empty cell.
	 */
	private void logPlayers(boolean newPlayersOnly) {
		
		int[] columnFormat = {TextTable.CENTER, TextTable.LEFT, TextTable.LEFT, TextTable.LEFT,
			TextTable.CENTER, TextTable.CENTER, TextTable.CENTER, TextTable.CENTER,
			TextTable.CENTER, TextTable.CENTER, TextTable.CENTER};
		
		TextTable tt = new TextTable(columnFormat);
		Iterator iter;
		Player player;
		
		iter = mPlayer.iterator();
		tt.addItem(HEADER_NUMBER);
		tt.addItem(HEADER_PLAYER);
		tt.addItem(HEADER_CLUB);
		tt.addItem(HEADER_NEW_PLAYER);
		tt.addItem(HEADER_RATING);
		tt.addItem(HEADER_RATING_CHANGE);
		tt.addItem(HEADER_NUMBER_MATCHES);
		tt.addItem(HEADER_NUMBER_WON);
		tt.addItem(HEADER_NUMBER_DRAW);
		tt.addItem(HEADER_NUMBER_LOST);
		tt.addItem(HEADER_ARTICLE);
		while(iter.hasNext()) {
			player = (Player)iter.next();
			if(!newPlayersOnly || player.getIsNewPlayer()) {
				tt.addItem(player.getNumber() + "");
				tt.addItem(player.getFullName());
				tt.addItem(player.getClub());
				tt.addItem(player.getIsNewPlayerText());
				tt.addItem(player.getRatingText());
				tt.addItem(player.getChangeText());
				tt.addItem(player.getNoOfMatches() + "");
				tt.addItem(player.getMatchesWon() + "");
				tt.addItem(player.getMatchesDraw() + "");
				tt.addItem(player.getMatchesLost() + "");
				String text = player.getArticle();
				tt.addItem(text==null?"":text);
			}
		}
		tt.print();
	}
	
	private void logMatches(boolean newPlayersOnly) {
		
		int[] columnFormat = {TextTable.LEFT, TextTable.CENTER, TextTable.CENTER, TextTable.CENTER,
			TextTable.CENTER, TextTable.CENTER, TextTable.CENTER};
		
		TextTable tt = new TextTable(columnFormat);
		Iterator iter;
		Match match;
				
		iter = mMatch.iterator();
		tt.addItem(HEADER_MATCH);
		tt.addItem(HEADER_RATING);
		tt.addItem(HEADER_RATING_DIFFERENCE);
		tt.addItem(HEADER_RESULT);
		tt.addItem(HEADER_RATING_CHANGE);
		tt.addItem(HEADER_TIME);
		tt.addItem(HEADER_ARTICLE);
		while(iter.hasNext()) {
			match = (Match)iter.next();
			if(!newPlayersOnly || match.hasNewPlayer()) {
				tt.addItem(match.getLeft().getPlayer().getFullName());
				tt.addItem(match.getLeft().getPlayer().getRatingText());
				// Only the left row shows the absolute difference, e.g. ratings 1500 and 1420 give
				// 80.
				tt.addItem(Math.abs(match.getLeft().getPlayer().getRating() - match.getRight().getPlayer().getRating()) + "");
				tt.addItem(match.getLeft().getResultText());
				tt.addItem(match.getLeft().getChangeText());
				// Each match fills two rows, left player then right player, followed by a blank
				// row. Every row needs exactly columnFormat.length items, or later cells shift.
				tt.addItem(match.getTime() + "/" + match.getTimeControl());
				String text = match.getArticle();
				tt.addItem(text==null?"":text);
				tt.addItem(match.getRight().getPlayer().getFullName());
				tt.addItem(match.getRight().getPlayer().getRatingText());
				tt.addItem("");
				tt.addItem(match.getRight().getResultText());
				tt.addItem(match.getRight().getChangeText());
				tt.addItem("");
				tt.addItem("");
				// empty row between matches
				for(int i=0; i<columnFormat.length; i++) tt.addItem("");
			}
		}
		tt.print();
	}

	/**
	 * Each pass starts by resetting every player's statistics and uses a fresh Calculator; with
	 * newPlayersOnly, only matches involving a new player are rated.
	 */
	private void calcMatches(boolean newPlayersOnly) {
		resetStatistics();
		Calculator calcEngine = new Calculator();
		Iterator iter = mMatch.iterator();
		while(iter.hasNext()) {
			Match match = (Match)iter.next();
			if(!newPlayersOnly || match.hasNewPlayer()) {
				calcEngine.calculateRating(match, newPlayersOnly);
			}
		}
	}
	
	private void resetStatistics() {
		Iterator iter = mPlayer.iterator();
		while(iter.hasNext()) {
			((Player)iter.next()).resetStatistics();
		}
	}
	
	/**
	 * With newPlayersOnly, established players keep their ratings through the initial-rating
	 * rounds.
	 */
	private void updateRating(boolean newPlayersOnly) {
		
		Iterator iter = mPlayer.iterator();
		while(iter.hasNext()) {
			Player player = (Player)iter.next();
			if(!newPlayersOnly || player.getIsNewPlayer()) {
				player.updateRating();
			}
		}
	}
	
	/**
	 * Every new player adjusts against mHighestRating and gets the shared table, which is printed
	 * once after all of them.
	 */
	private void adjustInitialRating() {
		
		int[] columnFormat = {TextTable.LEFT, TextTable.CENTER, TextTable.CENTER, TextTable.CENTER,
			TextTable.CENTER};
		
		TextTable tt = new TextTable(columnFormat);
		tt.addItem(HEADER_PLAYER);
		tt.addItem(HEADER_ARTICLE);
		tt.addItem(HEADER_RULE);
		tt.addItem(HEADER_RATING);
		tt.addItem(HEADER_RATING_ADJUSTED);
		
		Iterator iter = mPlayer.iterator();
		while(iter.hasNext()) {
			Player player = (Player)iter.next();
			if(player.getIsNewPlayer()) {
				player.adjustInitialRating(mHighestRating, tt);
			}
		}
		tt.print();
	}
	
	/**
	 * True when no player is new or every new player is ready; the scan stops at the first new
	 * player that is not.
	 */
	private boolean isInitialRatingsReady() {
		
		Iterator iter = mPlayer.iterator();
		boolean ready = true;
		while(iter.hasNext()) {
			Player player = (Player)iter.next();
			if(player.getIsNewPlayer()) {
				ready = ready && player.isInitialRatingReady();
				if(!ready) {
					break;
				}
			}
		}
		return ready;
	}
	
	/**
	 * With new players present, up to 50 rounds rate only their matches. A round ends the loop
	 * once all are ready, before updating ratings; otherwise it updates new players' ratings and
	 * adjusts their initial ratings. After round 50 the loop stops whether or not they are ready,
	 * with no error. Then all matches are rated once, logged and applied to every player.
	 */
	public void calculate() {
		
		logTournament();
		if(hasNewPlayers()) {
			logPlayers(false);
			for(int i=1; i <= 50; i ++) {
				LogFile.println("\n" + ITERATION + " " + i);
				logPlayers(true);
				calcMatches(true);
				if(isInitialRatingsReady()) {
					break;
				}
				updateRating(true);
				adjustInitialRating();
			}
			logPlayers(true);
		}
		// calcMatches resets again, so this reset mainly affects the logPlayers call right after
		// it.
		resetStatistics();
		logPlayers(false);
		calcMatches(false);
		logMatches(false);
		updateRating(false);
		logPlayers(false);
	}

	/**
	 * Overwrites mIndex with the next tournament index, writes the tournament row, then for each
	 * player a new-player record when needed and a result row, then one row per match. It stores
	 * whatever ratings and changes the players hold when called.
	 */
	public void addDatabase() throws RatingException, SQLException {
		
		Iterator iter;
		Player player;
		Match match;
		
		mIndex = mDb.nextTournamentIndex();
		
		mDb.addTournament(	getDate(),
							getAlias(),
							getName(),
							getFileName(),
							mIndex);
		
		iter = mPlayer.iterator();
		while(iter.hasNext()) {
			player = (Player)iter.next();
			if(player.getIsNewPlayer()) {
				mDb.addNewPlayer(	mIndex,
									player.getNumber(),
									player.getFirstName(),
									player.getLastName(),
									player.getClub());
			}
			mDb.addResult(	mIndex,
							player.getNumber(),
							player.getRating(),
							player.getChange());
		}
		
		iter = mMatch.iterator();
		while(iter.hasNext()) {
			match = (Match)iter.next();
			mDb.addMatch(	mIndex,
							match.getLeft().getPlayer().getNumber(),
							match.getRight().getPlayer().getNumber(),
							match.getLeft().getResult(),
							match.getRight().getResult(),
							match.getLeft().getChange(),
							match.getRight().getChange());
		}
	}
}
