/*
 * Tests the HTML rating list from start to end, and the HTML layout of a text table. The first
 * test starts from a database with one tournament and adds a second. It approves both, calculates
 * and approves a period while Dialogs answers the dialogs, then generates the list and checks the
 * page, the ranking rows and a member's section. It then adds an empty period and generates the
 * list again. The second test prints two tables to a file and compares the text exactly.
 */
package rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

import org.junit.Test;

public class ListTest {

	/**
	 * Rejoins the lines with '\n' whatever the file's line ends are, and adds one after the last
	 * line too.
	 */
	static String read(String fileName) throws Exception {
		BufferedReader reader = new BufferedReader(new FileReader(fileName));
		StringBuffer text = new StringBuffer();
		for (String line = reader.readLine(); line != null; line = reader.readLine())
			text.append(line).append('\n');
		reader.close();
		return text.toString();
	}

	/**
	 * Takes pairs of alignment and text and emits one tableData line per pair, text first:
	 * {"right", "1."} becomes Html.tableData("1.", "right") followed by a newline.
	 */
	static String cells(String[] texts) {
		StringBuffer row = new StringBuffer();
		for (int i = 0; i < texts.length; i += 2)
			row.append(Html.tableData(texts[i + 1], texts[i])).append('\n');
		return row.toString();
	}

	@Test
	public void listShowsMembersInRatingOrderWithChanges() throws Exception {
		Database db = TournamentsTest.tournamentAdded();
		File second = Fresh.file("jul26.txt", "Cp850", new String[] {"261220", "JUL Julblixten", "",
			"1001 Örjan Åström SK_Lund OA", "1002 Bertil Berg SK_Lund BB", "", "Tid 90 30", "OA BB 0 1"});
		assertTrue(TournamentsTest.add(db, second, new ArrayList()));
		// Answers are used in the order the dialogs appear during the four commands below; done
		// stops the answering thread before the list is generated.
		Dialogs dialogs = Dialogs.answer(new Object[] {TournamentsTest.YES, TournamentsTest.YES, PeriodsTest.memberFile(), TournamentsTest.YES});
		assertTrue(new ApproveTournamentCommand().execute(db, 1));
		assertTrue(new ApproveTournamentCommand().execute(db, 2));
		assertTrue(new CalculatePeriodCommand().execute(db, 1));
		assertTrue(new ApprovePeriodCommand().execute(db, 1));
		dialogs.done();
		ArrayList changes = new ArrayList();
		db.getMatchResults(2, 1001, changes);
		// The change from 1001's match in the second tournament is read back from the database, so
		// the expected cells need not fix its value.
		int second1001 = ((MatchResult) changes.get(0)).getChange1();

		assertTrue(new GenerateListCommand().execute(db));
		String page = read("Ratinglista 2026-07-01 - 2026-12-31.html");
		assertTrue(page.startsWith(read(Resources.getString("appendfile.directory") + "append1.txt")));
		assertTrue(page.endsWith(read(Resources.getString("appendfile.directory") + "append2.txt")));
		// The ranking table is everything before the first horizontal line; the member sections
		// follow it.
		String list = page.substring(0, page.indexOf(Html.HORIZONTAL_LINE));
		// 1004 (2003) and 1010 are no members: 6001 (1740), 1001 (1659), 1002 (1448) get places 1 to 3
		assertFalse(list.indexOf("Dahl") > 0 || list.indexOf("Erik") > 0 || list.indexOf(">4.<") > 0);
		assertTrue(list.indexOf(cells(new String[] {"right", "1.", "left", "Cecilia Citron"})) > 0);
		Player player = db.getPlayer(1001);
		assertTrue(list.indexOf(cells(new String[] {"right", "2.", "left", Html.ahref("1001", "Örjan Åström"),
			"left", "SK_Lund", "center", "" + player.getRating(), "center", "9", "center", "" + second1001,
			"center", "", "center", "" + (9 + second1001)})) > 0);
		assertTrue(list.indexOf(Html.line("JUL : Julblixten")) > 0);
		// each member's section: the anchor, and a table per tournament with the games
		String section = page.substring(page.indexOf(Html.aname("1001")));
		assertTrue(section.indexOf(Html.title("Julblixten" + Html.SPACE + Html.SPACE + Html.SPACE + "( " + second1001 + " )", 5)) > 0);
		assertTrue(section.indexOf(cells(new String[] {"left", Html.ahref("1002", "Bertil Berg"), "left", "SK_Lund",
			"center", "" + db.getPlayer(1002).getRating(), "center", "0 - 1", "center", "" + second1001})) > 0);

		// a period without tournaments still gives a page
		db.addPeriod(java.sql.Date.valueOf("2027-01-01"), java.sql.Date.valueOf("2027-06-30"), "", 2);
		assertTrue(new GenerateListCommand().execute(db));
		list = read("Ratinglista 2027-01-01 - 2027-06-30.html");
		assertTrue(list.indexOf(cells(new String[] {"right", "3.", "left", Html.ahref("1002", "Bertil Berg")})) > 0);
	}

	@Test
	public void printHtmlLaysOutHeaderTitleAndColumns() throws Exception {
		LogFile.openSilent("input/tabell.html");
		// A table holding only its header row prints nothing: the file must begin with the second
		// table, and no A header may appear.
		TextTable empty = new TextTable(new int[] {0, 2});
		empty.addItem("A");
		empty.addItem("B");
		empty.printHtml(0);
		// As the expected cells show, the int array gives each column's alignment: 0 left, 1
		// center, 2 right.
		TextTable table = new TextTable(new int[] {0, 1, 2});
		table.setTitle("Titel");
		// The first three items make the header row and each following three make a data row; an
		// empty item gives an empty cell.
		String[] items = {"Namn", "Klubb", "Rating", "Anna", "", "1500", "Bo", "SK", "1400"};
		for (int i = 0; i < items.length; i++)
			table.addItem(items[i]);
		table.printHtml(600);
		LogFile.close();
		String html = read("input/tabell.html");
		assertEquals(-1, html.indexOf("<th>A</th>"));
		assertTrue(html.startsWith("<br>\n" + Html.beginTable(600) + "\n" + Html.title("Titel", 3) + "\n" + Html.TR_BEGIN
			+ "\n<th>Namn</th>\n<th>Klubb</th>\n<th>Rating</th>\n" + Html.TR_BEGIN + "\n"
			+ cells(new String[] {"left", "Anna", "center", "", "right", "1500"}) + Html.TR_BEGIN + "\n"
			+ cells(new String[] {"left", "Bo", "center", "SK", "right", "1400"}) + "</table>\n<br>\n"));
	}
}
