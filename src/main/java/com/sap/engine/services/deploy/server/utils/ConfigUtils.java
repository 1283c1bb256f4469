package com.sap.engine.services.deploy.server.utils;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.lib.io.hash.HashUtils;
import com.sap.engine.services.deploy.container.AdditionalAppInfo;
import com.sap.engine.services.deploy.container.ContainerInterface;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.deploy.exceptions.ServerDeploymentException;
import com.sap.engine.services.deploy.server.DUtils;
import com.sap.engine.services.deploy.server.DeploymentInfo;
import com.sap.engine.services.deploy.server.TransactionCommunicator;
import com.sap.engine.services.deploy.server.application.ApplicationTransaction;
import com.sap.engine.services.deploy.server.application.DeploymentTransaction;
import com.sap.exception.BaseException;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * The utility methods for configuration work.
 *
 */
public class ConfigUtils {

  /**
   * Gets and returns instance of the Configuration Handler, using the given ConfigurationHandlerFactory.
   * The <code>calledIn</code> parameter is used in exception messages in order
   * to indicate from where the exception is thrown.
   *
   * @param confFactory the ConfigurationHandlerFactory used to get Configuration Handler.
   * @param calledIn the caller method - its name, name of ancestors class and (partly) package.
   * @return the Configuration Handler.
   * @exception DeploymentException if the given ConfigurationHandlerFactory is null or when it
                                    can not deliver ConfigurationHandler.
   */
  public static ConfigurationHandler getConfigurationHandler(ConfigurationHandlerFactory confFactory,
      String calledIn) throws DeploymentException {

    ConfigurationHandler result = null;
    if (confFactory != null) {
      try {
        result = confFactory.getConfigurationHandler();
      } catch(ConfigurationException ce) {
        throw new ServerDeploymentException("deploy_5056", new String[] {calledIn}, ce);
      }
    }
    // Reached both when the factory is null and when it returns no handler.
    if (result == null) {
      throw new ServerDeploymentException("deploy_5057", new String[] {calledIn});
    }

    return result;
  }

  /**
   * Rollbacks and closes all opened configurations through the given configuration
   * handler. If null is given, no action performed.
   * The <code>calledIn</code> parameter is used in exception messages in order
   * to indicate from where the exception is thrown.
   *
   * @param confHandler the ConfigurationHandler.
   * @param calledIn the caller method - its name, name of ancestors class and (partly) package.
   * @exception DeploymentException if rollback or closing all configurations fails.
   */
  public static void rollbackHandler(ConfigurationHandler confHandler,
      String calledIn) throws DeploymentException {

    if (confHandler == null) {
      return;
    }
    try {
      confHandler.rollback();
    } catch(ConfigurationException ce) {
      throw new ServerDeploymentException("deploy_5082",
                                          new String[] {
                                            "rollback of configuration handler in " + calledIn},
                                          ce);
    } finally {
      // Configurations are closed even when rollback fails; an error from closing replaces the
      // rollback error.
      closeAllConfigurations(confHandler, calledIn);
      confHandler = null;
    }
  }

  /**
   * Creates new root configuration in a managed node and returns its
   * Configuration representation. The <code>calledIn</code> parameter is used in exception
   * messages in order to indicate from where the exception is thrown.
   *
   * @param confHandler the ConfigurationHandler.
   * @param root the name of the root configuration to be created.
   * @param calledIn the caller method - its name, name of ancestors class and (partly) package.
   * @exception DeploymentException if creating of root configuration fails.
   * @return the root configuration.
   */
  public static Configuration createRootConfiguration(ConfigurationHandler confHandler,
      String root, String calledIn) throws DeploymentException {

    Configuration result = null;
    try {
      result = confHandler.createRootConfiguration(root);
    } catch (ConfigurationException ce1) {
      throw new ServerDeploymentException(
                  "deploy_5058",
                  new String[] {root + " in " + calledIn + ".\nReason: " + ce1.toString()},
                  ce1);
    }

    return result;
  }

  /**
   * Commits and closes all opened configurations. If commit fails, all configurations
   * are also closed. The <code>calledIn</code> parameter is used in exception
   * messages in order to indicate from where the exception is thrown.
   *
   * @param confHandler the ConfigurationHandler.
   * @param calledIn the caller method - its name, name of ancestors class and (partly) package.
   * @exception DeploymentException if commit fails.
   */
  public static void commitHandler(ConfigurationHandler confHandler,
      String calledIn) throws DeploymentException {
    try {
      confHandler.commit();
    } catch (ConfigurationException cex) {
      throw new ServerDeploymentException("deploy_5060",
                                          new String[] {
                                            calledIn + ".\nReason: " + cex.toString()},
                                          cex);
    } finally {
      // Configurations are closed whether or not the commit succeeds; an error from closing
      // replaces the commit error.
      closeAllConfigurations(confHandler, calledIn);
      confHandler = null;
    }
  }

  /**
   * Closes all opened configurations. The <code>calledIn</code> parameter is used in exception
   * messages in order to indicate from where the exception is thrown.
   *
   * @param confHandler the ConfigurationHandler .
   * @param calledIn the caller method - its name, name of ancestors class and (partly) package.
   * @exception DeploymentException if closing fails.
   */
  public static void closeAllConfigurations(ConfigurationHandler confHandler,
      String calledIn) throws DeploymentException {
    try {
      confHandler.closeAllConfigurations();
    } catch (ConfigurationException cex) {
      throw new ServerDeploymentException("deploy_5082",
                                          new String[] {
                                            calledIn + ".\nReason: " + cex.toString()},
                                          cex);
    }
  }

  /**
   * Returns the Configuration from a managed node, using the given configuration
   * handler. The <code>configFullName</code> is full name of the opened configuration and <code>lock</code> is
   * the lock parameter. The <code>calledIn</code> parameter is used in exception
   * messages in order to indicate from where the exception is thrown.
   *
   * @param confHandler the ConfigurationHandler.
   * @param configFullName the full configuration name.
   * @param lock Configuration lock parameter (0 for read, 1 for write)
   * @param calledIn the caller method - its name, name of ancestors class and (partly) package.
   * @exception DeploymentException if opening the configuration fails.
   * @return the Configuration
   */
  public static Configuration openConfiguration(ConfigurationHandler confHandler,
      String configFullName, int lock, String calledIn) throws DeploymentException {
    Configuration result = null;
    String accessAsString = "unknown";
    // Only lock values 0 and 1 get a name; any other value is reported as "unknown" but is still
    // passed on.
    switch (lock) {
      case 0 :
        accessAsString = "read";
        break;
      case 1 :
        accessAsString = "write";
        break;
    }
    try {
      result = confHandler.openConfiguration(configFullName, lock);
    } catch (ConfigurationException ce) {
      throw new ServerDeploymentException("deploy_5062",
                                          new String[] {
                                            configFullName + " in " + calledIn, accessAsString},
                                          ce);
    }
    return result;
  }


  /**
   * Deletes configuration from the database. The <code>calledIn</code> parameter is used in exception
   * messages in order to indicate from where the exception is thrown.
   *
   * @param confHandler the ConfigurationHandler.
   * @param fullCfgName name of configuration to removed.
   * @param calledIn the caller method - its name, name of ancestors class and (partly) package.
   * @exception DeploymentException if deleting the configuration fails.
   */
  public static void deleteConfiguration(ConfigurationHandler confHandler,
      String fullCfgName, String calledIn) throws DeploymentException {

    Configuration cfgForDelete = null;
    try {
      // open for write access
      cfgForDelete = confHandler.openConfiguration(fullCfgName, 1);
    } catch (ConfigurationException openCe) {
      cfgForDelete = null;
    }

    if (cfgForDelete != null) {
      try {
        cfgForDelete.deleteConfiguration();
      } catch (ConfigurationException deleteCe) {
        throw new ServerDeploymentException("deploy_5105",
                                            new String[] {fullCfgName, calledIn},
                                            deleteCe);
      }
    }

    return;
  }

  /**
   * Writes the status of the application from the given deployment information
   * into the deployConfig configuration.
   *
   * @param deployConfig the configuration where the status of the application is stored.
   * @param deployment the deployment information for the application.
   * @exception ConfigurationException if modifying the application's attributes fails.
   */
  public static void modifyAppStatus(Configuration deployConfig,
      DeploymentInfo deployment) throws ConfigurationException {
    deployConfig.modifyConfigEntry("BYTE:AppStatus", new Byte(deployment.getStatus()), true);
  }

  /**
   * Creates or updates the configuration file hold the information about container relative
   * class loader files for the application. Applies also the changes locally.
   *
   * @param appConfig Configuration of the application.
   * @param deployment deployment information for the application which Configuration is given
   * @param communicator the communicator between deploy service and container.
   * @exception ConfigurationException if the operation fails.
   */
  public static void modifyContainerCLFiles(Configuration appConfig, DeploymentInfo deployment,
      TransactionCommunicator communicator) throws ConfigurationException, ServerDeploymentException {

    // first the container relative class loader files
    if (deployment.getContainerFilesForClassLoader() != null) {
      // The relative paths are stored first, and only afterwards does the in-memory copy become
      // absolute paths under the work directory.
      DUtils.setSerializedObject(appConfig, "STR[]:AppLoaderFilePaths", deployment.getContainerFilesForClassLoader(), "of class loader files of container.");
      //change also in memory
      deployment.setContainerFilesForClassLoader(DUtils.getRealPaths(communicator.getAppsWorkDir(),
          deployment.getContainerFilesForClassLoader()));
    } else {
      if (appConfig.existsFile("STR[]:AppLoaderFilePaths")) {
        appConfig.deleteFile("STR[]:AppLoaderFilePaths");
      }
    }
  }

  /**
   * Updates the application's configuration with new deployment information.
   * Additional information is used together with the deployment info to update better
   * the configuration of the application.
   *
   * @param appConfig application's configuration from the database.
   * @param deployConfig configuration where the status and the redeployment data of the application are stored; may be null.
   * @param deployment object representing the current deployment.
   * @param communicator object used to connect the Deploy Service with the containers.
   * @param appName the application's name.
   * @param transaction application's deployment operation.
   * @exception ConfigurationException if the operation fails.
   * @exception IOException if the operation fails.
   * @exception ServerDeploymentException if the operation fails.
   */
  public static void modifyDeploymentInfoInConfiguration(Configuration appConfig, Configuration deployConfig,
                                                          DeploymentInfo deployment, TransactionCommunicator communicator,
                                                          String appName, ApplicationTransaction transaction)
                                                            throws ConfigurationException, IOException, ServerDeploymentException {
    // deployment references
    if (deployment.getReferences() != null) {
      DUtils.setSerializedObject(appConfig, "HASH_STR_STR:Reference_type", DUtils.decodeReferenceObjectArray(deployment.getReferences()), "of references.");
    } else {
      if (appConfig.existsFile("HASH_STR_STR:Reference_type")) {
        appConfig.deleteFile("HASH_STR_STR:Reference_type");
      }
    }

    //application name
    appConfig.modifyConfigEntry("STR:ApplicationName", appName, true);

    //isStandAlone
    appConfig.modifyConfigEntry("BOOL:IsStandAloneArchive", new Boolean(deployment.isStandAloneArchive()), true);

    // RemoteSupport
    if (deployment.getRemoteSupport() != null) {
      appConfig.modifyConfigEntry("STR[]:RemoteSupport", deployment.getRemoteSupport(), true);
    } else {
      if (appConfig.existsConfigEntry("STR[]:RemoteSupport")) {
        appConfig.deleteConfigEntry("STR[]:RemoteSupport");
      }
    }

    //application status
    if (transaction instanceof DeploymentTransaction) {
      communicator.setLocalApplicationStatus(appName, deployment.getStatus());
      if (deployConfig != null) {
        modifyAppStatus(deployConfig, deployment);
      }
    } else if (transaction == null && deployConfig != null) {
      modifyAppStatus(deployConfig, deployment);
    }

    // The size, redeploy data and startup are written only when a deploy configuration is given;
    // the startup value needs the deployment info to be an AdditionalAppInfo.
    if (deployConfig != null) {
      // appArchiveSize
      deployConfig.modifyConfigEntry("BYTES:appArchiveSize", new Long(deployment.getAppArchiveSize()), true);

      // time of last application's redeployment
      deployConfig.modifyConfigEntry("TIME:timeOfLastRedeployment", deployment.getTimeOfLastRedeployment(), true);

      // application number of redeploys
      deployConfig.modifyConfigEntry("INT:numberOfRedeploys", new Integer(deployment.getNumberOfRedeploys()), true);

      // startUp value
      deployConfig.modifyConfigEntry("STR:StartUp", new Integer(((AdditionalAppInfo) deployment).getStartUp()), true);
    }

    // update the properties of deployed application
    if (appConfig.existsSubConfiguration("Properties")) {
      // The Properties subconfiguration is rebuilt from scratch, so entries missing from the
      // deployment info do not survive.
      appConfig.deleteConfiguration("Properties");
    }
    PropertySheet prSheet = appConfig.createSubConfiguration("Properties",
        1).getPropertySheetInterface();
    prSheet.createPropertyEntries(deployment.getProperties());
    // The older flat entry is removed so that only the Properties subconfiguration holds the
    // application properties.
    if (appConfig.existsConfigEntry("PROPS_STR_STR:ApplicationProperties")) {
      appConfig.deleteConfigEntry("PROPS_STR_STR:ApplicationProperties");
    }

    //update class loader file paths
    modifyContainerCLFiles(appConfig, deployment, communicator);

    // names of deployed containers which participate in the deployment of the application
    if (deployment.getContainerNames() != null) {
      appConfig.modifyConfigEntry("STR[]:ContainerNames", deployment.getContainerNames(), true);
    } else {
      if (appConfig.existsConfigEntry("STR[]:ContainerNames")) {
        appConfig.deleteConfigEntry("STR[]:ContainerNames");
      }
    }

    // names of deployed optional containers
    if (deployment.getOptionalContainers() != null) {
      appConfig.modifyConfigEntry("STR[]:optionalContainers", deployment.getOptionalContainers(), true);
    } else {
      if (appConfig.existsConfigEntry("STR[]:optionalContainers")) {
        appConfig.deleteConfigEntry("STR[]:optionalContainers");
      }
    }

    // names of deployed components
    if (deployment.getDeployedComponents() != null) {
      DUtils.setSerializedObject(appConfig, "HASH_STR_STR[]:Cont_CompNames", deployment.getDeployedComponents(), "of deployed components.");
    } else {
      if (appConfig.existsFile("HASH_STR_STR[]:Cont_CompNames")) {
        appConfig.deleteFile("HASH_STR_STR[]:Cont_CompNames");
      }
    }

    // types of deployed components
    if (deployment.getDeployedComponents_Types() != null) {
      DUtils.setSerializedObject(appConfig, "HASH_STR_STR[]:Res_Types", deployment.getDeployedComponents_Types(), "the types of deployed resources.");
    } else {
      if (appConfig.existsFile("HASH_STR_STR[]:Res_Types")) {
        appConfig.deleteFile("HASH_STR_STR[]:Res_Types");
      }
    }

    String[] internalLibs = deployment.getInternalLibraries();
    if (internalLibs != null) {
      // internal libraries
      File lib = null;
      // internal libraries CRCs
      Hashtable lib_crc = new Hashtable();
      for (int i = 0; i < internalLibs.length; i++) {
        // The library must already be in the application work folder; it is stored under its '/'
        // key, and its CRC is taken from the same file.
        lib = new File(communicator.getAppsWorkDir() + appName + File.separator + internalLibs[i].replace('/', File.separatorChar));
        appConfig.updateFileByKey(internalLibs[i], lib, true);
        lib_crc.put(internalLibs[i], HashUtils.generateFileHash(lib));
        // The array from the deployment info is rewritten in place to absolute local paths, after
        // the relative key has been used for storage and the CRC.
        internalLibs[i] = communicator.getAppsWorkDir() + appName + File.separator + internalLibs[i].replace('/', File.separatorChar);
      }
      DUtils.setSerializedObject(appConfig, "HASH_STR_BYTE[]:LibFileName_CRC", lib_crc, "of names of the internal libraries and their CRC.");
    } else {
      if (appConfig.existsFile("HASH_STR_BYTE[]:LibFileName_CRC")) {
        appConfig.deleteFile("HASH_STR_BYTE[]:LibFileName_CRC");
      }
    }
    //update apps working directory with the new absolute path of the internal libraries
    deployment.setInternalLibraries(internalLibs);

    // loader name
    if (deployment.getLoaderName() != null) {
      appConfig.modifyConfigEntry("STR:Loader", deployment.getLoaderName(), true);
    } else {
      if (appConfig.existsConfigEntry("STR:Loader")) {
        appConfig.deleteConfigEntry("STR:Loader");
      }
    }

    //additional class path
    if (deployment.getAdditionalClasspath() != null) {
      appConfig.modifyConfigEntry("STR:AdditionalClasspath", deployment.getAdditionalClasspath(), true);
    } else {
      if (appConfig.existsConfigEntry("STR:AdditionalClasspath")) {
        appConfig.deleteConfigEntry("STR:AdditionalClasspath");
      }
    }

    // encoded resources
    if (deployment.getResources() != null) {
      DUtils.setSerializedObject(appConfig, "STR[]:EncodeResources", deployment.getResources(), "of encodedResources.");
    } else {
      if (appConfig.existsFile("STR[]:EncodeResources")) {
        appConfig.deleteFile("STR[]:EncodeResources");
      }
    }

    //Failover value
    appConfig.modifyConfigEntry("STR:Failover", ((AdditionalAppInfo) deployment).getFailOverValue(), true);

    // file names of deployed file system-type components
    if (deployment.getDeployedFileNames() != null) {
      DUtils.setSerializedObject(appConfig, "HASH_STR_STR[]:Cont_FileNames", deployment.getDeployedFileNames(), "of deployed file names.");
    } else {
      if (appConfig.existsFile("HASH_STR_STR[]:Cont_FileNames")) {
        appConfig.deleteFile("HASH_STR_STR[]:Cont_FileNames");
      }
    }
  }

  /**
   * Gets the internal libraries from the application configuration in the database
   * and downloads them. The methods firstly get all already deployed internal libraries
   * using the database map. Those downloaded libraries, that are not contained
   * in the map, are removed. For the rest, checks of their CRCs is done. If the local CRC differs
   * form the one in the database, then the physical library, given in the database
   * is downloaded as local file. Finally, libraries that are in database but
   * not locally on File system, will be downloaded.
   * The <code>calledIn</code> parameter is used in exception messages in order
   * to indicate from where the exception is thrown.
   *
   * @param appConfig the Configuration of application from the database. Should be in read mode.
   * @param communicator the communicator between Deploy Service and containers.
   * @param appName the application name.
   * @param calledIn the caller method - its name, name of ancestors class and (partly) package.
   * @exception DeploymentException if the internal libraries can not be downloaded.
   */
  public static void downloadInternalLibraries(Configuration appConfig,
      TransactionCommunicator communicator, String appName, String calledIn)
          throws DeploymentException {
    try {
      if (appConfig != null) {
        // internal libraries CRCs
        Hashtable libsCRC = null;
        // get the CRCs if there are
        if (appConfig.existsFile("HASH_STR_BYTE[]:LibFileName_CRC")
            || appConfig.existsConfigEntry("HASH_STR_BYTE[]:LibFileName_CRC")) {
          try {
            libsCRC = (Hashtable) DUtils.getDeserializedObject(appConfig, "HASH_STR_BYTE[]:LibFileName_CRC");
          } catch (ServerDeploymentException sde) {
            ((BaseException) sde).log();
            // A table that cannot be read is logged and the whole synchronization is skipped, so
            // local files are neither deleted nor downloaded.
            return;
          }
        }
        File appsWorkDir = new File(communicator.getAppsWorkDir() + appName.replace('/', File.separatorChar));
        if (!appsWorkDir.exists()) {
          //in case of deploy after node start app working directory may be not exist
          appsWorkDir.mkdirs();
        }
        Vector appFiles = new Vector(); //all files even in containers folders
        File[] appSubfolders = appsWorkDir.listFiles();
        if (appSubfolders != null) {
          for (int i = 0; i < appSubfolders.length; i++) {
            // Folders named after an existing container belong to that container and are skipped;
            // other folders are scanned because they hold internal libraries.
            if (!appSubfolders[i].isDirectory()) {
              appFiles.add(appSubfolders[i]);
            } else if (communicator.getContainer(appSubfolders[i].getName()) == null) {
              //recursively list all files in folder if container with the same name does not exist,
              //because this is directory with internal libs
              DUtils.listRecursivelyDir(appSubfolders[i], appFiles);
            }
          }
        }
        //if there are no internal libs which are marked in the database - whipe all internal libraries from the disk
        if (libsCRC == null) {
          // With no CRC table stored, every collected file is treated as an obsolete internal
          // library and deleted.
          Iterator iter = appFiles.iterator();
          File appFile = null;
          while (iter.hasNext()) {
            appFile = (File) iter.next();
            communicator.logInfo("Old internal library " + appFile.getPath() + " will be removed.");
            appFile.delete();
          }
          return;
        }
        String entry = null;
        File appFile = null;
        // A copy is used so that keys can be removed as local files are matched; whatever remains
        // afterwards exists only in the database.
        Hashtable temp = (Hashtable) libsCRC.clone();
        if (appFiles != null) {
          for (int i = 0; i < appFiles.size(); i++) {
            appFile = (File) appFiles.elementAt(i);
            entry = appFile.getPath();
            // Turns the local path into the database key: the work directory prefix and its
            // separator are cut and separators become '/', so "work/app/lib/a.jar" becomes
            // "lib/a.jar".
            entry = entry.substring(appsWorkDir.getPath().length() + 1);
            entry = entry.replace(File.separatorChar, '/');
            if (temp.get(entry) != null) {
              try {
                byte[] crc = HashUtils.generateFileHash(appFile);
                byte[] dbCrc = (byte[]) libsCRC.get(entry);
                // A library is downloaded again only when a stored CRC exists and differs from the
                // local one; a matching file is left in place.
                if (dbCrc != null && !HashUtils.compareHash(crc, dbCrc)) {
                  communicator.logInfo("Changed internal library " + appFile.getPath() + " will be updated.");
                  DUtils.downloadFile(appConfig.getFile(entry), appFile);
                }
                // Matched keys are removed even when no download was needed, so the last loop
                // fetches only libraries with no local file.
                temp.remove(entry);
              } catch (IOException ioex) {
                throw new ServerDeploymentException("deploy_5039",
                                                    new String[] {appName, calledIn},
                                                    ioex);
              }
            } else {
              // file is old - removed from database - delete it also locally
              communicator.logInfo("Old internal library " + appFile.getPath() + " will be removed.");
              // Local files with no database key are deleted, including any stray file in the
              // application folder outside container folders.
              appFile.delete();
            }
          }
        }

        // the rest are new - download them
        Enumeration newLibs = temp.keys();
        String newLibName = null;
        while (newLibs.hasMoreElements()) {
          newLibName = (String) newLibs.nextElement();
          communicator.logInfo("New internal library " + communicator.getAppsWorkDir() + appName + File.separator + newLibName.replace('/', File.separatorChar) + " will be downloaded.");
          DUtils.downloadFile(appConfig.getFile(newLibName), new File(communicator.getAppsWorkDir() + appName + File.separator + newLibName.replace('/', File.separatorChar)));
        }
      }
    } catch (ConfigurationException cex) {
      throw new ServerDeploymentException("deploy_5037", new String[] {appName, calledIn}, cex);
    }
  }

  /**
   * Downloads all application files from the configuration to the current managed node:
   * first the internal libraries, then the files of every container of the application.
   *
   * @param appConfig application's configuration in the database which arrives
   *         in the managed node. It should be in read mode.
   * @param communicator the communicator between the deploy service and containers.
   * @param dInfo deployment information for the folder which configuration is given.
   * @param calledIn the caller method - its name, name of ancestors class and (partly) package.
   * @exception DeploymentException if operation fails.
   */
  public static void bootstrapApp(Configuration appConfig, TransactionCommunicator communicator,
                                   DeploymentInfo dInfo, String calledIn) throws DeploymentException {
    /*
     * Download internal libraries
     */
    downloadInternalLibraries(appConfig, communicator, dInfo.getApplicationName(), calledIn);

    /*
     * Download all container files for application
     */
    String[] contNames = dInfo.getContainerNames();
    // An application with no containers cannot be bootstrapped.
    if (contNames == null || contNames.length == 0) {
      throw new ServerDeploymentException("deploy_5033", new String[] {dInfo.getApplicationName(), calledIn});
    }
    ContainerInterface currentInt = null;
    String[] temp = null;
    for (int i = 0; i < contNames.length; i++) {
      currentInt = communicator.getContainer(contNames[i]);
      if (currentInt == null) {
        // A missing container fails the bootstrap unless it is listed as optional, in which case
        // its files are skipped.
        if (!dInfo.isOptionalContainer(contNames[i])) {
          throw new ServerDeploymentException("deploy_5006", new String[] {contNames[i], calledIn, dInfo.getApplicationName()});
        }
      } else {
        try {
          currentInt.downloadApplicationFiles(dInfo.getApplicationName(), appConfig);
        } catch (WarningException wex) {
          // Container warnings are only traced, and the loop goes on with the next container.
          temp = wex.getWarnings();
          if (temp != null) {
            for (int k = 0; k < temp.length; k++) {
              communicator.trace(400, temp[k]);
            }
          }
        } catch (DeploymentException de) {
          // Deployment errors and fatal VM errors propagate unchanged; any other throwable is
          // wrapped.
          throw de;
        } catch (OutOfMemoryError oofmer) {
          throw oofmer;
        } catch(ThreadDeath td) {
          throw td;
        } catch (Throwable th) {
          throw new ServerDeploymentException("deploy_5082",
                                              new String[] {"downloading files of application " + dInfo.getApplicationName()},
                                              th);
        }
      }
    }
  }
}
