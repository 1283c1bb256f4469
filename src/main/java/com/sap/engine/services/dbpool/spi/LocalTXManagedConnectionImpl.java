/*
 * Wraps one physical JDBC connection as a resource-adapter managed connection that hands out
 * connection handles, drives local transactions on that connection and reports their events to
 * registered listeners. The constructor unwraps an XA or pooled connection to a plain Connection
 * and may set its isolation level. getConnection and associateConnection link ConnectionHandle
 * objects into a shared handle set, which destroy and dissociateConnections later invalidate or
 * detach and then clear. Two transaction paths share the physical connection:
 * begin/commit/rollback track spiLocalTXStarted, while clientBegin/clientCommit/clientRollback
 * track cciLocalTXStarted and notify listeners, notifying MCEventHandler listeners after the
 * others. cancelExecution lets another thread cancel the statement last stored by
 * setCurrentStatement.
 */
package com.sap.engine.services.dbpool.spi;

import com.sap.engine.interfaces.transaction.ExecutionControl;
import com.sap.engine.interfaces.transaction.TransactionExtension;
import com.sap.engine.services.connector.resource.impl.MCEventHandler;
import com.sap.engine.services.dbpool.PoolFrame;
import com.sap.engine.services.dbpool.cci.ConnectionHandle;
import com.sap.engine.services.dbpool.exceptions.BaseResourceException;
import com.sap.engine.services.dbpool.exceptions.BaseSQLException;
import com.sap.engine.services.dbpool.exceptions.BaseSecurityException;
import com.sap.engine.services.dbpool.tx.lifecycle.CommonTxCompletionEvent;
import com.sap.engine.services.dbpool.tx.lifecycle.CommonTxCompletionNotifier;
import com.sap.engine.services.dbpool.wrappers.StatementWrapper;
import com.sap.tc.logging.Location;

import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionEvent;
import javax.resource.spi.ConnectionEventListener;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.DissociatableManagedConnection;
import javax.resource.spi.LocalTransaction;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;
import javax.resource.spi.ManagedConnectionMetaData;
import javax.security.auth.Subject;
import javax.sql.PooledConnection;
import javax.sql.XAConnection;
import javax.transaction.SystemException;
import javax.transaction.xa.XAResource;

/**
 * Description: JDBC 2.0 ManagedConnection implementation
 */
public class LocalTXManagedConnectionImpl implements ManagedConnection, DissociatableManagedConnection, LocalTransaction, ExecutionControl
{
	/**
	 * Shared logger for all instances; entry and exit traces are guarded by beLogged(logDebug), so
	 * their message strings are only built when that severity is enabled.
	 */
	private static Location location = Location.getLocation( LocalTXManagedConnectionImpl.class );

	/**
	 * Severity used for entry/exit traces; the literal 500 is used elsewhere in this class for
	 * failure messages.
	 */
	protected static final int logDebug = 100;

	/**
	 * Request info fixed at construction; getConnection and associateConnection only accept
	 * requests and handles whose info equals it, or where both sides are null.
	 */
	protected ConnectionRequestInfo cri;
	protected ManagedConnectionFactory mcf;
	private PrintWriter logWriter = null;
	protected boolean destroyed;
	/**
	 * Handles currently linked to this connection: filled by getConnection and
	 * addConnectionHandle, shrunk one handle at a time by removeConnectionHandle, and emptied by
	 * commonDestroy and dissociateConnections.
	 */
	private Set connectionSet;
	/**
	 * Created on the first listener registration and reset to null when the last listener is
	 * removed, so every reader checks for null before iterating.
	 */
	protected LinkedList connectionEventListenerList = null;
	protected Connection con;
	/**
	 * Next handle id; getConnection and getAndIncHID post-increment it, so ids start at 0 and rise
	 * by one per handle.
	 */
	protected long hid;
	protected long mcid;
	/**
	 * Set by getLocalTransaction; gotXAResource starts false here and is only read by
	 * getLocalTransaction and its getter.
	 */
	protected boolean gotLocalTX;
	protected boolean gotXAResource;
	/**
	 * True from begin() until commit or rollback; begin refuses to start while this flag or
	 * cciLocalTXStarted is set.
	 */
	protected boolean spiLocalTXStarted;
	/**
	 * True while a client transaction started by clientBegin runs; cleared by clientCommit,
	 * clientRollback and removeConnectionHandle, and it decides whether committed/rolled-back
	 * events are sent.
	 */
	protected boolean cciLocalTXStarted;
	protected String dsName;
	/**
	 * Volatile because cancelExecution reads these fields from a different thread than the one
	 * that stores them through setCurrentStatement.
	 */
	protected volatile StatementWrapper currentStatementWrapper;
	protected volatile Statement currentStatement;
	
	//It is used for distinction between Read-Only and Read-Write transactions
	protected boolean isReadOnlyTx = true;

	/**
	 * An XAConnection or PooledConnection yields its logical connection, and anything else is cast
	 * directly to Connection, so a non-Connection object fails with ClassCastException. SQL
	 * failures surface as a BaseResourceException with key dbpool_0204.
	 */
	public LocalTXManagedConnectionImpl(ManagedConnectionFactory mcf, ConnectionRequestInfo cri, Object con, int _isolationLevel, long mcid, String _dsName)
		throws ResourceException
	{
		this.mcf = mcf;
		this.cri = cri;
		this.mcid = mcid;

		gotLocalTX = false;
		gotXAResource = false;
		spiLocalTXStarted = false;
		cciLocalTXStarted = false;
		hid = 0;
		this.dsName = _dsName;
		connectionSet = new HashSet();
		try
		{
			if (con instanceof XAConnection)
			{
				this.con = ((XAConnection) con).getConnection();
			}
			else if (con instanceof PooledConnection)
			{
				this.con = ((PooledConnection) con).getConnection();
			}
			else
			{
				this.con = (Connection) con;
			}
			// -1 leaves the driver's default isolation untouched.
			if (_isolationLevel != -1)
					this.con.setTransactionIsolation(_isolationLevel);
		}
		catch (SQLException ex)
		{
			throwBaseResourceException(ex);
		}
	}

	/**
	 * Converts a SQLException into the pool's ResourceException and always throws, so callers only
	 * continue past it on success.
	 */
	protected void throwBaseResourceException(SQLException sex) throws ResourceException
	{
		throw new BaseResourceException("dbpool_0204", sex.toString(), sex);
	}

	/**
	 * Returns a new connection handle to the ManagedConnection.<br>
	 *
	 * The connection handle is associated with the underlying ManagedConnection so that the application
	 * server can dissociate the connection handle from the ManagedConnection.
	 *
	 * @param subject the security subject for Authentication & Authorization
	 * @param connectionRequestInfo the connection request information
	 * @return new ConnectionHandle object.
	 */
	public Object getConnection(Subject subject, ConnectionRequestInfo connectionRequestInfo)
		throws ResourceException
	{
		if (location.beLogged(logDebug))
				location.logT(logDebug, "--> LocalTXManagedConnectionImpl.getConnection(): DataSource name = " + dsName + ". LocalTXManagedConnectionImpl ID = " + this);

		checkIfDestroyed();

		/* Check if CRIs match each other */
		if ((connectionRequestInfo != null && !connectionRequestInfo.equals(this.cri))
			|| (connectionRequestInfo == null && this.cri != null))
		{
			// A non-null request must equal cri, and a null request is accepted only when cri is
			// also null; any other combination is rejected with dbpool_0700.
			throw new BaseSecurityException("dbpool_0700");
		}
		// Each handle takes the current hid before it advances; for example, the third handle from
		// a fresh connection gets id 2.
		ConnectionHandle jdbcCon = new ConnectionHandle(this, hid++);

		// Tracked so that destroy can invalidate the handle and dissociateConnections can detach
		// it later.
		addConnectionHandle(jdbcCon);

		if (location.beLogged(logDebug))
				location.logT(logDebug, "<-- LocalTXManagedConnectionImpl.getConnection(): DataSource name = " + dsName + ". LocalTXManagedConnectionImpl ID = " + this + ". Returned ConnectionHandle object: " + jdbcCon);

		return jdbcCon;
	}

	/**
	 * A second call returns at once because commonDestroy has set destroyed. The
	 * allocated-connection count is lowered in finally, so it drops even when invalidating handles
	 * or closing the physical connection fails.
	 */
	public void destroy()
		throws ResourceException
	{
		if (location.beLogged(logDebug))
				location.logT(logDebug, "--> LocalTXManagedConnectionImpl.destroy(): DataSource name = " + dsName + ". LocalTXManagedConnectionImpl ID = " + this + ". Full stacktrace: " + com.sap.engine.services.dbpool.PoolFrame.getMessageAndStackTrace(new Exception()));

		if (destroyed)
		{
			return ;
		}
		try
		{
			commonDestroy();
		}
		finally
		{
			decreaseAlocatedConnectionCount();
		}
		if (location.beLogged(logDebug))
				location.logT(logDebug, "<-- LocalTXManagedConnectionImpl.destroy(): DataSource name = " + dsName + ". LocalTXManagedConnectionImpl ID = " + this);
	}

	/**
	 * Acts only for a ManagedConnectionFactoryImpl whose isAlias() is non-null: under the
	 * factory's monitor it lowers the shared connection count by one and wakes any threads waiting
	 * on the factory.
	 */
	protected void decreaseAlocatedConnectionCount()
	{
		ManagedConnectionFactoryImpl ourMcfImpl = null;
		if (mcf instanceof ManagedConnectionFactoryImpl)
		{
			ourMcfImpl = (ManagedConnectionFactoryImpl) mcf;
			if (ourMcfImpl.isAlias() != null)
			{
				synchronized (mcf)
				{
					int connCount = ourMcfImpl.getConnectionsCount() - 1;
					ourMcfImpl.setConnectionsCount(connCount);
					mcf.notifyAll();
				}
			}
		}
	}

	/**
	 * This method is currently not doing anything.<br><br>
	 *
	 * cleanup()<br><br>
	 *
	 * Application server calls this method to force any cleanup on the ManagedConnection instance.
	 */
	public void cleanup()
		throws ResourceException
	{
	}

	/**
	 * Moves an existing handle onto this managed connection; the handle itself performs the
	 * switch, and a SQL failure becomes dbpool_0204.
	 */
	public void associateConnection(Object connection)
		throws ResourceException
	{
		if (location.beLogged(logDebug))
				location.logT(logDebug, "--> LocalTXManagedConnectionImpl.associateConnection(): DataSource name = " + dsName + ". LocalTXManagedConnectionImpl ID = " + this + ". ConnectionHandle object: " + connection);

		checkIfDestroyed();
		if (!(connection instanceof ConnectionHandle))
		{
			throw new BaseResourceException("dbpool_0208", connection);
		}
		ConnectionHandle jdbcCon = (ConnectionHandle) connection;
		// Accepted when the data source names match and the non-null cri equals the handle's, or
		// when both request infos are null; the null/null case passes without comparing data
		// source names.
		if (!(this.dsName.equals(jdbcCon.getDSName()) && cri != null && cri.equals(jdbcCon.getCri()))
			&& !(cri == null && jdbcCon.getCri() == null))
		{
			throw new BaseResourceException("dbpool_0207", connection);
		}
		try
		{
			jdbcCon.associateConnection(this);
		}
		catch (SQLException sex)
		{
			throwBaseResourceException(sex);
		}

		if (location.beLogged(logDebug))
				location.logT(logDebug, "<-- LocalTXManagedConnectionImpl.associateConnection(): DataSource name = " + dsName + ". LocalTXManagedConnectionImpl ID = " + this);
	}

	/**
	 * Add an connection event listener.<br><br>
	 *
	 * addConnectionEventListener(ConnectionEventListener listener)<br><br>
	 *
	 * Application server can register the event listener so that when any connection related events occur, the
	 * application server is notified.
	 *
	 * @param listener ConnectionEventListener which should be added.
	 */
	public void addConnectionEventListener(ConnectionEventListener listener)
	{
		if (location.beLogged(logDebug))
				location.logT(logDebug, "--> LocalTXManagedConnectionImpl.addConnectionEventListener(): DataSource name = " + dsName + ". LocalTXManagedConnectionImpl ID = " + this + ". ConnectionEventListener object: " + listener);

		// Lazy creation here pairs with removeConnectionEventListener setting the list back to
		// null when it empties.
		if (connectionEventListenerList == null)
		{
			connectionEventListenerList = new LinkedList();

		}
		// More than one listener is allowed; this branch only traces that fact.
		if (!connectionEventListenerList.isEmpty())
				if (location.beLogged(logDebug))
						location.logT(logDebug, "LocalTXManagedConnectionImpl.addConnectionEventListener(): Another ConnectionEventListener is about to be added for LocalTX with ID = '" + this + "'. Now they are more than one.");
		// Duplicates are not filtered, so a listener added twice is notified twice.
		connectionEventListenerList.add(listener);

		if (location.beLogged(logDebug))
				location.logT(logDebug, "<-- LocalTXManagedConnectionImpl.addConnectionEventListener(): DataSource name = " + dsName + ". LocalTXManagedConnectionImpl ID = " + this);
	}

	/**
	 * Remove an event listener for the ManagedConnection instance.
	 */
	public void removeConnectionEventListener(ConnectionEventListener listener)
	{
		if (location.beLogged(logDebug))
				location.logT(logDebug, "--> LocalTXManagedConnectionImpl.removeConnectionEventListener(): DataSource name = " + dsName + ". LocalTXManagedConnectionImpl ID = " + this + ". ConnectionEventListener object: " + listener);

		if (connectionEventListenerList != null)
		{
			// LinkedList.remove drops only the first equal occurrence; the list is discarded only
			// when that removal leaves it empty.
			boolean elemFound = connectionEventListenerList.remove(listener);
			if (elemFound && connectionEventListenerList.isEmpty())
			{
				connectionEventListenerList = null;
			}
		}

		if (location.beLogged(logDebug))
				location.logT(logDebug, "<-- LocalTXManagedConnectionImpl.removeConnectionEventListener(): DataSource name = " + dsName + ". LocalTXManagedConnectionImpl ID = " + this);
	}

	/**
	 * Only local transactions are supported, so asking for an XA resource always fails with
	 * dbpool_0201.
	 */
	public XAResource getXAResource() throws ResourceException
	{
		throw new BaseResourceException("dbpool_0201");
	}

	/**
	 * Returns this object itself as the LocalTransaction, so begin/commit/rollback below act on
	 * the same physical connection. Refused with dbpool_0202 once gotXAResource is set.
	 */
	public LocalTransaction getLocalTransaction() throws ResourceException
	{
		if (location.beLogged(logDebug))
				location.logT(logDebug, "--> LocalTXManagedConnectionImpl.getLocalTransaction(): DataSource name = " + dsName + ". LocalTXManagedConnectionImpl ID = " + this);

		checkIfDestroyed();
		if (gotXAResource)
		{
			throw new BaseResourceException("dbpool_0202");
		}
		gotLocalTX = true;

		if (location.beLogged(logDebug))
				location.logT(logDebug, "<-- LocalTXManagedConnectionImpl.getLocalTransaction(): DataSource name = " + dsName + ". LocalTXManagedConnectionImpl ID = " + this);
		return this;
	}

	public ManagedConnectionMetaData getMetaData()
		throws ResourceException
	{
		checkIfDestroyed();
		// Creates a new metadata object, backed by this connection, on each call.
		return new ManagedConnectionMetaDataImpl(this);
	}

	/**
	 * Set the log writer for this ManagedConnection instance.
	 *
	 * @param out  PrintWriter object provided by the application server/
	 */
	public void setLogWriter(PrintWriter out)
		throws ResourceException
	{
		logWriter = out;
	}

	/**
	 * Gets the log writer for this ManagedConnection instance.
	 *
	 * @return Character output stream associated with this Managed-Connection instance
	 */
	public PrintWriter getLogWriter()
		throws ResourceException
	{
		// Falls back to the factory's writer until one is set here; passing null to setLogWriter
		// restores that fallback.
		if (logWriter == null)
		{
			return mcf.getLogWriter();
		}
		return logWriter;
	}

	/**
	 * Sets destroyed first, so later checkIfDestroyed calls fail. It then invalidates every
	 * tracked handle and closes the physical connection in a finally, so the connection is closed
	 * even if invalidation throws. A SQL failure from close is rethrown as dbpool_0204.
	 */
	protected void commonDestroy()
		throws ResourceException
	{
		try
		{
			destroyed = true;
			try
			{
				Iterator it = connectionSet.iterator();
				while (it.hasNext())
				{
					ConnectionHandle jdbcCon = (ConnectionHandle) it.next();
					jdbcCon.invalidate();
				}
			}
			finally
			{
				con.close();
			}
		}
		catch (SQLException ex)
		{
			throwBaseResourceException(ex);
			return ;
		}
		finally
		{
			// Cleared in every outcome, so a destroyed connection keeps no handle references.
			connectionSet.clear();
		}
	}

	/**
	 * Guarded so that after destroy every caller, including begin, commit, rollback and the
	 * completion notifier, fails with dbpool_0209 instead of getting the closed connection.
	 */
	public Connection getPhysicalConnection()
		throws ResourceException
	{
		checkIfDestroyed();
		return con;
	}

	boolean isDestroyed()
	{
		return destroyed;
	}

	public ConnectionRequestInfo getConnectionRequestInfo()
	{
		return cri;
	}

	/**
	 * Called when a handle is closed: drops it from the set, then in finally sends
	 * CONNECTION_CLOSED to a copy of the listener list, so a listener may unregister during its
	 * callback without breaking the iteration. A listener's RuntimeException is logged and the
	 * remaining listeners still run.
	 */
	public void removeConnectionHandle(ConnectionHandle connHandle)
		throws SQLException
	{
		try
		{
			connectionSet.remove(connHandle);
			// Closing any handle ends the client transaction flag, even when other handles remain
			// in the set.
			cciLocalTXStarted = false;
		}
		finally
		{
			try
			{
				if (connectionEventListenerList != null && !connectionEventListenerList.isEmpty())
				{
					ConnectionEvent event = new ConnectionEvent(this, ConnectionEvent.CONNECTION_CLOSED);
					event.setConnectionHandle(connHandle);
					Iterator iter = clone(connectionEventListenerList).iterator();
					while (iter.hasNext())
					{
						ConnectionEventListener element = (ConnectionEventListener) iter.next();
						try
						{
							element.connectionClosed(event);
						}
						catch (RuntimeException rex)
						{
							if (location.beLogged(500))
									location.logT(500, "LocalTXManagedConnectionImpl.removeConnectionHandle():  Error during ConnectionEventListener notification: " + rex.toString());

							if (location.beLogged(logDebug))
									location.traceThrowableT(logDebug, "Full stacktrace:", rex);
						}
					}
				}
			}
			catch (NullPointerException npe)
			{
				// A NullPointerException during notification is logged together with the handle
				// and its closed state, then rethrown.
				location.logT(500, "If you see this error, create a CSN message under BC-JAS-TRH and attach engine's log files.\n" + PoolFrame.getMessageAndStackTrace(npe));
				location.logT(500, "LocalTXManagedConnectionImpl.removeConnectionHandle():  Removed handle is: "+connHandle+". isClosed() = "+connHandle.isClosed());
				throw npe;
			}
		}
	}

	/**
	 * The set relies on the handle's equals, so adding an equal handle again has no effect.
	 */
	public void addConnectionHandle(ConnectionHandle jdbcCon)
	{
		connectionSet.add(jdbcCon);
	}

	/**
	 * Used by getConnection, associateConnection, getLocalTransaction, getMetaData and
	 * getPhysicalConnection; after destroy it throws dbpool_0209.
	 */
	protected void checkIfDestroyed()
		throws ResourceException
	{
		if (destroyed)
		{
			throw new BaseResourceException("dbpool_0209");
		}
	}

	public ManagedConnectionFactory getManagedConnectionFactory()
	{
		return mcf;
	}

	public long getMCID()
	{
		return mcid;
	}

	/**
	 * Synchronized on this instance, so concurrent callers of this method never receive the same
	 * id; it returns the value from before the increment.
	 */
	public synchronized long getAndIncHID()
	{
		return hid++;
	}

	public boolean getGotLocalTX()
	{
		return gotLocalTX;
	}

	public boolean getCciLocalTXStarted()
	{
		return cciLocalTXStarted;
	}

	public boolean getGotXAResource()
	{
		return gotXAResource;
	}

	/**
	 * Returns the live set rather than a copy, so callers see, and can change, the handles tracked
	 * here.
	 */
	public Set getConnectionSet()
	{
		return connectionSet;
	}

	/**
	 * Starts the container-driven local transaction by turning off auto-commit, rejected with
	 * dbpool_0203 while either transaction path is active. The flag is set before setAutoCommit,
	 * so if that call fails the flag stays set and a later commit or rollback restores
	 * auto-commit.
	 */
	public void begin() throws ResourceException
	{
		if (location.beLogged(logDebug))
				location.logT(logDebug, "--> LocalTXManagedConnectionImpl.begin(): DataSource name = " + dsName + ". LocalTXManagedConnectionImpl ID = " + this);

		if (spiLocalTXStarted || cciLocalTXStarted)
		{
			throw new BaseResourceException("dbpool_0203");
		}
		try
		{
			spiLocalTXStarted = true;
			getPhysicalConnection().setAutoCommit(false);
		}
		catch (SQLException sex)
		{
			throwBaseResourceException(sex);
		}
		if (location.beLogged(logDebug))
				location.logT(logDebug, "<-- LocalTXManagedConnectionImpl.begin(): DataSource name = " + dsName + ". LocalTXManagedConnectionImpl ID = " + this);
	}

		/**
		 * Notifies the completion notifier, tagged as JTA, before committing the physical
		 * connection. Auto-commit is restored only if begin() started the transaction; a failure
		 * while restoring it is thrown as dbpool_0204 and replaces any exception from the commit
		 * itself.
		 */
		public void commit()
	    throws ResourceException {
	  // False on this path, so debugInfo includes the current JTA transaction details.
	  boolean isTimeOutThread = false;

	    debugInfo("commit()", isTimeOutThread);
	    
	    try {
	      notifyTransactionCompletion(CommonTxCompletionEvent.TxType.JTA, CommonTxCompletionEvent.TxCompletionType.COMMIT);

	      getPhysicalConnection().commit();
	    }
	    catch (SQLException sex) {
	      throwBaseResourceException(sex);
	    }
	    finally {
	      try
	      {
	        if (spiLocalTXStarted)
	        {
	          spiLocalTXStarted = false;
	          getPhysicalConnection().setAutoCommit(true);
	        }
	      }
	      catch (SQLException sex)
	      {
	        throwBaseResourceException(sex);
	      }
	    }
	    
		if (location.beLogged(logDebug))
				location.logT(logDebug, "<-- LocalTXManagedConnectionImpl.commit(): DataSource name = " + dsName + ". LocalTXManagedConnectionImpl ID = " + this);
	}

		/**
		 * Same sequence as commit, but a failure while restoring auto-commit is only traced, so
		 * the caller sees the outcome of the rollback itself.
		 */
		public void rollback()
	    throws ResourceException {
	  boolean isTimeOutThread = false;

	    debugInfo("rollback()", isTimeOutThread);
	    
	    try {
	      notifyTransactionCompletion(CommonTxCompletionEvent.TxType.JTA, CommonTxCompletionEvent.TxCompletionType.ROLLBACK);

	      getPhysicalConnection().rollback();
	    }
	    catch (SQLException sex) {
	      throwBaseResourceException(sex);
	    }
	    finally {
	      try
	      {
	        if (spiLocalTXStarted)
	        {
	          spiLocalTXStarted = false;
	          getPhysicalConnection().setAutoCommit(true);
	        }
	      }
	      catch (SQLException sex)
	      {
	        location.traceThrowableT(500, "LocalTXManagedConnectionImpl.rollback(): DataSource name = " + dsName + ". LocalTXManagedConnectionImpl ID = " + this, sex);
	      }
	    }
	    

		if (location.beLogged(logDebug))
				location.logT(logDebug, "<-- LocalTXManagedConnectionImpl.rollback(): DataSource name = " + dsName + ". LocalTXManagedConnectionImpl ID = " + this);
	}

	/**
	 * Turns off auto-commit, marks a client transaction and sends LOCAL_TRANSACTION_STARTED.
	 * MCEventHandler listeners are held back and notified after all others; if there are several,
	 * only the last one found is notified. A listener's RuntimeException is rethrown, which stops
	 * further notification while auto-commit stays off and cciLocalTXStarted stays true.
	 */
	public void clientBegin(ConnectionHandle handle)
		throws SQLException, ResourceException
	{
		if (location.beLogged(logDebug))
				location.logT(logDebug, "--> LocalTXManagedConnectionImpl.clientBegin(): DataSource name = " + dsName + ". LocalTXManagedConnectionImpl ID = " + this + ". ConnectionHandle object: " + handle);

		// Auto-commit is switched before the flag is set, so if that call fails the flag stays
		// false.
		getPhysicalConnection().setAutoCommit(false);
		cciLocalTXStarted = true;
		// Create local transaction started event
		if (connectionEventListenerList != null && !connectionEventListenerList.isEmpty())
		{
			ConnectionEvent event = new ConnectionEvent(this, ConnectionEvent.LOCAL_TRANSACTION_STARTED);
			event.setConnectionHandle(handle);
			ConnectionEventListener last = null;
			Iterator iter = clone(connectionEventListenerList).iterator();
			while (iter.hasNext())
			{
				ConnectionEventListener element = (ConnectionEventListener) iter.next();
				// Exact class comparison, so subclasses of MCEventHandler are notified in the
				// normal order.
				if (element.getClass() == MCEventHandler.class)
				{
					last = element;
					continue;
				}
				try
				{
					element.localTransactionStarted(event);
				}
				catch (RuntimeException _rtex)
				{
					if (location.beLogged(500))
							location.logT(500, "LocalTXManagedConnectionImpl.clientBegin(): Error during ConnectionEventListener notification: " + _rtex.toString());

					if (location.beLogged(logDebug))
							location.traceThrowableT(logDebug, "Full stacktrace:", _rtex);
					throw _rtex;
				}
			}
			if (last != null)
			{
				try
				{
					last.localTransactionStarted(event);
				}
				catch (RuntimeException _rtex)
				{
					if (location.beLogged(500))
							location.logT(500, "LocalTXManagedConnectionImpl.clientBegin(): Error during ConnectionEventListener notification: " + _rtex.toString());

					if (location.beLogged(logDebug))
							location.traceThrowableT(logDebug, "Full stacktrace:", _rtex);
					throw _rtex;
				}
			}
		}
		if (location.beLogged(logDebug))
				location.logT(logDebug, "<-- LocalTXManagedConnectionImpl.clientBegin(): DataSource name = " + dsName + ". LocalTXManagedConnectionImpl ID = " + this );
	}

	/**
	 * Notifies the completion notifier, tagged as JDBC, and commits. The finally sends
	 * LOCAL_TRANSACTION_COMMITTED only while a client transaction is marked, even when the commit
	 * threw, and always clears cciLocalTXStarted. Listener failures are logged and do not stop the
	 * other listeners.
	 */
	public void clientCommit(ConnectionHandle handle)
		throws SQLException, ResourceException
	{
		if (location.beLogged(logDebug))
				location.logT(logDebug, "--> LocalTXManagedConnectionImpl.clientCommit(): DataSource name = " + dsName + ". LocalTXManagedConnectionImpl ID = " + this + ". ConnectionHandle object: " + handle);

		try
		{
			notifyTransactionCompletion(CommonTxCompletionEvent.TxType.JDBC, CommonTxCompletionEvent.TxCompletionType.COMMIT);
			getPhysicalConnection().commit();
		}
		finally
		{
			// Create local transaction committed event
			if (connectionEventListenerList != null && cciLocalTXStarted && !connectionEventListenerList.isEmpty())
			{
				ConnectionEvent event = new ConnectionEvent(this, ConnectionEvent.LOCAL_TRANSACTION_COMMITTED);
				event.setConnectionHandle(handle);
				ConnectionEventListener last = null;
				Iterator iter = clone(connectionEventListenerList).iterator();

				while (iter.hasNext())
				{
					ConnectionEventListener element = (ConnectionEventListener) iter.next();
					if (element.getClass() == MCEventHandler.class)
					{
						last = element;
						continue;
					}
					try
					{
						element.localTransactionCommitted(event);
					}
					catch (RuntimeException rex)
					{
						if (location.beLogged(500))
								location.logT(500, "LocalTXManagedConnectionImpl.clientCommit(): Error during ConnectionEventListener notification: " + rex.toString());

						if (location.beLogged(logDebug))
								location.traceThrowableT(logDebug, "Full stacktrace:", rex);
					}
				}
				if (last != null)
				{
					try
					{
						last.localTransactionCommitted(event);
					}
					catch (RuntimeException rex)
					{
						if (location.beLogged(500))
								location.logT(500, "LocalTXManagedConnectionImpl.clientCommit(): Error during ConnectionEventListener notification: " + rex.toString());

						if (location.beLogged(logDebug))
								location.traceThrowableT(logDebug, "Full stacktrace:", rex);
					}
				}
			}
			cciLocalTXStarted = false;

		}
		if (location.beLogged(logDebug))
				location.logT(logDebug, "<-- LocalTXManagedConnectionImpl.clientCommit(): DataSource name = " + dsName + ". LocalTXManagedConnectionImpl ID = " + this);
	}

	/**
	 * A null savepoint rolls back the whole transaction; otherwise only work after the savepoint
	 * is undone, yet the event and the flag reset below still treat the client transaction as
	 * ended.
	 */
	public void clientRollback(ConnectionHandle handle, Savepoint savepoint)
		throws SQLException, ResourceException
	{
		if (location.beLogged(logDebug))
				location.logT(logDebug, "--> LocalTXManagedConnectionImpl.clientRollback(): DataSource name = " + dsName + ". LocalTXManagedConnectionImpl ID = " + this + ". ConnectionHandle object: " + handle + ". Savepoint = " + savepoint);

		try
		{
			notifyTransactionCompletion(CommonTxCompletionEvent.TxType.JDBC, CommonTxCompletionEvent.TxCompletionType.ROLLBACK);
			if (savepoint == null)
			{
				getPhysicalConnection().rollback();
			}
			else
			{
				getPhysicalConnection().rollback(savepoint);
			}
		}
		finally
		{
			// Create local transaction rollbacked event
			if (connectionEventListenerList != null && cciLocalTXStarted && !connectionEventListenerList.isEmpty())
			{
				ConnectionEvent event = new ConnectionEvent(this, ConnectionEvent.LOCAL_TRANSACTION_ROLLEDBACK);
				event.setConnectionHandle(handle);
				ConnectionEventListener last = null;
				// LinkedList.clone makes a shallow copy, with the same effect as the clone helper
				// used by the other notifiers.
				LinkedList tmpConnectionEventListenerList = (LinkedList) connectionEventListenerList.clone();
				Iterator iter = tmpConnectionEventListenerList.iterator();

				while (iter.hasNext())
				{
					ConnectionEventListener element = (ConnectionEventListener) iter.next();
					if (element.getClass() == MCEventHandler.class)
					{
						last = element;
						continue;
					}
					try
					{
						element.localTransactionRolledback(event);
					}
					catch (RuntimeException rex)
					{
						if (location.beLogged(500))
								location.logT(500, "LocalTXManagedConnectionImpl.clientRollback(): Error during ConnectionEventListener notification: " + rex.toString());

						if (location.beLogged(logDebug))
								location.traceThrowableT(logDebug, "Full stacktrace:", rex);
					}
				}
				if (last != null)
				{
					try
					{
						last.localTransactionRolledback(event);
					}
					catch (RuntimeException rex)
					{
						if (location.beLogged(500))
								location.logT(500, "LocalTXManagedConnectionImpl.clientRollback(): Error during ConnectionEventListener notification: " + rex.toString());

						if (location.beLogged(logDebug))
								location.traceThrowableT(logDebug, "Full stacktrace:", rex);
					}
				}
			}
			cciLocalTXStarted = false;
		}
		if (location.beLogged(logDebug))
				location.logT(logDebug, "<-- LocalTXManagedConnectionImpl.clientRollback(): DataSource name = " + dsName + ". LocalTXManagedConnectionImpl ID = " + this);
	}

	/**
	 * The managed connection id, which every trace message here prints as the connection's ID.
	 */
	public String toString()
	{
		return String.valueOf(mcid);
	}

	/**
	 * Detaches every tracked handle so it can be associated elsewhere, then clears the set in
	 * finally. The first handle that fails stops the loop with dbpool_0204, and the remaining
	 * handles leave the set without being detached.
	 */
	public void dissociateConnections()
			throws ResourceException
	{
		if (location.beLogged(logDebug))
				location.logT(logDebug, "--> LocalTXManagedConnectionImpl.dissociateConnections(): DataSource name = " + dsName + ". LocalTXManagedConnectionImpl ID = " + this);

		try
		{
			Iterator it = connectionSet.iterator();
			while (it.hasNext())
			{
				ConnectionHandle jdbcCon = (ConnectionHandle) it.next();
				try
				{
					jdbcCon.dissociateConnection();
				}
				catch (SQLException sex)
				{
					location.logT(500, "ERRRROR and cause for setTransactionIsolation().\n" + PoolFrame.getMessageAndStackTrace(sex));
					throwBaseResourceException(sex);
				}
			}
		}
		finally
		{
			connectionSet.clear();
		}
		if (location.beLogged(logDebug))
				location.logT(logDebug, "<-- LocalTXManagedConnectionImpl.dissociateConnections(): DataSource name = " + dsName + ". LocalTXManagedConnectionImpl ID = " + this);
	}

	/**
	 * Element-by-element copy, so listener callbacks can add or remove listeners without
	 * disturbing an iteration in progress.
	 */
	protected LinkedList clone(LinkedList src)
	{
		LinkedList dst = new LinkedList();
		Iterator iter = src.iterator();
		while (iter.hasNext())
		{
			dst.add(iter.next());
		}
		return dst;
	}

	public String getDSName()
	{
		return dsName;
	}
	
	/**
	 * Builds the trace text for commit, rollback and cancelExecution. A failed transaction lookup
	 * is traced and leaves the status at its initial -1000. The JTA details are left out when
	 * called for the timeout thread, and a stack trace of the caller is always appended.
	 */
	private String getDebugInfo(String methodName, boolean isTimeoutThread) {
	    TransactionExtension txExt = null;
	    int txStatus = -1000;
	    boolean markedForTimeout = false;

	    try {
	      txExt = PoolFrame.getTransactionExt();
	      txStatus = PoolFrame.getTxStatus(txExt);
	      if (txExt != null) {
	        markedForTimeout = txExt.markedForTimeout();
	      }
	    } catch (SQLException sqlExc) {
	      location.traceThrowableT(500, "It is not possible to get transaction and its status, due to: ", sqlExc);
	    }

	    // super.toString() supplies the default object identity, because toString here returns
	    // only mcid.
	    String debugInfo = " --> LocalTXManagedConnectionImpl." + methodName + ", DataSource name = " + dsName + ", LocalTXManagedConnectionImpl ID = " + this + ", LocalTXManagedConnectionImpl = " + super.toString() + ", ConnectionHandle: " + con;

	    if (!isTimeoutThread) {
	      debugInfo += ", JTA Tx: " + txExt + ", JTA Tx Status: " + txStatus + ", JTA Tx markedForTimeout: " + markedForTimeout;
	    }

	    debugInfo += ", Full stacktrace: " + PoolFrame.getMessageAndStackTrace(new Exception());

	    return debugInfo;
	}
	
	/**
	 * Builds the message only when debug is enabled, since building it captures a stack trace.
	 */
	protected void debugInfo(String methodName, boolean isTimeoutThread) {
		    if (location.beDebug()) {
		      String logDebug = getDebugInfo(methodName, isTimeoutThread);
		      location.logT(100, logDebug);
		    }
	}
	
	/**
	 * Stored so that cancelExecution can later target this statement; passing nulls clears it.
	 */
	public void setCurrentStatement(StatementWrapper stmtWrapper, Statement stmt)
	{
		currentStatementWrapper = stmtWrapper;
		currentStatement = stmt;
	}
	
	/**
	 * Reads both volatile fields once into locals, so a concurrent setCurrentStatement cannot
	 * change them during the call. It always logs the debug text at severity 500. With no current
	 * statement nothing is cancelled, and a cancel failure is only traced, so this code never
	 * throws SystemException itself.
	 */
	public void cancelExecution() throws SystemException {
		    StatementWrapper stmtWrapper = currentStatementWrapper;
		    Statement stmt = currentStatement;
		    boolean isTimeOutThread = true;
		    
		    String msg = getDebugInfo("cancelExecution()",isTimeOutThread);
		    
		    location.logT(500, msg);
		    
		    if (stmt != null) {
		      try {
		        cancelStmt(stmt);
		        
		        if (location.beLogged(logDebug)) {
		          location.logT(logDebug, "LocalTxManagedConnection(" + this + ").cancelExecution() finished on statement: " + stmt);
		        }
		      }
		      catch (SQLException sqlExc) {
		        location.traceThrowableT(500, "LocalTxManagedConnection(" + this + ").cancelExecution()" + ", Cannot perfrom cancel over currently executing statement: " + stmt + ", StatementWrapper: " + stmtWrapper + ". Reasons: 1) Meanwhile the statement has been executed and closed 2) " + "JDBC connection session was terminated unexpectedly or " + "3) There is a problem in communication with DB", sqlExc);
		      }
		    }

		    if (location.beLogged(logDebug)) {
		      location.logT(logDebug, "LocalTxManagedConnection(" + this + ").cancelExecution() has finished.");
		    }
	}

	/**
	 * Statements whose class lies in one named driver package are cancelled by reflectively
	 * calling a no-argument cancelStatement declared on their direct superclass, after making it
	 * accessible. Any other statement uses standard Statement.cancel. Reflection failures are
	 * wrapped in BaseSQLException, with NoSuchMethodException first wrapped in an
	 * IllegalStateException.
	 */
	private void cancelStmt(Statement stmt) throws SQLException {
		    String commonStmtClassPackage = stmt.getClass().getPackage().getName();

		    // If the a statement belongs to jdbcjlm common driver
		    if (commonStmtClassPackage.equals("com.sap.sql.jdbc.common")) {
		      try {
		        // Get the super class of the statement
		        Class abstractCommonStatement = stmt.getClass().getSuperclass();
		        
		        if(abstractCommonStatement == null) {
		          throw new BaseSQLException("Cannot find method cancelStatement(), because the hierarchy of class '" + stmt.getClass().getName() + "' has been changed. Expected super class " + "'com.sap.sql.jdbc.common.AbstractCommonStatement' not found." );
		        }
		        
		        // Get the method using its signature
		        Method cancelCommonStmt = abstractCommonStatement.getDeclaredMethod("cancelStatement", null);
		        // We want access to protected method
		        cancelCommonStmt.setAccessible(true);
		        // Invoke the method on the statement. Has been used this kind because
		        // in compile time cannot be specified which is the statement type,
		        // because there is no narrowing of the type like raw jm and common
		        cancelCommonStmt.invoke(stmt, null);
		      }
		      catch (InvocationTargetException exc) {
		        throwSQLExceptionDuringCancel(exc, stmt);
		      }
		      catch (IllegalArgumentException exc) {
		        throwSQLExceptionDuringCancel(exc, stmt);
		      }
		      catch (IllegalAccessException exc) {
		        throwSQLExceptionDuringCancel(exc, stmt);
		      }
		      catch (SecurityException exc) {
		        throwSQLExceptionDuringCancel(exc, stmt);
		      }
		      catch (NoSuchMethodException exc) {
		        throwSQLExceptionDuringCancel(new IllegalStateException("Cannot find method cancelStatement(), because the class " +
		                                                                "'com.sap.sql.jdbc.common.AbstractCommonStatement' was changed. ", exc), stmt);
		      }
		    }
		    else { // Else if the statement is raw jdbc
		        stmt.cancel();
		    }
	}

	/**
	 * Always throws, keeping the original exception as the cause.
	 */
	private void throwSQLExceptionDuringCancel(Exception exc, Statement stmt) throws SQLException {
	    throw new BaseSQLException("Cannot cancel statement '" + stmt + "', Reason: ", exc);		        
	}
	
	/**
	 * Once the flag is false it stays false, because later calls are ignored; for example, calls
	 * with true, false, true leave it false. Nothing in this class sets it back to true.
	 */
	public void setReadOnlyTx(boolean isReadOnlyTx){
	      if(!this.isReadOnlyTx){
	            return;
	      }
	      
		  this.isReadOnlyTx =  isReadOnlyTx;
	}

	public boolean isReadOnlyTx() {
		return isReadOnlyTx;
	}
	
	/**
	 * Passes the physical connection and the read-only flag to the shared notifier. Because it
	 * goes through getPhysicalConnection, a destroyed connection fails here with dbpool_0209
	 * before commit or rollback reaches the database.
	 */
	private void notifyTransactionCompletion(CommonTxCompletionEvent.TxType txType, CommonTxCompletionEvent.TxCompletionType completionType) throws ResourceException {
	    CommonTxCompletionNotifier.getInstance()
	                              .notifyTransactionCompletion(txType,
	                                                           completionType,
	                                                           getPhysicalConnection(),
	                                                           isReadOnlyTx());
	}
}
