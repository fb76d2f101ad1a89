package rating;

import java.sql.Date;

/**
* The Player class includes necessary information for a player, such as his or her name, rating and club affiliation.
* This class also provides necessary methods to modify the player, as well as keeping track of
* the rating changes during the tournament period.
*/

public class Player {

    // Text messages used when reporting rating adjustments.
	private final String ARTICLE_2000_LIMIT = Resources.getString("article.2000.limit");
	private final String ARTICLE_INITIAL_RATING = Resources.getString("article.initial.rating");
	private final String RULE_AT_LEAST_3_MATCHES = Resources.getString("rule.at.least.3.matches");
	private final String RULE_LESS_THAN_HIGHEST_RATING = Resources.getString("rule.less.than.highest.rating");
	private final String RULE_RATING_INTERVAL = Resources.getString("rule.rating.interval");	                  	         
	
    // Static variables: indicates the membership status.
    public static final String IS_MEMBER = Const.TEXT_TRUE;
    public static final String NOT_MEMBER = Const.TEXT_FALSE;
    public static final String MAYBE_MEMBER = Const.TEXT_MAYBE;
    
    /**
     * Player number; isSwedishPlayer decides from it whether the Swedish or the foreign rating
     * limits apply.
     */
    private int mNumber;
    private Date mDate;
    private int mInactivity;
    private String mMember;
    private String mFirstName;
    private String mLastName;
    private String mClub;
    private int mRating;
    private String mArticle;
    private String mAlias;
    private boolean mIsOpposite; // True if the first name and last name have to be swapped.
    private boolean mIsNewPlayer; // True if the player is new.
    
    // Static variables: indicates the result of a match.
    public static final int WIN = 0;
    public static final int DRAW = 1;
    public static final int LOSE = 2;
    // Statistics
    private int mMatches;
    /**
     * Counts per result, indexed by WIN, DRAW and LOSE, so only 0, 1 and 2 are valid indexes.
     */
    private int[] mScore = new int[3];
    /**
     * Total rating change accumulated during the tournament period; updateRating applies it.
     */
    private int mChange;
    /**
     * The part of mChange that updateRating treats as earned above the 2000 boundary; it is
     * subtracted to get the lower part.
     */
    private int mChange2000;
    
    /**
    * Constructor with full player information. A new player gets the lowest initial rating.
    * @param number  The player's SSF number
    * @param date  The date from which the player's rating and club affiliation are valid
    * @param inactivity  Months of inactivity
    * @param member  Membership status
    * @param firstName  The player's first name
    * @param lastName  The player's last name
    * @param club  The player's club
    * @param rating  The player's rating
    * @param alias  Alias name
    * @param isOpposite  True if need to reverse first name and last name
    * @param isNewPlayer  True if a new player
    */
    public Player(int number, Date date, int inactivity, String member, String firstName, String lastName, String club, int rating, String alias, boolean isOpposite, boolean isNewPlayer) {
        mNumber = number;
        mDate = date;
        mInactivity = inactivity;
        mMember = member;
        mFirstName = firstName;
        mLastName = lastName;
        mClub = club;
        mRating = rating;
        mAlias = alias;
        mIsOpposite = isOpposite;
        mIsNewPlayer = isNewPlayer;
        // Only the eleven-argument constructor resets the rating; the rating passed in is ignored
        // for a new player.
        if (mIsNewPlayer) {
            if (isSwedishPlayer(mNumber)) {
                mRating = Const.NEW_RATING_LOW; // Initial rating need to be modified to new rating rules.
            } else {
                mRating = Const.NEW_FOREIGN_RATING_LOW; // Initial rating need to be modified to new rating rules.
            }
        }
    }    

    /**
    * Constructor with the registered player information.
    * @param number  The player's SSF number
    * @param date  The date from which the player's rating and club affiliation are valid
    * @param inactivity  Months of inactivity
    * @param member  Membership status
    * @param firstName  The player's first name
    * @param lastName  The player's last name
    * @param club  The player's club
    * @param rating  The player's rating
    */
    public Player(int number, Date date, int inactivity, String member, String firstName, String lastName, String club, int rating) {
        mNumber = number;
        mDate = date;
        mInactivity = inactivity;
        mMember = member;
        mFirstName = firstName;
        mLastName = lastName;
        mClub = club;
        mRating = rating;
    }    

    /**
    * Constructor with only basic player information.
    * @param number  The player's SSF number
    * @param firstName  The player's first name
    * @param lastName  The player's last name
    * @param club  The player's club
    * @param member  Membership status
    */
    public Player(int number, String firstName, String lastName, String club, String member) {
        mNumber = number;
        mFirstName = firstName;
        mLastName = lastName;
        mClub = club;
        mMember = member;
    }    

    /**
    * If a player is a Swedish player, the SSF number will be in the interval from Const.MEMBER_LOW to
    * Const.MEMBER_HIGH or Const.NOT_MEMBER_LOW and Const.NOT_MEMBER_HIGH.
    * @param number  SSF number
    * @return True if the number is a Swedish player
    */    
    public static boolean isSwedishPlayer(int number) {
        // Both intervals are inclusive at both ends.
        if (number >= Const.MEMBER_LOW && number <= Const.MEMBER_HIGH
            || number >= Const.NOT_MEMBER_LOW && number <= Const.NOT_MEMBER_HIGH) {
            return true;
        }
        return false;
    }

    public void setNumber(int number) {
        mNumber = number;
    }
    
    public int getNumber() {
        return mNumber;
    }
    
    public void setDate(Date date) {
        mDate = date;
    }
    
    public Date getDate() {
        return mDate;
    }
    
    public void setInactivity(int inactivity) {
        mInactivity = inactivity;
    }
    
    public int getInactivity() {
        return mInactivity;
    }
    
    public void setMember(String member) {
        mMember = member;
    }
    
    public String getMember() {
        return mMember;
    }

    public String getFullName() {
        return mFirstName + " " + mLastName;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }
    
    public String getFirstName() {
        return mFirstName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }
    
    public String getLastName() {
        return mLastName;
    }
    
    public String getClub() {
        return mClub;
    }
    
    public void setClub(String club) {
        mClub = club;
    }

    public int getRating() {
        return mRating;
    }

    /**
     * Pads on the left to four characters so ratings line up in columns; a longer value is left as
     * it is.
     */
    public String getRatingText() {
        String text = mRating + "";
        while (text.length() < 4) {
            text = " " + text;
        }
        return text;
    }    

    public void setRating(int rating) {
        mRating = rating;
    }

    public void setAlias(String alias) {
        mAlias = alias;
    }
    
    public String getAlias() {
        return mAlias;
    }

    public void setIsNewPlayer(boolean isNewPlayer) {
        mIsNewPlayer = isNewPlayer;
    }

    public boolean getIsNewPlayer() {
        return mIsNewPlayer;
    }

    public String getIsNewPlayerText() {
        return (mIsNewPlayer ? "x" : "");
    }

    public int getChange() {
        return mChange;
    }

    /**
     * A positive change gets a plus sign before padding, so +15 becomes " +15" and -15 becomes "
     * -15".
     */
    public String getChangeText() {
        String text = mChange + "";
        if (mChange > 0) {
          text = "+"+text;
        }
        while (text.length() < 4) {
          text = " "+text;
        }
        return text;
    }    

    public void addChange(int change) {
        mChange += change;
    }
    
    public void addChange2000(int change) {
        mChange2000 += change;
    }

    /**
     * The score must be WIN, DRAW or LOSE; any other value throws ArrayIndexOutOfBoundsException
     * after mMatches has already been incremented.
     */
    public void addMatch(int score) {
        mMatches++;
        mScore[score]++;
    }

    public int getNoOfMatches() {
        return mMatches;
    }
    
    public int getMatchesWon() {
        return mScore[WIN];
    }

    public int getMatchesDraw() {
        return mScore[DRAW];
    }

    public int getMatchesLost() {
        return mScore[LOSE];
    }
    
    /**
     * The article is not cleared here.
     */
    public void resetStatistics() {
        mMatches = 0;
        mScore[WIN] = 0;
        mScore[DRAW] = 0;
        mScore[LOSE] = 0;
        mChange = 0;
        mChange2000 = 0;
    }

    public void setArticle(String article) {
        mArticle = article;
    }
    
    public String getArticle() {
        return mArticle;
    }
    
    /**
     * Adds mChange to the rating, but a rise from below 2000 to above it may be limited. Example:
     * rating 1990, change 20, of which 15 is above 2000. The lower part is 5, so 1995 stays below
     * 2000, and the change is capped at 10, giving exactly 2000.
     */
    public void updateRating() {
        // Check if it is crossing over 2000 boundary.
        if (mRating < 2000 && mRating + mChange > 2000) {
            int lowChange = mChange - mChange2000;
            // If the lower part alone already passes 2000, the part above 2000 is dropped and only
            // the lower part is kept.
            if (mRating + lowChange > 2000) {
                // Undo change in 2000 boundaries.
                mChange = lowChange;
            } else {
                // Built before mChange is overwritten, so the text shows the full change and how
                // it splits.
                setArticle(ARTICLE_2000_LIMIT + " " + getChangeText() +" ( " + lowChange + " / " + mChange2000 + " )");
                mChange = 2000 - mRating;
            }
        }
        mRating += mChange;
    }

    /**
     * Keeps a new player's rating within the initial-rating rules. Each correction writes five
     * items to tt: name, article, rule, old rating and new rating. It also clears mChange. Only
     * the first rule that matches is applied. Players who are not new are left unchanged.
     */
    public void adjustInitialRating(int highestRating, TextTable tt) {
        if (mIsNewPlayer) {
            if (isSwedishPlayer(mNumber)) { // Swedish
                // With fewer than three matches, the rating falls back to the lowest initial
                // rating.
                if (mMatches < 3 && mRating > Const.NEW_RATING_LOW) {
                    tt.addItem(getFullName());
                    tt.addItem(ARTICLE_INITIAL_RATING);
                    tt.addItem(RULE_AT_LEAST_3_MATCHES);
                    tt.addItem(mRating+"");
    			    mRating = Const.NEW_RATING_LOW;
    			    mChange = 0;
                    tt.addItem(mRating+"");
    			} else if (mRating > highestRating) {
    				tt.addItem(getFullName());
    				tt.addItem(ARTICLE_INITIAL_RATING);
    				tt.addItem(RULE_LESS_THAN_HIGHEST_RATING);
                    tt.addItem(mRating+"");
                    // Capped by both the highest rating and the upper limit for new players.
                    mRating = Math.min(highestRating, Const.NEW_RATING_HIGH);
                    mChange = 0;
                    tt.addItem(mRating+"");
    			} else if (mRating < Const.NEW_RATING_LOW || mRating > Const.NEW_RATING_HIGH) {
    				tt.addItem(getFullName());
    				tt.addItem(ARTICLE_INITIAL_RATING);
    				tt.addItem(RULE_RATING_INTERVAL + " " + 
    						 Const.NEW_RATING_LOW + "-" +
    						 Const.NEW_RATING_HIGH);
                    tt.addItem(mRating+"");
                    // Clamps to whichever interval end was crossed.
                    mRating = (mRating < Const.NEW_RATING_LOW ? Const.NEW_RATING_LOW : Const.NEW_RATING_HIGH);
                    mChange = 0;
                    tt.addItem(mRating+"");
    		    }
            } else { // Foreign
                if (mMatches < 3 && mRating > Const.NEW_FOREIGN_RATING_LOW) {
                    tt.addItem(getFullName());
                    tt.addItem(ARTICLE_INITIAL_RATING);
                    tt.addItem(RULE_AT_LEAST_3_MATCHES);
                    tt.addItem(mRating+"");
                    // Unlike the Swedish branch, this can go below the foreign low value when
                    // highestRating is lower.
                    mRating = Math.min(highestRating, Const.NEW_FOREIGN_RATING_LOW);
                    mChange = 0;
                    tt.addItem(mRating+"");
                } else if (mRating > highestRating) {
                    tt.addItem(getFullName());
                    tt.addItem(ARTICLE_INITIAL_RATING);
                    tt.addItem(RULE_LESS_THAN_HIGHEST_RATING);
                    tt.addItem(mRating+"");
                    mRating = Math.min(highestRating, Const.NEW_FOREIGN_RATING_HIGH);
                    mChange = 0;
                    tt.addItem(mRating+"");
                } else if (mRating < Const.NEW_FOREIGN_RATING_LOW || mRating > Const.NEW_FOREIGN_RATING_HIGH) {
                    tt.addItem(getFullName());
                    tt.addItem(ARTICLE_INITIAL_RATING);
                    tt.addItem(RULE_RATING_INTERVAL + " " + 
                             Const.NEW_FOREIGN_RATING_LOW + "-" +
                             Const.NEW_FOREIGN_RATING_HIGH);
                    tt.addItem(mRating+"");
                    mRating = (mRating < Const.NEW_FOREIGN_RATING_LOW ? Const.NEW_FOREIGN_RATING_LOW : Const.NEW_FOREIGN_RATING_HIGH);
                    mChange = 0;
                    tt.addItem(mRating+"");
                }
            }
        }
    }

    /**
    * Checks if the initial rating is ready to be used, based on if there is a rating change.
    * @return True if the initial rating is ready to be used
    */    
    public boolean isInitialRatingReady() {
        if (mChange == 0) {
            return true;
        }
        return false;
    }

    /**
    * Swap the players first name and last name. This functionality should be used with caution.
    */
    private void swapName() {
        String temp = mFirstName;
        mFirstName = mLastName;
        mLastName = temp;
    }

    /**
    * Swaps the player's first name and last name if the player is new and opposite is True,
    * or if the player is marked to have the names reversed.
    * @param opposite  Change name of a new player if True
    */
    public void adjustName(boolean opposite) {
        // mIsOpposite swaps even for a player who is not new. Calling this twice undoes the swap.
        if ((mIsNewPlayer && opposite) || mIsOpposite) {
            swapName();
        }
    }

    /**
    * Checks if the name was entered right with respect to first name and last name.
    * @param firstName  The first name
    * @param lastName  The last name
    * @return True if the name was correct
    */    
    public boolean isNameEqual(String firstName, String lastName) {
        // Throws NullPointerException if a stored name or an argument is null.
        if (mFirstName.compareToIgnoreCase(firstName) == 0 && mLastName.compareToIgnoreCase(lastName) == 0) {
            return true;
        }
        return false;
    }

    /**
    * Checks if the registred club and the entered club are the same.
    * @param club  The club
    * @return True if the club correct
    */    
    public boolean isClubEqual(String club) {
        // Throws NullPointerException if either club is null.
        if (mClub.compareToIgnoreCase(club) == 0) {
            return true;
        }
        return false;
    }

}

// EOF
