package com.sap.engine.services.webservices.server.deploy.common;

import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.services.webservices.exceptions.WSLogging;
import com.sap.engine.services.webservices.server.deploy.util.IOUtil;
import com.sap.engine.services.webservices.server.deploy.util.jar.JarUtil;
import com.sap.tc.logging.Location;

import java.io.File;
import java.util.Properties;

/**
 * Generates the module files of a web services (or ws clients) component: each module archive of
 * the application becomes a jar in the component's app jars folder (ModuleDirsHandler), made of
 * the archive's entries outside META-INF, as an update regenerates it. The result maps each
 * archive name to its jar name, holds the CRC table of the archives and the jar paths for the
 * class loader.
 */
public class ModuleDeployGenerator {

  private JarUtil jarUtil = new JarUtil();
  private ModuleFileStorageHandler moduleFileStorageHandler = new ModuleFileStorageHandler();

  /**
   * Makes the jars of the module archives; null archives give an empty result. The first archive
   * that fails stops the generation with the jars made so far left in place.
   */
  public ModuleDeployResult generateModuleDeployFiles(String applicationName, String wsComponentDir, File[] moduleArchives) throws WSDeploymentException {
    ModuleDeployResult moduleDeployResult = new ModuleDeployResult();
    if (moduleArchives == null) {
      return moduleDeployResult;
    }
    String excMsg = new StringBuffer().append("Error occurred, trying to generate module files for application ").append(applicationName).append(". ").toString();
    Properties moduleMappings = new Properties();
    String[] filesForClassLoader = new String[moduleArchives.length];
    try {
      for (int i = 0; i < moduleArchives.length; i++) {
        String moduleArchiveName = moduleArchives[i].getName();
        String moduleJarPath = ModuleDirsHandler.getModuleJarPath(wsComponentDir, moduleArchiveName);
        jarUtil.makeJarFile(moduleArchives[i], new String[0], WSBaseConstants.META_INF,
                            new String[0], new String[0], moduleJarPath);
        moduleMappings.setProperty(moduleArchiveName, ModuleDirsHandler.getModuleJarName(moduleArchiveName));
        filesForClassLoader[i] = moduleJarPath;
      }
      moduleDeployResult.setModuleCrcTable(IOUtil.getModuleCrcTable(moduleArchives));
    } catch (Exception e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      Object[] args = new String[] {excMsg, "none"};
      throw new WSDeploymentException("webservices_5040", args, e);
    }
    moduleDeployResult.setModuleMappings(moduleMappings);
    moduleDeployResult.setFilesForClassLoader(filesForClassLoader);
    return moduleDeployResult;
  }

  /**
   * Generates the module files and saves the module mappings file beside the jars.
   */
  public ModuleDeployResult generateAndSaveModuleDeployFiles(String applicationName, String wsComponentDir, File[] moduleArchives) throws WSDeploymentException {
    ModuleDeployResult moduleDeployResult = generateModuleDeployFiles(applicationName, wsComponentDir, moduleArchives);
    moduleFileStorageHandler.saveModuleMappings(wsComponentDir, moduleDeployResult.getModuleMappings());
    return moduleDeployResult;
  }
}
