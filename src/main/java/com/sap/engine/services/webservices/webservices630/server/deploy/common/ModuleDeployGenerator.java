package com.sap.engine.services.webservices.webservices630.server.deploy.common;

import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;

import java.io.File;

/**
 * Generates the module files of a 6.30 web services (or ws clients) component with the 7.0
 * generator (one jar per module archive in the component's app jars folder) and gives its result
 * as the 6.30 ModuleDeployResult.
 */
public class ModuleDeployGenerator {

  private com.sap.engine.services.webservices.server.deploy.common.ModuleDeployGenerator moduleDeployGenerator =
      new com.sap.engine.services.webservices.server.deploy.common.ModuleDeployGenerator();

  public ModuleDeployResult generateModuleDeployFiles(String applicationName, String wsComponentDir, File[] moduleArchives) throws WSDeploymentException {
    return toModuleDeployResult(moduleDeployGenerator.generateModuleDeployFiles(applicationName, wsComponentDir, moduleArchives));
  }

  /**
   * Generates the module files and saves the module mappings file beside the jars.
   */
  public ModuleDeployResult generateAndSaveModuleDeployFiles(String applicationName, String wsComponentDir, File[] moduleArchives) throws WSDeploymentException {
    return toModuleDeployResult(moduleDeployGenerator.generateAndSaveModuleDeployFiles(applicationName, wsComponentDir, moduleArchives));
  }

  private static ModuleDeployResult toModuleDeployResult(com.sap.engine.services.webservices.server.deploy.common.ModuleDeployResult result) {
    ModuleDeployResult moduleDeployResult = new ModuleDeployResult();
    moduleDeployResult.setModuleMappings(result.getModuleMappings());
    moduleDeployResult.setModuleCrcTable(result.getModuleCrcTable());
    moduleDeployResult.setFilesForClassLoader(result.getFilesForClassLoader());
    return moduleDeployResult;
  }
}
