/*
 * Stand-in for the JMS provider's server engine (in no part), over the node's embedded broker (standin.jms):
 * the routing between sessions and destinations (the broker routes).
 */
package com.sap.jms.server.routingcontainer;

import com.sap.jms.server.JMSServerContainer;
import com.sap.jms.server.JMSServerInstance;
import com.sap.jms.server.context.BaseServiceContext;
import com.sap.jms.server.destinationcontainer.DestinationContainer;
import com.sap.jms.server.sessioncontainer.SessionContainer;

public class RoutingContainer {
  public RoutingContainer(JMSServerContainer container, JMSServerInstance instance, BaseServiceContext context, SessionContainer sessions,
      DestinationContainer destinations) {
  }

  public void stop() {
  }
}
