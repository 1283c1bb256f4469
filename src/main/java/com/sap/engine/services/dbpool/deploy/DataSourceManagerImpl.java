/*
 * Gives remote administration tools access to the DB pool container. It deploys and removes JDBC
 * driver libraries and stand-alone DataSource applications by packing uploaded files into SDA
 * archives and passing them to the Deploy Controller client. It rewrites the DataSource and alias
 * descriptors of services, libraries and applications, and it inspects or pings connections. Three
 * persistent tables (drivers, init statements and stand-alone applications) live in the service's
 * root configuration and are changed by reading a clone with readConfigEntry, modifying it and
 * writing it back with updateConfigEntry. Most public operations first run the service permission
 * check, while the *Local and WithoutExc methods skip it. setContainerImpl and setClientFactory
 * must run before any operation that uses the container or the deploy client.
 */
package com.sap.engine.services.dbpool.deploy;

import com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeProperty;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.container.monitor.LibraryMonitor;
import com.sap.engine.frame.container.monitor.SystemMonitor;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.lib.util.ArrayLong;
import com.sap.engine.lib.util.HashMapLongObject;
import com.sap.engine.lib.util.concurrent.CountDown;
import com.sap.engine.services.connector.ResourceObjectFactory;
import com.sap.engine.services.connector.jca.ConnectionHashSet;
import com.sap.engine.services.dbpool.PoolFrame;
import com.sap.engine.services.dbpool.cci.ConnectionHandle;
import com.sap.engine.services.dbpool.deploy.jmx.DBPoolLazyMBeanProvider;
import com.sap.engine.services.dbpool.exceptions.BaseIllegalArgumentException;
import com.sap.engine.services.dbpool.exceptions.BaseRemoteException;
import com.sap.engine.services.dbpool.exceptions.BaseWarningException;
import com.sap.engine.services.dbpool.spi.LocalTXManagedConnectionImpl;
import com.sap.engine.services.dc.api.APIException;
import com.sap.engine.services.dc.api.Client;
import com.sap.engine.services.dc.api.ComponentManager;
import com.sap.engine.services.dc.api.deploy.ComponentVersionHandlingRule;
import com.sap.engine.services.dc.api.deploy.DeployException;
import com.sap.engine.services.dc.api.deploy.DeployItem;
import com.sap.engine.services.dc.api.deploy.DeployItemStatus;
import com.sap.engine.services.dc.api.deploy.DeployProcessor;
import com.sap.engine.services.dc.api.lcm.LifeCycleManager;
import com.sap.engine.services.dc.api.undeploy.UndeployItem;
import com.sap.engine.services.dc.api.undeploy.UndeployProcessor;
import com.sap.engine.services.dc.api.util.DALog;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.sdm.ant.api.ComponentIF;
import com.sap.sdm.ant.api.JarSAPException;
import com.sap.sdm.ant.api.JarSAPFactory;
import com.sap.sdm.ant.api.JarSAPIF;
import com.sap.sql.jdbc.monitor.ConnectionMonitor;
import com.sap.sql.jdbc.monitor.DataSourceInfo;
import com.sap.sql.services.OpenSQLServices;
import com.sap.tc.logging.Location;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.naming.spi.ObjectFactory;
import javax.resource.ResourceException;
import javax.rmi.PortableRemoteObject;
import javax.sql.ConnectionPoolDataSource;
import javax.sql.PooledConnection;
import javax.sql.XAConnection;
import javax.sql.XADataSource;

import org.w3c.dom.Document;

/**
 * This class is used from standalone tools as remote interface to the container functionality. 
 * 
 */
public class DataSourceManagerImpl extends PortableRemoteObject implements DataSourceManager {

   
  // the service context
  private ApplicationServiceContext serviceContext;
  // Client object of the Deploy Controller, used for deploy and undeploy
  private Client client = null;
  /**
   * Taken from the current client in setClientFactory and cleared with it; deploySda and
   * undeploySda get their deploy and undeploy processors from here after checking only that client
   * is non-null.
   */
  private ComponentManager componentManager = null;
  
  /**
   * Taken from the same client as componentManager and cleared together with it when the client is
   * replaced or released.
   */
  private LifeCycleManager lifeCycleManager = null;

  // reference to the container implemenatation
  private ContainerImpl containerImpl;
 
  // reference to the working directory of the container
  private String workDir;
  
  /**
   * Descriptor of the system DataSource given at construction, possibly null.
   * getJDBCDescriptorFromContainer searches it and its aliases before any application DataSource,
   * and safeUpdateDataSource treats a null application name as the default DataSource only while
   * this field is non-null.
   */
  protected JDBCDescriptor sysDSDescr;
  /**
   * Descriptor of the native system DataSource, possibly null; it is searched by name and by alias
   * right after sysDSDescr and before the application descriptors.
   */
  protected JDBCDescriptor sysNativeDSDescr;
  
  // the naming context properties
  private Properties ctxProps;
  
  /**
   * Optional provider set through setLazyMBeanProvider; while it is null, removing a driver
   * definition skips the MBean invalidation step.
   */
  private DBPoolLazyMBeanProvider lazyMBeanProvider = null;
  
  // the JDBC drivers FilenameFilter
  private FilenameFilter jdbcDriversFilter = new FilenameFilter() {
    // Keeps only names ending in .jar or .zip, so for uploaded files a.jar, b.zip and readme.txt
    // the generated provider.xml lists a.jar and b.zip. The test is case-sensitive, so A.JAR is
    // left out.
    public boolean accept(File dir, String name) {
      return name.endsWith(".jar") || name.endsWith(".zip");
    }
  };
  
  private static final Location location = Location.getLocation(DataSourceManagerImpl.class);
  /**
   * Severity used with beLogged, logT and traceThrowableT for entry and exit traces and full stack
   * traces; other messages in this class pass fixed severities of their own.
   */
  private static final int logDebug = 100;

  protected static final String APP_NAME = "DBInitProcess";
  // Used to get the Configuration of the service.
  public static final String ROOT_CFG_NAME = "dbpool";
  // contains the JDBC drivers
  private static final String DRV_HT_NAME = "drv";
  // contains the SQL statement for db initialization
  private static final String DBINIT_HT_NAME = "dbInit";
  // contains the names of the standalone datasource applications
  private static final String STDALONE_DS_APP_SET_NAME = "ds_app";
  // used for creating SDA file 
  private static final String VENDOR = "sap.com";
  // used for creating SDA file 
  private static final String LOCATION = "SAP AG";
  // used for creating SDA file 
  private static final String DEPLOY_FILE = "sda-dd.xml";
    
  
  /**
   * Only stores its arguments and derives the working directory. containerImpl, the Deploy
   * Controller client and the MBean provider stay null until their setters run, so methods that
   * use them must not be called before then.
   */
  public DataSourceManagerImpl(ApplicationServiceContext _serviceContext, JDBCDescriptor _sysDSDescr, JDBCDescriptor _sysNativeDSDescr) throws RemoteException {
    serviceContext = _serviceContext;
    sysDSDescr = _sysDSDescr;
    sysNativeDSDescr = _sysNativeDSDescr;
    
    // prepare the naming context properties
    ctxProps = new Properties();
    // Naming environment holding the engine's JNDI initial context factory plus a domain entry set
    // to true.
    ctxProps.put (Context.INITIAL_CONTEXT_FACTORY, "com.sap.engine.services.jndi.InitialContextFactoryImpl");
    ctxProps.put ("domain", "true");
    // Every temporary file, component directory and SDA archive of this class is created below
    // this directory, and checkForDirectoryTraversal keeps uploaded names inside it.
    workDir = serviceContext.getServiceState().getWorkingDirectoryName();
  }

  
  /**
   * Deploys JDBC driver on the server as a library.
   *
   * @param   driverName    the name of the JDBC driver
   * @param   driverFiles   serializable files of the driver
   *
   * @throws RemoteException if any error occur
   */
  public void deployJdbcDriver(String driverName, SerializableFile[] driverFiles) throws RemoteException {
    // The permission check runs before any argument is used, so a caller without access learns
    // nothing about the name or files it sent.
    checkPermisions();

    // check driverName for directory traversal
    checkForDirectoryTraversal(workDir, new File(workDir, driverName).getPath());

    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "--> DataSourceManagerImpl.deployJdbcDriver(): Driver name = " + driverName);
    }

    // check if system driver name is used
    if ("SYSTEM_DRIVER".equals(driverName)) {
      // SYSTEM_DRIVER is reserved: readConfigEntry seeds it into a driver table that was never
      // stored, and getDriverClassLoader maps it to the core library, so no upload may replace it.
      BaseRemoteException brex = new BaseRemoteException("dbpool_0412", "overwrite");
      throw brex;
    }
    // absolute paths of the written driver files
    HashSet fileNamesSet = new HashSet();

    // generate jar files inside the workdir
    for (int i = 0; i < driverFiles.length; i++) {  
      // Rejects null content with dbpool_0416 and empty content with dbpool_0417 before this file
      // is written; each accepted file lands in workDir/_driverName, the directory makeSda packs
      // next.
      checkSerializableFile(driverFiles[i], "JDBC driver");  

      // write files from the SerializableFile
      fileNamesSet.add(writeLocalFile(driverFiles[i], driverName).getAbsolutePath());
    }

    // The archive sits next to the component directory, e.g. workDir/mydrv.sda for driver mydrv,
    // and is deleted after the deploy attempt whether it succeeds or not.
    String libSda = workDir + File.separatorChar + driverName + ".sda";
    try {
      // Builds a library SDA whose provider.xml lists the .jar and .zip files of
      // workDir/_driverName; any failure, including a checked packaging error, is reported as
      // dbpool_0421 with the driver name.
      makeSda("library", driverName, libSda);
    } catch (Exception ex) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0421", driverName, ex);
      throw brex;
    } finally {
      // The component directory is removed once packing ends, on success and on failure alike, so
      // the uploaded files are not kept on disk and a retry starts from an empty directory.
      FileUtils.deleteDirectory(new File(workDir, '_' + driverName));
    }

    try {
      // Uses the update-all-versions rule, so an existing library with the same name is refreshed;
      // a result that carries only a warning is accepted by deploySda.
      deploySda(libSda);
      if (location.beLogged(logDebug)) {
        location.logT(logDebug, "Created '" + driverName + "' JDBC driver library.");
      }
    } finally {
      // Delete the SDA file
      new File(libSda).delete();
    }

    // get the absolute path of the jar files which will be stored in the engine configuration 
    String fileNames [] = null;
    // The stored paths point at the engine's bin/ext/<driver> directory derived from user.dir, not
    // at the temporary files, which are already deleted. Example: user.dir /srv/cluster/server0
    // with driver mydrv and file a.jar gives /srv/cluster/bin/ext/mydrv/a.jar.
    String path = System.getProperty("user.dir");
    
    if (path != null) {
       // Keeps everything up to and including the last separator, i.e. the parent directory of
       // user.dir with a trailing separator; if user.dir has no separator the prefix becomes
       // empty.
       path = path.substring(0, path.lastIndexOf(File.separator) + 1);
       StringBuilder sb = new StringBuilder(path);
       
       sb.append("bin").append(File.separator)
         .append("ext").append(File.separator)
         .append(driverName).append(File.separator);
       path = sb.toString();
    
       // One entry per uploaded file in upload order, including files the library filter left out
       // of provider.xml, such as a readme.txt.
       fileNames = new String [driverFiles.length];
       for (int i = 0; i < driverFiles.length; i++) {
          fileNames[i] = path + driverFiles[i].getFileName();
       }
    } else {
      // Only reached when user.dir is unset: falls back to the absolute paths of the written work
      // files, deduplicated by the set and in no defined order.
      fileNames = (String[]) fileNamesSet.toArray(new String[0]);
    }
   
    // register the drivers
    Hashtable drivers = getDrivers();

    // add the new entry
    drivers.put (driverName, fileNames);
    // write it in the configuration
    updateConfigEntry(DRV_HT_NAME, drivers);
    
    // At this point the library is deployed and the table written; a failure in the table write
    // after a successful deploy leaves the library deployed but not listed as a driver.
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "<-- DataSourceManagerImpl.deployJdbcDriver(): Driver name = " + driverName);
    }
  }


  /**
   * Undeploys (removes) a JDBC driver from the server.
   *
   * @param driverName  the name of the driver to be undeployed
   *
   * @throws RemoteException if any error occur
   */
  public void undeployJdbcDriver(String driverName) throws RemoteException {
    checkPermisions();
    if (location.beLogged(logDebug)) {
      // The trace also records the caller's stack, built from a fresh Exception, so the origin of
      // a driver removal can be found in the trace file.
      location.logT(logDebug, "--> DataSourceManagerImpl.undeployJdbcDriver(): Driver name = " + driverName 
        + ", Invocation stack trace: " + PoolFrame.getMessageAndStackTrace(new Exception()));
    }

    // check if system driver name is used
    if ("SYSTEM_DRIVER".equals(driverName)) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0412", "remove");
      throw brex;
    }
    // The usage check, porting-loader removal and library undeploy run under the driversUsage
    // monitor, so any other code that locks the same table waits until the library is gone.
    synchronized (containerImpl.driversUsage) {
      String applicationName = "";
      try {
        // An empty application name is passed. Any exception from the check or from unregistering
        // the loader aborts the removal before the library is undeployed, and the trace shows the
        // driver's current entry in driversUsage.
        containerImpl.checkPortingLoaderUsageAndThrowExc(driverName, applicationName);
        containerImpl.unregisterPortingLoader(driverName);
    
      } catch (Exception exc) {
        location.traceThrowableT(500, "DataSourceManagerImpl.undeployJdbcDriver(), Driver name = " + driverName + ", Number of started DataSources using this driver: " + containerImpl.driversUsage.get(driverName), exc);
        // A RemoteException passes through unchanged; any other exception is wrapped as
        // STATUS_CANNOT_REMOVE_DRV.
        if (exc instanceof  RemoteException) throw (RemoteException)exc; 
        BaseRemoteException brex = new BaseRemoteException("STATUS_CANNOT_REMOVE_DRV", exc);
        throw brex;
      }
        
      // undeploy the library
      undeploySda(driverName);
    
      if (location.beLogged(logDebug)) {
        location.logT(logDebug, "Removed '" + driverName + "' JDBC driver library.");
      }
    }
    
    // Removes the stored driver entry only after the library is undeployed; this repeats the usage
    // check and loader removal, this time outside the monitor held above.
    undefineJdbcDriverLocal(driverName);
    
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "<-- DataSourceManagerImpl.undeployJdbcDriver(): Driver name = " + driverName);
    }
  }

  /**
   * Defines a JDBC driver from an existing server library, doesn't deploy it on the server.
   *
   * @param driverName  the name of the driver to be defined
   *
   * @return String message
   *
   * @throws RemoteException if any error occur
   */
   public String defineJdbcDriver(String driverName) throws RemoteException {
    checkPermisions();
    return defineJdbcDriverLocal(driverName);
  }
  
  
  /**
   * Registers an already deployed server library as a driver, without the permission check. When
   * the name is not in the driver table, the library's JAR list is fetched from the system
   * monitor, stored under that name and the table is written back; an existing entry is left
   * unchanged and only reported.
   */
  public String defineJdbcDriverLocal(String driverName) throws RemoteException {
    // check if system driver name is used
    if ("SYSTEM_DRIVER".equals(driverName)) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0412", "overwrite");
      throw brex;
    }
    Hashtable drivers = getDrivers();
        
    // Presence is judged by a non-null value, so a name that is already defined keeps its old JAR
    // paths even if the library's JARs have changed since.
    if(drivers.get(driverName) == null) {
      SystemMonitor systemMonitor = serviceContext.getContainerContext().getSystemMonitor();
      drivers.put(driverName, systemMonitor.getLibrary(driverName).getJars());
      updateConfigEntry(DRV_HT_NAME, drivers);
      return " Driver is defined successfully";
    } else {
      return " This driver is defined already";
    }  
  }
  
  /**
   * Undefines a JDBC driver. If the driver is not defined, the operation
   * will succeed. 
   *
   * @param driverName  the name of the driver to be undefined
   *
   * @return String message
   *
   * @throws RemoteException if any error occur
   */
   public String undefineJdbcDriver(String driverName) throws RemoteException {
    checkPermisions();
    return undefineJdbcDriverLocal(driverName);
  }
  
  /**
   * Removes a driver definition without the permission check and returns one of three messages.
   * The driver's porting loader is unregistered first, under the driversUsage monitor, so a
   * failing usage check stops the call before the table is touched. A name that was never defined
   * still counts as success.
   */
  public String undefineJdbcDriverLocal(String driverName) throws RemoteException {
    
    // check if system driver name is used
    if ("SYSTEM_DRIVER".equals(driverName)) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0412", "undefine");
      throw brex;
    }
    
    try {
      synchronized (containerImpl.driversUsage) {
        String applicationName = "";
        containerImpl.checkPortingLoaderUsageAndThrowExc(driverName, applicationName);
        containerImpl.unregisterPortingLoader(driverName);
      }
    } catch (Exception exc) {
      location.traceThrowableT(500, "DataSourceManagerImpl.undefineJdbcDriverLocal(), Driver name = " + driverName, exc);
      if (exc instanceof  RemoteException) throw (RemoteException)exc; 
      BaseRemoteException brex = new BaseRemoteException("STATUS_CANNOT_REMOVE_DRV", exc);
      throw brex;
    }  
    
    Hashtable drivers = getDrivers();
    String result = null;
    boolean operationOK = false;
    // Read before any change so the final message can tell 'was not defined' from 'undefined
    // successfully'.
    boolean driverExists = drivers.get(driverName) != null;
    
    // operationOK turns true only after the table write and MBean invalidation return. If either
    // throws, the finally still picks the failure text, but the exception propagates, so that text
    // is never returned.
    try {
      if(driverExists) {
        drivers.remove(driverName);
        updateConfigEntry(DRV_HT_NAME, drivers);
        // Tells the lazy MBean provider, if one is set, that the MBean of this driver no longer
        // matches a defined driver.
        invalidateDriverMBean(driverName);
      } 
      operationOK = true;
    } finally {
      if (operationOK) {
        if (driverExists) {
          result = " Driver is undefined successfully";
        } else {
          result = " This driver was not defined";
        }  
      }  else {
        result = " Driver is not successfully undefined";
      }        
    }  
    return result;
  }  
  
  
  

  /**
   * Deploys a Data Source descriptor on the server.<br>
   * The descriptor is packed in an SDA file which is deployed as a stand-alone DataSource application.
   *  
   * @param xmlFile  data source descriptor XML file
   *
   * @return java.lang.String  The name of the created application.
   * @throws RemoteException if any error occur
   */   
  public String deploy(SerializableFile xmlFile) throws RemoteException {
    checkPermisions();

    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "--> DataSourceManagerImpl.deploy(): SerializableFile name = " + xmlFile.getFileName());
    }
    // Rejects null or empty descriptor content before anything is written to disk.
    checkSerializableFile(xmlFile, "DataSource descriptor");

    // write file on the execution node
    File temp = writeLocalFile(xmlFile, xmlFile.getFileName());

    // The descriptor was written to workDir/_<name>/<name>, so for ds.xml the component directory
    // is workDir/_ds.xml and the archive built here is workDir/ds.xml.sda.
    String appSda = workDir + File.separatorChar + temp.getName() + ".sda";
    try {
      // Packs a J2EE SDA; the key equals the descriptor's file name, so makeSda finds the
      // descriptor inside the component directory and reads the application name from it.
      makeSda("J2EE", temp.getName(), appSda);
    } catch (Exception ex) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0421", temp.getName(), ex);
      throw brex;
    } finally {
      // delete the tmp dir+file which are intended to be packed in the Application
      FileUtils.deleteDirectory(temp.getParentFile());
    }
    
    DeployItem deployItem = null;
    try {
      // deploySda returns the item on success or on a warning and throws otherwise; the archive is
      // deleted in either case.
      deployItem = deploySda(appSda);
    } finally {
      // Delete the SDA file
      new File(appSda).delete();
    }

    // The registered name has the form vendor/name of the deployed SDU, the same form
    // removeApplication builds when it adds the vendor prefix.
    String appName = deployItem.getSdu().getVendor() + '/' + deployItem.getSdu().getName();
   
    // add the application in the list of stand-alone DataSource applications
    HashSet standaloneDSApps = (HashSet) readConfigEntry(STDALONE_DS_APP_SET_NAME);
    // Read-modify-write of the stand-alone set; deploying the same descriptor again stores the
    // name only once.
    if (!standaloneDSApps.contains(appName)) {
      standaloneDSApps.add(appName);
      updateConfigEntry(STDALONE_DS_APP_SET_NAME, standaloneDSApps);
    }
    //Throw an exception in case the DeployItem has status warning to make this 
    //known to the application calling this method   
    if (DeployItemStatus.WARNING.equals(deployItem.getDeployItemStatus())) {
        // Thrown only after the application is deployed and recorded in the stand-alone set, so a
        // caller that receives this warning still has an application it can remove later.
        throw new BaseRemoteException("BREME_DEPLOYMENT_STATUS_WARNING", new BaseWarningException(deployItem.getDescription()));
    }
    
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "<-- DataSourceManagerImpl.deploy(): SerializableFile name = " + xmlFile.getFileName());
    }

    return appName;
  }


   /**
   * Creates a DataSource from the JDBCDescriptor.<br>
   * If applicationName is <b>null</b>, the descriptor is stored as the default DataSource in the
   * DBPool Service properties. Otherwise a DataSource descriptor XML is generated for the application
   * and deployed.
   *
   * @param applicationName    the name of the application, or null for the default DataSource
   * @param jdbcDescriptor     the descriptor of the DataSource, see {@link JDBCDescriptor}.
   *
   * @return the name of the created application, or null for the default DataSource
   * @throws RemoteException if any error occur
   */   
   public String createDataSource(String applicationName, JDBCDescriptor jdbcDescriptor) throws RemoteException {
    checkPermisions();

    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "--> DataSourceManagerImpl.createDataSource(): Application name = " + applicationName);
    }
    // A null application name selects the default DataSource path, which stores service properties
    // instead of deploying anything and returns null.
    if (applicationName == null) {
      // register as default DS
      try {
        // Converts the descriptor into service properties and saves them; an invalid descriptor
        // gives dbpool_0413 and a failed save gives dbpool_0414.
        PoolFrame._setServiceProperties(XMLUtils.convertJDBCDescrToProps(jdbcDescriptor));
      } catch (IllegalArgumentException iaex) {
        BaseRemoteException brex = new BaseRemoteException("dbpool_0413", iaex);
        if (location.beLogged(logDebug)) {
          location.traceThrowableT(logDebug, "DataSourceManagerImpl.createDataSource(): The default DataSource properties are not correct. Full stacktrace: ", brex);
        }
        throw brex;
      } catch (ServiceException sex) {
        BaseRemoteException brex = new BaseRemoteException("dbpool_0414", sex);
        if (location.beLogged(logDebug)) {
          location.traceThrowableT(logDebug, "DataSourceManagerImpl.createDataSource(): Cannot save the DBPool Service properties. Full stacktrace: ", brex);
        }
        throw brex;
      }
      if (location.beLogged(logDebug)) {
        location.logT(logDebug, "<-- DataSourceManagerImpl.createDataSource(): Application name = " + applicationName);
      }
      return null;
    } else {
      // The temporary descriptor is named after the DataSource with slashes replaced by tildes,
      // e.g. jdbc/orders becomes workDir/jdbc~orders.xml, so a JNDI-style name stays a single file
      // name.
      String file = workDir + File.separatorChar + jdbcDescriptor.getDataSourceName().replace('/', '~') + ".xml";
      try {
        // Writes one DataSource descriptor XML for the given application containing only this
        // descriptor.
        XMLUtils.generateXML(applicationName, jdbcDescriptor, file);
      } catch (IOException ioex) {
        if (location.beLogged(500)) {
          location.logT(500, "DataSourceManagerImpl.createDataSource(): Cannot generate file '" + file + "'. Reason: " + ioex.toString());
        }
        if (location.beLogged(logDebug)) {
          location.traceThrowableT(logDebug, "Full stacktrace:", ioex);
        }
        BaseRemoteException brex = new BaseRemoteException("dbpool_0402", file, ioex);
        brex.parameters = new String [] {file};
        throw brex;
      }
      if (location.beLogged(logDebug)) {
        location.logT(logDebug, "<-- DataSourceManagerImpl.createDataSource(): Application name = " + applicationName + ". Calling DataSourceManagerImpl.deploy()...");
      }

      try {
        // deploy repeats the permission check, copies the descriptor into its own component
        // directory, packs and deploys it and returns the application name; the file made here is
        // deleted afterwards whatever the outcome.
        return deploy(new SerializableFile(file));
      } finally {
        new File(file).delete();
      }
    }
  }


  /**
   * Tests the specified DataSource.<br>The given JDBC statement is executed
   * in order to test the physical connectivity with the DB.
   *
   * @param dataSourceName  the name of the configured DataSource to be tested.
   * @param statement       the JDBC statement to be sent for processing.
   * @return                the result from the JDBC statement.
   * @throws RemoteException if any error occur
   */
  public String testDS(String dataSourceName, String statement) throws RemoteException {
    checkPermisions();

    // The statement is wrapped in a single StatementEntry and run on an engine thread; this call
    // blocks until it finishes and returns the text produced by the initializer.
    return executeFromAppThread(dataSourceName, new StatementEntry[]{new StatementEntry(statement, false)});
  }


  /**
   * Retrieves the JDBC drivers registered on the server.
   *
   * @return  A Hashtable object with the registered drivers for the engine.
   *
   * @throws RemoteException if any error occur
   */
  public Hashtable getDrivers() throws RemoteException {
    checkPermisions();
    return getDriversLocal();
  }

  /**
   * Returns a copy of the stored driver table, mapping driver names to arrays of JAR paths,
   * without the permission check; when nothing was stored yet the copy holds only the
   * SYSTEM_DRIVER placeholder.
   */
  public Hashtable getDriversLocal() throws RemoteException {

    return (Hashtable) readConfigEntry(DRV_HT_NAME);
  }

  
  /**
   * Retrieves the configured Applications, Services, and Libraries that use DataSource(s).
   *
   * @return   A Hashtable keyed by the name of the Application, Service or Library.
   * Each element listed is a Vector object that holds in turn a list of JDBCDescriptor object(s).
   * @throws RemoteException if any error occur
   */
  public Hashtable getDataSources() throws RemoteException {
    checkPermisions();

    // The container's table is returned directly; inside the same process no copy is made, so
    // callers must not change it.
    return containerImpl.appsDescr;
  }


  /**
   * Retrieves the present DataSource aliases, grouped per container.
   *
   * @throws RemoteException if any error occur
   *
   * @return the hashtable containing the DataSource aliases.
   */
  public Hashtable getAliases() throws RemoteException {
    checkPermisions();

    // Returned directly like appsDescr, grouped per container by the container itself.
    return containerImpl.dsAliases;
  }


  /**
   * Retrieves the list of server-side libraries and their JARs.
   *
   * @return     Hashtable  mapping the name of each server-side library to its list of JARs.
   */
   public Hashtable getServerLibraries() throws RemoteException {
    checkPermisions();

    LibraryMonitor[] lms = serviceContext.getContainerContext().getSystemMonitor().getLibraries();
    Hashtable result = new Hashtable();
    String libName = null;
    String[] libJars = null;

    // Each library's component name maps to its JAR array; a later library with the same component
    // name would overwrite an earlier one in the result.
    for (int i = 0; i < lms.length; i++) {
      libName = lms[i].getComponentName();
      libJars = lms[i].getJars();
      result.put(libName, libJars);
    }

    return result;
  }
    

  /**
   * Initiates the DataSource databases with the statements defined in the specified
   * XML file. The statements are also stored as initialization statements of the DataSources.
   *
   * @param   serializedDBInitDescriptor   the serializable file holding the DBinit descriptor.
   *
   * @throws RemoteException if any error occur
   *
   * @return the completion message on success or an error message
   *         if any of the DataSources could not be initialized.
   */
  public String dbInit(SerializableFile serializedDBInitDescriptor) throws RemoteException {
    checkPermisions();

    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "--> DataSourceManagerImpl.dbInit(): SerializableFile name = " + serializedDBInitDescriptor.getFileName());
    }
    checkSerializableFile(serializedDBInitDescriptor, "DB init descriptor");

    // write file on the execution node
    File temp = writeLocalFile(serializedDBInitDescriptor, null);
    
    Hashtable dbInitHT = null;
    
    try {
      // The descriptor was written directly into workDir, with no component directory, and is
      // parsed here into a table from DataSource name to StatementEntry array. The file is deleted
      // whether parsing succeeds or not, and both IO and validation errors surface as dbpool_0403.
      dbInitHT = XMLUtils.processDBInitXML(temp);
    } catch (IOException ioex) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0403", serializedDBInitDescriptor.getFileName(), ioex);
      throw brex;
    } catch (IllegalArgumentException iaex) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0403", serializedDBInitDescriptor.getFileName(), iaex);
      throw brex;
    } finally {
      temp.delete();
    }
    
    Vector initFailedDSNames = new Vector();
    // Hashtable enumeration order is unspecified, so the DataSources are stored and initialized in
    // no fixed order.
    Enumeration enumeration = dbInitHT.keys();
    
    while (enumeration.hasMoreElements()) {
      String dsName = (String) enumeration.nextElement();
      StatementEntry [] statements = (StatementEntry []) dbInitHT.get(dsName);
      
      // This call is outside the try: an unknown DataSource or an empty statement list throws and
      // ends the whole dbInit call, while DataSources handled earlier stay stored and executed;
      // only execution failures are collected.
      addInitStatements(dsName, statements);
      
      try {
        // Reads the statements just stored back from the configuration and runs them on an
        // application thread; a RemoteException marks this DataSource as failed and the loop
        // continues with the next one.
        executeInitStatements(dsName);
        if (location.beLogged(300)) {
          location.logT(300, "DataSource '" + dsName + "' was successfully initialized with the SQL statements from '" + serializedDBInitDescriptor.getFileName() + "' file.");
        }
      } catch (RemoteException rex) {
        if (location.beLogged(logDebug)) {
          location.traceThrowableT(logDebug, "DataSourceManagerImpl.dbInit(): Failed to initialize DataSource '" + dsName + "'. Full stacktrace:", rex);
        }
        initFailedDSNames.add(dsName);
      }
    }
    
    // Failures produce a message instead of an exception. Example: failures for A and B give "
    // DataSources 'A', 'B' could not be initialized properly. View log files for more details."
    if (!initFailedDSNames.isEmpty()) {
      StringBuffer sb = new StringBuffer();

      String [] dsNames = (String[]) initFailedDSNames.toArray(new String[0]);
      
      // One failure uses the singular word, so a single failure for A reads " DataSource 'A' could
      // not be initialized properly...".
      if (dsNames.length == 1) {
        sb.append(" DataSource ");
      } else {
        sb.append(" DataSources ");
      }
      
      for (int i = 0; i < dsNames.length; i++) {
        if (i > 0) {
          sb.append(", ");
        }
        sb.append("'");
        sb.append(dsNames[i]);
        sb.append("'");
      }
      
      sb.append(" could not be initialized properly. View log files for more details.");
      
      if (location.beLogged(logDebug)) {
        location.logT(logDebug, "<-- DataSourceManagerImpl.dbInit(): SerializableFile name = " + serializedDBInitDescriptor.getFileName());
      }
      
      return sb.toString();
    } 

    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "<-- DataSourceManagerImpl.dbInit(): SerializableFile name = " + serializedDBInitDescriptor.getFileName());
    }
    return " DB Initialization accomplished.";
  }

  /**
   * Associates the specified SQL statements with a DataSource and stores them
   * in the DB Pool Service configuration.
     *
     * @param dataSourceName the name of the DataSource
     *
     * @param statements the statements to be associated with a DataSource.
     *
     * @throws RemoteException if any error occur
     */
    public void addInitStatements(String dataSourceName, StatementEntry [] statements) throws RemoteException {
    checkPermisions();

    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "--> DataSourceManagerImpl.addInitStatements(): DataSource name = " + dataSourceName);
    }
    // The name must resolve to a known DataSource or alias through getJDBCDescriptorFromContainer,
    // otherwise dbpool_0404 is thrown; a null name fails here as well.
    if (getJDBCDescriptorFromContainer(dataSourceName) == null) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0404", dataSourceName);
      throw brex;
    }
    // A null or empty array is rejected with dbpool_0405, so entries stored by this method always
    // hold at least one statement.
    if (statements == null || statements.length == 0) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0405", dataSourceName);
      throw brex;
    }
    
    Hashtable dbInitStatements = getInitStatements();

    // Replaces any earlier statements of this DataSource instead of appending. The key is the name
    // exactly as given, so an alias and the DataSource it points to are stored as separate keys.
    dbInitStatements.put(dataSourceName, statements);
    updateConfigEntry(DBINIT_HT_NAME, dbInitStatements);
    
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "<-- DataSourceManagerImpl.addInitStatements(): DataSource name = " + dataSourceName);
    }
  }


  /**
   * Removes the statements associated with a DataSource from the DB Pool Service configuration.
   *
   * @param dataSourceName the name of the DataSource
   * @throws RemoteException if any error occur
   */
  public String removeInitStatements(String dataSourceName) throws RemoteException {
    checkPermisions();

    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "--> DataSourceManagerImpl.removeInitStatements(): DataSource name = " + dataSourceName);
    }
    
    Hashtable dbInitStatements = getInitStatements();

    // The table is written back only when an entry was actually removed; otherwise the
    // configuration is not opened for writing at all.
    if (dbInitStatements.remove(dataSourceName) != null) {
      updateConfigEntry(DBINIT_HT_NAME, dbInitStatements);
   
      if (location.beLogged(logDebug)) {
        location.logT(logDebug, "<-- DataSourceManagerImpl.removeInitStatements(): DataSource name = " + dataSourceName);
      }
      
      return " Statements are removed successfully.";
    } else {
      if (location.beLogged(logDebug)) {
        location.logT(logDebug, "<-- DataSourceManagerImpl.removeInitStatements(): DataSource name = " + dataSourceName);
      }
      
      return " There are no statements specified for this DataSource.";
    }
  }


  /**
   * Retrieves the initialization statements which are listed in the DB Pool Service config.
   *
   * @return   A Hashtable object with the list of statements associated with the DataSources.
   * @throws RemoteException if any error occur
    */
  public Hashtable getInitStatements() throws RemoteException {
    checkPermisions();

    // A copy of the stored table; when the entry has never been written, an empty table.
    return (Hashtable) readConfigEntry(DBINIT_HT_NAME);
  }


  /**
   * Executes the DB initialization statements associated with a DataSource
   * or assigned from <i>dbInit(SerializableFile serializedDBInitDescriptor)</i>.
   *
   * @param dataSourceName the name of the DataSource
   * @throws RemoteException if any error occur
   */
   public String executeInitStatements(String dataSourceName) throws RemoteException {
    checkPermisions();

    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "--> DataSourceManagerImpl.executeInitStatements(): DataSource name = " + dataSourceName);
    }
    
    Hashtable dbInitStatements = getInitStatements();
    // Looked up by the exact name used in addInitStatements, so an alias finds only statements
    // stored under that alias.
    StatementEntry [] statements = (StatementEntry []) dbInitStatements.get(dataSourceName);

    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "<-- DataSourceManagerImpl.executeInitStatements(): DataSource name = " + dataSourceName);
    }
    
    // A missing or empty entry returns a message instead of running anything; the exit trace above
    // is already written before any statement runs.
    if (statements == null || statements.length <= 0) {
      return " There are no statements specified for this DataSource.";
    } else {
      // Blocks until the initializer thread is done and returns its result text, or throws
      // dbpool_0411 when a statement failed.
      return executeFromAppThread(dataSourceName, statements);
    }
  }


  
  /**
   * Retrieves the number of available JDBC connections.
   *
   * @param dataSourceName The name of the DataSource to be inspected
   * @return  A list of indexes of free connections. This list is
     *             empty if no free connections are available.
     * @throws RemoteException if any error occur
     */
   public ArrayLong listFreeConnections(String dataSourceName) throws RemoteException {
    checkPermisions();

    // Idle counts come from the connection monitor provided by OpenSQLServices, not from the
    // connector's connection set used by listUsedConnections.
    ConnectionMonitor monitor = OpenSQLServices.getConnectionMonitor();
    DataSourceInfo dsInfo = monitor.getDataSource(dataSourceName);
    int freeConnCount = 0;
    ArrayLong result = null;
    
    if (dsInfo == null) {
      throw new BaseRemoteException("dbpool_0404", dataSourceName);
    } else {
      freeConnCount = dsInfo.getIdleConnectionCount();
      // The result holds the positions 0 to n-1, not real connection identifiers: an idle count of
      // 3 gives [0, 1, 2]. Only its size carries information, which is what getCurrentSize uses.
      result = new ArrayLong(freeConnCount);
          
      for (int i = 0; i < freeConnCount; i++) {
        result.add(i);
      }
    }

    return result;
   }


   
  /**
   * Retrieves information about used JDBC connections.
     *
     * @param dataSourceName The name of the DataSource to be inspected
     * @return  A map of the used connections.
     * The key is the MCID of the managed connection and the value is the list of IDs of its connection handles.
     * @throws RemoteException if any error occur
     */
     public HashMapLongObject listUsedConnections(String dataSourceName) throws RemoteException {
    checkPermisions();

    try {
      // The connector's set of connections for this DataSource; a failure to obtain it becomes
      // dbpool_0406.
      ConnectionHashSet cs = ResourceObjectFactory.getConnectionSet(dataSourceName);
      HashMapLongObject usedMCIDs = new HashMapLongObject();
      // Iterating under the set's monitor keeps the given connections from changing during the
      // copy for any code that locks the same object.
      synchronized (cs) {
        for (Iterator iter = cs.getGivenConnections().iterator(); iter.hasNext();) {
          // Each given connection is cast to the local-transaction managed connection; its MCID
          // becomes the key and the IDs of its handles the value.
          LocalTXManagedConnectionImpl mc = (LocalTXManagedConnectionImpl) iter.next(); 
          ArrayLong handleIDs = new ArrayLong(); 
          // the handles set may be modified concurrently
          // => catch the exception and provide the opportunity to retrieve used connections the next time
          try {
            for (Iterator hIter = mc.getConnectionSet().iterator(); hIter.hasNext();) {
              handleIDs.add(((ConnectionHandle)hIter.next()).getHandleID());
            }    
          } catch (ConcurrentModificationException cmex) {
            if (location.beLogged(logDebug)) {
              location.traceThrowableT(logDebug, "DataSourceManagerImpl.listUsedConections(): The ConnectionHandles set of '" + dataSourceName + "' DataSource has been modified. Full stacktrace:", cmex);
            }
          }
          
          // After a concurrent change the connection is still listed, with whatever handle IDs
          // were collected before the exception, possibly none, so a later call can return the
          // full list.
          usedMCIDs.put(mc.getMCID(), handleIDs);
        } 
      }

      return usedMCIDs;
    } catch (ResourceException rex) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0406", new Object [] {"ResourceException", "DataSourceManager.listUsedConnections()"}, rex);
      throw brex;
    }
  }

  public void setLazyMBeanProvider(DBPoolLazyMBeanProvider _lazyMBeanProvider) {
    this.lazyMBeanProvider = _lazyMBeanProvider;
  }

  /**
   * Reads the field once into a local, so a concurrent reset to null between the check and the
   * call cannot cause a NullPointerException.
   */
  private void invalidateDriverMBean(String driverName) {
    DBPoolLazyMBeanProvider provider = this.lazyMBeanProvider;
    if (provider != null) {
      provider.invalidateDriverMBean(driverName);
    } 
  }
  
  /**
   * Undeploys a stand-alone DataSource application created by deploy and removes it from the
   * stored set. A name without the vendor prefix gets it added, e.g. myDS becomes <vendor>/myDS.
   * Names not in the set fail with dbpool_0424 before anything is undeployed, and if the undeploy
   * fails the set is left unchanged.
   */
  public void removeApplication(String appName) throws RemoteException {
    checkPermisions();

    HashSet standaloneDSApps = (HashSet)readConfigEntry(STDALONE_DS_APP_SET_NAME);

    if(!appName.startsWith("sap.com/")) {
      appName = "sap.com/" + appName;
    }

    // if appName is not registered as stand-alone DataSource app - throw an exception
    if (!standaloneDSApps.contains(appName)){
      BaseRemoteException brex = new BaseRemoteException("dbpool_0424", appName);
      throw brex;
    }

    // The SDU name is everything after the first slash of the vendor/name form stored by deploy,
    // e.g. <vendor>/myDS gives myDS.
    undeploySda(appName.substring(appName.indexOf('/') + 1));

    standaloneDSApps.remove(appName);
    updateConfigEntry(STDALONE_DS_APP_SET_NAME, standaloneDSApps);
  }
  

  /**
   * Starts the DBPool Service Application on the local node.
   *
   * @param   applicationName    the name of the application
   * @throws RemoteException if any error occur
   */
  public void startApplication(String applicationName) throws RemoteException  {
    checkPermisions();
    containerImpl.deployCommunicator.startApplicationLocalAndWait(applicationName);
  }


  /**
   * Stops the DBPool Service Application on the local node.
   *
   * @param   applicationName  the name of the application
   * @throws RemoteException if any error occur
   */
  public void stopApplication(String applicationName) throws RemoteException {
    checkPermisions();
    containerImpl.deployCommunicator.stopApplicationLocalAndWait(applicationName);
  }

  /**
   * Checks the state of the DBPool Service Application on the node.
   *
   * @param   applicationName  the name of the application
   * @throws RemoteException if any error occur
   */
  public boolean isApplicationStarted(String applicationName) throws RemoteException {
    checkPermisions();
    // Status code 1 is treated as started; any other code reads as not started.
    return containerImpl.deployCommunicator.getStatus(applicationName) == 1;
  }


  /**
   * Retrieves the names of the applications of the DBPool container.
   *
   * @throws RemoteException if any error occur
   */
  public String[] getMyApplications() throws RemoteException{
    checkPermisions();

    return containerImpl.deployCommunicator.getMyApplications();
  }


  /**
   * Checks if a DataSource application is stand-alone and created via the <i>deploy(SerializableFile serializedFile) </i>
   * method.
   *
   * @param applicationName The name of the DataSource application.<br>
   * @return                boolean <b>true</b> if the application is stand-alone and created via the <i>deploy(SerializableFile serializedFile) </i>.
   * @throws RemoteException if any error occur
     */
  public boolean isStandAloneApplication(String applicationName) throws RemoteException {
    checkPermisions();

    return isStandAloneApplicationLocal(applicationName);
  }

  /**
   * Matches the exact stored vendor/name string without adding a prefix as removeApplication does,
   * and skips the permission check.
   */
  public boolean isStandAloneApplicationLocal(String applicationName) throws RemoteException {
    HashSet standaloneDSApps = (HashSet) readConfigEntry(STDALONE_DS_APP_SET_NAME);
    
    return standaloneDSApps.contains(applicationName);
  }

  
  
  /**
   * Modifies DataSource configuration(s) of the specified application.
   *
   * @param applicationName The name of the Web application, EJB JAR or
     *                    Service application to which the DataSource(s) belong(s).
   * If it ends with <b> Service</b> or <b>Library</b>, the XML representation of the DataSources is persisted
   * for the respective service or library.
     * @param jdbcDescriptors The new descriptor(s).
   * @param restartActiveApplication true if the application should be restarted after DS configuration modification (valid only for Applications).
   * @throws RemoteException if any error occur
   */
    public void updateDataSourceApplication(String applicationName, Vector jdbcDescriptors, boolean restartActiveApplication) throws RemoteException {
    checkPermisions();

    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "--> DataSourceManagerImpl.updateDataSourceApplication(): Application name = " + applicationName);
    }

    // Names ending in ' Service' or ' Library' address the DataSources of a service or library,
    // persisted through PoolFrame as a regenerated data-sources.xml; every other name is a
    // deployed application changed through a runtime-change session.
    if (applicationName.endsWith(" Service") || applicationName.endsWith(" Library")) {

      String filename = workDir + File.separatorChar + "data-sources.xml";

      try {
        // Writes all given descriptors into one file with no application name, replacing whatever
        // DataSources were persisted for the component before.
        XMLUtils.generateAllXML(null, jdbcDescriptors, filename);
        File file = new File(filename);
        
        if (applicationName.endsWith(" Service")) {
          // The component name is the text before the first ' Service', e.g. 'myservice Service'
          // gives 'myservice'; the library branch strips ' Library' the same way.
          PoolFrame.setServicePersistentFile(applicationName.substring(0, applicationName.indexOf(" Service")), file, true);
        } else {
          PoolFrame.setLibraryPersistentFile(applicationName.substring(0, applicationName.indexOf(" Library")), file, true);
        }
      } catch (IOException ioex) {
        BaseRemoteException brex = new BaseRemoteException("dbpool_0415", new Object [] {applicationName, filename}, ioex);
        throw brex;
      } catch (ServiceException sex) {
        BaseRemoteException brex = new BaseRemoteException("dbpool_0415", new Object [] {applicationName, filename}, sex);
        throw brex;
      } finally {
        // The temporary file is deleted on every outcome, after PoolFrame has been called or the
        // generation failed.
        new File(filename).delete();
      }
    } else {
      // then application is J2EE application
      Vector files = new Vector();

      try {
        // Opens a runtime-change session for the application and works on its JDBCConnector
        // sub-configuration; the success path commits the session with makeRuntimeChanges, and the
        // no-match path and each caught exception roll it back.
        Configuration appConfig = containerImpl.deployCommunicator.startRuntimeChanges(applicationName).getSubConfiguration("JDBCConnector");

        // Names of the files stored in the application's JDBCConnector configuration; they are
        // parsed in turn until the first DataSource descriptor is found.
        String[] files4F = containerImpl.getAllSecureFilenames(appConfig);

        for (int i = 0; i < files4F.length; i++) {
          Document doc = XMLUtils.parseXMLStream(containerImpl.getSecureFile(appConfig, files4F[i]));

          // Only the first DataSource descriptor is rewritten: it is regenerated under its own
          // name from all given descriptors, stored back, announced to the container and
          // committed, and the method returns at once. Later DataSource files are not touched.
          if (XMLUtils.isDataSourceXML(doc)) {
            String filename = workDir + File.separatorChar + files4F[i];
            XMLUtils.generateAllXML(applicationName, jdbcDescriptors, filename);
            File xmlFile = new File(filename);

            files.add(xmlFile);
            containerImpl.storeSecureFile(appConfig, files4F[i], xmlFile);
            // The container is told about the new descriptors before the commit, and the restart
            // flag is passed to both calls.
            containerImpl.beforeRuntimeChangesInDataSources(applicationName, jdbcDescriptors, restartActiveApplication);
            containerImpl.deployCommunicator.makeRuntimeChanges(applicationName, restartActiveApplication);
            return;
          }
        }
        // No DataSource descriptor was found: the session is rolled back and the method returns
        // normally, so the caller gets no error.
        containerImpl.deployCommunicator.rollbackRuntimeChanges(applicationName);
      } catch (RemoteException rex) {
        try {
          // The rollback is attempted first; a failing rollback is only logged so it cannot hide
          // the original exception, which is rethrown unchanged below.
          containerImpl.deployCommunicator.rollbackRuntimeChanges(applicationName);
        } catch (RemoteException innerRex) {
          if (location.beLogged(500)) {
            location.logT(500, "DataSourceManagerImpl.updateDataSourceApplication(): RemoteException occured during rollbackRuntimeChanges() of the application '" + applicationName + "'. Reason: " + innerRex.toString());
          }
          if (location.beLogged(logDebug)) {
            location.traceThrowableT(logDebug, "Full stacktrace:", innerRex);
          }
        }
        
        if (location.beLogged(300)) {
          location.infoT("DataSourceManagerImpl.updateDataSourceApplication(): RemoteException occured during makeRuntimeChanges() of the application '" + applicationName + "'. Reason: " + rex.toString());
        }
        if (location.beLogged(logDebug)) {
          location.traceThrowableT(logDebug, "Full stacktrace:", rex);
        }

        throw rex;
      } catch (java.io.IOException ioex) {
        try {
          containerImpl.deployCommunicator.rollbackRuntimeChanges(applicationName);
        } catch (RemoteException innerRex) {
          if (location.beLogged(500)) {
            location.logT(500, "DataSourceManagerImpl.updateDataSourceApplication(): RemoteException occured during rollbackRuntimeChanges() of the application '" + applicationName + "'. Reason: " + innerRex.toString());
          }
          if (location.beLogged(logDebug)) {
            location.traceThrowableT(logDebug, "Full stacktrace:", innerRex);
          }
        }

        // IO errors, like configuration and deployment errors below, are wrapped as dbpool_0408
        // with the application name after the same rollback attempt.
        BaseRemoteException brex = new BaseRemoteException("dbpool_0408", applicationName, ioex);
        throw brex;
      } catch (ConfigurationException cex) {
        try {
          containerImpl.deployCommunicator.rollbackRuntimeChanges(applicationName);
        } catch (RemoteException innerRex) {
          if (location.beLogged(500)) {
            location.logT(500, "DataSourceManagerImpl.updateDataSourceApplication(): RemoteException occured during rollbackRuntimeChanges() of the application '" + applicationName + "'. Reason: " + innerRex.toString());
          }
          if (location.beLogged(logDebug)) {
            location.traceThrowableT(logDebug, "Full stacktrace:", innerRex);
          }
        }
        BaseRemoteException brex = new BaseRemoteException("dbpool_0408", applicationName, cex);
        throw brex;
      } catch (DeploymentException dex) {
        try {
          containerImpl.deployCommunicator.rollbackRuntimeChanges(applicationName);
        } catch (RemoteException innerRex) {
          if (location.beLogged(500)) {
            location.logT(500, "DataSourceManagerImpl.updateDataSourceApplication(): RemoteException occured during rollbackRuntimeChanges() of the application '" + applicationName + "'. Reason: " + innerRex.toString());
          }
          if (location.beLogged(logDebug)) {
            location.traceThrowableT(logDebug, "Full stacktrace:", innerRex);
          }
        }

        BaseRemoteException brex = new BaseRemoteException("dbpool_0408", applicationName, dex);
        throw brex;
      } finally {
        // Deletes the temporary copies of regenerated files, whose content was either stored in
        // the configuration or abandoned with the rollback.
        Enumeration enumeration = files.elements();

        while (enumeration.hasMoreElements()) {
          ((File) enumeration.nextElement()).delete();
        }
      }
    }
    // Reached by the service and library branch and by the no-match rollback; the success path of
    // the application branch returns earlier and writes no exit trace.
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "<-- DataSourceManagerImpl.updateDataSourceApplication(): Application name = " + applicationName);
    }
  }
  
   /**
    * Version-checked form of the DataSource update: when the caller's version differs from the
    * current one, it returns false without changing anything, so an edit based on stale data does
    * not overwrite a newer change. The target is the default DataSource when the name is null and
    * a system descriptor exists, otherwise a service or library, otherwise an application whose
    * session is committed with the restart flag set.
    */
   public boolean safeUpdateDataSource(String applicationName, Vector jdbcDescriptors, String version) throws RemoteException {
     checkPermisions();
     
     if (location.beLogged(logDebug)) {
         location.logT(logDebug, "--> DataSourceManagerImpl.safeUpdateDataSource(): " +
                 "Application name = " + applicationName);
     }

     if ((applicationName == null) && (sysDSDescr != null)) {
         // Compared with the container's current version of the default DataSource before anything
         // is written.
         if (!version.equals(containerImpl.getDefaultDSVersion())) {
             return false;
         }
         // register as default DS
         try {
             // Only the first descriptor of the vector is used for the default DataSource; any
             // further elements are ignored.
             PoolFrame._setServiceProperties(XMLUtils.convertJDBCDescrToProps((JDBCDescriptor) jdbcDescriptors.get(0)));
         } catch (IllegalArgumentException iaex) {
             BaseRemoteException brex = new BaseRemoteException("dbpool_0413", iaex);
             if (location.beLogged(logDebug)) {
                 location.traceThrowableT(logDebug, "DataSourceManagerImpl.createDataSource(): " +
                         "The default DataSource properties are not correct. " +
                         "Full stacktrace: ", brex);
             }
             throw brex;
         } catch (ServiceException sex) {
             BaseRemoteException brex = new BaseRemoteException("dbpool_0414", sex);
             if (location.beLogged(logDebug)) {
                 location.traceThrowableT(logDebug, "DataSourceManagerImpl.createDataSource(): " +
                         "Cannot save the DBPool Service properties. Full stacktrace: ", brex);
             }
             throw brex;
         }
         // Updates the container's version of the default DataSource after the properties were
         // saved; the failure paths above throw before reaching this call.
         containerImpl.updateDefaultDSVersion();

     } else if (applicationName.endsWith(" Service") || applicationName.endsWith(" Library")) {
         // The current version comes from the container's servLibVersions table keyed by the full
         // name with its suffix, the same value getJDBCComponents reports for this component.
         if (!version.equals(containerImpl.servLibVersions.get(applicationName))) {
             return false;
         }
         String filename = workDir + File.separatorChar + "data-sources.xml";
         try {
             XMLUtils.generateAllXML(null, jdbcDescriptors, filename);
             File file = new File(filename);
             if (applicationName.endsWith(" Service")) {
                 PoolFrame.setServicePersistentFile(applicationName.substring(0, applicationName.indexOf(" Service")), file, true);
             } else {
                 PoolFrame.setLibraryPersistentFile(applicationName.substring(0, applicationName.indexOf(" Library")), file, true);
             }
    
         } catch (IOException ioex) {
             BaseRemoteException brex = new BaseRemoteException("dbpool_0415", new Object [] {applicationName, filename}, ioex);
             throw brex;
         } catch (ServiceException sex) {
             BaseRemoteException brex = new BaseRemoteException("dbpool_0415", new Object [] {applicationName, filename}, sex);
             throw brex;
         } finally {
           new File(filename).delete();
         }
         // The version is updated only after the file was handed to PoolFrame; the catch blocks
         // above throw before this line.
         containerImpl.updateServLibVersion(applicationName);

     } else {
        Vector files = new Vector();
        try {
            Configuration appConfig = containerImpl.deployCommunicator.startRuntimeChanges(applicationName).getSubConfiguration("JDBCConnector");
            // An application without a stored version entry skips the check and is updated
            // regardless of the version passed in.
            if (appConfig.existsConfigEntry("version")) {
                if (!appConfig.getConfigEntry("version").equals(version)) {
                    // The runtime-change session opened above is rolled back before false is
                    // returned. The finally block only deletes temporary files.
                    containerImpl.deployCommunicator.rollbackRuntimeChanges(applicationName);
                    return false;
                }
            }
            String [] files4F = containerImpl.getAllSecureFilenames(appConfig);            
            
            for (int i = 0; i < files4F.length; i++) {
                Document doc = XMLUtils.parseXMLStream(containerImpl.getSecureFile(appConfig, files4F[i]));

                if (XMLUtils.isDataSourceXML(doc)) {
                    String filename = workDir + File.separatorChar + files4F[i];
                    XMLUtils.generateAllXML(applicationName, jdbcDescriptors, filename);
                    File xmlFile = new File(filename);
                    files.add(xmlFile);
                    containerImpl.storeSecureFile(appConfig, files4F[i], xmlFile);
                    // Unlike updateDataSourceApplication, the restart flag is fixed to true for
                    // both the container notification and the commit.
                    containerImpl.beforeRuntimeChangesInDataSources(applicationName, jdbcDescriptors, true);                               
                    containerImpl.deployCommunicator.makeRuntimeChanges(applicationName, true);
                    // The only path of this method that returns true.
                    return true;
                }
            }
            // No DataSource descriptor among the stored files: the session is rolled back and the
            // method falls through to the final return.
            containerImpl.deployCommunicator.rollbackRuntimeChanges(applicationName);
        } catch (RemoteException rex) {
            try {
                containerImpl.deployCommunicator.rollbackRuntimeChanges(applicationName);
            } catch (RemoteException innerRex) {
                if (location.beLogged(500)) {
                    location.logT(500, "DataSourceManagerImpl.safeUpdateDataSource(): RemoteException occured during rollbackRuntimeChanges() of the application '" + applicationName + "'. Reason: " + innerRex.toString());
                }
                if (location.beLogged(logDebug)) {
                    location.traceThrowableT(logDebug, "Full stacktrace:", innerRex);
                }
            }
            if (location.beLogged(300)) {
                location.infoT("DataSourceManagerImpl.safeUpdateDataSource(): RemoteException occured during makeRuntimeChanges() of the application '" + applicationName + "'. Reason: " + rex.toString());
            }
            if (location.beLogged(logDebug)) {
                location.traceThrowableT(logDebug, "Full stacktrace:", rex);
            }

            throw rex;
        } catch (java.io.IOException ioex) {
            try {
                containerImpl.deployCommunicator.rollbackRuntimeChanges(applicationName);
            } catch (RemoteException innerRex) {
                if (location.beLogged(500)) {
                    location.logT(500, "DataSourceManagerImpl.safeUpdateDataSource(): RemoteException occured during rollbackRuntimeChanges() of the application '" + applicationName + "'. Reason: " + innerRex.toString());
                }
                if (location.beLogged(logDebug)) {
                    location.traceThrowableT(logDebug, "Full stacktrace:", innerRex);
                }
            }

            BaseRemoteException brex = new BaseRemoteException("dbpool_0408", applicationName, ioex);
            throw brex;
        } catch (ConfigurationException cex) {
            try {
                containerImpl.deployCommunicator.rollbackRuntimeChanges(applicationName);
            } catch (RemoteException innerRex) {
                if (location.beLogged(500)) {
                    location.logT(500, "DataSourceManagerImpl.safeUpdateDataSource(): RemoteException occured during rollbackRuntimeChanges() of the application '" + applicationName + "'. Reason: " + innerRex.toString());
                }
                if (location.beLogged(logDebug)) {
                    location.traceThrowableT(logDebug, "Full stacktrace:", innerRex);
                }
            }
            BaseRemoteException brex = new BaseRemoteException("dbpool_0408", applicationName, cex);
            throw brex;
        } catch (DeploymentException dex) {
            try {
                containerImpl.deployCommunicator.rollbackRuntimeChanges(applicationName);
            } catch (RemoteException innerRex) {
                if (location.beLogged(500)) {
                    location.logT(500, "DataSourceManagerImpl.safeUpdateDataSource(): RemoteException occured during rollbackRuntimeChanges() of the application '" + applicationName + "'. Reason: " + innerRex.toString());
                }
                if (location.beLogged(logDebug)) {
                    location.traceThrowableT(logDebug, "Full stacktrace:", innerRex);
                }
            }

            BaseRemoteException brex = new BaseRemoteException("dbpool_0408", applicationName, dex);
            throw brex;
        } finally {
            Enumeration enumeration = files.elements();

            while (enumeration.hasMoreElements()) {
                ((File) enumeration.nextElement()).delete();
            }
        }
    }
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "<-- DataSourceManagerImpl.safeUpdateDataSource(): " +
              "Application name = " + applicationName);
    }
    // Reached after the service, library and default-DataSource branches and after the no-match
    // rollback of the application branch.
    return false;
  }

  
  /**
   * Modifies DataSource aliases for the specified scope.<br>
   *
   * @param applicationName The name of the Web application, EJB JAR or
     *                    Service application to which the DataSource aliases belong to.
   * If it ends with <b> Service</b> or <b>Library</b>, the XML representation of the DataSource aliases is persisted
   * for the respective service or library.
     *
     * @param aliases The new DataSource aliases. If empty, the existing aliases are removed.
   *
   * @throws RemoteException if any error occur
     */
  public void updateAliasesApplication(String applicationName, Hashtable aliases) throws RemoteException {
    checkPermisions();

    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "--> DataSourceManagerImpl.updateAliasesApplication(): Application name = " + applicationName);
    }

    // Services and libraries keep their aliases in a data-source-aliases.xml handed to PoolFrame
    // with false as the last argument, where the DataSource files above pass true.
    if ((applicationName.endsWith(" Service") || applicationName.endsWith(" Library"))) {
      // An empty table clears the stored aliases by passing a null file, so no temporary file is
      // written in that case.
      if (aliases.isEmpty()) {
        try {
          if (applicationName.endsWith(" Service")) {
            PoolFrame.setServicePersistentFile(applicationName.substring(0, applicationName.indexOf(" Service")), null, false);
          } else {
            PoolFrame.setLibraryPersistentFile(applicationName.substring(0, applicationName.indexOf(" Library")), null, false);
          }
        } catch (ServiceException sex) {
          BaseRemoteException brex = new BaseRemoteException("dbpool_0415", new Object [] {applicationName, "data-source-aliases.xml"}, sex);
          // Traced at debug severity in addition to the wrapped exception thrown next.
          location.traceThrowableT(logDebug, "updateAliasesApplication failed", sex);
          throw brex;
        }
      } else {
        String filename = workDir + File.separatorChar + "data-source-aliases.xml";

        try {
          // Generated without an application name, like the service and library DataSource file.
          XMLUtils.generateAliasesXML(null, aliases, filename);
          File file = new File(filename);
          if (applicationName.endsWith(" Service")) {
            PoolFrame.setServicePersistentFile(applicationName.substring(0, applicationName.indexOf(" Service")), file, false);
          } else {
            PoolFrame.setLibraryPersistentFile(applicationName.substring(0, applicationName.indexOf(" Library")), file, false);
          }
        } catch (IOException ioex) {
          BaseRemoteException brex = new BaseRemoteException("dbpool_0415", new Object [] {applicationName, filename}, ioex);
          throw brex;
        } catch (ServiceException sex) {
          BaseRemoteException brex = new BaseRemoteException("dbpool_0415", new Object [] {applicationName, filename}, sex);
          throw brex;
        } finally {
          new File(filename).delete();
        }
      }
    } else {
      // then application is J2EE application
      Vector files = new Vector();

      try {
        // Same runtime-change session as in the DataSource update: commit on the success paths,
        // rollback on no match and on each caught exception.
        Configuration appConfig = containerImpl.deployCommunicator.startRuntimeChanges(applicationName).getSubConfiguration("JDBCConnector");

        String [] files4F = containerImpl.getAllSecureFilenames(appConfig);

        // An application with no files at all gets a new "data-source-aliases.xml". With empty
        // aliases and no files, nothing matches, and the method rolls the changes back.
        if ((files4F.length == 0) && !aliases.isEmpty()) {
          String filename = workDir + File.separatorChar + "data-source-aliases.xml";
          XMLUtils.generateAliasesXML(applicationName, aliases, filename);
          File xmlFile = new File(filename);

          files.add(xmlFile);
          containerImpl.storeSecureFile(appConfig, "data-source-aliases.xml", xmlFile);
          containerImpl.beforeRuntimeChangesInAliases(applicationName, aliases);
          containerImpl.deployCommunicator.makeRuntimeChanges(applicationName, true);
          return;
        }

        for (int i = 0; i < files4F.length; i++) {
          String filename;
          Document doc = XMLUtils.parseXMLStream(containerImpl.getSecureFile(appConfig, files4F[i]));

          boolean isAliases = XMLUtils.isAliasesXML(doc);

          // A file qualifies when it is an aliases descriptor, or when it is the only file and a
          // DataSource descriptor; in the second case a new data-source-aliases.xml is stored next
          // to it instead of overwriting it. Example: stored files [data-sources.xml] with alias a
          // mapped to ds adds data-source-aliases.xml.
          if (isAliases || ((files4F.length == 1) && XMLUtils.isDataSourceXML(doc))) {
            if (aliases.isEmpty()) {
              // An empty alias table removes the matched file (files4F[i]) from the application's
              // configuration instead of writing a new one.
              containerImpl.deleteSecureFile(appConfig, files4F[i]);
            } else {
              // An existing aliases file keeps its stored name when rewritten; otherwise the fixed
              // name data-source-aliases.xml is used.
              String aliasesXMLFileName = isAliases ? files4F[i] : "data-source-aliases.xml";
              filename = workDir + File.separatorChar + aliasesXMLFileName;
              XMLUtils.generateAliasesXML(applicationName, aliases, filename);
              File xmlFile = new File(filename);

              files.add(xmlFile);
              containerImpl.storeSecureFile(appConfig, aliasesXMLFileName, xmlFile);
            }
            // The container is notified and the session committed with restart whether aliases
            // were written or removed.
            containerImpl.beforeRuntimeChangesInAliases(applicationName, aliases);
            containerImpl.deployCommunicator.makeRuntimeChanges(applicationName, true);
            return;
          }
        }
        // No qualifying file: roll back and return without error; this also covers an application
        // with no files and an empty alias table.
        containerImpl.deployCommunicator.rollbackRuntimeChanges(applicationName);
      } catch (RemoteException rex) {
        try {
          containerImpl.deployCommunicator.rollbackRuntimeChanges(applicationName);
        } catch (RemoteException innerRex) {
          if (location.beLogged(500)) {
            location.logT(500, "DataSourceManagerImpl.updateAliasesApplication(): RemoteException occured during rollbackRuntimeChanges() of the application '" + applicationName + "'. Reason: " + innerRex.toString());
          }
          if (location.beLogged(logDebug)) {
            location.traceThrowableT(logDebug, "Full stacktrace:", innerRex);
          }
        }
        
        if (location.beLogged(300)) {
          location.infoT("DataSourceManagerImpl.updateAliasesApplication(): RemoteException occured during makeRuntimeChanges() of the application '" + applicationName + "'. Reason: " + rex.toString());
        }
        if (location.beLogged(logDebug)) {
          location.traceThrowableT(logDebug, "Full stacktrace:", rex);
        }

        throw rex;
      } catch (java.io.IOException ioex) {
        try {
          containerImpl.deployCommunicator.rollbackRuntimeChanges(applicationName);
        } catch (RemoteException innerRex) {
          if (location.beLogged(500)) {
            location.logT(500, "DataSourceManagerImpl.updateAliasesApplication(): RemoteException occured during rollbackRuntimeChanges() of the application '" + applicationName + "'. Reason: " + innerRex.toString());
          }
          if (location.beLogged(logDebug)) {
            location.traceThrowableT(logDebug, "Full stacktrace:", innerRex);
          }
        }

        BaseRemoteException brex = new BaseRemoteException("dbpool_0408", applicationName, ioex);
        throw brex;
      } catch (ConfigurationException cex) {
        try {
          containerImpl.deployCommunicator.rollbackRuntimeChanges(applicationName);
        } catch (RemoteException innerRex) {
          if (location.beLogged(500)) {
            location.logT(500, "DataSourceManagerImpl.updateAliasesApplication(): RemoteException occured during rollbackRuntimeChanges() of the application '" + applicationName + "'. Reason: " + innerRex.toString());
          }
          if (location.beLogged(logDebug)) {
            location.traceThrowableT(logDebug, "Full stacktrace:", innerRex);
          }
        }
        BaseRemoteException brex = new BaseRemoteException("dbpool_0408", applicationName, cex);
        throw brex;
      } catch (DeploymentException dex) {
        try {
          containerImpl.deployCommunicator.rollbackRuntimeChanges(applicationName);
        } catch (RemoteException innerRex) {
          if (location.beLogged(500)) {
            location.logT(500, "DataSourceManagerImpl.updateAliasesApplication(): RemoteException occured during rollbackRuntimeChanges() of the application '" + applicationName + "'. Reason: " + innerRex.toString());
          }
          if (location.beLogged(logDebug)) {
            location.traceThrowableT(logDebug, "Full stacktrace:", innerRex);
          }
        }

        BaseRemoteException brex = new BaseRemoteException("dbpool_0408", applicationName, dex);
        throw brex;
      } finally {
        Enumeration enumeration = files.elements();

        while (enumeration.hasMoreElements()) {
          ((File) enumeration.nextElement()).delete();
        }
      }
    }
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "<-- DataSourceManagerImpl.updateAliasesApplication(): Application name = " + applicationName);
    }
  }

  /**
   * Retrieves the size of the initial pool for the specified DataSource.
   *
   * @return    size of the initial pool.
   * @throws RemoteException if any error occur
     */
    public int getInitSize(String dataSourceName) throws RemoteException {
      checkPermisions();
      
      // Names and aliases resolve alike, so an alias reports the initial pool size of its
      // DataSource.
      JDBCDescriptor descr = getJDBCDescriptorFromContainer(dataSourceName);
      
      if (descr == null) {
        BaseRemoteException brex = new BaseRemoteException("dbpool_0404", dataSourceName);
        throw brex;
      } else {
        return descr.getInitConnections();
      }
    }


  /**
   * Retrieves the minimum size of the pool.
     * <br>now - not implemented
   *
   * @return    the minimum size of the connection pool.
   * @throws RemoteException
     */
    public int getMinSize(String dataSourceName) throws RemoteException {
    checkPermisions();
    // currently not implemented in the dbpool API
    return 0;
  }


  /**
   * Retrieves the maximum size of the pool.
   *
   * @return    the maximum size of the connection pool.
   * @throws RemoteException
     */
    public int getMaxSize(String dataSourceName) throws RemoteException {
    checkPermisions();

    // Resolves aliases as getInitSize does and fails with dbpool_0404 for unknown names.
    JDBCDescriptor descr = getJDBCDescriptorFromContainer(dataSourceName);
    
    if (descr == null) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0404", dataSourceName);
      throw brex;
    } else {
      return descr.getMaxConnections();
    }
  }


  /**
   * Retrieves the <b>number of the free connections</b> that can be used immediately.
     *
     * @param dataSourceName name of the DataSource
     *
     * @return    the number of the free connections in the pool, or -1 if the DataSource cannot be inspected.
   * @throws RemoteException
     */
    public int getCurrentSize(String dataSourceName) throws RemoteException {
    checkPermisions();
    int size = -1;
    
    try {
      // Counts idle connections through listFreeConnections; any RemoteException it throws, such
      // as dbpool_0404 for an unknown DataSource, becomes -1 instead of propagating.
      size = listFreeConnections(dataSourceName).size();

    } catch (RemoteException rex) {
      if (location.beLogged(logDebug)) {
        location.traceThrowableT(logDebug, "DataSource '" + dataSourceName + "' does not exist. Full stacktrace: ", rex);
      }
    }

    return size;
  } 


  /**
   * Retrieves the pool increment size.
     * <br>now - not implemented
     *
     * @param dataSourceName name of the DataSource
     *
   * @return   the pool increment size.
   * @throws RemoteException
     */
    public int getIncrementStep(String dataSourceName) throws RemoteException {
    checkPermisions();
    
    // currently not implemented in the dbpool API
    return 0;
  }


  /**
   * Retrieves the number of used JDBC connections.
     *
     * @param dataSourceName name of the DataSource
     *
   * @return   the number of the used JDBC connections, or -1 if the DataSource cannot be inspected.
   * @throws RemoteException
     */
    public int getUsedConnectionsCount(String dataSourceName) throws RemoteException {
    checkPermisions();
    int size = -1;

    try {
      // Counts managed connections handed out, not their handles; a dbpool_0406 wrapped by
      // listUsedConnections also gives -1.
      size = listUsedConnections(dataSourceName).size();
    } catch (RemoteException rex) {
      if (location.beLogged(logDebug)) {
        location.traceThrowableT(logDebug, "DataSource '" + dataSourceName + "' does not exist. Full stacktrace: ", rex);
      }
    }
    
    return size;
  }



  /**
   * Service and library components are assembled from the DataSource table, the alias table and
   * the version table, all keyed by the full name with its suffix; missing entries leave null
   * fields. Application components come from the container, and any failure there is wrapped as
   * dbpool_0418.
   */
  public JDBCComponents getJDBCComponents(String applicationName) throws RemoteException {
    checkPermisions();
    JDBCComponents result = null;
    if (applicationName.endsWith(" Service") || applicationName.endsWith(" Library")) {
      result = new JDBCComponents();
      result.setJDBCDescriptors((Vector) getDataSources().get(applicationName));
      result.setDSAliases((Hashtable)getAliases().get(applicationName));
      result.setVersion((String)containerImpl.servLibVersions.get(applicationName));

    } else {
      // then application is J2EE application
      try {
        result = containerImpl.getJDBCComponents(applicationName);  
      } catch (Exception exc) {
        BaseRemoteException brex = new BaseRemoteException("dbpool_0418", applicationName, exc);
        throw brex;
      }
      
    }
    return result;
    
  }


  /**
   * Retrieves SAP System Module DataSource descriptor
   * or null if it does not exist
   *
   * @return   the system module descriptor
   * @throws RemoteException
     */
    public JDBCDescriptor getSystemDataSourceDescriptor() throws RemoteException {
    checkPermisions();

    return sysDSDescr;
  }
  
  public JDBCDescriptor getSystemNativeDataSourceDescriptor() throws RemoteException {
    checkPermisions();

    return sysNativeDSDescr;
  }

  /**
   * Returns the same descriptor as getSystemDataSourceDescriptor but skips the permission check,
   * so it declares no exception.
   */
  public JDBCDescriptor getSystemDataSourceDescriptorWithoutExc() {
    return sysDSDescr;
  }

  /**
   * Returns the native system descriptor without the permission check.
   */
  public JDBCDescriptor getSystemNativeDataSourceDescriptorWithoutExc() {
    return sysNativeDSDescr;
  }


    /**
     * Closes the current Client object of the Deploy Controller, if any, and creates
     * a new one from the given factory.
     * @param clientFactory the factory which creates the Client object, or null to only release the current one
     */
  public void setClientFactory(com.sap.engine.services.dc.api.ClientFactory clientFactory) {
    // The old client is closed first; a failing close is only traced, and the three references are
    // still cleared so no operation keeps using the closed client.
    if (client != null) {
      // close the previous Client
      try {
        client.close();
      } catch (Exception ex) {
        location.traceThrowableT(500, "Cannot close Client object of the Deploy Controller. Reason: ", ex);
      }

      client = null;
      componentManager = null;
      lifeCycleManager = null;
    }
    if (clientFactory != null) {
      try {
        // If creation fails, client stays null and deploySda and undeploySda answer with
        // dbpool_0423 until a later call succeeds.
        client = clientFactory.createClient(DALog.getInstance(new DCLoggerImpl(location)));
      } catch (Exception ex) {
        location.traceThrowableT(500, "Cannot obtain Client object from ClientFactory of the Deploy Controller. Reason: ", ex);
      }

      if (client != null) {
        componentManager = client.getComponentManager();
        lifeCycleManager = client.getLifeCycleManager();
      }
    }
  }

  
  /**
   * Must be set before any method that reads containerImpl is called, such as undeployJdbcDriver,
   * getDataSources, addInitStatements or the update operations.
   */
  public void setContainerImpl(ContainerImpl _containerImpl) {
    containerImpl = _containerImpl;
  }
  

  /**
   * Reads the entry specified by the parameter name from the specified configuration.
   *
   * @param   name   the entry to be read
   * @return   Object  either <b>a Hashtable</b> that contains the SQL statement for DB
   *        initialization or a <b>HashSet</b> that contains the
   *        names of the standalone datasource applications.
     * @throws RemoteException if any error occurred
     */
    private Object readConfigEntry(String name) throws RemoteException {
    // Each call opens and closes its own handler and returns a clone, so callers change a private
    // copy and must store it again with updateConfigEntry for the change to persist.
    ConfigurationHandler handler = null;
    ClassLoader previousLoader = null;
    
    try {
      ConfigurationHandlerFactory chf = serviceContext.getCoreContext().getConfigurationHandlerFactory();

      handler = chf.getConfigurationHandler();

      // A missing root configuration or a missing entry raises NameNotFoundException, which the
      // first catch turns into a default value.
      Configuration rootConfig = handler.openConfiguration(ROOT_CFG_NAME, 0);
      
      // read the entry with the class loader of this class as context class loader
      previousLoader = Thread.currentThread().getContextClassLoader();
      // The stored tables hold objects of this service, such as StatementEntry arrays under
      // dbInit, so their classes are resolved through this class's loader while the entry is read.
      Thread.currentThread().setContextClassLoader(DataSourceManagerImpl.class.getClassLoader()); 
      
      Object result = rootConfig.getConfigEntry(name);
      
      // Anything that is not a Hashtable is cast to HashSet, matching the entries this class
      // writes: drv and dbInit hold Hashtables, ds_app a HashSet.
      return (result instanceof Hashtable)  ? ((Hashtable) rootConfig.getConfigEntry(name)).clone() : ((HashSet) rootConfig.getConfigEntry(name)).clone();
    } catch (com.sap.engine.frame.core.configuration.NameNotFoundException nnfex) {
      if (location.beLogged(logDebug)) {
        location.traceThrowableT(logDebug, "DataSourceManagerImpl.readConfigEntry(): Error occurred. Full stacktrace:", nnfex);
      }
      // Defaults for a missing entry: ds_app gives an empty set, drv a table with the
      // SYSTEM_DRIVER placeholder, and any other name such as dbInit an empty table.
      if (STDALONE_DS_APP_SET_NAME.equals(name)) {
        return (new HashSet());
      } else {
        Hashtable result = new Hashtable();
        
        // The placeholder appears only while no driver table was ever stored, and it is persisted
        // together with the first driver table that is written.
        if (DRV_HT_NAME.equals(name)) { //initialize SYSTEM driver only on config init
          result.put("SYSTEM_DRIVER", new String [] {"The system driver of the engine"});
        }
        
        return result;
      }
    } catch (ConfigurationException cex) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0400", cex);
      throw brex;
    } finally {
        // The previous loader is restored only when one was saved, which also covers failures
        // before it was read.
        if (previousLoader != null) {
          Thread.currentThread().setContextClassLoader(previousLoader);
        }

        if (handler != null) {
            try {
              // A failure while closing throws dbpool_0400 from the finally block, replacing the
              // value being returned or any earlier exception.
              handler.closeAllConfigurations();
            } catch (ConfigurationException cex) {
              BaseRemoteException brex = new BaseRemoteException("dbpool_0400", cex);
              throw brex;
            }
        }
    }
  }


  /**
   * Replaces the old values of the entry in the specified configuration with the specified ones.
   *
   * @param   name   the entry to be replaced
   * @param   obj    the new value of the entry
     * @throws RemoteException if any error occurred.
     */
    private void updateConfigEntry(String name, Object obj) throws RemoteException {
    ConfigurationHandler handler = null;
    Configuration rootConfig = null;

    try {
        ConfigurationHandlerFactory chf = serviceContext.getCoreContext().getConfigurationHandlerFactory();
        handler = chf.getConfigurationHandler();

        try {
          // Opened for writing; a missing root is created on the first write, so a fresh system
          // needs no setup step.
          rootConfig = handler.openConfiguration(ROOT_CFG_NAME, 1);
        } catch (com.sap.engine.frame.core.configuration.NameNotFoundException nnfex) {
          if (location.beLogged(logDebug)) {
            location.traceThrowableT(logDebug, "DataSourceManagerImpl.updateConfigEntry(): Error occurred. Full stacktrace:", nnfex);
          }

          rootConfig = handler.createRootConfiguration(ROOT_CFG_NAME);
        }
        
        try {
          // Replaces an existing entry and falls back to adding it only when the entry does not
          // exist yet.
          rootConfig.modifyConfigEntry(name, obj);
        } catch (com.sap.engine.frame.core.configuration.NameNotFoundException nnfex) {
          if (location.beLogged(logDebug)) {
            location.traceThrowableT(logDebug, "DataSourceManagerImpl.updateConfigEntry(): Error occurred. Full stacktrace:", nnfex);
          }

          rootConfig.addConfigEntry(name, obj);
        }
	    } catch (ConfigurationLockedException clex) {
	      // A lock held by another cluster element is only logged: the method returns normally
	      // without storing the value, and the caller is not told.
	      if (location.beLogged(300)) {
	        location.infoT("DataSourceManagerImpl.updateConfigEntry(): Writing is not possible. Other cluster element has locked the DB.");
	      }
	      if (location.beLogged(logDebug)) {
	        location.traceThrowableT(logDebug, "Full stacktrace:", clex);
	      }
	    } catch (ConfigurationException cex) {
        BaseRemoteException brex = new BaseRemoteException("dbpool_0409", cex);
        throw brex;
      } finally {
        if (handler != null) {
          try {
            // Commit runs in the finally block whenever a handler was obtained, also after the
            // lock path or a failed write; a failing commit or close throws dbpool_0409.
            handler.commit();
            handler.closeAllConfigurations();
          } catch (ConfigurationException cex) {
            BaseRemoteException brex = new BaseRemoteException("dbpool_0409", cex);
            throw brex;
          }
        }
      }
  }

  /**
   * Creates an SDA file of the given software type ("library" or "J2EE")
   * from the files in the component work directory.
   * @param softwareType     the software type of the SDA
   * @param keyName          the name of the component
   * @param destinationFile  the SDA file to be created
   */

  private void makeSda(String softwareType, String keyName, String destinationFile) throws JarSAPException, IOException {
    // Builds an SDA with the JarSAPIF API from workDir/_keyName: it writes META-INF/sda-dd.xml for
    // the software type, adds provider.xml for a library or application.xml and
    // application-j2ee-engine.xml for J2EE, then packs the whole component directory into
    // destinationFile. Counter 1 and the vendor and location constants are set on the component.
    JarSAPIF jarsap = JarSAPFactory.getInstance().createJarSAP(null);
    ComponentIF componentdef = jarsap.createComponent();
    jarsap.setSoftwaretype(softwareType);
    componentdef.setCounter("1");
    componentdef.setVendor(VENDOR);
    componentdef.setLocation(LOCATION);
    // set archive compression
    jarsap.setCompress("true");
    // set META-INF/sda-dd.xml
    File compMetaInfDir = new File(workDir + File.separatorChar + '_' + keyName + File.separatorChar + "META-INF");
    // mkdirs creates workDir/_keyName/META-INF and any missing parent; for J2EE archives the
    // component directory already holds the descriptor written by deploy.
    compMetaInfDir.mkdirs();
    String deployFile = compMetaInfDir.getPath() + File.separatorChar + DEPLOY_FILE;
    XMLUtils.generateDeployXML(softwareType, deployFile);
    jarsap.setDeployfile(deployFile);

    if ("library".equals(softwareType)) {
      // set server/provider.xml listing the JDBC driver files
      componentdef.setName(keyName);
      File compServerDir = new File(workDir + File.separatorChar + '_' + keyName + File.separatorChar + "server");
      compServerDir.mkdirs();
      String providerXmlFile = compServerDir.getPath() + File.separatorChar + "provider.xml";
      // provider.xml names the driver files the .jar/.zip filter finds in the component directory,
      // not the upload list stored by deployJdbcDriver.
      XMLUtils.generateProviderXML(keyName, compServerDir.getParentFile().list(jdbcDriversFilter), providerXmlFile);
    }
    
    if ("J2EE".equals(softwareType)) {
      String appName = null;
      
      try {
        // The application name is read from the descriptor file inside the component directory; on
        // any failure it falls back to JDBCConnector_ plus the key, e.g. JDBCConnector_ds.xml.
        appName = XMLUtils.getApplicationName(new File(compMetaInfDir.getParentFile(), keyName));
      } catch (Exception ex) {
        if (location.beLogged(logDebug)) {
          location.traceThrowableT(logDebug, "DataSourceManagerImpl.makeSda(): Cannot extract application name from archive '" + keyName + "'. Full stacktrace: ", ex);
        }
        appName = "JDBCConnector_" + keyName;
      }

      componentdef.setName(appName);
      // set META-INF/application.xml
      String appXmlFile = compMetaInfDir.getPath() + File.separatorChar + "application.xml";
      // application.xml receives the vendor-qualified name, while the component itself carries
      // only the plain application name.
      XMLUtils.generateApplicationXML(VENDOR + '/' + appName, appXmlFile);
      // add the application-j2ee-engine.xml file with the descriptor of the application
      String appJ2EngXmlFile = compMetaInfDir.getPath() + File.separatorChar + "application-j2ee-engine.xml";
      // The engine descriptor is generated from the key, the file name of the uploaded DataSource
      // descriptor.
      XMLUtils.generateAppJ2EngXml(keyName, appJ2EngXmlFile);
    }
    

    jarsap.setJarfile(destinationFile);
    // Packs the parent of META-INF, i.e. workDir/_keyName, so every generated and uploaded file in
    // it ends up in the archive.
    jarsap.createANTFileSet(compMetaInfDir.getParent());
    jarsap.execute();
  }


  /**
   * Deploys the specified SDA file.
   * @param sdaFilename  sda file name
   * @throws RemoteException if any error occur
   */
  private DeployItem deploySda(String sdaFilename) throws RemoteException {
    // Requires a client from setClientFactory; without one the deploy fails with dbpool_0423
    // before componentManager is used.
    if (client == null) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0423");
      throw brex;
    }

    DeployItem deployItem = null;
    try {
      DeployProcessor deployProcessor = componentManager.getDeployProcessor();

      // set UPDATE_ALL_VERSIONS version policy for the library in order to refresh it
      deployProcessor.setComponentVersionHandlingRule(ComponentVersionHandlingRule.UPDATE_ALL_VERSIONS);

      // One deploy item per call; on success the item created here is the one returned.
      deployItem = deployProcessor.createDeployItem(sdaFilename);  
      deployProcessor.deploy(new DeployItem[]{deployItem});
    } catch (DeployException e) {
      DeployItem [] deployItems = e.getDeploymentItems();
      // A DeployException is accepted only when it reports exactly one item with WARNING status;
      // that item is returned, so callers such as deploy check its status themselves. Any other
      // case becomes dbpool_0419 with the item's description.
      if (deployItems == null || deployItems.length != 1) {
        BaseRemoteException brex = new BaseRemoteException("dbpool_0419", sdaFilename, e);
        throw brex;
      } else {
        // process deploy items statuses
        if (!DeployItemStatus.WARNING.equals(deployItems[0].getDeployItemStatus())) {
          BaseRemoteException brex = new BaseRemoteException("dbpool_0419", sdaFilename, new Exception(deployItems[0].getDescription()));
          throw brex;
        } else {
          // deployment warning is OK here
          deployItem = deployItems[0];
        }
      }
    } catch (APIException e) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0419", sdaFilename, e);
      throw brex;
    } catch (RuntimeException e) {
      // Unchecked errors from the Deploy Controller are wrapped as well, so callers only see
      // RemoteException.
      BaseRemoteException brex = new BaseRemoteException("dbpool_0419", sdaFilename, e);
      throw brex;
    }

    return deployItem;
  }


  /**
   * Undeploys the specified component.
   * @param sduName  the name of the component
   * @throws RemoteException if any error occur
   */
   private void undeploySda(String sduName) throws RemoteException {
     if (client == null) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0423");
      throw brex;
    }

     try {
      UndeployProcessor undeployProcessor = componentManager.getUndeployProcessor();
      // Undeploys by SDU name with the fixed vendor constant; any failure, checked or unchecked,
      // becomes dbpool_0420 carrying the name.
      UndeployItem [] undeployItems = new UndeployItem[] {undeployProcessor.createUndeployItem(sduName, VENDOR)};
      undeployProcessor.undeploy(undeployItems);

    } catch (Exception ex) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0420", sduName, ex);
      brex.parameters = new String [] {sduName};
      throw brex;
    }
  }
  
  
  /**
   * Rejects a null byte array with dbpool_0416 and a zero-length one with dbpool_0417, naming the
   * file type and the client-side path in the message.
   */
  private void checkSerializableFile(SerializableFile serFile, String fileType) throws RemoteException {
    byte[] content = serFile.getBytes();
    // sanity checks
    if (content == null) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0416", new Object [] {fileType, serFile.getAbsoluteFilePath()});
      throw brex;
    } else if (content.length == 0) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0417", new Object [] {fileType, serFile.getAbsoluteFilePath()});
      throw brex;
    }      
  }

  
  /**
   * Writes the uploaded bytes below workDir, directly when componentName is null or into
   * workDir/_componentName, which is created. The component directory and the file are both
   * checked to be direct children of their parent before anything is written. Example:
   * componentName mydrv with file a.jar gives workDir/_mydrv/a.jar, while a file name of ../x.jar
   * is rejected.
   */
  private File writeLocalFile(SerializableFile serFile, String componentName) throws RemoteException {
    File temp;
    if (componentName == null) {
      temp = new File(workDir, serFile.getFileName());
      // check temp for directory traversal
      checkForDirectoryTraversal(workDir, temp.getPath());
    } else {
      File componentWorkDir = new File(workDir, '_' + componentName);
      // check componentWorkDir for directory traversal
      checkForDirectoryTraversal(workDir, componentWorkDir.getPath());
      // Created after its traversal check and before the file check, which requires the file's
      // parent directory to exist.
      componentWorkDir.mkdirs();
      temp = new File(componentWorkDir, serFile.getFileName());
      // check temp for directory traversal
      checkForDirectoryTraversal(componentWorkDir.getPath(), temp.getPath());
    }
    
    byte[] fileBytes = serFile.getBytes();
    InputStream fileIS = new ByteArrayInputStream(fileBytes);
    
    try {
      // IO errors become dbpool_0410 naming the file and the remote-to-local copy direction.
      FileUtils.writeToFile(fileIS, temp);
    } catch (java.io.IOException ioex) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0410", new Object [] {serFile.getFileName(), "a remote", "the local file system"}, ioex);
      throw brex;
    }
    return temp;
  }
  
  /**
   * Resolves a DataSource name or alias to its descriptor in a fixed order: the system DataSource
   * and its aliases, the native system DataSource and its aliases, then each application's
   * descriptors, name before aliases. The first match wins; because Hashtable enumeration order is
   * unspecified, a name used in two applications may resolve to either. Returns null for a null or
   * unknown name.
   */
  private JDBCDescriptor getJDBCDescriptorFromContainer(String dataSourceName) {
    if (dataSourceName == null) {
      return null;
    } 
    
    if (sysDSDescr != null) {
      if (dataSourceName.equals(sysDSDescr.getDataSourceName())) {
        return sysDSDescr;
      } else {
        DSAliasProperties [] sysDSAliases = sysDSDescr.getAliases();
        if (sysDSAliases != null) {
          for (int i = 0; i < sysDSAliases.length; i++) {
            if (dataSourceName.equals(sysDSAliases[i].getAliasName())) {
              return sysDSDescr;
            }
          }
        }
      }
    }
    
    if (sysNativeDSDescr != null) {
      if (dataSourceName.equals(sysNativeDSDescr.getDataSourceName())) {
        return sysNativeDSDescr;
      } else {
        DSAliasProperties [] sysDSAliases = sysNativeDSDescr.getAliases();
        if (sysDSAliases != null) {
          for (int i = 0; i < sysDSAliases.length; i++) {
            if (dataSourceName.equals(sysDSAliases[i].getAliasName())) {
              return sysNativeDSDescr;
            }
          }
        }
      }
    }
    
    Hashtable datasources = containerImpl.appsDescr;
    
    for (Enumeration htEnum = datasources.keys(); htEnum.hasMoreElements();) {
      String appName = (String)htEnum.nextElement();
      
      // Values of appsDescr are read as Vectors of JDBCDescriptor objects.
      for (Enumeration vecEnum = ((Vector)datasources.get(appName)).elements(); vecEnum.hasMoreElements();) {
        JDBCDescriptor descr = (JDBCDescriptor)vecEnum.nextElement();
        
        if (dataSourceName.equals(descr.getDataSourceName())) {
          return descr;
        }
        
        DSAliasProperties [] aliases = descr.getAliases();
        
        if (aliases != null && aliases.length > 0) {
          for (int i = 0; i < aliases.length; i++) {
            if (dataSourceName.equals(aliases[i].getAliasName())) {
              return descr;
            }
          }
        }
      }
    }

    return null;
  }
  
  private String executeFromAppThread(String dataSourceName, StatementEntry[] statements) throws RemoteException {
    Throwable ex = null;
    // The CountDown starts at one and is handed to the initializer; acquire below blocks until it
    // is released.
    CountDown cd = new CountDown(1);

    DBInitializer dbInitializer = new DBInitializer(dataSourceName, statements, cd);
    ThreadSystem ts = serviceContext.getCoreContext().getThreadSystem();
    // The initializer runs on a thread of the engine's thread system while the calling thread
    // waits.
    ts.startThread(dbInitializer, false);

    try {
      cd.acquire();
      ex = dbInitializer.getThrowable();
    } catch (InterruptedException iex) {
      // An interrupt while waiting is reported like a statement failure, as dbpool_0411 with the
      // DataSource name and the error text.
      ex = iex;
    }

    if (ex != null) { 
      BaseRemoteException brex = new BaseRemoteException("dbpool_0411", new Object[] {dataSourceName, ex.toString()}, ex);
      throw brex;
    }
    
    // Only reached when neither the initializer nor the wait produced a throwable.
    return dbInitializer.getResults();
  }

  public void registerManagementListener(com.sap.engine.frame.state.ManagementListener managementListener) {
  }
  
  private void checkPermisions() throws java.rmi.AccessException {
    // Most remote operations call this first; it requires the dbpool_all service access permission
    // and signals denial through the declared AccessException, a subtype of RemoteException.
    com.sap.engine.services.dbpool.security.DBpoolSecurityProvider.checkServiceAccessPermission("dbpool_all"); 
  }

  /**
   * Accepts childPath only if its canonical parent exists and equals the canonical parentPath, so
   * the child must be a direct entry of that directory. Example with parent /w: /w/a.jar passes,
   * /w/../a.jar resolves to parent / and fails, and /w/sub/a.jar fails because its parent is
   * /w/sub. A null child passes; an IO error during canonicalisation becomes BaseRemoteException.
   */
  private void checkForDirectoryTraversal(String parentPath, String childPath) throws RemoteException
  {
    // Check that the child path does not contain possible directory traversal.
    // This check is performed by comparing the parent file of child path to the parent path
    
    File parentFile = null;
    File childParentFile = null;
    // nothing to check without a child path
    if (childPath == null) {
      return;
    }
    
    try {
      // Canonical forms resolve '..' segments and symbolic links, so both paths are compared as
      // the file system sees them.
      parentFile = (new File(parentPath)).getCanonicalFile();
      childParentFile = (new File(childPath)).getCanonicalFile().getParentFile();
    }
    catch (IOException e) {
      // this is a root-cause exception, so wrap it with BaseRemoteException
      BaseRemoteException baseRemoteException = new BaseRemoteException(e.getMessage(), e);
      location.traceThrowableT(500, baseRemoteException.getMessage(), baseRemoteException);
      throw baseRemoteException;
    }
    // childParentFile is null when the child has no parent, such as a filesystem root, and
    // exists() rejects a parent directory that is missing.
    if (childParentFile == null || !childParentFile.exists() || !parentFile.equals(childParentFile)) {
      BaseIllegalArgumentException illegalArgumentException = new BaseIllegalArgumentException("Directory traversal detected for path " + childPath);
      location.traceThrowableT(500, "Directory traversal detected for path " + childPath, illegalArgumentException);
      throw illegalArgumentException;
    }
  }

  /**
   * Lists the configurable properties of a DataSource class loaded from the named driver's
   * library. A CPDS class name wins over an XA one; the class is instantiated and introspected,
   * and writable properties of primitive, wrapper or String type are returned as name[Type]. With
   * an object factory configured, properties of the stored descriptor that the class lacks are
   * appended with the prefix [NotDefinedInDataSourceClass].
   */
  public java.util.List<String> getAvailableDataSourceProperties(com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCCustomDataSourceSettings dataSourceSettings) throws RemoteException {
    checkPermisions();

    // check that the dataSourceSettings have at least some properties passed
    if (dataSourceSettings.getProperties20() == null) {
      RemoteException remoteExc = new RemoteException("Cannot retrieve DataSource properties.");
      location.traceThrowableT(500, "DataSourceManagerImpl.getAvailableDataSourceProperties(), Cannot retrieve DataSource properties.", remoteExc);
      throw remoteExc;
    }
    String driverName = dataSourceSettings.getDriverName();
    String cpdsClassName = dataSourceSettings.getCPDSClassName();
    String xadsClassName = dataSourceSettings.getXADSClassName();
    // Used for messages; the CPDS name wins when both are set, matching the order in which a class
    // is instantiated below.
    String dsClassName = (cpdsClassName != null) ? cpdsClassName : xadsClassName;
    String objectFactoryName = dataSourceSettings.getObjectFactory();

    // check if the DS class could be found using the loader of the driver passed
    ConnectionPoolDataSource cpdsClassInstance = null;
    XADataSource xadsClassInstance = null;
    try {
      ClassLoader driverClassLoader = getDriverClassLoader(driverName);
      boolean initialize = true;

      if (cpdsClassName != null) {
        // Loaded with initialization through the driver's loader, so the class's static
        // initialiser runs and an ExceptionInInitializerError is possible and caught below.
        cpdsClassInstance = (ConnectionPoolDataSource) Class.forName(cpdsClassName, initialize, driverClassLoader).newInstance();

      } else if (xadsClassName != null) {
        xadsClassInstance = (XADataSource) Class.forName(xadsClassName, initialize, driverClassLoader).newInstance();
      } else {
        SQLException sqlExc = new SQLException("Cannot retrieve DataSource ClassName property.");
        location.traceThrowableT(500, "DataSourceManagerImpl.getAvailableDataSourceProperties(), Cannot retrieve the DataSource ClassName property.", sqlExc);
        // Neither class name was given: reported as SQLException and then wrapped like a database
        // access error.
        throw sqlExc;
      }
    } catch (java.lang.ClassNotFoundException classNotFoundExc) {
      RemoteException remoteExc = new RemoteException("Class '" + dsClassName + "' cannot be found in the driver JAR for driver " + driverName + ". Check the class name spelling.", classNotFoundExc);
      location.traceThrowableT(500, "DataSourceManagerImpl.getAvailableDataSourceProperties(), Class '" + dsClassName + "' cannot be found in the driver JAR for driver " + driverName + ". Check the class name spelling.", remoteExc);
      throw remoteExc;
    } catch (java.lang.ClassCastException classCastExc) {
      RemoteException remoteExc = new RemoteException("Class " + dsClassName + " is not of the correct type. ", classCastExc);
      location.traceThrowableT(500, "DataSourceManagerImpl.getAvailableDataSourceProperties(), Class " + dsClassName + " is not of the correct type. ", remoteExc);
      throw remoteExc;
    } catch (java.sql.SQLException sqlExc) {
      RemoteException remoteExc = new RemoteException("Database access related error occurred.", sqlExc);
      location.traceThrowableT(500, "DataSourceManagerImpl.getAvailableDataSourceProperties(), Database access related error occurred.", remoteExc);
      throw remoteExc;
    } catch (java.lang.IllegalAccessException illegalAccessExc) {
      RemoteException remoteExc = new RemoteException("Class " + dsClassName + " is incorrect.", illegalAccessExc);
      location.traceThrowableT(500, "DataSourceManagerImpl.getAvailableDataSourceProperties(), Class " + dsClassName + " is incorrect.", remoteExc);
      throw remoteExc;
    } catch (java.lang.InstantiationException instantiationExc) {
      RemoteException remoteExc = new RemoteException("Class " + dsClassName + " is incorrect.", instantiationExc);
      location.traceThrowableT(500, "DataSourceManagerImpl.getAvailableDataSourceProperties(), Class " + dsClassName + " is incorrect.", remoteExc);
      throw remoteExc;
    } catch (java.lang.SecurityException secExc) {
      RemoteException remoteExc = new RemoteException("Class " + dsClassName + " is incorrect.", secExc);
      location.traceThrowableT(500, "DataSourceManagerImpl.getAvailableDataSourceProperties(), Class " + dsClassName + " is incorrect.", remoteExc);
      throw remoteExc;
    } catch (java.lang.ExceptionInInitializerError excInInitError) {
      RemoteException remoteExc = new RemoteException("Class " + dsClassName + " is incorrect.", excInInitError);
      location.traceThrowableT(500, "DataSourceManagerImpl.getAvailableDataSourceProperties(), Class " + dsClassName + " is incorrect.", remoteExc);
      throw remoteExc;
    } catch (Exception exc) {
      // Catch-all for any other exception, including unchecked ones, wrapped with the DataSource
      // class name.
      RemoteException remoteExc = new RemoteException("Cannot retrieve the available properties from DataSource with class name " + dsClassName, exc);
      location.traceThrowableT(500, "DataSourceManagerImpl.ping1xDSConnection(), Cannot retrieve the available properties from DataSource with class name " + dsClassName, remoteExc);
      throw remoteExc;
    }

    if (location.beDebug()) {
      location.logT(logDebug, "--> DataSourceManagerImpl.getAvailableDataSourceProperties(), driverName " + driverName + ", dsClassName " + dsClassName);
    }
    
    // DS instance
    Object dsClassInstance = (cpdsClassInstance != null) ? cpdsClassInstance : xadsClassInstance;
    
    // Example: a setter setPortNumber(int) gives portNumber[int] and setUser(String) gives
    // user[String]; read-only properties do not appear.
    List<String> availableDataSourceProperties = retrieveAvailableDataSourceProperties(dsClassInstance);

    // in case of objectFactory also return the configured properties which are not defined in the DS class
    if (objectFactoryName != null && !"".equals(objectFactoryName)) {
      // the caption of the settings holds the name of the DataSource
      String dataSourceName = dataSourceSettings.getCaption();
      // find the allowed properties names from the DataSource descriptor in the config
      if (dataSourceName != null) {
        JDBCDescriptor jdbcDescriptor = getJDBCDescriptorFromContainer(dataSourceName);
        
        if (jdbcDescriptor != null && jdbcDescriptor.getProps20NamesWithTypes() != null) {
          // Copied so the removals below do not change the descriptor's own list.
          List<String> props20NamesWithTypes =  new ArrayList<String>(jdbcDescriptor.getProps20NamesWithTypes());
          // remove the configured properties which exist in the DS class (with type suffix or type-free)
          props20NamesWithTypes.removeAll(availableDataSourceProperties);
          // Configured names may be stored with or without a type suffix, so both forms are
          // removed. Example: the class offers user[String] and the descriptor lists user and
          // foo[int]; the type-free pass removes user, leaving
          // [NotDefinedInDataSourceClass]foo[int] to be appended.
          props20NamesWithTypes.removeAll(availableDataSourcePropertiesWithoutType(availableDataSourceProperties));
          // mark the remaining properties as not defined in the DS class
          for (int i = 0; i < props20NamesWithTypes.size(); i++) {
            String propName = "[NotDefinedInDataSourceClass]" + props20NamesWithTypes.get(i);
            props20NamesWithTypes.set(i, propName);
          }
          // add all the properties from the config which do not exist in DS class
          availableDataSourceProperties.addAll(props20NamesWithTypes);
        }  
      } 
    }

    return availableDataSourceProperties;
  }
  
  /**
   * Strips the [Type] suffix, e.g. portNumber[int] gives portNumber; entries without '[' are left
   * out of the result entirely.
   */
  private List<String> availableDataSourcePropertiesWithoutType(List<String> availableDataSourceProperties) throws RemoteException {
    List<String> availableDataSourcePropertiesWithoutType = new ArrayList<String>();

    for (String availableDataSourceProperty : availableDataSourceProperties) {
      // format of the availableDataSourceProperty is propertyName[propertyType]
      int index = availableDataSourceProperty.indexOf('[');

      if (index != -1) {
        String availableDataSourcePropertyNameWithoutType = availableDataSourceProperty.substring(0, index);
        availableDataSourcePropertiesWithoutType.add(availableDataSourcePropertyNameWithoutType);
      }
    }

    return availableDataSourcePropertiesWithoutType;
  }

  /**
   * Uses JavaBeans introspection on the instance's runtime class; the display name defaults to the
   * property name and the type is the simple class name, so a setter taking int lists as int and
   * one taking Integer as Integer.
   */
  private List<String> retrieveAvailableDataSourceProperties(Object dsInstance) throws RemoteException {
    List<String> availableDSProperties = new ArrayList<String>();

    String propertyName = null;
    String propertyType = null;

    try {
      java.beans.BeanInfo beanInfo = java.beans.Introspector.getBeanInfo(dsInstance.getClass());
      java.beans.PropertyDescriptor[] descriptors = beanInfo.getPropertyDescriptors();

      // iterate through descriptors and store in the list of strings the available properties
      for (java.beans.PropertyDescriptor propertyDescriptor : descriptors) {
        if (isPropertyValid(propertyDescriptor)) {

          propertyName = propertyDescriptor.getDisplayName();
          propertyType = propertyDescriptor.getPropertyType().getSimpleName();

          availableDSProperties.add(propertyName + '[' + propertyType + ']');

        }
      }

    } catch (java.beans.IntrospectionException introspectionExc) {
      // Introspection errors are wrapped in a RemoteException naming the instance.
      RemoteException remoteExc = new RemoteException("Cannot retrieve the methods from DataSource with class name " + dsInstance, introspectionExc);
      location.traceThrowableT(500, "DataSourceManagerImpl.getAvailableDataSourceProperties(), Cannot retrieve the methods from DataSource with class name " + dsInstance, introspectionExc);
      throw remoteExc;
    }

    return availableDSProperties;
  }

  /**
   * A property counts only when it has a setter taking exactly one parameter of a primitive,
   * wrapper or String type; read-only properties and setters of other types are skipped.
   */
  private boolean isPropertyValid(java.beans.PropertyDescriptor propertyDescriptor) {
    if (propertyDescriptor.getWriteMethod() == null) {
      return false;
    } else if (propertyDescriptor.getWriteMethod().getParameterTypes().length != 1) {
      return false;
    } else {
      Class<?> parameterClass = propertyDescriptor.getWriteMethod().getParameterTypes()[0];

      if (parameterClass.isPrimitive() || isWrapperType(parameterClass)) {
        return true;
      }
    }

    return false;
  }

  /**
   * The eight primitive wrapper classes plus String, so String setters are listed as well.
   */
  private boolean isWrapperType(Class<?> paramClass) {
    return (paramClass == java.lang.Boolean.class ||
            paramClass == java.lang.Integer.class ||
            paramClass == java.lang.Character.class ||
            paramClass == java.lang.Byte.class ||
            paramClass == java.lang.Short.class ||
            paramClass == java.lang.Double.class ||
            paramClass == java.lang.Long.class ||
            paramClass == java.lang.Float.class ||
            paramClass == java.lang.String.class);
  }

  /**
   * Dispatch order: a driver class name selects the JDBC 1.x Driver ping, otherwise the CPDS name,
   * otherwise the XA name; none of them gives a RemoteException. Returns the connect time in
   * milliseconds.
   */
  public long pingDataSourceConnection(com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCCustomDataSourceSettings dataSourceSettings) throws RemoteException {
    checkPermisions();

    long pingDuration = 0;    
    String driverName = dataSourceSettings.getDriverName();
    String driverClassName = dataSourceSettings.getDriverClassName();
    String cpdsName = dataSourceSettings.getCPDSClassName();
    String xadsName = dataSourceSettings.getXADSClassName();

    if (driverClassName != null) {
      pingDuration = ping1xDSConnection(driverName, driverClassName, dataSourceSettings);
    } else if (cpdsName != null) {
      pingDuration = pingCPDSConnection(driverName, cpdsName, dataSourceSettings);
    } else if (xadsName != null) {
      pingDuration = pingXADSConnection(driverName, xadsName, dataSourceSettings);
    } else {
      RemoteException remoteExc = new RemoteException("Ping connection operation cannot be performed due to missing or incorrect DataSource settings.");
      location.traceThrowableT(500, "--> DataSourceManagerImpl.pingDataSourceConnection(), Ping operation cannot be performed due to missing or incorrect DataSource settings. ", remoteExc);
      throw remoteExc;
    }

    return pingDuration;
  }

   // for 1.x JDBC 3.0 DataSources
  private long ping1xDSConnection(String driverName, String driverClassName, com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCCustomDataSourceSettings settings) throws RemoteException  {
    // Instantiates the Driver class from the driver library, opens one connection with the user
    // and password settings and measures from just before connect until the metadata check passes.
    // The connection is closed in finally; a close failure is rethrown only after a successful
    // ping, so it never replaces the original error.
    boolean successfulInvocation = false;

    long pingDuration = 0;
    java.sql.Driver driver;
    String driverURL = settings.getURL();
    java.sql.Connection connection = null;
    java.util.Properties driverProperties = new java.util.Properties();

    driverProperties.put("user", settings.getUsername());
    driverProperties.put("password", settings.getPassword());

    if (location.beDebug()) {
      location.logT(logDebug, "--> DataSourceManagerImpl.ping1xDSConnection(), driverName " + driverName + ", driver class name " + driverClassName);
    }

    try {
      ClassLoader driverClassLoader = getDriverClassLoader(driverName);
      boolean initialize = true;
      driver = (Driver) java.lang.Class.forName(driverClassName, initialize, driverClassLoader).newInstance();

      long pingStart = System.currentTimeMillis();
      // Per the java.sql.Driver contract, connect returns null when the driver does not accept the
      // URL; that case and missing metadata are reported as a wrong-driver SQLException.
      connection = driver.connect(driverURL, driverProperties);

      if (connection == null || connection.getMetaData() == null) {
        SQLException sqlExc = new SQLException("The wrong kind of driver to connect to the given URL is used, driver " + driverName + ", driver class name " + driverClassName);
        location.traceThrowableT(500, "DataSourceManagerImpl.ping1xDSConnection(): The wrong kind of driver to connect to the given URL is used, driver " + driverName + ", driver class name " + driverClassName, sqlExc);
        throw sqlExc;
      } else {
        // Wall-clock milliseconds between the two readings, e.g. readings 1000 and 1042 give 42.
        pingDuration = System.currentTimeMillis() - pingStart;
        if (location.beDebug()) {
          location.logT(logDebug, "--> DataSourceManagerImpl.ping1xDSConnection(), driverName " + driverName + ", driverClassName " + driverClassName + ", pingDuration " + pingDuration);
        }
        successfulInvocation = true;
      }
    } catch (java.lang.ClassNotFoundException classNotFoundExc) {
      RemoteException remoteExc = new RemoteException("Class '" + driverClassName + "' cannot be found in the driver JAR for driver " + driverName + ". Check the class name spelling.", classNotFoundExc);
      location.traceThrowableT(500, "DataSourceManagerImpl.ping1xDSConnection(), Class '" + driverClassName + "' cannot be found in the driver JAR for driver " + driverName + ". Check the class name spelling.", remoteExc);
      throw remoteExc;
    } catch (java.lang.ClassCastException classCastExc) {
      RemoteException remoteExc = new RemoteException("Class " + driverClassName + " is not the correct type.", classCastExc);
      location.traceThrowableT(500, "DataSourceManagerImpl.ping1xDSConnection(), Class " + driverClassName + " is not the correct type.", remoteExc);
      throw remoteExc;
    } catch (java.lang.IllegalAccessException illegalAccessExc) {
      RemoteException remoteExc = new RemoteException("Class " + driverClassName + " is incorrect.", illegalAccessExc);
      location.traceThrowableT(500, "DataSourceManagerImpl.ping1xDSConnection(), Class " + driverClassName + " is incorrect.", remoteExc);
      throw remoteExc;
    } catch (java.lang.InstantiationException instantiationExc) {
      RemoteException remoteExc = new RemoteException("Class " + driverClassName + " is incorrect.", instantiationExc);
      location.traceThrowableT(500, "DataSourceManagerImpl.ping1xDSConnection(), Class " + driverClassName + " is incorrect.", remoteExc);
      throw remoteExc;
    } catch (java.lang.SecurityException secExc) {
      RemoteException remoteExc = new RemoteException("Class " + driverClassName + " is incorrect.", secExc);
      location.traceThrowableT(500, "DataSourceManagerImpl.ping1xDSConnection(), Class " + driverClassName + " is incorrect.", remoteExc);
      throw remoteExc;
    } catch (java.lang.ExceptionInInitializerError excInInitError) {
      RemoteException remoteExc = new RemoteException("Class " + driverClassName + " is incorrect.", excInInitError);
      location.traceThrowableT(500, "DataSourceManagerImpl.ping1xDSConnection(), Class " + driverClassName + " is incorrect.", remoteExc);
      throw remoteExc;
    } catch (SQLException sqlExc) {
      RemoteException remoteExc = new RemoteException("Database access related error occurred.", sqlExc);
      location.traceThrowableT(500, "DataSourceManagerImpl.ping1xDSConnection(), Database access related error occurred. ", remoteExc);
      throw remoteExc;
    } catch (Exception exc) {
      RemoteException remoteExc = new RemoteException("Operation ping connection cannot be executed, driverName " + driverName + ", driverClassName " + driverClassName, exc);
      location.traceThrowableT(500, "DataSourceManagerImpl.ping1xDSConnection(), Operation ping connection cannot be executed, driverName " + driverName + ", driverClassName " + driverClassName, remoteExc);
      throw remoteExc;
    } finally {
      if (connection != null) {
        try {
          connection.close();
        } catch (SQLException sqlExc) {
          RemoteException remoteExc = new RemoteException("Exception during connection.close().", sqlExc);
          location.traceThrowableT(500, "DataSourceManagerImpl.ping1xDSConnection(), Exception during connection.close().", remoteExc);
          if (successfulInvocation) {
            throw remoteExc;
          }
        }
      }
    }

    return pingDuration;
  }


  // for 2.0 DataSources - CPDS
  private long pingCPDSConnection(String driverName, String cpdsClassName, com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCCustomDataSourceSettings settings) throws RemoteException {
    // Builds a ConnectionPoolDataSource either through the configured JNDI ObjectFactory or by
    // reflection, then times getPooledConnection, getConnection and the metadata check. Only the
    // pooled connection is closed in finally, with the same close-error rule as the 1.x ping.
    boolean successfulInvocation = false;

    long pingDuration = 0;
    ConnectionPoolDataSource cpdsInstance = null;
    PooledConnection pooledConnection = null;
    Connection connection = null;

    // get the objectFactory property from DS settings
    String objectFactory = settings.getObjectFactory();

    SAP_ITSAMJ2eeProperty [] propserties20 = settings.getProperties20();

    if (location.beDebug()) {
      location.logT(logDebug, "--> DataSourceManagerImpl.pingCPDSConnection(), driverName " + driverName + ", ConnectionPoolDataSource " + cpdsClassName);
    }

    try {
      ClassLoader driverClassLoader = getDriverClassLoader(driverName);
      boolean initialize = true;

      if (objectFactory != null) {
        String factoryLocation = "";
        // The Reference carries the class and factory names with an empty factory location; each
        // property is added as a string address with its type suffix removed, e.g.
        // portNumber[int]=50000 becomes portNumber=50000.
        Reference ref = new Reference(cpdsClassName, objectFactory, factoryLocation);

        for (SAP_ITSAMJ2eeProperty property : propserties20) {
          String propertyName = property.getName();

          // if property with type, retrieve only the name and add it to Reference
          int index = propertyName.indexOf('[');

          if (index != -1) {
            propertyName = propertyName.substring(0, index);
          }

          ref.add(new StringRefAddr(propertyName, property.getValue()));
        }

        // The factory class is loaded through the driver's loader and called with null name,
        // context and environment, so it must build the instance from the Reference alone.
        ObjectFactory objectFactoryInstance = (ObjectFactory) java.lang.Class.forName(objectFactory, initialize, driverClassLoader).newInstance();
        Name name = null;
        Context nameContext = null;
        Hashtable<?, ?> environment = null;

        // A factory result of another type fails the cast and ends in the catch-all branch.
        cpdsInstance = (ConnectionPoolDataSource) objectFactoryInstance.getObjectInstance(ref, name, nameContext, environment);

      } else {
        // objectFactory is not specified => init the CPDS by setting properties via reflection
        cpdsInstance = (ConnectionPoolDataSource) java.lang.Class.forName(cpdsClassName, initialize, driverClassLoader).newInstance();

        // Setters are matched by name; a property without a known type suffix makes getValue throw
        // IllegalArgumentException, reported as an incorrect class.
        invokeSetterMethods20DS(cpdsInstance, propserties20);
      }

      long pingStart = System.currentTimeMillis();
      pooledConnection = cpdsInstance.getPooledConnection();

      // A null pooled connection is reported as SQLException and so ends up as a database access
      // error.
      if (pooledConnection == null) {
        SQLException sqlExc = new SQLException("getPooledConnection invoked on ConnectionPoolDataSource " + cpdsClassName + " returns null, driver " + driverName);
        location.traceThrowableT(500, "DataSourceManagerImpl.pingCPDSConnection(), getPooledConnection invoked on ConnectionPoolDataSource " + cpdsClassName + " returns null, driver " + driverName, sqlExc);
        throw sqlExc;
      }

      connection = pooledConnection.getConnection();

      if (connection == null || connection.getMetaData() == null) {
        SQLException sqlExc = new SQLException("getConnection invoked on ConnectionPoolDataSource " + cpdsClassName + " returns null / returns null MetaData, driver " + driverName);
        location.traceThrowableT(500, "DataSourceManagerImpl.pingCPDSConnection(), getConnection invoked on ConnectionPoolDataSource " + cpdsClassName + " returns null / returns null MetaData, driver " + driverName, sqlExc);
        throw sqlExc;
      } else {
        pingDuration = System.currentTimeMillis() - pingStart;

        if (location.beDebug()) {
          location.logT(logDebug, "--> DataSourceManagerImpl.pingCPDSConnection(), driverName " + driverName + ", ConnectionPoolDataSource " + cpdsClassName + ", pingDuration " + pingDuration);
        }

        successfulInvocation = true;
      }
    } catch (java.lang.ClassNotFoundException classNotFoundExc) {
      RemoteException remoteExc = new RemoteException("Class '" + cpdsClassName + "' cannot be found in the driver JAR for driver " + driverName + ". Check the class name spelling.", classNotFoundExc);
      location.traceThrowableT(500, "DataSourceManagerImpl.pingCPDSConnection(), Class '" + cpdsClassName + "' cannot be found in the driver JAR for driver " + driverName + ". Check the class name spelling.", remoteExc);
      throw remoteExc;
    } catch (java.lang.IllegalAccessException illegalAccessExc) {
      RemoteException remoteExc = new RemoteException("Class " + cpdsClassName + " is incorrect.", illegalAccessExc);
      location.traceThrowableT(500, "DataSourceManagerImpl.pingCPDSConnection(), Class " + cpdsClassName + " is incorrect.", remoteExc);
      throw remoteExc;
    } catch (java.lang.InstantiationException instantiationExc) {
      RemoteException remoteExc = new RemoteException("Class " + cpdsClassName + " is incorrect.", instantiationExc);
      location.traceThrowableT(500, "DataSourceManagerImpl.pingCPDSConnection(), Class " + cpdsClassName + " is incorrect.", remoteExc);
      throw remoteExc;
    } catch (java.lang.IllegalArgumentException illegalArgumentExc) {
      RemoteException remoteExc = new RemoteException("Class " + cpdsClassName + " is incorrect.", illegalArgumentExc);
      location.traceThrowableT(500, "DataSourceManagerImpl.pingCPDSConnection(), Class " + cpdsClassName + " is incorrect.", remoteExc);
      throw remoteExc;
    } catch (java.lang.reflect.InvocationTargetException invocationTargetExc) {
      RemoteException remoteExc = new RemoteException("Underlying method throws an exception. ", invocationTargetExc);
      location.traceThrowableT(500, "DataSourceManagerImpl.pingCPDSConnection(), Underlying method throws an exception. ", remoteExc);
      throw remoteExc;
    } catch (SQLException sqlExc) {
      RemoteException remoteExc = new RemoteException("Database access related error occurred.", sqlExc);
      location.traceThrowableT(500, "DataSourceManagerImpl.pingCPDSConnection(), Database access related error occurred.", remoteExc);
      throw remoteExc;
    } catch (Exception exc) {
      RemoteException remoteExc = new RemoteException("Operation ping connection cannot be executed, driverName " + driverName + ", ConnectionPoolDataSource " + cpdsClassName, exc);
      location.traceThrowableT(500, "DataSourceManagerImpl.pingCPDSConnection(), Operation ping connection cannot be executed, driverName " + driverName + ", ConnectionPoolDataSource " + cpdsClassName, remoteExc);
      throw remoteExc;
    } finally {
      if (pooledConnection != null) {
        try {
          pooledConnection.close();
        } catch (SQLException sqlExc) {
          RemoteException remoteExc = new RemoteException("Exception during pooledConnection.close().", sqlExc);
          location.traceThrowableT(500, "DataSourceManagerImpl.pingCPDSConnection(), Exception during pooledConnection.close().", remoteExc);
          if (successfulInvocation) {
            throw remoteExc;
          }
        }
      }
    }

    return pingDuration;
  }


  // for 2.0 DataSources - XADS
  private long pingXADSConnection(String driverName, String xadsClassName, com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCCustomDataSourceSettings settings) throws RemoteException {
    // Same flow as the CPDS ping for an XADataSource: object factory or reflection, then
    // getXAConnection, getConnection and the metadata check are timed, and only the XA connection
    // is closed in finally.
    boolean successfulInvocation = false;

    long pingDuration = 0;
    XADataSource xadsInstance = null;
    XAConnection xaConnection = null;
    Connection connection = null;

    // get the objectFactory property from DS settings
    String objectFactory = settings.getObjectFactory();

    SAP_ITSAMJ2eeProperty [] propserties20 = settings.getProperties20();

    if (location.beDebug()) {
      location.logT(logDebug, "--> DataSourceManagerImpl.pingXADSConnection(), driverName " + driverName + ", XADataSource " + xadsClassName);
    }

    try {
      ClassLoader driverClassLoader = getDriverClassLoader(driverName);
      boolean initialize = true;

      if (objectFactory != null) {
        String factoryLocation = "";
        Reference ref = new Reference(xadsClassName, objectFactory, factoryLocation);

        for (SAP_ITSAMJ2eeProperty property : propserties20) {
          String propertyName = property.getName();

          // if property with type, retrieve only the name and add it to Reference
          int index = propertyName.indexOf('[');

          if (index != -1) {
            propertyName = propertyName.substring(0, index);
          }

          ref.add(new StringRefAddr(propertyName, property.getValue()));
        }

        // Loaded through the driver's loader and given only the Reference, as in the CPDS ping.
        ObjectFactory objectFactoryInstance = (ObjectFactory) java.lang.Class.forName(objectFactory, initialize, driverClassLoader).newInstance();
        Name name = null;
        Context nameContext = null;
        Hashtable<?, ?> environment = null;

        xadsInstance = (XADataSource) objectFactoryInstance.getObjectInstance(ref, name, nameContext, environment);

      } else {
        // objectFactory is not specified => init the XADS by setting properties via reflection
        xadsInstance = (XADataSource) java.lang.Class.forName(xadsClassName, initialize, driverClassLoader).newInstance();

        // Property values are converted and set as in the CPDS ping.
        invokeSetterMethods20DS(xadsInstance, propserties20);
      }

      long pingStart = System.currentTimeMillis();
      xaConnection = xadsInstance.getXAConnection();

      if (xaConnection == null) {
        SQLException sqlExc = new SQLException("getXAConnection invoked on XADataSource " + xadsClassName + " returns null, driver " + driverName);
        location.traceThrowableT(500, "DataSourceManagerImpl.pingXADSConnection(), getXAConnection invoked on XADataSource " + xadsClassName + " returns null, driver " + driverName, sqlExc);
        throw sqlExc;
      }

      connection = xaConnection.getConnection();

      if (connection == null || connection.getMetaData() == null) {
        SQLException sqlExc = new SQLException("getConnection invoked on XADataSource " + xadsClassName + " returns null / returns null MetaData, driver " + driverName);
        location.traceThrowableT(500, "DataSourceManagerImpl.pingXADSConnection(), getConnection invoked on XADataSource " + xadsClassName + " returns null / returns null MetaData, driver " + driverName, sqlExc);
        throw sqlExc;
      } else {
        pingDuration = System.currentTimeMillis() - pingStart;
        if (location.beDebug()) {
          location.logT(logDebug, "--> DataSourceManagerImpl.pingXADSConnection(), driverName " + driverName + ", ConnectionPoolDataSource " + xadsClassName + ", pingDuration " + pingDuration);
        }
        successfulInvocation = true;
      }
    } catch (java.lang.ClassNotFoundException classNotFoundExc) {
      RemoteException remoteExc = new RemoteException("Class '" + xadsClassName + "' cannot be found in the driver JAR for driver " + driverName + ". Check the class name spelling.", classNotFoundExc);
      location.traceThrowableT(500, "DataSourceManagerImpl.pingXADSConnection(), Class '" + xadsClassName + "' cannot be found in the driver JAR for driver " + driverName + ". Check the class name spelling.", remoteExc);
      throw remoteExc;
    } catch (java.lang.IllegalAccessException illegalAccessExc) {
      RemoteException remoteExc = new RemoteException("Class " + xadsClassName + " is incorrect.", illegalAccessExc);
      location.traceThrowableT(500, "DataSourceManagerImpl.pingXADSConnection(), Class " + xadsClassName + " is incorrect.", remoteExc);
      throw remoteExc;
    } catch (java.lang.InstantiationException instantiationExc) {
      RemoteException remoteExc = new RemoteException("Class " + xadsClassName + " is incorrect.", instantiationExc);
      location.traceThrowableT(500, "DataSourceManagerImpl.pingXADSConnection(), Class " + xadsClassName + " is incorrect.", remoteExc);
      throw remoteExc;
    } catch (java.lang.IllegalArgumentException illegalArgumentExc) {
      RemoteException remoteExc = new RemoteException("Class " + xadsClassName + " is incorrect.", illegalArgumentExc);
      location.traceThrowableT(500, "DataSourceManagerImpl.pingXADSConnection(), Class " + xadsClassName + " is incorrect.", remoteExc);
      throw remoteExc;
    } catch (java.lang.reflect.InvocationTargetException invocationTargetExc) {
      RemoteException remoteExc = new RemoteException("Underlying method throws an exception. ", invocationTargetExc);
      location.traceThrowableT(500, "DataSourceManagerImpl.pingXADSConnection(), Underlying method throws an exception. ", remoteExc);
      throw remoteExc;
    } catch (SQLException sqlExc) {
      RemoteException remoteExc = new RemoteException("Database access related error occurred.", sqlExc);
      location.traceThrowableT(500, "DataSourceManagerImpl.pingXADSConnection(), Database access related error occurred.", remoteExc);
      throw remoteExc;
    } catch (Exception exc) {
      RemoteException remoteExc = new RemoteException("Operation ping connection cannot be executed, driverName " + driverName + ", XADataSource " + xadsClassName, exc);
      location.traceThrowableT(500, "DataSourceManagerImpl.pingXADSConnection(), Operation ping connection cannot be executed, driverName " + driverName + ", XADataSource " + xadsClassName, remoteExc);
      throw remoteExc;
    } finally {
      if (xaConnection != null) {
        try {
          xaConnection.close();
        } catch (SQLException sqlExc) {
          RemoteException remoteExc = new RemoteException("Exception during xaConnection.close().", sqlExc);
          location.traceThrowableT(500, "DataSourceManagerImpl.pingXADSConnection(), Exception during xaConnection.close().", remoteExc);
          if (successfulInvocation) {
            throw remoteExc;
          }
        }
      }
    }

    return pingDuration;
  }

  /**
   * SYSTEM_DRIVER maps to the loader of the core_lib library and any other name to library:<name>,
   * e.g. mydrv gives library:mydrv; an unknown library gives a null loader, reported as
   * SQLException 'not available'.
   */
  private ClassLoader getDriverClassLoader(String driverName) throws SQLException {
    ClassLoader driverClassLoader = null;

    if (driverName.equals("SYSTEM_DRIVER")) {
      driverClassLoader  = serviceContext.getCoreContext().getLoadContext().getClassLoader("library:core_lib");
    } else {
      driverClassLoader = serviceContext.getCoreContext().getLoadContext().getClassLoader("library:" + driverName);
    }

    if (driverClassLoader == null) {
      SQLException sqlExc = new SQLException("Driver '" + driverName + "' is not available.");
      location.traceThrowableT(500, "DataSourceManagerImpl.getDriverClassLoader(), Driver '" + driverName + "' is not available.", sqlExc);
      throw sqlExc;
    }

    return driverClassLoader;
  }

  /**
   * Sets each property through the first public one-argument method named set plus the capitalised
   * name. Example: portNumber[int] with value 50000 gives type int, setter setPortNumber and
   * argument Integer 50000. A name without a complete [..] suffix keeps an empty type, which
   * getValue rejects. Properties without a matching setter are skipped silently; if the first
   * matching overload takes another type, invoke throws IllegalArgumentException.
   */
  private void invokeSetterMethods20DS(Object dsObject, SAP_ITSAMJ2eeProperty [] props) throws IllegalArgumentException, IllegalAccessException, java.lang.reflect.InvocationTargetException {
    java.lang.reflect.Method[] methods = dsObject.getClass().getMethods();

    for (SAP_ITSAMJ2eeProperty property : props) {
      String propertyName = property.getName();
      String propertyType = "";

      // check if it is with type suffix to set this to the property arg as well
      int indexOpen = propertyName.indexOf('[');
      // The suffix is used only when ']' comes after '['; a name like a]b[ keeps the whole name
      // and an empty type.
      int indexClose = propertyName.indexOf(']');

      if (indexOpen != -1 && indexClose != -1 && indexClose > indexOpen) {
        // has type suffix
        propertyType = propertyName.substring(indexOpen + 1, indexClose);
        propertyName = propertyName.substring(0, indexOpen);
      }

      // transform the propertyName into setter name
      propertyName = propertyName.substring(0, 1).toUpperCase(Locale.ENGLISH).concat(propertyName.substring(1));
      String methodName = "set".concat(propertyName);

      for (int i = 0; i < methods.length; i++) {
        java.lang.reflect.Method method = methods[i];
        if (method.getName().equals(methodName)  && method.getParameterTypes().length == 1) {
          // invoke the setter method
          method.invoke(dsObject, getValue(propertyType, property.getValue()));
          break;
        }
      }
    }
  }

  /**
   * Converts a string to the boxed value for a type name that is trimmed and compared in lower
   * case. int and char are prefix matches, so Integer and Character work too; boolean never fails,
   * and char needs exactly one character. Numeric parse errors and unknown types become
   * IllegalArgumentException, e.g. int with value abc.
   */
  private Object getValue(String propType, String propValue) {
    if (propType == null) {
      IllegalArgumentException illegalArgumentExc = new IllegalArgumentException("Property type is not defined."); 
      location.traceThrowableT(500, "DataSourceManagerImpl.getValue(), Property type is not defined.", illegalArgumentExc);
      throw illegalArgumentExc;
    }
    Object propertyValueObj = null;
    String propertyType = propType.trim().toLowerCase(Locale.ENGLISH);

    try {
      if (propertyType.equals("boolean")) {
        // Only true, in any case, gives true; any other text such as yes gives false rather than
        // an error.
        propertyValueObj = new Boolean(propValue);
      } else if (propertyType.startsWith("int")) {
        propertyValueObj = new Integer(propValue);
      } else if (propertyType.equals("long")) {
        propertyValueObj = new Long(propValue);
      } else if (propertyType.equals("double")) {
        propertyValueObj = new Double(propValue);
      } else if (propertyType.equals("short")) {
        propertyValueObj = new Short(propValue);
      } else if (propertyType.equals("float")) {
        propertyValueObj = new Float(propValue);
      } else if (propertyType.equals("byte")) {
        propertyValueObj = new Byte(propValue);
      } else if (propertyType.startsWith("char")) {
        // A char value must be exactly one character long; both an empty string and ab are
        // rejected.
        if (propValue.length() != 1) {
          IllegalArgumentException illegalArgumentExc = new IllegalArgumentException("Property type " + propertyType + " and property value " + propValue + " do not match.");
          location.traceThrowableT(500, "DataSourceManagerImpl.getValue(), Property type " + propertyType + " and property value " + propValue + " do not match.", illegalArgumentExc);
          throw illegalArgumentExc;
        }
        propertyValueObj = new Character(propValue.charAt(0));
      } else  if (propertyType.equals("string")) {
        // A string type passes the value through unchanged, including an empty value.
        propertyValueObj = propValue;
      } else {
        IllegalArgumentException illegalArgumentExc = new IllegalArgumentException("Property type " + propertyType + " is not correct.");
        location.traceThrowableT(500, "DataSourceManagerImpl.getValue(), Property type " + propertyType + " is not correct.", illegalArgumentExc);
        throw illegalArgumentExc;
      }
    } catch (NumberFormatException nfe) {
      IllegalArgumentException illegalArgumentExc = new IllegalArgumentException("Property type " + propertyType + " and property value " + propValue + " do not match.");
      location.traceThrowableT(500, "DataSourceManagerImpl.getValue(), Property type " + propertyType + " and property value " + propValue + " do not match.", illegalArgumentExc);
      throw illegalArgumentExc;
    }

    return propertyValueObj;
  }

}
