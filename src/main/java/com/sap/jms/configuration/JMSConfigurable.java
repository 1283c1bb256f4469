package com.sap.jms.configuration;

import javax.jms.JMSException;

/**
 * A configuration object of the provider that reports its changes to one listener.
 */
public interface JMSConfigurable {

    void addNotificationListener(JMSNotificationListener listener) throws JMSException;

    void removeNotificationListener();

    /**
     * Writes the changed entries of the object to its configuration.
     */
    void applyChanges(boolean fullUpdate) throws JMSException;
}
