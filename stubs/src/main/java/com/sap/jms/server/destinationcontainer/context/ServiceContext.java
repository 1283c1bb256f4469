/*
 * Stand-in for the JMS provider's server engine (in no part), over the node's embedded broker (standin.jms):
 * the services of the destinations of a server instance.
 */
package com.sap.jms.server.destinationcontainer.context;

import com.sap.jms.server.destinationcontainer.service.AgentRegistryService;
import com.sap.jms.server.service.impl.LogServiceImpl;

public interface ServiceContext {
  AgentRegistryService getAgentRegistryService();
  LogServiceImpl getLogService();
}
