/*
 * Produces an HTML ranking list for the most recent period. execute finds that period and opens a
 * file named after it. Between two appended text files it writes a table of rating changes, then
 * one section of match tables for each member. buildTable must run first: it loads players and
 * tournaments and fills mTable, whose rows follow the player list and whose columns are the
 * period's tournaments plus a final column for period status results. logTable and logMatches only
 * read that state.
 */
package rating;

import java.util.ArrayList;
import java.util.Iterator;

public class GenerateListCommand {
  private Database mDb;
  private Period mPeriod;
  private String mLogFileName;
  private String mRankingListTitle;
  private ArrayList mPlayer;
  private ArrayList mTournament;
  /**
   * Change texts by player row and tournament column; null means no entry. The last column holds
   * non-zero period status changes.
   */
  private String[][] mTable;
  private int mRows;
  private int mCols;

  public GenerateListCommand() {
    mPlayer = new ArrayList(10);
    mTournament = new ArrayList(10);
  } // GenerateListCommand::GenerateListCommand

  private void logTable() {
    // Four fixed columns (place, name, club, rating), one per tournament, then inactivity and
    // total: 4 + (mCols - 1) + 2 = 5 + mCols.
    int[] columnFormat = new int[5 + mCols];

    columnFormat[0] = TextTable.RIGHT;
    columnFormat[1] = TextTable.LEFT;
    columnFormat[2] = TextTable.LEFT;
    columnFormat[3] = TextTable.CENTER;

    for (int i = 4; i < columnFormat.length; i++)
      columnFormat[i] = TextTable.CENTER;

    TextTable tt = new TextTable(columnFormat);
    tt.addItem(Resources.getString("list.place"));
    tt.addItem(Resources.getString("list.name"));
    tt.addItem(Resources.getString("list.club"));
    tt.addItem(Resources.getString("list.rating"));

    // Stops at mCols - 1 because the last mTable column holds period status, which the inactivity
    // heading below covers.
    for (int col = 0; col < mCols - 1; col++) {
      Tournament tournament = (Tournament)mTournament.get(col);
      tt.addItem(tournament.getAlias());
    }

    tt.addItem(Resources.getString("list.inactivity"));
    tt.addItem(Resources.getString("list.totalsum"));

    int place = 0;

    for (int row = 0; row < mRows; row++) {
      Player player = (Player)mPlayer.get(row);

      // Only players whose member flag matches IS_MEMBER or MAYBE_MEMBER, ignoring case, are
      // listed. place counts only those players, so skipped players leave no gap in the numbering.
      if (player.getMember().compareToIgnoreCase(Player.IS_MEMBER) == 0 || player.getMember().compareToIgnoreCase(Player.MAYBE_MEMBER) == 0) {
        place++;
        tt.addItem(place + ".");

        // Only IS_MEMBER players get a link, because logMatches writes an anchor and a section
        // only for them.
        if (player.getMember().compareToIgnoreCase(Player.IS_MEMBER) == 0)
          tt.addItem(Html.ahref(player.getNumber() + "", player.getFullName()));
        else
          tt.addItem(player.getFullName());

        tt.addItem(player.getClub());
        tt.addItem(player.getRating() + "");

        int noOfTournaments = 0;

        for (int col = 0; col < mCols; col++) {
          if (mTable[row][col] == null) {
            tt.addItem("");
          }
          else {
            tt.addItem(mTable[row][col]);
            noOfTournaments++;
          }
        }

        // The total is shown only when at least one cell in the row, including the period status
        // column, holds a change.
        if (noOfTournaments > 0)
          tt.addItem(player.getChange() + "");
        else
          tt.addItem("");
      }
    }

    LogFile.println(Html.header2(mRankingListTitle));
    tt.printHtml(0);

    for (int col = 0; col < mCols - 1; col++) {
      Tournament tournament = (Tournament)mTournament.get(col);
      LogFile.println(Html.line(tournament.getAlias() + " : " + tournament.getName()));
    }

    LogFile.println(Html.BR);
  } // GenerateListCommand::logTable()

  private void logMatches() throws java.sql.SQLException {
    for (int row = 0; row < mRows; row++) {
      Player player = (Player)mPlayer.get(row);

      if (player.getMember().compareToIgnoreCase(Player.IS_MEMBER) == 0) {
        LogFile.println(Html.HORIZONTAL_LINE);
        LogFile.println(Html.aname(player.getNumber() + ""));
        LogFile.println(Html.header2(player.getFullName() + Html.SPACE + Html.SPACE + Html.SPACE + player.getClub()
          + Html.SPACE + Html.SPACE + Html.SPACE + player.getRating()
          + Html.SPACE + Html.SPACE + Html.SPACE + "( " + player.getChange() + " )"));

        // Skips the last column because period status entries have no matches to fetch.
        for (int col = 0; col < mCols - 1; col++) {
          Tournament tournament = (Tournament)mTournament.get(col);
          ArrayList matchList = new ArrayList(10);

          mDb.getMatchResults(tournament.getIndex(), player.getNumber(), matchList);

          if (matchList.size() > 0) {
            // Only the rating, result and change columns are set to CENTER; name and club keep the
            // array default of 0.
            int[] columnFormat = new int[5];
            columnFormat[2] = TextTable.CENTER;
            columnFormat[3] = TextTable.CENTER;
            columnFormat[4] = TextTable.CENTER;

            TextTable tt = new TextTable(columnFormat);
            tt.setTitle(tournament.getName() + Html.SPACE + Html.SPACE + Html.SPACE + "( " + mTable[row][col] + " )");
            tt.addItem(Resources.getString("list.name"));
            tt.addItem(Resources.getString("list.club"));
            tt.addItem(Resources.getString("list.rating"));
            tt.addItem(Resources.getString("list.result"));
            tt.addItem(Resources.getString("list.change"));

            for (Iterator iterMatch = matchList.iterator(); iterMatch.hasNext();) {
              MatchResult result = (MatchResult)iterMatch.next();
              Player opponent;
              float playerResult;
              float opponentResult;
              String changeText;

              // The player may be stored on either side of a result. The side whose number matches
              // supplies the player's own score and change, and the other number identifies the
              // opponent.
              if (player.getNumber() == result.getNumber1()) {
                opponent = getPlayer(result.getNumber2());
                playerResult = result.getResult1();
                opponentResult = result.getResult2();
                changeText = result.getChange1() + "";
              }
              else {
                opponent = getPlayer(result.getNumber1());
                playerResult = result.getResult2();
                opponentResult = result.getResult1();
                changeText = result.getChange2() + "";
              }

              if (opponent.getMember().compareToIgnoreCase(Player.IS_MEMBER) == 0)
                tt.addItem(Html.ahref(opponent.getNumber() + "", opponent.getFullName()));
              else
                tt.addItem(opponent.getFullName());

              tt.addItem(opponent.getClub());
              tt.addItem(opponent.getRating() + "");
              tt.addItem(Utils.resultText(playerResult) + " - " + Utils.resultText(opponentResult));
              tt.addItem(changeText);
            }

            tt.printHtml(600);
          }
        }
      }
    }
  } // GenerateListCommand::logMatches

  /**
   * Linear search by number that returns the first matching player, or null if none matches.
   */
  private Player getPlayer(int number)
  {
    for (int row = 0; row < mRows; row++) {
      Player player = (Player)mPlayer.get(row);
      if (player.getNumber() == number)
        return player;
    }

    return null;
  } // GenerateListCommand::getPlayer

  /**
   * Writes the text into the row of the first player with this number and adds the change to that
   * player, so the player's getChange later shows the running total. A number not among the loaded
   * players is ignored.
   */
  private void setChange(int number, int col, int change, String changeText) {
    for (int row = 0; row < mRows; row++) {
      Player player = (Player)mPlayer.get(row);
      if (player.getNumber() == number) {
        mTable[row][col] = changeText;
        player.addChange(change);

        break;
      }
    }
  } // GenerateListCommand::setChange

  private void buildTable() throws java.sql.SQLException {
    mDb.getPlayers(mPlayer);
    // Database fills the passed lists; tournaments are limited to the period's start and end
    // dates.
    mDb.getTournaments(mPeriod.getStartDate(), mPeriod.getEndDate(), mTournament);

    mRows = mPlayer.size();
    mCols = mTournament.size() + 1;

    mTable = new String[mRows][mCols];

    for (int col = 0; col < mCols - 1; col++) {
      Tournament tournament = (Tournament)mTournament.get(col);
      ArrayList resultList = new ArrayList(10);

      mDb.getTournamentResults(tournament.getIndex(), resultList);

      for (Iterator iterResult = resultList.iterator(); iterResult.hasNext();) {
        TournamentResult result = (TournamentResult)iterResult.next();
        setChange(result.getNumber(), col, result.getChange(), result.getChange() + "");
      }
    }

    ArrayList resultList = new ArrayList(10);
    mDb.getPeriodStatusResults(mPeriod.getIndex(), resultList);

    for (Iterator iterResult = resultList.iterator(); iterResult.hasNext();) {
      TournamentResult result = (TournamentResult)iterResult.next();
      // Zero changes are skipped, so they leave the cell null and do not count toward showing a
      // total.
      if (result.getChange() != 0)
        setChange(result.getNumber(), mCols - 1, result.getChange(), result.getChange() + "");
    }
  } // GenerateListCommand::buildTable

  public boolean execute(Database db) {
    boolean success = false;

    try {
      mDb = db;

      int index = mDb.lastPeriodIndex();
      mPeriod = mDb.getPeriod(index);

      // If no period is found, nothing is written and false is returned.
      if (mPeriod != null) {
        mRankingListTitle = Resources.getString("ratingfilename.prefix") + " " + Utils.getDateText(mPeriod.getStartDate())
          + " - " + Utils.getDateText(mPeriod.getEndDate());
        mLogFileName = Resources.getString("ratingfile.directory") + mRankingListTitle + Resources.getString("webfile.extension");
        // Silent mode leaves out the log time stamps, so the file holds only the page.
        LogFile.openSilent(mLogFileName);

        // The first appended file goes before the generated content and the second after it.
        LogFile.append(Resources.getString("appendfile.directory") + "append1.txt");
        buildTable();
        logTable();
        logMatches();
        LogFile.append(Resources.getString("appendfile.directory") + "append2.txt");

        success = true;
      }
    }
    catch (Exception e) {
      Utils.showErrorDialog(getClass().getName(), e);
    }
    finally {
      // Runs on success or failure, so the file is released either way.
      LogFile.close();
    }

    // The file name is set before the file is opened, so even a run that failed after that point
    // still tries to open it in the browser.
    if (mLogFileName != null) {
      try {
        Utils.openWebBrowser(mLogFileName);
      }
      catch (Exception e) {
        Utils.showErrorDialog(getClass().getName(), e);
      }
    }

    return success;
  } // GenerateListCommand::execute
  
} // GenerateListCommand
