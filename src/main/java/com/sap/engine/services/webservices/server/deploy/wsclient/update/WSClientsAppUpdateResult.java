package com.sap.engine.services.webservices.server.deploy.wsclient.update;

import com.sap.engine.services.webservices.server.deploy.common.update.ModuleUpdateResult;

/**
 * The result of updating an application's ws clients: that of their modules and that of the ws
 * clients themselves.
 */
public class WSClientsAppUpdateResult {
  private ModuleUpdateResult moduleUpdateResult = null;
  private WSClientsUpdateResult wsClientsUpdateResult = null;

  public ModuleUpdateResult getModuleUpdateResult() {
    return moduleUpdateResult;
  }

  public void setModuleUpdateResult(ModuleUpdateResult moduleUpdateResult) {
    this.moduleUpdateResult = moduleUpdateResult;
  }

  public WSClientsUpdateResult getWsClientsUpdateResult() {
    return wsClientsUpdateResult;
  }

  public void setWsClientsUpdateResult(WSClientsUpdateResult wsClientsUpdateResult) {
    this.wsClientsUpdateResult = wsClientsUpdateResult;
  }
}
