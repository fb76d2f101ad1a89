/*
 * Builds Swing tables from SQL query text held under resource keys, run over one connection that
 * all instances share, with results wrapped in a caching model and then a sort/filter model. Each
 * get*Table call replaces mTable, and every later accessor (getNumber, getIndex, the getEnable*
 * checks) reads whichever table was built last. Columns are found by comparing their header text,
 * ignoring case, with the resource-supplied names below. A registered Listener hears about
 * selection changes only once they settle.
 */
package rating;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class Table {	
	/**
	 * These header names must match the column labels the queries return, since lookups by name
	 * depend on them.
	 */
	final String ALIAS = Resources.getString("column.alias");
	final String APPROVED = Resources.getString("column.approved");
	final String DATE = Resources.getString("column.date");
	final String ENDDATE = Resources.getString("column.enddate");
	final String FILENAME = Resources.getString("column.filename");
	final String INDEX = Resources.getString("column.index");
	final String NAME = Resources.getString("column.name");
	final String NUMBER = Resources.getString("column.number");
	final String STARTDATE = Resources.getString("column.startdate");
	/**
	 * Static, so setConnection must run before any table is built; without it every query lands in
	 * the error path of getDatabaseTable.
	 */
	private static Connection mConnection;
	/**
	 * Null until a get*Table method runs; replaced on each such call.
	 */
	private		MyTable mTable;
	/**
	 * The result set and statement stay open while their table is current and are closed only when
	 * the next query runs.
	 */
	private ResultSet rs;
	private ResultSetTableModel model;
	private Statement stmt;

	private static class MyTable extends JTable {
		private Listener mListener;
		final Table owner;

		public MyTable(Table table, TableModel dm) {
			super(dm);
			owner = table;
		}
		
		public void setListener(Listener listener) {
			mListener = listener;
		}

		/**
		 * Events with getValueIsAdjusting true arrive during a drag, so skipping them fires the
		 * listener once per finished selection.
		 */
		public void valueChanged(ListSelectionEvent e) {
			super.valueChanged(e);
			if (mListener != null && !e.getValueIsAdjusting()) {
				mListener.selectionChanged();
			}
		}
	}

	public interface Listener {
		public void selectionChanged();
	}

	public static void setConnection(Connection connection) {
		mConnection = connection;
	}

	public void setListener(Listener listener) {
		mTable.setListener(listener);
	}

	public JTable getTable() {
		return mTable;
	}

	public JTable getPlayerTable() {
		mTable = getDatabaseTable(Resources.getString("player.query.select.tabplayer"));
		mTable.setRowSelectionAllowed(true);
		return mTable;
	}

	public JTable getNewPlayerTable() {
		mTable = getDatabaseTable(Resources.getString("player.query.select.tabnewplayer"));
		mTable.setRowSelectionAllowed(false);
		return mTable;
	}

	public JTable getTournamentTable(JFrame frame) {
		mTable = getDatabaseTable(Resources.getString("tournament.query.select.tabtournament"));
		mTable.setRowSelectionAllowed(true);
		// Integer math, multiplying first: a 1000-pixel frame gives 980, split below as 98, 49,
		// 392, 294, 49 and 98, which sum to the full 980.
		int width = frame.getWidth() * 98/100;
		// Without this, Swing would stretch or shrink columns to fit and discard the preferred
		// widths set below.
		mTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		TableColumn column;
		// JTable.getColumn throws IllegalArgumentException when no column has this identifier.
		column = mTable.getColumn(DATE); column.setPreferredWidth(width * 1/10);
		column = mTable.getColumn(ALIAS); column.setPreferredWidth(width * 1/20);
		column = mTable.getColumn(NAME); column.setPreferredWidth(width * 4/10);
		column = mTable.getColumn(FILENAME); column.setPreferredWidth(width * 3/10);
		column = mTable.getColumn(INDEX); column.setPreferredWidth(width * 1/20);
		column = mTable.getColumn(APPROVED); column.setPreferredWidth(width * 1/10);
		return mTable;
	}

	public JTable getPeriodTable(JFrame frame) {
		mTable = getDatabaseTable(Resources.getString("period.query.select.tabperiod"));
		mTable.setRowSelectionAllowed(true);
		// Shares are 2/10, 2/10, 4/10, 1/10 and 1/10; a 500-pixel frame gives 490, split as 98,
		// 98, 196, 49 and 49.
		int width = frame.getWidth() * 98/100;
		mTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		TableColumn column;
		column = mTable.getColumn(STARTDATE); column.setPreferredWidth(width * 2/10);
		column = mTable.getColumn(ENDDATE); column.setPreferredWidth(width * 2/10);
		column = mTable.getColumn(FILENAME); column.setPreferredWidth(width * 4/10);
		column = mTable.getColumn(INDEX); column.setPreferredWidth(width * 1/10);
		column = mTable.getColumn(APPROVED); column.setPreferredWidth(width * 1/10);
		return mTable;
	}

	public JTable getPeriodStatusTable() {
		mTable = getDatabaseTable(Resources.getString("periodstatus.query.select.tabperiodstatus"));
		mTable.setRowSelectionAllowed(true);
		return mTable;
	}

	/**
	 * Returns -1 unless exactly one row is selected and a column named NUMBER exists; a
	 * non-numeric cell makes parseInt throw NumberFormatException.
	 */
	public int getNumber() {
		int index = -1;
		if (isOneRowSelected()) {
			for (int i=0; i<mTable.getColumnCount(); ++i) {
				if (mTable.getColumnName(i).compareToIgnoreCase(NUMBER) == 0) {
					index = Integer.parseInt(mTable.getValueAt(mTable.getSelectedRow(), i).toString());
					break;
				}
			}			
		}	
		return index;
	}	

	public int getIndex() {
		int	 index = -1;
		if (isOneRowSelected()) {
			for (int i=0; i<mTable.getColumnCount(); ++i) {
				if (mTable.getColumnName(i).compareToIgnoreCase(INDEX) == 0) {
					index = Integer.parseInt(mTable.getValueAt(mTable.getSelectedRow(), i).toString());
					break;
				}
			}			
		}	
		return index;
	}	

	/**
	 * Both an empty selection and a multi-row selection give false.
	 */
	private boolean isOneRowSelected() {
		if (mTable.getSelectedRows().length == 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * True when the row's FILENAME cell holds non-empty text; false when the table has no such
	 * column.
	 */
	private boolean isMemberFileDefined(int row) {
		boolean isDefined = false;
		for (int i=0; i<mTable.getColumnCount(); ++i) {
			if (mTable.getColumnName(i).compareToIgnoreCase(FILENAME) == 0) {
				isDefined = (mTable.getValueAt(row, i).toString().length() > 0);
				break;
			}
		}
		return isDefined;
	}

	/**
	 * True only when the APPROVED cell equals Const.TEXT_TRUE, ignoring case; a missing column
	 * counts as not approved.
	 */
	private boolean isApproved(int row) {
		boolean isApproved = false;
		for (int i=0; i<mTable.getColumnCount(); ++i) {
			if (mTable.getColumnName(i).compareToIgnoreCase(APPROVED) == 0) {
				isApproved = (mTable.getValueAt(row, i).toString()
						.compareToIgnoreCase(Const.TEXT_TRUE) == 0);
				break;
			}
		}
		return isApproved;
	}

	public boolean getEnableEditPlayer() {
		return isOneRowSelected();
	}
	
	public boolean getEnableRemovePlayer() {
		return isOneRowSelected();
	}
	
	/**
	 * Requires every row to be approved; an empty table passes the loop and returns true.
	 */
	public boolean getEnableAddTournament() {
		boolean enable = true;
		for (int i=0; i<mTable.getRowCount(); ++i) {
			if (!isApproved(i)) {
				enable = false;
				break;
			}			
		}			
		return enable;
	}

	public boolean getEnableEditTournament() {
		return isOneRowSelected();
	}

	public boolean getEnableRemoveTournament() {
		// Only one selected, unapproved row may be removed.
		if (isOneRowSelected() && !isApproved(mTable.getSelectedRow())) {
			return true;
		} else {
			return false;
		}
	}

	public boolean getEnableApproveTournament() {
		if (isOneRowSelected() && !isApproved(mTable.getSelectedRow())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same rule as getEnableAddTournament: every row must be approved, so an empty table allows a
	 * new period.
	 */
	public boolean getEnableNewPeriod() {
		boolean enable = true;
		for (int i=0; i<mTable.getRowCount(); ++i) {
			if (!isApproved(i)) {
				enable = false;
				break;
			}			
		}			
		return enable;
	}

	public boolean getEnableEditPeriod() {
		if (isOneRowSelected() && !isApproved(mTable.getSelectedRow())) {
			return true;
		} else {
			return false;
		}
	}

	public boolean getEnableCalculatePeriod() {
		// Calculation is offered only while the selected period has no file name yet.
		if (isOneRowSelected() && !isMemberFileDefined(mTable.getSelectedRow())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Reset needs an existing file name on a period that is not yet approved, the same rule as
	 * approval.
	 */
	public boolean getEnableResetPeriod() {
		if (isOneRowSelected() 
				&& isMemberFileDefined(mTable.getSelectedRow())
				&& !isApproved(mTable.getSelectedRow())) {
			return true;
		} else {
			return false;
		}
	}

	public boolean getEnableApprovePeriod() {
		if (isOneRowSelected() 
				&& isMemberFileDefined(mTable.getSelectedRow()) 
				&& !isApproved(mTable.getSelectedRow())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A list needs at least one row.
	 */
	public boolean getEnableGenerateList() {
		if (mTable.getRowCount() > 0) {
			return true;
		} else {
			return false;
		}
	}

	public JTable getResultTable() {
		mTable = getDatabaseTable(Resources.getString("result.query.select.tabresult"));
		mTable.setRowSelectionAllowed(false);
		return mTable;
	}
	
	public JTable getMatchTable() {
		mTable = getDatabaseTable(Resources.getString("match.query.select.tabmatch"));
		mTable.setRowSelectionAllowed(false);
		return mTable;
	}
	
	/**
	 * When the query fails, the table shown before stays, or an empty one stands in.
	 */
	private MyTable getDatabaseTable(String query) {
		// Starting from the current table means a failed query hands it back unchanged.
		MyTable table = mTable;
		try {
			// Releases the previous query's resources before opening new ones.
			if (rs != null) {
				rs.close();
				stmt.close();
			}
			stmt = mConnection.createStatement();
			rs = stmt.executeQuery(query);
			model = new CachingResultSetTableModel(rs);
			// The sorter only gets the table after the table is built around it as its model.
			SortFilterModel sorter = new SortFilterModel(model);
			table = new MyTable(this, sorter);
			sorter.addMouseListener(table);
		} catch (Exception e) {
			// Any exception, including a null connection, is reported in a dialog.
			Utils.showErrorDialog("Table.getDatabaseTable", e);
			if (table == null) table = new MyTable(this, new DefaultTableModel());
		}
		return table;	
	}
}
