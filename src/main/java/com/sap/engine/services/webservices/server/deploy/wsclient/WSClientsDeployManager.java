/*
 * Coordinates the deploy lifecycle of web service clients for one application at a time: deploy
 * generates the files, writes the clients' configuration and notifies protocols, then postDeploy,
 * commitDeploy, rollbackDeploy and remove drive the later phases. A per-application deploy
 * context, stored at deploy and updated at post-deploy, carries the client runtime infos and their
 * service instances to commit or rollback, which drop it. Failures that must stop a deployment
 * surface as WSDeploymentException. Problems in the protocol and cleanup steps are gathered as
 * warning strings and rethrown together as one WSWarningException, so each later step still runs.
 */
package com.sap.engine.services.webservices.server.deploy.wsclient;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.interfaces.webservices.server.deploy.WSWarningException;
import com.sap.engine.lib.util.HashMapObjectObject;
import com.sap.engine.services.webservices.exceptions.WSConfigurationException;
import com.sap.engine.services.webservices.exceptions.WSLogging;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceBaseServer;
import com.sap.engine.services.webservices.runtime.definition.wsclient.WSClientIdentifier;
import com.sap.engine.services.webservices.runtime.definition.wsclient.WSClientRuntimeInfo;
import com.sap.engine.services.webservices.server.WSContainer;
import com.sap.engine.services.webservices.server.deploy.WSConfigurationHandler;
import com.sap.engine.services.webservices.server.deploy.common.AppDeployInfo;
import com.sap.engine.services.webservices.server.deploy.util.IOUtil;
import com.sap.engine.services.webservices.server.deploy.util.WSUtil;
import com.sap.engine.services.webservices.server.deploy.wsclient.deploy.WSClientsAppDeployResult;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.rpc.Service;

/**
 * Manages all phases of ws clients deploy.
 */
public class WSClientsDeployManager {
  
  // application name -> WSClientsDeployContext, kept between deploy and commit/rollback
  private HashMapObjectObject deployContext = new HashMapObjectObject();
  
  /**
   * Relays each lifecycle phase to the client protocols; every notify method below goes through
   * this one instance.
   */
  private WSClientProtocolNotificator wsClientProtocolNotificator = new WSClientProtocolNotificator();

  /**
   * Supplied by the constructor; produces the deploy files and also maps runtime infos to client
   * names for the rollback notification.
   */
  private WSClientsDeployGenerator wsClientsDeployGenerator = null;

  public WSClientsDeployManager(WSClientsDeployGenerator wsClientsDeployGenerator) {
    this.wsClientsDeployGenerator = wsClientsDeployGenerator;
  }

  /**
   * Gets its result from the generator, run only on the archives that contain ws clients. If
   * nothing was deployed, it returns at once, so no configuration is written and no deploy context
   * is stored. Later phases then find no context and do nothing.
   */
  public WSClientsAppDeployResult deploy(String wsContainerDir, String wsContainerWorkingDir, AppDeployInfo appDeployInfo, File[] moduleArchives) throws WSDeploymentException {
    
    String excMsg = "Error occurred, trying to deploy ws clients for application "+ appDeployInfo.getApplicationName() +". ";
    
    String wsClientsDir = WSClientDirsHandler.getWSClientsDir(wsContainerDir);
    String wsClientsWorkingDir = WSClientDirsHandler.getWSClientsWorkingDir(wsContainerWorkingDir);
    
    WSClientsAppDeployResult wsClientsAppDeployResult = wsClientsDeployGenerator.generateDeployFiles(wsClientsDir, wsClientsWorkingDir, appDeployInfo, collectWSClientsModuleArchives(moduleArchives));
    if (wsClientsAppDeployResult.getWsClientsDeployResult().getDeployedComponentNames() == null || wsClientsAppDeployResult.getWsClientsDeployResult().getDeployedComponentNames().length == 0) return wsClientsAppDeployResult;
    
    try {
      if (wsClientsAppDeployResult.getWsClientsDeployResult().getDeployedComponentNames() != null && wsClientsAppDeployResult.getWsClientsDeployResult().getDeployedComponentNames().length != 0) {
        // Writes the clients' configuration from the clients directory and the module CRC table
        // into the application configuration. A failure here aborts the deploy under message key
        // webservices_5040.
        WSConfigurationHandler.makeWSClientsConfiguration(wsClientsDir, wsClientsAppDeployResult.getModuleDeployResult().getModuleCrcTable(), appDeployInfo.getAppConfiguration());
      }
    } catch (WSConfigurationException e) {
      Location wsLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsLocation.catching(e);

      Object[] args = new Object[] {
        excMsg
      };
      throw new WSDeploymentException("webservices_5040", args, e);
    }
    
    // Protocol warnings do not fail the deploy; they are attached to the returned result instead.
    try {
      notifyProtocolsOnDeploy(appDeployInfo.getApplicationName(), wsClientsAppDeployResult.getWsClientsDeployResult().getWsClientRuntimeInfoes(), appDeployInfo.getAppConfiguration());
    } catch (WSWarningException e) {
      wsClientsAppDeployResult.addWarnings(e.getWarningsVector());
    }
    
    return wsClientsAppDeployResult;
  }

  public void postDeploy(String applicationName) throws WSDeploymentException, WSWarningException {
    // The application's own class loader is needed because the service instances are created from
    // the application's classes in the post-deploy phase.
    ClassLoader appLoader = WSContainer.getServiceContext().getCoreContext().getLoadContext().getClassLoader(applicationName);
    notifyProtocolsOnPostDeploy(applicationName, appLoader);
  }
  
  public void commitDeploy(String applicationName) throws WSWarningException {
    notifyProtocolsOnCommitDeploy(applicationName);
  }
  
  public void rollbackDeploy(String applicationName) throws WSWarningException {
    // Both the protocol rollback and the directory removal are attempted even if the first yields
    // warnings; their warnings are merged into one exception.
    Vector warnings = new Vector();
    
    try {
      notifyProtocolsOnRollback(applicationName);
    } catch (WSWarningException e) {
      warnings.addAll(e.getWarningsVector());
    }
    
    try {
      removeWSClientsDir(applicationName);
    } catch (WSWarningException e) {
      warnings.addAll(e.getWarningsVector());
    }
    
    if (warnings.size() != 0) {
      WSWarningException e = new WSWarningException();
      e.addWarnings(warnings);
      throw e;
    }
  }
  
  public void remove(String applicationName) throws WSWarningException {
    // Same pattern as rollback: notify protocols of removal, then delete the clients directory,
    // and report all warnings together.
    Vector warnings = new Vector();
    
    try {
      notifyProtocolsOnRemove(applicationName);
    } catch (WSWarningException e) {
      warnings.addAll(e.getWarningsVector());
    }
    
    try {
      removeWSClientsDir(applicationName);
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
    // The context starts with an empty services array and is stored before protocols are notified.
    // It therefore survives a warning from onDeploy, and a rollback before post-deploy sees no
    // services.
    WSClientsDeployContext wsClientsDeployContext = new WSClientsDeployContext(applicationName, wsClientRuntimeInfoes, new ServiceBaseServer[0], appConfiguration);
    deployContext.put(applicationName, wsClientsDeployContext);
    wsClientProtocolNotificator.onDeploy(wsClientRuntimeInfoes, appConfiguration);
  }
  
  public void notifyProtocolsOnPostDeploy(String applicationName, ClassLoader appLoader) throws WSWarningException {
    
    // Mode 1 supplies the phase name for this message.
    String excMsg = "Error occurred, trying to notify protocols on "+ WSClientProtocolNotificator.getModeName(1) +" phase for application "+ applicationName +". ";
    
    WSClientsDeployContext wsClientsDeployContext = (WSClientsDeployContext)deployContext.get(applicationName);
    // No stored context means nothing was deployed for this application, so post-deploy has
    // nothing to do.
    if (wsClientsDeployContext == null) return;
    
    WSClientRuntimeInfo[] wsClientRuntimeInfoes = wsClientsDeployContext.getWsClientRuntimeInfos();
    
    Vector warnings = new Vector();
    Hashtable wsClientsToServicesMapping = getServiceInstances(wsClientRuntimeInfoes, appLoader, warnings);
    // Only the instantiation warnings get this prefix; protocol warnings added below keep their
    // own text.
    warnings = WSUtil.addPrefixToStrings(excMsg, warnings);
    // Clients whose service could not be created are left out of the mapping, so they are dropped
    // here. For example, with 3 clients and one failed instantiation, the context keeps 2 infos
    // and 2 services and holds 1 warning.
    WSClientRuntimeInfo[] wsClientRuntimeInfoForProcessing = getWSClients(wsClientsToServicesMapping);
    // The returned array is really a ServiceBaseServer[], which is why the casts to
    // ServiceBaseServer[] here and in the short phases succeed.
    Service[] services = getServiceInstances(wsClientsToServicesMapping);
    
    wsClientsDeployContext.setWsClientRuntimeInfos(wsClientRuntimeInfoForProcessing);
    wsClientsDeployContext.setServices(services);
    
    try {
      wsClientProtocolNotificator.onPostDeploy(wsClientsDeployContext.getWsClientRuntimeInfos(), (ServiceBaseServer[])services, wsClientsDeployContext.getAppConfiguration());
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
  
  public void notifyProtocolsOnRollback(String applicationName) throws WSWarningException {
    
    Vector warnings = new Vector();
    
    try {
      notifyProtocolsOnShortPhases(applicationName, 3);
    } catch (WSWarningException e) {
      warnings.addAll(e.getWarningsVector());
    }
    
    try {
      removeWSClientsDir(applicationName);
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
   * Handles the commit (mode 2) and rollback (mode 3) phases; the deploy context is dropped either way.
   */
  private void notifyProtocolsOnShortPhases(String applicationName, int mode) throws WSWarningException {
    // Removing rather than reading the context means each application's context is used by at most
    // one of commit or rollback.
    WSClientsDeployContext wsClientsDeployContext = (WSClientsDeployContext)deployContext.remove(applicationName);
    if (wsClientsDeployContext == null) return;
    
    switch (mode) {
      case 2:
        wsClientProtocolNotificator.onCommitDeploy(wsClientsDeployContext.getWsClientRuntimeInfos(), (ServiceBaseServer[])wsClientsDeployContext.getServices());
        break;
      
      case 3:
        // One client name per runtime info; protocolIds needs one row per name.
        String[] wsClientNames = wsClientsDeployGenerator.getWSClientNames(wsClientsDeployContext.getWsClientRuntimeInfos());
        String[][] protocolIds = new String[0][];
        
        ServiceBaseServer[] services = (ServiceBaseServer[])wsClientsDeployContext.getServices();
        // An empty services array means post-deploy did not replace the initial array. In that
        // case every client gets the full list of client protocol ids, repeated once per client
        // name.
        if (services == null || services.length == 0) {
          protocolIds = multiply(WSContainer.getComponentFactory().listClientProtocolIds(), wsClientNames.length);
        } else {
          protocolIds = getServiceProtocols((ServiceBaseServer[])wsClientsDeployContext.getServices());
        }
        
        wsClientProtocolNotificator.onRollbackDeploy(applicationName, wsClientNames, protocolIds);
        break;
    }
  }
  
  private Hashtable getServiceInstances(WSClientRuntimeInfo[] wsClientRuntimeInfoes, ClassLoader appLoader, Vector warnings) {
    String excMsg = "Error occurred, instantiating ws clients service instances. ";
    // A null input yields an empty mapping, which makes post-deploy notify protocols with empty
    // arrays.
    if (wsClientRuntimeInfoes == null) return new Hashtable();

    ServiceFactory serviceFactory = new ServiceFactory();
    Hashtable wsClientsToServicesMapping = new Hashtable();
    
    for (int i = 0; i < wsClientRuntimeInfoes.length; i++) {
      WSClientRuntimeInfo wsClientRuntimeInfo = wsClientRuntimeInfoes[i];
      WSClientIdentifier wsClientId = wsClientRuntimeInfo.getWsClientId();
      Service service = null;
      
      try {
        // A failure for one client is logged and turned into a warning; the loop goes on with the
        // remaining clients.
        service = serviceFactory.getServiceInstance(wsClientRuntimeInfo, appLoader);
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
  
  private Service[] getServiceInstances(Hashtable wsClientsToServicesMapping) {
    // The array is created as ServiceBaseServer[] even though it is typed Service[], so callers
    // can cast it back.
    if (wsClientsToServicesMapping == null) return new ServiceBaseServer[0];
    
    Service[] services = new ServiceBaseServer[wsClientsToServicesMapping.size()];
    // Walks the values of the same table whose keys getWSClients walks. The two arrays are used
    // side by side, relying on both enumerations visiting the entries in the same order.
    Enumeration servicesEnum = wsClientsToServicesMapping.elements();
    int i = 0;
    while (servicesEnum.hasMoreElements()) {
      services[i++] = (ServiceBaseServer)servicesEnum.nextElement();
    }
    
    return services;
  }
  
  /**
   * Returns the table's keys, the runtime infos that received a service, positioned to match
   * getServiceInstances.
   */
  private WSClientRuntimeInfo[] getWSClients(Hashtable wsClientsToServicesMapping) {
    if (wsClientsToServicesMapping == null) return new WSClientRuntimeInfo[0];
    
    WSClientRuntimeInfo[] wsClientRuntimeInfoes = new WSClientRuntimeInfo[wsClientsToServicesMapping.size()];
    
    Enumeration wsClientIdsEnum = wsClientsToServicesMapping.keys();
    int i = 0;
    while (wsClientIdsEnum.hasMoreElements()) {
      wsClientRuntimeInfoes[i++] = (WSClientRuntimeInfo)wsClientIdsEnum.nextElement();
    }
    
    return wsClientRuntimeInfoes;
  }
  
  private String[][] getServiceProtocols(ServiceBaseServer[] services) {
    if (services == null) return new String[0][0];
    
    // One row per service, holding the protocol ids the notificator derives from that service's
    // used protocols.
    String[][] protocols = new String[services.length][];
    for (int i = 0; i < protocols.length; i++) {
      protocols[i] = wsClientProtocolNotificator.getProtocols(services[i].getUsedProtocols());
    }
    
    return protocols;
  }
  
  public void removeWSClientsDir(String applicationName) throws WSWarningException {
    String excMsg = "Error occurred, deleting wsClients directory. ";
    String wsClientsDir = null;
    boolean isWSClientsDirDeleted = false;
    
    try {
      // Any exception while resolving or deleting the directory is reported as a single warning
      // with the exception's message. A false result from deleteDir is reported separately below.
      String wsContainerDir = WSContainer.getWSDeployer().getWSContainerDir(applicationName, 0);
      wsClientsDir = WSClientDirsHandler.getWSClientsDir(wsContainerDir);
      isWSClientsDirDeleted = IOUtil.deleteDir(wsClientsDir);      
    } catch (Exception e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching("Warning! ", e);
      
      String msg = null;
      // wsClientsDir is still null if resolving the container directory failed, so the generic
      // name is used in the message.
      if (wsClientsDir != null) {
        msg = excMsg + "Unable to get " + wsClientsDir + " directory. ";
      } else {
        msg = excMsg + "Unable to get " + "wsClients" + " directory. ";
      }
      msg += "Reason is: " + e.getLocalizedMessage();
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
   * Returns an array of the given length where every entry refers to the same array str.
   */
  private String[][] multiply(String[] str, int size) {
    // A zero or negative count gives an empty array. For example, ids of length 4 with size 3 give
    // 3 rows, each the same 4-element array.
    if (size <= 0) return new String[0][0];
    String[][] strs = new String[size][];

    for (int i = 0; i < size; i++) {
      strs[i] = str;
    }
    
    return strs;
  }
  
  public File[] collectWSClientsModuleArchives(File[] moduleArchives) throws WSDeploymentException {
    String excMsg = "Error occurred, trying to collect module archives with ws clients. ";
    // A null input is treated as having no archives, so the generator receives an empty array.
    if (moduleArchives == null) return new File[0];
    Vector wsClientsModuleArchives = new Vector();

    for (int i = 0; i < moduleArchives.length; i++) {
      File moduleArchive = moduleArchives[i];
      try {
        // An IOException on any archive aborts the whole collection with a deployment exception.
        // Matching archives keep their input order.
        if (WSClientsFactory.containsWSClients(moduleArchive)) wsClientsModuleArchives.add(moduleArchive);
      } catch (IOException e) {
        Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
        wsDeployLocation.catching(e);
        
        Object[] args = new String[] {
          excMsg, "none"
        };
        throw new WSDeploymentException("webservices_5040", args, e);
      }
    }
    
    File[] wsClientsModuleArchivesArr = new File[wsClientsModuleArchives.size()];
    wsClientsModuleArchives.copyInto(wsClientsModuleArchivesArr);
    
    return wsClientsModuleArchivesArr;
  }
  
}
