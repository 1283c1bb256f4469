/*
 * Runs the runtime lifecycle of web service clients for one application. It downloads their files
 * from the application configuration, registers and binds each client, notifies protocols on
 * start, commit, rollback and stop, and unregisters the clients again. Most steps collect their
 * problems in a Vector and throw them together as one WSWarningException, so that later steps
 * still run. Errors that stop the work become WSDeploymentException. The lcmContext table carries
 * each application's deploy context from the start notification to the commit or rollback, where
 * the entry is removed, so protocols hear of a commit or rollback only after a start notification.
 */
package com.sap.engine.services.webservices.server.deploy.wsclient;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.interfaces.webservices.server.deploy.WSWarningException;
import com.sap.engine.services.webservices.exceptions.WSConfigurationException;
import com.sap.engine.services.webservices.exceptions.WSLogging;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceBaseServer;
import com.sap.engine.services.webservices.runtime.definition.wsclient.WSClientIdentifier;
import com.sap.engine.services.webservices.runtime.definition.wsclient.WSClientRuntimeInfo;
import com.sap.engine.services.webservices.server.WSContainer;
import com.sap.engine.services.webservices.server.deploy.WSConfigurationHandler;
import com.sap.engine.services.webservices.server.deploy.common.ModuleDirsHandler;
import com.sap.engine.services.webservices.server.deploy.util.IOUtil;
import com.sap.engine.services.webservices.server.deploy.util.WSUtil;
import com.sap.tc.logging.Location;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.xml.rpc.Service;

public class WSClientsRuntimeActivator implements WSClientsConstants {

  /**
   * Maps an application name to the WSClientsDeployContext saved by notifyProtocolsOnStart;
   * notifyProtocolsOnShortPhases removes the entry when it is consumed.
   */
  private Hashtable lcmContext = null;

  /**
   * One notifier, shared by every phase and every application this instance handles.
   */
  private WSClientProtocolNotificator wsClientProtocolNotificator = null;

  public WSClientsRuntimeActivator() {
    this.lcmContext = new Hashtable();
    this.wsClientProtocolNotificator = new WSClientProtocolNotificator();
  }

  /**
   * The mapping runs from config name to relative client directory. Its values become the
   * directory array and its keys the config-name array. Both come from the same unchanged
   * Hashtable, and the code relies on keys() and elements() walking its entries in the same order,
   * so index i of each array refers to the same client.
   */
  public void downloadApplicationFiles(String applicationName, Configuration appConfiguration) throws WSDeploymentException, WSWarningException {
    Hashtable configsToDirsMapping = downloadWSClientsFiles(applicationName, appConfiguration);
    notifyProtocolsOnDownloadFiles(applicationName, getStrings(configsToDirsMapping.elements(), configsToDirsMapping.size()), getStrings(configsToDirsMapping.keys(), configsToDirsMapping.size()), appConfiguration);
  }
  
  /**
   * Returns an empty table when the application has no ws clients sub-configuration.
   * notifyProtocolsOnDownloadFiles then returns early and no protocol is told. Each of the three
   * failure points is wrapped as WSDeploymentException with code webservices_5040 and the
   * arguments {message, "none"}.
   */
  public Hashtable downloadWSClientsFiles(String applicationName, Configuration appConfiguration) throws WSDeploymentException {
    String excMsg = new StringBuffer().append("Error occurred, downloading ws client files for application: ").append(applicationName).
      append(". ").toString();
    
    try {
      if (!WSConfigurationHandler.existsSubConfiguration(appConfiguration,
        WSClientDirsHandler.getWSClientsConfigName("webservices_container"))) {
        return new Hashtable();
      }
    } catch(ConfigurationException e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      String msg = new StringBuffer().append(excMsg).
        append("Error occurred, trying to get ").append("webservices_container").
        append(" DB configuration. ").toString();
      Object args[] = new String[] {msg, "none"};
      throw new WSDeploymentException("webservices_5040", args, e);
    }
    
    String wsClientsDir = null;
    
    try {
      // The local ws clients directory is derived from the application's container directory;
      // downloaded files are written below it.
      String wsContainerDir = WSContainer.getWSDeployer().getWSContainerDir(applicationName);
      wsClientsDir = WSClientDirsHandler.getWSClientsDir(wsContainerDir);
    } catch (Exception e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      String msg = new StringBuffer().append(excMsg).append("Unable to get ").
        append("webservices_container").append(" directory. ").toString();
      Object args[] = new String[] {msg, "none"};
      throw new WSDeploymentException("webservices_5040", args, e);
    }
    
    Hashtable configsToDirsMapping = null;
    
    try {
      configsToDirsMapping = WSConfigurationHandler.downloadWSClientsConfiguration(wsClientsDir, appConfiguration);
    } catch(WSConfigurationException e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      String msg = new StringBuffer().append(excMsg).
        append("Error occurred, trying to download web services files. ").toString();
      Object args[] = new String[] {msg, "none"};
      throw new WSDeploymentException("webservices_5040", args, e);
    }
    
    return configsToDirsMapping;
  }

  /**
   * Starts each client found as an entry of wsClientsDir, then notifies protocols. Warnings from
   * both steps are merged, so protocol notification still runs when some clients failed to start.
   * listFiles returns null when the path is not a readable directory, and the overload then starts
   * nothing.
   */
  public void startWSClients (String applicationName, String wsClientsDir, Configuration appConfiguration)
    throws WSDeploymentException, WSWarningException {
    File[] wsClientOwnDirs = new File(wsClientsDir).listFiles();
    Vector warnings = new Vector();
    try {
      startWSClients(applicationName, wsClientsDir, wsClientOwnDirs);
    } catch (WSWarningException e) {
      warnings.addAll(e.getWarningsVector());
    }
    
    // This start notification stores the deploy context that commitStart or rollbackStart later
    // consume.
    try {
      notifyProtocolsOnStart(applicationName, appConfiguration);
    } catch (WSWarningException e) {
      warnings.addAll(e.getWarningsVector());
    }
    
    if (warnings != null && warnings.size() !=0) {
      WSWarningException e = new WSWarningException();
      e.addWarnings(warnings);
      throw e;
    }
  }
  
  /**
   * Each entry is started on its own. Warnings are gathered and the loop goes on, so one bad
   * client does not block the rest. An entry whose absolute path ends with
   * ModuleDirsHandler.getAppJarsRelDir() is not a client directory and is skipped.
   */
  public void startWSClients(String applicationName, String wsClientsDir, File[] wsClientOwnDirs) throws WSWarningException {
    if (wsClientOwnDirs == null) {
      return;
    }
    Vector warnings = new Vector();
    for (int i = 0; i < wsClientOwnDirs.length; i++) {
      String wsClientOwnDir = wsClientOwnDirs[i].getAbsolutePath();
      if (wsClientOwnDir.endsWith(ModuleDirsHandler.getAppJarsRelDir())) {
        continue;
      }
      try {
        startSingleWSClient(applicationName, wsClientsDir, wsClientOwnDir);
      } catch (WSWarningException e) {
        warnings.addAll(e.getWarningsVector());
      }
    }
    if (warnings.size() != 0) {
      WSWarningException e = new WSWarningException();
      e.addWarnings(warnings);
      throw e;
    }
  }
  
  /**
   * Tells protocols to commit, using and removing the context stored at start; it does nothing if
   * no context was stored.
   */
  public void commitStart(String applicatioName) throws WSWarningException {
    notifyProtocolsOnCommitStart(applicatioName);
  }
  
  /**
   * Protocols are notified first, from the stored context, and then every client the registry
   * lists for the application is unregistered and unbound. Each step runs even if the other one
   * warns.
   */
  public void rollbackStart(String applicationName) throws WSWarningException {
    Vector warnings = new Vector();
    try {
      notifyProtocolsOnRollbackStart(applicationName);
    } catch (WSWarningException e) {
      warnings.addAll(e.getWarningsVector());
    }
    try {
      unregisterWSClients(applicationName);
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
   * Loads the runtime info from the client's own directory and starts the client. Any failure
   * other than a warning is logged and becomes one warning. If the info was loaded, the client is
   * also unregistered so no half-started registration or binding remains. If loading itself
   * failed, the info is still null and nothing is undone.
   */
  public void startSingleWSClient(String applicationName, String wsClientsDir, String wsClientOwnDir) throws WSWarningException {
    String excMsg = new StringBuffer().append("Error occurred, trying to start ws client with own directory ").
      append(wsClientOwnDir).append(", application  ").append(applicationName).append(". ").toString();
    WSClientRuntimeInfo wsClientRuntimeInfo = null;
    try {
      wsClientRuntimeInfo = new WSClientsFactory().loadWSClientRuntimeInfo(wsClientOwnDir);
      startSingleWSClient(wsClientsDir, wsClientRuntimeInfo);
    } catch(WSWarningException e) {
      throw e;
    } catch (Exception e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching("Warning! ", e);
      String msg = excMsg;
      
      if (wsClientRuntimeInfo != null) {
        msg = new StringBuffer().append(msg).append("WS client ").
          append(wsClientRuntimeInfo.getWsClientId().getServiceRefName()).append(". ").toString();
      }
      
      try {
        if (wsClientRuntimeInfo != null) {
          // Failures during this cleanup only extend the warning text with the cleanup exception's
          // message.
          unregisterSingleWSClient(wsClientRuntimeInfo.getWsClientId());
        }
      } catch (Exception iExc) {
        wsDeployLocation.catching("Warning!, ", iExc);
        msg = new StringBuffer().append(msg).append("The ws client has been unregistered with warnings: ").
          append(iExc.getLocalizedMessage()).toString();
      }
      
      WSWarningException wExc = new WSWarningException();
      wExc.addWarning(msg);
      throw wExc;
    }
  }

  /**
   * Registers the client in the registry, creates its Service instance, and binds that instance
   * and a link reference in JNDI. A failure in any of these steps is fatal and is thrown as
   * WSDeploymentException webservices_5042. The calling overload turns it into a warning plus
   * cleanup. A failure to apply the logging configuration is only a warning, and the client stays
   * registered and bound.
   */
  public void startSingleWSClient (String wsClientsDir, WSClientRuntimeInfo wsClientRuntimeInfo) throws WSDeploymentException, WSWarningException {
    WSClientIdentifier wsClientId = wsClientRuntimeInfo.getWsClientId();
    String excMsg = new StringBuffer().append("Error occurred, staring ws client ").
      append(wsClientId.getApplicationName()).append(", application name ").
      append(wsClientId.getApplicationName()).append(". ").toString();
    Vector warnings = new Vector();
    
    try {
      WSContainer.getWsClientRegistry().registerWSClient(wsClientId, wsClientRuntimeInfo);
      Service service = new ServiceFactory().getServiceInstance(wsClientRuntimeInfo);
      WSClientRuntimetHelper wsClientRuntimetHelper = new WSClientRuntimetHelper();
      wsClientRuntimetHelper.bindServiceInstance(wsClientId, service);
      wsClientRuntimetHelper.bindServiceInstanceLinkReference(wsClientRuntimeInfo);
    } catch (Exception e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(excMsg, e);
      Object[] args = new String[] {excMsg, wsClientId.getApplicationName(), wsClientId.getJarName(), wsClientId.getServiceRefName()};
      throw new WSDeploymentException("webservices_5042", args, e);
    }
    
    try {
      // Applies the per-client logging configuration, keyed by application name and service ref
      // name, which unregisterSingleWSClient later removes with the same key.
      WSLogging.applyWSClientConfiguration(wsClientId.getApplicationName(), wsClientId.getServiceRefName());
    } catch (Exception e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching("Warning! ", e);
      String msg = new StringBuffer().append(excMsg).
        append("Unable to register log configuration. ").toString();
      warnings.add(msg);
    }
    
    if (warnings != null && warnings.size() != 0) {
      WSWarningException e = new WSWarningException();
      e.addWarnings(warnings);
      throw e;
    }
  }

  /**
   * Protocols are notified before unregistering because notifyProtocolsOnStop reads the registry
   * and looks up the bound services in JNDI. unregisterWSClients removes both, so the reverse
   * order would leave protocols nothing to process.
   */
  public void stop (String applicationName) throws WSWarningException {
    Vector warnings = new Vector();
    try {
      notifyProtocolsOnStop(applicationName);
    } catch (WSWarningException e) {
      warnings.addAll(e.getWarningsVector());
    }
    
    try {
      unregisterWSClients(applicationName);
    } catch (WSWarningException e) {
      warnings.addAll(e.getWarningsVector());
    }
    
    if (warnings != null && warnings.size() != 0) {
      WSWarningException e = new WSWarningException();
      e.addWarnings(warnings);
      throw e;
    }
  }
  
  /**
   * Mode 5 is used only to name the phase in the message. Returns at once when nothing was
   * downloaded. Otherwise it resolves each relative directory against the local ws clients
   * directory, takes a client name from each directory, and passes names, absolute directories and
   * config names to the notifier as parallel arrays.
   */
  private void notifyProtocolsOnDownloadFiles(String applicationName, String[] wsClientRelDirs, String[] wsClientConfigNames, Configuration appConfiguration)
    throws WSWarningException {
    String excMsg = new StringBuffer().append("Unable to initialize web service protocols on ").
      append(WSClientProtocolNotificator.getModeName(5)).
      append(" mode. Application name ").append(applicationName).append(". ").toString();
    if (wsClientRelDirs == null || wsClientRelDirs.length == 0) {
      return;
    }
    String wsClientsDir = null;
    try {
      String wsContainerDir = WSContainer.getWSDeployer().getWSContainerDir(applicationName);
      wsClientsDir = WSClientDirsHandler.getWSClientsDir(wsContainerDir);
    } catch (Exception e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      String msg = new StringBuffer().append(excMsg).append("Unable to get ").
        append("webservices_container").append(" directory. ").toString();
      WSWarningException wExc = new WSWarningException();
      wExc.addWarning(msg);
      throw wExc;
    }
    // Turns the relative directories from the mapping into paths under wsClientsDir, in the same
    // order as the config names.
    String[] wsClientDirs = IOUtil.getFilePaths(wsClientsDir, wsClientRelDirs);
    String[] wsClientNames = null;
    try {
      wsClientNames = getWSClientNames(wsClientDirs);
    } catch (Exception e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      String msg = new StringBuffer().append(excMsg).
        append("Error occurred, trying to extract web services names. ").toString();
      WSWarningException wExc = new WSWarningException();
      wExc.addWarning(msg);
      throw wExc;
    }
    
    wsClientProtocolNotificator.downloadFiles(applicationName, wsClientNames, wsClientDirs, wsClientConfigNames, appConfiguration); 
  }
  
  /**
   * Only clients whose service lookup succeeded are handed to protocols. Lookup warnings get this
   * phase's message as a prefix. The context is stored before onStart runs, so a later commit or
   * rollback finds it even when onStart only warns.
   */
  private void notifyProtocolsOnStart(String applicationName, Configuration appConfiguration)
    throws WSWarningException {
    String excMsg = new StringBuffer().
      append("Error occurred, trying to notify protocols on ").append(WSClientProtocolNotificator.getModeName(6)).
      append(" phase for application ").append(applicationName).append(". ").toString();
    
    WSClientRuntimeInfo[] wsClientRuntimeInfoes = WSContainer.getWsClientRegistry().
      getWSClientsByApplicationName(applicationName);
    Vector warnings = new Vector();
    Hashtable wsClientsToServicesMapping = lookUpServiceInstances(wsClientRuntimeInfoes, warnings);
    warnings = WSUtil.addPrefixToStrings(excMsg, warnings);
    // Clients and services are read from the keys and the elements of the same Hashtable, so index
    // i of both arrays refers to the same client.
    WSClientRuntimeInfo[] wsClientRuntimeInfoesForProcessing = getWSClients(wsClientsToServicesMapping);
    Service[] services = getServiceInstances(wsClientsToServicesMapping);
    
    WSClientsDeployContext context = new WSClientsDeployContext(applicationName,
      wsClientRuntimeInfoesForProcessing, services, appConfiguration);
    // put replaces any context left from an earlier start of the same application that was never
    // committed or rolled back.
    this.lcmContext.put(applicationName, context);
    
    try {
      // The cast succeeds because getServiceInstances allocates its result as a ServiceBaseServer
      // array.
      wsClientProtocolNotificator.onStart(wsClientRuntimeInfoesForProcessing, (ServiceBaseServer[]) services, appConfiguration);
    } catch(WSWarningException e) {
      warnings.addAll(e.getWarningsVector());
    }

    if (warnings.size() != 0) {
      WSWarningException e = new WSWarningException();
      e.addWarnings(warnings);
      throw e;
    }
  }
  
  private void notifyProtocolsOnCommitStart(String applicationName) throws WSWarningException {
    notifyProtocolsOnShortPhases(applicationName, 7);
  }
  
  private void notifyProtocolsOnRollbackStart(String applicationName) throws WSWarningException {
    notifyProtocolsOnShortPhases(applicationName, 8);
  }
  
  /**
   * Works like the start notification, with the stop mode name, but stores no context because stop
   * has no later phase.
   */
  private void notifyProtocolsOnStop(String applicationName) throws WSWarningException {
    String excMsg = new StringBuffer().append("Error occurred, trying to notify protocols on ").
      append(WSClientProtocolNotificator.getModeName(9)).append(" phase for application ").
      append(applicationName).append(". ").toString();
    
    WSClientRuntimeInfo[] wsClientRuntimeInfoes = WSContainer.getWsClientRegistry().
      getWSClientsByApplicationName(applicationName);
    Hashtable wsClientsToServicesMapping = null;
    Vector warnings = new Vector();
    wsClientsToServicesMapping = lookUpServiceInstances(wsClientRuntimeInfoes, warnings);
    warnings = WSUtil.addPrefixToStrings(excMsg, warnings);
    WSClientRuntimeInfo[] wsClientRuntimeInfoesForProcessing = getWSClients(wsClientsToServicesMapping);
    Service[] services = getServiceInstances(wsClientsToServicesMapping);
    
    try {
      wsClientProtocolNotificator.onStop(wsClientRuntimeInfoesForProcessing, (ServiceBaseServer[]) services);
    } catch(WSWarningException e) {
      warnings.addAll(e.getWarningsVector());
    }
    
    if (warnings.size() != 0) {
      WSWarningException e = new WSWarningException();
      e.addWarnings(warnings);
      throw e;
    }
  }
  
  /**
   * Removing the context means one start gives at most one commit or rollback notification. When
   * no context is stored, because start was never notified or the context was already used,
   * nothing happens. A mode other than 7 or 8 only discards the context.
   */
  private void notifyProtocolsOnShortPhases(String applicationName, int mode) throws WSWarningException {
    WSClientsDeployContext wsClientsDeployContext =
      (WSClientsDeployContext) this.lcmContext.remove(applicationName);
      
    if (wsClientsDeployContext == null) {
      return;
    }
    
    // 7: commit start, 8: rollback start
    switch (mode) {
      case 7:
        this.wsClientProtocolNotificator.onCommitStart(wsClientsDeployContext.getWsClientRuntimeInfos(),
          (ServiceBaseServer[]) wsClientsDeployContext.getServices());
          break;
      case 8:
        // Rollback needs one row of protocol ids per client. With no looked-up services, every
        // client gets the full client protocol list from the component factory. For example, two
        // clients and a factory list of three ids give two rows, each holding those three ids.
        // Otherwise each service reports its own protocols.
        String[] wsClientNames = getWSClientNames(wsClientsDeployContext.getWsClientRuntimeInfos());
        String[][] protocolIds = new String[][] {};
        ServiceBaseServer[] services = (ServiceBaseServer[]) wsClientsDeployContext.getServices();
        if (services == null || services.length == 0) {
          protocolIds = multiply(WSContainer.getComponentFactory().listClientProtocolIds(), wsClientNames.length);
        } else {
          protocolIds = getServiceProtocols((ServiceBaseServer[]) wsClientsDeployContext.getServices());
        }
        this.wsClientProtocolNotificator.onRollbackStart(applicationName,
          getWSClientNames(wsClientsDeployContext.getWsClientRuntimeInfos()), protocolIds);
          break;
    }
  }
  
  /**
   * Returns a map from runtime info to the ServiceBaseServer bound under the client's root-context
   * JNDI name. A null input gives an empty map and no warnings. If no InitialContext can be
   * created, one warning is added and the map stays empty. Each failed lookup or cast adds a
   * warning, and that client is left out. The caller's warnings Vector is filled in place.
   */
  private Hashtable lookUpServiceInstances(WSClientRuntimeInfo[] wsClientRuntimeInfoes, Vector warnings) {
    String excMsg = "Error occurred, trying to look up service instances for ws clients. ";
    
    if (wsClientRuntimeInfoes == null) {
      return new Hashtable();
    }
    
    Hashtable services = new Hashtable();
    
    Context ctx = null;
    
    try {
      ctx = new InitialContext();
    } catch (Exception e) {
      Location wsLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsLocation.catching("Warning! ", e);
      String msg = new StringBuffer().append(excMsg).append(" Unable to get initial context. ").toString();
      warnings.add(msg);
    }
    
    if (ctx != null) {
      for (int i = 0; i < wsClientRuntimeInfoes.length; i++) {
        WSClientRuntimeInfo wsClientRuntimeInfo = wsClientRuntimeInfoes[i];
        WSClientIdentifier wsClientId = wsClientRuntimeInfo.getWsClientId();
        String jndiName = WSClientRuntimetHelper.getServiceJndiNameInRootCtx(wsClientId);
        
        try {
          ServiceBaseServer service = (ServiceBaseServer) ctx.lookup(jndiName);
          services.put(wsClientRuntimeInfo, service);
        } catch (Exception e) {
          Location wsLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
          wsLocation.catching("Warning! ", e);
          String msg = new StringBuffer().
            append(excMsg).append(" Unable to look up ws client: application ").
            append(wsClientId.getApplicationName()).append(", ws client ").
            append(wsClientId.getServiceRefName()).append(". ").toString();
          warnings.add(msg);
        }
      }
    }
    return services;
  }
  
  /**
   * Service ref names in the same order as the infos; null input gives an empty array.
   */
  private String[] getWSClientNames(WSClientRuntimeInfo[] wsClientRuntimeInfoes) {
    if (wsClientRuntimeInfoes == null) {
      return new String[] {};
    }
    String[] wsClientNames = new String[wsClientRuntimeInfoes.length];
    for (int i = 0; i < wsClientRuntimeInfoes.length; i++) {
      wsClientNames[i] = wsClientRuntimeInfoes[i].getWsClientId().getServiceRefName();
    }
    return wsClientNames;
  }
  
  /**
   * Unregisters every client that the registry lists for the application.
   */
  private void unregisterWSClients(String applicationName) throws WSWarningException {
    unregisterWSClients(WSContainer.getWsClientRegistry().listWSClientsByApplicationName(applicationName));
  }

  /**
   * Tries every identifier even after a failure and reports all warnings together.
   */
  private void unregisterWSClients(WSClientIdentifier[] wsClientIds) throws WSWarningException {
    if (wsClientIds == null) {
      return;
    }
    Vector warnings = new Vector();
    for (int i = 0; i < wsClientIds.length; i++) {
      try {
        unregisterSingleWSClient(wsClientIds[i]);
      } catch (WSWarningException e) {
        warnings.addAll(e.getWarningsVector());
      }
    }
    if (warnings.size() != 0) {
      WSWarningException e = new WSWarningException();
      e.addWarnings(warnings);
      throw e;
    }
  }
  
  /**
   * Runs three cleanup steps on their own: registry removal, JNDI unbinding, and removal of the
   * logging configuration. Each step is tried even if an earlier one failed, and each failure adds
   * a warning with the exception's message. This lets a client that started only in part be
   * cleaned up.
   */
  private void unregisterSingleWSClient(WSClientIdentifier wsClientId) throws WSWarningException {
    String excMsg = new StringBuffer().append("Error occurred, trying to unregister ws client from WS Client Runtime, application ").
      append(wsClientId.getApplicationName()).append(", web service ").
      append(wsClientId.getServiceRefName()).append(". ").toString();
    Vector warnings = new Vector();
    try {
      WSContainer.getWsClientRegistry().unregisterWSClient(wsClientId);
    } catch (Exception e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching("Warning! ", e);
      String msg = new StringBuffer().
        append(excMsg).append("Unexpected error occurred: ").append(e.getLocalizedMessage()).append(". ").toString();
      warnings.add(msg);
    }

    try {
      new WSClientRuntimetHelper().unbindServiceInstance(wsClientId);
    } catch (Exception e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching("Warning! ", e);
      String msg = new StringBuffer().
        append(excMsg).append("Unexpected error occurred: ").append(e.getLocalizedMessage()).append(". ").toString();
      warnings.add(msg);
    }

    try {
      WSLogging.removeWSClientConfiguration(wsClientId.getApplicationName(), wsClientId.getServiceRefName());
    } catch (Exception e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching("Warning! ", e);
      String msg = new StringBuffer().
        append(excMsg).append("Unexpected error occurred: ").append(e.getLocalizedMessage()).append(". ").toString();
      warnings.add(msg);
    }
    
    if (warnings.size() != 0) {
      WSWarningException e = new WSWarningException();
      e.addWarnings(warnings);
      throw e;
    }
  }

  /**
   * Absolute paths of the entries under wsClientsDir, leaving out the entry named "app_jars".
   */
  private String[] getWSClientDirs(String wsClientsDir) {
    Vector wsClientDirsVector = new Vector();
    File[] wsClientDirs = new File(wsClientsDir).listFiles();
    for (int i = 0; i < wsClientDirs.length; i++) {
      File wsClientDir = wsClientDirs[i];
      if (wsClientDir.getName().equals("app_jars")) {
        continue;
      }
      wsClientDirsVector.add(wsClientDirs[i].getAbsolutePath());
    }
    String[] wsClientDirsArray = new String[wsClientDirsVector.size()];
    wsClientDirsVector.toArray(wsClientDirsArray);
    return wsClientDirsArray;
  }

  /**
   * Takes the first name that extractWSClientNames returns for each directory. A directory named
   * "app_jars" is skipped, so the result can be shorter than the input.
   */
  private String[] getWSClientNames(String[] wsClientDirs) throws WSDeploymentException {
    Vector wsClientNames = new Vector();
    for (int i = 0; i < wsClientDirs.length; i++) {
      String wsClientDir = wsClientDirs[i];
      if (new File(wsClientDir).getName().equals("app_jars")) {
        continue;
      }
      String wsClientName = new WSClientsFactory().extractWSClientNames(wsClientDir)[0];
      wsClientNames.add(wsClientName);
    }
    String[] webServicesNamesArray = new String[wsClientNames.size()];
    wsClientNames.toArray(webServicesNamesArray);

    return webServicesNamesArray;
  }

  /**
   * One row per service, holding the protocol names the notifier maps from that service's used
   * protocols; null input gives no rows.
   */
  private String[][] getServiceProtocols(ServiceBaseServer[] services) {
    if (services == null) {
      return new String[][] {};
    }
    String[][] protocols = new String[services.length][];
    for (int i = 0; i < protocols.length; i++) {
      protocols[i] = this.wsClientProtocolNotificator.getProtocols(services[i].getUsedProtocols());
    }
    return protocols;
  }

  // Returns an array holding the same given array size times.
  private String[][] multiply(String[] array, int size) {
    if (size <= 0) {
      return new String[][] {};
    }
    // Every row refers to the same array instance, not a copy; with size 3, the three rows are one
    // shared array, so changing a row changes them all.
    String[][] result = new String[size][];
    for (int i = 0; i < size; i++) {
      result[i] = array;
    }
    return result;
  }

  /**
   * Keys come out in the Hashtable's enumeration order; getServiceInstances reads the elements of
   * the same table to build the matching service array.
   */
  private WSClientRuntimeInfo[] getWSClients(Hashtable wsClientsToServicesMapping) {
    if (wsClientsToServicesMapping == null) {
      return new WSClientRuntimeInfo[] {};
    }
    WSClientRuntimeInfo[] wsClientRuntimeInfoes = new WSClientRuntimeInfo[wsClientsToServicesMapping.size()];
    Enumeration wsClientIdsEnum = wsClientsToServicesMapping.keys();
    int i = 0;
    while (wsClientIdsEnum.hasMoreElements()) {
      wsClientRuntimeInfoes[i++] = (WSClientRuntimeInfo) wsClientIdsEnum.nextElement();
    }
    return wsClientRuntimeInfoes;
  }

  /**
   * The array's runtime type is ServiceBaseServer[], even when empty, so callers can cast it to
   * ServiceBaseServer[]; a plain Service[] would make that cast throw ClassCastException.
   */
  private Service[] getServiceInstances(Hashtable wsClientsToServicesMapping) {
    if (wsClientsToServicesMapping == null) {
      return new ServiceBaseServer[] {};
    }
    Service[] services = new ServiceBaseServer[wsClientsToServicesMapping.size()];
    Enumeration servicesEnum = wsClientsToServicesMapping.elements();
    int i = 0;
    while (servicesEnum.hasMoreElements()) {
      services[i++] = (ServiceBaseServer) servicesEnum.nextElement();
    }
    return services;
  }
  
  /**
   * size must equal the number of elements enumerated. Fewer elements leave trailing nulls, and
   * more would overrun the array. Every element must be a String.
   */
  private String[] getStrings(Enumeration strEnum, int size) {
    if (strEnum == null) {
      return new String[] {};
    }
    String[] result = new String[size];
    int i = 0;
    while (strEnum.hasMoreElements()) {
      String value = (String) strEnum.nextElement();
      result[i++] = value;
    }
    return result;
  }

}
