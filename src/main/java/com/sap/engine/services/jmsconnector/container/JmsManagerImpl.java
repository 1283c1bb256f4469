/*
 * Administers a JMS connector container in three areas. Library jars arrive as serialized files;
 * they are packed into an SDA, deployed through the deploy controller client, and recorded in two
 * name lists of the "JMSConnector" root configuration. Resource XML files are deployed as
 * standalone applications through DeployService and then started with DeployCommunicator.
 * Components inside an existing application are edited inside a runtime-change session that keeps
 * added, updated and removed resource lists as XML files in the application's configuration,
 * guarded by a stored ModificationFlag. Library methods need setClientFactory to have produced a
 * client first; application methods need setDeploy and setDeployCommunicator first.
 */
package com.sap.engine.services.jmsconnector.container;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.lib.descriptors.jmsconnector.JmsResources;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.dc.api.Client;
import com.sap.engine.services.dc.api.ClientFactory;
import com.sap.engine.services.dc.api.ComponentManager;
import com.sap.engine.services.dc.api.ConnectionException;
import com.sap.engine.services.dc.api.deploy.ComponentVersionHandlingRule;
import com.sap.engine.services.dc.api.deploy.DeployItem;
import com.sap.engine.services.dc.api.deploy.DeployProcessor;
import com.sap.engine.services.dc.api.explorer.RepositoryExplorer;
import com.sap.engine.services.dc.api.explorer.RepositoryExplorerException;
import com.sap.engine.services.dc.api.undeploy.UndeployItem;
import com.sap.engine.services.dc.api.undeploy.UndeployProcessor;
import com.sap.engine.services.dc.api.util.DALog;
import com.sap.engine.services.deploy.DeployService;
import com.sap.engine.services.deploy.container.DeployCommunicator;
import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ApplicationDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ExtendedConnectionFactoryDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ExtendedDestinationDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.IResourceDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.LightXMLDescriptor;
import com.sap.engine.services.jmsconnector.deploy.ApplicationInfo;
import com.sap.engine.services.jmsconnector.deploy.ConnectionFactoryDescriptor;
import com.sap.engine.services.jmsconnector.deploy.DestinationDescriptor;
import com.sap.engine.services.jmsconnector.deploy.JmsManager;
import com.sap.engine.services.jmsconnector.deploy.XMLParser;
import com.sap.engine.services.jmsconnector.exceptions.JMSConnectorException;
import com.sap.sdm.ant.api.ComponentIF;
import com.sap.sdm.ant.api.JarSAPException;
import com.sap.sdm.ant.api.JarSAPFactory;
import com.sap.sdm.ant.api.JarSAPIF;
import com.sap.tc.logging.Location;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Properties;

import javax.rmi.PortableRemoteObject;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Implementation of JmsManager interface. Provides all methods used for
 * access to JMS Connector services. Work include deploy/undeploy
 * services through dispatcher. 
 */
public class JmsManagerImpl extends PortableRemoteObject implements JmsManager {

  
  //Name of the configuration entry where are all jms libraries
  private static final String DEFINED_LIBS = "libraries";
  //Name of the configuration entry where are all jms deployed libraries
  private static final String DEPLOYED_LIBS = "deployed_jms_libraries";
  //Prefix of the sda's vendor name  
  protected static final String SAP_PREFIX = "sap.com";
  //Location of sda
  private static final String LOCATION = "SAP AG";
  //Deployment descriptor name for libraries
  private static final String DEPLOY_FILE = "sda-dd.xml";

  //location for logging
  private static final Location location = Location.getLocation(JmsManagerImpl.class);
  
  /**
   * Null until setClientFactory creates one. Every library method that needs the deploy controller
   * checks it first and throws jmsconnector_1003 while it is still null.
   */
  private Client client = null;
  /**
   * Taken from the current client and cleared together with it, so it is non-null exactly when
   * client is non-null.
   */
  private ComponentManager componentManager = null;
  /**
   * Created lazily by initRepositoryExplorer on the first isDeployed call and then reused for all
   * later lookups.
   */
  private RepositoryExplorer repositoryExplorer;

  /**
   * Root configuration that getAllApplications opens; each application's stored connector data is
   * read from the sub path "<app>/JMSConnector" beneath it.
   */
  protected static final String ROOT_CONF = "apps";

  //Used for the xml files where the jms resources are defined.
  private String rootDir = null;

  //This is needed for getting access to the configuration
  protected ConfigurationHandlerFactory configurationHandlerFactory = null;

  //needed for start stop of applications
  protected DeployCommunicator deployCommunicator = null;

  //needed for deploy an undeploy of jms resources
  protected DeployService deploy = null;

  //needed for functionalities connected with the container
  protected JmsContainerImpl jmsContainer = null;

  //the working directory of the manager
  protected final String workDir;

  /**
   * Constructor
   *
   * @param rootDir  directory where the xml files of jms resources are written
   * @param configurationHandlerFactory   getter of ConfigurationHandler objects
   * @param jmsContainer  needed for synchronizing with memory
   */
  public JmsManagerImpl(String rootDir, ConfigurationHandlerFactory configurationHandlerFactory, JmsContainerImpl
      jmsContainer) throws RemoteException {
    // The PortableRemoteObject constructor exports this instance, so it can be called remotely as
    // soon as construction finishes.
    super();
    this.rootDir = rootDir;
    this.configurationHandlerFactory = configurationHandlerFactory;
    this.jmsContainer = jmsContainer;

    // Working directory of the service. The temporary "_<library>" component directories and the
    // built ".sda" files are created here, so jmsContainer and its service context must be
    // non-null.
    workDir = jmsContainer.serviceContext.getServiceState().getWorkingDirectoryName();
  }


  /**
   * Setter of DeployCommunicator
   *
   * @param deployCommunicator
   */
  public void setDeployCommunicator(DeployCommunicator deployCommunicator) {
    // Must be set before any call that deploys, starts, stops, lists or edits applications,
    // because those methods use it without a null check.
    this.deployCommunicator = deployCommunicator;
  }

  /**
   * Setter of DeployService
   *
   * @param deploy
   */
  public void setDeploy(DeployService deploy) {
    // Used without a null check by deployJmsResource, createAndDeployDestination, deployComponent,
    // undeployJmsResource and getServerLibraries.
    this.deploy = deploy;
  }

  //--------------------------Libraries

  /**
   * Deploys a jar file as a sda file in dispatcher
   *
   * @param libraryName  name of jar file
   * @param libFiles array serializables with all files of the jar
   * @throws java.rmi.RemoteException
   */
  public void deployJmsLibrary(String libraryName, SerializableFile[] libFiles) throws RemoteException,
      JMSConnectorException {

    // Path of any previous copy of the library under rootDir. It is deleted below so a
    // redeployment does not leave the old file in place.
    java.io.File file = new java.io.File(rootDir + File.separatorChar + libraryName);
    try {
      // The three checks reject a library name that resolves outside its base directory before
      // anything is written. For example, with rootDir "/r" the name "../x" resolves to "/x",
      // which does not start with "/r/", so the IOException is traced and wrapped as
      // ADMIN_EXCEPTION.
      checkInside(new File(rootDir + File.separatorChar), file);
      checkInside(new File(workDir), new File(workDir, '_' + libraryName));
      checkInside(new File(workDir), new File(workDir + File.separatorChar + libraryName + ".sda"));
    } catch(IOException e) {
      location.traceThrowableT(500, "deployJmsLibrary() " + libraryName + " error: ", e);
      throw new JMSConnectorException("ADMIN_EXCEPTION", e);
    }
    // The boolean result of delete is ignored, so a missing file is not an error.
    file.delete(); //in case of redeployment

    String logPrefix = "JMS Connector Container Library: " + libraryName;
    JMSConnectorResourceAccessor.location.logT(300, logPrefix + " deploying...");

    //saving all files in the local file system
    for(SerializableFile libFile : libFiles) {
      // Each uploaded file must have non-empty content. The first null or zero-length file aborts
      // the whole deployment with jmsconnector_1000 before any SDA is built.
      checkSerializableFile(libFile); //checks it is valid
      try {
        // Writes the bytes into workDir/_<libraryName>/<fileName>. makeSda later packs this
        // directory, so every jar of the library has to land in it.
        writeLocalFile(libFile, libraryName);
      } catch(IOException ex) {
        throw new JMSConnectorException("jmsconnector_1001", libFile, ex);
      }
    }

    //creating a sda file
    String libSda = workDir + File.separatorChar + libraryName + ".sda";
    try {
      // Builds the SDA from the component directory filled above. Any failure, including XML
      // generation or packaging errors, is wrapped as jmsconnector_1002.
      makeSda(libraryName, libSda);
    } catch(Exception ex) {
      throw new JMSConnectorException("jmsconnector_1002", ex);
    } finally { //removes the temporary component directory
      // Runs whether or not packaging succeeded, so the next deployment of the same name starts
      // from an empty component directory and never packs leftover jars.
      FileUtils.deleteDirectory(new File(workDir, '_' + libraryName));
    }

    try {
      // Deploys the SDA through the deploy controller. The finally block deletes the local SDA
      // file whether deployment succeeded or threw.
      deploySda(libSda);
      if(location.beLogged(100)) {
        location.logT(100, "Created '" + libraryName + "' JMS Connector library.");
      }
    } finally { //deleting the local sda
      new File(libSda).delete();
    }

    // Reached only after a successful deploy. The name is recorded as deployed first, then
    // defined. defineJmsLibrary checks isDeployed itself, so the repository must already report
    // the new SDA for this step to pass.
    addDeployJmsLibrary(libraryName);
    defineJmsLibrary(libraryName);
    JMSConnectorResourceAccessor.location.logT(300, logPrefix + " done.");
  }


  /*
   * checks if a serializable file of a jar files is valid
   */
  private void checkSerializableFile(SerializableFile serFile) throws JMSConnectorException {
    // The content must be present and at least one byte long; anything else falls through to the
    // exception below, which carries the file name.
    byte[] content = serFile.getBytes();
    if(content != null && content.length != 0) {
      return; //all is ok
    }
    throw new JMSConnectorException("jmsconnector_1000", serFile.getFileName());
  }


  //saves serializable file in the local file system
  private java.io.File writeLocalFile(SerializableFile serFile,
      String componentName) throws IOException {
    // The file's location depends on componentName. Null places it directly in workDir; otherwise
    // it goes into the per-component directory "_<componentName>".
    java.io.File temp;
    if(componentName == null) {
      temp = new java.io.File(workDir, serFile.getFileName());
      // The target is validated before writing, so a file name such as "../a.jar" cannot escape
      // the working directory.
      checkInside(new java.io.File(workDir), temp);
    } else {
      java.io.File componentWorkDir = new java.io.File(workDir, '_' + componentName);
      // Both the component directory and the file inside it are checked. The directory is created
      // only after both checks pass.
      checkInside(new java.io.File(workDir), componentWorkDir);
      temp = new java.io.File(componentWorkDir, serFile.getFileName());
      checkInside(componentWorkDir, temp);
      componentWorkDir.mkdirs();
    }
    byte[] fileBytes = serFile.getBytes();
    InputStream fileIS = new ByteArrayInputStream(fileBytes);
    //writes file to a local field system
    FileUtils.writeToFile(fileIS, temp);
    return temp;
  }

  //checks that the target file lies within the given base directory
  private static java.io.File checkInside(java.io.File base, java.io.File target) throws IOException {
    // Canonical paths resolve "." and ".." segments and links, so the comparison is made on the
    // real locations and not on the spelling of the paths.
    String basePath = base.getCanonicalPath();
    String targetPath = target.getCanonicalPath();
    // The trailing separator stops a sibling with a longer name from passing. With base "/w/lib",
    // target "/w/library/a" would otherwise start with "/w/lib". It also means a target equal to
    // the base itself is rejected.
    if(!basePath.endsWith(File.separator)) {
      basePath = basePath + File.separator;
    }
    if(!targetPath.startsWith(basePath)) {
      throw new IOException("File " + target.getPath() + " is outside of directory " + base.getPath());
    }
    return target;
  }

  /**
   * Accepts only names ending in ".jar" or ".zip". makeSda uses it to list the jars for
   * provider.xml, which leaves out the META-INF and server directories created beside them.
   */
  private FilenameFilter jmsLibraryFilter = new FilenameFilter() {
     public boolean accept(java.io.File dir, String name) {
       return (name.endsWith(".jar") || name.endsWith(".zip"));
     }
  };

  //creates sda file from a jar files
  private void makeSda(String keyName, String destinationFile) throws JarSAPException, IOException,
      ParserConfigurationException {
    // Configures a "library" software component with counter "1", vendor SAP_PREFIX and location
    // LOCATION, to be written compressed.
    JarSAPIF jarsap = JarSAPFactory.getInstance().createJarSAP(null);
    ComponentIF componentdef = jarsap.createComponent();
    jarsap.setSoftwaretype("library");
    componentdef.setCounter("1");
    componentdef.setVendor(SAP_PREFIX);
    componentdef.setLocation(LOCATION);

    jarsap.setCompress("true");

    // The META-INF directory inside "_<keyName>" holds the generated sda-dd.xml deployment
    // descriptor that is handed to the packer.
    java.io.File compMetaInfDir = new java.io.File(workDir + File.separatorChar + '_' + keyName + File.separatorChar
        + "META-INF");
    compMetaInfDir.mkdirs();
    String deployFile = compMetaInfDir.getPath() + File.separatorChar + DEPLOY_FILE;
    Utils.generateDeployXML(deployFile); // deploy file
    jarsap.setDeployfile(deployFile);

    componentdef.setName(keyName);

    // The server directory receives provider.xml. That file lists the jar and zip names found in
    // its parent, the "_<keyName>" directory where writeLocalFile stored the uploaded files.
    java.io.File compServerDir = new java.io.File(workDir + File.separatorChar + '_' + keyName + File.separatorChar
        + "server");
    compServerDir.mkdirs();
    String providerXmlFile = compServerDir.getPath() + File.separatorChar + "provider.xml";
    Utils.generateProviderXML(keyName, compServerDir.getParentFile().list(jmsLibraryFilter), providerXmlFile); // provider file

    // The file set is rooted at "_<keyName>", the parent of META-INF. The packed SDA therefore
    // contains the jars together with the META-INF and server directories, and it is written to
    // destinationFile.
    jarsap.setJarfile(destinationFile);
    jarsap.createANTFileSet(compMetaInfDir.getParent());
    jarsap.execute();
  }

  //deploys sda file
  private DeployItem deploySda(String sdaFilename) throws JMSConnectorException {
    // Without a client there is no component manager, so the call fails early with
    // jmsconnector_1003.
    if(client == null) {
      throw new JMSConnectorException("jmsconnector_1003");
    }
    try {
      DeployProcessor deployProcessor = componentManager.getDeployProcessor();
      // Any failure from creating the processor, the item or the deploy call is wrapped as
      // jmsconnector_1004 together with the SDA file name.
      deployProcessor.setComponentVersionHandlingRule(ComponentVersionHandlingRule.UPDATE_ALL_VERSIONS);
      DeployItem deployItem = deployProcessor.createDeployItem(sdaFilename);
      deployProcessor.deploy(new DeployItem[] {deployItem});
      return deployItem;
    } catch(Exception ex) {
      throw new JMSConnectorException("jmsconnector_1004", sdaFilename, ex);
    }
  }


  /**
   * Initialize (or close) the dc client.
   *
   * @param clientFactory  needed for creating the dc client
   */
  public void setClientFactory(ClientFactory clientFactory) {
    // An existing client is closed before it is replaced. A close failure is only traced, and both
    // fields are cleared anyway.
    if(client != null) {
      try {
        client.close();
      } catch(Exception ex) {
        location.traceThrowableT(500, "Cannot close Client object of the Deploy Controller. Reason: ", ex);
      }
      client = null;
      componentManager = null;
    }
    // A null factory only closes the current client. If createClient fails, the method returns
    // with client still null, so later library calls fail with jmsconnector_1003.
    if(clientFactory != null) {
      try {
        client = clientFactory.createClient(DALog.getInstance(new DCLoggerImpl(location)));
      } catch(Exception ex) {
        location.traceThrowableT(500,
            "Cannot obtain Client object from ClientFactory of the Deploy Controller. Reason: ", ex);
        return;
      }
      componentManager = client.getComponentManager();
    }
  }

  /*
   * explores the dispatcher for getting info for deployed libraries
   */
  private void initRepositoryExplorer()
      throws RepositoryExplorerException, ConnectionException, JMSConnectorException {
    // The explorer comes from the component manager, so it cannot be created while no client
    // exists.
    if(client == null) {
      throw new JMSConnectorException("jmsconnector_1003");
    }
    repositoryExplorer = componentManager.getRepositoryExplorerFactory().createRepositoryExplorer();
  }

  /**
   * Undeploy a jar as a sda file in dispatcher
   *
   * @param libraryName name of deployed library
   * @throws java.rmi.RemoteException
   */
  public void undeployJmsLibrary(String libraryName) throws RemoteException, JMSConnectorException {
    // Checked before any configuration change, so a missing client leaves both library lists
    // untouched.
    if(client == null) {
      throw new JMSConnectorException("jmsconnector_1003");
    }

    //removes the library from the list of deployed jms libraries
    removeDeployJmsLibrary(libraryName);

    //undeploy library from dispatcher
    try {
      UndeployProcessor undeployProcessor = componentManager.getUndeployProcessor();
      // The name is split as "vendor/name". For "abc/lib" the vendor is "abc" and the name "lib".
      // For "lib" (index -1) or "/lib" (index 0) the vendor defaults to SAP_PREFIX and the name is
      // "lib". For "abc/" the name becomes "".
      int slashIndex = libraryName.indexOf("/");
      String vendor = slashIndex > 0 ? libraryName.substring(0, slashIndex) : SAP_PREFIX;
      String name = (slashIndex < libraryName.length() - 1) ? libraryName.substring(slashIndex + 1) : "";

      UndeployItem[] undeployItems = {undeployProcessor.createUndeployItem(name, vendor)};
      undeployProcessor.undeploy(undeployItems);
    } catch(Exception ex) {
      throw new JMSConnectorException("jmsconnector_1005", libraryName, ex);
    } finally {
      // Runs whether or not the dispatcher undeploy succeeded, so the name is removed from the
      // defined list in both cases.
      undefineJmsLibrary(libraryName);
    }
  }

  /*
   * checks if a jms library is deployed
   */
  protected boolean isDeployed(String library) throws JMSConnectorException {
    if(client == null) {
      throw new JMSConnectorException("jmsconnector_1003");
    }
    try {
      // Creates the explorer on first use only; later calls reuse it.
      if(repositoryExplorer == null) {
        initRepositoryExplorer();
      }
      // Uses the same "vendor/name" split as undeployJmsLibrary, so both methods resolve a library
      // name to the same SDA.
      int slashIndex = library.indexOf("/");
      String vendor = slashIndex > 0 ? library.substring(0, slashIndex) : SAP_PREFIX;
      String name = (slashIndex < library.length() - 1) ? library.substring(slashIndex + 1) : "";
      // The library counts as deployed when the repository finds an SDA with that name and vendor.
      // Any exception, including failure to create the explorer, is wrapped as jmsconnector_1006.
      return (repositoryExplorer.findSda(name, vendor) != null);
    } catch(Exception ex) {
      throw new JMSConnectorException("jmsconnector_1006", ex);
    }
  }

  /**
   * Defines a library that is already deployed as a sda.
   *
   * @param  libraryName  library name
   * @throws java.rmi.RemoteException
   */
  public void defineJmsLibrary(String libraryName) throws RemoteException, JMSConnectorException {
    String logPrefix = "JMS Connector Container Library: " + libraryName;
    JMSConnectorResourceAccessor.location.logT(300, logPrefix + " defining...");

    // Only a library present in the repository can be defined; otherwise it fails with
    // jmsconnector_0018 before the configuration is touched.
    if(!isDeployed(libraryName)) {
      location.logT(500, logPrefix + " cannot define undeployed library.");
      throw new JMSConnectorException("jmsconnector_0018", libraryName);
    }

    ConfigurationHandler configurationHandler = null;
    try {
      configurationHandler = configurationHandlerFactory.getConfigurationHandler();
      // Opens the "JMSConnector" root configuration, creating it on first use; all four list
      // methods open it the same way.
      Configuration configuration = getRootConfig(configurationHandler, "JMSConnector", 1);
      ArrayList<String> libraries;
      try {
        // A missing entry is treated as an empty list, so the first definition creates the entry.
        libraries = (ArrayList<String>)configuration.getConfigEntry(DEFINED_LIBS);
      } catch(NameNotFoundException e) {
        libraries = new ArrayList<String>();
      }
      // Adding a name that is already present is a no-op with no commit, so the list never holds
      // duplicates.
      if(!libraries.contains(libraryName)) {
        libraries.add(libraryName);
        configuration.modifyConfigEntry(DEFINED_LIBS, libraries, true);
        configurationHandler.commit();
      }
    } catch(ConfigurationException e) {
      location.traceThrowableT(500, logPrefix + " configuration error: ", e);
      throw new JMSConnectorException("ADMIN_EXCEPTION", e);
    } finally {
      // Runs on every path, including the failure paths, so the handler's configurations are
      // closed. A close failure is only traced and does not replace the method's outcome.
      if(configurationHandler != null) {
        try {
          configurationHandler.closeAllConfigurations();
        } catch(ConfigurationException e) {
          location.traceThrowableT(500, logPrefix + " configuration error: ", e);
        }
      }
    }
    JMSConnectorResourceAccessor.location.logT(300, logPrefix + " done.");
  }

  /*
   * When deploying a jms library it is also saved in the list of deployed jms libraries.
   *
   * @param String the library that is defined
   */
  private void addDeployJmsLibrary(String libraryName) throws JMSConnectorException {
    // Same read, add-if-absent and commit pattern as defineJmsLibrary, but on the DEPLOYED_LIBS
    // list that undeployJmsLibrary later checks.
    String logPrefix = "JMS Connector Container Library: " + libraryName;
    JMSConnectorResourceAccessor.location.logT(300, logPrefix
        + " saving library name as jms deployed library in configuration...");

    ConfigurationHandler configurationHandler = null;
    try {
      configurationHandler = configurationHandlerFactory.getConfigurationHandler();

      Configuration configuration = getRootConfig(configurationHandler, "JMSConnector", 1);
      ArrayList<String> libraries;
      try {
        // A missing DEPLOYED_LIBS entry starts as an empty list, so the first deployed library
        // creates it.
        libraries = (ArrayList<String>)configuration.getConfigEntry(DEPLOYED_LIBS);
      } catch(NameNotFoundException e) {
        libraries = new ArrayList<String>();
      }
      // A redeployment of an already recorded name changes nothing and commits nothing.
      if(!libraries.contains(libraryName)) {
        libraries.add(libraryName);
        configuration.modifyConfigEntry(DEPLOYED_LIBS, libraries, true);
        configurationHandler.commit();
      }
    } catch(ConfigurationException e) {
      location.traceThrowableT(500, logPrefix + " configuration error: ", e);
      throw new JMSConnectorException("ADMIN_EXCEPTION", e);
    } finally {
      if(configurationHandler != null) {
        try {
          configurationHandler.closeAllConfigurations();
        } catch(ConfigurationException e) {
          location.traceThrowableT(500, logPrefix + " configuration error: ", e);
        }
      }
    }
    JMSConnectorResourceAccessor.location.logT(300, logPrefix + " done.");
  }

  /**
   * Undefine deployed jms library.
   *
   * @param libraryName  the name of jms library
   * @throws java.rmi.RemoteException
   */
  public void undefineJmsLibrary(String libraryName) throws RemoteException, JMSConnectorException {
    ConfigurationHandler configurationHandler = null;
    try {
      configurationHandler = configurationHandlerFactory.getConfigurationHandler();
      Configuration configuration = getRootConfig(configurationHandler, "JMSConnector", 1);
      ArrayList libraries;
      try {
        // Raw list read from DEFINED_LIBS; a missing entry counts as empty, and the method then
        // fails with jmsconnector_0020 below.
        libraries = (ArrayList)configuration.getConfigEntry(DEFINED_LIBS);
      } catch(NameNotFoundException e) {
        libraries = new ArrayList<String>();
      }
      if(!libraries.contains(libraryName)) {
        location.logT(500, "undefineJmsLibrary() " + libraryName + " is not defined.");
        throw new JMSConnectorException("jmsconnector_0020", libraryName);
      }
      // remove(Object) deletes the first equal element; since the define step never adds
      // duplicates, this removes the name completely.
      libraries.remove(libraryName);
      configuration.modifyConfigEntry(DEFINED_LIBS, libraries, true);
      configurationHandler.commit();
    } catch(ConfigurationException e) {
      location.traceThrowableT(500, "undefineJmsLibrary() " + libraryName + " error: ", e);
      throw new JMSConnectorException("ADMIN_EXCEPTION", e);
    } finally {
      if(configurationHandler != null) {
        try {
          configurationHandler.closeAllConfigurations();
        } catch(ConfigurationException e) {
          location.traceThrowableT(500, "undefineJmsLibrary() " + libraryName + " error: ", e);
        }
      }
    }
  }

  /*
   * When undeploying a jms library it is also removed from the list of deployed jms libraries.
   *
   * @param String the library that is undefined
   */
  private void removeDeployJmsLibrary(String libraryName) throws JMSConnectorException  {
    ConfigurationHandler configurationHandler = null;
    try {
      configurationHandler = configurationHandlerFactory.getConfigurationHandler();
      Configuration configuration = getRootConfig(configurationHandler, "JMSConnector", 1);
      ArrayList libraries;
      try {
        // Only names recorded by deployJmsLibrary are in this list, so libraries deployed by other
        // means cannot be removed here.
        libraries = (ArrayList)configuration.getConfigEntry(DEPLOYED_LIBS);
      } catch(NameNotFoundException e) {
        libraries = new ArrayList<String>();
      }
      if(!libraries.contains(libraryName)) {
        location.logT(500, "Cannot remove a library that is not deployed using " +
            "the jms_deploy_library command");
        throw new JMSConnectorException("jmsconnector_1007", libraryName);
      }
      // The shortened list is written back and committed inside the same handler session.
      libraries.remove(libraryName);
      configuration.modifyConfigEntry(DEPLOYED_LIBS, libraries, true);
      configurationHandler.commit();
    } catch(ConfigurationException e) {
      location.traceThrowableT(500, "removeDeployJmsLibrary(" + libraryName + ") error: ", e);
      throw new JMSConnectorException("ADMIN_EXCEPTION", e);
    } finally {
      if(configurationHandler != null) {
        try {
          configurationHandler.closeAllConfigurations();
        } catch(ConfigurationException e) {
          location.traceThrowableT(500, "removeDeployJmsLibrary(" + libraryName + ") error: ", e);
        }
      }
    }
  }

  /**
   * Returns the server libraries known to the deploy service.
   *
   * @return the server libraries
   */
  public Hashtable getServerLibraries() throws RemoteException {
    // Delegates to DeployService, so setDeploy must have been called first.
    return deploy.getServerLibraries();
  }

 /**
  * Produce list of defined jms libraries. Libraries that are no longer
  * deployed are removed from the list.
  *
  * @return list of all jms libraries keys currently defined and deployed in the server
  * @throws RemoteException
  */
  public ArrayList<String> getAllJmsLibraries() throws RemoteException, JMSConnectorException {
    ConfigurationHandler configurationHandler = null;
    try {
      configurationHandler = configurationHandlerFactory.getConfigurationHandler();
      Configuration configuration = getRootConfig(configurationHandler, "JMSConnector", 1);
      ArrayList<String> libraries;
      try {
        // Starts from every defined name and then removes those whose SDA is no longer in the
        // repository.
        libraries = (ArrayList<String>)configuration.getConfigEntry(DEFINED_LIBS);
      } catch(NameNotFoundException e) {
        libraries = new ArrayList<String>();
      }
      //check which are undeployed
      boolean isChanged = false;
      // The index advances only when an element is kept. For ["a","b","c"] with "b" gone: "a" is
      // kept and i becomes 1; "b" is removed, leaving ["a","c"] with i still 1; "c" is kept and i
      // becomes 2, which ends the loop.
      for(int i = 0; i < libraries.size();) {
        try {
          if(!isDeployed(libraries.get(i))) {
             isChanged = true;
             libraries.remove(i);
             continue;
          }
        } catch(Exception ex) {
          // isDeployed needs a client. Its failures, including jmsconnector_1003, are wrapped
          // again as jmsconnector_1006.
          throw new JMSConnectorException("jmsconnector_1006", ex);
        }
        i++;
      }
      // The pruned list is written back and committed only if something was removed, so a plain
      // listing changes nothing.
      if(isChanged) {
        configuration.modifyConfigEntry(DEFINED_LIBS, libraries, true);
        configurationHandler.commit();
      }
      return libraries;
    } catch(ConfigurationException e) {
      location.traceThrowableT(500, "getAllJmsLibraries() error: ", e);
      throw new JMSConnectorException("ADMIN_EXCEPTION", e);
    } finally {
      if(configurationHandler != null) {
        try {
          configurationHandler.closeAllConfigurations();
        } catch(ConfigurationException e) {
          location.traceThrowableT(500, "getAllJmsLibraries() error: ", e);
        }
      }
    }
  }

  //--------------------------Administration
  /**
   * Deploys at the runtime a xml of JMS Resources as application.
   * The application is deployed through Deploy Service and then
   * started with deployment communicator.
   *
   * @param xmlFile serializable file of xml of JMS Resources
   * @throws RemoteException
   */
  public void deployJmsResource(SerializableFile xmlFile) throws RemoteException, JMSConnectorException {

    // The uploaded XML keeps its own file name under rootDir. The path is checked so that a name
    // containing ".." cannot point outside that directory.
    java.io.File file = new java.io.File(rootDir + java.io.File.separatorChar + xmlFile.getFileName());
    try {
      checkInside(new java.io.File(rootDir + java.io.File.separatorChar), file);
    } catch(IOException e) {
      location.traceThrowableT(500, "deployJmsResource() " + xmlFile.getFileName() + " error: ", e);
      throw new JMSConnectorException("ADMIN_EXCEPTION", e);
    }
    // RandomAccessFile does not shorten an existing file, so deleting it first keeps a longer old
    // version from leaving stale bytes after the new content.
    file.delete(); //on redeployment.

    String logPrefix = "JMS Connector Container File: " + file.getAbsoluteFile();
    JMSConnectorResourceAccessor.location.logT(300, logPrefix + " deploy...");

    //Saves locally the file.
    try{
      RandomAccessFile out = new RandomAccessFile(file, "rw");
      out.write(xmlFile.getBytes());
      out.close();
    }catch(IOException e){
      location.traceThrowableT(500, logPrefix + " IO error: ", e);
      throw new JMSConnectorException("ADMIN_EXCEPTION", e);
    }

    //gets applicationName from parser
    String applicationName;
    try {
      // The saved file is migrated and parsed only to read the application name. Any migration or
      // parse failure aborts with the log prefix as the message, before anything is deployed.
      DeployMigrator.MigrationResult migrationResult = DeployMigrator.migrate(new File[]{file}, true);
      byte[] substitutedXml = migrationResult.getXml();

      JmsResources resources = Parser.marshalJmsResource(substitutedXml);
      applicationName = resources.getApplicationName();
    } catch(Exception e) {
      location.traceThrowableT(500, logPrefix + " Parser error: ", e);
      throw new JMSConnectorException(logPrefix, e);
    }

    //generates an additional property of the deployed application
    Properties props = new Properties();
    props.setProperty("isStandAlone", "true");
    // application_name is set only when the XML declares one, so deployment otherwise falls back
    // to whatever name the deploy service derives.
    if (applicationName !=  null){
      props.setProperty("application_name", applicationName);
    }
    props.setProperty("provider_name", SAP_PREFIX);

    //J2EE Engine JMS file deployment.
    String[] depInfo = deploy.deploy(file.getAbsolutePath(), "JMSConnector", null, props);
    String appName = depInfo[0].substring("Application : ".length());
    // Blocks until the newly deployed application has been started.
    deployCommunicator.startApplicationAndWait(appName);
    JMSConnectorResourceAccessor.location.logT(300, logPrefix + " done.");
  }

  /**
   * Undeploys at the runtime an application.
   *
   * @param applicationName name of the application to be undeployed
   * @throws RemoteException
   */
  public void undeployJmsResource(String applicationName) throws RemoteException {
    //Undeployment of JMS Connector Entities
    deploy.remove(applicationName);
  }

  /**
   * Loads all applications of jms resources descriptors
   *
   * @return list of all ApplicationInfo objects
   * @throws java.rmi.RemoteException
   */
  public ArrayList getAllApplications() throws RemoteException, JMSConnectorException {
    // Lists the applications of this container. A null result yields an empty list with no
    // configuration access.
    String[] apps = deployCommunicator.getMyApplications();
    ArrayList result = new ArrayList();
    if(apps == null) {
      return result;
    }
    ConfigurationHandler configurationHandler = null;
    try {
      configurationHandler = configurationHandlerFactory.getConfigurationHandler();
      // The apps configuration is opened at most once, and only when some application is not
      // started; every later unstarted application reuses it.
      Configuration configuration = null; //opened only if is needed.
      ApplicationInfo applicationInfo;
      for(int i = 0; i < apps.length; i++) {
        String app = apps[i];
    
        //gets the descriptor of a started application
        ApplicationDescriptor applicationDescriptor = jmsContainer.getApplicationDescriptor(app);
    
        if(applicationDescriptor == null) { //not started application, load it from configuration
          if(configuration == null) {
            configuration = configurationHandler.openConfiguration(ROOT_CONF, 0);
          }
          // Reads the stored descriptor from "apps/<app>/JMSConnector" when no running copy
          // exists.
          Configuration appConf = configuration.getSubConfiguration(app + '/' + "JMSConnector");
          applicationDescriptor = jmsContainer.loadApplicationFromConfiguration(appConf, app);
        }
        //transforms the app descriptor into ApplicationInfo object
        applicationInfo = DeployMigrator.convertTo640ApplicationDescriptor(applicationDescriptor);
        applicationInfo.status = deployCommunicator.getStatus(app);
        result.add(applicationInfo);
      }
    }catch(Exception e) {
      // Any failure, from configuration access to conversion, aborts the whole listing as
      // ADMIN_EXCEPTION; no partial list is returned.
      JMSConnectorResourceAccessor.location.traceThrowableT(500, "getAllApplications() error.", e);
      throw new JMSConnectorException("ADMIN_EXCEPTION", e);
    } finally {
        if(configurationHandler != null) {
          try {
            configurationHandler.closeAllConfigurations();
          } catch(ConfigurationException e) {
            location.traceThrowableT(500, "getAllApplications() error.", e);
          }
        }
    }
    return result;
  }

  /**
   * Creates & deploys a destination in standalone application
   *
   * @param applicationName name of application which will be created.
   * @param factoryName name of corresponding factory
   * @param destinationName name of destination
   * @param user user for the destination
   * @param password password for the user
   */
  public void createAndDeployDestination(String applicationName, String factoryName,
      String destinationName, String user, String password)
      throws RemoteException, JMSConnectorException {
    // Generates a one-destination descriptor, deploys it as a standalone application and starts
    // it.
    String logPrefix = "JMS Connector Container Application: " + applicationName
        + " component: " + destinationName;

    JMSConnectorResourceAccessor.location.logT(300, logPrefix + " create and deploy destination...");

    // The descriptor is always written to tmp.xml in rootDir and deleted first, so content from a
    // previous call is not reused.
    java.io.File file = new java.io.File(rootDir + java.io.File.separatorChar
        + "tmp.xml");
    file.delete(); //in case of redeployment

    //generates the deployment descriptor
    ArrayList descr = new ArrayList(1);
    // A single DestinationDescriptor is built from the arguments and passed as a one-element list
    // to the XML generator.
    descr.add(new DestinationDescriptor(destinationName,
        factoryName, user, password, ""));
    try {
      //write the file
      XMLParser.generateDestinationXML(applicationName, descr,
          file.getAbsolutePath());
    }catch(Exception e) {
      location.traceThrowableT(500, logPrefix + " error generating xml: ", e);
      throw new JMSConnectorException("ADMIN_EXCEPTION", e);
    }

    //Deploy the neccessary file
    Properties props = new Properties();
    // Unlike deployJmsResource, only isStandAlone is set here; no application_name or
    // provider_name is passed.
    props.setProperty("isStandAlone", "true");

    //J2EE Engine JMS file deployment.
    String[] depInfo = deploy.deploy(file.getAbsolutePath(), "JMSConnector", null, props);
    // Extracts the deployed name by the same "Application : " prefix strip as deployJmsResource,
    // then waits for the start.
    String appName = depInfo[0].substring("Application : ".length());
    deployCommunicator.startApplicationAndWait(appName);
    JMSConnectorResourceAccessor.location.logT(300, logPrefix + " done.");
  }

  /**
   * Start a deployed application on the server, globally or only locally.
   *
   * @param applicationName
   * @throws java.rmi.RemoteException
   */
  public void startApplication(String applicationName, boolean global) throws RemoteException {
    // global chooses a cluster-wide start; otherwise only the local start variant is used. Both
    // wait for completion.
    if (global){
      deployCommunicator.startApplicationAndWait(applicationName);
    }else{
      deployCommunicator.startApplicationLocalAndWait(applicationName);
    }
  }

  /**
   * Stops a deployed application on the server.
   *
   * @param applicationName
   * @throws java.rmi.RemoteException
   */
  public void stopApplication(String applicationName, boolean global) throws RemoteException {
    // Mirrors startApplication: global chooses a cluster-wide stop, otherwise only the local stop;
    // both wait.
    if (global){
      deployCommunicator.stopApplicationAndWait(applicationName);
    }else {
      deployCommunicator.stopApplicationLocalAndWait(applicationName);
    }
  }

  /**
   * Add-Update component to the current application descriptor.
   *
   * @param applicationInfo
   * @param  component to be added
   * @throws java.rmi.RemoteException
   */
  public void updateComponent(ApplicationInfo applicationInfo, Object component) throws RemoteException, JMSConnectorException {
    // Applications whose info carries type -1 cannot be edited here. They are rejected before any
    // runtime-change session is opened, so nothing needs a rollback.
    if(applicationInfo.type == -1) {
      throw new RemoteException("Visual admin is older version than this application and can not edit it.");
    }

    String appName = applicationInfo.applicationName;

    String logPrefix = "JMS Connector Container Application: " + appName + " component: " + component;
    JMSConnectorResourceAccessor.location.logT(300, logPrefix + " updating...");

    try {
      // Opens a runtime-change session on the application. From here every path ends in either
      // makeRuntimeChanges or rollbackRuntimeChanges in the catch block.
      Configuration conf = deployCommunicator.startRuntimeChanges(appName).getSubConfiguration("JMSConnector");
      //check or it was modified by someone else
      if (applicationInfo.properties != null) {
        // The ModificationFlag the client read earlier must equal the one stored now. A mismatch
        // means another edit happened, so the change aborts and is rolled back. The check is
        // skipped when the client sent no properties or no flag.
        String appModificationFlag = (String) applicationInfo.properties.get("ModificationFlag");
        if (appModificationFlag != null) {
          String serverModificationFlag = (String) conf.getConfigEntry("ModificationFlag");
          if (!appModificationFlag.equals(serverModificationFlag)) {
            throw new RuntimeException("Application is updated: " + serverModificationFlag +
                " Please refresh.");
          }
        }
      }
      // Prefers the running descriptor and falls back to the stored configuration when the
      // application is not started.
      ApplicationDescriptor applicationDescriptor = jmsContainer.getApplicationDescriptor(appName);
      if(applicationDescriptor == null) { //not started application, load it from configuration
        applicationDescriptor = jmsContainer.loadApplicationFromConfiguration(conf, appName);
      }

      if(component instanceof ConnectionFactoryDescriptor) {
        // Finds the client-side factory with the same toString identity. Switching hasNaming is
        // refused; this RemoteException is caught below, rolled back and rethrown as
        // ADMIN_EXCEPTION.
        for(int i = 0; i < applicationInfo.factoryDescriptors.size(); i++) {
          if(component.toString().equals(applicationInfo.factoryDescriptors.get(i).toString())) {
            if (((ConnectionFactoryDescriptor)component).hasNaming() !=
                ((ConnectionFactoryDescriptor)applicationInfo.factoryDescriptors.get(i)).hasNaming()){
               throw new RemoteException("Jms provider type can not be changed through visual admin." +
                   " Please redeploy to update the application");
            }
            break;
          }
        }
        // Converts the old-style descriptor into the extended form. It generates factory XML for a
        // one-element list, transforms it, parses it, and takes the first factory.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XMLParser.generateFactoryXML(appName, new ArrayList(Arrays.asList(component)), out);
        byte[] jmsResources = out.toByteArray();
        jmsResources = DeployMigrator.transform640FactoriesXml(jmsResources);
        ExtendedConnectionFactoryDescriptor convertedComponent =
            Parser.convertToDescriptor(Parser.marshalJmsResource(jmsResources)).getConnectionFactories().get(0);
        boolean isAdded = false;

        // A factory that was itself added at runtime is replaced inside the added list and
        // jms-resources_added.xml is rewritten; it is then not listed as updated.
        LightXMLDescriptor addedResources = applicationDescriptor.getAddedResources();
        if (addedResources != null){
          ArrayList resources = addedResources.getConnectionFactories();
          for(int i=0; i < resources.size(); i++){
            if (resources.get(i).toString().equals(convertedComponent.toString())){
              //an added component is replaced in the added resources instead of being marked as updated
              resources.set(i, convertedComponent);
              isAdded = true;
              break;
            }
          }
        }
        if(isAdded) { //update added
          conf.updateFileAsStream("jms-resources_added.xml", new ByteArrayInputStream(Parser.convertToXML(addedResources)), 1);
        } else { //update updated
          LightXMLDescriptor updatedResources = applicationDescriptor.getUpdatedResources();
          // The first update creates the updated list and stores the transformed XML bytes as a
          // new file. Later updates replace a matching entry by toString, or append it, and
          // rewrite the file from the whole list.
          if (updatedResources == null){
            updatedResources = new LightXMLDescriptor();
            updatedResources.getConnectionFactories().add(convertedComponent);
            applicationDescriptor.setUpdatedResources(updatedResources);
            conf.addFileAsStream("jms-resources_updated.xml", new ByteArrayInputStream(jmsResources), 1);
          } else {
            boolean isFound = false;

            ArrayList resources = updatedResources.getConnectionFactories();
            for(int i=0; i < resources.size(); i++){
              if (resources.get(i).toString().equals(convertedComponent.toString())){
                resources.set(i, convertedComponent);
                isFound = true;
                break;
              }
            }
            if (!isFound){
              resources.add(convertedComponent);
            }
            conf.updateFileAsStream("jms-resources_updated.xml", new ByteArrayInputStream(Parser.convertToXML(updatedResources)), 1);
          }
        }
      } else {
        // Destinations follow the same path as factories, except that no hasNaming check exists.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XMLParser.generateDestinationXML(appName, new ArrayList(Arrays.asList(component)), out);
        byte[] jmsResources = out.toByteArray();
        // Converts the destination through generated XML, the destination transform and a parse,
        // taking the first destination of the result.
        jmsResources = DeployMigrator.transform640DestinationsXml(jmsResources);
        ExtendedDestinationDescriptor convertedComponent = Parser.convertToDescriptor(Parser.marshalJmsResource(jmsResources)).getDestinations().get(0);
        boolean isAdded = false;

        LightXMLDescriptor addedResources = applicationDescriptor.getAddedResources();
        if (addedResources != null){
          ArrayList resources = addedResources.getDestinations();
          for(int i=0; i < resources.size(); i++){
            if (resources.get(i).toString().equals(convertedComponent.toString())){
              resources.set(i, convertedComponent);
              isAdded = true;
              break;
            }
          }
        }
        // A runtime-added destination is replaced in the added list; any other destination is
        // recorded in the updated list.
        if(isAdded) { //update added if it is not added makes it updated
          conf.updateFileAsStream("jms-resources_added.xml", new ByteArrayInputStream(Parser.convertToXML(addedResources)), 1);
        } else { //update updated
          LightXMLDescriptor updatedResources = applicationDescriptor.getUpdatedResources();
          // With an existing updated list, a matching entry is replaced or the new one appended,
          // and the file is rewritten; the else branch creates the list and file on the first
          // update.
          if (updatedResources != null){
            boolean isFound = false;

            ArrayList resources = updatedResources.getDestinations();
            for(int i=0; i < resources.size(); i++){
              if (resources.get(i).toString().equals(convertedComponent.toString())){
                resources.set(i, convertedComponent);
                isFound = true;
                break;
              }
            }
            if (!isFound){
              resources.add(convertedComponent);
            }
            conf.updateFileAsStream("jms-resources_updated.xml", new ByteArrayInputStream(Parser.convertToXML(updatedResources)), 1);
          } else {
            updatedResources = new LightXMLDescriptor();
            updatedResources.getDestinations().add(convertedComponent);
            applicationDescriptor.setUpdatedResources(updatedResources);
            conf.addFileAsStream("jms-resources_updated.xml", new ByteArrayInputStream(jmsResources), 1);
          }
        }
      }

      //sign the application to be changed
      conf.modifyConfigEntry("ModificationFlag", ModificationFlagGenerator.createModificationFlag(
          "visual admin"), true);

      // A new ModificationFlag has just been stored, so clients still holding the old flag fail
      // the check above. The descriptor is handed to the container before the session's changes
      // are applied.
      jmsContainer.addRuntimeChange(applicationDescriptor, appName);
      deployCommunicator.makeRuntimeChanges(appName, true);
    } catch(Exception e) {
      location.traceThrowableT(500, logPrefix + " error updating component: ", e);
      // Any failure, including a flag mismatch or a duplicate, rolls back the whole session so
      // none of the file writes above stay.
      deployCommunicator.rollbackRuntimeChanges(appName);
      throw new JMSConnectorException("ADMIN_EXCEPTION", e);
    }
    JMSConnectorResourceAccessor.location.logT(300, logPrefix + " done.");
  }

  /**
   * Remove component to the current application descriptor.
   *
   * @param applicationInfo
   * @param  component to be removed
   * @throws java.rmi.RemoteException
   */
  public void removeComponent(ApplicationInfo applicationInfo, Object component) throws RemoteException, JMSConnectorException {
    // Same version guard as updateComponent, applied before any session is opened.
    if(applicationInfo.type == -1) {
      throw new RemoteException("Visual admin is older version than this application and can not edit it.");
    }

    // The component must implement IResourceDescriptor. A ClassCastException here happens before
    // the session starts, so there is nothing to roll back.
    IResourceDescriptor resourceDescriptor = (IResourceDescriptor)component;

    String appName = applicationInfo.applicationName;

    String logPrefix = "JMS Connector Container Application: " + appName + " component: " + resourceDescriptor;
    JMSConnectorResourceAccessor.location.logT(300, logPrefix + " removing...");

    try {
      Configuration conf = deployCommunicator.startRuntimeChanges(appName).getSubConfiguration("JMSConnector");
      // Same optimistic ModificationFlag check as updateComponent; a mismatch rolls the session
      // back.
      if (applicationInfo.properties != null) {
        String appModificationFlag = (String) applicationInfo.properties.get("ModificationFlag");
        if (appModificationFlag != null) {
          String serverModificationFlag = (String) conf.getConfigEntry("ModificationFlag");
          if (!appModificationFlag.equals(serverModificationFlag)) {
            throw new RuntimeException("Application is updated: " + serverModificationFlag +
                " Please refresh.");
          }
        }
      }
      // Unlike update and add, always loads the descriptor from the stored configuration rather
      // than from the running container.
      ApplicationDescriptor applicationDescriptor = jmsContainer.loadApplicationFromConfiguration(conf, appName, false);
      // The toString value is the identity used to match entries in every list below.
      String componentName = resourceDescriptor.toString();

      if(resourceDescriptor instanceof ConnectionFactoryDescriptor) {
        //remove from added if it is there
        LightXMLDescriptor addedResources = applicationDescriptor.getAddedResources();
        if (addedResources != null){
          ArrayList resources = addedResources.getConnectionFactories();
          for(int i=0; i < resources.size(); i++){
            if (resources.get(i).toString().equals(componentName)){
              resources.remove(i);
              conf.updateFileAsStream("jms-resources_added.xml", new ByteArrayInputStream(Parser.convertToXML(addedResources)), 1);
              break;
            }
          }
        }
        // Only a non-null result leads to the factory being recorded as removed and dropped from
        // the updated list.
        ExtendedConnectionFactoryDescriptor componentForRemove = Merger.getResource(resourceDescriptor, applicationDescriptor.getConnectionFactories());
        if (componentForRemove != null){
          LightXMLDescriptor removedResources = applicationDescriptor.getRemovedResources();
          // The removed list is created, and its file added, on the first removal; later removals
          // append to it and rewrite the file.
          if (removedResources != null){
            removedResources.getConnectionFactories().add(componentForRemove);
            conf.updateFileAsStream("jms-resources_removed.xml", new ByteArrayInputStream(Parser.convertToXML(removedResources)), 1);
          } else {
            removedResources = new LightXMLDescriptor();
            removedResources.getConnectionFactories().add(componentForRemove);
            applicationDescriptor.setRemovedResources(removedResources);
            conf.addFileAsStream("jms-resources_removed.xml", new ByteArrayInputStream(Parser.convertToXML(removedResources)), 1);
          }

          //remove from updated if it is there
          LightXMLDescriptor updatedResources = applicationDescriptor.getUpdatedResources();
          if (updatedResources != null){
            ArrayList resources = updatedResources.getConnectionFactories();
            for(int i=0; i < resources.size(); i++){
              if (resources.get(i).toString().equals(componentName)){
                resources.remove(i);
                conf.updateFileAsStream("jms-resources_updated.xml", new ByteArrayInputStream(Parser.convertToXML(updatedResources)), 1);
                break;
              }
            }
          }
        }
      } else {
        //remove from added if it is there
        LightXMLDescriptor addedResources = applicationDescriptor.getAddedResources();
        if (addedResources != null){
          ArrayList resources = addedResources.getDestinations();
          for(int i=0; i < resources.size(); i++){
            if (resources.get(i).toString().equals(componentName)){
               resources.remove(i);
               conf.updateFileAsStream("jms-resources_added.xml", new ByteArrayInputStream(Parser.convertToXML(addedResources)), 1);
               break;
            }
          }
        }
        // Only a non-null result from Merger.getResource records the destination as removed.
        ExtendedDestinationDescriptor componentForRemove = Merger.getResource(resourceDescriptor, applicationDescriptor.getDestinations());
        if (componentForRemove != null){
          //the removed component stays in removed
          LightXMLDescriptor removedResources = applicationDescriptor.getRemovedResources();
          if (removedResources != null){
            removedResources.getDestinations().add(componentForRemove);
            conf.updateFileAsStream("jms-resources_removed.xml", new ByteArrayInputStream(Parser.convertToXML(removedResources)), 1);
          } else {
            removedResources = new LightXMLDescriptor();
            removedResources.getDestinations().add(componentForRemove);
            applicationDescriptor.setRemovedResources(removedResources);
            conf.addFileAsStream("jms-resources_removed.xml", new ByteArrayInputStream(Parser.convertToXML(removedResources)), 1);
          }

          //remove from updated if it is there
          LightXMLDescriptor updatedResources = applicationDescriptor.getUpdatedResources();
          if (updatedResources != null){
            ArrayList resources = updatedResources.getDestinations();
            for(int i=0; i < resources.size(); i++){
              if (resources.get(i).toString().equals(componentName)){
                resources.remove(i);
                conf.updateFileAsStream("jms-resources_updated.xml", new ByteArrayInputStream(Parser.convertToXML(updatedResources)), 1);
                break;
              }
            }
          }
        }
      }

      //sign the application to be changed
      conf.modifyConfigEntry("ModificationFlag", ModificationFlagGenerator.createModificationFlag(
          "visual admin"), true);

      // Only this method calls Merger.mergeOnStart on the descriptor before handing it to the
      // container and applying the session's changes.
      Merger.mergeOnStart(applicationDescriptor);
      jmsContainer.addRuntimeChange(applicationDescriptor, appName);
      deployCommunicator.makeRuntimeChanges(appName, true);
    } catch(Exception e) {
      location.traceThrowableT(500, logPrefix + " error removing component: ", e);
      // Any failure rolls back the runtime-change session before it is rethrown as
      // ADMIN_EXCEPTION.
      deployCommunicator.rollbackRuntimeChanges(appName);
      throw new JMSConnectorException("ADMIN_EXCEPTION", e);
    }
    JMSConnectorResourceAccessor.location.logT(300, logPrefix + " done.");
  }

  /**
   * Add component to the current application descriptor.
   *
   * @param applicationInfo
   * @param  component to be added
   * @throws java.rmi.RemoteException
   */
  public void addComponent(ApplicationInfo applicationInfo, Object component) throws RemoteException,  JMSConnectorException {
    // Same version guard as the other edit methods, applied before any session is opened.
    if(applicationInfo.type == -1) {
      throw new RemoteException("Visual admin is older version than this application and can not edit it.");
    }

    String appName = applicationInfo.applicationName;

    String logPrefix = "JMS Connector Container Application: " + appName + " component: " + component;
    JMSConnectorResourceAccessor.location.logT(300, logPrefix + " adding...");

    try {
      Configuration conf = deployCommunicator.startRuntimeChanges(appName).getSubConfiguration("JMSConnector");
      // Same ModificationFlag comparison as updateComponent and removeComponent.
      if (applicationInfo.properties != null) {
        String appModificationFlag = (String) applicationInfo.properties.get("ModificationFlag");
        if (appModificationFlag != null) {
          String serverModificationFlag = (String) conf.getConfigEntry("ModificationFlag");
          if (!appModificationFlag.equals(serverModificationFlag)) {
            throw new RuntimeException("Application is updated: " + serverModificationFlag +
                " Please refresh.");
          }
        }
      }
      ApplicationDescriptor applicationDescriptor = jmsContainer.getApplicationDescriptor(appName);
      if(applicationDescriptor == null) { //not started application, load it from configuration
        applicationDescriptor = jmsContainer.loadApplicationFromConfiguration(conf, appName);
      }

      if(component instanceof ConnectionFactoryDescriptor) {
        // A factory whose toString matches one the client already lists is refused; the
        // RuntimeException is caught below and the session is rolled back.
        for(int i = 0; i < applicationInfo.factoryDescriptors.size(); i++) {
          if(component.toString().equals(applicationInfo.factoryDescriptors.get(i).toString())) {
            throw new RuntimeException("Component already exists: " + component);
          }
        }

        // Converts the factory through generated XML, the factory transform and a parse, taking
        // the first factory of the result.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XMLParser.generateFactoryXML(appName, new ArrayList(Arrays.asList(component)), out);
        byte[] jmsResources = out.toByteArray();
        jmsResources = DeployMigrator.transform640FactoriesXml(jmsResources);
        ExtendedConnectionFactoryDescriptor convertedComponent = Parser.convertToDescriptor(Parser.marshalJmsResource(jmsResources)).getConnectionFactories().get(0);

        // The added list is created on the first runtime add, with the transformed XML stored as a
        // new file. Later adds append to the list and rewrite the file.
        LightXMLDescriptor addedResources = applicationDescriptor.getAddedResources();
        if (addedResources != null){
          ArrayList resources = addedResources.getConnectionFactories();
          resources.add(convertedComponent);
          conf.updateFileAsStream("jms-resources_added.xml", new ByteArrayInputStream(Parser.convertToXML(addedResources)), 1);
        } else {
          addedResources = new LightXMLDescriptor();
          addedResources.getConnectionFactories().add(convertedComponent);
          applicationDescriptor.setAddedResources(addedResources);
          conf.addFileAsStream("jms-resources_added.xml", new ByteArrayInputStream(jmsResources), 1);
        }

        //remove from removed if it is there
        LightXMLDescriptor removedResources = applicationDescriptor.getRemovedResources();
        if (removedResources != null){
          ArrayList resources = removedResources.getConnectionFactories();
          for(int i=0; i < resources.size(); i++){
            if (resources.get(i).toString().equals(convertedComponent.toString())){
              resources.remove(i);
              conf.updateFileAsStream("jms-resources_removed.xml", new ByteArrayInputStream(Parser.convertToXML(removedResources)), 1);
              break;
            }
          }
        }
        // The descriptor's own factory list is extended too, so the container sees the new factory
        // when the change is applied.
        applicationDescriptor.getConnectionFactories().add(convertedComponent);
      } else {
        // The duplicate check for destinations uses the client's destination list, not the factory
        // list.
        for(int i = 0; i < applicationInfo.destinationsDescriptors.size(); i++) {
          if(component.toString().equals(applicationInfo.destinationsDescriptors.get(i).toString())) {
            throw new RuntimeException("Component already exists: " + component);
          }
        }

        // Destination conversion mirrors the factory path, using the destination generator and
        // transform.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XMLParser.generateDestinationXML(appName, new ArrayList(Arrays.asList(component)), out);
        byte[] jmsResources = out.toByteArray();
        jmsResources = DeployMigrator.transform640DestinationsXml(jmsResources);
        ExtendedDestinationDescriptor convertedComponent = Parser.convertToDescriptor(Parser.marshalJmsResource(jmsResources)).getDestinations().get(0);

        LightXMLDescriptor addedResources = applicationDescriptor.getAddedResources();
        if (addedResources != null){
          ArrayList resources = addedResources.getDestinations();
          resources.add(convertedComponent);
          conf.updateFileAsStream("jms-resources_added.xml", new ByteArrayInputStream(Parser.convertToXML(addedResources)), 1);
        } else {
          addedResources = new LightXMLDescriptor();
          addedResources.getDestinations().add(convertedComponent);
          applicationDescriptor.setAddedResources(addedResources);
          conf.addFileAsStream("jms-resources_added.xml", new ByteArrayInputStream(jmsResources), 1);
        }

        //remove from removed if it is there
        LightXMLDescriptor removedResources = applicationDescriptor.getRemovedResources();
        // Drops a matching entry from the removed destinations, so a destination removed earlier
        // and added back counts only as added.
        if (removedResources != null){
          ArrayList resources = removedResources.getDestinations();
          for(int i=0; i < resources.size(); i++){
            if (resources.get(i).toString().equals(convertedComponent.toString())){
              resources.remove(i);
              conf.updateFileAsStream("jms-resources_removed.xml", new ByteArrayInputStream(Parser.convertToXML(removedResources)), 1);
              break;
            }
          }
        }
        // The descriptor's own destination list is extended, just as factories are above.
        applicationDescriptor.getDestinations().add(convertedComponent);
      }

      //sign the application to be changed
      conf.modifyConfigEntry("ModificationFlag", ModificationFlagGenerator.createModificationFlag(
          "visual admin"), true);

      jmsContainer.addRuntimeChange(applicationDescriptor, appName);
      deployCommunicator.makeRuntimeChanges(appName, true);
    } catch(Exception e) {
      location.traceThrowableT(500, logPrefix + " error adding component: ", e);
      deployCommunicator.rollbackRuntimeChanges(appName);
      throw new JMSConnectorException("ADMIN_EXCEPTION", e);
    }
    JMSConnectorResourceAccessor.location.logT(300, logPrefix + " done.");
  }

  /**
   * Deploys standalone application which contains only one component.
   * @param applicationName standalone application name. Slashes in the name
   * are replaced by '~'.
   * @param descriptor descriptor of the component.
   * @throws RemoteException
   */
  public void deployComponent(String applicationName, Object descriptor) throws RemoteException, JMSConnectorException {
    // Every slash becomes '~', so "my/app" becomes "my~app" and the full name "sap.com/my~app". A
    // name matching a deployed application is refused before any file is written.
    String[] apps = deployCommunicator.getDeployedApplications();
    applicationName = applicationName.replace('/', '~');
    String fullAppName =  SAP_PREFIX + '/' + applicationName;

    String logPrefix = "JMS Connector Container Application: " + fullAppName + " component: " + descriptor;
    JMSConnectorResourceAccessor.location.logT(300, logPrefix + " deploying...");

    for(int i = 0; i < apps.length; i++) {
      if(apps[i].equals(fullAppName)) {
        location.logT(500, logPrefix + " Application name already exists.");
        throw new JMSConnectorException("DEPLOY_EXCEPTION_DUPLICATE_APPLICATION", fullAppName);
      }
    }
    java.io.File file;
    try {
      // This local workDir is a per-application directory from the deploy communicator, not the
      // manager's workDir field.
      String workDir = deployCommunicator.getMyWorkDirectory("jmsconnector" + java.io.File.separatorChar +
          fullAppName);

      new java.io.File(workDir).mkdirs();
      String fileName = workDir + java.io.File.separatorChar + "standaloneapp.xml";
      file = new java.io.File(fileName);
      file.delete(); //in case of redeployment

      ArrayList descr = new ArrayList();
      descr.add(descriptor);
      //write the file
      if (descriptor instanceof ConnectionFactoryDescriptor){
        XMLParser.generateFactoryXML(applicationName, descr, fileName);
      } else {
        XMLParser.generateDestinationXML(applicationName, descr, fileName);
      }
    } catch(Exception e) {
      location.traceThrowableT(500, logPrefix + " error deploying component: ", e);
      throw new JMSConnectorException("ADMIN_EXCEPTION", e);
    }
    //Deploy the neccessary file
    Properties props = new Properties();
    props.setProperty("isStandAlone", "true");

    // The descriptor file is deleted in the finally block whether or not deploy succeeded or
    // threw.
    try {
      //J2EE Engine JMS file deployment.
      deploy.deploy(file.getAbsolutePath(), "JMSConnector", null, props);
    } finally {
      file.delete();
    }
    // The start is requested with the '~' name without the vendor prefix, while the duplicate
    // check above used fullAppName.
    deployCommunicator.startApplicationAndWait(applicationName);
    JMSConnectorResourceAccessor.location.logT(300, logPrefix + " done.");
  }

 /**
  * Does nothing.
  */
  public void registerManagementListener(ManagementListener managementListener) {

  }

  /*
   * opens the configuration with the given access or creates it if it does not exist
   */
  private static final Configuration getRootConfig(ConfigurationHandler configurationHandler,
      String configurationName, int access) throws ConfigurationException {
    // Opens the named root configuration with the requested access, creating it when it does not
    // exist yet, so the list methods never fail on first use.
    try {
      return configurationHandler.openConfiguration(configurationName, access);
    } catch(NameNotFoundException e) {
      return configurationHandler.createRootConfiguration(configurationName);
    }
  }

}
