package com.sap.engine.services.dbpool.wrappers;

import com.sap.engine.interfaces.transaction.TransactionExtension;
import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.engine.services.dbpool.PoolFrame;
import com.sap.engine.services.dbpool.cci.ConnectionHandle;
import com.sap.engine.services.dbpool.exceptions.BaseSQLException;
import com.sap.engine.services.dbpool.spi.LocalTXManagedConnectionImpl;
import com.sap.engine.services.dbpool.tx.lifecycle.CommonTxCompletionNotifier;
import com.sap.sql.jdbc.common.CommonConnection;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Title: StatementWrapper</p>
 * <p>Description: This wrapper class provides Statement functionalities.</p>
 */
public class StatementWrapper implements Statement {
  /**
   * Keys into stmtCalledMethods, one per replayable setter; initStatement switches on them, so the
   * values only need to be distinct.
   */
  private static final int    SET_MAX_FIELD_SIZE         = 0;
  private static final int    SET_MAX_ROWS               = 1;
  private static final int    SET_ESCAPE_PROCESSING      = 2;
  private static final int    SET_QUERY_TIMEOUT          = 3;
  private static final int    SET_CURSOR_NAME            = 4;
  private static final int    SET_FETCH_SIZE             = 5;
  private static final int    SET_FETCH_DIRECTION        = 6;
  private static final int    SET_POOLABLE               = 7;

  private static Location     location = Location.getLocation(StatementWrapper.class);

  /**
   * Severity for all trace output here; every trace is guarded by beLogged, so the message strings
   * are built only when that level is enabled.
   */
  protected static final int logDebug                    = 100;

  /**
   * Current physical statement: associateStatement replaces it and close sets it to null, which is
   * why methods reach it only after checkIfValid has rejected a closed wrapper.
   */
  protected Statement         stmt;
  /**
   * Creation arguments kept for associateStatement; they are only read when the matching set_ flag
   * is true.
   */
  protected int               resultSetType;
  protected int               resultSetConcurrency;
  protected int               resultSetHoldability;
  /**
   * These two flags pick the createStatement overload on reassociation; the holdability flag takes
   * precedence over the other.
   */
  protected boolean           set_rstype_rscon           = false;
  protected boolean           set_rstype_rscon_rshold    = false;
  protected ConnectionHandle  conHandle;
  /**
   * When true, reassociation uses createDirectStatement on CommonConnection, but only in the
   * branches without holdability.
   */
  protected boolean           isDirect                   = false;
  /**
   * Set only by internalClose and close; once true, checkIfValid and checkIfValidInStmtCancel
   * throw and close returns at once.
   */
  private   boolean           isClosed                   = false;
  /**
   * True from dissociateStatement until the next checkIfValid has reassociated successfully; while
   * true, no open physical statement is behind stmt.
   */
  private   boolean           isDissociated              = false;
  /**
   * Last value per setter key; a repeated call overwrites the entry, so replay applies only the
   * latest value for each setter.
   */
  private   HashMapIntObject  stmtCalledMethods          = new HashMapIntObject();
  /**
   * SQL strings added since the last executeBatch or clearBatch, replayed in insertion order on
   * reassociation.
   */
  private   ArrayList         batch                      = new ArrayList();
  /**
   * Set by setConnectionHandle; setCurrentStatement and notifyStatementExecutionCompleted
   * dereference it, so execute methods need the handle set first.
   */
  protected LocalTXManagedConnectionImpl mc;

  // use for determine if the associated ResultSet must be wrapped or not
  protected ResultSet         resultSet                  = null;
  /**
   * The wrapper last handed out for resultSet; it is returned again whenever the driver gives back
   * that same object.
   */
  protected ResultSetWrapper  resultSetWrapper           = null;

  /**
   * Only the physical statement is taken here; setConnectionHandle must follow before any execute
   * call or reassociation, since those use conHandle and mc.
   */
  public StatementWrapper(Statement _stmt) {
    this.stmt         = _stmt;
  }

  public void setConnectionHandle(ConnectionHandle _conHandle) {
    this.conHandle    = _conHandle;
    // The cast throws ClassCastException if the handle's managed connection is of another type.
    this.mc = (LocalTXManagedConnectionImpl) conHandle.getManagedConnection();
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "StatementWrapper.setConnectionHandle(): " + logDSName() + ". StatementWrapper object: " + this);
    }
  }

  /**
   * Records arguments for future reassociation only; the current physical statement is not
   * changed.
   */
  public void setCreateParameters(int _resultSetType, int _resultSetConcurrency) {
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "StatementWrapper.setCreateParameters(): " + logDSName() + ". StatementWrapper object: " + this
                              + ", parameters: resultSetType = " + _resultSetType + ", resultSetConcurrency = " + _resultSetConcurrency);
    }
    this.resultSetType        = _resultSetType;
    this.resultSetConcurrency = _resultSetConcurrency;
    this.set_rstype_rscon     = true;
  }

  /**
   * Calls the two-argument form first so both flags end up true, which makes associateStatement
   * use the three-argument createStatement.
   */
  public void setCreateParameters(int _resultSetType, int _resultSetConcurrency, int _resultSetHoldability) {
    setCreateParameters(_resultSetType, _resultSetConcurrency);
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "StatementWrapper.setCreateParameters(): " + logDSName() + ". StatementWrapper object: " + this
                              + ", parameters: resultSetHoldability = " + _resultSetHoldability);
    }
    this.resultSetHoldability   = _resultSetHoldability;
    this.set_rstype_rscon_rshold= true;
  }

  public void setDirect() {
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "StatementWrapper.setDirect(): " + logDSName() + ". StatementWrapper object: " + this);
    }
    // Affects only statements created later by associateStatement.
    this.isDirect = true;
  }

  /* Closes the physical Statement; it DOES NOT REMOVE the Statement from the ConnectionHandle */
  public void internalClose() throws SQLException {
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "--> StatementWrapper.internalClose(): " + logDSName() + ". StatementWrapper object: " + this);
    }
    // The wrapper stays registered with conHandle; because isClosed becomes true, a later close()
    // returns early and does not call removeStatement, so removal from the handle is left to the
    // caller.
    stmt.close();
    this.isClosed = true;
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "<-- StatementWrapper.internalClose(): " + logDSName() + ". StatementWrapper object: " + this);
    }
  }

  /**
   * Closes the physical Statement and detaches it from the wrapper.
   * @throws SQLException
   */
  public void dissociateStatement() throws SQLException {
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "--> StatementWrapper.dissociateStatement(): " + logDSName() + ". StatementWrapper object: " + this);
    }
    // Recorded setters and batch are kept and isClosed stays false, so the wrapper can be revived
    // by associateStatement.
    stmt.close();
    isDissociated = true;
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "<-- StatementWrapper.dissociateStatement(): " + logDSName() + ". StatementWrapper object: " + this);
    }
  }

  /**
   * This method associated new open physical Statement with the Statement wrapper.
   * It replays the set methods and batch cached before.
   * @throws SQLException
   */
  public void associateStatement() throws SQLException {
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "--> StatementWrapper.associateStatement(): " + logDSName() + ". StatementWrapper object: " + this);
    }
    try {
      // Validates the handle before asking it for a physical connection.
      conHandle.checkIfValid();
      // Example: setCreateParameters(type, conc) plus setDirect gives createDirectStatement(type,
      // conc); adding holdability switches to createStatement(type, conc, hold) and isDirect is
      // ignored.
      if (set_rstype_rscon_rshold) {
        this.stmt = conHandle.getPhysicalConnection().createStatement(resultSetType, resultSetConcurrency, resultSetHoldability);
      } else {
        if (set_rstype_rscon) {
          if (isDirect) {
            this.stmt = ((CommonConnection) conHandle.getPhysicalConnection()).createDirectStatement(resultSetType, resultSetConcurrency);
          } else {
            this.stmt = conHandle.getPhysicalConnection().createStatement(resultSetType, resultSetConcurrency);
          }
        } else {
          if (isDirect) {
            this.stmt = ((CommonConnection) conHandle.getPhysicalConnection()).createDirectStatement();
          } else {
            this.stmt = conHandle.getPhysicalConnection().createStatement();
          }
        }
      }
    } catch (NullPointerException npe) {
      // close() on another thread nulls conHandle, so an NPE with a null handle is reported as a
      // SQLException with that cause; any other NPE is rethrown unchanged.
      if (conHandle == null) {
        SQLException sqlEx = new SQLException("Connection was used from 2 or more parallel threads and was closed from another thread. It is not recommended to use one connection from 2 or more parallel threads.");
        sqlEx.initCause(npe);
        throw sqlEx;
      } else {
        throw npe;
      }
    }
    // Runs only after a new stmt was created; if a replayed setter throws, stmt is already
    // replaced but checkIfValid leaves isDissociated true, so the next call creates yet another
    // statement.
    initStatement();
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "<-- StatementWrapper.associateStatement(): " + logDSName() + ". StatementWrapper object: " + this);
    }
  }

  /**
   * Set cached methods and batch on the associated Statement.
   * @throws SQLException
   */
  protected void initStatement() throws SQLException {
    // Each recorded setter is applied once with its latest value; the order comes from getAllKeys,
    // not from when the setters were called.
    int[] methodIDs = stmtCalledMethods.getAllKeys();
    for (int i = 0; i < methodIDs.length; i++) {
      Object value = stmtCalledMethods.get(methodIDs[i]);
      // No default branch, so a key outside the eight constants would be skipped silently.
      switch (methodIDs[i]) {
        case SET_MAX_FIELD_SIZE    : stmt.setMaxFieldSize      (((Integer) value).intValue()); break;
        case SET_MAX_ROWS          : stmt.setMaxRows           (((Integer) value).intValue()); break;
        case SET_ESCAPE_PROCESSING : stmt.setEscapeProcessing  (((Boolean) value).booleanValue()); break;
        case SET_QUERY_TIMEOUT     : stmt.setQueryTimeout      (((Integer) value).intValue()); break;
        case SET_CURSOR_NAME       : stmt.setCursorName        ((String) value); break;
        case SET_FETCH_SIZE        : stmt.setFetchSize         (((Integer) value).intValue()); break;
        case SET_FETCH_DIRECTION   : stmt.setFetchDirection    (((Integer) value).intValue()); break;
        case SET_POOLABLE          : stmt.setPoolable          (((Boolean) value).booleanValue()); break;
      }
    }
    // Re-adds the pending batch so an executeBatch after reassociation sends the same statements
    // in the same order.
    Iterator iter = batch.iterator();
    while (iter.hasNext()) {
      stmt.addBatch((String) iter.next());
    }
  }

  /**
   * Checks that the Statement is not closed and the transaction has not timed out.
   * Also, if the Statement is dissociated, it calls associateStatement().
   * It is called from all methods executing SQL code.
   * @throws SQLException
   */
  protected TransactionExtension checkIfValid() throws SQLException {
    // Closed wrappers fail before the transaction is looked up or stmt is touched.
    if (isClosed) {
      throw new BaseSQLException("dbpool_0316");
    }

    // txExt may be null; throwExcIfTxHasTimedOut then performs no timeout check.
    TransactionExtension txExt = PoolFrame.getTransactionExt();
    throwExcIfTxHasTimedOut(txExt);

    // The flag is cleared only after associateStatement returns, so a failed reassociation leaves
    // the wrapper dissociated and is retried on the next call.
    if (isDissociated) {
      associateStatement();
      isDissociated = false;
    }

    // Returned so the caller can check the same transaction for a timeout mark again after the
    // delegated call.
    return txExt;
  }

  /**
   * Checks that the Statement is not closed during execution
   * of the Statement.cancel(). Also, if the Statement is dissociated, it immediately
   * returns.
   * @throws SQLException
   */
  protected void checkIfValidInStmtCancel() throws SQLException {
    // Unlike checkIfValid, this neither checks the transaction timeout nor reassociates, so cancel
    // never creates a new physical statement.
    if (isClosed) {
      throw new BaseSQLException("dbpool_0316");
    }

    // If the Statement is dissociated, there is no open physical Statement to cancel. cancel()
    // then skips stmt.cancel() after this method returns.
    if (isDissociated) {
      return;
    }
  }

  public int executeUpdate(String sql) throws SQLException {
    // Must come before reading stmt, because checkIfValid may replace it during reassociation.
    TransactionExtension txExt = checkIfValid();
    int executeResult = 0;
    // Registered before the try so the finally block always clears the registration, whether the
    // execution succeeds or throws.
    setCurrentStatement(stmt);
    try {
      executeResult = stmt.executeUpdate(sql);
      // Notification happens only on success; it is skipped when the driver throws.
      notifyStatementExecutionCompleted(false);
    } catch (SQLException sqlExc) {
      // This call always throws, so the lines after the try run only when the execution succeeded.
      rethrowOrWrapIfTxHasTimedOutAndStmtIsCancelled(txExt, sqlExc);
    } finally {
      setCurrentStatement(null);
    }
    // Even a successful execution is reported as a failure if the transaction was marked for
    // timeout while it ran.
    throwExcIfTxHasTimedOut(txExt);
    return executeResult;
  }

  public boolean execute(String sql) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    boolean executeResult = false;
    setCurrentStatement(stmt);
    try {
      // Same register, notify, wrap-on-timeout and post-check pattern as executeUpdate(String).
      executeResult = stmt.execute(sql);
      notifyStatementExecutionCompleted(false);
    } catch (SQLException sqlExc) {
      rethrowOrWrapIfTxHasTimedOutAndStmtIsCancelled(txExt, sqlExc);
    } finally {
      setCurrentStatement(null);
    }
    throwExcIfTxHasTimedOut(txExt);
    return executeResult;
  }

  public ResultSet executeQuery(String sql) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ResultSet _resultSet = null;
    setCurrentStatement(stmt);
    try {
      _resultSet = stmt.executeQuery(sql);
      // The flag true marks this execution as a query for the completion notifier; all other
      // execute paths pass false.
      notifyStatementExecutionCompleted(true);
    } catch (SQLException sqlExc) {
      rethrowOrWrapIfTxHasTimedOutAndStmtIsCancelled(txExt, sqlExc);
    } finally {
      setCurrentStatement(null);
    }
    // Same object as last time returns the existing wrapper right away; a null result when the
    // cache is also null returns null.
    if (this.resultSet == _resultSet) {
      return resultSetWrapper;
    }
    // A different ResultSet replaces the cached pair; for example result A gives wrapper W1, then
    // result B gives a new W2 and W1 is no longer held here.
    this.resultSet        = _resultSet;
    this.resultSetWrapper = 
      (_resultSet != null) ? new ResultSetWrapper(_resultSet)
                           : null;
    throwExcIfTxHasTimedOut(txExt);
    return resultSetWrapper;
  }

  /**---------------------------------- State modification methods -------------------------------------**/

  public void setMaxFieldSize(int max) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    // Applied to the physical statement first and recorded only if that succeeds, so a rejected
    // value is never replayed.
    stmt.setMaxFieldSize(max);
    stmtCalledMethods.put(SET_MAX_FIELD_SIZE, new Integer(max));
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setMaxRows(int max) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    stmt.setMaxRows(max);
    stmtCalledMethods.put(SET_MAX_ROWS, new Integer(max));
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setEscapeProcessing(boolean enable) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    stmt.setEscapeProcessing(enable);
    stmtCalledMethods.put(SET_ESCAPE_PROCESSING, new Boolean(enable));
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setQueryTimeout(int seconds) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    stmt.setQueryTimeout(seconds);
    stmtCalledMethods.put(SET_QUERY_TIMEOUT, new Integer(seconds));
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setCursorName (String name) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    stmt.setCursorName(name);
    stmtCalledMethods.put(SET_CURSOR_NAME, name);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setFetchSize(int rows) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    stmt.setFetchSize(rows);
    stmtCalledMethods.put(SET_FETCH_SIZE, new Integer(rows));
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setFetchDirection(int direction) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    stmt.setFetchDirection(direction);
    stmtCalledMethods.put(SET_FETCH_DIRECTION, new Integer(direction));
    throwExcIfTxHasTimedOut(txExt);
  }
  /**---------------------------------------------------------------------------------------------------**/

  /**-------------------------------------- Query methods ----------------------------------------------**/

  public int getMaxFieldSize() throws SQLException {
    // Getters record nothing but still go through checkIfValid, so reading a value can reassociate
    // a dissociated statement.
    TransactionExtension txExt = checkIfValid();
    int result = stmt.getMaxFieldSize();
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public int getMaxRows() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    int result = stmt.getMaxRows();
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public int getQueryTimeout() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    int result = stmt.getQueryTimeout();
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public int getUpdateCount() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    int result = stmt.getUpdateCount();
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public boolean getMoreResults() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    boolean result = stmt.getMoreResults();
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }
  
  public ResultSet getResultSet() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    // Shares the resultSet cache with executeQuery and getGeneratedKeys, so whichever of them ran
    // last determines the cached wrapper.
    ResultSet _resultSet = stmt.getResultSet();
    if (this.resultSet == _resultSet) {
      return resultSetWrapper;
    }
    this.resultSet        = _resultSet;
    this.resultSetWrapper = 
      (_resultSet != null) ? new ResultSetWrapper(_resultSet)
                           : null;
    throwExcIfTxHasTimedOut(txExt);
    return resultSetWrapper;
  }

  public int getFetchSize() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    int result = stmt.getFetchSize();
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public int getResultSetConcurrency() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    int result = stmt.getResultSetConcurrency();
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public int getResultSetType() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    int result = stmt.getResultSetType();
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public int getFetchDirection() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    int result = stmt.getFetchDirection();
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }
  /**---------------------------------------------------------------------------------------------------**/

  /**---------------------------------------- Batch methods --------------------------------------------**/

  public int[] executeBatch() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    // The recorded batch is emptied before execution, so even if executeBatch fails a later
    // reassociation replays no batch.
    batch.clear();
    int[] executeResult = null;
    setCurrentStatement(stmt);
    try {
      executeResult = stmt.executeBatch();
      notifyStatementExecutionCompleted(false);
    } catch (SQLException sqlExc) {
      rethrowOrWrapIfTxHasTimedOutAndStmtIsCancelled(txExt, sqlExc);
    } finally {
      setCurrentStatement(null);
    }
    throwExcIfTxHasTimedOut(txExt);
    return executeResult;
  }

  public void addBatch(String sql) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    // Recorded only after the physical addBatch succeeds, keeping batch in step with the driver's
    // own list.
    stmt.addBatch(sql);
    batch.add(sql);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void clearBatch() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    // Clears both lists so a reassociated statement starts with no batch.
    stmt.clearBatch();
    batch.clear();
    throwExcIfTxHasTimedOut(txExt);
  }
  /**--------------------------------------------------------------------------------------------------**/

  /**----------------------------------------- Misc --------------------------------------------------**/

  public Connection getConnection() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    // Returns whatever the physical statement reports, not conHandle.
    Connection result = stmt.getConnection();
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public SQLWarning getWarnings () throws SQLException {
    TransactionExtension txExt = checkIfValid();
    SQLWarning result = stmt.getWarnings();
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public void clearWarnings() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    stmt.clearWarnings();
    throwExcIfTxHasTimedOut(txExt);
  }

  public void close() throws SQLException {
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "--> StatementWrapper.close(): " + logDSName() + ". StatementWrapper object: " + this);
    }

    // Repeated close calls, or close after internalClose, do nothing.
    if (isClosed) {
      return;
    }

    // A dissociated statement was already closed by dissociateStatement, so it is not closed
    // twice.
    if (!isDissociated) {
      stmt.close();
    }
    
    // Reads the field once so the null check and removeStatement act on the same reference even if
    // another thread clears conHandle.
    ConnectionHandle tempConnectionHandle = conHandle;
    if (tempConnectionHandle != null) {
      tempConnectionHandle.removeStatement(this);
      this.isClosed = true;

      // Fields are released after the close; later calls stop at the isClosed check before any of
      // them is used, and the trace below prints the dissociated text because conHandle is now
      // null.
      stmt = null;
      conHandle = null;
      stmtCalledMethods = null;
      batch = null;
      if (location.beLogged(logDebug)) {
        location.logT(logDebug, "<-- StatementWrapper.close(): " + logDSName() + ". StatementWrapper object: " + this);
      }
    } else {
      // A null handle on a wrapper that is not closed means another thread closed it first;
      // isClosed stays false in this path.
      SQLException sqlEx = new SQLException("Connection was used from 2 or more parallel threads and was closed from another thread. It is not recommended to use one connection from 2 or more parallel threads.");
      throw sqlEx;
    }
  }

  public void cancel() throws SQLException {
    checkIfValidInStmtCancel();
    // With no open physical statement there is nothing to cancel, so the call is a no-op.
    if (!isDissociated) {
      stmt.cancel();
    }
  }
  /**-------------------------------------------------------------------------------------------------------**/

  protected String logDSName() {
    // Also reached after close(), which nulls conHandle, so that text appears on closed wrappers
    // too.
    if (conHandle == null) {
      return "Statement is dissociated";
    } else {
      return "DataSource name = " + conHandle.getDSName();
    }
  }

  public boolean getMoreResults(int current) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    boolean result = stmt.getMoreResults(current);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * Generated keys go through the same cache as query results, so they replace any cached query
   * ResultSet and its wrapper.
   */
  public ResultSet getGeneratedKeys () throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ResultSet _resultSet = stmt.getGeneratedKeys();
    if (this.resultSet == _resultSet) {
      return resultSetWrapper;
    }
    this.resultSet        = _resultSet;
    this.resultSetWrapper = 
      (_resultSet != null) ? new ResultSetWrapper(_resultSet)
                           : null;
    throwExcIfTxHasTimedOut(txExt);
    return resultSetWrapper;
  }

  /**
   * This and the following execute overloads repeat the executeUpdate(String) pattern, passing the
   * key or column arguments straight to the driver.
   */
  public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    int executeResult = 0;
    setCurrentStatement(stmt);
    try {
      executeResult = stmt.executeUpdate(sql, autoGeneratedKeys);
      notifyStatementExecutionCompleted(false);
    } catch (SQLException sqlExc) {
      rethrowOrWrapIfTxHasTimedOutAndStmtIsCancelled(txExt, sqlExc);
    } finally {
      setCurrentStatement(null);
    }
    throwExcIfTxHasTimedOut(txExt);
    return executeResult;
  }

  public int executeUpdate(String sql, int[] columnIndexes) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    int executeResult = 0;
    setCurrentStatement(stmt);
    try {
      executeResult = stmt.executeUpdate(sql, columnIndexes);
      notifyStatementExecutionCompleted(false);
    } catch (SQLException sqlExc) {
      rethrowOrWrapIfTxHasTimedOutAndStmtIsCancelled(txExt, sqlExc);
    } finally {
      setCurrentStatement(null);
    }
    throwExcIfTxHasTimedOut(txExt);
    return executeResult;
  }

  public int executeUpdate(String sql, String[] columnNames) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    int executeResult = 0;
    setCurrentStatement(stmt);
    try {
      executeResult = stmt.executeUpdate(sql, columnNames);
      notifyStatementExecutionCompleted(false);
    } catch (SQLException sqlExc) {
      rethrowOrWrapIfTxHasTimedOutAndStmtIsCancelled(txExt, sqlExc);
    } finally {
      setCurrentStatement(null);
    }
    throwExcIfTxHasTimedOut(txExt);
    return executeResult;
  }

  public boolean execute(String sql, int autoGeneratedKeys) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    boolean executeResult = false;
    setCurrentStatement(stmt);
    try {
      executeResult = stmt.execute(sql, autoGeneratedKeys);
      notifyStatementExecutionCompleted(false);
    } catch (SQLException sqlExc) {
      rethrowOrWrapIfTxHasTimedOutAndStmtIsCancelled(txExt, sqlExc);
    } finally {
      setCurrentStatement(null);
    }
    throwExcIfTxHasTimedOut(txExt);
    return executeResult;
  }

  public boolean execute(String sql, int[] columnIndexes) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    boolean executeResult = false;
    setCurrentStatement(stmt);
    try {
      executeResult = stmt.execute(sql, columnIndexes);
      notifyStatementExecutionCompleted(false);
    } catch (SQLException sqlExc) {
      rethrowOrWrapIfTxHasTimedOutAndStmtIsCancelled(txExt, sqlExc);
    } finally {
      setCurrentStatement(null);
    }
    throwExcIfTxHasTimedOut(txExt);
    return executeResult;
  }

  public boolean execute(String sql, String[] columnNames) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    boolean executeResult = false;
    setCurrentStatement(stmt);
    try {
      executeResult = stmt.execute(sql, columnNames);
      notifyStatementExecutionCompleted(false);
    } catch (SQLException sqlExc) {
      rethrowOrWrapIfTxHasTimedOutAndStmtIsCancelled(txExt, sqlExc);
    } finally {
      setCurrentStatement(null);
    }
    throwExcIfTxHasTimedOut(txExt);
    return executeResult;
  }

  public int getResultSetHoldability() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    int result = stmt.getResultSetHoldability();
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public boolean isClosed() throws SQLException {
    // Answered first so a closed wrapper never reaches stmt, which close() may have set to null.
    if (isClosed) {
      return true;
    }
    try {
      checkIfValid();
    } catch (SQLException e) {
      SimpleLogger.traceThrowable(300, location, "ConnectioinHandle: method isClosed() will return false, because checkIfValid() " +
      		"threw " + "SQLException", e);
      return false;
    }
    // If checkIfValid() throws, for example because the transaction is marked for timeout,
    // this method logs the error and returns false, not true.
    // It also reassociates a dissociated Statement before asking the physical Statement.
    return isClosed || stmt.isClosed();
  }

  public boolean isPoolable() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    boolean result = stmt.isPoolable();
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public void setPoolable(boolean poolable) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    stmt.setPoolable(poolable);
    // The boolean is autoboxed to a Boolean, matching the Boolean cast in initStatement.
    stmtCalledMethods.put(SET_POOLABLE, poolable);
    throwExcIfTxHasTimedOut(txExt);
  }

  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    // Both wrapper-introspection methods always throw, whatever iface is passed.
    throw new SQLFeatureNotSupportedException("The Application Server does not support this method.");
  }

  public <T> T unwrap(Class<T> iface) throws SQLException {
    throw new SQLFeatureNotSupportedException("The Application Server does not support this method.");
  }

  public void throwExcIfTxHasTimedOut(TransactionExtension txExt) throws SQLException {
    // With no transaction extension nothing is checked; the message arguments are the transaction
    // text, its real timeout as a Long and its specified timeout as an Integer.
    if ((txExt != null) && txExt.markedForTimeout()) {
      throw new BaseSQLException("dbpool_0317", new Object[]{txExt.toString(), Long.valueOf(txExt.getRealTimeout()), Integer.valueOf(txExt.getSpecifiedTimeout())});
    }
  }

  public void rethrowOrWrapIfTxHasTimedOutAndStmtIsCancelled(TransactionExtension txExt, SQLException originalSqlExc) throws SQLException {
    // The driver's exception is kept as the cause of the timeout error; without a timeout mark it
    // is rethrown unchanged.
    if ((txExt != null) && txExt.markedForTimeout()) {
      throw new BaseSQLException("dbpool_0318", new Object[]{txExt.toString(), Long.valueOf(txExt.getRealTimeout()), Integer.valueOf(txExt.getSpecifiedTimeout())}, originalSqlExc);
    } else {
      throw originalSqlExc;
    }
  }

  @Override
  public String toString() {
    // Printed in every trace line of this class; it also shows mc, conHandle and stmt, which are
    // null after close.
    return super.toString() + ", isClosed: " + isClosed + ", ManagedConnection: " + mc + ", ConnectionHandle: " + conHandle + ", Physical Statement: " + stmt;
  }

  /**
   * Set current statement for local transaction managed connection.
   * @param st Statement
   */
  protected void setCurrentStatement(Statement st) {
	// Passing null clears both the wrapper and the physical statement on the managed connection;
	// the execute methods pair a non-null call with a null call in finally.
	if (st != null) {
	  mc.setCurrentStatement(this, st);
	} else {
	  mc.setCurrentStatement(null, null);
	}
  }
  
  /**
   * Notify CommonTxCompletionNotifier upon statement execution completion.  
   * 
   * @param isQuery - Boolean flag indicating whether executed statement is query or not. 
   * @throws SQLException
   */
  protected void notifyStatementExecutionCompleted(boolean isQuery) throws SQLException {    
    // Uses conHandle's physical connection, so it needs a handle still set when an execution
    // completes.
    CommonTxCompletionNotifier.getInstance().notifyStatementExecutionCompleted(mc, conHandle.getPhysicalConnection(), isQuery);
  }

  @Override
  public boolean isCloseOnCompletion() throws SQLException {
    // Throws the checked SQLFeatureNotSupportedException, while closeOnCompletion below throws the
    // unchecked UnsupportedOperationException, which a catch of SQLException does not catch.
    throw new SQLFeatureNotSupportedException("The Application Server does not support method isCloseOnCompletion()");
  }

  @Override
  public void closeOnCompletion() throws SQLException {
    throw new UnsupportedOperationException("The Application Server does not support method closeOnCompletion()");
  }
}
