package com.sap.jms.configuration;

import javax.jms.JMSException;

/**
 * Topic configuration. Durable subscriptions are registered and looked up by name on the topic.
 */
public interface TopicMBean extends DestinationMBean {
    /**
     * Gets the maximum value for the active durable subscribers.
     * @return
     */
    public int getMaxDurableSubscribers() throws JMSException;

    /**
     * Register durable subscritpion
     * @param durableSubscriptionName is the subscription name
     * @param messageFilter
     * @throws JMSException
     * @return
     */
    public DurableSubscriptionMBean registerDurableSubscription(String durableSubscriptionName, String messageFilter,
                                     boolean noLocal, String destinationName, long connectionID, long consumerID) throws JMSException;
    /**
     * Gets all durable subscriptions
     * @return
     */
    public DurableSubscriptionMBean[] getDurableSubscriptions() throws JMSException;

    /**
     * Gets all durable subscription names
     * @return
     * @throws JMSException
     */
    public String[] getDurableSubscriptionsNames() throws JMSException ;

    /**
     * Gets the durable subscription with the given name.
     * @param durableSubscriptionName
     * @return
     */
    public DurableSubscriptionMBean getDurableSubscription(String durableSubscriptionName) throws JMSException;

    /**
     * Deletes a durable subscription
     * @param durableSubscriptionName
     * @throws JMSException
     */
    public void unregisterDurableSubscription(String durableSubscriptionName) throws JMSException;
}
