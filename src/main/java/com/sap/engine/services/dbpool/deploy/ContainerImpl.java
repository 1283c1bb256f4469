/*
 * Deploys, starts, stops and removes the data sources and data source aliases that applications,
 * services and libraries describe in data-sources.xml and data-source-aliases.xml files. deploy
 * finds these files among the archive files, caches their parsed content per application in
 * appsDescr and dsAliases, and stores their text in the application's JDBCConnector configuration.
 * prepareStart reads the stored text back, creates a pool through dsAdmin, binds a wrapped managed
 * connection factory under mcf/, adds a ConnectionFactory to ResourceObjectFactory and binds
 * references under jdbc/ and jdbc/notx/. Stopping undoes these steps from the names each
 * descriptor recorded as bound, and shared aliases and driver porting loaders are
 * reference-counted.
 */
package com.sap.engine.services.dbpool.deploy;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.container.monitor.ComponentMonitor;
import com.sap.engine.frame.container.monitor.ServiceMonitor;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.frame.core.database.DataSourceAdministrator;
import com.sap.engine.frame.core.database.DataSourceDescriptor;
import com.sap.engine.frame.core.database.DataSourceDescriptorFactory;
import com.sap.engine.frame.core.database.DatabaseException;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.interfaces.transaction.RMProps;
import com.sap.engine.lib.util.HashMapObjectInt;
import com.sap.engine.services.connector.ResourceObjectFactory;
import com.sap.engine.services.connector.deploy.util.ConnectionFactoryInfo;
import com.sap.engine.services.connector.jca.deploy.MCFWrapper;
import com.sap.engine.services.dbpool.PoolFrame;
import com.sap.engine.services.dbpool.deploy.jmx.DBPoolLazyMBeanProvider;
import com.sap.engine.services.dbpool.exceptions.BaseDeploymentException;
import com.sap.engine.services.dbpool.exceptions.BaseRemoteException;
import com.sap.engine.services.dbpool.exceptions.BaseRuntimeException;
import com.sap.engine.services.dbpool.exceptions.BaseWarningException;
import com.sap.engine.services.dbpool.spi.ManagedConnectionFactoryImpl;
import com.sap.engine.services.dbpool.txrecovery.RMContainerImpl;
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
import com.sap.tc.logging.Severity;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Context;
import javax.naming.ContextNotEmptyException;
import javax.naming.InitialContext;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.resource.ResourceException;
import javax.resource.spi.ManagedConnectionFactory;

import org.w3c.dom.Document;

/**
 * Implements the deploy container contract, but many of its hooks are empty or return null: the
 * prepare and commit steps of deploy and update, prepareStop, rollbackStop, all single-file update
 * hooks and all app info change hooks. The real work happens in deploy, makeUpdate, remove,
 * prepareStart, rollbackStart, commitStop and the three runtime-change methods. Service and
 * library data sources do not go through deploy; createServAndLibComponents and
 * destroyServAndLibComponents handle them instead, keyed by their suffixed names.
 */
public class ContainerImpl implements ContainerInterface {

  public final static String OPEN_SQL_JAR = "sap.com~tc~bl~opensqlkernel~implOpenSQLPort.jar";
  public final static String META_INF = "META-INF";
  /**
   * Lower-case variants are listed among the container file names, so deploy can receive such
   * files, but it only adds a warning for a lower-case meta-inf file and never uses it.
   */
  public final static String meta_inf = "meta-inf";
  public final static String DEFAULT_DS_XML_FILENAME = "META-INF/data-sources.xml";
  public final static String default_ds_xml_filename = "meta-inf/data-sources.xml";
  public final static String DS_XML_FILENAME = "data-sources.xml";
  public final static String DEFAULT_ALIASES_XML_FILENAME = "META-INF/data-source-aliases.xml";
  public final static String default_aliases_xml_filename = "meta-inf/data-source-aliases.xml";
  public final static String ALIASES_XML_FILENAME = "data-source-aliases.xml";
  public final static String JAR_EXTENSION_FILENAME = ".jar";
  public final static String WAR_EXTENSION_FILENAME = ".war";
  public final static String DATASOURCE_RESOURCE_TYPE = "javax.sql.DataSource";
  public final static String CONTAINER_NAME = "JDBCConnector";

  public final static String SERVICE_SUFFIX = " Service";
  public final static String LIBRARY_SUFFIX = " Library";
  public final static String APPLICATION_SUFFIX = " Application";
  public final static String DATASOURCE_SUFFIX = " DataSource";

  public final static String VERSION_FLAG = "version";

  /**
   * Sub-configuration under an application's JDBCConnector configuration that holds one property
   * entry per stored descriptor file. The entry name is the file name and the entry value is the
   * file's text, so the content of a file can be recovered later without the archive.
   */
  private static final String SECURE_SUB_CONFIGURATION = "Secure";

  private final static int APP_PRIORITY = 95;

  public static final String ORPERSISTENCE_CONTAINER_NAME = "orpersistence";
  /**
   * Key into the per-archive cache published under the orpersistence container name. A Boolean
   * true stored under this key makes deploy generate an alias that points to the system native
   * data source.
   */
  public static final String PU_NEEDS_ALIAS_TO_DEFAULT_NATIVE_DATA_SOURCE = "pu_needs_alias_to_default_native_data_source";

  private static final Location location = Location.getLocation(ContainerImpl.class);
  private static final int logDebug = Severity.DEBUG;

  /**
   * Id given to each ManagedConnectionFactoryImpl this container creates. It is post-incremented
   * at each use, so the first factory gets 0, the next one 1, and so on. Only the constructor sets
   * it, so ids keep growing for the lifetime of the container.
   */
  private long mcfid;

  private DBPoolLazyMBeanProvider lazyMBeanProvider = null;

  /**
   * Backups for the runtime-change cycle. backupAppInfo moves an application's entries out of
   * appsDescr and dsAliases into these two tables. rollbackRuntimeChanges moves them back, and
   * commitRuntimeChanges drops the backup of each kind for which a pending change exists.
   */
  private Hashtable appsDescrCache;
  private Hashtable dsAliasesCache;
  /**
   * Pending changes staged by beforeRuntimeChangesInDataSources and beforeRuntimeChangesInAliases,
   * keyed by application name. commitRuntimeChanges takes them out and installs them in the
   * caches; rollbackRuntimeChanges discards them.
   */
  private Hashtable runtimeChangedAppsDescr;
  private Hashtable runtimeChangedAppsRestart;
  private Hashtable runtimeChangedAliases;

  ApplicationServiceContext serviceContext;
  DataSourceManagerImpl dsManager;
  ContainerInfoExtension containerInfo;
  DeployCommunicator deployCommunicator = null;

  // Hashtable: key=appName, value=Vector of JDBCDescrptors
  Hashtable appsDescr;
  // Hashtable: key=appName, value=Hashtable:
  //                                            key=dataSourceName, value=aliases[]
  Hashtable dsAliases;
  /**
   * Applications whose start has been committed. isStartedApplicationWithComponent counts a data
   * source or alias name of another application as still in use only while that application
   * appears in this vector.
   */
  Vector startedApps;
  // Hashtable: key=extAliasName, value=HashMapObjectInt:
  //                                                      key=appName traget dataSourceName, value=number of usage
  Hashtable extAliasesCntr;
  /**
   * This is the same list object that the constructor gives to containerInfo. deploy adds
   * non-standalone applications that bring aliases but no data sources of their own, and remove
   * takes them out again.
   */
  private List<String> lazyStartingApps = new ArrayList<String>();
  /**
   * For each driver name, the number of started data sources that use that driver's porting
   * loader. incremetDriverUsage raises the count and checkAndUnregisterPortingLoaderDuringDSStop
   * lowers it. Changes to the count happen under the map's monitor, together with the creation or
   * unregistering of the loader.
   */
  ConcurrentHashMap<String, Integer> driversUsage;

  // [(String) internal service/library name, (String) ID]
  Hashtable servLibVersions = null;
  // [ID]
  String defDSVersion = null;

  private DataSourceAdministrator dsAdmin;

  /**
   * Only builds state here. deployCommunicator stays null until setDeployCommunicator is called,
   * and that call also fills the caches. getAppWorkDir, createServAndLibComponents and the
   * alone-component registration in createDefaultDataSource all use the communicator.
   */
  public ContainerImpl(ApplicationServiceContext _serviceContext, DataSourceManagerImpl _dsManager) {
    serviceContext = _serviceContext;
    dsManager = _dsManager;
    dsAdmin = serviceContext.getCoreContext().getDatabaseContext().getDataSourceAdministrator();
    // Every naming operation below opens a new InitialContext from these properties through
    // getInitialContext.
    contextProps = new Properties();
    contextProps.put(Context.INITIAL_CONTEXT_FACTORY,"com.sap.engine.services.jndi.InitialContextFactoryImpl");
    contextProps.put("domain", "true");
    containerInfo = new ContainerInfoExtension(lazyStartingApps);
    containerInfo.setName(CONTAINER_NAME);
    containerInfo.setModuleName(CONTAINER_NAME);
    containerInfo.setJ2EEContainer(false);
    // Only the upper-case META-INF names and the root-level names lead to stored files. The
    // lower-case META-INF names are listed here, but deploy only turns them into warnings.
    containerInfo.setFileNames(new String[] {DEFAULT_DS_XML_FILENAME, DEFAULT_ALIASES_XML_FILENAME,
                                             DS_XML_FILENAME, ALIASES_XML_FILENAME,
                                             default_ds_xml_filename, default_aliases_xml_filename});
    // deploy skips .jar and .war entries among the archive files; only loose descriptor files are
    // processed.
    containerInfo.setFileExtensions(new String[] {JAR_EXTENSION_FILENAME, WAR_EXTENSION_FILENAME});
    containerInfo.setServiceName(serviceContext.getServiceState().getServiceName());
    containerInfo.setResourceTypes(new String[] {DATASOURCE_RESOURCE_TYPE});
    containerInfo.setPriority(APP_PRIORITY);
    containerInfo.setSupportingParallelism(true);
    containerInfo.setSupportingLazyStart(true);

    mcfid = 0;
    appsDescr = new Hashtable<String, Vector<JDBCDescriptor>>();
    dsAliases = new Hashtable<String, DSAliasProperties[]>();
    appsDescrCache = new Hashtable<String, Vector<JDBCDescriptor>>();
    dsAliasesCache = new Hashtable();
    runtimeChangedAppsDescr = new Hashtable<String, Vector<JDBCDescriptor>>();
    runtimeChangedAppsRestart = new Hashtable();
    runtimeChangedAliases = new Hashtable();
    startedApps = new Vector<String>();
    extAliasesCntr = new Hashtable();
    servLibVersions = new Hashtable();
    driversUsage = new ConcurrentHashMap<String, Integer>();
  }


  public ContainerInfo getContainerInfo() {
    return containerInfo;
  }


  /**
   * Picks at most one data-sources file and one aliases file from the archive files and stores
   * their text in the JDBCConnector sub-configuration. It caches the parsed content and returns
   * the deployed component names and warnings. The result also carries resource references for
   * alias targets that neither this deploy nor the two system data sources provide. Nothing is
   * bound or started here; prepareStart does that from the stored files.
   */
  public ApplicationDeployInfo deploy(File[] archiveFiles, ContainerDeploymentInfo dInfo, Properties props)
                                                                                      throws DeploymentException {
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "--> ContainerImpl.deploy(): Application name = " + dInfo.getApplicationName());
    }

    Configuration configuration = null;
    try {
      // An existing sub-configuration is reused as it is. Only when both getting it and creating
      // it fail does the deploy abort, with dbpool_0000.
      configuration = dInfo.getConfiguration().getSubConfiguration(CONTAINER_NAME);
    } catch( ConfigurationException cex ) {
      if (location.beLogged(logDebug)) {
        location.traceThrowableT(logDebug, "ContainerImpl.deploy(): Cannot get subconfiguration for " + CONTAINER_NAME + ". Full stacktrace:", cex);
      }

      try {
        configuration = dInfo.getConfiguration().createSubConfiguration(CONTAINER_NAME);
      } catch( ConfigurationException cex2 ) {
        if (location.beLogged(Severity.ERROR)) {
          location.logT(Severity.ERROR, "ContainerImpl.deploy(): Cannot create subconfiguration for " + CONTAINER_NAME + ". Reason: " + cex2.toString());
        }
        if (location.beLogged(logDebug)) {
          location.traceThrowableT(logDebug, "Full stacktrace:", cex2);
        }

        throw new BaseDeploymentException("dbpool_0000", CONTAINER_NAME, cex2);
      }
    }

    String appName = dInfo.getApplicationName();
    Vector deployedComponentsVtr = new Vector();
    Vector warnings = new Vector();
    String[] requiredResources = null;

    File dataSourcesXML = null;
    File aliasesXML = null;
    Document doc = null;

    // The first matching branch decides for each file. Later files can replace earlier choices,
    // except that root-level names never replace a file that was already chosen.
    for( int i=0; i<archiveFiles.length; i++ ) {
      if( archiveFiles[i].getName().endsWith(JAR_EXTENSION_FILENAME) || archiveFiles[i].getName().endsWith(WAR_EXTENSION_FILENAME) ) {
        continue;
      }

      String path = archiveFiles[i].getAbsolutePath();

      // The test runs on the absolute path, so a META-INF directory anywhere in the path counts.
      // The case-sensitive indexOf keeps lower-case paths out of this branch.
      if( path.indexOf(META_INF) > 0 ) {
        if( path.endsWith(DS_XML_FILENAME) ) {
          dataSourcesXML = archiveFiles[i];
        } else {
          // Under META-INF, any file not named data-sources.xml is taken as the aliases file,
          // whatever its own name is.
          aliasesXML = archiveFiles[i];
        }
      } else if( path.indexOf(meta_inf) > 0 ) {
        if( path.endsWith(DS_XML_FILENAME) ) {
          warnings.add("There is 'META-INF' folder entry in your application archive, which is not written in capital letters. The name of this entry should not be written in small letters. The '" + DS_XML_FILENAME + "' file from this entry will be ignored.");
        } else {
          warnings.add("There is 'META-INF' folder entry in your application archive, which is not written in capital letters. The name of this entry should not be written in small letters. The '" + ALIASES_XML_FILENAME + "' file from this entry will be ignored.");
        }
      } else if( path.endsWith(DS_XML_FILENAME) ) {
        // Root-level files are only a fallback. They are taken when nothing was chosen yet, and a
        // META-INF file or content-detected file met later overwrites them.
        warnings.add("There is '" + DS_XML_FILENAME + "' file in the root of the application archive. It should be in '" + META_INF + "' folder entry. Nevertheless, it will be deployed if there is no '" + DEFAULT_DS_XML_FILENAME + "' file present. Otherwise it will be ignored.");
        if( dataSourcesXML == null ) {
          dataSourcesXML = archiveFiles[i];
        }
      } else if( path.endsWith(ALIASES_XML_FILENAME) ) {
        warnings.add("There is '" + ALIASES_XML_FILENAME + "' file in the root of the application archive. It should be in '" + META_INF + "' folder entry. Nevertheless, it will be deployed if there is no '" + DEFAULT_ALIASES_XML_FILENAME + "' file present. Otherwise it will be ignored.");
        if( aliasesXML == null ) {
          aliasesXML = archiveFiles[i];
        }
      } else {
        try {
          // Files with any other name are classified by their content. doc keeps the last parsed
          // document and is handed to checkDataSources and checkAliases, which parse the file
          // themselves only when doc is null.
          doc = XMLUtils.parseXMLStream(new BufferedInputStream(new FileInputStream(archiveFiles[i])));
          if(XMLUtils.isDataSourceXML(doc)) {
            dataSourcesXML = archiveFiles[i];
          } else if(XMLUtils.isAliasesXML(doc) || XMLUtils.isExtendedAliasesXML(doc)) {
            aliasesXML = archiveFiles[i];
          } else {
            if (location.beLogged(Severity.ERROR)) {
              location.logT(Severity.ERROR, "File '" + archiveFiles[i] + "' does not contain " + "DataSource" + " or aliases descriptions.");
            }

            // A file that is neither a data sources description nor an aliases description fails
            // the whole deploy with dbpool_0013, after the error is logged.
            throw new BaseDeploymentException("dbpool_0013", new Object[] {archiveFiles[i].getName(), CONTAINER_NAME});
          }
        } catch ( IOException ioex ) {
          if (location.beLogged(Severity.ERROR)) {
            location.logT(Severity.ERROR, "ContainerImpl.deploy(): IOException while parsing file '" + archiveFiles[i] + "': " + ioex.toString());
          }
          if (location.beLogged(logDebug)) {
            location.traceThrowableT(logDebug, "Full stacktrace:", ioex);
          }

          throw new BaseDeploymentException("dbpool_0001", archiveFiles[i], ioex);
        } catch ( IllegalArgumentException iaex ) {
          if (location.beLogged(Severity.ERROR)) {
            location.logT(Severity.ERROR, "ContainerImpl.deploy(): IllegalArgumentException while parsing file '" + archiveFiles[i] + "': " + iaex.toString());
          }
          if (location.beLogged(logDebug)) {
            location.traceThrowableT(logDebug, "Full stacktrace:", iaex);
          }

          throw new BaseDeploymentException("dbpool_0001", archiveFiles[i], iaex);
        }
      }
    }

    //deploy DataSources...if any
    if( dataSourcesXML != null ) {
      // Vector with elements type of JDBCDescriptor
      Vector dsVtr = checkDataSources(dataSourcesXML, doc);
      // Internal aliases get a deployer name built from their data source name before the vector
      // is cached for this application.
      addDeployerForEachInternalAlias(dsVtr); 
      appsDescr.put(appName, dsVtr);

      String fileName = null;
      byte[] data = null;
      // A File together with a null name means the file's content is stored under the file's own
      // name.
      storeJDBCConnectorFile(configuration, dataSourcesXML, fileName, data);

      int j = 0;
      JDBCDescriptor descr;
      DSAliasProperties[] intAliases;
      // Component names are listed as each data source followed by its internal aliases. For
      // example, DS1 with aliases A and B adds DS1, A and B, in that order.
      for( j=0; j<dsVtr.size(); j++ ) {
        descr = (JDBCDescriptor)dsVtr.get(j);
        deployedComponentsVtr.add(descr.getDataSourceName());
        intAliases = descr.getAliases();
        if( intAliases != null && intAliases.length != 0 ) {
          for( int k=0; k<intAliases.length; k++ ) {
            deployedComponentsVtr.add(intAliases[k].getAliasName());
          }
        }
      }
    }


    //deploy DataSource aliases...if any
    boolean generateDefaultJPANativeDSAlias = false;
    boolean singleAliasForNativeDSGenerated;

    // Check if any archive requests an alias to the default native DataSource
    for (int i = 0; i < archiveFiles.length; i++) {
      if (shouldGenerateAliasForDefaultNativeDS(dInfo, archiveFiles[i])) {
        generateDefaultJPANativeDSAlias = true;
        break;
      }
    }

    // Reset flag for single alias creation
    singleAliasForNativeDSGenerated = false;


    // Hashtable: key=dataSourceName, value=aliases[]
    Hashtable extAliases = null;

    if( aliasesXML != null ) {
      boolean[] added = new boolean[1];
      // added is a one-element out-parameter that the processing call writes. When generation was
      // requested and added[0] is true, the stored file is the re-serialized table instead of the
      // original file.
      extAliases = checkAliases(appName, aliasesXML, doc, generateDefaultJPANativeDSAlias, added);
      addDeployerForEachAlias(appName, extAliases); 
      // The aliases are cached under the application name. The keys of this table are the target
      // data source names, and they become requiredResources below.
      dsAliases.put(appName, extAliases);

      // If this is big JPA, alias is added
      if( generateDefaultJPANativeDSAlias && added[0] ) {

        String dsName = null;
        try {
          // dsName is fetched first so that the error message can name it. Any failure while
          // serializing or storing becomes dbpool_0028, which names the alias that was to be
          // generated.
          dsName = dsManager.getSystemNativeDataSourceDescriptorWithoutExc().getDataSourceName();

          // data-source-aliases.xml for big JPA NativeAlias
          final ByteArrayOutputStream baos = new ByteArrayOutputStream();
          XMLUtils.generateXMLOutputStream(extAliases, baos);

          File sourceFile = null;
          // The regenerated XML keeps the original file's name, so it overwrites that entry
          // instead of adding a second aliases entry.
          storeJDBCConnectorFile(configuration, sourceFile, aliasesXML.getName(), baos.toByteArray());

        } catch (Exception e) {

          String aliasNameToGenerate = PoolFrame.SAP_DEFAULT_NATIVE_DS_ALIAS_PREFIX + "/" + appName;
          BaseDeploymentException bdExc = new BaseDeploymentException("dbpool_0028", new Object[]{aliasNameToGenerate, dsName}, e);

          if (location.beLogged(Severity.ERROR)) {
            location.traceThrowableT(Severity.ERROR,
                    "ContainerImpl.deploy(), Exception occurred generating alias '",
                    bdExc);
          }
          throw bdExc;          
        }
      } else {
        String fileName = null;
        byte[] data = null;
        storeJDBCConnectorFile(configuration, aliasesXML, fileName, data);
      }

      // requiredResources holds the target data source names. Those that this deploy or the system
      // data sources do not provide turn into resource references further down.
      requiredResources = (String[])extAliases.keySet().toArray(new String[extAliases.size()]);

      Enumeration enumeration = extAliases.elements();
      DSAliasProperties[] aliasNamesArr;
      while( enumeration.hasMoreElements() ) {
        aliasNamesArr = (DSAliasProperties[])enumeration.nextElement();
        for( int j=0; j<aliasNamesArr.length; j++ ) {
          deployedComponentsVtr.add(aliasNamesArr[j].getAliasName());
        }
      }
    } else if( generateDefaultJPANativeDSAlias ) {
        DSAliasProperties aliasProps = new DSAliasProperties();
        aliasProps.setDsName(dsManager.sysNativeDSDescr.getDataSourceName());
        aliasProps.setAliasName(PoolFrame.SAP_DEFAULT_NATIVE_DS_ALIAS_PREFIX + "/" + appName);
        aliasProps.setIsolationLevel(Connection.TRANSACTION_READ_COMMITTED);

        // Single alias was generated
        singleAliasForNativeDSGenerated = true;

        String dsName = null;
        try {
          dsName = dsManager.getSystemNativeDataSourceDescriptorWithoutExc().getDataSourceName();

          // data-source-aliases.xml for big JPA NativeAlias
          final ByteArrayOutputStream baos = new ByteArrayOutputStream();

          extAliases = new Hashtable(); // Hashtable: key=dataSourceName, value=aliases[]
          extAliases.put(dsName, new DSAliasProperties[]{aliasProps});

          XMLUtils.generateXMLOutputStream(extAliases, baos);

          File sourceFile = null;
          storeJDBCConnectorFile(configuration, sourceFile, ALIASES_XML_FILENAME, baos.toByteArray());

          requiredResources = (String[])extAliases.keySet().toArray(new String[extAliases.size()]);

          Enumeration enumeration = extAliases.elements();
          DSAliasProperties[] aliasNamesArr;
          while( enumeration.hasMoreElements() ) {
            aliasNamesArr = (DSAliasProperties[])enumeration.nextElement();
            for( int j=0; j<aliasNamesArr.length; j++ ) {
              deployedComponentsVtr.add(aliasNamesArr[j].getAliasName());
            }
          }

        } catch (Exception e) {

          String aliasNameToGenerate = PoolFrame.SAP_DEFAULT_NATIVE_DS_ALIAS_PREFIX + "/" + appName;
          BaseDeploymentException bdExc = new BaseDeploymentException("dbpool_0028", new Object[]{aliasNameToGenerate, dsName}, e);

          if (location.beLogged(Severity.ERROR)) {
            location.traceThrowableT(Severity.ERROR,
                    "ContainerImpl.deploy(), Exception occurred while generating alias '",
                    bdExc);
          }
          throw bdExc;
        }
    }

    // The lazy-start list only gets non-standalone applications that have aliases, parsed or
    // generated, and no data sources file.
    if( dataSourcesXML == null && (aliasesXML != null || singleAliasForNativeDSGenerated) && !dInfo.isStandAloneArchive() ) {
      lazyStartingApps.add(appName);
    }

    ApplicationDeployInfo result = new ApplicationDeployInfo();
    result.setDeployedComponentNames((String[])deployedComponentsVtr.toArray(new String[0]));
    result.setWarnings(warnings);

    // Example: alias targets DS1 and the system data source give a reference only for DS1. They
    // give none at all if DS1 is one of the component names deployed from the same archive.
    String sysDsName = dsManager.sysDSDescr.getDataSourceName();
    String sysNativeDsName = dsManager.sysNativeDSDescr.getDataSourceName();
    if( requiredResources != null ) {
      for( int i=0; i<requiredResources.length; i++ ) {
        if( !deployedComponentsVtr.contains(requiredResources[i]) && !sysDsName.equals(requiredResources[i]) &&
                !sysNativeDsName.equals(requiredResources[i]) ) {
          result.addResourceReference(requiredResources[i], DATASOURCE_RESOURCE_TYPE);
        }
      }
    }
    result.setDeployProperties(props);

    if (location.beLogged(Severity.INFO)) {
      location.logT(Severity.INFO, "DataSources or DataSource aliases of '" + appName + "' application deployed successfully.");
    }
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "<-- ContainerImpl.deploy(): Application name = " + dInfo.getApplicationName());
    }

    return result;
  }

  /**
   * Sets the given deployer name, in place, on every alias of a table keyed by data source name
   * whose values are alias arrays. An empty table changes nothing.
   */
  private void addDeployerForEachAlias(String deployer, Hashtable aliases) {
    if (!aliases.isEmpty()) {
      Enumeration enumeration = aliases.elements();
      while (enumeration.hasMoreElements()) {
        DSAliasProperties[] aliasesForCurrentDS = (DSAliasProperties[]) enumeration.nextElement();
        addDeployerForEachAlias(deployer, aliasesForCurrentDS);
      }
    }
  }

  private void addDeployerForEachAlias(String deployer, DSAliasProperties[] aliasesForCurrentDS) {
    for (DSAliasProperties aliasProperties : aliasesForCurrentDS) {
      aliasProperties.setDeployer(deployer);
    }
  }


  public void notifyDeployedComponents(String applicationName, Properties props) throws WarningException {
  }


  public void prepareDeploy(String applicationName, Configuration appConfig) throws DeploymentException, WarningException {
  }


  public void commitDeploy(String applicationName) throws WarningException {
  }


  /**
   * Undoing a deploy only drops the cached state through remove. A DeploymentException from remove
   * is turned into warning dbpool_0103 and traced; a WarningException from remove passes through
   * unchanged.
   */
  public void rollbackDeploy(String applicationName) throws WarningException {
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "--> ContainerImpl.rollbackDeploy(): Application name = " + applicationName);
    }

    try {
      remove(applicationName);
    } catch ( DeploymentException dex ) {
      BaseWarningException bwex = new BaseWarningException("dbpool_0103", dex);
      location.traceThrowableT(logDebug, "Rollback deploy failed", dex);
      throw bwex;
    }

    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "<-- ContainerImpl.rollbackDeploy(): Application name = " + applicationName);
    }
  }


  public boolean needUpdate(File[] archiveFiles, ContainerDeploymentInfo dInfo, Properties props) throws DeploymentException, WarningException {
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "<-> ContainerImpl.needUpdate(): Application name = " + dInfo.getApplicationName());
    }

    //always true
    return true;
  }


  public boolean needStopOnUpdate(File[] archiveFiles, ContainerDeploymentInfo dInfo, Properties props) throws DeploymentException, WarningException {
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "<-> ContainerImpl.needStopOnUpdate(): Application name = " + dInfo.getApplicationName());
    }

    //always true
    return true;
  }


  /**
   * An update is a remove followed by a fresh deploy. The JDBCConnector sub-configuration is
   * deleted so that no stored file from the old version survives. A warning from remove is kept
   * and added to the new result instead of aborting. If the delete fails it is only logged, and
   * deploy then reuses the old sub-configuration and overwrites the entries that have the same
   * file names.
   */
  public ApplicationDeployInfo makeUpdate(File[] archiveFiles, ContainerDeploymentInfo dInfo, Properties props) throws DeploymentException {
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "--> ContainerImpl.makeUpdate(): Application name = " + dInfo.getApplicationName());
    }

    WarningException we = null;

    try {
      remove(dInfo.getApplicationName());
    } catch ( WarningException _we ) {
      if (location.beLogged(logDebug)) {
        location.traceThrowableT(logDebug, "ContainerImpl.makeUpdate(): Cannot remove application '" + dInfo.getApplicationName() + "'. Full stacktrace: ", _we);
      }
      we = _we;
    }

    try {
      dInfo.getConfiguration().deleteConfiguration(CONTAINER_NAME);
    } catch (ConfigurationException cex) {
      location.logT(Severity.ERROR,"configuration error: " + cex);
    }

    ApplicationDeployInfo appDeployInfo = deploy(archiveFiles, dInfo, props);

    if( we != null ) {
      appDeployInfo.addWarnings(we.getWarnings());
    }

    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "<-- ContainerImpl.makeUpdate(): Application name = " + dInfo.getApplicationName());
    }

    return appDeployInfo;
  }


  /**
   * Only invalidates the application's MBeans, and only when a lazy MBean provider has been set.
   */
  public void notifyUpdatedComponents(String applicationName, Configuration applicationConfig, Properties props) throws WarningException {
    invalidateMBeans(applicationName);
  }


  public void prepareUpdate(String applicationName) throws DeploymentException, WarningException {
  }


  public ApplicationDeployInfo commitUpdate(String applicationName) {
    return null;
  }


  public void rollbackUpdate(String applicationName, Configuration applicationConfig, Properties props) throws WarningException {
  }


  /**
   * Forgets the application's cached data sources, aliases and lazy-start entry. It unbinds, stops
   * and closes nothing, so that work must already have been done by commitStop or rollbackStart.
   */
  public void remove(String applicationName) throws DeploymentException, WarningException {
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "--> ContainerImpl.remove(): Application name = " + applicationName);
    }

    appsDescr.remove(applicationName);
    dsAliases.remove(applicationName);
    invalidateMBeans(applicationName);
    lazyStartingApps.remove(applicationName);

    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "DataSources or DataSource aliases of '" + applicationName + "' application removed successfully.");
    }
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "<-- ContainerImpl.remove(): Application name = " + applicationName);
    }
  }


  public void downloadApplicationFiles(String applicationName, Configuration appConfig) throws DeploymentException, WarningException {
  }


  /**
   * Reads every stored descriptor file back from the Secure sub-configuration rather than from the
   * cache, and caches the merged aliases. It then starts the data sources first, so that extended
   * aliases targeting them find their descriptors in appsDescr, then the extended aliases, then
   * the plain aliases. When several files of one kind are stored, the last one read replaces the
   * earlier ones.
   */
  public void prepareStart(String applicationName, Configuration appConfig) throws DeploymentException, WarningException {
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "--> ContainerImpl.prepareStart(): Application name = " + applicationName);
    }

    //create application work directory
    String appDirName = getAppWorkDir(applicationName);
    File appDir = new File(appDirName);
    if( !appDir.exists() ) {
      appDir.mkdirs();
    }

    Configuration configuration;
    try {
      configuration = appConfig.getSubConfiguration(CONTAINER_NAME);
    } catch( ConfigurationException cex ) {
      if (location.beLogged(Severity.ERROR)) {
        location.logT(Severity.ERROR, "ContainerImpl.prepareStart(): Cannot get subconfiguration for " + CONTAINER_NAME + ". Reason: " + cex.toString());
      }
      if (location.beLogged(logDebug)) {
        location.traceThrowableT(logDebug, "Full stacktrace:", cex);
      }

      throw new BaseDeploymentException("dbpool_0002", CONTAINER_NAME, cex);
    }

    String[] dbFiles;
    try {
      // A configuration without a Secure sub-configuration gives an empty list, so the application
      // simply starts nothing.
      dbFiles = getAllSecureFilenames(configuration);
    } catch( ConfigurationException cex ) {
      if (location.beLogged(Severity.ERROR)) {
        location.logT(Severity.ERROR, "ContainerImpl.prepareStart(): ConfigurationException while reading file entries from DB: " + cex.toString());
      }
      if (location.beLogged(logDebug)) {
        location.traceThrowableT(logDebug, "Full stacktrace:", cex);
      }

      throw new BaseDeploymentException("dbpool_0004", new Object[]{ configuration.getPath() + "/" + SECURE_SUB_CONFIGURATION }, cex);
    }

    InputStream secureFile;
    Vector descrVtr = null;
    Hashtable nonExtendedAliases = null;
    Hashtable extendedAliases = null;
    for( int i=0; i<dbFiles.length; i++ ) {
      try {
        secureFile = getSecureFile(configuration, dbFiles[i]);
        Document doc = XMLUtils.parseXMLStream(secureFile);

        // Start never generates the native alias itself. When deploy generated it, the stored file
        // already contains it, so the generation inputs here are fixed to false and null.
        final boolean generateDefaultJPANativeDSAlias = false;
        final JDBCDescriptor nativeDSJdbcDescr = null;
        boolean[] result = null;
        if(XMLUtils.isDataSourceXML(doc)) {
          descrVtr = XMLUtils.processXML(doc);
        } else if(XMLUtils.isExtendedAliasesXML(doc)) {
          extendedAliases = XMLUtils.processAliasesXML(applicationName, nativeDSJdbcDescr, doc, generateDefaultJPANativeDSAlias, result);
        } else if(XMLUtils.isAliasesXML(doc)) {
          nonExtendedAliases = XMLUtils.processAliasesXML(applicationName, nativeDSJdbcDescr, doc, generateDefaultJPANativeDSAlias, result);
        }
      } catch( Exception exc ) {
        if (location.beLogged(Severity.ERROR)) {
          location.traceThrowableT(Severity.ERROR, "ContainerImpl.prepareStart(): Exception while processing deploy file '" + dbFiles[i] + "'.", exc);
        }
        throw new BaseDeploymentException("dbpool_0004", new Object[] {dbFiles[i]}, exc);
      }
    }

    // Both tables are merged into one cache entry. For a data source key present in both, the
    // plain table's alias array replaces the extended one because it is put second.
    if(extendedAliases != null || nonExtendedAliases != null) {
      Hashtable t = new Hashtable();
      if(extendedAliases != null) {
        t.putAll(extendedAliases);
      }
      if(nonExtendedAliases != null) {
        t.putAll(nonExtendedAliases);
      }
      // The aliases are cached before anything is started. This way rollbackStart can find them
      // through dsAliases if a later step fails.
      dsAliases.put(applicationName, t);
    }

    if( descrVtr != null ) {
      startDataSources(applicationName, descrVtr);
    }

    if(extendedAliases != null) {
      // Extended aliases start as their own factories. The plain aliases that share their tables
      // come back from that call and are bound like the other plain aliases.
      final Hashtable remainingNonExtendedAliases = startExtendedAliasesAndReturnNonExtendedAliases(applicationName, extendedAliases);
      if(remainingNonExtendedAliases.size() != 0) {
        bindAndRegisterExternalNonExtendedAliases(applicationName, remainingNonExtendedAliases);
      }
    }


    if(nonExtendedAliases != null) {
      bindAndRegisterExternalNonExtendedAliases(applicationName, nonExtendedAliases);
    }


    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "<-- ContainerImpl.prepareStart(): Application name = " + applicationName);
    }
  }


  /**
   * Adding the application to startedApps lets isStartedApplicationWithComponent protect its names
   * while another application stops.
   */
  public void commitStart(String applicationName) throws WarningException {
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "--> ContainerImpl.commitStart(): Application name = " + applicationName);
    }

    startedApps.add(applicationName);

    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "DataSources or DataSource aliases of '" + applicationName + "' application started successfully.");
    }

    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "<-- ContainerImpl.commitStart(): Application name = " + applicationName);
    }
  }


  /**
   * Undoes what prepareStart set up. The external plain aliases are released in finally, so their
   * usage counters go down even when clearNaming throws its collected warning.
   */
  public void rollbackStart(String applicationName) throws WarningException {
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "--> ContainerImpl.rollbackStart(): Application name = " + applicationName);
    }

    try {
      clearNaming(applicationName);
    } finally {
      unbindAndUnregisterExternalNonExtendedAliases(applicationName);
    }

    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "<-- ContainerImpl.rollbackStart(): Application name = " + applicationName);
    }
  }


  public void prepareStop(String applicationName, Configuration appConfig) throws DeploymentException, WarningException {
  }


  /**
   * Stopping reuses rollbackStart. The application leaves startedApps even if that call throws, so
   * it no longer protects its names from other applications' cleanup.
   */
  public void commitStop(String applicationName) throws WarningException {
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "--> ContainerImpl.commitStop(): Application name = " + applicationName);
    }

    try {
      rollbackStart(applicationName);
    } finally {
      startedApps.remove(applicationName);
    }

    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "DataSources or DataSource aliases of '" + applicationName + "' application stopped successfully.");
    }

    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "<-- ContainerImpl.commitStop(): Application name = " + applicationName);
    }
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

  public void applicationStatusChanged(String applicationName, byte status) {
  }

  public String[] getResourcesForTempLoader(String applicationName) throws DeploymentException {
    return null;
  }

  public void notifyRuntimeChanges(String applicationName, Configuration appConfig) throws WarningException {
    invalidateMBeans(applicationName);
  }


  /**
   * Moves the current cache entries into the backup tables. Until commit or rollback, the
   * application has no entry in appsDescr or dsAliases.
   */
  public void prepareRuntimeChanges(String applicationName) throws DeploymentException, WarningException {
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "--> ContainerImpl.prepareRuntimeChanges(): Application name = " + applicationName);
    }

    backupAppInfo(applicationName);

    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "<-- ContainerImpl.prepareRuntimeChanges(): Application name = " + applicationName);
    }
  }


  /**
   * Installs the staged data sources and aliases, drops the matching backups and reports the new
   * component names. Only the kinds that have staged changes are touched; the other kind keeps its
   * backup.
   */
  public ApplicationDeployInfo commitRuntimeChanges(String applicationName) throws WarningException {
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "--> ContainerImpl.commitRuntimeChanges(): Application name = " + applicationName);
    }

    Vector dsVtr = (Vector)runtimeChangedAppsDescr.remove(applicationName);
    Hashtable extAliases = (Hashtable)runtimeChangedAliases.remove(applicationName);
    runtimeChangedAppsRestart.remove(applicationName);

    JDBCDescriptor descr;
    DSAliasProperties[] intAliases;
    DSAliasProperties[] aliasArr;
    Vector deployedComponentsVtr = new Vector();

    //commit DataSources...if any
    if( dsVtr != null ) {
      int j = 0;
      for( j=0; j<dsVtr.size(); j++ ) {
        descr = (JDBCDescriptor)dsVtr.get(j);
        deployedComponentsVtr.add(descr.getDataSourceName());
        intAliases = descr.getAliases();
        if( intAliases != null && intAliases.length != 0 ) {
          for( int k=0; k<intAliases.length; k++ ) {
            deployedComponentsVtr.add(intAliases[k].getAliasName());
          }
        }
      }

      // The backup for data sources is no longer needed once the staged vector replaces it.
      appsDescrCache.remove(applicationName);
      addDeployerForEachInternalAlias(dsVtr); 
      appsDescr.put(applicationName, dsVtr);
    }

    //commit DataSource aliases...if any
    if( extAliases != null ) {
      Enumeration enumeration = extAliases.elements();
      while( enumeration.hasMoreElements() ) {
        aliasArr = (DSAliasProperties[])enumeration.nextElement();
        for( int j=0; j<aliasArr.length; j++ ) {
          deployedComponentsVtr.add(aliasArr[j].getAliasName());
        }
      }

      dsAliasesCache.remove(applicationName);
      // An empty staged alias table removes the application's aliases: the backup is dropped and
      // nothing new is cached.
      if( !extAliases.isEmpty() ) {
        addDeployerForEachAlias(applicationName, extAliases);
        dsAliases.put(applicationName, extAliases);
      }
    }


    ApplicationDeployInfo result = new ApplicationDeployInfo();
    result.setDeployedComponentNames((String[])deployedComponentsVtr.toArray(new String[0]));

    //notify active configurations...again
    invalidateMBeans(applicationName);

    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "<-- ContainerImpl.commitRuntimeChanges(): Application name = " + applicationName);
    }

    return result;
  }


  /**
   * Discards the staged changes and moves the backups taken by prepareRuntimeChanges back into the
   * caches.
   */
  public void rollbackRuntimeChanges(String applicationName) throws WarningException {
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "--> ContainerImpl.rollbackRuntimeChanges(): Application name = " + applicationName);
    }

    runtimeChangedAppsDescr.remove(applicationName);
    runtimeChangedAppsRestart.remove(applicationName);
    runtimeChangedAliases.remove(applicationName);

    recoverAppInfo(applicationName);

    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "<-- ContainerImpl.rollbackRuntimeChanges(): Application name = " + applicationName);
    }
  }

  public boolean needStopOnSingleFileUpdate(FileUpdateInfo[] files, ContainerDeploymentInfo dInfo, Properties p) throws DeploymentException, WarningException {
    //not supported now
    return false;
  }


  public ApplicationDeployInfo makeSingleFileUpdate(FileUpdateInfo[] files, ContainerDeploymentInfo dInfo, Properties p) throws DeploymentException {
    //not supported now
    return null;
  }


  public void notifySingleFileUpdate(String applicationName, Configuration config, Properties p) throws WarningException {
    //not supported now
  }


  public void prepareSingleFileUpdate(String applicationName) throws DeploymentException, WarningException {
    //not supported now
  }


  public ApplicationDeployInfo commitSingleFileUpdate(String applicationName) throws WarningException {
    //not supported now
    return null;
  }


  public void rollbackSingleFileUpdate(String applicationName, Configuration config) throws WarningException {
    //not supported now
  }

  /**
   * This method checks if there is entity in the processed application that has stating that it will use
   * alias on default native datasource. In such case appropriate deploy data is returned, to indicate to the orpersistence
   * container that such datasource-alias will be created by JDBC connector.
   */
  private boolean shouldGenerateAliasForDefaultNativeDS(ContainerDeploymentInfo dInfo, File deployArchive) {
      final String applicationName = dInfo.getApplicationName();

      // First check if current jar is big xml-less persistence
      final Map persUnitsData;
      try {
        // The cache is keyed by the archive's absolute path. A lookup failure or a missing map
        // means that no alias is generated.
        persUnitsData = dInfo.getCache(ORPERSISTENCE_CONTAINER_NAME, deployArchive.getAbsolutePath());
      } catch (Exception exc) {
        location.traceThrowableT(logDebug, "There is no model object maps for container " + ORPERSISTENCE_CONTAINER_NAME, exc);
        return false;
      }

      if (persUnitsData == null) {
        return false;
      }

      // A missing key counts as false; a stored Boolean is returned as it is.
      final Boolean generate = (Boolean) persUnitsData.get(PU_NEEDS_ALIAS_TO_DEFAULT_NATIVE_DATA_SOURCE);
      if (generate != null) {
        return generate;
      }
      return false;
  }

  /**
   * Parse failures and I/O failures both become dbpool_0001, which names the standalone file.
   */
  public String getApplicationName(File standaloneFile) throws DeploymentException {
    try {
      return XMLUtils.getApplicationName(standaloneFile);
    } catch( IllegalArgumentException iaex ) {
      if (location.beLogged(Severity.ERROR)) {
        location.logT(Severity.ERROR, "ContainerImpl.getApplicationName(): " + iaex.toString());
      }
      if (location.beLogged(logDebug)) {
        location.traceThrowableT(logDebug, "Full stacktrace:", iaex);
      }

      throw new BaseDeploymentException("dbpool_0001", standaloneFile, iaex);
    } catch( IOException ioex ) {
      if (location.beLogged(Severity.ERROR)) {
        location.logT(Severity.ERROR, "ContainerImpl.getApplicationName(): " + ioex.toString());
      }
      if (location.beLogged(logDebug)) {
        location.traceThrowableT(logDebug, "Full stacktrace:", ioex);
      }

      throw new BaseDeploymentException("dbpool_0001", standaloneFile, ioex);
    }
  }


  /**
   * Sets up the system data source. dsAdmin gets the merged descriptor, as an update only when it
   * already exists. Then the same binding steps as in startDataSources follow: the mcf wrapper,
   * the ConnectionFactory, and jdbc and jdbc/notx references for the name and for each alias.
   * After that the data source is started, gets a new version id, and it and its aliases are
   * registered as alone components. Failures are logged, not thrown.
   */
  public void createDefaultDataSource(JDBCDescriptor sysDSDescr, boolean alreadyExists) {
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "--> ContainerImpl.createDefaultDataSource(): DataSource name = " + sysDSDescr.getDataSourceName());
    }

    Context naming = getInitialContextWithoutThrowingException(Severity.ERROR, "ContainerImpl.createDefaultDataSource(): Failed to create the default DataSource. Cannot get InitialContext. Reason: ");

    String dsName = sysDSDescr.getDataSourceName();

    DSAliasProperties[] aliasesProps = sysDSDescr.getAliases();
    String[] aliases = getAliasesNames(aliasesProps);
    try {
      DataSourceDescriptor sysDsDescriptor = dsAdmin.getSystemDataSourceDescriptor();
      DataSourceDescriptorFactory dsDescriptorFactory = mergeDefaultDescriptors(sysDsDescriptor, sysDSDescr);
      if( alreadyExists ) {
        dsAdmin.updateDataSource(dsDescriptorFactory.getDataSourceDescriptor());
      }

      // Pool limits come from the descriptor. The second argument is the value that
      // startDataSources uses for non-XA descriptors.
      ManagedConnectionFactory mcf = new ManagedConnectionFactoryImpl(sysDSDescr, mcfid++);
      MCFWrapper wrapper = new MCFWrapper(mcf, 1, aliases, sysDSDescr.getInitConnections(), sysDSDescr.getMaxConnections(), sysDSDescr.getMaxTimeToWaitConn(), sysDSDescr.getConnLifetime(), sysDSDescr.getRunCleanupThread(), false);
      wrapper.setAdapterName(sysDSDescr.getDataSourceName());
      bind(naming, "mcf/" + dsName, wrapper);
      // Each bound name is recorded right after it succeeds, so destroyDefaultDataSource and
      // clearNaming know exactly what to undo.
      sysDSDescr.getSuccessfullyBoundObjectNames().add("mcf/" + dsName);

      ConnectionFactoryInfo connectionFactoryInfo = new ConnectionFactoryInfo();
      // No application name is set, and the entry is flagged as standalone and global, because the
      // system data source belongs to no application.
      connectionFactoryInfo.setApplicationName(null);
      connectionFactoryInfo.setConnectionFactoryName(sysDSDescr.getDataSourceName());
      connectionFactoryInfo.setConnectionFactoryInterface(DATASOURCE_RESOURCE_TYPE);
      connectionFactoryInfo.setSupportContainerAuth(false);
      connectionFactoryInfo.setAuthenticationMechanismType(null);
      connectionFactoryInfo.setStandAlone(true);
      connectionFactoryInfo.setGlobalResource(true);
      ResourceObjectFactory.addConnectionFactory(connectionFactoryInfo);
      sysDSDescr.setIsSuccessfullyAddedInObjectFactory(true);

      // Two references are bound per name: ref with Container auth, and notxref with Application
      // auth and tx-support false. Both carry the name under res-name.
      Reference ref = createReference(dsName);
      Reference notxref = createNonTxReference(dsName);

      bind(naming, "jdbc/" + dsName, ref);
      sysDSDescr.getSuccessfullyBoundObjectNames().add("jdbc/" + dsName);
      bind(naming, "jdbc/notx/" + dsName, notxref);
      sysDSDescr.getSuccessfullyBoundObjectNames().add("jdbc/notx/" + dsName);

      if( aliases != null && aliases.length > 0) {
        for( int i=0; i<aliases.length; i++ ) {
          bind(naming, "jdbc/" + aliases[i], ref);
          sysDSDescr.getSuccessfullyBoundObjectNames().add("jdbc/" + aliases[i]);
          bind(naming, "jdbc/notx/" + aliases[i], notxref);
          sysDSDescr.getSuccessfullyBoundObjectNames().add("jdbc/notx/" + aliases[i]);
        }
      }

      startDataSource(sysDSDescr, aliasesProps);

      // A fresh version id marks the default data source as changed; getDefaultDSVersion returns
      // it.
      defDSVersion = makeUniqueVersionID();

      deployCommunicator.addAloneComponent(dsName, DATASOURCE_RESOURCE_TYPE, null);
      if( aliases != null ) {
        for( int i=0; i<aliases.length; i++ ) {
          deployCommunicator.addAloneComponent(aliases[i], DATASOURCE_RESOURCE_TYPE, null);
        }
      }
    } catch( Exception dex ) {
      if (location.beLogged(Severity.ERROR)) {
        location.traceThrowableT(Severity.ERROR, "ContainerImpl.createDefaultDataSource(): Failed to create the default DataSource. Reason: ", dex);
      }
    }

    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "<-- ContainerImpl.createDefaultDataSource(): DataSource name = " + sysDSDescr.getDataSourceName());
    }
  }

  /**
   * Returns the loader of the first class name the descriptor sets, trying in order the driver
   * class, the XA class, the connection pool data source class and the object factory. If none is
   * set, it fails with dbpool_0021.
   */
  private ClassLoader getSystemClassLoader(JDBCDescriptor descriptor) throws Exception {
      String classToLoad = null;
      ClassLoader driverLoader;

      String drName = descriptor.getDriverName();
      driverLoader = null;
      ClassLoader portingLoader = null;
      {
        classToLoad = descriptor.getDriverClassName();
        if( classToLoad == null ) {
          classToLoad = descriptor.getXADSClassName();
        }
        if( classToLoad == null ) {
          classToLoad = descriptor.getCPDSClassName();
        }
        if( classToLoad == null ) {
          classToLoad = descriptor.getObjectFactory();
        }

        if (classToLoad != null) {
          driverLoader = Class.forName(classToLoad).getClassLoader();
          portingLoader = driverLoader;
        } else {
          throw new BaseDeploymentException("dbpool_0021", descriptor.getDataSourceName());
        }
      }
    return driverLoader;
  }


  /**
   * Null in gives null out. Otherwise it returns the alias names in the same order, so index i
   * matches aliasesProps[i].
   */
  private String[] getAliasesNames(DSAliasProperties[] aliasesProps) {
    if( aliasesProps == null ) {
      return null;
    }

    String[] aliases = new String[aliasesProps.length];
    for( int i=0; i<aliasesProps.length; i++ ) {
      aliases[i] = aliasesProps[i].getAliasName();
    }

    return aliases;
  }


  /**
   * Reverses createDefaultDataSource step by step: stop, unbind under mcf, jdbc/notx and jdbc,
   * then remove the ConnectionFactory. Each failing step is logged and the next one still runs.
   */
  public void destroyDefaultDataSource(JDBCDescriptor sysDSDescr) {
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "--> ContainerImpl.destroyDefaultDataSource(): DataSource name = " + sysDSDescr.getDataSourceName());
    }

    Context naming = getInitialContextWithoutThrowingException(Severity.INFO, "ContainerImpl.destroyDefaultDataSource(): Failed to destroy the default DataSource. Cannot get InitialContext. Reason: ");

    String dataSourceName = sysDSDescr.getDataSourceName();
    DSAliasProperties[] aliasesProps = sysDSDescr.getAliases();
    String[] aliases = getAliasesNames(aliasesProps);

    try {
      stopDataSource(sysDSDescr, aliasesProps);
    } catch( ResourceException rex ) {
      if (location.beLogged(Severity.INFO)) {
        location.infoT("ContainerImpl.destroyDefaultDataSource(): Failed to stop the default DataSource. Reason: " + rex.toString());
      }
      if (location.beLogged(logDebug)) {
        location.traceThrowableT(logDebug, "Full stacktrace:", rex);
      }
    }

    try {
      Context mcfContext = (Context)naming.lookup("mcf/");
      unbind(mcfContext, dataSourceName);
      // deleteTree removes the mcf context only if it holds no other bindings; otherwise its
      // NamingException is traced and ignored.
      deleteTree(naming, "mcf");
    } catch( NamingException ne ) {
      if (location.beLogged(Severity.INFO)) {
        location.infoT("ContainerImpl.destroyDefaultDataSource(): Failed to unbind the default DataSource from 'mcf' context. Reason: " + ne.toString());
      }
      if (location.beLogged(logDebug)) {
        location.traceThrowableT(logDebug, "Full stacktrace:", ne);
      }
    }

    try {
      // jdbc/notx is emptied before jdbc, so that the later deleteTree on jdbc can also destroy
      // the notx subcontext if nothing else remains in it.
      Context notxCtx = (Context)naming.lookup("jdbc/notx/");
      if( dataSourceName != null ) {
        unbind(notxCtx, dataSourceName);
      }
      if( aliases != null ) {
        for( int i=0; i<aliases.length; i++ ) {
          unbind(notxCtx, aliases[i]);
        }
      }
    } catch( NamingException ne ) {
      if (location.beLogged(Severity.INFO)) {
        location.infoT("ContainerImpl.destroyDefaultDataSource(): Failed to unbind the default DataSource and aliases from 'jdbc/notx' context. Reason: " + ne.toString());
      }
      if (location.beLogged(logDebug)) {
        location.traceThrowableT(logDebug, "Full stacktrace:", ne);
      }
    }

    try {
      Context refContext = (Context)naming.lookup("jdbc/");
      if( dataSourceName != null ) {
        unbind(refContext, dataSourceName);
      }
      if( aliases != null ) {
        for( int i=0; i<aliases.length; i++ ) {
          unbind(refContext, aliases[i]);
        }
      }
      deleteTree(naming, "jdbc");
    } catch( NamingException ne ) {
      if (location.beLogged(Severity.INFO)) {
        location.infoT("ContainerImpl.destroyDefaultDataSource(): Failed to unbind the default DataSource and aliases from 'jdbc' context. Reason: " + ne.toString());
      }
      if (location.beLogged(logDebug)) {
        location.traceThrowableT(logDebug, "Full stacktrace:", ne);
      }
    }

    // The flag is cleared before the removal, so a second destroy does not try again even if this
    // removal failed.
    if( dataSourceName != null && sysDSDescr.isSuccessfullyAddedInObjectFactory() ) {
      try {
        sysDSDescr.setIsSuccessfullyAddedInObjectFactory(false);
        ResourceObjectFactory.removeConnectionFactory(dataSourceName);
      } catch( ResourceException rex ) {
        if (location.beLogged(Severity.INFO)) {
          location.infoT("ContainerImpl.destroyDefaultDataSource(): Failed to remove the ConnectionFactory of the default DataSource. Reason: " + rex.toString());
        }
        if (location.beLogged(logDebug)) {
          location.traceThrowableT(logDebug, "Full stacktrace:", rex);
        }
      }
    }

    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "<-- ContainerImpl.destroyDefaultDataSource(): DataSource name = " + sysDSDescr.getDataSourceName());
    }
  }


  /**
   * Starts data sources (isDataSource true) or aliases from one XML stream per service or library
   * monitor. Each owner is named after its component with the service or library suffix. Streams
   * are handled one at a time: a failure is logged and the next stream proceeds, and every stream
   * is closed in finally. Owners that succeed are marked started and get a new version id in
   * servLibVersions.
   */
  public void createServAndLibComponents(Map<ComponentMonitor, InputStream> xmlStreams, boolean isDataSource) {
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "--> ContainerImpl.createServAndLibComponents(): isDataSource = " + isDataSource);
    }

    for(ComponentMonitor componentMonitor : xmlStreams.keySet()) {
      InputStream xml = xmlStreams.get(componentMonitor);

      String appName = null;
      if(componentMonitor instanceof ServiceMonitor) {
        // Example: component x under a ServiceMonitor becomes "x Service". The suffix makes
        // startDataSources treat the owner as standalone and lets destroyServAndLibComponents pick
        // it out.
        appName = componentMonitor.getComponentName().concat(SERVICE_SUFFIX);
      } else {
        appName = componentMonitor.getComponentName().concat(LIBRARY_SUFFIX);
      }

      try {
        final Document doc = XMLUtils.parseXMLStream(xml);
        final boolean generateDefaultJPANativeDSAlias; // false when JPA is deployed inside service
        if(isDataSource) {
          Vector descrVtr = XMLUtils.processXML(doc);
          startDataSources(appName, descrVtr);
          for(Iterator<JDBCDescriptor> iterator = descrVtr.iterator(); iterator.hasNext();) {
              JDBCDescriptor desc = iterator.next();
              String dataSourceName = desc.getDataSourceName();
              // Each data source and each of its internal aliases is registered with the deploy
              // service as an alone component of the DataSource resource type.
              deployCommunicator.addAloneComponent(dataSourceName, DATASOURCE_RESOURCE_TYPE, null);
              DSAliasProperties[] aliases = desc.getAliases();
              if( aliases != null ) {
                  for( int i=0; i<aliases.length; i++ ) {
                      deployCommunicator.addAloneComponent(aliases[i].getAliasName(), DATASOURCE_RESOURCE_TYPE, null);
                  }
              }
          }
          if (location.beLogged(logDebug)) {
            location.logT(logDebug, "ContainerImpl.createServAndLibComponents(): DataSources for " + appName + " started successfully.");
          }
        } else {
          generateDefaultJPANativeDSAlias = false;
          JDBCDescriptor nativeDSJdbcDescr = null;
          boolean[] result = null;
          // Aliases here come from the stream alone. The generation inputs are false and null, so
          // no native alias is generated.
          Hashtable aliasesHT = XMLUtils.processAliasesXML(appName, nativeDSJdbcDescr, doc, generateDefaultJPANativeDSAlias, result);
          // Extended aliases start as their own factories; the plain ones come back and are bound
          // and registered afterwards.
          Hashtable simpleAliases = startExtendedAliasesAndReturnNonExtendedAliases(appName, aliasesHT);
          bindAndRegisterExternalNonExtendedAliases(appName, simpleAliases);
          String dataSourceName;
          DSAliasProperties[] thisExtAliases;
          Enumeration enumeration = aliasesHT.keys();
          while (enumeration.hasMoreElements()) {
            dataSourceName = (String) enumeration.nextElement();
            thisExtAliases = (DSAliasProperties[]) aliasesHT.get(dataSourceName);
            for (int i=0; i<thisExtAliases.length; i++) {
              deployCommunicator.addAloneComponent(thisExtAliases[i].getAliasName(), DATASOURCE_RESOURCE_TYPE, null);
            }
          }
          if (location.beLogged(logDebug)) {
            location.logT(logDebug, "ContainerImpl.createServAndLibComponents(): Extended and simple Aliases for " + appName + " started successfully.");
          }
        }

        // Marks the owner started in the same way as a committed application start.
        commitStart(appName);

        servLibVersions.put(appName, makeUniqueVersionID());
      } catch (Exception exc) {
        if (location.beLogged(Severity.ERROR)) {
          location.traceThrowableT(Severity.ERROR, "ContainerImpl.createServAndLibComponents(): Failed to create DataSources or aliases for " + appName + ". Reason: ", exc);
        }
      } finally {
        try {
          xml.close();
        } catch(IOException ioex) {
          if (location.beLogged(Severity.ERROR)) {
            location.logT(Severity.ERROR, "ContainerImpl.createServAndLibComponents(): Cannot close XML InputStream for " + appName);
          }
        }
      }

    }

    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "<-- ContainerImpl.createServAndLibComponents()");
    }
  }


  /**
   * Stops and forgets each owner whose name ends in the service or library suffix, first those in
   * dsAliases, then those in appsDescr. A failure for one owner is logged at INFO and the loop
   * goes on. remove deletes from the table being enumerated; Hashtable key enumerations are not
   * fail-fast, so this does not throw.
   */
  public void destroyServAndLibComponents() {
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "--> ContainerImpl.destroyServAndLibComponents()");
    }

    String appName;

    //remove all extended aliases of all services and libraries...
    Enumeration enumeration = dsAliases.keys();
    while( enumeration.hasMoreElements() ) {
      appName = (String)enumeration.nextElement();
      if( !appName.endsWith(SERVICE_SUFFIX) && !appName.endsWith(LIBRARY_SUFFIX) ) {
        continue;
      }

      try {
        commitStop(appName);
        remove(appName);
      } catch( WarningException wex ) {
        if (location.beLogged(Severity.INFO)) {
          location.infoT("ContainerImpl.destroyServAndLibComponents(): Failed to unregister DataSource aliases of " + appName + ": " + wex.toString());
        }
        if (location.beLogged(logDebug)) {
          location.traceThrowableT(logDebug, "Full stacktrace:", wex);
        }
      } catch( DeploymentException dex ) {
        if (location.beLogged(Severity.INFO)) {
          location.infoT("ContainerImpl.destroyServAndLibComponents(): Failed to unregister DataSource aliases of " + appName + ": " + dex.toString());
        }
        if (location.beLogged(logDebug)) {
          location.traceThrowableT(logDebug, "Full stacktrace:", dex);
        }
      }
    }

    //... remove all DataSources of all services and libraries...
    Enumeration enumeration1 = appsDescr.keys();
    // remove drops both cache entries of an owner, so an owner already handled through its aliases
    // does not show up again here.
    while( enumeration1.hasMoreElements() ) {
      appName = (String)enumeration1.nextElement();
      if( !appName.endsWith(SERVICE_SUFFIX) && !appName.endsWith(LIBRARY_SUFFIX) ) {
        continue;
      }

      try {
        commitStop(appName);
        remove(appName);
      } catch( WarningException wex ) {
        if (location.beLogged(Severity.INFO)) {
          location.infoT("ContainerImpl.destroyServAndLibComponents(): Failed to unregister DataSources of " + appName + ": " + wex.toString());
        }
        if (location.beLogged(logDebug)) {
          location.traceThrowableT(logDebug, "Full stacktrace:", wex);
        }
      } catch( DeploymentException dex ) {
        if (location.beLogged(Severity.INFO)) {
          location.infoT("ContainerImpl.destroyServAndLibComponents(): Failed to unregister DataSources of " + appName + ": " + dex.toString());
        }
        if (location.beLogged(logDebug)) {
          location.traceThrowableT(logDebug, "Full stacktrace:", dex);
        }
      }
    }

    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "<-- ContainerImpl.destroyServAndLibComponents()");
    }
  }


  /**
   * Passes the communicator on to containerInfo and fills appsDescr and dsAliases from every
   * stored application configuration. Later calls that need the communicator depend on this method
   * having run.
   */
  public void setDeployCommunicator(DeployCommunicator _deployCommunicator) {
    deployCommunicator = _deployCommunicator;
    containerInfo.setDeployCommunicator(deployCommunicator);

    initAppsDescr();
  }


  public DeployCommunicator getDeployCommunicator() {
    return deployCommunicator;
  }


  public void setLazyMBeanProvider(DBPoolLazyMBeanProvider _lazyMBeanProvider) {
    lazyMBeanProvider = _lazyMBeanProvider;
    if( dsManager != null ) {
      dsManager.setLazyMBeanProvider(_lazyMBeanProvider);
    }
  }


  /**
   * For each target data source, splits its plain aliases into two groups. Aliases that
   * ResourceObjectFactory already maps to this target are counted in extAliasesCntr and marked
   * bound and registered without binding again; a mapping to another target fails with
   * dbpool_0006. The remaining new aliases are registered as one batch and then bound under jdbc
   * and jdbc/notx.
   */
  private void bindAndRegisterExternalNonExtendedAliases(String applicationName, Hashtable externalNonExtendedAliases) throws DeploymentException {
    Context naming = getInitialContextWithThrowingException(Severity.ERROR, "ContainerImpl.bindAndRegisterExternalAliases(): Cannot get InitialContext. Reason: ");

    // Hashtable: key=dsName, value=currentExternalNonExtendedAliases[]
    DSAliasProperties[] currentExternalNonExtendedAliases;
    String dsName;
    Enumeration keysEnumeration = externalNonExtendedAliases.keys();
    while( keysEnumeration.hasMoreElements() ) {
      dsName = (String)keysEnumeration.nextElement();
      currentExternalNonExtendedAliases = (DSAliasProperties[]) externalNonExtendedAliases.get(dsName);

      Vector newlyAddedExternalNonExtendedAliases = new Vector();
      List<DSAliasProperties> correspondingAliasDsProps = new ArrayList();
      // These aliases already registered as ConnectionFactory in ObjectFactory
      Vector currentRegisteredExternalNonExtendedAliases = new Vector();

      // Checking and registering happen under this container's monitor, so two starts running in
      // this container cannot both treat the same alias as new.
      synchronized (this){
        for( int i=0; i<currentExternalNonExtendedAliases.length; i++ ) {
          String cfName = ResourceObjectFactory.getConnectionFactoryForAlias(currentExternalNonExtendedAliases[i].getAliasName());
          if( cfName != null ) {
            if( cfName.equals(dsName) ) {
              // The counter counts applications that reuse an alias registered by someone else. If
              // app A registers alias X, X gets no counter; app B finding X already mapped creates
              // {DS: 1}, and app C raises it to 2. The entry is removed and put back under the
              // alias name.
              HashMapObjectInt count = (HashMapObjectInt)extAliasesCntr.remove(currentExternalNonExtendedAliases[i].getAliasName());
              if( count == null ) {
                count = new HashMapObjectInt(1);
                count.put(dsName, 1);
              } else {
                int countOfApps = count.get(dsName);
                countOfApps++;
                count.put(dsName, countOfApps);
              }

              // Names are recorded although nothing is bound here. The alias names are already
              // bound, because the application that registered them bound them.
              currentExternalNonExtendedAliases[i].getSuccessfullyBoundObjectNames().add("jdbc/" + currentExternalNonExtendedAliases[i].getAliasName());
              currentExternalNonExtendedAliases[i].getSuccessfullyBoundObjectNames().add("jdbc/notx/" + currentExternalNonExtendedAliases[i].getAliasName());
              currentExternalNonExtendedAliases[i].setIsSuccessfullyRegisteredAsAliasInObjectFactory(true);

              extAliasesCntr.put(currentExternalNonExtendedAliases[i].getAliasName(), count);

              currentRegisteredExternalNonExtendedAliases.add(currentExternalNonExtendedAliases[i]);
            } else {
              throw new BaseDeploymentException("dbpool_0006", new Object[]{dsName, cfName});
            }
          } else {
            newlyAddedExternalNonExtendedAliases.add(currentExternalNonExtendedAliases[i].getAliasName());
            correspondingAliasDsProps.add(currentExternalNonExtendedAliases[i]);
          }
        }

        // Only aliases that nobody had registered are registered, in a single call per target.
        if( newlyAddedExternalNonExtendedAliases.size() > 0 ) {
          String[] aliasesToRegister = (String[])newlyAddedExternalNonExtendedAliases.toArray(new String[newlyAddedExternalNonExtendedAliases.size()]);

          try {
            ResourceObjectFactory.registerAliases(dsName, aliasesToRegister);

            for (int i = 0; i < correspondingAliasDsProps.size(); i++) {
                correspondingAliasDsProps.get(i).setIsSuccessfullyRegisteredAsAliasInObjectFactory(true);
            }

          } catch( ResourceException rex ) {
            // On a failed batch registration, the error names the data source of the first alias
            // that now maps elsewhere, or UNKNOWN if none does.
            String dsNameForExistingAlias = "UNKNOWN";
            for(String aliasToRegister: aliasesToRegister) {
              String cfName = ResourceObjectFactory.getConnectionFactoryForAlias(aliasToRegister);
              if((cfName != null) &&(!cfName.equals(dsName))) {
                dsNameForExistingAlias = cfName;
                break;
              }
            }

            throw new BaseDeploymentException("dbpool_0006", new Object[]{dsName, dsNameForExistingAlias}, rex);
          }
        }
      }

      // Bind all currently deployed external non extended aliases
      if( newlyAddedExternalNonExtendedAliases != null ) {
        int index = 0;
        try {
          Reference ref = createReference(dsName);
          Reference notxref = createNonTxReference(dsName);

          for( index=0; index<newlyAddedExternalNonExtendedAliases.size(); index++ ) {
            bind(naming, "jdbc/" + newlyAddedExternalNonExtendedAliases.elementAt(index), ref);
            correspondingAliasDsProps.get(index).getSuccessfullyBoundObjectNames().add("jdbc/" + newlyAddedExternalNonExtendedAliases.elementAt(index));
            bind(naming, "jdbc/notx/" + newlyAddedExternalNonExtendedAliases.elementAt(index), notxref);
            correspondingAliasDsProps.get(index).getSuccessfullyBoundObjectNames().add("jdbc/notx/" + newlyAddedExternalNonExtendedAliases.elementAt(index));
          }

        } catch( NamingException ne ) {
          throw new BaseDeploymentException("dbpool_0006", new Object[]{ dsName, newlyAddedExternalNonExtendedAliases.elementAt(index) }, ne);
        }
      }
    }
  }


  /**
   * Releases the plain aliases in the application's cached alias table. A counted alias only loses
   * one count and has its local records cleared. An uncounted alias that is not an internal alias
   * anywhere is unbound by its recorded names and unregistered, in one batch per target. With no
   * cached table nothing happens.
   */
  private void unbindAndUnregisterExternalNonExtendedAliases(String applicationName) {

    Hashtable extAliases = (Hashtable) dsAliases.get(applicationName);
    Hashtable extNonExtendedAliases = new Hashtable();
    if( extAliases == null ) {
      return;
    }

    Context naming = getInitialContextWithoutThrowingException(Severity.INFO, "ContainerImpl.unbindAndUnregisterExternalAliases(): Cannot get InitialContext. Reason: ");

    Iterator<Map.Entry> extAliasesEnum = extAliases.entrySet().iterator();
    while(extAliasesEnum.hasNext()){
      Map.Entry entry = extAliasesEnum.next();
      String dsName = (String) entry.getKey();
      DSAliasProperties[] aliasesProps = (DSAliasProperties[]) entry.getValue();
      // Targets with empty alias arrays are skipped. Extended aliases are filtered out because
      // clearNaming handles them.
      if( aliasesProps.length == 0 ) {
        continue;
      }

      List<DSAliasProperties> tmpExtNonExtendedAliases = new ArrayList<DSAliasProperties>();
      for (DSAliasProperties aliasProperties: aliasesProps) {
        if(!XMLUtils.isExtendedAlias(aliasProperties)) {
          tmpExtNonExtendedAliases.add(aliasProperties);
        }
      }

      if (tmpExtNonExtendedAliases.size() != 0) {
        extNonExtendedAliases.put(dsName, tmpExtNonExtendedAliases.toArray(new DSAliasProperties[tmpExtNonExtendedAliases.size()]));
      }
    }

    String dsName;
    DSAliasProperties[] thisExtNonExtendedAliases;
    Enumeration extNonExtendedAliasesEnum = extNonExtendedAliases.keys();
    while( extNonExtendedAliasesEnum.hasMoreElements() ) {
      dsName = (String)extNonExtendedAliasesEnum.nextElement();
      thisExtNonExtendedAliases = (DSAliasProperties[]) extNonExtendedAliases.get(dsName);

      HashMapObjectInt count;
      int countOfApps;
      List<DSAliasProperties> reducedExtAliases = new ArrayList<DSAliasProperties>();
      for( int i=0; i<thisExtNonExtendedAliases.length; i++ ) {
        // Continuing the example: counts 2 and then 1 only go down, and the names stay bound. When
        // the count would reach 0, the entry stays removed. The next release of X finds no counter
        // and unbinds and unregisters it.
        count = (HashMapObjectInt)extAliasesCntr.remove(thisExtNonExtendedAliases[i].getAliasName());
        if( count != null ) {
          countOfApps = count.get(dsName);
          countOfApps--;
          if( countOfApps > 0 ) {
            count.put(dsName, countOfApps);
            extAliasesCntr.put(thisExtNonExtendedAliases[i].getAliasName(), count);
          }

          //Clear all external non extended aliases...
          thisExtNonExtendedAliases[i].getSuccessfullyBoundObjectNames().clear();
          thisExtNonExtendedAliases[i].setIsSuccessfullyRegisteredAsAliasInObjectFactory(false);
        } else {
          // Internal aliases belong to their data source, and clearNaming releases them.
          if( !isAliasInternal(thisExtNonExtendedAliases[i].getAliasName()) ) {
            reducedExtAliases.add(thisExtNonExtendedAliases[i]);
          }
        }
      }

      DSAliasProperties[] reducedExtAliasesArray = reducedExtAliases.toArray(new DSAliasProperties[reducedExtAliases.size()]);
      List<String> boundNames;
      for( int i=0; i<reducedExtAliasesArray.length; i++ ) {
        boundNames = reducedExtAliasesArray[i].getSuccessfullyBoundObjectNames();
        for( int j=0; j<boundNames.size(); j++ ) {
          try {
            unbind(naming, boundNames.get(j));
          } catch (NamingException ne) {
            if (location.beLogged(Severity.ERROR)) {
              location.traceThrowableT(Severity.ERROR, "ContainerImpl.unbindAndUnregisterExternalAliases(), Failed to unbind alias '" + boundNames.get(j) + "'. Reason: ", ne );
            }
          }
        }
        reducedExtAliasesArray[i].getSuccessfullyBoundObjectNames().clear();
      }

      // Unregistering is decided by the flag of the first alias and applies to the whole batch.
      if( !reducedExtAliases.isEmpty() && reducedExtAliases.get(0).isSuccessfullyRegisteredAsAliasInObjectFactory() ) {
        ResourceObjectFactory.unregisterAliases(getAliasesNames(reducedExtAliasesArray));
        for (DSAliasProperties dsAliasProperties : reducedExtAliasesArray) {
          dsAliasProperties.setIsSuccessfullyRegisteredAsAliasInObjectFactory(false);
        }
      }
    }
  }


  /**
   * Stages the new descriptor vector, together with the restart flag, for commitRuntimeChanges.
   */
  public void beforeRuntimeChangesInDataSources(String appName, Vector dsVtr, boolean restartApp) {
    runtimeChangedAppsDescr.put(appName, dsVtr);
    runtimeChangedAppsRestart.put(appName, new Boolean(restartApp));
  }


  /**
   * Stages the new alias table for commitRuntimeChanges.
   */
  public void beforeRuntimeChangesInAliases(String appName, Hashtable aliases) {
    runtimeChangedAliases.put(appName, aliases);
  }


  /**
   * Moves the application's cache entries into the backup tables and sets the deployer names again
   * on the way.
   */
  private void backupAppInfo(String appName) {
    Object descrVtr = appsDescr.remove(appName);
    if( descrVtr != null ) {
      addDeployerForEachInternalAlias((Vector)descrVtr); 
      appsDescrCache.put(appName, descrVtr);
    }

    Hashtable extAliases = (Hashtable)dsAliases.remove(appName);
    if( extAliases != null ) {
      addDeployerForEachAlias(appName, extAliases);
      dsAliasesCache.put(appName, extAliases);
    }
  }


  /**
   * Puts backed-up entries back into the caches; an application without a backup keeps no entry.
   */
  private void recoverAppInfo(String appName) {
    Object descrVtr = appsDescrCache.remove(appName);
    if( descrVtr != null ) {
      appsDescr.put(appName, descrVtr);
    }

    Object extAliases = dsAliasesCache.remove(appName);
    if( extAliases != null ) {
      dsAliases.put(appName, extAliases);
    }
  }


  /**
   * Takes a JDBCDescriptor or, for an extended alias, a DSAliasProperties, and starts the
   * ConnectionFactory registered under its name. It records the start on that object so that
   * stopDataSource stops only what was started. The given aliases are registered as one batch, and
   * only when aliasesExist reports false for the set.
   */
  private void startDataSource(Object dataSourceDescr, DSAliasProperties[] aliasesProps) throws DeploymentException {
    String dataSourceName = null;
    JDBCDescriptor dsDescr = null;
    DSAliasProperties dsAlias = null;
    if( dataSourceDescr instanceof JDBCDescriptor ) {
      dsDescr = (JDBCDescriptor)dataSourceDescr;
      dataSourceName = dsDescr.getDataSourceName();
    } else {
      // Anything that is not a JDBCDescriptor is treated as alias properties.
      dsAlias = (DSAliasProperties)dataSourceDescr;
      dataSourceName = dsAlias.getAliasName();
    }

    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "--> ContainerImpl.startDataSource(): DataSource name = " + dataSourceName);
    }
    try {
      ResourceObjectFactory.startConnectionFactory(dataSourceName);
      if( dsDescr != null ) {
        dsDescr.setIsSuccessfullyStartedInObjectFactory(true);
      } else {
        dsAlias.setIsSuccessfullyStartedInObjectFactory(true);
      }

      // Checking and registering aliases share this container's monitor with
      // bindAndRegisterExternalNonExtendedAliases.
      synchronized (this) {
        String[] aliases = getAliasesNames(aliasesProps);

        if( aliasesProps != null && aliasesProps.length != 0 && !ResourceObjectFactory.aliasesExist(aliases) ) {
          ResourceObjectFactory.registerAliases(dataSourceName, aliases);
          for( int i=0; aliasesProps != null && i<aliasesProps.length; i++ ) {
            aliasesProps[i].setIsSuccessfullyRegisteredAsAliasInObjectFactory(true);
          }
        }
      }
    } catch( ResourceException rex ) {
      // Start or registration failures become dbpool_0015, which names the data source or alias.
      throw new BaseDeploymentException("dbpool_0015", dataSourceName, rex);
    }
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "<-- ContainerImpl.startDataSource(): DataSource name = " + dataSourceName);
    }
  }


  /**
   * Unregisters the given aliases, if there are any, and clears their flags. It then stops the
   * factory only when its start flag is set and clears that flag, so a repeated call skips the
   * stop.
   */
  private void stopDataSource(Object dataSourceDescr, DSAliasProperties[] aliases) throws ResourceException {
    String dataSourceName = null;
    JDBCDescriptor dsDescr = null;
    DSAliasProperties dsAlias = null;
    if( dataSourceDescr instanceof JDBCDescriptor ) {
      dsDescr = (JDBCDescriptor)dataSourceDescr;
      dataSourceName = dsDescr.getDataSourceName();
    } else {
      dsAlias = (DSAliasProperties)dataSourceDescr;
      dataSourceName = dsAlias.getAliasName();
    }

    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "--> ContainerImpl.stopDataSource(): DataSource name = " + dataSourceName);
    }

    if( aliases != null && aliases.length != 0 ) {
      ResourceObjectFactory.unregisterAliases(getAliasesNames(aliases));
      for (DSAliasProperties dsAliasProperties : aliases) {
        dsAliasProperties.setIsSuccessfullyRegisteredAsAliasInObjectFactory(false);
      }
    }

    if( dataSourceName != null ) {
      boolean isStarted = false;
      if( dsDescr != null ) {
        isStarted = dsDescr.isSuccessfullyStartedInObjectFactory();
      } else {
        isStarted = dsAlias.isSuccessfullyStartedInObjectFactory();
      }
      if( isStarted ) {
        ResourceObjectFactory.stopConnectionFactory(dataSourceName);
        if( dsDescr != null ) {
          dsDescr.setIsSuccessfullyStartedInObjectFactory(false);
        } else {
          dsAlias.setIsSuccessfullyStartedInObjectFactory(false);
        }
      }
    }

    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "<-- ContainerImpl.stopDataSource(): DataSource name = " + dataSourceName);
    }
  }


  //Check if there is started DataSource with such a name in current applications.
  //Returns TRUE if there is started application that contains such a DataSource with same name.
  private boolean isStartedApplicationWithComponent(String applicationName, String componentName) {
    // The system data sources and their aliases always count as in use, so clearNaming never
    // releases them. A RemoteException from this check is logged and the search goes on.
    try {
      if( isSystemDSComponent(componentName) ) {
        return true;
      }
    } catch( RemoteException rex ) {
      if (location.beLogged(Severity.INFO)) {
        location.infoT("ContainerImpl.isStartedApplicationWithComponent(): Cannot get the default DataSource descriptor. Reason: " + rex.toString());
      }
      if (location.beLogged(logDebug)) {
        location.traceThrowableT(logDebug, "Full stacktrace:", rex);
      }
    }

    //not system DS
    Enumeration htEnum = appsDescr.keys();
    String curAppName;
    JDBCDescriptor descr;
    DSAliasProperties[] aliases;
    Vector curVtr;
    while( htEnum.hasMoreElements() ) {
      curAppName = (String)htEnum.nextElement();
      // The stopping application itself is skipped, so its own entries never protect its names.
      if( curAppName.equals(applicationName) ) {
        continue;
      }

      curVtr = (Vector)appsDescr.get(curAppName);
      Enumeration vecEnum = curVtr.elements();
      while( vecEnum.hasMoreElements() ) {
        descr = (JDBCDescriptor)vecEnum.nextElement();
        // The name is checked as a data source first, then as an internal alias of that data
        // source, and only applications in startedApps count.
        if( componentName.equals(descr.getDataSourceName()) && startedApps.contains(curAppName) ) {
          return true;
        } else {
          aliases = descr.getAliases();
          if( aliases != null ) {
            for( int i=0; i<aliases.length; i++ ) {
              if( componentName.equals(aliases[i].getAliasName()) && startedApps.contains(curAppName) ) {
                return true;
              }
            }
          }
        }
      }
    }

    //check external aliases of the other applications
    Enumeration extAliasesEnum = dsAliases.keys();
    // External aliases of other started applications also count as uses of the name.
    while( extAliasesEnum.hasMoreElements() ) {
      curAppName = (String)extAliasesEnum.nextElement();
      if( curAppName.equals(applicationName) ) {
        continue;
      }

      Hashtable aliases1 = (Hashtable)dsAliases.get(curAppName);
      Enumeration intEnum = aliases1.keys();
      while( intEnum.hasMoreElements() ) {
        String curDSName = (String)intEnum.nextElement();
        DSAliasProperties[] extAliasesOfThisApp = (DSAliasProperties[])aliases1.get(curDSName);
        for( int i=0; i<extAliasesOfThisApp.length; i++ ) {
          if( componentName.equals(extAliasesOfThisApp[i].getAliasName()) && startedApps.contains(curAppName) ) {
            return true;
          }
        }
      }
    }
    return false;
  }


  /**
   * Checks the name against the system data source and then the system native data source, each
   * with its aliases.
   */
  private boolean isSystemDSComponent(String componentName) throws RemoteException {
      JDBCDescriptor sysDSDescr = dsManager.getSystemDataSourceDescriptorWithoutExc(); 
      if( isSystemDSComponent(componentName, sysDSDescr) ) {
        return true;
      }

      sysDSDescr = dsManager.getSystemNativeDataSourceDescriptorWithoutExc();
      if(isSystemDSComponent(componentName, sysDSDescr)) {
        return true;
      }

    return false;
  }


  /**
   * A null descriptor never matches. Otherwise the data source name or any alias name must be
   * equal to componentName.
   */
  private boolean isSystemDSComponent(String componentName, JDBCDescriptor sysDSDescr) throws RemoteException {
    if( sysDSDescr != null ) {
      if( componentName.equals(sysDSDescr.getDataSourceName()) ) {
        return true;
      } else {
        DSAliasProperties[] aliases = sysDSDescr.getAliases();
        if( aliases != null ) {
          for( int i=0; i<aliases.length; i++ ) {
            if( componentName.equals(aliases[i].getAliasName()) ) {
              return true;
            }
          }
        }
      }
    }

    return false;
  }


  /**
   * Resolves the class loader "library:<drName>" and keeps the manager's local driver list in step
   * with it. A driver without a loader is removed from the list if it is there and rejected with
   * dbpool_0007. A driver that has a loader but is not listed yet is added.
   */
  public ClassLoader checkAndGetDriverLoader(String drName) throws DeploymentException {
    LoadContext loadCtx = serviceContext.getCoreContext().getLoadContext();
    try {
      DataSourceManagerImpl dsManagerImpl = dsManager;

      Hashtable drivers = dsManagerImpl.getDriversLocal();
      //check if there is driver with such a name
      ClassLoader driverLoader = null;

      driverLoader = loadCtx.getClassLoader("library:" + drName);

      if( driverLoader == null ) {
        if( drivers.get(drName) != null ) {
          dsManagerImpl.undefineJdbcDriverLocal(drName);
        }

        throw new BaseDeploymentException("dbpool_0007", drName);
      }

      if( drivers.get(drName) == null ) {
        dsManagerImpl.defineJdbcDriverLocal(drName);
      }

      return driverLoader;

    } catch( RemoteException rex ) {
      throw new BaseDeploymentException("dbpool_0008", drName, rex);
    }
  }


  //Returns Vector with JDBCDescriptors
  private Vector checkDataSources(File xml, Document doc) throws DeploymentException {
    try {
      if( doc == null ) {
        doc = XMLUtils.parseXMLStream(new BufferedInputStream(new FileInputStream(xml)));
      }
    
      // A document that deploy already parsed is reused instead of reading the file again.
      return XMLUtils.processXML(doc);
    } catch( IOException ioex ) {
      if (location.beLogged(Severity.ERROR)) {
        location.logT(Severity.ERROR, "ContainerImpl.checkDataSources(): IOException while parsing file '" + xml + "': " + ioex.toString());
      }
      if (location.beLogged(logDebug)) {
        location.traceThrowableT(logDebug, "Full stacktrace:", ioex);
      }

      throw new BaseDeploymentException("dbpool_0001", xml, ioex);
    } catch( IllegalArgumentException iaex ) {
      if (location.beLogged(Severity.ERROR)) {
        location.logT(Severity.ERROR, "ContainerImpl.checkDataSources(): IllegalArgumentException while parsing file '"
                + xml + "': " + iaex.toString());
      }
      if (location.beLogged(logDebug)) {
        location.traceThrowableT(logDebug, "Full stacktrace:", iaex);
      }

      throw new BaseDeploymentException("dbpool_0001", xml, iaex);
    }
  }


  //Returns Hashtable: key=name of external DataSource, value=aliases[]
  private Hashtable checkAliases(String appName, File xml, Document doc, boolean generateDefaultJPANativeDSAlias, boolean[] added) throws DeploymentException {
    try {
      if( doc == null ) {
        FileInputStream fis = null;
        BufferedInputStream bufferedStream = null;
        try {
          fis = new FileInputStream(xml);
          bufferedStream = new BufferedInputStream(fis);
          doc = XMLUtils.parseXMLStream(bufferedStream);
        } finally {
          if (bufferedStream != null) {
            try {
              bufferedStream.close();
            } catch(IOException ioExc) {
              if (location.beLogged(Severity.ERROR)) {
                location.traceThrowableT(Severity.ERROR, "Cannot close stream for file " + xml.getAbsolutePath() + "", ioExc);
              }
            }            
          }

          if (fis != null) {
            try {
              fis.close();
            } catch(IOException ioExc) {
              if (location.beLogged(Severity.ERROR)) {
                location.traceThrowableT(Severity.ERROR, "Cannot close stream for file " + xml.getAbsolutePath() + "", ioExc);
              }
            }
          }
        }
      }

      // The system native descriptor and the generation inputs are passed straight to the
      // processing call. added is written by that call, and deploy reads added[0] afterwards.
      JDBCDescriptor nativeDSJdbcDescr = dsManager.getSystemNativeDataSourceDescriptorWithoutExc();
      return XMLUtils.processAliasesXML(appName, nativeDSJdbcDescr, doc, generateDefaultJPANativeDSAlias, added);
    } catch( IOException ioex ) {
      if (location.beLogged(Severity.ERROR)) {
        location.logT(Severity.ERROR, "ContainerImpl.checkAliases(): IOException while parsing file '" + xml + "': " + ioex.toString());
      }
      if (location.beLogged(logDebug)) {
        location.traceThrowableT(logDebug, "Full stacktrace:", ioex);
      }

      throw new BaseDeploymentException("dbpool_0001", xml, ioex);
    } catch( IllegalArgumentException iaex ) {
      if (location.beLogged(Severity.ERROR)) {
        location.logT(Severity.ERROR, "ContainerImpl.checkAliases(): IllegalArgumentException while parsing file '" + xml + "': " + iaex.toString());
      }
      if (location.beLogged(logDebug)) {
        location.traceThrowableT(logDebug, "Full stacktrace:", iaex);
      }

      throw new BaseDeploymentException("dbpool_0001", xml, iaex);
    }
  }


  //create & bind & start DataSources from Vector with DataSource names
  private void startDataSources(String applicationName, Vector descrVtr) throws DeploymentException {
    // The vector is cached before anything starts. If a later descriptor fails, clearNaming can
    // still find the vector and undo what was recorded as bound.
    addDeployerForEachInternalAlias(descrVtr);
    appsDescr.put(applicationName, descrVtr);

    Context naming = getInitialContextWithThrowingException(Severity.ERROR, "ContainerImpl.startDataSources(): Cannot get InitialContext. Reason: ");

    Enumeration enumeration = descrVtr.elements();
    ManagedConnectionFactory mcf;
    MCFWrapper wrapper;
    ClassLoader driverLoader;
    ClassLoader portingLoader;
    JDBCDescriptor descriptor;
    String dsName;
    DSAliasProperties[] aliasesProps;
    String[] aliases;
    String classToLoad = null;
    // Steps for each descriptor, in order: resolve the driver and porting loaders, create the pool
    // in dsAdmin, bind the mcf wrapper, add the ConnectionFactory, bind jdbc and jdbc/notx
    // references for the name and each free alias, then start. Every successful bind and add is
    // recorded on the descriptor or alias. The first failure aborts the loop, so later descriptors
    // are not started.
    while( enumeration.hasMoreElements() ) {
      mcf = null;
      wrapper = null;
      descriptor = (JDBCDescriptor)enumeration.nextElement();
      dsName = descriptor.getDataSourceName();
      aliasesProps = descriptor.getAliases();
      aliases = null;
      if( aliasesProps != null && aliasesProps.length > 0) {
        aliases = getAliasesNames(aliasesProps);
      }
      classToLoad = null;

      try {
        String drName = descriptor.getDriverName();

        driverLoader = null;
        portingLoader = null;

        // With "SYSTEM_DRIVER", the first class name found is loaded by this class's loader. Its
        // loader serves as both the driver loader and the porting loader, and driversUsage is not
        // touched.
        if( "SYSTEM_DRIVER".equals(drName) ) {
          classToLoad = descriptor.getDriverClassName();
          if( classToLoad == null ) {
            classToLoad = descriptor.getXADSClassName();
          }
          if( classToLoad == null ) {
            classToLoad = descriptor.getCPDSClassName();
          }
          if( classToLoad == null ) {
            classToLoad = descriptor.getObjectFactory();
          }
          if (classToLoad != null) {
            driverLoader = Class.forName(classToLoad).getClassLoader(); // get the system class loader
            portingLoader = driverLoader;
          } else {
            throw new BaseDeploymentException("dbpool_0021", descriptor.getDataSourceName());
          }
        } else {
          driverLoader = checkAndGetDriverLoader(drName);
          // Other drivers get a counted porting loader.
          // checkAndUnregisterPortingLoaderDuringDSStop lowers the count again when clearNaming
          // stops the data source.
          portingLoader = getOrCreatePortingLoader(drName, descriptor);
        }

        dsAdmin.createDataSource(convertDescriptor(descriptor), driverLoader, portingLoader);

        mcf = new ManagedConnectionFactoryImpl(descriptor, mcfid++);
        // 2 is passed for XA descriptors and 1 otherwise; the numbers after the alias names are
        // the pool settings from the descriptor.
        wrapper = new MCFWrapper(mcf, descriptor.isXADS() ? 2 : 1, aliases, descriptor.getInitConnections(), descriptor.getMaxConnections(), descriptor.getMaxTimeToWaitConn(), descriptor.getConnLifetime(), descriptor.getRunCleanupThread(), false);
        wrapper.setAdapterName(descriptor.getDataSourceName());
        bind(naming, "mcf/" + dsName, wrapper);
        descriptor.getSuccessfullyBoundObjectNames().add("mcf/" + dsName);

        boolean isStandAlone;
        // Services and libraries always count as standalone; for applications the data source
        // manager decides.
        if(applicationName.endsWith(SERVICE_SUFFIX) || applicationName.endsWith(LIBRARY_SUFFIX)) {
          isStandAlone = true;
        } else {
          isStandAlone = dsManager.isStandAloneApplicationLocal(applicationName);
        }

        RMProps rmPropertiesForRecovery = null;
        if(descriptor.isXADS()) {
          rmPropertiesForRecovery = RMContainerImpl.convertJDBCDescriptorToRMProperties(applicationName, descriptor);
        }

        ConnectionFactoryInfo connectionFactoryInfo = new ConnectionFactoryInfo();
        connectionFactoryInfo.setApplicationName(applicationName);
        connectionFactoryInfo.setConnectionFactoryName(descriptor.getDataSourceName());
        connectionFactoryInfo.setConnectionFactoryInterface(DATASOURCE_RESOURCE_TYPE);
        connectionFactoryInfo.setSupportContainerAuth(false);
        connectionFactoryInfo.setStandAlone(isStandAlone);
        connectionFactoryInfo.setAuthenticationMechanismType(null);
        connectionFactoryInfo.setGlobalResource(true);
        connectionFactoryInfo.setRmPropertiesForRecovery(rmPropertiesForRecovery);

        //Register DataSource & aliases in ObjectFactory
        ResourceObjectFactory.addConnectionFactory(connectionFactoryInfo);
        descriptor.setIsSuccessfullyAddedInObjectFactory(true);

        Reference ref = createReference(dsName);
        Reference notxref = createNonTxReference(dsName);

        bind(naming, "jdbc/" + dsName, ref);
        descriptor.getSuccessfullyBoundObjectNames().add("jdbc/" + dsName);
        bind(naming, "jdbc/notx/" + dsName, notxref);
        descriptor.getSuccessfullyBoundObjectNames().add("jdbc/notx/" + dsName);

        if (aliases != null && aliases.length != 0) {
          String cfName;
          for (int i = 0; i < aliases.length; i++) {
            // An alias already mapped to this same data source is left as it is, and one mapped to
            // another data source fails with dbpool_0014. Only unmapped aliases are bound here;
            // startDataSource registers them afterwards.
            cfName = ResourceObjectFactory.getConnectionFactoryForAlias(aliases[i]);
            if (cfName == null) {
              bind(naming, "jdbc/" + aliases[i], ref);
              aliasesProps[i].getSuccessfullyBoundObjectNames().add("jdbc/" + aliases[i]);
              bind(naming, "jdbc/notx/" + aliases[i], notxref);
              aliasesProps[i].getSuccessfullyBoundObjectNames().add("jdbc/notx/" + aliases[i]);
            } else if (!cfName.equals(dsName)) {
              throw new BaseDeploymentException("dbpool_0014", aliases[i]);
            }
          }
        }

        startDataSource(descriptor, aliasesProps);
      } catch( ClassNotFoundException cnfex ) {
        if (location.beLogged(Severity.ERROR)) {
          location.logT(Severity.ERROR, "ContainerImpl.startDataSources(): Cannot load driver: " +
                  "SYSTEM_DRIVER" + ". Reason: " + cnfex.toString());
        }
        if (location.beLogged(logDebug)) {
          location.traceThrowableT(logDebug, "Full stacktrace:", cnfex);
        }

        throw new BaseDeploymentException("dbpool_0022", new Object[] {classToLoad, "SYSTEM_DRIVER"},
                cnfex);        
      } catch( ResourceException rex ) {
        if (location.beLogged(Severity.ERROR)) {
          location.logT(Severity.ERROR, "ContainerImpl.startDataSources(): Cannot create ManagedConnectionFactory for DataSource: " + descriptor.getDataSourceName() + ". Reason: " + rex.toString());
        }
        if (location.beLogged(logDebug)) {
          location.traceThrowableT(logDebug, "Full stacktrace:", rex);
        }

        throw new BaseDeploymentException("dbpool_0011", descriptor.getDataSourceName(), rex);
      } catch( Exception ex ) {
        if (location.beLogged(Severity.ERROR)) {
          location.logT(Severity.ERROR, "ContainerImpl.startDataSources(): Cannot create DataSource: " + descriptor.getDataSourceName() + ". Reason: " + ex.toString());
        }
        if (location.beLogged(logDebug)) {
          location.traceThrowableT(logDebug, "Full stacktrace:", ex);
        }

        throw new BaseDeploymentException("dbpool_0009", descriptor.getDataSourceName(), ex);
      }
    }
  }


  /**
   * The deployer of each internal alias is its data source name followed by a space and
   * DATASOURCE_SUFFIX.
   */
  private void addDeployerForEachInternalAlias(Vector dataSources) {
    Enumeration vtrEnum = dataSources.elements();
    JDBCDescriptor dataSourceDescriptor;
    DSAliasProperties[] aliases;
    while (vtrEnum.hasMoreElements()) {
      dataSourceDescriptor = (JDBCDescriptor) vtrEnum.nextElement();
      aliases = dataSourceDescriptor.getAliases();
      if (aliases != null && aliases.length > 0) {
        addDeployerForEachAlias(dataSourceDescriptor.getDataSourceName() + " " + DATASOURCE_SUFFIX, aliases);
      }
    }
  }


  /**
   * For each extended alias, finds a descriptor for its target: a clone of a system data source,
   * or a clone of a matching cached data source. Max connections and isolation level are
   * overridden when the alias sets them, meaning not -1. The alias is then started as a separate
   * pseudo data source under its own name. Plain aliases are collected and returned.
   */
  private Hashtable startExtendedAliasesAndReturnNonExtendedAliases(String applicationName, Hashtable extendedAliases) throws DeploymentException {
    addDeployerForEachAlias(applicationName, extendedAliases); 
    Context naming = getInitialContextWithThrowingException(Severity.ERROR, "ContainerImpl.startDataSources(): Cannot get InitialContext. Reason: ");

    DeploymentException de = null;

    final Hashtable remainingNonExtendedAliases = new Hashtable(extendedAliases.size());

    MCFWrapper wrapper;
    DSAliasProperties[] aliasPropsArr;
    ManagedConnectionFactory mcf;
    String dsName;
    JDBCDescriptor jdbcDescriptor;
    String aliasName;
    Enumeration valuesEnumeration = extendedAliases.elements();
    while(valuesEnumeration.hasMoreElements()) {
      aliasPropsArr = (DSAliasProperties[]) valuesEnumeration.nextElement();
      mcf = null;
      wrapper = null;
      final List<DSAliasProperties> nonExtendedAliases = new ArrayList<DSAliasProperties>(aliasPropsArr.length);

      for(DSAliasProperties aliasProps: aliasPropsArr) {
        if(!XMLUtils.isExtendedAlias(aliasProps)) {
          nonExtendedAliases.add(aliasProps);
          continue;
        }

        dsName = aliasProps.getDsName();
        aliasName = aliasProps.getAliasName();
        jdbcDescriptor = null;
        try { 
          // Find jdbcDescriptor for the extended alias
          // Check if this is system
          final JDBCDescriptor sysDS = dsManager.sysDSDescr;
          final JDBCDescriptor sysNativeDS = dsManager.sysNativeDSDescr;
          // The two system data sources are checked first; the clone comes from whichever name
          // matched.
          if(sysDS.getDataSourceName().equals(dsName) || sysNativeDS.getDataSourceName().equals(dsName)) {
            if(sysDS.getDataSourceName().equals(dsName)) {
              // The overrides are applied to the clone, not to the shared system descriptor.
              jdbcDescriptor = (JDBCDescriptor) sysDS.clone();
            } else {
              jdbcDescriptor = (JDBCDescriptor) sysNativeDS.clone();
            }
            if(aliasProps.getMaxConnections() != -1) {
              jdbcDescriptor.setMaxConnections(aliasProps.getMaxConnections());
            }
            if(aliasProps.getIsolationLevel() != -1) {
              jdbcDescriptor.setIsolationLevel(aliasProps.getIsolationLevel());
            }
          }

          // Check those from all applications
          if(jdbcDescriptor == null) { 
            Set<String> apps = appsDescr.keySet();
            // break ends only the inner loop, so a matching data source in a later application
            // replaces an earlier match.
            for(String app: apps) {
              final Vector jdbcDescriptors = (Vector) appsDescr.get(app);
              for(Object desc: jdbcDescriptors) {
                final JDBCDescriptor jdbcDescriptorTmp = (JDBCDescriptor) ((JDBCDescriptor) desc).clone(); 
                if(jdbcDescriptorTmp.getDataSourceName().equals(dsName)) {
                  jdbcDescriptor = jdbcDescriptorTmp;
                  if(aliasProps.getMaxConnections() != -1) {
                    jdbcDescriptor.setMaxConnections(aliasProps.getMaxConnections());
                  }
                  if(aliasProps.getIsolationLevel() != -1) {
                    jdbcDescriptor.setIsolationLevel(aliasProps.getIsolationLevel());
                  }

                  // Descriptor for alias is found
                  break;
                }
              }
            }
          }

          // A missing target does not stop the loop. The error is kept, a later one replaces it,
          // and it is thrown after all aliases were tried.
          if(jdbcDescriptor == null) {
            de = new BaseDeploymentException("dbpool_0023", new Object[]{dsName, aliasName});
          } else {
            mcf = new ManagedConnectionFactoryImpl(jdbcDescriptor, mcfid++, aliasProps);
            // This wrapper variant takes no alias names and only the max connections of the chosen
            // descriptor.
            wrapper = new MCFWrapper(mcf, jdbcDescriptor.isXADS() ? 2 : 1, jdbcDescriptor.getMaxConnections());
            wrapper.setAdapterName(jdbcDescriptor.getDataSourceName());
            bind(naming, "mcf/" + aliasName, wrapper);
            aliasProps.getSuccessfullyBoundObjectNames().add("mcf/" + aliasName);

            boolean isStandAlone;
            if(applicationName.endsWith(SERVICE_SUFFIX) || applicationName.endsWith(LIBRARY_SUFFIX)) {
              isStandAlone = true;
            } else {
              isStandAlone = dsManager.isStandAloneApplicationLocal(applicationName);
            }
    
            RMProps rmPropertiesForRecovery = null;
            if(jdbcDescriptor.isXADS()) {
              rmPropertiesForRecovery = RMContainerImpl.convertJDBCDescriptorToRMProperties(applicationName, jdbcDescriptor);
            }
    
            final ConnectionFactoryInfo connectionFactoryInfo = new ConnectionFactoryInfo();
            connectionFactoryInfo.setApplicationName(applicationName);
            connectionFactoryInfo.setConnectionFactoryName(aliasName);
            connectionFactoryInfo.setConnectionFactoryInterface(DATASOURCE_RESOURCE_TYPE);
            connectionFactoryInfo.setSupportContainerAuth(false);
            connectionFactoryInfo.setStandAlone(isStandAlone);
            connectionFactoryInfo.setAuthenticationMechanismType(null);
            connectionFactoryInfo.setGlobalResource(true);
            connectionFactoryInfo.setRmPropertiesForRecovery(rmPropertiesForRecovery);
    
            //Register DataSource & aliases in ObjectFactory
            ResourceObjectFactory.addConnectionFactory(connectionFactoryInfo);
            aliasProps.setIsSuccessfullyAddedInObjectFactory(true);
    
            Reference ref = createReference(aliasName);
            Reference notxref = createNonTxReference(aliasName);
            
            bind(naming, "jdbc/" + aliasName, ref);
            aliasProps.getSuccessfullyBoundObjectNames().add("jdbc/" + aliasName);
            bind(naming, "jdbc/notx/" + aliasName, notxref);
            aliasProps.getSuccessfullyBoundObjectNames().add("jdbc/notx/" + aliasName);
            
            final DSAliasProperties[] aliasesForNewPseudoDS = null; // Aliases of the extended alias treated as pseudo data source = NULL
            // Null aliases mean that only the alias's own factory is started.
            startDataSource(aliasProps, aliasesForNewPseudoDS);
          }
        } catch( ResourceException rex ) {
          if (location.beLogged(Severity.ERROR)) {
            location.logT(Severity.ERROR, "ContainerImpl.startDataSources(): Cannot create ManagedConnectionFactory for Extended Alias: " + aliasName + ". Reason: " + rex.toString());
          }
          if (location.beLogged(logDebug)) {
            location.traceThrowableT(logDebug, "Full stacktrace:", rex);
          }

          throw new BaseDeploymentException("dbpool_0024", aliasName, rex);
        } catch( Exception ex ) {
          if (location.beLogged(Severity.ERROR)) {
            location.logT(Severity.ERROR, "ContainerImpl.startDataSources(): Cannot create Extended Alias: " + aliasName + ". Reason: " + ex.toString());
          }
          if (location.beLogged(logDebug)) {
            location.traceThrowableT(logDebug, "Full stacktrace:", ex);
          }

          throw new BaseDeploymentException("dbpool_0025", aliasName, ex);
        }
      }

      if(nonExtendedAliases.size() > 0) {
        // Example: [A extended, B plain, C plain] gives {dsName of B: [B, C]}. The key is the
        // target of the first plain alias in the array.
        remainingNonExtendedAliases.put(nonExtendedAliases.get(0).getDsName(), nonExtendedAliases.toArray(
                new DSAliasProperties[nonExtendedAliases.size()]));
      }
    }

    // The extended aliases that worked are already started when this surfaces. prepareStart cached
    // the alias table before calling, so clearNaming can still find and stop them.
    if(de != null) {
      throw de;
    }
    return remainingNonExtendedAliases;
  }


  /**
   * The reference names ResourceObjectFactory as its object factory and carries the data source or
   * alias name under res-name.
   */
  private Reference createReference(String dsName) {
    Reference ref = new Reference("com.sap.engine.services.dbpool.cci.ConnectionFactory", "com.sap.engine.services.connector.ResourceObjectFactory", "service:connector");
    ref.add(new StringRefAddr("res-type", DATASOURCE_RESOURCE_TYPE));
    ref.add(new StringRefAddr("res-auth", "Container"));
    ref.add(new StringRefAddr("sharing-scope", "Shareable"));
    ref.add(new StringRefAddr("res-name", dsName));
    return ref;
  }

  /**
   * Same as createReference except for Application auth and tx-support false.
   */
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
   * Undoes the naming and factory setup of an application's data sources and extended aliases.
   * Failures do not stop the cleanup: the first one becomes the thrown WarningException, and each
   * later one adds its message and stack trace to warnigs. Without an InitialContext, stops and
   * removals still run and each skipped unbind is only logged.
   */
  private void clearNaming(String applicationName) throws WarningException {
    Vector dsDescrVtr = (Vector)appsDescr.get(applicationName);

    List<String> warnigs = new ArrayList<String>();
    WarningException wex = null;

    Exception failedToObtainNamingExc = null; 
    Context naming = null;
    try {
      naming = getInitialContextWithThrowingException(Severity.INFO, "ContainerImpl.clearNaming(): Cannot get InitialContext. Reason: ");
    } catch( DeploymentException dExc ) {
      wex = new BaseWarningException("dbpool_0101", dExc);
      failedToObtainNamingExc = wex;
    }

    List<String> successfullyBoundNames;
    Set<String> aliasesToUnbindSet;
    if( dsDescrVtr != null ) {
      String dataSourceName;

      Enumeration dsDescrVectorEnum = dsDescrVtr.elements();
      while( dsDescrVectorEnum.hasMoreElements() ) {
        JDBCDescriptor descr = (JDBCDescriptor)dsDescrVectorEnum.nextElement();
        // A null from refine only skips removing the ConnectionFactory and closing the pool
        // further down.
        dataSourceName = refine(applicationName, descr.getDataSourceName());
        List<DSAliasProperties> aliases = null;

        DSAliasProperties[] internalAliasesProps = descr.getAliases();
        if( internalAliasesProps != null && internalAliasesProps.length > 0) {
          aliases = refine(applicationName, internalAliasesProps);
        }
        //stop DataSource...
        try {
          // Aliases are unregistered together with the stop only when the refined list is not
          // empty and its first entry was registered; otherwise only the factory is stopped.
          if( aliases != null && aliases.size() != 0 && aliases.get(0).isSuccessfullyRegisteredAsAliasInObjectFactory() ) {
            stopDataSource(descr, aliases.toArray(new DSAliasProperties[aliases.size()]));
          } else {
            stopDataSource(descr, null);
          }
        } catch( Exception rex ) {
          WarningException tmpWex = new BaseWarningException("dbpool_0100", dataSourceName, rex);
          if( wex == null ) {
            wex = tmpWex;
          } else {
            warnigs.add(PoolFrame.getMessageAndStackTrace(tmpWex));
          }
          if (location.beLogged(Severity.ERROR)) {
            location.logT(Severity.ERROR, "ContainerImpl.clearNaming(): Failed to stop '" +
                    dataSourceName + "' DataSource. Reason: " + rex.toString());
          }
          if (location.beLogged(logDebug)) {
            location.traceThrowableT(logDebug, "Full stacktrace:", tmpWex);
          }
        } finally {
          // The porting loader usage goes down even when stopping failed.
          checkAndUnregisterPortingLoaderDuringDSStop(descr);
        }

        //... unbind all bound names of this DataSource...if any
        successfullyBoundNames = descr.getSuccessfullyBoundObjectNames();
        for( int i=0; i<successfullyBoundNames.size(); i++ ) {
          String boundName = successfullyBoundNames.get(i);
          if(naming == null) {
            if (location.beLogged(Severity.ERROR)) {
              location.traceThrowableT(Severity.ERROR, "ContainerImpl.clearNaming(): Failed to unbind '" + boundName + ", reason: ", failedToObtainNamingExc);
            }
          } else {
            try {
              unbind(naming, boundName);
            } catch( NamingException ne ) {
              BaseWarningException tmpWex = new BaseWarningException("dbpool_0106", boundName, ne);
              if( wex == null ) {
                wex = tmpWex;
              } else {
                warnigs.add(PoolFrame.getMessageAndStackTrace(tmpWex));
              }
              if (location.beLogged(Severity.ERROR)) {
                location.traceThrowableT(Severity.ERROR, "Full stacktrace:", tmpWex);
              }
            }
          }
        }
        //Clear all internal names...
        descr.getSuccessfullyBoundObjectNames().clear();

        // Collect the names of the internal aliases not used by other started applications
        aliasesToUnbindSet = new HashSet<String>();
        for( int i=0; aliases != null && i<aliases.size(); i++ ) {
          aliasesToUnbindSet.add("jdbc/" + aliases.get(i).getAliasName());
          aliasesToUnbindSet.add("jdbc/notx/" + aliases.get(i).getAliasName());
        }

        //Clear all internal aliases...
        for( int i=0; internalAliasesProps != null && i<internalAliasesProps.length; i++ ) {
          successfullyBoundNames = internalAliasesProps[i].getSuccessfullyBoundObjectNames();
          for( int j=0; j<successfullyBoundNames.size(); j++) {
            String boundName = successfullyBoundNames.get(j);
            if( aliasesToUnbindSet.contains(boundName) ) {
              if(naming == null) {
                if (location.beLogged(Severity.ERROR)) {
                  location.traceThrowableT(Severity.ERROR, "ContainerImpl.clearNaming(): Failed to unbind '" + boundName + ", reason: ", failedToObtainNamingExc);
                }
              } else {
                try {
                  unbind(naming, boundName);
                } catch( NamingException ne ) {
                  BaseWarningException tmpWex = new BaseWarningException("dbpool_0106", boundName, ne);
                  if( wex == null ) {
                    wex = tmpWex;
                  } else {
                    warnigs.add(PoolFrame.getMessageAndStackTrace(tmpWex));
                  }
                  if (location.beLogged(Severity.ERROR)) {
                    location.traceThrowableT(Severity.ERROR, "Full stacktrace:", tmpWex);
                  }
                }
              }
            }
          }
          internalAliasesProps[i].getSuccessfullyBoundObjectNames().clear();
        }

        // Empty contexts left behind are pruned; deleteTree gives up quietly on a context that
        // still holds bindings.
        if(naming != null) {
          deleteTree(naming, "mcf");
          deleteTree(naming, "jdbc");
          deleteTree(naming, "jdbc/notx");
        }

        // unregister DS in ObjectFactory...if any
        if( dataSourceName != null && descr.isSuccessfullyAddedInObjectFactory() ) {
          descr.setIsSuccessfullyAddedInObjectFactory(false);
          wex = removeConnectionFactory(true, dataSourceName, wex, warnigs);
        }
      }
    }


    //unbind external extended DataSource aliases...if any
    String aliasName;
    DSAliasProperties[] aliases;
    List<String> successfullyBoundNames1;
    // Only extended aliases are handled here. unbindAndUnregisterExternalNonExtendedAliases
    // releases plain external aliases, and rollbackStart runs it afterwards.
    Hashtable extAliases = (Hashtable) dsAliases.get(applicationName);
    if( extAliases != null ) {
      Enumeration enumeration = extAliases.elements();
      while( enumeration.hasMoreElements() ) {
        aliases = (DSAliasProperties[]) enumeration.nextElement();
        for( DSAliasProperties aliasProperties: aliases ) {
          aliasName = aliasProperties.getAliasName();
          if( XMLUtils.isExtendedAlias(aliasProperties) ) {
            try {
              stopDataSource(aliasProperties, null);
            } catch( ResourceException rex ) {
              BaseWarningException tmpWex = new BaseWarningException("dbpool_0105", aliasName, rex);
              if( wex == null ) {
                wex = tmpWex;
              } else {
                warnigs.add(PoolFrame.getMessageAndStackTrace(tmpWex));
              }
              if (location.beLogged(Severity.ERROR)) {
                location.logT(Severity.ERROR, "ContainerImpl.clearNaming(): Failed to stop '" + aliasName + "' Extended Alias. Reason: " + rex.toString());
              }
              if (location.beLogged(logDebug)) {
                location.traceThrowableT(logDebug, "Full stacktrace:", tmpWex);
              }
            }


            // Unbind all currently deployed extended aliases
            successfullyBoundNames1 = aliasProperties.getSuccessfullyBoundObjectNames();
            for( int i=0; i<successfullyBoundNames1.size(); i++ ) {
              String boundName = successfullyBoundNames1.get(i);
              if(naming == null) {
                if (location.beLogged(Severity.ERROR)) {
                  location.traceThrowableT(Severity.ERROR, "ContainerImpl.clearNaming(): Failed to unbind '" + boundName + ", reason: ", failedToObtainNamingExc);
                }
              } else {
                try {
                  unbind(naming, boundName);
                } catch( NamingException ne ) {
                  BaseWarningException tmpWex = new BaseWarningException("dbpool_0106", boundName, ne);
                  if( wex == null ) {
                    wex = tmpWex;
                  } else {
                    warnigs.add(PoolFrame.getMessageAndStackTrace(tmpWex));
                  }
                  if (location.beLogged(Severity.ERROR)) {
                    location.traceThrowableT(Severity.ERROR, "Full stacktrace:", tmpWex);
                  }
                }
              }
            }

            if(naming != null) {
              deleteTree(naming, "mcf");
              deleteTree(naming, "jdbc");
              deleteTree(naming, "jdbc/notx");
            }

            // unregister DS in ObjectFactory...if any
            if( aliasName != null && aliasProperties.isSuccessfullyAddedInObjectFactory() ) {
              aliasProperties.setIsSuccessfullyAddedInObjectFactory(false);
              // isDS is false because an extended alias never gets a pool of its own in dsAdmin,
              // so nothing is closed.
              wex = removeConnectionFactory(false, aliasName, wex, warnigs);
            }
          }
        }
      }
    }

    // Example: two failed unbinds give a WarningException for the first, with the second one's
    // text in its warnings.
    if( wex != null ) {
      wex.setWarnings(new Vector<String>(warnigs));
      throw wex;
    }
  }

  /**
   * Removes the ConnectionFactory and, for a data source, closes its pool in dsAdmin, even when
   * the removal failed. Each failure becomes the returned warning if none is held yet, or else is
   * added to warnings.
   */
  private WarningException removeConnectionFactory(boolean isDS, String dataSourceName, WarningException wex, List<String> warnings) {
    WarningException tmpWex = null;
    try {
      ResourceObjectFactory.removeConnectionFactory(dataSourceName);
    } catch( ResourceException re ) {
      if (location.beLogged(Severity.ERROR)) {
        location.logT(Severity.ERROR, "ContainerImpl.clearNaming(): Failed to remove ConnectionFactory for '" + dataSourceName + "' " + (isDS ? "DataSource" : "Extended Alias") + ". Reason: " + re.toString());
      }
      if (location.beLogged(logDebug)) {
        location.traceThrowableT(logDebug, "Full stacktrace:", re);
      }

      tmpWex = new BaseWarningException("dbpool_0102", dataSourceName, re);

      if( wex == null ) {
        wex = tmpWex;
      } else {
        warnings.add(PoolFrame.getMessageAndStackTrace(tmpWex));
      }
    }

    if(isDS) {
      try {
        dsAdmin.closeDataSource(dataSourceName);
      } catch( DatabaseException dex ) {
        if (location.beLogged(Severity.ERROR)) {
          location.logT(Severity.ERROR, "ContainerImpl.clearNaming(): Failed to close '" + dataSourceName + "' DataSource. Reason: " + dex.toString());
        }
        if (location.beLogged(logDebug)) {
          location.traceThrowableT(logDebug, "Full stacktrace:", dex);
        }
  
        tmpWex = new BaseWarningException("dbpool_0104", dataSourceName, dex);
        if( wex == null ) {
          wex = tmpWex;
        } else {
          warnings.add(PoolFrame.getMessageAndStackTrace(tmpWex));
        }
      }
    }
    return wex;
  }

  /**
   * Lowers a driver's usage once for each descriptor; the descriptor's flag makes a second call do
   * nothing. Example: a count of 2 becomes 1, while a count of 1 or a missing count removes the
   * entry and unregisters the porting loader. The lock is the same one getOrCreatePortingLoader
   * holds.
   */
  public void checkAndUnregisterPortingLoaderDuringDSStop(JDBCDescriptor jdbcDescr) {
    if("SYSTEM_DRIVER".equals(jdbcDescr.getDriverName()) || !jdbcDescr.isSuccessfullyAddedInDriversUsage()) {
      return;                    
    }

    final String driverName = jdbcDescr.getDriverName();
    synchronized(driversUsage) {
      Integer counter = driversUsage.remove(driverName);
      jdbcDescr.setIsSuccessfullyAddedInDriversUsage(false);

      if(counter != null && counter.intValue() > 1) {
        counter = new Integer(counter.intValue() - 1);
        driversUsage.put(driverName, counter);
      } else {
        unregisterPortingLoader(driverName);
      }
    }
  }

  /**
   * Rejects the request with dbpool_0425 while any started data source still counts on the driver.
   * The message lists the other cached applications whose descriptors name the driver, or the
   * count if none were found. A failure while building that list is only traced.
   */
  void checkPortingLoaderUsageAndThrowExc(String driverName, String stoppingAppName) throws Exception {
    Integer counter = driversUsage.get(driverName);
    List<String> listOfDriverUsers = new ArrayList();
    Exception exc = null;
    try {
      getPortingLoaderUsage(driverName, stoppingAppName, listOfDriverUsers);
    } catch (Exception e) {
      exc = e;
    }

    if (exc != null) {
      if (location.beLogged(logDebug)) {
        String buffer = "ContainerImpl.checkPortingLoaderUsageAndThrowExc(), Driver name = " + driverName + ", " +
                "All applications using this driver: " + listOfDriverUsers + ", " +
                "Number of started DataSources using this driver: " + counter;
        location.traceThrowableT(logDebug, buffer, exc);
      }
    }

    // The list only feeds the message; the decision rests on the count alone.
    if(counter != null && counter >= 1) {
      if(listOfDriverUsers.size() == 0) {
        listOfDriverUsers.add("Number of started DataSources using this driver: " + counter.toString());
      }

      BaseRemoteException brex = new BaseRemoteException("dbpool_0425", new String[] {driverName, listOfDriverUsers.toString()});
      if (location.beLogged(logDebug)) {
        String buffer = "ContainerImpl.checkPortingLoaderUsageAndThrowExc(), Driver name = " + driverName + ", " +
                "All applications using this driver: " + listOfDriverUsers + ", " +
                "Number of started DataSources using this driver: " + counter;
        location.traceThrowableT(logDebug, buffer, brex);
      }
      throw brex;
    } else {
      if (location.beLogged(logDebug)) {
        location.logT(logDebug, "ContainerImpl.checkPortingLoaderUsageAndThrowExc(), " +
                "All applications using '" + driverName + "' driver: " + listOfDriverUsers);
      }
    }
  }

  /**
   * Holding the appsDescr monitor keeps its Hashtable methods blocked while the keys are
   * enumerated. An application appears once for each of its descriptors that uses the driver.
   */
  private void getPortingLoaderUsage(String driverName, String stoppingAppName, List<String> listOfDriverUsers) throws Exception {
    if("SYSTEM_DRIVER".equals(driverName)) {
      return;
    }

    synchronized (appsDescr){
      Enumeration<String> enumeration = appsDescr.keys();
      String currentAppName;
      Vector<JDBCDescriptor> descrVec;
      JDBCDescriptor descr;
      Enumeration<JDBCDescriptor> descrEnum;
      while(enumeration.hasMoreElements()){
        currentAppName = enumeration.nextElement();
        if(currentAppName.equals(stoppingAppName)) {
          continue;
        }

        descrVec = getJDBCDescriptors(currentAppName);
        if(descrVec != null) {
          descrEnum = descrVec.elements();
          while(descrEnum.hasMoreElements()) {
            descr = descrEnum.nextElement();
            if(descr.getDriverName().equals(driverName)) {
              listOfDriverUsers.add(currentAppName);
            }
          }
        }
      }
    }
  }

  /**
   * Retries once after a two-second wait when reading the configuration fails; a second failure
   * propagates.
   */
  private Vector<JDBCDescriptor> getJDBCDescriptors(String appName) throws ConfigurationException, IOException, BaseDeploymentException, IllegalArgumentException {
    Vector<JDBCDescriptor> descrVec = null;
    try {
      descrVec = getJDBCComponents(appName).getJDBCDescriptors();
    } catch (ConfigurationException configExc) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0418", appName, configExc);
      if (location.beLogged(Severity.ERROR)) {
        location.traceThrowableT(Severity.ERROR, "ContainerImpl.getJDBCDescriptors(): Error occurred while accessing the configuration data about JDBC components of application '" + appName + "'. ", brex);
      }
      waitBeforeRetryToReadFromCfg();
      descrVec = getJDBCComponents(appName).getJDBCDescriptors();
    }
    return descrVec;
  }  

  /**
   * Waits on this container's monitor, which the wait releases. An interrupt ends the wait early
   * and is swallowed.
   */
  private void waitBeforeRetryToReadFromCfg() {
      try {
          synchronized (this) {
              wait(2000);
          }
      } catch(InterruptedException iExc) {
          //just continue
      }
  }

  /**
   * Unregisters the loader named "library:<driver>:portingWRP" if the load context knows it; an
   * unregister failure becomes dbpool_0903.
   */
  void unregisterPortingLoader(String driverName) {
      if(driversUsage.contains(driverName)) {
          return;
      }
      final LoadContext classLoaderContext = PoolFrame.getAppContext().getCoreContext().getLoadContext();
      final ClassLoader portingLoader = classLoaderContext.getClassLoader("library:" + driverName + ":portingWRP");
      if(portingLoader != null) {
          try {
              classLoaderContext.unregister((com.sap.engine.frame.core.load.ReferencedLoader) portingLoader);
          } catch (Exception e) {
              throw new BaseRuntimeException("dbpool_0903", e);
          }
      }
  }

  /**
   * Null marks a name that another started application still uses.
   */
  private String refine(String applicationName, String componentName) {
    return isStartedApplicationWithComponent(applicationName, componentName) ? null : componentName;
  }

  /**
   * Keeps only the aliases that no other started application uses; a null array gives an empty
   * list.
   */
  private List<DSAliasProperties> refine(String applicationName, DSAliasProperties[] componentsArray) {
    List<DSAliasProperties> refinedComponents = new ArrayList<DSAliasProperties>();
    if(componentsArray != null) {
      for(int i = 0; i < componentsArray.length; i++) {
        if(!isStartedApplicationWithComponent(applicationName, componentsArray[i].getAliasName())) {
          refinedComponents.add(componentsArray[i]);
        }
      }
    }
    return refinedComponents;
  }

  /**
   * True when the name is an internal alias of a system data source or of any cached data source,
   * whether that data source is started or not.
   */
  private boolean isAliasInternal(String extAlias) {
      JDBCDescriptor sysDSDescr = dsManager.getSystemDataSourceDescriptorWithoutExc();
      if( isAliasInternal(sysDSDescr, extAlias) ) {
        return true;
      }
      sysDSDescr = dsManager.getSystemNativeDataSourceDescriptorWithoutExc();
      if( isAliasInternal(sysDSDescr, extAlias) ) {
        return true;
      }


      Enumeration enumeration = appsDescr.elements();
      Vector dsVtr;
      Enumeration vtrEnum;
      JDBCDescriptor descr;
      DSAliasProperties[] aliases;
      while( enumeration.hasMoreElements() ) {
        dsVtr = (Vector)enumeration.nextElement();
        vtrEnum = dsVtr.elements();
        while( vtrEnum.hasMoreElements() ) {
          descr = (JDBCDescriptor)vtrEnum.nextElement();
          aliases = descr.getAliases();
          if( aliases != null ) {
            for( int i=0; i<aliases.length; i++ ) {
              if( extAlias.equals(aliases[i].getAliasName()) ) {
                return true;
              }
            }
          }
        }
      }

    return false;
  }


  private boolean isAliasInternal(JDBCDescriptor sysDSDescr, String extAlias) {
    DSAliasProperties[] aliases;
    if( sysDSDescr != null ) {
      aliases = sysDSDescr.getAliases();
      if( aliases != null ) {
        for( int i=0; i<aliases.length; i++ ) {
          if( extAlias.equals(aliases[i].getAliasName()) ) {
            return true;
          }
        }
      }
    }

    return false;
  }

  /**
   * Runs under the driversUsage lock. The driver library's loader must exist, or dbpool_0901 is
   * thrown. An existing porting loader is reused only if its parent is that driver loader, or
   * dbpool_0902 is thrown. Otherwise a new one is built over the OPEN_SQL_JAR resource of
   * core_lib, or dbpool_0900 is thrown if that is missing. In every successful case this
   * descriptor's use is counted.
   */
  public ClassLoader getOrCreatePortingLoader(String driverName, JDBCDescriptor jdbcDescr) throws BaseRuntimeException {
    synchronized(driversUsage) {
      final LoadContext classLoaderContext = PoolFrame.getAppContext().getCoreContext().getLoadContext();
      final ClassLoader driverClassLoader = classLoaderContext.getClassLoader("library:" + driverName);
      ClassLoader portingLoader;
      if(driverClassLoader == null) {
          throw new BaseRuntimeException("dbpool_0901");
      }

      portingLoader = classLoaderContext.getClassLoader("library:" + driverName + ":portingWRP");
      if(portingLoader != null) {
          if(portingLoader.getParent() !=  driverClassLoader) {
              throw new BaseRuntimeException("dbpool_0902", driverName);
          }

          incremetDriverUsage(jdbcDescr, driverName);
          return portingLoader;
      }

      String portingJarPath = null;
      // look up the OpenSQL porting jar among the resources of core_lib
      final String[] allRes = classLoaderContext.getResourceNames("library:core_lib");
      for(int i = 0; i < allRes.length; i++) {
          if(allRes[i].endsWith(OPEN_SQL_JAR)) {
              portingJarPath = allRes[i];
              break;
          }
      }

      if(portingJarPath == null) {
          throw new BaseRuntimeException("dbpool_0900");
      }

      // The driver loader is the only parent, so classes in the porting jar can resolve the driver
      // classes.
      try {
          portingLoader = classLoaderContext.createClassLoader(
              new ClassLoader[]{driverClassLoader}, // parents
              new java.net.URL[]{new java.io.File(portingJarPath).toURI().toURL()}, // resources
              "library:" + driverName + ":portingWRP", // name
              driverName,                           // descriptionName
              2                                     // delegationType
              );
      } catch (Exception e) {
          throw new BaseRuntimeException("dbpool_0902", driverName, e);
      }

      incremetDriverUsage(jdbcDescr, driverName);
      return portingLoader;
  }
  }

  /**
   * The caller holds the driversUsage lock. Example: a missing count becomes 1 and 1 becomes 2.
   * The descriptor flag lets the stop path decrement exactly once.
   */
  private void incremetDriverUsage(JDBCDescriptor jdbcDescr, String driverName) {
      Integer counter;
      counter = (counter = driversUsage.get(driverName)) == null ? new Integer(1) : new Integer(counter.intValue() + 1);
      driversUsage.put(driverName, counter);
      jdbcDescr.setIsSuccessfullyAddedInDriversUsage(true);
  }

    /**
     * Binds obj under a path separated by slashes and looks up or creates each intermediate
     * subcontext. For "jdbc/notx/DS1" it walks jdbc, then notx, and binds DS1 there. A segment
     * bound to a non-context fails with dbpool_0027, and an existing final name fails with
     * dbpool_0014. Being synchronized keeps binds in this container from interleaving their
     * look-up-or-create steps.
     */
    private synchronized void bind(Context root, String name, Object obj) throws NamingException, DeploymentException {
        Context ic = root;
        Context current;
        Object tmpContext;
        StringTokenizer st = new StringTokenizer(name, "/");
        String s;
        while(true) {
            s = st.nextToken();
            if(!st.hasMoreTokens()) {
                break;
            }

            // Reuse an existing subcontext, fail if the name is bound to a non-context object
            try {
                tmpContext = ic.lookup(s);
                if(!(tmpContext instanceof Context)) {
                    final String existingName = ic.getNameInNamespace() + "/" + s;
                    throw new BaseDeploymentException("dbpool_0027", new Object[]{name, existingName});
                }
                current = (Context) tmpContext;
            } catch(NamingException nex) {
                if (location.beLogged(Severity.DEBUG)) {
                    location.traceThrowableT(Severity.DEBUG, "ContainerImpl.bind(): No such context. Full stacktrace:", nex);
                }

                try {
                    current = ic.createSubcontext(s);
                } catch(NameAlreadyBoundException nabe) {
                    // the context was created concurrently
                    if (location.beLogged(Severity.DEBUG)) {
                        location.traceThrowableT(Severity.DEBUG, "ContainerImpl.bind(): Context already exists. Full stacktrace:", nabe);
                    }

                    current = (Context)ic.lookup(s);
                }
            }

            ic = current;
        }

        try {
            ic.bind(s, obj);
        } catch(NameAlreadyBoundException nabex) {
            if(location.beLogged(Severity.ERROR)) {
                location.logT(Severity.ERROR, "ContainerImpl.bind(): The name '" + name + "' already exists as a DataSource " + "name or an alias." + " " + nabex.toString());
            }

            if(location.beLogged(Severity.DEBUG)) {
                location.traceThrowableT(Severity.DEBUG, "Full stacktrace:", nabex);
            }

            throw new BaseDeploymentException("dbpool_0014", s, nabex);
        }
    }


    /**
     * For "jdbc/notx/DS1", DS1 is unbound from jdbc/notx, and then destroyContext tries to remove
     * notx and jdbc, keeping any that still hold bindings. A name without a slash is unbound from
     * the root.
     */
    private synchronized void unbind(Context root, String name) throws NamingException {
        int index = name.lastIndexOf('/');
        if(index == -1) {
            root.unbind("/" + name);
        } else {
            ((Context) root.lookup(name.substring(0, index))).unbind(
                "/" + name.substring(index+1, name.length()));
            destroyContext(root, name.substring(0, index));
        }
    }

    /**
     * Destroys the innermost context first and works outward, so "jdbc/notx" removes notx and then
     * jdbc. A non-empty inner context is kept, and the outer destroy then fails in the same way
     * and is traced.
     */
    private void destroyContext(Context root, String contextName) throws NamingException {
        if (contextName.equals("")) {
            return;
        }

        try {
            int index = contextName.indexOf('/');
            if (index == -1) {
                root.destroySubcontext(contextName);
            } else {
                String s = contextName.substring(0, index);
                Context innerCtx = (Context) root.lookup(contextName.substring(0, index));
                destroyContext(innerCtx, contextName.substring(index +1, contextName.length()));
                root.destroySubcontext(s);
            }
        } catch (ContextNotEmptyException cne) {
            // other applications are still using the context
            if (location.beLogged(logDebug)) {
                location.traceThrowableT(logDebug, "ContainerImpl.destroyContext(): Cannot destroy context '" +
                        contextName + "'. Full stacktrace: ", cne);
            }
        }
    }

    /**
     * Destroys all nested subcontexts, deepest first, then the named context itself. Any
     * NamingException ends the attempt and is only traced.
     */
    private synchronized void deleteTree(Context naming, String contextName) {
        try {
            deleteSubTree(naming, contextName);
            naming.destroySubcontext(contextName);
        } catch (NamingException nex) {
            // other applications are still using the context
            if (location.beLogged(logDebug)) {
                location.traceThrowableT(logDebug, "ContainerImpl.deleteTree(): Cannot destroy subcontext '" + contextName + "'. Full stacktrace: ", nex);
            }
        }
    }

    /**
     * Only entries whose class name names a Context or DirContext are recursed into. Plain
     * bindings are left, so destroying the context that holds them fails later.
     */
    private void deleteSubTree(Context naming, String location) throws NamingException {
        NamingEnumeration<NameClassPair> enumeration = naming.list(location);
        while (enumeration.hasMore()) {
            NameClassPair item = enumeration.next();
            if (isContext(item.getClassName())) {
                deleteSubTree(naming, location + "/" + item.getName());
                naming.destroySubcontext(location + "/" + item.getName());
            }
        }
    }

    /**
     * Plain substring test on the listed class name.
     */
    private boolean isContext(String nm) {
        if ((nm.indexOf("javax.naming.Context") == -1) && (nm.indexOf("javax.naming.directory.DirContext") == -1)) {
            return false;
        } else {
            return true;
        }
    }


  private String getAppWorkDir(String applicationName) throws DeploymentException {
    try {
      return deployCommunicator.getMyWorkDirectory(applicationName);
    } catch( IOException ioex ) {
      throw new BaseDeploymentException("dbpool_0010", CONTAINER_NAME, ioex);
    }
  }


  //restore from the DB all deployed applications that contain DataSources and aliases
  private void initAppsDescr() {
    // The exception is caught outside the loop, so one application that fails to load leaves the
    // applications after it uncached.
    InputStream secureFile;
    String[] myApps = deployCommunicator.getMyApplications();
    if (myApps == null) {
        return;
    }
    String app;
    Configuration appConfig;

    ConfigurationHandler configurationHandler = null;
    try {
        configurationHandler = serviceContext.getCoreContext().getConfigurationHandlerFactory().getConfigurationHandler();
        for (int i = 0; i < myApps.length; i++) {
            app = myApps[i];
            String configPath = deployCommunicator.getAppConfigPath(app) + '/' + CONTAINER_NAME;
            appConfig = configurationHandler.openConfiguration(configPath, 0);
            String[] dbFiles = getAllSecureFilenames(appConfig);
            for (int j = 0; j < dbFiles.length; j++) {
              secureFile = getSecureFile(appConfig, dbFiles[j]);
              Document doc = XMLUtils.parseXMLStream(secureFile);
              if (XMLUtils.isDataSourceXML(doc)) {
                Vector descrVtr = XMLUtils.processXML(doc);
                appsDescr.put(app, descrVtr);
              } else if (XMLUtils.isAliasesXML(doc)  || XMLUtils.isExtendedAliasesXML(doc) ) {
                final JDBCDescriptor sysNativeDSDescr = null;
                final boolean generateDefaultJPANativeDSAlias = false;
                final boolean[] added = null;
                boolean visualiseFromNWA = true;
                // The six-argument overload is called with visualiseFromNWA true; no native alias
                // is generated while restoring.
                Hashtable extAliases = XMLUtils.processAliasesXML(app, sysNativeDSDescr, doc, generateDefaultJPANativeDSAlias, added, visualiseFromNWA);
                dsAliases.put(app, extAliases);
              }
            }
        }
        } catch (Exception exc) {
            if (location.beLogged(Severity.INFO)) {
                location.infoT("ContainerImpl.initAppsDescr(): Exception occured during init of the applications cache. Reason: " + exc.toString());
            }
            if (location.beLogged(logDebug)) {
                location.traceThrowableT(logDebug, "Full stacktrace:", exc);
            }
        } finally {
            if (configurationHandler != null) {
                try {
                    // release configurations locks
                    configurationHandler.closeAllConfigurations();
                } catch (ConfigurationException cex) {
                    if (location.beLogged(Severity.INFO)) {
                        location.infoT("ContainerImpl.waitAndReadAppData(): Cannot close configurations. Reason: " + cex.toString());
                    }
                    if (location.beLogged(logDebug)) {
                        location.traceThrowableT(logDebug, "Full stacktrace:", cex);
                    }
                }
            }
        }
  }

  /**
   * Reads the whole file into memory. The length is cast to int, so the file must be shorter than
   * 2^31 bytes.
   */
  public void storeSecureFile(Configuration config, String name, File deployFile) throws ConfigurationException, IOException {
    byte[] data = new byte[(int) deployFile.length()];

    RandomAccessFile file = new RandomAccessFile(deployFile, "r");
    file.readFully(data);
    file.close();

    storeSecureFile(config, name, data);
  }


  /**
   * Stores data as a property entry named after the file in the Secure sub-configuration, which is
   * created on first use. An existing entry gets its default replaced. The version entry of the
   * container configuration is then replaced with a new id. The bytes become a String with the
   * platform charset, and getSecureFile converts them back the same way.
   */
  public void storeSecureFile(Configuration config, String name, byte[] data) throws ConfigurationException, IOException {
    Configuration secureConfig = null;
    if (!config.existsSubConfiguration(SECURE_SUB_CONFIGURATION)) {
      secureConfig = config.createSubConfiguration(SECURE_SUB_CONFIGURATION, 1);
    } else {
        secureConfig = config.getSubConfiguration(SECURE_SUB_CONFIGURATION);
    }

    PropertySheet propertySheet = secureConfig.getPropertySheetInterface();

    try {
      PropertyEntry entry = propertySheet.getPropertyEntry(name);
      entry.setDefault(new String(data));
    } catch( NameNotFoundException nnfe ) {
      if (location.beLogged(logDebug)) {
        location.traceThrowableT(logDebug, "ContainerImpl.storeSecureFile(): Property entry doesn't exist. Full stacktrace:", nnfe);
      }

      propertySheet.createPropertyEntry(name, new String(data), name, 3);
    }

    if(config.existsConfigEntry(VERSION_FLAG)) {
      config.deleteConfigEntry(VERSION_FLAG);
    }
    config.addConfigEntry(VERSION_FLAG, makeUniqueVersionID());
  }


  public void deleteSecureFile(Configuration config, String name) throws ConfigurationException {
    config = config.getSubConfiguration(SECURE_SUB_CONFIGURATION);

    PropertySheet propertySheet = config.getPropertySheetInterface();

    propertySheet.deletePropertyEntry(name);
  }


  /**
   * Turns the stored string back into bytes with the platform charset, as the reverse of
   * storeSecureFile.
   */
  public InputStream getSecureFile(Configuration config, String name) throws ConfigurationException {
    config = config.getSubConfiguration(SECURE_SUB_CONFIGURATION);

    PropertySheet propertySheet = config.getPropertySheetInterface();

    PropertyEntry entry = propertySheet.getPropertyEntry(name);

    String data = (String) entry.getValue();

    return new ByteArrayInputStream(data.getBytes());
  }


  public String[] getAllSecureFilenames(Configuration config) throws ConfigurationException {
    // an application's module without data sources or aliases stored none
    if (!config.existsSubConfiguration(SECURE_SUB_CONFIGURATION)) {
      return new String[0];
    }
    config = config.getSubConfiguration(SECURE_SUB_CONFIGURATION);

    PropertySheet propertySheet = config.getPropertySheetInterface();

    Properties props = propertySheet.getProperties();

    // One name for each stored descriptor file.
    return props.keySet().toArray(new String[0]);
  }

    /**
     * Two modes. With a File, its content is stored under fileName, or under the file's own name
     * when fileName is null. Without a File, data is stored under fileName. Both kinds of failure
     * become dbpool_0003, naming the path, or "generated <name>" for data.
     */
    private void storeJDBCConnectorFile(Configuration config, File file, String fileName, byte[] data) throws DeploymentException {
        if( fileName == null && file != null ) {
            fileName = file.getName();
        }
        final String filePath = (file != null ? file.getAbsolutePath() : "generated " + fileName);
      
      try {
          if(file != null) {
              storeSecureFile(config, fileName, file);
          } else {
              storeSecureFile(config, fileName, data);
          }
      } catch( ConfigurationException cex ) {
          if (location.beLogged(Severity.ERROR)) {
              location.logT(Severity.ERROR, "ContainerImpl.storeJDBCConnectorFile(): Cannot update DB. Reason: " + cex.toString());
          }
          if (location.beLogged(logDebug)) {
              location.traceThrowableT(logDebug, "Full stacktrace:", cex);
          }

          throw new BaseDeploymentException("dbpool_0003", new Object[] {filePath, "file system", "DB"}, cex);
        } catch( IOException ioex ) {
          if (location.beLogged(Severity.ERROR)) {
            location.logT(Severity.ERROR, "ContainerImpl.storeJDBCConnectorFile(): Cannot update DB. Reason: " + ioex.toString());
          }
          if (location.beLogged(logDebug)) {
            location.traceThrowableT(logDebug, "Full stacktrace:", ioex);
          }

          throw new BaseDeploymentException("dbpool_0003", new Object[] {filePath, "file system", "DB"}, ioex);
        }
    }


  //ID for rtm changes notification
  public String makeUniqueVersionID() {
      // The cluster id is followed directly by the current milliseconds, with no separator; for
      // example, id 12 at 1000 ms gives "121000".
      return Integer.toString(PoolFrame.getAppContext().getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId()) + Long.toString(System.currentTimeMillis());
  }


  /**
   * An application with cached data sources or aliases is answered from the caches, with no
   * version set. Otherwise its stored files are parsed and the version entry is added if present.
   * An application without a JDBCConnector configuration gives an empty result.
   */
  public JDBCComponents getJDBCComponents(String appName) throws ConfigurationException, IOException, BaseDeploymentException, IllegalArgumentException {
    boolean foundInCache = false;
    JDBCComponents result = new JDBCComponents();
    Vector cachedDataSources = (Vector)appsDescr.get(appName);
    if( cachedDataSources != null ) {
      result.setJDBCDescriptors(cachedDataSources);
      foundInCache = true;
    }
    Hashtable cachedDataSourceAliases = (Hashtable)dsAliases.get(appName);
    if( cachedDataSourceAliases != null ) {
      result.setDSAliases(cachedDataSourceAliases);
      foundInCache = true;
    }
    if( foundInCache ) {
      return result;
    }

    InputStream secureFile;
    Configuration appConfig;
    try {
      appConfig = deployCommunicator.getAppConfigurationForReadAccess(appName).getSubConfiguration(CONTAINER_NAME);
    } catch (NameNotFoundException e) {
      return result; // an alone component the pool added for its own data sources and aliases stores nothing
    }

    String[] filenames = getAllSecureFilenames(appConfig);
    for( int i=0; i<filenames.length; i++ ) {
      secureFile = getSecureFile(appConfig, filenames[i]);
      Document doc = XMLUtils.parseXMLStream(secureFile);
      if(XMLUtils.isDataSourceXML(doc)) {
        result.setJDBCDescriptors(XMLUtils.processXML(doc));
      } else {
          final JDBCDescriptor sysNativeDSDescr = null;
          final boolean generateDefaultJPANativeDSAlias = false;
          final boolean[] added = null;
          final boolean visualiseFromNWA = true;
          final Hashtable extendedAliasesXML = XMLUtils.processAliasesXML(appName, sysNativeDSDescr, doc, generateDefaultJPANativeDSAlias, added, visualiseFromNWA);
          // Every file that is not a data sources file is parsed as aliases, but only a plain
          // aliases file goes into the result.
          if(XMLUtils.isAliasesXML(doc)) {
              result.setDSAliases(extendedAliasesXML);
          }
      }
    }

    if(appConfig.existsConfigEntry(VERSION_FLAG)) {
      result.setVersion((String)appConfig.getConfigEntry(VERSION_FLAG));
    }

    return result;
  }


  public String getDefaultDSVersion() {
    return defDSVersion;
  }


  void updateDefaultDSVersion() {
    defDSVersion = makeUniqueVersionID();
  }


  void updateServLibVersion(String servLibName) {
    //servLibName NEEDs service or library suffix
    servLibVersions.put(servLibName, makeUniqueVersionID());
  }

  /**
   * Builds the engine's data source descriptor from a JDBCDescriptor. New-style drivers get type 3
   * with the XA class, or type 2 with the connection pool class, plus the object factory and data
   * source properties. Other drivers get type 4 with driver class, URL, credentials and driver
   * properties. SQL type is 1, 2 or 3 for open, native or anything else. The overload below
   * applies the reverse mapping.
   */
  public DataSourceDescriptor convertDescriptor(JDBCDescriptor jdbcDescr) {
      final DataSourceDescriptorFactory dsDescriptorFactory = dsAdmin.createDataSourceDescriptorFactory();
      dsDescriptorFactory.setDataSourceName(jdbcDescr.getDataSourceName());
      dsDescriptorFactory.setDescription(jdbcDescr.getDescription());
      dsDescriptorFactory.setInitConnections(jdbcDescr.getInitConnections());
      dsDescriptorFactory.setMaxConnections(jdbcDescr.getMaxConnections());
      dsDescriptorFactory.setConnectionWaitTime(jdbcDescr.getMaxTimeToWaitConn());
      dsDescriptorFactory.setCleanupInterval(jdbcDescr.getRunCleanupThread());
      dsDescriptorFactory.setConnectionTimeout(jdbcDescr.getConnLifetime());

      if(jdbcDescr.isNewDriver()) {
          if(jdbcDescr.isXADS()) {
              dsDescriptorFactory.setDataSourceType(3);
              dsDescriptorFactory.setDataSourceClassName(jdbcDescr.getXADSClassName());
          } else {
              dsDescriptorFactory.setDataSourceType(2);
              dsDescriptorFactory.setDataSourceClassName(jdbcDescr.getCPDSClassName());
          }

          dsDescriptorFactory.setObjectFactoryName(jdbcDescr.getObjectFactory());

          final Properties props20 = jdbcDescr.getProps20();
          dsDescriptorFactory.setDataSourceProperties(props20);
      } else {
          dsDescriptorFactory.setDataSourceType(4);
          dsDescriptorFactory.setDriverClassName(jdbcDescr.getDriverClassName());
          dsDescriptorFactory.setURL(jdbcDescr.getURL());
          dsDescriptorFactory.setUserName(jdbcDescr.getUsername());
          dsDescriptorFactory.setPassword(jdbcDescr.getPassword());

          final Properties props1x = jdbcDescr.getProps1x();
          dsDescriptorFactory.setDriverProperties(props1x);
      }

      int sqlType;
      if(jdbcDescr.isOpenSQL()) {
          sqlType = 1;
      } else if(jdbcDescr.isNativeSQL()) {
          sqlType = 2;
      } else {
          sqlType = 3;
      }
      dsDescriptorFactory.setSQLType(sqlType);
      return dsDescriptorFactory.getDataSourceDescriptor();
  }

  /**
   * Reverse of the mapping above. Types other than 2 and 3 are read as old-style drivers, and an
   * SQL type outside 1 to 3 leaves the SQL engine unset.
   */
  public JDBCDescriptor convertDescriptor(DataSourceDescriptor dsDescriptor) {
      final JDBCDescriptor jdbcDescr = new JDBCDescriptor();
      jdbcDescr.setDataSourceName(dsDescriptor.getDataSourceName());
      jdbcDescr.setDescription(dsDescriptor.getDescription());
      jdbcDescr.setInitConnections(dsDescriptor.getInitConnections());
      jdbcDescr.setMaxConnections(dsDescriptor.getMaxConnections());
      jdbcDescr.setMaxTimeToWaitConn(dsDescriptor.getConnectionWaitTime());
      jdbcDescr.setRunCleanupThread(dsDescriptor.getCleanupInterval());
      jdbcDescr.setConnLifetime(dsDescriptor.getConnectionTimeout());

      if(dsDescriptor.getDataSourceType() == 2 ||
              dsDescriptor.getDataSourceType() == 3) {
          jdbcDescr.setNewDriver(true);
          if(dsDescriptor.getDataSourceType() == 3) {
              jdbcDescr.setXADS(true);
              jdbcDescr.setXADSClassName(dsDescriptor.getDataSourceClassName());
          } else {
              jdbcDescr.setCPDSClassName(dsDescriptor.getDataSourceClassName());
          }
          jdbcDescr.setObjectFactory(dsDescriptor.getObjectFactoryName());

          final Properties props20 = dsDescriptor.getDataSourceProperties();
          jdbcDescr.setProps20(props20);
      } else {
          jdbcDescr.setNewDriver(false);
          jdbcDescr.setDriverClassName(dsDescriptor.getDriverClassName());
          jdbcDescr.setURL(dsDescriptor.getURL());
          jdbcDescr.setUsername(dsDescriptor.getUserName());
          jdbcDescr.setPassword(dsDescriptor.getPassword());

          final Properties props1x = dsDescriptor.getDriverProperties();
          jdbcDescr.setProps1x(props1x);
      }

      if(dsDescriptor.getSQLType() == 1) {
          jdbcDescr.setSQLEngine("open_sql");
      } else if(dsDescriptor.getSQLType() == 2) {
          jdbcDescr.setSQLEngine("native_sql");
      } else if(dsDescriptor.getSQLType() == 3) {
          jdbcDescr.setSQLEngine("vendor_sql");
      }
      return jdbcDescr;
  }


  /**
   * Identity, data source type, driver class, URL, credentials, data source class and properties,
   * and object factory come from the engine's system descriptor. Pool sizes and timeouts come from
   * the JDBCDescriptor. The driver properties are the system ones with props1x added on top, so
   * props1x wins on equal keys. SQL type is fixed to 1.
   */
  private DataSourceDescriptorFactory mergeDefaultDescriptors(DataSourceDescriptor sysDSDescr, JDBCDescriptor jdbcDescr) {
      final DataSourceDescriptorFactory dsDescriptorFactory = dsAdmin.createDataSourceDescriptorFactory();
      dsDescriptorFactory.setDataSourceName(sysDSDescr.getDataSourceName());
      dsDescriptorFactory.setDescription(sysDSDescr.getDescription());
      dsDescriptorFactory.setInitConnections(jdbcDescr.getInitConnections());
      dsDescriptorFactory.setMaxConnections(jdbcDescr.getMaxConnections());
      dsDescriptorFactory.setConnectionWaitTime(jdbcDescr.getMaxTimeToWaitConn());
      dsDescriptorFactory.setCleanupInterval(jdbcDescr.getRunCleanupThread());
      dsDescriptorFactory.setConnectionTimeout(jdbcDescr.getConnLifetime());
      dsDescriptorFactory.setDataSourceType(sysDSDescr.getDataSourceType());
      dsDescriptorFactory.setDriverClassName(sysDSDescr.getDriverClassName());
      dsDescriptorFactory.setURL(sysDSDescr.getURL());
      dsDescriptorFactory.setUserName(sysDSDescr.getUserName());
      dsDescriptorFactory.setPassword(sysDSDescr.getPassword());

      final Properties addProperties = jdbcDescr.getProps1x();
      final Properties driverProperties = sysDSDescr.getDriverProperties();

      if(addProperties == null || addProperties.size() == 0) {
          dsDescriptorFactory.setDriverProperties(driverProperties);
      } else {
          final Properties mergedProperties;
          if(driverProperties == null) {
              mergedProperties = new Properties();
          } else {
              mergedProperties = driverProperties;
          }
          mergedProperties.putAll(addProperties);
          dsDescriptorFactory.setDriverProperties(mergedProperties);
      }

      dsDescriptorFactory.setDataSourceClassName(sysDSDescr.getDataSourceClassName());
      dsDescriptorFactory.setDataSourceProperties(sysDSDescr.getDataSourceProperties());

      dsDescriptorFactory.setObjectFactoryName(sysDSDescr.getObjectFactoryName());
      dsDescriptorFactory.setSQLType(1);
      return dsDescriptorFactory;
  }

  /**
   * The field is read once, so a concurrent setLazyMBeanProvider cannot change it between the null
   * check and the call.
   */
  private void invalidateMBeans(String appName) {
    DBPoolLazyMBeanProvider provider = lazyMBeanProvider;
    if (provider != null) {
      provider.invalidateMBeans(appName);
    }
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

  // Contexts
  Properties contextProps;

  /**
   * Returns null on failure, so callers have to handle a missing context themselves.
   */
  private Context getInitialContextWithoutThrowingException(int severity, String errorMessage) {
    Object contextOrExc = getInitialContext(severity, errorMessage);

    if (contextOrExc instanceof Context) {
      return (Context) contextOrExc;
    }

    return null;
  }

  /**
   * Throws the dbpool_0005 exception that getInitialContext built.
   */
  private Context getInitialContextWithThrowingException(int severity, String errorMessage) throws DeploymentException {
    Object contextOrExc = getInitialContext(severity, errorMessage);

    if (contextOrExc instanceof Context) {
      return (Context) contextOrExc;
    }

    throw (BaseDeploymentException) contextOrExc;
  }

  /**
   * Returns either the new context or, after a NamingException, the exception to throw, traced at
   * the caller's severity. This lets each caller choose between throwing and carrying on without
   * naming.
   */
  private Object getInitialContext(int severity, String errorMessage) {
    Context naming = null;
    try {
      naming = new InitialContext(contextProps);
    } catch (NamingException namExc) {

      if (location.beLogged(severity)) {
        location.traceThrowableT(severity, "Full stacktrace:", namExc);
      }

      return new BaseDeploymentException("dbpool_0005", namExc);
    }

    return naming;
  }
}
