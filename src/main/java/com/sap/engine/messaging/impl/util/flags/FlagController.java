package com.sap.engine.messaging.impl.util.flags;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.messaging.impl.core.store.SQLHelper;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Manages persistent storage of flags in database.
 * <br/><br/>
 * This class provides a simple mechanism to persist name-value pairs into the
 * database table BC_MSG_FLAGS.
 */ 
public class FlagController {
  
  private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/util/flags/FlagController.java#1 $";

  private static final Trace TRACE = new Trace(VERSION_ID);
  
  /**
   * Names longer than this are rejected on store, and reads and deletes treat them as never
   * stored.
   */
  private static final int MAX_LENGTH_NAME = 127;
  
  private static final int MAX_LENGTH_VALUE = 1000;
  
  //insert new flag-name pairs
  private static final String insertSQL = "INSERT INTO BC_MSG_FLAGS (NAME, FLAG_VALUE) VALUES (?, ?)";
  
  //update flags
  private static final String updateSQL = "UPDATE BC_MSG_FLAGS SET FLAG_VALUE = ? WHERE NAME = ?";
  
  //delete a flag
  private static final String deleteSQL = "DELETE FROM BC_MSG_FLAGS WHERE NAME = ?";
  
  //get flag value by name
  private static final String selectSQL = "SELECT FLAG_VALUE FROM BC_MSG_FLAGS WHERE NAME = ?";
  
  private FlagController() {
    final String SIGNATURE = "FlagController()";
    TRACE.entering(SIGNATURE);
    
    //do nothing
    
    TRACE.exiting(SIGNATURE);
  }
  
  /**
   * Stores a flag in the database, no matter if such value/entry already exists or not.
   * @param name
   * @param value
   * @throws MessagingException
   */
  public static void storeFlagValue(String name, String value) throws MessagingException {
    final String SIGNATURE = "storeFlagValue(String, String)";
    TRACE.entering(SIGNATURE, name, value);
    // Checked before any database access, so an oversized name or value throws without touching
    // the table; a null name or value fails here too.
    checkNameAndValueLength(name, value);
    
    //
    //first try to update the value
    boolean updateSuccess = updateFlagValue(name, value);
    
    //
    //if no successful update, we need to insert the values
    if (!updateSuccess) {
      String sql = insertSQL;
      Connection connection = null;
      PreparedStatement stmt = null;
      try {
        connection = MessagingSystem.getResources().getNoTXDBConnection();
        stmt = connection.prepareStatement(sql);
        //insert:   (NAME, FLAG_VALUE) VALUES (?, ?)
        stmt.setString(1, name);
        stmt.setString(2, value);
        if (TRACE.beLogged(100)){
          TRACE.debugT(SIGNATURE, "sql: {0}", sql);
          TRACE.debugT(SIGNATURE, "params: {0}; {1}", value, name);
        }
        // If another caller inserts the same name between the update and this insert, this
        // statement may fail and is reported as a MessagingException.
        stmt.executeUpdate();
        TRACE.debugT(SIGNATURE, "Successfully stored new flag value.");
      }
      catch (Exception e) {
        TRACE.catching(SIGNATURE, e);
        String error = "Could not store flag value for name " + name + ". Reason: " + e.toString();
        TRACE.errorT(SIGNATURE, error);
        MessagingException mex = new MessagingException(error, e);
        throw mex; //the finally block will still be executed
      }
      finally {
        SQLHelper.finalizeDB(connection, stmt);
      }
    }
    TRACE.exiting(SIGNATURE);
  }
  
  /**
   * Tries to update the flag value associated with a certain name.
   * @param name
   * @param value
   * @return true if successful (so we know we should not do any insert as well)
   * @throws MessagingException
   */
  private static boolean updateFlagValue(String name, String value) throws MessagingException {
    final String SIGNATURE = "updateFlagValue(String, String)";
    TRACE.entering(SIGNATURE, name, value);
    
    boolean updated = false;
    String sql = updateSQL;
    Connection connection = null;
    PreparedStatement stmt = null;
    try {
      connection = MessagingSystem.getResources().getNoTXDBConnection();
      stmt = connection.prepareStatement(sql);
      //update:   SET FLAG_VALUE = ? WHERE NAME = ?
      stmt.setString(1, value);
      stmt.setString(2, name);
      if (TRACE.beLogged(100)){
        TRACE.debugT(SIGNATURE, "sql: {0}", sql);
        TRACE.debugT(SIGNATURE, "params: {0}; {1}", value, name);
      }
      int count = stmt.executeUpdate();
      // A zero count means no row had this name, which tells the caller to insert instead.
      updated = (count > 0);
    }
    catch (Exception e) {
      TRACE.catching(SIGNATURE, e);
      String error = "Could not update flag value for name " + name + ". Reason: " + e.toString();
      TRACE.errorT(SIGNATURE, error);
      MessagingException mex = new MessagingException(error, e);
      throw mex; //the finally block will still be executed
    }
    finally {
      SQLHelper.finalizeDB(connection, stmt);
    }
    
    TRACE.exiting(SIGNATURE, Boolean.valueOf(updated));
    return updated;
  }
  
  /**
   * Deletes a certain flag from the database.
   * @param name 
   * @return true if a flag was deleted, false if no such flag exist
   * @throws MessagingException
   */
  public static boolean deleteFlag(String name) throws MessagingException {
    final String SIGNATURE = "deleteFlag(String)";
    TRACE.entering(SIGNATURE, name);
    
    boolean deleted = false;
    
    String sql;
    Connection connection;
    PreparedStatement stmt;
    
    // A length violation here means no such row can exist, so false is returned without querying
    // the database; only database errors are thrown.
    try {
      checkNameLength(name);
      sql = deleteSQL;
      connection = null;
      stmt = null;
    }
    catch (Exception ex) {
      TRACE.catching(SIGNATURE, ex);
      TRACE.warningT(SIGNATURE, "Name length violation. No such entry can exist. No need to delete.");
      TRACE.exiting(SIGNATURE, Boolean.valueOf(deleted));
      return deleted; //no need to query DB further
    }
    //only now an exception may happen when trying to access the DB for data
    try {
      connection = MessagingSystem.getResources().getNoTXDBConnection();
      stmt = connection.prepareStatement(sql);
      //delete:   WHERE NAME = ?
      stmt.setString(1, name);
      if (TRACE.beLogged(100)){
        TRACE.debugT(SIGNATURE, "sql: {0}", sql);
        // The format has two placeholders but only one argument is given.
        TRACE.debugT(SIGNATURE, "params: {0}; {1}", name);
      }
      int count = stmt.executeUpdate();
      deleted = (count > 0);
    }
    catch (Exception e) {
      TRACE.catching(SIGNATURE, e);
      String error = "Could not delete flag value for name " + name + ". Reason: " + e.toString();
      TRACE.errorT(SIGNATURE, error);
      MessagingException mex = new MessagingException(error, e);
      throw mex; //the finally block will still be executed
    }
    finally {
      SQLHelper.finalizeDB(connection, stmt);
    }
    
    TRACE.exiting(SIGNATURE, Boolean.valueOf(deleted));
    return deleted;
  }
  
  /**
   * Gets the value of a certain flag from the database
   * @param name
   * @return String which represents the value previously stored for this flag 
   * or null if no such flag was found.
   * @throws MessagingException
   */           
  public static String getFlagValue(String name) throws MessagingException {
    final String SIGNATURE = "getFlagValue(String)";
    TRACE.entering(SIGNATURE, name);
    
    String flagValue = null;
    
    String sql;
    Connection connection;
    PreparedStatement stmt;
    ResultSet rs;
    
    try {
      // As in deleteFlag, an overlong name returns null instead of throwing, the same result as a
      // name that is not stored.
      checkNameLength(name);
      sql = selectSQL;
      connection = null;
      stmt = null;
      rs = null;
    }
    catch (Exception ex) {
      TRACE.catching(SIGNATURE, ex);
      TRACE.warningT(SIGNATURE, "Name length violation. No such entry can exist. Returning null as value...");
      TRACE.exiting(SIGNATURE, flagValue);
      return flagValue; //no need to query DB further
    }
    //only now an exception may happen when trying to access the DB for data
    try {
      connection = MessagingSystem.getResources().getNoTXDBConnection();
      stmt = connection.prepareStatement(sql);
      //select:   SELECT FLAG_VALUE FROM BC_MSG_FLAGS WHERE NAME = ?
      stmt.setString(1, name);
      if (TRACE.beLogged(100)){
        TRACE.debugT(SIGNATURE, "sql: {0}", sql);
        TRACE.debugT(SIGNATURE, "params: {0}; {1}", name);
      }
      rs = stmt.executeQuery();
      // Only the first row is read; a missing row gives null.
      if (rs.next()) {
        flagValue = rs.getString("FLAG_VALUE");
        TRACE.debugT(SIGNATURE, "Flag value read from DB: {0}", flagValue);
      }
      else {
        TRACE.debugT(SIGNATURE, "No such entry. Returning null."); 
      }
    }
    catch (Exception e) {
      TRACE.catching(SIGNATURE, e);
      String error = "Could not read flag value for name " + name + ". Reason: " + e.toString();
      TRACE.errorT(SIGNATURE, error);
      MessagingException mex = new MessagingException(error, e);
      throw mex; //the finally block will still be executed
    }
    finally {
      // The result set is passed too, so all three resources are released on both success and
      // failure.
      SQLHelper.finalizeDB(connection, stmt, rs);
    }
    
    TRACE.exiting(SIGNATURE, flagValue);
    return flagValue;
  }
  
  private static void checkNameAndValueLength(String name, String value) throws MessagingException {
    final String SIGNATURE = "checkNameAndValueLength(String)";
    TRACE.entering(SIGNATURE, name, value);
    
    checkNameLength(name);
    checkValueLength(value);
    
    TRACE.exiting(SIGNATURE);
  }
  
  private static void checkNameLength(String name) throws MessagingException {
    final String SIGNATURE = "checkNameLength(String)";
    TRACE.entering(SIGNATURE, name);
    
    // A null name throws NullPointerException here, not MessagingException.
    if (name.length() > MAX_LENGTH_NAME) {
      String error = "Max length for name field violated. Only " + MAX_LENGTH_NAME 
      + " characters allowed for name parameter.";
      MessagingException mex = new MessagingException(error);
      throw mex;
    }
    
    TRACE.exiting(SIGNATURE);
  }
  
  private static void checkValueLength(String value) throws MessagingException {
    final String SIGNATURE = "checkNameLength(String)";
    TRACE.entering(SIGNATURE, value);
    
    if (value.length() > MAX_LENGTH_VALUE) {
      String error = "Max length for value field violated. Only " + MAX_LENGTH_VALUE 
      + " characters allowed for value parameter.";
      MessagingException mex = new MessagingException(error);
      throw mex;
    }
    
    TRACE.exiting(SIGNATURE);
  }

}
