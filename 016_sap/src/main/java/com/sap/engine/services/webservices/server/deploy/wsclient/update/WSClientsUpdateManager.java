/*
 * Carries the web service client part of an application update through its phases. makeUpdate
 * hands file and descriptor work to a WSClientsUpdateProcessor built in the constructor, then
 * re-registers clients with the protocols by reloading clients from configuration and merging them
 * with the updated ones. prepareUpdate and commitUpdate forward post-deploy and commit
 * notifications to the shared deploy manager. rollbackUpdate removes the clients directory,
 * downloads the client files again from configuration and replays deploy, post-deploy and commit.
 * Most failures are turned into warning strings and thrown together as one WSWarningException
 * after the other steps have run, but some rollback failures stop the sequence at once.
 */
package com.sap.engine.services.webservices.server.deploy.wsclient.update;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.interfaces.webservices.server.deploy.WSWarningException;
import com.sap.engine.services.deploy.container.ApplicationDeployInfo;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.webservices.exceptions.WSConfigurationException;
import com.sap.engine.services.webservices.exceptions.WSLogging;
import com.sap.engine.services.webservices.runtime.definition.wsclient.WSClientRuntimeInfo;
import com.sap.engine.services.webservices.server.WSContainer;
import com.sap.engine.services.webservices.server.deploy.WSConfigurationHandler;
import com.sap.engine.services.webservices.server.deploy.common.AppDeployInfo;
import com.sap.engine.services.webservices.server.deploy.common.ModuleDeployGenerator;
import com.sap.engine.services.webservices.server.deploy.common.ModuleDirsHandler;
import com.sap.engine.services.webservices.server.deploy.common.ModuleFileStorageHandler;
import com.sap.engine.services.webservices.server.deploy.common.update.ModuleUpdateProcessor;
import com.sap.engine.services.webservices.server.deploy.util.WSUtil;
import com.sap.engine.services.webservices.server.deploy.wsclient.WSClientDirsHandler;
import com.sap.engine.services.webservices.server.deploy.wsclient.WSClientProtocolNotificator;
import com.sap.engine.services.webservices.server.deploy.wsclient.WSClientsDeployGenerator;
import com.sap.engine.services.webservices.server.deploy.wsclient.WSClientsDeployManager;
import com.sap.engine.services.webservices.server.deploy.wsclient.WSClientsFactory;
import com.sap.engine.services.webservices.server.deploy.wsclient.WSClientsRuntimeActivator;
import com.sap.engine.services.webservices.server.deploy.wsclient.WSClientsUtil;
import com.sap.tc.logging.Location;

import java.io.File;
import java.util.HashSet;
import java.util.Properties;
import java.util.Vector;

public class WSClientsUpdateManager {

  /**
   * Shared by every phase: it picks out the client module archives, removes the clients directory
   * and sends each protocol notification.
   */
  private WSClientsDeployManager wsClientsDeployManager = null;
  /**
   * Built once in the constructor and reused for every makeUpdate call.
   */
  private WSClientsUpdateProcessor wsClientsUpdateProcessor = null; 

  public WSClientsUpdateManager(WSClientsDeployManager wsClientsDeployManager, WSClientsDeployGenerator wsClientsDeployGenerator,
      ModuleDeployGenerator moduleDeployGenerator, ModuleFileStorageHandler moduleFileStorageHandler) {
    this.wsClientsDeployManager = wsClientsDeployManager;
    // The same moduleFileStorageHandler goes both to the inner ModuleUpdateProcessor and to the
    // WSClientsUpdateProcessor, so both work on one file store.
    wsClientsUpdateProcessor = new WSClientsUpdateProcessor(wsClientsDeployGenerator,
        new ModuleUpdateProcessor(moduleDeployGenerator, moduleFileStorageHandler), moduleFileStorageHandler);
  }

  public WSClientsAppUpdateResult makeUpdate(String wsClientsDir, String wsClientsWorkingDir,
      File[] moduleArchives, AppDeployInfo appDeployInfo)
      throws DeploymentException {
    String applicationName = appDeployInfo.getApplicationName();

    // Only the archives that the deploy manager picks out as client modules reach the update
    // processor, and a DeploymentException from it propagates unchanged.
    WSClientsAppUpdateResult wsClientsAppUpdateResult = wsClientsUpdateProcessor.updateWSClients(applicationName,
        wsClientsDir, wsClientsWorkingDir, appDeployInfo,
        wsClientsDeployManager.collectWSClientsModuleArchives(moduleArchives));
    WSClientsUpdateResult wsClientsUpdateResult = wsClientsAppUpdateResult.getWsClientsUpdateResult();
    try {
      // A null or empty list of deployed component names skips protocol notification entirely, so
      // an update that deploys no client components leaves the protocols untouched.
      if ((wsClientsUpdateResult.getDeployedComponentNames() != null) &&
          (wsClientsUpdateResult.getDeployedComponentNames().length != 0)) {
      notifyProtocolsOnUpdate(applicationName, wsClientsUpdateResult.getWsClientFileLocationWrappers(),
          wsClientsUpdateResult.getWsClientRuntimeInfoes(), appDeployInfo.getAppConfiguration());
      }
    } catch(WSWarningException e) {
      // A protocol warning is attached to the returned result instead of being thrown, so the
      // caller still receives the update result.
      wsClientsAppUpdateResult.addWarnings(e.getWarningsVector());
    }
    return wsClientsAppUpdateResult;
  }

  public void notifyUpdatedComponents(String applicationName)
      throws WarningException {
    // Any warning from removing the directory propagates directly to the caller.
    wsClientsDeployManager.removeWSClientsDir(applicationName);
  }

  public void prepareUpdate(String applicationName)
      throws DeploymentException, WarningException {
    // The application's loader comes from the core load context and is handed on to the
    // post-deploy notification.
    ClassLoader appLoader = WSContainer.getServiceContext().getCoreContext().getLoadContext().getClassLoader(
        applicationName);
    notifyProtocolsOnPostUpdate(applicationName, appLoader);
  }

  public ApplicationDeployInfo commitUpdate(
      String applicationName) throws WarningException {
    notifyProtocolsOnCommitUpdate(applicationName);
    // Always returns null, so this phase contributes no ApplicationDeployInfo.
    return null;
  }

  public void rollbackUpdate(String applicationName, Configuration appConfiguration, Properties props)
      throws WarningException {
    ClassLoader appLoader = WSContainer.getServiceContext().getCoreContext().getLoadContext().getClassLoader(
        applicationName);

    // Directory removal and protocol rollback each run even if the other fails, and their warnings
    // are gathered here.
    Vector warnings = new Vector();
    try {
      wsClientsDeployManager.removeWSClientsDir(applicationName);
    } catch(WSWarningException e) {
      warnings.addAll(e.getWarningsVector());
    }
    try {
      notifyProtocolsOnRollbackUpdate(applicationName, appConfiguration, appLoader);
    } catch(WSWarningException e) {
      warnings.addAll(e.getWarningsVector());
    }
    // An exception is thrown only if at least one warning was collected, and it carries every
    // warning.
    if(warnings.size() != 0) {
      WSWarningException e = new WSWarningException(); e.addWarnings(warnings);
      
      throw e;
    }
  }

  /**
   * Loads the clients described by the wrappers, merges them with the runtime infos from the
   * update result and sends the full set to the remove-then-deploy overload.
   */
  private void notifyProtocolsOnUpdate(String applicationName, WSClientFileLocationWrapper[] wsClientFileLocationWrappers,
      WSClientRuntimeInfo[] wsClientRuntimeInfoes, Configuration appConfiguration)
      throws WSWarningException {

    // The prefix names the phase through WSClientProtocolNotificator.getModeName.
    String excMsg = new StringBuffer().append("Error occurred, trying to notify protocols on ").
        append(WSClientProtocolNotificator.getModeName(10)).
        append(" phase, application ").
        append(applicationName).append(". ").toString();
    WSClientRuntimeInfo[] notChangedWSClientRuntimeInfoes = null;
    try {
      notChangedWSClientRuntimeInfoes = loadWSClients(wsClientFileLocationWrappers, appConfiguration);
    } catch(Exception e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching("Warning! ", e);
      
      WSWarningException wExc = new WSWarningException();
      String msg = new StringBuffer().append(excMsg).
          append(e.getLocalizedMessage()).
          append(". ").toString();
      wExc.addWarning(msg);
      
      throw wExc;
    }
    // The unify call gets two arrays, the loaded clients and the updated ones, and its result is
    // the set that protocols see.
    WSClientRuntimeInfo[] allWSClientRuntimeInfoes = WSClientsUtil.unifyWSClientRuntimeInfoes(
        new WSClientRuntimeInfo[][] { notChangedWSClientRuntimeInfoes, wsClientRuntimeInfoes });

    notifyProtocolsOnUpdate(applicationName, allWSClientRuntimeInfoes, appConfiguration);
  }

  private WSClientRuntimeInfo[] loadWSClients(WSClientFileLocationWrapper[] wsClientFileLocationWrappers,
      Configuration appConfiguration)
      throws WSDeploymentException {
    // A null wrapper array yields an empty array, so the merge still receives two non-null inputs.
    if(wsClientFileLocationWrappers == null) {
      return new WSClientRuntimeInfo[0];
    }
    WSClientRuntimeInfo[] wsClientRuntimeInfoes = new WSClientRuntimeInfo[wsClientFileLocationWrappers.length];
    for(int i = 0; i < wsClientFileLocationWrappers.length; i++) {
      // Loading stops at the first failing client, and its exception aborts the whole array.
      wsClientRuntimeInfoes[i] = loadWSClient(wsClientFileLocationWrappers[i], appConfiguration);
    }
    
    return wsClientRuntimeInfoes;
  }

  /**
   * Writes the client's descriptors from the application configuration into its descriptors
   * directory, then builds the runtime info from the client directory.
   */
  private WSClientRuntimeInfo loadWSClient(WSClientFileLocationWrapper wsClientFileLocationWrapper,
      Configuration appConfiguration)
      throws WSDeploymentException {
    String excMsg = new StringBuffer().append("Error occurred, trying to load ws client ").
        append(wsClientFileLocationWrapper.getWsClientName()).
        append(", application ").
        append(wsClientFileLocationWrapper.getApplicationName()).
        append(". ").toString();
    String wsClientDir = wsClientFileLocationWrapper.getWsClientDirsHandler().getWsClientDirectory();
    try {
      WSClientDirsHandler wsClientDirsHandler = wsClientFileLocationWrapper.getWsClientDirsHandler();
      // The configuration path is the client config path for "webservices_container", a slash,
      // then the relative descriptors dir; for a config path "A" and relative dir "B" it reads
      // "A/B".
      WSConfigurationHandler.downloadConfiguration(wsClientDirsHandler.getDescriptorsDir(),
          new StringBuffer().append(wsClientDirsHandler.getWsClientConfigPath("webservices_container")).
          append('/').
          append(wsClientDirsHandler.getDescriptorsRelDir()).toString(), appConfiguration, new HashSet());
    } catch(WSConfigurationException e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      Object[] args = new String[] {excMsg};
      // Configuration failures are rethrown as a deployment exception with key webservices_5040
      // and the client and application message as its argument.
      throw new WSDeploymentException("webservices_5040", args, e);
    }
    // Runs only after the download succeeded, so the factory reads the client directory once its
    // descriptors are in place.
    return new WSClientsFactory().loadWSClientRuntimeInfo(wsClientDir);
  }

  /**
   * Re-registers the application's clients by a remove followed by a deploy, and attempts both
   * even if the remove warns.
   */
  private void notifyProtocolsOnUpdate(String applicationName, WSClientRuntimeInfo[] wsClientRuntimeInfoes,
      Configuration appConfiguration)
      throws WSWarningException {

    String excMsg = new StringBuffer().append("Error occurred, trying to notify protocols on ").
        append(WSClientProtocolNotificator.getModeName(10)).
        append(" phase, application ").
        append(applicationName).append(". ").toString();
    Vector warnings = new Vector();
    try {
      // Removal runs first so that the deploy below registers the full merged set.
      wsClientsDeployManager.notifyProtocolsOnRemove(applicationName);
    } catch(WSWarningException e) {
      // Each warning is prefixed with the phase and application message, so the caller can see
      // which step produced it.
      warnings.addAll(WSUtil.addPrefixToStrings(excMsg, e.getWarningsVector()));
    }
    try {
      wsClientsDeployManager.notifyProtocolsOnDeploy(applicationName, wsClientRuntimeInfoes, appConfiguration);
    } catch(WSWarningException e) {
      warnings.addAll(WSUtil.addPrefixToStrings(excMsg, e.getWarningsVector()));
    }
    if(warnings.size() != 0) {
      WSWarningException e = new WSWarningException(); e.addWarnings(warnings);
      
      throw e;
    }
  }

  /**
   * Sends the post-deploy notification with the application loader, turning any warnings into one
   * prefixed WSWarningException.
   */
  private void notifyProtocolsOnPostUpdate(String applicationName, ClassLoader appLoader)
      throws WSWarningException {
    String excMsg = new StringBuffer().append("Error occurred, trying to notify protocols on ").
        append(WSClientProtocolNotificator.getModeName(11)).
        append(" phase, applicationName ").
        append(applicationName).append(". ").toString();
    Vector warnings = new Vector();
    try {
      wsClientsDeployManager.notifyProtocolsOnPostDeploy(applicationName, appLoader);
    } catch(WSWarningException e) {
      warnings.addAll(WSUtil.addPrefixToStrings(excMsg, e.getWarningsVector()));
    }
    if(warnings.size() != 0) {
      WSWarningException e = new WSWarningException(); e.addWarnings(warnings);
      
      throw e;
    }
  }

  /**
   * Sends the commit notification, turning any warnings into one prefixed WSWarningException.
   */
  private void notifyProtocolsOnCommitUpdate(String applicationName)
      throws WSWarningException {
    String excMsg = new StringBuffer().append("Error occurred, trying to notify protocols on ").
        append(WSClientProtocolNotificator.getModeName(12)).
        append(" phase, applicationName ").
        append(applicationName).append(". ").toString();
    Vector warnings = new Vector();
    try {
      wsClientsDeployManager.notifyProtocolsOnCommitDeploy(applicationName);
    } catch(WSWarningException e) {
      warnings.addAll(WSUtil.addPrefixToStrings(excMsg, e.getWarningsVector()));
    }
    if(warnings.size() != 0) {
      WSWarningException e = new WSWarningException(); e.addWarnings(warnings);
      
      throw e;
    }
  }

  /**
   * Tells protocols to roll back, then rebuilds the client state from configuration and replays
   * deploy, post-deploy and commit.
   */
  private void notifyProtocolsOnRollbackUpdate(String applicationName, Configuration appConfiguration, ClassLoader appLoader)
      throws WSWarningException {

    String excMsg = new StringBuffer().append("Error occurred, trying to notify protocols on rollback update for application ").
        append(applicationName).append(". ").toString();
    Vector warnings = new Vector();
    try {
      wsClientsDeployManager.notifyProtocolsOnRollback(applicationName);
    } catch(WSWarningException e) {
      warnings.addAll(WSUtil.addPrefixToStrings(excMsg, e.getWarningsVector()));
    }

    String wsClientsDir = null;
    try {
      // Resolves the container directory and derives the clients directory from it.
      String wsContainerDir = WSContainer.getWSDeployer().getWSContainerDir(applicationName, 0);
      wsClientsDir = WSClientDirsHandler.getWSClientsDir(wsContainerDir);
    } catch (Exception e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching("Warning! ", e);
      String msg = new StringBuffer().append(excMsg).
          append("Unable to get ").append("wsClients").append(" directory. ").toString();
      WSWarningException wExc = new WSWarningException(); wExc.addWarnings(warnings);
      wExc.addWarning(msg);
      
      throw wExc;
    }

    try {
      // Restores the client files from configuration before loadWSClients reads the clients
      // directory from disk.
      new WSClientsRuntimeActivator().downloadWSClientsFiles(applicationName, appConfiguration);
    } catch(Exception e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching("Warning! ", e);
      String msg = new StringBuffer().append(excMsg).append(e.getLocalizedMessage()).toString();
      WSWarningException wExc = new WSWarningException(); wExc.addWarnings(warnings);
      wExc.addWarning(msg);
      
      throw wExc;
    }

    WSClientRuntimeInfo[] wsClientRuntimeInfoes = null;
    try {
      // Uses the directory-scanning overload, not the wrapper-based one.
      wsClientRuntimeInfoes = loadWSClients(applicationName, wsClientsDir);
    } catch(Exception e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching("Warning! ", e);
      String msg = new StringBuffer().append(excMsg).append(e.getLocalizedMessage()).toString();
      WSWarningException wExc = new WSWarningException(); wExc.addWarnings(warnings);
      wExc.addWarning(msg);
      
      throw wExc;
    }

    // The deploy, post-deploy and commit replay mirrors a fresh deployment, and each step runs
    // even if an earlier one warns.
    try {
      wsClientsDeployManager.notifyProtocolsOnDeploy(applicationName, wsClientRuntimeInfoes, appConfiguration);
    } catch(WSWarningException e) {
      // Unlike the rollback warning above, these warnings are added without the message prefix.
      warnings.addAll(e.getWarningsVector());
    }
    try {
      wsClientsDeployManager.notifyProtocolsOnPostDeploy(applicationName, appLoader);
    } catch(WSWarningException e) {
      warnings.addAll(e.getWarningsVector());
    }
    try {
      wsClientsDeployManager.notifyProtocolsOnCommitDeploy(applicationName);
    } catch(WSWarningException e) {
      warnings.addAll(e.getWarningsVector());
    }
    if(warnings.size() != 0) {
      WSWarningException e = new WSWarningException(); e.addWarnings(warnings);
      
      throw e;
    }
  }

  /**
   * Builds a runtime info for every entry in the clients directory except the application jars
   * directory, and a missing directory gives an empty array.
   */
  private WSClientRuntimeInfo[] loadWSClients(String applicationName, String wsClientsDir)
      throws WSDeploymentException {

    String excMsg = new StringBuffer().append("Error occurred trying to load ws clients for application ").
        append(applicationName).append(". ").toString();
    String warningMsg = excMsg;

    // A clients directory that doesn't exist means the application has no clients, so an empty
    // array is returned rather than an error.
    if(!new File(wsClientsDir).exists()) {
      return new WSClientRuntimeInfo[0];
    }
    File[] wsClientOwnDirs = new File(wsClientsDir).listFiles();
    Vector wsClientRuntimeInfoes = new Vector();
    for(int i = 0; i < wsClientOwnDirs.length; i++) {
      String wsClientOwnDir = null;
      try {
        wsClientOwnDir = wsClientOwnDirs[i].getAbsolutePath();
	// Entries whose absolute path ends with the app jars relative dir are skipped.
	if(!wsClientOwnDir.endsWith(ModuleDirsHandler.getAppJarsRelDir())) {
          WSClientRuntimeInfo wsClientRuntimeInfo = new WSClientsFactory().loadWSClientRuntimeInfo(wsClientOwnDir);
          wsClientRuntimeInfoes.add(wsClientRuntimeInfo);
        }
      } catch (WSDeploymentException e) {
        Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
        wsDeployLocation.catching(e);
        String msg = new StringBuffer().append(warningMsg).
            append("Unable to load ws client with own directory ").
            append(wsClientOwnDir).append(". ").toString();
        // The message key gets two arguments: the message and the literal "none".
        Object[] args = new String[] {msg, "none"};
        throw new WSDeploymentException("webservices_5040", args, e);
      }
    }

    // The Vector is copied into an array sized to the number of clients actually loaded, so
    // skipped entries leave no null slots.
    WSClientRuntimeInfo[] wsClientRuntimeInfoesArray = new WSClientRuntimeInfo[wsClientRuntimeInfoes.size()];
    wsClientRuntimeInfoes.copyInto(wsClientRuntimeInfoesArray);
    return wsClientRuntimeInfoesArray;
  }

}
