/*
 * Holds values read from resources when the class is first used. These are number ranges for
 * members, foreign players and non-members, ranges for new ratings, and inactivity settings. It
 * also holds look and feel class names and display texts for true, false and maybe.
 */
package rating;

/**
 * Constants for rating database 
 *
 */
public class Const {
	
	static final int MEMBER_LOW = Resources.getInt("member.low");
	static final int MEMBER_HIGH = Resources.getInt("member.high");
	static final int FOREIGN_LOW = Resources.getInt("foreign.low");
	static final int FOREIGN_HIGH = Resources.getInt("foreign.high");
	static final int NOT_MEMBER_LOW = Resources.getInt("not.member.low");
	static final int NOT_MEMBER_HIGH = Resources.getInt("not.member.high");
	/**
	 * The valid range runs from the member low bound to the non-member high bound, so it covers
	 * every number between them, whatever group it falls in.
	 */
	static final int VALID_NUMBER_LOW = MEMBER_LOW;
	static final int VALID_NUMBER_HIGH = NOT_MEMBER_HIGH;
	static final int NEW_RATING_LOW = Resources.getInt("new.rating.low");
	static final int NEW_RATING_HIGH = Resources.getInt("new.rating.high");
	static final int NEW_FOREIGN_RATING_LOW = Resources.getInt("new.foreign.rating.low");
	static final int NEW_FOREIGN_RATING_HIGH = Resources.getInt("new.foreign.rating.high");
	static final int MAX_INACTIVITY = Resources.getInt("inactivity.max");
	static final int INACTIVITY_CHANGE = Resources.getInt("inactivity.change");

	// Look and feel
	static final String METAL = "javax.swing.plaf.metal.MetalLookAndFeel";
	/**
	 * Fully qualified class names, in the form UIManager.setLookAndFeel takes.
	 */
	static final String WINDOWS = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
	static final String MOTIF = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";

    /**
     * Display texts for the three boolean-like states, read from resources like the limits above.
     */
    static final String TEXT_TRUE = Resources.getString("text.true");
    static final String TEXT_FALSE = Resources.getString("text.false");
    static final String TEXT_MAYBE = Resources.getString("text.maybe");

}
