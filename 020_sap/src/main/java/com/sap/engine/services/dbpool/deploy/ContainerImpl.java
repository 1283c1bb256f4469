/*
 * Acts as the deploy container that turns DataSource and alias XML descriptors into JNDI bindings
 * and connection-factory registrations. deploy parses the archive files into appsDescr and
 * dsAliases and stores their text as secure entries in the application's JDBCConnector
 * configuration; prepareStart reads them back, runs startDataSources and then
 * bindAndRegisterExternalAliases, and commitStop or rollbackStart undo this. startedApps and
 * extAliasesCntr keep names that another started application still uses from being removed.
 * Runtime changes stage values in the runtimeChanged tables and back up current ones in the caches
 * until commit or rollback. setDeployCommunicator must precede lifecycle calls, since it loads the
 * tables from configuration.
 */
package com.sap.engine.services.dbpool.deploy;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.frame.core.load.FileReferencedLoader;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.frame.core.load.ResourceLoader;
import com.sap.engine.frame.core.load.res.JarResource;
import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.lib.util.HashMapObjectInt;
import com.sap.engine.services.connector.ResourceObjectFactory;
import com.sap.engine.services.connector.jca.deploy.MCFWrapper;
import com.sap.engine.services.dbpool.exceptions.BaseDeploymentException;
import com.sap.engine.services.dbpool.exceptions.BaseWarningException;
import com.sap.engine.services.dbpool.spi.CPManagedConnectionFactoryImpl;
import com.sap.engine.services.dbpool.spi.ManagedConnectionFactoryImpl;
import com.sap.engine.services.dbpool.spi.XAManagedConnectionFactoryImpl;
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
import com.sap.sql.connect.OpenSQLConnectionFactory;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.ContextNotEmptyException;
import javax.naming.InitialContext;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.resource.ResourceException;
import javax.resource.spi.ManagedConnectionFactory;

import org.w3c.dom.Document;

public class ContainerImpl implements ContainerInterface, ConfigurationChangedListener {

  /**
   * Jar name that ensureOpenSqlResForLoader searches for among the core_lib resources; a resource
   * matches when its path ends with the file separator followed by this name.
   */
  public static final String OPEN_SQL_JAR               = "opensqlport.jar";
  public static final String META_INF                   = "META-INF";
  /**
   * Lower-case folder name is announced in the container file names so such entries still reach
   * deploy, where they are not deployed and only produce a warning.
   */
  public static final String meta_inf                   = "meta-inf";

  /**
   * These paths and the bare file names below are the six names passed to setFileNames in the
   * constructor; deploy then sorts the received files by whether their absolute path contains
   * META-INF, meta-inf or neither.
   */
  public static final String DEFAULT_DS_XML_FILENAME    = META_INF + "/data-sources.xml";
  public static final String default_ds_xml_filename    = meta_inf + "/data-sources.xml";
  public static final String DS_XML_FILENAME            = "data-sources.xml";

  public static final String DEFAULT_ALIASES_XML_FILENAME   = META_INF + "/data-source-aliases.xml";
  public static final String default_aliases_xml_filename   = meta_inf + "/data-source-aliases.xml";
  public static final String ALIASES_XML_FILENAME           = "data-source-aliases.xml";

  /**
   * Resource type used for the container's resource types, for addConnectionFactory,
   * addAloneComponent, the resource references deploy adds and the res-type address of every JNDI
   * Reference built here.
   */
  public static final String DATASOURCE_RESOURCE_TYPE   = "javax.sql.DataSource";

  /**
   * Serves as container name, module name and the name of the subconfiguration under each
   * application configuration where the descriptor text is stored and later read back.
   */
  public static final String CONTAINER_NAME             = "JDBCConnector";

  /**
   * The service and library suffixes turn service or library names into pseudo application names
   * in createServAndLibComponents; endsWith checks on them mark such names as stand-alone and
   * select them in destroyServAndLibComponents and setManagementListener.
   */
  public static final String SERVICE_SUFFIX     = " Service";
  public static final String LIBRARY_SUFFIX     = " Library";
  public static final String APPLICATION_SUFFIX = " Application";
  public static final String DATASOURCE_SUFFIX  = " DataSource";

  /**
   * Subconfiguration whose property sheet holds each descriptor's XML text as a secure property
   * entry keyed by the file name.
   */
  private static final String SECURE_SUB_CONFIGURATION = "Secure";

  private static final int APP_PRIORITY = 95;

  private static final Category category = Category.SYS_SERVER;
  private static final Location location = Location.getLocation(ContainerImpl.class);
  /**
   * Level used for entry and exit tracing and for the full stack traces logged next to each error
   * message.
   */
  private static final int logDebug = 100;

  /**
   * Id handed to each new managed connection factory; it is post-incremented at each use, so the
   * first factory created gets 0, the next 1, and so on.
   */
  private long           mcfid;
  
  /**
   * Stays null until setManagementListener runs; notifyManagementListener returns without doing
   * anything while it is null.
   */
  private ManagementListener managementListener;

  /**
   * Set by setDeployCommunicator, which immediately loads appsDescr and dsAliases; getAppWorkDir,
   * createDefaultDataSource and the configuration path lookups dereference it, so it must be set
   * before they run.
   */
  DeployCommunicator deployCommunicator = null;
  ApplicationServiceContext serviceContext;
  DataSourceManager dsManager;
  ContainerInfo containerInfo;
  /**
   * Environment for every InitialContext created here: the engine's naming factory class plus the
   * "domain" flag set to "true".
   */
  Properties contextProps;

  /**
   * Maps application name to a Vector of JDBCDescriptor; dsAliases below maps application name to
   * a Hashtable of DataSource name to String[] of external aliases.
   */
  Hashtable appsDescr;
  Hashtable dsAliases;

  /**
   * Hold the entries that backupAppInfo takes out of appsDescr and dsAliases during a runtime
   * change; recoverAppInfo puts them back on rollback, commitRuntimeChanges drops them.
   */
  private Hashtable appsDescrCache;
  private Hashtable dsAliasesCache;

  /**
   * Values staged by beforeRuntimeChangesInDataSources and beforeRuntimeChangesInAliases, keyed by
   * application name; commitRuntimeChanges and rollbackRuntimeChanges both remove them.
   */
  private Hashtable runtimeChangedAppsDescr;
  private Hashtable runtimeChangedAppsRestart;
  private Hashtable runtimeChangedAliases;

  /**
   * Loaders that ensureOpenSqlResForLoader has already handled, so the jar is added at most once
   * per loader.
   */
  private Vector loadersWithOpenSqlRes;

  /**
   * Names of applications between commitStart and commitStop; isStartedApplicationWithComponent
   * consults it so that stopping one application leaves names that another started application
   * uses.
   */
  Vector startedApps;

  // Counters for shared external aliases.
  // Key is the alias.
  // Value is a HashMapObjectInt mapping the DataSource name to the number of applications sharing the alias.
  Hashtable extAliasesCntr;
  // --------------------------------------------------------------------------------------------------------


  // Used to wait and notify for the reading threads when the write lock is released.
  private Object monitor = new Object();
  /**
   * Only ever set to true, by configurationChanged; waitAndReadAppData blocks on monitor until it
   * is true, so after the first change event later waits pass at once.
   */
  private boolean writeLockReleased = false;
  /**
   * Paths for which this object registered itself as a configuration change listener in
   * checkIfSecuredAndRead; the finally block of initAppsDescr removes those registrations and
   * empties the list.
   */
  private Vector configPaths = new Vector();


// ----------------------------------------------------   Public methods: -----------------------------------------------------

  public ContainerImpl(ApplicationServiceContext _serviceContext, DataSourceManager _dsManager) {
    serviceContext = _serviceContext;
    dsManager = _dsManager;
    // The same Properties instance is passed to each InitialContext created in this class, so
    // every binding and unbinding goes through this factory and domain setting.
    contextProps = new Properties();
    contextProps.put(Context.INITIAL_CONTEXT_FACTORY, "com.sap.engine.services.jndi.InitialContextFactoryImpl");
    contextProps.put("domain", "true");

    containerInfo = new ContainerInfo();
    containerInfo.setName(CONTAINER_NAME);
    containerInfo.setModuleName(CONTAINER_NAME);
    containerInfo.setJ2EEContainer(false);
    // Listing both the META-INF paths and the bare names lets descriptors placed in the archive
    // root or in a lower-case folder reach deploy, which decides whether to use or ignore them.
    containerInfo.setFileNames(new String[] {DEFAULT_DS_XML_FILENAME, DEFAULT_ALIASES_XML_FILENAME, DS_XML_FILENAME, ALIASES_XML_FILENAME, default_ds_xml_filename, default_aliases_xml_filename});
    containerInfo.setServiceName(serviceContext.getServiceState().getServiceName());
    containerInfo.setResourceTypes(new String[] {DATASOURCE_RESOURCE_TYPE});
    containerInfo.setPriority(APP_PRIORITY);
    // Factory ids start from zero for each new container instance.
    mcfid = 0;

    appsDescr = new Hashtable();
    dsAliases = new Hashtable();
    appsDescrCache = new Hashtable();
    dsAliasesCache = new Hashtable();

    runtimeChangedAppsDescr = new Hashtable();
    runtimeChangedAppsRestart = new Hashtable();
    runtimeChangedAliases = new Hashtable();

    loadersWithOpenSqlRes = new Vector();

    startedApps = new Vector();

    extAliasesCntr = new Hashtable();
  }

//Interface:

  public ContainerInfo getContainerInfo() {
    return containerInfo;
  }

  /**
   * Parses the archive's descriptor files, records them in appsDescr and dsAliases, stores their
   * text in configuration and reports the deployed names; nothing is bound to JNDI here, that
   * happens in prepareStart.
   */
  public ApplicationDeployInfo deploy(File[] archiveFiles, ContainerDeploymentInfo dInfo, Properties props) throws DeploymentException {
    if (location.beLogged(logDebug))
      location.logT(logDebug, "--> ContainerImpl.deploy(): Application name = "+dInfo.getApplicationName());
    
    // The JDBCConnector subconfiguration is fetched first and created only when fetching fails; if
    // creation also fails the deployment stops with dbpool_0000.
    Configuration configuration = null;
    try {
      configuration = dInfo.getConfiguration().getSubConfiguration(CONTAINER_NAME);
    } catch(ConfigurationException cex) {
      if (location.beLogged(logDebug))
        location.traceThrowableT(logDebug, "Full stacktrace:", cex);        
      
      try {
        configuration = dInfo.getConfiguration().createSubConfiguration(CONTAINER_NAME);
      } catch(ConfigurationException cex2) {
        if (location.beLogged(500))
          location.logT(500, "ContainerImpl.deploy(): Cannot create subconfiguration for "+CONTAINER_NAME+
                          ". Reason: "+cex2.toString());
        
        if (location.beLogged(logDebug))
          location.traceThrowableT(logDebug, "Full stacktrace:", cex2);        
        
        throw new BaseDeploymentException("dbpool_0000", CONTAINER_NAME, cex2);
      }
    }
    String appName = dInfo.getApplicationName();
    Vector deployedComponentsVtr = new Vector();
    Vector warnings = new Vector();
    String[] requiredResources = null;
    File dataSourcesXML = null;
    File aliasesXML = null;
    int i = 0;
    // Classification example: "/w/app/META-INF/data-sources.xml" becomes dataSourcesXML and any
    // other file under META-INF becomes aliasesXML; a root "data-sources.xml" is used only when
    // nothing was chosen before it, but a later META-INF file overwrites it, so the META-INF copy
    // wins in either order.
    for(i=0; i < archiveFiles.length; i++) {
      String path = archiveFiles[i].getAbsolutePath();
      // The absolute path starts with a root, so any occurrence of the folder name is past index
      // zero; the META-INF test comes first, so the meta-inf branch handles only paths with the
      // lower-case spelling.
      if(path.indexOf(META_INF) > 0) {
        if(path.endsWith(DS_XML_FILENAME))
          dataSourcesXML = archiveFiles[i];
        else
          aliasesXML = archiveFiles[i];
      } else if(path.indexOf(meta_inf) > 0) {
        // Files in a lower-case meta-inf folder are not assigned to either variable; they only add
        // a warning to the result.
        if(path.endsWith(DS_XML_FILENAME))
          warnings.add("There is '"+META_INF+"' folder entry in your application archive, which is not written in capital letters. The name of this entry should not be written in small letters. The '"+DS_XML_FILENAME+"' file from this entry will be ignored.");
        else
          warnings.add("There is '"+META_INF+"' folder entry in your application archive, which is not written in capital letters. The name of this entry should not be written in small letters. The '"+ALIASES_XML_FILENAME+"' file from this entry will be ignored.");
      } else if(path.endsWith(DS_XML_FILENAME)) {
        warnings.add("There is '"+DS_XML_FILENAME+"' file in the root of the application archive. It should be in '"+META_INF+"' folder entry. Nevertheless, it will be deployed if there is no '"+DEFAULT_DS_XML_FILENAME+"' file present. Otherwise it will be ignored.");
        if(dataSourcesXML == null) dataSourcesXML = archiveFiles[i];
      } else if(path.endsWith(ALIASES_XML_FILENAME)) {
        warnings.add("There is '"+ALIASES_XML_FILENAME+"' file in the root of the application archive. It should be in '"+META_INF+"' folder entry. Nevertheless, it will be deployed if there is no '"+DEFAULT_ALIASES_XML_FILENAME+"' file present. Otherwise it will be ignored.");
        if(aliasesXML == null) aliasesXML = archiveFiles[i];
      } else { // The file entry is not a standard xml file:

        // Check its contents, to throw DeploymentException if it contains neither DataSources nor aliases:
        try {
          // A file with a non-standard name is judged by its content: a DataSource document
          // overrides any earlier choice, an aliases document likewise, and a file that is neither
          // aborts the whole deployment with dbpool_0013.
          if(XMLUtils.isDataSourceXML(archiveFiles[i]) != null) {
            dataSourcesXML = archiveFiles[i];
          } else {
            if(XMLUtils.isAliasesXML(archiveFiles[i])){
              aliasesXML = archiveFiles[i];
            } else {
              if (category.beLogged(500))
                category.logT(500, location, "File '"+archiveFiles[i]+"' does not contain DataSource or aliases descriptions.");
              
              throw new BaseDeploymentException("dbpool_0013", new Object[] {archiveFiles[i].getName(), CONTAINER_NAME});
            }
          }
        } catch(IOException ioex) {
          if (location.beLogged(500))
            location.logT(500, "ContainerImpl.deploy(): IOException while parsing file '"+archiveFiles[i]+"': "+ioex.toString());

          if (location.beLogged(logDebug))
            location.traceThrowableT(logDebug, "Full stacktrace:", ioex);        

          throw new BaseDeploymentException("dbpool_0001", archiveFiles[i], ioex);
        } catch(IllegalArgumentException iaex) {
          if (location.beLogged(500))
            location.logT(500, "ContainerImpl.deploy(): IllegalArgumentException while parsing file '"+archiveFiles[i]+"': "+iaex.toString());

          if (location.beLogged(logDebug))
            location.traceThrowableT(logDebug, "Full stacktrace:", iaex);        

          throw new BaseDeploymentException("dbpool_0001", archiveFiles[i], iaex);
        }

      } // Verify non-standard xml file entries ends.
    } // Loop through archiveFiles ends.
    // DataSource and internal alias names of every descriptor become deployed component names; the
    // XML text is stored before the result is built, and a store failure aborts with dbpool_0003.
    if(dataSourcesXML != null) {
      Vector dsVtr = checkDataSources(dataSourcesXML);
      appsDescr.put(appName, dsVtr);
//Store the descriptors before deploying them:
      storeJDBCConnectorFile(configuration, dataSourcesXML);
      JDBCDescriptor descr;
      for(int j=0; j<dsVtr.size(); j++) {
        descr = (JDBCDescriptor)dsVtr.get(j);
        deployedComponentsVtr.add(descr.getDataSourceName());
        String[] intAliases = descr.getAliases();
        for(int k=0; k<intAliases.length; k++)
          deployedComponentsVtr.add(intAliases[k]);
      }
    }
    // Keys of the aliases table are DataSource names and become required resources, while the
    // alias strings themselves are listed as deployed components.
    if(aliasesXML != null) {
      Hashtable extAliases = checkAliases(aliasesXML);
      dsAliases.put(appName, extAliases);
      storeJDBCConnectorFile(configuration, aliasesXML);
      requiredResources = (String[])(extAliases.keySet()).toArray(new String[0]);
      Enumeration enumeration = extAliases.elements();
      while(enumeration.hasMoreElements()) {
        String[] aliasNamesArr = (String[])enumeration.nextElement();
        for(int j=0; j<aliasNamesArr.length; j++)
          deployedComponentsVtr.add(aliasNamesArr[j]);
      }
    }
    ApplicationDeployInfo result = new ApplicationDeployInfo();
    result.setDeployedComponentNames((String[])deployedComponentsVtr.toArray(new String[0]));
    result.setWarnings(warnings);
    // A resource reference is added only for DataSources this archive does not deploy itself; for
    // example an aliases file mapping MyDS to alias a1 adds a reference to MyDS unless the same
    // archive's data-sources file also defines MyDS.
    if (requiredResources != null) {
      for (i = 0; i < requiredResources.length; i++) {
        if (deployedComponentsVtr.contains(requiredResources[i]) == false) {
          result.addResourceReference(requiredResources[i],
            DATASOURCE_RESOURCE_TYPE);
        }
      }
    }
    result.setDeployProperties(props);
    if (location.beInfo())
      location.infoT("DataSources or DataSource aliases of '"+appName+"' application deployed successfully.");
    
    if (location.beLogged(logDebug))
      location.logT(logDebug, "<-- ContainerImpl.deploy(): Application name = "+dInfo.getApplicationName());
    
    return result;
  }

  public void notifyDeployedComponents(String applicationName, Properties props) throws WarningException {
    // Do nothing.
  }

  public void prepareDeploy(String applicationName, Configuration appConfig) throws DeploymentException, WarningException {
// Do nothing.
  }

  public void commitDeploy(String applicationName) throws WarningException {
// Do nothing.
  }

  /**
   * Undoes a failed deploy by dropping the in-memory entries through remove; a DeploymentException
   * from it is wrapped in warning dbpool_0103, logged and rethrown.
   */
  public void rollbackDeploy(String applicationName) throws WarningException {
    if (location.beLogged(logDebug))
      location.logT(logDebug, "--> ContainerImpl.rollbackDeploy(): Application name = "+applicationName);
    
    try {
      remove(applicationName);
    } catch(DeploymentException dex) {
      BaseWarningException bwex = new BaseWarningException("dbpool_0103", dex);
      bwex.log();
      throw bwex;
    }
    if (location.beLogged(logDebug))
      location.logT(logDebug, "<-- ContainerImpl.rollbackDeploy(): Application name = "+applicationName);
    
  }

  /**
   * Returns true whatever the archive contains, so every update goes through makeUpdate;
   * needStopOnUpdate likewise always asks for the application to be stopped first.
   */
  public boolean needUpdate(File[] archiveFiles, ContainerDeploymentInfo dInfo, Properties props) throws DeploymentException, WarningException {
    if (location.beLogged(logDebug))
      location.logT(logDebug, "<-> ContainerImpl.needUpdate(): Application name = "+dInfo.getApplicationName());
    
    return true; // Always make update.
  }

  public boolean needStopOnUpdate(File[] archiveFiles, ContainerDeploymentInfo dInfo, Properties props) throws DeploymentException, WarningException {
    if (location.beLogged(logDebug))
      location.logT(logDebug, "<-> ContainerImpl.needStopOnUpdate(): Application name = "+dInfo.getApplicationName());
    
    return true;
  }

  /**
   * Replaces the application's descriptors: remove clears the tables, the JDBCConnector
   * subconfiguration is deleted so deploy starts from an empty one, and deploy parses and stores
   * the new files; warnings from remove are appended to the new result.
   */
  public ApplicationDeployInfo makeUpdate(File[] archiveFiles, ContainerDeploymentInfo dInfo, Properties props) throws DeploymentException {
    WarningException we = null;
    try {
      remove(dInfo.getApplicationName());
    } catch(WarningException _we) {
      we = _we;
    }
    try {
      // A failure to delete the old subconfiguration is only logged; deploy then reuses the
      // existing subconfiguration and storeSecureFile overwrites entries with the same file names.
      dInfo.getConfiguration().deleteConfiguration(CONTAINER_NAME);
    } catch(ConfigurationException cex) {
      category.logThrowableT(500, location, "configuration error: ", cex);
    }
    ApplicationDeployInfo appDeployInfo = deploy(archiveFiles, dInfo, props);

    if (we != null) {
      appDeployInfo.addWarnings(we.getWarnings());
    }
    return appDeployInfo;
  }

  public void notifyUpdatedComponents(String applicationName, Configuration applicationConfig, Properties props) throws WarningException {
//Do nothing here.
  }

  public void prepareUpdate(String applicationName) throws DeploymentException, WarningException {
// Do nothing here.
  }

  public ApplicationDeployInfo commitUpdate(String applicationName) {
    return null;
  }

  public void rollbackUpdate(String applicationName, Configuration applicationConfig, Properties props) throws WarningException {
// Do nothing here.
  }

  /**
   * Drops the application from appsDescr and dsAliases only; JNDI bindings and configuration
   * entries are not touched here.
   */
  public void remove(String applicationName) throws DeploymentException, WarningException {
    if (location.beLogged(logDebug))
      location.logT(logDebug, "--> ContainerImpl.remove(): Application name = "+applicationName);
    
    appsDescr.remove(applicationName);
    Hashtable extAliases = (Hashtable)dsAliases.remove(applicationName);
    if (location.beInfo())
      location.infoT("DataSources or DataSource aliases of '"+applicationName+"' application removed successfully.");
    
    if (location.beLogged(logDebug))
      location.logT(logDebug, "<-- ContainerImpl.remove(): Application name = "+applicationName);
    
  }

  public void downloadApplicationFiles(String applicationName, Configuration appConfig) throws DeploymentException, WarningException {
// Do nothing here.
  }

  /**
   * Rebuilds the application's DataSources and external aliases from the secure entries stored by
   * deploy, after ensuring the application's work directory exists.
   */
  public void prepareStart(String applicationName, Configuration appConfig) throws DeploymentException, WarningException {
    if (location.beLogged(logDebug))
      location.logT(logDebug, "--> ContainerImpl.prepareStart(): Application name = "+applicationName);
    
// Create the application working directory:
    String appDirName = getAppWorkDir(applicationName);
    File appDir = new File(appDirName);
    if(!appDir.exists())
      appDir.mkdirs();

    Configuration config = null;
    try {
      config = appConfig.getSubConfiguration(CONTAINER_NAME);
    } catch(ConfigurationException cex) {
      if (location.beLogged(500))
        location.logT(500, "ContainerImpl.prepareStart(): Cannot get subconfiguration for "+CONTAINER_NAME+
                          ". Reason: "+cex.toString());

      if (location.beLogged(logDebug))
        location.traceThrowableT(logDebug, "Full stacktrace:", cex);        

      throw new BaseDeploymentException("dbpool_0002", CONTAINER_NAME, cex);
    }
    String[] dbFiles = null;
    try {
      // Every secure entry name is a stored file name; each is parsed below, and a read failure
      // aborts the start with dbpool_0004.
      dbFiles = getAllSecureFilenames(config);
    } catch(ConfigurationException cex) {
      if (location.beLogged(500))
        location.logT(500, "ContainerImpl.prepareStart(): ConfigurationException while reading file entries from DB: "+cex.toString());

      if (location.beLogged(logDebug))
        location.traceThrowableT(logDebug, "Full stacktrace:", cex);      
      
      throw new BaseDeploymentException("dbpool_0004", cex);
    }
    Document doc = null;
    Vector descrVtr = null;
    Hashtable aliasesHT = null;
    // Each getSecureFile call returns a new stream, which is why the entry is fetched again for
    // every parse; if several DataSource or alias entries exist, the last one parsed of each kind
    // is the one used.
    for(int i=0; i<dbFiles.length; i++) {
      try {
        doc = XMLUtils.isDataSourceXML(getSecureFile(config, dbFiles[i]));
        if(doc != null)
          descrVtr = XMLUtils.processXML(getSecureFile(config, dbFiles[i]));
        else {
          if(XMLUtils.isAliasesXML(getSecureFile(config, dbFiles[i])))
            aliasesHT = XMLUtils.processAliasesXML(getSecureFile(config, dbFiles[i]));
        }
      } catch(ConfigurationException cex) {
        if (location.beLogged(500))
          location.logT(500, "ContainerImpl.prepareStart(): ConfigurationException while reading file '"+dbFiles[i]+
                            "' from DB."+cex.toString());

        if (location.beLogged(logDebug))
          location.traceThrowableT(logDebug, "Full stacktrace:", cex);        

        throw new BaseDeploymentException("dbpool_0004", cex);
      } catch(IOException ioex) {
        if (location.beLogged(500))
          location.logT(500, "ContainerImpl.prepareStart(): IOException while parsing file '"+dbFiles[i]+"': "+ioex.toString());

        if (location.beLogged(logDebug))
          location.traceThrowableT(logDebug, "Full stacktrace:", ioex);        

        throw new BaseDeploymentException("dbpool_0001", dbFiles[i], ioex);
      } catch(IllegalArgumentException iaex) {
          if (location.beLogged(500))
            location.logT(500, "ContainerImpl.prepareStart(): IllegalArgumentException while parsing file '"+dbFiles[i]+"': "+iaex.toString());

          if (location.beLogged(logDebug))
            location.traceThrowableT(logDebug, "Full stacktrace:", iaex);        

        throw new BaseDeploymentException("dbpool_0001", dbFiles[i], iaex);
      }
    }

    // DataSources are started before aliases are bound, since bindAndRegisterExternalAliases
    // expects the application's DataSources to exist already.
    if(descrVtr != null)
      startDataSources(applicationName, descrVtr);

    if(aliasesHT != null)
      bindAndRegisterExternalAliases(applicationName, aliasesHT);

    if (location.beLogged(logDebug))
      location.logT(logDebug, "<-- ContainerImpl.prepareStart(): Application name = "+applicationName);
    
  }

  /**
   * Announces each of the application's DataSource names to the management listener and marks the
   * application as started, which makes its names count as in use for other applications being
   * stopped.
   */
  public void commitStart(String applicationName) throws WarningException {
    if (location.beLogged(logDebug))
      location.logT(logDebug, "--> ContainerImpl.commitStart(): Application name = "+applicationName);
    
    notifyManagementListener(applicationName, "add");
    startedApps.add(applicationName);
    if (location.beInfo())
      location.infoT("DataSources or DataSource aliases of '"+applicationName+"' application started successfully.");
    
    if (location.beLogged(logDebug))
      location.logT(logDebug, "<-- ContainerImpl.commitStart(): Application name = "+applicationName);
    
  }

  /**
   * The finally block runs the external alias cleanup even when clearNaming throws its warning;
   * that warning still propagates after the aliases are handled.
   */
  public void rollbackStart(String applicationName) throws WarningException {
    if (location.beLogged(logDebug))
      location.logT(logDebug, "--> ContainerImpl.rollbackStart(): Application name = "+applicationName);
    
    try {
      clearNaming(applicationName);
    } finally {
      unbindAndUnregisterExternalAliases(applicationName);
    }

    if (location.beLogged(logDebug))
      location.logT(logDebug, "<-- ContainerImpl.rollbackStart(): Application name = "+applicationName);
    
  }

  public void prepareStop(String applicationName, Configuration appConfig) throws DeploymentException, WarningException {
// Do nothing.
  }

  /**
   * The listener is told before rollbackStart, while appsDescr still holds the DataSources; the
   * application stays in startedApps during cleanup, which is harmless since
   * isStartedApplicationWithComponent skips the application being stopped.
   */
  public void commitStop(String applicationName) throws WarningException {
    if (location.beLogged(logDebug))
      location.logT(logDebug, "--> ContainerImpl.commitStop(): Application name = "+applicationName);
    
    notifyManagementListener(applicationName, "remove");
    try {
      rollbackStart(applicationName);
    } finally {
      startedApps.remove(applicationName);
    }
    if (location.beInfo())
      location.infoT("DataSources or DataSource aliases of '"+applicationName+"' application stopped successfully.");
    
    if (location.beLogged(logDebug))
      location.logT(logDebug, "<-- ContainerImpl.commitStop(): Application name = "+applicationName);
    
  }

  public void rollbackStop(String applicationName) throws WarningException {
// Do nothing.
  }

  public File[] getClientJar(String applicationName) {
    return null;
  }

  public void addProgressListener(ProgressListener listener) {
//Do nothing here.
  }

  public void removeProgressListener(ProgressListener listener) {
//Do nothing here.
  }

  public ExportInfo[] getCurrentStatus(String applicationName) throws WarningException {
    return null;
  }

  // Ignore notify RC:

  public void notifyRuntimeChanges(String applicationName, Configuration appConfig) throws WarningException {}

  /**
   * Moves the application's current entries into the caches, so during the change its names are
   * absent from appsDescr and dsAliases and recoverAppInfo can restore them on rollback.
   */
  public void prepareRuntimeChanges(String applicationName) throws DeploymentException, WarningException {
    if (location.beLogged(logDebug))
      location.logT(logDebug, "--> ContainerImpl.prepareRuntimeChanges(): Application name = "+applicationName);
    
    backupAppInfo(applicationName);
    if (location.beLogged(logDebug))
      location.logT(logDebug, "<-- ContainerImpl.prepareRuntimeChanges(): Application name = "+applicationName);
    
  }

  /**
   * Applies the staged values: each staged kind replaces the application's table entry and drops
   * its backup, and the result lists the DataSource, internal alias and external alias names of
   * the new values.
   */
  public ApplicationDeployInfo commitRuntimeChanges(String applicationName) throws WarningException {
    if (location.beLogged(logDebug))
      location.logT(logDebug, "--> ContainerImpl.commitRuntimeChanges(): Application name = "+applicationName);
    
    Vector dsVtr = (Vector)runtimeChangedAppsDescr.remove(applicationName);
    Hashtable extAliases = (Hashtable)runtimeChangedAliases.remove(applicationName);
    // The restart flag is removed here together with the other staged values so nothing stays
    // behind for the next change.
    Boolean restartApp = (Boolean)runtimeChangedAppsRestart.remove(applicationName);
/*
* Preparing result.
*/
    Vector deployedComponentsVtr = new Vector();

    if(dsVtr != null) {
      JDBCDescriptor descr;
      for(int j=0; j<dsVtr.size(); j++) {
        descr = (JDBCDescriptor)dsVtr.get(j);
        deployedComponentsVtr.add(descr.getDataSourceName());
        String[] intAliases = descr.getAliases();
        for(int k=0; k<intAliases.length; k++)
          deployedComponentsVtr.add(intAliases[k]);
      }

      appsDescrCache.remove(applicationName);
      appsDescr.put(applicationName, dsVtr);
    }

    if(extAliases != null) {
      Enumeration enumeration = extAliases.elements();
      while(enumeration.hasMoreElements()) {
        String[] aliasNamesArr = (String[])enumeration.nextElement();
        for(int j=0; j<aliasNamesArr.length; j++)
          deployedComponentsVtr.add(aliasNamesArr[j]);
      }

      dsAliasesCache.remove(applicationName);
      // An empty staged alias table leaves the application with no dsAliases entry rather than an
      // empty one.
      if(!extAliases.isEmpty())
        dsAliases.put(applicationName, extAliases);
    }

    ApplicationDeployInfo result = new ApplicationDeployInfo();

    result.setDeployedComponentNames((String[])deployedComponentsVtr.toArray(new String[0]));
    if (location.beLogged(logDebug))
      location.logT(logDebug, "<-- ContainerImpl.commitRuntimeChanges(): Application name = "+applicationName);
    
    return result;
  }

  /**
   * Discards whatever was staged for the application and puts the backed-up entries back into
   * appsDescr and dsAliases.
   */
  public void rollbackRuntimeChanges(String applicationName) throws WarningException {
    if (location.beLogged(logDebug))
      location.logT(logDebug, "--> ContainerImpl.rollbackRuntimeChanges(): Application name = "+applicationName);

    runtimeChangedAppsDescr.remove(applicationName);
    runtimeChangedAppsRestart.remove(applicationName);
    runtimeChangedAliases.remove(applicationName);
    recoverAppInfo(applicationName);
    if (location.beLogged(logDebug))
      location.logT(logDebug, "<-- ContainerImpl.rollbackRuntimeChanges(): Application name = "+applicationName);
    
  }

// No Update of Single files:

  public boolean needStopOnSingleFileUpdate(FileUpdateInfo[] files, ContainerDeploymentInfo dInfo, Properties props) throws DeploymentException, WarningException {
    return false;
  }

  public ApplicationDeployInfo makeSingleFileUpdate(FileUpdateInfo[] files, ContainerDeploymentInfo dInfo, Properties props) throws DeploymentException {
    return null;
  }

  public void notifySingleFileUpdate(String applicationName, Configuration config, Properties props) throws WarningException {
// Do nothing.
  }

  public void prepareSingleFileUpdate(String applicationName) throws DeploymentException, WarningException {
// Do nothing.
  }

  public ApplicationDeployInfo commitSingleFileUpdate(String applicationName) throws WarningException {
    return null;
  }

  public void rollbackSingleFileUpdate(String applicationName, Configuration config) throws WarningException {
// Do nothing.
  }

  /**
   * Lets XMLUtils read the application name from a stand-alone descriptor; parse or I/O failures
   * become dbpool_0001 naming the file.
   */
  public String getApplicationName(File standaloneFile) throws DeploymentException {
    String result = null;
    try {
      result = XMLUtils.getApplicationName(standaloneFile);
    } catch(IllegalArgumentException iaex) {
      if (location.beLogged(300))
        location.logT(300, "ContainerImpl.getApplicationName(): "+iaex.toString());

      if (location.beLogged(logDebug))
        location.traceThrowableT(logDebug, "Full stacktrace:", iaex);        

      throw new BaseDeploymentException("dbpool_0001", standaloneFile, iaex);
    } catch(IOException ioex) {
      if (location.beLogged(500))
        location.logT(500, "ContainerImpl.getApplicationName(): "+ioex.toString());

      if (location.beLogged(logDebug))
        location.traceThrowableT(logDebug, "Full stacktrace:", ioex);        

      throw new BaseDeploymentException("dbpool_0001", standaloneFile, ioex);
    }
    return result;
  }

  /**
   * Creates the default DataSource: it always uses the old-driver ManagedConnectionFactoryImpl,
   * binds the same JNDI names as startDataSources, registers the factory with no application and
   * as stand-alone, starts it and announces the name and aliases as alone components. Failures are
   * logged and not thrown.
   */
  public void createDefaultDataSource(JDBCDescriptor sysDSDescr) {
    if (location.beLogged(logDebug))
      location.logT(logDebug, "--> ContainerImpl.createDefaultDataSource(): DataSource name = "+sysDSDescr.getDataSourceName());
    
    Context naming = null;
    try {
      naming = new InitialContext(contextProps);
    } catch(NamingException ne) {
      if (location.beLogged(500))
        location.logT(500, "ContainerImpl.createDefaultDataSource(): Failed to create the default DataSource. Cannot get InitialContext. Reason: "+ne.toString());

      if (location.beLogged(logDebug))
        location.traceThrowableT(logDebug, "Full stacktrace:", ne);        

    }
    String dsName = sysDSDescr.getDataSourceName();
    String[] aliases = sysDSDescr.getAliases();
    String driverName = sysDSDescr.getDriverName();
      try {
        // The SYSTEM_DRIVER marker skips the driver library check; any other driver name must
        // resolve to a library loader or checkDriverLoader throws.
        if(!"SYSTEM_DRIVER".equals(driverName))
          checkDriverLoader(driverName);
        ManagedConnectionFactory mcf = new ManagedConnectionFactoryImpl(this, sysDSDescr, mcfid++);
        MCFWrapper wrapper = new MCFWrapper(mcf, 1, aliases,
                                               sysDSDescr.getInitConnections(), sysDSDescr.getMaxConnections(),
                                               sysDSDescr.getMaxTimeToWaitConn(),sysDSDescr.getConnLifetime(),
                                               sysDSDescr.getRunCleanupThread());
        // bind creates the mcf context on first use; for example the name "mcf/SYS" creates or
        // reuses the "mcf" subcontext and binds "SYS" in it.
        bind(naming, "mcf/" + dsName, wrapper);

        // No application name and stand-alone true mark this factory as not belonging to a
        // deployed application.
        ResourceObjectFactory.addConnectionFactory(null, sysDSDescr.getDataSourceName(), DATASOURCE_RESOURCE_TYPE, false, null, true);
        Reference ref = createReference(dsName);
        Reference clref = createClientReference(dsName);
        Reference notxref = createNonTxReference(dsName);
        bind(naming, "jdbc/" + dsName, ref);
        bind(naming, "jdbc/client/jdbc/" + dsName, clref);
        bind(naming, "jdbc/notx/" + dsName, notxref);
        // Each alias is bound in the three contexts to the same Reference objects as the
        // DataSource, so a lookup through an alias resolves to the DataSource's res-name.
        if(aliases != null && aliases.length != 0)
          for(int i=0; i<aliases.length; i++) {
            bind(naming, "jdbc/" + aliases[i], ref);
            bind(naming, "jdbc/client/jdbc/" + aliases[i], clref);
            bind(naming, "jdbc/notx/" + aliases[i], notxref);
          }
        bind(naming, "mcf_descriptors/dbpool/" + sysDSDescr.getDataSourceName(), sysDSDescr);
        startDataSource(dsName, aliases, null, sysDSDescr.isOpenSQL(), sysDSDescr.isNativeSQL());
        deployCommunicator.addAloneComponent(dsName, DATASOURCE_RESOURCE_TYPE, null);
        if(aliases != null)
          for(int i=0; i<aliases.length; i++)
            deployCommunicator.addAloneComponent(aliases[i], DATASOURCE_RESOURCE_TYPE, null);
      } catch(DeploymentException dex) {
        if (location.beLogged(500))
          location.logT(500, "ContainerImpl.createDefaultDataSource(): Failed to create the default DataSource. "+
                            "Reason: "+dex.toString());
        
        if (location.beLogged(logDebug))
          location.traceThrowableT(logDebug, "Full stacktrace:", dex);        
        
        dex.log();
      } catch(ResourceException rex) {
        if (location.beLogged(500))
          location.logT(500, "ContainerImpl.createDefaultDataSource(): Failed to create the default DataSource. "+
                            "Reason: "+rex.toString());
        
        if (location.beLogged(logDebug))
          location.traceThrowableT(logDebug, "Full stacktrace:", rex);        
        
      } catch(Exception ex) {
        if (location.beLogged(500))
          location.logT(500, "ContainerImpl.createDefaultDataSource(): Failed to create the default DataSource. "+
                            "Reason: "+ex.toString());
        
        if (location.beLogged(logDebug))
          location.traceThrowableT(logDebug, "Full stacktrace:", ex);        
        
      }
    if (location.beLogged(logDebug))
      location.logT(logDebug, "<-- ContainerImpl.createDefaultDataSource(): DataSource name = "+sysDSDescr.getDataSourceName());
    
  }

  /**
   * Tears down the default DataSource in the reverse order of createDefaultDataSource; each
   * context is handled in its own try so that a failure in one still lets the later steps run, and
   * all failures are only logged.
   */
  public void destroyDefaultDataSource(JDBCDescriptor sysDSDescr) {
    if (location.beLogged(logDebug))
      location.logT(logDebug, "--> ContainerImpl.destroyDefaultDataSource(): DataSource name = "+sysDSDescr.getDataSourceName());
    
    Context naming = null;
    try {
      naming = new InitialContext(contextProps);
    } catch (NamingException ne) {
      if (location.beLogged(300))
        location.logT(300, "ContainerImpl.destroyDefaultDataSource(): Failed to destroy the default DataSource. "+
                          "Cannot get InitialContext. Reason: "+ne.toString());
      
      if (location.beLogged(logDebug))
        location.traceThrowableT(logDebug, "Full stacktrace:", ne);        
      
    }
    String dataSourceName = sysDSDescr.getDataSourceName();
    String[] aliases = sysDSDescr.getAliases();
    Context mcfContext;
    Context notxCtx;
    Context clCtx;
    Context refContext;

    try {
      // A warning from stopping is traced and ignored so the JNDI cleanup below still runs.
      stopDataSource(dataSourceName, aliases, null, sysDSDescr.isOpenSQL(), sysDSDescr.isNativeSQL());
    } catch (WarningException wex){
      location.traceThrowableT(300, "Stop Warning:",wex);
    }
      
// mcf context
    try {
      mcfContext = (Context)naming.lookup("mcf/");
      // unbind splits on the last slash; a plain name like "SYS" is unbound directly, while a name
      // such as "a/b" unbinds "b" from "a" and then tries to destroy the now possibly empty "a".
      unbind(mcfContext, dataSourceName);
      deleteTree(naming, "mcf");
    } catch (NamingException ne) {
      if (location.beLogged(300))
        location.logT(300, "ContainerImpl.destroyDefaultDataSource(): Failed to unbind the default DataSource "+
                          "from 'mcf' context. Reason: "+ne.toString());
      
      if (location.beLogged(logDebug))
        location.traceThrowableT(logDebug, "Full stacktrace:", ne);        
      
    }
  
// ConnectionPoolDataSources context
    if(sysDSDescr.isNewDriver() && !sysDSDescr.isXADS())
      try {
        mcfContext = (Context)naming.lookup("ConnectionPoolDataSources/");
        unbind(mcfContext, dataSourceName);
        deleteTree(naming, "ConnectionPoolDataSources");
      } catch (NamingException ne) {
      if (location.beLogged(300))
        location.logT(300, "ContainerImpl.destroyDefaultDataSource(): Failed to unbind the default DataSource "+
                          "from 'ConnectionPoolDataSources' context. Reason: "+ne.toString());
      
      if (location.beLogged(logDebug))
        location.traceThrowableT(logDebug, "Full stacktrace:", ne);        
      
      }

// jdbc/notx context
    try {
      notxCtx = (Context)naming.lookup("jdbc/notx/");
      if(dataSourceName != null)
        unbind(notxCtx, dataSourceName);
      if(aliases != null) {
        for(int i=0; i<aliases.length; i++) {
          unbind(notxCtx, aliases[i]);
        }
      }
    } catch(NamingException ne) {
      if (location.beLogged(300))
        location.logT(300, "ContainerImpl.destroyDefaultDataSource(): Failed to unbind the default DataSource "+
                          "and aliases from 'jdbc/notx' context. Reason: "+ne.toString());
      
      if (location.beLogged(logDebug))
        location.traceThrowableT(logDebug, "Full stacktrace:", ne);        
      
    }
// jdbc/client/jdbc context
    try {
      clCtx = (Context)naming.lookup("jdbc/client/jdbc/");
      if(dataSourceName != null)
        unbind(clCtx, dataSourceName);
      if(aliases != null) {
        for(int i=0; i<aliases.length; i++) {
          unbind(clCtx, aliases[i]);
        }
      }
    } catch(NamingException ne) {
      if (location.beLogged(300))
        location.logT(300, "ContainerImpl.destroyDefaultDataSource(): Failed to unbind the default DataSource "+
                          "and aliases from 'jdbc/client/jdbc' context. Reason: "+ne.toString());
      
      if (location.beLogged(logDebug))
        location.traceThrowableT(logDebug, "Full stacktrace:", ne);        
      
    }
// jdbc context
    try {
      refContext = (Context)naming.lookup("jdbc/");
      if(dataSourceName != null)
        unbind(refContext, dataSourceName);
      if(aliases != null) {
        for(int i=0; i<aliases.length; i++) {
          unbind(refContext, aliases[i]);
        }
      }
      // deleteTree removes the jdbc context and its empty subcontexts; if other DataSources are
      // still bound there the destroy fails and is only logged at debug level.
      deleteTree(naming, "jdbc");
    } catch(NamingException ne) {
      if (location.beLogged(300))
        location.logT(300, "ContainerImpl.destroyDefaultDataSource(): Failed to unbind the default DataSource "+
                          "and aliases from 'jdbc' context. Reason: "+ne.toString());
      
      if (location.beLogged(logDebug))
        location.traceThrowableT(logDebug, "Full stacktrace:", ne);        
      
    }
// mcf_descriptors/dbpool context
    if(dataSourceName != null) {
      try {
        Context mcfD = (Context)naming.lookup("mcf_descriptors/dbpool/");
        unbind(mcfD, dataSourceName);
        deleteTree(naming, "mcf_descriptors");
      } catch(NamingException ne) {
        if (location.beLogged(300))
          location.logT(300, "ContainerImpl.destroyDefaultDataSource(): Failed to unbind the default DataSource "+
                            "and aliases from 'mcf_descriptors/dbpool' context. Reason: "+ne.toString());
        
        if (location.beLogged(logDebug))
          location.traceThrowableT(logDebug, "Full stacktrace:", ne);        
        
      }
      try {
        ResourceObjectFactory.removeConnectionFactory(dataSourceName);
      } catch(ResourceException rex) {
        if (location.beLogged(300))
          location.logT(300, "ContainerImpl.destroyDefaultDataSource(): Failed to remove the "+
                            "ConnectionFactory of the default DataSource. Reason: "+rex.toString());
        
        if (location.beLogged(logDebug))
          location.traceThrowableT(logDebug, "Full stacktrace:", rex);        
        
      }
    }
// -----------------------------------------------------------------------------------------------------
    if (location.beLogged(logDebug))
      location.logT(logDebug, "<-- ContainerImpl.destroyDefaultDataSource(): DataSource name = "+sysDSDescr.getDataSourceName());
    
  }

  /**
   * Starts DataSources or aliases read from service or library XML files, keyed by service or
   * library name; for example service "foo" becomes application "foo Service". Each entry is
   * handled on its own, so a failure is logged and the loop moves to the next.
   */
  public void createServAndLibComponents(Hashtable xmlFiles, boolean isDataSource, boolean isService) {
    if (location.beLogged(logDebug))
      location.logT(logDebug, "--> ContainerImpl.createServAndLibComponents(): isDataSource = "+isDataSource+", isService = "+isService);
    
    Enumeration enumeration = xmlFiles.keys();
    while(enumeration.hasMoreElements()) {
//Get the name of the service:
      String serviceName = (String)enumeration.nextElement();
      File xml = (File)xmlFiles.get(serviceName);
      String appName = null;
      if(isService)
        appName =  serviceName.concat(SERVICE_SUFFIX);
      else
        appName =  serviceName.concat(LIBRARY_SUFFIX);

      try {
        if(isDataSource) {
          Vector descrVtr = XMLUtils.processXML(xml);
          startDataSources(appName, descrVtr);
          if (location.beLogged(logDebug))
            location.logT(logDebug, "ContainerImpl.createServAndLibComponents(): DataSources for "+appName+" started successfully.");
          
        } else {
          Hashtable aliasesHT = XMLUtils.processAliasesXML(xml);
          bindAndRegisterExternalAliases(appName, aliasesHT);
          if (location.beLogged(logDebug))
            location.logT(logDebug, "ContainerImpl.createServAndLibComponents(): Aliases for "+appName+" started successfully.");
          
        }
        // commitStart records the pseudo application as started and notifies the management
        // listener, as for deployed applications.
        commitStart(appName);
        } catch(IOException ioex) {
          if (location.beLogged(500))
            location.logT(500, "ContainerImpl.createServAndLibComponents(): Failed to create DataSources or aliases for "+appName+". "+
                          "Reason: "+ioex.toString());
          
          if (location.beLogged(logDebug))
            location.traceThrowableT(logDebug, "Full stacktrace:", ioex);        
          
        } catch(IllegalArgumentException iaex) {
          if (location.beLogged(500)) {
            location.logT(500, "ContainerImpl.createServAndLibComponents(): Failed to create DataSources or aliases for "+appName+". "+
                          "Reason: "+iaex.toString());
            location.traceThrowableT(500, "ContainerImpl.createServAndLibComponents(): Failed to create DataSources or aliases for "+appName+". "+
                          "Reason: ", iaex);
          }
          
          if (location.beLogged(logDebug))
            location.traceThrowableT(logDebug, "Full stacktrace:", iaex);        
          
        } catch(DeploymentException dex) {
          if (location.beLogged(500))
            location.logT(500, "ContainerImpl.createServAndLibComponents(): Failed to create DataSources or aliases for "+appName+". "+
                          "Reason: "+dex.toString());
          
          if (location.beLogged(logDebug))
            location.traceThrowableT(logDebug, "Full stacktrace:", dex);        
          
          dex.log();
        } finally {
            // The XML file is deleted in every case, including after a parse or start failure.
            xml.delete();
        }
    }
    if (location.beLogged(logDebug))
      location.logT(logDebug, "<-- ContainerImpl.createServAndLibComponents()");
    
  }

  /**
   * Stops and forgets every pseudo application created by createServAndLibComponents, first those
   * with aliases, then those with DataSources; remove deletes the name from both tables, so an
   * application handled in the first pass does not come up again in the second.
   */
  public void destroyServAndLibComponents() {
    if (location.beLogged(logDebug))
      location.logT(logDebug, "--> ContainerImpl.destroyServAndLibComponents()");
    
    String appName = null;
    Enumeration enumeration = dsAliases.keys();
    while(enumeration.hasMoreElements()) {
      appName = (String)enumeration.nextElement();
      if(!(appName.endsWith(SERVICE_SUFFIX) || appName.endsWith(LIBRARY_SUFFIX)))
        continue;
      try {
        // commitStop unbinds and unregisters before remove drops the table entries that the
        // unbinding reads.
        commitStop(appName);
        remove(appName);
      } catch(WarningException wex) {
        if (location.beLogged(300))
          location.logT(300, "ContainerImpl.destroyServAndLibComponents(): Failed to unregister DataSource aliases of "+
                            appName+": "+wex.toString());
        
        if (location.beLogged(logDebug))
          location.traceThrowableT(logDebug, "Full stacktrace:", wex);        
        
      } catch(DeploymentException dex) {
        if (location.beLogged(300))
          location.logT(300, "ContainerImpl.destroyServAndLibComponents(): Failed to unregister DataSource aliases of "+
                            appName+": "+dex.toString());
        
        if (location.beLogged(logDebug))
          location.traceThrowableT(logDebug, "Full stacktrace:", dex);        
        
      }
  }

    enumeration = appsDescr.keys();
    while(enumeration.hasMoreElements()) {
      appName = (String)enumeration.nextElement();
      if(!(appName.endsWith(SERVICE_SUFFIX) || appName.endsWith(LIBRARY_SUFFIX)))
        continue;
      try {
        commitStop(appName);
        remove(appName);
      } catch(WarningException wex) {
        if (location.beLogged(300))
          location.logT(300, "ContainerImpl.destroyServAndLibComponents(): Failed to unregister DataSources of "+
                            appName+": "+wex.toString());
        
        if (location.beLogged(logDebug))
          location.traceThrowableT(logDebug, "Full stacktrace:", wex);        
        
      } catch(DeploymentException dex) {
        if (location.beLogged(300))
          location.logT(300, "ContainerImpl.destroyServAndLibComponents(): Failed to unregister DataSources of "+
                            appName+": "+dex.toString());
        
        if (location.beLogged(logDebug))
          location.traceThrowableT(logDebug, "Full stacktrace:", dex);        
      }
    }
    if (location.beLogged(logDebug))
      location.logT(logDebug, "<-- ContainerImpl.destroyServAndLibComponents()");
    
  }

  /**
   * Setting the communicator triggers initAppsDescr, which fills appsDescr and dsAliases from the
   * applications' stored configuration.
   */
  public void setDeployCommunicator(DeployCommunicator _deployCommunicator) {
    deployCommunicator = _deployCommunicator;
    initAppsDescr();
  }
  
  /**
   * Announces DataSources of applications that are already running: pseudo service and library
   * applications are always announced, deployed ones only when the DataSource manager reports them
   * started; a RemoteException for one application is traced and the rest continue.
   */
  public void setManagementListener(ManagementListener _managementListener) {
    managementListener = _managementListener;
    Enumeration htEnum = appsDescr.keys();
    String appName;
    while(htEnum.hasMoreElements()) {
      appName = (String)htEnum.nextElement();
      try {
        if(appName.endsWith(SERVICE_SUFFIX) || appName.endsWith(LIBRARY_SUFFIX) ||
           dsManager.isApplicationStarted(appName))
          notifyManagementListener(appName, "add");
      } catch (RemoteException rex) {
        location.traceThrowableT(500, "Unexpected exception: ", rex);
      }
    }
  }


// ------------------------------------------------ Application methods --------------------------------------------------
  /**
   * Binds the external aliases of an application's DataSources in JNDI and registers them.
   * This method should be called after the application's DataSources have been created.
   * It doesn't update the configuration database.
   * <BR><BR>
   * @param applicationName    Application name.
   * @param extAliases         Hashtable with keys the name of the DataSource and values String[] of external aliases.
   */
  private void bindAndRegisterExternalAliases(String applicationName, Hashtable extAliases) throws DeploymentException {
    Context naming = null;
    try {
      naming = new InitialContext(contextProps);
    } catch(NamingException ne) {
      if (location.beLogged(500))
        location.logT(500, "ContainerImpl.bindAndRegisterExternalAliases(): Cannot get InitialContext. Reason: "+ne.toString());

      if (location.beLogged(logDebug))
        location.traceThrowableT(logDebug, "Full stacktrace:", ne);        

      throw new BaseDeploymentException("dbpool_0005", ne);
    }
    Reference ref = null, clref = null, notxref = null;
    String dsName = null;
    String[] thisExtAliases = null;
    // Records, per DataSource, the aliases handled so far; on failure it is stored in dsAliases so
    // unbindAndUnregisterExternalAliases can later undo just that part.
    Hashtable registeredExtAliases = new Hashtable();
    Vector reducedExtAliases;
    String cfName;
    Vector thisRegisteredExtAliases;
    HashMapObjectInt count;
    Enumeration enumeration = extAliases.keys();
    while(enumeration.hasMoreElements()) {
      dsName = (String)enumeration.nextElement();
      thisExtAliases = (String[])extAliases.get(dsName);
      reducedExtAliases = new Vector();
      thisRegisteredExtAliases = new Vector();
      for(int i=0; i<thisExtAliases.length; i++) {
// Check if the external alias exists already:
        cfName = ResourceObjectFactory.getConnectionFactoryForAlias(thisExtAliases[i]);
        // An alias already registered is either a conflict, when it belongs to another DataSource,
        // or a shared alias, when it belongs to this DataSource; only unregistered aliases are
        // bound and registered below.
        if(cfName != null) {
// Alias exists already:
// If the alias is for a different data source name - throw exception:
          if(!cfName.equals(dsName)) {
            // Before throwing, whatever was already handled, including shared aliases of the
            // current DataSource whose counters were raised, is recorded for this application.
            if(thisRegisteredExtAliases.isEmpty()) {
              if(!registeredExtAliases.isEmpty())
                dsAliases.put(applicationName, registeredExtAliases);
            } else {
              registeredExtAliases.put(dsName, thisRegisteredExtAliases.toArray(new String[0]));
              dsAliases.put(applicationName, registeredExtAliases);
            }
            throw new BaseDeploymentException("dbpool_0006", dsName);
          }
// The external alias is for the same DataSource as requested,
// so it is shared - increment its counter:
          count = (HashMapObjectInt)extAliasesCntr.remove(thisExtAliases[i]);
          if(count == null) {
// No counter for this alias yet.
            count = new HashMapObjectInt(1);
            count.put(dsName, 1);
          } else {
            int countOfApps = count.get(dsName);
            countOfApps = countOfApps + 1;
            count.put(dsName, countOfApps);
          }
        extAliasesCntr.put(thisExtAliases[i], count);
        thisRegisteredExtAliases.add(thisExtAliases[i]);
        } else {
// Alias doesn't exist.
// It will be bound and must be registered:
          reducedExtAliases.add(thisExtAliases[i]);
        }
      }

// Register external alises:
      String[] reducedExtAliasesArray = (String[])reducedExtAliases.toArray(new String[0]);
      try {
        // Only aliases that were not registered yet are registered; the array may be empty when
        // every alias is shared.
        ResourceObjectFactory.registerAliases(dsName, reducedExtAliasesArray);
      } catch(ResourceException rex) {
          if(!registeredExtAliases.isEmpty())
            dsAliases.put(applicationName, registeredExtAliases);
          throw new BaseDeploymentException("dbpool_0006", dsName, rex);
      }

// Bind aliases which has to be bound. They were collected in the reducedExtAliasesArray in the above 'for' loop.
      try {
        ref = createReference(dsName);
        clref = createClientReference(dsName);
        notxref = createNonTxReference(dsName);
        for(int i=0; i<reducedExtAliasesArray.length; i++) {
          bind(naming, "jdbc/" + reducedExtAliasesArray[i], ref);
          bind(naming, "jdbc/client/jdbc/" + reducedExtAliasesArray[i], clref);
          bind(naming, "jdbc/notx/" + reducedExtAliasesArray[i], notxref);
        }
      } catch(NamingException ne) {
          if(!registeredExtAliases.isEmpty())
            dsAliases.put(applicationName, registeredExtAliases);
          throw new BaseDeploymentException("dbpool_0006", dsName, ne);
      }
      // The full alias list, shared aliases included, is recorded so a later failure still lets
      // unbinding decrement their counters.
      registeredExtAliases.put(dsName, thisExtAliases);
    }
    // On success the whole input table replaces the partial record, so dsAliases holds exactly
    // what the descriptor declared.
    dsAliases.put(applicationName, extAliases);
  }

  /**
   * Unbinds the external aliases of an application from JNDI and unregisters them.
   * Shared aliases are only unbound when no other application uses them.
   * This method doesn't update the configuration database.
   * <BR><BR>
   * @param applicationName    Application name.
   */
  private void unbindAndUnregisterExternalAliases(String applicationName) {
    Hashtable extAliases = (Hashtable)dsAliases.get(applicationName);
    if(extAliases == null)
      return;

    Context naming = null;
    try {
      naming = new InitialContext(contextProps);
    } catch(NamingException ne) {
      if (location.beLogged(300))
        location.logT(300, "ContainerImpl.unbindAndUnregisterExternalAliases(): Cannot get InitialContext. Reason: "+ne.toString());
      
      if (location.beLogged(logDebug))
        location.traceThrowableT(logDebug, "Full stacktrace:", ne);        
      
    }
    String dsName;
    String[] thisExtAliases;
    Context context;
    Vector reducedExtAliases;
    HashMapObjectInt count;
    Enumeration enumeration = extAliases.keys();
    while(enumeration.hasMoreElements()) {
      dsName = (String)enumeration.nextElement();
      thisExtAliases = (String[])extAliases.get(dsName);
      reducedExtAliases = new Vector();
      // Each alias either gives up one share, when it has a counter, or is considered for
      // unbinding; a share counter is put back only while it stays above zero.
      for(int i=0; i<thisExtAliases.length; i++) {
// Decrement counter for the external alias if it is shared:
        count = (HashMapObjectInt)extAliasesCntr.remove(thisExtAliases[i]);
        if(count != null) {
// External aliases is shared - get current counter:
          int countOfApps = count.get(dsName);
// Decrement:
          countOfApps--;
          if(countOfApps > 0) {
// The counter for the shared external aliases wasn't reduced to 0.
// Return the decremented counter back:
            count.put(dsName, countOfApps);
            extAliasesCntr.put(thisExtAliases[i], count);
          }
// Do not unbind from JNDI and do not unregister.
        } else {
// The external alias has no counter, so it is not shared. We must check whether it is an internal alias:
          if(!isAliasInternal(thisExtAliases[i])) {
// The alias will be unbound and must be unregistered:
            reducedExtAliases.add(thisExtAliases[i]);
          }
        }
      }

// Start unbinding and unregistering:
      String[] reducedExtAliasesArray = (String[])reducedExtAliases.toArray(new String[0]);
// client/jdbc context:
      try {
        // The three contexts are handled in separate try blocks, so a missing context only skips
        // that context and the others are still cleaned.
        context = (Context)naming.lookup("jdbc/client/jdbc/");
        for(int i=0; i<reducedExtAliasesArray.length; i++) {
          unbind(context, reducedExtAliasesArray[i]);
        }
      } catch(NamingException ne) {
        if (location.beLogged(300))
          location.logT(300, "ContainerImpl.unbindAndUnregisterExternalAliases(): Failed to unbind '"+
                            dsName+"' aliases from 'jdbc/client/jdbc' context. Reason: "+ne.toString());
        
        if (location.beLogged(logDebug))
          location.traceThrowableT(logDebug, "Full stacktrace:", ne);        
        
      }
// notx context:
      try {
        context = (Context)naming.lookup("jdbc/notx/");
        for(int i=0; i<reducedExtAliasesArray.length; i++) {
          unbind(context, reducedExtAliasesArray[i]);
        }
      } catch(NamingException ne) {
        if (location.beLogged(300))
          location.logT(300, "ContainerImpl.unbindAndUnregisterExternalAliases(): Failed to unbind '"+
                            dsName+"' aliases from 'jdbc/notx' context. Reason: "+ne.toString());
        
        if (location.beLogged(logDebug))
          location.traceThrowableT(logDebug, "Full stacktrace:", ne);        
        
      }
// jdbc context:
      try {
        context = (Context)naming.lookup("jdbc/");
        for(int i=0; i<reducedExtAliasesArray.length; i++) {
          unbind(context, reducedExtAliasesArray[i]);
        }
      } catch(NamingException ne) {
        if (location.beLogged(300))
          location.logT(300, "ContainerImpl.unbindAndUnregisterExternalAliases(): Failed to unbind '"+
                            dsName+"' aliases from 'jdbc' context. Reason: "+ne.toString());
        
        if (location.beLogged(logDebug))
          location.traceThrowableT(logDebug, "Full stacktrace:", ne);        
        
      }
// Unregister external aliases:
      if(!reducedExtAliases.isEmpty())
        ResourceObjectFactory.unregisterAliases(reducedExtAliasesArray);
    }
  }



// ------------------------------------------------  Runtime changes methods --------------------------------------------------

  public void beforeRuntimeChangesInDataSources(String appName, Vector dsVtr, boolean restartApp) {
    runtimeChangedAppsDescr.put(appName, dsVtr);
    runtimeChangedAppsRestart.put(appName, new Boolean(restartApp));
  }

  /**
   * Stages the new DataSource-to-aliases table; commitRuntimeChanges stores it only when it is
   * non-empty.
   */
  public void beforeRuntimeChangesInAliases(String appName, Hashtable aliases) {
    runtimeChangedAliases.put(appName, aliases);
  }

  /**
   * Entries are removed, not copied, so while a change is pending the application's names are
   * missing from appsDescr and dsAliases.
   */
  private void backupAppInfo(String appName) {
    Object descrVtr = appsDescr.remove(appName);
    if(descrVtr != null)
      appsDescrCache.put(appName, descrVtr);
    Object extAliases = dsAliases.remove(appName);
    if(extAliases != null)
      dsAliasesCache.put(appName, extAliases);
  }

  /**
   * Restores only what backupAppInfo saved; a table with no cached entry keeps whatever it holds
   * now.
   */
  private void recoverAppInfo(String appName) {
    Object descrVtr = appsDescrCache.remove(appName);
    if(descrVtr != null)
      appsDescr.put(appName, descrVtr);
    Object extAliases = dsAliasesCache.remove(appName);
    if(extAliases != null)
      dsAliases.put(appName, extAliases);
  }



// ------------------------------------------------   Methods used by both service and apps --------------------------------------

  private void startDataSource(String dataSourceName, String[] aliases, String[] extAliases, boolean isOpenSQL, boolean isNativeSQL) throws DeploymentException {
    if (location.beLogged(logDebug))
      location.logT(logDebug, "--> ContainerImpl.startDataSource(): DataSource name = "+dataSourceName);
    
      if (isOpenSQL || isNativeSQL)
        OpenSQLConnectionFactory.dataSourceStateChanged(dataSourceName, isOpenSQL, 1);
      try {
        ResourceObjectFactory.startConnectionFactory(dataSourceName);
        // Aliases are registered only when aliasesExist reports false for the array, so a repeated
        // start does not register them twice.
        if(aliases != null && aliases.length != 0 && !ResourceObjectFactory.aliasesExist(aliases))
          ResourceObjectFactory.registerAliases(dataSourceName, aliases);
      } catch(ResourceException rex) {
        throw new BaseDeploymentException("dbpool_0015", dataSourceName, rex);
      }
      if (isOpenSQL || isNativeSQL)
        OpenSQLConnectionFactory.dataSourceStateChanged(dataSourceName, isOpenSQL, 2);
    if (location.beLogged(logDebug))
      location.logT(logDebug, "<-- ContainerImpl.startDataSource(): DataSource name = "+dataSourceName);
    
  }

  /**
   * Each of the three steps is tried even when an earlier one fails; the warning from the first
   * failing step is kept and thrown at the end, after the exit trace would be skipped.
   */
  private void stopDataSource(String dataSourceName, String[] aliases, String[] extAliases, boolean isOpenSQL, boolean isNativeSQL) throws WarningException {
    if (location.beLogged(logDebug))
      location.logT(logDebug, "--> ContainerImpl.stopDataSource(): DataSource name = "+dataSourceName);
    
    BaseWarningException bwe = null;
    try {
      if (isOpenSQL || isNativeSQL)
        OpenSQLConnectionFactory.dataSourceStateChanged(dataSourceName, isOpenSQL, 3);
    } catch(Exception ex) {
      location.traceThrowableT(500, "--> ContainerImpl.stopDataSource(): DataSource name = "+dataSourceName+
                               " - updating OpenSql for datasource state change event finished with exception.", ex);
      bwe = new BaseWarningException("dbpool_0100", dataSourceName, ex);
    }

    try {
      if(aliases != null && aliases.length != 0)
        ResourceObjectFactory.unregisterAliases(aliases);
      if(extAliases != null && extAliases.length != 0)
        ResourceObjectFactory.unregisterAliases(extAliases);
      // A null name, as produced by refine when another started application uses it, leaves the
      // connection factory running.
      if(dataSourceName != null)
        ResourceObjectFactory.stopConnectionFactory(dataSourceName);
    } catch(ResourceException rex) {
      location.traceThrowableT(500, "--> ContainerImpl.stopDataSource(): DataSource name = ", new Object[] {dataSourceName}, rex);
      if(bwe==null)
          bwe = new BaseWarningException("dbpool_0100", dataSourceName, rex);
    }

    try {
      if (isOpenSQL || isNativeSQL)
        OpenSQLConnectionFactory.dataSourceStateChanged(dataSourceName, isOpenSQL, 4);
    } catch(Exception ex) {
      location.traceThrowableT(500, "--> ContainerImpl.stopDataSource(): DataSource name = "+dataSourceName+
                               " - updating OpenSql for datasource state change event finished with exception.", ex);
      if(bwe==null)
          bwe = new BaseWarningException("dbpool_0100", dataSourceName, ex);
    }
    if(bwe!=null)
        throw bwe;
    if (location.beLogged(logDebug))
      location.logT(logDebug, "<-- ContainerImpl.stopDataSource(): DataSource name = "+dataSourceName);
    
  }

  /**
   * Returns true when the name belongs to the default DataSource or is a DataSource name, internal
   * alias or external alias of another application in startedApps. Example: stopping B whose
   * descriptor lists alias "a1" while started A also lists "a1" gives true, so B's stop keeps
   * "a1".
   */
  private boolean isStartedApplicationWithComponent(String applicationName, String componentName) {
    JDBCDescriptor sysDSDescr = null;
    try {
      sysDSDescr = dsManager.getSystemDataSourceDescriptor();
      if(sysDSDescr != null) {
        if(componentName.equals(sysDSDescr.getDataSourceName()))
          return true;
        String[] aliases = sysDSDescr.getAliases();
        if(aliases != null)
          for(int i=0; i<aliases.length; i++)
            if(componentName.equals(aliases[i]))
              return true;
      }
    } catch(RemoteException rex) {
      if (location.beLogged(300))
        location.logT(300, "ContainerImpl.isStartedApplicationWithComponent(): Cannot get the default DataSource descriptor. Reason: "+rex.toString());
      
      if (location.beLogged(logDebug))
        location.traceThrowableT(logDebug, "Full stacktrace:", rex);        
      
    }

    Enumeration htEnum = appsDescr.keys();
    String curAppName;
    Vector descrVtr;
    JDBCDescriptor descr;
    Enumeration vecEnum;
    String[] aliases;
    while(htEnum.hasMoreElements()) {
      curAppName = (String)htEnum.nextElement();
      // The application being stopped is skipped, so its own names never count as used by someone
      // else.
      if(!curAppName.equals(applicationName)) {
        descrVtr = (Vector)appsDescr.get(curAppName);
        vecEnum = descrVtr.elements();
        while(vecEnum.hasMoreElements()) {
          descr = (JDBCDescriptor)vecEnum.nextElement();
          if(componentName.equals(descr.getDataSourceName()) && startedApps.contains(curAppName))
            return true;
          aliases = descr.getAliases();
          if(aliases != null)
            for(int i=0; i<aliases.length; i++)
              if(componentName.equals(aliases[i]) && startedApps.contains(curAppName))
                return true;
        }
      }
    }

    Enumeration enumeration = dsAliases.keys();
    String[] extAliasesOfThisApp;
    String curDSName;
    Hashtable aliases1;
    Enumeration intEnum;
    while(enumeration.hasMoreElements()) {
      curAppName = (String)enumeration.nextElement();
      if(!curAppName.equals(applicationName)) {
        aliases1 = (Hashtable)dsAliases.get(curAppName);
        intEnum = aliases1.keys();
        while(intEnum.hasMoreElements()) {
          curDSName = (String)intEnum.nextElement();
          extAliasesOfThisApp = (String[])aliases1.get(curDSName);
          for(int i=0; i<extAliasesOfThisApp.length; i++)
            if(componentName.equals(extAliasesOfThisApp[i]) && startedApps.contains(curAppName))
              return true;
        }
      }
    }
    return false;
  }



// ------------------------------------------------ General Methods -------------------------------------------------------
  private void checkDriverLoader(String drName) throws DeploymentException {
    LoadContext loadCtx = serviceContext.getCoreContext().getLoadContext();
    try {
      DataSourceManagerImpl dsManagerImpl = (DataSourceManagerImpl)dsManager;
      Hashtable drivers = dsManagerImpl.getDriversLocal();
      if((loadCtx.getClassLoader("library:"+drName)) == null) {
// If the driver is in the Hashtable of the driver loaders but the library doesn't exist anymore - then undefine it:
        if(drivers.get(drName) != null)
          dsManagerImpl.undefineJdbcDriverLocal(drName);
        throw new BaseDeploymentException("dbpool_0007", drName);
      } else {
// The driver's library exists.
        if(drivers.get(drName) == null)
// This driver is not defined yet - define it:
          dsManagerImpl.defineJdbcDriverLocal(drName);
      }
    } catch(RemoteException rex) {
      throw new BaseDeploymentException("dbpool_0008", drName, rex);
    }
  }

  /**
   * Parses a DataSource descriptor and wraps I/O or argument errors as dbpool_0001 naming the
   * file; checkAliases below does the same for aliases.
   */
  private Vector checkDataSources(File xml) throws DeploymentException {
    try {
      return XMLUtils.processXML(xml);
    } catch(IOException ioex) {
      if (location.beLogged(500))
        location.logT(500, "ContainerImpl.checkDataSources(): IOException while parsing file '"+xml+"': "+ioex.toString());
      
      if (location.beLogged(logDebug))
        location.traceThrowableT(logDebug, "Full stacktrace:", ioex);        
      
      throw new BaseDeploymentException("dbpool_0001", xml, ioex);
    } catch(IllegalArgumentException iaex) {
      if (location.beLogged(500))
        location.logT(500, "ContainerImpl.checkDataSources(): IllegalArgumentException while parsing file '"+xml+"': "+iaex.toString());
      
      if (location.beLogged(logDebug))
        location.traceThrowableT(logDebug, "Full stacktrace:", iaex);        
      
      throw new BaseDeploymentException("dbpool_0001", xml, iaex);
    }
  }

  private Hashtable checkAliases(File xml) throws DeploymentException {
    try {
      return XMLUtils.processAliasesXML(xml);
    } catch(IOException ioex) {
      if (location.beLogged(500))
        location.logT(500, "ContainerImpl.checkAliases(): IOException while parsing file '"+xml+"': "+ioex.toString());
      
      if (location.beLogged(logDebug))
        location.traceThrowableT(logDebug, "Full stacktrace:", ioex);        
      
      throw new BaseDeploymentException("dbpool_0001", xml, ioex);
    } catch(IllegalArgumentException iaex) {
      if (location.beLogged(500))
        location.logT(500, "ContainerImpl.checkAliases(): IllegalArgumentException while parsing file '"+xml+"': "+iaex.toString());
      
      if (location.beLogged(logDebug))
        location.traceThrowableT(logDebug, "Full stacktrace:", iaex);        
      
      throw new BaseDeploymentException("dbpool_0001", xml, iaex);
    }
  }


//------------------------------------------------ JNDI methods ----------------------------------------------------------

  private void startDataSources(String applicationName, Vector descrVtr) throws DeploymentException {
    // The application is put into appsDescr before any binding so that clearNaming, which returns
    // early for unknown applications, can still clean up after a start that fails midway.
    appsDescr.put(applicationName, descrVtr);
    Context naming = null;
    try {
      naming = new InitialContext(contextProps);
    } catch(NamingException ne) {
      if (location.beLogged(500))
        location.logT(500, "ContainerImpl.startDataSources(): Cannot get InitialContext. Reason: "+ne.toString());
      
      if (location.beLogged(logDebug))
        location.traceThrowableT(logDebug, "Full stacktrace:", ne);        
      
      throw new BaseDeploymentException("dbpool_0005", ne);
    }
    Reference ref = null, clref = null, notxref = null;
    Enumeration enumeration = descrVtr.elements();
    JDBCDescriptor descr;
    String driverName;
    Class cpdsClass;
    Object cpdsInstance;

    while(enumeration.hasMoreElements()) {
      ManagedConnectionFactory mcf = null;
      MCFWrapper wrapper = null;
      descr = (JDBCDescriptor)enumeration.nextElement();
      String dsName = descr.getDataSourceName();
      String[] aliases = descr.getAliases();
      try {
        driverName = descr.getDriverName();
        if(!"SYSTEM_DRIVER".equals(driverName))
          checkDriverLoader(driverName);
        // Factory choice: new XA drivers get the XA factory with wrapper type code 2, new non-XA
        // drivers the connection pool factory plus a bound pool data source object, old drivers
        // the plain factory; the last two use type code 1.
        if(descr.isNewDriver()) {
          if(descr.isXADS()) {
            mcf = new XAManagedConnectionFactoryImpl(this, descr, mcfid++);
            wrapper = new MCFWrapper(mcf, 2, aliases,
                                     descr.getInitConnections(), descr.getMaxConnections(),
                                     descr.getMaxTimeToWaitConn(), descr.getConnLifetime(),
                                     descr.getRunCleanupThread());
          } else {
            mcf = new CPManagedConnectionFactoryImpl(this, descr, mcfid++);
            wrapper = new MCFWrapper(mcf, 1, aliases,
                                     descr.getInitConnections(), descr.getMaxConnections(),
                                     descr.getMaxTimeToWaitConn(), descr.getConnLifetime(),
                                     descr.getRunCleanupThread());
            // The pool data source class comes from the service's own class loader for
            // SYSTEM_DRIVER and from the driver library's loader otherwise; missing classes or
            // failed instantiation end in dbpool_0009.
            if("SYSTEM_DRIVER".equals(driverName))
              cpdsClass = Class.forName(descr.getCPDSClassName()); // Can throw ClassNotFoundException
            else {
              LoadContext loadCtx = serviceContext.getCoreContext().getLoadContext();
              cpdsClass = loadCtx.getClassLoader("library:"+driverName).loadClass(descr.getCPDSClassName()); // Can throw ClassNotFoundException
            }
            cpdsInstance = cpdsClass.newInstance(); // Can throw IllegalAccessException and InstantiationException
            bind(naming, "ConnectionPoolDataSources/"+descr.getDataSourceName(), cpdsInstance);
          }

        } else {
          mcf = new ManagedConnectionFactoryImpl(this, descr, mcfid++); // OLD DRIVER
          wrapper = new MCFWrapper(mcf, 1, aliases,
                                   descr.getInitConnections(), descr.getMaxConnections(),
                                   descr.getMaxTimeToWaitConn(), descr.getConnLifetime(),
                                   descr.getRunCleanupThread());
        }
        bind(naming, "mcf/" + dsName, wrapper);

        boolean isStandAlone;
        // Pseudo service and library applications are stand-alone by name; others ask the
        // DataSource manager.
        if(applicationName.endsWith(SERVICE_SUFFIX) || applicationName.endsWith(LIBRARY_SUFFIX))
          isStandAlone = true;
        else
          isStandAlone = ((DataSourceManagerImpl)dsManager).isStandAloneApplicationLocal(applicationName);
        ResourceObjectFactory.addConnectionFactory(applicationName, descr.getDataSourceName(), DATASOURCE_RESOURCE_TYPE, false, null, isStandAlone);
        ref = createReference(dsName);
        clref = createClientReference(dsName);
        notxref = createNonTxReference(dsName);
        bind(naming, "jdbc/" + dsName, ref);
        bind(naming, "jdbc/client/jdbc/" + dsName, clref);
        bind(naming, "jdbc/notx/" + dsName, notxref);
        String cfName;
        if(aliases != null && aliases.length != 0)
          for(int i=0; i<aliases.length; i++) {
            // An alias already registered for this DataSource is left as it is; one registered for
            // another DataSource aborts with dbpool_0014.
            cfName = ResourceObjectFactory.getConnectionFactoryForAlias(aliases[i]);
            if(cfName == null) {
              bind(naming, "jdbc/" + aliases[i], ref);
              bind(naming, "jdbc/client/jdbc/" + aliases[i], clref);
              bind(naming, "jdbc/notx/" + aliases[i], notxref);
            } else {
// Alias exists already.
// If the alias is for a different DS - throw exception:
              if(!cfName.equals(dsName))
                throw new BaseDeploymentException("dbpool_0014", aliases[i]);
            }
          }
        bind(naming, "mcf_descriptors/dbpool/" + descr.getDataSourceName(), descr);
        startDataSource(dsName, aliases, null, descr.isOpenSQL(), descr.isNativeSQL());
      } catch(DeploymentException dex) {
        throw dex;
      } catch(ResourceException rex) {
        if (location.beLogged(500))
          location.logT(500, "ContainerImpl.startDataSources(): Cannot create ManagedConnectionFactory "+
                            "for DataSource: "+descr.getDataSourceName()+". Reason: "+rex.toString());
          
        if (location.beLogged(logDebug))
          location.traceThrowableT(logDebug, "Full stacktrace:", rex);        
        
        throw new BaseDeploymentException("dbpool_0011", descr.getDataSourceName(), rex);
      } catch(Exception ex) {
        if (location.beLogged(500))
          location.logT(500, "ContainerImpl.startDataSources(): Cannot create "+
                            "DataSource: "+descr.getDataSourceName()+". Reason: "+ex.toString());
          
        if (location.beLogged(logDebug))
          location.traceThrowableT(logDebug, "Full stacktrace:", ex);        
          
        throw new BaseDeploymentException("dbpool_0009", descr.getDataSourceName(), ex);
      }
    }
  }

  /**
   * Builds the Reference resolved by ResourceObjectFactory: container authentication, shareable,
   * with res-name set to the DataSource name; the client variant adds a "client" address and the
   * non-transactional one uses application authentication with tx-support false.
   */
  private Reference createReference(String dsName) {
    Reference ref = new Reference("com.sap.engine.services.dbpool.cci.ConnectionFactory", "com.sap.engine.services.connector.ResourceObjectFactory", "service:connector");
    ref.add(new StringRefAddr("res-type", DATASOURCE_RESOURCE_TYPE));
    ref.add(new StringRefAddr("res-auth", "Container"));
    ref.add(new StringRefAddr("sharing-scope", "Shareable"));
    ref.add(new StringRefAddr("res-name", dsName));
    return ref;
  }

  private Reference createClientReference(String dsName) {
    Reference clref = new Reference("com.sap.engine.services.dbpool.cci.ConnectionFactory", "com.sap.engine.services.connector.ResourceObjectFactory", "service:connector");
    clref.add(new StringRefAddr("res-type", DATASOURCE_RESOURCE_TYPE));
    clref.add(new StringRefAddr("res-auth", "Container"));
    clref.add(new StringRefAddr("sharing-scope", "Shareable"));
    clref.add(new StringRefAddr("res-name", dsName));
    clref.add(new StringRefAddr("client", "client"));

    return clref;
  }

  private Reference createNonTxReference(String dsName) {
    Reference notxref = new Reference("com.sap.engine.services.dbpool.cci.ConnectionFactory", "com.sap.engine.services.connector.ResourceObjectFactory", "service:connector");
    notxref.add(new StringRefAddr("res-type", DATASOURCE_RESOURCE_TYPE));
    notxref.add(new StringRefAddr("res-auth", "Application"));
    notxref.add(new StringRefAddr("sharing-scope", "Shareable"));
    notxref.add(new StringRefAddr("res-name", dsName));
    notxref.add(new StringRefAddr("tx-support", "false"));
    return notxref;
  }

  /**
   * Unbinds and stops each DataSource of the application, after refine removes names another
   * started application still uses. Failures of single unbindings are logged; the most recent stop
   * warning, or else the first connection factory removal warning, is thrown once every descriptor
   * has been processed.
   */
  private void clearNaming(String applicationName) throws WarningException {
    WarningException wex = null;
    Vector descrVtr = (Vector)appsDescr.get(applicationName);
    if(descrVtr == null) // No DataSources were started.
      return;
    Context naming = null;
    try {
      naming = new InitialContext(contextProps);
    } catch(NamingException ne) {
      if (location.beLogged(300))
        location.logT(300, "ContainerImpl.clearNaming(): Cannot get InitialContext. Reason: "+ne.toString());
      
      if (location.beLogged(logDebug))
        location.traceThrowableT(logDebug, "Full stacktrace:", ne);        
      
      throw new BaseWarningException("dbpool_0101", ne);
    }
    Enumeration enumeration = descrVtr.elements();
    JDBCDescriptor descr;
    Context mcfContext;
    Context refContext;
    Context notxCtx;
    Context clCtx;
    while(enumeration.hasMoreElements()) {
      descr = (JDBCDescriptor)enumeration.nextElement();
      // A null name skips the mcf, pool data source and descriptor unbinding and the factory
      // removal below, while the refined alias array may simply be empty.
      String dataSourceName = refine(applicationName, descr.getDataSourceName());
      String[] aliases = refine(applicationName, descr.getAliases());

      try {
        stopDataSource(dataSourceName, aliases, null, descr.isOpenSQL(), descr.isNativeSQL());
      } catch(WarningException we) {
        if (location.beLogged(500))
          location.logT(500, "ContainerImpl.clearNaming(): Failed to stop datasource: '"+dataSourceName+"'. Reason: "+we.toString());
      
        if (location.beLogged(logDebug))
          location.traceThrowableT(logDebug, "Full stacktrace:", we);        
      
        // Only the most recent stop warning is kept, and it is thrown after all descriptors are
        // cleaned up.
        wex = we;
      }

      if(dataSourceName != null) {
// mcf context
        try {
          mcfContext = (Context)naming.lookup("mcf/");
          unbind(mcfContext, dataSourceName);
          deleteTree(naming, "mcf");
        } catch(NamingException ne) {
          if (location.beLogged(300))
            location.logT(300, "ContainerImpl.clearNaming(): Failed to unbind '"+
                              dataSourceName+"' from 'mcf' context. Reason: "+ne.toString());
        
          if (location.beLogged(logDebug))
            location.traceThrowableT(logDebug, "Full stacktrace:", ne);        
        
        }
// ConnectionPoolDataSources context
        if(descr.isNewDriver() && !descr.isXADS())
          try {
            mcfContext = (Context)naming.lookup("ConnectionPoolDataSources/");
            unbind(mcfContext, dataSourceName);
           deleteTree(naming, "ConnectionPoolDataSources");
          } catch(NamingException ne) {
            if (location.beLogged(300))
              location.logT(300, "ContainerImpl.clearNaming(): Failed to unbind '"+dataSourceName+
                                "' from 'ConnectionPoolDataSources' context. Reason: "+ne.toString());
        
            if (location.beLogged(logDebug))
              location.traceThrowableT(logDebug, "Full stacktrace:", ne);        
        
          }
      }
// jdbc/notx context
      try {
        notxCtx = (Context)naming.lookup("jdbc/notx/");
        if(dataSourceName != null)
          unbind(notxCtx, dataSourceName);
        if(aliases != null) {
          for(int i=0; i<aliases.length; i++)
            unbind(notxCtx, aliases[i]);
        }
      } catch(NamingException ne) {
        if (location.beLogged(300))
          location.logT(300, "ContainerImpl.clearNaming(): Failed to unbind '"+
                            dataSourceName+"' and its aliases from 'jdbc/notx' context. Reason: "+ne.toString());
        
        if (location.beLogged(logDebug))
          location.traceThrowableT(logDebug, "Full stacktrace:", ne);        
        
      }
// jdbc/client/jdbc context:
      try {
        clCtx = (Context)naming.lookup("jdbc/client/jdbc/");
        if(dataSourceName != null)
          unbind(clCtx, dataSourceName);
        if(aliases != null)
          for(int i=0; i<aliases.length; i++)
            unbind(clCtx, aliases[i]);
      } catch(NamingException ne) {
        if (location.beLogged(300))
          location.logT(300, "ContainerImpl.clearNaming(): Failed to unbind '"+
                            dataSourceName+"' and its aliases from 'jdbc/client/jdbc' context. Reason: "+ne.toString());
        
        if (location.beLogged(logDebug))
          location.traceThrowableT(logDebug, "Full stacktrace:", ne);        
        
      }
// jdbc context
      try {
        refContext = (Context)naming.lookup("jdbc/");
        if(dataSourceName != null)
          unbind(refContext, dataSourceName);
        if(aliases != null) {
          for(int i=0; i<aliases.length; i++)
            unbind(refContext, aliases[i]);
        }
        deleteTree(naming, "jdbc");
      } catch(NamingException ne) {
        if (location.beLogged(300))
          location.logT(300, "ContainerImpl.clearNaming(): Failed to unbind '"+
                            dataSourceName+"' and its aliases from 'jdbc' context. Reason: "+ne.toString());
            
        if (location.beLogged(logDebug))
          location.traceThrowableT(logDebug, "Full stacktrace:", ne);        
            
      }
// mcf_descriptors/dbpool context
      if(dataSourceName != null) {
        try {
          Context mcfD = (Context)naming.lookup("mcf_descriptors/dbpool/");
          unbind(mcfD, dataSourceName);
          deleteTree(naming, "mcf_descriptors");
        } catch(NamingException ne) {
          if (location.beLogged(300))
            location.logT(300, "ContainerImpl.clearNaming(): Failed to unbind '"+
                             dataSourceName+"' and its aliases from 'mcf_descriptors/dbpool' context. Reason: "+ne.toString());
              
          if (location.beLogged(logDebug))
            location.traceThrowableT(logDebug, "Full stacktrace:", ne);        
              
        }
        try {
          ResourceObjectFactory.removeConnectionFactory(dataSourceName);
        } catch(ResourceException re) {
          if (location.beLogged(300))
            location.logT(300, "ContainerImpl.clearNaming(): Failed to remove "+
                              "ConnectionFactory for '"+dataSourceName+"' DataSource. Reason: "+re.toString());
                
          if (location.beLogged(logDebug))
            location.traceThrowableT(logDebug, "Full stacktrace:", re);        
                
          if(wex == null)
            wex = new BaseWarningException("dbpool_0102", dataSourceName, re);
        }
      }
    }
    // A pending warning is thrown after all descriptors are cleaned up.
    if(wex != null)
      throw wex;
  }

  /**
   * Returns null for a name another started application uses, which the callers read as do not
   * touch; otherwise returns the name unchanged.
   */
  private String refine(String applicationName, String componentName) {
    if(isStartedApplicationWithComponent(applicationName, componentName))
      return null;
    else
      return componentName;
  }

  /**
   * Keeps only names no other started application uses; null input gives an empty array, never
   * null.
   */
  private String[] refine(String applicationName, String[] componentsArray) {
    Vector refinedComponents = new Vector();
    if(componentsArray != null)
      for(int i=0; i<componentsArray.length; i++)
        if(isStartedApplicationWithComponent(applicationName, componentsArray[i]))
          continue;
        else
          refinedComponents.add(componentsArray[i]);
    return (String[])refinedComponents.toArray(new String[0]);
  }

  /**
   * Returns true if the supplied alias is an internal alias of the default DataSource or of any deployed DataSource.
   */
  private boolean isAliasInternal(String extAlias) {
    JDBCDescriptor sysDSDescr = null;
    try {
      sysDSDescr = dsManager.getSystemDataSourceDescriptor();
      if(sysDSDescr != null) {
        String[] aliases = sysDSDescr.getAliases();
        if(aliases != null)
          for(int i=0; i<aliases.length; i++)
            if(extAlias.equals(aliases[i]))
              return true;
        }
    } catch(RemoteException rex) {
      if (location.beLogged(300))
        location.traceThrowableT(300, "ContainerImpl.isAliasInternal(): Cannot get the default DataSource descriptor. Reason: ", rex);
    }

    // Every deployed application counts here, started or not, including the one currently
    // stopping.
    Enumeration enumeration = appsDescr.elements();
    Vector dsVtr;
    JDBCDescriptor descr;
    Enumeration vtrEnum;
    String[] aliases;
    while(enumeration.hasMoreElements()) {
      dsVtr = (Vector)enumeration.nextElement();
      vtrEnum = dsVtr.elements();
      while(vtrEnum.hasMoreElements()) {
        descr = (JDBCDescriptor)vtrEnum.nextElement();
        aliases = descr.getAliases();
        if(aliases != null)
          for(int i=0; i<aliases.length; i++)
            if(extAlias.equals(aliases[i]))
              return true;
      }
    }
    return false;
  }

  /**
   * Synchronized so concurrent calls cannot add the jar twice; the loader is recorded even when no
   * matching resource is found, so it is not searched again.
   */
  public synchronized void ensureOpenSqlResForLoader(ResourceLoader loader){
      if(loadersWithOpenSqlRes.contains(loader))return;
      FileReferencedLoader coreLibLoader=(FileReferencedLoader)serviceContext.getCoreContext().getLoadContext().getClassLoader("library:core_lib");
      String[] allRes=coreLibLoader.getResourceNames();
      String res=null;
      for(int i=0;i<allRes.length;i++){
        res=allRes[i];
        if(res.endsWith(File.separatorChar+OPEN_SQL_JAR)){
           loader.addResource(new JarResource(res));
           break;
        }
    }
    loadersWithOpenSqlRes.add(loader);
  }

  /**
   * Walks a slash-separated name, for example "jdbc/client/jdbc/MyDS": "jdbc", "client" and "jdbc"
   * are looked up or created as nested subcontexts and "MyDS" is bound in the innermost one. An
   * existing final name becomes dbpool_0014 naming the last segment.
   */
  private void bind(Context root, String name, Object obj) throws NamingException, DeploymentException {
    Context ic = root;
    Context current = null;
    StringTokenizer st = new StringTokenizer(name, "/");
    String s = null;
    while(true) {
      s = st.nextToken();
      if (st.hasMoreTokens()) {
        try {
          current = (Context) ic.lookup(s);
        } catch (NameNotFoundException e) {
          try {
            // If the subcontext appears between the failed lookup and the create, the
            // NameAlreadyBoundException leads to a second lookup instead of a failure.
            current = ic.createSubcontext(s);
          } catch(NameAlreadyBoundException nabe) {
            current = (Context)ic.lookup(s);
          }
        }
        ic = current;
      } else {
        break;
      }
    }

    try {
      ic.bind(s, obj);
    } catch(NameAlreadyBoundException nabex) {
      if (location.beLogged(500))
        location.logT(500, "ContainerImpl.bind(): The name '"+name+
              "' already exists as a DataSource name or an alias. "+nabex.toString());
      
      if (location.beLogged(logDebug))
        location.traceThrowableT(logDebug, "Full stacktrace:", nabex);        
      
      throw new BaseDeploymentException("dbpool_0014", s, nabex);
    }
  }

  /**
   * Unbinds a name relative to root; for "a/b/c" it unbinds "c" from "a/b" and then calls
   * destroyContext to remove the emptied "a/b" contexts.
   */
  private void unbind(Context root, String name) throws NamingException {
    int index = name.lastIndexOf('/');
    if(index == -1) {
      root.unbind("/" + name);
    } else {
      ((Context)root.lookup(name.substring(0, index))).unbind("/" + name.substring(index + 1));
      destroyContext(root, name.substring(0, index));
    }
  }


  /**
   * Destroys nested contexts deepest first: for "a/b" it destroys "b" inside "a" and then "a"
   * under root; a context that still has entries raises ContextNotEmptyException, which is logged,
   * and the outer destroy then fails the same way.
   */
  private void destroyContext(Context root, String contextName) throws NamingException {
    if(contextName.equals(""))
      return;

    int index = contextName.indexOf('/');
    try {
      if(index == -1) {
        root.destroySubcontext(contextName);
      } else {
        String s = contextName.substring(0, index);
        destroyContext((Context)root.lookup(contextName.substring(0, index)), contextName.substring(index + 1));
        root.destroySubcontext(s);
      }
    } catch(ContextNotEmptyException cne) {
      if (location.beLogged(300))
        location.traceThrowableT(300, "ContainerImpl.destroyContext(): Cannot destroy context '"+contextName+"'. Reason: ", cne);
    }
  }

  /**
   * Removes the named context and every nested subcontext; when any of them still holds bindings
   * the NamingException, such as ContextNotEmptyException, is logged at debug level, possibly
   * after some empty subcontexts were already destroyed.
   */
  private void deleteTree(Context naming, String contextName) {
    try {
      deleteSubTree(naming, contextName);
      naming.destroySubcontext(contextName);
    } catch(NamingException nex) {
      if (location.beLogged(logDebug))
        location.traceThrowableT(logDebug, "ContainerImpl.deleteTree(): Cannot destroy subcontext '"+contextName+"' because it is not empty. ", nex);
    }
  }

  /**
   * Recurses into child contexts first and destroys each after its own children, so only empty
   * subcontexts are destroyed; plain bindings are left alone.
   */
  private void deleteSubTree(Context naming, String location) throws NamingException {
    NamingEnumeration enumeration = naming.list(location);
    while (enumeration.hasMore()) {
      NameClassPair ncp = (NameClassPair)enumeration.next();
      if(isContext(ncp.getClassName())) {
        deleteSubTree(naming, location + "/" + ncp.getName());
        naming.destroySubcontext(location + "/" + ncp.getName());
      }
    }
  }

  /**
   * Matches by substring of the listed class name, so Context and DirContext implementations whose
   * class name contains either interface name count as contexts.
   */
  private boolean isContext(String nm) {
    if((nm.indexOf("javax.naming.Context") == -1) && (nm.indexOf("javax.naming.directory.DirContext") == -1))
      return false;
    else
      return true;
  }



// ----------------------------------------------------- Common methods: -----------------------------------------------------

  private String getAppWorkDir(String applicationName) throws DeploymentException {
    String dirPath = null;
    try {
      // Failure to resolve the work directory becomes dbpool_0010.
      dirPath = (String)deployCommunicator.getMyWorkDirectory(applicationName);
    } catch(IOException ioex) {
      throw new BaseDeploymentException("dbpool_0010", CONTAINER_NAME, ioex);
    }
    return dirPath;
  }


  /**
   * Fills the tables from each application's JDBCConnector configuration. If every configuration
   * already holds only secure entries, the parsed tables replace the live ones at once; otherwise
   * all applications' files are secured and the method waits for a change event before reading
   * straight into the live tables.
   */
  private void initAppsDescr() {
    ConfigurationHandler configurationHandler = null;
    String[] myApps = deployCommunicator.getMyApplications();
    if(myApps == null)
      return;

    Hashtable _appsDescr = new Hashtable();
    Hashtable _dsAliases = new Hashtable();

    try {
      configurationHandler = serviceContext.getCoreContext().getConfigurationHandlerFactory().getConfigurationHandler();
    /*
      Iterate through the applications and open configurations for reading.
      If some of the application files are not secured to DB
      then secure all applications to DB - to make it easier, though the securing process is a bit expensive
      operation.
      For performance reasons, secure all application files at once.
    */
      if(!checkIfSecuredAndRead(configurationHandler, myApps, _appsDescr, _dsAliases)) {
        try {
          secureAppData(configurationHandler, myApps);
        } catch(ConfigurationLockedException clex) {
          if (location.beLogged(logDebug))
            location.traceThrowableT(logDebug, "ContainerImpl.initAppsDescr(): Other cluster element does the writing.", clex);
        }
        waitAndReadAppData(configurationHandler, myApps);
      } else { // All files are secured to DB
        appsDescr = _appsDescr;
        dsAliases = _dsAliases;
      }
    } catch(InconsistentReadException irex) {
      if (location.beLogged(logDebug))
        location.traceThrowableT(logDebug, "Full stacktrace:", irex);

      try {
        waitAndReadAppData(configurationHandler, myApps); // Waits until a write lock is released, then reads.
      } catch(IOException ioex) {
        if (location.beLogged(300))
          location.logT(300, "ContainerImpl.initAppsDescr(): IOException occured during init of the "+
                            "applications cache after the update from other cluster element. Reason: "+ioex.toString());
          
        if (location.beLogged(logDebug))
          location.traceThrowableT(logDebug, "Full stacktrace:", ioex);        
          
      } catch(ConfigurationException cex) {
        if (location.beLogged(300))
          location.logT(300, "ContainerImpl.initAppsDescr(): ConfigurationException occured during "+
                            "init of the applications cache after the update from other cluster element. Reason: "+cex.toString());
          
        if (location.beLogged(logDebug))
          location.traceThrowableT(logDebug, "Full stacktrace:", cex);        
          
      } catch(RuntimeException rex) {
        if (location.beLogged(300))
          location.logT(300, "ContainerImpl.initAppsDescr(): RuntimeException occured during "+
                            "init of the applications cache after the update from other cluster element. Reason: "+rex.toString());
          
        if (location.beLogged(logDebug))
          location.traceThrowableT(logDebug, "Full stacktrace:", rex);        
          
      }
    } catch(LockException lex) {
      if (location.beLogged(300))
        location.logT(300, "ContainerImpl.initAppsDescr(): Application which has to be changed "+
                          "is locked: "+lex.toString());
          
      if (location.beLogged(logDebug))
        location.traceThrowableT(logDebug, "Full stacktrace:", lex);        
          
    } catch(IOException ioex) {
      if (location.beLogged(300))
        location.logT(300, "ContainerImpl.initAppsDescr(): IOException occured during "+
                          "init of the applications cache. Reason: "+ioex.toString());
          
      if (location.beLogged(logDebug))
        location.traceThrowableT(logDebug, "Full stacktrace:", ioex);        
          
    } catch(ConfigurationException cex) {
      if (location.beLogged(300))
        location.logT(300, "ConfigurationException.initAppsDescr(): ConfigurationException occured during "+
                          "init of the applications cache. Reason: "+cex.toString());
          
      if (location.beLogged(logDebug))
        location.traceThrowableT(logDebug, "Full stacktrace:", cex);        
          
    } catch(RuntimeException rex) {
      if (location.beLogged(300))
        location.logT(300, "ConfigurationException.initAppsDescr(): RuntimeException occured during "+
                          "init of the applications cache. Reason: "+rex.toString());
          
      if (location.beLogged(logDebug))
        location.traceThrowableT(logDebug, "Full stacktrace:", rex);        
          
    } finally {
      // Listener registrations made in checkIfSecuredAndRead are removed whatever the outcome, so
      // later configuration changes no longer reach configurationChanged.
      if(configurationHandler != null) {
{
        Enumeration enumeration = configPaths.elements();
        while(enumeration.hasMoreElements()) 
          configurationHandler.removeConfigurationChangedListener(this, (String)enumeration.nextElement());
        configPaths.clear();
}
}
    }
  }

  /**
   * Registers a change listener and opens each application's configuration in turn; the first
   * application with plain file entries ends the scan with false, so later applications are
   * neither registered nor read. Otherwise its secure entries are parsed into the caller's
   * temporary tables and true is returned.
   */
  private boolean checkIfSecuredAndRead(ConfigurationHandler configurationHandler, String[] myApps, Hashtable _appsDescr, Hashtable _dsAliases) throws IOException, ConfigurationException, InconsistentReadException {
    Configuration appConfig;
    Document doc;
    Vector descrVtr;
    Hashtable extAliases;
    String[] dbFiles;
    int i = 0, j = 0;
    String app;
    try {
      for(i=0; i<myApps.length; i++) {
        app = myApps[i];
        String configPath = deployCommunicator.getAppConfigPath(app) + '/' + CONTAINER_NAME;
        configurationHandler.addConfigurationChangedListener(this, configPath);
        configPaths.add(configPath);
        appConfig = configurationHandler.openConfiguration(configPath, 0);
        if(appConfig.getAllFileEntryNames().length > 0) {
          return false;
        }
        dbFiles = getAllSecureFilenames(appConfig);
        for(j=0; j<dbFiles.length; j++) {
          doc = XMLUtils.isDataSourceXML(getSecureFile(appConfig, dbFiles[j]));
          if(doc != null) {
            // The Document already produced by the content check is parsed directly, so the entry
            // is not read a second time for DataSources.
            descrVtr = XMLUtils.processXML(doc);
            _appsDescr.put(app, descrVtr);
          } else {
            if(XMLUtils.isAliasesXML(getSecureFile(appConfig, dbFiles[j]))) {
              extAliases = XMLUtils.processAliasesXML(getSecureFile(appConfig, dbFiles[j]));
              _dsAliases.put(app, extAliases);
            }
          }
        }
      }
    } finally {
/*
* Close all configurations in any case.
*/
      try {
        configurationHandler.closeAllConfigurations();
      } catch(ConfigurationException cex) { 
        if (location.beLogged(300))
          location.logT(300, "ContainerImpl.checkIfSecuredAndRead(): Cannot close configurations. Reason: "+cex.toString());
          
        if (location.beLogged(logDebug))
          location.traceThrowableT(logDebug, "Full stacktrace:", cex);        
          
      }
    }
    return true;
  }

  /**
   * Moves every application's plain file entries into secure property entries under one commit.
   * All applications are locked first; if a lock fails, the locks already taken are released and
   * the LockException is rethrown before anything is written.
   */
  private void secureAppData(ConfigurationHandler configurationHandler, String[]myApps) throws LockException, IOException, ConfigurationException, ConfigurationLockedException {
    // All applications are locked for modification before any write. A LockException here releases
    // the locks already taken and stops the method before the try.
    for(int i=0; i<myApps.length; i++) {
      try {
        deployCommunicator.startModification(myApps[i]); // May throw LockException.
      } catch(LockException lex) {
        for(int k=0; k<i; k++)
          deployCommunicator.modificationDone(myApps[k]);
        throw lex;
      }
    }

    boolean flag = false;
    Configuration appConfig;
    String[] fileNames; 
    InputStream fileStream; 
    ByteArrayOutputStream baos;
    byte[] data; 
    int count = -1;
    Configuration secureConfig;
    PropertySheet propertySheet;
    String app;
    try {
      for(int i=0; i<myApps.length; i++) {
        app = myApps[i];
        appConfig = configurationHandler.openConfiguration(deployCommunicator.getAppConfigPath(app) + '/' + CONTAINER_NAME,
                                                           1);
        fileNames = appConfig.getAllFileEntryNames();
        for(int j=0; j<fileNames.length; j++) {
          fileStream = appConfig.getFile(fileNames[j]);
          baos = new ByteArrayOutputStream();
          data = new byte[1024];
          count = -1;
          // Reads the whole file in 1024-byte chunks; the bytes become a String with the platform
          // default charset, matching the getBytes call in getSecureFile.
          while((count = fileStream.read(data)) != -1)
            baos.write(data, 0, count);
          baos.close();
          fileStream.close();
          data = baos.toByteArray();

          // The Secure subconfiguration is created on the first file iteration and reused after it.
          if(!appConfig.existsSubConfiguration(SECURE_SUB_CONFIGURATION))
            secureConfig = appConfig.createSubConfiguration(SECURE_SUB_CONFIGURATION, 1);
          else
            secureConfig = appConfig.getSubConfiguration(SECURE_SUB_CONFIGURATION);
          propertySheet = secureConfig.getPropertySheetInterface();
          propertySheet.createSecurePropertyEntry(fileNames[j], new String(data), fileNames[j]);
          appConfig.deleteFile(fileNames[j]);
        }
      }
      // The flag is set only after every file of every application was moved, so any failure rolls
      // the whole change back; locks are released for every application afterwards in either case.
      flag = true;
    } finally {
{      try {
        if(flag)
          configurationHandler.commit();
        else 
          configurationHandler.rollback();
      }
      catch(ConfigurationException cex) { 
        if (location.beLogged(300))
          location.logT(300, "ContainerImpl.secureAppData(): "+cex.toString());
          
        if (location.beLogged(logDebug))
          location.traceThrowableT(logDebug, "Full stacktrace:", cex);        
          
    }
}
{
      try {
        configurationHandler.closeAllConfigurations();
      } catch(ConfigurationException cex) { 
        if (location.beLogged(300))
          location.logT(300, "ContainerImpl.secureAppData(): "+cex.toString());
          
        if (location.beLogged(logDebug))
          location.traceThrowableT(logDebug, "Full stacktrace:", cex);        
          
      }
}
      for(int i=0; i<myApps.length; i++)
        deployCommunicator.modificationDone(myApps[i]);
    }
  }

  /**
   * Blocks until configurationChanged sets the flag, retrying the wait after an interruption, then
   * reads every application's secure entries into the live tables, replacing their entries.
   */
  private void waitAndReadAppData(ConfigurationHandler configurationHandler, String[] myApps) throws IOException, ConfigurationException {
    synchronized(monitor) {
      while(writeLockReleased == false)
        try {
          monitor.wait();
        } catch(InterruptedException iex) {
          if (location.beLogged(logDebug))
            location.traceThrowableT(logDebug, "ContainerImpl.waitAndReadAppData(): InterruptedException occured "+
                              "while waiting internal securing procedures: ", iex);
        }
    }

    Configuration appConfig;
    Document doc;
    Vector descrVtr;
    Hashtable extAliases;
    String[] dbFiles;
    String app;
    try {
      for(int i=0; i<myApps.length; i++) {
        app = myApps[i];
        appConfig = configurationHandler.openConfiguration(deployCommunicator.getAppConfigPath(app) + '/' + CONTAINER_NAME,
                                                           0);
        dbFiles = getAllSecureFilenames(appConfig);
        for(int j=0; j<dbFiles.length; j++) {
          doc = XMLUtils.isDataSourceXML(getSecureFile(appConfig, dbFiles[j]));
          if(doc != null) {
            descrVtr = XMLUtils.processXML(doc);
            appsDescr.put(app, descrVtr);
          } else {
            if(XMLUtils.isAliasesXML(getSecureFile(appConfig, dbFiles[j]))) {
              extAliases = XMLUtils.processAliasesXML(getSecureFile(appConfig, dbFiles[j]));
              dsAliases.put(app, extAliases);
            }
          }
        }
      }
    } finally {
    /*
      Close all configurations in any case.
    */
      try {
        configurationHandler.closeAllConfigurations();
      } catch(ConfigurationException cex) { 
      if (location.beLogged(300))
        location.logT(300, "ContainerImpl.waitAndReadAppData(): Cannot close configurations. Reason: "+cex.toString());

      if (location.beLogged(logDebug))
        location.traceThrowableT(logDebug, "Full stacktrace:", cex);        
      
      }
    }
  }


// ------------------------------------- ConfigurationChangedListener interface: -------------------------------------------
  public void configurationChanged(ChangeEvent ce) {
/*
* Wakes up the thread waiting in waitAndReadAppData(). The ChangeEvent argument is not used.
*/
    synchronized(monitor) {
      // Only the first event notifies; since the flag then stays true, later waiters do not block
      // at all.
      if(writeLockReleased == false) {
        writeLockReleased = true;
        monitor.notify();
      }
    }
  }



// ----------------------------------------------- Management listener notification --------------------------------------
  private void notifyManagementListener(String appName, String message) {
    if(managementListener == null)
      return;
    Vector descrVtr = (Vector)appsDescr.get(appName);
    if(descrVtr == null)
      return;
    Enumeration vecEnum = descrVtr.elements();
    JDBCDescriptor descr;
    while(vecEnum.hasMoreElements()) {
      descr = (JDBCDescriptor)vecEnum.nextElement();
      managementListener.notify(descr.getDataSourceName(), message);
    }
  }



// ------------------------------------------------- Methods used to access/store from/to DB configurations ---------------------

  public void storeSecureFile(Configuration config, String name, File deployFile) throws ConfigurationException, IOException {
    byte[] data = new byte[(int)deployFile.length()];
    RandomAccessFile file = new RandomAccessFile(deployFile, "r");
    file.readFully(data);
    file.close();
    Configuration secureConfig = null;
    if(!config.existsSubConfiguration(SECURE_SUB_CONFIGURATION))
      secureConfig = config.createSubConfiguration(SECURE_SUB_CONFIGURATION, 1);
    else
      secureConfig = config.getSubConfiguration(SECURE_SUB_CONFIGURATION);
    PropertySheet propertySheet = secureConfig.getPropertySheetInterface();
    PropertyEntry entry;
    try {
      entry = propertySheet.getPropertyEntry(name);
      entry.setDefault(new String(data));
    } catch(com.sap.engine.frame.core.configuration.NameNotFoundException nnfe) {
      propertySheet.createSecurePropertyEntry(name, new String(data), name);
    }
  }

  public void deleteSecureFile(Configuration config, String name) throws ConfigurationException {
    config = config.getSubConfiguration(SECURE_SUB_CONFIGURATION);
    PropertySheet propertySheet = config.getPropertySheetInterface();
    propertySheet.deletePropertyEntry(name);
  }

  /**
   * Returns a new stream over the entry's text on every call, so each parse needs its own call.
   */
  public InputStream getSecureFile(Configuration config, String name) throws ConfigurationException {
    config = config.getSubConfiguration(SECURE_SUB_CONFIGURATION);
    PropertySheet propertySheet = config.getPropertySheetInterface();
    PropertyEntry entry = propertySheet.getPropertyEntry(name);
    String data = (String)entry.getValue();
    return new ByteArrayInputStream(data.getBytes());
  }

  /**
   * Entry names are the file names that were stored, for example "data-sources.xml".
   */
  public String[] getAllSecureFilenames(Configuration config) throws ConfigurationException {
    config = config.getSubConfiguration(SECURE_SUB_CONFIGURATION);
    PropertySheet propertySheet = config.getPropertySheetInterface();
    Properties props = propertySheet.getProperties();
    return (String[])props.keySet().toArray(new String[0]);
  }

  /**
   * The entry is keyed by the file's simple name; configuration and I/O failures both become
   * dbpool_0003 naming the file.
   */
  private void storeJDBCConnectorFile(Configuration config, File file) throws DeploymentException {
    try {
      storeSecureFile(config, file.getName(), file);
    } catch(ConfigurationException cex) {
      if (location.beLogged(500))
        location.logT(500, "ContainerImpl.storeJDBCConnectorFile(): Cannot update DB. "+
                          "Reason: "+cex.toString());
      
      if (location.beLogged(logDebug))
        location.traceThrowableT(logDebug, "Full stacktrace:", cex);        
      
      throw new BaseDeploymentException("dbpool_0003", new Object[] {file, "file system", "DB"}, cex);
    } catch(IOException ioex) {
      if (location.beLogged(500))
        location.logT(500, "ContainerImpl.storeJDBCConnectorFile(): Cannot update DB. "+
                          "Reason: "+ioex.toString());
      
      if (location.beLogged(logDebug))
        location.traceThrowableT(logDebug, "Full stacktrace:", ioex);        
      
      throw new BaseDeploymentException("dbpool_0003", new Object[] {file, "file system", "DB"}, ioex);
    }
  }


// ---------------------------------------------------- Not used Interface methods: ---------------------------------------------

  public void applicationStatusChanged(String applicationName, byte status) {
//Do nothing.
  }

  public String[] getResourcesForTempLoader(String applicationName) throws DeploymentException {
    return null;
  }

  /**
   * Application info changes are not accepted and never require a stop; the related methods below
   * do nothing.
   */
  @Override
 
  public boolean acceptedAppInfoChange( String appName, AdditionalAppInfo addAppInfo) throws DeploymentException{
      return false;
  }
  
  @Override
 
  public boolean needStopOnAppInfoChanged(String appName, AdditionalAppInfo addAppInfo){
        return false;
  }
  
  @Override
  public void makeAppInfoChange(String appName, AdditionalAppInfo addAppInfo, Configuration configuration) throws WarningException, DeploymentException{
  }
  
  @Override
  public void appInfoChangedCommit(String appName) throws WarningException{
  }
  
  @Override
  public void appInfoChangedRollback(String appName) throws WarningException{
  }
  
  public void notifyAppInfoChanged(String appName) throws WarningException{}
}
