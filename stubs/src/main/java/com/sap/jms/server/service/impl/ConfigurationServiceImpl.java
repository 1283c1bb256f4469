/*
 * Stand-in for the JMS provider's server engine (in no part), over the node's embedded broker (standin.jms):
 * the configuration of one server instance: changes reach the listener.
 */
package com.sap.jms.server.service.impl;

import com.sap.jms.configuration.JMSNotificationListener;
import com.sap.jms.configuration.JMSServerInstanceMBean;
import com.sap.jms.server.service.ConfigurationService;

import javax.jms.JMSException;

public class ConfigurationServiceImpl implements ConfigurationService {
  private final JMSServerInstanceMBean instance;

  public ConfigurationServiceImpl(JMSServerInstanceMBean instance) {
    this.instance = instance;
  }

  public JMSServerInstanceMBean getInstanceInfo() {
    return instance;
  }

  public void addNotificationListener(JMSServerInstanceMBean instance, JMSNotificationListener listener) throws JMSException {
    instance.addNotificationListener(listener);
  }

  public void removeNotificationListener(JMSServerInstanceMBean instance, JMSNotificationListener listener) {
    instance.removeNotificationListener();
  }

  public void clear() {
  }
}
