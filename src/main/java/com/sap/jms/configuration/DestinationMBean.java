package com.sap.jms.configuration;

import javax.jms.JMSException;

/**
 * Configuration common to queues and topics.
 */
public interface DestinationMBean extends JMSConfigurable {

    String getName() throws JMSException;

    void setName(String name) throws JMSException;

    int getID() throws JMSException;

    void setID(int id) throws JMSException;

    /**
     * @return 0 for a queue, 1 for a topic
     */
    byte getType() throws JMSException;

    void setType(byte destinationType) throws JMSException;

    String getTypeAsString() throws JMSException;

    boolean isTemporary() throws JMSException;

    long getConnectionID() throws JMSException;

    void setConnectionID(long connectionID) throws JMSException;

    boolean isInitialized() throws JMSException;

    void setInitialized(boolean isInitialized) throws JMSException;

    int getClusterNodeID() throws JMSException;

    void setClusterNodeID(int id) throws JMSException;

    int getCurrentNodeID() throws JMSException;

    void setCurrentNodeID(int id) throws JMSException;

    int getAgentKeepAliveTime() throws JMSException;

    void setAgentKeepAliveTime(int timeInSeconds) throws JMSException;

    boolean isJMSXDeliveryCountEnabled() throws JMSException;

    void setJMSXDeliveryCountEnabled(boolean enabled) throws JMSException;
}
