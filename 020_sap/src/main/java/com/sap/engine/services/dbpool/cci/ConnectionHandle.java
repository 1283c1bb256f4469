package com.sap.engine.services.dbpool.cci;

import com.sap.engine.services.dbpool.PoolFrame;
import com.sap.engine.services.dbpool.exceptions.BaseResourceException;
import com.sap.engine.services.dbpool.exceptions.BaseSQLException;
import com.sap.engine.services.dbpool.spi.LocalTXManagedConnectionImpl;
import com.sap.engine.services.dbpool.wrappers.CallableStatementWrapper;
import com.sap.engine.services.dbpool.wrappers.PreparedStatementWrapper;
import com.sap.engine.services.dbpool.wrappers.StatementWrapper;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.LazyAssociatableConnectionManager;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;

/**
 * This class is the main helper class used by the ManagedConnection implementation.
 * It represents a single connection handle got by application component.
 *
 * It holds a reference to the underlying ManagedConnection through
 * which it acts as an external JDBC connection.
 *
 * The intention is that ManagedConnection reconfigures the connection handle
 * by either temporarily dissociating it or associating it to a new
 * ManagedConnection.
 */
public class ConnectionHandle implements Connection {
    
    private static final Category       category = Category.SYS_SERVER;
    static Class connectionHandleClass;
    /**
     * The class literal is resolved once through classForName and cached in connectionHandleClass,
     * so the Location is bound to this class's own name.
     */
    private static final Location          location =
        Location.getLocation(connectionHandleClass == null
                             ? (connectionHandleClass = classForName("com.sap.engine.services.dbpool.cci.ConnectionHandle"))
                             : connectionHandleClass);
    
    /**
     * Severity used for entry, exit and stack-trace logging throughout. Errors are logged at 500
     * and recoverable close problems at 300.
     */
    private static final int dbg = 100;


    private LocalTXManagedConnectionImpl mc;
    protected Connection con;
    
    private long hid;
    
    // this is set by ManagedConnection during dissociating/associating to
    // a new ManagedConnection handle
    boolean dissociated;
    
    /**
     * Holds the autocommit mode the application asked for. It is the only record of that mode
     * while the handle is dissociated, and associateConnection reads it to decide whether to share
     * the ManagedConnection or start a local transaction on it.
     */
    boolean autoCommitMode;

    boolean isClosed;
    
    /**
     * -1 means the application never changed the isolation level. Any other value is reapplied to
     * the physical connection on re-association when the two differ.
     */
    private int localIsolationLevel = -1;
    
    private ManagedConnectionFactory mcf;
    
    /**
     * Stays null until setConnectionManager is called. Without a LazyAssociatableConnectionManager
     * here, a dissociated handle is never re-associated lazily.
     */
    private ConnectionManager cxManager;
    private ConnectionRequestInfo cri;

    // Data source name
    private String dsName;

    // this collection holds references to all opened statements
    // when get close() they are also closed
    protected Vector stmtWrappers = new Vector();

    /**
     * This method constructs a ConnectionHandle instance.
     *
     * @param mc     - the underlying ManagedConnection through which
     *                 the physical connection is retrieved
     */
    public ConnectionHandle(LocalTXManagedConnectionImpl mc, long handleID) throws ResourceException {
        // The physical connection, factory and request info are taken from mc before any handle
        // work happens, so mc must already hold a physical connection.
        this.mc = mc;
        hid = handleID;
  
        this.con = mc.getPhysicalConnection();
        this.mcf = mc.getManagedConnectionFactory();
        this.cri = mc.getConnectionRequestInfo();
        this.autoCommitMode = true;
        this.dissociated = false;
        this.isClosed = false;
        this.dsName = PoolFrame.getDSName(mcf);
    }

    /**
   * Creates a <code>Statement</code> object that can be used to execute SQL queries
   * @return	an <code>StatementWrapper</code> object
   * @exception	SQLException	if a problem occurs with the DB
   */
	public Statement createStatement () throws SQLException {
    checkIfValid();
		StatementWrapper stmtWrapper = new StatementWrapper(con.createStatement());
		stmtWrapper.setConnectionHandle(this);
		stmtWrappers.add(stmtWrapper);
		return stmtWrapper;
	}

  /**
   * Creates a <code>Statement</code> object that can be used to execute SQL queries
   * @param	resultSetType	the number representing the <code>ResultSet</code> property
   * @param	resultSetConcurrency	the number representing the <code>ResultSet</code> property
   * @return	an <code>StatementWrapper</code> object
   * @exception	SQLException	if a problem occurs with the DB
   */
	public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
    checkIfValid();
		StatementWrapper stmtWrapper = new StatementWrapper(con.createStatement(resultSetType, resultSetConcurrency));
		stmtWrapper.setConnectionHandle(this);
		stmtWrapper.setCreateParameters(resultSetType, resultSetConcurrency);
		stmtWrappers.add(stmtWrapper);
		return stmtWrapper;
	}

  /**
   * Creates a <code>PreparedStatement</code> object that can be used to execute SQL queries
   * @param 	sql		the SQL query to be associated with this statement
   * @return	an <code>PreparedStatementWrapper</code> object
   * @exception	SQLException	if a problem occurs with the DB
   */
	public PreparedStatement prepareStatement(String sql) throws SQLException {
    checkIfValid();
		PreparedStatementWrapper pstmtWrapper = new PreparedStatementWrapper(con.prepareStatement(sql));
		pstmtWrapper.setConnectionHandle(this);
		pstmtWrapper.setCreateParameters(sql);
		stmtWrappers.add(pstmtWrapper);
		return pstmtWrapper;
	}
    
	
   /**
   * Creates a <code>PreparedStatement</code> object that can be used to execute SQL queries
   * @param 	sql		the SQL query to be associated with this statement
    * @param	resultSetType	the number representing the <code>ResultSet</code> property
    * @param	resultSetConcurrency	the number representing the <code>ResultSet</code> property
   * @return	an <code>PreparedStatementWrapper</code> object
   * @exception	SQLException	if a problem occurs with the DB
   */
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
    checkIfValid();
		PreparedStatementWrapper pstmtWrapper = new PreparedStatementWrapper(con.prepareStatement(sql, resultSetType, resultSetConcurrency));
		pstmtWrapper.setConnectionHandle(this);
		pstmtWrapper.setCreateParameters(sql, resultSetType, resultSetConcurrency);
		stmtWrappers.add(pstmtWrapper);
		return pstmtWrapper;
	}
    
   /**
   * Creates a <code>CallableStatement</code> object that can be used to execute SQL queries
   * @param 	sql		a SQL query possibly containing place parameter markers indicated by question marks
   * @return	an <code>CallableStatementWrapper</code> object
   * @exception	SQLException	if a problem occurs with the DB
   */
	public CallableStatement prepareCall (String sql) throws SQLException {
    checkIfValid();
		CallableStatementWrapper cstmtWrapper = new CallableStatementWrapper(con.prepareCall(sql));
		cstmtWrapper.setConnectionHandle(this);
		cstmtWrapper.setCreateParameters(sql);
		stmtWrappers.add(cstmtWrapper);
		return cstmtWrapper;
	}

   /**
   * Creates a <code>CallableStatement</code> object that can be used to execute SQL queries
   * @param 	sql		a SQL query possibly containing place parameter markers indicated by question marks
    * @param	resultSetType	the number representing the <code>ResultSet</code> property
    * @param	resultSetConcurrency	the number representing the <code>ResultSet</code> property   
    * @return	an <code>CallableStatementWrapper</code> object
   * @exception	SQLException	if a problem occurs with the DB
   */
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
    checkIfValid();
		CallableStatementWrapper cstmtWrapper = new CallableStatementWrapper(con.prepareCall(sql, resultSetType, resultSetConcurrency));
		cstmtWrapper.setConnectionHandle(this);
		cstmtWrapper.setCreateParameters(sql, resultSetType, resultSetConcurrency);
		stmtWrappers.add(cstmtWrapper);
		return cstmtWrapper;
	}

    /**
     * Maps from the JDBC SQL grammar escape syntax to the system's native syntax.
     *
     * @param  sql The SQL syntax to be mapped
     * @return	sql in native SQL syntax
     * @exception	SQLException	if a problem occurs with the DB
     */
	public String nativeSQL(String sql) throws SQLException {
    checkIfValid();
		return con.nativeSQL(sql);
  }

    /**
     * This is used to set/unset the autocommit mode. If the mode is set to false, this
     * opens a local transaction.
     * 
     * @param autoCommit true or false
     * @exception	SQLException	if a problem occurs with the DB
     */
	public void setAutoCommit(boolean autoCommit) throws SQLException {
		if (location.beLogged(dbg)) {
			location.logT(dbg, "--> ConnectionHandle.setAutoCommit(" + autoCommit + "): DataSource name = '" + dsName + "'. ConnectionHandle object: " + this);
		}

    checkIfClosed();

    // A dissociated handle has no connection to change. The mode is only recorded here and takes
    // effect in associateConnection.
    if (this.dissociated) {
			if (location.beLogged(dbg)) {
				location.logT(dbg, "ConnectionHandle.setAutoCommit(" + autoCommit + "): DataSource name = '" + dsName + "'. ConnectionHandle object: " + this + " is currently dissociated.");
			}
      this.autoCommitMode = autoCommit;
      return;
    }

    checkIfInvalid();

    if ((this.mc.getGotLocalTX() == true) || (this.mc.getGotXAResource() == true)) {
      BaseSQLException bsex = new BaseSQLException("dbpool_0301", dsName);
      // The change is refused while the ManagedConnection takes part in a container local
      // transaction or an XA transaction, because autocommit then belongs to that transaction.
      bsex.setSQLState("0A001");
      bsex.log();
      throw bsex;
    }    
        
    boolean oldAutoCommit;
    
    // The mode is read from the physical connection, not from autoCommitMode, because another
    // handle sharing this ManagedConnection may have changed it.
    oldAutoCommit = this.con.getAutoCommit();

    try {    	
      // oldAutoCommit && !autoCommit - begin transaction:
      if (oldAutoCommit && !autoCommit) {
        // A client transaction already started through another handle on the same
        // ManagedConnection blocks a second begin.
        if (this.mc.getCciLocalTXStarted()) {
          // Already in transaction!
          BaseSQLException bsex = new BaseSQLException("dbpool_0313", dsName);
          bsex.setSQLState("25000");
          bsex.log();
          throw bsex; // cannot setAutoCommit(false) -> already in transaction
        }
        else {
          mc.clientBegin(this);
          this.autoCommitMode = false;
        }
      }
      // !oldAutoCommit && autoCommit - invoke commit:
      else if (!oldAutoCommit && autoCommit) {
        mc.clientCommit(this);
        this.autoCommitMode = true;
      }
    } catch (ResourceException rex) {
			if (location.beLogged(500)) {
				location.logT(500,"ConnectionHandle.setAutoCommit(): DataSource name = '" + dsName + "'. Error occured: " + rex.toString());
			}
			if (location.beLogged(dbg)) {
				location.traceThrowableT(dbg,"Full stacktrace:", rex);
			}
      // The ResourceException is wrapped as the cause, so callers see only SQLException as the
      // JDBC interface requires.
      SQLException sqlex = new BaseSQLException("dbpool_0300", new Object[] {"ResourceException", "ConnectionHandle.setAutoCommit()", rex.toString()}, rex);
      throw sqlex;
    }
    
		if (location.beLogged(dbg)) {
			location.logT(dbg, "<-- ConnectionHandle.setAutoCommit(" + autoCommit + "): DataSource name = '" + dsName + "'. ConnectionHandle object: " + this);
		}
  }

    /**
     * Get the current autocommit mode.
     * 
     * @return the current autocommit mode.
     * @exception	SQLException	if a problem occurs with the DB
     */
	public boolean getAutoCommit() throws SQLException {
    checkIfClosed();     
    if (this.dissociated) {
      return autoCommitMode;
    }

    checkIfInvalid();

    return con.getAutoCommit();        
	}

    /**
     * Commits the transaction started by the client.
     * Fails if the ManagedConnection takes part in a local or XA transaction.
     * 
     * @exception SQLException
     */
	public void commit() throws SQLException {
		if (location.beLogged(dbg)) {
			location.logT(dbg, "--> ConnectionHandle.commit(): DataSource name = '" + dsName + "'. ConnectionHandle object: " + this);
		}

    checkIfClosed();

    // A dissociated handle has no pending work of its own to commit, so the call returns without
    // touching any connection.
    if (this.dissociated) {
			if (location.beLogged(dbg)) {
				location.logT(dbg, "ConnectionHandle.commit(): commit() invoked on dissociated connection handle which is not used after previous commit(), rollback() or getConnection(). If there are no cached Statements this is not a problem.");
			}
      return;
    }

    checkIfInvalid();

    if ((this.mc.getGotLocalTX() == true) || (this.mc.getGotXAResource() == true)) {
      BaseSQLException bsex = new BaseSQLException("dbpool_0305", dsName);
      bsex.setSQLState("2D000");
      bsex.log();
      throw bsex;
    }    

    try {
      mc.clientCommit(this);
    } catch(ResourceException rex) {
			if (location.beLogged(500)) {
				location.logT(500,"ConnectionHandle.commit(): DataSource name: '" + dsName + "'. Error occured: " + rex.toString());
			}
			if (location.beLogged(dbg)) {
				location.traceThrowableT(dbg,"Full stacktrace:", rex);
			}
      SQLException sqlex = new BaseSQLException("dbpool_0300", new Object[] {"ResourceException", "ConnectionHandle.commit()", rex.toString()}, rex);
      throw sqlex;
    }
		if (location.beLogged(dbg)) {
			location.logT(dbg, "<-- ConnectionHandle.commit(): DataSource name = '" + dsName + "'. ConnectionHandle object: " + this);
		}
  }

    /**
     * Rolls back the transaction started by the client.
     * Fails if the ManagedConnection takes part in a local or XA transaction.
     * 
     * @exception SQLException
     */
	public void rollback() throws SQLException {
		if (location.beLogged(dbg)) {
			location.logT(dbg, "--> ConnectionHandle.rollback(): DataSource name = '" + dsName + "'. ConnectionHandle object: " + this);
		}

    checkIfClosed();

    // Same as commit: a dissociated handle has nothing of its own to roll back.
    if (this.dissociated) {
			if (location.beLogged(dbg)) {
				location.logT(dbg, "ConnectionHandle.rollback(): rollback() invoked on dissociated connection handle which is not used after previous commit(), rollback() or getConnection(). If there are no cached Statements this is not a problem.");
			}
      return;
    }

    checkIfInvalid();

    if ((this.mc.getGotLocalTX() == true) || (this.mc.getGotXAResource() == true)) {
      BaseSQLException bsex = new BaseSQLException("dbpool_0308", dsName);
      bsex.setSQLState("2D000");
      bsex.log();
      throw bsex;
    }    

    try {
      mc.clientRollback(this);
    } catch(ResourceException rex) {
			if (location.beLogged(500)) {
				location.logT(500,"ConnectionHandle.rollback(): DataSource name: '" + dsName + "'. Error occured: " + rex.toString());
			}			
			if (location.beLogged(dbg)) {
				location.traceThrowableT(dbg,"Full stacktrace:", rex);
			}
      SQLException sqlex = new BaseSQLException("dbpool_0300", new Object[] {"ResourceException", "ConnectionHandle.rollback()", rex.toString()}, rex);
      throw sqlex;
    }
		if (location.beLogged(dbg)) {
			location.logT(dbg, "<-- ConnectionHandle.rollback(): DataSource name = '" + dsName + "'. ConnectionHandle object: " + this);
		}
	}

    /**
     * Closes the connection. 
     * @exception SQLException
     */
	public void close() throws SQLException {
		if (location.beLogged(dbg)) {
			location.logT(dbg, "--> ConnectionHandle.close(): DataSource name = '" + dsName + "'. ConnectionHandle object: " + this);
		}

    // Closing twice is a no-op.
    if (this.isClosed) {
      return;
    }        

    // A dissociated handle already had its statements dissociated and its references cleared, so
    // only the local bookkeeping below applies to it.
    if (!dissociated) {
			try {
				// Failures while closing statements or detaching from the ManagedConnection are
				// logged and swallowed. This ensures invalidate and the final isClosed flag are
				// still reached.
				closeStatements();
			} catch (SQLException sex) {
				if (location.beLogged(300)) {
					location.logT(300, "ConnectionHandle.close(): SQLException occured while closing statements: " + sex.toString());
				}
				if (location.beLogged(dbg)) {
					location.traceThrowableT(dbg, "Full stacktrace:", sex);
				}
			}
			try {
				// checkIfInvalid throws if the references are already null, which skips
				// removeConnectionHandle, and that exception is swallowed as well.
				checkIfInvalid();
				mc.removeConnectionHandle(this);
			} catch (SQLException sex) {
				if (location.beLogged(300)) {
					location.logT(300, "ConnectionHandle.close(): SQLException occured while closing handle: " + sex.toString());
				}
				if (location.beLogged(dbg)) {
					location.traceThrowableT(dbg, "Full stacktrace:", sex);
				}
			}
      invalidate();
    }

		// The list is cleared on both paths, so later removeStatement calls from wrappers find
		// nothing.
		stmtWrappers.clear();
    this.isClosed = true;

		if (location.beLogged(dbg)) {
			location.logT(dbg, "<-- ConnectionHandle.close(): DataSource name = '" + dsName + "'. ConnectionHandle object: " + this);
		}
	}

    /**
     * This method checks the hidden field isClosed
     * @return true or false
     * @exception SQLException
     */
	public boolean isClosed () throws SQLException {
		// The flag is answered directly, with no validity check, so this never throws on a closed
		// or dissociated handle.
		return isClosed;
	}

    /**
     * Get the metadata from the connection
     * @return DatabaseMetaData object
     * @exception SQLException
     */
	public DatabaseMetaData getMetaData () throws SQLException {
    checkIfValid();
		return con.getMetaData();
	}

    /**
     * Sets the connection mode R/O or R/W
     * 
     * @param readOnly true/false
     * @exception SQLException
     */
	public void setReadOnly(boolean readOnly) throws SQLException {
    checkIfValid();
		con.setReadOnly(readOnly);
	}

    /**
     * Checks if the connection is in R/O mode.
     * 
     * @return true if the connection is read-only
     * @exception SQLException
     */
	public boolean isReadOnly () throws SQLException {
    checkIfValid();
		return con.isReadOnly();
	}

    /**
     * Sets the catalog on the connection.
     * 
     * @param catalog catalog name
     * @exception SQLException
     */
	public void setCatalog(String catalog) throws SQLException	{
    checkIfValid();
		con.setCatalog(catalog);
	}	

    /**
     * Gets the catalog from the connection.
     * 
     * @return the catalog name
     * @exception SQLException
     */
	public String getCatalog() throws SQLException {
    checkIfValid();
		return con.getCatalog();
	}

  // translates Connection.TRANSACTION_* isolation levels
  // into human readable strings
  // used by setTransactionIsolation method
  private String getTransactionIsolationLevelAsString(int level) {
    String s;

    switch (level) {
      case Connection.TRANSACTION_NONE:             s = "TRANSACTION_NONE";             break;
      case Connection.TRANSACTION_READ_UNCOMMITTED: s = "TRANSACTION_READ_UNCOMMITTED"; break;
      case Connection.TRANSACTION_READ_COMMITTED:   s = "TRANSACTION_READ_COMMITTED";   break;
      case Connection.TRANSACTION_REPEATABLE_READ:  s = "TRANSACTION_REPEATABLE_READ";  break;
      case Connection.TRANSACTION_SERIALIZABLE:     s = "TRANSACTION_SERIALIZABLE";     break;
      default:                                      s = "UNKNOWN_ISOLATION_LEVEL";      break;
    }

    return s;
  }

    /**
     * Sets the transaction isolation level.
     * 
     * @param level one of the transaction isolation levels
     * @exception SQLException
     */
	public void setTransactionIsolation(int level) throws SQLException {
		if (location.beLogged(dbg)) {
			location.logT(dbg, "--> ConnectionHandle.setTransactionIsolation(" + level + "): DataSource name = '" + dsName + "'. ConnectionHandle object: " + this);
		}

    checkIfValid();

    int currentIsoLevel;

    currentIsoLevel = con.getTransactionIsolation();
    // An unchanged level returns early. This means no original level is recorded and the sharing
    // check does not run.
    if (currentIsoLevel == level) {
      return;
    }

    // The ManagedConnection keeps the level it had before any handle changed it, recorded only the
    // first time.
    if (mc.getIsolationLevel() == -1) {
      mc.setIsolationLevel(currentIsoLevel);
    }
    // The requested level is stored before the sharing check. A refused call still leaves it to be
    // applied at the next re-association.
    localIsolationLevel = level;

    // With more than one handle on the ManagedConnection, changing the level would also affect the
    // other handles, so the call is refused.
    if ((mc.getConnectionSet().size()) > 1) {
      // error: cannot call setTransactionIsolation because this connection is shared
      BaseSQLException bsex = new BaseSQLException("dbpool_0315", new Object[] {dsName, getTransactionIsolationLevelAsString(currentIsoLevel), getTransactionIsolationLevelAsString(level)});
      bsex.log();
      throw bsex;
    }

    con.setTransactionIsolation(level);
		if (location.beLogged(dbg)) {
			location.logT(dbg, "<-- ConnectionHandle.setTransactionIsolation(): DataSource name = '" + dsName + "'. ConnectionHandle object: " + this);
		}
	}

    /**
     * Gets the transaction isolation value.
     * 
     * @return the transaction isolation value
     * @exception SQLException returned from the getTransactionIsolation method
     */
	public int getTransactionIsolation() throws SQLException {
    checkIfClosed();
    // While dissociated, this returns the level the application set, or -1 if it never set one.
    if (this.dissociated) {
      return this.localIsolationLevel;
    }
    checkIfInvalid();
    return con.getTransactionIsolation();
	}

    /**
     * Gets warnings
     * 
     * @return first warning
     * @exception SQLException
     */
	public SQLWarning getWarnings() throws SQLException {
    checkIfValid();
		return con.getWarnings();
	}

    /**
     * Clear all warnings
     * 
     * @exception SQLException
     */
	public void clearWarnings() throws SQLException {
    checkIfValid();
		con.clearWarnings();
	}

    /**
     * Sets TypeMap
     * 
     * @param map
     * @exception SQLException
     */
	public void setTypeMap(Map map) throws SQLException {
    checkIfValid();
		con.setTypeMap(map);
	}

    /**
     * Gets the TypeMap.
     * 
     * @return the TypeMap
     * @exception SQLException
     */
	public Map getTypeMap() throws SQLException	{
    checkIfValid();
		return con.getTypeMap();
	}
    
    /**
     * This is an auxiliary helper method used by LocalTXManagedConnectionImpl in
     * order to associate/re-associate a connection handle.
     *
     * @param newMc     - the ManagedConnection to be associated to this
     *                  connection handle
     */
    public void associateConnection(LocalTXManagedConnectionImpl newMc) throws SQLException, ResourceException {
			if (location.beLogged(dbg)) {
				location.logT(dbg, "--> ConnectionHandle.associateConnection(" + newMc + "): DataSource name = '" + dsName + "'. ConnectionHandle object: " + this);
			}

      // A handle still attached to its old ManagedConnection first detaches its statements and
      // leaves that connection's handle set before it moves.
      if (!this.dissociated) {
				if (location.beLogged(dbg)) {
					location.logT(dbg, "--> ConnectionHandle.associateConnection(" + newMc + "): DataSource name = '" + dsName + "'. ConnectionHandle object: " + this + ". This handle was not dissociated.");
				}
        checkIfInvalid();
        dissociateStatements();
        mc.removeConnectionHandle(this);
      }

      this.mc = newMc;
      this.con = newMc.getPhysicalConnection();
      // mc already refers to newMc at this point, so the handle id is issued by the new
      // ManagedConnection.
      this.hid = mc.getAndIncHID();

      boolean newMcAutoCommit = this.con.getAutoCommit();
      boolean toSetIsolationLevel = false;

      // The isolation level is compared with the new physical connection before the handle joins
      // it, so a mismatch can refuse sharing.
      if ((localIsolationLevel != -1) && (localIsolationLevel != this.con.getTransactionIsolation())) {
      	toSetIsolationLevel = true;
      }
	
      // With autocommit on, the handle may join a ManagedConnection that already has handles only
      // when that connection has autocommit off and no client local transaction. Otherwise the
      // sharing error dbpool_0212 is thrown.
      if (this.autoCommitMode) {
        // if AC=true
        if (mc.getConnectionSet().isEmpty()) {
          // no other handles to this mc. OK to re-associate.
          newMc.addConnectionHandle(this);

          // The isolation level is applied only when this handle is alone on the connection, so it
          // does not alter a level that other handles rely on.
          if (toSetIsolationLevel) {
          	this.con.setTransactionIsolation(localIsolationLevel);
          }
        } else if (newMcAutoCommit != false) {
        	// other handles already use this mc while it is in autocommit mode
        	location.logT(500,"ConnectionHandle.associateConnection(): DataSource name = '" + dsName + "'. Internal Error: There is already a handle associated to this ManagedConnection. Connection sharing should not be possible outside the global transaction.");
        	this.dissociated = true;
        	invalidate();
        	throw new BaseResourceException("dbpool_0212", dsName);
        } else if (mc.getCciLocalTXStarted()) {
        	// or if it has started a local transaction
          location.logT(500,"ConnectionHandle.associateConnection(): DataSource name = '" + dsName + "'. Internal Error: There is already a handle associated to this ManagedConnection. Connection sharing should not be possible outside the global transaction.");
        	this.dissociated = true;
        	invalidate();
        	throw new BaseResourceException("dbpool_0212", dsName);
        } else {
        	// Otherwise share this mc
        	newMc.addConnectionHandle(this);
        }
      } else {
      	// If our AC is false
        if (mc.getConnectionSet().isEmpty()) {
        	// if this handle is the first one to be associated
          newMc.addConnectionHandle(this);
          if (toSetIsolationLevel) {
          	this.con.setTransactionIsolation(localIsolationLevel);
          }

        	// but this fires a local transaction
          if (newMcAutoCommit != false) {
          	mc.clientBegin(this);
          }
        } else if (newMcAutoCommit != false) {
          // else there are other handles and the mc is in autocommit mode
        	location.logT(500,"ConnectionHandle.associateConnection(): DataSource name = '" + dsName + "'. Internal Error: There is already a handle associated to this ManagedConnection. Connection sharing should not be possible outside the global transaction.");
        	this.dissociated = true;
        	invalidate();
        	throw new BaseResourceException("dbpool_0212", dsName);        	
        } else if (mc.getCciLocalTXStarted()) {
        	// or if it has started a local transaction
          location.logT(500,"ConnectionHandle.associateConnection(): DataSource name = '" + dsName + "'. Internal Error: There is already a handle associated to this ManagedConnection. Connection sharing should not be possible outside the global transaction.");
        	this.dissociated = true;
        	invalidate();
        	throw new BaseResourceException("dbpool_0212", dsName);        	
        } else if (toSetIsolationLevel) {
        	// or if its isolation level does not match.
          location.logT(500,"ConnectionHandle.associateConnection(): DataSource name = '" + dsName + "'. Cannot associate a handle with different isolationLevel to a ManagedConnection participating in a global transaction.");
        	this.dissociated = true;
        	invalidate();
        	throw new BaseResourceException("dbpool_0213", dsName);        	
        } else {
        	// Otherwise share this mc
          newMc.addConnectionHandle(this);        	
        }
      }
			if (location.beLogged(dbg)) {
				location.logT(dbg, "<-- ConnectionHandle.associateConnection(" + newMc + "): DataSource name = '" + dsName + "'. ConnectionHandle object: " + this);
			}
    }

    /**
     * This is an auxiliary helper method used by LocalTXManagedConnectionImpl in
     * order to dissociate a connection handle.
     */
    public void dissociateConnection () throws SQLException
    {
			if (location.beLogged(dbg)) {
				location.logT(dbg, "--> ConnectionHandle.dissociateConnection(): DataSource name = '" + dsName + "'. ConnectionHandle object: " + this);
			}

      // The flag is set before statements are dissociated and references nulled, so from here on
      // the transaction methods take their dissociated branches.
      this.dissociated = true;
      dissociateStatements();
      invalidate();

			if (location.beLogged(dbg)) {
				location.logT(dbg, "<-- ConnectionHandle.associateConnection(): DataSource name = '" + dsName + "'. ConnectionHandle object: " + this);
			}
  }

    // checks the isClosed variable and re-associates a dissociated handle
    public void checkIfValid() throws SQLException
    {
        checkIfClosed();
        // Lazy re-association happens only through a LazyAssociatableConnectionManager. The flag
        // is cleared only after the manager succeeds.
        if ((this.dissociated) && (cxManager instanceof LazyAssociatableConnectionManager)) {
            try {
                ((LazyAssociatableConnectionManager)cxManager).associateConnection(this, this.mcf, this.cri);
                this.dissociated = false;
            } catch (ResourceException rex) {
            	if (category.beLogged(500)) {
                category.logT(500, location, "ConnectionHandle.checkIfValid(): This connection is no longer valid due to: " + rex.toString());
            	}
							if (location.beLogged(500)) {
								location.logT(500, "ConnectionHandle.checkIfValid(): DataSource name = '" + dsName + "'. ResourceException occured during re-association of the ConnectionHandle: " + rex.toString());
							}
							if (location.beLogged(dbg)) {
								location.traceThrowableT(dbg, "Full stacktrace:", rex);
							}
							
							// A failed re-association surfaces as an SQLException that keeps the
							// ResourceException as its cause.
							BaseSQLException bsex = new BaseSQLException("dbpool_0312", new Object[] {dsName, rex.toString()}, rex);
							bsex.setSQLState("HZ421");
              throw bsex;
            }
        }
        // This also catches a dissociated handle that could not be re-associated, because
        // invalidate left its connection null.
        checkIfInvalid();
    }

    // checks the isClosed variable
    public void checkIfClosed() throws SQLException {
            if (isClosed) {
              BaseSQLException bsex = new BaseSQLException("dbpool_0314");
              bsex.setSQLState("08006");
              bsex.log();
              throw bsex;
            }
    }

    // checks if this handle is invalidated i.e., it does not have underlying connection
    public void checkIfInvalid() throws SQLException
    {
			// Either reference being null counts as no underlying connection. invalidate always
			// clears both together.
			if ((con == null) || (mc == null)) {
				BaseSQLException bsex = new BaseSQLException("dbpool_0311");
				bsex.setSQLState("08006");
        bsex.log();
        throw bsex;
      }
    }

    // invalidates this handle by dereferencing the used connection and MC
    public void invalidate() {
			if (location.beLogged(dbg)) {
				// A stack trace is built even when no error occurred, so the debug log shows who
				// invalidated the handle.
				location.logT(dbg, "--> ConnectionHandle.invalidate(): DataSource name = '" + dsName + "'. ConnectionHandle object: " + this + ". Full stacktrace: " + PoolFrame.getMessageAndStackTrace(new Exception()));
			}

      // Null all the references
      this.mc = null;
      this.con = null;

			if (location.beLogged(dbg)) {
				location.logT(dbg, "<-- ConnectionHandle.invalidate(): DataSource name = '" + dsName + "'. ConnectionHandle object: " + this);
			}
    }

    /* The following are helper methods used to close/dissociate cached
     * statements
     */
    private void closeStatements() throws SQLException {
        // Each element is assumed to be a StatementWrapper. Every statement is closed, and the first
        // exception from internalClose is rethrown after the loop.
        SQLException firstEx = null;
        for (Enumeration e = stmtWrappers.elements(); e.hasMoreElements(); ) {
            try {
                ((StatementWrapper) e.nextElement()).internalClose();
            } catch (SQLException sex) {
                if (firstEx == null) {
                    firstEx = sex;
                }
            }
        }
        if (firstEx != null) {
            throw firstEx;
        }
    }

    private void dissociateStatements() throws SQLException{
        // One failure stops the remaining statements from being dissociated.
        for (Enumeration e =stmtWrappers.elements(); e.hasMoreElements(); ) {
            ((StatementWrapper) e.nextElement()).dissociateStatement();
        }
    }

		/**
		 * Called by a statement wrapper so that later close or dissociation passes skip it.
		 */
		public void removeStatement (StatementWrapper stmtWrapper) {
      stmtWrappers.remove(stmtWrapper);
		}

    /**
     * Returns null once the handle is invalidated or dissociated.
     */
    public ManagedConnection getManagedConnection() {
			return mc;
		}

    /**
     * Returns null once the handle is invalidated or dissociated.
     */
    public Connection getPhysicalConnection() {
      return con;
    }

    public long getHandleID() {
      return hid;
    }

    public void setConnectionManager (ConnectionManager _cxManager) {
      cxManager = _cxManager;
    }
    
    public ConnectionRequestInfo getCri() {
      return cri;
    }
    
    public ManagedConnectionFactory getMcf() {
      return mcf;
    }

    static Class classForName(String className) {
        // Turns the checked lookup failure into an error, because it runs during static
        // initialization, where checked exceptions cannot propagate.
        try { return Class.forName(className); }
            catch (ClassNotFoundException e) {throw new NoClassDefFoundError(e.getMessage());}
    }    
}
