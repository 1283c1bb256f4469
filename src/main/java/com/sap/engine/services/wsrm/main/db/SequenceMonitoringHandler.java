/*
 * Keeps the table BC_WSRM_SEQ_MAP, which pairs logical sequence IDs with technical WS-RM sequence
 * IDs. It offers lookup in either direction, insertion, deletion by logical ID and a bulk cleanup.
 * Every method is static, gets its own connection from BasicHandler.getTableConnection, runs one
 * prepared statement and closes its resources in a finally block. Calls share nothing but the
 * TRACE logger, so they may come in any order. Naming and SQL failures are traced at severity 400
 * and swallowed, so callers get null or nothing instead of an exception.
 */
package com.sap.engine.services.wsrm.main.db;

import com.sap.engine.services.wsrm.common.Trace;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.NamingException;

public class SequenceMonitoringHandler {

    public static final String VERSION_ID = "$Id: //tc/ESPExtensions/NW731EXT_08_REL/src/tc~esi~esp~wsrm~srv/_tc~esi~esp~wsrm~srv/java/com/sap/engine/services/wsrm/main/db/SequenceMonitoringHandler.java#1 $";
    /**
     * Shared logger; each method passes its own SIGNATURE string so trace entries name the method
     * that wrote them.
     */
    final static Trace TRACE = new Trace(VERSION_ID);

    /**
     * Returns the TECHNICAL_ID mapped to logicalSeqId, or null when no row matches or the lookup
     * fails; the caller cannot tell these two null cases apart.
     */
    public static String selectTechnicalSequenceId(String logicalSeqId) {
        final String SIGNATURE = "selectTechnicalSequenceId(String)";
        String result = null;
        Connection con = null;
        PreparedStatement pst = null;
        ResultSet res = null;
        try {
            con = BasicHandler.getTableConnection();
            pst = con.prepareStatement("SELECT TECHNICAL_ID FROM BC_WSRM_SEQ_MAP WHERE LOGICAL_ID = ?");
            pst.setString(1, logicalSeqId);
            res = pst.executeQuery();
            // Only the first row is read, so if several rows share a LOGICAL_ID, the value
            // returned depends on the database's row order.
            if (res.next()) 
                result = res.getString("TECHNICAL_ID");
            
        } catch (NamingException nEx) {
            TRACE.traceThrowableT(SIGNATURE, 400,
                "Error during obtaining data for logical sequence ID: " + logicalSeqId,
                nEx);
        } catch (SQLException sqlEx) {
            TRACE.traceThrowableT(SIGNATURE, 400,
                "Error during obtaining data for logical sequence ID: " + logicalSeqId,
                sqlEx);
        } finally {
            // Resources close in reverse order of opening, each with its own catch, so a failure
            // closing the result set still lets the statement and connection close.
            if (res != null)
                try { res.close(); } catch (SQLException ex) { TRACE.catching(SIGNATURE, ex); }
            if (pst != null)
                try { pst.close(); } catch (SQLException ex) { TRACE.catching(SIGNATURE, ex); }
            if (con != null)
                try { con.close(); } catch (SQLException ex) { TRACE.catching(SIGNATURE, ex); }
        }
        return result;
    }

    /**
     * Mirrors selectTechnicalSequenceId: matches on TECHNICAL_ID and returns the first LOGICAL_ID
     * found, or null on no match or failure.
     */
    public static String selectLogicalSequenceId(String techSeqId) {
        final String SIGNATURE = "selectLogicalSequenceId(String)";
        String result = null;
        Connection con = null;
        PreparedStatement pst = null;
        ResultSet res = null;
        try {
                con = BasicHandler.getTableConnection();
                pst = con.prepareStatement("SELECT LOGICAL_ID FROM BC_WSRM_SEQ_MAP WHERE TECHNICAL_ID = ?");
                pst.setString(1, techSeqId);
                res = pst.executeQuery();
                if (res.next())
                    result = res.getString("LOGICAL_ID");
        } catch (NamingException nEx) {
            TRACE.traceThrowableT(SIGNATURE, 400,
                "Error during obtaining data for technical sequence ID: " + techSeqId,
                nEx);
        } catch (SQLException sqlEx) {
            TRACE.traceThrowableT(SIGNATURE, 400,
                "Error during obtaining data for technical sequence ID: " + techSeqId,
                sqlEx);
        } finally {
            if (res != null)
                try { res.close(); } catch (SQLException ex) { TRACE.catching(SIGNATURE, ex); }
            if (pst != null)
                try { pst.close(); } catch (SQLException ex) { TRACE.catching(SIGNATURE, ex); }
            if (con != null)
                try { con.close(); } catch (SQLException ex) { TRACE.catching(SIGNATURE, ex); }
        }
        return result;
    }

    /**
     * Stores one pair, after which selectTechnicalSequenceId(logicalSeqId) yields wsrmSeqId and
     * selectLogicalSequenceId(wsrmSeqId) yields logicalSeqId. No existing row is checked first, so
     * whether a duplicate is rejected depends on the table's constraints, and a rejection only
     * appears as a traced SQLException.
     */
    public static void insertMapping(String logicalSeqId, String wsrmSeqId) {
        final String SIGNATURE = "insertMapping(String, String)";
        Connection con = null;
        PreparedStatement pst = null;
        try {
            con = BasicHandler.getTableConnection();
            pst = con.prepareStatement("INSERT INTO BC_WSRM_SEQ_MAP (LOGICAL_ID, TECHNICAL_ID) VALUES (?, ?)");
            pst.setString(1, logicalSeqId);
            pst.setString(2, wsrmSeqId);
            pst.executeUpdate();
        } catch (NamingException nEx) {
            // Here a NamingException can only come from getTableConnection, since the JDBC calls
            // throw SQLException, hence the note about the connection.
            TRACE.traceThrowableT(SIGNATURE, 400,
                "Error during inserting data for logical -> technical Sequence IDs: " + logicalSeqId + " -> " + wsrmSeqId + ". " +
                "Unable to get database connection",
                nEx);
        } catch (SQLException sqlEx) {
            TRACE.traceThrowableT(SIGNATURE, 400,
                "Error during inserting data for logical -> technical Sequence IDs: " + logicalSeqId + " -> " + wsrmSeqId,
                sqlEx);
        } finally {
            if (pst != null)
                try { pst.close(); } catch (SQLException ex) { TRACE.catching(SIGNATURE, ex); }
            if (con != null)
                try { con.close(); } catch (SQLException ex) { TRACE.catching(SIGNATURE, ex); }
        }
    }

    /**
     * Removes every row with this LOGICAL_ID; matching zero rows raises no error and still logs
     * the success message.
     */
    public static void deleteMapping(String logicalSeqId) {
        final String SIGNATURE = "deleteMapping(String)";
        Connection con = null;
        PreparedStatement pst = null;
        try {
            con = BasicHandler.getTableConnection();
            pst = con.prepareStatement("DELETE FROM BC_WSRM_SEQ_MAP WHERE LOGICAL_ID = ?");
            pst.setString(1, logicalSeqId);
            pst.executeUpdate();
            TRACE.debugT(SIGNATURE,
                "Successfully deleted data for logical sequence ID " + logicalSeqId);
        } catch (NamingException nEx) {
            TRACE.traceThrowableT(SIGNATURE, 400,
                "Error during deleting data for logical sequence ID: " + logicalSeqId,
                nEx);
        } catch (SQLException sqlEx) {
            TRACE.traceThrowableT(SIGNATURE, 400,
                "Error during deleting data for logical sequence ID: " + logicalSeqId,
                sqlEx);
        } finally {
            if (pst != null)
                try { pst.close(); } catch (SQLException ex) { TRACE.catching(SIGNATURE, ex); }
            if (con != null)
                try { con.close(); } catch (SQLException ex) { TRACE.catching(SIGNATURE, ex); }
        }
    }
    
    /* Cleanups */

    public static void deleteObsoleteMappings() {
        final String SIGNATURE = "deleteObsoleteMappings()";
        Connection con = null;
        PreparedStatement pst = null;
        try {
            con = BasicHandler.getTableConnection();
            // Deletes each mapping whose LOGICAL_ID is not the SEQUENCE_ID of any outbound WS-RM
            // message in BC_MSG. For example, with mapping rows for L1 and L2 and a single
            // outbound WS-RM message in sequence L1, the L2 row is removed and L1 is kept. Inbound
            // messages and other protocols do not keep a mapping alive.
            pst = con.prepareStatement("DELETE FROM BC_WSRM_SEQ_MAP WHERE "
                +"LOGICAL_ID NOT IN ( SELECT SEQUENCE_ID FROM BC_MSG WHERE "
                +"DIRECTION='OUTBOUND' AND "
                +"MSG_PROTOCOL='WS-RM' )");
            pst.executeUpdate();
            TRACE.debugT(SIGNATURE,
                "Successfully deleted obsolete mappings");
        } catch (NamingException nEx) {
            TRACE.traceThrowableT(SIGNATURE, 400,
                "Error during deleting obsolete mappings. " +
                "Unable to get database connection",
                nEx);
        } catch (SQLException sqlEx) {
            TRACE.traceThrowableT(SIGNATURE, 400,
                "Error during deleting obsolete mappings",
                sqlEx);
        } finally {
            if (pst != null)
                try { pst.close(); } catch (SQLException ex) { TRACE.catching(SIGNATURE, ex); }
            if (con != null)
                try { con.close(); } catch (SQLException ex) { TRACE.catching(SIGNATURE, ex); }
        }
    }

}
