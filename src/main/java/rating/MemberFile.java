/*
 * Reads a semicolon-separated member list into a Period and prints what it read as a six-column
 * text table. readFile sets the period and the year text of its end date, then hands each trimmed
 * line to parseLine. The first line goes to parseHeader, which finds the 1-based column of each
 * known header name. Later lines go to parsePlayer, which picks fields by those columns and passes
 * the player to Period.setPlayer. Reading stops at end of file or at a line starting with ';', and
 * errors counted on the period then make readFile throw.
 */
package rating;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

public class MemberFile
{
	public MemberFile()
	{
		columnFormat[ 0] = TextTable.CENTER;
		columnFormat[ 4] = TextTable.CENTER;
		columnFormat[ 5] = TextTable.CENTER;
		tt = new TextTable(columnFormat);
	}

	final String NUMBER		   = Resources.getString("excel.number");
	final String FIRSTNAME	   = Resources.getString("excel.firstname");
	final String LASTNAME	   = Resources.getString("excel.lastname");
	final String CLUB		   = Resources.getString("excel.club");
	final String HONORARY_MEMBER = Resources.getString("excel.honorarymember");

	String mYear;

	/**
	 * 1-based column positions found in the header line, where 0 means the name was not found;
	 * since parsePlayer counts columns from 1, such a field stays empty in every row.
	 */
	int mColumnNumber;
	int mColumnFirstname;
	int mColumnLastname;
	int mColumnClub;
	int mColumnHonoraryMember;
	int mColumnYear;

	private FileReader   fr;
	private BufferedReader br;

	private Period mPeriod;

	/**
	 * One entry per printed column: number, first name, last name, club, honorary member, year;
	 * the constructor centers entries 0, 4 and 5.
	 */
	int columnFormat[] = new int[] { TextTable.CENTER, TextTable.LEFT, TextTable.LEFT,
		TextTable.LEFT, TextTable.LEFT, TextTable.LEFT };
	TextTable tt;

	private void parseHeader(StringTokenizer st)
	{
		int column = 1;

		tt.addItem(NUMBER);
		tt.addItem(FIRSTNAME);
		tt.addItem(LASTNAME);
		tt.addItem(CLUB);
		tt.addItem(HONORARY_MEMBER);
		tt.addItem(mYear);

		while	(st.hasMoreTokens())
		{
			String token = st.nextToken().trim();

			// Delimiters come back as tokens, so each ';' advances the column, and an empty field
			// adds a delimiter without a value token; for example 'A;;B' puts A in column 1 and B
			// in column 3.
			if	(token.compareTo(";") == 0)
			{
				column++;
				continue;
			}

			// A position is taken only while still 0, so a repeated header name keeps its first
			// column, and the continue keeps one header cell from filling two positions.
			if	(mColumnNumber == 0)
			{
				if	(token.compareTo(NUMBER) == 0)
				{
					mColumnNumber = column;
					continue;
				}
			}

			if	(mColumnFirstname == 0)
			{
				if	(token.compareTo(FIRSTNAME) == 0)
				{
					mColumnFirstname = column;
					continue;
				}
			}

			if	(mColumnLastname == 0)
			{
				if	(token.compareTo(LASTNAME) == 0)
				{
					mColumnLastname = column;
					continue;
				}
			}

			if	(mColumnClub == 0)
			{
				if	(token.compareTo(CLUB) == 0)
				{
					mColumnClub = column;
					continue;
				}
			}

			if	(mColumnHonoraryMember == 0)
			{
				if	(token.compareTo(HONORARY_MEMBER) == 0)
				{
					mColumnHonoraryMember = column;
					continue;
				}
			}

			if	(mColumnYear == 0)
			{
				if	(token.compareTo(mYear) == 0)
				{
					mColumnYear = column;
					continue;
				}
			}
		}
	}

	private void parsePlayer(StringTokenizer st)
	{
		int column = 1;

		String strNumber = "";
		String strFirstname = "";
		String strLastname = "";
		String strClub = "";
		String strHonoraryMember = "";
		String strYear = "";

		while	(st.hasMoreTokens())
		{
			String token = st.nextToken().trim();

			if	(token.compareTo(";") == 0)
			{
				column++;
				continue;
			}

			if	(column == mColumnNumber)
			{
				strNumber = token;
				continue;
			}

			if	(column == mColumnFirstname)
			{
				strFirstname = token;
				continue;
			}

			if	(column == mColumnLastname)
			{
				strLastname = token;
				continue;
			}

			if	(column == mColumnClub)
			{
				strClub = token;
				continue;
			}

			if	(column == mColumnHonoraryMember)
			{
				strHonoraryMember = token;
				continue;
			}

			if	(column == mColumnYear)
			{
				strYear = token;
				continue;
			}

		}

		tt.addItem(strNumber);
		tt.addItem(strFirstname);
		tt.addItem(strLastname);
		tt.addItem(strClub);
		tt.addItem(strHonoraryMember);
		tt.addItem(strYear);

		// An empty or non-numeric number cell makes Integer.parseInt throw NumberFormatException,
		// which leaves readFile after the reader is closed and before the table is printed.
		int number = Integer.parseInt(strNumber);
		String member;
		
		// Member if the honorary cell equals the honorary header text or the year cell equals the
		// period's year; '?' in the year cell gives MAYBE_MEMBER, anything else NOT_MEMBER,
		// including an empty cell.
		if	(strHonoraryMember.compareTo(HONORARY_MEMBER) == 0 || strYear.compareTo(mYear) == 0)
			member = Player.IS_MEMBER;
		   else
			{
				if	(strYear.compareTo("?") == 0)
					member = Player.MAYBE_MEMBER;
				   else					
					member = Player.NOT_MEMBER; 
			}

		mPeriod.setPlayer(number, strFirstname, strLastname, strClub, member);
	}	

	private boolean parseLine(String line, int lineNo)
	{
		// a line starting with ';' ends the member list
		if	(line.startsWith(";"))
			return false;
		StringTokenizer st = new StringTokenizer(line, ";", true);

		if	(lineNo == 1)
			parseHeader(st);
		   else
			{
				parsePlayer(st);
			}

			return true;
	}

	public void readFile(String fileName, Period period) throws IOException, RatingException
	{
		mPeriod = period;

		mYear = Utils.getYear(mPeriod.getEndDate());

		fr = new FileReader(fileName);
		br = new BufferedReader(fr);

		String line;
		int	lineNo = 0;

		try
		{
			while ((line = br.readLine()) != null)
			{
				lineNo++;
				line = line.trim();
				if	(!parseLine(line, lineNo))
					break;
			}

			tt.print();
		}

		finally
		{
			br.close();
		}

		// Runs after the reader is closed and throws RatingException if Error has been called on
		// the period.
		mPeriod.checkErrorCount();
	}
}
