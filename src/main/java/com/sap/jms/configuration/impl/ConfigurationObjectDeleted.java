/*
 * Notification for a deleted configuration object, carrying name and type but a null resource.
 */
package com.sap.jms.configuration.impl;

import com.sap.jms.configuration.JMSNotification;

public class ConfigurationObjectDeleted extends JMSNotification {

    public ConfigurationObjectDeleted(String name, int type) {
        super(name, type, null);
    }
}
