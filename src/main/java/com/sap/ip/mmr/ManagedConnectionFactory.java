/*
 * Implements the connector ManagedConnectionFactory contract with no behaviour and no fields: each
 * factory, creation and matching method returns null, and each setter discards its argument, so
 * nothing set here can be read back.
 */
package com.sap.ip.mmr;

import java.io.PrintWriter;
import java.util.Set;

import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ResourceAdapter;
import javax.security.auth.Subject;

/**
 * By default no managed connection instance (null-implementation), if a
 * subclass of ManagedConnectionFactory is used to serve database
 * connections.
 * 
 */
public class ManagedConnectionFactory implements javax.resource.spi.ManagedConnectionFactory {
 
	public Object createConnectionFactory(ConnectionManager connectionManager) throws javax.resource.ResourceException {
		return null;
	}

	public Object createConnectionFactory() throws javax.resource.ResourceException {
		return null;
	}

	/**
	 * Callers receive null rather than a connection, so any caller must either check for null or
	 * run against a subclass that overrides this.
	 */
	public javax.resource.spi.ManagedConnection createManagedConnection(Subject subject, ConnectionRequestInfo connectionRequestInfo) throws javax.resource.ResourceException {
		return null;
	}

	/**
	 * The set is never read, so null comes back even when connectionSet holds matching
	 * connections.
	 */
	public javax.resource.spi.ManagedConnection matchManagedConnections(Set connectionSet, Subject subject, ConnectionRequestInfo connectionRequestInfo) throws javax.resource.ResourceException {
		return null;
	}

	/**
	 * The writer is dropped, so getLogWriter still returns null after this call.
	 */
	public void setLogWriter(PrintWriter printWriter) throws javax.resource.ResourceException {
	}

	public PrintWriter getLogWriter() throws javax.resource.ResourceException {
		return null;
	}

	public ResourceAdapter getResourceAdapter() {
		return null;
	}

	/**
	 * The adapter is not stored, so getResourceAdapter keeps returning null.
	 */
	public void setResourceAdapter(ResourceAdapter resourceAdapter) throws javax.resource.ResourceException {
	}
}
