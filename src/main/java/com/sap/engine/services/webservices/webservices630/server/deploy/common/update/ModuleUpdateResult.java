package com.sap.engine.services.webservices.webservices630.server.deploy.common.update;

import com.sap.engine.services.webservices.webservices630.server.deploy.common.ModuleDeployResult;

/**
 * Result of a 6.30 module update: the module deploy result and whether any module was deleted,
 * changed or deployed; the flags start false.
 */
public class ModuleUpdateResult extends ModuleDeployResult {
  private boolean hasDeletedModules = false;
  private boolean hasChangedModules = false;
  private boolean hasDeployedModules = false;

  public boolean hasDeletedModules() {
    return hasDeletedModules;
  }

  public void setHasDeletedModules(boolean hasDeletedModules) {
    this.hasDeletedModules = hasDeletedModules;
  }

  public boolean hasChangedModules() {
    return hasChangedModules;
  }

  public void setHasChangedModules(boolean hasChangedModules) {
    this.hasChangedModules = hasChangedModules;
  }

  public boolean hasDeployedModules() {
    return hasDeployedModules;
  }

  public void setHasDeployedModules(boolean hasDeployedModules) {
    this.hasDeployedModules = hasDeployedModules;
  }

  /**
   * Merges another result into this one; a null argument is ignored. The flags are OR-ed, so once
   * set they stay true; a plain deploy result has no flags, so only its deploy data is merged.
   */
  public void addModuleUpdateResult(ModuleDeployResult deployResult) {
    if (deployResult == null) {
      return;
    }
    super.addModuleDeployResult(deployResult);
    if (deployResult instanceof ModuleUpdateResult) {
      ModuleUpdateResult updateResult = (ModuleUpdateResult) deployResult;
      this.hasDeletedModules = this.hasDeletedModules || updateResult.hasDeletedModules;
      this.hasChangedModules = this.hasChangedModules || updateResult.hasChangedModules;
      this.hasDeployedModules = this.hasDeployedModules || updateResult.hasDeployedModules;
    }
  }
}
