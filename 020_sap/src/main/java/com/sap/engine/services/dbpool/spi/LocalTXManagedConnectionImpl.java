package com.sap.engine.services.dbpool.spi;

import com.sap.engine.services.dbpool.PoolFrame;
import com.sap.engine.services.dbpool.cci.ConnectionHandle;
import com.sap.engine.services.dbpool.exceptions.BaseResourceException;
import com.sap.engine.services.dbpool.exceptions.BaseSecurityException;
import com.sap.tc.logging.Location;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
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
import javax.transaction.xa.XAResource;

/**
 * The implementation class of the ManagedConnection and
 * DissociatableManagedConnection and LocalTransaction interfaces.
 * It is responsible of managing a physical database connection.
 */
public class LocalTXManagedConnectionImpl implements ManagedConnection, DissociatableManagedConnection, LocalTransaction {

	private static Location location = Location.getLocation(LocalTXManagedConnectionImpl.class);

	/**
	 * Severity used for all entry, exit and trace logging here. Listener failures log at this
	 * value plus 400.
	 */
	protected static final int logDebug = 100;
    protected ConnectionRequestInfo cri;

    /**
     * A pointer to the hosted ManagedConnectionFactory object.
     */
	protected ManagedConnectionFactory mcf;
	
	/**
	 * This PrintWriter will be used for setting logs of the managed connection.
	 */
	private PrintWriter logWriter = null;
    
	private boolean destroyed;

	/**
	 * Flag true only if the physical JDBC connection should call setAutoCommit(true) in <code>cleanup()</code>.
	 */
	private boolean needToCallSetAutoCommit;

	/**
     * A set containing the connection handles that this
     * ManagedConnection instance has created.
     */
    private Set connectionSet;

    /**
     * The ConnectionEventListener object(s) registered by the Connection manager
     * for implementing the connection pooling.
     */
    protected LinkedList connectionEventListenerList = null;

    /**
     * A physical database connection.
     */
	protected Connection con;

	/**
	 * The old value of the transaction isolation level on the physical connection.
	 */
	protected int isolationLevel;

	/**
	 * ID for the next ConnectionHandle instances. Starts from 0 and is
	 * increased with every new ConnectionHandle instance.
	 * The ConnectionHandle IDs are unique per ManagedConnection.
	 */
	protected long hid;

	protected long mcid;

	protected boolean gotLocalTX;
	protected boolean gotXAResource;

	/**
	 * Is an SPI-initiated transaction started.
	 */
	protected boolean spiLocalTXStarted;

	/**
	 * Is a CCI-initiated transaction started.
	 */
	protected boolean cciLocalTXStarted;

    /**
     * To throw BaseResourceExceptions.
     * @param	sex	This exception is cause for the BaseResourceException to be thrown.
     * @throws	ResourceException
     */
    protected void throwBaseResourceException(SQLException sex) throws ResourceException {
        // The SQLException is kept as the cause, so the driver's error stays reachable from the
        // ResourceException.
        throw new BaseResourceException("dbpool_0204", sex.toString(), sex);
    }

	private boolean isVendorSQL = false;

	/**
     * Constructor.
     * It obtains the physical connection to the database from
     * <code>con</code> and sets the transaction isolation to the
     * required value (if the last one is not -1).
     * @param	mcf       The ManagedConnectionFactory object that created
     *                  this ManagedConnection.
     * @param	cri       The credentials of this ManagedConnection.
     * @param	con       Physical database connection.
     * @param	_isolationLevel What transaction isolation level to be set on the con.
     *                  If it is -1, then nothing is set.
     * @param	mcid      ID of the ManagedConnection to be printed by the toString() method.
     * @param	is_vendor_SQL Whether the connection validity is checked via autocommit setting on errors.
     * @throws  ResourceException.
     */
	public LocalTXManagedConnectionImpl(ManagedConnectionFactory mcf, ConnectionRequestInfo cri, Object con, int _isolationLevel, long mcid, boolean is_vendor_SQL) throws ResourceException {

        this.mcf = mcf;
        this.cri = cri;
        this.mcid = mcid;
        this.isolationLevel = -1;
        this.gotLocalTX = false;
        this.gotXAResource = false;
        this.spiLocalTXStarted = false;
		this.cciLocalTXStarted = false;
		this.needToCallSetAutoCommit = false;
		this.hid = 0L;
		this.isVendorSQL = is_vendor_SQL;
		this.connectionSet = new java.util.HashSet();
		try {
			// The physical connection is taken from an XAConnection or PooledConnection wrapper
			// when given one. Any other object must be a java.sql.Connection, or the cast throws
			// ClassCastException, which is not wrapped.
			if (con instanceof javax.sql.XAConnection) {
                this.con = ((javax.sql.XAConnection) con).getConnection();
			} else if (con instanceof PooledConnection) {
                this.con = ((PooledConnection) con).getConnection();
			} else {
				this.con = (Connection) con;
			}
			// -1 means the isolation level is left as the driver set it.
			if (_isolationLevel != -1) {
                this.con.setTransactionIsolation(_isolationLevel);
			}
		} catch (SQLException ex) {
            throwBaseResourceException(ex);
		}
	}

  //ManagedConnection interface

    /**
     * Returns new logical connection handle.
	 */
    public Object getConnection(Subject subject, ConnectionRequestInfo connectionRequestInfo) throws ResourceException {
		// Each call yields a new ConnectionHandle with the next handle ID (0, 1, 2, ...),
		// registered in connectionSet so that cleanup(), destroy() and dissociateConnections() can
		// reach it later.
		if (location.beLogged(100)) location.logT(100, "--> LocalTXManagedConnectionImpl.getConnection(): DataSource name = " + PoolFrame.getDSName(mcf) + ". LocalTXManagedConnectionImpl ID = " + this);
        checkIfDestroyed();

        // The request info must match the one this ManagedConnection was created with. A null
        // request is accepted only when cri is also null; any other mismatch is refused as a
        // security error rather than a resource error.
        if ((connectionRequestInfo != null && !connectionRequestInfo.equals(this.cri)) ||
        		(connectionRequestInfo == null && this.cri != null)) {
            throw new BaseSecurityException("dbpool_0700");
        }
		ConnectionHandle jdbcCon = new ConnectionHandle(this, hid++);
		addConnectionHandle(jdbcCon);
        if (location.beLogged(100)) location.logT(100, "<-- LocalTXManagedConnectionImpl.getConnection(): DataSource name = " + PoolFrame.getDSName(mcf) + ". LocalTXManagedConnectionImpl ID = " + this + ". Returned ConnectionHandle object: " + jdbcCon);
        return jdbcCon;
	}

 //Java EE Connector Architecture interface

	/**
     * Invalidates all connection handles created by this ManagedConnection
     * and closes the physical database connection.
     */
    public void destroy() throws ResourceException {
    	if (location.beLogged(logDebug)) location.logT(logDebug, "--> LocalTXManagedConnectionImpl.destroy(): DataSource name = " + PoolFrame.getDSName(mcf) + ". LocalTXManagedConnectionImpl ID = " + this + ". Full stacktrace: " + PoolFrame.getMessageAndStackTrace(new Exception()));
	    try {
	    	// destroy() may be called more than once. Only the first call invalidates handles and
	    	// closes the physical connection.
	    	if (destroyed) {
	    		return;
	    	}
			// destroyed is set before the close, so even if close() throws, the instance stays
			// destroyed and later calls return at once.
			destroyed = true;

			Iterator it = connectionSet.iterator();
			while (it.hasNext()) {
				ConnectionHandle jdbcCon = (ConnectionHandle) it.next();
				jdbcCon.invalidate();
			}
			// Handles are invalidated but not routed through removeConnectionHandle(), so no
			// rollback or CONNECTION_CLOSED event happens on destroy.
			connectionSet.clear();
			con.close();
		} catch (SQLException ex) {
			throwBaseResourceException(ex);
		}
		if (location.beLogged(logDebug)) location.logT(logDebug, "<-- LocalTXManagedConnectionImpl.destroy(): DataSource name = " + PoolFrame.getDSName(mcf) + ". LocalTXManagedConnectionImpl ID = " + this);
    }

    /**
     * Explicitly clear the state from this ManagedConnection instance
     * by removing and invalidating all ConnectionHandle objects, setting the
     * autocommit of the physical database connection to true (if needed), and
     * restoring the previous transaction isolation level 
     * (if it was changed).
     * In addition, resets the variables this.gotLocalTX, this.gotXAResource, this.spiLocalTXStarted,
     * this.cciLocalTXStarted and this.needToCallSetAutoCommit.
     */
    public void cleanup() throws ResourceException {
    	if (location.beLogged(logDebug)) location.logT(logDebug, "--> LocalTXManagedConnectionImpl.cleanup(): DataSource name = " + PoolFrame.getDSName(mcf) + ". LocalTXManagedConnectionImpl ID = " + this);

        // The order matters. Handles are removed first, which may roll back an open CCI
        // transaction while autocommit is still off. Only then are isolation and autocommit
        // restored.
        commonCleanup();
        nonXACleanup();

        if (location.beLogged(logDebug)) location.logT(logDebug, "<-- LocalTXManagedConnectionImpl.cleanup(): DataSource name = " + PoolFrame.getDSName(mcf) + ". LocalTXManagedConnectionImpl ID = " + this);
    }

	/**
	 * @inheritDoc
	 */
	public void associateConnection(Object connection) throws ResourceException {
		if (location.beLogged(logDebug)) location.logT(logDebug, "--> LocalTXManagedConnectionImpl.associateConnection(): DataSource name = " + PoolFrame.getDSName(mcf) + ". LocalTXManagedConnectionImpl ID = " + this + ". ConnectionHandle object: " + connection);
		checkIfDestroyed();
		if (connection instanceof ConnectionHandle) {
			ConnectionHandle jdbcCon = (ConnectionHandle)connection;
			// A handle can move here only if it came from the same factory and has equal request
			// info, where null matches only null.
			if (mcf.equals(jdbcCon.getMcf()) &&
					((cri != null && cri.equals(jdbcCon.getCri())) || (cri == null && jdbcCon.getCri() == null))) {
				try {
        				jdbcCon.associateConnection(this);
				} catch(SQLException sex) {
        				throwBaseResourceException(sex);
				}
			} else {
				throw new BaseResourceException("dbpool_0207", connection);
			}
		} else {
			throw new BaseResourceException("dbpool_0208", connection);
		}
		if (location.beLogged(logDebug)) location.logT(logDebug, "<-- LocalTXManagedConnectionImpl.associateConnection(): DataSource name = " + PoolFrame.getDSName(mcf) + ". LocalTXManagedConnectionImpl ID = " + this);
	}

    /**
     * Registers a ConnectionEventListener with this ManagedConnection instance.
     */
    public void addConnectionEventListener(ConnectionEventListener listener) {
		if (location.beLogged(logDebug)) location.logT(logDebug, "--> LocalTXManagedConnectionImpl.addConnectionEventListener(): DataSource name = " + PoolFrame.getDSName(mcf) + ". LocalTXManagedConnectionImpl ID = " + this + ". ConnectionEventListener object: " + listener);
        // The list is created lazily and reset to null when its last listener is removed. Every
        // reader therefore checks for null before isEmpty().
        if (connectionEventListenerList == null) {
            connectionEventListenerList = new LinkedList();
        }
        if (!connectionEventListenerList.isEmpty() && location.beLogged(logDebug)) {
			location.logT(logDebug, "LocalTXManagedConnectionImpl.addConnectionEventListener(): Another ConnectionEventListener is about to be added for LocalTX with ID = '" + this + "'. Now they are more than one.");
        }
        connectionEventListenerList.add(listener);
		if (location.beLogged(logDebug)) location.logT(logDebug, "<-- LocalTXManagedConnectionImpl.addConnectionEventListener(): DataSource name = " + PoolFrame.getDSName(mcf) + ". LocalTXManagedConnectionImpl ID = " + this);
	}

    /**
     * Removes the specified ConnectionEventListener object from the list
     * maintained with this ManagedConnection instance.
     */
    public void removeConnectionEventListener(ConnectionEventListener listener) {
		if (location.beLogged(logDebug)) location.logT(logDebug, "--> LocalTXManagedConnectionImpl.removeConnectionEventListener(): DataSource name = " + PoolFrame.getDSName(mcf) + ". LocalTXManagedConnectionImpl ID = " + this + ". ConnectionEventListener object: " + listener);
        if (connectionEventListenerList != null) {
        	boolean elemFound = connectionEventListenerList.remove(listener);
			// The list is dropped only when a removal actually happened and left it empty.
			// Removing an unknown listener changes nothing.
			if (elemFound && connectionEventListenerList.isEmpty()) {
        			connectionEventListenerList = null;
        	}
        }
		if (location.beLogged(logDebug)) location.logT(logDebug, "<-- LocalTXManagedConnectionImpl.removeConnectionEventListener(): DataSource name = " + PoolFrame.getDSName(mcf) + ". LocalTXManagedConnectionImpl ID = " + this);
    }

    /**
     * @throws  ResourceException Always when called.
     * This ManagedConnection instance does not support this operation.
     */
    public XAResource getXAResource() throws ResourceException {
		throw new BaseResourceException("dbpool_0201");
    }

	/**
	 * Returns a {@link javax.resource.spi.LocalTransaction} instance,
	 * which enables the EIS resource manager (our dbpool package) to
	 * drive transactions that are local to an application server's
	 * operation for this ManagedConnection instance.
	 */
	public LocalTransaction getLocalTransaction() throws ResourceException {
		if (location.beLogged(logDebug)) location.logT(logDebug, "--> LocalTXManagedConnectionImpl.getLocalTransaction(): DataSource name = " + PoolFrame.getDSName(mcf) + ". LocalTXManagedConnectionImpl ID = " + this);
		checkIfDestroyed();
		// Once an XAResource was handed out, a local transaction is refused. getXAResource()
		// always throws here, so gotXAResource is only ever reset, never raised, in this class.
		if(gotXAResource) {
			throw new BaseResourceException("dbpool_0202");
		}
		gotLocalTX = true;
		if (location.beLogged(logDebug)) location.logT(logDebug, "<-- LocalTXManagedConnectionImpl.getLocalTransaction(): DataSource name = " + PoolFrame.getDSName(mcf) + ". LocalTXManagedConnectionImpl ID = " + this);
		return this;
	}

    /**
     * Returns a ManagedConnectionMetaData instance associated with this
     * ManagedConnection instance.
     *
     * @throws ResourceException Thrown if the ManagedConnection is destroyed or
     * something happens during constructing the ManagedConnectionMetaData object.
     */
	public ManagedConnectionMetaData getMetaData() throws ResourceException {
		checkIfDestroyed();
	    return new ManagedConnectionMetaDataImpl(this);
    }

    /**
	 * (Optional) This method sets the PrintWriter to which the ManagedConnection logs
	 * should be directed.
	 * If it is not set, the log writer of the managed connection factory is used.
	 * @param out PrintWriter  to which the ManagedConnection logs should be directed.
	 * @throws ResourceException Currently this exception never thrown.
	 */
  public void setLogWriter(java.io.PrintWriter out) throws ResourceException {
  	logWriter = out;
  }

  /**
	 * (Optional) Retrieves the PrintWriter to which the mananged connection logs are directed.
	 * @return PrintWriter to which the mananged connection logs are directed.
	 * Could return null if setLogWriter method was not called yet and logWriter
	 * object of the managed connection factory still returns null.
	 */
	public PrintWriter getLogWriter() throws ResourceException {
  	// The factory's writer is a fallback and may itself be null.
  	if (logWriter == null) {
  		return mcf.getLogWriter();
  	} else {
  		return logWriter;
  	}
  }

	/**
	 * Aims to clean instrumental and helpful variables and objects for the ManagedConnection.
	 */
	protected void commonCleanup() throws ResourceException {
		// Cleanup of a destroyed ManagedConnection throws before any state is reset.
		checkIfDestroyed();
		gotLocalTX = false;
		gotXAResource = false;
		spiLocalTXStarted = false;
		cciLocalTXStarted = false;
		// iterate over a copy because removeConnectionHandle() removes from connectionSet
		Iterator it = new HashSet(connectionSet).iterator();
		while (it.hasNext()) {
			ConnectionHandle jdbcCon = (ConnectionHandle) it.next();
			try {
				// Each handle goes through removeConnectionHandle(), so an open CCI transaction is
				// rolled back or CONNECTION_CLOSED is sent before the handle is invalidated. An
				// SQLException aborts the loop, leaving the remaining handles in the set.
				removeConnectionHandle(jdbcCon);
			} catch (SQLException sex) {
				throwBaseResourceException(sex);
			}
			jdbcCon.invalidate();
		}
		connectionSet.clear();
	}

  /**
   * Restores the previous state of the physical connection isolation level.
   * Sets auto-commit to true if needed. Cleans the warnings chain.
   */
  public void nonXACleanup() throws ResourceException {
      try {
        // isolationLevel is -1 unless setIsolationLevel() stored a previous level. The constructor
        // applies its isolation argument but leaves this field at -1, so that level is not
        // restored here.
        if (isolationLevel != -1) {
        	con.setTransactionIsolation(isolationLevel);
          	isolationLevel = -1;
        }
		if (needToCallSetAutoCommit) {
			// Autocommit is switched back only when a begin switched it off. The flag is cleared
			// after success, so a failing call leaves it set for a later attempt.
			con.setAutoCommit(true);
			needToCallSetAutoCommit = false;
		}
		// Warnings from the previous user are dropped so the next handle starts with an empty
		// warning chain.
		con.clearWarnings();
      } catch (SQLException ex) {
        throwBaseResourceException(ex);
      }
  }

  /**
   * For internal purpose only
   */
  public Connection getPhysicalConnection() throws ResourceException {
    checkIfDestroyed();
    return con;
  }

  /**
   * True if this ManagedConnection instance is destroyed.
   */
  boolean isDestroyed() {
    return destroyed;
  }

  /**
   * Returns the ConnectionRequestInfo instance
   * associated with this ManagedConnection instance.
   * @return  The connection request information for this ManagedConnection instance.
   */  
  public ConnectionRequestInfo getConnectionRequestInfo() {
    	return cri;
  }

    /**
     * Removes <code>connHandle</code> from the set of ConnectionHandle objects
     * maintained by this ManagedConnection instance.
     * If a CCI-initiated transaction is still open, it is rolled back;
     * otherwise the registered ConnectionEventListener objects are notified
     * that the ConnectionHandle is closed.
     * 
     * @see com.sap.engine.services.connector.resource.impl.MCEventHandler#connectionClosed(javax.resource.spi.ConnectionEvent)
     * 
     * @param connHandle the resource adapter's client connection handle that needs to be removed.
     */
    public void removeConnectionHandle(ConnectionHandle connHandle) throws SQLException {

            // Declared outside the try so that the catch block can read whether the rollback path
            // was already taken.
            boolean managedConnectionReleasedToPool = false;
            ConnectionEvent event;
            Iterator iter;
            ConnectionEventListener element; 
        
        try {
            //Delete the ConnectionHandle object from the connectionSet
            connectionSet.remove(connHandle);
            // An open CCI transaction is rolled back only while autocommit still needs to be
            // restored. Otherwise the flag is just cleared and no database call is made.
            if (cciLocalTXStarted) {
                    if (needToCallSetAutoCommit) {
                            try {
                                // This is set before the rollback is attempted. The rollback path
                                // notifies listeners through clientRollback() itself, so
                                // CONNECTION_CLOSED is suppressed even if the rollback throws.
                                managedConnectionReleasedToPool = true;
                                clientRollback(connHandle);
                            } catch (ResourceException rex) {
                                throw new SQLException("dbpool_0209");
                            }
                     }
         	       cciLocalTXStarted = false;
            }
        } catch (Throwable e) {
         //Send a CONNECTION_CLOSE event to all connectionPool listeners
        
         //Don't send CONNECTION_CLOSE event if a rollback is already received
         if (!managedConnectionReleasedToPool && connectionEventListenerList != null && !connectionEventListenerList.isEmpty()) {
            event = new ConnectionEvent(this, ConnectionEvent.CONNECTION_CLOSED);
            event.setConnectionHandle(connHandle);
            // Listeners are iterated over a copy so that a listener may add or remove listeners
            // while it is being notified.
            iter = clone(connectionEventListenerList).iterator();
            while (iter.hasNext()) {
                element = (ConnectionEventListener) iter.next();
                    try {
                        element.connectionClosed(event);
                    } catch (RuntimeException rex) {
                    	// If user exceptions occur they need to be properly reported by logs
                    if (location.beLogged(logDebug + 400)) {
                    		location.logT(logDebug + 400, "LocalTXManagedConnectionImpl.addConnectionEventListener(): "
                                                        + " Error during ConnectionEventListener notification: "
                                                        + rex.toString());
                        }
                        if (location.beLogged(logDebug)) location.traceThrowableT(logDebug, "Full stacktrace:", rex);
                    }
            }
        }
        throw e;
        }
       
        //Send a CONNECTION_CLOSE event to all connectionPool listeners

        //Don't send CONNECTION_CLOSE event if a rollback is already received
        if (!managedConnectionReleasedToPool &&
        		connectionEventListenerList != null && !connectionEventListenerList.isEmpty()) {
            event = new ConnectionEvent(this, ConnectionEvent.CONNECTION_CLOSED);
            event.setConnectionHandle(connHandle);
            iter = clone(connectionEventListenerList).iterator();
            while (iter.hasNext()) {
                element = (ConnectionEventListener) iter.next();
                    try {
                        element.connectionClosed(event);
                    } catch (RuntimeException rex) {
                     	// If user exceptions occur they need to be properly reported by logs
                        if (location.beLogged(logDebug + 400)) {
                                location.logT(logDebug + 400, "LocalTXManagedConnectionImpl.addConnectionEventListener(): "
                                                        + " Error during ConnectionEventListener notification: "
                                                        + rex.toString());
                        }
                        if (location.beLogged(logDebug)) location.traceThrowableT(logDebug, "Full stacktrace:", rex);
                    }
            }
        }
            }


    
    /**
     * Adds a ConnectionHandle object to the connectionSet maintained by this
     * ManagedConnection instance.
     */
    public void addConnectionHandle(ConnectionHandle jdbcCon) {
    	connectionSet.add(jdbcCon);
    }


	/**
	 * Check if the ManagedConnection is not in destroyed state. If it is, throws
	 * BaseResourceException.
	 */
	protected void checkIfDestroyed() throws ResourceException {
		if(destroyed) {
			throw new BaseResourceException("dbpool_0209");
		}
	}

	/**
	 * This method is used for internal purpose only.
	 * Returns the managed connection factory on which the ManagedConnection instance
	 * was created by the application server.
	 */
	public ManagedConnectionFactory getManagedConnectionFactory() {
    	return mcf;
    }
    
    /**
     * @return the ManagedConnection ID (MCID) of the ManagedConnection
     * instance. This ID is initialized when the ManagedConnection
     * is created and never changes. It is used in the toString()
     * method - to give information about the ManagedConnection.
     */
    public long getMCID() {
    	return this.mcid;
    }

    /**
     * Used for returning the ConnectionHandle ID (HID) and incrementing
     * it.
     */
    public synchronized long getAndIncHID() {
    	// Synchronized unlike the hid++ in getConnection(). Example: with hid at 4, this returns 4
    	// and leaves 5.
    	return this.hid++;
    }
    
    public boolean getGotLocalTX() {
    	return this.gotLocalTX;
    }
    
    public boolean getCciLocalTXStarted() {
    	return this.cciLocalTXStarted;
    }
    
    public boolean getGotXAResource() {
    	return this.gotXAResource;
    }
    
    public Set getConnectionSet() {
    	return this.connectionSet;
    }
    
    public int getIsolationLevel() {
    	return this.isolationLevel;
    }
    
    public void setIsolationLevel(int _isolationLevel) {
    	this.isolationLevel = _isolationLevel;
    }
    
    public void setNeedToCallSetAutoCommit(boolean _needToCallSetAutoCommit) {
    	this.needToCallSetAutoCommit = _needToCallSetAutoCommit;
    }
    
    
//LocalTransaction methods

    /**
     * Begin a local connection-initiated transaction. 
     * Sets autocommit to false on
     * the physical connection.
     * Set variables spiLocalTXStarted to true.
     * If the ManagedConnection is destroyed, throws BaseResourceException.
     *
     * @throws ResourceException if another SPI or CCI-initiated transaction
     *  is already started or if a problem during autocommit setting occurred.
     */
    public void begin() throws ResourceException {
        if (location.beLogged(logDebug)) location.logT(logDebug, "--> LocalTXManagedConnectionImpl.begin(): DataSource name = " + PoolFrame.getDSName(mcf) + ". LocalTXManagedConnectionImpl ID = " + this);
        // Only one transaction may be open at a time. needToCallSetAutoCommit also blocks a begin
        // while a CCI-started transaction has autocommit off.
        if (spiLocalTXStarted || cciLocalTXStarted || needToCallSetAutoCommit) {
            throw new BaseResourceException("dbpool_0203");
        }
        Connection physConnection = getPhysicalConnection();
        try {
            // spiLocalTXStarted is raised before the driver call. needToCallSetAutoCommit is
            // raised only after autocommit was actually switched off.
            spiLocalTXStarted = true;
            physConnection.setAutoCommit(false);
			needToCallSetAutoCommit = true;
        } catch (SQLException sex) {
			// With vendor checking enabled, failure to disable autocommit triggers a probe that
			// sets it back to true and reports a connection error to listeners if that fails too.
			if (isVendorSQL) {
				checkIsValidVendorConnection(physConnection, true);
			}
			throwBaseResourceException(sex);
        }
        if (location.beLogged(logDebug)) location.logT(logDebug, "<-- LocalTXManagedConnectionImpl.begin(): DataSource name = " + PoolFrame.getDSName(mcf) + ". LocalTXManagedConnectionImpl ID = " + this);
        return;
    }

    /**
     * Commit a local connection-initiated transaction
     * (this.spiLocalTXStarted should be true) on the
     * physical connection to the database.
     * Restores autocommit
     * to the old value on the physical connection (this.needToCallSetAutoCommit).
     * If the managed connection is destroyed, throws BaseResourceException.
     * After this, set variables spiLocalTXStarted and needToCallSetAutoCommit to false.
     *
     * @throws ResourceException if problem during commit or autocommit setting occurs.
     */
    public void commit() throws ResourceException {
        if (location.beLogged(logDebug)) location.logT(logDebug, "--> LocalTXManagedConnectionImpl.commit(): DataSource name = " + PoolFrame.getDSName(mcf) + ". LocalTXManagedConnectionImpl ID = " + this);
        // getPhysicalConnection() throws if this ManagedConnection was destroyed, which also
        // covers commit on a destroyed connection.
        Connection physConnection = getPhysicalConnection();
		try {
			physConnection.commit();
		} catch (SQLException sex) {
            throwBaseResourceException(sex);
		} finally {
        	try {
	        	if (spiLocalTXStarted) {
	        		spiLocalTXStarted = false;
	            	physConnection.setAutoCommit(true);
				needToCallSetAutoCommit = false;
	        	}
			} catch (SQLException sex) {
				if (isVendorSQL) {
					checkIsValidVendorConnection(physConnection, false);
				}
                throwBaseResourceException(sex);
        	}
		}
        if (location.beLogged(logDebug)) location.logT(logDebug, "<-- LocalTXManagedConnectionImpl.commit(): DataSource name = " + PoolFrame.getDSName(mcf) + ". LocalTXManagedConnectionImpl ID = " + this);
    }

    /**
     * Rollback a local connection-initiated transaction
     * (this.spiLocalTXStarted should be true) on the
     * physical connection to the database.
     * Restores autocommit
     * to the old value on the physical connection (this.needToCallSetAutoCommit).
     * If the managed connection is destroyed, throws BaseResourceException.
     * After this, set variables spiLocalTXStarted and needToCallSetAutoCommit to false.
     *
     * @throws ResourceException if problem during the rollback or autocommit setting occurs.
     */
    public void rollback() throws ResourceException {
        if (location.beLogged(logDebug)) location.logT(logDebug, "--> LocalTXManagedConnectionImpl.rollback(): DataSource name = " + PoolFrame.getDSName(mcf) + ". LocalTXManagedConnectionImpl ID = " + this);
        Connection physConnection = getPhysicalConnection();
		try {
			physConnection.rollback();
		} catch (SQLException esex) {
			// sex starts as the rollback failure. If reading autocommit also fails, that newer
			// exception is what gets thrown.
			SQLException sex = esex;
			if (isVendorSQL) {
				boolean currentAutoCommit = false;
				try {
					currentAutoCommit = physConnection.getAutoCommit();
				} catch (SQLException sqlE) {
					sex = sqlE;
				}
				// Autocommit is set to its current value and then to the opposite, probing that
				// the driver accepts both. With the initial read failing, the value false is
				// assumed.
				checkIsValidVendorConnection(physConnection, currentAutoCommit);
				checkIsValidVendorConnection(physConnection, !currentAutoCommit);
			}
            throwBaseResourceException(sex);
		} finally {
        	try {
        		if (spiLocalTXStarted) {
	        		spiLocalTXStarted = false;
	            	physConnection.setAutoCommit(true);
				needToCallSetAutoCommit = false;
        		}
			} catch (SQLException sex) {
				if (isVendorSQL) {
					checkIsValidVendorConnection(physConnection, false);
				}
				throwBaseResourceException(sex);
        	}
		}
        if (location.beLogged(logDebug)) location.logT(logDebug, "<-- LocalTXManagedConnectionImpl.rollback(): DataSource name = " + PoolFrame.getDSName(mcf) + ". LocalTXManagedConnectionImpl ID = " + this);
    }

    /**
     * In case the begin method is called directly by the connection handle,
     * that is the client code calls this physical connection's begin() on the
     * ConnectionHandle object, the connection handle must call this method
     * in order to notify the listeners about the started
     * transaction.
     * 
     * @param handle the resource adapter's client connection handle that has initiated begin on this connection.
     * @throws ResourceException
     * @see javax.resource.spi.ConnectionEventListener#localTransactionStarted(javax.resource.spi.ConnectionEvent)
     */
    public void clientBegin(ConnectionHandle handle) throws SQLException, ResourceException {
        if (location.beLogged(logDebug)) location.logT(logDebug, "--> LocalTXManagedConnectionImpl.clientBegin(): DataSource name = " + PoolFrame.getDSName(mcf) + ". LocalTXManagedConnectionImpl ID = " + this + ". ConnectionHandle object: " + handle);
        Connection physConnection = getPhysicalConnection();
        boolean autoCommitOff = false;
   		try {
				// The flag is raised before autocommit is switched off. If the switch throws,
				// nonXACleanup() still calls setAutoCommit(true) on this connection.
				needToCallSetAutoCommit = true;
				physConnection.setAutoCommit(false);
				autoCommitOff = true;
        } catch(SQLException _sex) {
        	if (location.beLogged(logDebug)) location.traceThrowableT(logDebug, "Full stacktrace:", _sex);
					// When vendor checking is enabled, the connection is probed by setting
					// autocommit to true. If that also fails, listeners get
					// CONNECTION_ERROR_OCCURRED before the original exception propagates.
					if (isVendorSQL) {
						checkIsValidVendorConnection(physConnection, true);
            }
        	throw _sex;
      	} catch(RuntimeException _rtex) {
        	if (location.beLogged(logDebug)) location.traceThrowableT(logDebug, "Full stacktrace:", _rtex);
					if (isVendorSQL) {
						checkIsValidVendorConnection(physConnection, true);
        	}
        	throw _rtex;
      	} finally {
        	if (autoCommitOff && connectionEventListenerList != null && !connectionEventListenerList.isEmpty()) {
            ConnectionEvent event = new ConnectionEvent(this, ConnectionEvent.LOCAL_TRANSACTION_STARTED);
            event.setConnectionHandle(handle);
            ConnectionEventListener last = null;
            Iterator iter = clone(connectionEventListenerList).iterator();
            while (iter.hasNext()) {
							// cycle temporary list of all handlers and execute all handlers for non last node
              ConnectionEventListener element = (ConnectionEventListener) iter.next();
              // keep the MCEventHandler aside to notify it at the end
              if (element.getClass().getName().equals("com.sap.engine.services.connector.resource.impl.MCEventHandler")) {
              	last = element;
              	continue;
              }
              // Unlike commit and rollback, a listener exception here is rethrown. Later listeners
              // are then not notified, and cciLocalTXStarted is not set.
              try {
                element.localTransactionStarted(event);
              } catch (RuntimeException _rtex) {
		            // If user exceptions occur they need to be properly reported by logs
		            if (location.beLogged(logDebug + 400)) {
		               	location.logT(logDebug + 400, "LocalTXManagedConnectionImpl.clientBegin(): Error during ConnectionEventListener notification: " + _rtex.toString());
		            }
		            if (location.beLogged(logDebug)) location.traceThrowableT(logDebug, "Full stacktrace:", _rtex);
		            throw _rtex;
              }
            }
						// if present, execute the last node in the very end
            if (last != null){
	              try {
      	          	last.localTransactionStarted(event);
              	} catch (RuntimeException _rtex) {
		          		// If user exceptions occur they need to be properly reported by logs
		            	if (location.beLogged(logDebug + 400)) {
		               		location.logT(logDebug + 400, "LocalTXManagedConnectionImpl.clientBegin(): Error during ConnectionEventListener notification: " + _rtex.toString());
		            	}
		            	if (location.beLogged(logDebug)) location.traceThrowableT(logDebug, "Full stacktrace:", _rtex);
		            	throw _rtex;
              	}
            }
          }

        // This is reached only if no listener threw. It marks the CCI transaction as open, which
        // makes begin() refuse and removeConnectionHandle() roll back.
        if (autoCommitOff) {
            cciLocalTXStarted = true;
        }
      }

  	if (location.beLogged(logDebug)) location.logT(logDebug, "<-- LocalTXManagedConnectionImpl.clientBegin(): DataSource name = " + PoolFrame.getDSName(mcf) + ". LocalTXManagedConnectionImpl ID = " + this);
  }
    
    /**
     * In case the commit method is called directly by the connection handle,
     * that is the client code calls this physical connection's commit() on the
     * ConnectionHandle object, the connection handle must call this method
     * in order to notify the registered ConnectionEventListeners about the
     * commited transaction.
     * 
     * @param handle the resource adapter's client connection handle that has initiated commit on this connection.
     * @throws ResourceException
     * @see javax.resource.spi.ConnectionEventListener#localTransactionCommitted(javax.resource.spi.ConnectionEvent)
     */
    public void clientCommit(ConnectionHandle handle) throws SQLException, ResourceException {
        if (location.beLogged(logDebug)) location.logT(logDebug, "--> LocalTXManagedConnectionImpl.clientCommit(): DataSource name = " + PoolFrame.getDSName(mcf) + ". LocalTXManagedConnectionImpl ID = " + this + ". ConnectionHandle object: " + handle);
		// The commit runs first. Listener notification and clearing of cciLocalTXStarted happen in
		// finally, so they also occur when the commit throws.
		try {
    		getPhysicalConnection().commit();
		} finally {
			if (connectionEventListenerList != null) {
				// Listeners are notified only while autocommit is still off from a begin. A commit
				// issued in autocommit mode sends no event.
				if (needToCallSetAutoCommit) {
            		if (!connectionEventListenerList.isEmpty()) {
						ConnectionEvent event = new ConnectionEvent(this, ConnectionEvent.LOCAL_TRANSACTION_COMMITTED);
            			event.setConnectionHandle(handle);
            			ConnectionEventListener last = null;
            			Iterator iter = clone(connectionEventListenerList).iterator();
            			while (iter.hasNext()) {
                			ConnectionEventListener element = (ConnectionEventListener) iter.next();
                			if (element.getClass().getName().equals("com.sap.engine.services.connector.resource.impl.MCEventHandler")) {
                				last = element;
                				continue;
              				}
                		// Listener exceptions are logged and swallowed here, so one failing
                		// listener does not stop the rest or hide the commit result.
                		try {
                    			element.localTransactionCommitted(event);
                		} catch (RuntimeException rex) {
				            	// If user exceptions occur they need to be properly reported by logs
				            	if (location.beLogged(logDebug + 400)) {
				            		location.logT(logDebug + 400, "LocalTXManagedConnectionImpl.clientCommit(): Error during ConnectionEventListener notification: " + rex.toString());
				            	}
				            	if (location.beLogged(logDebug)) location.traceThrowableT(logDebug, "Full stacktrace:", rex);
                		}
            		}
      					// if present last node execute it as last ...
      					if (last !=  null) {
                			try {
													last.localTransactionCommitted(event);
                			} catch (RuntimeException rex) {
				            		// If user exceptions occur they need to be properly reported by logs
				            		if (location.beLogged(logDebug + 400)) {
				                		location.logT(logDebug + 400, "LocalTXManagedConnectionImpl.clientCommit(): Error during ConnectionEventListener notification: " + rex.toString());
				             		}
				             		if (location.beLogged(logDebug)) location.traceThrowableT(logDebug, "Full stacktrace:", rex);
                			}
            			}
            		}
				}
			}
    		cciLocalTXStarted = false;
        }

        if (location.beLogged(logDebug)) location.logT(logDebug, "<-- LocalTXManagedConnectionImpl.clientCommit(): DataSource name = " + PoolFrame.getDSName(mcf) + ". LocalTXManagedConnectionImpl ID = " + this);
    }
    
    /**
     * In case the rollback method is called directly by the connection handle,
     * that is the client code calls this physical connection's rollback() on the
     * ConnectionHandle object, the connection handle must call this method
     * in order to notify the registered ConnectionEventListeners about the
     * rolled back transaction.
     * 
     * @param handle the resource adapter's client connection handle that has initiated rollback on this connection.
     * @throws ResourceException
     * @see javax.resource.spi.ConnectionEventListener#localTransactionRolledback(javax.resource.spi.ConnectionEvent)
     */
    public void clientRollback(ConnectionHandle handle) throws SQLException, ResourceException {
    	if (location.beLogged(logDebug)) location.logT(logDebug, "--> LocalTXManagedConnectionImpl.clientRollback(): DataSource name = " + PoolFrame.getDSName(mcf) + ". LocalTXManagedConnectionImpl ID = " + this + ". ConnectionHandle object: " + handle);
      Connection physConnection = getPhysicalConnection();
			// The rollback runs first. Events and clearing of cciLocalTXStarted follow in finally,
			// whether or not the rollback succeeded.
			try {
				physConnection.rollback();
			} catch (SQLException sqle) {
				if (isVendorSQL) {
					// The current autocommit value is set and then its opposite, so the probe
					// exercises both settings. If both calls succeed, the connection ends with the
					// inverted value.
					boolean currentAutoCommit = physConnection.getAutoCommit();
					checkIsValidVendorConnection(physConnection, currentAutoCommit);
					checkIsValidVendorConnection(physConnection, !currentAutoCommit);
        }
        throw sqle;
			} finally {
        if (connectionEventListenerList != null) {
            // As in clientCommit(), LOCAL_TRANSACTION_ROLLEDBACK is sent only while
            // needToCallSetAutoCommit is true. The MCEventHandler listener is again notified last.
            if (needToCallSetAutoCommit) {
            	if (!connectionEventListenerList.isEmpty()) {
                ConnectionEvent event = new ConnectionEvent(this, ConnectionEvent.LOCAL_TRANSACTION_ROLLEDBACK);
                event.setConnectionHandle(handle);
                ConnectionEventListener last = null;
            		Iterator iter = clone(connectionEventListenerList).iterator();
            		while (iter.hasNext()) {
                		ConnectionEventListener element = (ConnectionEventListener) iter.next();
                    // keep the MCEventHandler aside to notify it at the end
                    if (element.getClass().getName().equals("com.sap.engine.services.connector.resource.impl.MCEventHandler")) {
                    	last = element;
                    	continue;
                    }
                    try {
                        element.localTransactionRolledback(event);
                    } catch (RuntimeException rex) {
                         // If user exceptions occur they need to be properly reported by logs
                        if (location.beLogged(logDebug + 400)) {
                         		location.logT(logDebug + 400, "LocalTXManagedConnectionImpl.clientRollback(): Error during ConnectionEventListener notification: " + rex.toString());
                         }
                         if (location.beLogged(logDebug)) location.traceThrowableT(logDebug, "Full stacktrace:", rex);
                    }
                }
                // if present last node execute it as last
                if (last != null) {
                	try {
 	                      last.localTransactionRolledback(event);
    	                } catch (RuntimeException rex) {
		                       // If user exceptions occur they need to be properly reported by logs
       		                if (location.beLogged(logDebug + 400)) {
       		                	location.logT(logDebug + 400, "LocalTXManagedConnectionImpl.clientRollback(): Error during ConnectionEventListener notification: " + rex.toString());
       		                }
       		                if (location.beLogged(logDebug)) location.traceThrowableT(logDebug, "Full stacktrace:", rex);
         	       }
        	    }
            }
            }
        }
		    cciLocalTXStarted = false;
		}

    if (location.beLogged(logDebug)) location.logT(logDebug, "<-- LocalTXManagedConnectionImpl.clientRollback(): DataSource name = " + PoolFrame.getDSName(mcf) + ". LocalTXManagedConnectionImpl ID = " + this);
  }

	/**
	 * This method checks if the physical connection could handle local transactions with the current autocommit and
	 * reports its result. If it has caught exception during validity checking that means autocommit setting is not
	 * supported and the connection is invalid.
	 *
	 * @param checkedConnection   JDBC physical connection to be checked
	 * @param autocommitToCheck   value of autocommit to be set
	 */
	private void checkIsValidVendorConnection(Connection checkedConnection, boolean autocommitToCheck) {
		if (isVendorSQL) {
			try {
				checkedConnection.setAutoCommit(autocommitToCheck);
			} catch (SQLException sqlex) {
							if (connectionEventListenerList != null && !connectionEventListenerList.isEmpty()) {
									ConnectionEvent event = new ConnectionEvent(this, ConnectionEvent.CONNECTION_ERROR_OCCURRED, sqlex);
									Object handle = null;
									// The event carries an arbitrary handle from connectionSet, or
									// null when no handle is open, since the error concerns the
									// physical connection and not one handle.
									if (connectionSet != null && connectionSet.size() > 0) {
											handle = connectionSet.iterator().next();
									}
	                event.setConnectionHandle(handle);
	                ConnectionEventListener element = null;
									LinkedList tmpConnectionEventListenerList = (LinkedList) connectionEventListenerList.clone();
									Iterator iter = tmpConnectionEventListenerList.iterator();
									while (iter.hasNext()) {
											element = (ConnectionEventListener) iter.next();
											try {
													// The stack trace attached here is only a marker
													// showing where the event was raised. It is not an
													// error.
													if (location.beDebug()) {
														location.traceThrowableT(100, "ConnectionErrorOccurred event received for managed connection " + toString() + ". Passing event " + event.toString() + " to listener " + element + ". The exception causing the event is " + PoolFrame.getMessageAndStackTrace(sqlex), new Exception("DummyExceptionForTracingPurposes"));
													} // if
													element.connectionErrorOccurred(event);
											} catch (RuntimeException rex) {
													// If user exceptions occur they need to be properly reported by logs
													if (location.beLogged(logDebug + 400)) {
															location.logT(logDebug + 400, "LocalTXManagedConnectionImpl.clientRollback(): Error during ConnectionEventListener notification: " + rex.toString());
													}
													if (location.beLogged(logDebug)) location.traceThrowableT(logDebug, "Full stacktrace:", rex);
											} // try
									}// while
							} // if (connectionEventListenerList != null && !connectionEventListenerList.isEmpty())
			}
		}
	}

	/**
	 * Used for identifying the ManagedConnection instances. It returns "mcid"
	 *
	 * @return String  Identificator of the ManagedConnection.
	 */
	public String toString() {
    	// The mcid string is what appears as the ID in every log line of this class.
    	return String.valueOf(mcid);
    }
    
    /**
	  * Used for dissociating all ConnectionHandle objects from this
	  * ManagedConnection.
	  */
    public void dissociateConnections() throws ResourceException {
    	// Handles are detached but not invalidated, so they can be reassociated later through
    	// associateConnection().
    	if (location.beLogged(logDebug)) location.logT(logDebug, "--> LocalTXManagedConnectionImpl.dissociateConnections(): DataSource name = " + PoolFrame.getDSName(mcf) + ". LocalTXManagedConnectionImpl ID = " + this);
		Iterator it = connectionSet.iterator();
		while (it.hasNext()) {
			ConnectionHandle jdbcCon = (ConnectionHandle) it.next();
			try {
				jdbcCon.dissociateConnection();
			} catch (SQLException sex) {
				throwBaseResourceException(sex);
			}
		}
		connectionSet.clear();
    	if (location.beLogged(logDebug)) location.logT(logDebug, "<-- LocalTXManagedConnectionImpl.dissociateConnections(): DataSource name = " + PoolFrame.getDSName(mcf) + ". LocalTXManagedConnectionImpl ID = " + this);
    }

	/**
	 * Copies the list, so that the copy can be iterated independently
	 * of changes to the original.
	 * @param src LinkedList source to clone
	 * @return LinkedList clone of the original
	 */
	protected LinkedList clone(LinkedList src) {
		LinkedList dst = new LinkedList();
		Iterator iter = src.iterator();
		while (iter.hasNext()) {
			dst.add(iter.next());
		}
		return dst;
	}
}
