/*
 * Acts as the deploy container for .rar connector archives and as a management front end over the
 * adapters it runs. On deploy, archives are extracted into the application's work directory, and
 * their descriptors, with config properties encrypted, are saved in the application's "connector"
 * sub-configuration; makeUpdate later reworks that same sub-configuration. prepareStart rebuilds
 * an ApplicationDescriptor from it, starts it with the application's class loader and keeps it in
 * startedApplications until commitStop. Runtime edits change a cloned descriptor, write its XML
 * back, park it in runtimeUpdatedApplications and turn it into deploy info in
 * commitRuntimeChanges, while monitoring getters read live connection sets from
 * ResourceObjectFactory.
 */
package com.sap.engine.services.connector.deploy;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.CustomParameterMappings;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.lib.converter.impl.ConnectorConverter;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.lib.util.ConcurrentHashMapObjectObject;
import com.sap.engine.lib.util.HashMapObjectObject;
import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.engine.services.connector.Log;
import com.sap.engine.services.connector.LogUtil;
import com.sap.engine.services.connector.ResourceObjectFactory;
import com.sap.engine.services.connector.deploy.descriptor.ApplicationDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.ConnectionDefinitionDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.ConnectorDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.LoaderReferencesDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.parser.DescriptorParser;
import com.sap.engine.services.connector.deploy.jmx.ConnectorLazyMBeanProvider;
import com.sap.engine.services.connector.deploy.jmx.ITSAMRAManagedObject;
import com.sap.engine.services.connector.deploy.util.ConfigPropertyCryptoUtils;
import com.sap.engine.services.connector.deploy.util.ConfigurationUtils;
import com.sap.engine.services.connector.deploy.util.DCLoggerImpl;
import com.sap.engine.services.connector.deploy.util.DeployUtils;
import com.sap.engine.services.connector.deploy.util.ModificationFlagGenerator;
import com.sap.engine.services.connector.deploy.util.ResourceAdapterStarter;
import com.sap.engine.services.connector.deploy.util.XMLUtils;
import com.sap.engine.services.connector.deploy.util.security.SecurityUtils;
import com.sap.engine.services.connector.exceptions.BaseDeploymentException;
import com.sap.engine.services.connector.exceptions.BaseIllegalArgumentException;
import com.sap.engine.services.connector.exceptions.ConnectorException;
import com.sap.engine.services.connector.jca.AdapterCache;
import com.sap.engine.services.connector.jca.ConnectionHashSet;
import com.sap.engine.services.connector.jca.deploy.MCFWrapper;
import com.sap.engine.services.connector.jca.deploy.ReferenceObject;
import com.sap.engine.services.dc.api.Client;
import com.sap.engine.services.dc.api.ClientFactory;
import com.sap.engine.services.dc.api.ComponentManager;
import com.sap.engine.services.dc.api.lcm.LifeCycleManager;
import com.sap.engine.services.dc.api.util.DALog;
import com.sap.engine.services.deploy.container.AdditionalAppInfo;
import com.sap.engine.services.deploy.container.AppConfigurationHandler;
import com.sap.engine.services.deploy.container.ApplicationDeployInfo;
import com.sap.engine.services.deploy.container.ContainerDeploymentInfo;
import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.services.deploy.container.ContainerInterfaceExtension;
import com.sap.engine.services.deploy.container.DeployCommunicator;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.FileUpdateInfo;
import com.sap.engine.services.deploy.container.ProgressListener;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.deploy.container.op.start.ApplicationStartInfo;
import com.sap.engine.services.deploy.container.op.start.ContainerStartInfo;
import com.sap.engine.services.deploy.ear.J2EEModule;
import com.sap.jms.interfaces.JMSProviderInterface;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.management.openmbean.CompositeData;
import javax.resource.ResourceException;

public class ConnectorContainerImpl implements ContainerInterfaceExtension, ConnectorManager {
  
  /**
   * Serves as the container name and module name, as the name of the sub-configuration under each
   * application's configuration, and as the prefix of generated standalone application names.
   */
  public static final String CONTAINER_NAME = "connector";
  
  /**
   * Only handed to ContainerInfo.setResourceTypes in the constructor; nothing else in this class
   * reads the list.
   */
  private static final String[] RESOURCE_TYPES = new String[]{
    "javax.resource.cci.ConnectionFactory",
    "javax.jms.QueueConnectionFactory",
    "javax.jms.TopicConnectionFactory",
    "javax.sql.DataSource"
  };
  
  /**
   * Archives are matched to this container by this extension through
   * ContainerInfo.setFileExtensions.
   */
  private static final String[] FILE_EXTENSIONS = new String[] { ".rar" };
  
  /**
   * Name of the root configuration opened when a descriptor must be read for an application that
   * is not started. Each application's configuration is a sub-configuration of it, named by the
   * application name.
   */
  private static final String ROOT_CONF = "apps";
  
  /**
   * Only passed to ContainerInfo.setPriority.
   */
  private static final int CONTAINER_PRIORITY = 85;
  
  /**
   * One fixed name for the adapter built by startJMSAdapter. It is the application name of that
   * descriptor, its adapter JNDI name, and its key in startedApplications.
   */
  private static final String JMS_RA_NAME = "!SAP_JMS_RA!";
  
  /**
   * Debug tracing on this location also decides, in the constructor, whether the service work
   * directory is wiped.
   */
  private static final Location location = Location.getLocation(ConnectorContainerImpl.class);

  /**
   * Category used only for the system-log warnings that startJMSAdapter writes when a start step
   * fails.
   */
  private static final Category category = Category.SYS_SERVER;

  /**
   * Filled once in the constructor and never changed afterwards; getContainerInfo returns this
   * same instance.
   */
  private ContainerInfo containerInfo;
  
  private ManagementListener mngtListener;
  
  /**
   * Most methods dereference this field without a null check, so setDeployCommunicator has to run
   * before any deploy, start, update or runtime-change call.
   */
  private DeployCommunicator deployCommunicator;
  
  /**
   * Static and public, so it is shared by every instance. setClientFactory closes and replaces it.
   */
  public static Client client = null;
  
  /**
   * Both managers are taken from the current client. The static getters throw connector_0030 while
   * either is null.
   */
  private static ComponentManager componentManager = null; 
  private static LifeCycleManager lifeCycleManager = null; 

  /**
   * Service-wide work directory. downloadApplicationFiles and
   * loadApplicationDescrFromConfiguration use local variables of the same name for per-application
   * directories, while createRAInstanceFromTemplate uses this field.
   */
  private File workDir = null;
  
  /**
   * prepareStart asks loadContext for the application's class loader. threadSystem is passed to
   * every start and stop of a resource adapter.
   */
  private LoadContext loadContext;
  private ThreadSystem threadSystem;
  /**
   * Maps application name to the running ApplicationDescriptor. Every access in this class
   * synchronizes on the map itself, and getAllStartedApplications returns this live map.
   */
  private HashMap startedApplications = new HashMap();
  /**
   * Holds, per application, the edited descriptor between a runtime change and
   * commitRuntimeChanges. It is guarded by its own monitor, separate from startedApplications.
   */
  private HashMap runtimeUpdatedApplications = new HashMap();
  /**
   * May stay null; invalidateMBeans then does nothing.
   */
  private ConnectorLazyMBeanProvider lazyMBeanProvider;
  /**
   * Source of configuration handlers, both for custom parameter mappings and for opening the root
   * configuration of applications that are not started.
   */
  ConfigurationHandlerFactory configHandlerFactory;
  
  /**
   * Reads the core services, builds the container description, and prepares the service work
   * directory. Failures while preparing that directory are only traced, so construction still
   * completes when the directory cannot be deleted or created.
   */
  public ConnectorContainerImpl(ApplicationServiceContext applicationServiceContext) throws ConfigurationException {
    this.loadContext = applicationServiceContext.getCoreContext().getLoadContext();
    this.threadSystem = applicationServiceContext.getCoreContext().getThreadSystem();
    // The id of the current cluster participant is the value that ModificationFlagGenerator is
    // initialised with.
    int instanceId = applicationServiceContext.getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId();
    // Must run before any deployment so that modification flags carry this cluster instance's id.
    ModificationFlagGenerator.init(instanceId);
    configHandlerFactory = applicationServiceContext.getCoreContext().getConfigurationHandlerFactory();
    
    // The settings below are fixed for the life of the container, because containerInfo is never
    // rebuilt.
    containerInfo = new ContainerInfo();
    containerInfo.setName(CONTAINER_NAME);
    containerInfo.setModuleName(CONTAINER_NAME);
    containerInfo.setServiceName(applicationServiceContext.getServiceState().getServiceName());
    containerInfo.setJ2EEContainer(true);
    containerInfo.setJ2EEModuleName(J2EEModule.connector);
    containerInfo.setFileExtensions(FILE_EXTENSIONS);
    containerInfo.setResourceTypes(RESOURCE_TYPES);
    containerInfo.setPriority(CONTAINER_PRIORITY);
    // Single-file update is switched off, and the single-file callbacks below do nothing.
    containerInfo.setSupportingSingleFileUpdate(false);
    containerInfo.setModuleDetector(new ConnectorModuleDetector());
    containerInfo.setSupportingParallelism(true);
    // No initial start is requested, which matches makeStartInitially returning null.
    containerInfo.setNeedStartInitially(false);
    
    // The directory name comes from the service state and is fixed from here on.
    workDir = new File(applicationServiceContext.getServiceState().getWorkingDirectoryName());
    
    // The service work directory is wiped and recreated only when debug tracing is off. With debug
    // on, earlier files are kept for inspection.
    if (!location.beDebug()) {
      try {
        // Failing to delete is only a warning. Creation is still attempted next.
        DeployUtils.deleteHierarchy(workDir);
      } catch (DeploymentException dExc) {
        location.traceThrowableT(Severity.WARNING, "Cannot cleanup service work directory: " + workDir.getAbsolutePath(), dExc);
      }
      
      // Runs even when the delete above failed, so an existing directory is reused in that case.
      try {
        DeployUtils.createHierarchy(workDir);
      } catch (DeploymentException dExc) {
        // A creation failure is traced at ERROR but not thrown, so the container is still created
        // without a usable work directory.
        SimpleLogger.traceThrowable(Severity.ERROR, location, dExc, "ASJ.conn.000004", 
            "Cannot create service work directory: {0}", new Object[] { workDir.getAbsolutePath() });
      }
    }
  }

  public ContainerInfo getContainerInfo() {
    return containerInfo;
  }

  /**
   * Only the file's own name is used, not its directory.
   */
  public String getApplicationName(File standaloneFile) throws DeploymentException {
    // For example, "foo.rar" becomes "connector-foo.rar".
    return CONTAINER_NAME + "-" + standaloneFile.getName();
  }

  /**
   * Fresh deploy: gets the work directory, creates the connector sub-configuration, names and
   * extracts the archives, loads descriptors with warnings, deploys security, records resources
   * and saves the encrypted descriptors. DeploymentExceptions from the helpers propagate
   * unchanged, and no field of this class is changed.
   */
  public ApplicationDeployInfo deploy(File[] archiveFiles, ContainerDeploymentInfo deployInfo, Properties properties) throws DeploymentException {
    if (location.beDebug()) {
      location.logT(Severity.DEBUG, "ConnectorContainerImpl.deploy(), " + "Application: " + deployInfo.getApplicationName());
    }
    
    // Deploy requires at least one archive. makeUpdate with no archives never reaches this check
    // because it returns before calling deploy only when container config is absent.
    if ((archiveFiles == null) || (archiveFiles.length == 0)) {
      throw new BaseDeploymentException("connector_0902", 
          new String[] { "The list of archive files for deploy couldn't be empty." });
    }
    
    // The result object is filled step by step below and returned only if every step succeeds.
    ApplicationDeployInfo applicationDeployInfo = new ApplicationDeployInfo();
    
    String applicationName = deployInfo.getApplicationName();
    boolean isStandAlone = deployInfo.isStandAloneArchive();

    //get the work directory for the application
    String applicationWorkDir;
    try {
      // An IOException here is wrapped with the failing component's prefix from LogUtil, so the
      // caller sees which component could not supply the directory.
      applicationWorkDir = deployCommunicator.getMyWorkDirectory(applicationName);
    } catch (IOException ioExc) {
      throw new DeploymentException(LogUtil.getFailedInComponent(deployCommunicator)
          + "Cannot get work directory for application \"" + applicationName + "\".", ioExc);
    }
    
    Configuration configuration = deployInfo.getConfiguration();
    // Everything persisted by this method goes below this sub-configuration. makeUpdate and
    // loadApplicationDescrFromConfiguration later look it up under the same CONTAINER_NAME.
    Configuration myContainerCfg = ConfigurationUtils.createConfiguration(configuration, CONTAINER_NAME);
    
    // jarFiles collects paths for the class loader from all archives. raXmls and sapXmls hold one
    // entry per archive, kept in the same order as connectorDescriptors.
    ArrayList jarFiles = new ArrayList();
    ArrayList raXmls = new ArrayList(archiveFiles.length);
    ArrayList sapXmls = new ArrayList(archiveFiles.length);
    ArrayList connectorDescriptors = new ArrayList(archiveFiles.length);
    
    // The descriptors are created from the archive names first, and extractFiles then fills them
    // in by position.
    DeployUtils.setRarNames(archiveFiles, deployInfo.getFileMappings(), connectorDescriptors);
    // The string "deploy" is the operation name passed to the helper. The same helper signature
    // receives "update" from updateFiles in makeUpdate.
    DeployUtils.extractFiles(archiveFiles, connectorDescriptors, myContainerCfg, new File(applicationWorkDir), jarFiles,
        DeployUtils.getCustomParamMappings(configHandlerFactory), raXmls, sapXmls, "deploy");
    
    // Every jar found in the archives becomes part of the application's class loader file list.
    applicationDeployInfo.setFilesForClassloader((String[]) jarFiles.toArray(new String[jarFiles.size()]));
    
    Vector warnings = new Vector();
    // Warnings are appended to the shared vector, and the per-template warnings below go into the
    // same vector.
    DeployUtils.loadDescriptors(applicationName, myContainerCfg, connectorDescriptors, raXmls, sapXmls, warnings, true, 1);
    
    //report the warnings for every template connector descriptor
    for (int i = 0; i < connectorDescriptors.size(); i++) {
      // Descriptors are checked in archive order, so the warnings appear in that order too.
      ConnectorDescriptor connectorDescriptor = (ConnectorDescriptor) connectorDescriptors.get(i);
      
      // Only descriptors of resource adapter type 4 get their template warnings reported.
      if (connectorDescriptor.getResourceAdapterType() == 4) {
        DeployUtils.reportWarningsForTemplate(connectorDescriptor, warnings, "ConnectorContainerImpl.deploy()");
      }
    }
    
    // The warnings are attached even when the vector is empty.
    applicationDeployInfo.setWarnings(warnings);
    
    // References are reported only for standalone archives. For an adapter inside an application,
    // the references field of the result stays unset.
    if (isStandAlone) {
      // getReferences works on the plain, unencrypted descriptors.
      ReferenceObject[] references = DeployUtils.getReferences(connectorDescriptors);
      applicationDeployInfo.setReferences(references);
    }
    
    //Manages the security configuration during deploy for the all connector descriptors
    SecurityUtils.deploySecurity(applicationName, connectorDescriptors,
        deployInfo.getAppConfigurationHandler(), myContainerCfg, false, null);
    
    // Deployed resources are computed from the in-memory descriptors before any encryption
    // happens.
    DeployUtils.setDeployedResources(applicationDeployInfo, connectorDescriptors);
    
    // Config properties are encrypted before saving, so the stored descriptors differ from the
    // in-memory ones used above.
    List<ConnectorDescriptor> encryptedConnectorDescriptors = ConfigPropertyCryptoUtils.encryptConnectorDescriptors(myContainerCfg, connectorDescriptors);
    // The false flag is passed as is. Only the encrypted list is persisted, so later reads from
    // configuration get the encrypted form.
    ConfigurationUtils.saveConnectorDescriptors(myContainerCfg, encryptedConnectorDescriptors, false);
    
    return applicationDeployInfo;
  }

  /**
   * deploy changes no field of this class, so there is no in-memory state to revert here.
   */
  public void rollbackDeploy(String applicationName) throws WarningException {
    //do nothing
  }

  /**
   * Only traces the call. Removal of security configuration happens in the three-argument remove.
   */
  public void remove(String applicationName) throws DeploymentException, WarningException {
    if (location.beDebug()) {
      location.logT(Severity.DEBUG, "ConnectorContainerImpl.remove(), " + "Application: " + applicationName);
    }
    
  }

  /**
   * Rebuilds the application's work directory from the binaries stored in its connector
   * sub-configuration. Errors map to connector_0009_2 (work directory lookup), connector_0001
   * (missing sub-configuration) and connector_0004 (write failure, with the directory name).
   */
  public void downloadApplicationFiles(String applicationName, Configuration applicationConfig) 
  throws DeploymentException, WarningException {
    File workDir;
    
    try {
      // The local workDir shadows the service-wide field of the same name. Only the
      // per-application directory is touched here.
      workDir = new File(deployCommunicator.getMyWorkDirectory(applicationName));
    } catch (IOException ioExc) {
      BaseDeploymentException bde = new BaseDeploymentException("connector_0009_2", new String[] {
          LogUtil.getFailedInComponent(deployCommunicator), applicationName }, ioExc);
      bde.setMsgConstant("connector_0009_2");
      throw bde;
    }
    
    //delete all the files in work directory for the application
    FileUtils.deleteDirectory(workDir);
    
    try {
      // getSubConfiguration fails with a ConfigurationException when the application has no
      // connector sub-configuration, which becomes connector_0001.
      DeployUtils.downloadBinaryFiles(applicationConfig.getSubConfiguration(CONTAINER_NAME), workDir);
    } catch (ConfigurationException cfgExc) {
      BaseDeploymentException bde = new BaseDeploymentException("connector_0001", CONTAINER_NAME, cfgExc);
      bde.setMsgConstant("connector_0001");
      throw bde;
    } catch (IOException ioExc) {
      BaseDeploymentException bde = new BaseDeploymentException("connector_0004", workDir.getName(), ioExc);
      bde.setMsgConstant("connector_0004");
      bde.setMsgParameters(new String[] { workDir.getName() });
      throw bde;
    }
  }

  /**
   * The application's class loader must already exist, or the start fails with connector_0025. The
   * descriptor is then rebuilt from configuration with that loader, the NZDM rule is checked, and
   * the adapter is registered and started under the startedApplications lock.
   */
  public void prepareStart(String applicationName, Configuration applicationConfig) throws DeploymentException, WarningException {
    ClassLoader loader = loadContext.getClassLoader(applicationName);
    
    if (loader == null) {
      throw new BaseDeploymentException("connector_0025", applicationName);
    }
    
    // Each start builds a new descriptor from configuration rather than reusing one, so changes
    // saved by an update are picked up.
    ApplicationDescriptor applicationDescriptor = loadApplicationDescrFromConfiguration(applicationName, applicationConfig, loader);

    if (ConnectorServiceFrame.isNZDMMode()) {

      // While NZDM mode is on, only applications for which isNZDMModeDisabledForRA returns true
      // may start. All others fail with connector_0088 before anything is registered.
      if (!DeployUtils.isNZDMModeDisabledForRA(applicationDescriptor)) {
        throw new BaseDeploymentException("connector_0088", applicationName);
      }
      
      if (location.beInfo()) {
        location.logT(Severity.INFO, "ConnectorContainerImpl.prepareStart(), "
            + "Global nZDM mode is disabled for this application. Application: " + applicationName
            + " will be started. For more details please check SAP note 2361383. ");
      }
    }
    
    Vector warnings = new Vector();
    
    // init the resource adapter from the related ApplicationDescriptor and
    // start the Resource Objects Factory
    synchronized (startedApplications) {
      // The descriptor is registered before the start steps run. If one of them throws, the entry
      // stays, and rollbackStart removes it through commitStop.
      startedApplications.put(applicationName, applicationDescriptor);

      // Decides how startFactory treats the adapter's factories. The same flag drives the
      // reporting of references in deploy and makeUpdate.
      boolean isStandAlone = deployCommunicator.isStandAloneApplication(applicationName);

      // initResourceAdapter returns one list of MCFWrapper per connector descriptor. startFactory
      // consumes those lists, so initialization has to come first, and the adapter itself starts
      // last.
      List<List<MCFWrapper>> wrappersListPerConnectorDescriptor = 
        ResourceAdapterStarter.initResourceAdapter(applicationDescriptor, loader, warnings, "ConnectorContainerImpl.prepareStart()");
      
      ResourceAdapterStarter.startFactory(applicationDescriptor, isStandAlone, wrappersListPerConnectorDescriptor);
      
      ResourceAdapterStarter.startResourceAdapter(applicationDescriptor, threadSystem);
    }

    // Warnings collected during start surface as a WarningException only after the adapter is
    // running.
    if (warnings.size() != 0) {
      WarningException warnExc = new WarningException();
      warnExc.setWarnings(warnings);
      
      throw warnExc;
    }
  }

  /**
   * Update path: with no connector sub-configuration, this becomes a fresh deploy. Otherwise
   * updateFiles sorts the archives into updated, newly deployed and removed descriptors. Removed
   * ones are deleted from configuration, and then either the whole sub-configuration goes (no
   * archives left) or class loader files, references, security and resources are reported.
   */
  public ApplicationDeployInfo makeUpdate(File[] archiveFiles, ContainerDeploymentInfo deployInfo, Properties props) throws DeploymentException {
    if (location.beDebug()) {
      location.logT(Severity.DEBUG, "ConnectorContainerImpl.makeUpdate(), " + "Application: " + deployInfo.getApplicationName());
    }
    
    // A null archive list is treated as empty, which below means deleting the container
    // configuration.
    if (archiveFiles == null) {
      archiveFiles = new File[0];
    }
    // The handler and configuration come from the deploy framework for this update and are passed
    // on to the helpers below.
    AppConfigurationHandler configHandler = deployInfo.getAppConfigurationHandler();
    Configuration appCfg = deployInfo.getConfiguration();
    Configuration myContainerCfg = null;
    
    try {
      // deploy is called inside this try, so a DeploymentException it throws is also caught below
      // and rewrapped as connector_0054.
      if (!appCfg.existsSubConfiguration(CONTAINER_NAME)) {
        // An application that never had a connector sub-configuration is handled as a fresh
        // deploy.
        return deploy(archiveFiles, deployInfo, props);
      } else {
        myContainerCfg = appCfg.getSubConfiguration(CONTAINER_NAME);
      }
    } catch (Exception confExc) {
      // The message carries the container name and the application configuration path, for example
      // "connector" and the path of appCfg.
      throw new BaseDeploymentException("connector_0054", new String[] { CONTAINER_NAME, appCfg.getPath() }, confExc);
    }
    
    ApplicationDeployInfo appDeployInfo = new ApplicationDeployInfo();
    
    String applicationName = deployInfo.getApplicationName();
    boolean isStandAlone = deployInfo.isStandAloneArchive();
    
    //get the work directory for the application
    String appWorkDir;
    try {
      appWorkDir = deployCommunicator.getMyWorkDirectory(applicationName);
    } catch (IOException ioExc) {
      throw new DeploymentException(LogUtil.getFailedInComponent(deployCommunicator)
          + "Cannot get work directory for application \"" + applicationName + "\".", ioExc);
    }
    
    // Sized for one descriptor per archive. deployedConnDescrs and removedConnDescrs are filled
    // only by updateFiles.
    ArrayList updatedConnectorDescriptors = new ArrayList(archiveFiles.length);
    
    ArrayList deployedConnDescrs = new ArrayList();
    ArrayList removedConnDescrs = new ArrayList();
    
    ArrayList jarFiles = new ArrayList();
    
    // Must run before updateFiles, which expects the descriptors to be named after the archives
    // already.
    DeployUtils.setRarNames(archiveFiles, deployInfo.getFileMappings(), updatedConnectorDescriptors);
    
    //Manages the update operation for all files
    Vector warnings = new Vector();
    try {
      // Any failure here, including a DeploymentException, is wrapped in a BaseDeploymentException
      // with the plain message "Exception.".
      DeployUtils.updateFiles(applicationName, archiveFiles, updatedConnectorDescriptors, deployedConnDescrs, removedConnDescrs, configHandler,
          myContainerCfg, new File(appWorkDir), jarFiles, DeployUtils.getCustomParamMappings(configHandlerFactory), "update", warnings);
    } catch (Exception exc) {
      throw new BaseDeploymentException("Exception.", exc);
    }
    
    // Warnings are attached before the removal step, so they are part of the result even in the
    // all-removed case.
    appDeployInfo.setWarnings(warnings);
    
    int i = 0;
    
    // i only advances after a successful delete, and any failure throws, so the loop cannot spin
    // on one entry.
    while (i < removedConnDescrs.size()) {
      // Removed descriptors are deleted one at a time, in the order updateFiles listed them.
      ConnectorDescriptor deletedConnector = (ConnectorDescriptor) removedConnDescrs.get(i);
      
      try {
        DeployUtils.deleteConnector(applicationName, deletedConnector, configHandler, myContainerCfg);
        
        i++;
      } catch (Exception exc) {
        throw new BaseDeploymentException("Exception.", exc);
      }
    }
    
    // With no archives left, the whole connector configuration is dropped and no deployed
    // component names are reported.
    if (archiveFiles.length == 0) {
      try {
        // Deletes the connector sub-configuration itself, so a later makeUpdate for this
        // application takes the fresh-deploy branch.
        myContainerCfg.deleteConfiguration();
      } catch (Exception confExc) {
        throw new BaseDeploymentException("connector_0053", CONTAINER_NAME, confExc);
      }
      // An empty array, not null, tells the caller that no components remain.
      appDeployInfo.setDeployedComponentNames(new String[0]);
      
      return appDeployInfo;
    }
    
    // Only reached when at least one archive is left.
    appDeployInfo.setFilesForClassloader((String[]) jarFiles.toArray(new String[jarFiles.size()]));
    
    if (isStandAlone) {
      // References are built from every updated descriptor, not just the newly deployed ones.
      ReferenceObject[] references = DeployUtils.getReferences(updatedConnectorDescriptors);
      appDeployInfo.setReferences(references);
    }
    
    // Security is deployed only for newly deployed descriptors, while references and resources
    // cover all updated ones.
    SecurityUtils.deploySecurity(applicationName, deployedConnDescrs, configHandler, myContainerCfg, false, null);
    // Resources are computed from the updated descriptors as they are held in memory.
    DeployUtils.setDeployedResources(appDeployInfo, updatedConnectorDescriptors);

    return appDeployInfo;
  }

  public void rollbackStart(String applicationName) throws WarningException {
    // A failed start is undone by the same path as a stop, which removes the descriptor from
    // startedApplications.
    commitStop(applicationName);
  }

  /**
   * Stopping happens while the startedApplications lock is held, so it cannot interleave with
   * prepareStart or startJMSAdapter for the same map.
   */
  public void commitStop(String applicationName) throws WarningException {
    synchronized (startedApplications) {
      // Stopping an application that was never started only logs a warning.
      ApplicationDescriptor applicationDescriptor = (ApplicationDescriptor) startedApplications.remove(applicationName);
      
      if (applicationDescriptor != null) {
        // The entry is removed before the stop. If stopResourceAdapter throws, the application is
        // already gone from the map.
        ResourceAdapterStarter.stopResourceAdapter(applicationDescriptor, threadSystem);
      } else {
        location.logT(Severity.WARNING, "ConnectorContainerImpl.commitStop(), "
            + "Application: " + applicationName + " -> ApplicationDescriptor is null.");
        
      }
    }
  }
  

  public void setDeployCommunicator(DeployCommunicator deployCommunicator) {
    // Replaces any earlier communicator. Calls already running keep using whichever one they read.
    this.deployCommunicator = deployCommunicator;    
  }
  
  public DeployCommunicator getDeployCommunicator() {
    return deployCommunicator;
  }
  
  /**
   * Any previous client is closed and all three static fields are cleared first. A null factory
   * leaves them null, so the static getters then throw.
   */
  public void setClientFactory(ClientFactory clientFactory) {
    if (client != null) {
      try {
        // A close failure is traced, and the three static fields are cleared anyway.
        client.close();
      } catch (Exception ex) {
        SimpleLogger.traceThrowable(Severity.ERROR, location, ex, "ASJ.conn.000005", 
            "Cannot close Client object of the Deploy Controller. Reason: ", new Object[0]);
      }
      client = null;
      componentManager = null;
      lifeCycleManager = null;
    }
    if (clientFactory != null) {
      try {
        // The client is created with a DALog built around a DCLoggerImpl for this class's
        // location.
        client = clientFactory.createClient(DALog.getInstance(new DCLoggerImpl(location)));
        componentManager = client.getComponentManager();
        lifeCycleManager = client.getLifeCycleManager();
      } catch (Exception ex) {
        SimpleLogger.traceThrowable(Severity.ERROR, location, ex, "ASJ.conn.000006", 
            "Cannot obtain Client object from ClientFactory of the Deploy Controller. Reason: ", new Object[0]);
      }
    }
  }
  
  /**
   * Static, so it works without a container instance. It throws connector_0030 until
   * setClientFactory has stored a manager.
   */
  public static ComponentManager getComponentManager() throws DeploymentException {
    // The static field is read once into a local, so the null check and the return see the same
    // value.
    ComponentManager myComponentManager = componentManager;
    if (myComponentManager == null) {
      throw new BaseDeploymentException("connector_0030", new String[] {"tc~bl~deploy_api","deploy controller service"});
    }
    return myComponentManager;
  }

  public static LifeCycleManager getLifeCycleManager() throws DeploymentException {
    // Read once into a local for the same reason as in getComponentManager.
    LifeCycleManager myLifeCycleManager = lifeCycleManager;
    if (myLifeCycleManager == null) {
      throw new BaseDeploymentException("connector_0030", new String[] {"tc~bl~deploy_api","deploy controller service"});
    }
    return myLifeCycleManager;
  }
  
    public void start() {
      // Opens the shared ResourceObjectFactory, which the start steps, the factory registry and
      // the monitoring getters below all go through.
      ResourceObjectFactory.openFactory();
    }
  
    public Map getAllStartedApplications() {
      // The live map guarded by this class's synchronized blocks is returned, not a copy.
      return startedApplications;
    }

    public void stopJMSAdapter() {
      try {
        // commitStop only traces a warning when nothing is registered under JMS_RA_NAME, so
        // calling this before a start is harmless apart from that warning.
        commitStop(JMS_RA_NAME);
      } catch (WarningException warnExc) {
        location.traceThrowableT(Severity.WARNING, "ConnectorContainerImpl.stopJMSAdapter(), Application: "
            + JMS_RA_NAME + ", Exception: ", warnExc);
      }
    }

  /**
   * Builds a one-descriptor application from the JMS provider's RA descriptor stream and starts it
   * under JMS_RA_NAME. No step throws to the caller. Each failure is traced, logged as a system
   * warning and clears go, and the finally block then stops whatever was registered.
   */
  public void startJMSAdapter(JMSProviderInterface jmsi) {
    ArrayList connectorDescriptors = new ArrayList();
    ConnectorDescriptor jmsAdapterDescriptor = new ConnectorDescriptor();
    // The descriptor is added to the list before parsing, because parseXmls fills the descriptors
    // in the list in place.
    connectorDescriptors.add(jmsAdapterDescriptor);

    ArrayList raXmls = new ArrayList();
    // Any failed step sets go to false. The finally block then calls stopJMSAdapter, which removes
    // the adapter from startedApplications and stops it.
    boolean go = true;
    try {
      // After a read failure, raXmls stays empty, yet parsing and the start steps below still run
      // and are then undone by the finally block.
      raXmls.add(DeployUtils.readInputStream(jmsi.getRADescriptor()));
    } catch (IOException e) {
      go = false;
      SimpleLogger.traceThrowable(Severity.ERROR, location, e, "ASJ.conn.000007", 
          "Can not start JMS api interface.", new Object[0]);

      SimpleLogger.log(Severity.WARNING, category, location, LogUtil.getDCNameByCaller(), LogUtil
          .getCSNComponentByCaller(), "ASJ.conn.000000",
          "Applications that are using SAP JMS provider may not work properly. Check traces for more information.",
          new Object[0]);
    }

    ArrayList sapXmls = new ArrayList();
    // The provider interface supplies only the RA descriptor. The additional-descriptor list gets
    // ConnectorConverter.DEFAULT_ADDITIONAL_XML.
    sapXmls.add(ConnectorConverter.DEFAULT_ADDITIONAL_XML);
    try {
      DescriptorParser.parseXmls(connectorDescriptors, raXmls, sapXmls, false);
    } catch (Exception e) {
      go = false;
      SimpleLogger.traceThrowable(Severity.ERROR, location, e, "ASJ.conn.000008",
          "Can not start JMS api interface.", new Object[0]);

      SimpleLogger.log(Severity.WARNING, category, location, LogUtil.getDCNameByCaller(), LogUtil
          .getCSNComponentByCaller(), "ASJ.conn.000001",
          "Applications that are using SAP JMS provider may not work properly. Check traces for more information.",
          new Object[0]);
    }

    // The provider's class loader is both the descriptor's class loader and the one passed to
    // initResourceAdapter.
    ApplicationDescriptor applicationDescriptor = new ApplicationDescriptor(JMS_RA_NAME, jmsi.getClassLoader(),
        connectorDescriptors);
    // The adapter is registered under the fixed JMS_RA_NAME, which is also the key used by
    // stopJMSAdapter.
    jmsAdapterDescriptor.setResourceAdapterJndiName(JMS_RA_NAME);

    synchronized (startedApplications) {
      // Replaces any earlier entry under JMS_RA_NAME without stopping it.
      startedApplications.put(JMS_RA_NAME, applicationDescriptor);
      try {
        // Warnings go into a new Vector that is never read again, so they are discarded on this
        // path.
        List<List<MCFWrapper>> wrappersListPerConnectorDescriptor = 
          ResourceAdapterStarter.initResourceAdapter(applicationDescriptor, jmsi.getClassLoader(), new Vector(), "ConnectorContainerImpl.startJMSAdapter()");
        
        // true makes the factory treat the adapter as standalone.
        ResourceAdapterStarter.startFactory(applicationDescriptor, true, wrappersListPerConnectorDescriptor);
        
        ResourceAdapterStarter.startResourceAdapter(applicationDescriptor, threadSystem);
      } catch (Exception e) {
        go = false;
        SimpleLogger.traceThrowable(Severity.ERROR, location, e, "ASJ.conn.000009",
            "Can not start JMS api interface.", new Object[0]);

        SimpleLogger.log(Severity.WARNING, category, location, LogUtil.getDCNameByCaller(), LogUtil
            .getCSNComponentByCaller(), "ASJ.conn.000002",
            "Applications that are using SAP JMS provider may not work properly. Check traces for more information.",
            new Object[0]);
      } finally {
        if (!go) {
          // This runs inside the startedApplications lock. stopJMSAdapter reaches commitStop,
          // which locks the same map again, and Java's intrinsic locks allow the same thread to
          // re-enter it.
          stopJMSAdapter();
        }
      }
      if (go && location.beDebug()) {
        location.logT(Severity.DEBUG, JMS_RA_NAME + " started successfully.");
      }
    }
  }
  
  /**
   * Each call obtains a fresh configuration handler from the factory. A ConfigurationException
   * becomes connector_0064 with the same message constant. deploy, makeUpdate and
   * loadApplicationDescrFromConfiguration use DeployUtils.getCustomParamMappings instead of this
   * method.
   */
  public CustomParameterMappings getCustomParamMappings() throws DeploymentException {
    try {
      return configHandlerFactory.getConfigurationHandler().getCustomParameterMappings();
    } catch (ConfigurationException confExc) {
      BaseDeploymentException bde = new BaseDeploymentException("connector_0064", confExc);
      bde.setMsgConstant("connector_0064");
      
      throw bde;
    }
  }
  
  public void setManagementListener(ManagementListener mngtListener) {
    // Only stored. registerManagementListener is a separate method and does not set this field.
    this.mngtListener = mngtListener; 
  }
  
  public ManagementListener getManagementListener() {
    return mngtListener;
  }
  
  /**
   * Does nothing; deployed components are reported through the ApplicationDeployInfo that deploy
   * and makeUpdate return.
   */
  public void notifyDeployedComponents(String applicationName, Properties properties) throws WarningException {
  }

  public void prepareDeploy(String applicationName, Configuration applicationConfig) throws DeploymentException, WarningException {
  }

  public void commitDeploy(String applicationName) throws WarningException {
  }

  /**
   * Every update is treated as needing work and a stop of the application.
   */
  public boolean needUpdate(File[] archiveFiles, ContainerDeploymentInfo dInfo, Properties props) throws DeploymentException, WarningException {
    return true;
  }

  public boolean needStopOnUpdate(File[] archiveFiles, ContainerDeploymentInfo dInfo, Properties props)
      throws DeploymentException, WarningException {
    return true;
  }
  
  public void notifyUpdatedComponents(String applicationName, Configuration applicationConfig, Properties props) throws WarningException {
    // Drops the lazily provided MBeans for the application once its components have changed.
    invalidateMBeans(applicationName);
  }

  public void prepareUpdate(String applicationName) throws DeploymentException, WarningException {
  }

  /**
   * Returns null, so no new deploy information is reported at commit. Only the MBeans are
   * invalidated.
   */
  public ApplicationDeployInfo commitUpdate(String applicationName) throws WarningException {
    if (location.beDebug()) {
      location.logT(Severity.DEBUG, "ConnectorContainerImpl.commitUpdate(), " + "Application: " + applicationName);
    }

    invalidateMBeans(applicationName);

    return null;
  }

  public void rollbackUpdate(String applicationName, Configuration applicationConfig, Properties props) throws WarningException {
  }

  public void commitStart(String applicationName) throws WarningException {
  }

  public void prepareStop(String applicationName, Configuration applicationConfig) throws DeploymentException, WarningException {
  }

  public void rollbackStop(String applicationName) throws WarningException {
  }

  public void notifyRuntimeChanges(String applicationName, Configuration appConfig) throws WarningException {
    // Same invalidation as for updates, so MBeans do not keep state from before a runtime change.
    invalidateMBeans(applicationName);
  }

  public void prepareRuntimeChanges(String applicationName) throws DeploymentException, WarningException {
  }
  
  /**
   * makeDeployInfo dereferences the descriptor, so this relies on updateConnector, addComponent or
   * removeComponent having stored one under this application name first.
   */
  public ApplicationDeployInfo commitRuntimeChanges(String applicationName) throws WarningException {
    if (location.beDebug()) {
      location.logT(Severity.DEBUG, "ConnectorContainerImpl.commitRuntimeChanges(), " + "Application: " + applicationName);
    }

    invalidateMBeans(applicationName);

    // The entry is removed so that each runtime change uses its stored descriptor only once. The
    // entry is the one put there by updateConnector, addComponent or removeComponent.
    ApplicationDescriptor updatedAppDescr;
    synchronized (runtimeUpdatedApplications) {
      updatedAppDescr = (ApplicationDescriptor) runtimeUpdatedApplications.remove(applicationName);
    }
    return makeDeployInfo(updatedAppDescr);
  }

  public void rollbackRuntimeChanges(String applicationName) throws WarningException {
  }

  public File[] getClientJar(String applicationName) {
    // An empty array, not null: the container provides no client jars.
    return new File[0];
  }
  
  public void addProgressListener(ProgressListener listener) {
  }

  public void removeProgressListener(ProgressListener listener) {
  }

  public boolean needStopOnSingleFileUpdate(FileUpdateInfo[] files, ContainerDeploymentInfo dInfo, Properties props) throws DeploymentException, WarningException {
    // Consistent with setSupportingSingleFileUpdate(false) in the constructor. The single-file
    // callbacks that follow return false, null or nothing.
    return false;
  }
  
  public ApplicationDeployInfo makeSingleFileUpdate(FileUpdateInfo[] files, ContainerDeploymentInfo dInfo, Properties props) throws DeploymentException {
    return null;
  }
  
  public void notifySingleFileUpdate(String applicationName, Configuration config, Properties props) throws WarningException {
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
    // An empty array: no extra resources are added to the temporary loader.
    return new String[0];
  }
  
  public boolean acceptedAppInfoChange(String appName, AdditionalAppInfo arg1) throws DeploymentException {
    // Additional application info changes are refused, so the three appInfoChanged callbacks below
    // have no state to act on.
    return false;
  }

  public boolean needStopOnAppInfoChanged(String appName, AdditionalAppInfo additionalAppInfo) {
    return false;
  }

  public void makeAppInfoChange(String appName, AdditionalAppInfo newAdditionalAppInfo, Configuration appConfigHandler) throws WarningException, DeploymentException {
  }

  public void appInfoChangedCommit(String appName) throws WarningException {
  }

  public void appInfoChangedRollback(String appName) throws WarningException {
  }

  public void notifyAppInfoChanged(String appName) throws WarningException {
  }
  
  /**
   * Returns one descriptor per application known to the deploy communicator, with its current
   * status. Started applications give their cached instance itself, so setting the status changes
   * that live descriptor. Any error outside the per-application read becomes connector_3000, which
   * is traced and thrown.
   */
  public ArrayList getAllApplications() throws RemoteException, ConnectorException {
    String logPrefix = "ConnectorContainerImpl.getAllApplications()";
    // A null result from the communicator is answered with an empty list, not an exception.
    String[] apps = deployCommunicator.getMyApplications();
    ArrayList result = new ArrayList();
    
    if (apps == null) {
      if (location.beDebug()) {
        location.logT(Severity.DEBUG, logPrefix, ", Number of applications returned from DeployCommunicator: 0");
      }
      
      return result;
    } else {
      if (location.beDebug()) {
        location.logT(Severity.DEBUG, logPrefix + ", " + "Number of applications returned from " +
        		"DeployCommunicator: " + apps.length);
      }
    }
    
    try {
      ConfigurationHandler configurationHandler = null;
      Configuration rootCfg = null;
      
      try {
        for (int i = 0; i < apps.length; i++) {
          String app = apps[i];
          ApplicationDescriptor applicationDescr = null;
          // Only the lookup is synchronized. The descriptor is used after the lock is released.
          synchronized (startedApplications) {
            applicationDescr = (ApplicationDescriptor) startedApplications.get(app);
          }
          
          if (applicationDescr == null) {
            if (location.beDebug()) {
              location.logT(Severity.DEBUG, logPrefix + ", " + "Application '" + app + "' is not started and its descriptor will be read from DB.");
            }
            
            // The root configuration is opened lazily, at most once per call, and only if some
            // application is not started. The finally block closes it only if it was opened.
            if (rootCfg == null) {
              configurationHandler = configHandlerFactory.getConfigurationHandler();
              // Opened through a handler from the factory, and closed together with all of that
              // handler's configurations in the finally block.
              rootCfg = configurationHandler.openConfiguration(ROOT_CONF, 0);
            }
            
            try {
              // getApplicationDescriptor(String, Configuration) reads from this configuration
              // without a class loader.
              Configuration appCfg = rootCfg.getSubConfiguration(app);
              applicationDescr = getApplicationDescriptor(app, appCfg);
            } catch (Exception exc) {
              SimpleLogger.traceThrowable(Severity.ERROR, location, exc, "ASJ.conn.000010", 
                  "{0}, Cannot get application descriptor for application '{1}', reason: ", new Object[] { logPrefix, app });
              // An application whose descriptor cannot be read is logged and left out of the
              // result; the other applications are still returned.
              continue;
            }
          } else {
            if (location.beDebug()) {
              location.logT(Severity.DEBUG, logPrefix + ", " + "Application '" + app + 
              "' is started and its descriptor will be taken from the cache.");
            }
          }
          
          // The status is refreshed from the deploy communicator on every call, including for
          // cached descriptors.
          applicationDescr.setStatus(deployCommunicator.getStatus(app));
          result.add(applicationDescr);
        }
        
      } finally {
        if (rootCfg != null) {
          try {
            // Both the root configuration and the handler's configurations are closed. A failure
            // while closing is traced and does not change the result.
            rootCfg.close();
            configurationHandler.closeAllConfigurations();
          } catch (Exception exc) {
            SimpleLogger.traceThrowable(Severity.ERROR, location, exc, "ASJ.conn.000011", 
                "{0}, Error occurred while trying to close the root configuration '{1}', reason: ", 
                new Object[] { logPrefix, rootCfg.getPath() });
          }
        }
      }
      
      return result;
    } catch (Exception exc) {
      // Exceptions already converted above, such as from the communicator's getStatus, also end up
      // here as connector_3000.
      ConnectorException connExc = new ConnectorException("connector_3000", exc);
      SimpleLogger.traceThrowable(Severity.ERROR, location, connExc, "ASJ.conn.000012", 
          "{0}, Cannot read all application runtime models of ConnectorContainer components, reason: ", 
          new Object[] { logPrefix });
      
      throw connExc;
    }
  }
  
  /**
   * Returns the cached descriptor of a started application, cloned when clone is true, or
   * otherwise one freshly read from appCfg. The runtime-change methods pass true so that their
   * edits go to a copy. Unlike getApplicationDescriptor(String), this path does not set the class
   * loader on the clone explicitly.
   */
  private ApplicationDescriptor getApplicationDescriptor(String appName, Configuration appCfg, boolean clone) throws Exception {
    ApplicationDescriptor appDescr = null;
    synchronized (startedApplications) {
      appDescr = (ApplicationDescriptor) startedApplications.get(appName);
    }
    
    if (appDescr != null) {
      if (clone) {
        // The classloader file list is cloned on its own and reattached after the object clone, so
        // the copy never shares that list with the cached descriptor.
        ArrayList filesForClassLoader = (ArrayList) appDescr.getFileForClassloader().clone();
        appDescr = (ApplicationDescriptor) DeployUtils.cloneObjectWithException(appDescr);
        appDescr.setFilesForClassloader(filesForClassLoader);
      }
      
      return appDescr;
    }
    
    // Reached only for applications not started; it reads from the configuration the caller passes
    // in, not from the root configuration.
    return getApplicationDescriptor(appName, appCfg);
  }
  
  private ApplicationDescriptor getApplicationDescriptor(String appName, Configuration appCfg) throws Exception {
    // This method is called only in case that the Application is NOT started.
    // Otherwise several different instances of ApplicationDescriptors can be created for the same Application.
    return loadApplicationDescrFromConfiguration(appName, appCfg, null /* Class loader */);
  }
  
  /**
   * Public read for a single application. Started applications yield a clone carrying the cached
   * file list and class loader, so the cached instance is never handed out; others are read from
   * the root configuration. Read failures are traced and give null, which the three-argument
   * remove checks for.
   */
  public ApplicationDescriptor getApplicationDescriptor(String appName) {
    String logPrefix = "ConnectorContainerImpl.getApplicationDescriptor(String appName), " + "Application: " + appName;
    
    ApplicationDescriptor appDescr = null;
    ConfigurationHandler configurationHandler = null;
    Configuration rootCfg = null;
    
    synchronized (startedApplications) {
      appDescr = (ApplicationDescriptor) startedApplications.get(appName);
    }
    
    if (appDescr == null) {
      if (location.beDebug()) {
        location.logT(Severity.DEBUG, logPrefix + ", " + "Application '" + appName + "' is not started and its descriptor will be read from DB.");
      }
      
      try {
        configurationHandler = configHandlerFactory.getConfigurationHandler();
        // The root configuration is opened for every call on this path, unlike getAllApplications,
        // which opens it at most once per call.
        rootCfg = configurationHandler.openConfiguration(ROOT_CONF, 0);
        // Fails when the application has no configuration under the root; the catch below traces
        // that, and null is returned.
        Configuration appCfg = rootCfg.getSubConfiguration(appName);
        appDescr = getApplicationDescriptor(appName, appCfg);
      } catch (Exception exc) {
        SimpleLogger.traceThrowable(Severity.ERROR, location, exc, "ASJ.conn.000013", 
            "{0}, Cannot read application descriptor for application '{1}', reason: ",
            new Object[] { logPrefix, appName });
      } finally {
        if (rootCfg != null) {
          try {
            rootCfg.close();
            configurationHandler.closeAllConfigurations();
          } catch (Exception exc) {
            SimpleLogger.traceThrowable(Severity.ERROR, location, exc, "ASJ.conn.000014", 
                "{0}, Error occurred while trying to close the root configuration '{1}', reason: ",
                new Object[] { logPrefix, rootCfg.getPath() });
          }
        }
      }
      
      // Returned after the finally block has closed the configurations. It is null if reading
      // failed.
      return appDescr;
    } else {
      if (location.beDebug()) {
        location.logT(Severity.DEBUG, logPrefix + ", " + "Application '" + appName + 
        "' is started and its descriptor will be taken from the cache.");
      }
      
      try {
        // Besides the file list, the class loader is carried over explicitly from the cached
        // descriptor onto the clone.
        ArrayList filesForClassLoader = (ArrayList) appDescr.getFileForClassloader().clone();
        ClassLoader appClassLoader = appDescr.getClassLoader();
        // The class loader is read before cloning and set again afterwards, so the clone always
        // has the same loader object as the cached descriptor.
        appDescr = (ApplicationDescriptor) DeployUtils.cloneObjectWithException(appDescr);
        appDescr.setFilesForClassloader(filesForClassLoader);
        appDescr.setClassLoader(appClassLoader);
        return appDescr;
      } catch (Exception exc) {
        SimpleLogger.traceThrowable(Severity.ERROR, location, exc, "ASJ.conn.000015",
            "{0}, Cannot prepare application descriptor for application '{1}', reason: ",
            new Object[] { logPrefix, appName });
      }
    }
    
    // Reached only when cloning a started application's descriptor fails. The error is logged and
    // the caller gets null.
    return null;
  }
  
  public void startApplication(String applicationName, boolean global) throws RemoteException {
    if (global) {
      // global chooses the communicator's non-local variant; both variants end in a call whose
      // name says it waits.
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
   * Returns the descriptor that lives inside appDescr, not a copy, so addComponent and
   * removeComponent change the application model directly through it.
   */
  private ConnectorDescriptor getAdapter(ApplicationDescriptor appDescr, String resourceAdapterJndiName) throws Exception {
    ConnectorDescriptor realConnDescr = null;
    
    ArrayList connDescrs = appDescr.getConnectorDescritptors();
    for (int i = 0; i < connDescrs.size(); i++) {
      ConnectorDescriptor descr = (ConnectorDescriptor) connDescrs.get(i);
      // Only the first adapter with exactly this JNDI name is used. If none matches, the method
      // throws instead of returning null.
      if (descr.getResourceAdapterJndiName().equals(resourceAdapterJndiName)) {
        realConnDescr = descr;
        break;
      }
    }
    
    if (realConnDescr == null) {
      throw new Exception("Resource adapter '" + resourceAdapterJndiName + "' doesn't exist.");
    }
    
    return realConnDescr;
  }
  
  /**
   * Swaps newConnDescr into the list of appDescr at the position of the adapter it replaces and
   * returns the old one. A miss throws instead of appending, so a runtime update can never add a
   * new adapter.
   */
  private ConnectorDescriptor setAdapter(ApplicationDescriptor appDescr, ConnectorDescriptor newConnDescr) throws Exception {
    ArrayList descrs = appDescr.getConnectorDescritptors();
    
    ConnectorDescriptor oldConnDescr = null;
    for (int i = 0; i < descrs.size(); i++) {
      ConnectorDescriptor connDescr = (ConnectorDescriptor) descrs.get(i);
      // The match uses the new descriptor's old JNDI name, so a renamed adapter still replaces its
      // predecessor in place at the same index.
      if (connDescr.getResourceAdapterJndiName().equals(newConnDescr.getOldResourceAdapterJndiName())) {
        descrs.set(i, newConnDescr);
        oldConnDescr = connDescr;
        break;
      }
    }
    
    if (oldConnDescr == null) {
      throw new Exception("Resource adapter \"" + newConnDescr.getOldResourceAdapterJndiName() + "\" doesn't exist.");
    }
    
    return oldConnDescr;
  }
  
  /**
   * For example, with definitions A and B, remove=true and jndiName "B": the size is 2 so the
   * guard passes, B is found at index 1, taken out of the list and returned, and the list is left
   * as {A}. With only {A}, removing anything throws before the search starts.
   */
  private ConnectionDefinitionDescriptor checkConnectionDefinition(ConnectorDescriptor connDescr, String jndiName, boolean remove, boolean mustExist) throws Exception {
    ArrayList realConnDefs = connDescr.getConnectionDefinitions();
    
    // Removing is refused when only one connection definition is left, even if that one does not
    // match jndiName.
    if (remove && realConnDefs.size() == 1) {
      throw new Exception("It is not allowed to remove the last connection definition.");
    }
    
    ConnectionDefinitionDescriptor realConnDefDescr = null;
    for (int i = 0; i < realConnDefs.size(); i++) {
      // Matching is by exact JNDI name equality, so names that differ only in case count as
      // different definitions.
      ConnectionDefinitionDescriptor connDefDescr = (ConnectionDefinitionDescriptor) realConnDefs.get(i);
      if (connDefDescr.getJndiName().equals(jndiName)) {
        // With remove set, the match is taken out of the live definition list here, so the
        // caller's descriptor is already changed when this returns.
        realConnDefDescr = remove ? (ConnectionDefinitionDescriptor) realConnDefs.remove(i) : (ConnectionDefinitionDescriptor) realConnDefs.get(i);
        break;
      }
    }
    
    // mustExist=true demands a match (used for remove). mustExist=false demands that there is none
    // (used for add). A null return therefore only happens in the add case.
    if (realConnDefDescr == null) {
      if (mustExist) {
        throw new Exception("Connection definition '" + jndiName + "' doesn't exist.");
      }
    } else {
      if (!mustExist) {
        throw new Exception("Connection definition '" + jndiName + "' already exist.");
      }
    }
    
    return realConnDefDescr;
  }
  
  /**
   * Computes the loader references of the adapter being replaced that are absent from the new
   * descriptor, and hands them to newConnDescr as references to remove. This must run before
   * setAdapter, because setAdapter swaps the old descriptor out of the list.
   */
  private void processReferencesToRemove(ApplicationDescriptor appDescr, ConnectorDescriptor newConnDescr) {
    // Searches by the new descriptor's old JNDI name, the same key setAdapter uses, so both
    // methods find the same old adapter.
    ArrayList descrs = appDescr.getConnectorDescritptors();
    
    ArrayList oldReferences = null;
    boolean found = false;
    for (int i = 0; i < descrs.size(); i++) {
      ConnectorDescriptor connDescr = (ConnectorDescriptor) descrs.get(i);
      if (connDescr.getResourceAdapterJndiName().equals(newConnDescr.getOldResourceAdapterJndiName())) {
        // This is the old descriptor's own list, not a copy, so the removals below change it.
        oldReferences = connDescr.getLoaderReferences();
        found = true;
        break;
      }
    }
    
    // nothing to process if the old adapter is not part of the application
    if (!found) {
      return;
    }
    
    // The new descriptor's references are only read, never changed.
    ArrayList newReferences = newConnDescr.getLoaderReferences();
    
    // Works directly on the old descriptor's reference list. Entries also present in the new list
    // are deleted from it, so only the dropped references remain afterwards.
    ListIterator oldIterator = oldReferences.listIterator();
    ListIterator newIterator = null;
    boolean remove = false;
    while (oldIterator.hasNext()) {
      // For example, old {r1, r2, r3} and new {r2}: r1 stays, r2 is removed, and r3 stays, giving
      // {r1, r3} as the references to remove.
      LoaderReferencesDescriptor descr = (LoaderReferencesDescriptor) oldIterator.next();
      
      // The inner iterator restarts for each old entry, so every old entry is compared against the
      // whole new list using LoaderReferencesDescriptor.equals.
      newIterator = newReferences.listIterator();
      while (newIterator.hasNext()) {
        LoaderReferencesDescriptor newDescr = (LoaderReferencesDescriptor) newIterator.next();
        
        if (descr.equals(newDescr)) {
          remove = true;
          break;
        }
      }
      
      if (remove) {
        oldIterator.remove();
        // The flag is reset for each old entry, so one match does not cause later entries to be
        // removed.
        remove = false;
      }
    }
    
    // An empty difference leaves the new descriptor's references-to-remove untouched.
    if (!oldReferences.isEmpty()) {
      // The trimmed old list is handed over itself, not copied, so newConnDescr and the old
      // descriptor share it from here on.
      newConnDescr.setLoaderReferencesToRemove(oldReferences);
    }
  }
  
  public void updateConnector(ApplicationDescriptor guiAppDescr, ConnectorDescriptor guiConnDescr) throws RemoteException, ConnectorException {
    String appName = guiAppDescr.getApplicationName();
    
    // The GUI variant passes no managed object or composite data and overwrite=false, so the
    // modification-flag check runs in its non-overwrite mode.
    updateConnector(appName, guiConnDescr, null, null, false);
  }
  
  /**
   * Replaces one adapter inside a runtime-change session. Each step that fails builds a
   * ConnectorException with its own message constant, traces it, rolls back through
   * rollbackChanges and rethrows. On success, the edited clone is parked for commitRuntimeChanges,
   * and makeRuntimeChanges is then called.
   */
  public void updateConnector(String appName, ConnectorDescriptor connDescr, ITSAMRAManagedObject mObj, CompositeData cd, boolean overwrite) 
  throws RemoteException, ConnectorException {
    ApplicationDescriptor realAppDescr = null;
    Configuration appCfg = null;

    try {
      // Starts the runtime-change session. Every failure path below calls rollbackChanges to end
      // it again.
      appCfg = deployCommunicator.startRuntimeChanges(appName);
    } catch (DeploymentException e) {
      ConnectorException ce = new ConnectorException("Cannot_update_configuration_for_CF_start_runtime_changes", e);
      ce.setMsgConstant("Cannot_update_configuration_for_CF_start_runtime_changes");
      ce.setMsgParameters(new String[] { appName });
      
      rollbackChanges(appName, ce);
      throw ce;
    }
    
    Configuration myContainerCfg = null;
    Configuration configConfiguration = null;
    try {
      deployCommunicator.getRuntimeChangesConfigHandler(appName);
      myContainerCfg = appCfg.getSubConfiguration(CONTAINER_NAME);
      // The "cfg" sub-configuration is what checkModificationFlag inspects.
      // loadApplicationDescrFromConfiguration reads the XML files from the same sub-configuration.
      configConfiguration = myContainerCfg.getSubConfiguration("cfg");
    } catch (NameNotFoundException e) {
      ConnectorException ce = new ConnectorException("Cannot_update_configuration_for_CF_NameNotFoundEx", e);
      ce.setMsgConstant("Cannot_update_configuration_for_CF_NameNotFoundEx");
      ce.setMsgParameters(new String[] { appName } );
      
      rollbackChanges(appName, ce);
      throw ce;
    } catch (InconsistentReadException e) {
      ConnectorException ce = new ConnectorException("Cannot_update_configuration_for_CF_InconsistentReadEx", e);
      ce.setMsgConstant("Cannot_update_configuration_for_CF_InconsistentReadEx");
      ce.setMsgParameters(new String[] { appName } );
      
      rollbackChanges(appName, ce);
      throw ce;
    } catch (ConfigurationException e) {
      ConnectorException ce = new ConnectorException("Cannot_update_configuration_for_CF_ConfigurationEx", e);
      ce.setMsgConstant("Cannot_update_configuration_for_CF_ConfigurationEx");
      ce.setMsgParameters(new String[] { appName } );
      
      rollbackChanges(appName, ce);
      throw ce;
    }
    
    // check the modification flag -> if the RAR was modified outside
    // the Web Admin interface throws exception
    try {
      // overwrite comes straight from the caller. The GUI variant always passes false.
      DeployUtils.checkModificationFlag(connDescr, configConfiguration, "web admin", overwrite);
    } catch (Exception e) {
      ConnectorException ce = new ConnectorException("Cannot_update_configuration_for_CF_check_modification_flag", e);
      ce.setMsgConstant("Cannot_update_configuration_for_CF_check_modification_flag");
      
      rollbackChanges(appName, ce);
      throw ce;
    }

    // get the ApplicationDescriptor
    try {
      // Passing true makes a started application's cached descriptor get cloned, so edits here do
      // not touch the running instance until the change is committed.
      realAppDescr = getApplicationDescriptor(appName, appCfg, true);
    } catch (Exception e) {
      ConnectorException ce = new ConnectorException("Cannot_update_configuration_for_CF_get_application_descriptor", e);
      ce.setMsgConstant("Cannot_update_configuration_for_CF_get_application_descriptor");
      
      rollbackChanges(appName, ce);
      throw ce;
    }

    // find references to remove
    processReferencesToRemove(realAppDescr, connDescr);

    // set the adapter
    try {
      // If no adapter has the old JNDI name, the failure message carries that old name as its
      // parameter.
      setAdapter(realAppDescr, connDescr);
    } catch (Exception e) {
      ConnectorException ce = new ConnectorException("Cannot_update_configuration_for_CF_set_or_get_adapter", e);
      ce.setMsgConstant("Cannot_update_configuration_for_CF_set_or_get_adapter");
      ce.setMsgParameters(new String[] { connDescr.getOldResourceAdapterJndiName() } );

      rollbackChanges(appName, ce);
      throw ce;
    }
    
    // Prepare JNDI names
    try {
      // JNDI names are recomputed across every adapter of the application after the swap, because
      // the replaced adapter's name may have changed.
      DeployUtils.setJndiNames(realAppDescr.getConnectorDescritptors());
    } catch (DeploymentException e) {
      ConnectorException ce = new ConnectorException("Cannot_update_configuration_for_CF_set_JNDI_names", e);
      ce.setMsgConstant("Cannot_update_configuration_for_CF_set_JNDI_names");
      
      rollbackChanges(appName, ce);
      throw ce;
    }
    
    // Update the XML files
    try {
      // Only the changed adapter's XML is rewritten, into the connector sub-configuration of the
      // session.
      DeployUtils.updateXMLFiles(myContainerCfg, connDescr);
    } catch (Exception exc) {
      ConnectorException ce;

      // Exact class comparisons: subclasses of these configuration exceptions fall through to the
      // generic connector_3000 message.
      if (exc.getClass() == NameNotFoundException.class) {
        ce = new ConnectorException("Cannot_update_configuration_for_CF_NameNotFoundEx", exc);
        ce.setMsgConstant("Cannot_update_configuration_for_CF_NameNotFoundEx");
      } else {
        if (exc.getClass() == InconsistentReadException.class) {
          ce = new ConnectorException("Cannot_update_configuration_for_CF_InconsistentReadEx", exc);
          ce.setMsgConstant("Cannot_update_configuration_for_CF_InconsistentReadEx");
        } else {
          if (exc.getClass() == ConfigurationException.class) {
            ce = new ConnectorException("Cannot_update_configuration_for_CF_ConfigurationEx", exc);
            ce.setMsgConstant("Cannot_update_configuration_for_CF_ConfigurationEx");
          } else {
            ce = new ConnectorException("connector_3000", exc);
            ce.setMsgConstant("connector_3000");
            ce.setMsgParameters(new String[] { exc.getMessage() } );
          }
        }
      }
      
      rollbackChanges(appName, ce);
      throw ce;
    }
    
    // save ApplicationDescriptor instance - necessary for commitRuntimeChanges()
    synchronized (runtimeUpdatedApplications) {
      // An entry stored earlier under the same application name is overwritten.
      runtimeUpdatedApplications.put(appName, realAppDescr);
    }
    
    // commit changes
    deployCommunicator.makeRuntimeChanges(appName, true);
  }
  
  /**
   * Traces the cause, then asks the communicator to roll back the session. A rollback failure is
   * traced too but not thrown, so the caller still throws the original exception.
   */
  private void rollbackChanges(String appName, ConnectorException ce) {
    SimpleLogger.traceThrowable(Severity.ERROR, location, ce, "ASJ.conn.000016", "Exception: ", new Object[0]);
    
    try {
      deployCommunicator.rollbackRuntimeChanges(appName);
    } catch (Exception rollbackExc) {
      SimpleLogger.traceThrowable(Severity.ERROR, location, rollbackExc, "ASJ.conn.000017", "Exception: ", new Object[0]);
    }
  }
  
  /**
   * Adds a component to an existing adapter within a runtime-change session, following the same
   * step and rollback pattern as updateConnector. Only ConnectionDefinitionDescriptor components
   * change the model; any other component type goes straight on to the XML rewrite and commit with
   * the adapter unchanged.
   */
  public void addComponent(ApplicationDescriptor guiAppDescr, ConnectorDescriptor guiConnDescr, Object component) 
  throws RemoteException, ConnectorException {
    String appName = guiAppDescr.getApplicationName();
    ApplicationDescriptor realAppDescr = null;
    Configuration appCfg = null;
    
    try {
      appCfg = deployCommunicator.startRuntimeChanges(appName);
    } catch (DeploymentException e) {
      ConnectorException ce = new ConnectorException("Cannot_update_configuration_for_CF_start_runtime_changes", e);
      ce.setMsgConstant("Cannot_update_configuration_for_CF_start_runtime_changes");
      ce.setMsgParameters(new String[] { appName });
      
      rollbackChanges(appName, ce);
      throw ce;
    }
    
    AppConfigurationHandler handler = null;
    Configuration myContainerCfg = null;
    Configuration configConfiguration = null;
    try {
      // This handler is kept because security deployment below needs it.
      handler = deployCommunicator.getRuntimeChangesConfigHandler(appName);
      myContainerCfg = appCfg.getSubConfiguration(CONTAINER_NAME);
      configConfiguration = myContainerCfg.getSubConfiguration("cfg");
    } catch (NameNotFoundException e) {
      ConnectorException ce = new ConnectorException("Cannot_update_configuration_for_CF_NameNotFoundEx", e);
      ce.setMsgConstant("Cannot_update_configuration_for_CF_NameNotFoundEx");
      ce.setMsgParameters(new String[] { appName } );
      
      rollbackChanges(appName, ce);
      throw ce;
    } catch (InconsistentReadException e) {
      ConnectorException ce = new ConnectorException("Cannot_update_configuration_for_CF_InconsistentReadEx", e);
      ce.setMsgConstant("Cannot_update_configuration_for_CF_InconsistentReadEx");
      ce.setMsgParameters(new String[] { appName } );
      
      rollbackChanges(appName, ce);
      throw ce;
    } catch (ConfigurationException e) {
      ConnectorException ce = new ConnectorException("Cannot_update_configuration_for_CF_ConfigurationEx", e);
      ce.setMsgConstant("Cannot_update_configuration_for_CF_ConfigurationEx");
      ce.setMsgParameters(new String[] { appName } );
      
      rollbackChanges(appName, ce);
      throw ce;
    }
    
    // check the modification flag -> if the RAR was modified outside
    // the Web Admin interface throws exception
    try {
      // overwrite is always false here.
      DeployUtils.checkModificationFlag(guiConnDescr, configConfiguration, "web admin", false);
    } catch (Exception e) {
      ConnectorException ce = new ConnectorException("Cannot_update_configuration_for_CF_check_modification_flag", e);
      ce.setMsgConstant("Cannot_update_configuration_for_CF_check_modification_flag");
      
      rollbackChanges(appName, ce);
      throw ce;
    }

    // get the ApplicationDescriptor
    try {
      realAppDescr = getApplicationDescriptor(appName, appCfg, true);
    } catch (Exception e) {
      ConnectorException ce = new ConnectorException("Cannot_update_configuration_for_CF_get_application_descriptor", e);
      ce.setMsgConstant("Cannot_update_configuration_for_CF_get_application_descriptor");
      
      rollbackChanges(appName, ce);
      throw ce;
    }

    // get the adapter
    ConnectorDescriptor realConnDescr = null;
    try {
      // The adapter is looked up by its current JNDI name from the GUI descriptor, not by its old
      // name as in updateConnector.
      realConnDescr = getAdapter(realAppDescr, guiConnDescr.getResourceAdapterJndiName());
    } catch (Exception e) {
      ConnectorException ce = new ConnectorException("Cannot_update_configuration_for_CF_set_or_get_adapter", e);
      ce.setMsgConstant("Cannot_update_configuration_for_CF_set_or_get_adapter");
      ce.setMsgParameters(new String[] { guiConnDescr.getResourceAdapterJndiName() } );

      rollbackChanges(appName, ce);
      throw ce;
    }

    if (component instanceof ConnectionDefinitionDescriptor) {
      ConnectionDefinitionDescriptor guiConnDefDescr = (ConnectionDefinitionDescriptor) component;
      
      // check if connection definition doesn't exist
      // NOTE: the search is done in the backend model
      try {
        // remove=false and mustExist=false: this fails if a definition with the same JNDI name
        // already exists in the backend model.
        checkConnectionDefinition(realConnDescr, guiConnDefDescr.getJndiName(), false, false);
      } catch (Exception e1) {
        ConnectorException ce = new ConnectorException("Something_happens_during_ConnectionDefinition_check", e1.getMessage(), e1);
        ce.setMsgConstant("Something_happens_during_ConnectionDefinition_check");
        // Parameters are the definition's JNDI name and the check's message, for example the text
        // "already exist" for a duplicate name.
        ce.setMsgParameters(new String[] {guiConnDefDescr.getJndiName(), e1.getMessage() } );

        rollbackChanges(appName, ce);
        throw ce;
      }
      
      // add connection definition to the ConnectorDescriptor model
      DeployUtils.addConnectionDefinition(realConnDescr.getConnectionDefinitions(), guiConnDefDescr);

      // set the Security
      try {
        // Security is deployed for the new definition only, with the session's handler. The true
        // flag is passed as is.
        SecurityUtils.deploySecurity(appName, realConnDescr, guiConnDefDescr, handler, myContainerCfg, true, null);
      } catch (BaseIllegalArgumentException e) {
        ConnectorException ce = new ConnectorException("connector_3000", e);
        
        // A BaseIllegalArgumentException's own message constant and parameters are used when it
        // has a constant. Otherwise connector_3000 is set.
        if (e.getMsgConstant() != null) {
          ce.setMsgConstant(e.getMsgConstant());
          if (e.getMsgParameters() != null) {
            ce.setMsgParameters(e.getMsgParameters());
          }
        } else {
          ce.setMsgConstant("connector_3000");
        }

        rollbackChanges(appName, ce);
        throw ce;
      } catch (DeploymentException e) {
        // Reached for DeploymentExceptions that are not BaseIllegalArgumentException, because that
        // catch comes first.
        ConnectorException ce = new ConnectorException("connector_3000", e);
        
        // Message constants are copied only from an exact BaseDeploymentException. Other
        // deployment exceptions keep the constructor defaults.
        if (e.getClass() == BaseDeploymentException.class) {
          BaseDeploymentException bde = (BaseDeploymentException)e;
          
          if (bde.getMsgConstant() != null) {
            ce.setMsgConstant(bde.getMsgConstant());
            if (bde.getMsgParameters() != null) {
              ce.setMsgParameters(bde.getMsgParameters());
            }
          } else {
            ce.setMsgConstant("connector_3000");
          }
        }

        rollbackChanges(appName, ce);
        throw ce;
      }
    }

    // Update the XML files
    try {
      // The whole adapter, including the added definition, is written back, so this also runs when
      // the component was of another type.
      DeployUtils.updateXMLFiles(myContainerCfg, realConnDescr);
    } catch (Exception exc) {
      ConnectorException ce = new ConnectorException("connector_3000", exc);

      // Unlike updateConnector, these branches keep the connector_3000 exception and only change
      // its message constant.
      if (exc.getClass() == NameNotFoundException.class) {
        ce.setMsgConstant("Cannot_update_configuration_for_CF_NameNotFoundEx");
      } else {
        if (exc.getClass() == InconsistentReadException.class) {
          ce.setMsgConstant("Cannot_update_configuration_for_CF_InconsistentReadEx");
        } else {
          if (exc.getClass() == ConfigurationException.class) {
            ce.setMsgConstant("Cannot_update_configuration_for_CF_ConfigurationEx");
          } else {
            // Keeps whatever message constant the constructor assigned for connector_3000.
            ce.setMsgConstant(ce.getMsgConstant());
          }
        }
      }
      
      rollbackChanges(appName, ce);
      throw ce;
    }
    
    // save ApplicationDescriptor instance - necessary for commitRuntimeChanges()
    synchronized (runtimeUpdatedApplications) {
      runtimeUpdatedApplications.put(appName, realAppDescr);
    }
    
    // commit changes
    deployCommunicator.makeRuntimeChanges(appName, true);
  }
  
  /**
   * Removes a component from an adapter within a runtime-change session, following the same step
   * and rollback pattern as the other runtime methods. In addition, it makes sure the application
   * work directory exists. Only ConnectionDefinitionDescriptor components are removed, and any
   * other type reaches the commit with no change.
   */
  public void removeComponent(ApplicationDescriptor guiAppDescr, ConnectorDescriptor guiConnDescr, Object component) 
  throws RemoteException, ConnectorException {
    String appName = guiAppDescr.getApplicationName();
    ApplicationDescriptor realAppDescr = null;
    Configuration appCfg = null;

    try {
      appCfg = deployCommunicator.startRuntimeChanges(appName);
    } catch (DeploymentException e) {
      ConnectorException ce = new ConnectorException("Cannot_update_configuration_for_CF_start_runtime_changes", e);
      ce.setMsgConstant("Cannot_update_configuration_for_CF_start_runtime_changes");
      ce.setMsgParameters(new String[] { appName });
      
      rollbackChanges(appName, ce);
      throw ce;
    }

    AppConfigurationHandler handler = null;
    Configuration myContainerCfg = null;
    Configuration configConfiguration = null;
    try {
      // The handler is kept because removing security below needs it.
      handler = deployCommunicator.getRuntimeChangesConfigHandler(appName);
      myContainerCfg = appCfg.getSubConfiguration(CONTAINER_NAME);
      configConfiguration = myContainerCfg.getSubConfiguration("cfg");
    } catch (NameNotFoundException e) {
      ConnectorException ce = new ConnectorException("Cannot_update_configuration_for_CF_NameNotFoundEx", e);
      ce.setMsgConstant("Cannot_update_configuration_for_CF_NameNotFoundEx");
      ce.setMsgParameters(new String[] { appName } );
      
      rollbackChanges(appName, ce);
      throw ce;
    } catch (InconsistentReadException e) {
      ConnectorException ce = new ConnectorException("Cannot_update_configuration_for_CF_InconsistentReadEx", e);
      ce.setMsgConstant("Cannot_update_configuration_for_CF_InconsistentReadEx");
      ce.setMsgParameters(new String[] { appName } );
      
      rollbackChanges(appName, ce);
      throw ce;
    } catch (ConfigurationException e) {
      ConnectorException ce = new ConnectorException("Cannot_update_configuration_for_CF_ConfigurationEx", e);
      ce.setMsgConstant("Cannot_update_configuration_for_CF_ConfigurationEx");
      ce.setMsgParameters(new String[] { appName } );
      
      rollbackChanges(appName, ce);
      throw ce;
    }
    
    // check the modification flag -> if the RAR was modified outside
    // the Web Admin interface throws exception
    try {
      DeployUtils.checkModificationFlag(guiConnDescr, configConfiguration, "web admin", false);
    } catch (Exception e) {
      ConnectorException ce = new ConnectorException("Cannot_update_configuration_for_CF_check_modification_flag", e);
      ce.setMsgConstant("Cannot_update_configuration_for_CF_check_modification_flag");
      
      rollbackChanges(appName, ce);
      throw ce;
    }

    // get the ApplicationDescriptor
    try {
      realAppDescr = getApplicationDescriptor(appName, appCfg, true);
    } catch (Exception e) {
      ConnectorException ce = new ConnectorException("Cannot_update_configuration_for_CF_get_application_descriptor", e);
      ce.setMsgConstant("Cannot_update_configuration_for_CF_get_application_descriptor");
      
      rollbackChanges(appName, ce);
      throw ce;
    }

    // get the adapter
    ConnectorDescriptor realConnDescr = null;
    try {
      realConnDescr = getAdapter(realAppDescr, guiConnDescr.getResourceAdapterJndiName());
    } catch (Exception e) {
      ConnectorException ce = new ConnectorException("Cannot_update_configuration_for_CF_set_or_get_adapter", e);
      ce.setMsgConstant("Cannot_update_configuration_for_CF_set_or_get_adapter");
      ce.setMsgParameters(new String[] { guiConnDescr.getResourceAdapterJndiName() } );

      rollbackChanges(appName, ce);
      throw ce;
    }

    // prepare application work directory
    try {
      String workDir = getAppWorkDir(appName);
      // mkdirs creates any missing parents. Its boolean result is not checked, so a directory that
      // cannot be created does not stop the removal.
      new File(workDir).mkdirs();
    } catch (IOException e) {
      // Here the application name is passed as the second constructor argument and as the message
      // parameter.
      ConnectorException ce = new ConnectorException("Something_happens_during_getting_application_work_directory", appName);
      ce.setMsgConstant("Something_happens_during_getting_application_work_directory");
      ce.setMsgParameters(new String[] { appName });

      rollbackChanges(appName, ce);
      throw ce;
    }

    if (component instanceof ConnectionDefinitionDescriptor) {
      ConnectionDefinitionDescriptor connDefToRemove = (ConnectionDefinitionDescriptor) component;
      ConnectionDefinitionDescriptor realConnDefDescr = null;
      
      // check if connection definition exist (which is necessary for remove)
      // NOTE: the search is done in the backend model
      try {
        // remove=true and mustExist=true: the definition must exist, and it must not be the
        // adapter's last one.
        realConnDefDescr = checkConnectionDefinition(realConnDescr, connDefToRemove.getJndiName(), true, true);
      } catch (Exception e1) {
        ConnectorException ce = new ConnectorException("Something_happens_during_ConnectionDefinition_check", e1.getMessage(), e1);
        ce.setMsgConstant("Something_happens_during_ConnectionDefinition_check");
        ce.setMsgParameters(new String[] {connDefToRemove.getJndiName(), e1.getMessage() } );

        rollbackChanges(appName, ce);
        throw ce;
      }
      
      // The connection definition has been really removed from the model (by checkConnectionDefinition(...) method called above)
      
      // remove the security
      try {
        // Security is removed by the adapter's rar file name and the removed definition, using the
        // session's handler.
        SecurityUtils.removeSecurityTransactional(appName, realConnDescr.getRarFileName(), realConnDefDescr, handler, myContainerCfg);
      } catch (Exception e) {
        ConnectorException ce = new ConnectorException("Something happens during check(get/set) for ConnectionDefinition");

        // For example, an exact BaseDeploymentException with constant X and parameters P is
        // reported as X with P. One without a constant keeps the exception's default. Any other
        // exception type is reported as connector_3000 with its message.
        if (e.getClass() == BaseDeploymentException.class) {
          BaseDeploymentException bde = (BaseDeploymentException)e;
          if (bde.getMsgConstant() != null) {
            ce.setMsgConstant(bde.getMsgConstant());
            if (bde.getMsgParameters() != null) {
              ce.setMsgParameters(bde.getMsgParameters());
            }
          }
        } else {
          ce.setMsgConstant("connector_3000");
          ce.setMsgParameters(new String[] {e.getMessage()});
        }
        
        rollbackChanges(appName, ce);
        throw ce;
      }
      
      // Update the XML files
      try {
        // Rewrites the adapter's XML, which no longer holds the removed definition.
        DeployUtils.updateXMLFiles(myContainerCfg, realConnDescr);
      } catch (Exception exc) {
        ConnectorException ce = new ConnectorException("connector_3000", exc);

        if (exc.getClass() == NameNotFoundException.class) {
          ce.setMsgConstant("Cannot_update_configuration_for_CF_NameNotFoundEx");
        } else {
          if (exc.getClass() == InconsistentReadException.class) {
            ce.setMsgConstant("Cannot_update_configuration_for_CF_InconsistentReadEx");
          } else {
            if (exc.getClass() == ConfigurationException.class) {
              ce.setMsgConstant("Cannot_update_configuration_for_CF_ConfigurationEx");
            } else {
              ce.setMsgConstant(ce.getMsgConstant());
            }
          }
        }
        
        rollbackChanges(appName, ce);
        throw ce;
      }
    }

    // save ApplicationDescriptor instance - necessary for commitRuntimeChanges()
    synchronized (runtimeUpdatedApplications) {
      runtimeUpdatedApplications.put(appName, realAppDescr);
    }
    
    // commit changes
    deployCommunicator.makeRuntimeChanges(appName, true);
  }
  
  public void removeApplication(String appName) throws RemoteException, ConnectorException {
  }
  
  /**
   * Checks the security of the configured instance, then deploys the template as an SDA from the
   * service-wide work directory. A security failure is traced and rethrown as it is. Deployment
   * failures are mapped as described below before being thrown.
   */
  public void createRAInstanceFromTemplate(String instanceCompositeAppName, ConnectorDescriptor configuredTemplate) 
  throws RemoteException, ConnectorException {
    try {
      DeployUtils.checkConfiguredInstanceSecurity(instanceCompositeAppName, configuredTemplate);
    } catch (ConnectorException e) {
      SimpleLogger.traceThrowable(Severity.ERROR, location, e, "ASJ.conn.000022", "Exception: ", new Object[0]);
      throw e;
    }
    
    try {
      // Template instances are deployed from the service-wide work directory, not from a
      // per-application one.
      XMLUtils.deployRAAsSda(instanceCompositeAppName, configuredTemplate, workDir);
    } catch (Exception exc) {
      SimpleLogger.traceThrowable(Severity.ERROR, location, exc, "ASJ.conn.000022", "Exception: ", new Object[0]);
      
      if (exc.getClass() == BaseDeploymentException.class) {
        BaseDeploymentException bde = (BaseDeploymentException)exc;
        // A BaseDeploymentException without a message constant is wrapped as connector_3000, with
        // its message as the parameter.
        if (bde.getMsgConstant() == null) {
          // For example, a BaseDeploymentException "boom" with no constant becomes connector_3000
          // with the parameter "boom".
          ConnectorException connExc = new ConnectorException("connector_3000", exc);
          connExc.setMsgConstant("connector_3000");
          connExc.setMsgParameters(new String[] {exc.getMessage()});
          throw connExc;
        }
        
        // A BaseDeploymentException with a constant becomes a ConnectorException built from its
        // message, carrying the same constant and parameters.
        ConnectorException ce = new ConnectorException(exc.getMessage());
        if (bde.getMsgConstant() != null) {
          ce.setMsgConstant(bde.getMsgConstant());
          if (bde.getMsgParameters() != null) {
            ce.setMsgParameters(bde.getMsgParameters());
          }
        }
        
        throw ce;
      }
      
      // Every other exception type, including subclasses of BaseDeploymentException, becomes
      // connector_3000 with its message.
      ConnectorException connExc = new ConnectorException("connector_3000", exc);
      connExc.setMsgConstant("connector_3000");
      connExc.setMsgParameters(new String[] {exc.getMessage()});
      throw connExc;
    }
  }
  
  public void registerManagementListener(ManagementListener managementListener) {
  }
  
  private final String getAppWorkDir(String applicationName) throws IOException {
    // An IOException from the communicator propagates to the caller. removeComponent maps it to
    // its own message constant.
    return deployCommunicator.getMyWorkDirectory(applicationName);
  }
  
  public ApplicationDescriptor loadApplicationDescrFromConfiguration(String appName, Configuration appCfg, ClassLoader classLoader) throws DeploymentException {
    // Plain loading passes onlineMigrate=false. Callers that need migration use the four-argument
    // form.
    return loadApplicationDescrFromConfiguration(appName, appCfg, classLoader, false);
  }
  
  /**
   * Rebuilds an application's descriptor from stored configuration. XML contents and rar names
   * come from the "cfg" sub-configuration, and class loader file names from the connector
   * sub-configuration and the work directory. The descriptors are then loaded and wrapped with the
   * given class loader, which may be null. A ConfigurationException becomes connector_0004, and an
   * IOException becomes connector_0050.
   */
  public ApplicationDescriptor loadApplicationDescrFromConfiguration(String appName, Configuration appCfg, 
      ClassLoader classLoader, boolean onlineMigrate) throws DeploymentException {
    
    ArrayList raXmls = new ArrayList();
    ArrayList sapXmls = new ArrayList();
    ArrayList connectorDescriptors = new ArrayList();
    ArrayList fileNames = new ArrayList();
    
    File workDir;
    Configuration myContainerConfig;
    
    try {
      // The local workDir is the per-application directory and shadows the service-wide field.
      workDir = new File(deployCommunicator.getMyWorkDirectory(appName));
      myContainerConfig = null;
    } catch (IOException ioExc) {
      throw new DeploymentException(LogUtil.getFailedInComponent(deployCommunicator)
          + "Cannot get work directory for application \"" + appName + "\"", ioExc);
    }
    
    //load the XML files and RAR files names
    try {
      // A missing connector or cfg sub-configuration surfaces as a ConfigurationException, which
      // becomes connector_0004.
      myContainerConfig = appCfg.getSubConfiguration(CONTAINER_NAME);
      Configuration configConfiguration = myContainerConfig.getSubConfiguration("cfg");
      
      // The cfg path length is passed along with the configuration itself.
      DeployUtils.setXmlFilesAndRarNames(configConfiguration.getPath().length(), configConfiguration,
          DeployUtils.getCustomParamMappings(configHandlerFactory), connectorDescriptors, raXmls, sapXmls, configConfiguration);
      // fileNames is filled from the container configuration together with workDir, and it becomes
      // the descriptor's class loader file list below.
      DeployUtils.setFilesForClassloader(myContainerConfig, fileNames, workDir);
    } catch (ConfigurationException cfgExc) {
      BaseDeploymentException bde = new BaseDeploymentException("connector_0004", cfgExc);
      bde.setMsgConstant("connector_0004");
      
      throw bde;
    } catch (IOException ioExc) {
      BaseDeploymentException bde = new BaseDeploymentException("connector_0050", ioExc);
      bde.setMsgConstant("connector_0050");
      
      throw bde;
    }
    
    //load ConnectorDescriptors
    DeployUtils.loadDescriptors(appName, myContainerConfig, connectorDescriptors, raXmls, sapXmls, null, false, onlineMigrate, 2);
    // The class loader is stored as given. Reads through getApplicationDescriptor pass null, while
    // prepareStart passes the application's loader.
    ApplicationDescriptor appDescr = new ApplicationDescriptor(appName, classLoader, connectorDescriptors);
    appDescr.setFilesForClassloader(fileNames);
    // makeDeployInfo relies on this flag to decide whether references are reported.
    appDescr.setIsStandAlone(deployCommunicator.isStandAloneApplication(appName));
    return appDescr;
  }
  
  // used for commitRuntimeChanges
  private ApplicationDeployInfo makeDeployInfo(ApplicationDescriptor appDescr) {
    ApplicationDeployInfo appDeployInfo = new ApplicationDeployInfo();
    
    // recreate application deployed resources and store them in deploy info
    DeployUtils.setDeployedResources(appDeployInfo, appDescr.getConnectorDescritptors());
    
    ArrayList filesForClassLoader = appDescr.getFileForClassloader();
    // The descriptor's list is copied into a new String array, so later changes to the list do not
    // affect the deploy info.
    appDeployInfo.setFilesForClassloader((String[]) filesForClassLoader.toArray(new String[filesForClassLoader.size()]));
    
    if (appDescr.isStandAlone()) {
      ReferenceObject[] references = DeployUtils.getReferences(appDescr.getConnectorDescritptors());
      appDeployInfo.setReferences(references);
      
      // These references come from processReferencesToRemove during updateConnector.
      ReferenceObject[] referencesToRemove = DeployUtils.getReferencesToRemove(appDescr.getConnectorDescritptors());
      appDeployInfo.setReferencesToRemove(referencesToRemove);
    }
    
    return appDeployInfo;
  }
  
  /**
   * Lists {connection factory interface, adapter name} for each standalone adapter cache
   * registered with ResourceObjectFactory. toArray takes a snapshot, so factories registered
   * during the loop are not seen. An empty registry gives an empty array.
   */
  public String[][] getStandaloneAdapters() throws ResourceException {
    String logPrefix = "ConnectorContainerImpl.getStandaloneAdapters()";
    
    if (location.beDebug()) {
      location.logT(Severity.DEBUG, logPrefix + " started.");
    }
    
    ArrayList standaloneAdapters = new ArrayList();
    
    ConcurrentHashMapObjectObject factories = ResourceObjectFactory.getRegisteredFactories();
    Object[] preparedCaches = factories.toArray();

    for (int i = 0; i < preparedCaches.length; i++) {
      // Every registered factory is cast to AdapterCache.
      AdapterCache preparedCache = (AdapterCache) preparedCaches[i];
      boolean isStandAlone = preparedCache.isStandAlone();

      if (isStandAlone) {
        String connectorName = preparedCache.getAdapterName();
        String connFactoryInterface = preparedCache.getConnectionFactoryInterface();
        
        standaloneAdapters.add(new String[] {connFactoryInterface, connectorName});
        
        if (location.beDebug()) {
          location.logT(Severity.DEBUG, logPrefix + ", " + "Adapter: " + connectorName + 
              ", Type: " + connFactoryInterface);
        }
      }
    }
    
    if (location.beDebug()) {
      location.logT(Severity.DEBUG, logPrefix + " finished successfully.");
    }
    
    // Each row is {connection factory interface, adapter name}.
    return (String[][]) standaloneAdapters.toArray(new String[standaloneAdapters.size()][]);
  }
  
  /**
   * The counterpart of getStandaloneAdapters for adapter caches that belong to an application,
   * with the application name added as the first column.
   */
  public String[][] getAdaptersBelongToApplication() throws ResourceException {
    String logPrefix = "ConnectorContainerImpl.getAdaptersBelongToApplication()";
    
    if (location.beDebug()) {
      location.logT(Severity.DEBUG, logPrefix + " started.");
    }
    ArrayList adaptersBelongToApplication = new ArrayList();
    
    ConcurrentHashMapObjectObject factories = ResourceObjectFactory.getRegisteredFactories();
    Object[] preparedCaches = factories.toArray();

    for (int i = 0; i < preparedCaches.length; i++) {
      AdapterCache preparedCache = (AdapterCache) preparedCaches[i];
      boolean isStandAlone = preparedCache.isStandAlone();

      if (!isStandAlone) {
        String appName = preparedCache.getAppName();
        String connectorName = preparedCache.getAdapterName();
        String connFactoryInterface = preparedCache.getConnectionFactoryInterface();
        
        // Each row is {application name, connection factory interface, adapter name}.
        adaptersBelongToApplication.add(new String[] {appName, connFactoryInterface, connectorName});
        
        if (location.beDebug()) {
          location.logT(Severity.DEBUG, logPrefix + ", " + 
              "AppName: " + appName + " " + "Adapter: "+ connectorName + ", Type: " + connFactoryInterface);
        }
      }
    }
    
    if (location.beDebug()) {
      location.logT(Severity.DEBUG, logPrefix + " finished successfully.");
    }
    
    return (String[][]) adaptersBelongToApplication.toArray(new String[adaptersBelongToApplication.size()][]);
  }
  
  /**
   * Reports, per application, how many managed connections it currently holds from the adapter's
   * set. For example, an info map {app1 -> {3}, app2 -> {1}} gives {{"app1","3"},{"app2","1"}}.
   */
  public String[][] getOpenedManagedConnectionsCount(String raName) throws ResourceException {
    String logPrefix = "ConnectorContainerImpl.getOpenedManagedConnectionsCount(), RAName: " 
      + raName;
    
    if (location.beDebug()) {
      location.logT(Severity.DEBUG, logPrefix + " started.");
    }
    
    ConnectionHashSet mcSet = ResourceObjectFactory.getConnectionSet(raName, false);
    if (mcSet == null) {
      // With no connection set, the caller still gets one row, {"system", "0"}, instead of an
      // empty array.
      return new String[][] { { "system", "0" } };
    }
    
    // mcSet is the set of all managed connections.
    HashMapObjectObject givenConnectionsAppInfo = mcSet.getGivenConnectionsAppInfo();
    Object[] appNames = null;
    Object[] openedConnsCount = null;
    
    // the ConnectionHashSet is locked while the application info is read
    synchronized (mcSet) {
      // Keys and values are read one after the other under the set's monitor. Their order is then
      // used to pair them by index.
      appNames = givenConnectionsAppInfo.getAllKeys();
      openedConnsCount = givenConnectionsAppInfo.getAllValues();
    }

    List<String[]> result = new ArrayList();
    
    for (int i = 0; i < appNames.length; i++) {
      String appName = (String) appNames[i];
      // Each value in the app-info map is an int array whose first element holds the number of
      // connections opened by that application. Keys and values are read under the same lock so
      // their indexes line up.
      int count = ((int[]) openedConnsCount[i])[0];
      
      // Counts are turned into decimal strings, so every row is two strings.
      result.add(new String[] { appName, String.valueOf(count) });
      
      if (location.beDebug()) {
        location.logT(Severity.DEBUG, logPrefix + ", " + "Application: " + appName + ", " + 
            "Opened MCs: " + count);
      }
    }
    
    if (location.beDebug()) {
      location.logT(Severity.DEBUG, logPrefix + " finished successfully.");
    }
    
    return result.toArray(new String[result.size()][]);
  }
  
  /**
   * Returns the set's maximum as it is, or -1. The maximum is read a second time after the check,
   * outside any lock.
   */
  public int getMaximumManagedConnectionsNumber(String raName) throws ResourceException {
    String logPrefix = "ConnectorContainerImpl.getMaximumManagedConnectionsNumber(), RAName: " + raName;
    
    if (location.beDebug()) {
      location.logT(Severity.DEBUG, logPrefix + " started.");
    }
    
    ConnectionHashSet mcSet = ResourceObjectFactory.getConnectionSet(raName, false);
    
    // -1 means either no connection set exists for the adapter or the set reports a negative
    // maximum. Callers cannot tell these two cases apart.
    if ((mcSet == null) || (mcSet.getMaxConnectionsNumber() < 0)) {
      return -1;
    }
    
    int maxConns = mcSet.getMaxConnectionsNumber();
    
    if (location.beDebug()) {
      location.logT(Severity.DEBUG, logPrefix + " finished successfully: " + maxConns);
    }
    
    return maxConns;
  }

  /**
   * The set's own size is reported as the free count, or -1 when the adapter has no set.
   */
  public int getFreeManagedConnectionsCount(String raName) throws ResourceException {
    String logPrefix = "ConnectorContainerImpl.getFreeManagedConnectionsCount(), RAName: " + 
      raName;
    
    if (location.beDebug()) {
      location.logT(Severity.DEBUG, logPrefix + " started.");
    }
    
    ConnectionHashSet mcSet = ResourceObjectFactory.getConnectionSet(raName, false);
    int freeConns = -1;
    
    if (mcSet != null) {
      // Free connections are the set's own size. Used connections are the given-out ones. Both are
      // -1 when no set exists.
      freeConns = mcSet.size();
    }
    
    if (location.beDebug()) {
      location.logT(Severity.DEBUG, logPrefix + " finished successfully: " + freeConns);
    }
    
    return freeConns;
  }
  
  /**
   * Counts the connections currently given out, or returns -1 when no set exists.
   */
  public int getUsedManagedConnectionsCount(String raName) throws ResourceException {
    String logPrefix = "ConnectorContainerImpl.getUsedManagedConnectionsCount(), RAName: " + raName;
    
    if (location.beDebug()) {
      location.logT(Severity.DEBUG, logPrefix + " started.");
    }
    
    ConnectionHashSet mcSet = ResourceObjectFactory.getConnectionSet(raName, false);
    int usedConns = -1;
    
    if (mcSet != null) {
      usedConns = mcSet.getGivenConnections().size();
    }
    
    if (location.beDebug()) {
      location.logT(Severity.DEBUG, logPrefix + " finished successfully: " + usedConns);
    }
    
    return usedConns;
  }
  
  /**
   * Delegates to the set's own counter of waiting requests, or returns -1 when no set exists.
   */
  public int getWaitingForManagedConnectionCount(String raName) throws ResourceException {
    String logPrefix = "ConnectorContainerImpl.getWaitingForManagedConnectionCount(), RAName: "
      + raName;
    
    if (location.beDebug()) {
      location.logT(Severity.DEBUG, logPrefix + ", started.");
    }
    
    ConnectionHashSet mcSet = ResourceObjectFactory.getConnectionSet(raName, false);
    int waitingForConn = -1;
    
    if (mcSet != null) {
      waitingForConn = mcSet.getWaitingForManagedConnectionCount();
    }
    
    if (location.beDebug()) {
      location.logT(Severity.DEBUG, logPrefix + " finished successfully: " + waitingForConn);
    }
    
    return waitingForConn;
  }

  /**
   * Percentage of the maximum that is currently given out. The used count and the maximum are read
   * separately and without a lock, so they may come from slightly different moments.
   */
  public int getManagedConnectionsUsageRate(String raName) throws ResourceException {
    String logPrefix = "ConnectorContainerImpl.getManagedConnectionsUsageRate(), RAName: " + raName;
    
    if (location.beDebug()) {
      location.logT(Severity.DEBUG, logPrefix + ", started.");
    }
    
    ConnectionHashSet mcSet = ResourceObjectFactory.getConnectionSet(raName, false);
    
    // A missing set or a negative maximum yields -1 before any division takes place, so the rate
    // is only computed for a maximum of 0 or more.
    if ((mcSet == null) || (mcSet.getMaxConnectionsNumber() < 0)) {
      return -1;
    }
    
    int usedConnNum = mcSet.getGivenConnections().size();
    int maxConnNumm = mcSet.getMaxConnectionsNumber();
    
    // Integer percentage of the pool in use. With 3 connections given out and a maximum of 10,
    // this is 300 / 10 = 30. A maximum of 0 counts as fully used (100) rather than dividing by
    // zero.
    int usageRate = (maxConnNumm == 0) ? 100 : Math.round((usedConnNum * 100) / maxConnNumm);
    
    if (location.beDebug()) {
      location.logT(Severity.DEBUG, logPrefix + " finished successfully: " + usageRate);
    }
    
    return usageRate;
  }
  
  /**
   * Delegates to the set's own counter of timed-out requests, or returns -1 when no set exists.
   */
  public int getTimedOutGetConnectionRequests(String raName) throws ResourceException {
    String logPrefix = "ConnectorContainerImpl.getTimedOutGetConnectionRequests(), RAName: "
      + raName;

    if (location.beDebug()) {
      location.logT(Severity.DEBUG, logPrefix + " started.");
    }
    
    ConnectionHashSet mcSet = ResourceObjectFactory.getConnectionSet(raName, false);
    int timedOutRequests = -1;
  
    if (mcSet != null) {
      timedOutRequests = mcSet.getTimedOutGetConnectionRequests();
    }
    
    if (location.beDebug()) {
      location.logT(Severity.DEBUG, logPrefix + " finished successfully: " + timedOutRequests);
    }
    
    return timedOutRequests;
  }
  
  /**
   * Same as getOpenedManagedConnectionsCount, but the set is looked up by application and adapter
   * name together. The log prefix keeps the name of the method without AppName.
   */
  public String[][] getOpenedManagedConnectionsCountAppName(String applicationName,
      String raName) throws ResourceException {
    String logPrefix = "ConnectorContainerImpl.getOpenedManagedConnectionsCount(), RAName: " 
      + raName;
    
    if (location.beDebug()) {
      location.logT(Severity.DEBUG, logPrefix + " started.");
    }
    
    // The two-key lookup selects the set for this application and adapter. Everything after it
    // matches the single-key variant.
    ConnectionHashSet mcSet = ResourceObjectFactory.getConnectionSet(applicationName, 
        raName, false);
    if (mcSet == null) {
      return new String[][] { { "system", "0" } };
    }
    
    // mcSet is the set of all managed connections.
    HashMapObjectObject givenConnectionsAppInfo = mcSet.getGivenConnectionsAppInfo();
    Object[] appNames = null;
    Object[] openedConnsCount = null;
    
    // the ConnectionHashSet is locked while the application info is read
    synchronized (mcSet) {
      appNames = givenConnectionsAppInfo.getAllKeys();
      openedConnsCount = givenConnectionsAppInfo.getAllValues();
    }

    List<String[]> result = new ArrayList();
    
    for (int i = 0; i < appNames.length; i++) {
      String appName = (String) appNames[i];
      int count = ((int[]) openedConnsCount[i])[0];
      
      result.add(new String[] { appName, String.valueOf(count) });
      
      if (location.beDebug()) {
        location.logT(Severity.DEBUG, logPrefix + ", " + "Application: " + appName + ", " + 
            "Opened MCs: " + count);
      }
    }
    
    if (location.beDebug()) {
      location.logT(Severity.DEBUG, logPrefix + " finished successfully.");
    }
    
    return result.toArray(new String[result.size()][]);
  }
  
  /**
   * Same -1 rule as getMaximumManagedConnectionsNumber, but for the set found by application and
   * adapter.
   */
  public int getMaximumManagedConnectionsNumberAppName(String applicationName, String raName) 
  throws ResourceException {
    String logPrefix = "ConnectorContainerImpl.getMaximumManagedConnectionsNumber(), RAName: " 
      + raName;
    
    if (location.beDebug()) {
      location.logT(Severity.DEBUG, logPrefix + " started.");
    }
    
    ConnectionHashSet mcSet = ResourceObjectFactory.getConnectionSet(applicationName, 
        raName, false);
    
    if ((mcSet == null) || (mcSet.getMaxConnectionsNumber() < 0)) {
      return -1;
    }
    
    int maxConns = mcSet.getMaxConnectionsNumber();
    
    if (location.beDebug()) {
      location.logT(Severity.DEBUG, logPrefix + " finished successfully: " + maxConns);
    }
    
    return maxConns;
  }
  
  /**
   * Free count, as set size, for the set found by application and adapter, or -1.
   */
  public int getFreeManagedConnectionsCountAppName(String applicationName, String raName) 
  throws ResourceException {
    String logPrefix = "ConnectorContainerImpl.getFreeManagedConnectionsCount(), RAName: " 
      + raName;
    
    if (location.beDebug()) {
      location.logT(Severity.DEBUG, logPrefix + " started.");
    }
    
    ConnectionHashSet mcSet = ResourceObjectFactory.getConnectionSet(applicationName, 
        raName, false);
    int freeConns = -1;
    
    if (mcSet != null) {
      freeConns = mcSet.size();
    }
    
    if (location.beDebug()) {
      location.logT(Severity.DEBUG, logPrefix + " finished successfully: " + freeConns);
    }
    
    return freeConns;
  }
  
  /**
   * Given-out count for the set found by application and adapter, or -1.
   */
  public int getUsedManagedConnectionsCountAppName(String applicationName, String raName) 
  throws ResourceException {
    String logPrefix = "ConnectorContainerImpl.getUsedManagedConnectionsCount(), RAName: " + raName;
    
    if (location.beDebug()) {
      location.logT(Severity.DEBUG, logPrefix + " started.");
    }
    
    ConnectionHashSet mcSet = ResourceObjectFactory.getConnectionSet(applicationName, 
        raName, false);
    int usedConns = -1;
    
    if (mcSet != null) {
      usedConns = mcSet.getGivenConnections().size();
    }
    
    if (location.beDebug()) {
      location.logT(Severity.DEBUG, logPrefix + " finished successfully: " + usedConns);
    }
    
    return usedConns;
  }
  
  /**
   * Waiting-request count for the set found by application and adapter, or -1.
   */
  public int getWaitingForManagedConnectionCountAppName(String applicationName, String raName) 
  throws ResourceException {
    String logPrefix = "ConnectorContainerImpl.getWaitingForManagedConnectionCount(), RAName: " + 
      raName;
    
    if (location.beDebug()) {
      location.logT(Severity.DEBUG, logPrefix + ", started.");
    }
    
    ConnectionHashSet mcSet = ResourceObjectFactory.getConnectionSet(applicationName, 
        raName, false);
    int waitingForConn = -1;
    
    if (mcSet != null) {
      waitingForConn = mcSet.getWaitingForManagedConnectionCount();
    }
    
    if (location.beDebug()) {
      location.logT(Severity.DEBUG, logPrefix + " finished successfully: " + waitingForConn);
    }
    
    return waitingForConn;
  }
  
  /**
   * Usage rate for the set found by application and adapter. A missing set or a negative maximum
   * gives -1 before any division happens.
   */
  public int getManagedConnectionsUsageRateAppName(String applicationName, String raName) 
  throws ResourceException {
    String logPrefix = "ConnectorContainerImpl.getManagedConnectionsUsageRate(), RAName: " + raName;
    
    if (location.beDebug()) {
      location.logT(Severity.DEBUG, logPrefix + ", started.");
    }
    
    ConnectionHashSet mcSet = ResourceObjectFactory.getConnectionSet(applicationName, 
        raName, false);
    
    if ((mcSet == null) || (mcSet.getMaxConnectionsNumber() < 0)) {
      return -1;
    }
    
    int usedConnNum = mcSet.getGivenConnections().size();
    int maxConnNumm = mcSet.getMaxConnectionsNumber();
    // Same percentage as the application-independent variant. For example, 7 used out of 20 gives
    // 700 / 20 = 35, and a maximum of 0 gives 100.
    int usageRate = (maxConnNumm == 0) ? 100 : Math.round((usedConnNum * 100) / maxConnNumm);
    
    if (location.beDebug()) {
      location.logT(Severity.DEBUG, logPrefix + " finished successfully: " + usageRate);
    }
    
    return usageRate;
  }
  
  /**
   * Timed-out request count for the set found by application and adapter, or -1.
   */
  public int getTimedOutGetConnectionRequestsAppName(String applicationName, 
      String raName) throws ResourceException {
    String logPrefix = "ConnectorContainerImpl.getTimedOutGetConnectionRequests(), RAName: " 
      + raName;

    if (location.beDebug()) {
      location.logT(Severity.DEBUG, logPrefix + " started.");
    }
    
    ConnectionHashSet mcSet = ResourceObjectFactory.getConnectionSet(applicationName, 
        raName, false);
    int timedOutRequests = -1;
    
    if (mcSet != null) {
      timedOutRequests = mcSet.getTimedOutGetConnectionRequests();
    }
    
    if (location.beDebug()) {
      location.logT(Severity.DEBUG, logPrefix + " finished successfully: " + timedOutRequests);
    }
    
    return timedOutRequests;
  }
  
  public void setLazyMBeanProvider(ConnectorLazyMBeanProvider lazyMBeanProvider) {
    // May be set to null, which turns invalidateMBeans into a no-op.
    this.lazyMBeanProvider = lazyMBeanProvider;
  }
  
  private void invalidateMBeans(String appName) {
    // The provider is read once, so a concurrent setter cannot make it null between the check and
    // the call.
    ConnectorLazyMBeanProvider myLazyMBeanProvider = lazyMBeanProvider;
    if (myLazyMBeanProvider != null) {
      myLazyMBeanProvider.invalidateMBeans(appName);
    }
  }
  
  
  //new container extension
  
  public ApplicationStartInfo makeStartInitially(ContainerStartInfo arg0) throws DeploymentException {
    // Returns null, which matches setNeedStartInitially(false) in the constructor.
    return null;
  }
  
  /**
   * Removes the security configuration of every connection definition of the application, after
   * invalidating its MBeans. The descriptor comes from getApplicationDescriptor(String), meaning a
   * clone for started applications or a read from the root configuration. appRootCfg is used only
   * to reach the connector sub-configuration of each definition.
   */
  public void remove(String appName, ConfigurationHandler configHandler, Configuration appRootCfg) throws DeploymentException, WarningException {
    String logPrefix = "ConnectorContainerImpl.remove(Extension), " + "Application: " + appName;
    if (location.beDebug()) {
      location.logT(Severity.DEBUG, logPrefix);
    }

    ApplicationDescriptor appDescr;
    
    // Security removal runs whether or not invalidating the MBeans throws. On a throw, the same
    // removal runs inside the catch, and afterwards the original Throwable is rethrown unless a
    // removal error was thrown first.
    try {
      // invalidate MBeans
      invalidateMBeans(appName);
    } catch (Throwable e) {
      // Security can only be removed through an AppConfigurationHandler, so any other handler
      // aborts the removal.
      if (!(configHandler instanceof AppConfigurationHandler)) {
        throw new DeploymentException("Provided ConfigurationHandler '" + configHandler + 
            "' is not an AppConfigurationHandler. Thus no security configuration(if any) for application '" + 
            appName + "' will be explicitely removed.");
      }
      
      // A null descriptor, for example when the application's configuration cannot be read, skips
      // the removal and rethrows the original error.
      appDescr = getApplicationDescriptor(appName);
      
      if (appDescr == null) {
        if (location.beDebug()) {
          location.logT(Severity.DEBUG, logPrefix + ", No Application Descriptor Found.");
        }
        
        // Rethrowing the caught Throwable compiles because the try block throws no checked
        // exceptions, so only unchecked ones can reach this catch.
        throw e;
      }
      
      List<ConnectorDescriptor> connDescrs = appDescr.getConnectorDescritptors();
      
      if ((connDescrs == null) || (connDescrs.size() == 0)) {
        if (location.beDebug()) {
          location.logT(Severity.DEBUG, logPrefix + ", No Connector Descriptors Found.");
        }
        
        throw e;
      }
      
      String resExcMsg = null;
      
      for (ConnectorDescriptor connDescr : connDescrs) {
        List<ConnectionDefinitionDescriptor> connDefs = connDescr.getConnectionDefinitions();

        if (location.beDebug()) {
          location.logT(Severity.DEBUG, logPrefix + ", ConnectionDefinition-s size: " + connDefs.size());
        }
        
        for (ConnectionDefinitionDescriptor connDefDescr : connDefs) {
          if (location.beDebug()) {
            location.logT(Severity.DEBUG, logPrefix + ", Remove Security Configuration for ConnectionDefinition '" +
                connDefDescr.getSystemJndiName() + "'");
          }
          
          try {
            // The sub-configuration is fetched again for every definition. If it is missing, each
            // definition fails and is collected on its own.
            Configuration myContainerCfg = appRootCfg.getSubConfiguration(CONTAINER_NAME);
            
            SecurityUtils.removeSecurityTransactional(appName, connDescr.getRarFileName(), 
                connDefDescr, (AppConfigurationHandler) configHandler, myContainerCfg);
            
            if (location.beDebug()) {
              location.logT(Severity.DEBUG, logPrefix + ", Security Configuration for " + 
                  "ConnectionDefinition '" + connDefDescr.getSystemJndiName() + 
              "' has been removed successfully.");
            }
          } catch (Exception exc) {
            SimpleLogger.traceThrowable(Severity.ERROR, location, exc, "ASJ.conn.000023",
                "{0}, Error: Cannot remove security for ConnectionDefinition '{1}' for " +
                "ResourceAdapter '{2}', from Application '{3}'", new Object[] { 
                logPrefix, connDefDescr.getSystemJndiName(), 
                connDescr.getResourceAdapterJndiName(), appName });
            
            // Failures are collected rather than thrown, so every connection definition is
            // attempted. Their stack traces are joined into one exception at the end.
            if (resExcMsg == null) {
              resExcMsg = "\n" + Log.getStackTrace(exc);
            } else {
              resExcMsg += "\n" + Log.getStackTrace(exc);
            }
          }
        }
      }

      if (resExcMsg != null) {
        // All collected stack traces go into one DeploymentException. That exception replaces the
        // original Throwable from invalidateMBeans, which is then not rethrown.
        throw new DeploymentException("Error occurred while removing the security " +
            "configuration for application '" + appName + "', Error: " + resExcMsg);
      }

      throw e;
    }
    
    
    // On the normal path, a handler that is not an AppConfigurationHandler also aborts with a
    // DeploymentException before any descriptor is read.
    if (!(configHandler instanceof AppConfigurationHandler)) {
      throw new DeploymentException("Provided ConfigurationHandler '" + configHandler + 
          "' is not an AppConfigurationHandler. Thus no security configuration(if any) for application '" + 
          appName + "' will be explicitely removed.");
    }
    
    appDescr = getApplicationDescriptor(appName);
    
    // With no descriptor or no connector descriptors, the method returns quietly, because there is
    // no security configuration to remove.
    if (appDescr == null) {
      if (location.beDebug()) {
        location.logT(Severity.DEBUG, logPrefix + ", No Application Descriptor Found.");
      }
      
      return;
    }
    
    List<ConnectorDescriptor> connDescrs = appDescr.getConnectorDescritptors();
    
    if ((connDescrs == null) || (connDescrs.size() == 0)) {
      if (location.beDebug()) {
        location.logT(Severity.DEBUG, logPrefix + ", No Connector Descriptors Found.");
      }
      
      return;
    }
    
    String resExcMsg = null;
    
    for (ConnectorDescriptor connDescr : connDescrs) {
      // Definitions are taken from the descriptor's live list in order, and each one is removed on
      // its own.
      List<ConnectionDefinitionDescriptor> connDefs = connDescr.getConnectionDefinitions();

      if (location.beDebug()) {
        location.logT(Severity.DEBUG, logPrefix + ", ConnectionDefinition-s size: " + connDefs.size());
      }
      
      for (ConnectionDefinitionDescriptor connDefDescr : connDefs) {
        if (location.beDebug()) {
          location.logT(Severity.DEBUG, logPrefix + ", Remove Security Configuration for ConnectionDefinition '" +
              connDefDescr.getSystemJndiName() + "'");
        }
        
        try {
          Configuration myContainerCfg = appRootCfg.getSubConfiguration(CONTAINER_NAME);
          
          // The cast is safe here because the instanceof check above has already returned or
          // thrown for any other handler type.
          SecurityUtils.removeSecurityTransactional(appName, connDescr.getRarFileName(), 
              connDefDescr, (AppConfigurationHandler) configHandler, myContainerCfg);
          
          if (location.beDebug()) {
            location.logT(Severity.DEBUG, logPrefix + ", Security Configuration for " + 
                "ConnectionDefinition '" + connDefDescr.getSystemJndiName() + 
            "' has been removed successfully.");
          }
        } catch (Exception exc) {
          SimpleLogger.traceThrowable(Severity.ERROR, location, exc, "ASJ.conn.000023",
              "{0}, Error: Cannot remove security for ConnectionDefinition '{1}' for " +
              "ResourceAdapter '{2}', from Application '{3}'", new Object[] { 
              logPrefix, connDefDescr.getSystemJndiName(), 
              connDescr.getResourceAdapterJndiName(), appName });
          
          // Stack traces are accumulated so that one failing definition does not stop removal for
          // the rest.
          if (resExcMsg == null) {
            resExcMsg = "\n" + Log.getStackTrace(exc);
          } else {
            resExcMsg += "\n" + Log.getStackTrace(exc);
          }
        }
      }
    }

    if (resExcMsg != null) {
      // Thrown only after every definition of every adapter has been attempted.
      throw new DeploymentException("Error occurred while removing the security " +
          "configuration for application '" + appName + "', Error: " + resExcMsg);
    }
  }
  
  public void notifyRemove(String appName) throws WarningException {
    // MBeans are dropped on the removal notice too, so none stay cached for the removed
    // application.
    invalidateMBeans(appName);
  }
  
  public void commitRemove(String appName) throws WarningException {
  }
  
}
