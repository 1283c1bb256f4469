/*
 * Wraps a JMS connection factory together with a JNDI Reference and a changeable username and
 * password, so one object can act as a generic, queue and topic factory. No-argument create
 * methods use the stored credentials when the username is non-null, and otherwise call the linked
 * factory's own no-argument method. Two-argument methods pass their arguments straight through.
 * Queue and topic calls cast the linked factory to the matching interface, and the Reference is
 * only stored and returned.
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
import javax.naming.Reference;

public class ObjectReferenceWrapper implements ConnectionFactory, QueueConnectionFactory,  TopicConnectionFactory, Serializable {
	private static final long serialVersionUID = -2607051299987659186L;

	private String username = null;
	private Reference reff = null;
	private String password = null;
	private ConnectionFactory linkFactory = null;
	
	public ObjectReferenceWrapper (ConnectionFactory linkFactory,  Reference reff, String user, String password) {
		this.reff = reff;
		this.linkFactory = linkFactory;
		this.password = password;
		username = user;
	}
	
	public String getUser() {
		return username;
	}
	
	public String getPassword() {
		return password;
	}
	
	public Reference getObjectReference() {
		return reff;
	}
	
	public ConnectionFactory getFactory() {
		return linkFactory;
	}
	
	public void setUser(String user) {
		// Changing the user affects later no-argument create calls, and setting it to null
		// switches them to the factory's no-argument methods.
		username = user;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	
	public Connection createConnection() throws JMSException {
		Connection connection = null;
		if (username != null) {
			connection = createConnection(username, password);
		} else {
			connection = linkFactory.createConnection();
		}
		return connection;
	}

	public Connection createConnection(String username, String password) throws JMSException {
		return linkFactory.createConnection(username, password);
	}

	public QueueConnection createQueueConnection() throws JMSException {
		QueueConnection connection = null;
		if (username != null) {
			connection = createQueueConnection(username, password);
		} else {
			// The cast throws ClassCastException when the linked factory is not a
			// QueueConnectionFactory.
			connection = ((QueueConnectionFactory)linkFactory).createQueueConnection();
		}
		return connection;
	}

	public QueueConnection createQueueConnection(String username, String password) throws JMSException {
		return ((QueueConnectionFactory)linkFactory).createQueueConnection(username, password);
	}

	public TopicConnection createTopicConnection() throws JMSException {
		TopicConnection connection = null;
		if (username != null) {
			connection = createTopicConnection(username, password);
		} else {
			connection = ((TopicConnectionFactory)linkFactory).createTopicConnection();
		}
		return connection;
	}

	public TopicConnection createTopicConnection(String user, String pass) throws JMSException {
		return ((TopicConnectionFactory)linkFactory).createTopicConnection(user, pass);
	}
}
