/*
 * Notification for a changed configuration object, carrying its name, type and the changed
 * resource.
 */
package com.sap.jms.configuration.impl;

import com.sap.jms.configuration.JMSNotification;

public class ConfigurationObjectChanged extends JMSNotification  {

    public ConfigurationObjectChanged(String name, int type, Object resource) {
        super(name, type, resource);
    }
}
