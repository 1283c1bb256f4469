package com.sap.engine.services.log_configurator;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.services.deploy.container.AdditionalAppInfo;
import com.sap.engine.services.deploy.container.ApplicationDeployInfo;
import com.sap.engine.services.deploy.container.ContainerDeploymentInfo;
import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.services.deploy.container.ContainerInterface;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.FileUpdateInfo;
import com.sap.engine.services.deploy.container.ProgressListener;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.log_configurator.admin.LogConfigurator;
import com.sap.engine.services.log_configurator.admin.LogXMLParser;
import com.sap.engine.services.log_configurator.admin.PersistenceAdapterExt;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Deploy container of the log configurator ("Log Configurator", file
 * META-INF/log-configuration.xml): it keeps an application's log configuration in the
 * application's configuration, under the container's name, applies it (with the custom changes
 * kept beside it) when the application starts, and takes it out again when it stops.
 */
public class LogConfiguratorContainer implements ContainerInterface {

  public static final String CONTAINER_NAME = "Log Configurator";
  private static final String FILE = "log-configuration.xml";
  private static final String ARCHIVE_ENTRY = "META-INF/" + FILE;

  private final ContainerInfo containerInfo = new ContainerInfo();
  private final LogConfigurator logConfigurator;
  private final ConfigurationHandlerFactory factory;
  /** The configuration applied for each started application. */
  private final Map<String, LogConfiguration> started = new HashMap<String, LogConfiguration>();

  public LogConfiguratorContainer(ApplicationServiceContext serviceContext, LogConfigurator logConfigurator) {
    this.logConfigurator = logConfigurator;
    factory = serviceContext.getCoreContext().getConfigurationHandlerFactory();
    containerInfo.setName(CONTAINER_NAME);
    containerInfo.setServiceName(serviceContext.getServiceState().getServiceName());
    containerInfo.setFileNames(new String[] {ARCHIVE_ENTRY, FILE});
  }

  public ContainerInfo getContainerInfo() {
    return containerInfo;
  }

  public String getApplicationName(File file) throws DeploymentException {
    String name = file.getName();
    int dot = name.lastIndexOf('.');
    return dot > 0 ? name.substring(0, dot) : name;
  }

  /** The log configuration the file is, or the one its archive holds; null if none. */
  private static byte[] readConfiguration(File file) throws Exception {
    if (file.getName().equals(FILE)) {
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

  /** Stores the log configuration of the first file that has one in the application's configuration. */
  public ApplicationDeployInfo deploy(File[] files, ContainerDeploymentInfo dInfo, Properties parameters) throws DeploymentException {
    try {
      for (int i = 0; files != null && i < files.length; i++) {
        byte[] data = readConfiguration(files[i]);
        if (data != null) {
          dInfo.getConfiguration().createSubConfiguration(CONTAINER_NAME).addFileAsStream(FILE, new ByteArrayInputStream(data));
          break;
        }
      }
    } catch (Exception e) {
      throw new DeploymentException("Cannot deploy the log configuration of application [" + dInfo.getApplicationName() + "]: " + e, e);
    }
    ApplicationDeployInfo info = new ApplicationDeployInfo();
    info.setDeployedComponentNames(new String[] {ARCHIVE_ENTRY});
    return info;
  }

  /** Applies the application's stored log configuration with its custom changes. */
  public void prepareStart(String appName, Configuration parameters) throws DeploymentException, WarningException {
    try {
      if (parameters == null || !parameters.existsSubConfiguration(CONTAINER_NAME)) {
        return;
      }
      PersistenceAdapterExt adapter = new PersistenceAdapterExt(parameters.getSubConfiguration(CONTAINER_NAME).getPath(), factory);
      LogConfiguration configuration = LogXMLParser.extractConfiguration(adapter, "");
      if (configuration != null) {
        logConfigurator.applyConfiguration(configuration);
        started.put(appName, configuration);
      }
    } catch (Exception e) {
      throw new DeploymentException("Cannot apply the log configuration of application [" + appName + "]: " + e, e);
    }
  }

  public void commitStop(String appName) throws WarningException {
    LogConfiguration configuration = started.remove(appName);
    if (configuration != null) {
      logConfigurator.applyConfiguration(new LogConfiguration(), configuration);
    }
  }

  public void remove(String appName) throws DeploymentException, WarningException {
    commitStop(appName);
  }

  public ApplicationDeployInfo makeUpdate(File[] files, ContainerDeploymentInfo dInfo, Properties parameters) throws DeploymentException {
    try {
      if (dInfo.getConfiguration().existsSubConfiguration(CONTAINER_NAME)) {
        dInfo.getConfiguration().deleteConfiguration(CONTAINER_NAME);
      }
    } catch (Exception e) {
      throw new DeploymentException("Cannot update the log configuration of application [" + dInfo.getApplicationName() + "]: " + e, e);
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
