/*
 * Stand-in for the JMS provider's server engine (in no part), over the node's embedded broker (standin.jms):
 * the agents of the destinations.
 */
package com.sap.jms.server.destinationcontainer.service;

import com.sap.jms.server.destinationcontainer.agent.Agent;

public interface AgentRegistryService {
  Object[] getAgents();
  Agent getAgent(int destinationId);
}
