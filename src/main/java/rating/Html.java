/*
 * Builds HTML fragments as strings for the list pages. Attributes are written with single quotes,
 * and most helpers pass the whole result through replaceQuotes, which turns them into double
 * quotes.
 */
package rating;

public class Html {
  public static final String SPACE = "&nbsp;";
  /**
   * Opens a white table row that turns grey while the mouse is over it.
   */
  public final static String TR_BEGIN = "<TR bgcolor=\"#FFFFFF\" onMouseOver=\"this.bgColor='#cccccc';\" onMouseOut=\"this.bgColor='#ffffff';\">";
  public final static String BR = "<br>";
  public final static String NEW_LINE = "\n";
  public final static String EMPTY_LINE = BR;
  public final static String HORIZONTAL_LINE = "<hr>";

  /**
   * Replaces every apostrophe, including any inside caller text, so a name containing an
   * apostrophe comes out with a double quote in its place.
   */
  public static String replaceQuotes(String line) {
    StringBuffer outLine = new StringBuffer(line);

    for (int i = 0; i < outLine.length(); i++) {
      char ch = outLine.charAt(i);
      if (ch == '\'')
        outLine.setCharAt(i, '"');
    }

    return outLine.toString();
  } // Html::replaceQuotes

  public static String header2(String text) {
    return "<h2>" + text + "</h2>";
  } // Html::header2

  public static String line(String text) {
    return "<b>" + text + "</b>" + BR;
  } // Html::line

  public static String ahref(String link, String text) {
    return replaceQuotes("<A HREF='#" + link + "'>" + text + "</A>");
  } // Html::ahref

  public static String aname(String link) {
    return replaceQuotes("<A NAME='" + link + "'></A>");
  } // Html::aname

  public static String tableHeader(String text) {
    return replaceQuotes("<th>" + text + "</th>");
  } // Html::tableHeader

  public static String tableData(String text, String align) {
    // Null or empty text becomes a non-breaking space so the cell is not left empty.
    if ((text == null) || (text.length() == 0))
      return replaceQuotes("<td align='" + align + "'>" + SPACE + "</td>");
    else
      return replaceQuotes("<td align='" + align + "'>" + text + "</td>");
  } // Html::tableData

  public static String beginTable(int width) {
    // A width of 0 leaves out the width attribute.
    if (width == 0)
      return replaceQuotes("<table border='1' cellpadding='3'>");
    else
      return replaceQuotes("<table border='1' cellpadding='3' width='" + width + "'>");
  } // Html::beginTable

  public static String endTable() {
    return "</table>";
  } // Html::endTable

  public static String title(String line, int noOfCols) {
    // Returns a row that is opened but not closed, with one header cell spanning noOfCols columns.
    return TR_BEGIN + NEW_LINE + replaceQuotes("<th colspan='" + noOfCols + "'><font size='4' face='Arial'><b>" + line + "</b></font></th>");
  } // Html::title

} // Html
