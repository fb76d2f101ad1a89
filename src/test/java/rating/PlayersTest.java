/*
 * Covers the player list. Importing an old rating file replaces all players, or none if a row is
 * bad. Editing a player goes through a dialog that comes back until every field passes. Removal
 * needs a confirmation, and leaving after a change writes a zipped backup. oldRatingFile writes
 * the input in Cp850 under a short heading and a column header. playersImported is the shared
 * starting state that PeriodsTest and TournamentsTest also build on.
 */
package rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Date;
import java.util.ArrayList;
import java.util.zip.ZipFile;

import javax.swing.JOptionPane;

import org.junit.Test;

public class PlayersTest {

	/**
	 * The caller picks the last row, so one builder gives both a readable file and one with a bad
	 * value. Dates are yymmdd, and the columns run number, date, inactivity, member status, names,
	 * club, rating.
	 */
	static File oldRatingFile(String lastLine) throws Exception {
		return Fresh.file("gammal.txt", "Cp850", new String[] {
			"2", "Ratinglista", "============", "Nr Datum Inakt Medlem Efternamn Förnamn Klubb Rating",
			"1001 250301 0 Ja Åström Örjan SK_Lund 1650",
			"1002 240915 1 Nej Berg Bertil SK_Lund 1480",
			"6001 251120 0 Kanske Citron Cecilia Malmö_SS 1720",
			lastLine});
	}

	static Database playersImported() throws Exception {
		Database db = Fresh.database();
		// Row 1004, with inactivity 2 and rating 2010, is the one the period tests count on.
		Dialogs dialogs = Dialogs.answer(new Object[] {oldRatingFile("1004 230105 2 Ja Dahl Dan SK_Lund 2010"), "0"});
		assertTrue(new OldRatingCommand().execute(db));
		dialogs.done();
		return db;
	}

	@Test
	public void oldRatingFileReplacesAllPlayers() throws Exception {
		Database db = Fresh.database();
		// A player from before the import, there to show that the import removes it.
		db.addPlayer(new Player(1999, Date.valueOf("2020-01-01"), 0, "Ja", "Gammal", "Spelare", "SK", 1500));
		Dialogs dialogs = Dialogs.answer(new Object[] {oldRatingFile("1004 230105 2 Ja Dahl Dan SK_Lund 2010"), "+1"});
		assertTrue(new OldRatingCommand().execute(db));
		dialogs.done();
		ArrayList players = new ArrayList();
		db.getPlayers(players);
		assertEquals(4, players.size());
		assertNull(db.getPlayer(1999));
		Player player = db.getPlayer(1001);
		assertEquals("Örjan", player.getFirstName());
		assertEquals("Åström", player.getLastName());
		// With the answer "+1", the file date 250301 (2025-03-01) is stored as 2026-03-01.
		assertEquals(Date.valueOf("2026-03-01"), player.getDate());
		assertEquals(1650, player.getRating());
		assertEquals("Kanske", db.getPlayer(6001).getMember());
	}

	@Test
	public void oldRatingFileThatDoesNotParseLeavesPlayers() throws Exception {
		Database db = playersImported();
		// "två" stands where the inactivity number belongs, so the row cannot be read.
		Dialogs dialogs = Dialogs.answer(new Object[] {oldRatingFile("1005 230105 två Ja Ek Eva SK_Lund 1500"), "0"});
		// The command fails and the players from the earlier import stay as they were: 1004 keeps
		// 2010 and 1005 is never added.
		assertFalse(new OldRatingCommand().execute(db));
		ArrayList messages = dialogs.done();
		assertTrue(messages.get(1).toString().startsWith(Resources.getString("oldratingfile.dialog.errorreadingfile")));
		assertEquals(2010, db.getPlayer(1004).getRating());
		assertNull(db.getPlayer(1005));
	}

	@Test
	public void editWritesChangedFields() throws Exception {
		Frame frame = Fresh.frame();
		Database db = playersImported();
		// Eight fields in the dialog's order, where null leaves a field as it is. Changing the
		// number from 1002 to 1003 moves the player, and it keeps its names.
		Dialogs dialogs = Dialogs.answer(new Object[] {new String[] {"1003", null, null, null, null, null, "SK_Kamraterna", "1700"}});
		assertTrue(new EditPlayerCommand().execute(frame, db, 1002));
		// No messages were shown, so the single answer passed every check.
		assertEquals(0, dialogs.done().size());
		assertNull(db.getPlayer(1002));
		Player player = db.getPlayer(1003);
		assertEquals("SK_Kamraterna", player.getClub());
		assertEquals(1700, player.getRating());
		assertEquals("Bertil", player.getFirstName());
	}

	@Test
	public void editRefusesBadFieldsInOrder() throws Exception {
		Frame frame = Fresh.frame();
		Database db = playersImported();
		// Each answer mends the previous error and brings in the next one. The messages therefore
		// show the order of the checks: first name, date, number already in use, number out of
		// range, member status. The final null ends the dialog, and execute returns false.
		Dialogs dialogs = Dialogs.answer(new Object[] {
			new String[] {null, null, null, null, "", null, null, null},
			new String[] {null, "2099-01-01", null, null, "Örjan", null, null, null},
			new String[] {"1002", "2025-03-01", null, null, null, null, null, null},
			new String[] {"999", null, null, null, null, null, null, null},
			new String[] {"1001", null, null, "Medlem", null, null, null, null},
			null});
		assertFalse(new EditPlayerCommand().execute(frame, db, 1001));
		ArrayList messages = dialogs.done();
		assertEquals(Resources.getString("player.firstname.empty"), messages.get(0));
		assertEquals(Resources.getString("player.date.invalid"), messages.get(1));
		assertTrue(messages.get(2).toString().startsWith(Resources.getString("player.number.exists")));
		assertEquals(Resources.getString("player.number.invalid"), messages.get(3));
		assertEquals(Resources.getString("player.member.invalid"), messages.get(4));
		assertEquals("Örjan", db.getPlayer(1001).getFirstName());
	}

	@Test
	public void removeAfterYesOnly() throws Exception {
		Database db = playersImported();
		// NO comes first, so the first call keeps 1002. The YES that follows lets the second call
		// remove it.
		Dialogs dialogs = Dialogs.answer(new Object[] {Integer.valueOf(JOptionPane.NO_OPTION), Integer.valueOf(JOptionPane.YES_OPTION)});
		assertFalse(new RemovePlayerCommand().execute(db, 1002));
		assertTrue(db.getPlayer(1002) != null);
		assertTrue(new RemovePlayerCommand().execute(db, 1002));
		dialogs.done();
		assertNull(db.getPlayer(1002));
	}

	@Test
	public void exitAfterUpdateZipsDatabaseFiles() throws Exception {
		// The shared test database is closed first, and the Controller then opens the database on
		// its own.
		Fresh.close();
		// The file list taken before the run lets the new Backup_ archive be told apart from older
		// ones.
		File[] before = new File(".").getAbsoluteFile().listFiles();
		Controller control = new Controller();
		control.openDatabase();
		// Adding a player is the update that makes closing and backup write an archive.
		control.getDb().addPlayer(new Player(1001, Date.valueOf("2026-01-01"), 0, "Ja", "Anna", "Ek", "SK", 1500));
		control.closeDatabase();
		control.backup();
		File[] after = new File(".").getAbsoluteFile().listFiles();
		File zip = null;
		for (int i = 0; i < after.length; i++) {
			if (after[i].getName().startsWith("Backup_") && !java.util.Arrays.asList(before).contains(after[i]))
				zip = after[i];
		}
		ZipFile zipFile = new ZipFile(zip);
		// Five entries: the four files named by database.file1 to database.file4, and a log file
		// that must not be empty.
		assertEquals(5, zipFile.size());
		for (int i = 1; i <= 4; i++)
			assertTrue(zipFile.getEntry(Resources.getString("database.file" + i)) != null);
		assertTrue(zipFile.getEntry(Resources.getString("database.logfile")).getSize() > 0);
		zipFile.close();
		// no update, no backup
		control = new Controller();
		control.openDatabase();
		control.closeDatabase();
		control.backup();
		// Nothing was changed, and an unchanged file count shows that no archive was written.
		assertEquals(after.length, new File(".").getAbsoluteFile().listFiles().length);
	}
}
