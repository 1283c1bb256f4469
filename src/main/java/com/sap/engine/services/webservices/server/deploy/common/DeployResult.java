package com.sap.engine.services.webservices.server.deploy.common;

import java.util.Properties;

/**
 * What a deployment of web services or ws clients gives back to the container: the names of the
 * deployed components, the files the application's class loader takes, and the names deployed per
 * module (module name to names).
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
