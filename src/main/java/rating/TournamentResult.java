/*
 * Holds a number, rating and rating change, with the change formatted for aligned display.
 */
package rating;

public class TournamentResult {
	
	int	 mNumber;
	int  mRating;
	int	 mChange;
	
	public TournamentResult(int number, int rating, int change) {
		mNumber = number;
		mRating = rating;
		mChange = change;
	}
	
	int getNumber() {
		return mNumber;
	}

	int getRating() {
		return mRating;
	}

	int getChange() {
		return mChange;
	}
	
	/**
	 * Prefixes + when positive and left-pads to four characters: 7 gives "  +7", -12 gives " -12".
	 */
	public String getChangeText() {
		String result = mChange + "";
		if(mChange > 0) {
			result = "+" + result;
		} 
		while (result.length() < 4) {
			result = " " + result;
		}
		return result;
	}
	
}
