/*
 * Wraps a vendor TopicSubscriber and adds a durability flag, a subscription name and a one-way
 * forbidden flag to the consumer state kept in MessageConsumerImpl. The topic and noLocal queries
 * call isClosed and then checkDetached before delegating to the wrapped subscriber.
 */
package com.sap.engine.services.jmsconnector.cci;

import javax.jms.JMSException;
import javax.jms.Topic;
import javax.jms.TopicSubscriber;

public class TopicSubscriberImpl extends MessageConsumerImpl implements
    TopicSubscriber
{
    private final boolean isDurable;

    /**
     * Starts false and is only ever set to true, never cleared.
     */
    private boolean isForbidden;

    /**
     * May be null; TopicSessionImpl passes null for the subscribers it creates.
     */
    private String subscription;

    public TopicSubscriberImpl(final Topic topic,
        final TopicSubscriber messageConsumer, final String messageSelector,
        final boolean noLocal, final boolean isDurable,
        final SessionCloseEventListener transactionHandler,
        final SessionImpl sessionHandle, final String subscription)
    {
        super(topic, messageConsumer, messageSelector, noLocal,
            transactionHandler, sessionHandle);
        this.isDurable = isDurable;
        this.subscription = subscription;
    }

    public Topic getTopic() throws JMSException
    {
        isClosed();
        checkDetached();
        return ((TopicSubscriber) messageConsumer).getTopic();
    }

    public boolean getNoLocal() throws JMSException
    {
        isClosed();
        checkDetached();
        return ((TopicSubscriber) messageConsumer).getNoLocal();
    }

    public boolean isDurable()
    {
        return this.isDurable;
    }

    public boolean isForbidden()
    {
        return isForbidden;
    }

    public void setForbidden()
    {
        // Durable subscribers are never marked forbidden; repeated calls on a non-durable one
        // leave it true.
        if (!isDurable)
        {
            isForbidden = true;
        }
    }

    public String getSubscription()
    {
        return subscription;
    }
}
