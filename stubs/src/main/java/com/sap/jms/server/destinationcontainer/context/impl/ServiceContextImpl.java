/*
 * Stand-in for the JMS provider's server engine (in no part), over the node's embedded broker (standin.jms):
 * the services of the destinations of a server instance.
 */
package com.sap.jms.server.destinationcontainer.context.impl;

import com.sap.jms.server.destinationcontainer.context.ServiceContext;
import com.sap.jms.server.destinationcontainer.service.AgentRegistryService;
import com.sap.jms.server.destinationcontainer.service.CleanUpService;
import com.sap.jms.server.service.impl.LogServiceImpl;

public class ServiceContextImpl implements ServiceContext {
  private final AgentRegistryService agents;
  private final LogServiceImpl log;

  public ServiceContextImpl(AgentRegistryService agents, LogServiceImpl log) {
    this.agents = agents;
    this.log = log;
  }

  public AgentRegistryService getAgentRegistryService() {
    return agents;
  }

  public LogServiceImpl getLogService() {
    return log;
  }

  public void setCleanUpService(CleanUpService cleanUp) {
  }
}
