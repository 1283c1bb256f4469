/*
 * Wraps one physical connection, opened through Connection.connect, as a pooled managed
 * connection. The constructor builds the connection's properties from the factory's properties and
 * then either blanks the user and password (when a Subject is given) or lays the request's
 * properties over them. equals and compareProperties let the factory's matchManagedConnections
 * decide whether this instance can serve a new request. getConnection hands out new SapqConnection
 * handles, and cleanup dissociates every handle held in m_associated_connections and then empties
 * that list.
 */
package com.sap.ip.bi.sdk.dac.connector.sapq;

import com.sap.ip.bi.sdk.dac.connector.impl.AbstractManagedConnection;
import com.sap.ip.bi.sdk.dac.connector.impl.ConnectorConnection;
import com.sap.ip.bi.sdk.dac.connector.sapq.impl.Connection;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.IBIMonitor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.resource.spi.ManagedConnectionMetaData;

/**
 * SapqManagedConnection
 */
public class SapqManagedConnection extends AbstractManagedConnection implements javax.resource.spi.ManagedConnection {
	/* ------------------------------------------------------------------------
	Trace and logging related objects.
	------------------------------------------------------------------------ */
	private static final boolean tracePrivateMethods = true;
	private static final Location loggingLoc = Location.getLocation(SapqManagedConnection.class.getName());
	private static final Category loggingCat = BILoggingSetup.CONNECTION.getCategory();
	private IBIMonitor monitor = null;
	/* ======================================================================== */

	protected SapqManagedConnectionFactory m_managedConnectionFactory;
	/**
	 * Request properties given at creation; the reuse check compares against the live connection's
	 * properties instead.
	 */
	private SapqConnectionProperties m_request_info;

	private String user;
	private String passwd;

	/**
	 * Handles tied to this managed connection; cleanup reads and clears it while holding its
	 * monitor.
	 */
	protected Vector m_associated_connections = new Vector();

	protected Vector m_connection_listeners = null;

	protected SapqManagedConnection(
		SapqManagedConnectionFactory managed_connection_factory,
		javax.security.auth.Subject subject,
		SapqConnectionProperties request_info)
		throws javax.resource.ResourceException {

		String method = "SapqManagedConnection(SapqManagedConnectionFactory, Subject, SapqConnectionProperties)";
		loggingLoc.entering(method);
		try {
			m_managedConnectionFactory = managed_connection_factory;
			m_logWriter = managed_connection_factory.m_logWriter;
			m_subject = subject;
			m_request_info = request_info;

			try {
				// The factory's properties become defaults, so any key set below overrides them
				// and any key not set falls back to the factory value.
				Properties connProps = new Properties(m_managedConnectionFactory.m_properties);

				if (subject != null) {
					// With a Subject, user and password are set to empty strings, overriding the
					// factory values, and the request's properties are not copied at all.
					connProps.setProperty(SapqConnectionProperties.Parameter.USER.name, "");
					connProps.setProperty(SapqConnectionProperties.Parameter.PASSWD.name, "");
				} else if (request_info != null && request_info.m_properties != null) {
					Enumeration e = request_info.m_properties.keys();
					while (e.hasMoreElements()) {
						String key = (String) e.nextElement();
						// Each key of the request overrides the factory default; for example, a
						// factory language of "EN" and a request language of "DE" gives "DE".
						connProps.setProperty(key, request_info.getProperty(key));
					}
				}

				connection = Connection.connect(connProps, this);
				connectionInfo = connection.getConnectionInfo();
			} catch (Exception ex) {
				// Any failure while connecting or reading connection info is rethrown as a
				// BIResourceException with message key sdk.dac.connector_1100 and the original
				// cause.
				throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.connector_1100", ex);
			}

		} finally {
			loggingLoc.exiting();
		}

	}

	protected boolean equals(
		SapqManagedConnectionFactory managed_connection_factory,
		javax.security.auth.Subject subject,
		SapqConnectionProperties request_info)
		throws javax.resource.ResourceException {

		String method = "equals(SapqManagedConnectionFactory, Subject, SapqConnectionProperties)";
		loggingLoc.entering(method);
		try {
			// Both subjects must be null, or both non-null, before any further comparison.
			if (m_subject != null && subject == null || m_subject == null && subject != null ) {
				return false;
			} else if (m_subject != null && ! m_subject.equals(subject)) {
				return false;
			} else if (managed_connection_factory != null &&
								! m_managedConnectionFactory.equals(managed_connection_factory)) {
				return false;
			} else if (subject == null && ! compareProperties(request_info)) {
				return false;
			} else {
				return true;
			}
		} finally {
			loggingLoc.exiting();
		}
	}

	protected boolean compareProperties(SapqConnectionProperties request_info)
		throws javax.resource.ResourceException {
		String method = "compareProperties(SapqConnectionProperties)";
		loggingLoc.entering(method);
		try {
			
			// A missing request is compared as if it asked for exactly the factory's properties.
			if (request_info == null) {
				request_info = new SapqConnectionProperties(m_managedConnectionFactory.m_properties);
			} 
			
			if (request_info.m_properties == null) {
				// This assigns the factory's own Properties object into the caller's request
				// object.
				request_info.m_properties = m_managedConnectionFactory.m_properties;
			}

			// Quick reject: if the request carries more entries than the open connection, they
			// cannot match.
			if (this.connection.getProperties().size() < request_info.m_properties.size()) {
				return false;
			}

			String valueMC;
			String valueNew;
			boolean isEqual = true;
			// Only the connection's keys are walked, and the loop stops at the first mismatch.
			// Null and empty values count as equal. For example, connection {user=a, lang=""}
			// against request {user=a} matches, because lang is "" on one side and null on the
			// other; request {user=b} does not match.
			for (Enumeration e = this.connection.getProperties().keys(); e.hasMoreElements() && isEqual;) {
				String key = (String) e.nextElement();
				valueMC = this.connection.getProperty(key);
				valueNew = request_info.m_properties.getProperty(key);
				loggingLoc.debugT(loggingCat, "key:"+key);
				if ((valueMC != null && valueMC.length() > 0) && (valueNew == null || (valueNew.length() == 0))) {
						isEqual = false;
				}else if ((valueMC == null || valueMC.length() == 0 ) && (valueNew != null && (valueNew.length()) > 0)) {
					isEqual = false;
				}else if (valueMC != null && valueNew != null && !valueMC.equals(valueNew)) { 
					isEqual = false;
				}
			}
			return isEqual;

		} finally {
			loggingLoc.exiting();
		}

	}

	public Object getConnection(javax.security.auth.Subject subject, javax.resource.spi.ConnectionRequestInfo connectionRequestInfo)
		throws javax.resource.ResourceException {

		String method = "getConnection(Subject, ConnectionRequestInfo)";
		loggingLoc.entering(method);
		try {
			// The handle is created only after the inherited assertConnection check; the subject
			// and request arguments are not used.
			assertConnection();

			return new SapqConnection(this);
		} finally {
			loggingLoc.exiting();
		}
	}

	public void cleanup() throws javax.resource.ResourceException {

		String method = "cleanup()";
		loggingLoc.entering(method);
		try {
			synchronized (m_associated_connections) {
				// The loop runs over a clone, so any change made to m_associated_connections while
				// a handle is dissociated does not disturb the iteration.
				Vector list = (Vector) m_associated_connections.clone();
				int num_connections = list.size();
				for (int i = 0; i < num_connections; i++) {
				  ((SapqConnection) list.elementAt(i)).dissociateManagedConnection();
				}

				m_associated_connections.removeAllElements();
			}
		} finally {
			loggingLoc.exiting();
		}
	}

	public void associateConnection(Object connection) throws javax.resource.ResourceException {
		String method = "associateConnection(Object)";
		loggingLoc.entering(method);
		try {
			if (connection == null) {
				// A null handle is rejected with key sdk.dac.connector_1101, and a handle of any
				// other class is rejected with key sdk.dac.connector_1007 and its class name.
				throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.connector_1101");
			} else if (! (connection instanceof SapqConnection)) {
				throw new BIResourceException(
					connectionInfo.getLocale(),
					"sdk.dac.connector_1007",
					new Object[] { connection.getClass().toString()});
			}

			assertConnection();
			((SapqConnection) connection).associateConnection(this);
		} finally {
			loggingLoc.exiting();
		}
	}

	public ManagedConnectionMetaData getMetaData() throws javax.resource.ResourceException {
		String method = "getMetaData()";
		loggingLoc.entering(method);
		try {
			assertConnection();

			return new SapqManagedConnectionMetaData(this);
		} finally {
			loggingLoc.exiting();
		}
	}

	public SapqManagedConnectionFactory getManagedConnectionFactory() {
		String method = "getManagedConnectionFactory()";
		loggingLoc.entering(method);
		try {
			return m_managedConnectionFactory;
		} finally {
			loggingLoc.exiting();
		}
	}

	protected void unregisterConnection(SapqConnection connection) {
		String method = "unregisterConnection(SapqConnection)";
		loggingLoc.entering(method);
		try {
			// Removes the first occurrence only; a handle that is not in the list leaves it
			// unchanged.
			m_associated_connections.removeElement(connection);
		} finally {
			loggingLoc.exiting();
		}
	}

  /**
	 * Wraps AbstractManagedConnection.getConnection();
   */
  protected ConnectorConnection getConnection() throws BIResourceException {
    return super.getConnection();
  }

  /**
	 * Wraps AbstractManagedConnection.fireConnectionClosedEvent();
   */
  protected void fireConnectionClosedEvent(javax.resource.cci.Connection connection)throws BIResourceException {
    super.fireConnectionClosedEvent(connection);
  }

  /**
	 * Wraps AbstractManagedConnection.fireConnectErrorOccurredEvent();
   */
  protected void fireConnectErrorOccurredEvent(javax.resource.cci.Connection connection)throws BIResourceException {
    super.fireConnectErrorOccurredEvent(connection);
  }
}
