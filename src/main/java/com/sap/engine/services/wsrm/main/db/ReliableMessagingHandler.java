/*
 * Static data-access methods that read, insert, update and delete rows of the sequence table, each
 * row keyed by a sequence ID and a direction. Every method takes a fresh connection from
 * BasicHandler and runs one prepared statement from SQLContants. Naming and SQL failures are
 * rethrown as ReliableMessagingException, and each method closes its JDBC resources in a finally
 * block. The methods share no state apart from the trace object, so callers may invoke them in any
 * order. A matching row must exist for the select and update methods to have any effect.
 */
package com.sap.engine.services.wsrm.main.db;

import com.sap.engine.services.wsrm.common.Trace;
import com.sap.engine.services.wsrm.exceptions.ReliableMessagingException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.NamingException;

public class ReliableMessagingHandler {
  public static final String VERSION_ID = "$Id: //tc/ESPExtensions/NW731EXT_08_REL/src/tc~esi~esp~wsrm~srv/_tc~esi~esp~wsrm~srv/java/com/sap/engine/services/wsrm/main/db/ReliableMessagingHandler.java#1 $";
  /**
   * Trace sink shared by all methods. It records close failures and debug messages under each
   * method's signature string.
   */
  private static final Trace TRACE = new Trace(VERSION_ID);

  /**
   * Obtains from the table the sequence data about a sequence.
   *
   * @param seqID the sequence identification
   * @param direction the sequence's direction
   * @return the obtained persistent data
   * @throws ReliableMessagingException in case of any error
   */
  public static PersistentSequenceData selectSequenceData(String seqID,
                                                          String direction)
    throws ReliableMessagingException {
    final String SIGNATURE = "selectSequenceData(String, String)";

    // Stays null when no row matches the ID and direction pair, so callers must treat null as
    // "sequence not found" rather than as an error.
    PersistentSequenceData result = null;

    // initialize some resources
    Connection con = null;
    PreparedStatement pst = null;
    ResultSet res = null;

    try {
      // The connection lookup can throw NamingException, handled below, as well as SQLException.
      // Each call opens its own connection and closes it in finally.
      con = BasicHandler.getTableConnection();
      pst = con.prepareStatement(SQLContants.SQL_SEQ_SEL);
      // Placeholder order follows SQL_SEQ_SEL: the ID comes first, then DIRECTION.
      pst.setString(1, seqID);
      pst.setString(2, direction);
      res = pst.executeQuery();

      // Only the first row is read. If several rows share the ID and direction, the rest are
      // ignored.
      if (res.next()) {
        result = new PersistentSequenceData();
        // ID and direction are copied from the arguments rather than read back, because they are
        // the lookup key.
        result.seqID = seqID;
        result.seqDirection = direction;
        result.logSeqID = res.getString(SQLContants.DB_COLUMN_LOG_SEQ_ID);
        // getLong returns 0 for SQL NULL, so a missing time or message number reads as 0 and not
        // as an absent value.
        result.startTime = res.getLong(SQLContants.DB_COLUMN_START_TIME);
        result.expireTime = res.getLong(SQLContants.DB_COLUMN_EXPIRE_TIME);
        result.currentMsgNum = res.getLong(SQLContants.DB_COLUMN_CUR_MSG_NUM);
        result.lastMsgNum = res.getLong(SQLContants.DB_COLUMN_LAST_MSG_NUM);
        // getString keeps SQL NULL as Java null for the address and range columns.
        result.acksTo = res.getString(SQLContants.DB_COLUMN_ACKS_TO);
        result.termTo = res.getString(SQLContants.DB_COLUMN_TERM_TO);
        result.ackRanges = res.getString(SQLContants.DB_COLUMN_ACK_RANGES);
      }
    }
    catch (NamingException nEx) {
      // A failed datasource lookup is reported separately from SQL errors, and the original cause
      // is kept.
      throw new ReliableMessagingException(
                    "Cannot get a connection to datasource", nEx);
    } catch (SQLException sqlEx) {
      throw new ReliableMessagingException(
                    "Error during obtaining data for Sequence ID: " + seqID,
                    sqlEx);
    } finally {
      // Resources close in reverse order of opening: result set, then statement, then connection.
      // Each close has its own try, so a failure on one still lets the next run. Close errors are
      // only traced and never thrown, so they cannot mask the result or an exception already in
      // flight.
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
   * Obtains the last message of a sequence from the table.
   *
   * @param seqID the sequence identification
   * @param direction the sequence's direction
   * @return the number of the sequence's last message
   * @throws ReliableMessagingException in case of any error
   */
  public static Object selectSequenceLastMessage(String seqID,
                                                 String direction)
    throws ReliableMessagingException {
    final String SIGNATURE = "selectSequenceLastMessage(String, String)";

    // Returned as Object so the caller gets whatever the driver yields for LAST_MSG_NUM. It is
    // null when no row matches or when the column holds SQL NULL. The numeric class depends on the
    // driver and the column type.
    Object result = null;

    // initialize some resources
    Connection con = null;
    PreparedStatement pst = null;
    ResultSet res = null;

    try {
      con = BasicHandler.getTableConnection();
      pst = con.prepareStatement(SQLContants.SQL_SEQ_SEL_LAST);
      pst.setString(1, seqID);
      pst.setString(2, direction);
      res = pst.executeQuery();

      if (res.next()) {
        result =
          res.getObject(1); // get the LAST_MSG_NUM column from DB
      }
    }
    catch(NamingException nEx) {
      throw new ReliableMessagingException(
                    "Cannot get a connection to datasource", nEx);
    } catch(SQLException sqlEx) {
      throw new ReliableMessagingException(
                    "Error during obtaining data for Sequence ID: " + seqID,
                    sqlEx);
    } finally {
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
   * Inserts a sequence data in the table.
   *
   * @param perSeqData the persistent sequence to be inserted
   * @throws ReliableMessagingException in case of any error
   */
  public static void insertSequenceData(PersistentSequenceData perSeqData)
    throws ReliableMessagingException {
    final String SIGNATURE = "insertSequenceData(PersistentSequenceData)";

    // initialize some resources
    Connection con = null;
    PreparedStatement pst = null;

    try {
      con = BasicHandler.getTableConnection();
      // SQL_SEQ_INS lists nine columns, and the setter indexes 1 to 9 below must follow that
      // column order exactly. For example, index 7 binds LAST_MSG_NUM.
      pst = con.prepareStatement(SQLContants.SQL_SEQ_INS);
      // perSeqData must be non-null, or this field read throws NullPointerException. That
      // exception is not caught here, although finally still closes what was opened.
      pst.setString(1, perSeqData.seqID);
      pst.setString(2, perSeqData.seqDirection);
      pst.setString(3, perSeqData.logSeqID);
      pst.setLong(4, perSeqData.startTime);
      pst.setLong(5, perSeqData.expireTime);
      pst.setLong(6, perSeqData.currentMsgNum);
      pst.setLong(7, perSeqData.lastMsgNum);
      pst.setString(8, perSeqData.acksTo);
      pst.setString(9, perSeqData.ackRanges);
      // If the table rejects a duplicate ID and direction pair, the error surfaces as SQLException
      // and is rethrown as ReliableMessagingException.
      pst.executeUpdate();

      // Logged only after executeUpdate returns, so the message confirms that the row was written.
      TRACE.debugT(SIGNATURE,
        "Successfully inserted Sequence Data: seqID=" + perSeqData.seqID +
        "; seqDirection=" + perSeqData.seqDirection +
        "; logSeqID=" + perSeqData.logSeqID + "; startTime=" +
        perSeqData.startTime + "; expireTime=" + perSeqData.expireTime +
        "; currentMsgNum=" + perSeqData.currentMsgNum + "; lastMsgNum=" +
        perSeqData.lastMsgNum + "; acksTo=" + perSeqData.acksTo +
        "; ackRanges=" + perSeqData.ackRanges);
    }
    catch(NamingException nEx) {
      throw new ReliableMessagingException(
                    "Cannot get a connection to datasource", nEx);
    } catch(SQLException sqlEx) {
      throw new ReliableMessagingException(
                    "Error during inserting data for Sequence ID: " +
                    perSeqData.seqID, sqlEx);
    } finally {
      if (pst != null) {
        try {
          pst.close();
        } catch(SQLException ex) {
          TRACE.catching(SIGNATURE, ex);
        }
      }
      if (con != null) {
        try {
          con.close();
        } catch(SQLException ex) {
          TRACE.catching(SIGNATURE, ex);
        }
      }
    }
  }

  /**
   * Updates a number of sequence's lastMsgNum.
   *
   * @param seqID the sequence identification
   * @param direction the sequence's direction
   * @param lastMsgNum number, that indicates the new last message
   * @throws ReliableMessagingException in case of any error
   */
  public static void updateSequenceLastMessage(String seqID,
                                               String direction,
                                               long lastMsgNum)
    throws ReliableMessagingException {
    final String SIGNATURE = "updateSequenceLastMessage(String, String, long)";

    // initialize some resources
    Connection con = null;
    PreparedStatement pst = null;

    try {
      con = BasicHandler.getTableConnection();
      pst = con.prepareStatement(SQLContants.SQL_SEQ_UPD_LAST);
      // Parameter order differs from the selects: the new value binds first for SET, then ID and
      // direction for WHERE.
      pst.setLong(1, lastMsgNum);
      pst.setString(2, seqID);
      pst.setString(3, direction);
      // The affected row count is ignored, so an update that matches no row completes without
      // error.
      pst.executeUpdate();
    }
    catch(NamingException nEx) {
      throw new ReliableMessagingException(
                    "Cannot get a connection to Datasource ");
    } catch(SQLException sqlEx) {
      throw new ReliableMessagingException(
                    "Error during updating data for Sequence ID: " + seqID,
                    sqlEx);
    } finally {
      if (pst != null) {
        try {
          pst.close();
        } catch(SQLException ex) {
          TRACE.catching(SIGNATURE, ex);
        }
      }
      if (con != null) {
        try {
          con.close();
        } catch(SQLException ex) {
          TRACE.catching(SIGNATURE, ex);
        }
      }
    }
  }

  /**
   * Removes a sequence data from the table.
   *
   * @param seqID the sequence identification
   * @param direction the sequence's direction
   * @throws ReliableMessagingException in case of any error
   */
  public static void deleteSequenceData(String seqID, String direction)
    throws ReliableMessagingException {
    final String SIGNATURE = "deleteSequenceData(String, String)";

    // initialize some resources
    Connection con = null;
    PreparedStatement pst = null;

    try {
      con = BasicHandler.getTableConnection();
      pst = con.prepareStatement(SQLContants.SQL_SEQ_DEL);
      pst.setString(1, seqID);
      pst.setString(2, direction);
      // Deleting a pair that does not exist matches zero rows and still succeeds, and the debug
      // trace below is written either way.
      pst.executeUpdate();

      TRACE.debugT(SIGNATURE,
        "Successfully deleted sequence data: seqID=" + seqID + "; " +
        "direction=" + direction);
    }
    catch(NamingException nEx) {
      throw new ReliableMessagingException(
                    "Cannot get a connection to datasource", nEx);
    } catch(SQLException sqlEx) {
      throw new ReliableMessagingException(
                    "Error during deleting data for Sequence ID: " + seqID,
                    sqlEx);
    } finally {
      if (pst != null) {
        try {
          pst.close();
        } catch(SQLException ex) {
          TRACE.catching(SIGNATURE, ex);
        }
      }
      if (con != null) {
        try {
          con.close();
        } catch(SQLException ex) {
          TRACE.catching(SIGNATURE, ex);
        }
      }
    }
  }
}
