/*
 * Keeps a two-way mapping between persist message IDs and monitoring message IDs in the
 * BC_WSRM_MSG_ID table, with one static method per query or update. Each method opens its own
 * connection through BasicHandler.getTableConnection, runs one prepared statement and closes
 * everything in a finally block, so calls share no state beyond the cached datasource. Naming and
 * SQL failures are only traced at level 400 and never rethrown, so callers get null from the
 * selects and a silent return from the updates. deleteObsoleteMappings prunes rows whose persist
 * ID no longer belongs to an outbound WS-RM message in BC_MSG.
 */
package com.sap.engine.services.wsrm.main.db;

import com.sap.engine.services.wsrm.common.Trace;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.NamingException;

public class MessageMonitoringHandler {

	public static final String VERSION_ID = "$Id: //tc/ESPExtensions/NW731EXT_08_REL/src/tc~esi~esp~wsrm~srv/_tc~esi~esp~wsrm~srv/java/com/sap/engine/services/wsrm/main/db/MessageMonitoringHandler.java#1 $";
	
	static final Trace TRACE = new Trace(VERSION_ID);

	/**
	 * Looks up the monitoring ID stored for a persist ID; it returns null both when no row matches
	 * and when the lookup or query fails, so null alone does not tell the two cases apart.
	 */
	public static String selectMonitoringMessageID(String persistID) {
		final String SIGNATURE = "selectMonitoringID(String)";
		String result = null;
		Connection con = null;
		PreparedStatement pst = null;
		ResultSet res = null;
		
		try {
			con = BasicHandler.getTableConnection();
			pst = con.prepareStatement("SELECT MON_ID FROM BC_WSRM_MSG_ID WHERE ID = ?");
			pst.setString(1, persistID);
			res = pst.executeQuery();
			
			// Only the first row is read; if several rows share the ID, which MON_ID is returned
			// depends on the order the database delivers them in.
			if (res.next()) {
				result = res.getString("MON_ID");
			}							
		} catch (NamingException nEx){
			TRACE.traceThrowableT(SIGNATURE, 400, 
					"Error during obtaining data for persist Message ID: " + persistID, nEx);
		} catch (SQLException sqlEx){
			TRACE.traceThrowableT(SIGNATURE, 400, 
					"Error during obtaining data for persist Message ID: " + persistID, sqlEx);
		} finally{
			// Resources are closed in reverse order of opening, each in its own try, so a failing
			// close is traced and does not stop the later closes.
			if (res != null) {
				try {
					res.close();
				} catch (SQLException ex) {
					TRACE.catching(SIGNATURE, ex);
				}				
			}
			if (pst != null) {
				try {
					pst.close();
				} catch (SQLException ex) {
					TRACE.catching(SIGNATURE, ex);
				}				
			}
			if (con != null) {
				try {
					con.close();
				} catch (SQLException ex) {
					TRACE.catching(SIGNATURE, ex);
				}				
			}
		}	
		
		return result;
	}

	/**
	 * Maps a monitoring ID back to its persist ID, giving the same null result on no match or
	 * failure as selectMonitoringMessageID.
	 */
	public static String selectPersistMessageID(String monID) {
		final String SIGNATURE = "selectPersistID(String)";
		String result = null;
		Connection con = null;
		PreparedStatement pst = null;
		ResultSet res = null;
		
		try {
			con = BasicHandler.getTableConnection();
			pst = con.prepareStatement("SELECT ID FROM BC_WSRM_MSG_ID WHERE MON_ID = ?");
			pst.setString(1, monID);
			res = pst.executeQuery();
			
			if (res.next()) {
				result = res.getString("ID");
			}							
		} catch (NamingException nEx){
			TRACE.traceThrowableT(SIGNATURE, 400, 
					"Error during obtaining data for monitoring Message ID: " + monID, nEx);
		} catch (SQLException sqlEx){
			TRACE.traceThrowableT(SIGNATURE, 400, 
					"Error during obtaining data for monitoring Message ID: " + monID, sqlEx);
		} finally{
			if (res != null) {
				try {
					res.close();
				} catch (SQLException ex) {
					TRACE.catching(SIGNATURE, ex);
				}				
			}
			if (pst != null) {
				try {
					pst.close();
				} catch (SQLException ex) {
					TRACE.catching(SIGNATURE, ex);
				}				
			}
			if (con != null) {
				try {
					con.close();
				} catch (SQLException ex) {
					TRACE.catching(SIGNATURE, ex);
				}				
			}
		}	
		
		return result;		
	}

	/**
	 * Stores one persist-to-monitoring pair; a SQLException here, for example when the row cannot
	 * be inserted, is traced and the call still returns normally, so a caller cannot detect a lost
	 * mapping.
	 */
	public static void insertMessageIDs(String persistID, String monID) {
		final String SIGNATURE = "insertMessageIDs(String, String)";
		Connection con = null;
		PreparedStatement pst = null;
		
		try {
			con = BasicHandler.getTableConnection();
			pst = con.prepareStatement("INSERT INTO BC_WSRM_MSG_ID (ID, MON_ID) VALUES (?, ?)");
			pst.setString(1, persistID);
			pst.setString(2, monID);
			pst.executeUpdate();
		} catch (NamingException nEx){
			TRACE.traceThrowableT(SIGNATURE, 400, 
					"Error during inserting data for persist -> monitoring Message IDs: " + 
					persistID + " -> " + monID, nEx);
		} catch (SQLException sqlEx){
			TRACE.traceThrowableT(SIGNATURE, 400, 
					"Error during inserting data for persist -> monitoring Message IDs: " + 
					persistID + " -> " + monID, sqlEx);
		} finally{
			// No result set is opened for an update, so only the statement and connection need
			// closing.
			if (pst != null) {
				try {
					pst.close();
				} catch (SQLException ex) {
					TRACE.catching(SIGNATURE, ex);
				}				
			}
			if (con != null) {
				try {
					con.close();
				} catch (SQLException ex) {
					TRACE.catching(SIGNATURE, ex);
				}				
			}
		}
	}

	/**
	 * Removes every row whose ID equals persistID; the debug trace is written whenever
	 * executeUpdate returns, even when zero rows matched.
	 */
	public static void deletePersistMessageID(String persistID) {
		final String SIGNATURE = "deletePersistMessageID(String)";
		Connection con = null;
		PreparedStatement pst = null;
		
		try {
			con = BasicHandler.getTableConnection();
			pst = con.prepareStatement("DELETE FROM BC_WSRM_MSG_ID WHERE ID = ?");
			pst.setString(1, persistID);
			pst.executeUpdate();
			
			TRACE.debugT(SIGNATURE, "Successfully deleted data for persist message ID " + persistID);
		} catch (NamingException nEx){
			TRACE.traceThrowableT(SIGNATURE, 400, 
					"Error during deleting data for persist Message ID: " + persistID, nEx);
		} catch (SQLException sqlEx){
			TRACE.traceThrowableT(SIGNATURE, 400, 
					"Error during deleting data for persist Message ID: " + persistID, sqlEx);
		} finally{
			if (pst != null) {
				try {
					pst.close();
				} catch (SQLException ex) {
					TRACE.catching(SIGNATURE, ex);
				}				
			}
			if (con != null) {
				try {
					con.close();
				} catch (SQLException ex) {
					TRACE.catching(SIGNATURE, ex);
				}				
			}
		}
	}

	/**
	 * Deletes any mapping whose persist ID is not the MSG_ID of a BC_MSG row with DIRECTION
	 * 'OUTBOUND' and MSG_PROTOCOL 'WS-RM', such as a mapping left behind after its message row was
	 * removed. The check and the removal run as one DELETE statement with a subquery.
	 */
	public static void deleteObsoleteMappings() {
		final String SIGNATURE = "deleteObsoleteMappings()";
		
		Connection con = null;
		PreparedStatement pst = null;
		
		try {
			con = BasicHandler.getTableConnection();
			pst = con.prepareStatement("DELETE FROM BC_WSRM_MSG_ID " +
					"WHERE ID NOT IN " +
					"( SELECT MSG_ID FROM BC_MSG WHERE DIRECTION='OUTBOUND' AND MSG_PROTOCOL='WS-RM')");
			pst.executeUpdate();
			
			TRACE.debugT(SIGNATURE, "Successfully deleted obsolete mappings");
		} catch (NamingException nEx){
			TRACE.traceThrowableT(SIGNATURE, 400, 
					"Error during deleting obsolete mappings", nEx);
		} catch (SQLException sqlEx){
			TRACE.traceThrowableT(SIGNATURE, 400, 
					"Error during deleting obsolete mappings", sqlEx);
		} finally{
			if (pst != null) {
				try {
					pst.close();
				} catch (SQLException ex) {
					TRACE.catching(SIGNATURE, ex);
				}				
			}
			if (con != null) {
				try {
					con.close();
				} catch (SQLException ex) {
					TRACE.catching(SIGNATURE, ex);
				}				
			}
		}
	}
}
