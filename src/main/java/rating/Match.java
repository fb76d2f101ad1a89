/*
 * Holds one game between two players. Each side is an Item that pairs a player with a score and a
 * rating change set later, and applyChange passes that change on to the player. The match also
 * keeps its time, time control, an optional article, and whether either player was new when the
 * match was built.
 */
package rating;

public class Match {
  public class Item {
    private Player mPlayer;
    private float mResult;
    private int mChange;

    public Item(Player player, float result) {
      mPlayer = player;
      mResult = result;
    } // Match/Item::Item

    public Player getPlayer() {
      return mPlayer;
    } // Match/Item::getPlayer

    public float getResult() {
      return mResult;
    } // Match/Item::getResult

    public String getResultText() {
      // IEEEremainder by 1 is zero only for whole numbers, so 1.0 prints as "1" while 0.5 prints
      // as "0.5".
      double remainder = Math.IEEEremainder(mResult, 1D);

      if (remainder != 0D)
        return mResult + "";
      else
        return Math.round(mResult) + "";
    } // Match/Item::getResultText

    public int getChange() {
      return mChange;
    } // Match/Item::getChange

    public String getChangeText() {
      // The change gets a sign and is left-padded to four characters: 7 gives "  +7", -12 gives "
      // -12", and 0 gives "   0".
      String text = mChange + "";

      if (mChange > 0)
        text = "+" + text;

      while (text.length() < 4)
        text = " " + text;

      return text;
    } // Match/Item::getChangeText

    public void setChange(int change) {
      mChange = change;
    } // Match/Item::setChange

    public void applyChange() {
      mPlayer.addChange(mChange);
    } // Match/Item::applyChange

  } // Match/Item

  private Item mLeft;
  private Item mRight;
  private int mTime;
  private int mTimeControl;
  private boolean mHasNewPlayer;
  private String mArticle;

  public Match(Player leftPlayer, Player rightPlayer, float leftResult, float rightResult, int time, int timeControl) {
    mLeft = new Item(leftPlayer, leftResult);
    mRight = new Item(rightPlayer, rightResult);
    mTime = time;
    mTimeControl = timeControl;
    // Computed once here, so a later change to either player's new status is not reflected.
    mHasNewPlayer = mLeft.getPlayer().getIsNewPlayer() || mRight.getPlayer().getIsNewPlayer();
  } // Match::Match

  public Item getLeft() {
    return mLeft;
  } // Match::getLeft

  public Item getRight() {
    return mRight;
  } // Match::getRight

  public int getTime() {
    return mTime;
  } // Match::getTime

  public int getTimeControl() {
    return mTimeControl;
  } // Match::getTimeControl

  public void setArticle(String article) {
    mArticle = article;
  } // Match::setArticle

  public String getArticle() {
    return mArticle;
  } // Match::getArticle

  public boolean hasNewPlayer() {
    return mHasNewPlayer;
  } // Match::hasNewPlayer

} // Match
