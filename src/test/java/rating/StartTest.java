/*
 * Starts the user interface on a fresh database and checks the main window's title, tabs, columns
 * and first button states. Also checks how a Table behaves when its query fails, and that clicking
 * a column header sorts by that column. Dialogs.answer also gathers the error messages the tables
 * show.
 */
package rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.sql.Date;

import javax.swing.JTable;
import java.awt.event.MouseEvent;

import org.junit.Test;

public class StartTest {

	@Test
	public void frameOpensFreshDatabaseWithSevenTabs() throws Exception {
		Fresh.close();
		Frame frame = new Frame();
		// The finally block closes the database and disposes of the window even if an assertion
		// fails, so later tests find no open frame or connection.
		try {
			frame.setVisible(true);
			assertEquals(Resources.getString("program.title"), frame.getTitle());
			assertEquals(7, frame.tabbedPane.getTabCount());
			// Tab 6, the last of the seven, is the period status tab.
			assertEquals(Resources.getString("tab.periodstatus.text"), frame.tabbedPane.getTitleAt(6));
			JTable tournaments = frame.tableTournament.getTable();
			// Column 5 of the tournament table shows whether a tournament is approved.
			assertEquals(Resources.getString("column.approved"), tournaments.getColumnName(5));
			// empty tables: adding a tournament and a new period is on, the rest is off
			assertTrue(frame.buttonAddTournament.isEnabled());
			assertTrue(frame.buttonNewPeriod.isEnabled());
			assertFalse(frame.buttonEditPlayer.isEnabled());
			assertFalse(frame.buttonApproveTournament.isEnabled());
			assertFalse(frame.buttonCalculatePeriod.isEnabled());
			assertFalse(frame.buttonGenerateList.isEnabled());
		}
		finally {
			frame.control.closeDatabase();
			frame.dispose();
		}
	}

	@Test
	public void failedQueryKeepsTheTableShownOrGivesAnEmptyOne() throws Exception {
		Database db = Fresh.database();
		db.addPlayer(new Player(1001, Date.valueOf("2026-01-01"), 0, "Ja", "A", "B", "SK", 1500));
		Table players = new Table();
		JTable shown = players.getPlayerTable();
		// Closing the connection makes the queries that follow fail.
		db.closeConnection();
		Dialogs dialogs = Dialogs.answer(new Object[0]);
		// When its query fails, getPlayerTable hands back the table it already showed, still with
		// its one row. A new Table with nothing shown gives an empty period status table. Each
		// failure shows one message, hence two.
		assertSame(shown, players.getPlayerTable());
		assertEquals(1, shown.getRowCount());
		assertEquals(0, new Table().getPeriodStatusTable().getRowCount());
		assertEquals(2, dialogs.done().size());
	}

	@Test
	public void headerClickSortsByThatColumn() throws Exception {
		Database db = Fresh.database();
		int[] ratings = {1500, 1700, 1600};
		for (int i = 0; i < ratings.length; i++) {
			db.addPlayer(new Player(1001 + i, Date.valueOf("2026-01-01"), 0, "Ja", "A" + i, "B" + i, "SK", ratings[i]));
		}
		JTable table = new Table().getPlayerTable();
		int column = table.getColumnModel().getColumnIndex("Rating");
		// The click lands two pixels into the Rating header and two pixels from its top, with a
		// click count of one.
		int x = table.getTableHeader().getHeaderRect(column).x + 2;
		table.getTableHeader().dispatchEvent(new MouseEvent(table.getTableHeader(), MouseEvent.MOUSE_CLICKED,
			System.currentTimeMillis(), 0, x, 2, 1, false));
		// One click sorts in ascending order, 1500, 1600, 1700, so 1001, rated 1500, comes first.
		assertEquals(Integer.valueOf(1500), table.getValueAt(0, column));
		assertEquals(Integer.valueOf(1600), table.getValueAt(1, column));
		assertEquals(Integer.valueOf(1700), table.getValueAt(2, column));
		assertEquals(Integer.valueOf(1001), table.getValueAt(0, 0));
	}
}
