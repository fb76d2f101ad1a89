/*
 * Reads text by key from the RatingResource bundle, loaded once when the class initialises.
 */
package rating;

import java.util.ResourceBundle;

/**
* Retrieve strings from the resource bundle.
*/

public class Resources {
    private static ResourceBundle rb = ResourceBundle.getBundle("RatingResource");

	public static String getString(String name) {
		return rb.getString(name);
	}
	
	/**
	 * Parses the text; non-integer text throws NumberFormatException.
	 */
	public static int getInt(String name) {
		return Integer.parseInt(getString(name));
	}
	
}

// EOF
