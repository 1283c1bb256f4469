/*
 * Stand-in for the JMS provider's server engine (in no part), over the node's embedded broker (standin.jms):
 * its routing service (the broker routes the messages).
 */
package com.sap.jms.server.service.impl;

import com.sap.jms.server.routingcontainer.RoutingContainer;
import com.sap.jms.server.service.RoutingService;

public class RoutingServiceImpl implements RoutingService {
  public void setRoutingContainer(RoutingContainer container) {
  }
}
