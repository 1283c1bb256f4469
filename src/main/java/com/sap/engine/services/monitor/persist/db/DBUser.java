/*
 * Stores and reads per-user request history for one server node in two tables: a user table
 * holding names, and a history table whose rows point to users through USER_ID. Each public method
 * gets a new connection from the provider and prepares one statement bound to the instance's
 * server node. It closes the result set, statement and connection in finally. Write methods commit
 * explicitly and roll back on any exception. Non-SQL exceptions are traced and rethrown as a new
 * SQLException that carries only a generic message. New row IDs come from per-table ranges fetched
 * once in the constructor; writes are synchronized on the instance, reads are not.
 */
package com.sap.engine.services.monitor.persist.db;

import com.sap.engine.library.monitor.history.persistence.ConnectionProvider;
import com.sap.engine.library.monitor.history.persistence.IDAllocator;
import com.sap.engine.library.monitor.history.persistence.IDRange;
import com.sap.engine.services.monitor.persist.history.UserHistoryData;
import com.sap.tc.logging.Location;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * An instance is bound to one server node, and every statement filters on it, directly or through
 * a join or subselect on the user table, so nodes never see or delete each other's rows.
 */
public class DBUser {
	private static final Location loc = Location.getLocation(DBUser.class);

	private static final String TABLE_USER = "BC_JARM_USER";
	private static final String TABLE_HISTORY = "BC_JARM_UHISTORY";

	/**
	 * Supplies one ID for each history row that insertHistory adds, taken before the batch runs.
	 */
	private IDRange rangeHistory;
	/**
	 * Supplies the ID for each row that insertUser adds; that same ID is returned to the caller
	 * and later used as USER_ID in history rows.
	 */
	private IDRange rangeUser;

	/**
	 * Bound as SERVER_NODE in every statement this class runs.
	 */
	private long serverNode;

	private ConnectionProvider connProvider;

	// constants for SQL statements
	private static final String SQL_INSERT_USER =
		"INSERT INTO " + TABLE_USER + " (ID, NAME, SERVER_NODE) VALUES (?, ?, ?)";
	private static final String SQL_GET_USERS =
		"SELECT ID, NAME FROM " + TABLE_USER + " WHERE SERVER_NODE = ?";
	/**
	 * Must run after SQL_DELETE_USER_HISTORY: that statement finds history rows through a
	 * subselect on this node's users, so deleting the users first would leave their history rows
	 * unmatched and undeleted.
	 */
	private static final String SQL_DELETE_USERS = "DELETE FROM " + TABLE_USER + " WHERE SERVER_NODE=? ";
	private static final String SQL_INSERT_USER_HISTORY =
		"INSERT INTO "
			+ TABLE_HISTORY
			+ " (ID, USER_ID, RECORDED_TIME, NUM_REQUESTS, TIME_ACCUM, TIME_AVG, REC_TYPE) VALUES (?, ?, ?, ?, ?, ?, ?)";
	private static final String SQL_DELETE_USER_HISTORY =
		"DELETE FROM "
			+ TABLE_HISTORY
			+ " WHERE USER_ID IN (SELECT ID FROM "
			+ TABLE_USER
			+ " WHERE SERVER_NODE=?) ";

	/**
	 * RECORDED_TIME <= ? is inclusive, so a row stamped exactly at the given timestamp is also
	 * removed, but only if its REC_TYPE matches.
	 */
	private static final String SQL_DELETE_OLD_RECORDS =
		"DELETE FROM "
			+ TABLE_HISTORY
			+ " WHERE USER_ID IN (SELECT ID FROM "
			+ TABLE_USER
			+ " WHERE SERVER_NODE=?) AND RECORDED_TIME <= ? AND REC_TYPE=?";

	/**
	 * The range is half-open: with begin 100 and end 200, a row at 100 is returned and a row at
	 * 200 is not. The join also fetches the user NAME as the sixth column.
	 */
	private static final String SQL_GET_HISTORY =
		"SELECT USER_ID, RECORDED_TIME, NUM_REQUESTS, TIME_ACCUM, TIME_AVG, NAME FROM "
			+ TABLE_HISTORY
			+ " H INNER JOIN "
			+ TABLE_USER
			+ " U ON H.USER_ID = U.ID WHERE U.SERVER_NODE=? AND H.REC_TYPE=? AND RECORDED_TIME>=? AND RECORDED_TIME<?";

	/**
	 * Same half-open range as SQL_GET_HISTORY, narrowed to one user NAME on this node; the name
	 * itself is not selected.
	 */
	private static final String SQL_GET_USER_HISTORY =
		"SELECT USER_ID, RECORDED_TIME, NUM_REQUESTS, TIME_ACCUM, TIME_AVG FROM "
			+ TABLE_HISTORY
			+ " H INNER JOIN "
			+ TABLE_USER
			+ " U ON H.USER_ID = U.ID WHERE NAME=? AND U.SERVER_NODE=? AND H.REC_TYPE=? AND RECORDED_TIME>=? AND RECORDED_TIME<?";

	/**
	 * DISTINCT collapses times shared by several users into one entry, and ORDER BY returns them
	 * ascending.
	 */
	private static final String SQL_GET_AGGREGATED_RECORDS_TIMES =
		"SELECT DISTINCT RECORDED_TIME FROM "
			+ TABLE_HISTORY
			+ " WHERE (REC_TYPE=?) AND (USER_ID IN (SELECT ID FROM "
			+ TABLE_USER
			+ " WHERE SERVER_NODE = ?)) ORDER BY RECORDED_TIME";

	/**
	 * The provider is checked before any range lookup, so a null provider fails with
	 * IllegalArgumentException. The declared SQLException can only come from the two getRange
	 * calls.
	 */
	public DBUser(ConnectionProvider connProvider, long serverNode) throws SQLException {
		setConnProvider(connProvider);
		this.serverNode = serverNode;
		rangeHistory = IDAllocator.instance().getRange(TABLE_HISTORY);
		rangeUser = IDAllocator.instance().getRange(TABLE_USER);
	}

	/**
	 * Sets the ConnectionProvider to be used in the class.
	 * 
	 * @param connProvider The ConnectionProvider.
	 * @throws IllegalArgumentException If the ConnectionProvider is null.
	 */
	private void setConnProvider(ConnectionProvider connProvider) throws IllegalArgumentException {
		if (connProvider == null) {
			throw new IllegalArgumentException("The connection provider cannot be null.");
		}

		this.connProvider = connProvider;
	}

	/**
	 * Deletes all records of this server node from the database tables.
	 *  
	 */
	public synchronized void clearTables() throws SQLException {
		final String METHOD_SIGNATURE = "clearTables()";

		Connection conn = null;
		PreparedStatement psDeleteUsers = null;
		PreparedStatement psDeleteHistory = null;

		try {
			conn = this.connProvider.openConnection();

			psDeleteUsers = conn.prepareStatement(SQL_DELETE_USERS);
			psDeleteHistory = conn.prepareStatement(SQL_DELETE_USER_HISTORY);

			// History rows are deleted before users because the history delete locates its rows
			// through the user table.
			psDeleteHistory.setLong(1, this.serverNode);
			psDeleteHistory.execute();
			psDeleteUsers.setLong(1, this.serverNode);
			psDeleteUsers.execute();

			// Both deletes commit together; if either fails, the rollback undoes both.
			conn.commit();
		} catch (SQLException sqle) {
			if (conn != null) {
				conn.rollback();
			}

			throw sqle;
		} catch (Exception e) {
			if (conn != null) {
				conn.rollback();
			}

			String msg = "An error occured while clearing database tables. Check server's traces for more information.";
			loc.traceThrowableT(500, METHOD_SIGNATURE, msg, e);
			throw new SQLException(msg);
		} finally {
			if (psDeleteUsers != null) {
				psDeleteUsers.close();
			}

			if (psDeleteHistory != null) {
				psDeleteHistory.close();
			}

			if (conn != null) {
				conn.close();
			}
		}
	}

	/**
	 * Delete old records from the database.
	 * 
	 * @param ts The timestamp.
	 * @param historyType The history type.
	 * @throws SQLException If an error occurs.
	 */
	public synchronized void deleteOldRecords(long ts, int historyType) throws SQLException {
		final String METHOD_SIGNATURE = "deleteOldRecords(long, int)";

		Connection conn = null;
		PreparedStatement psDeleteOldRec = null;

		try {
			conn = this.connProvider.openConnection();

			psDeleteOldRec = conn.prepareStatement(SQL_DELETE_OLD_RECORDS);
			psDeleteOldRec.setLong(1, this.serverNode);
			// Removes rows of the given type recorded at or before ts, for this node's users only.
			psDeleteOldRec.setLong(2, ts);
			psDeleteOldRec.setInt(3, historyType);
			psDeleteOldRec.execute();

			conn.commit();
		} catch (SQLException sqle) {
			if (conn != null) {
				conn.rollback();
			}

			throw sqle;
		} catch (Exception e) {
			if (conn != null) {
				conn.rollback();
			}

			String msg = "An error occured while deleting old records from the database."
					+ "Check server's traces for more information.";
			loc.traceThrowableT(500, METHOD_SIGNATURE, msg, e);
			throw new SQLException(msg);
		} finally {
			if (psDeleteOldRec != null) {
				psDeleteOldRec.close();
			}

			if (conn != null) {
				conn.close();
			}
		}
	}

	/**
	 * Inserts new history records.
	 * 
	 * @param history The history records to be inserted.
	 * @throws SQLException If an error occurs.
	 */
	public synchronized void insertHistory(List history) throws SQLException {
		final String METHOD_SIGNATURE = "insertHistory(List)";

		Connection conn = null;
		PreparedStatement psInsertHistory = null;

		try {
			conn = this.connProvider.openConnection();
			psInsertHistory = conn.prepareStatement(SQL_INSERT_USER_HISTORY);

			// Each element must be a UserHistoryData; any other type, or a null list, raises an
			// exception that the generic catch rolls back and wraps. An empty list runs an empty
			// batch and commits nothing.
			Iterator it = history.iterator();
			while (it.hasNext()) {
				UserHistoryData data = (UserHistoryData) it.next();
				// Each row gets a new ID from the history range. Column 2 comes from data.getId()
				// and is expected to be a user ID from insertUser or getUsers.
				psInsertHistory.setInt(1, this.rangeHistory.getNextId());
				psInsertHistory.setInt(2, data.getId());
				psInsertHistory.setLong(3, data.getTime());
				psInsertHistory.setInt(4, data.getReqNum());
				psInsertHistory.setInt(5, data.getTimeAccum());
				psInsertHistory.setInt(6, data.getTimeAvg());
				psInsertHistory.setInt(7, data.getHistoryType());
				psInsertHistory.addBatch();
			}
			// The whole list runs as one batch in one transaction, so a failure in any row rolls
			// back every row of the call.
			psInsertHistory.executeBatch();

			conn.commit();
		} catch (SQLException sqle) {
			if (conn != null) {
				conn.rollback();
			}

			throw sqle;
		} catch (Exception e) {
			if (conn != null) {
				conn.rollback();
			}

			String msg = "An error occured while inserting history into the database. "
					+ "Check server's traces for more information.";
			loc.traceThrowableT(500, METHOD_SIGNATURE, msg, e);
			throw new SQLException(msg);
		} finally {
			if (psInsertHistory != null) {
				psInsertHistory.close();
			}

			if (conn != null) {
				conn.close();
			}
		}
	}

	/**
	 * Returns all UserHistoryData objects for the specified parameters.
	 * 
	 * @param type The history type.
	 * @param beginTime The begin time.
	 * @param endTime The end time.
	 * @return The requested data.
	 * @throws SQLException If an error occurs.
	 */
	public UserHistoryData[] getHistory(int type, long beginTime, long endTime) throws SQLException {
		final String METHOD_SIGNATURE = "getHistory(int, long, long)";

		List res = new ArrayList();

		Connection conn = null;
		PreparedStatement psGetHistory = null;
		ResultSet rs = null;

		try {
			conn = this.connProvider.openConnection();

			psGetHistory = conn.prepareStatement(SQL_GET_HISTORY);
			psGetHistory.setLong(1, this.serverNode);
			psGetHistory.setInt(2, type);
			psGetHistory.setLong(3, beginTime);
			psGetHistory.setLong(4, endTime);

			rs = psGetHistory.executeQuery();

			// The history type passed to each object is the method argument, not a column; it
			// equals REC_TYPE anyway because the query filters on it.
			while (rs.next()) {
				UserHistoryData tmp =
					new UserHistoryData(
						rs.getInt(1),
						rs.getLong(2),
						rs.getInt(3),
						rs.getInt(4),
						rs.getInt(5),
						type);
				// Only this query joins in the name, so only objects from getHistory carry it.
				tmp.setName(rs.getString(6));
				res.add(tmp);
			}
		} catch (SQLException sqle) {
			throw sqle;
		} catch (Exception e) {
			String msg =
				"An error occured while obtaining history from the database. "
					+ "Check server's traces for more information.";
			loc.traceThrowableT(500, METHOD_SIGNATURE, msg, e);
			throw new SQLException(msg);
		} finally {
			if (rs != null) {
				rs.close();
			}

			if (psGetHistory != null) {
				psGetHistory.close();
			}

			if (conn != null) {
				conn.close();
			}
		}

		// Returns an empty array, never null, when no rows match.
		return (UserHistoryData[]) res.toArray(new UserHistoryData[res.size()]);
	}

	/**
	 * Gets all records of a specified user.
	 * 
	 * @param type The history type.
	 * @param beginTime The begin time.
	 * @param endTime The end time.
	 * @param userName The user's name.
	 * @return The requested data.
	 * @throws SQLException If an error occurs.
	 */
	public UserHistoryData[] getUserHistory(int type, long beginTime, long endTime, String userName)
		throws SQLException {
		final String METHOD_SIGNATURE = "getUserHistory(int, long, long, String)";

		List res = new ArrayList();

		Connection conn = null;
		PreparedStatement psGetUserHistory = null;
		ResultSet rs = null;

		try {
			conn = this.connProvider.openConnection();

			psGetUserHistory = conn.prepareStatement(SQL_GET_USER_HISTORY);
			psGetUserHistory.setString(1, userName);
			psGetUserHistory.setLong(2, this.serverNode);
			psGetUserHistory.setInt(3, type);
			psGetUserHistory.setLong(4, beginTime);
			psGetUserHistory.setLong(5, endTime);

			rs = psGetUserHistory.executeQuery();

			// No setName call here, unlike getHistory, so the objects keep whatever name the
			// constructor leaves.
			while (rs.next()) {
				UserHistoryData tmp =
					new UserHistoryData(
						rs.getInt(1),
						rs.getLong(2),
						rs.getInt(3),
						rs.getInt(4),
						rs.getInt(5),
						type);
				res.add(tmp);
			}
		} catch (SQLException sqle) {
			throw sqle;
		} catch (Exception e) {
			String msg =
				"An error occured while obtaining user history from the database. "
					+ "Check server's traces for more information.";
			loc.traceThrowableT(500, METHOD_SIGNATURE, msg, e);
			throw new SQLException(msg);
		} finally {
			if (rs != null) {
				rs.close();
			}

			if (psGetUserHistory != null) {
				psGetUserHistory.close();
			}

			if (conn != null) {
				conn.close();
			}
		}

		return (UserHistoryData[]) res.toArray(new UserHistoryData[res.size()]);
	}

	/**
	 * Inserts a new user into the database.
	 * 
	 * @param userName The user's name.
	 * @return The id of the new user, or -1 if the name is null or empty.
	 * @throws SQLException If an error occurs.
	 */
	public synchronized int insertUser(String userName) throws SQLException {
		final String METHOD_SIGNATURE = "insertUser(String)";

		// -1 is the result for a null or empty name, returned before any connection is opened.
		int id = -1;
		if (userName == null || "".equals(userName))
			return id;

		Connection conn = null;
		PreparedStatement psInsertUser = null;

		try {
			conn = this.connProvider.openConnection();
			psInsertUser = conn.prepareStatement(SQL_INSERT_USER);
			// The ID is taken from the range before the insert runs, so it is consumed even if the
			// insert then fails.
			id = this.rangeUser.getNextId();
			psInsertUser.setInt(1, id);
			psInsertUser.setString(2, userName);
			psInsertUser.setLong(3, this.serverNode);
			psInsertUser.execute();

			conn.commit();
		} catch (SQLException sqle) {
			if (conn != null) {
				conn.rollback();
			}

			throw sqle;
		} catch (Exception e) {
			if (conn != null) {
				conn.rollback();
			}

			String msg =
				"An error occured while inserting user into the database."
					+ "Check server's traces for more information.";
			loc.traceThrowableT(500, METHOD_SIGNATURE, msg, e);
			throw new SQLException(msg);
		} finally {
			if (psInsertUser != null) {
				psInsertUser.close();
			}

			if (conn != null) {
				conn.close();
			}
		}

		// This ID is what history rows must carry in USER_ID for the joins to find them.
		return id;
	}

	/**
	 * Gets all users.
	 * 
	 * @return All users.
	 * @throws SQLException If an error occurs.
	 */
	public Map getUsers() throws SQLException {
		final String METHOD_SIGNATURE = "getUsers()";

		Map res = new HashMap();

		Connection conn = null;
		PreparedStatement psGetUsers = null;
		ResultSet rs = null;

		try {
			conn = this.connProvider.openConnection();
			psGetUsers = conn.prepareStatement(SQL_GET_USERS);
			psGetUsers.setLong(1, this.serverNode);

			rs = psGetUsers.executeQuery();

			while (rs.next()) {
				// Maps name to Integer ID. If a node has two rows with the same name, the later
				// row in the result wins, and the query sets no row order.
				res.put(rs.getString(2), new Integer(rs.getInt(1)));
			}

			// Returning inside try still runs finally, so the result set, statement and connection
			// close before the map reaches the caller.
			return res;
		} catch (SQLException sqle) {
			throw sqle;
		} catch (Exception e) {
			String msg =
				"An error occured while obtaining users from the database."
					+ "Check server's traces for more information.";
			loc.traceThrowableT(500, METHOD_SIGNATURE, msg, e);
			throw new SQLException(msg);
		} finally {
			if (rs != null) {
				rs.close();
			}

			if (psGetUsers != null) {
				psGetUsers.close();
			}

			if (conn != null) {
				conn.close();
			}
		}
	}

	/**
	 * Returns timestamps for all stored aggregated records. 
	 * @return All requested records. If no such records were found an empty array will be returned.
	 * @exception SQLException thrown in case of error.
	 * 
	 */
	public Long[] getAggregatedRecordsTimes() throws SQLException {
		final String METHOD_SIGNATURE = "getAggregatedRecordsTimes()";

		List resList = new ArrayList();
		Connection conn = null;
		PreparedStatement statement = null;
		ResultSet rs = null;

		try {
			conn = connProvider.openConnection();
			statement = conn.prepareStatement(SQL_GET_AGGREGATED_RECORDS_TIMES);
			// history type of aggregated records
			statement.setInt(1, 2);
			// Server node is parameter 2 here because REC_TYPE comes first in this query's WHERE
			// clause.
			statement.setLong(2, this.serverNode);
			rs = statement.executeQuery();

			while (rs.next()) {
				Long value = new Long(rs.getLong(1));
				resList.add(value);
			}

		} catch (SQLException e) {
			throw e;

		} catch (Exception e1) {
			String msg = 
			    "An error occured while obtaining aggregated records timestamps from the database."
                        + "Check server's traces for more information.";
			loc.traceThrowableT(500, METHOD_SIGNATURE, msg, e1);
			throw new SQLException(msg);

		} finally {
			
			if (rs != null) {
				rs.close();
			}
			if (statement != null) {
				statement.close();
			}
			if (conn != null) {
				conn.close();
			}
		}

		// Copying into a presized array keeps the ascending order from the query; no rows give an
		// empty array.
		Long[] result = new Long[resList.size()];
		resList.toArray(result);
		return result;

	}

}
