package com.sap.engine.services.dbpool.cci;

import com.sap.engine.services.dbpool.PoolFrame;
import com.sap.engine.services.dbpool.exceptions.BaseResourceException;
import com.sap.engine.services.dbpool.exceptions.BaseSQLException;
import com.sap.engine.services.dbpool.spi.LocalTXManagedConnectionImpl;
import com.sap.engine.services.dbpool.wrappers.CallableStatementWrapper;
import com.sap.engine.services.dbpool.wrappers.PreparedStatementWrapper;
import com.sap.engine.services.dbpool.wrappers.StatementWrapper;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.io.Serializable;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.ClientInfoStatus;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.Executor;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.LazyAssociatableConnectionManager;
import javax.resource.spi.ManagedConnection;

/**
 * Application-facing JDBC handle over a pooled physical connection. The handle can be dissociated
 * from its managed connection and later bound to another one, so the settings it must keep are
 * held here: auto-commit mode, isolation level and the recorded setter calls.
 */
public class ConnectionHandle implements Connection, Serializable {
	/**
	 * These IDs tag the entries in calledMethods and select the setter that initConnectionHandle()
	 * replays. Each value must stay unique and keep its own case there.
	 */
	private static final int SET_CATALOG = 0;
	private static final int SET_CLIENT_INFO_STRING_STRING = 1;
	private static final int SET_CLIENT_INFO_PROPERTIES = 2;
	private static final int SET_HOLDABILITY = 3;
	private static final int SET_READONLY = 4;
	private static final int SET_TYPE_MAP = 5;
	
	/**
	 * Stores all methods that have to be invoked when a con pointer is changed (due to non-matching pooling)
	 */
	private List<Object> calledMethods = new ArrayList<Object>();
	
	private static final Location location = Location.getLocation(ConnectionHandle.class);
	private static final int logDebug = 100;

	/**
	 * Transient, like con and cri, so a deserialized handle holds no managed connection or
	 * physical connection. checkIfInvalid() then rejects it until it is associated again.
	 */
	private transient LocalTXManagedConnectionImpl mc;  
	protected transient Connection con; 
	private long hid; //contains HandleID
	/**
	 * While true, mc and con are null. Most calls re-associate first through checkIfValid(), but
	 * setAutoCommit, getAutoCommit, commit, rollback and getTransactionIsolation answer from local
	 * state instead.
	 */
	boolean dissociated; 
	/**
	 * This is the auto-commit mode the client asked for. When the handle is associated with a new
	 * managed connection, this value, not the new connection's JDBC flag, decides whether a local
	 * transaction is begun.
	 */
	boolean autoCommitMode;
	boolean isClosed;
	/**
	 * -1 means the client never set an isolation level explicitly. In that case
	 * associateConnection() leaves the new connection's level untouched, and a dissociated
	 * getTransactionIsolation() returns -1.
	 */
	private int localIsolationLevel = -1;

	/**
	 * refers to the Transaction Manager of the AS
	 */
	private ConnectionManager cxManager; 
	private transient ConnectionRequestInfo cri;
	private String dsName;

	protected Vector stmtWrappers = new Vector(); //refers to StatementWrapper
	/**
	 * The handle starts out owned by the thread that created it, and a successful re-association
	 * in checkIfValid() moves ownership. Use from any other thread is only logged, never refused.
	 */
	private transient Thread ownerThread = Thread.currentThread();

	public ConnectionHandle(LocalTXManagedConnectionImpl mc, long handleID)
	 throws ResourceException{
		this.mc = mc;
		this.hid = handleID;
		// The handle takes its physical connection, request info and data source name from the
		// managed connection it is created for. It starts in auto-commit mode, matching the JDBC
		// default for a new connection.
		this.con = mc.getPhysicalConnection();
		this.cri = mc.getConnectionRequestInfo();
		this.autoCommitMode = true;
		this.dissociated = false;
		this.isClosed = false; 
		this.dsName = mc.getDSName();
	}
	
	/**
	 * will be invoked by a client of the resource adapter and 
	 * forwards the createStatement() request to the underlying connection
	 */
	public Statement createStatement() throws SQLException {
		// Every factory method validates first and may re-associate here, so con is read only
		// after a possible rebinding.
		checkIfValid();
		StatementWrapper stmtWrapper = new StatementWrapper(con.createStatement());
		stmtWrapper.setConnectionHandle(this); 
		// The wrapper is registered so that close() can close it and a dissociation can detach it.
		// Its create parameters are kept with it.
		this.stmtWrappers.add(stmtWrapper);
		return stmtWrapper;
	}

	public Statement createStatement(int resultSetType, int resultSetConcurrency)
	throws SQLException {
		checkIfValid();
		StatementWrapper stmtWrapper = new StatementWrapper(con.createStatement(resultSetType, resultSetConcurrency));
		stmtWrapper.setConnectionHandle(this);
		stmtWrapper.setCreateParameters(resultSetType, resultSetConcurrency); //save parameters
		stmtWrappers.add(stmtWrapper);
		return stmtWrapper;
	}

	public PreparedStatement prepareStatement(String sql) throws SQLException {
		checkIfValid();
		PreparedStatementWrapper pstmtWrapper = new PreparedStatementWrapper(con.prepareStatement(sql));
		pstmtWrapper.setConnectionHandle(this);
		pstmtWrapper.setCreateParameters(sql); //save parameters
		stmtWrappers.add(pstmtWrapper); //add to lookup list
		return pstmtWrapper;
	}

	public PreparedStatement prepareStatement(String sql, int resultSetType,
			int resultSetConcurrency) throws SQLException {
		checkIfValid();
		PreparedStatementWrapper pstmtWrapper = new PreparedStatementWrapper(con.prepareStatement(sql, resultSetType,
				resultSetConcurrency));
		pstmtWrapper.setConnectionHandle(this);
		pstmtWrapper.setCreateParameters(sql, resultSetType, resultSetConcurrency); //save parameters
		stmtWrappers.add(pstmtWrapper); //add to lookup list
		return pstmtWrapper;
	}

	public CallableStatement prepareCall(String sql) throws SQLException {
		checkIfValid();
		CallableStatementWrapper cstmtWrapper =	new CallableStatementWrapper(con.prepareCall(sql));
		cstmtWrapper.setConnectionHandle(this);
		cstmtWrapper.setCreateParameters(sql); //save parameters
		stmtWrappers.add(cstmtWrapper);
		return cstmtWrapper;
	}

	public CallableStatement prepareCall(String sql, int resultSetType,
		  int resultSetConcurrency) throws SQLException {
		checkIfValid();
		CallableStatementWrapper cstmtWrapper = new CallableStatementWrapper(con.prepareCall(sql, resultSetType, 
				resultSetConcurrency));
		cstmtWrapper.setConnectionHandle(this);
		cstmtWrapper.setCreateParameters(sql, resultSetType, resultSetConcurrency);
		stmtWrappers.add(cstmtWrapper);
		return cstmtWrapper;
	}

	public String nativeSQL(String sql) throws SQLException {
		checkIfValid();
		return con.nativeSQL(sql);
		}

	public void setAutoCommit(boolean autoCommit) throws SQLException {
		if (this.location.beLogged(logDebug))
			this.location.logT(logDebug, "--> ConnectionHandle.setAutoCommit(" + autoCommit + "): DataSource name = '" + this.dsName + "'. ConnectionHandle object: " + this);
			
		// When dissociated, only the requested mode is recorded. No transaction is begun or
		// committed until associateConnection() applies the mode to the next managed connection.
		checkIfClosed();		
		if (this.dissociated) {
			if (location.beLogged(logDebug)) {
				this.location.logT(logDebug, "ConnectionHandle.setAutoCommit(" + autoCommit + "): " +
						"DataSource name = '" + this.dsName + "'. ConnectionHandle object: " + this + " is currently dissociated.");
			}
			this.autoCommitMode = autoCommit;
			return;
		}
		
		checkIfInvalid();		
		//inside a managed local or XA transaction only setAutoCommit(false) is accepted (and ignored)
		if (mc.getGotLocalTX() || mc.getGotXAResource()) {
			if (autoCommit) {
				BaseSQLException bsex = new BaseSQLException("dbpool_0301", this.dsName);		
				bsex.setSQLState("0A001");
				throw bsex;
			}
			return;//for XA don't throw exception for setAutoCommit(false) - just ignore				
		} 
			
		boolean oldAutoCommit = con.getAutoCommit();
		try {
			// Only a real change of the physical flag triggers work. true to false begins a client
			// local transaction, false to true commits it, and a repeated value does nothing.
			if (oldAutoCommit && !autoCommit) {
				// A client local transaction already started on this managed connection, for
				// example by another handle sharing it, cannot be begun twice, so SQLState 25000
				// is raised.
				if (mc.getCciLocalTXStarted()) {
					//2xSetAC(false) problem
					BaseSQLException bsex = new BaseSQLException("dbpool_0313", this.dsName);		
					bsex.setSQLState("25000");
					throw bsex;										
				} else {
					//beginTX() corresponds to: con.setAutoCommit(false) from JDBC
					mc.clientBegin(this);
					// The local mode is updated only after clientBegin or clientCommit returns. A
					// ResourceException therefore leaves autoCommitMode unchanged.
					autoCommitMode = false;
				}
			} else if (!oldAutoCommit && autoCommit){
				//commitTX() corresponds to: commit() + con.setAutoCommit(true) from JDBC
				mc.clientCommit(this);
				autoCommitMode = true;
			}
		} catch (ResourceException rex){
			if (this.location.beLogged(500)) {
				this.location.logT(500, "ConnectionHandle.setAutoCommit(): DataSource name = '" +
					this.dsName + "'. Error occured: " + rex.toString());
			}
			if (this.location.beLogged(logDebug)) {
				this.location.traceThrowableT(logDebug, "Full stacktrace:", rex);
			}
			throw new BaseSQLException("dbpool_0300",
				new Object[] {"ResourceException", "ConnectionHandle.setAutoCommit()", rex.toString()}, rex); 
		}
		if (this.location.beLogged(logDebug)) {
			this.location.logT(logDebug, "<-- ConnectionHandle.setAutoCommit(" + autoCommit + "): DataSource name = '" 
					+ this.dsName + "'. ConnectionHandle object: " + this); 
		}
	} //setAutoCommit()


	public boolean getAutoCommit() throws SQLException {
		checkIfClosed();
		//return the last set or default value
		if (this.dissociated) {
			return autoCommitMode;
		}
		
		checkIfInvalid();
		return con.getAutoCommit();
		}

	public void commit() throws SQLException {
		if (this.location.beLogged(logDebug)) {
			this.location.logT(logDebug, "--> ConnectionHandle.commit(): DataSource name = '" + this.dsName + "'. ConnectionHandle object: " + this);
		}
		checkIfClosed();
		// A dissociated handle holds no work of its own, so commit and rollback return silently
		// instead of failing.
		if (this.dissociated) {
			if (location.beLogged(logDebug)) {
				this.location.logT(logDebug, "ConnectionHandle.commit(): commit() invoked on dissociated connection handle " +
						"which is not used after previous commit(), rollback() or getConnection(). If there" +
						" are no cached Statements this is not a problem.");				
			}
			return;
		}
		
		checkIfInvalid();
		// Commit is driven by the transaction manager in a managed transaction, so an explicit
		// commit gets SQLState 2D000.
		if (mc.getGotLocalTX() || mc.getGotXAResource()) {
			BaseSQLException bsex = new BaseSQLException("dbpool_0305", this.dsName);		
			bsex.setSQLState("2D000");
			throw bsex;
		}
		try {
			//commitTX() corresponds to: commit() + con.setAutoCommit(true) from JDBC
			mc.clientCommit(this);
		} catch (ResourceException rex){
			if (this.location.beLogged(500)) {
				this.location.logT(500, "ConnectionHandle.commit(): DataSource name: '" + 
					this.dsName + "'. Error occured: " + rex.toString());
			}
			if (this.location.beLogged(logDebug)) {
				this.location.traceThrowableT(logDebug, "Full stacktrace:", rex);
			}
			throw new BaseSQLException("dbpool_0300",
				new Object[] {"ResourceException", "ConnectionHandle.commit()", rex.toString()}, rex);
		}
		if (this.location.beLogged(logDebug)) {
			this.location.logT(logDebug, "<-- ConnectionHandle.commit(): DataSource name = '" + 
				this.dsName + "'. ConnectionHandle object: " + this);
		}
	} //commit()

	public void rollback() throws SQLException {
		//support the explicit use of rollback() without setAutocommit(false)
		rollback(null);	
	} //rollback()

	public void close() throws SQLException {
		if (this.location.beLogged(logDebug)) {
			this.location.logT(logDebug, "--> ConnectionHandle.close(): DataSource name = '" + 
				this.dsName + "'. ConnectionHandle object: " + this);
		}
		// A repeated close() is a no-op, as JDBC requires.
		if (this.isClosed) { //check if already closed
			return;
		}
		// A dissociated handle is already detached: its statements were dissociated and mc is
		// null. Only the closed flag is set.
		if (!this.dissociated) {
			try {
				// Failures while closing statements or removing the handle are logged and
				// swallowed. This keeps invalidate() and the closed flag reached in every case.
				this.closeStatements();
			} catch (SQLException sex) { 
				if (this.location.beLogged(300)) {
					this.location.infoT("ConnectionHandle.close(): SQLException occured while closing statements: "
					+ sex.toString());
				}
				if (this.location.beLogged(logDebug)) {
					this.location.traceThrowableT(logDebug, "Full stacktrace:", sex);
				}
			}
			try {
				this.checkIfInvalid();
				this.checkIfThreadSafe();
				this.mc.removeConnectionHandle(this);
			} catch (SQLException sex) { 
				if (this.location.beLogged(300)) {
					this.location.infoT("ConnectionHandle.close(): SQLException occured while closing handle: "
					+ sex.toString());
				}
				if (this.location.beLogged(logDebug)) {
					this.location.traceThrowableT(logDebug, "Full stacktrace:", sex);
				}
			}
			this.invalidate();
		}
		this.isClosed = true;
		// The list is dropped after closing. removeStatement() tolerates this null, and no other
		// method may touch stmtWrappers afterwards, because checkIfValid() throws first.
		this.stmtWrappers = null;
		
		if (this.location.beLogged(logDebug)) {
			this.location.logT(logDebug, "<-- ConnectionHandle.close(): DataSource name = '" + 
				this.dsName + "'. ConnectionHandle object: " + this);
		}
	} //close()
	
	public boolean isClosed() throws SQLException {
		//no exception will be thrown
		return this.isClosed;
	}

	public DatabaseMetaData getMetaData() throws SQLException {
		checkIfValid();
		return con.getMetaData();
	}

	public void setReadOnly(boolean readOnly) throws SQLException {
		checkIfValid(); 
		con.setReadOnly(readOnly);
		// Each setter call is appended to calledMethods only after the physical call succeeds.
		// Replay follows this order, so a later call to the same setter wins again after
		// re-association.
		this.calledMethods.add(new Object[] {Integer.valueOf(SET_READONLY), Boolean.valueOf(readOnly)});
	}

	public boolean isReadOnly() throws SQLException {
		checkIfValid();
		return con.isReadOnly();
	}

	public void setCatalog(String catalog) throws SQLException {
		checkIfValid();
		con.setCatalog(catalog);
		this.calledMethods.add(new Object[] {Integer.valueOf(SET_CATALOG), catalog});
	}
	
	public String getCatalog() throws SQLException {
		checkIfValid();
		return con.getCatalog();
	}

	public void setTransactionIsolation(int level) throws SQLException {
		if (this.location.beLogged(logDebug)) {
			this.location.logT(logDebug, "--> ConnectionHandle.setTransactionIsolation(" + level + "): DataSource name = '" 
					+ this.dsName + "'. ConnectionHandle object: " + this); 
		}
		checkIfValid();
		//nothing to do if the requested level is already set
		if ((this.con != null) && (this.con.getTransactionIsolation() == level)) {
			return;
		}
		//remembered so it can be re-applied when the handle is re-associated to another MC
		this.localIsolationLevel = level; 
		// When other handles share this managed connection, changing the level would affect them
		// too, so a different level is refused with dbpool_0315.
		if ((this.mc.getConnectionSet().size() > 1) 
				&& (this.con.getTransactionIsolation() != level)) {
			//other ConnectionHandle exists and has set other isolation level
			SQLException bsex = new BaseSQLException("dbpool_0315", this.dsName);
			throw bsex;//isolation-level can not be set --> incompatible
		}
		con.setTransactionIsolation(level); 
		if (this.location.beLogged(logDebug)) {
			this.location.logT(logDebug, "<-- ConnectionHandle.setTransactionIsolation(): DataSource name = '" 
					+ this.dsName + "'. ConnectionHandle object: " + this); 
		}
	}
	
	public int getTransactionIsolation() throws SQLException {
		checkIfClosed();
		if (this.dissociated) {
			//return locally cached isolation level 
			return this.localIsolationLevel;
		}
		
		checkIfInvalid();
		return con.getTransactionIsolation();
	}

	public SQLWarning getWarnings() throws SQLException {
		checkIfValid();
		return con.getWarnings();
	}

	public void clearWarnings() throws SQLException {
		checkIfValid();
		con.clearWarnings();
	}

	public void setTypeMap(Map<String, Class<?>> map) throws SQLException {
		checkIfValid();
		con.setTypeMap(map);
		this.calledMethods.add(new Object[] {Integer.valueOf(SET_TYPE_MAP), map});
	}

	public Map getTypeMap() throws SQLException {
		checkIfValid();
		return con.getTypeMap();
	}

	public Statement createStatement(int resultSetType, int resultSetConcurrency,
		 int resultSetHoldability) throws SQLException {
		checkIfValid();  
		StatementWrapper stmtWrapper = new StatementWrapper(con.createStatement(resultSetType, resultSetConcurrency,
				resultSetHoldability));
		stmtWrapper.setConnectionHandle(this);
		stmtWrapper.setCreateParameters(resultSetType, resultSetConcurrency, resultSetHoldability);
		this.stmtWrappers.add(stmtWrapper);
		return stmtWrapper;
	}

	public PreparedStatement prepareStatement(String sql, int resultSetType,
		  int resultSetConcurrency, int resultSetHoldability)
		  throws SQLException {
		checkIfValid();
		PreparedStatementWrapper pstmtWrapper = new PreparedStatementWrapper(
				con.prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability));
		pstmtWrapper.setConnectionHandle(this);
		pstmtWrapper.setCreateParameters(sql, resultSetType, 
				resultSetConcurrency, resultSetHoldability); //save parameters
		this.stmtWrappers.add(pstmtWrapper); //add to lookup list
		return pstmtWrapper;
	}

	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys)
		  throws SQLException {
		checkIfValid();
		PreparedStatementWrapper pstmtWrapper = 
			new PreparedStatementWrapper(
					con.prepareStatement(sql, autoGeneratedKeys));
		pstmtWrapper.setConnectionHandle(this);
		pstmtWrapper.setCreateParameters(sql, autoGeneratedKeys); //save params
		this.stmtWrappers.add(pstmtWrapper); //add to lookup list
		return pstmtWrapper;
	}

	public PreparedStatement prepareStatement(String sql, int[] columnIndexes)
		  throws SQLException {
		checkIfValid();
		PreparedStatementWrapper pstmtWrapper = 
			new PreparedStatementWrapper(
					con.prepareStatement(sql, columnIndexes));
		pstmtWrapper.setConnectionHandle(this);
		pstmtWrapper.setCreateParameters(sql, columnIndexes); //save parameters
		this.stmtWrappers.add(pstmtWrapper); //add to lookup list
		return pstmtWrapper;
	}

	public PreparedStatement prepareStatement(String sql, String[] columnNames)
		  throws SQLException {
		checkIfValid();
		PreparedStatementWrapper pstmtWrapper = 
			new PreparedStatementWrapper(
					con.prepareStatement(sql, columnNames));
		pstmtWrapper.setConnectionHandle(this);
		pstmtWrapper.setCreateParameters(sql, columnNames); //save parameters
		this.stmtWrappers.add(pstmtWrapper); //add to lookup list
		return pstmtWrapper;
	}

	public CallableStatement prepareCall(String sql, int resultSetType,
		int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		checkIfValid();
		CallableStatementWrapper cstmtWrapper = 
			new CallableStatementWrapper(
					con.prepareCall(sql, resultSetType, 
							resultSetConcurrency, resultSetHoldability));
		cstmtWrapper.setConnectionHandle(this);
		cstmtWrapper.setCreateParameters(sql, resultSetType, resultSetConcurrency
				, resultSetHoldability); //save parameters		
		this.stmtWrappers.add(cstmtWrapper);
		return cstmtWrapper;
	}

	
	public int getHoldability() throws SQLException {
		checkIfValid();
		return con.getHoldability();
	}

	

	public void releaseSavepoint(Savepoint savepoint) throws SQLException {
		checkIfValid();
		con.releaseSavepoint(savepoint);
	}

	/**
	 * A null savepoint means a rollback of the whole client transaction; rollback() relies on
	 * this. It is allowed even when setAutoCommit(false) was never called.
	 */
	public void rollback(Savepoint savepoint) throws SQLException {
		if (this.location.beLogged(logDebug)) {
			this.location.logT(logDebug, "--> ConnectionHandle.rollback(): " +
					"DataSource name = '" + this.dsName + "'. ConnectionHandle object: " + this + ". Savepoint = " + savepoint);
		}
		checkIfClosed();
		if (this.dissociated) {
			if (location.beLogged(logDebug)) {
				this.location.logT(logDebug, "ConnectionHandle.rollback(): rollback() invoked on dissociated connection handle " +
						"which is not used after previous commit(), rollback() or getConnection(). If there" +
						" are no cached Statements this is not a problem.");				
			}
			return;
		}

		checkIfInvalid();
		// As with commit, rollback belongs to the transaction manager in a managed transaction,
		// and SQLState 2D000 is raised.
		if (mc.getGotLocalTX() || mc.getGotXAResource()) {
			BaseSQLException bsex = new BaseSQLException("dbpool_0308", this.dsName);
			bsex.setSQLState("2D000");
			throw bsex;									
		} 

		try {
			mc.clientRollback(this, savepoint);
		} catch (ResourceException rex){
			if (this.location.beLogged(500)) {
				this.location.logT(500, "ConnectionHandle.rollback(): DataSource name: '" + 
					this.dsName + "'. Error occured: " + rex.toString());
			}
			if (this.location.beLogged(logDebug)) {
				this.location.traceThrowableT(logDebug, "Full stacktrace:", rex);
			}
			throw new BaseSQLException("dbpool_0300", new Object[] {"ResourceException", "ConnectionHandle.rollback()", 
					rex.toString()}, rex);
		}
		if (this.location.beLogged(logDebug)) {
			this.location.logT(logDebug, "<-- ConnectionHandle.rollback(): DataSource name = '" + 
					this.dsName + "'. ConnectionHandle object: " + this);
		}
	}//rollback()

	public void setHoldability(int holdability) throws SQLException {
		checkIfValid();
		con.setHoldability(holdability);
		this.calledMethods.add(new Object[] {Integer.valueOf(SET_HOLDABILITY), Integer.valueOf(holdability)});
	}

	public Savepoint setSavepoint() throws SQLException {
		checkIfValid();
		return con.setSavepoint();
	}

	public Savepoint setSavepoint(String name) throws SQLException {
		checkIfValid();
		return con.setSavepoint(name);
	}
	
	/**
	 * assigns the given LocalTXManagedConnection object to the ConnectionHandle
	 */
	public void associateConnection(LocalTXManagedConnectionImpl newMc) throws SQLException, ResourceException {
		if (this.location.beLogged(logDebug)) {
			this.location.logT(logDebug, "--> ConnectionHandle.associateConnection(" + newMc + "): DataSource name = '" 
					+ this.dsName + "'. ConnectionHandle object: " + this);
		}
		
		if (!this.dissociated) {
			if (this.location.beLogged(logDebug)) {
				this.location.logT(logDebug, "--> ConnectionHandle.associateConnection(" + newMc + "): " +
						"DataSource name = '" + this.dsName + "'. ConnectionHandle object: " + this + ". This handle was " +
						"not dissociated.");
			}
			// These steps run only for a handle still attached. A dissociated handle has null mc
			// and no statements bound to a connection.
			checkIfInvalid();
			dissociateStatements();
			mc.removeConnectionHandle(this);//remove AS ConnectionHandle from its MC's list
		}

		this.mc = newMc;
		// From here on, mc refers to newMc, so the remaining checks read the new connection's
		// state.
		this.con = mc.getPhysicalConnection();
		this.cri = mc.getConnectionRequestInfo();
		
		//take the next handle ID from the new MC
		this.hid = mc.getAndIncHID();
		
		// Changes the isolationlevel and autocommit property of the connection,
		// to mark it as "in transaction", respectively "not-in-transaction"
		boolean newMcAutoCommit = con.getAutoCommit();
		boolean toSetIsolationLevel = false;
		//change the isolation mode at the JDBC level IIF:
		//   * if an explicit isolation level has been set by the user
		//   &
		//   * if that level is not already the current one at the JDBC connection
		if ((this.localIsolationLevel != -1) 
				&& (this.localIsolationLevel != con.getTransactionIsolation())) {
			toSetIsolationLevel = true;
		}
		if (this.autoCommitMode) { //true sent from the user: "auto commit"
			// An empty handle set means this handle is the new connection's sole user. The saved
			// isolation level can therefore be applied without affecting other handles.
			if (mc.getConnectionSet().isEmpty()){ //newMC is free
				newMc.addConnectionHandle(this);
				if (toSetIsolationLevel) { //an explicit isolation level was set
					//the AS Connection needs to be "equalized" at JDBC level						
					con.setTransactionIsolation(this.localIsolationLevel);
				}
			} else { //mc in use! Assign, but first check if AutoCommit is set at the JDBC level
				// A busy connection still in auto-commit, or one running a client local
				// transaction, cannot be shared, and dbpool_0212 is raised. In this case the
				// handle is not added to newMc and is left dissociated.
				if (newMcAutoCommit) {//unpredictable state
					if (this.location.beLogged(logDebug)) {
						this.location.logT(logDebug, "ConnectionHandle.associateConnection():" +
							" DataSource name = '" + this.dsName + "'. Internal Error: There is already a handle " +
								"associated to this ManagedConnection. Connection sharing should not be " +
								"possible outside the global transaction.");
					}
					this.dissociated = true;
					this.invalidate();
					throw new BaseResourceException("dbpool_0212", this.dsName);								
				} else if (mc.getCciLocalTXStarted()) {
					if (this.location.beLogged(logDebug)) {
						this.location.logT(logDebug, "ConnectionHandle.associateConnection():" +
								" DataSource name = '" + this.dsName + "'. Internal Error: There is already a handle " +
									"associated to this ManagedConnection. Connection sharing should not be " +
									"possible outside the global transaction.");
					}
					this.dissociated = true;
					this.invalidate();
					throw new BaseResourceException("dbpool_0212", this.dsName);
				}				
				newMc.addConnectionHandle(this);
			}
		} else { //this.autoCommitMode=false: "no auto-commit" @ client -> have to check newMcAutoCommit
			if (mc.getConnectionSet().isEmpty()){ //newMC is free
				newMc.addConnectionHandle(this);
				if (toSetIsolationLevel) { //an explicit isolation level was set
					//the underlying Connection needs to be "equalized" at JDBC level						
					con.setTransactionIsolation(this.localIsolationLevel);
				}
				// The client expects no auto-commit. A free connection still in auto-commit
				// therefore gets a client local transaction begun, just as setAutoCommit(false)
				// would do.
				if (newMcAutoCommit) { //no tx set at the new MC, begin it now
					this.mc.clientBegin(this); 
				}
			} else { //mc in use! Assign, but first check if AutoCommit is set at the JDBC level
				if (newMcAutoCommit) {//unpredictable state
					if (this.location.beLogged(logDebug)) {
						this.location.logT(logDebug, "ConnectionHandle.associateConnection():" +
							" DataSource name = '" + this.dsName + "'. Internal Error: There is already a handle " +
								"associated to this ManagedConnection. Connection sharing should not be " +
								"possible outside the global transaction.");
					}
					this.dissociated = true;
					this.invalidate();
					throw new BaseResourceException("dbpool_0212", this.dsName);								
				} else if (mc.getCciLocalTXStarted()) {
					if (this.location.beLogged(logDebug)) {
						this.location.logT(logDebug, "ConnectionHandle.associateConnection():" +
								" DataSource name = '" + this.dsName + "'. Internal Error: There is already a handle " +
									"associated to this ManagedConnection. Connection sharing should not be " +
									"possible outside the global transaction.");
					}
					this.dissociated = true;
					this.invalidate();
					throw new BaseResourceException("dbpool_0212", this.dsName);
				} else if (toSetIsolationLevel) {//tx already started, can not set isolation @ client's level
					if (this.location.beLogged(logDebug)) {
						this.location.logT(logDebug, "ConnectionHandle.associateConnection():" +
								" DataSource name = '" + this.dsName + "'. Cannot associate a handle with different " +
										"isolationLevel to a ManagedConnection participating in a global transaction.");
					}
					this.dissociated = true;
					this.invalidate();
					throw new BaseResourceException("dbpool_0213", this.dsName);
				}				
				newMc.addConnectionHandle(this);
			}
		} //this.autoCommitMode=false
		
		//replay the recorded connection settings on the new physical connection
		initConnectionHandle();
		
		if (this.location.beLogged(logDebug)) {
			this.location.logT(logDebug, "<-- ConnectionHandle.associateConnection(" + newMc + "): DataSource name = '" 
				+ this.dsName + "'. ConnectionHandle object: " + this); 
		}

	} //associateConnection()

	/**
	 * Replays the recorded setter calls on the current con in the order they were first made.
	 * Entries are never removed, so repeated calls are replayed repeatedly. An unknown ID is
	 * skipped.
	 */
	protected void initConnectionHandle() throws SQLException {
		//set catalog, client info, holdability, RO, type map...		
		
		Object[] cMethod;
		Integer methodID;
		for (int i = 0; i < this.calledMethods.size(); i++) {
			cMethod = (Object[]) calledMethods.get(i);
			methodID = (Integer) cMethod[0];
			switch (methodID.intValue()){
				case SET_CATALOG:
					this.con.setCatalog((String) cMethod[1]);
					break;
				case SET_CLIENT_INFO_STRING_STRING:
					this.con.setClientInfo((String) cMethod[1], (String) cMethod[2]);
					break;
				case SET_CLIENT_INFO_PROPERTIES:
					this.con.setClientInfo((Properties) cMethod[1]);
					break;
				case SET_HOLDABILITY:
					this.con.setHoldability(((Integer) cMethod[1]).intValue());
					break;
				case SET_READONLY:
					this.con.setReadOnly(((Boolean) cMethod[1]).booleanValue());
					break;
				case SET_TYPE_MAP:
					this.con.setTypeMap((Map) cMethod[1]);
					break;	
			}
		}
	}

	/**
	 * marks the handle as dissociated, dissociates its statements and
	 * drops the references to the Managed Connection and the physical connection
	 */
	public void dissociateConnection() throws SQLException {
		if (this.location.beLogged(logDebug)) {
			this.location.logT(logDebug, "--> ConnectionHandle.dissociateConnection(): DataSource name = '" + this.dsName 
					+ "'. ConnectionHandle object: " + this);
		}

		// The flag is set before the statements are detached and mc and con are cleared. Any
		// failure in dissociateStatements() therefore still leaves the handle marked dissociated.
		this.dissociated = true;
		dissociateStatements(); //in case there are statements which were not closed
		invalidate();
		if (this.location.beLogged(logDebug)) {
			this.location.logT(logDebug, "<-- ConnectionHandle.dissociateConnection(): DataSource name = '" 
					+ this.dsName + "'. ConnectionHandle object: " + this); 
		}
	}
	
	public void checkIfValid() throws SQLException{
		checkIfClosed();
		// A dissociated handle is re-associated lazily, but only when its connection manager
		// supports lazy association. Otherwise it stays dissociated and the checkIfInvalid() below
		// throws on the null con.
		if (this.dissociated) {
			if (this.cxManager instanceof LazyAssociatableConnectionManager) {
				try {
					((LazyAssociatableConnectionManager) this.cxManager)
						.associateConnection(this, null, cri);
					//the re-associating thread becomes the new owner
					this.ownerThread = Thread.currentThread();
					this.dissociated = false;
				} catch (ResourceException rex) {
					if (this.location.beLogged(500)) {
						this.location.logT(500, "ConnectionHandle.checkIfValid(): This connection is no longer" +
								" valid due to: " + rex.toString());
					}
					if (this.location.beLogged(500)) {
						this.location.logT(500, "ConnectionHandle.checkIfValid(): DataSource name = '" 
							+ this.dsName + "'. ResourceException occured during re-association of the " + "ConnectionHandle: " + rex.toString());
					}
					if (this.location.beLogged(logDebug)) {
						this.location.traceThrowableT(logDebug, "Full stacktrace:", rex);
					}
					//throw new a SQL ex. to the client app
					BaseSQLException bsex = new BaseSQLException("dbpool_0312", 
							new Object[] {this.dsName, rex.toString()}, rex);
					// Re-association failures are reported with SQLState HZ421. The handle stays
					// dissociated, so the next call tries again.
					bsex.setSQLState("HZ421");
					throw bsex;
				}
			}
		} else {
			// The thread check runs only for an attached handle. After a re-association, the
			// current thread has just become the owner.
			checkIfThreadSafe();		
		}
		checkIfInvalid();
		
	}

	/**
	 * checks if the ConnectionHandle is already closed
	 * @throws SQLException will be thrown if the ConnectionHandle is already closed.
	 */
	public void checkIfClosed() throws SQLException {
		if (this.isClosed) {
			BaseSQLException bsex = new BaseSQLException("dbpool_0314");
			bsex.setSQLState("08006");
			throw bsex;
		}
	}
	
	/**
	 * Checks if this connection handle wraps a valid pair of ManagedConnection
	 * and Connection objects
	 */
	public void checkIfInvalid() throws SQLException {
		if ((this.con == null) || (this.mc == null)) {
			BaseSQLException bsex = new BaseSQLException("dbpool_0311");
			bsex.setSQLState("08006");
			throw bsex;		
		}
	}

	/**
	 * Just logs if it detects unsafe usage of the thread.
	 * Nothing is thrown, the call is allowed to go on.
	 */
	public void checkIfThreadSafe() throws SQLException {
		Thread currentThread = Thread.currentThread();
		// Logged at level 400 without a beLogged guard, with a stack trace of the offending call.
		if ((ownerThread != null) && (currentThread != ownerThread)) {
			this.location.logT(400,
				"UNSAFE THREAD CONNECTION USAGE DETECTED. The Connection " + this 
				+ " has been acquired in thread " + ownerThread.getName() 
				+ " and used in thread " + currentThread.getName()
				+ ". dumpStack(): " + PoolFrame.getMessageAndStackTrace(new Exception("Tracing the call:")));				
		}
	}
	
	/**
	 * sets the pointer to the underlying physical Connection to NULL
	 * in order to signal the client that the Connection has been reassociated
	 */
	public void invalidate() {
		if (this.location.beLogged(logDebug)) {
			this.location.logT(logDebug, "--> ConnectionHandle.invalidate(): DataSource name = '" + 
				this.dsName + "'. ConnectionHandle object: " + this +
				". Full stacktrace: " + PoolFrame.getMessageAndStackTrace(new Exception()) );
		}

		// Clearing both references makes checkIfInvalid() reject every later use until an
		// association sets them again.
		this.mc = null;
		this.con = null;

		if (this.location.beLogged(logDebug)) {
			this.location.logT(logDebug, "<-- ConnectionHandle.invalidate(): DataSource name = '" + 
				this.dsName + "'. ConnectionHandle object: " + this);
		}
	}

	private void closeStatements() throws SQLException {
		StatementWrapper stmtWrapper;
		SQLException firstEx = null;
		// Each wrapper is closed in list order. A failure does not stop the loop; the first one is
		// rethrown afterwards, and close() catches it.
		for (Enumeration enm = this.stmtWrappers.elements(); enm.hasMoreElements();) {
			stmtWrapper = (StatementWrapper) enm.nextElement();
			try {
				stmtWrapper.internalClose();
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
	
	private void dissociateStatements() throws SQLException {
		StatementWrapper stmtWrapper;
		for (Enumeration enm = this.stmtWrappers.elements(); enm.hasMoreElements();) {
			stmtWrapper = (StatementWrapper) enm.nextElement();
			stmtWrapper.dissociateStatement();
			}
	}

	/**
	 * removes the StatementWrapper from the lookup list of the ConnectionHandle
	 */
	public void removeStatement(StatementWrapper stmtWrapper) {
		if (stmtWrappers != null){
			stmtWrappers.remove(stmtWrapper);
		}
	}

	/** 
	 * @return the AS ManagedConnection associated with the connection handle
	 * DO NOT RELY on the publicity of this method because it might become package-level
	 */
	public ManagedConnection getManagedConnection() {
		return this.mc;
	}

	/** 
	 * @return the underlying JDBC connection associated with the connection handle
	 * caller use should not rely on this method because it might become package-level
	 */
	public Connection getPhysicalConnection(){
		return this.con;
	}

	public long getHandleID(){
		return this.hid;
	}

	public void setConnectionManager(ConnectionManager _cxManager){
		this.cxManager = _cxManager;
	}

	public ConnectionRequestInfo getCri() {
		return this.cri;
	}

	public String getDSName(){
		return this.dsName;
	}

	//JDBC 4.0 compatible
	public Array createArrayOf(String typeName, Object[] elements)
			throws SQLException {
		checkIfValid();
		return con.createArrayOf(typeName, elements);
	}

	//JDBC 4.0 compatible
	public Blob createBlob() throws SQLException {
		checkIfValid();
		return con.createBlob();
	}

	//JDBC 4.0 compatible
	public Clob createClob() throws SQLException {
		checkIfValid();
		return con.createClob();
	}

	//JDBC 4.0 compatible
	public NClob createNClob() throws SQLException {
		checkIfValid();
		return con.createNClob();
	}

	//JDBC 4.0 compatible
	public SQLXML createSQLXML() throws SQLException {
		checkIfValid();
		return con.createSQLXML();
	}

	//JDBC 4.0 compatible
	public Struct createStruct(String typeName, Object[] attributes)
			throws SQLException {
		checkIfValid();
		return con.createStruct(typeName, attributes);
	}

	//JDBC 4.0 compatible
	public Properties getClientInfo() throws SQLException {
		checkIfValid();
		return con.getClientInfo();
	}

	//JDBC 4.0 compatible
	public String getClientInfo(String name) throws SQLException {
		checkIfValid();
		return con.getClientInfo(name);
	}

	//JDBC 4.0 compatible
	public boolean isValid(int timeout) throws SQLException {
		// isValid() must not throw for an unusable handle, so any validation failure, including a
		// closed handle, becomes false.
		try {
			checkIfValid();
		} catch (SQLException e) {
			SimpleLogger.traceThrowable(
					300, 
					location, 
					"ConnectioinHandle: method isValid(int timeout) will return false, because checkIfValid() threw SQLException", 
					e);
			return false;
		}
		return con.isValid(timeout);
	}

	//JDBC 4.0 compatible
	public void setClientInfo(Properties properties) throws SQLClientInfoException {
		try {
			checkIfValid();
		} catch (SQLException e) {
			if (this.location.beLogged(logDebug)) {
				this.location.traceThrowableT(logDebug, "Full stacktrace:", e);
			}			
			// Only SQLClientInfoException may leave this method, so validation errors are
			// rewrapped with every requested property marked as failed.
			throw new SQLClientInfoException(e.getMessage(), e.getSQLState(), e.getErrorCode(), createPropertiesMap(properties));
		}
		
		
		con.setClientInfo(properties);
		// This is recorded after the driver call, so a failed call is not replayed.
		this.calledMethods.add(new Object[] {Integer.valueOf(SET_CLIENT_INFO_PROPERTIES), properties});
	}

	//JDBC 4.0 compatible
	public void setClientInfo(String name, String value)
			throws SQLClientInfoException {
		try {
			checkIfValid();
		} catch (SQLException e) {
			if (this.location.beLogged(logDebug)) {
				this.location.traceThrowableT(logDebug, "Full stacktrace:", e);
			}
			throw new SQLClientInfoException(e.getMessage(), e.getSQLState(), e.getErrorCode(), createPropertiesMap(name, value));
		}
		
		con.setClientInfo(name, value);
		this.calledMethods.add(new Object[] {Integer.valueOf(SET_CLIENT_INFO_STRING_STRING), name, value});
	}

	private Map<String, ClientInfoStatus> createPropertiesMap(String name, String value) {
		Properties prop = new Properties();
		prop.put(name, value);
		return createPropertiesMap(prop);
	}
	
	/**
	 * Creates Map containing failures of setting client information properties. All properties will be considered as invalid.
	 * @param properties The properties which failed to be set
	 * @return A Map object containing failure description
	 */
	private Map<String, ClientInfoStatus> createPropertiesMap(Properties properties) {
		Map<String, ClientInfoStatus> failedProps = new HashMap<String, ClientInfoStatus>();
		// A null or empty input yields an empty map, not null.
		if (properties == null || properties.isEmpty()) {
			return failedProps;
		}
		// Every key gets REASON_UNKNOWN_PROPERTY, whatever the actual cause. For example, keys a
		// and b give {a=REASON_UNKNOWN_PROPERTY, b=REASON_UNKNOWN_PROPERTY}.
		Enumeration localEnumeration = properties.keys();
		String key = (String) localEnumeration.nextElement();
		failedProps.put(key, ClientInfoStatus.REASON_UNKNOWN_PROPERTY);
		while (localEnumeration.hasMoreElements()) {
			failedProps.put((String) localEnumeration.nextElement(),
					ClientInfoStatus.REASON_UNKNOWN_PROPERTY);
		}
		return failedProps;
	}
  
	//JDBC 4.0 compatible
	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		// Unwrapping is refused, so callers cannot reach the physical connection through the JDBC
		// wrapper API.
		throw new SQLFeatureNotSupportedException("The Application Server does not support this method."); 
	}

	//JDBC 4.0 compatible
	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		throw new SQLFeatureNotSupportedException("The Application Server does not support this method."); 
	}

	public int getNetworkTimeout() throws SQLException {
		throw new SQLFeatureNotSupportedException("The Application Server does not support method getNetworkTimeout()"); 
	}

	public void setNetworkTimeout(Executor executor, int milliseconds)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The Application Server does not support method setNetworkTimeout(Executor, int)"); 
	}

	public void abort(Executor executor) throws SQLException {
		throw new SQLFeatureNotSupportedException("The Application Server does not support method abort(Executor)"); 
	}

	public String getSchema() throws SQLException {
		throw new SQLFeatureNotSupportedException("The Application Server does not support method getSchema()"); 
	}

	public void setSchema(String schema) throws SQLException {
		throw new SQLFeatureNotSupportedException("The Application Server does not support method setSchema(String)"); 
	}
}
