package com.sap.engine.services.jmsconnector.cci;

import javax.jms.JMSException;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;

/**
 * This class is provided to the end user as queueconnectionfactory. As this
 * connectionfactory is not managed, the connections have to be closed
 * programmatically by the end user.
 */
public class ClientQueueConnectionFactoryImpl extends ClientConnectionFactoryImpl implements QueueConnectionFactory {

	public ClientQueueConnectionFactoryImpl(Object connectionFactory, String user, String password, String clientID) {
		super(connectionFactory, user, password, clientID);
	}

	/**
	 * Unlike the base class there is no XA branch here. The wrapped factory must be a
	 * QueueConnectionFactory or the cast throws ClassCastException. The credential and clientID
	 * rules are those of the base class.
	 */
	public QueueConnection createQueueConnection() throws JMSException {
		if (this.user != null) {
			return createQueueConnection(this.user, this.password);
		} else {
			QueueConnection connection = ((QueueConnectionFactory) connectionFactory).createQueueConnection();

			setClientID(connection);

			return connection;
		}
	}

	/**
	 * The client ID is set right after creation, before the caller can use the connection.
	 */
	public QueueConnection createQueueConnection(String userName, String password) throws JMSException {
		QueueConnection connection = ((QueueConnectionFactory) connectionFactory).createQueueConnection(userName,
				password);

		setClientID(connection);

		return connection;
	}
}
