/*
 * Persists per-server-node component performance history in two JDBC tables. One table maps
 * component names to numeric ids; the other holds rows that point at those ids and carry
 * accumulated/min/max triples for calls, net and gross times, net and gross CPU times and data,
 * plus a record type. Callers register names with insertComp (or reload them with getComponents),
 * write snapshots with insertHistory, read them back by type and time window, list distinct
 * recorded times, and prune with deleteOldRecords or clearTables. Each method opens its own
 * connection from the provider, prepares its statements and closes them in finally, and writes
 * commit or roll back on that connection. Every statement is scoped to the server node given at
 * construction.
 */
package com.sap.engine.services.monitor.persist.db;

import com.sap.engine.library.monitor.history.persistence.ConnectionProvider;
import com.sap.engine.library.monitor.history.persistence.IDAllocator;
import com.sap.engine.library.monitor.history.persistence.IDRange;
import com.sap.engine.services.monitor.persist.history.CompHistoryData;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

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
 * The write methods are synchronized on this instance, so inserts and deletes from several threads
 * run one at a time and the id ranges are drawn from serially; the read methods are not
 * synchronized and can run alongside a write.
 */
public class DBComponent {
	
	/**
	 * Used only in the generic-exception branches, which trace the original throwable with its
	 * stack before replacing it with an SQLException that carries only a message.
	 */
	private static final Location loc = Location.getLocation(DBComponent.class);
	
	/**
	 * Also the key under which the component id range is requested; the subqueries and joins in
	 * the SQL strings spell this table name out literally, so renaming the table means editing
	 * those strings as well.
	 */
	private static final String TABLE_COMP = "BC_JARM_COMPONENT";
	/**
	 * Key for the history id range; several of the history queries also spell this table name
	 * literally instead of using the constant.
	 */
	private static final String TABLE_HISTORY = "BC_JARM_CHISTORY";
	
	/**
	 * Supplies the ID primary key of history rows, one value drawn per row added to the batch in
	 * insertHistory.
	 */
	private IDRange rangeHistory;
	/**
	 * Supplies the ID of component rows in insertComp; these are the values history rows store in
	 * COMP_ID.
	 */
	private IDRange rangeComp;  
	/**
	 * Written to SERVER_NODE on each component row and used as a filter by every query and delete,
	 * so one pair of tables can hold several nodes' data while each instance reads and removes
	 * only its own.
	 */
	private long serverNode;
	/**
	 * Never null after construction, because setConnProvider rejects null before it is assigned.
	 */
	private ConnectionProvider connProvider; 
	
	// INSERT component
    private static final String SQL_INSERT_COMP = "INSERT INTO " + TABLE_COMP + " (ID, NAME, SERVER_NODE) VALUES (?, ?, ?)";
    
    // GET component
    private static final String SQL_GET_COMPONENTS = "SELECT ID, NAME FROM " + TABLE_COMP + " WHERE SERVER_NODE = ?";
    
    // DELETE components
    private static final String SQL_DELETE_COMPONENTS = "DELETE FROM " + TABLE_COMP + " WHERE SERVER_NODE=? ";
    
    // INSERT component history records
    private static final String SQL_INSERT_COMP_HISTORY = "INSERT INTO " + TABLE_HISTORY +
		" (ID, COMP_ID, RECORD_TIME, CALLS_ACCUM, CALLS_MIN, CALLS_MAX, NET_ACCUM, NET_MIN, NET_MAX, GROSS_ACCUM, GROSS_MIN, GROSS_MAX, NET_CPU_ACCUM, NET_CPU_MIN," +
		" NET_CPU_MAX, GROSS_CPU_ACCUM, GROSS_CPU_MIN, GROSS_CPU_MAX, DATA_ACCUM, DATA_MIN, DATA_MAX, REC_TYPE)" +
		" VALUES (" + // begin values
		"?, ?, " + // id, comp id 
		"?, " + // time
		"?, ?, ?, " + // calls
		"?, ?, ?, " + // net time
		"?, ?, ?, " + // gross time
		"?, ?, ?, " + // net cpu time
		"?, ?, ?, " + // gross cpu time
		"?, ?, ?, " + // data
		"?)"; // rec type
    
    // DELETE components history
    private static final String SQL_DELETE_COMP_HISTORY = "DELETE FROM " + TABLE_HISTORY + " WHERE COMP_ID IN" +
    	" (SELECT ID FROM BC_JARM_COMPONENT WHERE SERVER_NODE=?) ";
    
    // DELETE components old records
    private static final String SQL_DELETE_OLD_RECORDS = "DELETE FROM " + TABLE_HISTORY + " WHERE"+
															" COMP_ID IN (SELECT ID FROM BC_JARM_COMPONENT WHERE SERVER_NODE=?)" +
															" AND RECORD_TIME <= ?" +
															" AND REC_TYPE=?";
    
    // GET other recorded times
    private static final String SQL_GET_RECORDED_TIMES = "SELECT DISTINCT RECORD_TIME FROM " + TABLE_HISTORY +
    										" WHERE REC_TYPE=? AND COMP_ID IN (SELECT ID FROM BC_JARM_COMPONENT WHERE SERVER_NODE=?)" +
    										" ORDER BY RECORD_TIME";
    
    // GET history
    private static final String SQL_GET_HISTORY = "SELECT COMP_ID, RECORD_TIME, CALLS_ACCUM, CALLS_MIN, CALLS_MAX," +
    												" NET_ACCUM, NET_MIN, NET_MAX, GROSS_ACCUM, GROSS_MIN, GROSS_MAX," +
    												" NET_CPU_ACCUM, NET_CPU_MIN, NET_CPU_MAX," +
    												" GROSS_CPU_ACCUM, GROSS_CPU_MIN, GROSS_CPU_MAX," +
    												" DATA_ACCUM, DATA_MIN, DATA_MAX," +
    												" NAME" +
    											" FROM BC_JARM_CHISTORY H INNER JOIN BC_JARM_COMPONENT C ON H.COMP_ID = C.ID" +
    											" WHERE C.SERVER_NODE=?" +
    											" AND H.REC_TYPE=?" +
												" AND RECORD_TIME>=?" +
												" AND RECORD_TIME<?";

    // GET component history	
    private static final String SQL_GET_COMP_HISTORY = "SELECT COMP_ID, RECORD_TIME, CALLS_ACCUM, CALLS_MIN, CALLS_MAX," +
														" NET_ACCUM, NET_MIN, NET_MAX, GROSS_ACCUM, GROSS_MIN, GROSS_MAX," +
														" NET_CPU_ACCUM, NET_CPU_MIN, NET_CPU_MAX," +
														" GROSS_CPU_ACCUM, GROSS_CPU_MIN, GROSS_CPU_MAX," +
														" DATA_ACCUM, DATA_MIN, DATA_MAX" +
													" FROM BC_JARM_CHISTORY H INNER JOIN BC_JARM_COMPONENT C ON H.COMP_ID = C.ID" +
													" WHERE NAME=?" +
													" AND C.SERVER_NODE=?" +
													" AND H.REC_TYPE=?" +
													" AND RECORD_TIME>=?" +
													" AND RECORD_TIME<?";

    // GET aggregated records timestamps
    private static final String SQL_GET_AGGREGATED_RECORDS_TIMES = "SELECT DISTINCT RECORD_TIME FROM BC_JARM_CHISTORY" +
		" WHERE (REC_TYPE=?) AND (COMP_ID IN (SELECT ID FROM BC_JARM_COMPONENT WHERE SERVER_NODE = ?))" +
		" ORDER BY RECORD_TIME";
	
	/**
	 * The provider is checked before the id ranges are requested, so a null provider fails with
	 * IllegalArgumentException without touching IDAllocator; both ranges come from the IDAllocator
	 * singleton, keyed by table name.
	 */
	public DBComponent(ConnectionProvider connProvider, long serverNode) throws SQLException {
		setConnProvider(connProvider);
		this.serverNode = serverNode;
		rangeHistory = IDAllocator.instance().getRange(TABLE_HISTORY);		
		rangeComp = IDAllocator.instance().getRange(TABLE_COMP);		
	}

	private void setConnProvider(ConnectionProvider connProvider) throws IllegalArgumentException {
		if(connProvider == null) {
			throw new IllegalArgumentException("The connection provider cannot be null.");
		}
		this.connProvider = connProvider;
	}

	/**
	 * Clears the history and component tables for this server node.
	 * 
	 */
	public synchronized void clearTables() throws SQLException {
		// Both deletes run on one connection and are committed together, so a failure in the
		// second rolls back the first and the node's history and component rows are removed or
		// kept as a unit.
		final String METHOD_SIGNATURE = "clearTables()";
		Connection conn = null;
		PreparedStatement psDeleteComps = null;
		PreparedStatement psDeleteHistory = null;
		try {
        	conn = connProvider.openConnection();

        	// the order matters 
        	psDeleteHistory = conn.prepareStatement(SQL_DELETE_COMP_HISTORY); 
        	psDeleteComps = conn.prepareStatement(SQL_DELETE_COMPONENTS); 
        	
        	// History goes first because its delete finds rows through a subquery on this node's
        	// component ids; deleting the component rows first would empty that subquery and leave
        	// the node's history rows behind with COMP_ID values that point nowhere.
        	psDeleteHistory.setLong(1, serverNode);
        	psDeleteHistory.execute();

        	psDeleteComps.setLong(1, serverNode);
    		psDeleteComps.execute();
        	conn.commit();
        } catch (SQLException e) {
			// An SQLException is rethrown unchanged after the rollback; any other exception, such
			// as a runtime failure from the provider, falls to the next branch.
			if(conn != null) {
				conn.rollback();
			}
			throw e;
    	} catch (Exception e) {
    		// Non-SQL failures are rolled back, traced, and turned into a new SQLException so
    		// callers handle one checked type; the new exception does not carry the original as
    		// its cause, so the trace is the only record of it.
    		if(conn != null) {
				conn.rollback();
			}
    		String msg = "An error occured while clearing database tables." + 
    		" Check server's traces for more information.";
    		loc.traceThrowableT(Severity.ERROR, METHOD_SIGNATURE, msg, e);    		
			throw new SQLException(msg);
        } finally {
        	// Statements are closed before the connection; the null checks cover a failure before
        	// preparation, for example openConnection throwing.
        	if (psDeleteComps != null) {
        		psDeleteComps.close();
        	}
        	if (psDeleteHistory != null) {
        		psDeleteHistory.close();
        	}
        	if(conn != null) {
        		conn.close();
        	}
        }
	}

	/**
	 * Deletes all records for the given type that are not newer than the given time from the database.
	 * 
	 * @param ts - delete records recorded at or before this time
	 * @param historyType - the type of the history (current day or aggregated)
	 */
	public synchronized void deleteOldRecords(long ts, int historyType) throws SQLException {
		// The cutoff is inclusive: with ts = 5000 a row recorded at 5000 is deleted and one at
		// 5001 is kept. Only rows of the given record type for this node's components are touched,
		// so pruning one type leaves the other type's rows in place.
		final String METHOD_SIGNATURE = "deleteOldRecords(long, int)";
		Connection conn = null;
		PreparedStatement psDeleteOldRec = null;
		try {
        	conn = connProvider.openConnection();
        	psDeleteOldRec = conn.prepareStatement(SQL_DELETE_OLD_RECORDS); 
        	psDeleteOldRec.setLong(1, serverNode);
        	psDeleteOldRec.setLong(2, ts);
        	psDeleteOldRec.setInt(3, historyType);
        	psDeleteOldRec.execute();
        	conn.commit();
		} catch (SQLException e) {
			if(conn != null) {
				conn.rollback();
			}
			throw e;
    	} catch (Exception e) {
    		if(conn != null) {
				conn.rollback();
			}
    		String msg = "An error occured while deleting old records from the database." +
    			"Check server's traces for more information.";
    		loc.traceThrowableT(Severity.ERROR, METHOD_SIGNATURE, msg, e);    		
			throw new SQLException(msg);
        } finally {
        	if (psDeleteOldRec != null) {
        		psDeleteOldRec.close();
        	}
        	if(conn != null) {
        		conn.close();
        	}
        }
	}

	/**
	 * Inserts the history snapshot to the history table.
	 * 
	 * @param history List with the performance snapshot to be inserted to the database
	 * @throws SQLException if history insertion fails
	 */
	public synchronized void insertHistory(List history) throws SQLException {		
		// All rows go into one JDBC batch on one connection, executed and committed once at the
		// end, so a failure anywhere rolls back the whole snapshot instead of storing part of it.
		final String METHOD_SIGNATURE = "insertHistory(List)";
		Connection conn = null;
        PreparedStatement psInsertHistory = null;
        try {
        	conn = connProvider.openConnection();
            psInsertHistory = conn.prepareStatement(SQL_INSERT_COMP_HISTORY);
            // A null list, or an element that is not a CompHistoryData, raises a runtime exception
            // here, which the generic branch rolls back, traces and reports as an SQLException.
            Iterator it = history.iterator();
            while(it.hasNext()) {
            	CompHistoryData data = (CompHistoryData)it.next();
                // A fresh history id is drawn for each row as it is added; the rollback below
                // undoes only database work, and nothing in this method hands drawn ids back to
                // the range.
                psInsertHistory.setInt(1, rangeHistory.getNextId());
    			// Parameter indexes 2 to 22 follow the column order of SQL_INSERT_COMP_HISTORY:
    			// component id, time, then the triples for calls, net, gross, net CPU, gross CPU
    			// and data, then record type; adding a column means renumbering every index after
    			// it.
    			psInsertHistory.setInt(2, data.getId());
    			psInsertHistory.setLong(3, data.getTime());
    			psInsertHistory.setInt(4, data.getCalls());
    			psInsertHistory.setInt(5, data.getCallsMin());
    			psInsertHistory.setInt(6, data.getCallsMax());
    			psInsertHistory.setInt(7, data.getNetTime());
    			psInsertHistory.setInt(8, data.getNetTimeMin());
    			psInsertHistory.setInt(9, data.getNetTimeMax());
    			psInsertHistory.setInt(10, data.getGrossTime());
    			psInsertHistory.setInt(11, data.getGrossTimeMin());
    			psInsertHistory.setInt(12, data.getGrossTimeMax());
    			psInsertHistory.setInt(13, data.getNetCPUTime());
    			psInsertHistory.setInt(14, data.getNetCPUTimeMin());
    			psInsertHistory.setInt(15, data.getNetCPUTimeMax());
    			psInsertHistory.setInt(16, data.getGrossCPUTime());
    			psInsertHistory.setInt(17, data.getGrossCPUTimeMin());
    			psInsertHistory.setInt(18, data.getGrossCPUTimeMax());
    			psInsertHistory.setInt(19, data.getData());
    			psInsertHistory.setInt(20, data.getDataMin());
    			psInsertHistory.setInt(21, data.getDataMax());
	            // The record type is read from each element, so a single snapshot may mix history
	            // types.
	            psInsertHistory.setInt(22, data.getHistoryType());
	            psInsertHistory.addBatch();
            } // while
            psInsertHistory.executeBatch();
            conn.commit();
        } catch (SQLException e) {
			if(conn != null) {
				conn.rollback();
			}
			throw e;
    	} catch (Exception e) {
    		if(conn != null) {
				conn.rollback();
			}
    		String msg = "An error occured while inserting history into the database." +
    			" Check server's traces for more information.";
    		loc.traceThrowableT(Severity.ERROR, METHOD_SIGNATURE, msg, e);   		
			throw new SQLException(msg);
        } finally {
        	if (psInsertHistory != null) {
        		psInsertHistory.close();
        	}
        	if(conn != null) {
        		conn.close();
        	}
        }
	}

	/**
	 * Returns the history with the specified type between 2 timestamps.
	 * 
	 * @param type - the type of the history
	 * @param beginTime - the begin timestamp
	 * @param endTime - the end timestamp
	 * @return CompHistoryData[] with the history
	 */
	public CompHistoryData[] getHistory(int type, long beginTime, long endTime) throws SQLException {
		// The window is half-open: begin 1000 and end 2000 return rows recorded at 1000 through
		// 1999, leaving 2000 to the next window. Rows of all this node's components are returned,
		// joined to the component table for their names, in whatever order the database yields,
		// since the query has no ORDER BY.
		final String METHOD_SIGNATURE = "getHistory(int, long, long)";
		ArrayList res = new ArrayList();
		Connection conn = null;
		PreparedStatement psGetHistory = null;
		ResultSet rs = null;
		CompHistoryData tmp;
		try {
			conn = connProvider.openConnection();
			psGetHistory = conn.prepareStatement(SQL_GET_HISTORY);
			psGetHistory.setLong(1, serverNode);
			psGetHistory.setInt(2, type);
			psGetHistory.setLong(3, beginTime);
			psGetHistory.setLong(4, endTime);
			rs = psGetHistory.executeQuery();
			while(rs.next()) {
				// Result columns 1 to 20 are passed in select order straight into the constructor,
				// so the select list and the constructor's parameter order must stay aligned; the
				// type comes from the argument, which equals the row's REC_TYPE because the query
				// filters on it.
				tmp = new CompHistoryData(type, rs.getInt(1), rs.getLong(2), rs.getInt(3), rs.getInt(4), rs.getInt(5),
						rs.getInt(6), rs.getInt(7), rs.getInt(8), rs.getInt(9), rs.getInt(10),
						rs.getInt(11), rs.getInt(12), rs.getInt(13), rs.getInt(14), rs.getInt(15),
						rs.getInt(16), rs.getInt(17), rs.getInt(18), rs.getInt(19), rs.getInt(20));
				// Column 21 is the component name supplied by the join.
				tmp.setName(rs.getString(21));
				res.add(tmp);
			}
		} catch (SQLException e) {
			// Reads change nothing, so failures are rethrown without a rollback or commit.
			throw e;
		} catch (Exception e) {
			String msg = "An error occured while obtaining history from the database." +
    			" Check server's traces for more information.";
			loc.traceThrowableT(Severity.ERROR, METHOD_SIGNATURE, msg, e);      		
			throw new SQLException(msg);
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (psGetHistory != null) {
	    		psGetHistory.close();
			}
        	if(conn != null) {
        		conn.close();
        	}
		}
		return (CompHistoryData[])res.toArray(new CompHistoryData[res.size()]);
	}

	/**
	 * Returns the history with the specified type for the specified component, between the same
	 * 2 timestamps.
	 * 
	 * @param type - the type of the history
	 * @param beginTime - the begin timestamp
	 * @param endTime - the end timestamp
	 * @param compName - the component name
	 * @return CompHistoryData[] the component history
	 */
	public CompHistoryData[] getCompHistory(int type, long beginTime, long endTime, String compName) throws SQLException {
		// Uses the same half-open window and row mapping as getHistory, narrowed to one component
		// name; no name is set on the returned objects, an unknown name yields an empty array, and
		// if several of this node's component rows share the name, history for all of them is
		// returned.
		final String METHOD_SIGNATURE = "getCompHistory(int, long, long, String)";
		ArrayList res = new ArrayList();
		Connection conn = null;
		PreparedStatement psGetCompHistory = null;
		ResultSet rs = null;
		CompHistoryData tmp;
		try {
			conn = connProvider.openConnection();
			psGetCompHistory = conn.prepareStatement(SQL_GET_COMP_HISTORY);
			psGetCompHistory.setString(1, compName);
			psGetCompHistory.setLong(2, serverNode);
			psGetCompHistory.setInt(3, type);
			psGetCompHistory.setLong(4, beginTime);
			psGetCompHistory.setLong(5, endTime);
			rs = psGetCompHistory.executeQuery();
			while(rs.next()) {
				tmp = new CompHistoryData(type, rs.getInt(1), rs.getLong(2), rs.getInt(3), rs.getInt(4), rs.getInt(5),
						rs.getInt(6), rs.getInt(7), rs.getInt(8), rs.getInt(9), rs.getInt(10),
						rs.getInt(11), rs.getInt(12), rs.getInt(13), rs.getInt(14), rs.getInt(15),
						rs.getInt(16), rs.getInt(17), rs.getInt(18), rs.getInt(19), rs.getInt(20));
				res.add(tmp);
			}
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			String msg = "An error occured while obtaining component history from the database." +
    			" Check server's traces for more information.";
			loc.traceThrowableT(Severity.ERROR, METHOD_SIGNATURE, msg, e);    		
			throw new SQLException(msg);
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (psGetCompHistory != null) {
	    		psGetCompHistory.close();
			}
        	if(conn != null) {
        		conn.close();
        	}
		}	
		
		return (CompHistoryData[])res.toArray(new CompHistoryData[res.size()]);
	}

	/**
	 * Returns the recorded times for today's history.
	 * 
	 * @return ArrayList with the recorded times
	 */
	public ArrayList getRecordedTimes() throws SQLException {
		// Returns the distinct type 1 times for this node in ascending order as Long objects; the
		// initial capacity of 100 only sizes the list and does not limit it.
		final String METHOD_SIGNATURE = "getRecordedTimes()";
		ArrayList res = new ArrayList(100);
		Connection conn = null;
		PreparedStatement psGetTimes = null;
		ResultSet rs = null;
		try {
			conn = connProvider.openConnection();
			psGetTimes = conn.prepareStatement(SQL_GET_RECORDED_TIMES);
			// record type of today's history
			psGetTimes.setInt(1, 1);
			psGetTimes.setLong(2, serverNode);
            rs = psGetTimes.executeQuery();
            while(rs.next()) {
            	res.add(new Long(rs.getLong(1)));
            }
            // Returning inside the try still runs the finally block, so the result set, statement
            // and connection are closed before the list reaches the caller.
            return res;
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			String msg = "An error occured while obtaining recorded times from the database." +
    			" Check server's traces for more information.";
			loc.traceThrowableT(Severity.ERROR, METHOD_SIGNATURE, msg, e);   		
			throw new SQLException(msg);
		} finally {
			if (rs != null) {		        	
	    		rs.close();
			}
			if (psGetTimes != null) {
	    		psGetTimes.close();
			}
        	if(conn != null) {
        		conn.close();
        	}
		}
	}

	/**
	 * Inserts a row for a component description into the database.
	 * 
	 * @param compName - component name
	 * @return int the component id, or -1 if the name is null or empty
	 */
	public synchronized int insertComp(String compName) throws SQLException {
		// Null or empty names return -1 before any database work. No lookup for an existing row
		// with the same name is made, so calling twice with one name inserts two rows unless a
		// database constraint refuses it, and getComponents then keeps only one of them.
		final String METHOD_SIGNATURE = "insertComp(String)";
		if(compName == null || "".equals(compName)) {
			return -1;
		}

		int id = -1;
		Connection conn = null;
        PreparedStatement psInsertComp = null;
        try {
        	conn = connProvider.openConnection();
            psInsertComp = conn.prepareStatement(SQL_INSERT_COMP);
            // The id is returned only after the commit succeeds; on any failure the method throws,
            // so a caller never receives an id whose row was rolled back.
            id = rangeComp.getNextId();
            psInsertComp.setInt(1, id);
            psInsertComp.setString(2, compName);
            psInsertComp.setLong(3, serverNode);
            psInsertComp.execute();
            conn.commit();
        } catch (SQLException e) {
			if(conn != null) {
				conn.rollback();
			}
			throw e;
    	} catch (Exception e) {
    		if(conn != null) {
				conn.rollback();
			}
    		String msg = "An error occured while inserting component into the database." +
    			"Check server's traces for more information.";
    		loc.traceThrowableT(Severity.ERROR, METHOD_SIGNATURE, msg, e);	    		
			throw new SQLException(msg);
        } finally {
        	if (psInsertComp != null) {
        		psInsertComp.close();
        	}
        	if(conn != null) {
        		conn.close();
        	}
        }
		return id;
	}


	/**
	 * Scans the table with component descriptions in the database and loads them all into the map
	 * 
	 * @return Map with all the components
	 */
	public Map getComponents() throws SQLException {
		// Builds a map from component name to Integer id for this node; if two rows share a name,
		// the one read last wins because HashMap.put replaces the value, and without ORDER BY
		// which row that is depends on the database.
		final String METHOD_SIGNATURE = "getComponents()";
		Map res = new HashMap();
		Connection conn = null;
		PreparedStatement psGetComps = null;
		ResultSet rs = null;
		try {
			conn = connProvider.openConnection();
			psGetComps = conn.prepareStatement(SQL_GET_COMPONENTS);
			psGetComps.setLong(1, serverNode);
            rs = psGetComps.executeQuery();
            while(rs.next()) {
				res.put(rs.getString(2), new Integer(rs.getInt(1)));
				}
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			String msg = "An error occured while obtaining components from the database." +
    			"Check server's traces for more information.";
			loc.traceThrowableT(Severity.ERROR, METHOD_SIGNATURE, msg, e);    		
			throw new SQLException(msg);
		} finally {
			if (rs != null) {
	    		rs.close();
			}
			if (psGetComps != null) {
	    		psGetComps.close();
			}
            if (conn != null) {
        		conn.close();
         }
		}
		return res;
	}	

	/**
	 * Returns the recorded times for aggregated history.
	 * 
	 * @return - the recorded times
	 */
	public Long[] getAggregatedRecordsTimes() throws SQLException {
		// Gives the same distinct, ascending time list as getRecordedTimes but for record type 2
		// and as an array; the two SQL strings differ only in spelling.
		final String METHOD_SIGNATURE = "getAggregatedRecordsTimes()";
		List resList = new ArrayList();
		Connection conn = null;
		PreparedStatement  statement = null;
		ResultSet rs = null;
		try {
			conn = connProvider.openConnection();
			statement = conn.prepareStatement(SQL_GET_AGGREGATED_RECORDS_TIMES);
			// record type of aggregated history
			statement.setInt(1, 2);
			statement.setLong(2, serverNode);
			rs = statement.executeQuery();
			while (rs.next()) {
				Long value = new Long(rs.getLong(1));
				resList.add(value);
			}
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			String msg = "An error occured while obtaining aggregated records timestamps from the database." +
    			"Check server's traces for more information.";
			loc.traceThrowableT(Severity.ERROR, METHOD_SIGNATURE, msg, e);    		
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
		// The array is sized exactly, so toArray fills it in place instead of allocating another;
		// an empty result gives a zero-length array, not null.
		Long []result = new Long[resList.size()];
		resList.toArray(result);
		
		return result;
	}
}
