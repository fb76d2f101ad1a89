package rating;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Reads all rows of the result set at once, so the model stays valid after the set is closed.
 */
public class CachingResultSetTableModel extends ResultSetTableModel {
	private ArrayList mRows = new ArrayList();

	/**
	 * The column count comes from the superclass, so super(rs) must run before any row is read.
	 */
	public CachingResultSetTableModel(ResultSet rs) throws SQLException {
		super(rs);
		while (rs.next()) {
			Object[] row = new Object[getColumnCount()];
			for (int i = 0; i < row.length; i++) {
				// JDBC columns count from 1, model columns from 0.
				row[i] = rs.getObject(i + 1);
			}
			mRows.add(row);
		}
	}

	public int getRowCount() {
		return mRows.size();
	}

	public Object getValueAt(int row, int column) {
		return ((Object[]) mRows.get(row))[column];
	}
}
