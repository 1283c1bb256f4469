package com.sap.engine.library.monitor.history.persistence;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;

import javax.sql.DataSource;

/**
 * Hands out blocks of integer ids per table name, keeping the last reserved block in one row per
 * name of the allocation table.
 */
public class IDAllocator {
	
	private static final IDAllocator instance = new IDAllocator();
	
	private static DataSource mDs = null;
	private static Object[] mArgs = null;
	private static Connection conn = null;
	
	private static boolean initialized = false;
	
	private static String SQL_LOCK_ROW 	 = null;
	private static String SQL_UPDATE_ROW = null;	
	private static String SQL_INSERT_ROW = null;
	
	private static final String LOCK_ROW_TEMPLATE_SQL 	 	= "SELECT COUNT_VALUES FROM {0} WHERE TABLE_NAME = ? FOR UPDATE";
	private static final String UPDATE_ROW_TEMPLATE_SQL 	= "UPDATE {0} SET START_VALUE =?, COUNT_VALUES = ? WHERE TABLE_NAME = ?";
	private static final String INSERT_ROW_TEMPLATE_SQL 	= "INSERT INTO {0} (TABLE_NAME, START_VALUE, COUNT_VALUES) VALUES (?, ?, ?)";
	
	private static PreparedStatement lockPs = null;
	private static PreparedStatement updatePs = null;
	
	private static final int DEF_RESERVE_AMOUNT = 100;
	
	private IDAllocator() {
	}
	
	
	/**
	 * Initialize the ID allocation service
	 * @param aDs Valida datasource for accessing the database
	 * 
	 */
	public static void init(DataSource aDs, String aTableName) throws SQLException {
		
		// Only the first call takes effect; later calls with another data source or table name are
		// ignored.
		if(!initialized) {
			mDs = aDs;
			// Kept as the argument array for MessageFormat, so {0} in each template becomes this
			// table name.
			mArgs = new Object[] {aTableName};
			initialized = true;
		}
	}
	
	/**
	 * Get the single IDAllocator instance. {@link #init(DataSource, String)}.
	 * The initialization should be done before calling this method.
	 * @throws SQLException
	 */
	public static IDAllocator instance() throws SQLException {
		// init must run before this, otherwise no data source is known.
		if(!initialized) {
			throw new SQLException("ID allocation not initialized. DB connection is not available");
		}
		return instance;
	}
	
	private synchronized PreparedStatement getPreparedStatement(String sqlQuery) throws SQLException {
        // Reuses the shared connection until it is closed; a fresh one is opened with auto-commit
        // off so the row lock lasts until commit.
        if(conn == null || conn.isClosed()) {
            conn = mDs.getConnection();
            conn.setAutoCommit(false);
        }
		return conn.prepareStatement(sqlQuery);
	}
	
	
	/**
	 * Lock the allocation row for the given table name.
	 * Returns null if the row does not exist.
	 * @throws SQLException
	 */
	private ResultSet lockRow(String tableName) throws SQLException {
	
		// FOR UPDATE holds the row lock until the transaction ends, so two allocators cannot read
		// the same count.
		SQL_LOCK_ROW = MessageFormat.format(LOCK_ROW_TEMPLATE_SQL, mArgs);
		lockPs = getPreparedStatement(SQL_LOCK_ROW);
		lockPs.clearParameters();
		lockPs.setString(1, tableName);
		ResultSet rs = lockPs.executeQuery();
		
		// On success the cursor is left on the row; the caller reads column 1 and must close its
		// statement.
		if(rs.next()) {
			return rs;
		}
		else {
			rs.close();
			lockPs.close();
			return null;
		}
	}
	
	
	/**
	 * Create a record of the last/initial allocation for the table name
	 * @throws SQLException
	 */
	private void insertRow(String tableName) throws SQLException {

		PreparedStatement insert = null;
		try
		{		
			SQL_INSERT_ROW = MessageFormat.format(INSERT_ROW_TEMPLATE_SQL, mArgs);
			insert = getPreparedStatement(SQL_INSERT_ROW);
			insert.setString(1, tableName);
			// A new row starts at 1 with 100 reserved, so the first lock after insert yields ids
			// 101 to 200.
			insert.setInt(2, 1);
			insert.setInt(3, DEF_RESERVE_AMOUNT);
			insert.executeUpdate();
		}
		catch (SQLException sqex)
		{
			// In case some of the statements have failed
			// and a row already exists, try to lock it and proceed
			ResultSet rs = null;
			// The insert can fail because another node inserted the row first; that is fine as
			// long as the row can now be locked.
			if((rs = lockRow(tableName)) == null) {
				throw sqex;
			}
			rs.getStatement().close();
		}
		finally {
			if(insert != null) {
				try {
					insert.close();
				}
				catch(SQLException e) { /* no op */ }
			}
		}
	}
	
	public synchronized IDRange getRange(String tableName) throws SQLException {
		IDRange range = new IDRange(tableName);
		setRangeValues(range);
		return range;
	}
	
	
	/**
	 * Reserves the next block of 100 ids for the range's table and commits, e.g. a stored count of
	 * 200 gives id 201 and reserved 300.
	 */
	public synchronized void setRangeValues(IDRange range) throws SQLException {
		
		ResultSet rs = null;
		String rangeTableName = range.getTableName();
		
		// Starts a new connection so the lock and update run in their own transaction.
		closeConnection();
        conn = mDs.getConnection();
        conn.setAutoCommit(false);
		
		try {
		// first try to lock the row
		if((rs = lockRow(rangeTableName)) == null) {
			// if the sequencer (or row) does not exist create it
			insertRow(rangeTableName);
			// now try to lock the row again
			rs = lockRow(rangeTableName);
		}
		// If the second lock still finds no row, rs is null here and a NullPointerException
		// follows.
		int reserved = rs.getInt(1);
		// update the row with new sequence info
		updateRow(rangeTableName, reserved + 1, reserved + DEF_RESERVE_AMOUNT);
		// finally commit and close
		commit();
		
		// The range is only filled after commit, so a failed update leaves it unchanged.
		range.setId(reserved + 1);
		range.setReserved(reserved + DEF_RESERVE_AMOUNT);
		
		rs.getStatement().close();
		closeConnection();
		}
		catch(SQLException e) {
			// Ends the open transaction so the row lock is released before the error is passed on.
			try {
				conn.rollback();
			}
			catch(SQLException ignore) { /* no op */ }
			try {
				closeConnection();
			}
			catch(SQLException ignore) { /* no op */ }
			throw e;
		}
	}

	private void updateRow(String tableName, int startValue, int countValues) throws SQLException {
		SQL_UPDATE_ROW = MessageFormat.format(UPDATE_ROW_TEMPLATE_SQL, mArgs);
		updatePs = getPreparedStatement(SQL_UPDATE_ROW);
		updatePs.clearParameters();
		updatePs.setInt(1, startValue);
		updatePs.setInt(2, countValues);
		updatePs.setString(3,tableName);
		updatePs.executeUpdate();
		updatePs.close();
	}
	
	
	private void commit() throws SQLException {
		conn.commit();
	}

	public void closeConnection() throws SQLException {
		if(conn != null)
			conn.close();
	}
}
