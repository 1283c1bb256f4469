/*
 * Client runtime info extended with data used only during deployment: the working directory, the
 * client's single deployment descriptor, a base relative directory entry and the module archive
 * file. The members are plain getters and setters, except that setting the version also writes it
 * into the descriptor.
 */
package com.sap.engine.services.webservices.webservices630.server.deploy.wsclient;

import com.sap.engine.lib.descriptors.ws04clientsdd.WSClientDeploymentDescriptor;
import com.sap.engine.services.webservices.runtime.definition.wsclient.WSClientRuntimeInfo;

import java.io.File;

public class WSClientDeploymentInfo extends WSClientRuntimeInfo {

  private String wsClientWorkingDir = null;

  private WSClientDeploymentDescriptor wsClientSingleDescriptor = null;

  private String baseRelativeDirEntry = null;

  private File moduleArchive = null;

  /**
   * Keeps the runtime info and the descriptor on the same version; the descriptor is used without
   * a null check, so it must be set before this is called.
   */
  @Override
  public void setVersion(String version) {
    super.setVersion(version);
    wsClientSingleDescriptor.setVersion(version);
  }

  public String getWsClientWorkingDir() {
    return wsClientWorkingDir;
  }

  public void setWsClientWorkingDir(String wsClientWorkingDir) {
    this.wsClientWorkingDir = wsClientWorkingDir;
  }

  public WSClientDeploymentDescriptor getWsClientSingleDescriptor() {
    return wsClientSingleDescriptor;
  }

  public void setWsClientSingleDescriptor(WSClientDeploymentDescriptor wsClientSingleDescriptor) {
    this.wsClientSingleDescriptor = wsClientSingleDescriptor;
  }

  public String getBaseRelativeDirEntry() {
    return baseRelativeDirEntry;
  }

  public void setBaseRelativeDirEntry(String baseRelativeDirEntry) {
    this.baseRelativeDirEntry = baseRelativeDirEntry;
  }

  public File getModuleArchive() {
    return moduleArchive;
  }

  public void setModuleArchive(File moduleArchive) {
    this.moduleArchive = moduleArchive;
  }
}
