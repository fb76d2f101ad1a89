package rating;

/**
* Just the standard Exception handling of the rating system.
*/

public class RatingException extends Exception {

    /**
     * The message is passed on unchanged to Exception.
     */
    public RatingException (String errMsg) {
        super(errMsg);
    }
}
