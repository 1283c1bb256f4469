package com.sap.engine.services.webservices.webservices630.server.deploy.common;

import java.util.Properties;

/**
 * What deploying the web services or web service clients of an application gives back: the names
 * of the deployed components, the files the application class loader takes, and the deployed
 * component names per module (saved by ModuleFileStorageHandler). Unset values stay null.
 */
public class DeployResult {

  private String[] deployedComponentNames = null;

  private String[] filesForClassLoader = null;

  private Properties deployedWSPerModule = null;

  public String[] getDeployedComponentNames() {
    return deployedComponentNames;
  }

  public void setDeployedComponentNames(String[] deployedComponentNames) {
    this.deployedComponentNames = deployedComponentNames;
  }

  public String[] getFilesForClassLoader() {
    return filesForClassLoader;
  }

  public void setFilesForClassLoader(String[] filesForClassLoader) {
    this.filesForClassLoader = filesForClassLoader;
  }

  public Properties getDeployedWSPerModule() {
    return deployedWSPerModule;
  }

  public void setDeployedWSPerModule(Properties deployedWSPerModule) {
    this.deployedWSPerModule = deployedWSPerModule;
  }
}
