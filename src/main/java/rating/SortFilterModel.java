/*
 * Presents another table model's rows through an index array that sort reorders, so the underlying
 * model itself is never reordered. Every cell read passes through that array to the model.
 */
package rating;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Shows the rows of another model sorted by one column; a click on a column header sorts by that
 * column.
 */
public class SortFilterModel extends AbstractTableModel {
	private TableModel mModel;
	/**
	 * Maps each view row to a model row. It starts as the identity, e.g. {0, 1, 2}; sorting a
	 * column that holds 30, 10, 20 turns it into {1, 2, 0}.
	 */
	private Integer[] mRows;

	public SortFilterModel(TableModel model) {
		mModel = model;
		mRows = new Integer[mModel.getRowCount()];
		for (int i = 0; i < mRows.length; i++) {
			mRows[i] = Integer.valueOf(i);
		}
	}

	public void sort(final int column) {
		Arrays.sort(mRows, new Comparator() {
			public int compare(Object row1, Object row2) {
				Object value1 = mModel.getValueAt(((Integer) row1).intValue(), column);
				Object value2 = mModel.getValueAt(((Integer) row2).intValue(), column);
				// Empty cells come first; values of one class compare naturally, others as text.
				if (value1 == null || value2 == null) {
					// A null against a value gives 0 - 1 = -1, so the null row comes first.
					return (value1 == null ? 0 : 1) - (value2 == null ? 0 : 1);
				}
				if (value1 instanceof Comparable && value1.getClass() == value2.getClass()) {
					return ((Comparable) value1).compareTo(value2);
				}
				// Values of different classes compare as text, so an Integer 10 sorts before a
				// String "9".
				return value1.toString().compareTo(value2.toString());
			}
		});
		fireTableDataChanged();
	}

	public void addMouseListener(final JTable table) {
		table.getTableHeader().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent event) {
				int column = table.columnAtPoint(event.getPoint());
				if (column >= 0) {
					// The view index is converted because columns may have been moved. Each click
					// sorts ascending again, and Arrays.sort keeps equal rows in their previous
					// order.
					sort(table.convertColumnIndexToModel(column));
				}
			}
		});
	}

	public Object getValueAt(int row, int column) {
		return mModel.getValueAt(mRows[row].intValue(), column);
	}

	public int getRowCount() {
		return mModel.getRowCount();
	}

	public int getColumnCount() {
		return mModel.getColumnCount();
	}

	public String getColumnName(int column) {
		return mModel.getColumnName(column);
	}
}
