package com.sap.engine.services.deploy.server.application;

import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.services.deploy.container.ApplicationDeployInfo;
import com.sap.engine.services.deploy.container.ContainerDeploymentInfo;
import com.sap.engine.services.deploy.container.ContainerInterface;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.deploy.exceptions.ServerDeploymentException;
import com.sap.engine.services.deploy.server.DeploymentInfo;
import com.sap.engine.services.deploy.server.TransactionCommunicator;
import com.sap.engine.services.deploy.server.utils.ConfigUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Deploys a stand-alone archive: the container whose ContainerInfo claims the archive (by its file
 * name or extension; of several, the one of highest priority, or the one named) deploys it, the
 * container and the deploy service store what they keep in the application's configuration
 * (apps/&lt;application&gt;), and at commit the application is known to the service, stopped.
 */
public class DeploymentTransaction extends ApplicationTransaction {

  static final String APPS_ROOT = "apps";

  private File archive = null;
  private String[] remoteSupport = null;
  private Properties props = null;
  private ContainerInterface container = null;
  private String containerName = null;

  private ConfigurationHandler handler = null;
  private Configuration appConfig = null;
  private DeploymentInfo info = null;
  private boolean deployed = false;

  public DeploymentTransaction(String archivePath, String containerName, String[] remoteSupport, Properties props,
      TransactionCommunicator communicator) throws DeploymentException {
    setTransactionCommunicator(communicator);
    setTransactionType("deploy");
    if (archivePath == null) {
      throw new ServerDeploymentException("deploy_5012", new String[] {"", getTransactionType()});
    }
    archive = new File(archivePath);
    if (!archive.isFile()) {
      throw new ServerDeploymentException("deploy_5050", new String[] {archive.getAbsolutePath()});
    }
    this.remoteSupport = remoteSupport;
    this.props = props == null ? new Properties() : props;
    if (containerName != null) {
      container = communicator.getContainer(containerName);
    } else {
      ContainerInterface[] containers = communicator.getContainersFor(archive.getName());
      container = containers.length > 0 ? containers[0] : null;
    }
    if (container == null && containerName == null) {
      throw new ServerDeploymentException("deploy_5098", new String[] {"archive [" + archive.getName() + "], which no registered container claims"});
    } else if (container == null) {
      throw new ServerDeploymentException("deploy_5006", new String[] {containerName, getTransactionType(), archive.getName()});
    }
    this.containerName = container.getContainerInfo().getName();
    String appName = container.getApplicationName(archive);
    if (appName == null) {
      appName = archive.getName().lastIndexOf('.') > 0 ? archive.getName().substring(0, archive.getName().lastIndexOf('.')) : archive.getName();
    }
    setModuleID(appName);
    if (communicator.getApplicationInfo(appName) != null) {
      throw new ServerDeploymentException("deploy_5098", new String[] {"application [" + appName + "] is already deployed; update it"});
    }
  }

  public void begin() throws DeploymentException {
    String appName = getModuleID();
    handler = ConfigUtils.getConfigurationHandler(((ServiceContext) communicator.getApplicationServiceContext()).getCoreContext()
        .getConfigurationHandlerFactory(), "deploy of " + appName);
    try {
      appConfig = createApplicationConfiguration(handler, appName);
    } catch (ConfigurationException ce) {
      ConfigUtils.rollbackHandler(handler, "deploy of " + appName);
      throw new ServerDeploymentException("deploy_5058", new String[] {APPS_ROOT + "/" + appName + " in deploy.\nReason: " + ce.toString()}, ce);
    }
    Hashtable<String, String> mappings = new Hashtable<String, String>();
    mappings.put(archive.getPath(), archive.getName());
    Hashtable<String, File[]> distribution = new Hashtable<String, File[]>();
    distribution.put(containerName, new File[] {archive});
    ContainerDeploymentInfo dInfo = new ContainerDeploymentInfo(appName, appConfig, null, remoteSupport, null, null, null, mappings,
        distribution, true, null, null, null, null, props, null);
    ApplicationDeployInfo deployInfo;
    try {
      deployInfo = container.deploy(new File[] {archive}, dInfo, props);
      deployed = true;
    } catch (DeploymentException de) {
      ConfigUtils.rollbackHandler(handler, "deploy of " + appName);
      throw de;
    }
    if (deployInfo == null) {
      // the container found nothing of its own in the archive
      rollback();
      rollbackPrepare();
      throw new ServerDeploymentException("deploy_5098", new String[] {"container [" + containerName + "] deployed nothing of " + archive.getName()});
    }
    info = new DeploymentInfo();
    info.setApplicationName(appName);
    info.setStandAloneArchive(true);
    info.setStatus(DeploymentInfo.STOPPED);
    info.setRemoteSupport(remoteSupport);
    info.setProperties(props);
    info.addContainerName(containerName);
    if (deployInfo.isOptionalContainer()) {
      info.addOptionalContainer(containerName);
    }
    if (deployInfo.getDeployedComponentNames() != null) {
      info.addDeployedComponents(containerName, deployInfo.getDeployedComponentNames());
    }
    info.addDeployedFileNames(containerName, new String[] {archive.getName()});
    if (deployInfo.getDeployedResources_Types() != null && deployInfo.getDeployedResources_Types().size() > 0) {
      info.setDeployedComponents_Types(deployInfo.getDeployedResources_Types());
    }
    info.setContainerFilesForClassLoader(relativeToWorkDir(deployInfo.getFilesForClassloader()));
    info.setLoaderName(deployInfo.getLoaderName() != null ? deployInfo.getLoaderName() : appName);
    info.setAppArchiveSize(archive.length());
    info.setTimeOfLastRedeployment(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    info.setApplicationConfigurationPath(APPS_ROOT + "/" + appName);
    if (deployInfo.getWarnings() != null) {
      for (int i = 0; i < deployInfo.getWarnings().size(); i++) {
        communicator.logWarning(deployInfo.getWarnings().get(i));
      }
    }
  }

  public void prepare() throws DeploymentException {
    String appName = getModuleID();
    try {
      container.prepareDeploy(appName, appConfig);
    } catch (WarningException we) {
      logWarnings(we);
    }
    try {
      ConfigUtils.modifyDeploymentInfoInConfiguration(appConfig, appConfig, info, communicator, appName, this);
    } catch (ServerDeploymentException sde) {
      throw sde;
    } catch (Exception e) {
      throw new ServerDeploymentException("deploy_5082", new String[] {"storing the deployment of " + appName}, e);
    }
    ConfigUtils.commitHandler(handler, "deploy of " + appName);
    handler = null;
  }

  public void commit() {
    try {
      container.commitDeploy(getModuleID());
    } catch (WarningException we) {
      logWarnings(we);
    }
    info.setDeploymentDuration(System.currentTimeMillis() - getBeginTime());
    communicator.addApplicationInfo(getModuleID(), info);
    communicator.logInfo("Application [" + getModuleID() + "] was deployed on container [" + containerName + "].");
  }

  public void rollback() {
    if (deployed) {
      try {
        container.rollbackDeploy(getModuleID());
      } catch (WarningException we) {
        logWarnings(we);
      }
      deployed = false;
    }
    FileUtils.deleteDirectory(new File(communicator.getAppsWorkDir() + getModuleID().replace('/', File.separatorChar)));
  }

  public void rollbackPrepare() {
    if (handler != null) {
      try {
        ConfigUtils.rollbackHandler(handler, "deploy of " + getModuleID());
      } catch (DeploymentException de) {
        de.log();
      }
      handler = null;
    }
  }

  // Another node is told of the deploy: the application's files are downloaded from its
  // configuration, and it becomes known there as well.
  public void beginLocal() throws DeploymentException {
  }

  public void prepareLocal() throws DeploymentException {
    info = communicator.loadApplicationInfo(getModuleID());
  }

  public void commitLocal() {
    communicator.addApplicationInfo(getModuleID(), info);
  }

  public void rollbackLocal() {
  }

  public void rollbackPrepareLocal() {
  }

  public void stop() throws WarningException {
  }

  public void cancel() throws WarningException {
  }

  /**
   * Opens, or creates, the root of the applications and the application's configuration under it;
   * one left by an earlier deploy that did not end is deleted first.
   */
  static Configuration createApplicationConfiguration(ConfigurationHandler handler, String appName) throws ConfigurationException {
    Configuration config;
    try {
      config = handler.openConfiguration(APPS_ROOT, ConfigurationHandler.WRITE_ACCESS);
    } catch (ConfigurationException notThere) {
      config = handler.createRootConfiguration(APPS_ROOT);
    }
    String[] path = appName.split("/");
    for (int i = 0; i < path.length; i++) {
      if (i == path.length - 1 && config.existsSubConfiguration(path[i])) {
        config.deleteConfiguration(path[i]);
      }
      config = config.existsSubConfiguration(path[i]) ? config.getSubConfiguration(path[i]) : config.createSubConfiguration(path[i]);
    }
    return config;
  }

  private String[] relativeToWorkDir(String[] files) {
    if (files == null) {
      return null;
    }
    String workDir = new File(communicator.getAppsWorkDir()).getAbsolutePath() + File.separator;
    String[] result = new String[files.length];
    for (int i = 0; i < files.length; i++) {
      String path = new File(files[i]).getAbsolutePath();
      result[i] = path.startsWith(workDir) ? path.substring(workDir.length()) : files[i];
    }
    return result;
  }

  private void logWarnings(WarningException we) {
    String[] warnings = we.getWarnings();
    if (warnings != null) {
      for (int i = 0; i < warnings.length; i++) {
        communicator.logWarning(warnings[i]);
      }
    }
  }
}
