/*
 * Applies one match to both players' ratings. The higher rated player is taken as winner, the
 * rating gap selects a row of a fixed table, and that row gives the change for a win, an upset or
 * a draw. Time limit rules can then zero the change before each side's change is applied. Each
 * call also records the outcome on both players.
 */
package rating;

public class Calculator {
	
 	/**
 	 * With onlyNewPlayers set, the time limit rules are skipped and the table change is applied as
 	 * is.
 	 */
 	public void calculateRating( Match match, boolean onlyNewPlayers ) {
 		
 		Match.Item winner;
 		Match.Item loser;

		// Here winner and loser mean the higher and lower rated side, not the match result; on
		// equal ratings the right player becomes winner.
		if (match.getLeft().getPlayer().getRating() >
			match.getRight().getPlayer().getRating() ) {
			winner = match.getLeft();
			loser = match.getRight();
		}
		else {
			loser = match.getLeft();
			winner = match.getRight();
		}

		// Example: 1850 against 1800 gives a difference of 50 and the row 34 to 56, so a win by
		// the higher rated player moves 14 points, an upset 18, and a draw moves 2 points toward
		// the lower rated player.
		int difference = Math.abs(winner.getPlayer().getRating() -
			loser.getPlayer().getRating() );

		// Rows are contiguous from 0 to 9999, so only a gap above 9999 finds no row; then no
		// change is set and no match is added here.
		for ( int i=0; i<ratingTable.length; i++ ) {
			Row r = ratingTable[i];
			if ((difference >= r.mDifferenceLow) &&
			    (difference <= r.mDifferenceHigh)) {
			    // Results are compared as numbers, and equal results count as a draw.
			    if ( winner.getResult() > loser.getResult() ) {
			    	
			    	// Higher rated player got a win
			    	winner.setChange( r.mWinChange );
			    	loser.setChange( -r.mWinChange );
			    	
			    	winner.getPlayer().addMatch( Player.WIN );
			    	loser.getPlayer().addMatch( Player.LOSE );
			    }
			    else 
			    if ( winner.getResult() < loser.getResult() ) {
			    	
			    	// Upset, higher rated player lost
			    	winner.setChange( -r.mLoseChange );
			    	loser.setChange( r.mLoseChange );

			    	winner.getPlayer().addMatch( Player.LOSE );
			    	loser.getPlayer().addMatch( Player.WIN );
			    }
			    else {
			    	
			    	// Draw, higher rated player gives points
			    	winner.setChange( -r.mDrawChange );
			    	loser.setChange( r.mDrawChange );

			    	winner.getPlayer().addMatch( Player.DRAW );
			    	loser.getPlayer().addMatch( Player.DRAW );	    	
			    }			    	
				break;
			}
		}

		if( !onlyNewPlayers ) {
	        
			// No change in rating if 2 players over 2000 have time under 40
			if ( winner.getPlayer().getRating() >= 2000 &&
				 loser.getPlayer().getRating() >= 2000 ) {

				// The else below belongs to the both-over-2000 test, so when both ratings are 2000
				// or above and both times are at least 40, the under 10 rule is not checked.
				if ( match.getTime() < 40 || match.getTimeControl() < 40) {
					winner.setChange(0);
					loser.setChange(0);
                    match.setArticle( ARTICLE_OVER_2000_RATING_TIME_LIMIT );
				}
			}
			
	 		// No change in rating for other players with time under 10
			else
			if ( match.getTime() < 10 || match.getTimeControl() < 10 ) {
				winner.setChange(0);
				loser.setChange(0);
                match.setArticle( ARTICLE_UNDER_2000_RATING_TIME_LIMIT );
			}
		
			// Track change of player below 2000 against player over 2000 with time under 40
			if ( winner.getPlayer().getRating() >= 2000 &&
				 loser.getPlayer().getRating() <  2000 ) {
				
				// For a side at 2000 or above against one below, the change is still applied but
				// also added to a separate total. Example: a gap of 250 selects row 237 to 270, so
				// an upset gives the lower rated player +26, which is recorded. If the under 10
				// rule already zeroed it, zero is added.
				if ( match.getTime() < 40 || match.getTimeControl() < 40) {
					loser.getPlayer().addChange2000( loser.getChange());				
				}
			}
		}
		
		// Both changes are applied in every case, after any reset to zero; the rules above
		// compared ratings before this update.
		winner.applyChange();
		loser.applyChange();
 	}

 	// Messages for time limits
    private final String ARTICLE_UNDER_2000_RATING_TIME_LIMIT =
    Resources.getString("article.under.2000.rating.time.limit");

	private final String ARTICLE_OVER_2000_RATING_TIME_LIMIT =
	Resources.getString("article.over.2000.rating.time.limit");


	/**
	 * One band of rating difference, inclusive at both ends, with the point changes for a win, an
	 * upset and a draw.
	 */
	private class Row {
		int mDifferenceLow;
		int mDifferenceHigh;
		int mWinChange;
		int mLoseChange;
		int mDrawChange;
		
		Row(int differenceLow, int differenceHigh, int winChange, int loseChange, int drawChange) {
			mDifferenceLow = differenceLow;
			mDifferenceHigh = differenceHigh;
			mWinChange = winChange;
			mLoseChange = loseChange;
			mDrawChange = drawChange;
		}
	}
	

	// Game rating table
    private final Row ratingTable[] = {
        new Row(    0,  10, 16, 16,  0 ),
        new Row(   11,  33, 15, 17,  1 ),
        new Row(   34,  56, 14, 18,  2 ),
        new Row(   57,  79, 13, 19,  3 ),
        new Row(   80, 102, 12, 20,  4 ),
        new Row(  103, 126, 11, 21,  5 ),
        new Row(  127, 151, 10, 22,  6 ),
        new Row(  152, 178,  9, 23,  7 ),
        new Row(  179, 207,  8, 24,  8 ),
        new Row(  208, 236,  7, 25,  9 ),
        new Row(  237, 270,  6, 26, 10 ),
        new Row(  271, 308,  5, 27, 11 ),
        new Row(  309, 352,  4, 28, 12 ),
        new Row(  353, 409,  3, 29, 13 ),
        new Row(  410, 499,  2, 30, 14 ),
        new Row(  500, 9999, 1, 31, 15 )
    };

}
