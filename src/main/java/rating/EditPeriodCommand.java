/*
 * Opens a period for editing, first adding a new period when the index is zero, then writes back
 * only the dates the user changed. execute loads the stored period and hands a separate working
 * copy to EditPeriodDialog. The dialog's OK handler calls isValidStartDate and then
 * isValidEndDate, which parse text into that copy and leave failure text in mErrorMessage. Both
 * checks use mDb and mPeriod, so execute must run first.
 */
package rating;

import java.sql.Date;

public class EditPeriodCommand implements PeriodModel
{
	private Database mDb;
	private Period mDbPeriod;
	private Period mPeriod;
	private String mErrorMessage;

	public boolean execute(Frame parent, Database db, int index)
	{
		boolean success = false;
		try
		{
			this.mDb = db;

			// Index zero means a new period: it takes the index from nextPeriodIndex, its dates
			// default to today, and that index is then used to load it below.
			if(index == 0) // add new period
			{
				index = mDb.nextPeriodIndex();

				Date startDate = Utils.Today();
				Date endDate = Utils.Today();
				// set period dates as the next period
				Period lastPeriod = mDb.getLastPeriod(true);
				if(lastPeriod != null) // other periods are already defined
				{
					long lastDate = lastPeriod.getEndDate().getTime();
					// The new period starts one day after the last period's end. If no configured
					// period.startdate.N equals its month-day text, the end stays equal to the
					// start.
					lastDate += 1000L*60*60*24; // 24 hours
					startDate = new Date(lastDate);
					endDate = new Date(lastDate);
					String year = Utils.getDateText(startDate).substring(0, 4);
					// If the date text is 2020-07-01, year is 2020 and monthDay is -07-01. A
					// matching period.enddate.N value joined to the year must then form text that
					// Date.valueOf accepts.
					String monthDay = Utils.getDateText(startDate).substring(4, 10);
					Utils.println("year: " + year);
					Utils.println("monthDay: " + monthDay);
					int noOfPeriods = Resources.getInt("period.noofperiods");
					Utils.println("noOfPeriods: " + noOfPeriods);
					for(int i = 1; i <= noOfPeriods; i++)
					{
						String startMonthDay = Resources.getString("period.startdate." +  i);
						String endMonthDay = Resources.getString("period.enddate." +  i);
						Utils.println("startMonthDay: " + startMonthDay);
						Utils.println("endMonthDay: " + endMonthDay);
						if(monthDay.compareTo(startMonthDay) == 0)
						{
							endDate = Date.valueOf(year + endMonthDay);
							break;
						}
					}
				}
				db.addPeriod(startDate, endDate, "", index);
			}

			mDbPeriod = mDb.getPeriod(index);
			mPeriod = new Period(mDbPeriod.getStartDate()
				, mDbPeriod.getEndDate(), mDbPeriod.getFileName()
				, mDbPeriod.getIndex(), mDbPeriod.isApproved());
			EditPeriodDialog dialog = new EditPeriodDialog(parent, this, mPeriod);
			if(dialog.edit())
			{
				// Dates are compared as text, so only a changed day causes a database write.
				if(Utils.getDateText(mPeriod.getStartDate()).
					compareTo(Utils.getDateText(mDbPeriod.getStartDate())) != 0)
					mDb.setPeriodStartDate(mPeriod.getIndex()
						, mPeriod.getStartDate());
				if(Utils.getDateText(mPeriod.getEndDate()).
					compareTo(Utils.getDateText(mDbPeriod.getEndDate())) != 0)
					mDb.setPeriodEndDate(mPeriod.getIndex()
						, mPeriod.getEndDate());
				success = true;
			}
		}
		catch(Exception e)
		{
			Utils.showErrorDialog(getClass().getName(), e);
		}

		return(success);
	}

	public boolean isValidStartDate(String startDate)
	{
		boolean isValid = true;
		try
		{
			mPeriod.setStartDate(Date.valueOf(startDate));
			Period lastPeriod = mDb.getLastPeriod(true);
			if(lastPeriod != null)
			{
				// period's start date must not be before last period's end date
				if(lastPeriod.getEndDate().compareTo(mPeriod.getStartDate()) > 0)
				{
					mErrorMessage =
						Resources.getString("period.startdate.invalid")
						+ " "
						+ Utils.getDateText(lastPeriod.getEndDate());
					isValid = false;
				}
			}
		}
		catch(Exception e)
		{
			mErrorMessage = e.toString();
			isValid = false;
		}
		return(isValid);
	}

	public boolean isValidEndDate(String endDate)
	{
		boolean isValid = true;
		try
		{
			mPeriod.setEndDate(Date.valueOf(endDate));
			// start date must be before or equal to end date
			if(mPeriod.getStartDate().compareTo(mPeriod.getEndDate()) > 0)
			{
				mErrorMessage = Resources.getString("period.enddate.invalid");
				isValid = false;
			}
		}
		catch(Exception e)
		{
			mErrorMessage = e.toString();
			isValid = false;
		}
		return(isValid);
	}

	public String getErrorMessage()
	    {return(mErrorMessage);}
}
