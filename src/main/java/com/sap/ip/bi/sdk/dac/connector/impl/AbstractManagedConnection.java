/*
 * Base for the SDK's JCA managed connections. It holds one underlying ConnectorConnection, a list
 * of event listeners, and connection info whose locale sets the language of every exception it
 * throws. Subclasses supply handle creation, association, cleanup and metadata. destroy runs the
 * subclass cleanup before closing the underlying connection and then resets the info to the
 * default. Listener notification loops over a copy of the listener Vector. Every public method
 * wraps its body in entering/exiting trace calls, with exiting in finally so it runs even when an
 * exception escapes.
 */
package com.sap.ip.bi.sdk.dac.connector.impl;

import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.exception.BIRuntimeException;
import com.sap.tc.logging.Location;

import java.io.PrintWriter;
import java.util.Vector;

import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.spi.ConnectionEvent;
import javax.resource.spi.ConnectionEventListener;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.LocalTransaction;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionMetaData;
import javax.security.auth.Subject;
import javax.transaction.xa.XAResource;

public abstract class AbstractManagedConnection
	implements ManagedConnection {
		
	/** Logger for this class */ 
	protected final static Location loggingLoc
		= Location.getLocation(AbstractManagedConnection.class.getName());
	
	protected final static boolean tracePrivateMethods = true;

	/** A list of all associated managed connections */
	protected Vector m_associated_connections;

	protected Subject m_subject;
	
	protected PrintWriter m_logWriter;

    /**
     * Starts as the default, so exception messages have a locale before any connection is set up;
     * destroy resets it to this value.
     */
    protected IBIConnectionInfo connectionInfo = IBIConnectionInfo.DEFAULT;

    /** A list of connection event listeners */
	protected Vector m_connection_listeners = null;

    /**
     * Underlying connection: null before setup and after destroy. assertConnection and
     * getConnection() need it non-null and alive.
     */
    protected ConnectorConnection connection;
	
    public AbstractManagedConnection() {
		// The associated list is created here, while the listener Vector is created lazily on the
		// first registration.
		m_associated_connections = new Vector();
	}
	
 	/**
	 * The method destroys the resource cleaning up all connection related resources
	 * 
	 * @throws ResourceException
	 */
	public void destroy() throws ResourceException {
		loggingLoc.entering("destroy()");
		try {
			// On a never-connected or already destroyed instance this does nothing but trace, so a
			// second destroy call has no effect.
			if ( this.connection != null ) {
				try {				
					cleanup();
				} catch ( ResourceException e ) {
					loggingLoc.throwing("destroy()", e );
					throw e;
				} finally {
					// Runs even when cleanup throws. The info is reset before close, so a close
					// failure is reported in the default locale, and its exception replaces any
					// cleanup exception already in flight.
					connectionInfo = IBIConnectionInfo.DEFAULT;
					try {
						this.connection.close();
					} catch ( Exception e ) {
						throw new BIResourceException( connectionInfo.getLocale() , "sdk.dac.connector_2003", e);
					} finally {
						// Cleared even when close throws, so later assertConnection calls fail
						// with sdk.dac.connector_1101 instead of reaching a closed connection.
						this.connection = null;
					}
				}
			}
		} finally {
			loggingLoc.exiting();
		}
	}
	
	public abstract void associateConnection(Object o) throws ResourceException;

	/**
	 * The method cleans up the resource establishing its states to the original 
	 * resource state.
	 * 
	 * @throws ResourceException
	 */
	abstract public void cleanup() throws ResourceException;

	/**
	 * The method registers a connection event listener with this managed
	 * connection. 
	 * @param listener
	 */
	public void addConnectionEventListener(ConnectionEventListener listener) {
		loggingLoc.entering("addConnectionEventListener(ConnectionEventListener)");
		try {
			// Vector allows duplicates, so a listener added twice is notified twice, and
			// removeElement takes out only its first occurrence.
			if ( m_connection_listeners == null )
				m_connection_listeners = new Vector();
			m_connection_listeners.addElement(listener);
		} finally {
			loggingLoc.exiting();
		}
	}
	
	public void removeConnectionEventListener(ConnectionEventListener listener) {
		loggingLoc.entering("removeConnectionEventListener(ConnectionEventListener)");
		try {	
			if ( m_connection_listeners != null )
				m_connection_listeners.removeElement(listener);
		} finally {
			loggingLoc.exiting();
		}
	}

	public XAResource getXAResource() throws ResourceException {
		loggingLoc.entering("getXAResource()");
		try {
			// Always throws, so XA transactions are never offered; the try exists only so the exit
			// is traced.
			throw new BIRuntimeException( connectionInfo.getLocale() , "sdk_1000");
		} finally {
			loggingLoc.exiting();
		}
	}

	public LocalTransaction getLocalTransaction() throws ResourceException {
		loggingLoc.entering("getLocalTransaction()");
		try {
			throw new BIRuntimeException( connectionInfo.getLocale() , "sdk_1000");
		} finally {
			loggingLoc.exiting();
		}
	}

	abstract public ManagedConnectionMetaData getMetaData() throws ResourceException;

	public void setLogWriter(PrintWriter logWriter) throws ResourceException {
		loggingLoc.entering("setLogWriter(PrintWriter)");
		try {
			m_logWriter = logWriter;
		} finally {
			loggingLoc.exiting();
		}
	}

	public PrintWriter getLogWriter() throws ResourceException {
		loggingLoc.entering("getLogWriter()");
		try {
			return m_logWriter;
		} finally {
			loggingLoc.exiting();
		}
	}
	/** 
	 * Throws an exception if there is no live connection. 
	 * @throws BIResourceException
	 */
	protected void assertConnection() throws BIResourceException {
		loggingLoc.entering("assertConnection()");
		try {
			// Fails both when no connection is set and when the set connection reports it is no
			// longer alive.
			if (connection == null || ! connection.isAlive() ) {				
				throw new BIResourceException( connectionInfo.getLocale() , "sdk.dac.connector_1101" );
			}
		} finally {
			loggingLoc.exiting();
		}
	}
	
	public abstract Object getConnection(Subject subject, ConnectionRequestInfo requestInfo)
		throws ResourceException;
	
	/**
	 * This protected overload returns the live underlying connection, unlike the abstract public
	 * one, which a subclass implements to hand out connection handles.
	 */
	protected ConnectorConnection getConnection() throws BIResourceException { 
		loggingLoc.entering("getConnection()");
		try {			
			assertConnection();
			return connection;
		} finally {
			loggingLoc.exiting();
		}
	}
	
	/**
	 * This function notifies every registered listener that the connection handle
	 * has been closed.
	 */
	protected void fireConnectionClosedEvent( Connection conn ) 
		throws BIResourceException {
		loggingLoc.entering("fireConnectionClosedEvent(javax.resource.cci.Connection)");
		try {			
			if ( m_connection_listeners == null ) 
				return;

			ConnectionEvent event = new ConnectionEvent(this, ConnectionEvent.CONNECTION_CLOSED );
			event.setConnectionHandle( conn );

			// Iterating a copy keeps the loop indices stable if a listener adds or removes
			// listeners during its callback; an exception from one listener stops the remaining
			// ones from being notified.
			Vector local_connection_listeners = (Vector) m_connection_listeners.clone();
			for ( int i = 0; i < local_connection_listeners.size(); i ++ )
				((ConnectionEventListener) local_connection_listeners.elementAt(i)).connectionClosed( event );
			
		} finally {
			loggingLoc.exiting();
		}
	}
	
	protected void fireConnectErrorOccurredEvent( Connection cci_connection ) 
		throws BIResourceException {
		loggingLoc.entering("fireConnectionErrorOccuredEvent(javax.resource.cci.Connection)");
		try {
			if ( m_connection_listeners == null )
				return;

			// Same copy-and-notify pattern as the closed event, but it calls
			// connectionErrorOccurred.
			ConnectionEvent event = new ConnectionEvent(this, ConnectionEvent.CONNECTION_ERROR_OCCURRED );
			event.setConnectionHandle( cci_connection );
				
			Vector local_connection_listeners = (Vector) m_connection_listeners.clone();
			for ( int i = 0; i < local_connection_listeners.size(); i ++ )
				((ConnectionEventListener) local_connection_listeners.elementAt(i)).connectionErrorOccurred( event );
		} finally {
			loggingLoc.exiting();
		}
	}
	
	/**
	 * After destroy this returns the default info.
	 */
	public IBIConnectionInfo getConnectionInfo() {
		return connectionInfo;
	}

}
