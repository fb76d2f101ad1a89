/*
 * Checks tournaments and the rating rules behind them. A tournament file is read into an open
 * period, and a file with errors or one already read is refused. A tournament can be edited,
 * removed and approved. Further tests cover the Calculator's change table and time limits, the
 * 2000 cap, initial ratings for new players, and the checks Tournament.addPlayer makes against the
 * database. tournamentAdded gives the state after one good file, built on openPeriod and
 * PlayersTest.playersImported. count reads row counts straight through the connection, so tests
 * can confirm what was stored and what was not.
 */
package rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.sql.Date;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import org.junit.Test;

public class TournamentsTest {

	static final Integer YES = Integer.valueOf(JOptionPane.YES_OPTION);

	/**
	 * A yymmdd date, a line with alias and name, then a blank line. Next come player rows (number,
	 * names, club, alias), then a "Tid" line and matches written as two aliases with both scores.
	 * A second "Tid 5 3" section follows "<blixt>". lastMatch lets a test make the final match
	 * bad.
	 */
	static File tournamentFile(String name, String date, String lastMatch) throws Exception {
		return Fresh.file(name, "Cp850", new String[] {
			date, "HT26 Höstturneringen 2026", "",
			"1001 Örjan Åström SK_Lund OA", "1002 Bertil Berg SK_Lund BB", "1004 Dan Dahl SK_Lund DD",
			"6001 Cecilia Citron Malmö_SS CC", "1010 Erik Ek SK_Lund EE", "",
			"Tid 90 30", "OA BB 1 0", "OA DD 0.5 0.5", "CC OA 1 0", "EE BB 1 0", "EE CC 0 1", "EE DD 0 1",
			"BB CC 0 1", "DD CC 1 0", "", "<blixt>", "Tid 5 3", "OA EE 1 0", "BB DD 0 1", "CC BB 1 0", lastMatch});
	}

	/** Players imported and an open period from 2026-07-01 to 2026-12-31. */
	static Database openPeriod() throws Exception {
		Database db = PlayersTest.playersImported();
		db.addPeriod(Date.valueOf("2026-07-01"), Date.valueOf("2026-12-31"), "", 1);
		return db;
	}

	static int count(Database db, String table) throws Exception {
		// COUNT(*) returns exactly one row, so next moves onto it before getInt(1).
		ResultSet rs = db.getConnection().createStatement().executeQuery("SELECT COUNT(*) FROM " + table);
		rs.next();
		return rs.getInt(1);
	}

	static boolean add(Database db, File file, ArrayList messages) throws Exception {
		// The file is the only answer, taken when the command asks which file to read. The
		// messages are added to the caller's list.
		Dialogs dialogs = Dialogs.answer(new Object[] {file});
		boolean added = new AddTournamentCommand().execute(db);
		messages.addAll(dialogs.done());
		return added;
	}

	static Database tournamentAdded() throws Exception {
		Database db = openPeriod();
		assertTrue(add(db, tournamentFile("ht26.txt", "261205", "DD EE 1 0"), new ArrayList()));
		return db;
	}

	@Test
	public void addRatesAndStoresTournamentOnce() throws Exception {
		Database db = openPeriod();
		File file = tournamentFile("ht26.txt", "261205", "DD EE 1 0");
		assertTrue(add(db, file, new ArrayList()));
		Tournament tournament = db.getTournament(1);
		assertEquals("Höstturneringen 2026", tournament.getName());
		assertEquals(Date.valueOf("2026-12-05"), tournament.getDate());
		assertFalse(tournament.isApproved());
		// Five players give five result rows, and eight normal matches plus four blitz matches
		// give twelve. 1010 is not in the database and becomes the one new player.
		assertEquals(5, count(db, "TABRESULT"));
		assertEquals(12, count(db, "TABMATCH"));
		assertEquals(1, count(db, "TABNEWPLAYER"));
		// OA 1650 beats BB 1480: difference 170, the favourite wins 9
		ArrayList results = new ArrayList();
		db.getMatchResults(1, 1002, results);
		MatchResult game = (MatchResult) results.get(0);
		// The first of 1002's matches is the one against 1001, who stands as player 1.
		assertEquals(1001, game.getNumber1());
		assertEquals(9, game.getChange1());
		assertEquals(-9, game.getChange2());
		// blitz games (Tid 5 3) change nothing
		results.clear();
		db.getMatchResults(1, 1010, results);
		assertEquals(0, ((MatchResult) results.get(3)).getChange1());
		// the same file again is refused
		ArrayList messages = new ArrayList();
		assertFalse(add(db, file, messages));
		assertTrue(messages.get(0).toString().startsWith(Resources.getString("tournamentfile.dialog.alreadyexist")));
		// Only one tournament index has been handed out, so the refused file took none.
		assertEquals(1, db.nextTournamentIndex() - 1);
	}

	@Test
	public void fileWithErrorsStoresNothing() throws Exception {
		Database db = openPeriod();
		// The date 260105 is 2026-01-05, before the period that starts on 2026-07-01, and XX is no
		// alias in the file: two errors.
		File file = tournamentFile("fel.txt", "260105", "DD XX 1 0");
		ArrayList messages = new ArrayList();
		assertFalse(add(db, file, messages));
		assertTrue(messages.get(1).toString().endsWith(Resources.getString("tournamentfile.dialog.nooferrors") + " 2"));
		// Neither the tournament nor any of its results or matches is stored.
		assertEquals(0, count(db, "TABTOURNAMENT") + count(db, "TABRESULT") + count(db, "TABMATCH"));
		// The errors go to a log next to the input, named by adding logfile.extension to the
		// file's path.
		BufferedReader log = new BufferedReader(new FileReader(file.getPath() + Resources.getString("logfile.extension")));
		StringBuffer text = new StringBuffer();
		for (String line = log.readLine(); line != null; line = log.readLine())
			text.append(line).append('\n');
		log.close();
		assertTrue(text.indexOf(Resources.getString("tournament.date.invalid")) > 0);
		assertTrue(text.indexOf(Resources.getString("alias.nomatch") + " XX") > 0);
	}

	@Test
	public void editChangesAliasAndRefusesEmptyName() throws Exception {
		Frame frame = Fresh.frame();
		Database db = tournamentAdded();
		// The first answer is refused for its empty name and the dialog comes back. The second
		// answer gives a name and null for the alias, and the alias expected afterwards is HT.
		Dialogs dialogs = Dialogs.answer(new Object[] {new String[] {"HT", ""}, new String[] {null, "Höstturneringen"}});
		assertTrue(new EditTournamentCommand().execute(frame, db, 1));
		assertEquals(Resources.getString("tournament.name.empty"), dialogs.done().get(0));
		assertEquals("HT", db.getTournament(1).getAlias());
		assertEquals("Höstturneringen", db.getTournament(1).getName());
	}

	@Test
	public void removeDeletesTournamentWithItsRows() throws Exception {
		Database db = tournamentAdded();
		Dialogs dialogs = Dialogs.answer(new Object[] {YES});
		assertTrue(new RemoveTournamentCommand().execute(db, 1));
		dialogs.done();
		assertNull(db.getTournament(1));
		// Removal also deletes the tournament's rows in the result, match and new-player tables.
		assertEquals(0, count(db, "TABRESULT") + count(db, "TABMATCH") + count(db, "TABNEWPLAYER"));
	}

	@Test
	public void approveMovesRatingsToPlayers() throws Exception {
		Database db = tournamentAdded();
		// The results are read before approval; they hold the ratings that approval then writes to
		// the players.
		ArrayList results = new ArrayList();
		db.getTournamentResults(1, results);
		Dialogs dialogs = Dialogs.answer(new Object[] {YES});
		assertTrue(new ApproveTournamentCommand().execute(db, 1));
		dialogs.done();
		assertTrue(db.getTournament(1).isApproved());
		for (int i = 0; i < results.size(); i++) {
			TournamentResult result = (TournamentResult) results.get(i);
			Player player = db.getPlayer(result.getNumber());
			assertEquals(result.getRating(), player.getRating());
			assertEquals(Date.valueOf("2026-12-05"), player.getDate());
		}
		// The new player 1010 is created from the tournament as a non-member.
		assertEquals("Erik", db.getPlayer(1010).getFirstName());
		assertEquals(Const.TEXT_FALSE, db.getPlayer(1010).getMember());
		// approved: no second approval
		assertFalse(new ApproveTournamentCommand().execute(db, 1));
	}

	/**
	 * Builds a two-player match with complementary scores and the given time, then lets the
	 * Calculator set each side's change. Both players have no date and inactivity 0.
	 */
	static Match game(int ratingLeft, int ratingRight, float resultLeft, int time) {
		Player left = new Player(1001, null, 0, "Ja", "A", "A", "SK", ratingLeft);
		Player right = new Player(1002, null, 0, "Ja", "B", "B", "SK", ratingRight);
		Match match = new Match(left, right, resultLeft, 1 - resultLeft, time, 30);
		new Calculator().calculateRating(match, false);
		return match;
	}

	@Test
	public void calculatorTableAndTimeRules() {
		// difference 40: favourite's win +14, upset 18, draw 2 to the lower rated
		assertEquals(14, game(1540, 1500, 1, 90).getLeft().getChange());
		assertEquals(-18, game(1540, 1500, 0, 90).getLeft().getChange());
		assertEquals(18, game(1540, 1500, 0, 90).getRight().getChange());
		assertEquals(-2, game(1540, 1500, 0.5f, 90).getLeft().getChange());
		// both over 2000 under 40 minutes, anyone under 10 minutes: no change
		Match fast = game(2100, 2050, 1, 30);
		assertEquals(0, fast.getLeft().getChange());
		assertEquals(Resources.getString("article.over.2000.rating.time.limit"), fast.getArticle());
		// At 5 minutes nobody changes. 1600 against 1500 at 30 minutes still counts because
		// neither is over 2000, and the loser, 100 points below, loses 12.
		assertEquals(0, game(1600, 1500, 1, 5).getRight().getChange());
		assertEquals(-12, game(1600, 1500, 1, 30).getRight().getChange());
		// under 2000 against over 2000 under 40 minutes: the change counts above 2000
		Match upset = game(2010, 1990, 0, 30);
		upset.getRight().getPlayer().updateRating();
		// The winner's 1990 plus its change is held back to 2000 when the rating is updated.
		assertEquals(2000, upset.getRight().getPlayer().getRating());
	}

	@Test
	public void updateRatingStopsAt2000() {
		Player player = new Player(1001, null, 0, "Ja", "A", "A", "SK", 1990);
		// 1990 + 20 = 2010. Taking off the 15 would give 1995, so the rating stops at 2000 and a
		// note explains it.
		player.addChange(20);
		player.addChange2000(15);
		player.updateRating();
		assertEquals(2000, player.getRating());
		assertTrue(player.getArticle().startsWith(Resources.getString("article.2000.limit")));
		player = new Player(1001, null, 0, "Ja", "A", "A", "SK", 1990);
		player.addChange(20);
		player.addChange2000(5);
		// With 5, 2010 - 5 = 2005, which is still above 2000, so there is no stop.
		player.updateRating();
		assertEquals(2005, player.getRating());
	}

	static int initial(int number, int rating, int matches, int highest) {
		// The eleven-argument constructor makes a new player. Its rating is then set by hand, and
		// the given number of won games is added before adjustInitialRating runs with the highest
		// value.
		Player player = new Player(number, null, 0, "Nej", "A", "A", "SK", 0, "A", false, true);
		player.setRating(rating);
		for (int i = 0; i < matches; i++)
			player.addMatch(Player.WIN);
		player.adjustInitialRating(highest, new TextTable(new int[] {0, 1, 1, 1, 1}));
		return player.getRating();
	}

	@Test
	public void initialRatingRules() {
		// Whatever rating is passed in, a new player starts at the low initial value, with a
		// different one for 5010.
		assertEquals(Const.NEW_RATING_LOW, new Player(1010, null, 0, "Nej", "A", "A", "SK", 1700, "A", false, true).getRating());
		assertEquals(Const.NEW_FOREIGN_RATING_LOW, new Player(5010, null, 0, "Nej", "A", "A", "SK", 1700, "A", false, true).getRating());
		// Two games leave 1300 at the low value. 1600 is held to the highest argument, 1500. 1900
		// gives the high value and 900 the low value. 1300 after three games stays 1300. 5010 with
		// two games takes the highest argument, 1200, and 5010 at 2100 gets its own high value.
		assertEquals(Const.NEW_RATING_LOW, initial(1010, 1300, 2, 2000));
		assertEquals(1500, initial(1010, 1600, 3, 1500));
		assertEquals(Const.NEW_RATING_HIGH, initial(1010, 1900, 3, 2200));
		assertEquals(Const.NEW_RATING_LOW, initial(1010, 900, 3, 2200));
		assertEquals(1300, initial(1010, 1300, 3, 2200));
		assertEquals(1200, initial(5010, 1500, 2, 1200));
		assertEquals(Const.NEW_FOREIGN_RATING_HIGH, initial(5010, 2100, 3, 2400));
	}

	@Test
	public void addPlayerChecksAgainstDatabase() throws Exception {
		Database db = openPeriod();
		// The checks write to input/spelare.log, which is open only while players are added.
		LogFile.openSilent("input/spelare.log");
		Tournament tournament = new Tournament();
		tournament.setDatabase(db);
		tournament.addPlayer(999, "Ny", "Spelare", "SK", "X1");
		tournament.addPlayer(1001, "Örjan", "Åström", "Annan_klubb", "OA");
		tournament.addPlayer(1001, "Örjan", "Åström", "SK_Lund", "O2");
		tournament.addPlayer(1010, "Ny", "Spelare", "SK", "OA");
		// 1004 comes with its two names in the other order and counts no error.
		tournament.addPlayer(1004, "Dahl", "Dan", "SK_Lund", "DD");
		tournament.addPlayer(1002, "Bert", "Berg", "SK_Lund", "BB");
		LogFile.close();
		// 999 out of range, 1001 twice, alias OA twice, Bert Berg is not Bertil Berg
		assertEquals(4, tournament.getErrorCount());
		// After adjustPlayerNames, a match added before setTime counts one error, and the same
		// match after setTime(90, 30) counts none.
		tournament.adjustPlayerNames();
		tournament.addMatch("OA", "DD", 1, 0);
		assertEquals(5, tournament.getErrorCount());
		tournament.setTime(90, 30);
		tournament.addMatch("OA", "DD", 1, 0);
		assertEquals(5, tournament.getErrorCount());
	}
}
