/*
 * Turns an application's JMS resource descriptors into stored configuration when the application
 * is deployed or updated, and into started connection factories, destinations and JNDI bindings
 * when it starts. deploy and makeUpdate parse and migrate the archive XML and verify it. They then
 * ask the JMS provider's deploy handler to create, update or remove local resources, and save the
 * XML, SJO files, JNDI mapping and flags under a JMSConnector sub-configuration. prepareStart
 * reloads that data into an ApplicationDescriptor and registers it in startedApplications; it then
 * starts virtual providers, factories, destinations and SAF agents, and commitStop undoes what the
 * descriptor recorded. startSDAApplications runs a similar start path for resources passed in as
 * raw XML. The deploy handler has to be set through setJmsProviderDeployHandler before
 * provider-facing work, since getJmsProviderDeployHandler throws while it is missing.
 */
package com.sap.engine.services.jmsconnector.container;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.container.monitor.ComponentMonitor;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.interfaces.transaction.RMProps;
import com.sap.engine.lib.descriptors.jmsconnector.JmsResources;
import com.sap.engine.services.connector.ResourceObjectFactory;
import com.sap.engine.services.connector.deploy.util.ConnectionFactoryInfo;
import com.sap.engine.services.connector.jca.deploy.MCFWrapper;
import com.sap.engine.services.deploy.container.AdditionalAppInfo;
import com.sap.engine.services.deploy.container.ApplicationDeployInfo;
import com.sap.engine.services.deploy.container.ContainerDeploymentInfo;
import com.sap.engine.services.deploy.container.ContainerInterfaceExtension;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.FileUpdateInfo;
import com.sap.engine.services.deploy.container.ProgressListener;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.deploy.container.op.start.ApplicationStartInfo;
import com.sap.engine.services.deploy.container.op.start.ContainerStartInfo;
import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.engine.services.jmsconnector.JMSReferenceResource;
import com.sap.engine.services.jmsconnector.LogUtil;
import com.sap.engine.services.jmsconnector.admin.descriptor.ApplicationDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ExtendedConnectionFactoryDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ExtendedDestinationDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ExternalDestinationProviderDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.JndiProviderDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ObjectFactoryProviderDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.SJODestinationProviderDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.SJOFactoryProviderDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.SafAgentDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.LightXMLDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.SapLocalProviderDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.VirtualProviderPropertiesDescriptor;
import com.sap.engine.services.jmsconnector.container.jmx.JMSConnectorLazyMBeanProvider;
import com.sap.engine.services.jmsconnector.container.utils.ConfigurationUtils;
import com.sap.engine.services.jmsconnector.container.utils.NamingUtils;
import com.sap.engine.services.jmsconnector.exceptions.BaseDeploymentException;
import com.sap.engine.services.jmsconnector.spi.ManagedConnectionFactoryImpl;
import com.sap.engine.services.jmsconnector.txrecovery.RMContainerImpl;
import com.sap.jms.interfaces.JMSDeployHandlerInterface;
import com.sap.jms.interfaces.JMSDeploymentException;
import com.sap.jms.interfaces.JMSProviderInterface;
import com.sap.tc.logging.Location;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Destination;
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
import javax.jms.XAConnection;
import javax.jms.XAConnectionFactory;
import javax.jms.XAQueueConnectionFactory;
import javax.jms.XATopicConnectionFactory;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.StringRefAddr;
import javax.naming.spi.ObjectFactory;
import javax.resource.ResourceException;
import javax.resource.spi.ManagedConnectionFactory;

/**
 * JMS Connector deploy/start class.
 * <p/>
 * The configuration of an application in this container holds the file jms-resources.xml,
 * the optional files jms-resources_added.xml, jms-resources_removed.xml and
 * jms-resources_updated.xml, the JNDI mapping of the resources and the sjo files.
 */
public class JmsContainerImpl implements ContainerInterfaceExtension {
  /**
   * Holds the same location object as JMSConnectorResourceAccessor.location, captured once; it is
   * used here mainly for stop, pool-property and class-loader warnings.
   */
  private static final Location LOCATION = JMSConnectorResourceAccessor.location;

  /**
   * Key under which the JMS provider interface is looked up in the container object registry, both
   * in the constructor and again in setJmsProviderDeployHandler.
   */
  private static final String INTERFACE_JMS_PROVIDER = "com.sap~tc~je~jmsapi";


  /**
   * Name of the sub-configuration under the application configuration where this container keeps
   * its data; also used as container and module name in initContainerInfo and in the SJO error
   * message of loadFactory.
   */
  public static final String CONTAINER_NAME = "JMSConnector";
  /**
   * Configuration entry keys for the three boolean flags written by deploy and makeUpdate and read
   * back in loadApplicationFromConfiguration.
   */
  public static final String STAND_ALONE = "StandAlone";
  public static final String MIGRATED_640_APP = "Migrated640App";
  public static final String DEPLOYED_640_APP = "Deployed640App";

  /**
   * Prefix that lets the container also accept the resource files from the META-INF directory of
   * an archive.
   */
  private final static String META_INF = "META-INF/";

  // constants for mcf wrappers
  private final static String MCF_NAMING = "mcf/";
  /**
   * MCF wrappers are bound under mcf/<name> for global resources and under
   * mcf_local/<application>/<name> for application-local ones, as loadFactory builds the names.
   */
  private final static String MCF_NAMING_JMS = "mcf_local/";

  // constants for jms xa connections factory naming
  private final static String FACTORY_NAMING = "jmsFactory/";
  /**
   * Global factory references are bound twice: under jmsFactory/<name> and under
   * jmsFactory_notx/<name>, the latter carrying an extra tx-support=false address.
   */
  private final static String FACTORY_NAMING_NOTX = "jmsFactory_notx/";

  // constants for jms queues and topics naming
  private final static String QUEUE_NAMING = "jmsQueues/";
  /**
   * Destinations are bound under jmsQueues/<name> or jmsTopics/<name> by bindQueue and bindTopic,
   * and unbound in commitStop once no application uses the name.
   */
  private final static String TOPIC_NAMING = "jmsTopics/";


  // constants for jms factory vendor objects naming
  private final static String VENDOR_FACTORY_LOCAL = "jms_vendor_factory_local/";
  /**
   * Vendor factory objects go under the global prefix plus name when the application is a global
   * resource, otherwise under the local prefix plus <application>/<name>.
   */
  private final static String VENDOR_FACTORY_GLOBAL = "jms_vendor_factory_global/";

  // constants for jms queues vendor objects naming
  private final static String VENDOR_QUEUES_LOCAL = "jms_vendor_queues_local/";
  /**
   * Queues and topics always get a global vendor binding; the local one,
   * <prefix><application>/<name>, is added only for non-global applications and recorded in the
   * descriptor's bind names.
   */
  private final static String VENDOR_QUEUES_GLOBAL = "jms_vendor_queues_global/";

  // constants for jms topics vendor objects naming
  private final static String VENDOR_TOPICS_LOCAL = "jms_vendor_topics_local/";
  private final static String VENDOR_TOPICS_GLOBAL = "jms_vendor_topics_global/";

  /**
   * Names of the files kept in the container configuration: jms-resources.xml holds the full
   * resource XML, while the added, removed and updated files hold delta XML that
   * loadApplicationFromConfiguration reads into LightXMLDescriptor objects.
   */
  public final static String JMS_CONNECTIONS_FILENAME = "jms-factories.xml";
  public final static String JMS_DESTINATIONS_FILENAME = "jms-destinations.xml";
  public final static String JMS_RESOURCES_FILENAME = "jms-resources.xml";
  public final static String JMS_RESOURCES_ADDED = "jms-resources_added.xml";
  public final static String JMS_RESOURCES_REMOVED = "jms-resources_removed.xml";
  public final static String JMS_RESOURCES_UPDATED = "jms-resources_updated.xml";

  /**
   * Archive entry names this container claims, handed to the deploy framework through
   * setFileNames; for example a top-level jms-factories.xml or META-INF/jms-resources.xml.
   */
  final static String[] JMS_JMSCONNECTOR_XML_FILES = { JMS_CONNECTIONS_FILENAME,
    JMS_DESTINATIONS_FILENAME, META_INF + JMS_CONNECTIONS_FILENAME, META_INF + JMS_DESTINATIONS_FILENAME,
    META_INF + JMS_RESOURCES_FILENAME };

  /**
   * Extension of serialized JMS object files stored next to the XML; their bytes are later
   * deserialized into factories or destinations through SjoInputStream.
   */
  public final static String SJO_FILE_EXTENSION = "sjo";
  
  /**
   * Prefix put before each application name in the map passed to updateSDAResources; an
   * application "p/c" is keyed "offline:p/c".
   */
  public final static String JMS_SERVICE_AND_LIBRARY_NAME = "offline:";

  /**
   * Every resource type reported for this container; index 0, the plain ConnectionFactory, is also
   * the type of the hard references added in makeDeployInfo.
   */
  private final static String[] RESOURCE_TYPES = {
    ConnectionFactory.class.getName(), QueueConnectionFactory.class.getName(),
    TopicConnectionFactory.class.getName(), Topic.class.getName(), Queue.class.getName() };

  /**
   * Types each deployed connection factory and each of its aliases is registered under in
   * makeDeployInfo.
   */
  private final static String[] FACTORY_TYPES = {
      ConnectionFactory.class.getName(), QueueConnectionFactory.class.getName(),
      TopicConnectionFactory.class.getName() };

  /**
   * Each destination is registered under both Topic and Queue in makeDeployInfo, whatever its
   * declared kind.
   */
  private final static String[] DESTINATION_TYPES = { Topic.class.getName(), Queue.class.getName() };

  /**
   * Priority handed to the deploy framework in initContainerInfo.
   */
  private final static int APP_PRIORITY = 90;

  /**
   * Pool settings passed to every MCFWrapper; maximum connections and wait time can be overridden
   * by setProperties and by application and factory config properties, the other values are fixed.
   */
  private final static int DEF_INITIAL_CONNECTIONS = 0;
  private final static int DEF_MAX_CONNECTIONS = 100;
  private final static int DEF_TIME_TO_WAIT_FOR_CONNECTION = 60;
  private final static int DEF_CONNECTION_LIFETIME = 0;
  private final static int DEF_RUN_CLEANUP_THREAD = 0;
  private final static boolean POOLING = true;


  
  /**
   * Placeholder component name and resource type reported for applications that declare no
   * factories or destinations, so the deploy result always lists at least one component.
   */
  protected final static String EMPTY_XML = "EmptyXML";

  /**
   * Property names read by setProperties for service-wide defaults and by resolveProperty from
   * application and factory config properties.
   */
  private final static String PROP_MAX_CONNECTIONS = "maxConnections";
  private final static String PROP_TIME_TO_WAIT_FOR_CONNECTION = "timeToWaitForConnection";
  protected final static String RUNNING_MODE = "runningMode";

  /**
   * Service-wide pool defaults set by setProperties; loadFactory starts from these and lets
   * application and then factory properties override them.
   */
  private int maxConnections;
  private int timeToWaitForConnection;

  // lazy start information
  private List<String> lazyStartingApps = new ArrayList<String>();
  /**
   * containerInfo gets the same lazyStartingApps list object, which makeDeployInfo fills with
   * applications that have no resources and both remove methods prune.
   */
  private final ContainerInfoExtension containerInfo = new ContainerInfoExtension(lazyStartingApps);

  /**
   * Loader context used by getClassLoaders to find library and application class loaders by name.
   */
  private LoadContext classLoaderContext;
  /**
   * Deploy handler of the JMS provider; set from outside through setJmsProviderDeployHandler and
   * read through getJmsProviderDeployHandler, which throws while it is unset.
   */
  private JMSDeployHandlerInterface jmsDeployHandler;
  /**
   * Kept so that the provider interface can be looked up again from the registry when the deploy
   * handler is set.
   */
  ApplicationServiceContext serviceContext;
 
  // <application name> <application descriptor>
  private final Map<String, ApplicationDescriptor> startedApplications = new HashMap<String, ApplicationDescriptor>();

  // runtime update cache
  private final Map<String, ApplicationDescriptor> runtimeUpdateCache = new HashMap<String, ApplicationDescriptor>();

  // <factory name> <JMS factory>
  private final Map<String, ConnectionFactory> startedGlobalFactories = new HashMap<String, ConnectionFactory>();

  /**
   * Guards initQueues, queues, initTopics and topics; commitStop holds it while taking an
   * application out of a destination's entry and unbinding the destination once no application is
   * left for it.
   */
  private final Object destMonitor = new Object();
  
  /**
   * queues maps a destination name to a map keyed by application name, as commitStop removes
   * entries by application name; initQueues is keyed by destination name alone.
   */
  private final Map<String, Queue> initQueues = new HashMap<String, Queue>();
  private final Map<String, Map<String, Queue>> queues = new HashMap<String, Map<String, Queue>>();
  
  private final Map<String, Topic> initTopics = new HashMap<String, Topic>();
  private final Map<String, Map<String, Topic>> topics = new HashMap<String, Map<String, Topic>>();
  
  /**
   * Optional MBean provider; invalidateMBeans does nothing until setLazyMBeanProvider has stored
   * one.
   */
  private JMSConnectorLazyMBeanProvider lazyMBeanProvider = null;
  
  /**
   * Asked in loadFactory whether a connection factory supports synchronization optimization, which
   * picks the transaction level handed to MCFWrapper.
   */
  private JMSProviderInterface jmsProviderInterface;

  
  public JmsContainerImpl(ApplicationServiceContext serviceContext) {
    
    // The modification-flag generator is seeded with this node's cluster id before any deploy or
    // update writes a ModificationFlag entry.
    ModificationFlagGenerator.init(Integer.toString(serviceContext.getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId()));
    
    this.serviceContext = serviceContext;
    // Fills containerInfo with the container name, file names, resource types, priority and
    // capabilities.
    initContainerInfo(serviceContext.getServiceState().getServiceName());

    classLoaderContext = serviceContext.getCoreContext().getLoadContext();

    // Hands the startedApplications map to ManagedConnectionFactoryImpl; prepareStart and
    // startSDAApplications add descriptors to this map and commitStop removes them.
    ManagedConnectionFactoryImpl.setAppsCache(startedApplications);

    // Fetched again in setJmsProviderDeployHandler, since a provider that starts after this
    // container is only picked up together with its deploy handler.
    jmsProviderInterface = (JMSProviderInterface) serviceContext.getContainerContext().getObjectRegistry().getProvidedInterface(INTERFACE_JMS_PROVIDER);
  }


  public ContainerInfoExtension getContainerInfo() {
    return containerInfo;
  }


  /**
   * Gets the application name.
   *
   * @return - String - the application name.
   *
   * @param standaloneFile - Archiver file which will be checked for name find.
   *
   * @throws DeploymentException - The exception thrown when a deployment error occurs.
   */
  public String getApplicationName(File standaloneFile) throws DeploymentException {
    String applicationName = null;
    JmsResources jmsResources;

    // The archive is migrated and parsed only to read the application name; any failure in either
    // step is reported as jmsconnector_0004 with the file path.
    try {
      // migrate the input resources
      DeployMigrator.MigrationResult result = DeployMigrator.migrateStandAloneArchive(standaloneFile, true);

      byte[] xml = result.getXml();
      jmsResources = Parser.marshalJmsResource(xml);
      applicationName = jmsResources.getApplicationName();
    } catch (Exception e) {
      throw new BaseDeploymentException("jmsconnector_0004",
              standaloneFile.getAbsolutePath(), e);
    }

    // An archive whose resources declare no application name is rejected rather than given a
    // generated name.
    if (applicationName == null) {
      throw new BaseDeploymentException("jmsconnector_0005",
              standaloneFile.getAbsolutePath());
    }

    // Slashes do not survive in the returned name: "vendor/app" becomes "vendor~app".
    return applicationName.replace('/', '~');
  }


  /**
   * Parses the JMS resources of the archive, creates the local resources on the JMS provider
   * and stores the application data in the configuration of the container.
   */
  public ApplicationDeployInfo deploy(File[] archiveFiles, ContainerDeploymentInfo deployInfo, Properties props) throws DeploymentException {
    // deploy handles only applications not yet stored by this container; makeUpdate delegates here
    // when the JMSConnector sub-configuration does not exist.
    String applicationName = deployInfo.getApplicationName();
    boolean isStandAlone = deployInfo.isStandAloneArchive();
    String logPrefix = "JMS Connector Container Application: " + applicationName;
    Hashtable<String, String> fileMapping = deployInfo.getFileMappings();

    JMSConnectorResourceAccessor.location.logT(300, logPrefix + " deploying...");
    JMSConnectorResourceAccessor.location.logT(100, logPrefix + " gotten number of files = " + archiveFiles.length);

    ArchiveFileContainer fileContainer;
    try {
      // Splits the input into resource XML files, SJO files and, for SDA input, the raw SDA XML;
      // an unreadable archive is reported with the path of the first input file.
      fileContainer = Utils.splitDeployFiles(archiveFiles, fileMapping, isStandAlone);
    } catch (IOException e) {
      throw new BaseDeploymentException("jmsconnector_0004", archiveFiles[0].getAbsolutePath(), e);
    }
    Map<String, File> sjoFiles = fileContainer.getSjoFiles();

    archiveFiles = fileContainer.getXmlFiles();

    // A non-SDA archive without any recognised XML file holds nothing for this container, so null
    // is returned and no configuration is written.
    if ((!fileContainer.isSda()) && (archiveFiles.length == 0)) {
      return null;
    }

    DeployMigrator.MigrationResult migrationResult;
    // first of all parse the input resources
    JmsResources jmsResources = null;

    try {
      byte[] substitutedXml = null;

      // SDA input is parsed as it is, without migration; when its XML is missing an empty deploy
      // info is returned.
      if (fileContainer.isSda()) {
        if (fileContainer.getSdaFile() == null) {
          return new ApplicationDeployInfo();
        }

        migrationResult = new DeployMigrator.MigrationResult(fileContainer.getSdaFile(), isStandAlone);

        substitutedXml = fileContainer.getSdaFile();
      } else {
        // The XML files found are migrated into one resources document;
        // migrationResult.isConverted() later sets the Deployed640App flag of the descriptor.
        migrationResult = DeployMigrator.migrate(archiveFiles, isStandAlone);
        substitutedXml = migrationResult.getXml();
      }

      jmsResources = Parser.marshalJmsResource(substitutedXml);
    } catch (Exception e) {
      throw new DeploymentException(LogUtil.getFailedInComponentByCaller() + "Error during parsing of"
              + " input xml files.", e);
    }
    // The descriptor is built from the parsed XML, with name and stand-alone flag taken from the
    // deployment context; Migrated640App is always false for a fresh deploy.
    ApplicationDescriptor applicationDescriptor = Parser.convertToDescriptor(jmsResources);
    applicationDescriptor.setApplicationName(applicationName);
    applicationDescriptor.setStandAlone(deployInfo.isStandAloneArchive());
    applicationDescriptor.setMigrated640App(false);
    applicationDescriptor.setDeployed640App(migrationResult.isConverted());

    // check for name collision
    try {
      // Three checks run before the provider is contacted, so a rejected archive leaves nothing on
      // the JMS provider: duplicate resource names, SAF agent and SAF resource names (this check
      // may also change is-bind-in-naming flags), and factory type against running mode.
      Verifier.checkForNameCollisions(applicationDescriptor);
    } catch (Verifier.VerifierException vex) {
      throw new DeploymentException(LogUtil.getFailedInComponentByCaller() + "Resource names collision error.", vex);
    }

    try {
      Verifier.checkSafAgentResourceNamesAndFixIsBindInNamingFlag(applicationDescriptor);
    } catch (Verifier.SafAgentResourceNamesVerifierException sarnvx) {
    	throw new BaseDeploymentException("jmsconnector_0107", sarnvx);
    } catch (Verifier.SafAgentNamesVerifierException sarnvx) {
    	throw new DeploymentException(LogUtil.getFailedInComponentByCaller() + 
    			"There are more than one SAF agents with one and the same name. The names of the SAF agents must be unique in the application.",
    			sarnvx);
    }

    try {
      Verifier.checkIfFactoryIsDeployedOnLocalVP(applicationDescriptor);
    } catch (Verifier.VerifierException vex) {
      throw new DeploymentException(LogUtil.getFailedInComponentByCaller() + "Cannot deploy application. The " +
              "running mode of the factory doesn't match to the declared type of the factory. You have " +
              "to change either the type or the running mode of the factory.", vex);
    }

    // the JMS provider is contacted only if there are local JMS resources
    HashMap jndiMap;

    // The deploy handler's create returns a mapping from resource names to provider lookup names,
    // which loadFactory and loadDestination use at start. A SAF agent validation error code gets
    // its own message; any other provider error becomes jmsconnector_0106.
    if (Utils.hasLocalJmsResources(applicationDescriptor)) {
      try {
        jndiMap = new HashMap(getJmsProviderDeployHandler().create(applicationName, jmsResources, deployInfo.getAppConfigurationHandler()));
      } catch (JMSDeploymentException jmsDeploymentException) {
        if (jmsDeploymentException.getErrorCode().equals(JMSDeployHandlerInterface.SAF_AGENT_VALIDATE_ERROR)) {
          throw new BaseDeploymentException("SAF_AGENT_VALIDATION_ERROR", jmsDeploymentException);
        } else {
          throw new BaseDeploymentException("jmsconnector_0106", jmsDeploymentException);
        }
      }
    } else {
      // Without local resources the stored mapping is empty, which later makes remove and update
      // skip the provider.
      jndiMap = new HashMap();
    }

    applicationDescriptor.setJndiMappings(jndiMap);

    // then save the information about the deployed application
    try {
      // Everything goes into a new JMSConnector sub-configuration: the resources XML (the SDA XML
      // or the migrated one), any SJO files, the JNDI mapping, the three flags and a
      // ModificationFlag created with "deploy". Any failure here becomes jmsconnector_0007.
      Configuration configuration = deployInfo.getConfiguration().createSubConfiguration(CONTAINER_NAME);

      if (fileContainer.isSda()) {
        ConfigurationUtils.saveSecureFile(configuration, JMS_RESOURCES_FILENAME, fileContainer.getSdaFile());
      } else {
        ConfigurationUtils.saveSecureFile(configuration, JMS_RESOURCES_FILENAME, migrationResult.getXml());
      }

      if (!sjoFiles.isEmpty()) {
        ConfigurationUtils.saveSJO(configuration, sjoFiles);
      }
      
      ConfigurationUtils.saveJndiMapping(configuration, jndiMap);
      ConfigurationUtils.addConfigEntry(configuration, STAND_ALONE, isStandAlone);
      ConfigurationUtils.addConfigEntry(configuration, MIGRATED_640_APP,
              applicationDescriptor.isMigrated640App());
      ConfigurationUtils.addConfigEntry(configuration, DEPLOYED_640_APP,
              applicationDescriptor.isDeployed640App());
      ConfigurationUtils.addConfigEntry(configuration, "ModificationFlag", ModificationFlagGenerator.createModificationFlag("deploy"));

    } catch (Exception cex) {
      throw new BaseDeploymentException("jmsconnector_0007", cex);
    }

    JMSConnectorResourceAccessor.location.logT(300, logPrefix + " deploy completed successfully.");
    
    // The returned info lists the factories, aliases and destinations as deployed components,
    // built by makeDeployInfo.
    return makeDeployInfo(applicationDescriptor, props);
  }


  /**
   * The deploy hooks from here to rollbackDeploy do nothing; deploy itself already writes all its
   * data into the configuration it is given.
   */
  public void notifyDeployedComponents(String applicationName, Properties props) throws WarningException {
  }


  public void prepareDeploy(String applicationName, Configuration appConfig) throws DeploymentException, WarningException {
  }


  public void commitDeploy(String applicationName) throws WarningException {
  }


  public void rollbackDeploy(String applicationName) throws WarningException {
  }


  // return true to always call update for our applications !
  public boolean needUpdate(File[] archiveFiles, ContainerDeploymentInfo dInfo, Properties props) throws DeploymentException, WarningException {
    return true;
  }

  // Always stop the application before update.
  public boolean needStopOnUpdate(File[] archiveFiles, ContainerDeploymentInfo dInfo, Properties props)
    throws DeploymentException, WarningException {
    return true;
  }


  public ApplicationDeployInfo makeUpdate(File[] archiveFiles, ContainerDeploymentInfo deployInfo, Properties props)
    throws DeploymentException {
    // makeUpdate repeats deploy's parse-and-verify steps but compares against the stored
    // application, then creates, updates or removes resources on the provider depending on what
    // the old and new versions hold, and rewrites the stored data.
    Configuration applicationConfig = deployInfo.getConfiguration();
    String applicationName = deployInfo.getApplicationName();
    ConfigurationHandler configurationHandler = deployInfo.getAppConfigurationHandler();

    String logPrefix = "JMS Connector Container Application: " + applicationName;
    JMSConnectorResourceAccessor.location.logT(300, logPrefix + " updating...");

    // Without input files the application has no JMS content any more: provider resources are
    // removed when the stored JNDI map is not empty, the sub-configuration is deleted and null is
    // returned.
    if ((archiveFiles == null) || (archiveFiles.length == 0)) {
      JMSConnectorResourceAccessor.location.logT(300, logPrefix + "  No known xml files for deploy. Removing application...");
      try {
        if (applicationConfig.existsSubConfiguration(CONTAINER_NAME)) {
          Map jndiMap = applicationConfig.getSubConfiguration(CONTAINER_NAME).getSubConfiguration("JndiMap").getPropertySheetInterface().getPropertyMap();
          // if there were resources for this application, remove them from the JMS provider
          if (jndiMap.size() > 0 ) {
            // Before each call to the handler's remove in this class, the mapping gets the key
            // "[[[saf-agent]]]" with value "*" added.
            jndiMap.put("[[[saf-agent]]]", "*");
            getJmsProviderDeployHandler().remove(applicationName, jndiMap, configurationHandler);
          }
          applicationConfig.deleteConfiguration(CONTAINER_NAME);
        }
        JMSConnectorResourceAccessor.location.logT(300, logPrefix + "  Removed.");
      } catch (ConfigurationException cex) {
        throw new BaseDeploymentException("jmsconnector_0007", cex);
      } catch (JMSDeploymentException jde) {
        throw new BaseDeploymentException("jmsconnector_0106", jde);
      }
      return null;
    } else {
      try {
        if (!deployInfo.getConfiguration().existsSubConfiguration(CONTAINER_NAME)) {
          // nothing of this application has been stored in this container yet,
          // so the application is deployed instead of updated
          return deploy(archiveFiles, deployInfo, props);
        }
      } catch (ConfigurationException e) {
        throw new BaseDeploymentException("jmsconnector_0007", e);
      }

      boolean isStandAlone = deployInfo.isStandAloneArchive();
      Hashtable fileMapping = deployInfo.getFileMappings();

      if (JMSConnectorResourceAccessor.location.beInfo()) {
        JMSConnectorResourceAccessor.location.logT(300, logPrefix + " gotten number of files = " + archiveFiles.length);
      }

      //1. split the input files
      ArchiveFileContainer fileContainer;
      try {
        fileContainer = Utils.splitDeployFiles(archiveFiles, fileMapping, isStandAlone);
      } catch (IOException e) {
        throw new BaseDeploymentException("jmsconnector_0004", archiveFiles[0].getAbsolutePath(), e);
      }
      HashMap<String, File> sjoFiles = (HashMap) fileContainer.getSjoFiles();

      archiveFiles = fileContainer.getXmlFiles();

      // After splitting, if none of the files is a recognised XML file the stored application is
      // removed as for empty input; the sub-configuration is not checked for existence here
      // because the check above returned early without one.
      if ((archiveFiles.length == 0)) {
        if (JMSConnectorResourceAccessor.location.beInfo()) {
          JMSConnectorResourceAccessor.location.logT(300, logPrefix + "  No known xml files for deploy. Removing application...");
        }

        try {
          Map jndiMap = applicationConfig.getSubConfiguration(CONTAINER_NAME).getSubConfiguration("JndiMap").getPropertySheetInterface().getPropertyMap();
          // if there were resources for this application, remove them from the JMS provider
          if (jndiMap.size() > 0 ) {
            jndiMap.put("[[[saf-agent]]]", "*");
            getJmsProviderDeployHandler().remove(applicationName, jndiMap, configurationHandler);
          }
          applicationConfig.deleteConfiguration(CONTAINER_NAME);
          JMSConnectorResourceAccessor.location.logT(300, logPrefix + "  Removed.");
        } catch (ConfigurationException cex) {
          throw new BaseDeploymentException("jmsconnector_0007", cex);
        } catch (JMSDeploymentException jde) {
          throw new BaseDeploymentException("jmsconnector_0106", jde);
        }

        return null;
      }

     DeployMigrator.MigrationResult migrationResult;

      // 2. parsing of the configuration
      JmsResources jmsResources = null;

      try {
        // Unlike deploy, the XML files are always migrated here; for SDA input the raw SDA XML
        // then replaces the migrated XML for parsing.
        migrationResult = DeployMigrator.migrate(archiveFiles, isStandAlone);


        byte[] substitutedXml = null;
        if (fileContainer.isSda()) {
          if (fileContainer.getSdaFile() == null) {
            return new ApplicationDeployInfo();
          }

          substitutedXml = fileContainer.getSdaFile();
        } else {
          substitutedXml = migrationResult.getXml();
        }

        jmsResources = Parser.marshalJmsResource(substitutedXml);
      } catch (Exception pex) {
        throw new DeploymentException(LogUtil.getFailedInComponentByCaller() + "Error during parsing of"
                + " input xml files.", pex);
      }

      // 3. Create application descriptor and verify it for name collision
      ApplicationDescriptor newApplicationDescriptor = Parser.convertToDescriptor(jmsResources);
      // Same descriptor set-up as in deploy; Deployed640App follows the migration result of this
      // update.
      newApplicationDescriptor.setApplicationName(applicationName);
      newApplicationDescriptor.setStandAlone(deployInfo.isStandAloneArchive());
      newApplicationDescriptor.setMigrated640App(false);

      newApplicationDescriptor.setDeployed640App(migrationResult.isConverted());

      // The same three checks as in deploy run before the old data is loaded or the provider is
      // contacted; their failures map to the coded messages jmsconnector_0101, 0107, 0108 and
      // 0130.
      try {
        Verifier.checkForNameCollisions(newApplicationDescriptor);
      } catch (Verifier.VerifierException vex) {
        throw new BaseDeploymentException("jmsconnector_0101", vex);
      }

      try {
        Verifier.checkSafAgentResourceNamesAndFixIsBindInNamingFlag(newApplicationDescriptor);
      } catch (Verifier.SafAgentResourceNamesVerifierException sarnvx) {
    	  throw new BaseDeploymentException("jmsconnector_0107", sarnvx);
      } catch (Verifier.SafAgentNamesVerifierException sarnvx) {
    	  throw new BaseDeploymentException("jmsconnector_0108", sarnvx);
      }

      try {
        Verifier.checkIfFactoryIsDeployedOnLocalVP(newApplicationDescriptor);
      } catch (Verifier.VerifierException vex) {
        throw new BaseDeploymentException("jmsconnector_0130", vex);
      }

      // 4. Load old configuration
      ApplicationDescriptor oldApplicationDescriptor;

      Configuration configuration;
      try {
        // The stored descriptor is loaded with merged=false, so its added, removed and updated
        // delta descriptors stay separate and can be carried over.
        configuration = applicationConfig.getSubConfiguration(CONTAINER_NAME);

        oldApplicationDescriptor = loadApplicationFromConfiguration(configuration, applicationName, false);
      } catch (Exception oldException) {
        throw new BaseDeploymentException("jmsconnector_0007", oldException);
      }

      // 5. copy from old the three properties, related with update
      newApplicationDescriptor.setAddedResources(oldApplicationDescriptor.getAddedResources());
      // The delta descriptors of the stored version are kept on the new one, so the
      // updated-resources file saved below and the start-time merge still see them.
      newApplicationDescriptor.setRemovedResources(oldApplicationDescriptor.getRemovedResources());
      newApplicationDescriptor.setUpdatedResources(oldApplicationDescriptor.getUpdatedResources());

      // 6. We may have deleted all old jms resources of an application too. So we have to undeploy it on JMS Provider
      HashMap jndiMap;
      // The size of the stored mapping chooses the provider call: new local resources with an
      // empty old map means create, with a non-empty old map update, and no local resources with a
      // non-empty old map means remove. An update that drops every local factory and destination
      // therefore removes them on the provider and stores an empty map.
      HashMap oldMap = oldApplicationDescriptor.getJndiMappings();

      try {
        if (Utils.hasLocalJmsResources(newApplicationDescriptor)) {
          if (oldMap.size() == 0) {
            jndiMap = new HashMap(getJmsProviderDeployHandler().create(applicationName, jmsResources, deployInfo.getAppConfigurationHandler()));
          } else {
            jndiMap = new HashMap(getJmsProviderDeployHandler().update(applicationName, jmsResources, oldMap, deployInfo.getAppConfigurationHandler()));
          }
        } else {
          if (oldMap.size() != 0) {
            oldMap.put("[[[saf-agent]]]", "*");
            getJmsProviderDeployHandler().remove(applicationName, oldMap, deployInfo.getAppConfigurationHandler());
          }

          jndiMap = new HashMap();
        }
      } catch (JMSDeploymentException e) {
        // A node that is not the lock owner gets the separate jmsconnector_0109 error; every other
        // provider error gives jmsconnector_0106.
        if (e.getErrorCode().equals(JMSDeployHandlerInterface.CURRENT_NODE_IS_NOT_LOCK_OWNER)) {
        	throw new BaseDeploymentException("jmsconnector_0109", e);
        } else {
        	throw new BaseDeploymentException("jmsconnector_0106", e);
        }
      }

      newApplicationDescriptor.setJndiMappings(jndiMap);

      // 7. merge the old and the new global descriptor
      Merger.mergeOnUpdate(newApplicationDescriptor, oldApplicationDescriptor);

      // 8. save the information about the deployed application - on configuration level
      try {
        // Stored data is replaced rather than added to: the resources XML is overwritten, the
        // SjoMap and JndiMap sub-configurations are deleted and rewritten, and the flags are
        // modified in place with a ModificationFlag created with "update".
        ConfigurationUtils.saveSecureFile(configuration, JMS_RESOURCES_FILENAME, migrationResult.getXml());

        if (configuration.existsSubConfiguration("SjoMap")) {
          configuration.deleteConfiguration("SjoMap");
        }

        if (!sjoFiles.isEmpty()) {
          ConfigurationUtils.saveSJO(configuration, sjoFiles);
        }


        // jndi mapping in simple properties deletion
        configuration.deleteConfiguration("JndiMap");

        // the new jndi mapping
        ConfigurationUtils.saveJndiMapping(configuration, jndiMap);
        configuration.modifyConfigEntry(STAND_ALONE, Boolean.valueOf(isStandAlone));
        configuration.modifyConfigEntry(MIGRATED_640_APP, Boolean.valueOf(newApplicationDescriptor.isMigrated640App()));
        configuration.modifyConfigEntry(DEPLOYED_640_APP, Boolean.valueOf(newApplicationDescriptor.isDeployed640App()));
        configuration.modifyConfigEntry("ModificationFlag", ModificationFlagGenerator.createModificationFlag("update"), true);

        // save the updated resources
        if (newApplicationDescriptor.getUpdatedResources() != null) {
          byte[] updateResources = Parser.convertToXML(newApplicationDescriptor.getUpdatedResources());
          ConfigurationUtils.saveSecureFile(configuration, JMS_RESOURCES_UPDATED, updateResources);
        }
      } catch (Exception cex) {
        throw new BaseDeploymentException("jmsconnector_0007", cex);
      }

      JMSConnectorResourceAccessor.location.logT(300, logPrefix + " deploy completed successfully.");
      
      // The deploy info is built from the descriptor merged for start, the same form prepareStart
      // loads, after the application's cached MBeans are invalidated.
      newApplicationDescriptor = Merger.mergeOnStart(newApplicationDescriptor);        
      
      invalidateMBeans(applicationName, null, null);
      
      return makeDeployInfo(newApplicationDescriptor, props);
    }
  }


  public void notifyUpdatedComponents(String applicationName, Configuration applicationConfig, Properties props)
    throws WarningException {
    // Each change notification drops all cached MBeans of the application, since both resource
    // arguments are null.
    invalidateMBeans(applicationName, null, null);
  }


  public void prepareUpdate(String applicationName) throws DeploymentException, WarningException {
  }


  public ApplicationDeployInfo commitUpdate(String applicationName) throws WarningException {
    return null;
  }


  public void rollbackUpdate(String applicationName, Configuration applicationConfig, Properties props)
    throws WarningException {
  }


  public void commitRemove(String applicationName) throws WarningException {
  }


  public ApplicationStartInfo makeStartInitially(ContainerStartInfo csInfo) throws DeploymentException {
    return null;
  }


  public void notifyRemove(String applicationName) throws WarningException {
    invalidateMBeans(applicationName, null, null);
  }

  public void remove(String applicationName, ConfigurationHandler operationHandler, Configuration applicationConfig)
    throws DeploymentException, WarningException {
    String logPrefix = "Remove application: " + applicationName;

    try {
      // if there was no resources for this application - we dont have configuration for it
      if (applicationConfig.existsSubConfiguration(CONTAINER_NAME)) {
        // invalidate all mbeans at remove time
        invalidateMBeans(applicationName, null, null);
        
        // Provider resources are removed only for applications with a sub-configuration and a
        // non-empty stored JNDI map; this method leaves the stored configuration itself in place.
        Map jndiMap = applicationConfig.getSubConfiguration(CONTAINER_NAME).getSubConfiguration("JndiMap").getPropertySheetInterface().getPropertyMap();
        // if there were resources for this application, remove them from the JMS provider
        if (jndiMap.size() > 0 ) {
          jndiMap.put("[[[saf-agent]]]", "*");          
          getJmsProviderDeployHandler().remove(applicationName, jndiMap, operationHandler);
        }      
      }
      
      // The name leaves the lazy-start list on every path that does not throw, including
      // applications without a sub-configuration.
      lazyStartingApps.remove(applicationName);
    } catch (ConfigurationException e) {
      throw new BaseDeploymentException("jmsconnector_0007", e);
    } catch (JMSDeploymentException e) {
      if (e.getErrorCode().equals(JMSDeployHandlerInterface.CURRENT_NODE_IS_NOT_LOCK_OWNER)) {
    	throw new BaseDeploymentException("jmsconnector_0109", e);
      } else {
      	throw new BaseDeploymentException("jmsconnector_0106", e);
      }
    }
  }

  /**
   * Remove the application.
   */
  public void remove(String applicationName) throws DeploymentException, WarningException {
    // Only the lazy-start list is changed here; provider resources are handled by the
    // three-argument remove.
    lazyStartingApps.remove(applicationName);
  }


  /**
   * Some container needs to donwload application files in the
   * application startup process. This methods gives the possibility for this..
   */
  public void downloadApplicationFiles(String applicationName, Configuration applicationConfig)
    throws DeploymentException, WarningException {
  }


  public void prepareStart(String applicationName, Configuration applicationConfig) throws DeploymentException,
    WarningException {
    // prepareStart loads the stored descriptor merged for start plus the SJO bytes, registers the
    // descriptor and starts its resources; a failure while reading configuration becomes
    // jmsconnector_0010 before anything is registered.
    String logPrefix = "JMS Connector Container Application: " + applicationName;

    ApplicationDescriptor applicationDescriptor;
    Map sjoFiles = null;

    // One set per start call, so a virtual provider named by several factories, destinations or
    // listed providers is started only once.
    Set<String> startedVirtualProviders = new HashSet<String>();

    // Start order below is fixed: virtual providers, factories, destinations, SAF agents.
    // Destinations must follow factories because an external destination looks up its link factory
    // among those loadFactory has just stored.
    JMSConnectorResourceAccessor.location.logT(300, logPrefix + " starting...");

    Configuration jmsConfig;

    try {
      jmsConfig = applicationConfig.getSubConfiguration(CONTAINER_NAME);
      applicationDescriptor = loadApplicationFromConfiguration(jmsConfig, applicationName);

      // sjoFiles stays null when no SjoMap was stored; only SJO-type factories and destinations
      // read it.
      if (jmsConfig.existsSubConfiguration("SjoMap")) {
        sjoFiles = ConfigurationUtils.loadSJO(jmsConfig);
      }
    } catch (Exception ex) {
      throw new BaseDeploymentException("jmsconnector_0010", applicationName, ex);
    }

    applicationDescriptor.resetAcctiveConnections();

    // add the application descriptor in started applications map
    // this must be done even if the start of resources fail
    // because we must have a reference for the application in order to close connections when it is removed
    synchronized (startedApplications) {
      startedApplications.put(applicationName, applicationDescriptor);
    }

    // VirtualProvider
    loadVirtualProvider(applicationDescriptor, startedVirtualProviders);
    // Connections
    loadFactory(applicationDescriptor, sjoFiles, startedVirtualProviders);
    // Destinations
    loadDestination(applicationDescriptor, sjoFiles, startedVirtualProviders);
    // SAF agents
    loadSafAgents(applicationDescriptor);

    startedVirtualProviders.clear();

    JMSConnectorResourceAccessor.location.logT(300, logPrefix + " started.");
  }

  private void loadSafAgents(ApplicationDescriptor applicationDescriptor) throws BaseDeploymentException {
    List<SafAgentDescriptor> safAgents = applicationDescriptor.getSafAgents();
    // If safAgent list is null then there was no SAF agents deployed for the current application
    if (safAgents == null) return; 
 	   
    String applicationName = applicationDescriptor.getApplicationName();

    try {
      for (SafAgentDescriptor safAgentDescriptor : safAgents) {
        String safAgentName = safAgentDescriptor.getName();
        String localDestinaionName = safAgentDescriptor.getSafAgentLocalInfoDescriptor().getDestinationName();

        // Extract the virtual provider name from the local destination name of the SAF agent.
        // The destination name is in the following format /<vpName>/<queue_name>
        // For example: /My_VP/safAgentReceiver
        // From the example above we need to extract the VP name only (My_VP).
        // We ASSUME that we can have fully defined name (e.g. /My_VP/safAgentReceiver)
        // and the short one (e.g. safAgentReceiver)!!!
        String vpName = "default"; // The default virtual provider name

        // Worked cases: "/My_VP/safAgentReceiver" gives beginIndex 1 and endIndex 6, so "My_VP";
        // "safAgentReceiver" gives beginIndex 0 and keeps "default"; "a/b" finds no second slash
        // after index 2 and also keeps "default".
        int beginIndex = localDestinaionName.indexOf("/") + 1;

		if (beginIndex > 0) {
		  int endIndex = localDestinaionName.indexOf("/", beginIndex);
		  if (endIndex > 0) {
		    vpName = localDestinaionName.substring(beginIndex, endIndex);
		  }
		}

          // The first agent the provider fails to start ends the loop with jmsconnector_0106;
          // agents started before it stay started.
          getJmsProviderDeployHandler().startSAFAgent(applicationName, vpName, safAgentName);
      }
  } catch (JMSDeploymentException jmsdx) {
      throw new BaseDeploymentException("jmsconnector_0106", jmsdx);
    }
  }

  private void loadVirtualProvider(ApplicationDescriptor applicationDescriptor, Set<String> startedVPs) throws BaseDeploymentException {
    // Each listed virtual provider is started unless this start call already started it; any
    // Throwable is logged with the application name and rethrown as jmsconnector_0106, ending the
    // start.
    List<VirtualProviderPropertiesDescriptor> vps = applicationDescriptor.getVirtualProviderProperties();
    if (vps == null) {
      return;
    }
    JMSDeployHandlerInterface jmsDeployHandler = getJmsProviderDeployHandler();

    for (VirtualProviderPropertiesDescriptor vpPropsDescriptor : vps) {
      String vpName = vpPropsDescriptor.getName();
      try {
        if (!startedVPs.contains(vpName)) {
          jmsDeployHandler.startVirtualProvider(vpName);
          startedVPs.add(vpName);
        }
      } catch (Throwable t) {
        //Get application name only for log.
        String applicationName = applicationDescriptor.getApplicationName();
        JMSConnectorResourceAccessor.location.logT(
            100, "Virtual provider {0} from application {1} could not be started", 
            new Object[] {vpName, applicationName});

        throw new BaseDeploymentException("jmsconnector_0106", t);
      }
    }
  }


  public void commitStart(String applicationName) throws WarningException {
  }


  public void rollbackStart(String applicationName) throws WarningException {
    // A failed start is undone with the same cleanup as a stop; this reaches the resources because
    // prepareStart registers the descriptor before loading any of them.
    commitStop(applicationName);
  }


  public void prepareStop(String applicationName, Configuration applicationConfig) throws DeploymentException,
    WarningException {
  }


  public void commitStop(String applicationName) throws WarningException {
    String logPrefix = "JMS Connector Container Application: " + applicationName;

    JMSConnectorResourceAccessor.location.logT(300, logPrefix + " Stoping...");

    // The descriptor is taken out of startedApplications first, so a second stop for the same name
    // finds nothing and only logs.
    ApplicationDescriptor applicationDescriptor;
    
    // try to get the application name from the started applications
    synchronized (startedApplications) {
      applicationDescriptor = startedApplications.remove(applicationName);
    }

    // close all active connections of the application
    if (applicationDescriptor != null) {
      Set<Connection> acctiveConnections = applicationDescriptor.getAcctiveConnections();

      // The stopped flag is set while holding the connection set's lock and before any connection
      // is closed; a failing close is traced and the loop goes on with the next connection.
      synchronized (acctiveConnections) {
        if (JMSConnectorResourceAccessor.location.beLogged(100)) {
          JMSConnectorResourceAccessor.location.logT(100, logPrefix + " closing acctive connections = "
            + acctiveConnections.size());
        }

        // stoping application
        applicationDescriptor.setStoped(true);

        Iterator<Connection> i = acctiveConnections.iterator();

        while (i.hasNext()) {
          try {
            i.next().close();
          } catch (JMSException e) {
            JMSConnectorResourceAccessor.location.traceThrowableT(500, logPrefix + " cannot close connection.", e);
          }
        }
      }

      // stop the started connection factories
      List factories = applicationDescriptor.getStartedConnectionFactories();
      String name;

      // Each started factory is removed from the global map or from the application's own factory
      // map, depending on scope, and then stopped; errors are traced, not thrown, so the rest of
      // the cleanup still runs.
      for (int i = 0; i < factories.size(); i++) {
        name = (String) factories.get(i);

        if (applicationDescriptor.isGlobalResource()) {
          synchronized (startedGlobalFactories) {
            startedGlobalFactories.remove(name);
          }
        } else {
          applicationDescriptor.getJmsFactories().remove(name);
        }

        try {
          ResourceObjectFactory.stopConnectionFactory(name, applicationName, applicationDescriptor.isGlobalResource());
        } catch (ResourceException re) {
          LOCATION.traceThrowableT(500, logPrefix + " can not stop connection factory " + name + " ", re);
        }
      }

      // Factories added with addConnectionFactory are removed only after all started ones are
      // stopped, and aliases are unregistered after that.
      factories = applicationDescriptor.getAddedConnectionFactories();

      for (int i = 0; i < factories.size(); i++) {
        name = (String) factories.get(i);

        try {
          ResourceObjectFactory.removeConnectionFactory(name, applicationName, applicationDescriptor.isGlobalResource());
        } catch (ResourceException re) {
          LOCATION.traceThrowableT(500, logPrefix + " can not remove connection factory " + name + " ", re);

        }
      }

      ResourceObjectFactory.unregisterAliases(
          (String[]) applicationDescriptor.getRegisteredAliases().toArray(new String[0]), applicationName,
          applicationDescriptor.isGlobalResource());

      Context root;

      try {
        // Every name recorded in the descriptor's bind names is unbound one at a time: MCF
        // wrappers, factory references, vendor objects and local destination bindings. A failed
        // unbind is traced and the loop continues.
        root = NamingUtils.getInitialContext();

        List<String> bindings = applicationDescriptor.getBindNames();

        for (int i = 0; i < bindings.size(); i++) {
          name = bindings.get(i);

          try {
            NamingUtils.unbind(root, name);
          } catch (NamingException ne) {
            LOCATION.traceThrowableT(500, logPrefix + " cannot unbind " + name + " ", ne);

          }
        }

        // Shared destination bindings are handled apart from the recorded names: external
        // destinations not bound in naming are skipped; for the others the application leaves the
        // per-name map, and the jmsQueues or jmsTopics entry and the global vendor entry are
        // unbound only when no application remains for that name.
        Iterator i = applicationDescriptor.getDestinations().iterator();

        while (i.hasNext()) {
          ExtendedDestinationDescriptor descr = (ExtendedDestinationDescriptor) i.next();

          // external provider type
          if (descr.getProviderType() == 1) {
            ExternalDestinationProviderDescriptor externalDestinationProviderDescriptor = (ExternalDestinationProviderDescriptor) descr.getProviderDescriptor();
            if (!externalDestinationProviderDescriptor.isBindInNaming())
              continue;
          }

          name = descr.getDestinationName();

          // topic type
          if (descr.getType() == 1) {
            try {
              synchronized (destMonitor) {
                Map<String, Topic> apps = topics.get(name);

                if (apps != null) {
                  apps.remove(applicationName);

                  if (apps.size() == 0) {
                    initTopics.remove(name);
                    NamingUtils.unbind((Context) root.lookup(TOPIC_NAMING), name);
                    NamingUtils.unbind((Context) root.lookup(VENDOR_TOPICS_GLOBAL), name);
                    topics.remove(name);
                  }
                }
              }
            } catch (NamingException ne) {
              LOCATION.traceThrowableT(500, logPrefix + " cannot unbind " + name + " ", ne);
            }
          } else {
            try {
              synchronized (destMonitor) {
                Map<String, Queue> apps = queues.get(name);

                if (apps != null) {
                  apps.remove(applicationName);

                  if (apps.size() == 0) {
                    initQueues.remove(name);
                    NamingUtils.unbind((Context) root.lookup(QUEUE_NAMING), name);
                    NamingUtils.unbind((Context) root.lookup(VENDOR_QUEUES_GLOBAL), name);
                    queues.remove(name);
                  }
                }
              }
            } catch (NamingException ne) {
              LOCATION.traceThrowableT(500, logPrefix + " cannot unbind " + name + " ", ne);
            }
          }
        }
      } catch (NamingException ne) {
        // Without an initial context none of the naming cleanup runs; the failure is traced and
        // the stop still completes normally.
        LOCATION.traceThrowableT(500, logPrefix + " error getting "
          + "initial context: ", ne);

      }
    }

    JMSConnectorResourceAccessor.location.logT(300, logPrefix + " done.");
  }


  public void rollbackStop(String applicationName) throws WarningException {
  }


  public void notifyRuntimeChanges(String applicationName, Configuration appConfig) throws WarningException {
    invalidateMBeans(applicationName, null, null);
  }


  public void prepareRuntimeChanges(String applicationName) throws DeploymentException, WarningException {
  }


  public ApplicationDeployInfo commitRuntimeChanges(String applicationName) throws WarningException {
    JMSConnectorResourceAccessor.location.logT(300, "Application: " + applicationName + " commitRuntimeChanges.");

    ApplicationDescriptor applicationDescriptor;

    // The descriptor cached by addRuntimeChange is taken out under the cache lock, merged for
    // start and turned into deploy info with empty deploy properties.
    synchronized (runtimeUpdateCache) {
      applicationDescriptor = runtimeUpdateCache.remove(applicationName);
    }

    return makeDeployInfo(Merger.mergeOnStart(applicationDescriptor), new Properties());
  }


  public void rollbackRuntimeChanges(String applicationName) throws WarningException {
    // Rollback only drops the cached descriptor; nothing was applied before commit.
    JMSConnectorResourceAccessor.location.logT(300, "Application: " + applicationName + " rollbackRuntimeChanges.");
    synchronized (runtimeUpdateCache) {
      runtimeUpdateCache.remove(applicationName);
    }
  }


  public File[] getClientJar(String applicationName) {
    return new File[0];
  }


  public void addProgressListener(ProgressListener listener) {
  }


  public void removeProgressListener(ProgressListener listener) {
  }


  public boolean needStopOnSingleFileUpdate(FileUpdateInfo[] files, ContainerDeploymentInfo dInfo, Properties props)
    throws DeploymentException, WarningException {
    // Single-file update is declared unsupported in initContainerInfo, and the hooks from here to
    // rollbackSingleFileUpdate return false or null or do nothing.
    return false;
  }


  public ApplicationDeployInfo makeSingleFileUpdate(FileUpdateInfo[] files, ContainerDeploymentInfo dInfo, Properties props)
    throws DeploymentException {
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


  public String[] getResourcesForTempLoader(String applicationName) throws DeploymentException {
    return new String[0];
  }


  // it is not needed in the moment
  public boolean acceptedAppInfoChange(String appName, AdditionalAppInfo addAppInfo) throws DeploymentException {
    return false;
  }


  // it is not needed in the moment
  public boolean needStopOnAppInfoChanged(String appName, AdditionalAppInfo addAppInfo) {
    return false;
  }


  public void makeAppInfoChange(String appName, AdditionalAppInfo addAppInfo, Configuration configuration)
    throws WarningException, DeploymentException {
  }


  public void appInfoChangedCommit(String appName) throws WarningException {
  }


  public void appInfoChangedRollback(String appName) throws WarningException {
  }


  public void notifyAppInfoChanged(String appName) throws WarningException {
  }

  private void initContainerInfo(String serviceName) {
    containerInfo.setName(CONTAINER_NAME);
    containerInfo.setModuleName(CONTAINER_NAME);
    // Declared as a non-J2EE container that supports lazy start and parallel operations but not
    // single-file update.
    containerInfo.setJ2EEContainer(false);
    containerInfo.setFileNames(JMS_JMSCONNECTOR_XML_FILES);
    containerInfo.setServiceName(serviceName);
    containerInfo.setResourceTypes(RESOURCE_TYPES);
    containerInfo.setPriority(APP_PRIORITY);
    containerInfo.setSupportingSingleFileUpdate(false);
    containerInfo.setSupportingParallelism(true);
    containerInfo.setSupportingLazyStart(true);
  }


  private ApplicationDeployInfo makeDeployInfo(ApplicationDescriptor applicationDescriptor, Properties props) {
    // Lists every factory, each of its aliases and every destination as a deployed component,
    // public for global-resource applications and private otherwise. For example one factory "cf"
    // with alias "cfA" and one queue "q" give the components [cf, cfA, q].
    ApplicationDeployInfo result = new ApplicationDeployInfo();
    ArrayList<ExtendedConnectionFactoryDescriptor> connectionFactories = applicationDescriptor.getConnectionFactories();
    ArrayList<ExtendedDestinationDescriptor> destinations = applicationDescriptor.getDestinations();
    List<String> components = new ArrayList<String>();

    Iterator<ExtendedConnectionFactoryDescriptor> i = connectionFactories.iterator();

    while (i.hasNext()) {
      ExtendedConnectionFactoryDescriptor descriptor = i.next();
      String factoryName = descriptor.getFactoryName();

      components.add(factoryName);

      if (applicationDescriptor.isGlobalResource()) {
        result.addDeployedResource_Types(factoryName, FACTORY_TYPES);
      } else {
        result.addPrivateDeployedResource_Types(factoryName, FACTORY_TYPES);
      }

      Iterator<String> alias = descriptor.getAliases().iterator();

      while (alias.hasNext()) {
        String ally = alias.next();

        components.add(ally);

        if (applicationDescriptor.isGlobalResource()) {
          result.addDeployedResource_Types(ally, FACTORY_TYPES);
        } else {
          result.addPrivateDeployedResource_Types(ally, FACTORY_TYPES);
        }
      }
    }

    Iterator<ExtendedDestinationDescriptor> i1 = destinations.iterator();

    while (i1.hasNext()) {
        String destinationName = i1.next().getDestinationName();
    
        components.add(destinationName);
        
        if (applicationDescriptor.isGlobalResource()) {
          result.addDeployedResource_Types(destinationName, DESTINATION_TYPES);
        } else {
          result.addPrivateDeployedResource_Types(destinationName, DESTINATION_TYPES);
        }
    }

    if (components.size() == 0) { // there may be no resources for an application
    // then - add some fake resource
      lazyStartingApps.add(applicationDescriptor.getApplicationName());

      // Besides the lazy-start entry, EMPTY_XML becomes the only component, registered as a
      // private resource of type EMPTY_XML.
      components.add(EMPTY_XML);
      result.addPrivateDeployedResource_Types(EMPTY_XML, new String[] { EMPTY_XML });
    }

    result.setDeployedComponentNames(components.toArray(new String[components.size()]));

    // An external destination whose link factory is not one of this application's own factories
    // depends on a factory deployed elsewhere, so a hard reference to a ConnectionFactory of that
    // name is added.
    Iterator<ExtendedDestinationDescriptor> i2 = destinations.iterator();

    while (i2.hasNext()) {
      boolean isFound = false;
      ExtendedDestinationDescriptor descriptor = i2.next();

      // external provider type
      if (descriptor.getProviderType() == 1) {
        String linkConnectionFactoryName = ((ExternalDestinationProviderDescriptor) descriptor.getProviderDescriptor()).getLinkConnectionFactory();
        
        Iterator<ExtendedConnectionFactoryDescriptor> j = connectionFactories.iterator();

        while (j.hasNext()) {
          if (linkConnectionFactoryName.equals(j.next().getFactoryName())) {
            isFound = true;
            break;
          }
        }

        if (!isFound) {
          result.addResourceReference(linkConnectionFactoryName, RESOURCE_TYPES[0], "hard");
        }
      }
    }

    result.setDeployProperties(props);

    return result;
  }

  public final ApplicationDescriptor loadApplicationFromConfiguration(Configuration applicationConfig, String applicationName, boolean merged) throws Exception {
    // Rebuilds a descriptor from the sub-configuration written by deploy or makeUpdate; every read
    // or parse error propagates as Exception to the caller, which wraps it in its own code.
    byte[] rawJmsResources = Utils.readInputStream(applicationConfig.getFile(JMS_RESOURCES_FILENAME));

    JmsResources jmsResources = Parser.marshalJmsResource(rawJmsResources);

    ApplicationDescriptor applicationDescriptor = Parser.convertToDescriptor(jmsResources);
    applicationDescriptor.setApplicationName(applicationName);
    // The three flags are read back as Boolean, matching the values deploy and makeUpdate write.
    applicationDescriptor.setStandAlone((Boolean) applicationConfig.getConfigEntry(STAND_ALONE));
    applicationDescriptor.setMigrated640App((Boolean) applicationConfig.getConfigEntry(MIGRATED_640_APP));
    applicationDescriptor.setDeployed640App((Boolean) applicationConfig.getConfigEntry(DEPLOYED_640_APP));

    applicationDescriptor.setJndiMappings(ConfigurationUtils.loadJndiMapping(applicationConfig));
    
    // A stored ModificationFlag, if present, becomes the only internal property of the descriptor.
    if (applicationConfig.existsConfigEntry("ModificationFlag")) {
      HashMap properties = new HashMap();
      properties.put("ModificationFlag", applicationConfig.getConfigEntry("ModificationFlag"));
      applicationDescriptor.setInternalProperties(properties);      
    }

    // Each delta file present is parsed like the main XML and reduced to a light descriptor.
    if (applicationConfig.existsFile(JMS_RESOURCES_ADDED)) {
      LightXMLDescriptor addedResources = Parser.convertToLightDescriptor(Parser.marshalJmsResource(Utils.readInputStream(applicationConfig.getFile(JMS_RESOURCES_ADDED))));
      applicationDescriptor.setAddedResources(addedResources);
    }

    if (applicationConfig.existsFile(JMS_RESOURCES_REMOVED)) {
      LightXMLDescriptor removedResources = Parser.convertToLightDescriptor(Parser.marshalJmsResource(Utils.readInputStream(applicationConfig.getFile(JMS_RESOURCES_REMOVED))));
      applicationDescriptor.setRemovedResources(removedResources);
    }

    if (applicationConfig.existsFile(JMS_RESOURCES_UPDATED)) {
      LightXMLDescriptor updatedResources = Parser.convertToLightDescriptor(Parser.marshalJmsResource(Utils.readInputStream(applicationConfig.getFile(JMS_RESOURCES_UPDATED))));
      applicationDescriptor.setUpdatedResources(updatedResources);
    }

    // With merged true the deltas are applied through Merger.mergeOnStart, as needed for starting;
    // makeUpdate passes false to keep them apart. The SAF check runs in both cases and may adjust
    // is-bind-in-naming flags.
    if (merged) {
      Merger.mergeOnStart(applicationDescriptor);
    }
    
    Verifier.checkSafAgentResourceNamesAndFixIsBindInNamingFlag(applicationDescriptor);

    return applicationDescriptor;
  }

  public final ApplicationDescriptor loadApplicationFromConfiguration(Configuration applicationConfig,
    String applicationName) throws Exception {
    // Start-time form used by prepareStart: the stored deltas are merged in.
    return loadApplicationFromConfiguration(applicationConfig, applicationName, true);
  }

  private void loadDestination(ApplicationDescriptor applicationDescriptor, Map sjoFiles, Set<String> startedVPs) throws BaseDeploymentException {
    // Binds each destination of a started application by provider type: 0 looks it up on the JMS
    // provider, 2 deserializes it from an SJO file, and any other type creates it through a link
    // connection factory. The first failure ends the loop with a deployment exception.
    String applicationName = applicationDescriptor.getApplicationName();
    Map jndiMappings = applicationDescriptor.getJndiMappings();
    Iterator i = applicationDescriptor.getDestinations().iterator();

    while (i.hasNext()) {
      ExtendedDestinationDescriptor descr = (ExtendedDestinationDescriptor) i.next();
      String name = descr.getDestinationName();

      String logPrefix = "JMS Connector Container " + "Application: " + applicationName + " destination name: " + name;

      JMSConnectorResourceAccessor.location.logT(300, logPrefix + " start loading...");

      // SAP provider type
      if (descr.getProviderType() == 0) {
        try {
          // The JNDI mapping from deploy gives the provider lookup name; its virtual provider is
          // started first unless this start call already did so.
          String lookupName = (String)jndiMappings.get(name);

          // Start virtual provider
          String vpName = getProviderName(lookupName);
          try {
            if (!startedVPs.contains(vpName)) {
              jmsDeployHandler.startVirtualProvider(vpName);
              startedVPs.add(vpName);
            }
          } catch (Throwable t) {
        	//Get application for log.
        	JMSConnectorResourceAccessor.location.logT(
                100, "Virtual provider {0} from application {1} could not be started", 
                new Object[] {vpName, applicationName});
            throw new BaseDeploymentException("jmsconnector_0106", t);
          }

          Object destination = getJmsProviderDeployHandler().lookupWithTimeout(lookupName);

          // Creates bindings for destination
          Context ctx = NamingUtils.getInitialContext();

          // Type 2 is bound as a queue, every other type as a topic.
          if (descr.getType() == 2) {
            bindQueue(ctx, name, (Queue)destination, applicationDescriptor);
          } else {
            bindTopic(ctx, name, (Topic)destination, applicationDescriptor);
          }
        } catch (Exception e) {
          throw new BaseDeploymentException("jmsconnector_0013", e);
        }
      } else {
        // SJO provider type
        if (descr.getProviderType() == 2) {
            JMSConnectorResourceAccessor.location.logT(100, 
                  "LoadDestionation, SJO_PROVIDER_TYPE: ");
            SJODestinationProviderDescriptor providerDescriptor = (SJODestinationProviderDescriptor) descr.getProviderDescriptor();
            String libraryName = providerDescriptor.getLibraryName();

            JMSConnectorResourceAccessor.location.logT(100, logPrefix + " library name = " + libraryName);

            ObjectInputStream ois = null;
            // Class loaders are tried in the order getClassLoaders returns; the first that
            // deserializes the SJO bytes wins, and each failure is logged and collected so that,
            // when all fail, their stack traces go into jmsconnector_0016.
            List<ClassLoader> classLoaders = getClassLoaders(libraryName, logPrefix, applicationName);
            String sjoFileName = providerDescriptor.getSjoFileName();

            JMSConnectorResourceAccessor.location.logT(100, logPrefix + " sjo file name = " + sjoFileName);

            Object destination = null;
            List<Exception> exceptions = new ArrayList<Exception>();

            JMSConnectorResourceAccessor.location.logT(100, logPrefix + " loaders = " + classLoaders);

            for (int c = 0; c < classLoaders.size(); c++) {
              try {
                ClassLoader classLoader = classLoaders.get(c);
                JMSConnectorResourceAccessor.location.logT(100, logPrefix + " classloader = "
                  + classLoader);
                
                ois = new SjoInputStream(new ByteArrayInputStream((byte[]) sjoFiles.get(sjoFileName)), classLoader);

                destination = ois.readObject();

                break;
              } catch (Exception e) {
                JMSConnectorResourceAccessor.location.traceThrowableT(100, logPrefix + " Error loading class.", e);
                exceptions.add(e);
              } finally {
                try {
                  if (ois != null) {
                    ois.close();
                  }
                } catch (Exception ex) {
                  JMSConnectorResourceAccessor.location.traceThrowableT(500, logPrefix + "Error closing stream.", ex);
                }
              }
            }

            if (destination == null) {
              String stackTrace = Utils.getStackTraces(exceptions);

              throw new BaseDeploymentException("jmsconnector_0016", stackTrace);
            }

            try {
              Context ctx = NamingUtils.getInitialContext();

              // The declared type is replaced from the deserialized object: 2 for a Queue, 1 for a
              // Topic; any other object is rejected with jmsconnector_0016.
              if (destination instanceof Queue) {
                bindQueue(ctx, name, (Queue)destination, applicationDescriptor);
                descr.setType(2);
              } else if (destination instanceof Topic) {
                bindTopic(ctx, name, (Topic)destination, applicationDescriptor);
                descr.setType(1);
              } else {
                throw new BaseDeploymentException("jmsconnector_0016", 
                                                  logPrefix + "LoadDestionation, destination " + destination + " is not an " + "instance of javax.jms.Topic or javax.jms.Queue " 
                                                  + (destination == null ? "null" : destination.getClass().toString()));

              }
            } catch (NamingException ex) {
              throw new BaseDeploymentException("jmsconnector_0013", ex);
            }
        } else {
          try {
            ExternalDestinationProviderDescriptor providerDescriptor = (ExternalDestinationProviderDescriptor) descr.getProviderDescriptor();

            // destination should not been bound in naming
            if (!providerDescriptor.isBindInNaming()) {
              continue;
            }

            Context ctx = NamingUtils.getInitialContext();

            // get source factory
            String linkFactoryName = providerDescriptor.getLinkConnectionFactory();
            // The link factory is searched among this application's own started factories first,
            // then among global ones started by any application; it must already be started when
            // destinations load.
            Object factory = applicationDescriptor.getJmsFactories().get(linkFactoryName);

            if (factory == null) {
              synchronized (startedGlobalFactories) {
                factory = startedGlobalFactories.get(linkFactoryName);
              }
            }

            if (factory == null) {
              throw new BaseDeploymentException("jmsconnector_0120", new Object[] { linkFactoryName });
            }

            JMSConnectorResourceAccessor.location.logT(300, logPrefix + " getting source factory: " + linkFactoryName);

            // The last factory descriptor with the link factory's name supplies the library for
            // the rebound reference, only for provider types other than 0 and 3 and only from JNDI
            // or object-factory descriptors; libName stays null otherwise.
            ExtendedConnectionFactoryDescriptor ecfd = null;

            for (ExtendedConnectionFactoryDescriptor d : applicationDescriptor.getConnectionFactories()) {
              if (d.getFactoryName().equals(linkFactoryName)) {
                ecfd = d;
              }
            }

            String libName = null;
            // neither SAP nor SJO provider type
            if (ecfd != null && ecfd.getProviderType() != 0) {
              if (ecfd.getProviderType() != 3) {
                if (ecfd.getProviderDescriptor() instanceof JndiProviderDescriptor) {
                  JndiProviderDescriptor jndid = (JndiProviderDescriptor) ecfd.getProviderDescriptor();
                  libName = jndid.getLibraryName();
                } else if (ecfd.getProviderDescriptor() instanceof ObjectFactoryProviderDescriptor) {
                  ObjectFactoryProviderDescriptor jndid = (ObjectFactoryProviderDescriptor) ecfd.getProviderDescriptor();
                  libName = jndid.getLibraryName();
                }
              }
            }

            // Migrated or deployed 640 applications take the destination kind from the factory
            // interface, checking queue before topic, and record it in the descriptor; other
            // applications follow the descriptor type and, with a factory of the other kind,
            // create the destination through a generic session and cast it.
            if (applicationDescriptor.isMigrated640App() || applicationDescriptor.isDeployed640App()) {

              // bind 640 version
              if (factory instanceof QueueConnectionFactory) {
                Queue queue = createQueueFromQueueConnection((QueueConnectionFactory) factory, providerDescriptor, name);
                bindQueue(ctx, name, modifyReference(queue, libName), applicationDescriptor);
                descr.setType(2);
              } else if (factory instanceof TopicConnectionFactory) {
                Topic topic = createTopicFromTopicConnection((TopicConnectionFactory) factory, providerDescriptor, name);
                bindTopic(ctx, name, modifyReference(topic, libName), applicationDescriptor);
                descr.setType(1);
              } else {
                throw new BaseDeploymentException("jmsconnector_0014", new Object[] {
                    linkFactoryName, factory.getClass().getName() });
              }
            } else {
              // bind non-640 version
              if (factory instanceof QueueConnectionFactory) {
                if (descr.getType() == 2) {
                  Queue queue = createQueueFromQueueConnection((QueueConnectionFactory) factory, providerDescriptor, name);
                  bindQueue(ctx, name, modifyReference(queue, libName), applicationDescriptor);
                } else {
                  // try to cast as topic
                  Topic topic = (Topic) createDestinationFromConnection((ConnectionFactory) factory, providerDescriptor, name, false);
                  bindTopic(ctx, name, modifyReference(topic, libName), applicationDescriptor);
                }
              } else if (factory instanceof TopicConnectionFactory) {
                if (descr.getType() == 1) {
                  Topic topic = createTopicFromTopicConnection((TopicConnectionFactory) factory, providerDescriptor, name);
                  bindTopic(ctx, name, modifyReference(topic, libName), applicationDescriptor);
                } else {
                  // try to cast as queue
                  Queue queue = (Queue) createDestinationFromConnection((ConnectionFactory) factory, providerDescriptor, name, true);
                  bindQueue(ctx, name, modifyReference(queue, libName), applicationDescriptor);
                }
               } else if (factory instanceof ConnectionFactory) {
                if (descr.getType() == 2) {  
                  // try to cast as queue
                  Queue queue = (Queue) createDestinationFromConnection((ConnectionFactory) factory, providerDescriptor, name, true);
                  bindQueue(ctx, name, modifyReference(queue, libName), applicationDescriptor);
                } else {
                   // try to cast as topic
                  Topic topic = (Topic) createDestinationFromConnection((ConnectionFactory) factory, providerDescriptor, name, false);
                  bindTopic(ctx, name, modifyReference(topic, libName), applicationDescriptor);
                }
              } else if (factory instanceof XAConnectionFactory) {
                 if (descr.getType() == 2) {  
                  // try to cast as queue
                  Queue queue = (Queue) createDestinationFromXAConnection((XAConnectionFactory) factory, providerDescriptor, name, true);
                  bindQueue(ctx, name, modifyReference(queue, libName), applicationDescriptor);
                } else {
                   // try to cast as topic
                  Topic topic = (Topic) createDestinationFromXAConnection((XAConnectionFactory) factory, providerDescriptor, name, false);
                  bindTopic(ctx, name, modifyReference(topic, libName), applicationDescriptor);
                }
              }
            }
          } catch (NamingException ne) {
            // Naming failures, JMS failures while creating the destination and a NoSuchMethodError
            // from vendor classes each get their own code.
            throw new BaseDeploymentException("jmsconnector_0013", ne);
          } catch (JMSException e) {
            throw new BaseDeploymentException("jmsconnector_0015", e);
          } catch (java.lang.NoSuchMethodError e) {
            throw new BaseDeploymentException("jmsconnector_0104", e);
          }
        }
      }

      JMSConnectorResourceAccessor.location.logT(300, logPrefix + " loaded successfully.");
    }
  }

  private Destination createDestinationFromConnection(ConnectionFactory connectionFactory, ExternalDestinationProviderDescriptor providerDescriptor, 
                                                      String name, boolean isQueue) throws JMSException {
    // Opens a connection only to create the destination object: when both credentials are null the
    // anonymous createConnection is used, otherwise the configured pair. The connection is closed
    // in finally, on success too, after the destination was created.
    Connection connection = null;

    try {
      if (providerDescriptor.getUserName() == null && providerDescriptor.getPassword() == null) {
        connection = connectionFactory.createConnection();
      } else {
        connection = connectionFactory.createConnection(providerDescriptor.getUserName(), providerDescriptor.getPassword());
      }
      // A link destination name, when set, replaces the naming name; with name "q" and link
      // destination "Q.IN" the destination "Q.IN" is created.
      String destinationName = name;
      String linkDestination = providerDescriptor.getLinkDestinationName();
      if (null != linkDestination) {
        destinationName = linkDestination;
      }
      // The session only serves to create the destination, so a non-transacted, auto-acknowledge
      // session is used.
      Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
      return isQueue ? session.createQueue(destinationName) : session.createTopic(destinationName);
    } finally {
      if (connection != null) {
        connection.close();
      }
    }
  }

  private Destination createDestinationFromXAConnection(XAConnectionFactory connectionFactory, ExternalDestinationProviderDescriptor providerDescriptor, 
                                                        String name, boolean isQueue) throws JMSException {
    // Same pattern for an XA-only factory: an XA connection is opened, a plain session is created
    // from it and the destination is created under the given name.
    XAConnection connection = null;

    try {
      if (providerDescriptor.getUserName() == null && providerDescriptor.getPassword() == null) {
        connection = connectionFactory.createXAConnection();
      } else {
        connection = connectionFactory.createXAConnection(providerDescriptor.getUserName(), providerDescriptor.getPassword());
      }
      Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
      return isQueue ? session.createQueue(name) : session.createTopic(name);
    } finally {
      if (connection != null) {
        connection.close();
      }
    }
  }

  private Topic createTopicFromTopicConnection(TopicConnectionFactory tFactory,
                                               ExternalDestinationProviderDescriptor providerDescriptor, String name) throws JMSException {
    // The topic and queue variants use the domain-specific connection and session types, with the
    // same credential and link-name rules as createDestinationFromConnection.
    TopicConnection connection = null;

    try {
      if (providerDescriptor.getUserName() == null && providerDescriptor.getPassword() == null) {
        connection = tFactory.createTopicConnection();
      } else {
        connection = tFactory.createTopicConnection(providerDescriptor.getUserName(), providerDescriptor.getPassword());
      }
      TopicSession session = connection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
      String destinationName = name;
      String linkDestination = providerDescriptor.getLinkDestinationName();
      if (null != linkDestination) {
        destinationName = linkDestination;
      }

      return session.createTopic(destinationName);
    } finally {
      if (connection != null) {
        connection.close();
      }
    }
  }

  private Queue createQueueFromQueueConnection(QueueConnectionFactory qFactory, ExternalDestinationProviderDescriptor providerDescriptor,
                                                      String name) throws JMSException {
    QueueConnection connection = null;

    try {
      if (providerDescriptor.getUserName() == null && providerDescriptor.getPassword() == null) {
        connection = qFactory.createQueueConnection();
      } else {
        connection = qFactory.createQueueConnection(providerDescriptor.getUserName(), providerDescriptor.getPassword());
      }
      QueueSession session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
      String destinationName = name;
      String linkDestination = providerDescriptor.getLinkDestinationName();
      if (null != linkDestination) {
        destinationName = linkDestination;
      }
      return session.createQueue(destinationName);
    } finally {
      if (connection != null) {
        connection.close();
      }
    }
  }
  private void bindTopic(Context ctx, String name, Object topic, ApplicationDescriptor applicationDescriptor) throws NamingException {
    // Every topic gets two bindings visible to all applications, jmsTopics/<name> and the global
    // vendor name; non-global applications also get jms_vendor_topics_local/<app>/<name>, which
    // alone is recorded for commitStop to unbind.
    String applicationName = applicationDescriptor.getApplicationName();
    // binds application specific topic to naming
    NamingUtils.bind(ctx, TOPIC_NAMING + name, topic, true);

    // bind vendor objects with global scope
    NamingUtils.bind(ctx, VENDOR_TOPICS_GLOBAL + name, topic, true);

    // bind vendor objects with local scope
    if (!applicationDescriptor.isGlobalResource()) {
      String jndiName = VENDOR_TOPICS_LOCAL + applicationName + '/' + name;
      NamingUtils.bind(ctx, jndiName, topic, true);

      applicationDescriptor.getBindNames().add(jndiName);
    }
  }

  private void bindQueue(Context ctx, String name, Object queue, ApplicationDescriptor applicationDescriptor) throws NamingException {
    // Queue counterpart of bindTopic, with the same three naming scopes and the same recording
    // rule.
    String applicationName = applicationDescriptor.getApplicationName();
    // binds application specific queue to naming
    NamingUtils.bind(ctx, QUEUE_NAMING + name, queue, true);

    // bind vendor objects with global scope
    NamingUtils.bind(ctx, VENDOR_QUEUES_GLOBAL + name, queue, true);

    // bind vendor objects with local scope
    if (!applicationDescriptor.isGlobalResource()) {
      String jndiName = VENDOR_QUEUES_LOCAL + applicationName + '/' + name;
      NamingUtils.bind(ctx, jndiName, queue, true);

      applicationDescriptor.getBindNames().add(jndiName);
    }
  }

  private String getProviderName(String lookupName) {
    // Returns the segment after the first slash up to the next one: "/vp1/queue" gives "vp1",
    // "jms/vp1/q" gives "vp1", "jms/vp1" gives "vp1", and "vp1" without any slash gives "vp1".
    String providerName = "";

    int beginIndex = lookupName.indexOf('/');
    String temp = lookupName.substring(beginIndex +1 , lookupName.length());

    beginIndex = temp.indexOf('/');
    if (beginIndex != -1) {
      providerName = temp.substring(0, beginIndex);
      return providerName;
    }
    return temp;
  }
  
  private void loadFactory(ApplicationDescriptor applicationDescriptor, Map sjoFiles, 
                           Set<String> startedVPs) throws DeploymentException {
    // For each factory descriptor, obtains the vendor factory by provider type, wraps it in a
    // pooled MCFWrapper and references, binds them under global or local names and registers the
    // factory, its start and its aliases with ResourceObjectFactory. Everything bound or
    // registered is recorded in the descriptor for commitStop; the first failure ends the loop.
    String applicationName = applicationDescriptor.getApplicationName();
    Map<String, String> jndiMap = applicationDescriptor.getJndiMappings();
    boolean isGlobalResource = applicationDescriptor.isGlobalResource();
    Iterator<ExtendedConnectionFactoryDescriptor> i = applicationDescriptor.getConnectionFactories().iterator();

    while (i.hasNext()) {
      ExtendedConnectionFactoryDescriptor connDescr = i.next();
      Object linkFactory = null;
      Reference reff = null;
      boolean isObjectFactory = false;
      String name = connDescr.getFactoryName();
      String logPrefix = "JMS Connector Container [application: " + applicationName + ", factory name: " + name
        + "]:";

      JMSConnectorResourceAccessor.location.logT(300, logPrefix + " start loading...");

      switch (connDescr.getProviderType()) {
        case 0: { // SAP provider type
            // Provider type 0: the JNDI mapping gives the provider lookup name; its virtual
            // provider is started at most once per start call, then the factory is looked up on
            // the provider.
            String linkFactoryName = jndiMap.get(name);

            JMSConnectorResourceAccessor.location.logT(300, logPrefix + " sap local resource: " + linkFactoryName);
            JMSDeployHandlerInterface jmsDeployHandler = getJmsProviderDeployHandler();
            
            // Start virtual provider
            String vpName = getProviderName(linkFactoryName);
            try {
              if (!startedVPs.contains(vpName)) {
                jmsDeployHandler.startVirtualProvider(vpName);
                startedVPs.add(vpName);
              }
            } catch (Throwable t) {
              //Get application for log.
              JMSConnectorResourceAccessor.location.logT(
                  100, "Virtual provider {0} from application {1} could not be started", 
                  new Object[] {vpName, applicationName});
              throw new BaseDeploymentException("jmsconnector_0106", t);
            }
            
            try {
              linkFactory = getJmsProviderDeployHandler().lookupWithTimeout(linkFactoryName);
            } catch (Exception e) {
              throw new BaseDeploymentException("jmsconnector_0102", linkFactoryName, e);
            }
        }
        break;

        case 1: { // naming provider type
            JndiProviderDescriptor providerDescriptor = (JndiProviderDescriptor) connDescr.getProviderDescriptor();

            // connection factory must not be bound in naming
            if (!providerDescriptor.isBindInNaming()) {
              // Skipping here skips the whole factory: no pool, reference or registration is
              // created for it.
              continue;
            }

            String linkFactoryName = providerDescriptor.getLinkFactoryName();

            JMSConnectorResourceAccessor.location.logT(300, logPrefix + " naming link factory: " + linkFactoryName);

            // The thread context class loader is switched for each attempt so the JNDI initial
            // context factory is found through the library, service or application loader, and
            // restored in finally.
            Thread currentThread = Thread.currentThread();
            ClassLoader currentContextClassLoader = currentThread.getContextClassLoader();
            List<ClassLoader> classLoaders = getClassLoaders(providerDescriptor.getLibraryName(), logPrefix,
              applicationName);
            List<Exception> exceptions = new ArrayList<Exception>();

            JMSConnectorResourceAccessor.location.logT(100, logPrefix + " loaders = " + classLoaders);

            try {
              for (int c = 0; c < classLoaders.size(); c++) {
                try {
                  ClassLoader classLoader = classLoaders.get(c);

                  JMSConnectorResourceAccessor.location.logT(100, logPrefix + " classloader = "
                    + classLoader);
                  currentThread.setContextClassLoader(classLoader);

                  Map<String, String> props = providerDescriptor.getConfigProperties().getConfigPropertiesAsMap();
                  // A blank security principal counts as none: principal and credentials are
                  // removed before the InitialContext is built; for example "  " trims to "" and
                  // drops both.
                  String securityPrincipal = props.get("java.naming.security.principal");
                  if (securityPrincipal != null) {
                    securityPrincipal = securityPrincipal.trim();
                  }
                  if ("".equals(securityPrincipal)) {
                    props.remove("java.naming.security.principal");
                    props.remove("java.naming.security.credentials");
                  }
                  linkFactory = new InitialContext(new Hashtable<String, String>(props)).lookup(linkFactoryName);

                  JMSConnectorResourceAccessor.location.logT(100, logPrefix + " link factory = " + linkFactory);
                  break;
                } catch (Exception e) {
                  JMSConnectorResourceAccessor.location.traceThrowableT(100, logPrefix + " Error loading class.", e);
                  exceptions.add(e);    
                }
              }
            } finally {
              currentThread.setContextClassLoader(currentContextClassLoader);
            }

            if (linkFactory == null) {
              String stackTrace = Utils.getStackTraces(exceptions);
              throw new BaseDeploymentException("jmsconnector_0016", stackTrace);
            }
        }
        break;

        case 2: { // object factory provider type
            ObjectFactoryProviderDescriptor providerDescriptor = (ObjectFactoryProviderDescriptor) connDescr.getProviderDescriptor();
            String objectFactoryName = providerDescriptor.getObjectFactoryClassName();

            JMSConnectorResourceAccessor.location.logT(300, logPrefix + " object factory name: " + objectFactoryName);

            // Provider type 2 builds a JNDI Reference with the factory class, the object factory
            // class and "library:<name>" as factory location, plus one string address per config
            // property; an instance of the object factory class, loaded by each candidate loader
            // in turn, turns it into the link factory.
            reff = new Reference(providerDescriptor.getClassName(), objectFactoryName,
                                 "library:" + providerDescriptor.getLibraryName());

            Map<String, String> objectFactoryProperties = providerDescriptor.getConfigProperties().getConfigPropertiesAsMap();

            for (Iterator<Map.Entry<String, String>> itor = objectFactoryProperties.entrySet().iterator(); itor.hasNext();) {
              Map.Entry<String, String> entry = itor.next();
              String key = entry.getKey();
              String val = entry.getValue();

              reff.add(new StringRefAddr(key, val));
            }

            List<ClassLoader> classLoaders = getClassLoaders(providerDescriptor.getLibraryName(), logPrefix,
              applicationName);
            List<Exception> exceptions = new ArrayList<Exception>();

            JMSConnectorResourceAccessor.location.logT(100, logPrefix + " loaders = " + classLoaders);

            for (int c = 0; c < classLoaders.size(); c++) {
              try {
                ClassLoader classLoader = classLoaders.get(c);

                JMSConnectorResourceAccessor.location.logT(100, logPrefix + " classloader = "
                  + classLoader);

                Class<?> cl = classLoader.loadClass(objectFactoryName);

                linkFactory = ((ObjectFactory) cl.newInstance()).getObjectInstance(reff, null, null,
                  new Hashtable<String, String>());
                JMSConnectorResourceAccessor.location.logT(100, logPrefix + " link factory = " + linkFactory);

                break;
              } catch (Exception e) {
                JMSConnectorResourceAccessor.location.traceThrowableT(100, logPrefix + " Error loading class.", e);
                exceptions.add(e);
              }
            }

            if (linkFactory == null) {
              String stackTrace = Utils.getStackTraces(exceptions);

              throw new BaseDeploymentException("jmsconnector_0016", stackTrace);
            }

            // Makes the vendor binding below wrap the reference in an ObjectReferenceWrapper
            // instead of binding the factory itself.
            isObjectFactory = true;
        }
        break;

        case 3: { // SJO provider type
            JMSConnectorResourceAccessor.location.logT(100, logPrefix + " SJO_PROVIDER_TYPE");

            SJOFactoryProviderDescriptor providerDescriptor = (SJOFactoryProviderDescriptor) connDescr.getProviderDescriptor();
            String libraryName = providerDescriptor.getLibraryName();

            JMSConnectorResourceAccessor.location.logT(100, logPrefix + " library name = " + libraryName);

            ObjectInputStream ois = null;
            List<ClassLoader> classLoaders = getClassLoaders(libraryName, logPrefix, applicationName);
            String sjoFileName = providerDescriptor.getSjoFileName();

            JMSConnectorResourceAccessor.location.logT(100, logPrefix + " sjo file name = " + sjoFileName);

            List<Exception> exceptions = new ArrayList<Exception>();

            JMSConnectorResourceAccessor.location.logT(100, logPrefix + " loaders = " + classLoaders);

            // The SJO bytes must be present under this file name; a missing entry is logged with a
            // hint and fails as jmsconnector_0047 before any class loader is tried.
            byte[] sjoFile = (byte[])sjoFiles.get(sjoFileName);
            if (null == sjoFile) {
              JMSConnectorResourceAccessor.location.errorT("JMSContainerImpl.loadFactory()", 
                 "Could not find SJO file with name '{0}' in the application. Please verify that file '{0}' is defined in application-j2ee-engine.xml as an additional module and its 'container-type' is '{1}'.", 
                 new Object[] {sjoFileName, JmsContainerImpl.CONTAINER_NAME});
              throw new BaseDeploymentException("jmsconnector_0047", 
                                                new Object[] {sjoFileName, JmsContainerImpl.CONTAINER_NAME});
            }

            // The bytes are also kept on the provider descriptor.
            providerDescriptor.setSjoFile(sjoFile);

            for (int c = 0; c < classLoaders.size(); c++) {
              try {
                ClassLoader classLoader = classLoaders.get(c);

                JMSConnectorResourceAccessor.location.logT(100, logPrefix + " classloader = "
                  + classLoader);
                ois = new SjoInputStream(new ByteArrayInputStream(sjoFile), classLoader);
                linkFactory = ois.readObject();
                JMSConnectorResourceAccessor.location.logT(100, logPrefix + " link factory = " + linkFactory);

                break;
              } catch (Exception e) {
                JMSConnectorResourceAccessor.location.traceThrowableT(100, logPrefix + " Error loading class.", e);
                exceptions.add(e);
              } finally {
                try {
                  if (ois != null) {
                    ois.close();
                  }
                } catch (Exception ex) {
                  JMSConnectorResourceAccessor.location.traceThrowableT(500, logPrefix + "Error closing stream.", ex);
                }
              }
            }

            if (linkFactory == null) {
              String stackTrace = Utils.getStackTraces(exceptions);
              throw new BaseDeploymentException("jmsconnector_0016", stackTrace);
            }
        }
        break;
      }

      // Reference bound for applications: its object factory is the connector service's
      // ResourceObjectFactory, and res-name ties it to the factory registered under the same name
      // below.
      Reference ref = new Reference("com.sap.engine.services.jmsconnector.cci.ConnectionImpl",
        "com.sap.engine.services.connector.ResourceObjectFactory", "service:connector");

      ref.add(new StringRefAddr("res-auth", "Application"));
      ref.add(new StringRefAddr("sharing-scope", "Shareable"));

      // set the resource name
      ref.add(new StringRefAddr("res-name", name));

      // Only a javax.jms ConnectionFactory is asked about synchronization optimization; when
      // supported, the transaction level is 104 for both XA and non-XA factories, otherwise 2 for
      // XA and 1 for non-XA.
      boolean optimizes = (linkFactory instanceof ConnectionFactory) ?
                          jmsProviderInterface.supportsSynchronizationOptimization((ConnectionFactory) linkFactory) : false;

      // A provider type without credentials yields null, replaced by a pair of nulls so the
      // wrappers can be built for every type.
      String[] userPass = getUserPassword(connDescr);
      if (userPass == null) {
        userPass = new String[] {null, null};
      }

      int transacted;
      MCFWrapper wrapper;

      ConnectionFactoryWrapper connectionFactoryWrapper;
      // XA connection factory
      if ((linkFactory instanceof XATopicConnectionFactory) || (linkFactory instanceof XAQueueConnectionFactory)
        || (linkFactory instanceof XAConnectionFactory)) {
        // Any XA factory interface sets factory type 6, which below also causes recovery
        // properties to be built, and advertises XAConnectionFactory as res-type.
        connDescr.setFactoryType(6);

        transacted = optimizes ? 104 : 2;
        ref.add(new StringRefAddr("res-type", XAConnectionFactory.class.getName()));

        connectionFactoryWrapper = new XAConnectionFactoryWrapper((ConnectionFactory)linkFactory, userPass[0], userPass[1]);
      } else {
        // non XA connection factory
        connectionFactoryWrapper = new ConnectionFactoryWrapper((ConnectionFactory)linkFactory, userPass[0], userPass[1]);
        transacted = optimizes ? 104 : 1;
        ref.add(new StringRefAddr("res-type", ConnectionFactory.class.getName()));
      }
      // The managed connection factory receives a 640-format factory descriptor converted from the
      // current one together with the JNDI map.
      ManagedConnectionFactory factory = new ManagedConnectionFactoryImpl(null,
          DeployMigrator.convertTo640FactoryDescriptor(connDescr, jndiMap, false), applicationName);

      // Pool limits resolve in three layers: service default, then the application's config
      // property, then the factory's. With a service default of 100, application maxConnections
      // "50" and factory "20" the result is 20; an invalid factory value would keep 50.
      int maxConnections = resolveProperty(this.maxConnections, PROP_MAX_CONNECTIONS,
          applicationDescriptor.getConfigProperties().getConfigPropertiesAsMap());
      maxConnections = resolveProperty(maxConnections, PROP_MAX_CONNECTIONS,
          connDescr.getConfigProperties().getConfigPropertiesAsMap());
      int timeToWaitForConnection = resolveProperty(this.timeToWaitForConnection,
          PROP_TIME_TO_WAIT_FOR_CONNECTION, applicationDescriptor.getConfigProperties().getConfigPropertiesAsMap());
      timeToWaitForConnection = resolveProperty(timeToWaitForConnection,
          PROP_TIME_TO_WAIT_FOR_CONNECTION, connDescr.getConfigProperties().getConfigPropertiesAsMap());

      wrapper = new MCFWrapper(factory, transacted, null, DEF_INITIAL_CONNECTIONS, maxConnections, timeToWaitForConnection,
                               DEF_CONNECTION_LIFETIME, DEF_RUN_CLEANUP_THREAD, POOLING);

      wrapper.setAliases(connDescr.getAliases().toArray(new String[0]));

      try {
        Context ctx = NamingUtils.getInitialContext();

        if (isGlobalResource) {
          // Global resources bind the MCF wrapper, the transactional and non-transactional
          // references and a global vendor object, recording each name; the raw factory goes into
          // startedGlobalFactories for external destinations of any application.
          String bindName = MCF_NAMING + name;

          NamingUtils.bind(ctx, bindName, wrapper, false);

          applicationDescriptor.getBindNames().add(bindName);

          synchronized (startedGlobalFactories) {
            startedGlobalFactories.put(name, (ConnectionFactory)linkFactory);
          }

          bindName = FACTORY_NAMING + name;

          NamingUtils.bind(ctx, bindName, ref, false);

          applicationDescriptor.getBindNames().add(bindName);

          // The non-transactional reference is a clone of ref plus tx-support=false, so both carry
          // the same resource name and type.
          Reference refNotx = (Reference)ref.clone();

          refNotx.add(new StringRefAddr("tx-support", "false"));

          bindName = FACTORY_NAMING_NOTX + name;

          NamingUtils.bind(ctx, bindName, refNotx, false);

          applicationDescriptor.getBindNames().add(bindName);

          // Bind also the global vendor objects
          bindName = VENDOR_FACTORY_GLOBAL + name;
          // The vendor binding holds the reference wrapper for object-factory types, the
          // credential wrapper for other types except SAP and SJO, and the raw factory for SAP and
          // SJO types.
          if (isObjectFactory) {
            userPass = getUserPassword(connDescr);
            if (userPass == null) {
              userPass = new String[] {null, null};
            }

            ObjectReferenceWrapper orf = new ObjectReferenceWrapper((ConnectionFactory)linkFactory, (Reference)reff.clone(), userPass[0],
                                                                    userPass[1]);

            NamingUtils.bind(ctx, bindName, orf, false);
          } else {
            // neither SAP nor SJO provider type
            if ( (connDescr.getProviderType() != 0) &&
                 (connDescr.getProviderType() != 3)) {
              NamingUtils.bind(ctx, bindName, connectionFactoryWrapper, false);
            } else {
              NamingUtils.bind(ctx, bindName, linkFactory, false);
            }
          }

          applicationDescriptor.getBindNames().add(bindName);
        } else {
          // Local resources bind only the MCF wrapper and the local vendor object, both under
          // names containing the application, and the raw factory goes into the application's own
          // factory map.
          String bindName = MCF_NAMING_JMS + applicationName + '/' + name;

          NamingUtils.bind(ctx, bindName, wrapper, true);

          applicationDescriptor.getBindNames().add(bindName);
          applicationDescriptor.getJmsFactories().put(name, linkFactory);

          // Bind also the local vendor objects
          bindName = VENDOR_FACTORY_LOCAL + applicationName + '/' + name;

          if (isObjectFactory) {
            userPass = getUserPassword(connDescr);
            if (userPass == null) {
              userPass = new String[] {null, null};
            }

            ObjectReferenceWrapper orf = new ObjectReferenceWrapper((ConnectionFactory)linkFactory, (Reference)reff.clone(), userPass[0],
                                                                    userPass[1]);

            NamingUtils.bind(ctx, bindName, orf, false);
          } else {
            // neither SAP nor SJO provider type
            if ( (connDescr.getProviderType() != 0) &&
                 (connDescr.getProviderType() != 3)) {
              NamingUtils.bind(ctx, bindName, connectionFactoryWrapper, false);
            } else {
              NamingUtils.bind(ctx, bindName, linkFactory, false);
            }
          }

          applicationDescriptor.getBindNames().add(bindName);
        }
      } catch (NamingException ne) {
        throw new BaseDeploymentException("jmsconnector_0103", name, ne);
      }

      RMProps rmPropertiesForRecovery = null;

      // Construct rm recovery data.
      if ((connDescr.getFactoryType() == 6)
        || (connDescr.getFactoryType() == 4)
        || (connDescr.getFactoryType() == 3)) {
        rmPropertiesForRecovery = RMContainerImpl.convertECFDescriptorToRmProperties(applicationName, connDescr);
      }

      try {
        ConnectionFactoryInfo connectionFactoryInfo = new ConnectionFactoryInfo();
        connectionFactoryInfo.setApplicationName(applicationName);
        connectionFactoryInfo.setConnectionFactoryName(name);
        connectionFactoryInfo.setConnectionFactoryInterface(connDescr.getFactoryTypeString());
        connectionFactoryInfo.setSupportContainerAuth(false);
        connectionFactoryInfo.setStandAlone(applicationDescriptor.isStandAlone());
        connectionFactoryInfo.setAuthenticationMechanismType(null);
        connectionFactoryInfo.setGlobalResource(isGlobalResource);
        connectionFactoryInfo.setRmPropertiesForRecovery(rmPropertiesForRecovery);

        // Registration, start and alias registration run in this order, and each is recorded right
        // after it succeeds, so commitStop stops, removes and unregisters exactly what got
        // through.
        ResourceObjectFactory.addConnectionFactory(connectionFactoryInfo);
        applicationDescriptor.getAddedConnectionFactories().add(name);

        ResourceObjectFactory.startConnectionFactory(applicationName, name, isGlobalResource);
        applicationDescriptor.getStartedConnectionFactories().add(name);

        ResourceObjectFactory.registerAliases(name, applicationName, isGlobalResource,
          connDescr.getAliases().toArray(new String[0]));
        applicationDescriptor.getRegisteredAliases().addAll(connDescr.getAliases());

      } catch (ResourceException re) {
        throw new BaseDeploymentException("jmsconnector_0017", re);
      }

      JMSConnectorResourceAccessor.location.logT(300, logPrefix + " loaded successfully.");
    }
  }

  private static int resolveProperty(int defaultValue, String property, Map properties) {
    // Returns the integer value of the named property, or defaultValue when it is absent, negative
    // or not a number; absence is silent, the other two are logged. For example "-3" logs and
    // returns the default, "abc" traces and returns the default.
    String prop = (String) properties.get(property);

    if (prop == null) {
      return defaultValue;
    }

    int result = defaultValue;

    try {
      result = Integer.parseInt(prop);

      if (result < 0) {
        LOCATION.logT(500, property + " cannot be negative.");
        result = defaultValue;
      }
    } catch (NumberFormatException nfex) {
      LOCATION.traceThrowableT(500, "JMS Connector Invalid property " + property + ": ", nfex);
    }

    return result;
  }


  private List<ClassLoader> getClassLoaders(String lib, String logPrefix, String applicationName) {
    // Candidate loaders in trial order: the named library's loader when a library is given and
    // found, then this container's own loader, then the application's loader when one exists. With
    // library "x" not found and no application loader, the list holds only this class's loader.
    List<ClassLoader> loaders = new ArrayList<ClassLoader>();

    if ((lib != null) && (lib.length() > 0)) {
      ClassLoader libraryClassLoader = classLoaderContext.getClassLoader("library:" + lib);

      if (libraryClassLoader == null) {
        LOCATION.logT(500, logPrefix + " loader does not exist: " + lib + " .");
      } else {
        loaders.add(libraryClassLoader);
      }
    }

    loaders.add(getClass().getClassLoader());

    ClassLoader applicationClassLoader = classLoaderContext.getClassLoader(applicationName);

    if (applicationClassLoader != null) { // in many cases the application classloader is null
      loaders.add(applicationClassLoader);
    }

    return loaders;
  }

  public ApplicationDescriptor getApplicationDescriptor(String applicationName) {
    ApplicationDescriptor descriptor;

    // Read under the same lock that prepareStart, startSDAApplications and commitStop use to
    // change the map.
    synchronized (startedApplications) {
      descriptor = startedApplications.get(applicationName);
    }

    return descriptor;
  }

  public void addRuntimeChange(ApplicationDescriptor applicationDescriptor, String applicationName) {
    // Caches the descriptor of a pending runtime change until commitRuntimeChanges or
    // rollbackRuntimeChanges removes it; a later change for the same name replaces it.
    synchronized (runtimeUpdateCache) {
      runtimeUpdateCache.put(applicationName, applicationDescriptor);
    }
  }

  public void setJmsProviderDeployHandler(JMSDeployHandlerInterface deployHandler) {
    jmsDeployHandler = deployHandler;
    // a provider that starts after this container is taken with its deploy handler
    jmsProviderInterface = (JMSProviderInterface) serviceContext.getContainerContext().getObjectRegistry().getProvidedInterface(INTERFACE_JMS_PROVIDER);
  }

  public JMSDeployHandlerInterface getJmsProviderDeployHandler() throws BaseDeploymentException {
    // The field is read once into a local, so the null check and the return see the same value.
    JMSDeployHandlerInterface dhi = jmsDeployHandler;

    if (dhi == null) {
      throw new BaseDeploymentException("jmsconnector_0105");
    }

    return dhi;
  }

  public void setProperties(Properties props) {
    // A missing property reaches Integer.parseInt as null, which throws NumberFormatException, so
    // absent, invalid and negative values all fall back to the defaults 100 and 60, each with a
    // log entry.
    String prop = props.getProperty(PROP_MAX_CONNECTIONS);

    try {
      maxConnections = Integer.parseInt(prop);

      if (maxConnections < 0) {
        LOCATION.logT(500, "maxConnections cannot be negative.");
        maxConnections = DEF_MAX_CONNECTIONS;
      }
    } catch (NumberFormatException nfex) {
      LOCATION.traceThrowableT(500, "JMS Connector Invalid property " + PROP_MAX_CONNECTIONS + ": ",
        nfex);
      maxConnections = DEF_MAX_CONNECTIONS;
    }
    
    prop = props.getProperty(PROP_TIME_TO_WAIT_FOR_CONNECTION);

    try {
      timeToWaitForConnection = Integer.parseInt(prop);

      if (timeToWaitForConnection < 0) {
        LOCATION.logT(500, "timeToWaitForConnection cannot be negative.");
        timeToWaitForConnection = DEF_TIME_TO_WAIT_FOR_CONNECTION;
      }
    } catch (NumberFormatException nfex) {
      LOCATION.traceThrowableT(500, "JMS Connector Invalid property " + PROP_TIME_TO_WAIT_FOR_CONNECTION + ": ",
        nfex);
      timeToWaitForConnection = DEF_TIME_TO_WAIT_FOR_CONNECTION;
    }
  }


  public void stopSDAApplications(List<String> applicationNames)
  {
   // A null list is ignored; each application is stopped on its own.
   if ( applicationNames == null )
   {
     return;
   }
   
   for (String applicationName : applicationNames) {
     stopSDAApplication(applicationName);
   }
  }


  public void stopSDAApplication(String applicationName)
  {
	if (JMSConnectorResourceAccessor.location.beDebug()) {
		JMSConnectorResourceAccessor.location.logT(100, "JmsContainerImpl.stopSDAApplication() -> " + applicationName);
	}
    try
    {
      // Uses the normal stop path; a warning is traced so one application's problem does not keep
      // stopSDAApplications from stopping the others.
      this.commitStop(applicationName);
    }
    catch (WarningException e)
    {
      JMSConnectorResourceAccessor.location.traceThrowableT(500, "JmsContainerImpl.stopSDAApplications()", e);
    }
  }


  public List<String> startSDAApplications(Map<ComponentMonitor, byte[]> resources)
  {
    //starts the applications of the given resources and binds their resources in naming
    
    List<String> SDAApplications = new ArrayList<String>();
    // varialbe indicating which virtual providers have been started by the application
    // and used to avoid starting one and the same virtual provider twice or more
    // as the same application can have several factories connected to one and the same VP
    Set<String> startedVirtualProviders = new HashSet<String>();
    
    String logPrefix="startSDAApplications: ";
    JMSConnectorResourceAccessor.location.logT(100, logPrefix+"resources.size = "+resources.size());
    
    HashMap<String, String> jndiMap = null;
    HashMap<ComponentMonitor, ApplicationDescriptor> applicationDescriptors = new HashMap<ComponentMonitor, ApplicationDescriptor>();
    Hashtable<String, JmsResources> applicationNameJMSResources = new Hashtable<String, JmsResources>();
    
    //get the application name and JMS resources
    for (Map.Entry<ComponentMonitor, byte[]> entry : resources.entrySet()) {
      ComponentMonitor componentMonitor = entry.getKey();
      byte[] xmlFile = entry.getValue();
          
      // The application name is built as <provider name>/<component name>, and this slash is kept,
      // unlike in getApplicationName.
      String applicationName = componentMonitor.getProviderName() + "/" + componentMonitor.getComponentName();

      JMSConnectorResourceAccessor.location.logT(100, logPrefix+"processing application "+applicationName);
      
      try
      {        
        // A component whose XML cannot be parsed is logged and left out of every later step.
        JMSConnectorResourceAccessor.location.logT(100, logPrefix+"creating application descriptor for "+applicationName);
        //parse    
        JmsResources jmsResources = Parser.marshalJmsResource(xmlFile);
        //set application name
        ApplicationDescriptor applicationDescriptor = Parser.convertToDescriptor(jmsResources);
        applicationDescriptor.setApplicationName(applicationName);
        applicationDescriptor.setStandAlone(true);
        applicationDescriptor.setMigrated640App(false);
        applicationDescriptor.setDeployed640App(false);
        
        JMSConnectorResourceAccessor.location.logT(100, "Application descriptor created for "+applicationName+": "+applicationDescriptor);
        
        applicationNameJMSResources.put(JMS_SERVICE_AND_LIBRARY_NAME+applicationName, jmsResources);
        applicationDescriptors.put(componentMonitor, applicationDescriptor);
      }
      catch(Throwable e) {
        JMSConnectorResourceAccessor.location.logT(500, logPrefix+"failed for "+applicationName);
        LOCATION.traceThrowableT(500, "jmsconnector_0010", 
                                 logPrefix+" cannot load application from configuration: ", e);
        continue;
     }    
    }
    
    //contact JMS Provider and get jnditable 
    try {
    	JMSConnectorResourceAccessor.location.logT(100, "Getting jndi map for "+JMS_SERVICE_AND_LIBRARY_NAME);
      	// One provider call covers all parsed applications, keyed "offline:<name>"; if it fails,
      	// an empty map is used and the applications are still started with it.
      	jndiMap = new HashMap<String, String>(getJmsProviderDeployHandler().updateSDAResources(applicationNameJMSResources));
    } catch (Throwable e) {
      JMSConnectorResourceAccessor.location.logT(500, logPrefix+"failed - "+e.getMessage());
      LOCATION.traceThrowableT(500, "jmsconnector_0010", logPrefix+" cannot get jndi map: ", e);
      jndiMap = new HashMap<String, String>();
    }
        
    //start application and resources 
    Iterator<Map.Entry<ComponentMonitor, ApplicationDescriptor>> i = applicationDescriptors.entrySet().iterator();
    while (i.hasNext()) {
      Map.Entry<ComponentMonitor, ApplicationDescriptor> entry = i.next();
      
      ComponentMonitor componentMonitor = entry.getKey();
      ApplicationDescriptor applicationDescriptor = entry.getValue();          
      
      // Every application with local resources receives the same combined JNDI map; the others get
      // an empty one.
      applicationDescriptor.setJndiMappings((Utils.hasLocalJmsResources(applicationDescriptor) ? jndiMap : new HashMap<String, String>()));      
      //maybe we need a reference for the application in order to close connections when it is removed
      applicationDescriptor.resetAcctiveConnections();
      
      String applicationName = applicationDescriptor.getApplicationName();

      synchronized (startedApplications) {
        // The application is registered and returned even if loading its resources fails below, so
        // commitStop can still clean up what was recorded.
        startedApplications.put(applicationName, applicationDescriptor);
        SDAApplications.add(applicationName);
      }
      
      try
      {         
        // SJO bytes come from the component's descriptor container instead of configuration, and
        // resources start in a different order than in prepareStart: factories, destinations, then
        // listed virtual providers and SAF agents. The virtual provider set is shared by all
        // applications of this call.
        Map<String, byte[]> sjoFilesMap = getSjoFiles(applicationDescriptor, componentMonitor);
        
        // Start resources
        // ConnectionFactories
        loadFactory(applicationDescriptor, sjoFilesMap, startedVirtualProviders);        
        // Destinations
        loadDestination(applicationDescriptor, sjoFilesMap, startedVirtualProviders);
        
        // Start virtual providers
        loadVirtualProvider(applicationDescriptor, startedVirtualProviders);
	     // Start SAF agents
	     loadSafAgents(applicationDescriptor);
      }
      catch(Throwable e) {
        // A failure for one application is logged and the loop goes on with the next.
        JMSConnectorResourceAccessor.location.logT(500, logPrefix+"failed for "+applicationDescriptor.getApplicationName()+"; reason: "+e.getMessage());
        LOCATION.traceThrowableT(500, "jmsconnector_0010", 
                                 logPrefix+" cannot load factories or destinations: ", e);
      }
    }

    startedVirtualProviders.clear();
    JMSConnectorResourceAccessor.location.logT(100, logPrefix+"done.");
    return SDAApplications;
  }   

  private Map<String, byte[]> getSjoFiles(ApplicationDescriptor applicationDescriptor, ComponentMonitor componentMonitor) {
    // Collects SJO bytes for SJO-type factories (provider type 3) and destinations (provider type
    // 2) from the component's persistent entries; a missing or unreadable entry is only logged and
    // its name is left out of the map.
    String logPrefix = "JMS Connector Container Application: " + applicationDescriptor.getApplicationName() + " getting sjo files ";
    Map<String, byte[]> map = new HashMap<String, byte[]>();
    Iterator<ExtendedConnectionFactoryDescriptor> i = applicationDescriptor.getConnectionFactories().iterator();

    while (i.hasNext()) {
      ExtendedConnectionFactoryDescriptor connDescr = i.next();

      // SJO provider type
      if (connDescr.getProviderType() == 3) {
        SJOFactoryProviderDescriptor providerDescriptor = (SJOFactoryProviderDescriptor) connDescr.getProviderDescriptor();
        String sjoFileName = providerDescriptor.getSjoFileName();
        InputStream is = componentMonitor.getDescriptorContainer().getPersistentEntryStream(sjoFileName, true);

        if (is != null) {
            try {
              map.put(sjoFileName, Utils.readInputStream(is));
            } catch (IOException ex) {
              JMSConnectorResourceAccessor.location.logT(500, logPrefix + " IO Exception while reading input stream for sjo file name " + sjoFileName);
              LOCATION.traceThrowableT(500, "jmsconnector_0010", 
                                       logPrefix+"cannot read sjo file with name "+sjoFileName, ex);
            } finally {
              try {
                is.close();
              } catch (IOException e) {
                LOCATION.traceThrowableT(500, "jmsconnector_0010", 
                                         logPrefix+"cannot read sjo file with name "+sjoFileName, e);
              }
            }                        
        } else {
          JMSConnectorResourceAccessor.location.logT(500, logPrefix+" no sjo file with name "
            + sjoFileName + " for application " + applicationDescriptor.getApplicationName());
        }
      }
    }
    
    Iterator<ExtendedDestinationDescriptor> i1 = applicationDescriptor.getDestinations().iterator();
    
    while (i1.hasNext()) {
      ExtendedDestinationDescriptor descr = i1.next();

      // SJO provider type
      if (descr.getProviderType() == 2) {
        SJODestinationProviderDescriptor providerDescriptor = (SJODestinationProviderDescriptor)descr.getProviderDescriptor();
        String sjoFileName = providerDescriptor.getSjoFileName();
        InputStream is = componentMonitor.getDescriptorContainer().getPersistentEntryStream(sjoFileName, true);
      
        
        if (is != null) {
          try {
            map.put(sjoFileName, Utils.readInputStream(is));
          } catch (IOException ex) {
            JMSConnectorResourceAccessor.location.logT(500, logPrefix + " IO Exception while reading input stream for sjo file name " + sjoFileName);
            LOCATION.traceThrowableT(500, "jmsconnector_0010", 
                                     logPrefix+"cannot read sjo file with name "+sjoFileName, ex);
          } finally {
            try {
              is.close();
            } catch (IOException e) {
              LOCATION.traceThrowableT(500, "jmsconnector_0010", 
                                       logPrefix+"cannot read sjo file with name "+sjoFileName, e);
            }
          }            
        } else {
          JMSConnectorResourceAccessor.location.logT(500, logPrefix+" no sjo file with name "
            + sjoFileName + " for application " + applicationDescriptor.getApplicationName());
        }
      }
    }
    
    return map;
  }

  public Map<String, ApplicationDescriptor> getStartedApplications() {
    // Callers get the live map, which this class guards by synchronizing on it.
    return startedApplications;
  }

  public void invalidateMBeans(String applicationName, String resourceName, JMSReferenceResource jmsReferenceResource) {
    // Every call in this class passes null for both resource arguments; nothing happens until a
    // provider has been set.
    if (lazyMBeanProvider != null) {
      lazyMBeanProvider.invalidateAll(applicationName, resourceName, jmsReferenceResource);
    }
  }

  public JMSConnectorLazyMBeanProvider getLazyMBeanProvider() {
    return lazyMBeanProvider;
  }

  public void setLazyMBeanProvider(JMSConnectorLazyMBeanProvider lazyMBeanProvider) {
    this.lazyMBeanProvider = lazyMBeanProvider;
  }

  private Object modifyReference(Object o, String classLoaderName) throws NamingException {
      // Get the reference object
      if (o instanceof Referenceable) {
          Reference vendorRef = ((Referenceable) o).getReference();

          Reference refToBind = new Reference(vendorRef.getClassName(), vendorRef.getFactoryClassName(),
            "library:" + classLoaderName);
          
          Enumeration<RefAddr> allRefs = vendorRef.getAll();
          
          while (allRefs.hasMoreElements()) {
              refToBind.add(allRefs.nextElement());
          }

          return refToBind;
      } else if (o instanceof Reference) {
          Reference vendorRef = (Reference) o;

          Reference refToBind = new Reference(vendorRef.getClassName(), vendorRef.getFactoryClassName(),
            "library:" + classLoaderName);
            Enumeration<RefAddr> allRefs = vendorRef.getAll();
          
          while (allRefs.hasMoreElements()) {
              refToBind.add(allRefs.nextElement());
          }
         
          return refToBind;
      }

      return o;
  }
  
  private String[] getUserPassword(ExtendedConnectionFactoryDescriptor connDescr) {
    // Returns user name and password for the four known provider types as a two-element array; any
    // other type gives null, which the callers replace with two nulls.
    switch (connDescr.getProviderType()) {
      case 0: // SAP provider type
        SapLocalProviderDescriptor providerDescriptor = (SapLocalProviderDescriptor) connDescr.getProviderDescriptor();
        String[] result = new String[2];
        result[0] = providerDescriptor.getUserName();
        result[1] = providerDescriptor.getPassword();
        return result;

      case 1: // naming provider type
        JndiProviderDescriptor providerDescriptor1 = (JndiProviderDescriptor) connDescr.getProviderDescriptor();
        String[] result1 = new String[2];
        result1[0] = providerDescriptor1.getUserName();
        result1[1] = providerDescriptor1.getPassword();
        return result1;


      case 2: // object factory provider type
        ObjectFactoryProviderDescriptor providerDescriptor2 = (ObjectFactoryProviderDescriptor) connDescr.getProviderDescriptor();
        String[] result2 = new String[2];
        result2[0] = providerDescriptor2.getUserName();
        result2[1] = providerDescriptor2.getPassword();
        return result2;

      case 3: // SJO provider type
        SJOFactoryProviderDescriptor providerDescriptor3 = (SJOFactoryProviderDescriptor) connDescr.getProviderDescriptor();
        String[] result3 = new String[2];
        result3[0] = providerDescriptor3.getUserName();
        result3[1] = providerDescriptor3.getPassword();
        return result3;
    }
    return null;
  }
  
 
}
