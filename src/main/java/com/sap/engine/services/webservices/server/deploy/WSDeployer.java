package com.sap.engine.services.webservices.server.deploy;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.services.deploy.container.AdditionalAppInfo;
import com.sap.engine.services.deploy.container.ApplicationDeployInfo;
import com.sap.engine.services.deploy.container.ContainerDeploymentInfo;
import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.services.deploy.container.ContainerInterface;
import com.sap.engine.services.deploy.container.DeployCommunicator;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.FileUpdateInfo;
import com.sap.engine.services.deploy.container.ProgressListener;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.webservices.runtime.definition.WSRuntimeDefinition;
import com.sap.engine.services.webservices.server.WSContainer;
import com.sap.engine.services.webservices.server.deploy.common.AppDeployInfo;
import com.sap.engine.services.webservices.server.deploy.common.ModuleDeployGenerator;
import com.sap.engine.services.webservices.server.deploy.common.ModuleFileStorageHandler;
import com.sap.engine.services.webservices.server.deploy.ws.WSDefinitionFactory;
import com.sap.engine.services.webservices.server.deploy.wsclient.WSClientDirsHandler;
import com.sap.engine.services.webservices.server.deploy.wsclient.WSClientsDeployGenerator;
import com.sap.engine.services.webservices.server.deploy.wsclient.WSClientsDeployManager;
import com.sap.engine.services.webservices.server.deploy.wsclient.WSClientsFactory;
import com.sap.engine.services.webservices.server.deploy.wsclient.WSClientsRuntimeActivator;
import com.sap.engine.services.webservices.server.deploy.wsclient.deploy.WSClientsAppDeployResult;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarFile;

/**
 * The web services deploy container (webservices_container): a web services archive (.wsar, alone
 * or in an EAR, whose reader makes the web module that serves its transport addresses) is kept in
 * the container's working directory of the application and given to the application's class
 * loader; at the application's start the web services of its deployment descriptor are built
 * (WSDefinitionFactory) and registered with the runtime, at its stop unregistered.
 * Its locations: the working directory the deploy service gives the container for each application
 * (below it the web services and ws clients directories, see WSDirsHandler and WSClientDirsHandler),
 * and the class path the container's own classes come from, against which generated proxies and web
 * service classes are compiled.
 * The ws clients of an archive (META-INF/ws-clients-deployment-descriptor.xml) are deployed by the
 * clients' deploy manager (their files below the wsclients folder, the jar of each one's generated
 * proxies given to the class loader) and started by the clients' runtime activator, which binds
 * each client's service under wsclients/proxies/<application>/<service-ref-name>.
 */
public class WSDeployer implements ContainerInterface {

  public static final String CONTAINER_NAME = "webservices_container";

  private DeployCommunicator deployCommunicator = null;
  private String jarsPath = null;
  private final ContainerInfo containerInfo = new ContainerInfo();
  private LoadContext loadContext;
  private final Map<String, List<WSRuntimeDefinition>> started = new ConcurrentHashMap<String, List<WSRuntimeDefinition>>();
  private final WSClientsDeployManager wsClientsDeployManager = new WSClientsDeployManager(new WSClientsDeployGenerator(new ModuleDeployGenerator(), new ModuleFileStorageHandler()));
  private final WSClientsRuntimeActivator wsClientsRuntimeActivator = new WSClientsRuntimeActivator();

  public WSDeployer(DeployCommunicator deployCommunicator) {
    this.deployCommunicator = deployCommunicator;
  }

  /** The container as the web services service registers it with the deploy service. */
  public WSDeployer(String serviceName, LoadContext loadContext) {
    this.loadContext = loadContext;
    containerInfo.setName(CONTAINER_NAME);
    containerInfo.setServiceName(serviceName);
    containerInfo.setFileExtensions(new String[] {".wsar"});
    containerInfo.setPriority(50);
  }

  public void setDeployCommunicator(DeployCommunicator deployCommunicator) {
    this.deployCommunicator = deployCommunicator;
  }

  public DeployCommunicator getDeployCommunicator() {
    return deployCommunicator;
  }

  /**
   * The server's class path (the build's classes and the libraries beside them), read once.
   */
  public String getJarsPath() {
    if (jarsPath == null) {
      jarsPath = System.getProperty("java.class.path", "");
    }
    return jarsPath;
  }

  /**
   * The container's working directory of the application, created by the deploy service if it is
   * not there yet.
   */
  public String getWSContainerDir(String applicationName) throws IOException {
    return deployCommunicator.getMyWorkDirectory(applicationName);
  }

  /**
   * Callers pass 0; the 7.0 and the 6.30 web services and ws clients of an application all lie in
   * the one working directory of the container, so the index does not change the directory.
   */
  public String getWSContainerDir(String applicationName, int index) throws IOException {
    return getWSContainerDir(applicationName);
  }

  public ContainerInfo getContainerInfo() {
    return containerInfo;
  }

  public String getApplicationName(File file) {
    return null;
  }

  /** Each archive's web services, named in the descriptor, are the deployed components; the copies go to the class loader. */
  public ApplicationDeployInfo deploy(File[] files, ContainerDeploymentInfo dInfo, Properties parameters) throws DeploymentException {
    String appName = dInfo.getApplicationName();
    List<String> names = new ArrayList<String>();
    List<String> loaderFiles = new ArrayList<String>();
    try {
      for (File file : files) {
        try (JarFile archive = new JarFile(file)) {
          com.sap.engine.lib.descriptors.ws04wsdd.WSDeploymentDescriptor descriptor = WSDefinitionFactory.loadDescriptor(archive);
          if (descriptor == null && !WSClientsFactory.containsWSClients(file)) {
            throw new DeploymentException("The web services archive " + file.getName() + " has no " + WSDefinitionFactory.WS_DEPLOYMENT_DESCRIPTOR);
          }
          for (int i = 0; descriptor != null && descriptor.getWebservice() != null && i < descriptor.getWebservice().length; i++) {
            names.add(descriptor.getWebservice()[i].getWebserviceInternalName());
          }
        }
        File copy = new File(getWSContainerDir(appName), file.getName());
        copy.getParentFile().mkdirs();
        Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        loaderFiles.add(copy.getAbsolutePath());
      }
      AppDeployInfo appDeployInfo = new AppDeployInfo();
      appDeployInfo.setApplicationName(appName);
      appDeployInfo.setAppConfiguration(dInfo.getConfiguration());
      appDeployInfo.setLoader(dInfo.getLoader());
      appDeployInfo.setWebMappings(new Hashtable());
      WSClientsAppDeployResult clients = wsClientsDeployManager.deploy(getWSContainerDir(appName), new File(getWSContainerDir(appName), "working").getPath(), appDeployInfo, files);
      if (clients.getWsClientsDeployResult() != null && clients.getWsClientsDeployResult().getDeployedComponentNames() != null) {
        names.addAll(Arrays.asList(clients.getWsClientsDeployResult().getDeployedComponentNames()));
        loaderFiles.addAll(Arrays.asList(clients.getWsClientsDeployResult().getFilesForClassLoader()));
      }
    } catch (DeploymentException e) {
      throw e;
    } catch (Exception e) {
      throw new DeploymentException("Cannot deploy the web services of application [" + appName + "]: " + e, e);
    }
    ApplicationDeployInfo info = new ApplicationDeployInfo();
    info.setDeployedComponentNames(names.toArray(new String[names.size()]));
    info.setFilesForClassloader(loaderFiles.toArray(new String[loaderFiles.size()]));
    return info;
  }

  /** The web services of the application's archives are built with its class loader and registered with the runtime. */
  public void commitStart(String appName) throws WarningException {
    List<WSRuntimeDefinition> webServices = new ArrayList<WSRuntimeDefinition>();
    try {
      wsClientsRuntimeActivator.commitStart(appName);
    } catch (Exception e) {
      // the protocols of the clients are told with warnings only
    }
    try {
      ClassLoader loader = loadContext.getClassLoader(appName);
      File[] archives = new File(getWSContainerDir(appName)).listFiles();
      for (int i = 0; archives != null && i < archives.length; i++) {
        if (archives[i].getName().toLowerCase().endsWith(".wsar")) {
          WSRuntimeDefinition[] definitions = new WSDefinitionFactory().loadWebServices(appName, archives[i], loader);
          for (WSRuntimeDefinition definition : definitions) {
            WSContainer.getWSRegistry().registerWebService(definition);
            webServices.add(definition);
          }
        }
      }
    } catch (Exception e) {
      throw new WarningException("Cannot start the web services of application [" + appName + "]: " + e, e);
    } finally {
      started.put(appName, webServices);
    }
  }

  public void commitStop(String appName) {
    try {
      wsClientsRuntimeActivator.stop(appName);
    } catch (Exception e) {
      // the clients not started are not bound
    }
    List<WSRuntimeDefinition> webServices = started.remove(appName);
    for (int i = 0; webServices != null && i < webServices.size(); i++) {
      try {
        WSContainer.getWSRegistry().unregisterWebService(webServices.get(i).getWSIdentifier());
      } catch (Exception e) {
        // not registered any more: nothing to take off
      }
    }
    WSContainer.getImplementationContainerManager().clearApplicationCaches(appName);
  }

  public void remove(String appName) throws DeploymentException {
    commitStop(appName);
    try {
      wsClientsDeployManager.remove(appName);
    } catch (Exception e) {
      // its files go with the application's folder
    }
  }

  public ApplicationDeployInfo makeUpdate(File[] files, ContainerDeploymentInfo dInfo, Properties parameters) throws DeploymentException {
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
  public void commitDeploy(String appName) throws WarningException {
    try {
      wsClientsDeployManager.postDeploy(appName);
      wsClientsDeployManager.commitDeploy(appName);
    } catch (Exception e) {
      throw new WarningException("The ws clients of application [" + appName + "] are deployed with warnings: " + e, e);
    }
  }

  public void rollbackDeploy(String appName) throws WarningException {
    try {
      wsClientsDeployManager.rollbackDeploy(appName);
    } catch (Exception e) {
      throw new WarningException("The ws clients of application [" + appName + "] are rolled back with warnings: " + e, e);
    }
  }
  public void notifyUpdatedComponents(String applicationName, Configuration changes, Properties details) {}
  public void prepareUpdate(String appName) {}
  public ApplicationDeployInfo commitUpdate(String appName) { return null; }
  public void rollbackUpdate(String appName, Configuration conf, Properties parameters) {}
  public void downloadApplicationFiles(String appName, Configuration parameters) throws DeploymentException, WarningException {
    try {
      wsClientsRuntimeActivator.downloadApplicationFiles(appName, parameters);
    } catch (com.sap.engine.interfaces.webservices.server.deploy.WSWarningException e) {
      throw new WarningException("The ws clients' files of application [" + appName + "] are downloaded with warnings: " + e.getWarningsVector(), e);
    } catch (Exception e) {
      throw new DeploymentException("Cannot download the ws clients' files of application [" + appName + "]: " + e, e);
    }
  }

  /** The application's ws clients are started: each one registered and its service bound. */
  public void prepareStart(String appName, Configuration parameters) throws WarningException {
    try {
      wsClientsRuntimeActivator.startWSClients(appName, WSClientDirsHandler.getWSClientsDir(getWSContainerDir(appName)), parameters);
    } catch (com.sap.engine.interfaces.webservices.server.deploy.WSWarningException e) {
      throw new WarningException("The ws clients of application [" + appName + "] are started with warnings: " + e.getWarningsVector(), e);
    } catch (Exception e) {
      throw new WarningException("Cannot start the ws clients of application [" + appName + "]: " + e, e);
    }
  }

  public void rollbackStart(String appName) {
    try {
      wsClientsRuntimeActivator.rollbackStart(appName);
    } catch (Exception e) {
      // the clients not started are not bound
    }
    commitStop(appName);
  }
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
    return null;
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
