/*
 * Holds a stored game result: two player numbers, each with a score and a rating change, side 1
 * against side 2. It also formats each change for display.
 */
package rating;

public class MatchResult {
  int mNumber1;
  int mNumber2;
  float mResult1;
  float mResult2;
  int mChange1;
  int mChange2;

  public MatchResult(int number1, int number2, float result1, float result2, int change1, int change2) {
    mNumber1 = number1;
    mNumber2 = number2;
    mResult1 = result1;
    mResult2 = result2;
    mChange1 = change1;
    mChange2 = change2;
  } // MatchResult::MatchResult

  int getNumber1() {
    return mNumber1;
  } // MatchResult::getNumber1

  int getNumber2() {
    return mNumber2;
  } // MatchResult::getNumber2

  float getResult1() {
    return mResult1;
  } // MatchResult::getResult1

  float getResult2() {
    return mResult2;
  } // MatchResult::getResult2

  int getChange1() {
    return mChange1;
  } // MatchResult::getChange1

  int getChange2() {
    return mChange2;
  } // MatchResult::getChange2

  private String getChangeText(int change) {
    // Adds a sign and left-pads to four characters, e.g. 15 gives " +15" and -3 gives "  -3".
    // Longer texts are not cut, so 1000 gives "+1000".
    String text = change + "";

    if (change > 0)
      text = "+" + text;

    while (text.length() < 4)
      text = " " + text;

    return text;
  } // MatchResult::getChangeText

  public String getChangeText1() {
    return getChangeText(mChange1);
  } // MatchResult::getChangeText1

  public String getChangeText2() {
    return getChangeText(mChange2);
  } // MatchResult::getChangeText2

} // MatchResult
