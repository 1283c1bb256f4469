package com.sap.engine.services.monitor.deployment;

import com.sap.engine.frame.ApplicationServiceContext;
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
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Deploy container of the Monitoring service: it keeps the monitor configuration of an
 * application (META-INF/monitor-configuration.xml of its archive) in the application's
 * configuration, under the container's name, and hands it to the application life cycle
 * when the application is deployed, started, stopped and removed.
 */
public class MonitorDeploymentContainer implements ContainerInterface {

  /** The container's name; the runtime reads an application's monitors from apps/<name>/<this>. */
  public static final String CONTAINER_NAME = "Monitoring Configurator";
  public static final String CONFIGURATION_FILE = "monitor-configuration.xml";
  private static final String ARCHIVE_ENTRY = "META-INF/" + CONFIGURATION_FILE;

  private static final Location location = Location.getLocation(MonitorDeploymentContainer.class);

  private final ContainerInfo containerInfo = new ContainerInfo();
  private final ApplicationLifeCycle lifeCycle;

  public MonitorDeploymentContainer(ApplicationServiceContext serviceContext, ApplicationLifeCycle lifeCycle) {
    this.lifeCycle = lifeCycle;
    containerInfo.setName(CONTAINER_NAME);
    containerInfo.setServiceName(serviceContext.getServiceState().getServiceName());
    containerInfo.setFileNames(new String[] {ARCHIVE_ENTRY});
  }

  public ContainerInfo getContainerInfo() {
    return containerInfo;
  }

  public String getApplicationName(File file) throws DeploymentException {
    String name = file.getName();
    int dot = name.lastIndexOf('.');
    return dot > 0 ? name.substring(0, dot) : name;
  }

  /**
   * Stores the monitor configuration of the first file that has one in the application's
   * configuration, under the container's name.
   */
  public ApplicationDeployInfo deploy(File[] files, ContainerDeploymentInfo dInfo, Properties parameters) throws DeploymentException {
    String appName = dInfo.getApplicationName();
    try {
      for (int i = 0; files != null && i < files.length; i++) {
        byte[] data = readConfiguration(files[i]);
        if (data != null) {
          Configuration conf = dInfo.getConfiguration().createSubConfiguration(CONTAINER_NAME);
          conf.addFileAsStream(CONFIGURATION_FILE, new java.io.ByteArrayInputStream(data));
          lifeCycle.applicationDeployed(appName, files[i]);
          break;
        }
      }
    } catch (DeploymentException e) {
      throw e;
    } catch (Exception e) {
      throw new DeploymentException("Cannot deploy the monitor configuration of application [" + appName + "]: " + e, e);
    }
    ApplicationDeployInfo info = new ApplicationDeployInfo();
    info.setDeployedComponentNames(new String[] {ARCHIVE_ENTRY});
    return info;
  }

  /** The monitor configuration the file is, or the one its archive holds; null if none. */
  private static byte[] readConfiguration(File file) throws Exception {
    if (file.getName().equals(CONFIGURATION_FILE)) {
      try (InputStream in = new FileInputStream(file)) {
        return in.readAllBytes();
      }
    }
    try (ZipFile zip = new ZipFile(file)) {
      ZipEntry entry = zip.getEntry(ARCHIVE_ENTRY);
      if (entry == null) {
        return null;
      }
      try (InputStream in = zip.getInputStream(entry)) {
        return in.readAllBytes();
      }
    }
  }

  /**
   * Installs the application's monitors from the configuration stored at deploy; an application
   * without one has no monitors.
   */
  public void prepareStart(String appName, Configuration parameters) throws DeploymentException, WarningException {
    try {
      if (parameters == null || !parameters.existsSubConfiguration(CONTAINER_NAME)) {
        return;
      }
      Configuration conf = parameters.getSubConfiguration(CONTAINER_NAME);
      if (conf.existsFile(CONFIGURATION_FILE)) {
        lifeCycle.applicationStarted(appName, conf.getFile(CONFIGURATION_FILE));
      }
    } catch (DeploymentException e) {
      throw e;
    } catch (Exception e) {
      throw new DeploymentException("Cannot start the monitors of application [" + appName + "]: " + e, e);
    }
  }

  public void commitStop(String appName) throws WarningException {
    try {
      lifeCycle.applicationStopped(appName);
    } catch (DeploymentException e) {
      location.traceThrowableT(com.sap.tc.logging.Severity.WARNING, "commitStop(String)", e.getMessage(), e);
    }
  }

  public void remove(String appName) throws DeploymentException, WarningException {
    lifeCycle.applicationRemoved(appName);
  }

  public ApplicationDeployInfo makeUpdate(File[] files, ContainerDeploymentInfo dInfo, Properties parameters) throws DeploymentException {
    try {
      if (dInfo.getConfiguration().existsSubConfiguration(CONTAINER_NAME)) {
        dInfo.getConfiguration().deleteConfiguration(CONTAINER_NAME);
      }
    } catch (Exception e) {
      throw new DeploymentException("Cannot update the monitor configuration of application [" + dInfo.getApplicationName() + "]: " + e, e);
    }
    return deploy(files, dInfo, parameters);
  }

  public boolean needUpdate(File[] newFiles, ContainerDeploymentInfo dInfo, Properties parameters) {
    return true;
  }

  public boolean needStopOnUpdate(File[] newFiles, ContainerDeploymentInfo dInfo, Properties parameters) {
    return true;
  }

  public void notifyDeployedComponents(String applicationName, Properties parameters) {}
  public void prepareDeploy(String appName, Configuration conf) {}
  public void commitDeploy(String appName) {}
  public void rollbackDeploy(String appName) {}
  public void notifyUpdatedComponents(String applicationName, Configuration changes, Properties details) {}
  public void prepareUpdate(String appName) {}
  public ApplicationDeployInfo commitUpdate(String appName) { return null; }
  public void rollbackUpdate(String appName, Configuration conf, Properties parameters) {}
  public void downloadApplicationFiles(String appName, Configuration parameters) {}
  public void commitStart(String appName) {}
  public void rollbackStart(String appName) {}
  public void prepareStop(String appName, Configuration parameters) {}
  public void rollbackStop(String appName) {}
  public void notifyRuntimeChanges(String appName, Configuration c) {}
  public void prepareRuntimeChanges(String appName) {}
  public ApplicationDeployInfo commitRuntimeChanges(String appName) { return null; }
  public void rollbackRuntimeChanges(String appName) {}
  public File[] getClientJar(String appName) { return null; }
  public void addProgressListener(ProgressListener listener) {}
  public void removeProgressListener(ProgressListener listener) {}
  public boolean needStopOnSingleFileUpdate(FileUpdateInfo[] newFiles, ContainerDeploymentInfo deploymentInfo, Properties properties) { return true; }
  public ApplicationDeployInfo makeSingleFileUpdate(FileUpdateInfo[] newFiles, ContainerDeploymentInfo deploymentInfo, Properties properties) throws DeploymentException {
    throw new DeploymentException("Single file update is not supported by the container [" + CONTAINER_NAME + "].");
  }
  public void notifySingleFileUpdate(String applicationName, Configuration changes, Properties details) {}
  public void prepareSingleFileUpdate(String applicationName) {}
  public ApplicationDeployInfo commitSingleFileUpdate(String applicationName) { return null; }
  public void rollbackSingleFileUpdate(String applicationName, Configuration parameters) {}
  public void applicationStatusChanged(String applicationName, byte appStatus) {}
  public String[] getResourcesForTempLoader(String applicationName) { return null; }
  public boolean acceptedAppInfoChange(String applicationName, AdditionalAppInfo changes) { return true; }
  public boolean needStopOnAppInfoChanged(String appName, AdditionalAppInfo changes) { return false; }
  public void makeAppInfoChange(String appName, AdditionalAppInfo changes, Configuration properties) {}
  public void appInfoChangedCommit(String applicationName) {}
  public void appInfoChangedRollback(String applicationName) {}
  public void notifyAppInfoChanged(String applicationName) {}
}
