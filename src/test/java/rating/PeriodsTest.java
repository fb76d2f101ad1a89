/*
 * Checks the life cycle of a rating period: creating one with proposed dates, editing it against
 * bad input, calculating member status and inactivity from a member file, resetting that
 * calculation, and approving it onto the players. The fixtures build on
 * PlayersTest.playersImported, so players 1001, 1002, 6001 and 1004 are present with their
 * imported ratings and inactivity. Dialogs.answer queues scripted replies that the commands use in
 * order. Calling done after the command returns the messages it showed. The last two tests put a
 * player list straight into a Period's private field, so calculate and updateMemberStatus run
 * without a database.
 */
package rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Date;
import java.util.ArrayList;

import org.junit.Test;

public class PeriodsTest {

	/**
	 * Two null entries. As the answer to the period dialog it changes neither date, so the command
	 * keeps the dates it proposed.
	 */
	static final String[] OK = new String[2];

	/** 1001 pays for 2026, 1002 is honorary, 6001 is a maybe, 1004 (dated 2023) is left out. */
	static File memberFile() throws Exception {
		// Semicolon-separated rows in Cp1252, with a header that names the columns. The last row
		// holds only separators, so reading must get past a row that has no number.
		return Fresh.file("medlemmar.csv", "Cp1252", new String[] {
			"Klubb;Nummer;Förnamn;Efternamn;Hedersmedlem;2025;2026",
			"SK_Lund;1001;Örjan;Åström;;2025;2026",
			"SK_Lund;1002;Bertil;Berg;Hedersmedlem;;",
			"Malmö_SS;6001;Cecilia;Citron;;2025;?",
			";;;;;;"});
	}

	/** Players imported and the period 2026-01-01 to 2026-06-30, calculated with the member file. */
	static Database periodCalculated() throws Exception {
		Database db = PlayersTest.playersImported();
		db.addPeriod(Date.valueOf("2026-01-01"), Date.valueOf("2026-06-30"), "", 1);
		// The only queued answer is the member file, which the calculate command asks for.
		Dialogs dialogs = Dialogs.answer(new Object[] {memberFile()});
		assertTrue(new CalculatePeriodCommand().execute(db, 1));
		dialogs.done();
		return db;
	}

	@Test
	public void newPeriodFollowsLastApprovedPeriod() throws Exception {
		Frame frame = Fresh.frame();
		Database db = PlayersTest.playersImported();
		// One answer for each of the three EditPeriodCommand runs below, and each keeps the
		// proposed dates.
		Dialogs dialogs = Dialogs.answer(new Object[] {OK, OK, OK});
		assertTrue(new EditPeriodCommand().execute(frame, db, 0));
		// With no approved period yet, the proposed period both starts and ends today.
		assertEquals(Utils.Today(), db.getPeriod(1).getStartDate());
		assertEquals(Utils.Today(), db.getPeriod(1).getEndDate());
		db.setPeriodStartDate(1, Date.valueOf("2026-01-01"));
		db.setPeriodEndDate(1, Date.valueOf("2026-06-30"));
		db.approvePeriod(1);
		assertTrue(new EditPeriodCommand().execute(frame, db, 0));
		// Once 2026-01-01 to 2026-06-30 is approved, the next period starts the day after and runs
		// to the end of that half-year.
		assertEquals(Date.valueOf("2026-07-01"), db.getPeriod(2).getStartDate());
		assertEquals(Date.valueOf("2026-12-31"), db.getPeriod(2).getEndDate());
		// a start that is no period start gives a one-day period
		db.setPeriodEndDate(2, Date.valueOf("2026-09-30"));
		db.approvePeriod(2);
		assertTrue(new EditPeriodCommand().execute(frame, db, 0));
		dialogs.done();
		// 2026-09-30 plus one day is 2026-10-01, which becomes both the start and the end.
		assertEquals(Date.valueOf("2026-10-01"), db.getPeriod(3).getEndDate());
	}

	@Test
	public void editRefusesBadDatesAndWritesChangedOnes() throws Exception {
		Frame frame = Fresh.frame();
		Database db = Fresh.database();
		db.addPeriod(Date.valueOf("2026-01-01"), Date.valueOf("2026-06-30"), "", 1);
		db.approvePeriod(1);
		db.addPeriod(Date.valueOf("2026-07-01"), Date.valueOf("2026-07-01"), "", 2);
		// Four attempts at period 2, used in order. The first three are each refused with a
		// message and the dialog comes back; the fourth is accepted.
		Dialogs dialogs = Dialogs.answer(new Object[] {
			new String[] {"2026-06-15", null},
			new String[] {"2026-07-01", "2026-06-20"},
			new String[] {"2026-07-01", "31 december"},
			new String[] {null, "2026-12-31"}});
		assertTrue(new EditPeriodCommand().execute(frame, db, 2));
		ArrayList messages = dialogs.done();
		// 2026-06-15 lies before 2026-06-30, the end of approved period 1, so the start is
		// refused.
		assertTrue(messages.get(0).toString().startsWith(Resources.getString("period.startdate.invalid")));
		// An end of 2026-06-20 falls before the start of 2026-07-01.
		assertEquals(Resources.getString("period.enddate.invalid"), messages.get(1));
		// "31 december" is not in yyyy-mm-dd form, and the message shown starts with the name of
		// an IllegalArgumentException.
		assertTrue(messages.get(2).toString().startsWith("java.lang.IllegalArgumentException"));
		// The null start in the last answer keeps 2026-07-01, while the new end is written.
		assertEquals(Date.valueOf("2026-07-01"), db.getPeriod(2).getStartDate());
		assertEquals(Date.valueOf("2026-12-31"), db.getPeriod(2).getEndDate());
	}

	@Test
	public void calculateStoresChangedMemberStatus() throws Exception {
		Database db = periodCalculated();
		assertTrue(db.getPeriod(1).getFileName().endsWith("medlemmar.csv"));
		ArrayList rows = new ArrayList();
		db.getPeriodStatusResults(1, rows);
		// everyone is dated before the start, so each inactivity changes
		assertEquals(4, rows.size());
		// Only a step of inactivity onto a multiple of three costs rating, as
		// inactivityGrowsBeforePeriodAndCostsEveryThird shows, so this row has no change.
		assertEquals(0, ((TournamentResult) rows.get(0)).getChange());
		// 1004: inactivity 2 to 3 costs inactivity.change
		TournamentResult inactive = (TournamentResult) rows.get(2);
		// Player 1004 was imported with rating 2010, so the row must hold 2010 plus that cost.
		assertEquals(1004, inactive.getNumber());
		assertEquals(Const.INACTIVITY_CHANGE, inactive.getChange());
		assertEquals(2010 + Const.INACTIVITY_CHANGE, inactive.getRating());
	}

	@Test
	public void resetRemovesCalculation() throws Exception {
		Database db = periodCalculated();
		Dialogs dialogs = Dialogs.answer(new Object[] {TournamentsTest.YES});
		assertTrue(new ResetPeriodCommand().execute(db, 1));
		dialogs.done();
		// Resetting clears the stored member-file name and all status rows of the period.
		assertEquals("", db.getPeriod(1).getFileName());
		ArrayList rows = new ArrayList();
		db.getPeriodStatusResults(1, rows);
		assertEquals(0, rows.size());
	}

	@Test
	public void approveMovesStatusToPlayers() throws Exception {
		Database db = periodCalculated();
		Dialogs dialogs = Dialogs.answer(new Object[] {TournamentsTest.YES});
		assertTrue(new ApprovePeriodCommand().execute(db, 1));
		dialogs.done();
		assertTrue(db.getPeriod(1).isApproved());
		// From the member file: 1001 pays for 2026 and 1002 is honorary, so both become members.
		// 6001 has "?" and becomes maybe. 1004 is not in the file and becomes a non-member.
		assertEquals(Const.TEXT_TRUE, db.getPlayer(1001).getMember());
		assertEquals(Const.TEXT_TRUE, db.getPlayer(1002).getMember());
		assertEquals(Const.TEXT_MAYBE, db.getPlayer(6001).getMember());
		Player inactive = db.getPlayer(1004);
		assertEquals(Const.TEXT_FALSE, inactive.getMember());
		// Approval writes the calculated inactivity and rating to the player: 2 became 3, with the
		// cost applied.
		assertEquals(3, inactive.getInactivity());
		assertEquals(2010 + Const.INACTIVITY_CHANGE, inactive.getRating());
		// 1002 came in with inactivity 1 and gains one, because its date lies before the period
		// start.
		assertEquals(2, db.getPlayer(1002).getInactivity());
		// Period 1, the only period, is now approved: getLastPeriod(true) finds it and
		// getLastPeriod(false) finds none.
		assertEquals(Period.class, db.getLastPeriod(true).getClass());
		assertNull(db.getLastPeriod(false));
	}

	@Test
	public void memberFileColumnsAndStatuses() throws Exception {
		// The columns come in a different order than in memberFile, so they can only be found by
		// their header names.
		Period period = new Period(Date.valueOf("2027-01-01"), Date.valueOf("2027-06-30"));
		File file = Fresh.file("status.csv", "Cp1252", new String[] {
			"Nummer;2027;Hedersmedlem;Efternamn;Förnamn;Klubb",
			"1001;2027;;A;A;SK", "1002;2026;;B;B;SK", "1003;?;;C;C;SK", "1004;;Hedersmedlem;D;D;SK",
			"1005;;Ja;E;E;SK", "; ;", "1006;2027;;F;F;SK"});
		LogFile.openSilent("input/status.log");
		new MemberFile().readFile(file.getPath(), period);
		LogFile.close();
		ArrayList players = new ArrayList();
		// Every player starts as a member, so each FALSE expected below is a change made by
		// updateMemberStatus.
		for (int i = 1001; i <= 1006; i++)
			players.add(new Player(i, Date.valueOf("2026-01-01"), 0, Const.TEXT_TRUE, "X", "X", "SK", 1500));
		setField(period, "mPlayer", players);
		period.updateMemberStatus();
		// 1001 pays for 2027: TRUE. 1002 paid only for 2026: FALSE. 1003 has "?": MAYBE. 1004 is
		// honorary: TRUE. 1005 has "Ja" in the honorary column, which does not count: FALSE. 1006
		// has 2027 but comes after the short row "; ;" and is still expected FALSE.
		String[] expected = {Const.TEXT_TRUE, Const.TEXT_FALSE, Const.TEXT_MAYBE, Const.TEXT_TRUE, Const.TEXT_FALSE, Const.TEXT_FALSE};
		for (int i = 0; i < expected.length; i++)
			assertEquals("" + (1001 + i), expected[i], ((Player) players.get(i)).getMember());
	}

	@Test
	public void inactivityGrowsBeforePeriodAndCostsEveryThird() throws Exception {
		Period period = new Period(Date.valueOf("2026-07-01"), Date.valueOf("2026-12-31"));
		ArrayList players = new ArrayList();
		players.add(new Player(1001, Date.valueOf("2026-06-30"), 0, "Ja", "A", "A", "SK", 1500));
		players.add(new Player(1002, Date.valueOf("2026-06-30"), 2, "Ja", "B", "B", "SK", 1500));
		players.add(new Player(1003, Date.valueOf("2026-07-01"), 4, "Ja", "C", "C", "SK", 1500));
		players.add(new Player(1004, Date.valueOf("2026-01-01"), 5, "Ja", "D", "D", "SK", 1500));
		setField(period, "mPlayer", players);
		period.calculate();
		// Traced against the start of 2026-07-01: 1001, dated the day before, goes from 0 to 1 at
		// no cost. 1002 goes from 2 to 3 and pays INACTIVITY_CHANGE. 1003 is dated on the start
		// day and drops to 0. 1004 goes from 5 to 6, the next multiple of three, and pays again.
		int[] inactivity = {1, 3, 0, 6};
		int[] rating = {1500, 1500 + Const.INACTIVITY_CHANGE, 1500, 1500 + Const.INACTIVITY_CHANGE};
		for (int i = 0; i < inactivity.length; i++) {
			assertEquals(inactivity[i], ((Player) players.get(i)).getInactivity());
			assertEquals(rating[i], ((Player) players.get(i)).getRating());
		}
	}

	static void setField(Object object, String name, Object value) throws Exception {
		// getDeclaredField looks only at the runtime class itself, not at its superclasses.
		// setAccessible lets the private field be written.
		java.lang.reflect.Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(object, value);
	}
}
