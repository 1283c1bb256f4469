/*
 * Adds topic-specific factories to SessionImpl. Publishers and subscribers are created on the
 * underlying vendor TopicSession, wrapped, and added to the session's producer or consumer list
 * before being returned. Each factory first rejects a closed session and only then checks the
 * managed connection. A closed session therefore fails with an IllegalStateException before any
 * connection check or vendor call.
 */
package com.sap.engine.services.jmsconnector.cci;

import com.sap.engine.services.jmsconnector.LogUtil;
import com.sap.engine.services.jmsconnector.spi.ManagedConnectionImpl;

import javax.jms.JMSException;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;

public class TopicSessionImpl extends SessionImpl implements TopicSession
{
    public TopicSessionImpl(final ConnectionImpl topicConnectionImpl,
        final Session session,
        final ManagedConnectionImpl managedConnection,
        final boolean isTransacted, final int acknowledgeMode)
    {
        super(topicConnectionImpl, session, managedConnection, isTransacted,
            acknowledgeMode);
    }

    public TopicPublisher createPublisher(final Topic topic)
        throws JMSException
    {
        checkIsSessionclosed();
        checkForManagedConnection();
        // The managed connection is handed to the wrapper as its SessionCloseEventListener, so the
        // publisher's begin, commit and rollback calls go to this managed connection.
        final TopicPublisherImpl publisher = new TopicPublisherImpl(
            ((TopicSession) vendorSession).createPublisher(topic),
            managedConnectionImpl, this);
        publisher.setDestinationCached(topic);
        // The wrapper is added only after the vendor publisher was created successfully, so a
        // failed create leaves the list unchanged.
        messageProducers.add(publisher);
        return publisher;
    }

    /**
     * Builds the message with the calling component's prefix from LogUtil, traces the exception
     * through location at severity 100, then throws it.
     */
    private void checkIsSessionclosed() throws javax.jms.IllegalStateException
    {
        if (isClosed)
        {
            final javax.jms.IllegalStateException exc = new javax.jms.IllegalStateException(
                LogUtil.getFailedInComponentByCaller() + "Session closed.");
            location.traceThrowableT(100, "Session closed.", exc);
            throw exc;
        }
    }

    public TopicSubscriber createSubscriber(final Topic topic)
        throws JMSException
    {
        // Defaults to no message selector and noLocal false.
        return createSubscriber(topic, null, false);
    }

    public TopicSubscriber createSubscriber(final Topic topic,
        final String messageSelector, final boolean noLocal)
        throws JMSException
    {
        checkIsSessionclosed();
        checkForManagedConnection();
        final TopicSubscriber vendorSubscriber = ((TopicSession) vendorSession)
            .createSubscriber(topic, messageSelector, noLocal);
        // Subscribers from this path are always non-durable with a null subscription name, so
        // setForbidden will take effect on them.
        final TopicSubscriberImpl subscriber = new TopicSubscriberImpl(topic,
            vendorSubscriber, messageSelector, noLocal, false,
            managedConnectionImpl, this, null);
        messageConsumers.add(subscriber);
        return subscriber;
    }

    public int getType()
    {
        return 1;
    }
}
