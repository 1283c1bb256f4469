/*
 * Stand-in for the JMS provider's server engine (in no part), over the node's embedded broker (standin.jms):
 * the clean-up of expired messages and deleted destinations (the broker does it).
 */
package com.sap.jms.server.destinationcontainer.service.impl;

import com.sap.jms.configuration.JMSServerInstanceMBean;
import com.sap.jms.server.destinationcontainer.service.AgentRegistryService;
import com.sap.jms.server.destinationcontainer.service.CleanUpService;
import com.sap.jms.server.service.ConfigurationService;
import com.sap.jms.server.service.impl.LogServiceImpl;
import com.sap.jms.server.service.impl.PersistencyServiceImpl;

public class CleanUpServiceImpl implements CleanUpService {
  public CleanUpServiceImpl(int clusterId, AgentRegistryService agents, PersistencyServiceImpl persistency, ConfigurationService configuration,
      Object timeoutService, JMSServerInstanceMBean instance, LogServiceImpl log) {
  }

  public void start() {
  }

  public void stop(boolean wait) {
  }

  public void deleteDestination(int destinationId) {
  }

  public void deleteDurableSubscriptionFromDB(int subscriptionId) {
  }
}
