package com.sap.engine.services.jmsconnector.deploy;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.interfaces.connector.ComponentExecutionContext;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.connector.ResourceObjectFactory;
import com.sap.engine.services.connector.jca.deploy.MCFWrapper;
import com.sap.engine.services.deploy.DeployService;
import com.sap.engine.services.deploy.container.AdditionalAppInfo;
import com.sap.engine.services.deploy.container.ApplicationDeployInfo;
import com.sap.engine.services.deploy.container.ContainerDeploymentInfo;
import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.services.deploy.container.ContainerInterface;
import com.sap.engine.services.deploy.container.DeployCommunicator;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.ExportInfo;
import com.sap.engine.services.deploy.container.FileUpdateInfo;
import com.sap.engine.services.deploy.container.ProgressListener;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.jmsconnector.JMSConnectorFrame;
import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.engine.services.jmsconnector.exceptions.BaseDeploymentException;
import com.sap.engine.services.jmsconnector.exceptions.BaseWarningException;
import com.sap.engine.services.jmsconnector.exceptions.JMSConnectorException;
import com.sap.engine.services.jmsconnector.exceptions.JMSConnectorIllegalArgumentException;
import com.sap.engine.services.jmsconnector.exceptions.ParseXMLException;
import com.sap.engine.services.jmsconnector.spi.ManagedConnectionFactoryImpl;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogController;
import com.sap.tc.logging.Severity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.jms.XAQueueConnectionFactory;
import javax.jms.XATopicConnectionFactory;
import javax.naming.Context;
import javax.naming.ContextNotEmptyException;
import javax.naming.InitialContext;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.naming.spi.ObjectFactory;
import javax.resource.ResourceException;
import javax.resource.spi.ManagedConnectionFactory;
import javax.rmi.PortableRemoteObject;

import org.xml.sax.SAXException;

/**
 * Remote object that serves both the deploy service's container callbacks and the JmsManager
 * management operations; all runtime state is held in the instance fields below, so one instance
 * must serve the whole service.
 */
public class ContainerImpl extends PortableRemoteObject implements ContainerInterface, JmsManager {
  
  ////////////////////////////////////
  // CONSTANTS START
  
  private static final Location LOCATION = JMSConnectorResourceAccessor.location;
  
  /**
   * Used as the container name, as the sub-configuration name under each application's
   * configuration, and as the name of the container's own root configuration that holds the
   * library list.
   */
  public static final String CONTAINER_NAME = "JMSConnector";
  /**
   * Sub-configuration under the container configuration whose secure property entries hold the
   * descriptor XML, keyed by the descriptor file name.
   */
  private static final String SECURE_SUB_CONFIGURATION = "Secure";
  private static final String META_INF = "META-INF/";
  private static final String JMS_CONNECTIONS_FILENAME = "jms-factories.xml";
  private static final String JMS_DESTINATIONS_FILENAME = "jms-destinations.xml";
  /**
   * Config entries written at deploy: StandAlone holds a Boolean and ApplicationType holds an
   * Integer read back by loadApplicationFromConfiguration.
   */
  private static final String STAND_ALONE = "StandAlone";
  private static final String APPLICATION_TYPE = "ApplicationType";
  /**
   * Root under which getAllApplications finds an application's container data at
   * "<app>/JMSConnector".
   */
  private static final String ROOT_CONF = "apps";
  /**
   * Entry in the container root configuration holding the serialized ArrayList of defined library
   * names.
   */
  private static final String DEFINED_LIBS = "libraries";
  
  /**
   * Prepended to the name given to deployComponent to form the full application name checked
   * against deployed applications.
   */
  private static final String SAP_PREFIX = "sap.com/";
  /**
   * JNDI prefixes: loadFactory binds the pooled wrapper under mcf/, the connection Reference under
   * jmsFactory/ and the descriptor under mcf_descriptors/jms/; loadDestination looks its source
   * factory up under jmsFactory/ and binds under jmsQueues/ or jmsTopics/.
   */
  private static final String MCF_NAMING = "mcf/";
  private static final String DESCRIPTOR_NAMING = "mcf_descriptors/jms/";
  private static final String FACTORY_NAMING = "jmsFactory/";
  private static final String QUEUE_NAMING = "jmsQueues/";
  private static final String TOPIC_NAMING = "jmsTopics/";
  
  /**
   * Resource types advertised in ContainerInfo; they match the factory and destination kinds this
   * container binds.
   */
  private static final String[] RESOURCE_TYPES = new String[] {
      "javax.jms.ConnectionFactory",
      "javax.jms.QueueConnectionFactory",
      "javax.jms.TopicConnectionFactory",
      "javax.jms.Topic",
      "javax.jms.Queue"
  };
  
  private static final int APP_PRIORITY = 90;
  
  /**
   * Property names read by setProperties; the DEF_ values replace missing, negative or non-numeric
   * settings, and the remaining defaults are passed unchanged to every MCFWrapper.
   */
  private static final String PROP_MAX_CONNECTIONS = "maxConnections";
  private static final String PROP_TIME_TO_WAIT_FOR_CONNECTION = "timeToWaitForConnection";
  private static final int DEF_INITIAL_CONNECTIONS = 0;
  private static final int DEF_MAX_CONNECTIONS = 100;
  private static final int DEF_TIME_TO_WAIT_FOR_CONNECTION = 60;
  private static final int DEF_CONNECTION_LIFETIME = 0;
  private static final int DEF_RUN_CLEANUP_THREAD = 0;
  
  // CONSTANTS END
  ////////////////////////////////////
  
  private int maxConnections;
  /**
   * Both pool limits stay 0 until setProperties runs, and loadFactory copies whatever value they
   * hold into each new MCFWrapper.
   */
  private int timeToWaitForConnection;
  
  private final ContainerInfo containerInfo;
  private DeployCommunicator deployCommunicator;
  private final ApplicationServiceContext serviceContext;
  private DeployService deploy;
  private final ConfigurationHandler configurationHandler;
  /**
   * Defined library names, loaded lazily from configuration by the first library call and then
   * kept in memory and written back after each change.
   */
  private ArrayList libraries;
  /**
   * Service working directory; deployJmsLibrary, deployJmsResource and createAndDeployDestination
   * write their files here, and getFileInRootDir keeps names from leaving it.
   */
  private final String rootDir;
  
  /**
   * Application name to the ApplicationInfo last changed by addComponent, updateComponent or
   * removeComponent; commitRuntimeChanges removes the entry and builds the deploy info from it.
   */
  private final Hashtable runtimeUpdateCache;
  /**
   * Started applications keyed by name: prepareStart adds the entry before binding and
   * clearAllResources removes it; the same table is handed to ManagedConnectionFactoryImpl in the
   * constructor.
   */
  private final Hashtable appsCache;
  /**
   * For each destination name, initQueues and initTopics keep the first object created for it,
   * while queues and topics map the name to a map of application name to that application's own
   * object; all four are guarded by destMonitor.
   */
  private final HashMap initQueues = new HashMap();
  private final HashMap queues = new HashMap();
  private final HashMap initTopics = new HashMap();
  private final HashMap topics = new HashMap();
  private final Object destMonitor = new Object();
  /**
   * Keys of application name plus factory name whose aliases were registered, so
   * removeRuntimeFactory unregisters aliases only for the application that registered them.
   */
  private final HashSet aliasSet = new HashSet();
  /**
   * Key application name plus factory name to the list of JNDI names bound for that factory;
   * removeRuntimeFactory unbinds exactly these names and nothing else.
   */
  private final Map namingRuntimeFactoriesInfo = new HashMap();
  
  /**
   * Fragments that addXmlToJar writes around the library name and each jar name to build a
   * provider descriptor.
   */
  private static final byte[] XML_1 = "<provider-descriptor><display-name>".getBytes();
  private static final byte[] XML_2 = "</display-name><component-name>".getBytes();
  private static final byte[] XML_3 = "</component-name><major-version>1</major-version><minor-version>1</minor-version><micro-version>1</micro-version><provider-name>sap.com</provider-name><references><reference type=\"library\" strength=\"weak\">jms</reference></references><jars>"
      .getBytes();
  private static final byte[] XML_4 = "<jar-name>".getBytes();
  private static final byte[] XML_5 = "</jar-name>".getBytes();
  private static final byte[] XML_6 = "</jars></provider-descriptor>".getBytes();
  

  /**
   * Builds the ContainerInfo the deploy service uses to route archives: the two descriptor names
   * at top level and under META-INF, no single-file update, and the fixed priority and resource
   * types.
   */
  public ContainerImpl(ApplicationServiceContext serviceContext) throws RemoteException, ConfigurationException {
    this.serviceContext = serviceContext;
    containerInfo = new ContainerInfo();
    containerInfo.setName(CONTAINER_NAME);
    containerInfo.setModuleName(CONTAINER_NAME);
    containerInfo.setJ2EEContainer(false);
    containerInfo.setFileNames(new String[] {
        JMS_CONNECTIONS_FILENAME,
        JMS_DESTINATIONS_FILENAME,
        META_INF + JMS_CONNECTIONS_FILENAME,
        META_INF + JMS_DESTINATIONS_FILENAME
    });
    containerInfo.setServiceName(serviceContext.getServiceState().getServiceName());
    containerInfo.setResourceTypes(RESOURCE_TYPES);
    containerInfo.setPriority(APP_PRIORITY);
    containerInfo.setSupportingSingleFileUpdate(false);

    appsCache = new Hashtable();
    // The table is shared through a static setter, so it must be set before any factory built by
    // loadFactory looks into it.
    ManagedConnectionFactoryImpl.setAppsCache(appsCache);
    runtimeUpdateCache = new Hashtable();
    rootDir = serviceContext.getServiceState().getWorkingDirectoryName();
    configurationHandler = serviceContext.getCoreContext().getConfigurationHandlerFactory().getConfigurationHandler();
  }

  public ContainerInfo getContainerInfo() {
    return containerInfo;
  }

  /**
   * Parses the standalone descriptor only to read its application name and returns it with '/'
   * replaced by '~', so "a/b" becomes "a~b"; a parse failure and a missing name both raise a
   * deployment exception carrying the file path.
   */
  public String getApplicationName(File standaloneFile) throws DeploymentException {
    String name;
    try {
      name = XMLParser.parseJmsXml(new FileInputStream(standaloneFile)).applicationName;
    } catch (Exception e) {
      throw new BaseDeploymentException("jmsconnector_0004", standaloneFile.getAbsolutePath(), e);
    }

    if (name == null) {
      throw new BaseDeploymentException("jmsconnector_0005", standaloneFile.getAbsolutePath());
    }

    return name.replace('/', '~');
  }

  /**
   * Accepts either one descriptor or a factories/destinations pair, checks names against already
   * deployed ones, saves the XML into the application's JMSConnector sub-configuration and returns
   * the component names and resource references built by makeDeployInfo.
   */
  public ApplicationDeployInfo deploy(File[] archiveFiles, ContainerDeploymentInfo deployInfo, Properties props)
      throws DeploymentException {

    String appName = deployInfo.getApplicationName();
    boolean isStandAlone = deployInfo.isStandAloneArchive();
    String logPrefix = "JMS Connector Container Application: " + appName;

    LOCATION.logT(Severity.INFO, logPrefix + " start deploying.");

    // Single-file case: the parsed type decides whether the file is checked and stored as the
    // factories or the destinations descriptor.
    if (archiveFiles.length == 1) {
      File deployFile = archiveFiles[0];
      ApplicationInfo applicationInfo;
      try {
        applicationInfo = XMLParser.parseJmsXml(new FileInputStream(deployFile));
      } catch (Exception e) {
        throw new BaseDeploymentException("jmsconnector_0004", deployFile.getAbsolutePath(), e);
      }
      // Type 0 holds factories and type 1 destinations; the other argument is null because that
      // half is absent.
      if (applicationInfo.type == 0) {
        DeployHelper.checkConsistentApplicationNames(appName, applicationInfo, null);
      } else if (applicationInfo.type == 1) {
        DeployHelper.checkConsistentApplicationNames(appName, null, applicationInfo);
      }
      applicationInfo.applicationName = appName;
      applicationInfo.isStandAlone = isStandAlone;
      DeployHelper.checkUniqueFactoryNames(applicationInfo, this);
      DeployHelper.checkUniqueDestinationNames(applicationInfo, this);
      try {
        Configuration configuration = deployInfo.getConfiguration()
            .createSubConfiguration(CONTAINER_NAME);
        // The entry is named after the parsed type, not the file, so a file under META-INF is
        // stored under the bare descriptor name that loadApplicationFromConfiguration reads.
        saveSecureFile(configuration, applicationInfo.type == 0
            ? JMS_CONNECTIONS_FILENAME : JMS_DESTINATIONS_FILENAME, deployFile);
        configuration.addConfigEntry(STAND_ALONE,
            (isStandAlone) ? Boolean.TRUE : Boolean.FALSE);
        configuration.addConfigEntry(APPLICATION_TYPE, new Integer(applicationInfo.type));
      } catch (ConfigurationException cex) {
        throw new BaseDeploymentException("jmsconnector_0007", cex);
      } catch (IOException ioex) {
        throw new BaseDeploymentException("jmsconnector_0006",
            new Object[] {deployFile.getAbsolutePath(), "Configuration"}, ioex);
      }
      LOCATION.logT(Severity.INFO, logPrefix + " deploy completed successfully.");
      return makeDeployInfo(applicationInfo, props);
    }
    
    // Pair case: each file is classified by its name suffix, and a second file in the same class
    // is rejected, so a set passes only with exactly one factories file and one other file; three
    // or more files always fail here.
    String jmsFactoriesFile = null;
    String jmsDestnationsFile = null;
    
    for (int i = 0; i < archiveFiles.length; i++) {
      if (archiveFiles[i].getName().endsWith(JMS_CONNECTIONS_FILENAME)) {
        if (jmsFactoriesFile != null) {
          throw new BaseDeploymentException("jmsconnector_0044", new Object[] {
                JMS_CONNECTIONS_FILENAME,
                jmsFactoriesFile,
                archiveFiles[i].getPath()
              }
          );
        }
        jmsFactoriesFile = archiveFiles[i].getPath();
      } else {
        if (jmsDestnationsFile != null) {
          throw new BaseDeploymentException("jmsconnector_0044", new Object[] {
                JMS_DESTINATIONS_FILENAME,
                jmsDestnationsFile,
                archiveFiles[i].getPath()
              }
          );
        }
        jmsDestnationsFile = archiveFiles[i].getPath();
      }
    }
    
    File deployFile1 = archiveFiles[0];
    File deployFile2 = archiveFiles[1];
    ApplicationInfo applicationInfo;
    ApplicationInfo applicationInfoHelp;
    
    // temp names the file currently being parsed so a parse error reports the right path.
    File temp = deployFile1;
    try {
      applicationInfo = XMLParser.parseJmsXml(new FileInputStream(deployFile1));
      temp = deployFile2;
      applicationInfoHelp = XMLParser.parseJmsXml(new FileInputStream(deployFile2));
    } catch (Exception e) {
      throw new BaseDeploymentException("jmsconnector_0004", temp.getAbsolutePath(), e);
    }
    
    // The application types of TWO deployed files has to be different!
    if (applicationInfo.type == applicationInfoHelp.type) {
      throw new BaseDeploymentException("jmsconnector_0009", Integer.toString(applicationInfo.type));    
    }
    // getName drops the directory part, so "META-INF/jms-factories.xml" passes; the first file's
    // name must agree with its parsed type, ignoring case.
    if (applicationInfo.type == 0) {
      if (!(deployFile1.getName()).equalsIgnoreCase("jms-factories.xml")) {
        throw new BaseDeploymentException("jmsconnector_0037", new Object[] {
            deployFile1.getName(), 
            "jms-factories.xml" 
          });
      }
    } else {
      if (!(deployFile1.getName()).equalsIgnoreCase("jms-destinations.xml")){
        throw new BaseDeploymentException("jmsconnector_0037", new Object[] {
            deployFile1.getName(), 
            "jms-destinations.xml" 
          });
      }
    }
    
    // checkConsistentApplicationNames takes the factories info before the destinations info, hence
    // the swapped arguments when the first file holds destinations.
    if (applicationInfo.type == 0) {
      DeployHelper.checkConsistentApplicationNames(appName, applicationInfo, applicationInfoHelp);
      applicationInfo.applicationName = appName;
      applicationInfoHelp.applicationName = appName;
      DeployHelper.checkUniqueFactoryNames(applicationInfo, this);
      DeployHelper.checkUniqueDestinationNames(applicationInfoHelp, this);
    } else {
      DeployHelper.checkConsistentApplicationNames(appName, applicationInfoHelp, applicationInfo);
      applicationInfo.applicationName = appName;
      applicationInfoHelp.applicationName = appName;
      DeployHelper.checkUniqueFactoryNames(applicationInfoHelp, this);
      DeployHelper.checkUniqueDestinationNames(applicationInfo, this);
    }

    // Both descriptors go into the same sub-configuration; temp is reset before each save so an
    // IOException names the file being read.
    try {
      Configuration configuration = deployInfo.getConfiguration()
          .createSubConfiguration(CONTAINER_NAME);
      temp = deployFile1;
      saveSecureFile(configuration, applicationInfo.type == 0
          ? JMS_CONNECTIONS_FILENAME : JMS_DESTINATIONS_FILENAME, deployFile1);
      temp = deployFile2;
      saveSecureFile(configuration, applicationInfoHelp.type == 0
          ? JMS_CONNECTIONS_FILENAME : JMS_DESTINATIONS_FILENAME, deployFile2);
      configuration.addConfigEntry(STAND_ALONE,
          (isStandAlone) ? Boolean.TRUE : Boolean.FALSE);
      // Type 2 tells loadApplicationFromConfiguration to read and merge both stored descriptors.
      configuration.addConfigEntry(APPLICATION_TYPE, new Integer(2));
    } catch (ConfigurationException cex) {
      throw new BaseDeploymentException("jmsconnector_0007", cex);
    } catch (IOException e) {
      throw new BaseDeploymentException("jmsconnector_0006",
          new Object[] {temp.getAbsolutePath(), "Configuration"}, e);
    }
    // Moves the other file's descriptor list into applicationInfo so the returned deploy info
    // covers both factories and destinations.
    if (applicationInfo.type == 0) {
      applicationInfo.destinationsDescriptors = applicationInfoHelp.destinationsDescriptors;
    } else {
      applicationInfo.factoryDescriptors = applicationInfoHelp.factoryDescriptors;
    }
    applicationInfo.applicationName = appName;
    applicationInfo.type = 2;
    applicationInfo.isStandAlone = isStandAlone;
    
    LOCATION.logT(Severity.INFO, logPrefix + " deploy completed successfully.");
    return makeDeployInfo(applicationInfo, props);
  }

  public void notifyDeployedComponents(String applicationName, Properties props) throws WarningException {
  }

  public void prepareDeploy(String applicationName, Configuration appConfig) throws DeploymentException, WarningException {
  }

  public void commitDeploy(String applicationName) throws WarningException {
  }

  public void rollbackDeploy(String applicationName) throws WarningException {
  }

  /**
   * Every update is done by makeUpdate with the application stopped, since both checks return true
   * unconditionally.
   */
  public boolean needUpdate(File[] archiveFiles, ContainerDeploymentInfo deployInfo, Properties props)
      throws DeploymentException, WarningException {
    return true;
  }

  public boolean needStopOnUpdate(File[] archiveFiles, ContainerDeploymentInfo deployInfo, Properties props)
      throws DeploymentException, WarningException {
    return true;
  }

  /**
   * Redeploys from scratch: the old container sub-configuration is deleted and deploy runs again
   * on the new files; a warning from remove is attached to the new result, and no files yields
   * null.
   */
  public ApplicationDeployInfo makeUpdate(File[] archiveFiles, ContainerDeploymentInfo deployInfo, Properties props)
      throws DeploymentException {
    
    WarningException we = null;
    try {
      remove(deployInfo.getApplicationName());
    } catch (WarningException _we) {
      we = _we;
    }

    // A failed delete is only traced and deployment continues with the new files.
    try {
      deployInfo.getConfiguration().deleteConfiguration(CONTAINER_NAME);
    } catch (ConfigurationException cex) {
      LOCATION.traceThrowableT(Severity.ERROR, "configuration error: ", cex);
    }

    if (archiveFiles != null && archiveFiles.length > 0) {
      ApplicationDeployInfo appDeployInfo = deploy(archiveFiles, deployInfo, props);
      if (we != null) {
        appDeployInfo.addWarnings(we.getWarnings());
      }
      return appDeployInfo;
    } else {
      return null;
    }
  }

  public void notifyUpdatedComponents(String applicationName, Configuration applicationConfig, Properties props)
      throws WarningException {
  }

  public void prepareUpdate(String applicationName) throws DeploymentException, WarningException {
  }

  public ApplicationDeployInfo commitUpdate(String applicationName) throws WarningException {
    return null;
  }

  public void rollbackUpdate(String applicationName, Configuration applicationConfig, Properties props) throws WarningException {
  }

  public void remove(String applicationName) throws DeploymentException, WarningException {
  }

  public void downloadApplicationFiles(String applicationName, Configuration appConfig) throws DeploymentException, WarningException {
  }

  /**
   * Rebuilds the ApplicationInfo from the stored XML and binds every factory before any
   * destination, because loadDestination looks its source factory up in JNDI and a destination may
   * use a factory of the same application.
   */
  public void prepareStart(String appName, Configuration appConfig) throws DeploymentException, WarningException {
    
    String logPrefix = "JMS Connector Container Application: " + appName;
    
    LOCATION.logT(Severity.INFO, logPrefix + " starting...");
    
    ApplicationInfo applicationInfo;
    try {
      applicationInfo = loadApplicationFromConfiguration(appName,
          appConfig.getSubConfiguration(CONTAINER_NAME));
    } catch (Exception e) {
      throw new BaseDeploymentException("jmsconnector_0010", appName, e);
    }
    // Fresh set for this run; clearAllResources closes the connections collected here when the
    // application stops.
    applicationInfo.acctiveConnections = new HashSet();
    // Registered before binding so that, if a later load throws, rollbackStart finds the entry and
    // undoes what was already bound.
    appsCache.put(appName, applicationInfo);
    ConnectionFactoryDescriptor descr;
    DestinationDescriptor destDescr;
    if (applicationInfo.factoryDescriptors != null) {
      Iterator i = applicationInfo.factoryDescriptors.iterator();
      while (i.hasNext()) {
        descr = (ConnectionFactoryDescriptor) i.next();
        loadFactory(descr, appName, applicationInfo.isStandAlone);
      }
    }
    if (applicationInfo.destinationsDescriptors != null) {
      Iterator i = applicationInfo.destinationsDescriptors.iterator();
      while (i.hasNext()) {
        destDescr = (DestinationDescriptor) i.next();
        loadDestination(destDescr, appName);
      }
    }
    LOCATION.logT(Severity.INFO, logPrefix + " started.");
  }

  public void commitStart(String applicationName) throws WarningException {
  }

  /**
   * Rollback of a start and commit of a stop both tear the runtime down the same way through
   * clearAllResources.
   */
  public void rollbackStart(String applicationName) throws WarningException {
    LOCATION.logT(Severity.INFO, "Application: " + applicationName + " rollback started.");
    clearAllResources(applicationName);
  }

  public void prepareStop(String applicationName, Configuration appConfig) throws DeploymentException, WarningException {
  }

  public void commitStop(String applicationName) throws WarningException {
    LOCATION.logT(Severity.INFO, "Application: " + applicationName + " commit stop.");
    clearAllResources(applicationName);
  }

  public void rollbackStop(String applicationName) throws WarningException {
  }

  public File[] getClientJar(String applicationName) {
    return null;
  }

  public void addProgressListener(ProgressListener listener) {
  }

  public void removeProgressListener(ProgressListener listener) {
  }

  public ExportInfo[] getCurrentStatus(String applicationName) throws WarningException {
    return null;
  }

  public void notifyRuntimeChanges(String applicationName, Configuration appConfig) throws WarningException {
  }

  public void prepareRuntimeChanges(String applicationName) throws DeploymentException, WarningException {
  }

  /**
   * Builds the deploy info from the ApplicationInfo that the last component change left in
   * runtimeUpdateCache and removes it from the cache.
   */
  public ApplicationDeployInfo commitRuntimeChanges(String applicationName) throws WarningException {
    LOCATION.logT(Severity.INFO, "Application: " + applicationName + " commitRuntimeChanges.");
    return makeDeployInfo((ApplicationInfo) runtimeUpdateCache.remove(applicationName), new Properties());
  }

  public void rollbackRuntimeChanges(String applicationName) throws WarningException {
  }

  public boolean needStopOnSingleFileUpdate(FileUpdateInfo[] files, ContainerDeploymentInfo dInfo, Properties props)
      throws DeploymentException, WarningException {
    return false;
  }

  public ApplicationDeployInfo makeSingleFileUpdate(FileUpdateInfo[] files, ContainerDeploymentInfo dInfo,
      Properties props) throws DeploymentException {
    return null;
  }

  public void notifySingleFileUpdate(String applicationName, Configuration config, Properties props)
      throws WarningException {
  }

  public void prepareSingleFileUpdate(String applicationName) throws DeploymentException, WarningException {
  }

  public ApplicationDeployInfo commitSingleFileUpdate(String applicationName) throws WarningException {
    return null;
  }

  public void rollbackSingleFileUpdate(String applicationName, Configuration config) throws WarningException {
  }

  public void applicationStatusChanged(String applicationName, byte status) {
  }

  /**
   * Packs the given files into a jar in the working directory named after the library, adds a
   * provider descriptor for both "alone" and "server", then hands the jar to the deploy service as
   * a library.
   */
  public void deployJmsLibrary(String libraryName, SerializableFile[] libFiles) throws RemoteException, JMSConnectorException {
    // getFileInRootDir rejects a library name that would resolve outside the working directory; an
    // older jar of the same name is deleted first.
    File file = getFileInRootDir(libraryName);
    file.delete();
    String logPrefix = "JMS Connector Container Library: " + libraryName;
    LOCATION.logT(Severity.INFO, logPrefix + " deploing...");
    try {
      // The finally block closes the jar even if writing an entry fails, so the file handle is
      // released before the exception is wrapped.
      JarOutputStream JarOut = new JarOutputStream(new FileOutputStream(file));
      try {
      // add provider.xml
      byte[] name = libraryName.getBytes();
      addXmlToJar("alone/provider.xml", name, JarOut, libFiles);
      addXmlToJar("server/provider.xml", name, JarOut, libFiles);
      
      JarEntry entry;
      // Each file keeps its own name as its entry name, the same name listed as a jar-name in the
      // provider descriptor.
      for (int i = 0; i < libFiles.length; i++) {
        entry = new JarEntry(libFiles[i].getFileName());
        JarOut.putNextEntry(entry);
        JarOut.write(libFiles[i].getBytes());
        JarOut.closeEntry();
      }
      
      } finally {
        JarOut.close();
      }
    } catch (IOException e) {
      LOCATION.traceThrowableT(Severity.ERROR, logPrefix + " IO error: ", e);
      throw new JMSConnectorException("jmsconnector_0023", e);
    }
    
    try {
      deploy.deployLibrary(file.getAbsolutePath());
    } catch (RemoteException e) {
      LOCATION.traceThrowableT(Severity.ERROR, logPrefix + " deploy error: ", e);
      throw e;
    }
    LOCATION.logT(Severity.INFO, logPrefix + " done.");
  }
  
  /**
   * Writes one descriptor entry whose display-name and component-name are the library name,
   * followed by one jar-name per file; for library "L" with a.jar and b.jar the jars element
   * becomes <jar-name>a.jar</jar-name><jar-name>b.jar</jar-name>.
   */
  private static final void addXmlToJar(String xmlName, byte[] libraryName, JarOutputStream JarOut, SerializableFile[] libFiles) throws IOException {
    JarEntry entry;
    entry = new JarEntry(xmlName);
    JarOut.putNextEntry(entry);
    JarOut.write(XML_1);
    JarOut.write(libraryName);
    JarOut.write(XML_2);
    JarOut.write(libraryName);
    JarOut.write(XML_3);
    // add the jar names
    for (int i = 0; i < libFiles.length; i++) {
      JarOut.write(XML_4);
      // File names and the library name are encoded with the platform default charset.
      JarOut.write(libFiles[i].getFileName().getBytes());
      JarOut.write(XML_5);
    }
    JarOut.write(XML_6);
    JarOut.closeEntry();
  }

  public void undeployJmsLibrary(String libraryName) throws RemoteException {
    deploy.removeLibrary(libraryName);
  }

  /**
   * Adds a library to the persistent defined list; it must already be deployed on the server, and
   * defining it twice is rejected with jmsconnector_0019.
   */
  public void defineJmsLibrary(String libraryName) throws RemoteException, JMSConnectorException {
    String logPrefix = "JMS Connector Container Library: " + libraryName;
    LOCATION.logT(Severity.INFO, logPrefix + " defining...");
    if (deploy.getServerLibraries().get(libraryName) == null) {
      LOCATION.errorT(logPrefix + " cannot define undeployed library.");
      throw new JMSConnectorException("jmsconnector_0018", libraryName);
    }
    try {
      if(libraries == null) {
        libraries = loadJmsLibraries();
      }
      if (!libraries.contains(libraryName)) {
        libraries.add(libraryName);
      } else {
        LOCATION.errorT(logPrefix + " already defined.");
        JMSConnectorException exc = new JMSConnectorException("jmsconnector_0019", libraryName);
        throw exc;
      }
      // The whole list replaces the stored entry on each change, and the configuration is
      // committed inside updateConfigEntry.
      updateConfigEntry(DEFINED_LIBS, libraries);
    } catch (ConfigurationException e) {
      LOCATION.traceThrowableT(Severity.ERROR, logPrefix + " configuration error: ", e);
      throw new JMSConnectorException("jmsconnector_0023", e);
    }
    LOCATION.logT(Severity.INFO, logPrefix + " done.");
  }
  
  /**
   * A missing entry yields an empty list, so the first definition starts from nothing.
   */
  private ArrayList loadJmsLibraries() throws ConfigurationException {
    ArrayList libs = (ArrayList) getConfigEntry(DEFINED_LIBS);
    if (libs == null) {
      return new ArrayList();
    }
    return libs;
  }

  /**
   * Removes a library from the defined list and persists the list; an undefined name raises
   * jmsconnector_0020 without touching configuration.
   */
  public void undefineJmsLibrary(String libraryName) throws JMSConnectorException {
    try {
      if(libraries == null) {
        libraries = loadJmsLibraries();
      }
      if (libraries.contains(libraryName)) {
        libraries.remove(libraryName);
      } else {
        LOCATION.errorT("undefineJmsLibrary() " + libraryName + " is not defined.");
        throw new JMSConnectorException("jmsconnector_0020", libraryName);
      }
      updateConfigEntry(DEFINED_LIBS, libraries);
    } catch (ConfigurationException e) {
      LOCATION.traceThrowableT(Severity.ERROR, "undefineJmsLibrary() " + libraryName + " error: ", e);
      throw new JMSConnectorException("jmsconnector_0023", e);
    }
  }

  /**
   * Prunes defined libraries that the server no longer knows and writes the list back only if
   * something was removed; the returned list is the same instance held in the field.
   */
  public ArrayList getAllJmsLibraries() throws RemoteException, JMSConnectorException {
    try {
      if(libraries == null) {
        libraries = loadJmsLibraries();
      }
      Hashtable allLibs = deploy.getServerLibraries();
      boolean isChanged = false;
      for (int i = 0; i < libraries.size(); i++) {
        if (allLibs.get(libraries.get(i)) == null) {
          isChanged = true;
          // remove(int) shifts later entries left, so i is stepped back; with [a, b, c] and b
          // gone, b is removed at 1, c moves to 1, and the loop checks index 1 again.
          libraries.remove(i);
          i--;
        }
      }
      if (isChanged) {
        updateConfigEntry(DEFINED_LIBS, libraries);
      }
      return libraries;
    } catch (ConfigurationException e) {
      LOCATION.traceThrowableT(Severity.ERROR, "getAllJmsLibraries() error: ", e);
      throw new JMSConnectorException("jmsconnector_0023", e);
    }
  }

  public Hashtable getServerLibraries() throws RemoteException {
    return deploy.getServerLibraries();
  }

  /**
   * Writes the uploaded descriptor into the working directory, deploys it as a standalone
   * application and starts it; on a deploy warning the application is still started before the
   * warning is rethrown.
   */
  public void deployJmsResource(SerializableFile xmlFile) throws RemoteException, JMSConnectorException {
    File file = getFileInRootDir(xmlFile.getFileName());
    // The old file is deleted because RandomAccessFile in "rw" mode does not truncate, and a
    // longer old file would otherwise leave trailing bytes after the new content.
    file.delete();
    String logPrefix = "JMS Connector Container File: " + file.getAbsoluteFile();
    LOCATION.logT(Severity.INFO, logPrefix + " deploy...");
    try {
      RandomAccessFile out = new RandomAccessFile(file, "rw");
      try {
        out.write(xmlFile.getBytes());
      } finally {
        out.close();
      }
    } catch (IOException e) {
      LOCATION.traceThrowableT(Severity.ERROR, logPrefix + " IO error: ", e);
      throw new JMSConnectorException("jmsconnector_0023", e);
    }
    Properties props = new Properties();
    props.setProperty("isStandAlone", "true");
    try {
      String[] depInfo = deploy.deploy(file.getAbsolutePath(), CONTAINER_NAME, null, props);
      // The deploy result's first string is expected to begin with "Application : ", and the rest
      // is the application name, so "Application : x" yields "x".
      String appName = depInfo[0].substring("Application : ".length());
      deployCommunicator.startApplicationAndWait(appName);
      LOCATION.logT(Severity.INFO, logPrefix + " done.");
    } catch (WarningException e) {
      LOCATION.traceThrowableT(Severity.WARNING, logPrefix + " ", e);
      deployCommunicator.startApplicationAndWait(e.getResult()[0].substring("Application : ".length()));
      LOCATION.logT(Severity.INFO, logPrefix + " done.");
      throw e;
    }
  }

  public void undeployJmsResource(String applicationName) throws RemoteException {
    deploy.remove(applicationName);
  }

  /**
   * Collects the ApplicationInfo of every application of this container: started ones come from
   * appsCache, others are parsed from configuration, and each gets its current status; a failing
   * application is traced and, if nothing was loaded for it, left out.
   */
  public ArrayList getAllApplications() throws JMSConnectorException {
    String[] apps = deployCommunicator.getMyApplications();
    ArrayList result = new ArrayList();
    if (apps == null) {
      return result;
    }

    Configuration configuration = null;
    try {
      for (int i = 0; i < apps.length; i++) {
        String app = apps[i];
        ApplicationInfo applicationInfo = (ApplicationInfo) appsCache.get(app);
        try {
          if (applicationInfo == null) {
            if (configuration == null) {
              // The apps root is opened once in read mode on first need and shared by all later
              // lookups, then closed in the finally block.
              configuration = configurationHandler.openConfiguration(ROOT_CONF, 0);
            }
            Configuration appConf = configuration.
                getSubConfiguration(app + '/' + CONTAINER_NAME);
            applicationInfo = loadApplicationFromConfiguration(app, appConf);
          }
          // The status is written onto the info object, which for started applications is the same
          // object held in appsCache.
          applicationInfo.status = deployCommunicator.getStatus(app);
        } catch (Exception e) {
          final String msg = "Error while obtaining the information of application ["
              + app + "].";
          LOCATION.traceThrowableT(Severity.ERROR, "getAllApplications()", msg, e);
        }
        if (applicationInfo != null) {
          result.add(applicationInfo);
        }
      }
    } catch (Exception e) {
      LOCATION.traceThrowableT(Severity.ERROR, "getAllApplications() error: ", e);
      throw new JMSConnectorException("jmsconnector_0023", e);
    } finally {
      try {
        if (configuration != null) {
          configuration.close();
        }
      } catch (ConfigurationException e) {
        if (((LogController) LOCATION).beWarning()) {
          String msg = "Error while closing database J2EE configuration ["
              + configuration.getPath() + "].";
          LOCATION.traceThrowableT(Severity.WARNING, "getAllApplications()", msg, e);
        }
      }
    }
    return result;
  }

  /**
   * Builds a one-destination descriptor in "tmp.xml" in the working directory with an empty last
   * field, then deploys it as a standalone application and starts it, as deployJmsResource does.
   */
  public void createAndDeployDestination(String applicationName, String factoryName, String destinationName, String user, String password) throws RemoteException, JMSConnectorException {
    String logPrefix = "JMS Connector Container Application: " + applicationName + " component: " + destinationName;
    LOCATION.logT(Severity.INFO, logPrefix + " create and deploy destination...");
    File file = new File(rootDir + File.separatorChar + "tmp.xml");
    file.delete();
    ArrayList descr = new ArrayList(1);
    descr.add(new DestinationDescriptor(destinationName, factoryName, user, password, ""));
    try {
      XMLParser.generateDestinationXML(applicationName, descr, file.getAbsolutePath());
    } catch (Exception e) {
      LOCATION.traceThrowableT(Severity.ERROR, logPrefix + " error generating xml: ", e);
      throw new JMSConnectorException("jmsconnector_0023", e);
    }
    Properties props = new Properties();
    props.setProperty("isStandAlone", "true");
    try {
      String[] depInfo = deploy.deploy(file.getAbsolutePath(), CONTAINER_NAME, null, props);
      String appName = depInfo[0].substring("Application : ".length());
      deployCommunicator.startApplicationAndWait(appName);
      LOCATION.logT(Severity.INFO, logPrefix + " done.");
    } catch (WarningException e) {
      LOCATION.traceThrowableT(Severity.WARNING, logPrefix + " ", e);
      String[] depInfo = e.getResult();
      String appName = depInfo[0].substring("Application : ".length());
      deployCommunicator.startApplicationAndWait(appName);
      LOCATION.logT(Severity.INFO, logPrefix + " done.");
      throw e;
    }
  }

  /**
   * global selects the plain start and stop calls of DeployCommunicator, otherwise the local
   * variants are used; both wait for completion.
   */
  public void startApplication(String applicationName, boolean global) throws RemoteException {
    if (global) {
      deployCommunicator.startApplicationAndWait(applicationName);
    } else {
      deployCommunicator.startApplicationLocalAndWait(applicationName);
    }
  }

  public void stopApplication(String applicationName, boolean global) throws RemoteException {
    if (global) {
      deployCommunicator.stopApplicationAndWait(applicationName);
    } else {
      deployCommunicator.stopApplicationLocalAndWait(applicationName);
    }


  }

  /**
   * Replaces a stored factory or destination inside a runtime-change transaction: the descriptor
   * whose string form matches is swapped in, the full list is regenerated as XML and written to
   * the secure entry, and any failure rolls the transaction back.
   */
  public void updateComponent(ApplicationInfo applicationInfo, Object component) throws RemoteException, JMSConnectorException {
    
    if (applicationInfo == null) {
      throw new JMSConnectorException("jmsconnector_0047");
    }
    String appName = applicationInfo.applicationName;
    String logPrefix = "JMS Connector Container Application: "
        + appName + " component: " + component;
    LOCATION.logT(Severity.INFO, logPrefix + " updating...");
    try {
      Configuration conf = deployCommunicator.startRuntimeChanges(appName)
          .getSubConfiguration(CONTAINER_NAME);
      String workDir = getAppWorkDir(appName);
      new File(workDir).mkdirs();
      // Any component that is not a factory descriptor is handled as a destination descriptor.
      if (component instanceof ConnectionFactoryDescriptor) {
          if (applicationInfo.factoryDescriptors != null) {
            for (int i = 0; i < applicationInfo.factoryDescriptors.size(); i++) {
              // Matching is by toString, so the new descriptor replaces the first existing one
              // with the same string form; with no match the list is unchanged but the XML is
              // still rewritten.
              if (component.toString().equals(applicationInfo.factoryDescriptors.get(i).toString())) {
                applicationInfo.factoryDescriptors.set(i, component);
                break;
              }
            }
          }
          final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
          XMLParser.generateFactoryXML(appName, applicationInfo.factoryDescriptors, buffer);
          updateSecureFile(conf, JMS_CONNECTIONS_FILENAME, buffer.toByteArray());
      } else {
          if (applicationInfo.destinationsDescriptors != null) {
            for (int i = 0; i < applicationInfo.destinationsDescriptors.size(); i++) {
              if (component.toString().equals(applicationInfo.destinationsDescriptors.get(i).toString())) {
                applicationInfo.destinationsDescriptors.set(i, component);
                break;
              }
            }
          }
          final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
          XMLParser.generateDestinationXML(appName, applicationInfo.destinationsDescriptors, buffer);
          updateSecureFile(conf, JMS_DESTINATIONS_FILENAME, buffer.toByteArray());
      }
    } catch (Exception e) {
      LOCATION.traceThrowableT(Severity.ERROR, logPrefix + " error updating component: ", e);
      deployCommunicator.rollbackRuntimeChanges(appName);
      throw new JMSConnectorException("jmsconnector_0023", e);
    }
    // Cached before makeRuntimeChanges so that commitRuntimeChanges finds the updated info.
    runtimeUpdateCache.put(appName, applicationInfo);
    deployCommunicator.makeRuntimeChanges(appName, true);
    LOCATION.logT(Severity.INFO, logPrefix + " done.");
  }

  /**
   * Deletes one factory or destination inside a runtime-change transaction: the descriptor is
   * dropped from the list, the XML is rewritten, its JNDI bindings are removed, and emptied secure
   * entries and the type are adjusted; a standalone application left empty is undeployed.
   */
  public void removeComponent(ApplicationInfo applicationInfo, Object component) throws RemoteException,
      JMSConnectorException, JMSConnectorIllegalArgumentException {
    
    if (applicationInfo == null) {
      throw new JMSConnectorException("jmsconnector_0047");
    }
    String appName = applicationInfo.applicationName;
    String logPrefix = "JMS Connector Container Application: "
        + appName + " component: " + component;
    if (((LogController) LOCATION).beInfo()) {
      LOCATION.logT(Severity.INFO, logPrefix + " removing...");
    }
    Context ctx;
    
    try {
      // The naming context is obtained before the transaction starts, so a naming failure raises a
      // warning without opening runtime changes.
      ctx = getInitialContext();
    } catch (NamingException ne) {
      LOCATION.traceThrowableT(Severity.ERROR, logPrefix
          + " error getting initial context: ", ne);
      throw new BaseWarningException("jmsconnector_0013", ne);
    }
    
    try {
      Configuration conf = deployCommunicator.startRuntimeChanges(appName)
          .getSubConfiguration(CONTAINER_NAME);
      String workDir = getAppWorkDir(appName);
      new File(workDir).mkdirs();
      // changes the apps descriptor
      boolean removed = false;
      if (component instanceof ConnectionFactoryDescriptor) {
          if (applicationInfo.factoryDescriptors != null && applicationInfo.factoryDescriptors.contains(component)) {
            // isRemovable throws for the last component of a non-standalone application and
            // returns false for a factory still named by a destination; either way the exception
            // reaches the catch below and the transaction is rolled back.
            if (!isRemovable(applicationInfo, component)
                || !applicationInfo.factoryDescriptors.remove(component)) {
              Object[] params = {
                  ((ConnectionFactoryDescriptor) component).getFactoryName(),
                  appName
              };
              throw new JMSConnectorException("jmsconnector_0048", params);
            }
            final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            XMLParser.generateFactoryXML(appName, applicationInfo.factoryDescriptors, buffer);
            updateSecureFile(conf, JMS_CONNECTIONS_FILENAME, buffer.toByteArray());
            // Runtime bindings are removed after the new XML is written but before the transaction
            // is made.
            removeRuntimeFactory(ctx, (ConnectionFactoryDescriptor) component, appName);
            removed = true;
          }
      } else if (component instanceof DestinationDescriptor) {
          if (applicationInfo.destinationsDescriptors != null && applicationInfo.destinationsDescriptors.contains(component)) {
            if (!isRemovable(applicationInfo, component)
                || !applicationInfo.destinationsDescriptors.remove(component)) {
              Object[] params = {
                  ((DestinationDescriptor) component).getDestinationName(),
                  appName
              };
              throw new JMSConnectorException("jmsconnector_0049", params);
            }
            final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            XMLParser.generateDestinationXML(appName, applicationInfo.destinationsDescriptors, buffer);
            updateSecureFile(conf, JMS_DESTINATIONS_FILENAME, buffer.toByteArray());
            removeRuntimeDestination(ctx, (DestinationDescriptor) component, appName);
            removed = true;
          }
      } else {
        Object[] params = {
            ConnectionFactoryDescriptor.class.getName(),
            DestinationDescriptor.class.getName(),
            component.getClass().getName()
        };
        throw new JMSConnectorIllegalArgumentException(
            "jmsconnector_0050", params);
      }
      // delete entry from "Secure" subconfiguration
      if (removed) {
        updateJMSConnectorConfigurationOnRemove(conf, applicationInfo, component);
      }
    } catch (Exception e) {
      LOCATION.traceThrowableT(Severity.ERROR, logPrefix
          + " error removing component: ", e);
      deployCommunicator.rollbackRuntimeChanges(appName);
      throw new JMSConnectorException("jmsconnector_0023", e);
    }
    runtimeUpdateCache.put(appName, applicationInfo);
    deployCommunicator.makeRuntimeChanges(appName, true);
    // removes the application once it has no components left
    if (isRemovable(applicationInfo)) {
      deploy.remove(appName);
    }
    if (((LogController) LOCATION).beInfo()) {
      LOCATION.logT(Severity.INFO, logPrefix + " done.");
    }
  }

  /**
   * Adds a factory or destination inside a runtime-change transaction, rejecting a descriptor
   * whose string form equals an existing one, and rewrites the XML and application type; on
   * failure the component is taken out of the in-memory list again and the transaction is rolled
   * back.
   */
  public void addComponent(ApplicationInfo applicationInfo, Object component) throws RemoteException,
      JMSConnectorException {
    
    if (applicationInfo == null) {
      throw new JMSConnectorException("jmsconnector_0047");
    }
    String appName = applicationInfo.applicationName;
    String logPrefix = "JMS Connector Container Application: "
        + appName + " component: " + component;
    LOCATION.logT(Severity.INFO, logPrefix + " adding...");
    try {
      Configuration conf = deployCommunicator.startRuntimeChanges(appName)
          .getSubConfiguration(CONTAINER_NAME);
      String workDir = getAppWorkDir(appName);
      new File(workDir).mkdirs();
      if (component instanceof ConnectionFactoryDescriptor) {
        // A missing list is created so an application of one kind can gain its first component of
        // the other kind.
        if (applicationInfo.factoryDescriptors == null) {
          applicationInfo.factoryDescriptors = new ArrayList();
        }
        for (int i = 0; i < applicationInfo.factoryDescriptors.size(); i++) {
          if (component.toString().equals(
              applicationInfo.factoryDescriptors.get(i).toString())) {
            throw new BaseDeploymentException("jmsconnector_0021",
                component);
          }
        }
        applicationInfo.factoryDescriptors.add(component);
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        XMLParser.generateFactoryXML(appName,
            applicationInfo.factoryDescriptors, buffer);
        updateSecureFile(conf, JMS_CONNECTIONS_FILENAME,
            buffer.toByteArray());
      } else {
        if (applicationInfo.destinationsDescriptors == null) {
          applicationInfo.destinationsDescriptors = new ArrayList();
        }
        for (int i = 0; i < applicationInfo.destinationsDescriptors.size(); i++) {
          if (component.toString().equals(applicationInfo.destinationsDescriptors.get(i).toString())) {
            throw new BaseDeploymentException("jmsconnector_0021",
                component);
          }
        }
        applicationInfo.destinationsDescriptors.add(component);
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        XMLParser.generateDestinationXML(appName,
            applicationInfo.destinationsDescriptors, buffer);
        updateSecureFile(conf, JMS_DESTINATIONS_FILENAME,
            buffer.toByteArray());
      }
      // Recomputed from the secure entries, so adding the first destination to a factories-only
      // application changes its type from 0 to 2.
      updateApplicationTypeFile(conf);
    } catch (Exception e) {
      if (component instanceof ConnectionFactoryDescriptor) {
        if (applicationInfo.factoryDescriptors != null) {
          applicationInfo.factoryDescriptors.remove(component);
        }
      } else {
        if (applicationInfo.destinationsDescriptors != null) {
          applicationInfo.destinationsDescriptors.remove(component);
        }
      }
      deployCommunicator.rollbackRuntimeChanges(appName);
      LOCATION.traceThrowableT(Severity.ERROR, logPrefix
          + " error adding component: ", e);
      throw new JMSConnectorException("jmsconnector_0023", e);
    }

    runtimeUpdateCache.put(appName, applicationInfo);
    deployCommunicator.makeRuntimeChanges(appName, true);
    LOCATION.logT(Severity.INFO, logPrefix + " done.");
  }

  /**
   * Creates a new standalone application from a single descriptor; the name has '/' replaced by
   * '~' and gets the "sap.com/" prefix, so "x/y" becomes "sap.com/x~y", and an already deployed
   * name is rejected.
   */
  public void deployComponent(String applicationName, Object descriptor) throws RemoteException, JMSConnectorException {
    String[] apps = deployCommunicator.getDeployedApplications();
      applicationName = applicationName.replace('/', '~');
    String fullAppName = SAP_PREFIX + applicationName;
    String logPrefix = "JMS Connector Container Application: " + fullAppName + " component: " + descriptor;
    LOCATION.logT(Severity.INFO, logPrefix + " deploying...");
    for (int i = 0; i < apps.length; i++) {
      if (apps[i].equals(fullAppName)) {
        LOCATION.errorT(logPrefix + " Application name already exists.");
        throw new JMSConnectorException("jmsconnector_0022", fullAppName);
      }
    }

    File file;
    try {
      // The descriptor file lives in the work directory for this application and is deleted in the
      // finally block once deploy returns or fails.
      String workDir = getAppWorkDir("jmsconnector" + File.separatorChar + fullAppName);
      new File(workDir).mkdirs();
      String fileName = workDir + File.separatorChar + "standaloneapp.xml";
      file = new File(fileName);
      file.delete();
      ArrayList descr = new ArrayList();
      descr.add(descriptor);
      if (descriptor instanceof ConnectionFactoryDescriptor) {
        XMLParser.generateFactoryXML(applicationName, descr, fileName);
      } else {
        XMLParser.generateDestinationXML(applicationName, descr, fileName);
      }
    } catch (Exception e) {
      LOCATION.traceThrowableT(Severity.ERROR, logPrefix + " error deploying component: ", e);
      throw new JMSConnectorException("jmsconnector_0023", e);
    }

    Properties props = new Properties();
    props.setProperty("isStandAlone", "true");
    try {
      deploy.deploy(file.getAbsolutePath(), CONTAINER_NAME, null, props);
    } catch (WarningException e) {
      LOCATION.traceThrowableT(Severity.WARNING, logPrefix + " ", e);
      // On a deploy warning the application is still started before the warning is rethrown.
      deployCommunicator.startApplicationAndWait(applicationName);
      LOCATION.logT(Severity.INFO, logPrefix + " done.");
      throw e;
    } finally {
      file.delete();
    }
    deployCommunicator.startApplicationAndWait(applicationName);
    LOCATION.logT(Severity.INFO, logPrefix + " done.");
  }

  // private methods

  private Configuration getRootConfig(int access) throws ConfigurationException {
    try {
      return configurationHandler.openConfiguration(CONTAINER_NAME, access);
    } catch (NameNotFoundException e) {
      return configurationHandler.createRootConfiguration(CONTAINER_NAME);
    }
  }



  /**
   * Commits and closes every configuration open on the handler, so each entry read or write below
   * is its own short unit.
   */
  private void configCommit() throws ConfigurationException {
    configurationHandler.commit();
    configurationHandler.closeAllConfigurations();
  }

  private void updateConfigEntry(String name, Object obj) throws ConfigurationException {
    Configuration rootConfig = getRootConfig(1);
    try {
      rootConfig.modifyConfigEntry(name, obj, true);
    } finally {
      configCommit();
    }
  }

  /**
   * A missing entry yields null; the commit in the finally block runs even for a read.
   */
  private Object getConfigEntry(String name) throws ConfigurationException {
    Configuration rootConfig = getRootConfig(0);
    try {
      try {
        return rootConfig.getConfigEntry(name);
      } catch (NameNotFoundException e) {
        return null;
      }
    } finally {
      configCommit();
    }
  }

  public void setDeployCommunicator(DeployCommunicator deployCommunicator) {
    this.deployCommunicator = deployCommunicator;
  }

  /**
   * Resolves a name under the working directory and rejects it if its canonical path leaves that
   * directory, so "../x.xml" is refused; the separator is appended to the base first so that a
   * sibling such as "work2" does not pass a prefix check against "work".
   */
  private File getFileInRootDir(String fileName) throws JMSConnectorException {
    File file = new File(rootDir + File.separatorChar + fileName);
    try {
      String basePath = new File(rootDir).getCanonicalFile().getPath();
      if (!basePath.endsWith(File.separator)) {
        basePath = basePath + File.separator;
      }
      if (!file.getCanonicalFile().getPath().startsWith(basePath)) {
        throw new JMSConnectorException("jmsconnector_0023",
            new IOException("File " + fileName + " is outside of " + rootDir));
      }
    } catch (IOException e) {
      throw new JMSConnectorException("jmsconnector_0023", e);
    }
    return file;
  }

  private final String getAppWorkDir(String applicationName) throws IOException {
    return deployCommunicator.getMyWorkDirectory(applicationName);
  }

  /**
   * Rebuilds an application's descriptors from its stored StandAlone and ApplicationType entries
   * and secure XML; the name and standalone flag come from configuration, overriding whatever the
   * XML says.
   */
  private ApplicationInfo loadApplicationFromConfiguration(String appName, Configuration appConfig)
      throws ConfigurationException, ParseXMLException, IOException, SAXException, BaseDeploymentException {

    boolean isStandAlone = ((Boolean) appConfig.getConfigEntry(STAND_ALONE)).booleanValue();
    int type = ((Integer) appConfig.getConfigEntry(APPLICATION_TYPE)).intValue();
    ApplicationInfo applicationInfo;

    // 0 - factories only, 1 - destinations only, 2 - both
    switch (type) {
      case 0:
        InputStream factoriesXml = getSecureFile(appConfig, JMS_CONNECTIONS_FILENAME);
        applicationInfo= XMLParser.parseJmsXml(factoriesXml);
        break;
      case 1:
        InputStream destinationsXml = getSecureFile(appConfig, JMS_DESTINATIONS_FILENAME);
        applicationInfo = XMLParser.parseJmsXml(destinationsXml);
        break;
      case 2:
        // For type 2 both descriptors are parsed and the destinations list is moved into the
        // factories info, which is then marked as type 2.
        factoriesXml = getSecureFile(appConfig, JMS_CONNECTIONS_FILENAME);
        destinationsXml = getSecureFile(appConfig, JMS_DESTINATIONS_FILENAME);
        applicationInfo = XMLParser.parseJmsXml(factoriesXml);
        ApplicationInfo destApplicationInfo = XMLParser.parseJmsXml(destinationsXml);
        applicationInfo.destinationsDescriptors = destApplicationInfo.destinationsDescriptors;
        applicationInfo.type = 2;
        break;
      default:
        throw new BaseDeploymentException("jmsconnector_0008", Integer.toString(type));
    }
    applicationInfo.isStandAlone = isStandAlone;
    applicationInfo.applicationName = appName;
    return applicationInfo;
  }

  /**
   * Undoes a start: the application leaves appsCache, its factories and destinations are unbound,
   * and its open connections are closed; an application never started, or already cleared, finds
   * no entry and returns at once.
   */
  private void clearAllResources(String applicationName) throws WarningException {
    String logPrefix = "JMS Connector Container Application: " + applicationName;
    LOCATION.logT(Severity.INFO, logPrefix + " start clearing all memory structores...");
    ApplicationInfo applicationInfo = (ApplicationInfo) appsCache.remove(applicationName);
    if (applicationInfo == null) {
      LOCATION.logT(Severity.INFO, logPrefix + " done.");
      return;
    }
    
    Context ctx;
    try {
      ctx = getInitialContext();
    } catch (NamingException ne) {
      LOCATION.traceThrowableT(Severity.ERROR, logPrefix + " error getting initial context: ", ne);
      throw new BaseWarningException("jmsconnector_0013", ne);
    }

    if (applicationInfo.factoryDescriptors != null) {
      ConnectionFactoryDescriptor descr;
      Iterator i = applicationInfo.factoryDescriptors.iterator();
      while (i.hasNext()) {
        descr = (ConnectionFactoryDescriptor) i.next();
        removeRuntimeFactory(ctx, descr, applicationName);
      }
    }
    
    if (applicationInfo.destinationsDescriptors != null) {
      DestinationDescriptor descr;
      Iterator i = applicationInfo.destinationsDescriptors.iterator();
      while (i.hasNext()) {
        descr = (DestinationDescriptor) i.next();
        removeRuntimeDestination(ctx, descr, applicationName);
      }
    }

    // The stopped flag is set while holding the set's monitor and before closing, and a connection
    // that fails to close is only traced so the rest are still closed.
    synchronized (applicationInfo.acctiveConnections) {
      if (((LogController) LOCATION).beLogged(Severity.DEBUG)) {
        LOCATION.logT(Severity.DEBUG, logPrefix + " closing acctive connections = "
            + applicationInfo.acctiveConnections.size());
      }
      applicationInfo.isStoped = true;
      Iterator i = applicationInfo.acctiveConnections.iterator();
      while (i.hasNext()) {
        try {
          ((Connection) i.next()).close();
        } catch (JMSException e) {
          LOCATION.traceThrowableT(Severity.ERROR, logPrefix + " cannot close connection.", e);
        }
      }
    }
    LOCATION.logT(Severity.INFO, logPrefix + " done.");
  }

  /**
   * Unbinds a factory only if this application recorded bindings for it; a start that failed on
   * NameAlreadyBoundException recorded nothing, so it cannot remove another application's factory
   * of the same name.
   */
  private void removeRuntimeFactory(Context ctx, ConnectionFactoryDescriptor descr, String applicationName) {
    String logPrefix = "JMS Connector Container Application: " + applicationName;
    String name = descr.getFactoryName();
    if (((LogController) LOCATION).beInfo()) {
      LOCATION.logT(Severity.INFO, logPrefix + " removing factory [" + name + "].");
    }
    List boundFactories = null;
    synchronized (namingRuntimeFactoriesInfo) {
      boundFactories = (List) namingRuntimeFactoriesInfo.remove(applicationName + name);
    }
    if (boundFactories != null && boundFactories.size() > 0) {
      try {
        // The factory is removed from ResourceObjectFactory by its name alone, and a failure is
        // traced at INFO so the JNDI names are still unbound.
        ResourceObjectFactory.removeConnectionFactory(name);
      } catch (ResourceException re) {
        LOCATION.traceThrowableT(Severity.INFO, logPrefix + " cannot remove " + name + " ", re);
      }
      synchronized (aliasSet) {
        // Aliases are unregistered only if loadFactory marked them as registered for this
        // application and factory.
        if (aliasSet.remove(applicationName + name)) {
          ResourceObjectFactory.unregisterAliases(descr.getAliases());
        }
      }
      Iterator itor = boundFactories.iterator();
      String jndiName;
      while (itor.hasNext()) {
        jndiName = (String) itor.next();
        try {
          unbind(ctx, jndiName);
        } catch (NamingException ne) {
          LOCATION.traceThrowableT(Severity.INFO, logPrefix + " cannot remove " + jndiName + " ", ne);
        }
      }
    }
  }

  /**
   * A destination name may be a queue or a topic, so both maps are checked; this application's
   * entry is dropped, and only when no application still uses the name is it unbound and its first
   * object forgotten.
   */
  private void removeRuntimeDestination(Context ctx, DestinationDescriptor descr, String applicationName) {
    String logPrefix = "JMS Connector Container Application: " + applicationName;
    String name = descr.getDestinationName();
    if (((LogController) LOCATION).beInfo()) {
      LOCATION.logT(Severity.INFO, logPrefix + " removing factory [" + name + "].");
    }


    try {
      synchronized (destMonitor) {
        HashMap apps = (HashMap) topics.get(name);
        
        if (apps != null) {
          apps.remove(applicationName);
          if (apps.size() == 0) {
            initTopics.remove(name);
            // Destinations were bound below the topic and queue prefixes, so the name is unbound
            // inside that subcontext.
            Context inCtx = (Context) ctx.lookup(TOPIC_NAMING);
            unbind(inCtx, name);
            topics.remove(name);
          }
        }
      }
    } catch (NamingException ne) {
      if (((LogController) LOCATION).beInfo()) { 
        LOCATION.traceThrowableT(Severity.INFO, logPrefix + " cannot remove " + name + " ", ne);
      }
    }

    try {
      synchronized (destMonitor) {
        HashMap apps = (HashMap) queues.get(name);
        
        if (apps != null) {
          apps.remove(applicationName);
          if (apps.size() == 0) {
            initQueues.remove(name);
            Context inCtx = (Context) ctx.lookup(QUEUE_NAMING);
            unbind(inCtx, name);
            queues.remove(name);
          }
        }
      }
    } catch (NamingException ne) {
      if (((LogController) LOCATION).beInfo()) {
        LOCATION.traceThrowableT(Severity.INFO, logPrefix + " cannot remove " + name + " ", ne);
      }
    }
  }

  /**
   * Resolves the source factory, creates a Queue or Topic of the given name through a short-lived
   * connection, and binds a DestinationWrapper that returns each application its own destination
   * object.
   */
  private void loadDestination(DestinationDescriptor descr, String appName) throws DeploymentException {
    String name = descr.getDestinationName();
    String logPrefix = "JMS Connector Container Application: " + appName
        + " destination name: " + name;
    LOCATION.logT(Severity.INFO, logPrefix + " start loading...");
    String nameToBind = null;
    try {
      Context ctx = getInitialContext();
      // The factory lookup runs on a thread from the service's thread system, and this thread
      // waits for it to finish.
      ApplicationWork applicationWork = new ApplicationWork(ctx, FACTORY_NAMING + descr.getConnectionFactory());
      LOCATION.logT(Severity.INFO, logPrefix + " lookup source factory: " +
          FACTORY_NAMING + descr.getConnectionFactory());
      // startThread is called while holding the work object's monitor and run is synchronized, so
      // run cannot notify before this thread is waiting; an interrupt is only logged and the
      // result is read anyway.
      synchronized (applicationWork) {
        JMSConnectorFrame.getThreadSystem().startThread(applicationWork, false);
        try {
          applicationWork.wait();
        } catch (InterruptedException e) {
          LOCATION.catching(e);
        }
      }
      if (applicationWork.namingException != null) {
        throw applicationWork.namingException;
      }
      Object factory = applicationWork.factory;
      
      if (factory instanceof QueueConnectionFactory) {
        QueueConnectionFactory qFactory = (QueueConnectionFactory) factory;
        QueueConnection connection;
        // Empty user and password select the no-argument connection; the connection is only needed
        // to create the destination object and is closed in the finally block.
        if (descr.getUserName().length() == 0 && descr.getPassword().length() == 0) {
          connection = qFactory.createQueueConnection();
        } else {
          connection = qFactory.createQueueConnection(descr.getUserName(), descr.getPassword());
        }
        Queue queue;
        try {
          QueueSession session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
          queue = session.createQueue(name);
        } finally {
          connection.close();
        }
        synchronized (destMonitor) {
          HashMap apps = (HashMap) queues.get(name);
          if (apps == null) {
            // The first application to load a name supplies the fallback object, and every
            // application's own object goes into the shared per-name map.
            initQueues.put(name, queue);
            apps = new HashMap();
            queues.put(name, apps);
          }
          apps.put(appName, queue);
          nameToBind = QUEUE_NAMING + name;
          // rebind is used because several applications bind the same destination name, each
          // replacing the wrapper with one over the same initial object and map.
          bind(ctx,  nameToBind, new DestinationWrapper(initQueues.get(name), apps), true);
        }
      } else if (factory instanceof TopicConnectionFactory) {
        TopicConnectionFactory tFactory = (TopicConnectionFactory) factory;
        TopicConnection connection;
        if (descr.getUserName().length() == 0 && descr.getPassword().length() == 0) {
          connection = tFactory.createTopicConnection();
        } else {
          connection = tFactory.createTopicConnection(descr.getUserName(), descr.getPassword());
        }
        Topic topic;
        try {
          TopicSession session = connection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
          topic = session.createTopic(descr.getDestinationName());
        } finally {
          connection.close();
        }
        synchronized (destMonitor) {
          HashMap apps = (HashMap) topics.get(name);
          if (apps == null) {
            initTopics.put(name, topic);
            apps = new HashMap();
            topics.put(name, apps);
          }
          apps.put(appName, topic);
          nameToBind = TOPIC_NAMING + name;
          bind(ctx, nameToBind, new DestinationWrapper(initTopics.get(name), apps), true);
        }
      } else {
        throw new BaseDeploymentException("jmsconnector_0014",
            new Object[] {descr.getConnectionFactory(),
            factory.getClass().getName()});
      }
    } catch (NameAlreadyBoundException nabe) {
      LOCATION.traceThrowableT(Severity.ERROR, logPrefix + " naming error: ", nabe);
      String[] appNamesBoundDest = null;
      try {
        appNamesBoundDest = DeployHelper.getApplicationsOfDeployedDestination(name,
            appName, this);
      } catch (JMSConnectorException jmsce) {
        LOCATION.traceThrowableT(Severity.ERROR, logPrefix + " Cannot get application name for destination "
            + name + ".", jmsce);
      } catch (RemoteException re) {
        LOCATION.traceThrowableT(Severity.ERROR, logPrefix + " Cannot get application name for destination "
            + name + ".", re);
      }
      if (appNamesBoundDest == null || appNamesBoundDest.length == 0) {
        throw new BaseDeploymentException("jmsconnector_0062",
            new Object[] {
              appName,
              name,
              nameToBind,
              appName
            }, nabe);
      } else if (appNamesBoundDest.length == 1) {
        throw new BaseDeploymentException("jmsconnector_0062",
            new Object[] {
              appName,
              name,
              nameToBind,
              appNamesBoundDest[0]
            }, nabe);
      } else {
        final String appsList = DeployHelper.buildAppNamesList(appNamesBoundDest);
        throw new BaseDeploymentException("jmsconnector_0063",
            new Object[] {
              appName,
              name,
              nameToBind,
              appsList
            }, nabe);
      }
    } catch (NamingException ne) {
      throw new BaseDeploymentException("jmsconnector_0013", ne);
    } catch (JMSException e) {
      throw new BaseDeploymentException("jmsconnector_0015", e);
    }
    LOCATION.logT(Severity.INFO, logPrefix + " loaded successfully.");
  }

  /**
   * Obtains the provider's connection factory either by instantiating a JNDI ObjectFactory from
   * the descriptor's library or by looking up a link name in another naming context, then wraps it
   * in a pooled managed connection factory, binds three JNDI names and registers it with
   * ResourceObjectFactory.
   */
  private void loadFactory(ConnectionFactoryDescriptor connDescr, String applicationName,
      boolean isStandAlone) throws DeploymentException {

    Object linkFactory = null;
    String name = connDescr.getFactoryName();
    String logPrefix = "JMS Connector Container Application: " + applicationName
        + " factory name: " + name;
    LOCATION.logT(Severity.INFO, logPrefix + " start loading...");

    if (!connDescr.hasNaming()) {
      String objectFactoryName = connDescr.getObjectFactoryName();
      LOCATION.logT(Severity.INFO, logPrefix + " object factory name: "
          + objectFactoryName);
      // Each creation property becomes a string address of the Reference passed to the
      // ObjectFactory, which is loaded through the library's class loader.
      Reference ref = new Reference(connDescr.getClassName(), objectFactoryName, "");
      Properties objectFactoryProperties = connDescr.getCreateFactoryProperties();
      Enumeration e = objectFactoryProperties.keys();
      while (e.hasMoreElements()) {
        String key = (String) e.nextElement();
        String val = objectFactoryProperties.getProperty(key);
        ref.add(new StringRefAddr(key, val));
      }
      try {
        Class cl = getClassLoader(connDescr, logPrefix).loadClass(objectFactoryName);
        linkFactory = ((ObjectFactory) cl.newInstance()).getObjectInstance(ref, null, null, new Hashtable());
        
      } catch (Exception cce) {
        throw new BaseDeploymentException("jmsconnector_0016", cce);
      }
    } else {
      LOCATION.logT(Severity.INFO, logPrefix + " naming link factory: "
          + connDescr.getLinkFactoryName());
      // The context class loader is switched to the library's loader for the lookup and restored
      // in the finally block even if the lookup fails.
      Thread currentThread = Thread.currentThread();
      ClassLoader currentContextClassLoader = currentThread.getContextClassLoader();
      try {
          ClassLoader classLoader = getClassLoader(connDescr, logPrefix);
          currentThread.setContextClassLoader(classLoader);
          // Cloned so removing the security keys below does not change the descriptor's own
          // properties; an empty principal drops both principal and credentials.
          Properties props = (Properties) connDescr.getContextProperties().clone();
          if ("".equals(props.getProperty(Context.SECURITY_PRINCIPAL))) {
              props.remove(Context.SECURITY_PRINCIPAL);
              props.remove(Context.SECURITY_CREDENTIALS);
          }
          linkFactory = new InitialContext(props).lookup(connDescr.getLinkFactoryName());
      } catch (NamingException ne) {
          throw new BaseDeploymentException("jmsconnector_0013", ne);
      } finally {
        currentThread.setContextClassLoader(currentContextClassLoader);
      }
    }
    // factory type: 1 - topic, 2 - queue, 3 - XA topic, 4 - XA queue
    // transaction support: 1 - local, 2 - XA
    int transacted;
    Reference ref;
    // XA interfaces are tested first because XATopicConnectionFactory and XAQueueConnectionFactory
    // extend the plain topic and queue factory interfaces, and testing the plain ones first would
    // hide XA support.
    if (linkFactory instanceof XATopicConnectionFactory) {
        connDescr.setFactoryType(3);
        transacted = 2;
        ref = new Reference("com.sap.engine.services.jmsconnector.cci.ConnectionImpl",
            "com.sap.engine.services.connector.ResourceObjectFactory",
            "service:connector");
        ref.add(new StringRefAddr("res-type", "javax.jms.XATopicConnectionFactory"));
    } else if (linkFactory instanceof XAQueueConnectionFactory) {
        connDescr.setFactoryType(4);
        transacted = 2;
        ref = new Reference("com.sap.engine.services.jmsconnector.cci.ConnectionImpl",
            "com.sap.engine.services.connector.ResourceObjectFactory",
            "service:connector");
        ref.add(new StringRefAddr("res-type", "javax.jms.XAQueueConnectionFactory"));
    } else if (linkFactory instanceof TopicConnectionFactory) {
        connDescr.setFactoryType(1);
        LOCATION.logT(Severity.INFO, logPrefix
            + " the specified TopicConnectionFactory is not transactional, " +
            "Transaction with messages will not work.");
        transacted = 1;
        ref = new Reference("com.sap.engine.services.jmsconnector.cci.ConnectionImpl",
            "com.sap.engine.services.connector.ResourceObjectFactory",
            "service:connector");
        ref.add(new StringRefAddr("res-type", "javax.jms.TopicConnectionFactory"));
    } else if (linkFactory instanceof QueueConnectionFactory) {
        connDescr.setFactoryType(2);
        LOCATION.logT(Severity.INFO, logPrefix
            + " the specified QueueConnectionFactory is not transactional, " +
            "Transaction with messages will not work.");
        transacted = 1;
        ref = new Reference("com.sap.engine.services.jmsconnector.cci.ConnectionImpl",
            "com.sap.engine.services.connector.ResourceObjectFactory",
            "service:connector");
        ref.add(new StringRefAddr("res-type", "javax.jms.QueueConnectionFactory"));
    } else {
        throw new BaseDeploymentException("jmsconnector_0014", new Object[] {name,
            (linkFactory == null) ? "null":linkFactory.getClass().getName()});
    }
    // Each accepted type is a ConnectionFactory, so the cast holds; the wrapper receives the
    // transaction level picked above and the pool limits from setProperties.
    ManagedConnectionFactory factory = new ManagedConnectionFactoryImpl(
        (ConnectionFactory) linkFactory, connDescr, applicationName);
    MCFWrapper wrapper = new MCFWrapper(factory, transacted, null,
        DEF_INITIAL_CONNECTIONS, maxConnections, timeToWaitForConnection,
        DEF_CONNECTION_LIFETIME, DEF_RUN_CLEANUP_THREAD);
    wrapper.setAliases(connDescr.getAliases());
    String nameToBind = null;
    try {
      Context ctx = getInitialContext();
      // Each JNDI name is recorded right after its bind succeeds, under the same lock
      // removeRuntimeFactory uses, so a failure partway leaves only the names actually bound for
      // cleanup.
      synchronized (namingRuntimeFactoriesInfo) {
        final String appNameFactoryName = applicationName + name;
        nameToBind = MCF_NAMING + name;
        bind(ctx, nameToBind, wrapper, false);
        addNamingRuntimeFactoryInfo(appNameFactoryName, MCF_NAMING + name);
        
        ref.add(new StringRefAddr("res-auth", "Application"));
        ref.add(new StringRefAddr("sharing-scope", "Shareable"));
        ref.add(new StringRefAddr("res-name", name));
        nameToBind = FACTORY_NAMING + name;
        bind(ctx, nameToBind, ref, false);
        addNamingRuntimeFactoryInfo(appNameFactoryName, FACTORY_NAMING + name);

        nameToBind = DESCRIPTOR_NAMING + name;
        bind(ctx, nameToBind, connDescr, false);
        addNamingRuntimeFactoryInfo(appNameFactoryName, DESCRIPTOR_NAMING + name);
      }
    } catch (NameAlreadyBoundException nabe) {
      LOCATION.traceThrowableT(Severity.ERROR, logPrefix + " naming error: ", nabe);
      String[] appNamesBoundFactory = null;
      try {
        appNamesBoundFactory = DeployHelper.getApplicationsOfDeployedFactory(name,
            applicationName, this);
      } catch (JMSConnectorException jmsce) {
        LOCATION.traceThrowableT(Severity.ERROR, logPrefix + " Cannot get application name for factory "
            + name + ".", jmsce);
      } catch (RemoteException re) {
        LOCATION.traceThrowableT(Severity.ERROR, logPrefix + " Cannot get application name for factory "
            + name + ".", re);
      }
      if (appNamesBoundFactory == null || appNamesBoundFactory.length == 0) {
        throw new BaseDeploymentException("jmsconnector_0057",
            new Object[] {
              applicationName,
              name,
              nameToBind,
              applicationName
            }, nabe);
      } else if (appNamesBoundFactory.length == 1) {
        throw new BaseDeploymentException("jmsconnector_0057",
            new Object[] {
              applicationName,
              name,
              nameToBind,
              appNamesBoundFactory[0]
            }, nabe);
      } else {
        String appsList = DeployHelper.buildAppNamesList(appNamesBoundFactory);
        throw new BaseDeploymentException("jmsconnector_0058",
            new Object[] {
              applicationName,
              name,
              nameToBind,
              appsList
            }, nabe);
      }
    } catch (NamingException ne) {
      throw new BaseDeploymentException("jmsconnector_0013", ne);
    }

    // Registered with ResourceObjectFactory only after all bindings succeeded; the aliasSet entry
    // is added after registerAliases returns, so removal unregisters only what was registered.
    try {
      ResourceObjectFactory.addConnectionFactory(applicationName, name,
          connDescr.getFactoryTypeString(), false, null, isStandAlone);
      ResourceObjectFactory.startConnectionFactory(name);
      ResourceObjectFactory.registerAliases(name, connDescr.getAliases());
      synchronized (aliasSet) {
        aliasSet.add(applicationName + name);
      }
    } catch (ResourceException ne) {
      throw new BaseDeploymentException("jmsconnector_0017", ne);
    }

    LOCATION.logT(Severity.INFO, logPrefix + " loaded successfully.");
  }

  /**
   * Appends a bound JNDI name to the list for the key, creating the list on first use; the caller
   * must hold the namingRuntimeFactoriesInfo lock.
   */
  private boolean addNamingRuntimeFactoryInfo(String key, String jndiName) {
    List runtimeFactoryInfo = (List) namingRuntimeFactoriesInfo.get(key);
    if (runtimeFactoryInfo == null) {
      runtimeFactoryInfo = new ArrayList();
      namingRuntimeFactoriesInfo.put(key, runtimeFactoryInfo);
    }
    return runtimeFactoryInfo.add(jndiName);
  }

  /**
   * A descriptor without a library uses this class's own loader; otherwise the "library:" loader
   * is looked up and, if it does not exist, the error is logged and the own loader is used
   * instead.
   */
  private final ClassLoader getClassLoader(ConnectionFactoryDescriptor connDescr,
      String logPrefix) {
    String lib = connDescr.getLibraryName();
    LoadContext classLoaderContext = serviceContext.getCoreContext().getLoadContext();
    if (lib == null || lib.length() == 0) {
      return this.getClass().getClassLoader();
    }
    ClassLoader classLoader = classLoaderContext.getClassLoader("library:" + lib);
    if (classLoader == null) {
      LOCATION.errorT(logPrefix + " loader does not exist: " + lib
          + " . Using default class loader!!!");
      classLoader = this.getClass().getClassLoader();
    }
    return classLoader;
  }

  /**
   * A new InitialContext with the "domain" property set is created on each call.
   */
  private static final Context getInitialContext() throws NamingException {
    Properties props = new Properties();
    props.put("domain", "true");
    InitialContext ic = new InitialContext(props);
    return ic;
  }

  /**
   * Walks a '/'-separated name, looking up or creating each subcontext but the last, then binds or
   * rebinds the last part; for "jmsFactory/F" it ensures "jmsFactory" exists and binds "F" in it,
   * and a concurrent creation of the same subcontext is handled by looking it up again.
   */
  private static final void bind(Context root, String name, Object obj, boolean rebind)
      throws NamingException {
    Context ic = root;
    Context current = null;
    String s;
    StringTokenizer st = new StringTokenizer(name, "/");

    while (true) {
      s = st.nextToken();
      if (st.hasMoreTokens()) {
        try {
          current = (Context) ic.lookup(s);
        } catch (javax.naming.NameNotFoundException ne) {
          try {
            current = ic.createSubcontext(s);
          } catch (NameAlreadyBoundException nabe) {
            current = (Context) ic.lookup(s);
          }
        }
        ic = current;
      } else {
        break;
      }
    }
    if (rebind) {
      ic.rebind(s, obj);
    } else {
      ic.bind(s, obj);
    }
  }

  /**
   * Unbinds the last part of the name in its parent context, then tries to destroy the parent
   * contexts that became empty; a name without '/' is unbound directly in the root.
   */
  private static final void unbind(Context root, String name) throws NamingException {
    int index = name.lastIndexOf('/');
    if (index == -1) {
      root.unbind(name);
    } else {
      ((Context) root.lookup(name.substring(0, index))).unbind(name.substring(index + 1));
      destroyContext(root, name.substring(0, index));
    }
  }

  /**
   * Destroys the deepest context first and works outward, so "a/b" destroys b inside a and then a;
   * a context still holding other bindings is left in place and only traced.
   */
  private static void destroyContext(Context root, String contextName) throws NamingException {
    if (contextName.equals("")) {
      return;
    }
    int index = contextName.indexOf('/');
    try {
      if (index == -1) {
        root.destroySubcontext(contextName);
      } else {
        String s = contextName.substring(0, index);
        Context c = (Context) root.lookup(contextName.substring(0, index));
        destroyContext(c, contextName.substring(index + 1));
        root.destroySubcontext(s);
      }
    } catch (ContextNotEmptyException cne) {
      LOCATION.traceThrowableT(Severity.INFO,
          "Context cannot be destroyed because it is not empty: " + contextName,
          cne);
    }
  }

  public void registerManagementListener(ManagementListener managementListener) {
  }

  public String[] getResourcesForTempLoader(String applicationName) throws DeploymentException {
    return null;
  }

  public boolean acceptedAppInfoChange(String appName, AdditionalAppInfo addAppInfo) throws DeploymentException {
    return false;
  }

  public boolean needStopOnAppInfoChanged(String appName, AdditionalAppInfo addAppInfo) {
    return false;
  }

  public void makeAppInfoChange(String appName, AdditionalAppInfo addAppInfo, Configuration configuration) throws WarningException, DeploymentException {
  }

  public void appInfoChangedCommit(String appName) throws WarningException {
  }

  public void appInfoChangedRollback(String appName) throws WarningException {
  }

  public void notifyAppInfoChanged(String appName) throws WarningException {
  }

  /**
   * Lists the deployed component names (each factory, its aliases, then each destination) and adds
   * a hard ConnectionFactory reference for every destination whose factory is not in this
   * application; with factory F and destinations D1 on F and D2 on G, the names are F, its
   * aliases, D1 and D2, and one reference to G is added.
   */
  private ApplicationDeployInfo makeDeployInfo(ApplicationInfo applicationInfo,
    Properties deployProperties) {
    ConnectionFactoryDescriptor descr;
    DestinationDescriptor deststinationDescriptor;
    
    ApplicationDeployInfo result = new ApplicationDeployInfo();
    ArrayList components = new ArrayList();
    if (applicationInfo.factoryDescriptors != null) {
      Iterator iterator = applicationInfo.factoryDescriptors.iterator();
      while (iterator.hasNext()) {
        descr = (ConnectionFactoryDescriptor) iterator.next();
        components.add(descr.getFactoryName());
        String[] aliases = descr.getAliases();
        for (int i = 0; i < aliases.length; i++) {
          components.add(aliases[i]);
        }
      }
    }
    if (applicationInfo.destinationsDescriptors != null) {
      Iterator iterator = applicationInfo.destinationsDescriptors.iterator();
      while (iterator.hasNext()) {
        deststinationDescriptor = (DestinationDescriptor) iterator.next();
        components.add(deststinationDescriptor.getDestinationName());
      }
    }
    result.setDeployedComponentNames((String[]) components.toArray(new String[components.size()]));
    if (applicationInfo.destinationsDescriptors != null) {
      if (applicationInfo.factoryDescriptors != null) {
        Iterator i = applicationInfo.destinationsDescriptors.iterator();
        while (i.hasNext()) {
          DestinationDescriptor descriptor = (DestinationDescriptor) i.next();
          boolean isFound = false;
          String name = descriptor.getConnectionFactory();
          Iterator f = applicationInfo.factoryDescriptors.iterator();
          while (f.hasNext()) {
            if (name.equals(((ConnectionFactoryDescriptor) f.next()).getFactoryName())) {
              isFound = true;
              break;
            }
          }
          if (!isFound) {
            result.addResourceReference(name, "javax.jms.ConnectionFactory", 
              "hard");
          }
        }
      } else {
        Iterator i = applicationInfo.destinationsDescriptors.iterator();
        while (i.hasNext()) {
          DestinationDescriptor descriptor = (DestinationDescriptor) i.next();
          result.addResourceReference(descriptor.getConnectionFactory(), 
            "javax.jms.ConnectionFactory", "hard");
        }
      }
    }
    result.setDeployProperties(deployProperties);
    return result;
  }

  /**
   * Reads the pool limits; a missing value makes parseInt throw NumberFormatException, so missing,
   * non-numeric and negative values all fall back to the defaults ("-5" gives 100 connections),
   * while 0 is accepted as given.
   */
  public void setProperties(Properties props) {
    String prop = props.getProperty(PROP_MAX_CONNECTIONS);
    try {
      maxConnections = Integer.parseInt(prop);
      if(maxConnections < 0) {
        LOCATION.errorT("Invalid property of JMS Connector found. \""
            + PROP_MAX_CONNECTIONS + "\" with current value " + prop
            + " cannot be negative. Using default value " + DEF_MAX_CONNECTIONS + ".");
        maxConnections = DEF_MAX_CONNECTIONS;
      }
    } catch (NumberFormatException e) {
        LOCATION.errorT("Invalid property of JMS Connector found. \""
            + PROP_MAX_CONNECTIONS + "\" with current value " + prop
            + " is not integer. Using default value " + DEF_MAX_CONNECTIONS + ".");
        maxConnections = DEF_MAX_CONNECTIONS;
    }
    prop = props.getProperty(PROP_TIME_TO_WAIT_FOR_CONNECTION);
    try {
      timeToWaitForConnection = Integer.parseInt(prop);
      if(timeToWaitForConnection < 0) {
        LOCATION.errorT("Invalid property of JMS Connector found. \""
            + PROP_TIME_TO_WAIT_FOR_CONNECTION + "\" with current value " + prop
            + " cannot be negative. Using default value " + DEF_TIME_TO_WAIT_FOR_CONNECTION + ".");
        timeToWaitForConnection = DEF_TIME_TO_WAIT_FOR_CONNECTION;
      }
    } catch (NumberFormatException e) {
        LOCATION.errorT("Invalid property of JMS Connector found. \""
            + PROP_TIME_TO_WAIT_FOR_CONNECTION + "\" with current value " + prop
            + " is not integer. Using default value " + DEF_TIME_TO_WAIT_FOR_CONNECTION + ".");
        timeToWaitForConnection = DEF_TIME_TO_WAIT_FOR_CONNECTION;
    }
  }

  public DeployCommunicator getDeployCommunicator() {
    return deployCommunicator;
  }

  public void setDeployService(DeployService deployService) {
    this.deploy = deployService;
  }

  /**
   * Stores a descriptor file as a secure property entry in the Secure sub-configuration, creating
   * that sub-configuration when needed; the whole file is read into memory and turned into a
   * String with the platform default charset.
   */
  private static void saveSecureFile(Configuration database, String name,
      File deployFile) throws ConfigurationException, IOException {
    if (database.existsSubConfiguration(SECURE_SUB_CONFIGURATION)) {
      database = database.getSubConfiguration(SECURE_SUB_CONFIGURATION);
    } else {
      database = database.createSubConfiguration(SECURE_SUB_CONFIGURATION, 1);
    }
    PropertySheet propertySheet = database.getPropertySheetInterface();
    byte[] data = new byte[(int) deployFile.length()];
    final RandomAccessFile file = new RandomAccessFile(deployFile, "r");
    try {
      file.readFully(data);
    } finally {
      file.close();
    }
    propertySheet.createSecurePropertyEntry(name, new String(data), name);
  }
  
  /**
   * Writes new descriptor XML into the secure entry of that name; a plain file entry of the same
   * name is first deleted and replaced by a secure entry, and a missing secure entry is created.
   */
  private static void updateSecureFile(Configuration database, String name, 
      byte[] data) throws ConfigurationException {
    if (database.existsFile(name)) {
      database.deleteFile(name);
      Configuration sub = null;
      if (!database.existsSubConfiguration(SECURE_SUB_CONFIGURATION)) {
        sub = database.createSubConfiguration(SECURE_SUB_CONFIGURATION, 1);
      } else {
        sub = database.getSubConfiguration(SECURE_SUB_CONFIGURATION);
      }
      sub.getPropertySheetInterface().createSecurePropertyEntry(name, name, name);
    } 
    database = database.getSubConfiguration(SECURE_SUB_CONFIGURATION);
    final PropertySheet propertySheet = database.getPropertySheetInterface();
    PropertyEntry entry = null;
    try {
      entry = propertySheet.getPropertyEntry(name);
    } catch (NameNotFoundException e) {
      entry = propertySheet.createSecurePropertyEntry(name, name, name);
    }
    entry.setDefault(new String(data));
  }

  /**
   * A plain file entry is returned if present; otherwise the secure entry's value is returned as
   * bytes in the platform default charset, matching how saveSecureFile stored it.
   */
  private static InputStream getSecureFile(Configuration database, String name)
      throws ConfigurationException {
    if (database.existsFile(name)) {
      return database.getFile(name);
    }
    database = database.getSubConfiguration(SECURE_SUB_CONFIGURATION);
    final PropertySheet propertySheet = database.getPropertySheetInterface();
    final PropertyEntry entry = propertySheet.getPropertyEntry(name);
    String data = (String) entry.getValue();
    return new ByteArrayInputStream(data.getBytes());
  }

  /**
   * Recomputes ApplicationType from which secure entries exist: both give 2, factories alone 0,
   * destinations alone 1, and neither is rejected with the three valid types as parameters.
   */
  private static void updateApplicationTypeFile(Configuration jmsConnectorConf)
      throws ConfigurationException, JMSConnectorException {
    Configuration secureConfig = jmsConnectorConf.getSubConfiguration(ContainerImpl.SECURE_SUB_CONFIGURATION);
    PropertySheet props = secureConfig.getPropertySheetInterface();
    boolean isFactory = true;
    try {
      props.getPropertyEntry(ContainerImpl.JMS_CONNECTIONS_FILENAME);
    } catch (NameNotFoundException e) {
      isFactory = false;
    }
    boolean isDestination = true;
    try {
      props.getPropertyEntry(ContainerImpl.JMS_DESTINATIONS_FILENAME);
    } catch (NameNotFoundException e) {
      isDestination = false;
    }
    int type = -1;
    if (isFactory) {
      if (isDestination) {
        type = 2;
      } else {
        type = 0;
      }
    } else {
      if (isDestination) {
        type = 1;
      }
    }
    if (type == -1) {
      Object[] params = {
          new Integer(0),
          new Integer(1),
          new Integer(2)
      };
      throw new JMSConnectorException("jmsconnector_0051", params);
    }
    if (jmsConnectorConf.getConfigEntry(ContainerImpl.APPLICATION_TYPE) != null) {
      jmsConnectorConf.deleteConfigEntry(ContainerImpl.APPLICATION_TYPE);
    } 
    jmsConnectorConf.addConfigEntry(ContainerImpl.APPLICATION_TYPE, new Integer(type));
  }

  /**
   * After a removal, deletes the secure entry for a descriptor kind whose list became empty while
   * the other kind still has entries, then recomputes the type; if both lists are empty nothing is
   * changed here.
   */
  private void updateJMSConnectorConfigurationOnRemove(Configuration jmsConnectorConf,
      ApplicationInfo applicationInfo, Object component) throws ConfigurationException,
      RemoteException, JMSConnectorException, JMSConnectorIllegalArgumentException {
    
    if (jmsConnectorConf == null) {
      throw new JMSConnectorIllegalArgumentException("jmsconnector_0052");
    }
    // The configuration must be the container's own sub-configuration, checked by its path ending
    // in the container name.
    if (!jmsConnectorConf.getPath().endsWith(CONTAINER_NAME)) {
      Object params[] = {ContainerImpl.CONTAINER_NAME};
      throw new JMSConnectorIllegalArgumentException("jmsconnector_0053", params);
    }
    if (applicationInfo == null) {
      throw new JMSConnectorIllegalArgumentException("jmsconnector_0047");
    }
    if (applicationInfo.factoryDescriptors == null || applicationInfo.factoryDescriptors.size() < 1) {
      if (applicationInfo.destinationsDescriptors == null || applicationInfo.destinationsDescriptors.size() < 1) {
        return;
      }
      Configuration secureConf = jmsConnectorConf.getSubConfiguration(ContainerImpl.SECURE_SUB_CONFIGURATION);
      PropertySheet propertySheet = secureConf.getPropertySheetInterface();
      try {
        propertySheet.deletePropertyEntry(ContainerImpl.JMS_CONNECTIONS_FILENAME);
      } catch (NameNotFoundException ne) {
        // A missing entry is an error only when the removed component is of that kind; otherwise
        // the entry may simply never have existed.
        if (component != null && component instanceof ConnectionFactoryDescriptor) {
          Object[] params = {
              ContainerImpl.JMS_CONNECTIONS_FILENAME,
              secureConf.getPath()
          };
          throw new JMSConnectorException("jmsconnector_0054", params, ne);
        }
      }
    } else {
      if (applicationInfo.destinationsDescriptors == null || applicationInfo.destinationsDescriptors.size() < 1) {
        Configuration secureConf = jmsConnectorConf.getSubConfiguration(ContainerImpl.SECURE_SUB_CONFIGURATION);
        PropertySheet propertySheet = secureConf.getPropertySheetInterface();
        try {
          propertySheet.deletePropertyEntry(ContainerImpl.JMS_DESTINATIONS_FILENAME);
        } catch (NameNotFoundException ne) {
          if (component != null && component instanceof DestinationDescriptor) {
            Object[] params = {
                ContainerImpl.JMS_DESTINATIONS_FILENAME,
                secureConf.getPath()
            };
            throw new JMSConnectorException("jmsconnector_0054", params, ne);
          }
        }
      }
    }
    updateApplicationTypeFile(jmsConnectorConf);
  }

  /**
   * Standalone applications with no factories and no destinations left may be undeployed; a
   * non-standalone application never is.
   */
  private static boolean isRemovable(ApplicationInfo applicationInfo) {
    if ((applicationInfo.factoryDescriptors != null && applicationInfo.factoryDescriptors.size() >= 1)
        || (applicationInfo.destinationsDescriptors != null && applicationInfo.destinationsDescriptors.size() >= 1)
        || !applicationInfo.isStandAlone) {
      return false;
    }
    return true;
  }

  /**
   * Rejects removing the only component of a non-standalone application, and reports a factory as
   * not removable while any destination of the same application names it; both lists are read
   * without a null check for the component's own kind, so callers first confirm the list contains
   * it.
   */
  private static boolean isRemovable(ApplicationInfo applicationInfo, Object component)
      throws BaseDeploymentException, JMSConnectorIllegalArgumentException {
    
    if (applicationInfo == null) {
      throw new JMSConnectorIllegalArgumentException("jmsconnector_0047");
    }
    if (component == null) {
      throw new JMSConnectorIllegalArgumentException("jmsconnector_0055");
    }
    if (component instanceof ConnectionFactoryDescriptor) {
      if (applicationInfo.factoryDescriptors.size() == 1
          && !applicationInfo.isStandAlone
            && (applicationInfo.destinationsDescriptors == null
                || applicationInfo.destinationsDescriptors.size() < 1)) {
        throw new BaseDeploymentException("jmsconnector_0011");
      }
      
      // test if there exists a destination that uses it
      if (applicationInfo.destinationsDescriptors != null) {
        String factoryName = ((ConnectionFactoryDescriptor) component).getFactoryName();
        if (factoryName == null) {
          throw new JMSConnectorIllegalArgumentException("jmsconnector_0056");
        }
        for (int index = 0; index < applicationInfo.destinationsDescriptors.size(); index++) {
          DestinationDescriptor destination = (DestinationDescriptor)
              applicationInfo.destinationsDescriptors.get(index);
          String destinationFactory = destination.getConnectionFactory();
          if (factoryName.equals(destinationFactory)) {
            return false;
          }
        }     
      } else {
        return true;
      }
    } else if (component instanceof DestinationDescriptor) {
      if (applicationInfo.destinationsDescriptors.size() == 1
          && !applicationInfo.isStandAlone
          && (applicationInfo.factoryDescriptors == null
              || applicationInfo.factoryDescriptors.size() < 1)) {
        throw new BaseDeploymentException("jmsconnector_0011");
      }
    } else {
      Object[] params = {
          ConnectionFactoryDescriptor.class.getName(),
          DestinationDescriptor.class.getName(),
          component.getClass().getName()
      };
      throw new JMSConnectorIllegalArgumentException(
          "jmsconnector_0050", params);
    }
    return true;
  }

  //---------------- Inner classes ----------------
  static class DestinationWrapper implements Serializable {

    /**
     * Bound in JNDI for each destination name; when deserialized it resolves to the calling
     * application's own destination, falling back to the first one created for that name.
     */
    static final long serialVersionUID = 7299862786252395962L;
    /**
     * References the live per-name map held in queues or topics, so applications added after
     * binding are visible through the same map object.
     */
    private HashMap destinations;
    private Object initDestination;

    public DestinationWrapper(Object initDestination, HashMap destinations) {
      this.initDestination = initDestination;
      this.destinations = destinations;
    }

    /**
     * With no component execution context or no thread context the fallback is returned; otherwise
     * the calling application's own entry is used, or the fallback when it has none.
     */
    private Object readResolve() {
      final ComponentExecutionContext context = JMSConnectorFrame.getComponentExecutionContext();
      if (context == null) {
        return initDestination;
      }
      if (JMSConnectorFrame.getThreadSystem().getThreadContext() == null) {
        return initDestination;
      }
      Object dest = destinations.get(context.getApplicationName());
      return (dest == null) ? initDestination : dest;
    }
  }

  /**
   * Does one JNDI lookup on a pooled thread for loadDestination, keeping either the result or the
   * NamingException and then notifying the thread waiting on this object.
   */
  private static class ApplicationWork implements Runnable {

    /**
     * Written by run and read by the waiting thread only after it is notified; exactly one of
     * namingException and factory is set by a lookup.
     */
    NamingException namingException;

    Context ctx;
    String name;
    Object factory;

    public ApplicationWork(Context ctx, String name) {
      this.ctx = ctx;
      this.name = name;
    }

    /**
     * Synchronized so the notify happens under the same monitor the caller waits on, after the
     * result fields are set.
     */
    public synchronized void run() {
      try {
        factory = ctx.lookup(name);
      } catch (NamingException e) {
        namingException = e;
      }
      notify();
    }
  }
}
