/*
 * CCI connection factory that obtains connections by passing its JdbcManagedConnectionFactory and
 * a request info to a ConnectionManager's allocateConnection. When no manager is supplied, a
 * JdbcConnectionManager is created instead. getConnection and getConnectionEx share that
 * allocation path but cast the spec and result to different interfaces, and only getConnectionEx
 * wraps a ResourceException in BIConnectionFailedException. The JNDI reference and the timeout are
 * only stored and returned, while getRecordFactory and getMetaDataEx always throw.
 */
package com.sap.ip.bi.sdk.dac.connector.jdbc;

import com.sap.ip.bi.sdk.exception.BIConnectionFailedException;
import com.sap.ip.bi.sdk.exception.BIRuntimeException;
import com.torberel.connector.connection.ConnectionFailedException;
import com.torberel.connector.connection.IConnection;
import com.torberel.connector.connection.IConnectionFactory;
import com.torberel.connector.connection.IConnectionSpec;

import javax.naming.Reference;
import javax.resource.Referenceable;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionSpec;
import javax.resource.cci.ResourceAdapterMetaData;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;

class JdbcConnectionFactory implements IConnectionFactory, Referenceable {
	/**
	 * Passed unchanged to every allocateConnection call, so it decides which managed connections
	 * back the handles this factory returns.
	 */
	private JdbcManagedConnectionFactory m_managedConnectionFactory;

	private ConnectionManager m_connectionManager;

	private Reference m_reference;
	/**
	 * Starts at 0, is set only by setConnectionTimeOut and read only by getConnectionTimeOut;
	 * nothing in this class applies it to allocation.
	 */
	private int m_timeout;

   /**
    * Used only for the locale of error messages; nothing here replaces the DEFAULT value.
    */
   private com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo connectionInfo = com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo.DEFAULT;


    public  JdbcConnectionFactory(JdbcManagedConnectionFactory managedConnectionFactory, ConnectionManager connectionManager) {
		m_managedConnectionFactory = managedConnectionFactory;

		// A null manager falls back to a new JdbcConnectionManager, one per factory instance.
		if (connectionManager == null )
			m_connectionManager= new JdbcConnectionManager();
		else 
			m_connectionManager= connectionManager;
	}
	


	// --------------------- interface ConnectionFactory -------------------

	public Connection getConnection() throws ResourceException {
		final java.lang.String methodName = "getConnection()";
		loggingLoc.entering(methodName);
		try {
			// Delegates with a null spec, so allocateConnection receives a null
			// ConnectionRequestInfo.
			return getConnection(null);
		} finally {
			loggingLoc.exiting();
		}
	}

	public Connection getConnection(ConnectionSpec empty) throws ResourceException {
		final java.lang.String methodName = "getConnection(javax.resource.cci.ConnectionSpec)";
		loggingLoc.entering(methodName);
		try {

			// The spec is cast to ConnectionRequestInfo, so it must implement both interfaces, as
			// JdbcConnectionProperties does; any other non-null spec throws ClassCastException
			// before allocation.
			return (Connection) m_connectionManager.allocateConnection(
							   m_managedConnectionFactory,
							   (ConnectionRequestInfo)empty);
		} finally {
			loggingLoc.exiting();
		}
	}



	public ResourceAdapterMetaData getMetaData() throws ResourceException {
		final java.lang.String methodName = "getMetaData()";
		loggingLoc.entering(methodName);
		try {

			// Metadata comes from the managed connection factory, so no connection is allocated
			// for it.
			return m_managedConnectionFactory.getResourceAdapterMetaData();
		} finally {
			loggingLoc.exiting();
		}
	}

	// --------------------- interface Referenceable -----------------------

	public void setReference(Reference reference) {
		final java.lang.String methodName = "setReference(Reference)";
		loggingLoc.entering(methodName);
		try {

			// Kept for JNDI binding and handed back unchanged by getReference.
			m_reference = reference;
		} finally {
			loggingLoc.exiting();
		}

	}


	//--------------------interface IConnectionFactory- ----------------

	public javax.resource.cci.RecordFactory getRecordFactory() throws ResourceException {
		final java.lang.String methodName = "getRecordFactory()";
		loggingLoc.entering(methodName);
		try {

			// Records are not supported; the exception is unchecked, as getMetaDataEx shows, so it
			// escapes although only ResourceException is declared.
			throw new BIRuntimeException(connectionInfo.getLocale(), "sdk_1000");
		} finally {
			loggingLoc.exiting();
		}
	}

	public Reference getReference() {
		final java.lang.String methodName = "getReference()";
		loggingLoc.entering(methodName);
		try {

			return m_reference;
		} finally {
			loggingLoc.exiting();
		}
	}

	public IConnectionSpec getConnectionSpec() {
		final java.lang.String methodName = "getConnectionSpec()";
		loggingLoc.entering(methodName);
		try {

			// A new spec object is returned on every call, so callers never share one instance.
			return new JdbcConnectionSpec();
		} finally {
			loggingLoc.exiting();
		}
	}

	public IConnection getConnectionEx(IConnectionSpec con_spec) throws ConnectionFailedException {
		final java.lang.String methodName = "getConnectionEx(IConnectionSpec)";
		loggingLoc.entering(methodName);
		try {

			try {
				// Same allocation as getConnection, but the spec and result are cast to the
				// connector interfaces instead of the CCI ones.
				return (IConnection) m_connectionManager.allocateConnection(
							   m_managedConnectionFactory,
							   (ConnectionRequestInfo)con_spec);
			} catch (ResourceException re) {
				// Allocation failures surface as BIConnectionFailedException with message key
				// connector_1100, keeping the original ResourceException as cause.
				throw new BIConnectionFailedException(connectionInfo.getLocale(), loggingCat, 500, loggingLoc, "sdk.dac.connector_1100", null, re);
			}
		} finally {
			loggingLoc.exiting();
		}
	}

	public int getConnectionTimeOut() {
		final java.lang.String methodName = "getConnectionTimeOut()";
		loggingLoc.entering(methodName);
		try {

			return m_timeout;
		} finally {
			loggingLoc.exiting();
		}
	}

	public com.torberel.connector.metadata.IConnectorMetaData getMetaDataEx() {
		final java.lang.String methodName = "getMetaDataEx()";
		loggingLoc.entering(methodName);
		try {

			// Connector metadata is not provided; since this method declares no checked exception,
			// BIRuntimeException must be unchecked.
			throw new BIRuntimeException(connectionInfo.getLocale(), "sdk_1002");
		} finally {
			loggingLoc.exiting();
		}
	}

	public void setConnectionTimeOut(int timeOut) {
	   // No range check: zero or negative values are stored as given.
	   m_timeout = timeOut;

	}


	//######################################################################
	private static final boolean tracePrivateMethods = false;
	private static final com.sap.tc.logging.Location loggingLoc = com.sap.tc.logging.Location.getLocation(com.sap.ip.bi.sdk.dac.connector.jdbc.JdbcConnectionFactory.class.getName());
	private static final com.sap.tc.logging.Category loggingCat = com.sap.ip.bi.sdk.util.BILoggingSetup.CONNECTION.getCategory();
	private com.sap.ip.bi.sdk.util.impl.IBIMonitor monitor = null;

}
