/*
 * Contract for checking a tournament alias and name, with an error message.
 */
package rating;

public interface TournamentModel {
	public boolean isValidAlias(String alias);
	public boolean isValidName(String name);
	public String getErrorMessage();
}
