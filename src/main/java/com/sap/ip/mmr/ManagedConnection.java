package com.sap.ip.mmr;

import java.io.PrintWriter;

import javax.resource.spi.ConnectionEventListener;
import javax.resource.spi.ConnectionRequestInfo;
import javax.security.auth.Subject;
import javax.transaction.xa.XAResource;

/**
 * By default no managed connection instance (null-implementation), if a
 * subclass of ManagedConnection is used to implement the real database
 * connection.
 * 
 */
public class ManagedConnection implements javax.resource.spi.ManagedConnection {

    /**
     * Creates and returns a logical client handle for this managed connection.
     * @param subject
     * @param connectionRequestInfo
     * @return always <code>null</code>
     * @throws javax.resource.ResourceException 
     */
	public Object getConnection(Subject subject, ConnectionRequestInfo connectionRequestInfo) throws javax.resource.ResourceException {
		// No handle is created, so a caller must handle a null connection unless a subclass
		// overrides this.
		return null;
	}

	/**
     * Frees all resources of this managed connection.
     * @throws javax.resource.ResourceException 
     */
	public void destroy() throws javax.resource.ResourceException {
	}

    /**
     * Frees all handles for this managed connection and brings it to an initial
     * state.
     * @throws javax.resource.ResourceException 
     */
	public void cleanup() throws javax.resource.ResourceException {
	}

    /**
     * Associates the connection provided as parameter with this managed
     * connection.
     * @param o
     * @throws javax.resource.ResourceException 
     */
	public void associateConnection(Object o) throws javax.resource.ResourceException {
	}

    /**
     * Registers a component’s event listener with the managed connection
     * instances.
     * @param connectionEventListener 
     */
	public void addConnectionEventListener(ConnectionEventListener connectionEventListener) {
	}

    /**
     * Removes a component’s event listener from the managed connection instance.
     * @param connectionEventListener 
     */
	public void removeConnectionEventListener(ConnectionEventListener connectionEventListener) {
	}

    /**
     * @return an <code>XAResource</code> instance for this <code>ManagedConnection</code>
     * instance for operations on objects in a global-transaction enabled
     * environment only.
     * @throws javax.resource.ResourceException 
     */
	public XAResource getXAResource() throws javax.resource.ResourceException {
		// Null means no global-transaction support until a subclass supplies an XAResource.
		return null;
	}

    /**
     * @return a <code>LocalTransaction</code> instance that can be used by 
     * an application to drive local transactions only.
     * @throws javax.resource.ResourceException 
     */
	public javax.resource.spi.LocalTransaction getLocalTransaction() throws javax.resource.ResourceException {
		// Null here, although com.sap.ip.mmr.LocalTransaction exists; that class implements
		// ILocalTransaction, not the spi interface, and so cannot be returned here.
		return null;
	}

    /**
     * @return a <code>ManagedConnectionMetaData</code> object instance
     * containing meta data about this <code>ManagedConnection</code>
     * instance.
     * @throws javax.resource.ResourceException 
     */
	public javax.resource.spi.ManagedConnectionMetaData getMetaData() throws javax.resource.ResourceException {
		// No metadata object is returned, even though ManagedConnectionMetaData exists in this
		// package.
		return null;
	}

    /**
     * Sets the log writer for this managed connection.
     * @param printWriter 
     * @throws javax.resource.ResourceException 
     */
	public void setLogWriter(PrintWriter printWriter) throws javax.resource.ResourceException {
	}

    /**
     * @return the log writer for this managed connection.
     * @throws javax.resource.ResourceException 
     */
	public PrintWriter getLogWriter() throws javax.resource.ResourceException {
		// setLogWriter keeps nothing, so this always returns null.
		return null;
	}
}
