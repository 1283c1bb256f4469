/*
 * Stand-in for the JMS provider's server engine (in no part), over the node's embedded broker (standin.jms):
 * the sessions of a server instance (the broker keeps them).
 */
package com.sap.jms.server.sessioncontainer;

import com.sap.jms.server.JMSServerInstance;
import com.sap.jms.server.context.BaseServiceContext;

public class SessionContainer {
  public SessionContainer(JMSServerInstance instance, BaseServiceContext context) {
  }

  public void stop() {
  }

  public void onDestinationDelete(String destinationName) {
  }
}
