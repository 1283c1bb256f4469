/*
 * Stand-in for the JMS provider's server engine (in no part), over the node's embedded broker (standin.jms):
 * the destinations of a server instance: they are the broker's, whose agents are not kept here.
 */
package com.sap.jms.server.destinationcontainer;

import com.sap.jms.server.JMSServerInstance;
import com.sap.jms.server.context.BaseServiceContext;
import com.sap.jms.server.destinationcontainer.agent.Agent;
import com.sap.jms.server.destinationcontainer.context.ServiceContext;
import com.sap.jms.server.destinationcontainer.context.impl.ServiceContextImpl;
import com.sap.jms.server.destinationcontainer.service.AgentRegistryService;

public class DestinationContainer {
  public ServiceContext m_service_context;

  public DestinationContainer(JMSServerInstance instance, BaseServiceContext context) {
    m_service_context = new ServiceContextImpl(new AgentRegistryService() {
      public Object[] getAgents() {
        return new Object[0];
      }

      public Agent getAgent(int destinationId) {
        return null;
      }
    }, context.getLogService());
  }

  public AgentRegistryService getAgentRegistryService() {
    return m_service_context.getAgentRegistryService();
  }

  public void stop() {
  }

  public void onRemoteSessionContainerLoss(int clusterId) {
  }

  public void onDestinationDelete(int destinationId) {
  }
}
