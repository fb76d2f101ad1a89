/*
 * Declares checks that take each player field as raw text and answer whether it is acceptable,
 * plus a method that returns an error message as text.
 */
package rating;

/**
* This interface validates players information.
*/
public interface PlayerModel {
	
	public boolean isValidNumber(String number);

	public boolean isValidDate(String date);

	public boolean isValidInactivity(String inactivity);

	public boolean isValidMember(String member);

	public boolean isValidFirstName(String firstName);

	public boolean isValidLastName(String lastName);

	public boolean isValidClub(String club);

	public boolean isValidRating(String rating);
	
	public String getErrorMessage();

}

// EOF
