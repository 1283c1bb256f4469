package com.sap.engine.services.monitor.persist.db;

import com.sap.engine.library.monitor.history.persistence.ConnectionProvider;
import com.sap.engine.library.monitor.history.persistence.IDAllocator;
import com.sap.engine.library.monitor.history.persistence.IDRange;
import com.sap.engine.services.monitor.persist.history.ReqHistoryData;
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
 * Used for managing requests and request history in the database.
 *  
 */
public class DBRequest {
	
	private static final Location loc = Location.getLocation(DBRequest.class);
	
	private final static String TABLE_REQUEST = "BC_JARM_REQUEST";
	private final static String TABLE_HISTORY = "BC_JARM_RHISTORY";
	private IDRange rangeHistory;
	private IDRange rangeReq;
	private long serverNode;
	private ConnectionProvider connProvider;
	
	private static final String SQL_INSERT_REQ =	"INSERT INTO " + 
													TABLE_REQUEST + " (ID, NAME, SERVER_NODE) VALUES" +
													" (?, ?, ?)";
	
	private static final String SQL_GET_REQUESTS =	"SELECT ID, NAME FROM " +
													TABLE_REQUEST + " WHERE SERVER_NODE = ?";
	
	private static final String SQL_DELETE_REQUESTS = "DELETE FROM " + TABLE_REQUEST + " WHERE SERVER_NODE=? ";
	
	private static final String SQL_INSERT_REQ_HISTORY = 	"INSERT INTO " +
    														TABLE_HISTORY + " (ID, REQUEST_ID, RECORDED_TIME," +
                                                            " REQUEST_COUNT, COMP_COUNT, DURATION_MIN, DURATION_ACCUM," + 
        													" DURATION_MAX, DURATION_COMP_MAX, DATA_MIN," +
        													" DATA_ACCUM, DATA_MAX, DATA_COMP_MAX, CPU_MIN," + 
        													" CPU_ACCUM, CPU_MAX, CPU_COMP_MAX, REC_TYPE) " + 
        													"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	

	private static final String SQL_DELETE_REQ_HISTORY ="DELETE FROM " + TABLE_HISTORY +
														" WHERE REQUEST_ID " + 
														"IN (SELECT ID FROM " + TABLE_REQUEST + " WHERE SERVER_NODE=?) ";
	
	/**
	 * Only history rows of this server node are removed, matched through the REQUEST table, and
	 * only those of one record type whose time is at or before the limit, so other types and other
	 * nodes stay untouched.
	 */
	private static final String SQL_DELETE_OLD_RECORDS ="DELETE FROM " + TABLE_HISTORY + 
														" WHERE REQUEST_ID " + 
														"IN (SELECT ID FROM " + TABLE_REQUEST + " WHERE SERVER_NODE=?) " +
														"AND RECORDED_TIME <= ? AND REC_TYPE=?";
	
	/**
	 * The interval is half-open, RECORDED_TIME >= begin and < end, so neighbouring intervals such
	 * as [0,60) and [60,120) never return the same row twice.
	 */
	private static final String SQL_GET_HISTORY =	"SELECT REQUEST_ID, RECORDED_TIME, REQUEST_COUNT, COMP_COUNT," +
													" DURATION_MIN, DURATION_ACCUM, DURATION_MAX, DURATION_COMP_MAX," +
													" DATA_MIN, DATA_ACCUM, DATA_MAX, DATA_COMP_MAX," +
													" CPU_MIN, CPU_ACCUM, CPU_MAX, CPU_COMP_MAX, NAME FROM " +
													TABLE_HISTORY + " H INNER JOIN " + TABLE_REQUEST + 
													" R ON H.REQUEST_ID = R.ID" +
													" WHERE R.SERVER_NODE=? AND H.REC_TYPE=?" +
													" AND RECORDED_TIME>=? AND RECORDED_TIME<?";
	
	private static final String SQL_GET_REQ_HISTORY =	"SELECT REQUEST_ID, RECORDED_TIME, REQUEST_COUNT, COMP_COUNT," +
													" DURATION_MIN, DURATION_ACCUM, DURATION_MAX, DURATION_COMP_MAX," +
													" DATA_MIN, DATA_ACCUM, DATA_MAX, DATA_COMP_MAX," +
													" CPU_MIN, CPU_ACCUM, CPU_MAX, CPU_COMP_MAX FROM " +
													TABLE_HISTORY + " H INNER JOIN " + TABLE_REQUEST + 
													" R ON H.REQUEST_ID = R.ID" +
													" WHERE NAME=? AND R.SERVER_NODE=? AND H.REC_TYPE=?" +
													" AND RECORDED_TIME>=? AND RECORDED_TIME<?";
    
    /**
     * DISTINCT is used because one aggregation pass writes one row per request with the same
     * RECORDED_TIME; ORDER BY returns the times in ascending order.
     */
    private static final String SQL_GET_AGGREGATED_RECORDS_TIMES = 
        "SELECT DISTINCT RECORDED_TIME FROM " + TABLE_HISTORY +
        " WHERE (REC_TYPE=?) AND (REQUEST_ID IN (SELECT ID FROM " + TABLE_REQUEST + " WHERE SERVER_NODE = ?))" +
        " ORDER BY RECORDED_TIME";

	
	/**
	 * Sets the connection provider and the server node and obtains the ID ranges
	 * for both tables. An IllegalArgumentException is thrown if the
	 * connection provider is null.
	 *  
	 * @param connProvider Provides connection to database.
	 * @param serverNode ID of the server node.
	 * @throws SQLException
	 */
	public DBRequest(ConnectionProvider connProvider, long serverNode) throws SQLException {		
        // the connection provider validation is done in the setter
        setConnProvider(connProvider); 
		
		// The server node limits every query and delete below to this node's rows.
		this.serverNode = serverNode;
        
        // Both ID ranges are fetched once here and used by every later insert, so any failure in
        // obtaining them fails the constructor.
        rangeHistory = IDAllocator.instance().getRange(TABLE_HISTORY);
        rangeReq = IDAllocator.instance().getRange(TABLE_REQUEST);
    }
	
    /**
     * Validates and sets the connection provider.   
     * @param connProvider The desired conn. provider 
     * @throws IllegalArgumentException If conn. provider is null
     */
    private void setConnProvider(ConnectionProvider connProvider) 
        throws IllegalArgumentException {

        // The null check happens first, so a null provider fails before any ID range is requested.
        if (connProvider == null) {
            throw new IllegalArgumentException("The connection provider cannot " +
                "be null.");
        } else {
            this.connProvider = connProvider;
        }
    }
	
	/**
	 * Cleans all tables (requests and history records) for this server node. 
	 * 
	 * @throws SQLException
	 */
	public synchronized void clearTables() throws SQLException {
		String METHOD_SIGNATURE = "clearTables()";
		Connection conn = null;
		PreparedStatement psDeleteReqs = null;
		PreparedStatement psDeleteHistory = null;
		try {
			conn = connProvider.openConnection();
			// History rows are deleted before request rows because SQL_DELETE_REQ_HISTORY finds
			// them through the REQUEST table's SERVER_NODE; deleting requests first would leave
			// this node's history unmatched and never removed.
			psDeleteHistory = conn.prepareStatement(SQL_DELETE_REQ_HISTORY);
			psDeleteReqs = conn.prepareStatement(SQL_DELETE_REQUESTS);
			psDeleteHistory.setLong(1, serverNode);
			psDeleteHistory.execute();
			psDeleteReqs.setLong(1, serverNode);
			psDeleteReqs.execute();
			// Both deletes commit together here, so a failure in either one rolls back both and
			// the node keeps its requests and history.
			conn.commit();
		} catch (SQLException e) {
			if (conn != null) {
				conn.rollback();
			}
			throw e;			
		} catch (Exception e) {
			if (conn != null) {
				conn.rollback();
			}
			String msg =	"An error occured while clearing database tables. " +
					"Check server's traces for more information."; 
			loc.traceThrowableT(Severity.ERROR, METHOD_SIGNATURE, msg, e);
			throw new SQLException(msg);
		} finally {
			// Each resource is closed in its own null check because the failure may have come
			// before it was prepared; a close that throws skips the closes after it.
			if (psDeleteReqs != null) {
				psDeleteReqs.close();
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
	 * Deletes history records with timestamp <= "maxTime".
	 * 
	 * @param maxTime
	 * @param historyType
	 * @throws SQLException if error occurs.
	 */
	public synchronized void deleteOldRecords(long maxTime, int historyType) throws SQLException {
		String METHOD_SIGNATURE = "deleteOldRecords(long, int)";
		Connection conn = null;
		PreparedStatement psDeleteOldRec = null;
		try {
			conn = connProvider.openConnection();
			psDeleteOldRec = conn.prepareStatement(SQL_DELETE_OLD_RECORDS);
			// The parameter order follows the placeholders: server node, then time limit, then
			// record type.
			psDeleteOldRec.setLong(1, serverNode);
			psDeleteOldRec.setLong(2, maxTime);
			psDeleteOldRec.setInt(3, historyType);
			psDeleteOldRec.execute();
			conn.commit();
		} catch (SQLException e) {
			if (conn != null) {
				conn.rollback();
			}
			throw e;			
		} catch (Exception e) {
			if (conn != null) {
				conn.rollback();
			}
			String msg =	"An error occured while deleting old records " +
					"from the database." +
					"Check server's traces for more information.";
			loc.traceThrowableT(Severity.ERROR, METHOD_SIGNATURE, msg, e);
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
	 * Inserts history records in database.
	 *  
	 * @param reqs List containing ReqHistoryData objects.
	 * @throws SQLException if an error occur.
	 */
	public synchronized void insertHistory(List reqs) throws SQLException {
		// Every row takes a new ID from the history range before it is batched, so IDs are used up
		// even if the batch later fails and rolls back.
		String METHOD_SIGNATURE = "insertHistory(List)";
		Connection conn = null;
		PreparedStatement psInsertHistory = null;
		try {
			conn = connProvider.openConnection();
			psInsertHistory = conn.prepareStatement(SQL_INSERT_REQ_HISTORY);
			ReqHistoryData data;
			// The list is expected to hold only ReqHistoryData; any other element throws a
			// ClassCastException, which is logged and rethrown as an SQLException after rollback.
			// An empty list still runs an empty batch and commits.
			for (Iterator it = reqs.iterator(); it.hasNext();) {
				data = (ReqHistoryData)it.next();
				psInsertHistory.setInt(1, rangeHistory.getNextId());
				// The second column takes the request's ID from the REQUEST table, not the history
				// row's own ID set above it.
				psInsertHistory.setInt(2, data.getId());
				psInsertHistory.setLong(3, data.getTime());
				psInsertHistory.setInt(4, data.getReqCount());
				psInsertHistory.setInt(5, data.getCompCount());
				psInsertHistory.setInt(6, data.getDurationMin());
				psInsertHistory.setInt(7, data.getDurationAccum());
				psInsertHistory.setInt(8, data.getDurationMax());
				psInsertHistory.setInt(9, data.getDurationCompMax());
				psInsertHistory.setInt(10, data.getDataMin());
				psInsertHistory.setInt(11, data.getDataAccum());
				psInsertHistory.setInt(12, data.getDataMax());
				psInsertHistory.setInt(13, data.getDataCompMax());
				psInsertHistory.setInt(14, data.getCpuMin());
				psInsertHistory.setInt(15, data.getCpuAccum());
				psInsertHistory.setInt(16, data.getCpuMax());
				psInsertHistory.setInt(17, data.getCpuCompMax());
				psInsertHistory.setInt(18, data.getHistoryType());
				psInsertHistory.addBatch();
			}
			// The whole list goes in as one batch with one commit, so it is stored entirely or not
			// at all.
			psInsertHistory.executeBatch();
			conn.commit();
		} catch (SQLException e) {
			if (conn != null) {
				conn.rollback();
			}
			throw e;			
		} catch (Exception e) {
			if (conn != null) {
				conn.rollback();
			}
			String msg =	"An error occured while inserting history into the database. " +
					"Check server's traces for more information.";
			loc.traceThrowableT(Severity.ERROR, METHOD_SIGNATURE, msg, e);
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
	 * Returns history records of one server node in interval beginTime <= TS < endTime.
	 * 
	 * @param type Type of history record (per-minute, hourly, etc.)
	 * @param beginTime Start time of the interval (inclusive)
	 * @param endTime End time of the interval (exclusive)
	 * @return Array of history records, or empty array if no records matched. 
	 * @throws SQLException if error occurs.
	 */
	public ReqHistoryData[] getHistory(int type, long beginTime, long endTime) throws SQLException {
		// Reads open no transaction of their own and so do not commit or roll back.
		String METHOD_SIGNATURE = "getHistory(int, long, long)";
		List res = new ArrayList();
		Connection conn = null;
		PreparedStatement psGetHistory = null;
		ResultSet rs = null;
		try {
			conn = connProvider.openConnection();
			psGetHistory = conn.prepareStatement(SQL_GET_HISTORY);
			psGetHistory.setLong(1, serverNode);
			psGetHistory.setInt(2, type);
			psGetHistory.setLong(3, beginTime);
			psGetHistory.setLong(4, endTime);
			rs = psGetHistory.executeQuery();
			ReqHistoryData tmp;
			while (rs.next()) {
				// Column 17 is the request NAME from the join; it is set through setName because
				// the constructor does not take it, and the record type is the queried type rather
				// than a column read back.
				tmp = new ReqHistoryData(rs.getInt(1),
										 rs.getLong(2),
										 rs.getInt(3),
										 rs.getInt(4),
										 rs.getInt(5),
										 rs.getInt(6),
										 rs.getInt(7),
										 rs.getInt(8),
										 rs.getInt(9),
										 rs.getInt(10),
										 rs.getInt(11),
										 rs.getInt(12),
										 rs.getInt(13),
										 rs.getInt(14),
										 rs.getInt(15),
										 rs.getInt(16),
										 type);
				tmp.setName(rs.getString(17));
				res.add(tmp);
			}
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			String msg =	"An error occured while obtaining history from the database. " +
							"Check server's traces for more information.";
			loc.traceThrowableT(Severity.ERROR, METHOD_SIGNATURE, msg, e);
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
		
		return (ReqHistoryData[])res.toArray(new ReqHistoryData[res.size()]);
	}
	/**
	 * Returns history records of one server node in interval beginTime <= TS < endTime.
	 * 
	 * @param type Type of history record (per-minute, hourly, etc.)
	 * @param beginTime Start time of the interval (inclusive)
	 * @param endTime End time of the interval (exclusive)
	 * @param reqName The name of the requested request
	 * @return Array of history records, or empty array if no records matched. 
	 * @throws SQLException if error occurs.
	 */
	public ReqHistoryData[] getReqHistory(int type, long beginTime, long endTime, String reqName) throws SQLException {
		String METHOD_SIGNATURE = "getReqHistory(int, long, long, String)";
		List res = new ArrayList();
		Connection conn = null;
		PreparedStatement psGetReqHistory = null;
		ResultSet rs = null;
		try {
			conn = connProvider.openConnection();
			psGetReqHistory = conn.prepareStatement(SQL_GET_REQ_HISTORY);
			// The parameter order follows the placeholders: name, server node, record type, begin,
			// end.
			psGetReqHistory.setString(1, reqName);
			psGetReqHistory.setLong(2, serverNode);
			psGetReqHistory.setInt(3, type);
			psGetReqHistory.setLong(4, beginTime);
			psGetReqHistory.setLong(5, endTime);
			rs = psGetReqHistory.executeQuery();
			ReqHistoryData tmp;
			while (rs.next()) {
				// Unlike getHistory, the name is not set on these records because the caller
				// already supplied it.
				tmp = new ReqHistoryData(rs.getInt(1),
										 rs.getLong(2),
										 rs.getInt(3),
										 rs.getInt(4),
										 rs.getInt(5),
										 rs.getInt(6),
										 rs.getInt(7),
										 rs.getInt(8),
										 rs.getInt(9),
										 rs.getInt(10),
										 rs.getInt(11),
										 rs.getInt(12),
										 rs.getInt(13),
										 rs.getInt(14),
										 rs.getInt(15),
										 rs.getInt(16),
										 type);
				res.add(tmp);
			}
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			String msg =	"An error occured while obtaining request " +
							"history from the database. " +
							"Check server's traces for more information.";
			loc.traceThrowableT(Severity.ERROR, METHOD_SIGNATURE, msg, e);
			throw new SQLException(msg);
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (psGetReqHistory != null) {
				psGetReqHistory.close();
			}
			if (conn != null) {
				conn.close();
			}
		}
		
		return (ReqHistoryData[])res.toArray(new ReqHistoryData[res.size()]);
	}
	
	/**
	 * Inserts a request in the database. The request ID is taken from the ID range
	 * of the REQUEST table and returned as return value. If "reqName" is null or an
	 * empty string, nothing is inserted and -1 is returned.
	 * 
	 * @param reqName Name of the request.
	 * @return ID of the request.
	 * @throws SQLException if error occurs.
	 */
	public synchronized int insertReq(String reqName) throws SQLException {
		String METHOD_SIGNATURE = "insertReq(String)";
		// Null or empty names return -1 without opening a connection or using up an ID.
		if (reqName == null || "".equals(reqName)) {
            return -1;
 		}
		int id = -1;
		Connection conn = null;
		PreparedStatement psInsertReq = null;
		try {
			conn = connProvider.openConnection();			
			psInsertReq = conn.prepareStatement(SQL_INSERT_REQ);
			// The ID is taken after the connection and statement are ready, but a later failure
			// still uses it up because rollback does not return it to the range.
			id = rangeReq.getNextId();			
			psInsertReq.setInt(1, id);
			psInsertReq.setString(2, reqName);
			psInsertReq.setLong(3, serverNode);			
			psInsertReq.execute();
			conn.commit();			
		} catch (SQLException e) {
			if (conn != null) {
				conn.rollback();
			}
			throw e;			
		} catch (Exception e) {
			if (conn != null) {
				conn.rollback();
			}
			String msg =	"An error occured while inserting request into the database." +
					"Check server's traces for more information.";
			loc.traceThrowableT(Severity.ERROR, METHOD_SIGNATURE, msg, e);
			throw new SQLException(msg);
		} finally {
			if (psInsertReq != null) {
				psInsertReq.close();				
			}
			if (conn != null) {
				conn.close();				
			}
		}
		// The returned ID is -1 only for an empty or null name; any failure throws instead.
		return id;
	}
	
	/**
	 * 
	 * @return Map containing (request_name, request_id) if database is non-empty, 
	 * or empty map if no requests are found in database.
	 * @throws SQLException if an error occurs while obtaining the requests from database.
	 */
	public Map getRequests() throws SQLException {
		String METHOD_SIGNATURE = "getRequests()";
		Map res = new HashMap();
		Connection conn = null;
		PreparedStatement psGetReq = null;
		ResultSet rs = null;		
		try {
			conn = connProvider.openConnection();
			psGetReq = conn.prepareStatement(SQL_GET_REQUESTS);
			psGetReq.setLong(1, serverNode);
			rs = psGetReq.executeQuery();
			while(rs.next()) {
				// Names are the keys, so if two rows of this node share a name, the ID read last
				// replaces the earlier one.
				res.put(rs.getString(2), new Integer(rs.getInt(1)));
			}			
		} catch (SQLException e) {
			throw e;			
		} catch (Exception e) {
			String msg =	"An error occured while obtaining requests from the database." +
							"Check server's traces for more information.";
			loc.traceThrowableT(Severity.ERROR, METHOD_SIGNATURE, msg, e);
			throw new SQLException(msg);			
		} finally {
			if (rs != null){
				rs.close();
			}
			if (psGetReq != null) {
				psGetReq.close();				
			}
			if (conn != null) {
				conn.close();
			}
		}		
		return res;
	}
    
    /**
     * Returns the timestamps of all persisted aggregated records.
     * @exception SQLException Thrown if the query fails.
     */
    public Long[] getAggregatedRecordsTimes() throws SQLException {        
        String METHOD_SIGNATURE = "getAggregatedRecordsTimes()";
        List resList = new ArrayList();
        Connection conn = null;
        PreparedStatement statement  = null;
        ResultSet rs = null;        
        try {
            conn = connProvider.openConnection();
            statement = conn.prepareStatement(SQL_GET_AGGREGATED_RECORDS_TIMES);
            // record type of the aggregated history records
            statement.setInt(1, 2);
            statement.setLong(2, serverNode);
            rs = statement.executeQuery();
            while(rs.next()) {
                Long value = new Long(rs.getLong(1));
                resList.add(value);
            }           
        } catch (SQLException e) {
            throw e;            
        } catch (Exception e) {
            String msg =    "An error occured while obtaining " +
                            "aggregated records timestamps from the database.Check " +
                            "server's traces for more information.";
            loc.traceThrowableT(Severity.ERROR, METHOD_SIGNATURE, msg, e);
            throw new SQLException(msg);            
        } finally {
            if (rs != null){
                rs.close();
            }
            if (statement != null) {
                statement.close();              
            }
            if (conn != null) {
                conn.close();
            }
        }   
        // return timestamps
        Long[] result = new Long[resList.size()];
        resList.toArray(result);
        return result;
    }
}
