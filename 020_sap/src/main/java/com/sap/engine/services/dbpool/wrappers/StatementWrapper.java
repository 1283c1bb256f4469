/*
 * Wraps a JDBC Statement so it can be detached from a physical connection and later reattached
 * without the caller noticing. Every setter forwards to the current statement and records its
 * value, and addBatch records each SQL string, so associateStatement can build a fresh statement
 * from the connection handle and initStatement can replay that state onto it. Almost every JDBC
 * call first runs checkIfValid, which rejects a closed wrapper and lazily reassociates a
 * dissociated one, then delegates to stmt. setConnectionHandle has to run before any path that
 * touches conHandle, and setCreateParameters and setDirect decide how a replacement statement is
 * created.
 */
package com.sap.engine.services.dbpool.wrappers;

import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.engine.services.dbpool.PoolFrame;
import com.sap.engine.services.dbpool.cci.ConnectionHandle;
import com.sap.engine.services.dbpool.exceptions.BaseSQLException;
import com.sap.sql.jdbc.common.CommonConnection;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogController;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;

public class StatementWrapper implements java.sql.Statement {
  /**
   * Keys into stmtCalledMethods; initStatement switches on them to know which setter to replay and
   * how to cast the stored value.
   */
  private static final int SET_MAX_FIELD_SIZE = 0;
  private static final int SET_MAX_ROWS = 1;
  private static final int SET_ESCAPE_PROCESSING = 2;
  private static final int SET_QUERY_TIMEOUT = 3;
  private static final int SET_CURSOR_NAME = 4;
  private static final int SET_FETCH_SIZE = 5;
  private static final int SET_FETCH_DIRECTION = 6;
  /**
   * Cached class object, filled on first use by the location initializer below.
   */
  static Class statementWrapperClass;
  /**
   * The conditional loads the class through classForName only while the cache is still null, and
   * stores the result in statementWrapperClass.
   */
  private static Location location = Location.getLocation(statementWrapperClass == null ? (statementWrapperClass = classForName("com.sap.engine.services.dbpool.wrappers.StatementWrapper")) : statementWrapperClass);
  /**
   * Trace level passed to every beLogged and logT call in this class; the messages are built only
   * when this level is enabled, so the string concatenation is skipped otherwise.
   */
  protected static final int logDebug = 100;
  // should not be final as needs to be changed in associateStatement
  protected Statement stmt;

  // needed for reassociate statement, if set_rstype_rcon == true
  protected int resultSetType;
  protected int resultSetConcurrency;

  // true if the statement was created with concurerncy and type
  // needed for reassociate statement
  protected boolean set_rstype_rscon = false;

  //connectionHandle provider - used mostly for checking if connection is valid
  protected ConnectionHandle conHandle;

  // true if the statement is direct
  protected boolean isDirect = false;

  // true stands for closed.
  private boolean isClosed = false;
  // true stands for dissociated from its parent Connection
  private boolean isDissociated = false;

  // these 2 are used to initialize statement on associateStatement
  private HashMapIntObject stmtCalledMethods = new HashMapIntObject();
  /**
   * Each SQL string passed to addBatch since the last executeBatch or clearBatch, in order, so a
   * recreated statement can be given the same pending batch.
   */
  private ArrayList batch = new ArrayList();

  /**
   * The given statement becomes the current delegate; associateStatement may replace it later,
   * while the recorded settings and batch carry over.
   */
  public StatementWrapper(Statement stmt) {
    this.stmt = stmt;
  }

  /**
   * Needs to run before associateStatement and close, which dereference conHandle without a null
   * check; logDSName falls back to a fixed text while it is still null.
   */
  public void setConnectionHandle(ConnectionHandle handle) {
    this.conHandle = handle;
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "StatementWrapper.setConnectionHandle()" + ": " + logDSName() + ". ConnectionHandle: " + conHandle + ". StatementWrapper object: " + this);
    }
  }

  /**
   * Makes associateStatement recreate the statement with the same type and concurrency; without
   * this call it uses the no-argument create methods.
   */
  public void setCreateParameters(int resultSetType, int resultSetConcurrency) {
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "StatementWrapper.setCreateParameters()" + ": " + logDSName() + ". ConnectionHandle: " + conHandle + ". StatementWrapper object: " + this + ", parameters: resultSetType = " +
          resultSetType + ", resultSetConcurrency = " + resultSetConcurrency);
    }
    this.resultSetType = resultSetType;
    this.resultSetConcurrency = resultSetConcurrency;
    set_rstype_rscon = true;
  }

  /**
   * After this, associateStatement casts the physical connection to CommonConnection and calls
   * createDirectStatement, so the physical connection then has to be of that type or a
   * ClassCastException follows.
   */
  public void setDirect() {
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "StatementWrapper.setDirect()" + ": " + logDSName() + ". ConnectionHandle: " + conHandle + ". StatementWrapper object: " + this);
    }
    isDirect = true;
  }

  /**
   * Closes the underlying statement and marks the wrapper closed, but unlike close it neither
   * checks isClosed first nor removes the wrapper from conHandle; later calls through checkIfValid
   * then throw.
   */
  public void internalClose() throws SQLException {
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "--> StatementWrapper.internalClose()" + ": " + logDSName() + ". ConnectionHandle: " + conHandle + ". StatementWrapper object: " + this);
    }
    stmt.close();
    isClosed = true;
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "<-- StatementWrapper.internalClose()" + ": " + logDSName() + ". StatementWrapper object: " + this);
    }
  }

  /**
   * Releases the physical statement while keeping the wrapper usable: the recorded settings and
   * batch stay, and the next call passing through checkIfValid rebuilds stmt via
   * associateStatement. close does not close stmt again while this flag is set.
   */
  public void dissociateStatement() throws SQLException {
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "--> StatementWrapper.dissociateStatement()" + ": " + logDSName() + ". ConnectionHandle: " + conHandle + ". StatementWrapper object: " + this);
    }
    stmt.close();
    isDissociated = true;
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "<-- StatementWrapper.dissociateStatement()" + ": " + logDSName() + ". StatementWrapper object: " + this);
    }
  }

  /**
   * Chooses one of four create calls from set_rstype_rscon and isDirect; for example, a statement
   * given type and concurrency and marked direct gets createDirectStatement(resultSetType,
   * resultSetConcurrency). The new statement replaces stmt before initStatement replays state onto
   * it, so the old delegate is no longer referenced.
   */
  public void associateStatement() throws SQLException {
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "--> StatementWrapper.associateStatement()" + ": " + logDSName() + ". ConnectionHandle: " + conHandle + ". StatementWrapper object: " + this);
    }
    conHandle.checkIfValid(); // will throw exception if connection is not valid
    if (set_rstype_rscon) {
      if (isDirect) {
        stmt = ((CommonConnection)(conHandle.getPhysicalConnection())).createDirectStatement(resultSetType, resultSetConcurrency);
      } else {
        stmt = conHandle.getPhysicalConnection().createStatement(resultSetType, resultSetConcurrency);
      }
    } else {
      if (isDirect) {
        stmt = ((CommonConnection)conHandle.getPhysicalConnection()).createDirectStatement();
      } else {
        stmt = conHandle.getPhysicalConnection().createStatement();
      }
    }
    // needs to initiate this statement
    initStatement();
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "<-- StatementWrapper.associateStatement()" + ": " + logDSName() + ". StatementWrapper object: " + this);
    }
  }

  /**
   * Replays only the last value stored for each setter, because put replaces the earlier entry:
   * setMaxRows(50) then setMaxRows(10) leaves 10, and only 10 is applied. Setters never called
   * have no key and keep the driver's defaults. The stored type matches the key: Integer for most,
   * Boolean for escape processing and String for the cursor name.
   */
  protected void initStatement() throws java.sql.SQLException {
    int[] keys = stmtCalledMethods.getAllKeys();
    for (int i = 0; i < keys.length; i++) {
      Object param = stmtCalledMethods.get(keys[i]);
      switch (keys[i]) {
        case SET_MAX_FIELD_SIZE:
          {
            stmt.setMaxFieldSize(((Integer)param).intValue());
            break;
          }
        case SET_MAX_ROWS:
          {
            stmt.setMaxRows(((Integer)param).intValue());
            break;
          }
        case SET_ESCAPE_PROCESSING:
          {
            stmt.setEscapeProcessing(((Boolean)param).booleanValue());
            break;
          }
        case SET_QUERY_TIMEOUT:
          {
            stmt.setQueryTimeout(((Integer)param).intValue());
            break;
          }
        case SET_CURSOR_NAME:
          {
            stmt.setCursorName((String)param);
            break;
          }
        case SET_FETCH_SIZE:
          {
            stmt.setFetchSize(((Integer)param).intValue());
            break;
          }
        case SET_FETCH_DIRECTION:
          {
            stmt.setFetchDirection(((Integer)param).intValue());
            break;
          }
      }
    }
    // Re-adds the pending batch in the order addBatch received it, so executeBatch on the new
    // statement runs the same commands.
    Iterator iter = batch.iterator();
    while (iter.hasNext()) {
      stmt.addBatch((String)iter.next());
    }
  }

  /**
   * Runs at the start of most delegated methods. A closed wrapper always throws; a dissociated one
   * is reassociated first. The flag is cleared only after associateStatement returns, so if
   * recreation throws, the wrapper stays dissociated and the next call tries again.
   */
  protected void checkIfValid() throws java.sql.SQLException {
    if (isClosed) { throw new BaseSQLException("dbpool_0316"); }
    if (isDissociated) {
      associateStatement();
      isDissociated = false;
    }
  }

  public int executeUpdate(String sql) throws java.sql.SQLException {
    checkIfValid();
    return stmt.executeUpdate(sql);
  }

  public boolean execute(String sql) throws java.sql.SQLException {
    checkIfValid();
    return stmt.execute(sql);
  }

  public ResultSet executeQuery(String sql) throws java.sql.SQLException {
    checkIfValid();
    return stmt.executeQuery(sql);
  }

  /**
   * Forwards first and records only if the driver accepted the value, since a throwing call skips
   * the put; the other setters below follow the same order.
   */
  public void setMaxFieldSize(int max) throws java.sql.SQLException {
    checkIfValid();
    stmt.setMaxFieldSize(max);
    stmtCalledMethods.put(SET_MAX_FIELD_SIZE, new Integer(max));
  }

  public void setMaxRows(int max) throws java.sql.SQLException {
    checkIfValid();
    stmt.setMaxRows(max);
    stmtCalledMethods.put(SET_MAX_ROWS, new Integer(max));
  }

  public void setEscapeProcessing(boolean enable) throws java.sql.SQLException {
    checkIfValid();
    stmt.setEscapeProcessing(enable);
    stmtCalledMethods.put(SET_ESCAPE_PROCESSING, new Boolean(enable));
  }

  public void setQueryTimeout(int seconds) throws java.sql.SQLException {
    checkIfValid();
    stmt.setQueryTimeout(seconds);
    stmtCalledMethods.put(SET_QUERY_TIMEOUT, new Integer(seconds));
  }

  public void setCursorName(String name) throws java.sql.SQLException {
    checkIfValid();
    stmt.setCursorName(name);
    stmtCalledMethods.put(SET_CURSOR_NAME, name);
  }

  public void setFetchSize(int rows) throws java.sql.SQLException {
    checkIfValid();
    stmt.setFetchSize(rows);
    stmtCalledMethods.put(SET_FETCH_SIZE, new Integer(rows));
  }

  public void setFetchDirection(int direction) throws java.sql.SQLException {
    checkIfValid();
    stmt.setFetchDirection(direction);
    stmtCalledMethods.put(SET_FETCH_DIRECTION, new Integer(direction));
  }

  public int getMaxFieldSize() throws java.sql.SQLException {
    checkIfValid();
    return stmt.getMaxFieldSize();
  }

  public int getMaxRows() throws java.sql.SQLException {
    checkIfValid();
    return stmt.getMaxRows();
  }

  public int getQueryTimeout() throws java.sql.SQLException {
    checkIfValid();
    return stmt.getQueryTimeout();
  }

  public int getUpdateCount() throws java.sql.SQLException {
    checkIfValid();
    return stmt.getUpdateCount();
  }

  public boolean getMoreResults() throws java.sql.SQLException {
    checkIfValid();
    return stmt.getMoreResults();
  }

  public ResultSet getResultSet() throws java.sql.SQLException {
    checkIfValid();
    return stmt.getResultSet();
  }

  public int getFetchSize() throws java.sql.SQLException {
    checkIfValid();
    return stmt.getFetchSize();
  }

  public int getResultSetConcurrency() throws java.sql.SQLException {
    checkIfValid();
    return stmt.getResultSetConcurrency();
  }

  public int getResultSetType() throws java.sql.SQLException {
    checkIfValid();
    return stmt.getResultSetType();
  }

  public int getFetchDirection() throws java.sql.SQLException {
    checkIfValid();
    return stmt.getFetchDirection();
  }

  /**
   * Empties the replay list before delegating, so a statement rebuilt later does not get these
   * commands again.
   */
  public int[] executeBatch() throws java.sql.SQLException {
    checkIfValid();
    batch.clear();
    return stmt.executeBatch();
  }

  /**
   * Recorded only after stmt.addBatch succeeds, so the replay list matches what the driver holds.
   */
  public void addBatch(String sql) throws java.sql.SQLException {
    checkIfValid();
    stmt.addBatch(sql);
    batch.add(sql);
  }

  public void clearBatch() throws java.sql.SQLException {
    checkIfValid();
    stmt.clearBatch();
    batch.clear();
  }

  public Connection getConnection() throws java.sql.SQLException {
    checkIfValid();
    return stmt.getConnection();
  }

  public java.sql.SQLWarning getWarnings() throws java.sql.SQLException {
    checkIfValid();
    return stmt.getWarnings();
  }

  public void clearWarnings() throws java.sql.SQLException {
    checkIfValid();
    stmt.clearWarnings();
  }

  /**
   * A second close returns at once without touching conHandle. A dissociated statement was already
   * closed by dissociateStatement, so in that case only the wrapper's registration is removed
   * through conHandle.removeStatement.
   */
  public void close() throws java.sql.SQLException {
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "--> StatementWrapper.close()" + ": " + logDSName() + ". ConnectionHandle: " + conHandle + ". StatementWrapper object: " + this);
    }
    if (isClosed) return; // allows Statement.close() to return
    if (!isDissociated) stmt.close();
    conHandle.removeStatement(this);
    isClosed = true;
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "<-- StatementWrapper.close()" + ": " + logDSName() + ". StatementWrapper object: " + this);
    }
  }

  public void cancel() throws java.sql.SQLException {
    checkIfValid();
    stmt.cancel();
  }

  public boolean getMoreResults(int current) throws java.sql.SQLException {
    checkIfValid();
    return stmt.getMoreResults(current);
  }

  public ResultSet getGeneratedKeys() throws java.sql.SQLException {
    checkIfValid();
    return stmt.getGeneratedKeys();
  }

  public int executeUpdate(String sql, int autoGeneratedKeys) throws java.sql.SQLException {
    checkIfValid();
    return stmt.executeUpdate(sql, autoGeneratedKeys);
  }

  public int executeUpdate(String sql, int[] columnIndexes) throws java.sql.SQLException {
    checkIfValid();
    return stmt.executeUpdate(sql, columnIndexes);
  }

  public int executeUpdate(String sql, String[] columnNames) throws java.sql.SQLException {
    checkIfValid();
    return stmt.executeUpdate(sql, columnNames);
  }

  public boolean execute(String sql, int autoGeneratedKeys) throws java.sql.SQLException {
    checkIfValid();
    return stmt.execute(sql, autoGeneratedKeys);
  }

  public boolean execute(String sql, int[] columnIndexes) throws java.sql.SQLException {
    checkIfValid();
    return stmt.execute(sql, columnIndexes);
  }

  public boolean execute(String sql, String[] columnNames) throws java.sql.SQLException {
    checkIfValid();
    return stmt.execute(sql, columnNames);
  }

  public int getResultSetHoldability() throws java.sql.SQLException {
    checkIfValid();
    return stmt.getResultSetHoldability();
  }

  /**
   * Reads the flag directly without checkIfValid, so it neither throws on a closed wrapper nor
   * reassociates a dissociated one; a dissociated wrapper reports false.
   */
  public boolean isClosed() throws java.sql.SQLException {
    return isClosed;
  }

  /**
   * Not recorded in stmtCalledMethods, so this value is not replayed after reassociation; the same
   * holds for closeOnCompletion.
   */
  public void setPoolable(boolean poolable) throws java.sql.SQLException {
    checkIfValid();
    stmt.setPoolable(poolable);
  }

  public boolean isPoolable() throws java.sql.SQLException {
    checkIfValid();
    return stmt.isPoolable();
  }

  public void closeOnCompletion() throws java.sql.SQLException {
    checkIfValid();
    stmt.closeOnCompletion();
  }

  public boolean isCloseOnCompletion() throws java.sql.SQLException {
    checkIfValid();
    return stmt.isCloseOnCompletion();
  }

  public <T> T unwrap(Class<T> iface) throws java.sql.SQLException {
    checkIfValid();
    return stmt.unwrap(iface);
  }

  public boolean isWrapperFor(Class<?> iface) throws java.sql.SQLException {
    checkIfValid();
    return stmt.isWrapperFor(iface);
  }

  /**
   * Text for trace messages: a fixed phrase when no handle is set, otherwise the data source name
   * PoolFrame looks up from conHandle.getMcf().
   */
  protected String logDSName() {
    if (conHandle == null) {
      return "Statement is dissociated";
    } else {
      return "DataSource name = " + PoolFrame.getDSName(conHandle.getMcf());
    }
  }

  // Loads a class by name, used to fill the cached class reference below
  static Class classForName(String name) {
      try {
          return Class.forName(name);
      } catch (ClassNotFoundException e) {
          // Turns the checked exception into an Error, so the static initializer of location can
          // call this without a throws clause.
          throw new NoClassDefFoundError(e.getMessage());
      }
  }
}
