package com.sap.engine.services.jmsconnector.cci;

import com.sap.engine.services.jmsconnector.exceptions.BaseJMSException;
import com.sap.engine.services.jmsconnector.exceptions.BaseJMSIllegalStateException;
import com.sap.engine.services.jmsconnector.spi.ConnectionRequestInfoImpl;
import com.sap.engine.services.jmsconnector.spi.ManagedConnectionFactoryImpl;

import javax.jms.ConnectionConsumer;
import javax.jms.JMSException;
import javax.jms.ServerSessionPool;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicSession;
import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;

/**
 * This class is an implementation of the TopicConnection interface that wraps
 * the TopicConnection of the underlying JMS provider.
 * 
 * @see javax.jms.TopicConnection
 */
public class TopicConnectionImpl extends ConnectionImpl implements TopicConnection {
	/**
	 * Constructor method with parameters.
	 * 
	 * @param result the TopicConnection of the underlying JMS provider.
	 * @param connectionManager the connection manager of the resource adapter.
	 * @param mcf the managed connection factory of the resource adapter.
	 * @param listener listener for ConnectionClose error events.
	 * @throws JMSException if an error occurs.
	 */
	public TopicConnectionImpl(TopicConnection result, ConnectionManager connectionManager,
			ManagedConnectionFactoryImpl mcf, ConnectionCloseEventListener listener) throws JMSException {
		// The wrapped provider connection and the factory and listener are kept by the base class;
		// the methods below read them as realConnection, managedConnectionFactory and
		// connectionManager.
		super(result, connectionManager, mcf, listener);
	}

	/**
	 * Create a connection consumer for this connection (optional operation).
	 * This method is the same as the corresponding <code>
	 * createConnectionConsumer method</code> in the
	 * <code>Connection interface except that is takes a topic as a parameter.</code>
	 * 
	 * @param topic the topic to create a subscriber on.
	 * @param messageSelector only messages with properties matching the message selector expression are delivered.
	 * A value of null or an empty string indicates that there is no message selector for the message consumer.
	 * @param sessionPool the server session pool to associate with this connection consumer.
	 * @param maxMessages the maximum number of messages that can be
	 * assigned to a server session at one time.
	 * 
	 * @return the connection consumer.
	 * @throws JMSException if an error occurs.
	 * 
	 * @see javax.jms.TopicConnection#createConnectionConsumer(Topic, String, ServerSessionPool, int)
	 */
	public ConnectionConsumer createConnectionConsumer(Topic topic, String messageSelector,
			ServerSessionPool sessionPool, int maxMessages) throws JMSException {
		// A closed wrapper refuses every factory call before touching the provider, so the
		// provider connection is never reached after close; the exception is logged here before it
		// is thrown.
		if (isClosed) {
			BaseJMSIllegalStateException ex = new BaseJMSIllegalStateException("jmsconnector_0032");
			ex.log();
			throw ex;
		}

		// The consumer comes straight from the provider connection and is not wrapped or tracked,
		// so closing this wrapper does not close it through this class.
		ConnectionConsumer consumer = ((TopicConnection) realConnection).createConnectionConsumer(topic,
				messageSelector, sessionPool, maxMessages);

		return consumer;
	}

	/**
	 * Create a durable connection consumer for this connection (optional
	 * operation). This is an expert facility not used by ordinary JMS clients.
	 * 
	 * @param topic the topic to create a subscriber on.
	 * @param subscriptionName a name for the durable subscription.
	 * @param messageSelector only messages with properties matching the message selector expression are delivered.
	 * A value of null or an empty string indicates that there is not a message selector for the message consumer.
	 * @param sessionPool the server session pool to associate with this durable
	 * subscriber.
	 * @param maxMessages the maximum number of messages that can be
	 * assigned to a server session at one time.
	 * 
	 * @return the durable connection consumer.
	 * @throws JMSException if an error occurs.
	 * 
	 * @see javax.jms.TopicConnection#createDurableConnectionConsumer(Topic, String, String, ServerSessionPool, int)
	 */
	public ConnectionConsumer createDurableConnectionConsumer(Topic topic, String subscriptionName,
			String messageSelector, ServerSessionPool sessionPool, int maxMessages) throws JMSException {
		// Same closed check as the non-durable variant, with the same message key.
		if (isClosed) {
			BaseJMSIllegalStateException ex = new BaseJMSIllegalStateException("jmsconnector_0032");
			ex.log();
			throw ex;
		}

		// Passed through unchanged; the subscription name and selector rules are those of the
		// provider.
		ConnectionConsumer consumer = ((TopicConnection) realConnection).createDurableConnectionConsumer(topic,
				subscriptionName, messageSelector, sessionPool, maxMessages);

		return consumer;
	}

	/**
	 * Create a TopicSession object. Transacted sessions are allocated through
	 * the connection manager; non-transacted ones are created directly on the
	 * underlying connection.
	 * 
	 * @param transacted true - if local transactions are to be enabled, false -
	 * otherwise.
	 * @param acknowledgeMode the acknowledge mode.
	 * 
	 * @return an instance of the
	 * <code>TopicSession</code> for this connection.
	 * @throws JMSException if an error occurs.
	 * 
	 * @see javax.jms.TopicConnection#createTopicSession(boolean, int)
	 */
	public TopicSession createTopicSession(boolean transacted, int acknowledgeMode) throws JMSException {
		// The string is only built when level 100 is enabled, so the concatenation costs nothing
		// when tracing is off.
		if (location.beLogged(100)) {
			location.logT(100, "TopicConnectionImpl.createTopicSession(transacted = " + transacted
					+ ", acknowledgeMode = " + acknowledgeMode + ")");
		}

		if (isClosed) {
			BaseJMSIllegalStateException ex = new BaseJMSIllegalStateException("jmsconnector_0032");
			ex.log();
			throw ex;
		}

		TopicSession session = null;
		// Only transacted sessions go through the connection manager, so only they can join
		// managed transactions; the acknowledge mode is not passed on this path.
		if (transacted) {
			// The request info carries both the provider connection and this wrapper, so the
			// managed connection can create its session on the same provider connection.
			ConnectionRequestInfo cri = new ConnectionRequestInfoImpl(realConnection, this);

			try {
				// The cast assumes the connection manager hands back a TopicSession for a topic
				// connection; any other type ends in a ClassCastException rather than the wrapped
				// error.
				session = (TopicSession) connectionManager.allocateConnection(managedConnectionFactory, cri);
			} catch (ResourceException ex) {
				// The resource exception is kept as the cause so the root failure stays visible in
				// the log.
				BaseJMSException baseException = new BaseJMSException("jmsconnector_0035", ex);
				baseException.log();
				throw baseException;
			}

			// The sessions list is shared with other threads, so every add holds its lock; only
			// transacted sessions are added, which means non-transacted ones are not tracked by
			// this connection.
			synchronized (sessions) {
				sessions.add(session);
			}
		} else {
			// Here transacted is always false, so this is a plain provider session with the
			// requested acknowledge mode.
			session = ((TopicConnection) realConnection).createTopicSession(transacted, acknowledgeMode);
		}
		return session;
	}

}
