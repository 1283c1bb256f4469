/*
 * Builds a TelnetOutProxy for a session whose shell runs on this node, taking the cluster and
 * container contexts the base constructor needs from the one service context given.
 */
package com.sap.engine.services.telnet.dispatcher;

import com.sap.engine.frame.CommunicationServiceContext;
import com.sap.engine.services.telnet.core.MessageSystem;
import com.sap.engine.services.telnet.core.TelnetOutProxy;

public class TelnetOutProxyDispatcher extends TelnetOutProxy {

  public TelnetOutProxyDispatcher(CommunicationServiceContext serviceCtx, MessageSystem msgSystem, int gatewayId, int connectionId) {
    super(serviceCtx, serviceCtx.getClusterContext(), serviceCtx.getContainerContext(), msgSystem, gatewayId, connectionId);
  }

}
