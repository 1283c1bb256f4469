/*
 * Client-side connection handle bound to a JdbcManagedConnection. On construction it registers
 * itself with the managed connection's physical Connection. It then hands out that Connection and
 * a lazily created JdbcRelational view. Only the relational capability is reported as supported,
 * and getOlap always throws. Closing either destroys the managed connection or fires a
 * connection-closed event, then clears the reference, so later close, refresh and getConnection
 * calls fail in assertConnection; associateConnection and dissociateManagedConnection rebind or
 * drop that reference.
 */
package com.sap.ip.bi.sdk.dac.connector.jdbc;

import com.sap.ip.bi.sdk.dac.connector.impl.AbstractManagedConnection;
import com.sap.ip.bi.sdk.dac.connector.jdbc.impl.Connection;
import com.sap.ip.bi.sdk.exception.BIResourceException;

import javax.resource.ResourceException;
import javax.resource.cci.ConnectionMetaData;
import javax.resource.spi.ManagedConnection;

class JdbcConnection extends com.sap.ip.bi.sdk.dac.connector.impl.BIConnection
implements com.sap.ip.bi.sdk.dac.connector.IBIConnection {

	/**
	 * The managed connection this handle works through; it is null after close or dissociation,
	 * which is the state assertConnection rejects.
	 */
	private JdbcManagedConnection m_managedConnection;
	private com.sap.ip.bi.sdk.util.impl.IBIMonitor monitor = null;
	private com.sap.ip.bi.sdk.dac.connector.IBIRelational relational = null;


	public JdbcConnection(JdbcManagedConnection managedConnection) throws BIResourceException {
		super();
		m_managedConnection = managedConnection;
		// The cast requires the managed connection to hand out the jdbc impl Connection, otherwise
		// construction fails with ClassCastException; the back-link lets that physical connection
		// reach this handle.
		Connection conn = (Connection) m_managedConnection.getConnection();
		conn.setBIConnection(this);
	}
	

	/**
	 * TRUE only for Supports.RELATIONAL, matching getRelational as the one working access path;
	 * every other capability gives FALSE.
	 */
	public Boolean supports(com.sap.ip.bi.sdk.dac.connector.IBIConnection.Supports capability) throws BIResourceException {
		if (Supports.RELATIONAL.equals(capability)) {
			return Boolean.TRUE;
		} else {
			return Boolean.FALSE;
		}
	}
	//#######################################################
	//implementation methods
	//#######################################################

	public ConnectionMetaData getMetaData() throws ResourceException {
		final java.lang.String methodName = "getMetaData()";
		loggingLoc.entering(methodName);
		try {

			// A new metadata wrapper is built on every call around the managed connection's own
			// metadata.
			return new JdbcConnectionMetaData(m_managedConnection.getMetaData());
		} finally {
			loggingLoc.exiting();
		}
	}

    // --------------------- interface Connection --------------------------

    public void close() throws ResourceException {
        final java.lang.String methodName = "close()";
        loggingLoc.entering(methodName);
        try {
            assertConnection();
            if (m_managedConnection.getManagedConnectionFactory().m_defaultCM) {
               // not connected to j2ee environment, use destroy
               ((AbstractManagedConnection)m_managedConnection).destroy();
            } else {
               // connected to j2ee environment, use connectionClosed event
               m_managedConnection.fireConnectionClosedEvent(this);
            }                        
            // Clearing the reference after either path makes later close, refresh and
            // getConnection calls throw in assertConnection rather than reach a destroyed or
            // released managed connection.
            m_managedConnection = null;
        } finally {
            loggingLoc.exiting();
        }

    }

    // --------------------- interface IConnection -------------------------
    public void refresh() throws BIResourceException {
        final java.lang.String methodName = "refresh()";
        loggingLoc.entering(methodName);
        try {
            assertConnection();
            // Refresh is done by signalling a connection error for this handle on the managed
            // connection; the handle keeps its reference here and is not closed by this call.
            m_managedConnection.fireConnectErrorOccurredEvent(this);
        } finally {
            loggingLoc.exiting();
        }
    }

	public void associateConnection(ManagedConnection mc) {
		final java.lang.String methodName = "associateConnection(ManagedConnection)";
		loggingLoc.entering(methodName);
		try {
			// The cast means only a JdbcManagedConnection can be associated, any other type throws
			// ClassCastException; null is accepted and leaves the handle unbound, as after close.
			m_managedConnection = (JdbcManagedConnection) mc;
		} finally {
			loggingLoc.exiting();
		}
	}


	// ---------------------------
	protected void dissociateManagedConnection() {
		// Unregistering happens only when a managed connection is bound, and the reference is
		// cleared in every case, so calling this twice is harmless.
		if (m_managedConnection != null) {
			m_managedConnection.unregisterConnection(this);

		}
		m_managedConnection = null;

	}


	/**
	 * Guard shared by close, refresh and getConnection; the message key is resolved with the
	 * locale from connectionInfo.
	 */
	protected void assertConnection() throws BIResourceException {
		if (m_managedConnection == null) {
			throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.connector_1101");
		}
	}

	//#######################################################
	private static final boolean tracePrivateMethods = false;
	private static final com.sap.tc.logging.Location loggingLoc = com.sap.tc.logging.Location.getLocation(com.sap.ip.bi.sdk.dac.connector.jdbc.JdbcConnection.class.getName());
	private static final com.sap.tc.logging.Category loggingCat = com.sap.ip.bi.sdk.util.BILoggingSetup.CONNECTION.getCategory();

	//#######################################################

	public com.sap.ip.bi.sdk.dac.connector.IBIOlap getOlap() throws BIResourceException {
		final java.lang.String methodName = "getOlap()";
		loggingLoc.entering(methodName);
		try {

		// This connection type offers no OLAP access, so every call throws with the rel_4000
		// message.
		throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.connector.rel_4000");
		} finally {
			loggingLoc.exiting();
		}
	}

	public com.sap.ip.bi.sdk.dac.connector.IBIRelational getRelational() throws BIResourceException {
		final java.lang.String methodName = "getRelational()";
		loggingLoc.entering(methodName);
		try {

			// One JdbcRelational is created per handle on first use and the same instance is
			// returned afterwards.
			if (relational == null) {
				relational = new com.sap.ip.bi.sdk.dac.connector.jdbc.JdbcRelational( this );
			}
			return relational;
		} finally {
			loggingLoc.exiting();
		}
	}

	public Connection getConnection() throws BIResourceException {
		final java.lang.String methodName = "getConnection()";
		loggingLoc.entering(methodName);
		try {

			assertConnection();
			// Returns the physical connection of the currently bound managed connection, which is
			// the one the constructor linked unless associateConnection has since replaced it.
			return (com.sap.ip.bi.sdk.dac.connector.jdbc.impl.Connection) m_managedConnection.getConnection();
		} finally {
			loggingLoc.exiting();
		}
	}



}
