/*
 * Application deploy info with one extra flag, false on construction, that
 * removeJPADefaultReference sets to true; no method here clears it again.
 */
package com.sap.engine.services.deploy.container;

public class OrpersistenceApplicationDeployInfo extends ApplicationDeployInfo {

  private boolean isJPA10Removed;

  public OrpersistenceApplicationDeployInfo() {
    isJPA10Removed = false;
  }

  public void removeJPADefaultReference() {
    isJPA10Removed = true;
  }

  public boolean isJPADefaultReferenceRemoved() {
    return isJPA10Removed;
  }

}
