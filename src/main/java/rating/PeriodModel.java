/*
 * Declares validity checks for period start and end date text, plus an error-message getter.
 */
package rating;

public interface PeriodModel
{    
	public boolean isValidStartDate(String startDate);
	
	public boolean isValidEndDate(String endDate);

	public String getErrorMessage();
}
