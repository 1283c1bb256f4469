/*
 * Stand-in for the JMS provider's server engine (in no part), over the node's embedded broker (standin.jms):
 * the configuration of one server instance and its listener.
 */
package com.sap.jms.server.service;

import com.sap.jms.configuration.JMSNotificationListener;
import com.sap.jms.configuration.JMSServerInstanceMBean;

import javax.jms.JMSException;

public interface ConfigurationService {
  JMSServerInstanceMBean getInstanceInfo();
  void addNotificationListener(JMSServerInstanceMBean instance, JMSNotificationListener listener) throws JMSException;
  void removeNotificationListener(JMSServerInstanceMBean instance, JMSNotificationListener listener);
  void clear();
}
