/*
 * Hands out JMS queue connections by asking the container's ConnectionManager to allocate one from
 * the managed connection factory. The result is cast to QueueConnectionImpl and given the same
 * connection manager before it is returned. Allocation failures reach callers as JMSException, or
 * as JMSSecurityException when the credentialed path fails with a security cause. As a close
 * listener, the factory simply closes the reported connection.
 */
package com.sap.engine.services.jmsconnector.cci;

import com.sap.engine.services.jmsconnector.spi.ConnectionRequestInfoImpl;
import com.sap.engine.services.jmsconnector.spi.ManagedConnectionFactoryImpl;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.JMSSecurityException;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;

public class QueueConnectionFactoryImpl extends ConnectionFactoryImpl 
		implements QueueConnectionFactory, ConnectionCloseEventListener {

	public QueueConnectionFactoryImpl(ManagedConnectionFactoryImpl managedConnectionFactory, 
			ConnectionManager connectionManager) {
		super(managedConnectionFactory, connectionManager, null, null);
		if (location.beLogged(100)) {
			location.logT(100,
					"QueueConnectionFactoryImpl.QueueConnectionFactoryImpl()");
		}
	}

	public QueueConnection createQueueConnection() throws JMSException {
		if (location.beLogged(100)) {
			location.logT(100,
					"QueueConnectionFactoryImpl.createQueueConnection()");
		}

		Object connection;
		try {
			// Null request info means the manager allocates without caller-supplied credentials.
			connection = connectionManager.allocateConnection(
					managedConnectionFactory, null); 
			QueueConnectionImpl co = (QueueConnectionImpl)connection;
			// createQueueSession later casts this manager to LazyAssociatableConnectionManager for
			// each session, so it must be set before the caller gets the handle.
			co.setConnectionManager(connectionManager);
		} catch (ResourceException re) {
			// ResourceException is not a JMS type, so it is wrapped with the original kept as
			// cause for callers that only handle JMSException.
			JMSException jmse = new JMSException("Cannot allocate connection.");
			jmse.initCause(re);
			throw jmse;
		}
		return (QueueConnectionImpl) connection;
	}

	public QueueConnection createQueueConnection(String userName, String password) throws JMSException {
		if (location.beLogged(100)) {
			location.logT(100,
					"QueueConnectionFactoryImpl.createQueueConnection(String userName, String password)");
		}

		Object connection;
		try {
			connection = connectionManager.allocateConnection(
					managedConnectionFactory, new ConnectionRequestInfoImpl(userName, password, 2)
			); 
			QueueConnectionImpl co = (QueueConnectionImpl)connection;
			co.setConnectionManager(connectionManager);
		} catch (ResourceException re) {
			// Only a JMSSecurityException cause counts as a credentials failure: if allocation
			// fails with that cause, the caller gets JMSSecurityException("Invalid credentials"),
			// and any other cause gives the generic JMSException.
			if (re.getCause() instanceof JMSSecurityException) {
				JMSSecurityException jmse = new JMSSecurityException("Invalid credentials");
				jmse.initCause(re);
				throw jmse;
			} else {
				JMSException jmse = new JMSException("Cannot allocate connection.");
				jmse.initCause(re);
				throw jmse;
			}
		}
		return (QueueConnectionImpl) connection;
	}

	public void connectionClosed(Connection connection) throws JMSException {
		if (location.beLogged(100)) {
			location.logT(100,"QueueConnectionFactoryImpl.connectionClosed()");
		}
		// No bookkeeping is done here; QueueConnectionImpl.close ignores repeat calls.
		connection.close();
	}
}
