/*
 * Exposes a vendor factory through the JMS XA factory interfaces by casting the inherited
 * vendorFactory field to the matching XA interface on each call. If the vendor object does not
 * implement that interface, the cast throws ClassCastException. Each no-argument method forwards
 * to its credential overload when a username is configured; otherwise it calls the vendor's own
 * no-argument method.
 */
package com.sap.engine.services.jmsconnector.container;

import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.XAConnection;
import javax.jms.XAConnectionFactory;
import javax.jms.XAQueueConnection;
import javax.jms.XAQueueConnectionFactory;
import javax.jms.XATopicConnection;
import javax.jms.XATopicConnectionFactory;

/**
 * Wraps a vendor XA connection factory; the configured credentials are used
 * when a connection is created without explicit ones.
 */
public class XAConnectionFactoryWrapper extends ConnectionFactoryWrapper implements XAConnectionFactory,
		XAQueueConnectionFactory, XATopicConnectionFactory {

	public XAConnectionFactoryWrapper(ConnectionFactory vendorFactory, String username, String password) {
		super(vendorFactory, username, password);
	}

	/**
	 * Only a non-null username selects the credential path; the stored password is passed as is,
	 * even when null, and an empty username still counts as set.
	 */
	public XAConnection createXAConnection() throws JMSException {
		if (username != null) {
			return createXAConnection(username, password);
		}
		return ((XAConnectionFactory) vendorFactory).createXAConnection();
	}

	/**
	 * Explicit credentials go straight to the vendor, so the configured username and password are
	 * ignored here.
	 */
	public XAConnection createXAConnection(String username, String password) throws JMSException {
		return ((XAConnectionFactory) vendorFactory).createXAConnection(username, password);
	}

	public XAQueueConnection createXAQueueConnection() throws JMSException {
		if (username != null) {
			return createXAQueueConnection(username, password);
		}
		return ((XAQueueConnectionFactory) vendorFactory).createXAQueueConnection();
	}

	public XAQueueConnection createXAQueueConnection(String username, String password) throws JMSException {
		return ((XAQueueConnectionFactory) vendorFactory).createXAQueueConnection(username,
				password);
	}

	public XATopicConnection createXATopicConnection() throws JMSException {
		if (username != null) {
			return createXATopicConnection(username, password);
		}
		return ((XATopicConnectionFactory) vendorFactory).createXATopicConnection();
	}

	public XATopicConnection createXATopicConnection(String username, String password) throws JMSException {
		return ((XATopicConnectionFactory) vendorFactory).createXATopicConnection(username,
				password);
	}

}
