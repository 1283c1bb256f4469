/*
 * Adds the data that deployment needs to a ws-client's runtime info: working directory, the parsed
 * single deployment descriptor, a base relative dir entry and the module archive. The file-name
 * getters read the descriptor's first service-ref, so the descriptor must be set before they or
 * setVersion are called.
 */
package com.sap.engine.services.webservices.server.deploy.wsclient;

import com.sap.engine.services.webservices.runtime.definition.wsclient.WSClientRuntimeInfo;
import com.sap.engine.services.webservices.server.deploy.descriptors.sapwsclients.WSClientDeploymentDescriptor;

import com.sap.engine.lib.descriptors.ws04clientsdd.ServiceRefDescriptor;

import java.io.File;

/**
 * WSClientDeploymentInfo is wrapper of info about ws-client deployment.
 *
 */
public class WSClientDeploymentInfo extends WSClientRuntimeInfo {

  private String wsClientWorkingDir = null;
  private WSClientDeploymentDescriptor wsClientSingleDescriptor = null;//ws-clients-deployment-descriptor

  private String baseRelativeDirEntry = null;
  private File moduleArchive = null;


  public void setVersion(String version) {
    super.setVersion(version);
    // Keeps the descriptor's version in step with this info. This throws NullPointerException if
    // no descriptor has been set.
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

  private ServiceRefDescriptor serviceRef() {
    // Only the first service-ref is used, and an empty service-ref array throws
    // ArrayIndexOutOfBoundsException.
    return wsClientSingleDescriptor.getServiceRef()[0];
  }

  /** The files the client's service-ref names in its module, relative to its base folder there. */
  public String[] getWsdlFileNames() {
    // A missing wsdl file gives an empty array instead of one holding null, so callers can loop
    // without a null check.
    return serviceRef().getWsdlFile() == null ? new String[0] : new String[] {serviceRef().getWsdlFile()};
  }

  public String getLogicalPortsFileName() {
    // Unlike the array getters, this returns a missing value as null.
    return serviceRef().getLogicalPortsFile();
  }

  public String[] getUriMappingFiles() {
    // Uses the same null-to-empty wrapping as the wsdl getter, so the array has at most one
    // element.
    return serviceRef().getUriMappingFile() == null ? new String[0] : new String[] {serviceRef().getUriMappingFile()};
  }

  public String getPackageMappingFile() {
    return serviceRef().getPackageMappingFile();
  }
}
