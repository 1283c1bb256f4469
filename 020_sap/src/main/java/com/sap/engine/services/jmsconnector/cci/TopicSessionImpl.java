package com.sap.engine.services.jmsconnector.cci;

import com.sap.engine.services.jmsconnector.exceptions.BaseJMSIllegalStateException;

import javax.jms.JMSException;
import javax.jms.Session;
import javax.jms.TemporaryTopic;
import javax.jms.Topic;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;

/**
 * This class implements the JMS TopicSession interface by delegating to the
 * wrapped session.
 * 
 * @see javax.jms.TopicSession
 */
public class TopicSessionImpl extends SessionImpl implements TopicSession {
	/**
	 * Constructor method with parameters.
	 * 
	 * @param mcSession the managed connection session.
	 * @param listener the listener for Session events.
	 */
	public TopicSessionImpl(Session mcSession, SessionCloseEventListener listener) {
		// The base class holds the provider session as session and the closed flag as isClosed,
		// which every method below checks first.
		super(mcSession, listener);
	}

	/**
	 * Create a durable subscriber to the specified topic. This method is
	 * identical to the <code>createSubscriber</code> method, except that the subscription is durable. 
	 * 
	 * @param topic the non-temporary Topic to subscribe to.
	 * @param name the name used to identify this subscription.
	 * 
	 * @return the durable TopicSubscriber.
	 * 
	 * @throws JMSException if internal error occurs.
	 * 
	 * @see javax.jms.TopicSession#createDurableSubscriber(Topic topic, String name)
	 */
	public TopicSubscriber createDurableSubscriber(Topic topic, String name) throws JMSException {
		// Every method of this class refuses to run on a closed wrapper and logs the exception
		// before throwing; the session key differs from the connection key.
		if (isClosed) {
			BaseJMSIllegalStateException ex = new BaseJMSIllegalStateException("jmsconnector_0036");
			ex.log();
			throw ex;
		}

		// The cast requires the wrapped session to be a TopicSession; the subscriber is returned
		// unwrapped and is not tracked here.
		TopicSubscriber topicSubscriber = ((TopicSession) session).createDurableSubscriber(topic, name);

		return topicSubscriber;
	}

	/**
	 * Create a durable subscriber to the specified topic. This method is
	 * identical to the <code>createSubscriber</code> method, except that the
	 * subscription is durable and this method has a message selector
	 * parameter.
	 * 
	 * @param topic the non-temporary Topic to subscribe to.
	 * @param name the name used to identify this subscription.
	 * @param messageSelector a value of null or an empty string indicates that
	 * there is no message selector for the message consumer.
	 * @param noLocal Indicates whether publishers from this instance of the connection is inhibited.
	 * 
	 * @return the durable TopicSubscriber.
	 * 
	 * @throws JMSException if internal error occurs.
	 * @see javax.jms.TopicSession#createDurableSubscriber(Topic, String, String, boolean)
	 */
	public TopicSubscriber createDurableSubscriber(Topic topic, String name, String messageSelector, boolean noLocal)
			throws JMSException {
		if (isClosed) {
			BaseJMSIllegalStateException ex = new BaseJMSIllegalStateException("jmsconnector_0036");
			ex.log();
			throw ex;
		}

		// Selector and noLocal are passed unchanged; a null or empty selector means no filtering,
		// as the provider defines it.
		TopicSubscriber topicSubscriber = ((TopicSession) session).createDurableSubscriber(topic, name, messageSelector,
				noLocal);

		return topicSubscriber;
	}

	/**
	 * Create a publisher for the specified topic.
	 * 
	 * @param topic the Topic to publish to.
	 * 
	 * @return the TopicPublisher object.
	 * @throws JMSException if internal error occurs.
	 * 
	 * @see javax.jms.TopicSession#createPublisher(Topic)
	 */
	public TopicPublisher createPublisher(Topic topic) throws JMSException {
		if (isClosed) {
			BaseJMSIllegalStateException ex = new BaseJMSIllegalStateException("jmsconnector_0036");
			ex.log();
			throw ex;
		}

		// The publisher comes straight from the provider and is not tracked by this wrapper.
		TopicPublisher topicPublisher = ((TopicSession) session).createPublisher(topic);

		return topicPublisher;
	}

	/**
	 * Create a non-durable subscriber to the specified topic.
	 * A client uses a TopicSubscriber for receiving messages that have been
	 * published to a topic.
	 * 
	 * @param topic the Topic to subscribe to.
	 * 
	 * @return the non-durable TopicSubscriber.
	 * 
	 * @throws JMSException if internal error occurs.
	 * 
	 * @see javax.jms.TopicSession#createSubscriber(Topic)
	 */
	public TopicSubscriber createSubscriber(Topic topic) throws JMSException {
		if (isClosed) {
			BaseJMSIllegalStateException ex = new BaseJMSIllegalStateException("jmsconnector_0036");
			ex.log();
			throw ex;
		}

		// Non-durable subscribers are likewise returned as the provider created them.
		TopicSubscriber topicSubscriber = ((TopicSession) session).createSubscriber(topic);

		return topicSubscriber;
	}

	/**
	 * Create a non-durable subscriber to the specified topic.
	 * A client uses a TopicSubscriber for receiving messages that have been
	 * published to a topic
	 * 
	 * @param topic the Topic to subscribe to.
	 * @param messageSelector only messages with properties matching the message selector expression are delivered.
	 * A value of null or an empty string indicates that there is not a message selector for the message consumer.
	 * @param noLocal Indicates whether publishers from this instance of the connection is inhibited.
	 * 
	 * @return the non-durable TopicSubscriber.
	 * 
	 * @throws JMSException if internal error occurs.
	 * @see javax.jms.TopicSession#createSubscriber(Topic, String, boolean)
	 */
	public TopicSubscriber createSubscriber(Topic topic, String messageSelector, boolean noLocal) throws JMSException {
		if (isClosed) {
			BaseJMSIllegalStateException ex = new BaseJMSIllegalStateException("jmsconnector_0036");
			ex.log();
			throw ex;
		}

		TopicSubscriber topicSubscriber = ((TopicSession) session).createSubscriber(topic, messageSelector, noLocal);

		return topicSubscriber;
	}

	/**
	 * Create a temporary topic. This temporary topic will last only for the
	 * connection that it is created within.
	 * 
	 * @return instance of the TemporaryTopic object.
	 * @throws JMSException if internal error occurs.
	 */
	public TemporaryTopic createTemporaryTopic() throws JMSException {
		if (isClosed) {
			BaseJMSIllegalStateException ex = new BaseJMSIllegalStateException("jmsconnector_0036");
			ex.log();
			throw ex;
		}

		// The temporary topic belongs to the provider connection under this session, not to the
		// wrapper.
		return ((TopicSession) session).createTemporaryTopic();
	}

	/**
	 * Create a topic identity given a topic name. This facility is provided for
	 * the rare cases where clients need to dynamically manipulate topic
	 * identity.
	 * 
	 * @param topicName the non-temporary name of the topic.
	 * 
	 * @return instance of the Topic which encapsulates the provider specific
	 * topic name.
	 * @throws JMSException if internal error occurs.
	 */
	public Topic createTopic(String topicName) throws JMSException {
		if (isClosed) {
			BaseJMSIllegalStateException ex = new BaseJMSIllegalStateException("jmsconnector_0036");
			ex.log();
			throw ex;
		}

		// The name is passed unchanged; its format is up to the provider.
		return ((TopicSession) session).createTopic(topicName);
	}

	/**
	 * Unsubscribe a durable subscription that has been created by a client. This
	 * method deletes the state being maintained on behalf of the subscriber by
	 * its provider. A durable subscription is identified by a name specified by
	 * the client and by the client identifier (if set). If the durable
	 * subscription already had a consumer, the subscription cannot be deleted
	 * until the consumer is closed.
	 * 
	 * @param name the name used to identify this subscription.
	 * 
	 * @throws JMSException if internal error occurs.
	 */
	public void unsubscribe(String name) throws JMSException {
		// Unsubscribing while closed would reach a provider session the wrapper no longer owns, so
		// it fails here first.
		if (isClosed) {
			BaseJMSIllegalStateException ex = new BaseJMSIllegalStateException("jmsconnector_0036");
			ex.log();
			throw ex;
		}

		((TopicSession) session).unsubscribe(name);

	}

}
