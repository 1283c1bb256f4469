package com.sap.engine.services.servlets_jsp.server.container;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.services.deploy.container.AdditionalAppInfo;
import com.sap.engine.services.deploy.container.ApplicationDeployInfo;
import com.sap.engine.services.deploy.container.ContainerDeploymentInfo;
import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.services.deploy.container.ContainerInterface;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.FileUpdateInfo;
import com.sap.engine.services.deploy.container.ProgressListener;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.httpserver.interfaces.HttpProvider;
import com.sap.engine.services.servlets_jsp.server.Log;
import com.sap.engine.services.servlets_jsp.server.SBasic;
import com.sap.engine.services.servlets_jsp.server.ServletAndJspRuntimeInterfaceImpl;
import com.sap.engine.lib.io.FileUtils;
import com.sap.tc.logging.Location;

import java.io.File;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Properties;

/**
 * The web container: the deploy container servlet_jsp of the web archives (*.war), which the
 * service registers with the deploy service. Its actions deploy the archives (DeployAction),
 * start and stop their web applications (StartAction) and remove them.
 */
public class WebContainer implements ContainerInterface {
  public static final Location currentLocation = Location.getLocation(WebContainer.class);
  public static final String CONTAINER_NAME = "servlet_jsp";

  private final ContainerInfo containerInfo = new ContainerInfo();
  private final DeployAction deployAction;
  private final StartAction startAction;
  private final Hashtable<String, String[]> deployedAliases = new Hashtable<String, String[]>();
  private HttpProvider httpProvider = null;
  private final ServletAndJspRuntimeInterfaceImpl runtimeInterface = new ServletAndJspRuntimeInterfaceImpl(this);

  public WebContainer() {
    containerInfo.setName(CONTAINER_NAME);
    containerInfo.setServiceName(CONTAINER_NAME);
    containerInfo.setModuleName("web");
    containerInfo.setJ2EEContainer(true);
    containerInfo.setJ2EEModuleName("web");
    containerInfo.setFileExtensions(new String[] {".war"});
    containerInfo.setPriority(ContainerInfo.NORM_PRIORITY);
    deployAction = new DeployAction(containerInfo);
    startAction = new StartAction(containerInfo, deployAction);
  }

  /** The aliases of the application's web archives. */
  public String[] getAliases(String appName) {
    return deployAction.getAliases(appName);
  }

  /** The folder of an alias in the application's work folder. */
  public File getAliasDir(String appName, String alias) {
    return deployAction.getAliasDir(appName, alias);
  }

  public ServletAndJspRuntimeInterfaceImpl getRuntimeInterface() {
    return runtimeInterface;
  }

  /** Tells the runtime interface's callbacks (the administration's views) of a change of an application. */
  private void notifyRuntime(String appName, String change) {
    try {
      if (change.equals("started")) {
        runtimeInterface.appStarted(appName);
      } else if (change.equals("stopped")) {
        runtimeInterface.appStopped(appName);
      } else {
        runtimeInterface.removeApp(appName);
      }
    } catch (RemoteException | RuntimeException e) {
      Log.getCategory(1).logWarning(currentLocation, "Cannot notify for the " + change + " application [" + appName + "].", e, appName);
    }
  }

  public HttpProvider getHttpProvider() {
    return httpProvider;
  }

  /**
   * The HTTP provider that serves the aliases of the web applications; the aliases of the
   * applications deployed already (when the container is registered) are added to it.
   */
  public synchronized void setHttpProvider(HttpProvider httpProvider) {
    this.httpProvider = httpProvider;
    String[] apps = httpProvider == null || SBasic.deployCommunicator == null ? null : SBasic.deployCommunicator.getMyApplications();
    for (int i = 0; apps != null && i < apps.length; i++) {
      addAliases(deployAction.getAliases(apps[i]));
    }
    // and those of the web applications started beside the deployed ones (the web UI runtime's)
    Object[] started = httpProvider == null ? null : SBasic.startedWebApplications.keySet().toArray();
    for (int i = 0; started != null && i < started.length; i++) {
      addAliases(new String[] {started[i].toString()});
    }
  }

  private synchronized void addAliases(String[] aliases) {
    for (int i = 0; httpProvider != null && aliases != null && i < aliases.length; i++) {
      httpProvider.addApplicationAlias(aliases[i]);
    }
  }

  /** Stops the application's web applications where they run, removes its aliases from the HTTP provider, the class names of its JSP pages and its work folder. */
  private void removeAction(String appName) {
    startAction.stop(appName);
    String[] aliases = deployAction.getAliases(appName);
    for (int i = 0; httpProvider != null && i < aliases.length; i++) {
      httpProvider.removeApplicationAlias(aliases[i]);
      httpProvider.clearCacheByAlias(aliases[i]);
    }
    SBasic.persistentStorage.removeAllClasses(appName);
    File workDir = new File(deployAction.getDeployTempDir(appName));
    try {
      FileUtils.deleteDirectory(workDir);
    } catch (Exception e) {
      Log.getCategory(1).logWarning(currentLocation, "Cannot delete the work folder [" + workDir + "] of application [" + appName + "].", e, appName);
    }
    notifyRuntime(appName, "removed");
  }

  public ContainerInfo getContainerInfo() {
    return containerInfo;
  }

  public String getApplicationName(File file) throws DeploymentException {
    return null;
  }

  public ApplicationDeployInfo deploy(File[] files, ContainerDeploymentInfo dInfo, Properties parameters) throws DeploymentException {
    ApplicationDeployInfo info = deployAction.deploy(files, dInfo, parameters);
    deployedAliases.put(dInfo.getApplicationName(), info.getDeployedComponentNames());
    return info;
  }

  public void notifyDeployedComponents(String applicationName, Properties parameters) throws WarningException {
  }

  public void prepareDeploy(String appName, Configuration conf) throws DeploymentException, WarningException {
  }

  /** The aliases of the deployed web archives are served by the HTTP provider. */
  public void commitDeploy(String appName) throws WarningException {
    addAliases(deployedAliases.remove(appName));
  }

  public void rollbackDeploy(String appName) throws WarningException {
    deployedAliases.remove(appName);
  }

  public boolean needUpdate(File[] newFiles, ContainerDeploymentInfo dInfo, Properties parameters) throws DeploymentException, WarningException {
    return true;
  }

  public boolean needStopOnUpdate(File[] newFiles, ContainerDeploymentInfo dInfo, Properties parameters) throws DeploymentException, WarningException {
    return true;
  }

  public ApplicationDeployInfo makeUpdate(File[] files, ContainerDeploymentInfo dInfo, Properties parameters) throws DeploymentException {
    throw new DeploymentException("Update of web applications is not supported; remove and deploy the application again.");
  }

  public void notifyUpdatedComponents(String applicationName, Configuration changes, Properties details) throws WarningException {
  }

  public void prepareUpdate(String appName) throws DeploymentException, WarningException {
  }

  public ApplicationDeployInfo commitUpdate(String appName) throws WarningException {
    return null;
  }

  public void rollbackUpdate(String appName, Configuration conf, Properties parameters) throws WarningException {
  }

  public void remove(String appName) throws DeploymentException, WarningException {
    removeAction(appName);
  }

  public void downloadApplicationFiles(String appName, Configuration parameters) throws DeploymentException, WarningException {
  }

  public void prepareStart(String appName, Configuration parameters) throws DeploymentException, WarningException {
    startAction.prepareStart(appName, parameters);
  }

  public void commitStart(String appName) throws WarningException {
    startAction.commitStart(appName);
    notifyRuntime(appName, "started");
  }

  public void rollbackStart(String appName) throws WarningException {
    startAction.rollbackStart(appName);
  }

  public void prepareStop(String appName, Configuration parameters) throws DeploymentException, WarningException {
  }

  public void commitStop(String appName) throws WarningException {
    startAction.stop(appName);
    notifyRuntime(appName, "stopped");
  }

  public void rollbackStop(String appName) throws WarningException {
  }

  public void notifyRuntimeChanges(String appName, Configuration c) throws WarningException {
  }

  public void prepareRuntimeChanges(String appName) throws DeploymentException, WarningException {
  }

  public ApplicationDeployInfo commitRuntimeChanges(String appName) throws WarningException {
    return null;
  }

  public void rollbackRuntimeChanges(String appName) throws WarningException {
  }

  public File[] getClientJar(String appName) {
    return null;
  }

  public void addProgressListener(ProgressListener listener) {
  }

  public void removeProgressListener(ProgressListener listener) {
  }

  public boolean needStopOnSingleFileUpdate(FileUpdateInfo[] newFiles, ContainerDeploymentInfo deploymentInfo, Properties properties) throws DeploymentException, WarningException {
    return true;
  }

  public ApplicationDeployInfo makeSingleFileUpdate(FileUpdateInfo[] newFiles, ContainerDeploymentInfo deploymentInfo, Properties properties) throws DeploymentException {
    throw new DeploymentException("Update of web applications is not supported; remove and deploy the application again.");
  }

  public void notifySingleFileUpdate(String applicationName, Configuration changes, Properties details) throws WarningException {
  }

  public void prepareSingleFileUpdate(String applicationName) throws DeploymentException, WarningException {
  }

  public ApplicationDeployInfo commitSingleFileUpdate(String applicationName) throws WarningException {
    return null;
  }

  public void rollbackSingleFileUpdate(String applicationName, Configuration parameters) throws WarningException {
  }

  public void applicationStatusChanged(String applicationName, byte appStatus) {
  }

  public String [] getResourcesForTempLoader(String applicationName) throws DeploymentException {
    return null;
  }

  public boolean acceptedAppInfoChange(String applicationName, AdditionalAppInfo changes) throws DeploymentException {
    return false;
  }

  public boolean needStopOnAppInfoChanged(String appName, AdditionalAppInfo changes) {
    return false;
  }

  public void makeAppInfoChange(String appName, AdditionalAppInfo changes, Configuration properties) throws WarningException, DeploymentException {
  }

  public void appInfoChangedCommit(String applicationName) throws WarningException {
  }

  public void appInfoChangedRollback(String applicationName) throws WarningException {
  }

  public void notifyAppInfoChanged(String applicationName) throws WarningException {
  }
}
