/*
 * Collects cell strings row by row, with the first row taken as the header, and writes them to
 * LogFile either as space-padded plain text with an '=' underline or as an HTML table. The mColumn
 * cursor steps through the columns and wraps after the last one, both while items are added and
 * while they are printed. Column widths are tracked as items arrive.
 */
package rating;

import java.util.ArrayList;
import java.util.Iterator;

public class TextTable {
	public static final int LEFT = 0;
	public static final int CENTER = 1;
	public static final int RIGHT = 2;
	private String mTitle;
	private int mNoOfColumns;
	private int[] mColumnWidth;
	private int[] mColumnFormat;
	private int mColumn;
	/**
	 * Separator appended after every cell, including the last in a row.
	 */
	private final String SPACE = "  ";
	private ArrayList mItems = new ArrayList();

	/**
	 * One LEFT, CENTER or RIGHT entry per column; the array length fixes the column count.
	 */
	public TextTable(int[] dataFormat) {
		mColumnFormat = dataFormat;
		mNoOfColumns = mColumnFormat.length;
		mColumnWidth = new int[mNoOfColumns];
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void addItem(String item) {
		mItems.add(item);
		mColumnWidth[mColumn] = Utils.max(item.length(), mColumnWidth[mColumn]);
		// Wraps to 0 after the last column, so items fill rows left to right.
		mColumn = ++mColumn % mNoOfColumns;
	}

	public StringBuffer getHeaderUnderline() {
		StringBuffer row = new StringBuffer();
		StringBuffer item;
		for (int i=0; i<mNoOfColumns; ++i) {
			item = new StringBuffer();
			while(item.length() < mColumnWidth[i]) {
				item.append('=');
			}
			item.append(SPACE);
			row.append(item);
		}
		return row;
	}

	public void print() {
		// A table holding only a header, or nothing at all, prints nothing.
		if (mItems.size() <= mNoOfColumns) {
			return;
		}
		LogFile.println("");
		if (mTitle != null) {
			LogFile.println(mTitle);
			LogFile.println("");
		}
    	Iterator iter = mItems.iterator();
		mColumn = 0;
    	StringBuffer row = new StringBuffer();
		StringBuffer item;
		int line = 0;
		int index = 0;
    	while (iter.hasNext()) {
			++index;
    		item = new StringBuffer((String)iter.next());
    		// header cells are centered, data cells follow the column format
    		while(item.length() < mColumnWidth[mColumn]) {
    			// Width 7 with "ab" centered: append gives "ab ", insert gives " ab ", and so on
    			// until "  ab   ", so an odd extra space lands on the right.
    			if (index <= mNoOfColumns || mColumnFormat[mColumn] == LEFT 
    					|| mColumnFormat[mColumn] == CENTER) {
    				item.append(' ');
    			}
    			if (item.length() < mColumnWidth[mColumn] 
				 	   && (index <= mNoOfColumns || mColumnFormat[mColumn] == CENTER
				 			|| mColumnFormat[mColumn] == RIGHT)) {
    				item.insert(0, ' ');
    			}
    		}
    		item.append(SPACE);
    		row.append(item);
    		mColumn = ++mColumn % mNoOfColumns;
			// A row is complete when the column wraps; the underline follows only the first,
			// header row.
			if (mColumn == 0) {
    			++line;
    			LogFile.println(row.toString());
				row.setLength(0);
				if (line == 1) {
					LogFile.println(getHeaderUnderline().toString());
				}
    		}
    	}
    	// Prints a final row left short when the item count is not a multiple of the column count.
    	if (row.length() > 0) {
    		LogFile.println(row + "");
    	}
   		LogFile.println("");
	}

	public void printHtml(int width) {
		// Indexed by the LEFT, CENTER and RIGHT constants, 0 to 2.
		String[] align = {"left", "center", "right"};
		if (mItems.size() <= mNoOfColumns) {
			return;
		}
		LogFile.println(Html.BR);
		LogFile.println(Html.beginTable(width));
		if (mTitle != null) {
			LogFile.println(Html.title(mTitle, mNoOfColumns));
		}
    	Iterator iter = mItems.iterator();
		mColumn = 0;
		LogFile.println(Html.TR_BEGIN);
		String item;
    	// Emits only the first row as header cells, stopping when the column wraps.
    	while (iter.hasNext()) {
    		item = (String)iter.next();
    		LogFile.println(Html.tableHeader(item));
    		mColumn = ++mColumn % mNoOfColumns;
			if (mColumn == 0) {
				break;
    		}
    	}
    	while (iter.hasNext()) {
    		item = (String)iter.next();
			// Each new data row opens with TR_BEGIN.
			if (mColumn == 0) {
    			LogFile.println(Html.TR_BEGIN);
			}
    		LogFile.println(Html.tableData(item, align[mColumnFormat[mColumn]]));
    		mColumn = ++mColumn % mNoOfColumns;
    	}
		LogFile.println(Html.endTable());
		LogFile.println(Html.BR);
	}
}
