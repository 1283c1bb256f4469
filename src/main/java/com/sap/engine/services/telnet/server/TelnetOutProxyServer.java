/*
 * Builds the output proxy for one session from the service context, its cluster and container
 * contexts, the message system and the gateway and connection ids.
 */
package com.sap.engine.services.telnet.server;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.services.telnet.core.MessageSystem;
import com.sap.engine.services.telnet.core.TelnetOutProxy;

public class TelnetOutProxyServer extends TelnetOutProxy {

  public TelnetOutProxyServer(ApplicationServiceContext serviceCtx, MessageSystem msgSystem, int gatewayId, int connectionId) {
    super(serviceCtx, serviceCtx.getClusterContext(),
          serviceCtx.getContainerContext(), msgSystem, gatewayId, connectionId);
  }

}
