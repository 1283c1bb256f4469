/*
 * Runs the web-service client part of an application's deploy lifecycle. deploy keeps only the
 * module archives that contain ws clients, has the generator build the deploy files, writes the
 * configuration, backs up the archives and uploads them, then registers a per-application context
 * and notifies the protocols. The deployContext map, keyed by application name, is the shared
 * state: notifyProtocolsOnDeploy puts an entry, postDeploy narrows it to the clients whose service
 * could be created, and commit or rollback remove it. The expected call order is deploy,
 * postDeploy, then commitDeploy or rollbackDeploy; the later phases return silently when no entry
 * exists. rollbackDeploy and remove run every step, gather each step's warnings and rethrow them
 * together as one WSWarningException.
 */
package com.sap.engine.services.webservices.webservices630.server.deploy.wsclient;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.interfaces.webservices.runtime.definition.WSClientIdentifier;
import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.interfaces.webservices.server.deploy.WSWarningException;
import com.sap.engine.lib.util.HashMapObjectObject;
import com.sap.engine.services.webservices.exceptions.WSLogging;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceBaseServer;
import com.sap.engine.services.webservices.runtime.definition.wsclient.WSClientRuntimeInfo;
import com.sap.engine.services.webservices.server.WSContainer;
import com.sap.engine.services.webservices.webservices630.server.deploy.WSConfigurationHandler;
import com.sap.engine.services.webservices.webservices630.server.deploy.common.AppDeployInfo;
import com.sap.engine.services.webservices.webservices630.server.deploy.util.IOUtil;
import com.sap.engine.services.webservices.webservices630.server.deploy.util.WSUtil;
import com.sap.engine.services.webservices.webservices630.server.deploy.wsclient.deploy.WSClientsAppDeployResult;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.rpc.Service;

public class WSClientsDeployManager {

  /**
   * Maps application name to its WSClientsDeployContext; an entry lives from
   * notifyProtocolsOnDeploy until notifyProtocolsOnShortPhases removes it on commit or rollback.
   */
  private HashMapObjectObject deployContext = new HashMapObjectObject();

  private WSClientProtocolNotificator wsClientProtocolNotificator = new WSClientProtocolNotificator();
  /**
   * Set once by the constructor; used to generate the deploy files and, on rollback, to derive
   * client names from the stored runtime infos.
   */
  private WSClientsDeployGenerator    wsClientsDeployGenerator    = null;

  public WSClientsDeployManager(WSClientsDeployGenerator wsClientsDeployGenerator) {
    this.wsClientsDeployGenerator = wsClientsDeployGenerator;
  }

  /**
   * Configuration, backup or upload failures become a WSDeploymentException, while protocol
   * warnings from the deploy notification are attached to the returned result instead of being
   * thrown.
   */
  public WSClientsAppDeployResult deploy(String wsContainerDir,
                                         String wsContainerWorkingDir,
                                         AppDeployInfo appDeployInfo,
                                         File[] moduleArchives) throws WSDeploymentException {
    String excMsg = "Error occurred, trying to deploy ws clients for application " + appDeployInfo.getApplicationName() + ". ";

    String wsClientsDir = WSClientDirsHandler.getWSClientsDir(wsContainerDir);
    String wsClientsWorkingDir = WSClientDirsHandler.getWSClientsWorkingDir(wsContainerWorkingDir);

    File[] wsClientsArchiveFiles = collectWSClientsModuleArchives(moduleArchives);

    WSClientsAppDeployResult wsClientsAppDeployResult = wsClientsDeployGenerator.generateDeployFiles(wsClientsDir,
                                                                                                     wsClientsWorkingDir,
                                                                                                     appDeployInfo,
                                                                                                     wsClientsArchiveFiles);
    // Returning here registers no deploy context, so postDeploy, commitDeploy and rollbackDeploy
    // later find nothing and notify no protocol for this application.
    if ( wsClientsAppDeployResult.getWsClientsDeployResult().getDeployedComponentNames() == null
       || wsClientsAppDeployResult.getWsClientsDeployResult().getDeployedComponentNames().length == 0) {
      return wsClientsAppDeployResult; // no ws clients found
    }

    try {
      if (wsClientsAppDeployResult.getWsClientsDeployResult().getDeployedComponentNames() == null
          || wsClientsAppDeployResult.getWsClientsDeployResult().getDeployedComponentNames().length == 0) {
        ; // no ws clients to deploy, no configuration elements to be made
      } else {
        // Configuration is written first, then the archives are copied into the backup directory,
        // and only then is that directory uploaded, so the upload includes the archives just
        // copied.
        WSConfigurationHandler.makeWSClientsConfiguration(wsClientsDir, wsClientsAppDeployResult.getModuleDeployResult().getModuleCrcTable(), appDeployInfo.getAppConfiguration());

        saveBackUpFiles(wsContainerDir, wsClientsArchiveFiles); // save backup copies of the ws clients archives

        // This path must match the one saveBackUpFiles builds from wsContainerDir, or the upload
        // would miss the copied archives.
        WSConfigurationHandler.uploadDirectory(wsContainerDir + '/' + "backup", "webservices_container/backup", appDeployInfo.getAppConfiguration());
      }
    } catch (Exception e) {
      Location wsLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsLocation.catching(e);
      // Any failure in the three steps above is wrapped with excMsg, which names the application.
      throw new WSDeploymentException("webservices_5040", new Object[] {excMsg}, e);
    }

    // Protocol warnings do not fail the deploy; they are added to the result the caller receives.
    try {
      notifyProtocolsOnDeploy(appDeployInfo.getApplicationName(), wsClientsAppDeployResult.getWsClientsDeployResult().getWsClientRuntimeInfoes(), appDeployInfo.getAppConfiguration());
    } catch (WSWarningException e) {
      wsClientsAppDeployResult.addWarnings(e.getWarningsVector());
    }
    return wsClientsAppDeployResult;
  }

  public void postDeploy(String applicationName) throws WSDeploymentException, WSWarningException {
    // The application's own class loader is needed so the generated service classes can be loaded
    // and instantiated during post-deploy.
    ClassLoader appLoader = WSContainer.getServiceContext().getCoreContext().getLoadContext().getClassLoader(applicationName);
    notifyProtocolsOnPostDeploy(applicationName, appLoader);
  }

  public void commitDeploy(String applicationName) throws WSWarningException {
    notifyProtocolsOnCommitDeploy(applicationName);
  }

  /**
   * Both steps always run: a warning from the protocol notification does not stop the directory
   * removal, and every collected warning is rethrown at the end.
   */
  public void rollbackDeploy(String applicationName, String webServicesContainerDir) throws WSWarningException {
    Vector warnings = new Vector();

    try {
      notifyProtocolsOnRollback(applicationName, webServicesContainerDir);
    } catch (WSWarningException e) {
      warnings.addAll(e.getWarningsVector());
    }

    try {
      removeWSClientsDir(applicationName, webServicesContainerDir);
    } catch (WSWarningException e) {
      warnings.addAll(e.getWarningsVector());
    }

    if (warnings.size() != 0) {
      WSWarningException e = new WSWarningException();
      e.addWarnings(warnings);
      throw e;
    }
  }

  /**
   * Notifies the protocols and after that removes the directories of the application.
   */
  public void remove(String applicationName, String webServicesContainerDir) throws WSWarningException {
    Vector warnings = new Vector();


    try {
      notifyProtocolsOnRemove(applicationName);
    } catch (WSWarningException e) {
      warnings.addAll(e.getWarningsVector());
    }

    try {
      removeWSClientsDir(applicationName, webServicesContainerDir);
    } catch (WSWarningException e) {
      warnings.addAll(e.getWarningsVector());
    }

    if (warnings.size() != 0) {
      WSWarningException e = new WSWarningException();
      e.addWarnings(warnings);
      throw e;
    }
  }

  public void notifyProtocolsOnDeploy(String applicationName, WSClientRuntimeInfo[] wsClientRuntimeInfoes, Configuration appConfiguration) throws WSWarningException {
    // The context starts with an empty service array, which is filled in at post-deploy; it is
    // stored before onDeploy runs, so it exists even if onDeploy throws a warning.
    WSClientsDeployContext wsClientsDeployContext = new WSClientsDeployContext(applicationName, wsClientRuntimeInfoes, new ServiceBaseServer[0], appConfiguration);
    deployContext.put(applicationName, wsClientsDeployContext);
    wsClientProtocolNotificator.onDeploy(wsClientRuntimeInfoes, appConfiguration);
  }

  public void notifyProtocolsOnPostDeploy(String applicationName, ClassLoader appLoader) throws WSWarningException {
    String excMsg = "Error occurred, trying to notify protocols on " + WSClientProtocolNotificator.getModeName(1) + " phase for application " + applicationName + ". ";

    // No context means deploy found no ws clients or the application was already committed or
    // rolled back, so there is nothing to notify.
    WSClientsDeployContext wsClientsDeployContext = (WSClientsDeployContext) deployContext.get(applicationName);
    if (wsClientsDeployContext ==  null) {
      return;
    }

    WSClientRuntimeInfo[] wsClientRuntimeInfoes = wsClientsDeployContext.getWsClientRuntimeInfos();

    Vector warnings = new Vector();
    // Clients whose service cannot be instantiated are left out of the map and only produce a
    // warning; for example, three clients with one failure give a map of two entries and one
    // warning.
    Hashtable wsClientsToServicesMapping = getServiceInstances(wsClientRuntimeInfoes, appLoader, warnings);
    // The prefix is applied before protocol warnings are merged in, so only instantiation warnings
    // carry this phase message.
    warnings = WSUtil.addPrefixToStrings(excMsg, warnings);

    WSClientRuntimeInfo[] wsClientRuntimeInfoForProcessing = getWSClients(wsClientsToServicesMapping);
    Service[] services = getServiceInstances(wsClientsToServicesMapping);
    // The context is narrowed to the clients that got a service, so commit and rollback later see
    // only those clients together with their services.
    wsClientsDeployContext.setWsClientRuntimeInfos(wsClientRuntimeInfoForProcessing);
    wsClientsDeployContext.setServices(services);

    try {
      wsClientProtocolNotificator.onPostDeploy(wsClientsDeployContext.getWsClientRuntimeInfos(),
                                               (ServiceBaseServer[])(ServiceBaseServer[])services,
                                               wsClientsDeployContext.getAppConfiguration());
    } catch (WSWarningException e) {
      warnings.addAll(e.getWarningsVector());
    }

    if (warnings.size() != 0) {
      WSWarningException e = new WSWarningException();
      e.addWarnings(warnings);
      throw e;
    }

  }

  public void notifyProtocolsOnCommitDeploy(String applicationName) throws WSWarningException {
    notifyProtocolsOnShortPhases(applicationName, 2);
  }

  public void notifyProtocolsOnRollback(String applicationName, String webServicesContainerDir) throws WSWarningException {
    Vector warnings = new Vector();

    try {
      notifyProtocolsOnShortPhases(applicationName, 3);
    } catch (WSWarningException e) {
      warnings.addAll(e.getWarningsVector());
    }

    try {
      removeWSClientsDir(applicationName, webServicesContainerDir);
    } catch (WSWarningException e) {
      warnings.addAll(e.getWarningsVector());
    }

    if (warnings.size() != 0) {
      WSWarningException e = new WSWarningException();
      e.addWarnings(warnings);
      throw e;
    }
  }

  public void notifyProtocolsOnRemove(String applicationName) throws WSWarningException {
    wsClientProtocolNotificator.onRemove(applicationName);
  }

  /**
   * The context is removed before anything else, so commit or rollback notifies at most once per
   * deploy and a repeated call returns silently; a mode other than 2 or 3 only drops the context.
   */
  private void notifyProtocolsOnShortPhases(String applicationName, int mode) throws WSWarningException{
    WSClientsDeployContext wsClientsDeployContext = (WSClientsDeployContext) deployContext.remove(applicationName);
    if (wsClientsDeployContext ==  null) {
      return;
    }

    switch(mode){
      case 2: // commit deploy
        wsClientProtocolNotificator.onCommitDeploy(wsClientsDeployContext.getWsClientRuntimeInfos(),
                                                   (ServiceBaseServer[])(ServiceBaseServer[])wsClientsDeployContext.getServices());
        break;
      case 3: // rollback deploy
        String[] wsClientNames = wsClientsDeployGenerator.getWSClientNames(wsClientsDeployContext.getWsClientRuntimeInfos());

        // Holds one row of protocol ids per client, built from one of the two sources chosen
        // below.
        String[][] protocolIds = new String[0][];

        ServiceBaseServer[] services = (ServiceBaseServer[])(ServiceBaseServer[])wsClientsDeployContext.getServices();
        // With no services, because post-deploy did not run or every instantiation failed, each
        // client gets the full list of client protocol ids; for example, three names give three
        // rows, each holding that list.
        if (services == null || services.length == 0){
          protocolIds = multiply(WSContainer.getComponentFactory().listClientProtocolIds(), wsClientNames.length);
        } else {
          // Otherwise each row holds the protocols that the matching service reports as used.
          protocolIds = getServiceProtocols((ServiceBaseServer[])(ServiceBaseServer[])wsClientsDeployContext.getServices());
        }

        wsClientProtocolNotificator.onRollbackDeploy(applicationName, wsClientNames, protocolIds);
        break;
    }
  }

  /**
   * return the services instanced
   */
  private Hashtable getServiceInstances(WSClientRuntimeInfo[] wsClientRuntimeInfoes, ClassLoader loader, Vector warnings) {
    String excMsg = "Error occurred, instantiating ws clients service instances. ";
    if (wsClientRuntimeInfoes == null) {
      return new Hashtable();
    }
    ServiceFactory serviceFactory = new ServiceFactory();

    Hashtable wsClientsToServicesMapping = new Hashtable(); // map between the ws client runtime info and its service instance
    Service service = null;

    for (int i=0; i < wsClientRuntimeInfoes.length; i++) {
      WSClientRuntimeInfo wsClientRuntimeInfo = wsClientRuntimeInfoes[i];
      WSClientIdentifier wsClientId = wsClientRuntimeInfo.getWsClientId();

      try {
        // The loader passed in is used to load the service classes.
        service = serviceFactory.getServiceInstance(wsClientRuntimeInfo, loader, true);
        wsClientsToServicesMapping.put(wsClientRuntimeInfo, service);
      } catch (WSDeploymentException e) {
        Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
        wsDeployLocation.catching("Warning! ", e);
        String msg = excMsg + "Unable to instantiat service instance for ws client: application name:  " + wsClientId.getApplicationName() + ", ws client " + wsClientId.getServiceRefName() + ". ";
        warnings.add(msg);
      }
    }
    return wsClientsToServicesMapping;
  }

  /**
   * The array is created as ServiceBaseServer[] so that later casts of the whole array to
   * ServiceBaseServer[] succeed; a map value of any other type would throw ClassCastException
   * here.
   */
  private Service[] getServiceInstances(Hashtable wsClientsToServicesMapping) {
    if (wsClientsToServicesMapping == null) {
      return new ServiceBaseServer[0];
    }
    Service[] services = new ServiceBaseServer[wsClientsToServicesMapping.size()];
    Enumeration servicesEnum = wsClientsToServicesMapping.elements();

    int i=0;
    while (servicesEnum.hasMoreElements()) {
      services[i++] = (ServiceBaseServer)servicesEnum.nextElement();
    }

    return services;
  }

  private WSClientRuntimeInfo[] getWSClients(Hashtable wsClientsToServicesMapping) {
    if (wsClientsToServicesMapping == null) {
      return new WSClientRuntimeInfo[0];
    }
    // Order follows the Hashtable's key enumeration, not the order of the original runtime info
    // array.
    WSClientRuntimeInfo[] wsClientRuntimeInfoes = new WSClientRuntimeInfo[wsClientsToServicesMapping.size()];
    Enumeration wsClientIdsEnum = wsClientsToServicesMapping.keys();

    int i=0;
    while (wsClientIdsEnum.hasMoreElements()) {
      wsClientRuntimeInfoes[i++] = (WSClientRuntimeInfo)wsClientIdsEnum.nextElement();
    }

    return wsClientRuntimeInfoes;
  }

  /**
   * Produces one row per service, in array order; a null array gives an empty result.
   */
  private String[][] getServiceProtocols(ServiceBaseServer[] services){
    if (services == null) {
      return new String[0][0];
    }

    String[][] protocols = new String[services.length][];
    for (int i=0; i < protocols.length; i++) {
      protocols[i] = wsClientProtocolNotificator.getProtocols(services[i].getUsedProtocols());
    }

    return protocols;
  }

  /**
   * Both failure cases are reported only as warnings: an exception from resolving or deleting the
   * directory adds its reason to the message, and a false result from deleteDir does not.
   */
  public void removeWSClientsDir(String applicationName, String webServicesContainerDir) throws WSWarningException {
    String excMsg = "Error occurred, deleting wsClients directory. ";
    String wsClientsDir = null;
    boolean isWSClientsDirDeleted = false;

    try {
      wsClientsDir = WSClientDirsHandler.getWSClientsDir(webServicesContainerDir);
      isWSClientsDirDeleted = IOUtil.deleteDir(wsClientsDir);
    } catch (Exception e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching("Warning! ", e);
      String msg = null;
      // wsClientsDir is still null only when resolving the path threw, so a fixed name stands in
      // for the path in the message.
      if (wsClientsDir != null) {
        msg = excMsg + "Unable to get " + wsClientsDir + " directory. ";
      } else {
        msg = excMsg + "Unable to get " + "wsClients" + " directory. ";
      }
      msg += ("Reason is: " + e.getLocalizedMessage());

      WSWarningException wExc = new WSWarningException();
      wExc.addWarning(msg);
      throw wExc;
    }

    if (!isWSClientsDirDeleted) {
      String msg = null;
      if (wsClientsDir != null) {
        msg = excMsg + "Unable to get " + wsClientsDir + " directory. ";
      } else {
        msg = excMsg + "Unable to get " + "wsClients" + " directory. ";
      }

      WSWarningException wExc = new WSWarningException();
      wExc.addWarning(msg);
      throw wExc;
    }
  }

  /**
   * Every row refers to the same str array, not a copy; a size of zero or less gives an empty
   * result. For example, size 3 gives three rows that all point to str.
   */
  private String[][] multiply(String[] str, int size) {
    if (size <= 0) {
      return new String[0][0];
    }

    String[][] strs = new String[size][];
    for (int i=0; i < size; i++) {
      strs[i] = str;
    }
    return strs;
  }

  /**
   * Keeps archives in their input order; a null input gives an empty array, and the first
   * IOException aborts the whole collection.
   */
  public File[] collectWSClientsModuleArchives(File[] moduleArchives) throws WSDeploymentException {
    String excMsg = "Error occurred, trying to collect module archives with ws clients. ";

    if (moduleArchives == null) {
      return new File[0];
    }

    Vector wsClientsModuleArchives = new Vector();
    for (int i=0; i < moduleArchives.length; i++){
      File moduleArchive = moduleArchives[i];
      try {
        if (WSClientsFactory.containsWSClients(moduleArchive)){
          wsClientsModuleArchives.add(moduleArchive);
        }
      } catch (IOException e) {
        Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
        wsDeployLocation.catching(e);
        throw new WSDeploymentException("webservices_5040", new String[] {excMsg, "none"}, e);
      }
    }

    File[] wsClientsModuleArchivesArr = new File[wsClientsModuleArchives.size()];
    wsClientsModuleArchives.copyInto(wsClientsModuleArchivesArr);
    return wsClientsModuleArchivesArr;
  }

  /**
   * Archives are copied into the backup directory under wsContainerDir, keeping their file names;
   * mkdirs creates that directory when it is missing.
   */
  private void saveBackUpFiles(String wsContainerDir, File[] archiveFiles) throws Exception {
    if (archiveFiles == null || archiveFiles.length == 0) {
      return;
    }

    String backUpDir = wsContainerDir + '/' + "backup";
    try {
      for (int i=0; i < archiveFiles.length; i++) {
        File archiveFile = archiveFiles[i];
        String backUpFilePath = backUpDir + '/' + archiveFile.getName();
        File backUpFile = new File(backUpFilePath);

        // A file that already exists in the backup is not overwritten, and since only the name is
        // compared, of two archives with the same name only the first is copied.
        if (!backUpFile.exists()){
          backUpFile.getParentFile().mkdirs();
          IOUtil.copyFile(archiveFile, backUpFile);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
  }

  /**
   * Returns true only while a deploy context is stored, that is, between the deploy notification
   * and the commit or rollback.
   */
  public boolean containsWSClient630DeployProcess(String applicationName){
    WSClientsDeployContext wsClientsDeployContext = (WSClientsDeployContext)deployContext.get(applicationName);
    if (wsClientsDeployContext ==  null) {
        return false;
      }
    return true;
  }
}
