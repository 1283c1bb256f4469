package com.sap.engine.services.jmsconnector.cci;

import javax.jms.JMSException;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;

/**
 * This class is provided to the end user as topicconnectionfactory. As this
 * connectionfactory is not managed, the connections have to be closed
 * programmatically by the end user.
 */
public class ClientTopicConnectionFactoryImpl extends ClientConnectionFactoryImpl implements TopicConnectionFactory {

	public ClientTopicConnectionFactoryImpl(Object connectionFactory, String user, String password, String clientID) {
		super(connectionFactory, user, password, clientID);
	}

	/**
	 * Unlike the base class there is no XA branch here. The wrapped factory must be a
	 * TopicConnectionFactory or the cast throws ClassCastException. The credential and clientID
	 * rules are those of the base class.
	 */
	public TopicConnection createTopicConnection() throws JMSException {
		if (this.user != null) {
			return createTopicConnection(this.user, this.password);
		} else {
			TopicConnection connection = ((TopicConnectionFactory) connectionFactory).createTopicConnection();

			setClientID(connection);

			return connection;
		}
	}

	/**
	 * The client ID is set right after creation, before the caller can use the connection.
	 */
	public TopicConnection createTopicConnection(String userName, String password) throws JMSException {
		TopicConnection connection = ((TopicConnectionFactory) connectionFactory).createTopicConnection(userName,
				password);

		setClientID(connection);

		return connection;
	}
}
