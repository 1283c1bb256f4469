package com.sap.engine.interfaces.sca.logtrace.impl;

import com.sap.engine.interfaces.sca.logtrace.CallEntry;
import com.sap.engine.interfaces.sca.logtrace.impl.frame.SAP_ITSAMWSLTValueHelperJava_Impl;
import com.sap.tc.logging.Location;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;
import javax.xml.namespace.QName;

/**
 * Class for performing database DML/DQL operations for call entries
 */
class DBController {
	
	private static int MAX_CACHE_CAPACITY = 10;
	
	/**
	 * When a call details record is requested several times, hold it in this cache.
	 * The cache is cleared when it reaches a certain capacity.
	 */
	private static Hashtable<String, CallEntryImpl> loadedCallEntries = new Hashtable<String, CallEntryImpl>(MAX_CACHE_CAPACITY);

	/**
	 * Logging location
	 */
	public static final Location LOCATION = Location.getLocation(DBController.class);

	/**
	 * Searches the ESB_CALLS table for call entries matching the given criteria.
	 * Criteria that are null, empty or "*" are ignored. The results are ordered
	 * by START_TIME descending.
	 * 
	 * @param serverNode
	 * @param messageId request or response message ID
	 * @param nettoTime minimal netto time
	 * @param transactionID
	 * @param fromTime
	 * @param tillTime
	 * @param user
	 * @param direction
	 * @param interfaceInternalNames
	 * @param interfaceQNames
	 * @param callStatus
	 * @param connectivityType
	 * @return CallEntryImpl[], never null
	 * @throws Exception
	 */
	static CallEntryImpl[] searchCallEntries(String serverNode, String messageId, long nettoTime, String transactionID, Date fromTime, 
			Date tillTime, String user, 
			CallEntry.Direction direction, String[] interfaceInternalNames, QName[] interfaceQNames, 
			CallEntry.Status callStatus,
			String connectivityType
			) throws Exception {
		// A parameter list for the prepared statement.
		ArrayList<Object> params = new ArrayList<Object>();
		
		// Conditions to include in the WHERE part of the query.
		ArrayList<String> conds = new ArrayList<String>();
		// restrict to the given server node
		addIntParameter("SERVER_NODE = ?", serverNode, conds, params);
		// add searching by PI MessageID when it exists
		if (messageId != null && messageId.length() > 0 && !messageId.equals("*")) {
			// The message ID can match either column, so it is added twice, once for each
			// placeholder.
			conds.add("(REQ_MESSAGE_ID = ? OR RESP_MESSAGE_ID =?)");
			params.add(messageId);
			params.add(messageId);
		}
		addStringParameter("TRANSACTION_ID = ?", transactionID, conds, params);
		// add searching by start time range
		if (fromTime != null) {
			conds.add("START_TIME >= ?");
			params.add(new Timestamp(fromTime.getTime()));
		}
		if (tillTime != null) {
			conds.add("START_TIME <= ?");
			params.add(new Timestamp(tillTime.getTime()));
		}
		if (nettoTime > 0) {
			conds.add("(NETTO_TIME) >= ?");
			params.add(Long.valueOf(nettoTime));
		}
		addStringParameter("USER_NAME = ?", user, conds, params);
		
		if (direction != null) {
			addStringParameter("DIRECTION = ?", direction.toString(), conds, params);
		}
		
		if (interfaceInternalNames != null && interfaceInternalNames.length > 0) {
			ArrayList<String> interfaceConds = new ArrayList<String>(interfaceInternalNames.length);
			for (String ifName : interfaceInternalNames) {
				interfaceConds.add("INTERNAL_NAME = ?");
				params.add(ifName);
			}
			String interfaceCond = "(" + join(interfaceConds, " or ") + ")";
			conds.add(interfaceCond);
		}
		
		if (interfaceQNames != null && interfaceQNames.length > 0) {
			ArrayList<String> interfaceQConds = new ArrayList<String>(interfaceQNames.length);
			// Each QName adds two parameters, local part then namespace, matching the two
			// placeholders in its condition.
			for (QName ifQName : interfaceQNames) {
				interfaceQConds.add("(INTERFACE_NAME = ? AND INTERFACE_NS = ?)");
				params.add(ifQName.getLocalPart());
				params.add(ifQName.getNamespaceURI());
			}
			String interfaceCond = "(" + join(interfaceQConds, " or ") + ")";
			conds.add(interfaceCond);
		}
		
		if (callStatus != null) {
			addStringParameter("STATUS = ?", callStatus.toString(), conds, params);
		}

		addStringParameter("CONNECTIVITY_TYPE = ?", connectivityType, conds, params);
		
		// Create the the where part of the SQL.
		String condsString = "";
		if (!conds.isEmpty()) {
			condsString = " WHERE (" + join(conds, " and ") + ")";
		}
		
		// Execute search part - obtain the entries from DB
		Connection con = null;
		PreparedStatement pst = null;
		ResultSet res = null;
		// create a new Call Entry for every record returned
		ArrayList<CallEntry> recsFound = new ArrayList<CallEntry>();
		try {
			con = getConnection();
			// Placeholders are bound by position, so params must be added in exactly the order
			// their conditions were added to conds; the WHERE clause joins conds in that same
			// order.
			String sql = "SELECT * FROM ESB_CALLS" + condsString + " ORDER BY START_TIME DESC";
			int i = 0;
			pst = con.prepareStatement(sql);
			
			for (Object p : params) {
				pst.setObject(++i, p);
			}
			res = pst.executeQuery();
			CallEntryImpl ce;
			// limit the number of results returned
			for (int retrievedCallEntries=0; res.next() && retrievedCallEntries < 100; retrievedCallEntries++) {
				String uid = res.getString("ID");
				// Rows already in the cache are returned from there instead of being rebuilt from
				// this result set row.
				ce = getCallEntryById(uid, res);
				recsFound.add(ce);
			}
		} catch (Exception e) {
			// The exception is passed on unchanged; the finally block still closes the result set,
			// statement and connection first.
			throw e;
		} finally {
			if (res != null) {
				try {
					res.close();
				} catch (SQLException e) {
				}
			}
			if (pst != null) {
				try {
					pst.close();
				} catch (SQLException e) {
				}
			}
			if (con != null) {
				try {
					con.close();
				} catch (SQLException e) {
				}
			}
		}
		return recsFound.toArray(new CallEntryImpl[recsFound.size()]);
	}

	/*
	 * puts the call entry object in the cache, clearing the cache first if its capacity is reached
	 */
	private static void putInCache(CallEntryImpl ce) {
		// The cache is emptied completely once it holds MAX_CACHE_CAPACITY entries, so it never
		// grows past that size and no entry is evicted on its own.
		if (loadedCallEntries.size() >= MAX_CACHE_CAPACITY) {
			loadedCallEntries.clear();
		} 
		// Entries are keyed by call ID; putting an ID that is already present replaces the older
		// object.
		loadedCallEntries.put(ce.getCallID(), ce);
	}
	
	/*
	 * adds an equality condition with a string parameter, unless the value is null, empty or "*"
	 */
	private static void addStringParameter(String cond, String condInputValue, ArrayList<String> conds, ArrayList<Object> params) {
		if (condInputValue != null && condInputValue.length() > 0 && !"*".equals(condInputValue)) {
			conds.add(cond);
			params.add(condInputValue);
		}
	}
	
	/*
	 * adds an equality condition with an integer parameter, unless the value is null, empty or "*"
	 */
	private static void addIntParameter(String cond, String condInputValue, ArrayList<String> conds, ArrayList<Object> params) {
		if (condInputValue != null && condInputValue.length() > 0 && !"*".equals(condInputValue)) {
			conds.add(cond);
			// A non-numeric server node makes Integer.parseInt throw NumberFormatException, which
			// ends the search before any database access.
			params.add(Integer.parseInt(condInputValue));
		}
	}
	
	/*
	 * joins a collection of objects by delimiter specified
	 */
	public static String join(Iterable col, String delimiter) {
		StringBuffer res = new StringBuffer();
		boolean first = true;
		// Each element's toString is used; an empty collection yields an empty string.
		for (Object o : col) {
			if (first) {
				first = false;
			} else {
				res.append(delimiter);
			}
			res.append(o.toString());
		}
		return res.toString();
	}

	/*
	 * when the maximum number of records is exceeded, deletes records older than the maximum age,
	 * then the oldest records if there are still too many, and finally the orphaned call headers
	 */
	static void deleteCallEntries() {
		Connection con = null;
		PreparedStatement pSt = null;
		Statement st = null;
		ResultSet rs = null;
		try {
			con = getConnection();
			st = con.createStatement();
			rs = st.executeQuery("select count(*) from ESB_CALLS");
			rs.next();
			long countOfAllEntries = rs.getLong(1);
			// Nothing is deleted while the table is at or below MAX_RECORDS, even if some rows are
			// older than MAX_AGE.
			if (countOfAllEntries > ESBTracerImpl.getInstance().MAX_RECORDS) {
				long delDate = System.currentTimeMillis() - ESBTracerImpl.getInstance().MAX_AGE;
				LOCATION.debugT("Delete call entries created before " + new Date(delDate));
				pSt = con.prepareStatement("delete from ESB_CALLS where START_TIME <= ?");
				pSt.setTimestamp(1, new Timestamp(delDate));
				int countOfDeleted = pSt.executeUpdate();
				LOCATION.debugT("countOfDeleted " + countOfDeleted);
				countOfAllEntries -= countOfDeleted;
				if (countOfAllEntries > ESBTracerImpl.getInstance().MAX_RECORDS) {
					// The oldest rows come first, so after reading (count - MAX_RECORDS) rows the
					// cursor sits on the newest row that must go. For example, with 1200 rows left
					// and MAX_RECORDS 1000, the 200th oldest START_TIME becomes the cutoff.
					rs = st.executeQuery("select START_TIME from ESB_CALLS order by START_TIME");
					Timestamp lastReadStartTime = null;
					for(int i = 0; i < countOfAllEntries - ESBTracerImpl.getInstance().MAX_RECORDS; i++){
						if(rs.next()){
							lastReadStartTime = rs.getTimestamp("START_TIME");
						}
					}
					LOCATION.debugT("Delete call entries created before " + lastReadStartTime);
					// This reuses the "START_TIME <= ?" statement, so every row with a START_TIME
					// at or before the cutoff is deleted, which can be more than the excess when
					// start times are equal.
					pSt.setTimestamp(1, lastReadStartTime);
					countOfDeleted = pSt.executeUpdate();
					LOCATION.debugT("countOfDeleted " + countOfDeleted);
				}
				LOCATION.debugT("Delete orphaned call headers");
				pSt.close();
				// Headers whose call row was removed by either delete above are cleaned up here;
				// this runs only when the record limit was exceeded.
				pSt = con.prepareStatement("DELETE FROM ESB_CALL_HEADERS WHERE CALL_ID NOT IN (SELECT ID FROM ESB_CALLS)");
				countOfDeleted = pSt.executeUpdate();
				LOCATION.debugT("countOfDeleted " + countOfDeleted);
			}
		} catch (Exception e) {
			// Cleanup failures are only logged, so callers never see an exception from this
			// method.
			LOCATION.catching(e);
		} finally {
			closeNoException(null, pSt, rs);
			closeNoException(con, st, null);
		}
	}

	/*
	 * retrieves from the WS RepositoryExplorer the Software Component name from application component name
	 * and assignes what is found to the call entry headers
	 */
	private static void setSoftwareComponents(CallEntryImpl[] entries, int index) {
		try {
			WSRepositoryExplorer explorer = SAP_ITSAMWSLTValueHelperJava_Impl.getWSRepositoryExp();
			if(explorer != null){
				for (int i = 0; i < index; i++) {
					CallEntryImpl ce = entries[i];
					String appComp = ce.getHeader("ApplicationComponent");
					String scName = explorer.getSCName(appComp);
					ce.setHeader("SoftwareComponent", scName);
				}
			} else {
				LOCATION.debugT("Unable to obtain a RepositoryExplorer. Software Components will not be set for these entries.");
			}
		} catch (Exception e) {
			LOCATION.catching(e);
		}
	}
	
	/*
	 * insert into both - ESB_CALLS and ESB_CALL_HEADERS tables
	 */
	public static void flushToDB(CallEntryImpl[] entries, int index, boolean setSoftwareComponents) {
		if(setSoftwareComponents){
			// Software component names must be set as headers before the header rows are inserted
			// below.
			setSoftwareComponents(entries, index);
		}
		Connection c = null;
		PreparedStatement psESBCall = null;
		PreparedStatement psCallHeaders = null;
		try {
			c = getConnection();
			psESBCall = c.prepareStatement("INSERT INTO ESB_CALLS "
					+ "(ID, START_TRC_ID, END_TRC_ID, START_TIME, END_TIME, THREAD_NAME, "
					+ "STATUS, CORRELATOR_ID, IN_PAYLOAD_TRC_ID, OUT_PAYLOAD_TRC_ID, USER_NAME, "
					+ "SERVER_NODE, INTERNAL_NAME, INTERFACE_NAME, INTERFACE_NS, "
					+ "CONNECTIVITY_TYPE, TRANSACTION_ID, DIRECTION, SEMANTICS, REQ_MESSAGE_ID, RESP_MESSAGE_ID, NETTO_TIME) "
					+ "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			psCallHeaders = c.prepareStatement("INSERT INTO ESB_CALL_HEADERS "
					+ "(CALL_ID, HEADER_KEY, HEADER_VALUE) " 
					+ "VALUES (?, ?, ?)");
			// Only the first index elements of entries are written, so the array may be larger
			// than the number of valid entries.
			for (int i = 0; i < index; i++) {
				CallEntryImpl ce = entries[i];
				// The request and response message IDs are written to their own ESB_CALLS columns
				// here. They are cleared from the entry's headers only afterwards, which keeps
				// them out of ESB_CALL_HEADERS; swapping these steps would lose them from
				// ESB_CALLS.
				flushCallEntryToDB(ce, psESBCall);
				ce.setHeader("ReqMessageID", null);
				ce.setHeader("RespMessageID", null);
				flushCEHeadersToDB(ce, psCallHeaders);
			}
			psESBCall.close();
		} catch (Exception e) {
			// Insert failures are logged and not rethrown, so entries not yet written are dropped
			// for this flush.
			LOCATION.catching(e);
		} finally {
			closeNoException(null, psCallHeaders, null);
			closeNoException(c, psESBCall, null);
		}
	}
	
	/*
	 * inserts into ESB_CALLS the entry
	 */
	static void flushCallEntryToDB(CallEntryImpl ce, PreparedStatement ps) throws SQLException {
		// The order of the setters must match the column list of the INSERT statement prepared in
		// flushToDB.
		int i = 0;
		ps.setString(++i, ce.getCallID());
		ps.setString(++i, ce.getStartTraceID());
		ps.setString(++i, ce.getEndTraceID());
		ps.setTimestamp(++i, new Timestamp(ce.getBeginTimestamp()));
		ps.setTimestamp(++i, new Timestamp(ce.getEndTimestamp()));
		ps.setString(++i, ce.getThreadName());
		CallEntry.Status callStatus = ce.getCallStatus();
		ps.setString(++i, callStatus == null ? null : callStatus.toString());
		ps.setLong(++i, ce.getCorrelatorId());
		ps.setString(++i, ce.getInboundPayloadTraceID());
		ps.setString(++i, ce.getOutboundPayloadTraceID());
		ps.setString(++i, ce.getUserName());
		ps.setInt(++i, ce.getServerNode());
		ps.setString(++i, ce.getInterfaceInternalName());
		QName interfaceQName = ce.getInterfaceQName();
		ps.setString(++i, interfaceQName == null ? null : interfaceQName.getLocalPart());
		ps.setString(++i, interfaceQName == null ? null : interfaceQName.getNamespaceURI());
		ps.setString(++i, ce.getConnectivityType());
		ps.setString(++i, ce.getTransactionID());
		CallEntry.Direction direction = ce.getDirection();
		ps.setString(++i, direction == null ? null : direction.toString());
		ps.setString(++i, ce.getSemantics());
		ps.setString(++i, ce.getHeader("ReqMessageID"));
		ps.setString(++i, ce.getHeader("RespMessageID"));
		// NETTO_TIME is the call duration in the timestamp units, for example an end of 1500 and a
		// begin of 1200 give 300.
		ps.setLong(++i, ce.getEndTimestamp() - ce.getBeginTimestamp());
		ps.executeUpdate();
	}
	
	/*
	 * inserts into ESB_CALL_HEADERS the headers of the entry
	 */
	static void flushCEHeadersToDB(CallEntryImpl ce, PreparedStatement ps) throws SQLException {
		String callID = ce.getCallID();
		// One row is inserted per header, all sharing the call ID.
		for (Map.Entry<String, String> header : ce.getHeaders().entrySet()) {
			int i = 0;
			ps.setString(++i, callID);
			ps.setString(++i, header.getKey());
			ps.setString(++i, header.getValue());
			ps.executeUpdate();
		}
	}

	
	/**
	 * The datasource name is predefined
	 */
	public static final String DATASOURCE_NAME = "/jdbc/SAP/WS_LOG_TRACE";

	private static DataSource ds;

	/**
	 * Gets a connection to the database specified by DATASOURCE_NAME.
	 * @return The connection to the database.
	 * @throws Exception
	 */
	static Connection getConnection() throws Exception {
		// The data source is looked up in JNDI only on the first call and then reused; every call
		// still returns a new connection that the caller must close.
		if (ds == null) {
			Context ctx = new InitialContext();
			ds = (DataSource) ctx.lookup(DATASOURCE_NAME);
		}
		return ds.getConnection();
	}

	/**
	 * Retrieves call entry from database or from cache (if exists there)
	 * @param id
	 * @return CallEntryImpl, or null if no record with this ID exists.
	 * @throws Exception
	 */
	public static CallEntryImpl getDetails(String id) throws Exception {
		// A cached entry is returned without a database round trip, so changes made in the
		// database after it was cached are not seen.
		CallEntryImpl cached = loadedCallEntries.get(id);
		if (cached != null) {
			return cached;
		}
		
		Connection c = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		CallEntryImpl ce = null;
		try {
			c = getConnection();
			st = c.prepareStatement("select * from ESB_CALLS where ID = ?");
			st.setString(1, id);
			st.execute();
			rs = st.getResultSet();
			
			// If no row has this ID, ce stays null and null is returned.
			if (rs.next()) {
				ce = getCallEntryById(id, rs);
			}
		} catch (Exception e) {
			LOCATION.catching(e);
			try {
				// Resources are closed without throwing here so the original exception is the one
				// rethrown below.
				close(c, st, rs, false);
			} catch (SQLException e1) {
				LOCATION.catching(e1);
			}
			throw e;
		} finally {
			try {
				// On success a close failure is thrown to the caller; after a failure the
				// resources are already closed and this second close ignores nothing new.
				close(c, st, rs, true);
			} catch (SQLException e) {
				throw e;
			}
		}
		return ce;
	}

	/**
	 * Retrieves all the call entry headers belonging to a certain recordId and puts them to the map passed.
	 * @param id the unique ID of the call entry record in DB
	 * @param headers a Map that will hold the data returned from DB
	 * @throws Exception
	 */
	static void getCallHeaders(String id, Map<String, String> headers) throws Exception {
		Connection c = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		try {
			c = getConnection();
			st = c.prepareStatement("select * from ESB_CALL_HEADERS where CALL_ID = ?");
			st.setString(1, id);
			st.execute();
			rs = st.getResultSet();
			
			while (rs.next()) {
				// Keys already present in the passed map are overwritten by the database values.
				headers.put(rs.getString("HEADER_KEY"), rs.getString("HEADER_VALUE"));
			}
		} catch (Exception e) {
			LOCATION.catching(e);
			try {
				close(c, st, rs, false);
			} catch (SQLException e1) {
				LOCATION.catching(e1);
			}
			throw e;
		} finally {
			try {
				close(c, st, rs, true);
			} catch (SQLException e) {
				throw e;
			}
		}
	}
	
	/*
	 * returns the cached call entry with this ID, or loads it from the current result set row and caches it
	 */
	private static CallEntryImpl getCallEntryById(String id, ResultSet rs) throws SQLException {
		// Checking the cache first means the result set row is not read for entries already
		// loaded.
		if (loadedCallEntries.containsKey(id)) {
			return loadedCallEntries.get(id);
		}
		CallEntryImpl ce = new CallEntryImpl(id);
		ce.loadCall(rs);
		putInCache(ce);
		return ce;
	}
	
	/*
	 * try to close db resources silently suppressing any exceptions, but logging them
	 */
	public static void closeNoException(Connection c, Statement st, ResultSet rs) {
		try {
			close(c, st, rs, false);
		} catch (SQLException e) {
			LOCATION.catching(e);
		}
	}

	/*
	 * close database resources ensuring every resource entity is closed
	 * the first exception is logged and in the end thrown if needed
	 */
	public static void close(Connection c, Statement st, ResultSet rs, boolean throwException) throws SQLException {
		SQLException ex = null;
		// Closing goes from result set to statement to connection so each resource is closed
		// before the one that created it; only the first exception is logged and kept.
		if (rs != null) {
			try {
				rs.close();
			} catch (SQLException e) {
				LOCATION.catching(e);
				ex = e;
			}
		}
		if (st != null) {
			try {
				st.close();
			} catch (SQLException e) {
				if (ex == null) {
					LOCATION.catching(e);
					ex = e;
				}
			}
		}
		if (c != null) {
			try {
				c.close();
			} catch (SQLException e) {
				if (ex == null) {
					LOCATION.catching(e);
					ex = e;
				}
			}
		}
		// Later close failures are ignored once one has been recorded; the recorded one is thrown
		// only when throwException is true.
		if (throwException && ex != null) {
			throw ex;
		}
	}

	/**
	 * Returns the number of rows in ESB_CALLS, or -1 if the count could not be read.
	 */
	static long getRowCount() {
		Connection con = null;
		Statement st = null;
		ResultSet rs = null;
		try {
			con = getConnection();
			st = con.createStatement();
			rs = st.executeQuery("SELECT COUNT(*) AS IDCOUNT FROM ESB_CALLS");
			rs.next();
			return rs.getLong("IDCOUNT");
		} catch (Exception e) {
			LOCATION.catching(e);
		} finally {
			closeNoException(con, st, rs);
		}
		return -1;
	}
}
