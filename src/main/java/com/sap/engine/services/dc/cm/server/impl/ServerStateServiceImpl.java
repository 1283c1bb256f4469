/*
 * Reports the engine state without checking anything: determineCurrentEngineState always returns
 * ONLINE and never throws its declared ServiceException.
 */
package com.sap.engine.services.dc.cm.server.impl;

import com.sap.engine.services.dc.cm.server.spi.ServerState;
import com.sap.engine.services.dc.cm.server.spi.ServerStateService;

final class ServerStateServiceImpl implements ServerStateService {
  
  public ServerState determineCurrentEngineState()
      throws com.sap.engine.services.dc.cm.server.spi.ServerStateService.ServiceException {
    return ServerState.ONLINE;
  }
  
}
