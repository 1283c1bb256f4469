/*
 * Notification for a newly created configuration object, carrying its name, type and resource.
 */
package com.sap.jms.configuration.impl;

import com.sap.jms.configuration.JMSNotification;

public class ConfigurationObjectCreated extends JMSNotification {

    public ConfigurationObjectCreated(String name, int type, Object resource) {
        super(name, type, resource);
    }
}
