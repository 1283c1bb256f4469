/*
 * Declares the management view of a queue destination: three load-balancing byte codes with
 * accessors for the chosen one, plus paired accessors for limiting delivery attempts, the attempt
 * maximum and a delivery delay interval.
 */
package com.sap.jms.configuration;

import javax.jms.JMSException;

public interface QueueMBean extends DestinationMBean {
    byte LOADBALANCE_EXLUSIVE = 1;
    byte LOADBALANCE_STACKING = 2;
    byte LOADBALANCE_ROUNDROBIN = 3;

    byte getLoadBalanceBehavior() throws JMSException;
    void setLoadBalanceBehavior(byte behavior) throws JMSException;

    boolean isDeliveryAttemptsLimited() throws JMSException;
    void setDeliveryAttemptsLimited(boolean limited) throws JMSException;

    int getMaxDeliveryAttempts() throws JMSException;
    void setMaxDeliveryAttempts(int retries) throws JMSException;

    long getDeliveryDelayInterval() throws JMSException;
    void setDeliveryDelayInterval(long interval) throws JMSException;
}
