package com.sap.engine.services.webservices.server.deploy.wsclient.deploy;

import com.sap.engine.services.webservices.server.deploy.common.ModuleDeployResult;
import com.sap.engine.services.webservices.server.deploy.wsclient.WSClientsDeployResult;

import java.util.Vector;

/**
 * Holds the outcome of deploying web service clients for one application; both result parts are
 * created lazily, so the getters never return null.
 */
public class WSClientsAppDeployResult {
  private ModuleDeployResult moduleDeployResult = null;
  private WSClientsDeployResult wsClientsDeployResult = null;
  
  Vector warnings = new Vector();

  public ModuleDeployResult getModuleDeployResult() {
    if (moduleDeployResult == null) {
      // Lazy creation means a caller may add to the result without having set one first.
      moduleDeployResult = new ModuleDeployResult();
    }

    return moduleDeployResult;
  }

  public void setModuleDeployResult(ModuleDeployResult moduleDeployResult) {
    this.moduleDeployResult = moduleDeployResult;
  }

  public WSClientsDeployResult getWsClientsDeployResult() {
    if (wsClientsDeployResult == null) {
      wsClientsDeployResult = new WSClientsDeployResult();
    }

    return wsClientsDeployResult;
  }

  public void setWsClientsDeployResult(WSClientsDeployResult wsClientsDeployResult) {
    this.wsClientsDeployResult = wsClientsDeployResult;
  }
  
  public Vector getWarnings() {
    return warnings;
  }

  /**
   * Replaces the list instead of copying it, so later additions go into the caller's Vector.
   */
  public void setWarnings(Vector warnings) {
    this.warnings = warnings;
  }

  /**
   * Appends all elements of the given Vector; a null argument throws NullPointerException.
   */
  public void addWarnings(Vector warnings) {
    this.warnings.addAll(warnings);
  }

}
