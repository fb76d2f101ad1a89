/*
 * Reads a tournament text file into a Tournament, using blank lines to step through sections: date
 * and tournament lines, players, then time and match lines. The Tournament logs each problem, and
 * readFile throws afterwards if any were logged.
 */
package rating;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Date;
import java.sql.SQLException;
import java.util.StringTokenizer;

public class TournamentFile {
	
	private FileReader 		mFileReader;
	private BufferedReader 	mBufferedReader;
	private Tournament 		mTournament;
	
	final private int DATE = 1;
	final private int TOURNAMENT = 2;
	final private int PLAYER = 3;

	/**
	 * Rises at each first non-empty line after an empty one, and parseDate adds one. Date,
	 * tournament, blank, players, blank, matches gives 1 then 2, then 3, then 4.
	 */
	private int state = 0;
	
	private boolean lastLineEmpty = true;

	private void parseDate(String line) throws java.sql.SQLException {
		Date date = Date.valueOf(Utils.getExtendedDateText(line, 0));
	
		mTournament.setDate(date);
	}

	/**
	 * A line without a space makes indexOf return -1 and substring throw.
	 */
	private void parseTournament(String line) {
		int index = line.indexOf(' ');
		String alias = line.substring(0,index);
		String name = line.substring(index,line.length()).trim();
		mTournament.setAlias(alias);
		mTournament.setName(name);
	}	
	
	
	/**
	 * Needs five tokens: number, first name, last name, club, alias; extras are ignored and fewer
	 * make nextToken throw.
	 */
	private void parsePlayer(String line) throws java.sql.SQLException {
		StringTokenizer st = new StringTokenizer(line, " \t", false);
		String[] stringTokens = {"","","","",""};
		for(int i = 0; i < stringTokens.length; i++) {
			stringTokens[i] = st.nextToken().trim();
		}
		int number = Integer.parseInt(stringTokens[0]);
		mTournament.addPlayer(number, stringTokens[1], stringTokens[2], stringTokens[3], stringTokens[4]);
	}
	
	private void parseTime(String line) {
		StringTokenizer st = new StringTokenizer(line, " \t", false);
		String[] stringTokens = {"","",""};
		for(int i = 0; i < stringTokens.length; i++) {
			stringTokens[i] = st.nextToken().trim();
		}
		int time = Integer.parseInt(stringTokens[1]);
		int timeControl = Integer.parseInt(stringTokens[2]);
		mTournament.setTime(time, timeControl);
	}
	
	private void parseMatch(String line) {
		StringTokenizer st = new StringTokenizer(line, " \t", false);
		String[] stringTokens = {"","","",""};
		for(int i = 0; i < stringTokens.length; i++){
			stringTokens[i] = st.nextToken().trim();
		}
		float resLeft = Float.parseFloat(stringTokens[2]);
		float resRight = Float.parseFloat(stringTokens[3]);
		mTournament.addMatch(stringTokens[0], stringTokens[1], resLeft, resRight);
	}
	
	private void parseLine(String line) throws java.sql.SQLException {
		
		boolean isEmpty;
		
		LogFile.println("--- " + line);
		
		isEmpty = (line.length() == 0 || line.startsWith("<"));
		
		if(lastLineEmpty && !isEmpty) {
			state ++;
		}
		lastLineEmpty = isEmpty;
		if(!lastLineEmpty) {
			switch(state) {
				case DATE:
					parseDate(line);
					// The tournament line must follow the date directly; a blank between them
					// sends it to the player section.
					state ++;
					break;
				case TOURNAMENT:
					parseTournament(line);
					break;
				case PLAYER:
					parsePlayer(line);
					break;
				default:
					if(line.startsWith("Tid")) {
						parseTime(line);
					}
					else {
						parseMatch(line);
					}
					break;
			}
		}
	}
	
	/**
	 * The tournament's database must be set first, since the date line calls setDate; the reader
	 * is closed even when parsing throws.
	 */
	public void readFile(String fileName, Tournament tournament) throws java.io.IOException, java.sql.SQLException, RatingException {
		
		mTournament = tournament;
		
		mFileReader = new FileReader(fileName);
		mBufferedReader = new BufferedReader(mFileReader);
		try {
			String line;
			while((line = mBufferedReader.readLine()) != null) {
				parseLine(Utils.DosToWin(line.trim()));
			}
		}
		finally {
			mBufferedReader.close();
		}
		mTournament.checkErrorCount();
	}
}
