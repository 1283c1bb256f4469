package com.sap.jms.configuration;

import javax.jms.JMSException;

/**
 * Configuration of a durable subscription of a topic.
 */
public interface DurableSubscriptionMBean extends JMSConfigurable {

    String getName() throws JMSException;

    int getSubscriptionID() throws JMSException;

    String getMessageFilter() throws JMSException;

    boolean getNoLocal() throws JMSException;

    String getDestinationName() throws JMSException;

    long getConnectionID() throws JMSException;

    void setConnectionID(long connectionID) throws JMSException;

    long getConsumerID() throws JMSException;

    void setConsumerID(long consumerID) throws JMSException;

    boolean isActive() throws JMSException;

    void setIsActive(boolean isActive) throws JMSException;

    /**
     * @return true if the filter, noLocal flag or destination differ from the stored ones
     */
    boolean isDifferentSubscription(String messageFilter, boolean isNoLocal, String destinationName) throws JMSException;
}
