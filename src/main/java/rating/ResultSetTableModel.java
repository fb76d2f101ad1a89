package rating;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import javax.swing.table.AbstractTableModel;

/**
 * Table model over a result set; the column names are the result set's column labels.
 */
public abstract class ResultSetTableModel extends AbstractTableModel {
	/**
	 * Read once in the constructor; the result set is not kept.
	 */
	private String[] mColumnNames;

	public ResultSetTableModel(ResultSet rs) throws SQLException {
		ResultSetMetaData metaData = rs.getMetaData();
		mColumnNames = new String[metaData.getColumnCount()];
		for (int i = 0; i < mColumnNames.length; i++) {
			// Labels rather than names, so a column alias in the SQL becomes the header.
			mColumnNames[i] = metaData.getColumnLabel(i + 1);
		}
	}

	public String getColumnName(int column) {
		return mColumnNames[column];
	}

	public int getColumnCount() {
		return mColumnNames.length;
	}
}
