package com.sap.engine.services.deploy.server;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.container.monitor.ServiceMonitor;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.frame.core.load.gui.ComponentInfo;
import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.gui.UserNode;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.lib.io.hash.HashUtils;
import com.sap.engine.lib.io.hash.Index;
import com.sap.engine.services.deploy.ApplicationInformation;
import com.sap.engine.services.deploy.DeployCallback;
import com.sap.engine.services.deploy.DeployEvent;
import com.sap.engine.services.deploy.DeployService;
import com.sap.engine.services.deploy.ReferenceObject;
import com.sap.engine.services.deploy.container.AdditionalAppInfo;
import com.sap.engine.services.deploy.container.AppConfigurationHandler;
import com.sap.engine.services.deploy.container.ContainerInterfaceExtension;
import com.sap.engine.services.deploy.container.ApplicationDeployInfo;
import com.sap.engine.services.deploy.container.ComponentReference;
import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.services.deploy.container.ContainerInterface;
import com.sap.engine.services.deploy.container.ContainerManagement;
import com.sap.engine.services.deploy.container.CyclicReferencesException;
import com.sap.engine.services.deploy.container.DeployCommunicator;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.ExceptionInfo;
import com.sap.engine.services.deploy.container.ExportInfo;
import com.sap.engine.services.deploy.container.FileUpdateInfo;
import com.sap.engine.services.deploy.container.ReferenceObjectIntf;
import com.sap.engine.services.deploy.container.ReferenceType;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.deploy.container.migration.CMigrationInterface;
import com.sap.engine.services.deploy.container.migration.exceptions.CMigrationException;
import com.sap.engine.services.deploy.container.op.util.FailOver;
import com.sap.engine.services.deploy.ear.jar.EARReader;
import com.sap.engine.services.deploy.exceptions.ServerDeploymentException;
import com.sap.engine.services.deploy.server.application.DeploymentTransaction;
import com.sap.engine.services.deploy.server.application.LanguageLibTransaction;
import com.sap.engine.services.deploy.server.utils.ConfigUtils;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

/**
 * The deploy service: the registry of the containers (the provider of the interface container,
 * which gives each container a DeployCommunicator), and the applications deployed to them -
 * deployed from an archive to the container that claims it, kept in memory and in the
 * configuration (apps/&lt;application&gt;), started, stopped and removed through their containers,
 * and loaded again when the service starts.
 */
public class DeployServiceImpl implements DeployService, ContainerManagement, TransactionCommunicator {

  static final String APPS_ROOT = "apps";
  /** the prefix of an application's properties that name its web aliases */
  static final String WEB_ALIAS = "web:";

  // the action types of the application events (DeployEvent) and their phases
  static final byte DEPLOY = 0;
  static final byte REMOVE = 7;
  static final byte STOP = 8;
  static final byte START = 9;
  static final byte BEGIN = 0;
  static final byte END = 1;

  public String clusterElementName = null;

  private final ApplicationServiceContext sc;
  private final Properties serviceProps;
  private int clusterId = -1;
  private RemoteCaller remote = null;

  private String rootDirectory = ".";
  private String appsWorkDir = null;
  private boolean clearAfterFailure = true;
  private long timeout4DeployLibraryEvent = 30000;
  private long timeout4FinalAppStatus = 300000;
  private boolean strictJ2EEChecks = false;
  private String[] initiallyNotStartedApps = null;
  private boolean inMigrateMode = false;
  private boolean appStartAcceptable = true;
  private ManagementListener managementListener = null;

  /** container name to the registered container (in its ContainerWrapper), in the order they came */
  private final Map<String, ContainerInterface> containers = new LinkedHashMap<String, ContainerInterface>();
  /** application name to its deployment information */
  private final Hashtable<String, DeploymentInfo> applications = new Hashtable<String, DeploymentInfo>();
  /** application name to the error its last start or stop ended with */
  private final Hashtable<String, ExceptionInfo> exceptions = new Hashtable<String, ExceptionInfo>();
  /** callbacks with the names of the containers (or all, for null) whose events they want */
  private final Hashtable<DeployCallback, String[]> callbacks = new Hashtable<DeployCallback, String[]>();
  /** applications under modification (startModification) */
  private final Set<String> modified = new HashSet<String>();
  /** application name to the lock that its starts and stops on this node take, one at a time */
  private final Hashtable<String, Object> startStopLocks = new Hashtable<String, Object>();
  /** containers registered as external ones (registerAsExternalContainer) */
  private final Set<String> externalContainers = new HashSet<String>();

  public DeployServiceImpl(ApplicationServiceContext sc, Properties frameProps) throws RemoteException {
    this.sc = sc;
    this.serviceProps = frameProps;
    ClusterElement current = sc.getClusterContext().getClusterMonitor().getCurrentParticipant();
    if (current != null) {
      clusterElementName = current.getName();
      clusterId = current.getClusterId();
    }
    remote = new RemoteCaller(this, sc);
  }

  // ------------------------------------------------------------------ set up by the frame

  public void setRootDirectory(String rootDirectory) {
    this.rootDirectory = rootDirectory;
  }

  /**
   * The applications' work directory (the frame's Applications_Folder), absolute: the class loader files held in
   * memory are absolute paths under it (ConfigUtils.modifyContainerCLFiles), which stay so when the info is stored again.
   */
  public void initLocal(String appWorkDir) {
    File dir = new File(appWorkDir);
    dir.mkdirs();
    appsWorkDir = dir.getAbsolutePath() + File.separator;
  }

  public void setClearAfterFailure(boolean clearAfterFailure) {
    this.clearAfterFailure = clearAfterFailure;
  }

  public void setTimeout4DeployLibrarayEvent(long timeout) {
    timeout4DeployLibraryEvent = timeout;
  }

  public void setTimeout4FinalAppStatus(long timeout) {
    timeout4FinalAppStatus = timeout;
  }

  public void setStrictJ2EEChecks(boolean strictJ2EEChecks) {
    this.strictJ2EEChecks = strictJ2EEChecks;
  }

  public void setInitiallyNotStartedApps(String[] apps) {
    initiallyNotStartedApps = apps;
  }

  public void setInMigrateMode(boolean inMigrateMode) {
    this.inMigrateMode = inMigrateMode;
  }

  public void setAppStartAcceptable(boolean appStartAcceptable) {
    this.appStartAcceptable = appStartAcceptable;
  }

  public void setManagementListener(ManagementListener managementListener) {
    this.managementListener = managementListener;
  }

  public RemoteCaller getRemoteCaller() {
    return remote;
  }

  /**
   * Loads the applications kept in the configuration. They are started when their containers
   * join (DeployCommunicator.startMyApplications).
   */
  public void initializeApplications() throws DeploymentException {
    ConfigurationHandler handler = ConfigUtils.getConfigurationHandler(getConfigurationFactory(), "initializeApplications");
    try {
      if (!Arrays.asList(handler.getAllRootNames()).contains(APPS_ROOT)) {
        return;
      }
      Configuration apps = ConfigUtils.openConfiguration(handler, APPS_ROOT, ConfigurationHandler.READ_ACCESS, "initializeApplications");
      loadApplications(apps);
    } catch (ConfigurationException ce) {
      throw new ServerDeploymentException("deploy_5037", new String[] {APPS_ROOT, "initializeApplications"}, ce);
    } finally {
      ConfigUtils.closeAllConfigurations(handler, "initializeApplications");
    }
  }

  private void loadApplications(Configuration config) throws ConfigurationException {
    Iterator it = config.getAllSubConfigurations().values().iterator();
    while (it.hasNext()) {
      Configuration sub = (Configuration) it.next();
      if (sub.existsConfigEntry("STR:ApplicationName")) {
        try {
          DeploymentInfo info = readApplicationInfo(sub);
          if (info.getStatus() != DeploymentInfo.STOPPED) {
            // the status it had is what the containers' start gives it again
            info.setStatus(DeploymentInfo.IMPLICIT_STOPPED);
          }
          applications.put(info.getApplicationName(), info);
        } catch (DeploymentException de) {
          de.log();
        }
      } else {
        // a vendor's folder (vendor/application)
        loadApplications(sub);
      }
    }
  }

  /**
   * At the service's stop: the applications are stopped by their containers as these go.
   */
  public void unregister() {
    synchronized (containers) {
      containers.clear();
    }
    callbacks.clear();
  }

  // ------------------------------------------------------------------ ContainerManagement

  public DeployCommunicator registerContainer(String containerName, ContainerInterface containerInterface) {
    synchronized (containers) {
      containers.put(containerName, new ContainerWrapper(containerInterface, this));
    }
    logInfo("Container [" + containerName + "] was registered.");
    return new Communicator(containerName);
  }

  public void unregisterContainer(String containerName) {
    synchronized (containers) {
      containers.remove(containerName);
    }
    externalContainers.remove(containerName);
    logInfo("Container [" + containerName + "] was unregistered.");
  }

  public Enumeration getContainers() {
    synchronized (containers) {
      return new Vector<ContainerInterface>(containers.values()).elements();
    }
  }

  // ------------------------------------------------------------------ TransactionCommunicator

  public DeploymentInfo getApplicationInfo(String appName) {
    return appName == null ? null : applications.get(appName);
  }

  public void addApplicationInfo(String appName, DeploymentInfo info) {
    applications.put(appName, info);
  }

  public void removeApplicationInfo(String appName) {
    applications.remove(appName);
  }

  public DeploymentInfo loadApplicationInfo(String appName) throws DeploymentException {
    ConfigurationHandler handler = ConfigUtils.getConfigurationHandler(getConfigurationFactory(), "loadApplicationInfo");
    try {
      Configuration appConfig = ConfigUtils.openConfiguration(handler, APPS_ROOT + "/" + appName, ConfigurationHandler.READ_ACCESS,
          "loadApplicationInfo");
      DeploymentInfo info = readApplicationInfo(appConfig);
      ConfigUtils.bootstrapApp(appConfig, this, info, "loadApplicationInfo");
      return info;
    } finally {
      ConfigUtils.closeAllConfigurations(handler, "loadApplicationInfo");
    }
  }

  public void setLocalApplicationStatus(String appName, byte status) {
    DeploymentInfo info = getApplicationInfo(appName);
    if (info != null) {
      info.setStatus(status);
      if (managementListener != null) {
        managementListener.notify(appName, info.getStatusAsString());
      }
    }
  }

  public ContainerInterface getContainer(String containerName) {
    synchronized (containers) {
      return containers.get(containerName);
    }
  }

  public ContainerInterface[] getContainersFor(String fileName) {
    List<ContainerInterface> result = new ArrayList<ContainerInterface>();
    String lower = fileName.toLowerCase();
    synchronized (containers) {
      for (ContainerInterface container : containers.values()) {
        ContainerInfo info = container.getContainerInfo();
        boolean claims = false;
        for (int i = 0; info.getFileNames() != null && i < info.getFileNames().length && !claims; i++) {
          claims = fileName.equals(info.getFileNames()[i]);
        }
        // a container that names its files (the data source pool's data-sources.xml) claims a
        // stand-alone archive by those names; its extensions take the modules of an application
        for (int i = 0; info.getFileNames() == null && info.getFileExtensions() != null && i < info.getFileExtensions().length && !claims; i++) {
          String ext = info.getFileExtensions()[i].toLowerCase();
          claims = lower.endsWith(ext.startsWith(".") ? ext : "." + ext);
        }
        if (claims) {
          int k = 0;
          while (k < result.size() && result.get(k).getContainerInfo().getPriority() >= info.getPriority()) {
            k++;
          }
          result.add(k, container);
        }
      }
    }
    return result.toArray(new ContainerInterface[result.size()]);
  }

  public String getAppsWorkDir() {
    return appsWorkDir;
  }

  public ApplicationServiceContext getApplicationServiceContext() {
    return sc;
  }

  public int getClusterID() {
    return clusterId;
  }

  public void logInfo(String message) {
    DeployServiceFrame.location.infoT(message);
  }

  public void logWarning(String message) {
    DeployServiceFrame.location.warningT(message);
  }

  public void trace(int severity, String message) {
    DeployServiceFrame.location.logT(severity, message);
  }

  public String getDeployProperty(String name) {
    return serviceProps == null ? null : serviceProps.getProperty(name);
  }

  // ------------------------------------------------------------------ deploy, update, remove

  public String[] deploy(String archive, String[] remoteSupport, Properties props) throws RemoteException {
    return deploy(archive, null, remoteSupport, props);
  }

  /**
   * Deploys the archive to the named container, or (containerName null) to the one that claims it;
   * returns "Application : " and the application's name, then the names of the deployed components,
   * as "container: component".
   */
  public String[] deploy(String archive, String containerName, String[] remoteSupport, Properties props) throws RemoteException {
    DeploymentTransaction transaction;
    try {
      transaction = new DeploymentTransaction(archive, containerName, remoteSupport, props, this);
    } catch (DeploymentException de) {
      throw remoteException(de);
    }
    String appName = transaction.getModuleID();
    fireEvent(BEGIN, DEPLOY, appName, DeploymentInfo.UNKNOWN, null, null);
    try {
      transaction.makeAllPhases();
    } catch (DeploymentException de) {
      fireEvent(END, DEPLOY, appName, DeploymentInfo.UNKNOWN, null, new String[] {de.getMessage()});
      throw remoteException(de);
    }
    remote.notifyOthers("deploy", appName);
    DeploymentInfo info = getApplicationInfo(appName);
    fireEvent(END, DEPLOY, appName, info.getStatus(), info.getDeployedComponents(), null);
    return describeComponents(info);
  }

  /**
   * An application deployed already is removed and deployed again from the archive (started
   * again if it ran); another is deployed.
   */
  public String[] update(String archive, Properties props) throws RemoteException {
    return update(archive, null, null, props);
  }

  public String[] update(String archive, String containerName, String[] remoteSupport, Properties props) throws RemoteException {
    DeploymentInfo old = findDeployedFrom(archive, containerName);
    if (old == null) {
      return deploy(archive, containerName, remoteSupport, props);
    }
    String appName = old.getApplicationName();
    boolean wasStarted = old.getStatus() == DeploymentInfo.STARTED;
    remove(appName);
    String[] result = deploy(archive, containerName, remoteSupport == null ? old.getRemoteSupport() : remoteSupport, props);
    DeploymentInfo info = getApplicationInfo(appName);
    if (info != null) {
      info.setNumberOfRedeploys(old.getNumberOfRedeploys() + 1);
      storeApplicationInfo(info);
    }
    if (wasStarted) {
      startApplication(appName);
    }
    return result;
  }

  private DeploymentInfo findDeployedFrom(String archive, String containerName) throws RemoteException {
    File file = new File(archive);
    if (containerName == null && file.getName().toLowerCase().endsWith(".ear")) {
      // an EAR's application is named by its ID
      EARReader reader = null;
      try {
        reader = new EARReader(file.getAbsolutePath(), new File(appsWorkDir));
        return getApplicationInfo(reader.getEARDescriptor().getApplicationID());
      } catch (IOException ioe) {
        throw remoteException(new ServerDeploymentException("deploy_5082", new String[] {"reading " + file.getName() + ": " + ioe.getMessage()}, ioe));
      } finally {
        if (reader != null) {
          reader.clear();
        }
      }
    }
    ContainerInterface container = containerName != null ? getContainer(containerName) : null;
    ContainerInterface[] claiming = container != null ? new ContainerInterface[] {container} : getContainersFor(file.getName());
    // the application is the one of a claiming container that holds it (the first to claim a WAR may hold none)
    DeploymentException failed = null;
    for (int i = 0; i < claiming.length; i++) {
      try {
        String appName = claiming[i].getApplicationName(file);
        if (appName == null) {
          appName = file.getName().lastIndexOf('.') > 0 ? file.getName().substring(0, file.getName().lastIndexOf('.')) : file.getName();
        }
        DeploymentInfo info = getApplicationInfo(appName);
        if (info != null && info.getContainerNames() != null && Arrays.asList(info.getContainerNames()).contains(claiming[i].getContainerInfo().getName())) {
          return info;
        }
      } catch (DeploymentException de) {
        failed = failed == null ? de : failed;
      }
    }
    if (failed != null && claiming.length == 1) {
      throw remoteException(failed);
    }
    return null;
  }

  public void remove(String appName) throws RemoteException {
    synchronized (startStopLocks.computeIfAbsent(appName, name -> new Object())) {
      removeOnce(appName);
    }
  }

  private void removeOnce(String appName) throws RemoteException {
    DeploymentInfo info = deployed(appName);
    fireEvent(BEGIN, REMOVE, appName, info.getStatus(), null, null);
    if (info.getStatus() == DeploymentInfo.STARTED) {
      stopApplication(appName);
    }
    ArrayList<String> warnings = new ArrayList<String>();
    String[] contNames = info.getContainerNames();
    ConfigurationHandler handler = null;
    Configuration appConfig = null;
    ArrayList<ContainerInterfaceExtension> extensions = new ArrayList<ContainerInterfaceExtension>();
    for (int i = 0; contNames != null && i < contNames.length; i++) {
      ContainerInterface container = getContainer(contNames[i]);
      if (container == null) {
        warnings.add("Container [" + contNames[i] + "] of application [" + appName + "] is not registered; its part is not removed.");
        continue;
      }
      try {
        ContainerInterface real = container instanceof ContainerWrapper ? ((ContainerWrapper) container).cont : container;
        if (real instanceof ContainerInterfaceExtension) {
          // removes its part in the remove's handler, from the application's configuration, until commitRemove
          if (handler == null) {
            handler = ConfigUtils.getConfigurationHandler(getConfigurationFactory(), "remove of " + appName);
            appConfig = ConfigUtils.openConfiguration(handler, APPS_ROOT + "/" + appName, 1, "remove of " + appName);
          }
          extensions.add((ContainerInterfaceExtension) real);
          ((ContainerInterfaceExtension) real).remove(appName, handler, appConfig);
        } else {
          container.remove(appName);
        }
      } catch (WarningException we) {
        addWarnings(warnings, we);
      } catch (DeploymentException de) {
        fireEvent(END, REMOVE, appName, info.getStatus(), null, new String[] {de.getMessage()});
        throw remoteException(de);
      }
    }
    try {
      if (handler == null) {
        handler = ConfigUtils.getConfigurationHandler(getConfigurationFactory(), "remove of " + appName);
        ConfigUtils.deleteConfiguration(handler, APPS_ROOT + "/" + appName, "remove of " + appName);
      } else {
        try {
          appConfig.deleteConfiguration();
        } catch (ConfigurationException ce) {
          throw new ServerDeploymentException("deploy_5105", new String[] {APPS_ROOT + "/" + appName, "remove of " + appName}, ce);
        }
      }
      ConfigUtils.commitHandler(handler, "remove of " + appName);
    } catch (DeploymentException de) {
      try {
        ConfigUtils.rollbackHandler(handler, "remove of " + appName);
      } catch (DeploymentException rollbackError) {
        rollbackError.log();
      }
      throw remoteException(de);
    }
    for (ContainerInterfaceExtension extension : extensions) {
      try {
        extension.commitRemove(appName);
      } catch (WarningException we) {
        addWarnings(warnings, we);
      }
    }
    removeApplicationInfo(appName);
    exceptions.remove(appName);
    FileUtils.deleteDirectory(new File(appsWorkDir + appName.replace('/', File.separatorChar)));
    for (String warning : warnings) {
      logWarning(warning);
    }
    remote.notifyOthers("remove", appName);
    fireEvent(END, REMOVE, appName, DeploymentInfo.UNKNOWN, null, warnings.isEmpty() ? null : warnings.toArray(new String[0]));
  }

  public void remove(String appName, String serverName) throws RemoteException {
    checkServers(new String[] {serverName});
    remove(appName);
  }

  public void deployLanguageLib(String appName, String[] jars) throws RemoteException {
    try {
      new LanguageLibTransaction(appName, this, jars).makeAllPhases();
      storeApplicationInfo(deployed(appName));
    } catch (DeploymentException de) {
      throw remoteException(de);
    }
  }

  public void singleFileUpdate(FileUpdateInfo[] files, String appName, Properties props) throws RemoteException {
    DeploymentInfo info = deployed(appName);
    String[] contNames = info.getContainerNames();
    for (int i = 0; contNames != null && i < contNames.length; i++) {
      if (getContainer(contNames[i]) != null && getContainer(contNames[i]).getContainerInfo().isSupportingSingleFileUpdate()) {
        singleFileUpdate(files, contNames[i], appName, props);
        return;
      }
    }
    throw new RemoteException("No container of application [" + appName + "] supports single file update.");
  }

  /**
   * Updates single files of the application through its container: the container makes the
   * update, which is stored in the application's configuration; a started application is stopped
   * for it, where the container needs that, and started again.
   */
  public void singleFileUpdate(FileUpdateInfo[] files, String containerName, String appName, Properties props) throws RemoteException {
    DeploymentInfo info = deployed(appName);
    ContainerInterface container = getContainer(containerName);
    if (container == null || !Arrays.asList(info.getContainerNames()).contains(containerName)) {
      throw new RemoteException("Container [" + containerName + "] holds no part of application [" + appName + "].");
    }
    ConfigurationHandler handler = null;
    boolean restart = false;
    ArrayList<String> warnings = new ArrayList<String>();
    try {
      handler = ConfigUtils.getConfigurationHandler(getConfigurationFactory(), "singleFileUpdate of " + appName);
      Configuration appConfig = ConfigUtils.openConfiguration(handler, APPS_ROOT + "/" + appName, ConfigurationHandler.WRITE_ACCESS,
          "singleFileUpdate of " + appName);
      com.sap.engine.services.deploy.container.ContainerDeploymentInfo dInfo =
          new com.sap.engine.services.deploy.container.ContainerDeploymentInfo(appName, appConfig, null, null);
      if (info.getStatus() == DeploymentInfo.STARTED && container.needStopOnSingleFileUpdate(files, dInfo, props)) {
        stopApplication(appName);
        restart = true;
      }
      ApplicationDeployInfo result = container.makeSingleFileUpdate(files, dInfo, props);
      container.prepareSingleFileUpdate(appName);
      if (result != null && result.getDeployedComponentNames() != null) {
        info.removeDeployedComponents(containerName);
        info.addDeployedComponents(containerName, result.getDeployedComponentNames());
      }
      ConfigUtils.modifyDeploymentInfoInConfiguration(appConfig, null, info, this, appName, null);
      ConfigUtils.commitHandler(handler, "singleFileUpdate of " + appName);
      handler = null;
      container.commitSingleFileUpdate(appName);
      container.notifySingleFileUpdate(appName, null, props);
    } catch (WarningException we) {
      addWarnings(warnings, we);
    } catch (DeploymentException de) {
      rollbackQuietly(handler, "singleFileUpdate of " + appName);
      try {
        container.rollbackSingleFileUpdate(appName, null);
      } catch (WarningException we) {
        addWarnings(warnings, we);
      }
      throw remoteException(de);
    } catch (Exception e) {
      rollbackQuietly(handler, "singleFileUpdate of " + appName);
      throw new RemoteException("Single file update of application [" + appName + "] failed.", e);
    } finally {
      for (String warning : warnings) {
        logWarning(warning);
      }
      if (restart) {
        startApplication(appName);
      }
    }
  }

  // ------------------------------------------------------------------ start and stop

  public void startApplication(String appName) throws RemoteException {
    try {
      startApplicationLocal(appName, true);
    } catch (DeploymentException de) {
      throw remoteException(de);
    }
    remote.notifyOthers("start", appName);
  }

  public void startApplication(String appName, String serverName) throws RemoteException {
    startApplication(appName, new String[] {serverName});
  }

  public void startApplication(String appName, String[] serverNames) throws RemoteException {
    checkServers(serverNames);
    startApplication(appName);
  }

  public void startApplication(String appName, Properties properties) throws RemoteException {
    startApplication(appName);
  }

  public void startApplication(String appName, String serverName, String[] componentNames) throws RemoteException {
    checkServers(new String[] {serverName});
    checkComponents(appName, componentNames);
    startApplication(appName);
  }

  public void startApplicationAndWait(String appName) throws RemoteException {
    startApplication(appName);
  }

  public void startApplicationAndWait(String appName, String[] serverNames) throws RemoteException {
    startApplication(appName, serverNames);
  }

  public void stopApplication(String appName) throws RemoteException {
    try {
      stopApplicationLocal(appName, DeploymentInfo.STOPPED, true);
    } catch (DeploymentException de) {
      throw remoteException(de);
    }
    remote.notifyOthers("stop", appName);
  }

  public void stopApplication(String appName, String serverName) throws RemoteException {
    stopApplication(appName, new String[] {serverName});
  }

  public void stopApplication(String appName, String[] serverNames) throws RemoteException {
    checkServers(serverNames);
    stopApplication(appName);
  }

  public void stopApplication(String appName, Properties properties) throws RemoteException {
    stopApplication(appName);
  }

  public void stopApplication(String appName, String serverName, String[] componentNames) throws RemoteException {
    checkServers(new String[] {serverName});
    checkComponents(appName, componentNames);
    stopApplication(appName);
  }

  public void stopApplicationAndWait(String appName) throws RemoteException {
    stopApplication(appName);
  }

  public void stopApplicationAndWait(String appName, String[] serverNames) throws RemoteException {
    stopApplication(appName, serverNames);
  }

  /**
   * Starts the application on this node: its class loader is made from its files and references,
   * every container prepares the start, then all commit it (or the prepared ones roll it back).
   * With persist the status is stored in the application's configuration. A start asked while
   * another start, a stop or a remove of the application runs (a request's lazy start during the
   * deploy's start) waits for it, and then finds the application started, or removed.
   */
  void startApplicationLocal(String appName, boolean persist) throws DeploymentException {
    synchronized (startStopLocks.computeIfAbsent(appName, name -> new Object())) {
      startApplicationOnce(appName, persist);
    }
  }

  private void startApplicationOnce(String appName, boolean persist) throws DeploymentException {
    DeploymentInfo info = deployedInfo(appName);
    if (info.getStatus() == DeploymentInfo.STARTED) {
      return;
    }
    String[] contNames = info.getContainerNames() == null ? new String[0] : info.getContainerNames();
    ContainerInterface[] conts = new ContainerInterface[contNames.length];
    for (int i = 0; i < contNames.length; i++) {
      conts[i] = getContainer(contNames[i]);
      if (conts[i] == null && !info.isOptionalContainer(contNames[i])) {
        throw new ServerDeploymentException("deploy_5006", new String[] {contNames[i], "start", appName});
      }
    }
    fireEvent(BEGIN, START, appName, DeploymentInfo.STARTING, null, null);
    setLocalApplicationStatus(appName, DeploymentInfo.STARTING);
    ArrayList<String> warnings = new ArrayList<String>();
    ConfigurationHandler handler = ConfigUtils.getConfigurationHandler(getConfigurationFactory(), "start of " + appName);
    int prepared = 0;
    try {
      createLoader(info);
      Configuration appConfig = ConfigUtils.openConfiguration(handler, APPS_ROOT + "/" + appName, ConfigurationHandler.READ_ACCESS,
          "start of " + appName);
      for (; prepared < conts.length; prepared++) {
        if (conts[prepared] != null) {
          try {
            conts[prepared].prepareStart(appName, appConfig);
          } catch (WarningException we) {
            addWarnings(warnings, we);
          }
        }
      }
      ConfigUtils.closeAllConfigurations(handler, "start of " + appName);
    } catch (DeploymentException de) {
      for (int i = 0; i < prepared; i++) {
        if (conts[i] != null) {
          try {
            conts[i].rollbackStart(appName);
          } catch (WarningException we) {
            addWarnings(warnings, we);
          }
        }
      }
      ConfigUtils.closeAllConfigurations(handler, "start of " + appName);
      removeLoader(info);
      setLocalApplicationStatus(appName, DeploymentInfo.STOPPED);
      exceptions.put(appName, new ExceptionInfo(clusterId, "start", de));
      fireEvent(END, START, appName, DeploymentInfo.STOPPED, null, new String[] {de.getMessage()});
      throw de;
    }
    for (int i = 0; i < conts.length; i++) {
      if (conts[i] != null) {
        try {
          conts[i].commitStart(appName);
        } catch (WarningException we) {
          addWarnings(warnings, we);
        }
      }
    }
    exceptions.remove(appName);
    setLocalApplicationStatus(appName, DeploymentInfo.STARTED);
    statusChanged(conts, appName, DeploymentInfo.STARTED);
    if (persist) {
      storeStatus(info);
    }
    for (String warning : warnings) {
      logWarning(warning);
    }
    logInfo("Application [" + appName + "] was started.");
    fireEvent(END, START, appName, DeploymentInfo.STARTED, null, warnings.isEmpty() ? null : warnings.toArray(new String[0]));
  }

  /**
   * Stops the application on this node as the start started it, in the containers' reverse
   * order; it ends with the given status (STOPPED, or IMPLICIT_STOPPED when its containers go),
   * after a start or stop of the application that runs.
   */
  void stopApplicationLocal(String appName, byte endStatus, boolean persist) throws DeploymentException {
    synchronized (startStopLocks.computeIfAbsent(appName, name -> new Object())) {
      stopApplicationOnce(appName, endStatus, persist);
    }
  }

  private void stopApplicationOnce(String appName, byte endStatus, boolean persist) throws DeploymentException {
    DeploymentInfo info = deployedInfo(appName);
    if (info.getStatus() != DeploymentInfo.STARTED) {
      return;
    }
    String[] contNames = info.getContainerNames() == null ? new String[0] : info.getContainerNames();
    ContainerInterface[] conts = new ContainerInterface[contNames.length];
    for (int i = 0; i < contNames.length; i++) {
      conts[i] = getContainer(contNames[i]);
    }
    fireEvent(BEGIN, STOP, appName, DeploymentInfo.STOPPING, null, null);
    setLocalApplicationStatus(appName, DeploymentInfo.STOPPING);
    ArrayList<String> warnings = new ArrayList<String>();
    ConfigurationHandler handler = ConfigUtils.getConfigurationHandler(getConfigurationFactory(), "stop of " + appName);
    int prepared = conts.length - 1;
    try {
      Configuration appConfig = ConfigUtils.openConfiguration(handler, APPS_ROOT + "/" + appName, ConfigurationHandler.READ_ACCESS,
          "stop of " + appName);
      for (; prepared >= 0; prepared--) {
        if (conts[prepared] != null) {
          try {
            conts[prepared].prepareStop(appName, appConfig);
          } catch (WarningException we) {
            addWarnings(warnings, we);
          }
        }
      }
      ConfigUtils.closeAllConfigurations(handler, "stop of " + appName);
    } catch (DeploymentException de) {
      for (int i = conts.length - 1; i > prepared; i--) {
        if (conts[i] != null) {
          try {
            conts[i].rollbackStop(appName);
          } catch (WarningException we) {
            addWarnings(warnings, we);
          }
        }
      }
      ConfigUtils.closeAllConfigurations(handler, "stop of " + appName);
      setLocalApplicationStatus(appName, DeploymentInfo.STARTED);
      exceptions.put(appName, new ExceptionInfo(clusterId, "stop", de));
      fireEvent(END, STOP, appName, DeploymentInfo.STARTED, null, new String[] {de.getMessage()});
      throw de;
    }
    for (int i = conts.length - 1; i >= 0; i--) {
      if (conts[i] != null) {
        try {
          conts[i].commitStop(appName);
        } catch (WarningException we) {
          addWarnings(warnings, we);
        }
      }
    }
    removeLoader(info);
    exceptions.remove(appName);
    setLocalApplicationStatus(appName, endStatus);
    statusChanged(conts, appName, endStatus);
    if (persist) {
      storeStatus(info);
    }
    for (String warning : warnings) {
      logWarning(warning);
    }
    logInfo("Application [" + appName + "] was stopped.");
    fireEvent(END, STOP, appName, endStatus, null, warnings.isEmpty() ? null : warnings.toArray(new String[0]));
  }

  /**
   * What another node of the cluster told this one (RemoteCaller).
   */
  void runLocal(String operation, String appName) throws DeploymentException {
    if ("start".equals(operation)) {
      startApplicationLocal(appName, false);
    } else if ("stop".equals(operation)) {
      stopApplicationLocal(appName, DeploymentInfo.STOPPED, false);
    } else if ("deploy".equals(operation)) {
      addApplicationInfo(appName, loadApplicationInfo(appName));
    } else if ("remove".equals(operation)) {
      DeploymentInfo info = getApplicationInfo(appName);
      if (info != null) {
        stopApplicationLocal(appName, DeploymentInfo.STOPPED, false);
        removeApplicationInfo(appName);
        FileUtils.deleteDirectory(new File(appsWorkDir + appName.replace('/', File.separatorChar)));
      }
    } else {
      throw new ServerDeploymentException("deploy_5098", new String[] {"operation " + operation});
    }
  }

  private void statusChanged(ContainerInterface[] conts, String appName, byte status) {
    for (int i = 0; i < conts.length; i++) {
      if (conts[i] != null) {
        conts[i].applicationStatusChanged(appName, status);
      }
    }
  }

  /**
   * The application's class loader, named by its loader name: its class loader files and language
   * libraries under the loaders of the components it references.
   */
  private void createLoader(DeploymentInfo info) throws DeploymentException {
    LoadContext loadContext = getLoadContext();
    String loaderName = info.getLoaderName() != null ? info.getLoaderName() : info.getApplicationName();
    if (loadContext.getClassLoader(loaderName) != null) {
      return;
    }
    ArrayList<ClassLoader> parents = new ArrayList<ClassLoader>();
    ReferenceObject[] refs = info.getReferences();
    for (int i = 0; refs != null && i < refs.length; i++) {
      ClassLoader parent = loadContext.getClassLoader(refs[i].getName());
      if (parent == null && !"weak".equals(refs[i].getReferenceType())) {
        throw new ServerDeploymentException("deploy_5098", new String[] {"the reference of application ["
            + info.getApplicationName() + "] to " + refs[i] + ", which is not on this node"});
      }
      if (parent != null) {
        parents.add(parent);
      }
    }
    String[] files = DUtils.concatArrays(info.getApplicationLoaderFiles(), info.getLanguageLibs());
    URL[] urls = new URL[files == null ? 0 : files.length];
    try {
      for (int i = 0; i < urls.length; i++) {
        urls[i] = new File(files[i]).toURI().toURL();
      }
      loadContext.createClassLoader(parents.toArray(new ClassLoader[parents.size()]), urls, loaderName, info.getApplicationName(),
          ComponentInfo.COMPONENT_APPLICATION);
    } catch (Exception e) {
      throw new ServerDeploymentException("deploy_5082", new String[] {"creating the class loader of application [" + info.getApplicationName() + "]"}, e);
    }
  }

  private void removeLoader(DeploymentInfo info) {
    LoadContext loadContext = getLoadContext();
    ClassLoader loader = loadContext.getClassLoader(info.getLoaderName() != null ? info.getLoaderName() : info.getApplicationName());
    if (loader != null) {
      try {
        loadContext.unregister(loader);
      } catch (Exception e) {
        logWarning("The class loader of application [" + info.getApplicationName() + "] could not be unregistered: " + e);
      }
    }
  }

  // ------------------------------------------------------------------ what is deployed

  public String[] listApplications() {
    String[] result = applications.keySet().toArray(new String[0]);
    Arrays.sort(result);
    return result;
  }

  /**
   * The applications with a part on the container (all for null).
   */
  public String[] listApplications(String containerName, String[] serverNames) throws RemoteException {
    checkServers(serverNames);
    if (containerName == null) {
      return listApplications();
    }
    ArrayList<String> result = new ArrayList<String>();
    String[] apps = listApplications();
    for (int i = 0; i < apps.length; i++) {
      String[] contNames = applications.get(apps[i]).getContainerNames();
      if (contNames != null && Arrays.asList(contNames).contains(containerName)) {
        result.add(apps[i]);
      }
    }
    return result.toArray(new String[result.size()]);
  }

  public String[] listContainers(String[] serverNames) throws RemoteException {
    checkServers(serverNames);
    synchronized (containers) {
      return containers.keySet().toArray(new String[0]);
    }
  }

  /**
   * The deployed components of the application on the container, or of all its applications
   * there (application null), or on all containers (container null).
   */
  public String[] listElements(String containerName, String appName, String[] serverNames) throws RemoteException {
    checkServers(serverNames);
    ArrayList<String> result = new ArrayList<String>();
    String[] apps = appName == null ? listApplications() : new String[] {deployed(appName).getApplicationName()};
    for (int i = 0; i < apps.length; i++) {
      DeploymentInfo info = applications.get(apps[i]);
      if (info == null) {
        continue;
      }
      Hashtable components = info.getDeployedComponents();
      Enumeration names = components.keys();
      while (names.hasMoreElements()) {
        String cont = (String) names.nextElement();
        if (containerName == null || containerName.equals(cont)) {
          result.addAll(Arrays.asList((String[]) components.get(cont)));
        }
      }
    }
    return result.toArray(new String[result.size()]);
  }

  public String[] listElements(String containerName, String appName, String elementName, String[] serverNames) throws RemoteException {
    String[] elements = listElements(containerName, appName, serverNames);
    if (elementName == null) {
      return elements;
    }
    return Arrays.asList(elements).contains(elementName) ? new String[] {elementName} : new String[0];
  }

  public String getApplicationStatus(String appName) throws RemoteException {
    return deployed(appName).getStatusAsString();
  }

  public String getApplicationStatus(String appName, String serverName) throws RemoteException {
    checkServers(new String[] {serverName});
    return getApplicationStatus(appName);
  }

  /**
   * The status of the application where the component is one of its deployed ones.
   */
  public String getApplicationStatus(String appName, String serverName, String componentName) throws RemoteException {
    checkServers(new String[] {serverName});
    checkComponents(appName, componentName == null ? null : new String[] {componentName});
    return getApplicationStatus(appName);
  }

  public ApplicationInformation getApplicationInformation(String appName) throws RemoteException {
    DeploymentInfo info = deployed(appName);
    return new ApplicationInformation(info.getContainerNames(), info.getDeployedFileNames(), info.getApplicationConfigurationPath());
  }

  /**
   * The containers' export status of the application: the container interface of the build
   * (ContainerInterface) has no call for it, so none is there to give.
   */
  public ExportInfo[] getCurrentStatus(String appName) throws RemoteException {
    deployed(appName);
    throw new RemoteException("The containers give no export status of application [" + appName + "].");
  }

  public ExportInfo[] getCurrentStatus(String appName, String serverName) throws RemoteException {
    checkServers(new String[] {serverName});
    return getCurrentStatus(appName);
  }

  public ContainerInfo getContainerInfo(String containerName, String serverName) throws RemoteException {
    checkServers(serverName == null ? null : new String[] {serverName});
    ContainerInterface container = getContainer(containerName);
    if (container == null) {
      throw new RemoteException("Container [" + containerName + "] is not registered.");
    }
    return container.getContainerInfo();
  }

  /**
   * The client jar of the application: the one file its container gives (the first container that
   * gives one).
   */
  public SerializableFile getClientJar(String appName) throws RemoteException {
    DeploymentInfo info = deployed(appName);
    String[] contNames = info.getContainerNames();
    for (int i = 0; contNames != null && i < contNames.length; i++) {
      ContainerInterface container = getContainer(contNames[i]);
      File[] jars = container == null ? null : container.getClientJar(appName);
      if (jars != null && jars.length > 0) {
        return new SerializableFile(jars[0]);
      }
    }
    throw new RemoteException("Application [" + appName + "] has no client jar.");
  }

  public SerializableFile getClientJar(String appName, String serverName) throws RemoteException {
    checkServers(new String[] {serverName});
    return getClientJar(appName);
  }

  /**
   * The remote protocols of the node: those of the services p4 and iiop that run.
   */
  public String[] getSupports() throws RemoteException {
    ArrayList<String> result = new ArrayList<String>();
    String[] protocols = {"p4", "iiop"};
    for (int i = 0; i < protocols.length; i++) {
      if (sc.getContainerContext().getObjectRegistry().getServiceInterface(protocols[i]) != null) {
        result.add(protocols[i]);
      }
    }
    return result.toArray(new String[result.size()]);
  }

  public String[] getServerReferences() throws RemoteException {
    return clusterElementName == null ? new String[0] : new String[] {clusterElementName};
  }

  /**
   * The libraries of the node: library name to the names of its jars (its loader's resources).
   */
  public Hashtable getServerLibraries() throws RemoteException {
    Hashtable result = new Hashtable();
    ComponentInfo[] loaders = getLoadContext().getLoaderWrappers();
    for (int i = 0; loaders != null && i < loaders.length; i++) {
      if (loaders[i].getComponentType() == ComponentInfo.COMPONENT_LIBRARY) {
        String name = loaders[i].getFullName();
        String[] jars = getLoadContext().getResourceNames(name);
        result.put(name, jars == null ? new String[0] : jars);
      }
    }
    return result;
  }

  public UserNode getTree() throws RemoteException {
    UserNode root = new UserNode(clusterElementName, clusterId, false);
    String[] contNames = listContainers(null);
    UserNode[] children = new UserNode[contNames.length];
    for (int i = 0; i < contNames.length; i++) {
      children[i] = new UserNode(contNames[i], i, false);
      children[i].setParents(new UserNode[] {root});
      String[] apps = listApplications(contNames[i], null);
      UserNode[] appNodes = new UserNode[apps.length];
      for (int k = 0; k < apps.length; k++) {
        appNodes[k] = new UserNode(apps[k], k, false);
        appNodes[k].setParents(new UserNode[] {children[i]});
      }
      children[i].setChildren(appNodes);
    }
    root.setChildren(children);
    return root;
  }

  public AdditionalAppInfo getAdditionalAppInfo(String appName) throws RemoteException {
    return deployed(appName);
  }

  /**
   * Changes the start-up mode and fail over of the application where all its containers accept
   * it; stored in its configuration.
   */
  public void setAdditionalAppInfo(String appName, AdditionalAppInfo addAppInfo) throws RemoteException {
    DeploymentInfo info = deployed(appName);
    String[] contNames = info.getContainerNames() == null ? new String[0] : info.getContainerNames();
    ArrayList<String> warnings = new ArrayList<String>();
    ConfigurationHandler handler = null;
    try {
      for (int i = 0; i < contNames.length; i++) {
        ContainerInterface container = getContainer(contNames[i]);
        if (container != null && !container.acceptedAppInfoChange(appName, addAppInfo)) {
          throw new RemoteException("Container [" + contNames[i] + "] does not accept the change of application [" + appName + "].");
        }
      }
      handler = ConfigUtils.getConfigurationHandler(getConfigurationFactory(), "setAdditionalAppInfo of " + appName);
      Configuration appConfig = ConfigUtils.openConfiguration(handler, APPS_ROOT + "/" + appName, ConfigurationHandler.WRITE_ACCESS,
          "setAdditionalAppInfo of " + appName);
      for (int i = 0; i < contNames.length; i++) {
        ContainerInterface container = getContainer(contNames[i]);
        if (container != null) {
          container.makeAppInfoChange(appName, addAppInfo, appConfig);
        }
      }
      info.setStartUp(addAppInfo.getStartUp());
      info.setFailOver(addAppInfo.getFailOver());
      appConfig.modifyConfigEntry("STR:StartUp", new Integer(info.getStartUp()), true);
      appConfig.modifyConfigEntry("STR:Failover", info.getFailOverValue(), true);
      ConfigUtils.commitHandler(handler, "setAdditionalAppInfo of " + appName);
      handler = null;
      for (int i = 0; i < contNames.length; i++) {
        ContainerInterface container = getContainer(contNames[i]);
        if (container != null) {
          container.appInfoChangedCommit(appName);
          container.notifyAppInfoChanged(appName);
        }
      }
    } catch (WarningException we) {
      addWarnings(warnings, we);
    } catch (DeploymentException de) {
      rollbackQuietly(handler, "setAdditionalAppInfo of " + appName);
      for (int i = 0; i < contNames.length; i++) {
        ContainerInterface container = getContainer(contNames[i]);
        if (container != null) {
          try {
            container.appInfoChangedRollback(appName);
          } catch (WarningException we) {
            addWarnings(warnings, we);
          }
        }
      }
      throw remoteException(de);
    } catch (ConfigurationException ce) {
      rollbackQuietly(handler, "setAdditionalAppInfo of " + appName);
      throw new RemoteException("The change of application [" + appName + "] could not be stored.", ce);
    }
    for (String warning : warnings) {
      logWarning(warning);
    }
  }

  public long getAppArchiveSize(String appName) throws RemoteException {
    return deployed(appName).getAppArchiveSize();
  }

  public long getDeploymentDuration(String appName) throws RemoteException {
    return deployed(appName).getDeploymentDuration();
  }

  public int getNumberOfRedeploys(String appName) throws RemoteException {
    return deployed(appName).getNumberOfRedeploys();
  }

  public String getTimeOfLastRedeployment(String appName) throws RemoteException {
    return deployed(appName).getTimeOfLastRedeployment();
  }

  public ExceptionInfo getExceptionInfo(String appName) {
    return appName == null ? null : exceptions.get(appName);
  }

  /**
   * The application's references: the referenced component to the reference's type.
   */
  public Properties getApplicationReferences(String appName) throws RemoteException {
    ReferenceObject[] refs = deployed(appName).getReferences();
    if (refs == null) {
      return null;
    }
    Properties result = new Properties();
    for (int i = 0; i < refs.length; i++) {
      result.setProperty(refs[i].toString(), refs[i].getReferenceType() == null ? "" : refs[i].getReferenceType());
    }
    return result;
  }

  /**
   * The entries of a module (a deployed file) of the application on the container, read from its
   * copy in the container's work folder of the application.
   */
  public String[] getModuleEntries(String appName, String containerName, String moduleName) throws RemoteException {
    DeploymentInfo info = deployed(appName);
    String[] files = info.getDeployedFileNames(containerName);
    if (files == null || !Arrays.asList(files).contains(moduleName)) {
      throw new RemoteException("Module [" + moduleName + "] of application [" + appName + "] is not deployed on container ["
          + containerName + "].");
    }
    File module = new File(appsWorkDir + appName.replace('/', File.separatorChar) + File.separator + containerName, moduleName);
    if (!module.isFile()) {
      throw new RemoteException("Module [" + moduleName + "] of application [" + appName + "] is not kept in " + module.getParent() + ".");
    }
    try {
      java.util.zip.ZipFile zip = new java.util.zip.ZipFile(module);
      try {
        ArrayList<String> result = new ArrayList<String>();
        Enumeration entries = zip.entries();
        while (entries.hasMoreElements()) {
          result.add(((java.util.zip.ZipEntry) entries.nextElement()).getName());
        }
        return result.toArray(new String[result.size()]);
      } finally {
        zip.close();
      }
    } catch (IOException ioe) {
      throw new RemoteException("Module [" + moduleName + "] of application [" + appName + "] could not be read.", ioe);
    }
  }

  // ------------------------------------------------------------------ references

  public void makeReferences(String appName, String[] references) throws RemoteException {
    ReferenceObject[] refs = new ReferenceObject[references.length];
    for (int i = 0; i < references.length; i++) {
      refs[i] = new ReferenceObject();
      refs[i].setCompositeName(references[i]);
      refs[i].setReferenceType("hard");
    }
    makeReferences(appName, refs);
  }

  /**
   * References given as component name to the reference type (weak or hard).
   */
  public void makeReferences(String appName, Properties references) throws RemoteException {
    ArrayList<ReferenceObject> refs = new ArrayList<ReferenceObject>();
    Enumeration names = references.propertyNames();
    while (names.hasMoreElements()) {
      String name = (String) names.nextElement();
      ReferenceObject ref = new ReferenceObject();
      ref.setCompositeName(name);
      ref.setReferenceType(references.getProperty(name));
      refs.add(ref);
    }
    makeReferences(appName, refs.toArray(new ReferenceObject[refs.size()]));
  }

  /**
   * Adds the references to the application (to its class loader at its next start) and stores them.
   */
  public void makeReferences(String appName, ReferenceObject[] references) throws RemoteException {
    DeploymentInfo info = deployed(appName);
    for (int i = 0; i < references.length; i++) {
      info.addReference(references[i]);
    }
    storeApplicationInfo(info);
  }

  public void makeReferences(String appName, String serverName, ReferenceObject[] references) throws RemoteException {
    checkServers(new String[] {serverName});
    makeReferences(appName, references);
  }

  public void removeReferences(String appName, String[] references) throws RemoteException {
    DeploymentInfo info = deployed(appName);
    info.removeReferences(references);
    storeApplicationInfo(info);
  }

  public void removeReferences(String appName, ReferenceObject[] references) throws RemoteException {
    String[] names = new String[references.length];
    for (int i = 0; i < references.length; i++) {
      names[i] = references[i].toString();
    }
    removeReferences(appName, names);
  }

  public void removeReferences(String appName, String serverName, ReferenceObject[] references) throws RemoteException {
    checkServers(new String[] {serverName});
    removeReferences(appName, references);
  }

  // ------------------------------------------------------------------ libraries, interfaces, services

  // The kernel's components (libraries, interfaces, services) are not deployed by this
  // implementation.

  public void deployLibrary(String library) throws RemoteException {
    throw notDeployedHere("library", library);
  }

  public void deployLibrary(String library, String serverName) throws RemoteException {
    throw notDeployedHere("library", library);
  }

  public void removeLibrary(String library) throws RemoteException {
    throw notDeployedHere("library", library);
  }

  public void removeLibrary(String library, String serverName) throws RemoteException {
    throw notDeployedHere("library", library);
  }

  public void deployInterface(String name) throws RemoteException {
    throw notDeployedHere("interface", name);
  }

  public void deployInterface(String name, String serverName) throws RemoteException {
    throw notDeployedHere("interface", name);
  }

  public void removeInterface(String name) throws RemoteException {
    throw notDeployedHere("interface", name);
  }

  public void deployService(String name) throws RemoteException {
    throw notDeployedHere("service", name);
  }

  public void deployService(String name, String serverName) throws RemoteException {
    throw notDeployedHere("service", name);
  }

  public void removeService(String name) throws RemoteException {
    throw notDeployedHere("service", name);
  }

  private RemoteException notDeployedHere(String type, String name) {
    return new RemoteException("The " + type + " " + name + " cannot be deployed through this deploy service.");
  }

  // ------------------------------------------------------------------ callbacks

  public void registerDeployCallback(DeployCallback callback, String[] containerNames) throws RemoteException {
    callbacks.put(callback, containerNames == null ? new String[0] : containerNames);
  }

  public void unregisterDeployCallback(DeployCallback callback, String[] containerNames) throws RemoteException {
    callbacks.remove(callback);
  }

  /**
   * Tells the callbacks of an application event; those registered for containers only of events
   * of applications with a part there.
   */
  private void fireEvent(byte action, byte actionType, String appName, byte status, Hashtable containerComponents, String[] errors) {
    if (callbacks.isEmpty()) {
      return;
    }
    DeployEvent event = new DeployEvent(action, actionType, appName, clusterElementName, status, null, errors, containerComponents);
    DeploymentInfo info = getApplicationInfo(appName);
    List<String> appContainers = info == null || info.getContainerNames() == null ? new ArrayList<String>()
        : Arrays.asList(info.getContainerNames());
    Iterator<Map.Entry<DeployCallback, String[]>> it = new ArrayList<Map.Entry<DeployCallback, String[]>>(callbacks.entrySet()).iterator();
    while (it.hasNext()) {
      Map.Entry<DeployCallback, String[]> entry = it.next();
      boolean wanted = entry.getValue().length == 0 || info == null;
      for (int i = 0; i < entry.getValue().length && !wanted; i++) {
        wanted = appContainers.contains(entry.getValue()[i]);
      }
      if (wanted) {
        try {
          entry.getKey().processApplicationEvent(event);
        } catch (RuntimeException re) {
          logWarning("A deploy callback failed and is removed: " + re);
          callbacks.remove(entry.getKey());
        }
      }
    }
  }

  // ------------------------------------------------------------------ helpers

  private DeploymentInfo deployedInfo(String appName) throws DeploymentException {
    DeploymentInfo info = getApplicationInfo(appName);
    if (info == null) {
      throw new ServerDeploymentException("deploy_5005", new String[] {appName, String.valueOf(clusterId), "lookup"});
    }
    return info;
  }

  private DeploymentInfo deployed(String appName) throws RemoteException {
    DeploymentInfo info = getApplicationInfo(appName);
    if (info == null) {
      throw new RemoteException("Application [" + appName + "] is not deployed.");
    }
    return info;
  }

  /**
   * This node alone is there: other server names are refused.
   */
  private void checkServers(String[] serverNames) throws RemoteException {
    for (int i = 0; serverNames != null && i < serverNames.length; i++) {
      if (serverNames[i] != null && !serverNames[i].equals(clusterElementName)) {
        throw new RemoteException("Server [" + serverNames[i] + "] is not a node of the cluster.");
      }
    }
  }

  private void checkComponents(String appName, String[] componentNames) throws RemoteException {
    if (componentNames == null) {
      return;
    }
    List<String> elements = Arrays.asList(listElements(null, appName, null));
    for (int i = 0; i < componentNames.length; i++) {
      if (!elements.contains(componentNames[i])) {
        throw new RemoteException("Component [" + componentNames[i] + "] is not one of application [" + appName + "].");
      }
    }
  }

  /** The aliases an application's properties name (web:<alias>). */
  private static List<String> aliases(DeploymentInfo info) {
    ArrayList<String> result = new ArrayList<String>();
    if (info.getProperties() != null) {
      for (String key : info.getProperties().stringPropertyNames()) {
        if (key.startsWith(WEB_ALIAS)) {
          result.add(key.substring(WEB_ALIAS.length()));
        }
      }
    }
    return result;
  }

  private String[] describeComponents(DeploymentInfo info) {
    ArrayList<String> result = new ArrayList<String>();
    result.add("Application : " + info.getApplicationName());
    Enumeration names = info.getDeployedComponents().keys();
    while (names.hasMoreElements()) {
      String cont = (String) names.nextElement();
      String[] comps = (String[]) info.getDeployedComponents().get(cont);
      for (int i = 0; i < comps.length; i++) {
        result.add(cont + ": " + comps[i]);
      }
    }
    return result.toArray(new String[result.size()]);
  }

  private static void addWarnings(List<String> list, WarningException we) {
    String[] warnings = we.getWarnings();
    if (warnings != null) {
      list.addAll(Arrays.asList(warnings));
    }
  }

  private static RemoteException remoteException(DeploymentException de) {
    return new RemoteException(de.getMessage(), de);
  }

  private void rollbackQuietly(ConfigurationHandler handler, String calledIn) {
    if (handler != null) {
      try {
        ConfigUtils.rollbackHandler(handler, calledIn);
      } catch (DeploymentException de) {
        de.log();
      }
    }
  }

  private com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory getConfigurationFactory() {
    return ((ServiceContext) sc).getCoreContext().getConfigurationHandlerFactory();
  }

  private LoadContext getLoadContext() {
    return ((ServiceContext) sc).getCoreContext().getLoadContext();
  }

  /**
   * Stores the application's status in its configuration.
   */
  private void storeStatus(DeploymentInfo info) throws DeploymentException {
    String appName = info.getApplicationName();
    ConfigurationHandler handler = ConfigUtils.getConfigurationHandler(getConfigurationFactory(), "status of " + appName);
    try {
      Configuration appConfig = ConfigUtils.openConfiguration(handler, APPS_ROOT + "/" + appName, ConfigurationHandler.WRITE_ACCESS,
          "status of " + appName);
      ConfigUtils.modifyAppStatus(appConfig, info);
      ConfigUtils.commitHandler(handler, "status of " + appName);
    } catch (ConfigurationException ce) {
      rollbackQuietly(handler, "status of " + appName);
      throw new ServerDeploymentException("deploy_5082", new String[] {"storing the status of " + appName}, ce);
    }
  }

  /**
   * Stores the application's deployment information in its configuration.
   */
  private void storeApplicationInfo(DeploymentInfo info) throws RemoteException {
    String appName = info.getApplicationName();
    ConfigurationHandler handler = null;
    try {
      handler = ConfigUtils.getConfigurationHandler(getConfigurationFactory(), "store of " + appName);
      Configuration appConfig = ConfigUtils.openConfiguration(handler, APPS_ROOT + "/" + appName, ConfigurationHandler.WRITE_ACCESS,
          "store of " + appName);
      ConfigUtils.modifyDeploymentInfoInConfiguration(appConfig, appConfig, info, this, appName, null);
      ConfigUtils.commitHandler(handler, "store of " + appName);
    } catch (DeploymentException de) {
      rollbackQuietly(handler, "store of " + appName);
      throw remoteException(de);
    } catch (Exception e) {
      rollbackQuietly(handler, "store of " + appName);
      throw new RemoteException("The deployment of application [" + appName + "] could not be stored.", e);
    }
  }

  /**
   * The deployment information as ConfigUtils.modifyDeploymentInfoInConfiguration stores it.
   */
  private DeploymentInfo readApplicationInfo(Configuration appConfig) throws DeploymentException {
    try {
      DeploymentInfo info = new DeploymentInfo();
      String appName = (String) appConfig.getConfigEntry("STR:ApplicationName");
      info.setApplicationName(appName);
      info.setApplicationConfigurationPath(APPS_ROOT + "/" + appName);
      info.setStandAloneArchive(((Boolean) appConfig.getConfigEntry("BOOL:IsStandAloneArchive")).booleanValue());
      if (appConfig.existsConfigEntry("STR[]:RemoteSupport")) {
        info.setRemoteSupport((String[]) appConfig.getConfigEntry("STR[]:RemoteSupport"));
      }
      if (appConfig.existsConfigEntry("BYTE:AppStatus")) {
        info.setStatus(((Byte) appConfig.getConfigEntry("BYTE:AppStatus")).byteValue());
      }
      if (appConfig.existsConfigEntry("BYTES:appArchiveSize")) {
        info.setAppArchiveSize(((Long) appConfig.getConfigEntry("BYTES:appArchiveSize")).longValue());
      }
      if (appConfig.existsConfigEntry("TIME:timeOfLastRedeployment")) {
        info.setTimeOfLastRedeployment((String) appConfig.getConfigEntry("TIME:timeOfLastRedeployment"));
      }
      if (appConfig.existsConfigEntry("INT:numberOfRedeploys")) {
        info.setNumberOfRedeploys(((Integer) appConfig.getConfigEntry("INT:numberOfRedeploys")).intValue());
      }
      if (appConfig.existsConfigEntry("STR:StartUp")) {
        info.setStartUp(((Integer) appConfig.getConfigEntry("STR:StartUp")).intValue());
      }
      if (appConfig.existsConfigEntry("STR:Failover")) {
        info.setFailOverValue((String) appConfig.getConfigEntry("STR:Failover"));
      }
      if (appConfig.existsSubConfiguration("Properties")) {
        info.setProperties(appConfig.getSubConfiguration("Properties").getPropertySheetInterface().getProperties());
      }
      if (appConfig.existsFile("STR[]:AppLoaderFilePaths")) {
        info.setContainerFilesForClassLoader(DUtils.getRealPaths(appsWorkDir,
            (String[]) DUtils.getDeserializedObject(appConfig, "STR[]:AppLoaderFilePaths")));
      }
      if (appConfig.existsConfigEntry("STR[]:ContainerNames")) {
        info.setContainerNames((String[]) appConfig.getConfigEntry("STR[]:ContainerNames"));
      }
      if (appConfig.existsConfigEntry("STR[]:optionalContainers")) {
        info.setOptionalContainers((String[]) appConfig.getConfigEntry("STR[]:optionalContainers"));
      }
      if (appConfig.existsFile("HASH_STR_STR[]:Cont_CompNames")) {
        info.setDeployedComponents((Hashtable) DUtils.getDeserializedObject(appConfig, "HASH_STR_STR[]:Cont_CompNames"));
      }
      if (appConfig.existsFile("HASH_STR_STR[]:Res_Types")) {
        info.setDeployedComponents_Types((Hashtable) DUtils.getDeserializedObject(appConfig, "HASH_STR_STR[]:Res_Types"));
      }
      if (appConfig.existsFile("HASH_STR_BYTE[]:LibFileName_CRC")) {
        Hashtable libs = (Hashtable) DUtils.getDeserializedObject(appConfig, "HASH_STR_BYTE[]:LibFileName_CRC");
        String[] internalLibs = (String[]) libs.keySet().toArray(new String[0]);
        for (int i = 0; i < internalLibs.length; i++) {
          internalLibs[i] = appsWorkDir + appName + File.separator + internalLibs[i].replace('/', File.separatorChar);
        }
        info.setInternalLibraries(internalLibs);
      }
      if (appConfig.existsConfigEntry("STR:Loader")) {
        info.setLoaderName((String) appConfig.getConfigEntry("STR:Loader"));
      }
      if (appConfig.existsConfigEntry("STR:AdditionalClasspath")) {
        info.setAdditionalClasspath((String) appConfig.getConfigEntry("STR:AdditionalClasspath"));
      }
      if (appConfig.existsFile("STR[]:EncodeResources")) {
        info.setResources((String[]) DUtils.getDeserializedObject(appConfig, "STR[]:EncodeResources"));
      }
      if (appConfig.existsFile("HASH_STR_STR[]:Cont_FileNames")) {
        info.setDeployedFileNames((Hashtable) DUtils.getDeserializedObject(appConfig, "HASH_STR_STR[]:Cont_FileNames"));
      }
      if (appConfig.existsFile("HASH_STR_STR:Reference_type")) {
        Hashtable refs = (Hashtable) DUtils.getDeserializedObject(appConfig, "HASH_STR_STR:Reference_type");
        Enumeration keys = refs.keys();
        while (keys.hasMoreElements()) {
          com.sap.engine.services.connector.jca.deploy.ReferenceObject stored =
              com.sap.engine.services.connector.jca.deploy.ReferenceObject.encode((String) keys.nextElement());
          ReferenceObject ref = new ReferenceObject(stored.getReferenceTarget(), stored.getReferenceTargetType(), stored.getReferenceType());
          ref.setReferenceProviderName(stored.getReferenceProviderName());
          info.addReference(ref);
        }
      }
      return info;
    } catch (ConfigurationException ce) {
      throw new ServerDeploymentException("deploy_5037", new String[] {appConfig.getPath(), "readApplicationInfo"}, ce);
    } catch (Exception e) {
      throw new ServerDeploymentException("deploy_5082", new String[] {"reading application " + appConfig.getPath()}, e);
    }
  }

  // ------------------------------------------------------------------ the containers' side

  /**
   * What a registered container is given: the deploy service's answers about the applications,
   * for the container of the name it registered with.
   */
  class Communicator implements DeployCommunicator {

    private final String containerName;

    Communicator(String containerName) {
      this.containerName = containerName;
    }

    public byte getStatus(String name) {
      DeploymentInfo info = getApplicationInfo(name);
      return info == null ? UNKNOWN : info.getStatus();
    }

    public ExceptionInfo getExceptionInfo(String name) {
      return DeployServiceImpl.this.getExceptionInfo(name);
    }

    public String[] getDeployedApplications() {
      return listApplications();
    }

    public Set<String> getDeployedFileNames(String appName) {
      DeploymentInfo info = getApplicationInfo(appName);
      String[] files = info == null ? null : info.getDeployedFileNames(containerName);
      return files == null ? new HashSet<String>() : new HashSet<String>(Arrays.asList(files));
    }

    /**
     * The application that deployed a component of the name with the resource type.
     */
    public String getApplicationProvidingResource(String resourceName, String resourceType) {
      String[] apps = listApplications();
      for (int i = 0; i < apps.length; i++) {
        String[] types = applications.get(apps[i]).getResTypesOfComponent(resourceName);
        if (types != null && Arrays.asList(types).contains(resourceType)) {
          return apps[i];
        }
      }
      return null;
    }

    public String[] getAppNamesWithReference(String resourceType) {
      ArrayList<String> result = new ArrayList<String>();
      String[] apps = listApplications();
      for (int i = 0; i < apps.length; i++) {
        ReferenceObject[] refs = applications.get(apps[i]).getReferences();
        for (int k = 0; refs != null && k < refs.length; k++) {
          if (resourceType.equals(refs[k].getReferenceTargetType())) {
            result.add(apps[i]);
            break;
          }
        }
      }
      return result.toArray(new String[result.size()]);
    }

    /**
     * Stops the started ones of the applications on this node as their container goes; they start
     * again when it comes back.
     */
    public void stopMyApplications(String[] apps) throws RemoteException {
      for (int i = 0; apps != null && i < apps.length; i++) {
        try {
          DeployServiceImpl.this.stopApplicationLocal(apps[i], DeploymentInfo.IMPLICIT_STOPPED, false);
        } catch (DeploymentException de) {
          de.log();
        }
      }
    }

    /**
     * Starts those of the applications that are to run (not stopped by hand, not of manual start-up,
     * not initially not started) once all their containers are registered, those of other services
     * with their services started (the EJB container registers before its applications' models are
     * loaded); DeployServiceFrame.containerStarted starts those left.
     */
    public void startMyApplications(String[] apps) throws RemoteException {
      if (!appStartAcceptable) {
        return;
      }
      for (int i = 0; apps != null && i < apps.length; i++) {
        DeploymentInfo info = getApplicationInfo(apps[i]);
        if (info == null || info.getStatus() != DeploymentInfo.IMPLICIT_STOPPED || info.getStartUp() == AdditionalAppInfo.STARTUP_MANUAL
            || (initiallyNotStartedApps != null && Arrays.asList(initiallyNotStartedApps).contains(apps[i]))) {
          continue;
        }
        boolean ready = true;
        String[] contNames = info.getContainerNames();
        for (int k = 0; contNames != null && k < contNames.length && ready; k++) {
          ContainerInterface container = getContainer(contNames[k]);
          ready = container != null && (contNames[k].equals(containerName) || serviceStarted(container.getContainerInfo().getServiceName()))
              || info.isOptionalContainer(contNames[k]);
        }
        if (ready) {
          try {
            DeployServiceImpl.this.startApplicationLocal(apps[i], false);
          } catch (DeploymentException de) {
            de.log();
          }
        }
      }
    }

    /** Whether the service is started (status 5), or is none of the service container's. */
    private boolean serviceStarted(String service) {
      ServiceMonitor monitor = service == null ? null : sc.getContainerContext().getSystemMonitor().getService(service);
      return monitor == null || monitor.getStatus() == 5;
    }

    public String[] getMyApplications() {
      try {
        return listApplications(containerName, null);
      } catch (RemoteException re) {
        return new String[0];
      }
    }

    public Configuration startRuntimeChanges(String appName) throws DeploymentException {
      return startRuntimeChanges(appName, false);
    }

    /**
     * Opens the application's configuration for writing; makeRuntimeChanges commits it, and
     * rollbackRuntimeChanges rolls it back.
     */
    public Configuration startRuntimeChanges(String appName, boolean doCopyArch) throws DeploymentException {
      deployedInfo(appName);
      ConfigurationHandler handler = ConfigUtils.getConfigurationHandler(getConfigurationFactory(), "startRuntimeChanges of " + appName);
      synchronized (runtimeChanges) {
        runtimeChanges.put(appName, handler);
      }
      return ConfigUtils.openConfiguration(handler, APPS_ROOT + "/" + appName, ConfigurationHandler.WRITE_ACCESS,
          "startRuntimeChanges of " + appName);
    }

    public void makeRuntimeChanges(String appName, boolean doEar) throws RemoteException {
      ConfigurationHandler handler;
      synchronized (runtimeChanges) {
        handler = runtimeChanges.remove(appName);
      }
      if (handler == null) {
        throw new RemoteException("No runtime changes of application [" + appName + "] were started.");
      }
      try {
        ConfigUtils.commitHandler(handler, "makeRuntimeChanges of " + appName);
      } catch (DeploymentException de) {
        throw remoteException(de);
      }
      ContainerInterface container = getContainer(containerName);
      if (container != null) {
        try {
          container.notifyRuntimeChanges(appName, null);
        } catch (WarningException we) {
          ArrayList<String> warnings = new ArrayList<String>();
          addWarnings(warnings, we);
          for (String warning : warnings) {
            logWarning(warning);
          }
        }
      }
    }

    public void rollbackRuntimeChanges(String appName) throws RemoteException {
      ConfigurationHandler handler;
      synchronized (runtimeChanges) {
        handler = runtimeChanges.remove(appName);
      }
      if (handler != null) {
        try {
          ConfigUtils.rollbackHandler(handler, "rollbackRuntimeChanges of " + appName);
        } catch (DeploymentException de) {
          throw remoteException(de);
        }
      }
    }

    public AppConfigurationHandler getRuntimeChangesConfigHandler(String appName) {
      synchronized (runtimeChanges) {
        final ConfigurationHandler handler = runtimeChanges.get(appName);
        if (handler == null) {
          return null;
        }
        // the handler of the changes, as the interface the containers take
        return (AppConfigurationHandler) java.lang.reflect.Proxy.newProxyInstance(AppConfigurationHandler.class.getClassLoader(),
            new Class<?>[] {AppConfigurationHandler.class}, new java.lang.reflect.InvocationHandler() {
              public Object invoke(Object proxy, java.lang.reflect.Method method, Object[] args) throws Throwable {
                try {
                  return method.invoke(handler, args);
                } catch (java.lang.reflect.InvocationTargetException ite) {
                  throw ite.getCause();
                }
              }
            });
      }
    }

    /**
     * The container's folder in the application's work folder.
     */
    public String getMyWorkDirectory(String appName) throws IOException {
      File dir = new File(appsWorkDir + appName.replace('/', File.separatorChar), containerName);
      if (!dir.isDirectory() && !dir.mkdirs()) {
        throw new IOException("Cannot create " + dir);
      }
      return dir.getPath();
    }

    // The web aliases of an application are its properties web:<alias>, each naming the web
    // archive it serves (DEPLOY sets one for a stand-alone war, an EAR's deploy one for each web
    // module by its context root).

    public String[] getAllAliases() throws DeploymentException {
      ArrayList<String> result = new ArrayList<String>();
      String[] apps = listApplications();
      for (int i = 0; i < apps.length; i++) {
        DeploymentInfo info = getApplicationInfo(apps[i]);
        if (info != null) {
          result.addAll(aliases(info));
        }
      }
      return result.toArray(new String[result.size()]);
    }

    public String[] getAliases(String appName) throws DeploymentException {
      List<String> result = aliases(deployedInfo(appName));
      return result.toArray(new String[result.size()]);
    }

    public String getWarName(String appName, String alias) {
      DeploymentInfo info = getApplicationInfo(appName);
      return info == null || info.getProperties() == null ? null : info.getProperties().getProperty(WEB_ALIAS + alias);
    }

    /**
     * The alias of the application under which the request uri falls: the longest one that
     * begins its path ("/" that of the root).
     */
    public String getAlias(String appName, String uri) {
      DeploymentInfo info = getApplicationInfo(appName);
      if (info == null || uri == null) {
        return null;
      }
      String path = uri.startsWith("/") ? uri.substring(1) : uri;
      String found = null;
      for (String alias : aliases(info)) {
        boolean falls = alias.equals("/") || path.equals(alias) || path.startsWith(alias + "/");
        if (falls && (found == null || found.equals("/") || alias.length() > found.length())) {
          found = alias;
        }
      }
      return found;
    }

    /**
     * The path of the file of the application in the container's work folder, where it is there.
     */
    public String getFilePath(String appName, String path) {
      File file = new File(appsWorkDir + appName.replace('/', File.separatorChar) + File.separator + containerName,
          path.replace('/', File.separatorChar));
      return file.exists() ? file.getPath() : null;
    }

    public boolean isStandAloneApplication(String appName) throws DeploymentException {
      return deployedInfo(appName).isStandAloneArchive();
    }

    public void startApplicationLocalAndWait(String name) throws RemoteException {
      try {
        DeployServiceImpl.this.startApplicationLocal(name, true);
      } catch (DeploymentException de) {
        throw remoteException(de);
      }
    }

    public void stopApplicationLocalAndWait(String name) throws RemoteException {
      try {
        DeployServiceImpl.this.stopApplicationLocal(name, DeploymentInfo.STOPPED, true);
      } catch (DeploymentException de) {
        throw remoteException(de);
      }
    }

    public void startApplicationAndWait(String name) throws RemoteException {
      DeployServiceImpl.this.startApplicationAndWait(name);
    }

    public void startApplicationAndWait(String name, String[] originalComponents) throws RemoteException {
      checkComponents(name, originalComponents);
      DeployServiceImpl.this.startApplicationAndWait(name);
    }

    public void stopApplicationAndWait(String name) throws RemoteException {
      DeployServiceImpl.this.stopApplicationAndWait(name);
    }

    public void stopApplicationAndWait(String name, String[] originalComponents) throws RemoteException {
      checkComponents(name, originalComponents);
      DeployServiceImpl.this.stopApplicationAndWait(name);
    }

    public void startApplicationLocal(String name) throws RemoteException {
      startApplicationLocalAndWait(name);
    }

    public void stopApplicationLocal(String name) throws RemoteException {
      stopApplicationLocalAndWait(name);
    }

    public void startApplication(String name) throws RemoteException {
      DeployServiceImpl.this.startApplication(name);
    }

    public void stopApplication(String name) throws RemoteException {
      DeployServiceImpl.this.stopApplication(name);
    }

    public void addAloneComponent(String appName, String contName, String fileName) throws DeploymentException {
      // creates the alone component's application of the old deployment model where it is not known
      if (getApplicationInfo(appName) == null) {
        addNonPersistentApplicationInfo(appName, false, null);
      }
      deployedInfo(appName).addDeployedFileNames(contName, new String[] {fileName});
    }

    public void addAloneResource(String appName, String fileName) throws DeploymentException {
      deployedInfo(appName).addResource(fileName);
    }

    public void removeAloneComponent(String appName, String fileName) throws DeploymentException {
      DeploymentInfo info = deployedInfo(appName);
      String[] files = info.getDeployedFileNames(containerName);
      if (files != null) {
        ArrayList<String> rest = new ArrayList<String>(Arrays.asList(files));
        rest.remove(fileName);
        info.getDeployedFileNames().put(containerName, rest.toArray(new String[rest.size()]));
      }
    }

    public void removeAloneResource(String appName, String fileName) throws DeploymentException {
      deployedInfo(appName).removeResource(fileName);
    }

    /**
     * Makes an application known (deployed elsewhere, kept by the container itself) until it is
     * removed again; nothing of it is stored.
     */
    public void addNonPersistentApplicationInfo(String appName, boolean isForApplication, ApplicationDeployInfo appInfo)
        throws DeploymentException {
      DeploymentInfo info = getApplicationInfo(appName);
      if (info == null) {
        info = new DeploymentInfo();
        info.setApplicationName(appName);
        info.setStatus(DeploymentInfo.STOPPED);
        info.setStandAloneArchive(!isForApplication);
        addApplicationInfo(appName, info);
      }
      info.addContainerName(containerName);
      if (appInfo != null && appInfo.getDeployedComponentNames() != null) {
        info.addDeployedComponents(containerName, appInfo.getDeployedComponentNames());
      }
    }

    public void removeNonPersistentApplicationInfo(String appName) throws DeploymentException {
      deployedInfo(appName);
      removeApplicationInfo(appName);
    }

    public int getStartUpMode(String appName) throws RemoteException {
      return deployed(appName).getStartUp();
    }

    public void setStartUpMode(String appName, int startupMode) throws RemoteException {
      AdditionalAppInfo change = new AdditionalAppInfo();
      DeploymentInfo info = deployed(appName);
      change.setStartUp(startupMode);
      change.setFailOver(info.getFailOver());
      setAdditionalAppInfo(appName, change);
    }

    public void registerAsExternalContainer() {
      externalContainers.add(containerName);
    }

    public void unregisterAsExternalContainer() {
      externalContainers.remove(containerName);
    }

    /**
     * The applications that reference the component.
     */
    public String[] getAppsReferencedComponent(String componentName) {
      ArrayList<String> result = new ArrayList<String>();
      String[] apps = listApplications();
      for (int i = 0; i < apps.length; i++) {
        ReferenceObject[] refs = applications.get(apps[i]).getReferences();
        for (int k = 0; refs != null && k < refs.length; k++) {
          if (componentName.equals(refs[k].getName()) || componentName.equals(refs[k].getReferenceTarget())) {
            result.add(apps[i]);
            break;
          }
        }
      }
      return result.toArray(new String[result.size()]);
    }

    public void addReference(String appName, String resName, String refConst) {
      DeploymentInfo info = getApplicationInfo(appName);
      if (info != null) {
        ReferenceObject ref = new ReferenceObject();
        ref.setCompositeName(resName);
        ref.setReferenceType(refConst);
        info.addReference(ref);
      }
    }

    public void addReferences(String appName, ReferenceObjectIntf[] refObjects, ReferenceType[] enabledTypes)
        throws DeploymentException, CyclicReferencesException, UnsupportedOperationException {
      DeploymentInfo info = deployedInfo(appName);
      for (int i = 0; refObjects != null && i < refObjects.length; i++) {
        ReferenceObject ref = new ReferenceObject(refObjects[i].getReferenceTarget(), refObjects[i].getReferenceTargetType(),
            refObjects[i].getReferenceType());
        ref.setReferenceProviderName(refObjects[i].getReferenceProviderName());
        if (ref.toString().equals(appName) || getLoadContext().isNewCycle(appName, ref.getName())) {
          throw new CyclicReferencesException(new ServerDeploymentException("deploy_5098", new String[] {"the reference of application ["
              + appName + "] to " + ref + ", which makes a cycle"}));
        }
        info.addReference(ref);
      }
    }

    public String[] getApplicationComponents(String name) throws DeploymentException {
      String[] components = deployedInfo(name).getDeployedComponents(containerName);
      return components == null ? new String[0] : components;
    }

    public String getAppConfigPath(String appName) {
      DeploymentInfo info = getApplicationInfo(appName);
      return info == null ? null : info.getApplicationConfigurationPath();
    }

    /**
     * Marks the application as under modification; a second one waits for none but is refused.
     */
    public void startModification(String appName) throws LockException {
      synchronized (modified) {
        if (!modified.add(appName)) {
          throw new LockException("Application [" + appName + "] is being modified.");
        }
      }
    }

    public void modificationDone(String appName) {
      synchronized (modified) {
        modified.remove(appName);
      }
    }

    public Configuration getAppConfigurationForReadAccess(String appName) throws ConfigurationException {
      ConfigurationHandler handler = getConfigurationFactory().getConfigurationHandler();
      return handler.openConfiguration(APPS_ROOT + "/" + appName, ConfigurationHandler.READ_ACCESS);
    }

    public void setMigrator(CMigrationInterface migrationInf) throws CMigrationException {
      synchronized (migrators) {
        migrators.put(containerName, migrationInf);
      }
    }

    public FailOver getFailOver(String name) throws DeploymentException {
      return deployedInfo(name).getFailOver();
    }

    public Map getContainerDeployedComponents(String name) throws DeploymentException {
      return deployedInfo(name).getDeployedComponents();
    }

    public Properties getAdditionalAppProps(String name) throws DeploymentException {
      return deployedInfo(name).getProperties();
    }

    public boolean isTimeStatisticSwitchedOn() {
      return DeployServiceImpl.this instanceof DeployServiceImplTimeStatWrapper;
    }

    public boolean hasReference(String userName, String componentName) {
      DeploymentInfo info = getApplicationInfo(userName);
      ReferenceObject[] refs = info == null ? null : info.getReferences();
      for (int i = 0; refs != null && i < refs.length; i++) {
        if (componentName.equals(refs[i].getName()) || componentName.equals(refs[i].getReferenceTarget())) {
          return true;
        }
      }
      return false;
    }

    /**
     * The names of the references to components of the kind (application, library, interface,
     * service) that the applications with a part on the container make.
     */
    public Set<String> getReferences(String containerId, ComponentReference cRef) {
      Set<String> result = new HashSet<String>();
      String targetType = cRef.name().toLowerCase();
      String[] apps;
      try {
        apps = listApplications(containerId, null);
      } catch (RemoteException re) {
        return result;
      }
      for (int i = 0; i < apps.length; i++) {
        ReferenceObject[] refs = applications.get(apps[i]).getReferences();
        for (int k = 0; refs != null && k < refs.length; k++) {
          if (targetType.equals(refs[k].getReferenceTargetType())) {
            result.add(refs[k].getName());
          }
        }
      }
      return result;
    }

    /**
     * The hash index of the application's work folder.
     */
    public Index getIndexFS(String name) {
      try {
        return HashUtils.getIndex(new File(appsWorkDir + name.replace('/', File.separatorChar)));
      } catch (IOException ioe) {
        logWarning("The files of application [" + name + "] could not be hashed: " + ioe);
        return null;
      }
    }

    public void execute(Runnable task) throws InterruptedException {
      Thread thread = new Thread(task, "deploy " + containerName);
      thread.start();
      thread.join();
    }
  }

  /** the configuration handlers of the runtime changes begun by containers, per application */
  private final Hashtable<String, ConfigurationHandler> runtimeChanges = new Hashtable<String, ConfigurationHandler>();
  /** the migrators the containers set */
  private final Hashtable<String, CMigrationInterface> migrators = new Hashtable<String, CMigrationInterface>();
}
