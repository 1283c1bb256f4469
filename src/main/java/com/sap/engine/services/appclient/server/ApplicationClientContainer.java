package com.sap.engine.services.appclient.server;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.lib.descriptors5.appclient.ApplicationClientType;
import com.sap.engine.lib.descriptors5.appclientj2eeengine.AppclientJ2EeEngine;
import com.sap.engine.lib.descriptors5.javaee.EjbRefType;
import com.sap.engine.lib.descriptors5.javaee.EnvEntryType;
import com.sap.engine.lib.processor.SchemaProcessor;
import com.sap.engine.lib.processor.impl.BeanSchemaProcessor;
import com.sap.engine.services.appclient.client.AppClientConstants;
import com.sap.engine.services.appclient.exceptions.BaseDeploymentException;
import com.sap.engine.services.appclient.server.jsr77.impl.AppClientLazyMBeanProvider;
import com.sap.engine.services.appclient.server.util.CommonUtils;
import com.sap.engine.services.appclient.server.util.ConfigurationUtils;
import com.sap.engine.services.appclient.server.util.NamingUtils;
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
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.zip.ZipEntry;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The deploy container "appclient" of the application client service: it takes the client jars of
 * an application (META-INF/application-client.xml, META-INF/appclient-j2ee-engine.xml, the main
 * class of the manifest), keeps each jar in the application's configuration (appclient/bin) and the
 * models of its descriptors beside it (appclient/&lt;client&gt;), and while the application runs binds
 * the environment entries of each client in the naming, under appclients/&lt;application&gt;/&lt;client&gt;/env,
 * where the launcher's java:comp/env of that client finds them.
 */
public class ApplicationClientContainer implements ContainerInterface {

  public static final Location LOCATION = Location.getLocation(ApplicationClientContainer.class);

  private static final String STD_DESCRIPTOR = "META-INF/application-client.xml";
  private static final String ADD_DESCRIPTOR = "META-INF/appclient-j2ee-engine.xml";
  private static final String BIN = "bin";

  private final ApplicationClientFrame frame;
  private final AppClientContainerInfo containerInfo;
  private LoadContext loadContext;
  private AppclientRuntimeImpl runtimeImpl;
  private AppClientLazyMBeanProvider lazyMBeanProvider;
  private DeployCommunicator communicator;

  /** The clients of each started application. */
  private final Map<String, ClientObject[]> clientObjects = new ConcurrentHashMap<String, ClientObject[]>();

  public ApplicationClientContainer(ApplicationClientFrame frame) {
    this.frame = frame;
    containerInfo = new AppClientContainerInfo(frame.getServiceContext().getServiceState().getServiceName());
  }

  public void setLoadContext(LoadContext loadContext) {
    this.loadContext = loadContext;
  }

  public void setRuntimeImpl(AppclientRuntimeImpl runtimeImpl) {
    this.runtimeImpl = runtimeImpl;
  }

  public void setLazyMBeanProvider(AppClientLazyMBeanProvider lazyMBeanProvider) {
    this.lazyMBeanProvider = lazyMBeanProvider;
  }

  public void setDeployCommunicator(DeployCommunicator communicator) {
    this.communicator = communicator;
  }

  public DeployCommunicator getDeployCommunicator() {
    return communicator;
  }

  public Map<String, ClientObject[]> getClientObjectsMap() {
    return clientObjects;
  }

  /**
   * Starts a deployed application of this container that is not started, through the deploy
   * service; true when its clients are there afterwards.
   */
  public boolean startApplicationLazily(String appName) {
    if (communicator == null || !Arrays.asList(communicator.getMyApplications()).contains(appName)) {
      return false;
    }
    try {
      communicator.startApplicationAndWait(appName);
    } catch (RemoteException re) {
      LOCATION.traceThrowableT(500, "Cannot start application " + appName, re);
      return false;
    }
    return clientObjects.containsKey(appName);
  }

  /**
   * The clients an application keeps in its configuration, their jars downloaded into its work
   * directory where one is given.
   */
  public ClientObject[] getAppClients(Configuration appConfig, String appDirName) throws DeploymentException {
    try {
      if (!appConfig.existsSubConfiguration("appclient") || !appConfig.getSubConfiguration("appclient").existsSubConfiguration(BIN)) {
        return new ClientObject[0];
      }
      Configuration bin = appConfig.getSubConfiguration("appclient").getSubConfiguration(BIN);
      if (appDirName != null) {
        CommonUtils.shallowDownloadFiles(bin, appDirName);
      }
      String[] jars = bin.getAllFileEntryNames();
      ClientObject[] result = new ClientObject[jars.length];
      for (int i = 0; i < jars.length; i++) {
        Configuration models = appConfig.getSubConfiguration("appclient").getSubConfiguration(CommonUtils.getClientName(jars[i]));
        AppclientJ2EeEngine addDescr = models.existsFile(CommonUtils.ADDITIONAL_DESCRIPTOR_SER)
            ? (AppclientJ2EeEngine) ConfigurationUtils.getSavedModel(models, CommonUtils.ADDITIONAL_DESCRIPTOR_SER) : null;
        String mainClass = null;
        try (JarInputStream jar = new JarInputStream(bin.getFile(jars[i]))) {
          if (jar.getManifest() != null) {
            mainClass = jar.getManifest().getMainAttributes().getValue(Attributes.Name.MAIN_CLASS);
          }
        }
        result[i] = new ClientObject(new File(appDirName, jars[i]), mainClass,
            (ApplicationClientType) ConfigurationUtils.getSavedModel(models, CommonUtils.STANDART_DESCRIPTOR_SER), addDescr, null);
      }
      return result;
    } catch (DeploymentException de) {
      throw de;
    } catch (Exception e) {
      throw new BaseDeploymentException("appclient_0524", appConfig.getPath(), e);
    }
  }

  public ContainerInfo getContainerInfo() {
    return containerInfo;
  }

  public String getApplicationName(File file) throws DeploymentException {
    return null;
  }

  /** Reads the descriptor of the archive's entry with the processor, or gives null without it. */
  private static Object parse(JarFile jar, String entryName, SchemaProcessor processor, String key) throws DeploymentException {
    ZipEntry entry = jar.getEntry(entryName);
    if (entry == null) {
      return null;
    }
    try (InputStream in = jar.getInputStream(entry)) {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      return processor.parse(factory.newDocumentBuilder().parse(in));
    } catch (Exception e) {
      throw new BaseDeploymentException(key, new Object[] {jar.getName()}, e);
    }
  }

  /** Stores each client jar of the files and the models of its descriptors. */
  public ApplicationDeployInfo deploy(File[] files, ContainerDeploymentInfo dInfo, Properties parameters) throws DeploymentException {
    SchemaProcessor stdProcessor = new BeanSchemaProcessor("application-client", "http://java.sun.com/xml/ns/javaee",
        ApplicationClientType.class.getName(), "version", "metadata-complete", "id");
    SchemaProcessor addProcessor = new BeanSchemaProcessor("appclient-j2ee-engine", null, AppclientJ2EeEngine.class.getName());
    List<String> clients = new ArrayList<String>();
    for (int i = 0; files != null && i < files.length; i++) {
      if (!files[i].getName().endsWith(".jar")) {
        continue;
      }
      ApplicationClientType stdDescr;
      AppclientJ2EeEngine addDescr;
      try (JarFile jar = new JarFile(files[i])) {
        stdDescr = (ApplicationClientType) parse(jar, STD_DESCRIPTOR, stdProcessor, "appclient_0201");
        addDescr = (AppclientJ2EeEngine) parse(jar, ADD_DESCRIPTOR, addProcessor, "appclient_0209");
        if (stdDescr == null && (jar.getManifest() == null || CommonUtils.getMainClassName(files[i].getPath()) == null)) {
          continue;
        }
      } catch (java.io.IOException e) {
        throw new BaseDeploymentException("appclient_0201", new Object[] {files[i].getName()}, e);
      }
      String clientName = CommonUtils.getClientName(files[i].getName());
      Configuration models = ConfigurationUtils.getOrCreateConfiguration(dInfo.getConfiguration(), clientName);
      ConfigurationUtils.saveRuntimeModel(models, stdDescr == null ? new ApplicationClientType() : stdDescr,
          CommonUtils.STANDART_DESCRIPTOR_SER, files[i].getName());
      if (addDescr != null) {
        ConfigurationUtils.saveRuntimeModel(models, addDescr, CommonUtils.ADDITIONAL_DESCRIPTOR_SER, files[i].getName());
      }
      try {
        ConfigurationUtils.getOrCreateConfiguration(dInfo.getConfiguration(), BIN).addFileEntry(files[i]);
      } catch (ConfigurationException e) {
        throw new BaseDeploymentException("appclient_0122", files[i].getName(), e);
      }
      clients.add(clientName);
    }
    if (clients.isEmpty()) {
      return null;
    }
    ApplicationDeployInfo info = new ApplicationDeployInfo();
    info.setDeployedComponentNames(clients.toArray(new String[clients.size()]));
    return info;
  }

  /** Binds the environment entries and EJB references of the application's clients and keeps its clients. */
  public void prepareStart(String appName, Configuration parameters) throws DeploymentException, WarningException {
    ClientObject[] clients;
    try {
      // the applications started when the container registers come before the communicator
      clients = getAppClients(parameters, communicator == null ? null : communicator.getMyWorkDirectory(appName));
    } catch (java.io.IOException e) {
      throw new BaseDeploymentException("appclient_0524", appName, e);
    }
    try {
      Context root = new InitialContext();
      for (ClientObject client : clients) {
        String context = AppClientConstants.CLIENTS_CONTEXT + "/" + appName + "/" + client.getClientName();
        NamingUtils.createSubcontext(root, context + "/env");
        for (EnvEntryType entry : client.getStandartDescriptor().getEnvEntry()) {
          if (entry.getEnvEntryValue() != null) {
            NamingUtils.bind(root, context + "/env/" + entry.getEnvEntryName().get_value(), CommonUtils.getEntryValue(entry));
          }
        }
        // an ejb-ref: a reference to the bean's JNDI name, which the naming's application client factory looks up
        for (EjbRefType ref : client.getStandartDescriptor().getEjbRef()) {
          NamingUtils.bind(root, context + "/env/" + ref.getEjbRefName().get_value(), new Reference(
              CommonUtils.getEjbJndiName(ref, client.getAdditionalDescriptor()), "com.sap.engine.services.jndi.AppclientObjectFactory", null));
        }
      }
    } catch (NamingException ne) {
      throw new BaseDeploymentException("appclient_0510", appName, ne);
    }
    clientObjects.put(appName, clients);
  }

  public void rollbackStart(String appName) {
    commitStop(appName);
  }

  /** Unbinds what the application's clients had in the naming and forgets them. */
  public void commitStop(String appName) {
    if (clientObjects.remove(appName) != null) {
      try {
        NamingUtils.cleanAll(new InitialContext(), AppClientConstants.CLIENTS_CONTEXT + "/" + appName);
      } catch (NamingException ne) {
        LOCATION.traceThrowableT(400, "Cannot unbind the clients of " + appName, ne);
      }
    }
    if (lazyMBeanProvider != null) {
      lazyMBeanProvider.invalidateMBeans(appName);
    }
  }

  public void remove(String appName) {
    commitStop(appName);
  }

  /** The client jars of a started application. */
  public File[] getClientJar(String appName) {
    ClientObject[] clients = clientObjects.get(appName);
    if (clients == null) {
      return null;
    }
    File[] jars = new File[clients.length];
    for (int i = 0; i < clients.length; i++) {
      jars[i] = clients[i].getClientJar();
    }
    return jars;
  }

  public ApplicationDeployInfo makeUpdate(File[] files, ContainerDeploymentInfo dInfo, Properties parameters) throws DeploymentException {
    try {
      if (dInfo.getConfiguration().existsSubConfiguration("appclient")) {
        dInfo.getConfiguration().deleteConfiguration("appclient");
      }
    } catch (ConfigurationException e) {
      throw new BaseDeploymentException("appclient_0502", "appclient", e);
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
  public void prepareStop(String appName, Configuration parameters) {}
  public void rollbackStop(String appName) {}
  public void notifyRuntimeChanges(String appName, Configuration c) {}
  public void prepareRuntimeChanges(String appName) {}
  public ApplicationDeployInfo commitRuntimeChanges(String appName) { return null; }
  public void rollbackRuntimeChanges(String appName) {}
  public void addProgressListener(ProgressListener listener) {}
  public void removeProgressListener(ProgressListener listener) {}
  public boolean needStopOnSingleFileUpdate(FileUpdateInfo[] newFiles, ContainerDeploymentInfo deploymentInfo, Properties properties) { return true; }
  public ApplicationDeployInfo makeSingleFileUpdate(FileUpdateInfo[] newFiles, ContainerDeploymentInfo deploymentInfo, Properties properties) throws DeploymentException {
    throw new DeploymentException("Single file update is not supported by the container [appclient].");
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
