/*
 * Wraps a vendor TopicPublisher so that each publish runs inside the owning session's transaction
 * listener. Every publish overload follows the same sequence: check that the wrapper is still
 * attached, begin a transaction for the session handle, and delegate to the wrapped publisher. On
 * a normal return it commits; on a JMSException it rolls back and rethrows. The wrapped producer,
 * listener and session handle are inherited from MessageProducerImpl. This class only casts the
 * producer back to TopicPublisher for the topic-specific calls.
 */
package com.sap.engine.services.jmsconnector.cci;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Topic;
import javax.jms.TopicPublisher;

public class TopicPublisherImpl extends MessageProducerImpl implements
    TopicPublisher
{
    /**
     * The producer passed in must be a TopicPublisher, because every method below casts
     * messageProducer to that type.
     */
    public TopicPublisherImpl(final TopicPublisher messageProducer,
        final SessionCloseEventListener transactionHandler,
        final SessionImpl sessionHandle)
    {
        super(messageProducer, transactionHandler, sessionHandle);
    }

    public Topic getTopic() throws JMSException
    {
        // A detached wrapper fails here before the vendor publisher is touched.
        checkDetached();
        return ((TopicPublisher) messageProducer).getTopic();
    }

    public void publish(final Message message) throws JMSException
    {
        checkDetached();
        // The transaction is begun before the send so the vendor call runs inside it. Only a
        // JMSException leads to rollback; any other exception leaves the method with neither
        // rollback nor commit.
        transactionHandler.beginTransaction(sessionHandle);
        try
        {
            ((TopicPublisher) messageProducer).publish(message);
        }
        catch (JMSException jmse)
        {
            transactionHandler.rollbackTransaction(sessionHandle);
            // Rethrowing after the rollback lets the caller still see the vendor's original
            // failure.
            throw jmse;
        }
        // Reached only when the vendor publish returned normally, so commit and rollback never
        // both run for one call.
        transactionHandler.commitTransaction(sessionHandle);
    }

    public void publish(final Message message, final int deliveryMode,
        final int priority, final long timeToLive) throws JMSException
    {
        checkDetached();
        // Same begin, publish, commit-or-rollback sequence as the single-argument overload, with
        // the delivery options passed through unchanged.
        transactionHandler.beginTransaction(sessionHandle);
        try
        {
            ((TopicPublisher) messageProducer).publish(message, deliveryMode,
                priority, timeToLive);
        }
        catch (JMSException jmse)
        {
            transactionHandler.rollbackTransaction(sessionHandle);
            throw jmse;
        }
        transactionHandler.commitTransaction(sessionHandle);
    }

    public void publish(final Topic topic, final Message message)
        throws JMSException
    {
        checkDetached();
        // This overload sends to the given topic rather than the publisher's own, under the same
        // transaction handling.
        transactionHandler.beginTransaction(sessionHandle);
        try
        {
            ((TopicPublisher) messageProducer).publish(topic, message);
        }
        catch (JMSException jmse)
        {
            transactionHandler.rollbackTransaction(sessionHandle);
            throw jmse;
        }
        transactionHandler.commitTransaction(sessionHandle);
    }

    public void publish(final Topic topic, final Message message,
        final int deliveryMode, final int priority, final long timeToLive)
        throws JMSException
    {
        checkDetached();
        // Combines an explicit topic with explicit delivery options; the transaction handling is
        // unchanged.
        transactionHandler.beginTransaction(sessionHandle);
        try
        {
            ((TopicPublisher) messageProducer).publish(topic, message,
                deliveryMode, priority, timeToLive);
        }
        catch (JMSException jmse)
        {
            transactionHandler.rollbackTransaction(sessionHandle);
            throw jmse;
        }
        transactionHandler.commitTransaction(sessionHandle);
    }
}
