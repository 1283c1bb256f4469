package com.sap.engine.library.monitor.history.persistence;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;

import javax.sql.DataSource;

/**
 * Stores the information about the monitor tree in a table
 *
 */
public class MonitorRegistry {
	
	/**
	 * One connection shared by queries; it is closed after each getMonitorId call and reopened
	 * lazily.
	 */
	private Connection conn = null;
	private DataSource ds = null;
	private String clusterNodeName = null;
	private PreparedStatement getIdPs = null;
	private PreparedStatement addMonPs = null;
	private IDRange range = null;
	/**
	 * Keyed by trimmed path only, since the cluster node is fixed per registry.
	 */
	private HashMap<String, Integer> cache = new HashMap<String, Integer>();
	
	private static final String SQL_GET_MONITOR_ID = "SELECT ID FROM BC_MON_MONITORS WHERE CLUSTER_NODE = ? AND TREE_PATH = ?";
	private static final String SQL_ADD_MONITOR = "INSERT INTO BC_MON_MONITORS " +
			"(ID, CLUSTER_NODE, TREE_PATH, MONITOR_TYPE, UNIT) VALUES (?, ?, ?, ?, ?)"; 
	
	/**
	 * Creates the registry and reserves an id range for the monitors
	 * @throws SQLException
	 */
	public MonitorRegistry(DataSource ds, String clusterNodeName) throws SQLException {
		this.ds = ds;
		this.clusterNodeName = clusterNodeName;
		// Takes a block of ids at construction, so IDAllocator.init must have run first.
		range = IDAllocator.instance().getRange("BC_MON_MONITORS"); 
	}
	
	private synchronized PreparedStatement getPreparedStatement(String sqlQuery) throws SQLException {
		if (conn == null || conn.isClosed()) {
			conn = ds.getConnection();
			conn.setAutoCommit(false);
		}
		return conn.prepareStatement(sqlQuery);
	}
	
	/**
	 * Retreive the monitor ID for the given monitor path
	 * @param nodePath monitor tree unique node path 
	 * @param nodeType monitor node type
	 * @param nodeUnit monitor values unit
	 * @return integer "primary key" of the monitor node for the given parametrs
	 * @throws SQLException
	 */
	public synchronized int getMonitorId(String nodePath, int nodeType, String nodeUnit) throws SQLException {
		
		int id = -1;
		// Trimmed so paths differing only in surrounding spaces map to the same monitor.
		String path = nodePath.trim();
		
		// return the id from cache if present
		Integer cachedId = cache.get(path);
		if(cachedId != null) {
			return cachedId; 
		}
		
		// else retreive it from the database or insert it if needed 
		getIdPs = getPreparedStatement(SQL_GET_MONITOR_ID);
		ResultSet rs = null;
		boolean committed = false;
		try {
		getIdPs.clearParameters();
		getIdPs.setString(1, clusterNodeName);
		getIdPs.setString(2, path);
		
		rs = getIdPs.executeQuery();

		if(rs.next()) {
			id = rs.getInt(1);
		}
		else {
			// Unknown path on this node: register it with the next id from the reserved block.
			id = insertMonitor(path, nodeType, nodeUnit);
		}		
		// No need to lock the row in the BC_MON_MONITORS table
		// just commit the statements and close the connection
		commit();
		committed = true;
		} finally {
			try {
				if (!committed) {
					try {
						conn.rollback();
					} catch (SQLException e) {
						Logger.error("Error rolling back monitor lookup [path: " + path + "]");
					}
				}
				if (rs != null) {
					rs.close();
				}
				getIdPs.close();
			} finally {
				close();
			}
		}

		// The connection is closed after every lookup that misses the cache; the next one reopens
		// it.
		cachedId = new Integer(id);
		cache.put(path, cachedId);
		// finally return the id
		return id;
	}
	
	private int insertMonitor(String path, int type, String unit) throws SQLException {
		// The id is taken before the insert, so a failed insert loses that id.
		int id = range.getNextId();
		
		try {
			addMonPs = getPreparedStatement(SQL_ADD_MONITOR);
			addMonPs.clearParameters();
			addMonPs.setInt(1, id);
			addMonPs.setString(2, clusterNodeName);
			addMonPs.setString(3, path);
			addMonPs.setInt(4, type);
			// handle when the unit is null
			if(unit == null || unit.length() == 0) {
				addMonPs.setNull(5, Types.VARCHAR);
			}
			else {			
				addMonPs.setString(5, unit);
			}
			addMonPs.execute();
		}
		catch(SQLException e) {
			Logger.error("Error inserting monitor [path: " + path + "] with id: " + id);
			throw e;
		}
		finally {
			if (addMonPs != null) {
				addMonPs.close();
			}
		}
		return id;
	}

	private void commit() throws SQLException {
		conn.commit();
	}
	
	/**
	 * Closes database access connection.
	 * It must be called when monitor registry is not in use anymore
	 * @throws SQLException
	 */
	public synchronized void close() throws SQLException {
		// Does nothing if no statement was ever prepared.
		if (conn != null) {
			conn.close();
		}
	}
}
