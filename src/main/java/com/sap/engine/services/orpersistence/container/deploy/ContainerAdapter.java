/*
 * Serves as an abstract base for the orpersistence deployment container, which also registers
 * itself as a web container extension. The deploy communicator and the web extension context are
 * static fields, set by setDeployCommunicator and init and read by the static helpers
 * getWorkAppDir and getWebArchiveExtractedFolder, so they must be set before those helpers run.
 * Updates are mapped onto deploy: makeUpdate removes the application, drops the container's
 * sub-configuration and redeploys, while prepareUpdate, commitUpdate and rollbackUpdate delegate
 * to the deploy methods that concrete subclasses supply. Runtime changes, single-file updates and
 * application-info changes are rejected with NOT_SUPPORTED.
 */
package com.sap.engine.services.orpersistence.container.deploy;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.services.deploy.container.AdditionalAppInfo;
import com.sap.engine.services.deploy.container.ApplicationDeployInfo;
import com.sap.engine.services.deploy.container.ContainerDeploymentInfo;
import com.sap.engine.services.deploy.container.ContainerInterfaceExtension;
import com.sap.engine.services.deploy.container.DeployCommunicator;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.FileUpdateInfo;
import com.sap.engine.services.deploy.container.ProgressListener;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.orpersistence.InterfaceDoesNotExistException;
import com.sap.engine.services.orpersistence.container.deploy.impl.ConfigurationsExtractor;
import com.sap.engine.services.servlets_jsp.webcontainer_api.IWebContainerProvider;
import com.sap.engine.services.servlets_jsp.webcontainer_api.container.IWebContainerDeploy;
import com.sap.engine.services.servlets_jsp.webcontainer_api.container.IWebContainerLifecycle;
import com.sap.engine.services.servlets_jsp.webcontainer_api.exceptions.WebContainerExtensionDeploymentException;
import com.sap.engine.services.servlets_jsp.webcontainer_api.extension.IWebContainerExtension;
import com.sap.engine.services.servlets_jsp.webcontainer_api.extension.IWebContainerExtensionContext;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public abstract class ContainerAdapter implements ContainerInterfaceExtension,
                                                  IWebContainerExtension{
  /**
   * The name registered for this container.
   */
  public static final String CONTAINER_NAME = "orpersistence";

  
  /**
   * Passed together with CONTAINER_NAME when setWebContainerProvider registers this container with
   * the web container.
   */
  private static final String WEB_CONT_EXT_FILE_NAME = "*/!sap_orpersistence!/*";

  private static final Location LOCATION = Location.getLocation(ContainerAdapter.class);

  /**
   * Static, so every instance and the static helpers share the value from the most recent
   * setDeployCommunicator call.
   */
  protected static DeployCommunicator deployCommunicator;

  /**
   * Set by init and cleared by destroy, which also runs when setWebContainerProvider gets null;
   * getWebContainerExtensionContext throws while it is null.
   */
  protected static IWebContainerExtensionContext webContExtCtx;

  private static final String NOT_SUPPORTED = "The requested operation is not supported from orpersistence container.";

  public void setDeployCommunicator(DeployCommunicator _deployCommunicator) {
    deployCommunicator = _deployCommunicator;
  }

  public static DeployCommunicator getDeployCommunicator() {
    return deployCommunicator;
  }
  
  public void init(IWebContainerExtensionContext _webContExtCtx){
    webContExtCtx = _webContExtCtx;
  }
  
  public void destroy(){
    webContExtCtx = null;
  }
  
  
  /**
   * No deploy handler and no lifecycle handler (next method) are offered to the web container.
   */
  public IWebContainerDeploy getWebDeployHandler(){
    return null;
  }
  
  
  public IWebContainerLifecycle getWebLifecycleHandler(){
    return null;
  }
  
  
  /**
   * A non-null provider is registered with; a registration failure is only traced, not rethrown. A
   * null provider clears the stored context through destroy, so later web lookups fail with
   * InterfaceDoesNotExistException.
   */
  public void setWebContainerProvider(IWebContainerProvider webContainerProvider){
    if (webContainerProvider != null) {
      try{
        webContainerProvider.registerWebContainerExtension(this, 
          CONTAINER_NAME, WEB_CONT_EXT_FILE_NAME);
      } catch (WebContainerExtensionDeploymentException wdExc){
        LOCATION.traceThrowableT(Severity.ERROR, 
          "Cannot register '" + CONTAINER_NAME + "' container as a web container extension.", wdExc);
      }
    } else{
      destroy();
    }
  }
  
  
  /**
   * Unregisters by CONTAINER_NAME, the same name used for registration.
   */
  public void unregisterFromWebContainerProvider(IWebContainerProvider webContainerProvider){
    webContainerProvider.unregisterWebContainerExtension(CONTAINER_NAME);
  }

  
  /**
   * Returns the webContainerExtensionContext.
   */
  public static IWebContainerExtensionContext getWebContainerExtensionContext()
      throws InterfaceDoesNotExistException {
    // Reads the static field once, so the null check and the return see the same value even if
    // destroy runs in between.
    IWebContainerExtensionContext _webContExtCtx
      =  webContExtCtx;
    if (_webContExtCtx == null){
      throw new InterfaceDoesNotExistException("Provider interface '" +
          "tc~je~webcontainer~api" +
          "' is not available. Possible reasons: provider is not registered " +
          "within the server or is registered, but not active. By default the " +
          "provider is 'servlet_jsp service'");
    }  
    return _webContExtCtx;
  }
  
  
  /**
   * Standalone archives are not handled by this container.
   */
  public String getApplicationName(File standaloneFile) throws DeploymentException {
    throw new DeploymentException(NOT_SUPPORTED);
  }
  
  public void notifyDeployedComponents(String applicationName, Properties props) throws WarningException {
  }
  
  /**
   * Every update is reported as needing makeUpdate, and the next method reports that a stop is
   * always needed.
   */
  public boolean needUpdate(File[] archiveFiles, ContainerDeploymentInfo dInfo,
                            Properties props) throws DeploymentException, WarningException {
    return true;
  }
  
  public boolean needStopOnUpdate(File[] archiveFiles, ContainerDeploymentInfo dInfo,
                                  Properties props) throws DeploymentException, WarningException {
    return true;
  }
  
  /**
   * The order matters: remove runs first, its warnings are held back, the container's
   * sub-configuration is deleted so deploy writes a fresh one, and only then is deploy called. A
   * DeploymentException from remove is not caught and ends the update.
   */
  public ApplicationDeployInfo makeUpdate(File[] archiveFiles, ContainerDeploymentInfo dInfo, Properties props)
      throws DeploymentException {
    // Holds remove's warnings until deploy has produced an ApplicationDeployInfo to attach them
    // to.
    WarningException we = null;
    try{
      remove(dInfo.getApplicationName());
    } catch (WarningException _we){
      we = _we;
    }
    
    try{
      // Skipped when the sub-configuration is absent; a ConfigurationException becomes an
      // ActionException whose message is the full stack trace.
      if (dInfo.getConfiguration().existsSubConfiguration(CONTAINER_NAME)){
        dInfo.getConfiguration().deleteConfiguration(CONTAINER_NAME);
      }
    } catch (ConfigurationException cfgExc){
        throw new ActionException(ActionException.getStackTrace(cfgExc));
    }
    
    ApplicationDeployInfo appDeployInfo = deploy(archiveFiles, dInfo, props);
    
    if (we != null){
      LOCATION.traceThrowableT(Severity.WARNING, "Exception: ", we);
      appDeployInfo.addWarnings(we.getWarnings());  
    }
    
    return appDeployInfo;
  }
  
  public void notifyUpdatedComponents(String applicationName, Configuration applicationConfig, Properties props)
      throws WarningException {
  }
  
  public void prepareUpdate(String applicationName) throws DeploymentException, WarningException {
    // makeUpdate calls remove and deploy, so the update is prepared like a deploy.
    prepareDeploy(applicationName, null);
  }
  
  /**
   * Returns null, so no deploy info is reported on commit.
   */
  public ApplicationDeployInfo commitUpdate(String applicationName) throws WarningException {
    commitDeploy(applicationName);
    return null;
  }
  
  public void rollbackUpdate(String applicationName, Configuration applicationConfig, Properties props)
      throws WarningException {
    // applicationConfig and props are ignored; the rollback is the same as for a deploy.
    rollbackDeploy(applicationName);
  }
  
  /**
   * Does nothing here; makeUpdate still calls it, so an override's warnings end up in the update
   * result.
   */
  public void remove(String applicationName) throws DeploymentException, WarningException {
  }

  /**
   * Extracts the application's stored configuration into its work directory. On failure the
   * extraction is reverted, the revert warnings are only logged and the original ActionException
   * is rethrown; on success any warnings are logged and thrown together, e.g. two warnings give
   * one WarningException holding a two-element array.
   */
  public void downloadApplicationFiles(String applicationName, Configuration applicationConfig)
      throws DeploymentException, WarningException {
    File appWorkDir = getWorkAppDir(applicationName);

    ConfigurationsExtractor extractor = new ConfigurationsExtractor(applicationConfig, appWorkDir);
    // Replaced by execute's result; the empty list only matters if execute throws.
    List<String> warnings = new ArrayList<String>();
    try {
      warnings = extractor.execute(Action.DOWNLOAD_APP_FILES);
    } catch (ActionException actExc) {
      LOCATION.traceThrowableT(Severity.ERROR, "Exception: ", actExc);
      // Revert warnings are logged rather than thrown, so the caller sees the original failure.
      warnings = extractor.revert(Action.DOWNLOAD_APP_FILES);
      for (String warning : warnings) {
        LOCATION.logT(Severity.WARNING, "Warning: "+warning);
      }
      throw actExc;
    }
    if (warnings.size() > 0) {
      WarningException warnExc = new WarningException();
      warnExc.setWarning((warnings.toArray(new String[warnings.size()])));
      for (String warning : warnings) {
        LOCATION.logT(Severity.WARNING, "Warning: "+warning);
      }
      LOCATION.traceThrowableT(Severity.WARNING, "Exception: ", warnExc);
      throw warnExc;
    }
  }

  /**
   * Undoing a start is handled as completing a stop.
   */
  public void rollbackStart(String applicationName) throws WarningException {
    commitStop(applicationName);
  }
  
  /**
   * Rolling back a stop and every runtime-change operation below are rejected with a
   * WarningException rather than a DeploymentException.
   */
  public void rollbackStop(String applicationName) throws WarningException {
    throw new WarningException(NOT_SUPPORTED);
  }
  
  public void notifyRuntimeChanges(String applicationName, Configuration appConfig) throws WarningException {
    throw new WarningException(NOT_SUPPORTED);
  }
  
  public void prepareRuntimeChanges(String applicationName) throws DeploymentException, WarningException {
    throw new WarningException(NOT_SUPPORTED);
  }
  
  public ApplicationDeployInfo commitRuntimeChanges(String applicationName) throws WarningException {
    throw new WarningException(NOT_SUPPORTED);
  }
  
  public void rollbackRuntimeChanges(String applicationName) throws WarningException {
    throw new WarningException(NOT_SUPPORTED);
  }
  
  /**
   * The container provides no client jars.
   */
  public File[] getClientJar(String applicationName) {
    return new File[0];
  }
  
  
  //
  // Methods below are related to the single file update functionality.
  //
  
  
  public void addProgressListener(ProgressListener listener) {
    //The section is intentionally left blank.
  }
  
  
  public void removeProgressListener(ProgressListener listener) {
    //The section is intentionally left blank.
  }
  
  
  /**
   * Reports that no stop is needed, although makeSingleFileUpdate rejects the update itself.
   */
  public boolean needStopOnSingleFileUpdate(FileUpdateInfo[] files,
                                            ContainerDeploymentInfo dInfo, Properties props)
      throws DeploymentException, WarningException {
    return false;
  }
  
  
  public ApplicationDeployInfo makeSingleFileUpdate(FileUpdateInfo[] files, ContainerDeploymentInfo dInfo,
                                                    Properties props) 
      throws DeploymentException {
    throw new DeploymentException(NOT_SUPPORTED);
  }
  
  
  public void notifySingleFileUpdate(String applicationName, Configuration config, Properties props)
      throws WarningException {
    throw new WarningException(NOT_SUPPORTED);
  }
  
  
  /**
   * Only prepare signals a DeploymentException; the other single-file operations throw
   * WarningException.
   */
  public void prepareSingleFileUpdate(String applicationName) throws DeploymentException, WarningException {
    throw new DeploymentException(NOT_SUPPORTED);
  }

 
  public ApplicationDeployInfo commitSingleFileUpdate(String applicationName) throws WarningException {
    throw new WarningException(NOT_SUPPORTED);
  }
  
  
  public void rollbackSingleFileUpdate(String applicationName, Configuration config) 
                                                               throws WarningException {
    throw new WarningException(NOT_SUPPORTED);
  }
  
  //
  // Methods above are related to the single file update functionality.
  //
  

  
  public void applicationStatusChanged(String applicationName, byte status) {
  }

  
  /**
   * No extra resources are added to the temporary loader.
   */
  public String[] getResourcesForTempLoader(String applicationName) throws DeploymentException {
    return new String[0];
  }
  
  
  /**
   * Application-info changes are refused here, while needStopOnAppInfoChanged reports that no stop
   * is needed.
   */
  public boolean acceptedAppInfoChange(String appName, AdditionalAppInfo addAppInfo)
                                                     throws DeploymentException {
    throw new DeploymentException(NOT_SUPPORTED);
  }
  
  
  public boolean needStopOnAppInfoChanged(String appName, AdditionalAppInfo addAppInfo) {
    return false;
  }
  
  
  public void makeAppInfoChange(String appName, AdditionalAppInfo addAppInfo,
                                Configuration configuration) 
                                throws WarningException, DeploymentException {
    throw new DeploymentException(NOT_SUPPORTED);
  }
  
  
  public void appInfoChangedCommit(String appName) throws WarningException {
    throw new WarningException(NOT_SUPPORTED);
  }
  
  
  public void appInfoChangedRollback(String appName) throws WarningException {
    throw new WarningException(NOT_SUPPORTED);
  }
  
  
  public void notifyAppInfoChanged(String appName) throws WarningException{
    throw new WarningException(NOT_SUPPORTED);
  }

  /**
   * Empty method. It is intentionally left blank.
   */
  public void notifyRemove(String applicationName) throws WarningException {
  }
  
  /**
   * Empty method. It is intentionally left blank.
   */
  public void commitRemove(String applicationName) throws WarningException {
  }
  
  /**
   * Does nothing for an empty list; otherwise all warnings travel in a single WarningException.
   */
  public void throwWarningException(List<String> warnings) throws WarningException {
    if (warnings.size() != 0) {
      WarningException wExc = new WarningException();
      wExc.setWarning(warnings.toArray(new String[warnings.size()]));
      throw wExc;
    }
  }
  
  /**
   * The deploy communicator supplies the path; an IOException becomes a DeploymentException naming
   * the application.
   */
  public static File getWorkAppDir(String appName) throws DeploymentException {
    try{
      return new File(deployCommunicator.getMyWorkDirectory(appName));
    }  catch (IOException ioExc){
      throw new DeploymentException(
        "Cannot get working directory for application '" + appName + "'.");
    }  
  }
  
  /**
   * Walks the application's web aliases, maps each to its WAR name through the deploy
   * communicator, and returns the local deployment folder of the first alias whose WAR name equals
   * webArchiveName. For example, with aliases "a" and "b" where only "b" maps to the requested
   * name, b's folder is returned. Any exception, including a missing web extension context, is
   * wrapped in an ActionException.
   */
  public static File getWebArchiveExtractedFolder(String appName, String webArchiveName)
                                                                throws ActionException {
    try{
      String[] webAliases
        = getWebContainerExtensionContext().getWebModules(appName);
      for (String webAlias : webAliases){
        final String warName
          = deployCommunicator.getWarName(appName, webAlias);
        // An exact, case-sensitive match on the WAR name.
        if (webArchiveName.equals(warName)){
          return getWebContainerExtensionContext()
                                    .getWebModuleContext(webAlias)
                                    .getLocalDeploymentFolder();
        }
      }
    }catch (Exception exc){
      throw new ActionException(
        "Cannot determine the folder with extracted content of archive '" +
            webArchiveName + "'.", exc);
    }  
    // Reached when no alias matches, including when the application has no web modules.
    throw new ActionException(
        "Cannot determine the folder with extracted content of archive '" +
            webArchiveName + "'.");
  }


  
}
