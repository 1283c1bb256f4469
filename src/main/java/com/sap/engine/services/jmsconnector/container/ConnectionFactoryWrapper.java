/*
 * Wraps a JMS ConnectionFactory so one object can serve as a generic, queue and topic factory,
 * optionally with stored credentials. The no-argument create methods use the stored username and
 * password when a username is set, and otherwise call the vendor factory's no-argument method. The
 * two-argument methods pass the caller's credentials straight through. Queue and topic methods
 * cast the vendor factory, so they throw ClassCastException if it does not implement that
 * interface.
 */
package com.sap.engine.services.jmsconnector.container;

import java.io.Serializable;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;

public class ConnectionFactoryWrapper implements ConnectionFactory, QueueConnectionFactory,  TopicConnectionFactory, Serializable {
	private static final long serialVersionUID = 1L;
	protected ConnectionFactory vendorFactory = null;
	protected String username = null;
	protected String password = null;

	public ConnectionFactoryWrapper(ConnectionFactory vendorFactory, String username, String password) {
		this.vendorFactory = vendorFactory;
		this.username = username;
		this.password = password;
	}
	
	public Connection createConnection() throws JMSException {
		Connection connection = null;
		// Only the username decides this: with a non-null username, a null password is still
		// passed on to the vendor factory.
		if (username != null) {
			connection = createConnection(username, password);
		} else {
			connection = vendorFactory.createConnection();
		}
		return connection;
	}

	/**
	 * Uses only the arguments and never falls back to the stored credentials.
	 */
	public Connection createConnection(String username, String password) throws JMSException {
		return vendorFactory.createConnection(username, password);
	}

	public QueueConnection createQueueConnection() throws JMSException {
		QueueConnection connection = null;
		if (username != null) {
			connection = createQueueConnection(username, password);
		} else {
			connection = ((QueueConnectionFactory)vendorFactory).createQueueConnection();
		}
		return connection;
	}

	public QueueConnection createQueueConnection(String username, String password) throws JMSException {
		return ((QueueConnectionFactory)vendorFactory).createQueueConnection(username, password);
	}

	public TopicConnection createTopicConnection() throws JMSException {
		TopicConnection connection = null;
		if (username != null) {
			connection = createTopicConnection(username, password);
		} else {
			connection = (( TopicConnectionFactory)vendorFactory).createTopicConnection();
		}
		return connection;
	}
	
	public TopicConnection createTopicConnection(String user, String pass) throws JMSException {
		return ((TopicConnectionFactory)vendorFactory).createTopicConnection(user, pass);
	}
}
