package com.sap.jms.configuration;

/**
 * Receives the notifications of a configuration object: created, changed and deleted objects.
 */
public interface JMSNotificationListener {

    void handleNotification(JMSNotification notification);
}
