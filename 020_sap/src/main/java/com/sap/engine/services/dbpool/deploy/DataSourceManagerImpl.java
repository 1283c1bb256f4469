package com.sap.engine.services.dbpool.deploy;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.container.monitor.SystemMonitor;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.lib.jar.JarUtils;
import com.sap.engine.lib.util.ArrayLong;
import com.sap.engine.lib.util.HashMapLongObject;
import com.sap.engine.lib.util.concurrent.CountDown;
import com.sap.engine.lib.xml.StandardDOMWriter;
import com.sap.engine.services.connector.ResourceObjectFactory;
import com.sap.engine.services.connector.jca.ConnectionHashSet;
import com.sap.engine.services.dbpool.PoolFrame;
import com.sap.engine.services.dbpool.cci.ConnectionHandle;
import com.sap.engine.services.dbpool.exceptions.BaseIllegalArgumentException;
import com.sap.engine.services.dbpool.exceptions.BaseRemoteException;
import com.sap.engine.services.dbpool.spi.LocalTXManagedConnectionImpl;
import com.sap.engine.services.deploy.DeployService;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.exception.IBaseException;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.ConcurrentModificationException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.resource.ResourceException;
import javax.rmi.PortableRemoteObject;

import org.w3c.dom.Document;

/**
 * Manages the DB init and deployment processes remotely.
 */
public class DataSourceManagerImpl extends PortableRemoteObject implements DataSourceManager {

  private Properties              ctxProps;
  private ApplicationServiceContext serviceContext;    // The service frame which belongs to the JDBC connector service.
  private DeployService           deployService;
  private ContainerImpl           containerImpl;       // The main logic container.
  private String                  workDir;
  private JDBCDescriptor          sysDSDescr;
  private final static Location location = Location.getLocation(DataSourceManagerImpl.class);
  private final static Category category = Category.SYS_SERVER;
  private final static int logDebug   = 100;

  protected final static String APP_NAME      = "DBInitProcess";
  protected final static String ROOT_CFG_NAME = "dbpool";
  private final static String DRV_HT_NAME = "drv";
  private final static String DBINIT_HT_NAME = "dbInit";

  private static StandardDOMWriter domWriter = null;


  /**
   * Reads workDir and the deploy service once here. setContainerImpl must be called before any
   * method that uses containerImpl, or those methods throw NullPointerException.
   */
  public DataSourceManagerImpl(ApplicationServiceContext _serviceContext, JDBCDescriptor _sysDSDescr)
    throws RemoteException {

    super();
    serviceContext = _serviceContext;
    sysDSDescr     = _sysDSDescr;
    ctxProps = new Properties();
    ctxProps.put("java.naming.factory.initial", "com.sap.engine.services.jndi.InitialContextFactoryImpl");
    ctxProps.put("domain", "true");
    workDir = serviceContext.getServiceState().getWorkingDirectoryName();
    deployService = (DeployService)serviceContext.getContainerContext()
      .getObjectRegistry().getServiceInterface("deploy");
  }


  /**
  * <p> Deploys the JDBC driver specified by driverName and consisting of driverFiles.
  * <p>
  * If a driver library with the same name (driverName) has already been deployed
  * this driver library will be removed and undeployed first.
  *
  * @param driverName  the <code>String</code> name of the driver
  * @param driverFiles a <code>SerializableFile[]</code> of SerializableFiles composing the
  *                    driver
  * @exception RemoteException if deployment of the driver fails
  */
  public void deployJdbcDriver(String driverName, SerializableFile[] driverFiles) throws RemoteException {
    checkPermission("dbpool_all_action");
    File libJarF = new File(workDir,driverName);
    String libJarFPath = libJarF.getPath();
    checkForDirectoryTraversal(workDir,libJarFPath);
    if (location.beLogged(logDebug)) {
      location.logT(logDebug,"--> DataSourceManagerImpl.deployJdbcDriver(): Driver name = "+driverName);
    }
    if ("SYSTEM_DRIVER".equals(driverName)) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0412", "overwrite");
      brex.setID("InvalidData");
      brex.log();
      throw brex;
    }
    HashSet fileNamesSet = new HashSet();
    LoadContext loadCtx = serviceContext.getCoreContext().getLoadContext();
    // An existing "library:<name>" class loader means the driver is already deployed. It is
    // removed first, which also drops its entry from the driver table. If the new deploy then
    // fails, the old driver is gone.
    if (loadCtx.getClassLoader("library:"+driverName) != null) { // Existing driver library to be updated.
      if (category.beLogged(300)) {
        category.logT(300,location,"'"+driverName+"' JDBC driver library will be updated...");
      }
      undeployJdbcDriver(driverName);  // Auto removal before redeployment.
    }
    // Add the driver files to the library skipping duplicates.
    for (int i=0; i < driverFiles.length; i++) {
      checkSerializableFile(driverFiles[i], "JDBC driver");
      fileNamesSet.add(writeLocalFile(driverFiles[i]).getAbsolutePath());
    }
    String[] fileNames = (String[])fileNamesSet.toArray(new String[0]);
    String libJar = null;
    try {
      libJar = makeLibraryJar(driverName, fileNames, null);
    } catch (IOException ioex) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0401", driverName, ioex);
      brex.setID("ConfigError");
      brex.log();
      throw brex;
    }
    try {
      try {
        deployService.deployLibrary(libJar);
        if (category.beLogged(300)) {
          category.logT(300,location,"Created '"+driverName+"' JDBC driver library.");
        }
      }
      catch (RemoteException rex) { // Initial deploy of a new driver library failed.
        BaseRemoteException brex = new BaseRemoteException("dbpool_0401", driverName, rex);
        brex.setID("ConfigError");
        brex.log();
        throw brex;
      }
    }
    finally {
      new File(libJar).delete(); // Delete the created library.
      Iterator it = fileNamesSet.iterator(); // Delete the temp files.
      while (it.hasNext()) {
        String localFName = (String)it.next();
        new File(localFName).delete();
      }
    }
    // The driver table is updated only after a successful library deploy. It records the local
    // absolute paths, which have just been deleted.
    Hashtable drivers = getDrivers();
    drivers.put(driverName, fileNames);
    updateConfigEntry(DRV_HT_NAME, drivers);
    if (location.beLogged(logDebug)) {
      location.logT(logDebug,"<-- DataSourceManagerImpl.deployJdbcDriver(): Driver name = "+driverName);
    }
  }


  /**
  * <p> Undeploys the JDBC driver specified by driverName.
  *
  * @param driverName  the <code>String</code> name of the driver
  * @exception RemoteException if the undeployment fails
  */
  public void undeployJdbcDriver(String driverName) throws RemoteException {
    checkPermission("dbpool_all_action");
    if (location.beLogged(logDebug)) {
      location.logT(logDebug,"--> DataSourceManagerImpl.undeployJdbcDriver(): Driver name = "+driverName);
    }
    if ("SYSTEM_DRIVER".equals(driverName)) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0412", "remove");
      brex.setID("InvalidData");
      brex.log();
      throw brex;
    }
    try {
      deployService.removeLibrary(driverName);
    } catch (RemoteException rex) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0419", driverName, rex);
      brex.setID("ConfigError");
      brex.log();
      throw brex;
    }
    if (category.beLogged(300)) {
      category.logT(300,location,"Removed '"+driverName+"' JDBC driver library.");
    }
    Hashtable drivers = getDrivers();
    drivers.remove(driverName);
    updateConfigEntry(DRV_HT_NAME, drivers);
    if (location.beLogged(logDebug)) {
      location.logT(logDebug,"<-- DataSourceManagerImpl.undeployJdbcDriver(): Driver name = "+driverName);
    }
  }


  /**
  * <p> Defines a JDBC driver for this node.
  * <p>
  * This method is to be used when there is an already defined system
  * library for a specific JDBC driver. Based on the existing library an
  * internal mapping for accessing the driver will be created for later use.
  *
  * @param driverName  the <code>String</code> name of the driver
  * @exception RemoteException if the defining of the driver fails
  */
  public String defineJdbcDriver(String driverName) throws RemoteException {
    checkPermission("dbpool_all_action");
    return defineJdbcDriverLocal(driverName);
  }


  /**
  * <p> #see defineJdbcDriver
  */
  public String defineJdbcDriverLocal(String driverName) throws RemoteException {
    if ("SYSTEM_DRIVER".equals(driverName)) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0412", "overwrite");
      brex.log();
      throw brex;
    }
    Hashtable drivers = getDrivers();
    if (drivers.get(driverName) == null) {
      SystemMonitor systemMonitor = serviceContext.getContainerContext().getSystemMonitor();
      // A library name with no matching library in the system monitor throws here, and nothing is
      // stored.
      drivers.put(driverName, systemMonitor.getLibrary(driverName).getJars());
      updateConfigEntry(DRV_HT_NAME, drivers);
      return " Driver is defined successfully";
    } else {
      return " This driver is defined already";
    }
  }


  /**
  * <p> Undefines a system library JDBC driver for this node based on its library
  * name.
  *
  * @param driverName  the <code>String</code> name of the driver
  * @exception RemoteException if the undefining of the driver fails
  */
  public String undefineJdbcDriver(String driverName) throws RemoteException {
    checkPermission("dbpool_all_action");
    return undefineJdbcDriverLocal(driverName);
  }


  /**
  * <p> #see undefineJdbcDriver
  */
  public String undefineJdbcDriverLocal(String driverName) throws RemoteException {
    if ("SYSTEM_DRIVER".equals(driverName)) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0412", "undefine");
      brex.log();
      throw brex;
    }
    Hashtable drivers = getDrivers();
    if (drivers.remove(driverName) != null) {
      updateConfigEntry(DRV_HT_NAME, drivers);
      return " Driver is undefined successfully";
    } else {
      return " This driver was not defined";
    }
  }


  /**
  * <p>Deploys the given DataSource XML file and starts the deployed application.
  *
  * @param xmlFile the XML file containing the application to be deployed
  * @return the name of the deployed application
  * @exception RemoteException if the deployment is unsuccessful
  */
  public String deploy(SerializableFile xmlFile) throws RemoteException {
    checkPermission("dbpool_all_action");
    if (location.beLogged(logDebug)) {
      location.logT(logDebug,"--> DataSourceManagerImpl.deploy(): SerializableFile name = "+xmlFile.getFileName());
    }
    checkSerializableFile(xmlFile, "DataSource descriptor");
    File temp = writeLocalFile(xmlFile);
    String appName = null;
    Properties props = new Properties();
    props.setProperty("isStandAlone", "true");
    try {
      String[] depInfo = deployService.deploy(temp.getAbsolutePath(), "JDBCConnector", null, props);
      // Each result string has the form "Application : <name>", so the prefix length is cut off.
      // For example, "Application : myDS" gives "myDS".
      appName = depInfo[0].substring("Application : ".length());  // The result string is of the form "Application : <AptName>".
    } catch (WarningException wex) {
      location.traceThrowableT(300, "Deploy Warning: ", wex);
      // A deploy warning still counts as success. The application name is taken from the warning's
      // result and the application is started.
      appName = wex.getResult()[0].substring("Application : ".length());
    } catch (RemoteException rex) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0418", rex);
      setWAData(brex);
      throw brex;
    } finally {
      temp.delete();
    }
    // Starting happens after the temporary file is deleted and runs for both the normal and the
    // warning path.
    startApplication(appName);
    if (location.beLogged(logDebug)) {
      location.logT(logDebug,"<-- DataSourceManagerImpl.deploy(): SerializableFile name = "+xmlFile.getFileName());
    }
    return appName;
  }


  /**
  * <p>Generates the DataSource XML file for jdbcDescriptor by calling
  * <code>XMLUtils.generateXML(applicationName, jdbcDescriptor, outputFile)</code>
  * and deploys it with <code>deploy(SerializableFile xmlFile)</code>.
  * <p>
  * If applicationName is null the properties of the system DataSource jdbcDescriptor
  * will be updated.
  *
  * @param applicationName   the <code>String</code> name of the application
  * @param jdbcDescriptor the <code>JDBCDescriptor</code> with the configuration parameters
  * @return the name of the deployed application
  * @exception RemoteException if the creation of a DataSource is unsuccessful
  */
  public String createDataSource(String applicationName, JDBCDescriptor jdbcDescriptor)
    throws RemoteException {

    checkPermission("dbpool_all_action");
    if (location.beLogged(logDebug)) {
      location.logT(logDebug,"--> DataSourceManagerImpl.createDataSource(): Application name = "+applicationName);
    }
    // A null application name switches to editing the system DataSource service properties. It
    // returns null and deploys nothing.
    if (applicationName == null) { // Means changing the system DataSource's properties.
      try {
        PoolFrame._setServiceProperties(XMLUtils.convertJDBCDescrToProps(jdbcDescriptor));
      } catch (IllegalArgumentException iaex) {
        BaseRemoteException brex = new BaseRemoteException("dbpool_0413", iaex);
        setWAData(brex);
        if (category.beLogged(500)) {
          category.logThrowableT(500,location,"The properties of the default DataSource you tried to save are not correct.",iaex);
        }
        if (location.beLogged(logDebug)) {
          location.traceThrowableT(logDebug, "DataSourceManagerImpl.createDataSource(): The default DataSource properties are not correct. Full stacktrace: ", brex);
        }
        throw brex;
      } catch (ServiceException sex) {
        BaseRemoteException brex = new BaseRemoteException("dbpool_0414", sex);
        if (category.beLogged(500)) {
          category.logThrowableT(500,location,"Cannot save the properties of the default DataSource. Possible reasons: The Configuration is locked or there is a problem with the kernel.",sex);
        }
        if (location.beLogged(logDebug)) {
          location.traceThrowableT(logDebug, "DataSourceManagerImpl.createDataSource(): Cannot save the DBPool Service properties. Full stacktrace: ", brex);
        }
        throw brex;
      }
      if (location.beLogged(logDebug)) {
        location.logT(logDebug,"<-- DataSourceManagerImpl.createDataSource(): Application name = "+applicationName);
      }
      return null;
    }
    // '/' in the data source name becomes '~' so a JNDI name like "jdbc/x" gives the single file
    // "jdbc~x.xml" in workDir.
    String file = workDir+File.separatorChar+jdbcDescriptor.getDataSourceName().replace('/','~')+".xml";
    try {
      XMLUtils.generateXML(applicationName, jdbcDescriptor, file);
    } catch (IOException ioex) {
      if (location.beLogged(500)) {
        location.logT(500,"DataSourceManagerImpl.createDataSource(): Cannot generate file '"
          +file+"'. Reason: "+ioex.toString());
      }
      if (location.beLogged(logDebug)) {
        location.traceThrowableT(logDebug, "Full stacktrace:", ioex);
      }
      throw new BaseRemoteException("dbpool_0402", file, ioex);
    }
    if (location.beLogged(logDebug)) {
      location.logT(logDebug,"<-- DataSourceManagerImpl.createDataSource(): Application name = "+
        applicationName+". Calling DataSourceManagerImpl.deploy()...");
    }
    // deploy() repeats the permission check and removes the generated file afterwards.
    return deploy(new SerializableFile(file));
  }


  /**
  * <p> Tests a DataSource specified by the name dsName by executing an SQL statement.
  *
  * @param dsName the <code>String</code> name of the DataSource
  * @param sql the <code>String</code> SQL statement to be sent to the database
  * @return a <code>String</code> containing the result of the statement
  * @exception RemoteException if the test is unsuccessful
  */
  public String testDS(String dsName, String sql) throws RemoteException {
    checkPermission("dbpool_all_action");
    return executeFromAppThread(dsName, new StatementEntry[] { new StatementEntry(sql, false) });
  }


  /**
  * <p> Returns the deployed drivers for this intance of the J2EE engine.
  * <p>
  * For each driver library a String[] corresponding to the library JARs is returned.
  * See <code>DataSourceManagerImpl.deployJdbcDriver()</code>.
  *
  * @return a Hashtable containing key-value pairs where the key is the name of the
  *                    driver and the value is a String[] containing the driver library JARs
  * @exception RemoteException if the driver information cannot be obtained
  * @see DataSourceManagerImpl.deployJdbcDriver
  */
  public Hashtable getDrivers() throws RemoteException {
    checkPermission("dbpool_all_action");
    return getDriversLocal();
  }


  /**
  * <p> #see getDrivers.
  */
  public Hashtable getDriversLocal() throws RemoteException {
    return readConfigEntry(DRV_HT_NAME);
  }


  /**
  * <p> Returns a Hashtable containing all deployed DataSource descriptors for this node.
  * <p>
  * The key of the table is the name of the deployed application, the value for this
  * key is the Vector of DataSource descriptors of the application.
  *
  * @return the deployed DataSource descriptors per application
  * @exception RemoteException if the DataSource information cannot be obtained
  */
  public Hashtable getDataSources() throws RemoteException {
    checkPermission("dbpool_all_action");
    // Returns the container's live table without a copy.
    return containerImpl.appsDescr;
  }


  /**
  * <p> Returns a Hashtable containing all deployed aliases for this node.
  * <p>
  * The key of the table is the name of the deployed application, the value for this
  * key is the Hashtable like the one given at the deployment of the aliases.
  *
  * @return  a Hashtable containing the deployed aliases per application
  * @exception RemoteException if the aliases information cannot be obtained
  */
  public Hashtable getAliases() throws RemoteException {
    return containerImpl.dsAliases;
  }


  /**
  * <p> Returns the server libraries known to the deploy service.
  *
  * @return a Hashtable describing the server libraries
  * @exception RemoteException if the libraries information cannot be obtained
  */
  public Hashtable getServerLibraries() throws RemoteException {
    return deployService.getServerLibraries();
  }


  /**
  * <p> This method initiates the database initialization process of the given DB init 
  * XML file.
  * <p>
  * It takes the <code>StatementEntry</code> objects corresponiding to the read 
  * statements and fills them into the service's configuration 
  * for later use. Then it executes them by sending them to the appropriate DataSources.
  *
  * @param xmlFile the XML file contiaining the database initialization defs
  * @return the result of the process
  * @exception RemoteException if the database initialization process is unsuccessful
  */
  public String dbInit(SerializableFile xmlFile) throws RemoteException {
    checkPermission("dbpool_all_action");
    if (location.beLogged(logDebug)) {
      location.logT(logDebug,"--> DataSourceManagerImpl.dbInit(): SerializableFile name = "+xmlFile.getFileName());
    }
    checkSerializableFile(xmlFile, "DB init descriptor");
    File temp = writeLocalFile(xmlFile);
    Hashtable dbInitHT;
    try {
      dbInitHT = XMLUtils.processDBInitXML(temp);
    } catch (IOException ioex) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0403", xmlFile.getFileName(), ioex);
      brex.log();
      throw brex;
    } catch (IllegalArgumentException iaex) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0403", xmlFile.getFileName(), iaex);
      brex.log();
      throw brex;
    } finally {
      temp.delete();
    }
    Vector initFailedDSNames = new Vector();
    // Each DataSource is stored, then executed. A DataSource that fails execution is logged and
    // collected, and the loop continues with the others. A DataSource unknown to the container
    // makes addInitStatements throw and aborts the remaining ones.
    for(Enumeration enumeration = dbInitHT.keys(); enumeration.hasMoreElements(); ) {
      String dsName = (String)enumeration.nextElement();
      StatementEntry[] statements = (StatementEntry[])dbInitHT.get(dsName);
      addInitStatements(dsName, statements);
      try {
        executeInitStatements(dsName);
        if (category.beLogged(300)) {
          category.logT(300, location,"DataSource '"+dsName+"' was successfully initialized with the SQL statements from '"+xmlFile.getFileName()+"' file.");
        }
      } catch (RemoteException rex) {
        category.logThrowableT(500, location,"DataSource '"+dsName+"' was NOT initialized with the SQL statements from '"+xmlFile.getFileName()+"' file.",rex);
        // Continue with other DataSources.
        initFailedDSNames.add(dsName);
      }
    }
    if (!initFailedDSNames.isEmpty()) {
      StringBuffer sb = new StringBuffer();
      String[] dsNames = (String[])initFailedDSNames.toArray(new String[0]);
      // Picks the singular or plural wording. For example, two failures give " DataSources 'a',
      // 'b' could not be initialized properly...".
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
        location.logT(logDebug,"<-- DataSourceManagerImpl.dbInit(): SerializableFile name = "+xmlFile.getFileName());
      }
      return sb.toString();
    }
    if (location.beLogged(logDebug)) {
      location.logT(logDebug,"<-- DataSourceManagerImpl.dbInit(): SerializableFile name = "+xmlFile.getFileName());
    }
    return " DB Initialization accomplished.";
  }


  /**
  * <p> Adds a statement table for dsName consisting of <code>StatementEntry</code>
  * objects into this engine's configuration, it overwrites the existing table.
  *
  * @param dsName the <code>String</code> name of the DataSource to be initiated
  * @param statements an array of statements to be added to the DataSource's statement
  *         table
  * @exception RemoteException if the adding of the statements fails
  */
  public void addInitStatements(String dsName, StatementEntry[] statements) throws RemoteException {
    checkPermission("dbpool_all_action");
    if (location.beLogged(logDebug)) {
      location.logT(logDebug,"--> DataSourceManagerImpl.addInitStatements(): DataSource name = "+dsName);
    }
    // Statements are stored only for a known data source or alias, and never for an empty list.
    if (getJDBCDescriptorFromContainer(dsName) == null) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0404", dsName);
      brex.log();
      throw brex;
    }
    if (statements == null || statements.length == 0) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0405", dsName);
      brex.log();
      throw brex;
    }
    Hashtable dbInitStatements = getInitStatements();
    dbInitStatements.put(dsName, statements);
    updateConfigEntry(DBINIT_HT_NAME, dbInitStatements);
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "<-- DataSourceManagerImpl.addInitStatements(): DataSource name = "+dsName);
    }
  }


  /**
  * <p> Removes the statement table related to dsName from the configuration table.
  *
  * @param dsName the <code>String</code> name of the DataSource whose statement table
  *        is to be removed
  * @exception RemoteException if the removal of the statements fails
  */
  public String removeInitStatements(String dsName) throws RemoteException {
    checkPermission("dbpool_all_action");
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "--> DataSourceManagerImpl.removeInitStatements(): DataSource name = "+dsName);
    }
    Hashtable dbInitStatements = getInitStatements();
    if (dbInitStatements.remove(dsName) != null) {
      updateConfigEntry(DBINIT_HT_NAME, dbInitStatements);
      if (location.beLogged(logDebug)) {
        location.logT(logDebug, "<-- DataSourceManagerImpl.removeInitStatements(): DataSource name = "+dsName);
      }
      return " Statements are removed successfully.";
    } else {
      if (location.beLogged(logDebug)) {
        location.logT(logDebug, "<-- DataSourceManagerImpl.removeInitStatements(): DataSource name = "+dsName);
      }
      return " There are no statements specified for this DataSource.";
    }
  }


  /**
  * <p> Returns the statement tables stored in the service's configuration.
  *
  * @return a Hashtable containing key-value pairs where the key is the 
  *          DataSource name and the value is a <code>StatementEntry[]</code>
  * @exception RemoteException if the statement tables cannot be read
  */
  public Hashtable getInitStatements() throws RemoteException {
    return readConfigEntry(DBINIT_HT_NAME);
  }


  /**
  * Executes all <code>StatementEntry</code> objects, each one has a <code>boolean</code>
  * update flag. These initialization statements are first read from
  * the persistent storage and then executed all at once just for the specified
  * DataSource.
  *
  * @param dsName the <code>String</code> name of the DataSource
  * @return the result of the execution
  * @exception RemoteException if the execution of the statements is unsuccessful
  */
  public String executeInitStatements(String dsName) throws RemoteException {
    checkPermission("dbpool_all_action");
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "--> DataSourceManagerImpl.executeInitStatements(): DataSource name = "+dsName);
    }
    Hashtable dbInitStatements = getInitStatements();
    // An empty or missing table entry returns a message, not an error.
    StatementEntry[] statements = (StatementEntry[])dbInitStatements.get(dsName);
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "<-- DataSourceManagerImpl.executeInitStatements(): DataSource name = "+dsName);
    }
    if (statements != null && statements.length > 0) {
      return executeFromAppThread(dsName, statements);
    } else {
      return " There are no statements specified for this DataSource.";
    }
  }


  /**
  * <p> Returns the ids of the free <code>ManagedConnection</code>s for this node
  * given the DataSource's JNDI name.
  *
  * @param dsName the JNDI <code>String</code> name of the DataSource
  * @return <code>ArrayLong</code> of the ids of the free <code>ManagedConnection</code>s
  * @exception RemoteException if the free connections cannot be listed
  */
  public ArrayLong listFreeConnections(String dsName) throws RemoteException {
    checkPermission("dbpool_all_action");
    try {
      ConnectionHashSet cs = ResourceObjectFactory.getConnectionSet(dsName);
      ArrayLong mcIDs      = new ArrayLong();
      if (cs != null) {
        // Locks the pool set so the list reflects one state. A ConcurrentModificationException
        // still ends the listing early and returns a partial list.
        synchronized (cs) { // Obtaining a consistent state of the pool before making the list.
          try {
            Iterator iter = cs.iterator();
            while (iter.hasNext()) {
              mcIDs.add(((LocalTXManagedConnectionImpl)iter.next()).getMCID());
            }
          } catch (ConcurrentModificationException cmex) {
            if (location.beLogged(logDebug)) {
              location.traceThrowableT(logDebug, "DataSourceManagerImpl.listFreeConections(): The ConnectionHandles set of '"+dsName+"' DataSource has been modified. Full stacktrace:", cmex);
            }
          }
        }
      }
      return mcIDs;
    } catch (ResourceException rex) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0406", new Object[] {"ResourceException", "DataSourceManager.listFreeConnections()"}, rex);
      throw brex;
    }
  }


  /**
  * Returns the ids of the used <code>ManagedConnection</code>s and their opened
  * <code>ConnectionHandle</code>s for this node given the DataSource's JNDI
  * name.
  *
  * @param dsName the JNDI <code>String</code> name of the DataSource
  * @return a map containing key-value pairs where the
  *        key is the id of a used <code>ManagedConnection</code> and the value is
  *        an <code>ArrayLong</code> containing the ids of its <code>ConnectionHandle</code>s
  * @exception RemoteException if the used connections cannot be listed
  */
  public HashMapLongObject listUsedConnections(String dsName) throws RemoteException {
    checkPermission("dbpool_all_action");
    try {
      ConnectionHashSet cs = ResourceObjectFactory.getConnectionSet(dsName);
      HashMapLongObject usedMCIDs = new HashMapLongObject();
      if (cs != null) {
        synchronized (cs) { // Obtaining a consistent state of the pool before making the list.
          // Only given connections are listed. Each maps its ID to its handle IDs, and a
          // concurrent change leaves that handle list partial.
          Iterator iter = cs.getGivenConnections().iterator(); // Getting all ManagedConnection's IDs that are associated with HandleIDs.
          while (iter.hasNext()) {
            LocalTXManagedConnectionImpl mc = (LocalTXManagedConnectionImpl)iter.next();
            ArrayLong handleIDs = new ArrayLong();
            try {
              Iterator hIter = mc.getConnectionSet().iterator();
              while (hIter.hasNext()) {
                handleIDs.add(((ConnectionHandle)hIter.next()).getHandleID());
              }
            } catch (ConcurrentModificationException cmex) {
              if (location.beLogged(logDebug)) {
                location.traceThrowableT(logDebug, "DataSourceManagerImpl.listUsedConections(): The ConnectionHandles set of '"+dsName+"' DataSource has been modified. Full stacktrace:", cmex);
              }
            }
            usedMCIDs.put(mc.getMCID(), handleIDs);
          }
          return usedMCIDs;
        }
      }
      return usedMCIDs;
    } catch (ResourceException rex) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0406", new Object[] {"ResourceException", "DataSourceManager.listUsedConnections()"}, rex);
      throw brex;
    }
  }


  /**
  * <p> Removes the application specified by appName through the deploy service.
  *
  * @param appName the <code>String</code> name of the application
  * @exception RemoteException if the removal fails
  */
  public void removeApplication(String appName) throws RemoteException {
    checkPermission("dbpool_all_action");
    try {
      deployService.remove(appName);
    } catch (RemoteException rex) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0420", appName, rex);
      setWAData(brex);
      throw brex;
    }
  }


  /**
  * <p> Starts the application specified by appName and waits for the start to finish.
  *
  * @param appName the <code>String</code> name of the application
  * @exception RemoteException if the start fails
  */
  public void startApplication(String appName) throws RemoteException {
    checkPermission("dbpool_all_action");
    try {
      containerImpl.deployCommunicator.startApplicationAndWait(appName);
    } catch (RemoteException rex) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0421", appName, rex);
      brex.setID("StartupError");
      throw brex;
    }
  }


  /**
  * <p> Stops the application specified by appName and waits for the stop to finish.
  *
  * @param appName the <code>String</code> name of the application
  * @exception RemoteException if the stop fails
  */
  public void stopApplication(String appName) throws RemoteException {
    checkPermission("dbpool_all_action");
    try {
      containerImpl.deployCommunicator.stopApplicationAndWait(appName);
    } catch (RemoteException rex) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0422", appName, rex);
      setWAData(brex);
      throw brex;
    }
  }


  /**
  * <p> Returns true if the specified application appName is started.
  *
  * @param appName the <code>String</code> name of the application
  * @exception RemoteException if an error occurs while checking the application's status
  */
  public boolean isApplicationStarted(String appName) throws RemoteException {
    checkPermission("dbpool_all_action");
    return "STARTED".equals(deployService.getApplicationStatus(appName));
  }


  /**
  * <p> Returns the currently deployed DataSource XML applications from this node.
  *
  * @return a <code>String[]</code> containing the names of the currently deployed
  *         DataSource XML applications from this node
  * @exception RemoteException if an error occurs while providing application names
  */
  public String[] getMyApplications() throws RemoteException {
    checkPermission("dbpool_all_action");
    return containerImpl.deployCommunicator.getMyApplications();
  }


  /**
  * Returns true if the specified application appName is deployed as standalone.
  *
  * @param appName the <code>String</code> name of the application
  * @exception RemoteException if an error occurs while checking the application's type
  */
  public boolean isStandAloneApplication(String appName) throws RemoteException {
    checkPermission("dbpool_all_action");
    return isStandAloneApplicationLocal(appName);
  }


  /**
  * <p> #see isStandAloneApplication
  */
  public boolean isStandAloneApplicationLocal(String appName) throws RemoteException {
    try {
      return containerImpl.deployCommunicator.isStandAloneApplication(appName);
    } catch (DeploymentException dex) {
      if (location.beLogged(logDebug)) {
        location.traceThrowableT(logDebug, "DataSourceManagerImpl.isStandAloneApplication(): Failed to determine if the application is standalone. Full stacktrace:", dex);
      }
      throw new BaseRemoteException("dbpool_0407", appName, dex);
    }
  }


  /**
  * <p> Updates the DataSources of the application appName with the descriptors
  * given in dsVtr.
  * <p>
  * For service and library applications the DataSource XML is stored as their
  * persistent file. For other applications the DataSource XML in the application
  * configuration is replaced through runtime changes, which are rolled back on error.
  *
  * @param appName the <code>String</code> name of the application
  * @param dsVtr the DataSource descriptors of the application
  * @param restartApp whether the application is to be restarted
  * @exception RemoteException if an error occurs while updating the DataSources of the application
  */
  public void updateDataSourceApplication(String appName, Vector dsVtr, boolean restartApp)
    throws RemoteException {

    checkPermission("dbpool_all_action");
    if (location.beLogged(logDebug)) {
      location.logT(logDebug,"--> DataSourceManagerImpl.updateDataSourceApplication(): Application name = "+appName);
    }
    // Application names ending in " Service" or " Library" are service or library owned. The part
    // before the suffix names the component, for example "dbpool Service" gives "dbpool". Their
    // DataSource XML is stored as a persistent file rather than through runtime changes.
    if (appName.endsWith(" Service") || appName.endsWith(" Library")) {
      String filename =  workDir+File.separatorChar+"data-sources.xml";
      try {
        XMLUtils.generateAllXML(null, dsVtr, filename);
        File file = new File(filename);
        if (appName.endsWith(" Service")) {
          PoolFrame.setServicePersistentFile(appName.substring(0, appName.indexOf(" Service")), file, true);
        } else {
          PoolFrame.setLibraryPersistentFile(appName.substring(0, appName.indexOf(" Library")), file, true);
        }
      } catch (IOException ioex) {
        BaseRemoteException brex = new BaseRemoteException("dbpool_0415", new Object[] {appName, filename}, ioex);
        brex.log();
        throw brex;
      } catch (ServiceException sex) {
        BaseRemoteException brex = new BaseRemoteException("dbpool_0415", new Object[] {appName, filename}, sex);
        brex.setID("ConfigError");
        brex.log();
        throw brex;
      } finally {
        // The generated file is removed even when storing it failed.
        new File(filename).delete();
      }
    } else {
      Vector files = new Vector();
      try {
        // Runtime changes are started before scanning. Only the first file recognized as
        // DataSource XML is replaced, and then the changes are committed.
        Configuration appConfig = containerImpl.deployCommunicator.startRuntimeChanges(appName).getSubConfiguration("JDBCConnector");
        String[] dbFiles = containerImpl.getAllSecureFilenames(appConfig);
        for (int i = 0; i < dbFiles.length; i++) {
          if (XMLUtils.isDataSourceXML(containerImpl.getSecureFile(appConfig, dbFiles[i])) != null) {
            String filename = workDir + File.separatorChar + dbFiles[i];
            XMLUtils.generateAllXML(appName, dsVtr, filename);
            File xmlFile = new File(filename);
            files.add(xmlFile);
            containerImpl.storeSecureFile(appConfig, dbFiles[i], xmlFile);
            containerImpl.beforeRuntimeChangesInDataSources(appName, dsVtr, restartApp);
            containerImpl.deployCommunicator.makeRuntimeChanges(appName, restartApp);
            // If no DataSource XML is found, the method falls through without calling
            // makeRuntimeChanges or rollbackRuntimeChanges, so the started runtime changes stay
            // open.
            return;
          }
        }
      } catch (RemoteException rex) {
        try {
          containerImpl.deployCommunicator.rollbackRuntimeChanges(appName);
        } catch (RemoteException innerRex) {
          if (location.beLogged(500)) {
            location.logT(500,"DataSourceManagerImpl.updateDataSourceApplication(): RemoteException occured during rollbackRuntimeChanges() of the application '"+appName+"'. Reason: "+innerRex.toString());
          }
          if (location.beLogged(logDebug)) {
            location.traceThrowableT(logDebug, "Full stacktrace:", innerRex);
          }
        }
        location.logT(500,"DataSourceManagerImpl.updateDataSourceApplication(): RemoteException occured during makeRuntimeChanges() of the application '"+appName+"'. Reason: "+rex.toString());
        if (location.beLogged(logDebug)) {
          location.traceThrowableT(logDebug, "Full stacktrace:", rex);
        }
        BaseRemoteException brex = new BaseRemoteException("dbpool_0408", appName, rex);
        brex.setID("ConfigError");
        throw brex;
      } catch (IOException ioex) {
        try {
          containerImpl.deployCommunicator.rollbackRuntimeChanges(appName);
        } catch (RemoteException innerRex) {
          if (location.beLogged(500)) {
            location.logT(500,"DataSourceManagerImpl.updateDataSourceApplication(): RemoteException occured during rollbackRuntimeChanges() of the application '"+appName+"'. Reason: "+innerRex.toString());
          }
          if (location.beLogged(logDebug)) {
            location.traceThrowableT(logDebug, "Full stacktrace:", innerRex);
          }
        }
        BaseRemoteException brex = new BaseRemoteException("dbpool_0408", appName, ioex);
        brex.setID("ConfigError");
        brex.log();
        throw brex;
      } catch (ConfigurationException cex) {
        try {
          containerImpl.deployCommunicator.rollbackRuntimeChanges(appName);
        } catch (RemoteException innerRex) {
          if (location.beLogged(500)) {
            location.logT(500,"DataSourceManagerImpl.updateDataSourceApplication(): RemoteException occured during rollbackRuntimeChanges() of the application '"+appName+"'. Reason: "+innerRex.toString());
          }
          if (location.beLogged(logDebug)) {
            location.traceThrowableT(logDebug, "Full stacktrace:", innerRex);
          }
        }
        BaseRemoteException brex = new BaseRemoteException("dbpool_0408", appName, cex);
        brex.setID("ConfigError");
        brex.log();
        throw brex;
      } catch (DeploymentException dex) {
        try {
          containerImpl.deployCommunicator.rollbackRuntimeChanges(appName);
        } catch (RemoteException innerRex) {
          if (location.beLogged(500)) {
            location.logT(500,"DataSourceManagerImpl.updateDataSourceApplication(): RemoteException occured during rollbackRuntimeChanges() of the application '"+appName+"'. Reason: "+innerRex.toString());
          }
          if (location.beLogged(logDebug)) {
            location.traceThrowableT(logDebug, "Full stacktrace:", innerRex);
          }
        }
        BaseRemoteException brex = new BaseRemoteException("dbpool_0408", appName, dex);
        brex.setID("ConfigError");
        brex.log();
        throw brex;
      } finally {
        for (Enumeration enumeration = files.elements(); enumeration.hasMoreElements();) {
          ((File)enumeration.nextElement()).delete();
        }
      }
    }
    if (location.beLogged(logDebug)) {
      location.logT(logDebug,"<-- DataSourceManagerImpl.updateDataSourceApplication(): Application name = "+appName);
    }
  }


  /**
  * <p> Updates the DataSource aliases of the application appName with the given aliases.
  * <p>
  * For service and library applications the aliases XML is stored as their
  * persistent file (or removed if there are no aliases). For other applications
  * the aliases XML in the application configuration is created, replaced or deleted
  * through runtime changes, which are rolled back on error.
  *
  * @param appName the <code>String</code> name of the application
  * @param aliases the aliases of the application
  * @exception RemoteException if an error occurs while updating the aliases of the application
  */
  public void updateAliasesApplication(String appName, Hashtable aliases)
    throws RemoteException {

    checkPermission("dbpool_all_action");
    if (location.beLogged(logDebug)) {
      location.logT(logDebug,"--> DataSourceManagerImpl.updateAliasesApplication(): Application name = "+appName);
    }
    if (appName.endsWith(" Service") || appName.endsWith(" Library")) {
      // Empty aliases clear the persistent aliases file of the service or library.
      if (aliases.isEmpty()) {
        try {
          if (appName.endsWith(" Service")) {
            PoolFrame.setServicePersistentFile(appName.substring(0, appName.indexOf(" Service")), null, false);
          } else {
            PoolFrame.setLibraryPersistentFile(appName.substring(0, appName.indexOf(" Library")), null, false);
          }
        } catch (ServiceException sex) {
          BaseRemoteException brex = new BaseRemoteException("dbpool_0415", new Object[] {appName, "data-source-aliases.xml"}, sex);
          brex.setID("ConfigError");
          brex.log();
          throw brex;
        }
      } else {
        String filename = workDir+File.separatorChar+"data-source-aliases.xml";
        try {
          XMLUtils.generateAliasesXML(null, aliases, filename);
          File file = new File(filename);
          if (appName.endsWith(" Service")) {
            PoolFrame.setServicePersistentFile(appName.substring(0, appName.indexOf(" Service")), file, false);
          } else {
            PoolFrame.setLibraryPersistentFile(appName.substring(0, appName.indexOf(" Library")), file, false);
          }
        } catch (IOException ioex) {
          BaseRemoteException brex = new BaseRemoteException("dbpool_0415", new Object[] {appName, filename}, ioex);
          brex.log();
          throw brex;
        } catch (ServiceException sex) {
          BaseRemoteException brex = new BaseRemoteException("dbpool_0415", new Object[] {appName, filename}, sex);
          brex.setID("ConfigError");
          brex.log();
          throw brex;
        } finally {
          new File(filename).delete();
        }
      }
    } else {
      Vector files = new Vector();
      try {
        Configuration appConfig = containerImpl.deployCommunicator.startRuntimeChanges(appName).getSubConfiguration("JDBCConnector");
        String[] dbFiles = containerImpl.getAllSecureFilenames(appConfig);
        // An application without any secure files gets a new "data-source-aliases.xml" when there
        // are aliases to store.
        if (dbFiles.length == 0 && !aliases.isEmpty()) {
          String filename = workDir + File.separatorChar + "data-source-aliases.xml";
          XMLUtils.generateAliasesXML(appName, aliases, filename);
          File xmlFile = new File(filename);
          files.add(xmlFile);
          containerImpl.storeSecureFile(appConfig, "data-source-aliases.xml", xmlFile);
          containerImpl.beforeRuntimeChangesInAliases(appName, aliases);
          containerImpl.deployCommunicator.makeRuntimeChanges(appName, true);
          return;
        } else {
          for (int i = 0; i < dbFiles.length; i++) {
            if (XMLUtils.isAliasesXML(containerImpl.getSecureFile(appConfig, dbFiles[i]))) {
              // With empty aliases, the existing aliases XML is deleted instead of being rewritten
              // with nothing.
              if (aliases.isEmpty()) {
                containerImpl.deleteSecureFile(appConfig, dbFiles[i]);
              } else {
                String filename = workDir + File.separatorChar + dbFiles[i];
                XMLUtils.generateAliasesXML(appName, aliases, filename);
                File xmlFile = new File(filename);
                files.add(xmlFile);
                containerImpl.storeSecureFile(appConfig, dbFiles[i], xmlFile);
              }
              containerImpl.beforeRuntimeChangesInAliases(appName, aliases);
              // The application is always restarted (true) after an aliases change.
              containerImpl.deployCommunicator.makeRuntimeChanges(appName, true);
              return;
            }
          }
          if (aliases.isEmpty()) {
            containerImpl.deployCommunicator.rollbackRuntimeChanges(appName);
            return;
          }
          String filename = workDir + File.separatorChar + "data-source-aliases.xml";
          XMLUtils.generateAliasesXML(appName, aliases, filename);
          File xmlFile = new File(filename);
          files.add(xmlFile);
          containerImpl.storeSecureFile(appConfig, "data-source-aliases.xml", xmlFile);
          containerImpl.beforeRuntimeChangesInAliases(appName, aliases);
          containerImpl.deployCommunicator.makeRuntimeChanges(appName, true);
          return;
        }
      } catch (RemoteException rex) {
        try {
          containerImpl.deployCommunicator.rollbackRuntimeChanges(appName);
        } catch (RemoteException innerRex) {
          if (location.beLogged(500)) {
            location.logT(500,"DataSourceManagerImpl.updateAliasesApplication(): RemoteException occured during rollbackRuntimeChanges() of the application '"+appName+"'. Reason: "+innerRex.toString());
          }
          if (location.beLogged(logDebug)) {
            location.traceThrowableT(logDebug, "Full stacktrace:", innerRex);
          }
        }
        location.logT(500,"DataSourceManagerImpl.updateAliasesApplication(): RemoteException occured during makeRuntimeChanges() of the application '"+appName+"'. Reason: "+rex.toString());
        if (location.beLogged(logDebug)) {
          location.traceThrowableT(logDebug, "Full stacktrace:", rex);
        }
        BaseRemoteException brex = new BaseRemoteException("dbpool_0408", appName, rex);
        brex.setID("ConfigError");
        throw brex;
      } catch (IOException ioex) {
        try {
          containerImpl.deployCommunicator.rollbackRuntimeChanges(appName);
        } catch (RemoteException innerRex) {
          if (location.beLogged(500)) {
            location.logT(500,"DataSourceManagerImpl.updateAliasesApplication(): RemoteException occured during rollbackRuntimeChanges() of the application '"+appName+"'. Reason: "+innerRex.toString());
          }
          if (location.beLogged(logDebug)) {
            location.traceThrowableT(logDebug, "Full stacktrace:", innerRex);
          }
        }
        BaseRemoteException brex = new BaseRemoteException("dbpool_0408", appName, ioex);
        brex.setID("ConfigError");
        brex.log();
        throw brex;
      } catch (ConfigurationException cex) {
        try {
          containerImpl.deployCommunicator.rollbackRuntimeChanges(appName);
        } catch (RemoteException innerRex) {
          if (location.beLogged(500)) {
            location.logT(500,"DataSourceManagerImpl.updateAliasesApplication(): RemoteException occured during rollbackRuntimeChanges() of the application '"+appName+"'. Reason: "+innerRex.toString());
          }
          if (location.beLogged(logDebug)) {
            location.traceThrowableT(logDebug, "Full stacktrace:", innerRex);
          }
        }
        BaseRemoteException brex = new BaseRemoteException("dbpool_0408", appName, cex);
        brex.setID("ConfigError");
        brex.log();
        throw brex;
      } catch (DeploymentException dex) {
        try {
          containerImpl.deployCommunicator.rollbackRuntimeChanges(appName);
        } catch (RemoteException innerRex) {
          if (location.beLogged(500)) {
            location.logT(500,"DataSourceManagerImpl.updateAliasesApplication(): RemoteException occured during rollbackRuntimeChanges() of the application '"+appName+"'. Reason: "+innerRex.toString());
          }
          if (location.beLogged(logDebug)) {
            location.traceThrowableT(logDebug, "Full stacktrace:", innerRex);
          }
        }
        BaseRemoteException brex = new BaseRemoteException("dbpool_0408", appName, dex);
        brex.setID("ConfigError");
        brex.log();
        throw brex;
      } finally {
        for (Enumeration enumeration = files.elements(); enumeration.hasMoreElements();) {
          ((File)enumeration.nextElement()).delete();
        }
      }
    }
    if (location.beLogged(logDebug)) {
      location.logT(logDebug,"<-- DataSourceManagerImpl.updateAliasesApplication(): Application name = "+appName);
    }
  }


  /**
  * <p> Assigns a listener to be bound to the engine for providing management data
  * about the dynamic configuration changes of the Connection Pool Service.
  *
  * @param managementListener an instance of a management listener
  */
  public void registerManagementListener(ManagementListener managementListener) {
    containerImpl.setManagementListener(managementListener);
  }


  /**
  * <p> Returns the configured initial number of physical connections for the DataSource
  * specified by dataSourceName.
  *
  * @param dataSourceName   the <code>String</code> JNDI name of the DataSource
  * @return an <code>int</code> - the configured initial number of physical connections
  */
  public int getInitSize(String dataSourceName) throws RemoteException {
    checkPermission("dbpool_all_action");
    JDBCDescriptor descr = getJDBCDescriptorFromContainer(dataSourceName);
     if (descr == null) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0404", dataSourceName);
      brex.log();
      throw brex;
    } else {
      return descr.getInitConnections();
    }
  }


  /**
  * <p> Always returns 0.
  *
  * @param dataSourceName   the <code>String</code> JNDI name of the DataSource
  * @return 0
  */
  public int getMinSize(String dataSourceName) throws RemoteException {
    // A constant 0, with no permission check and no lookup of the name.
    return 0;
  }


  /**
  * <p> Returns the configured maximum number of physical connections for the DataSource
  * specified by dataSourceName.
  *
  * @param dataSourceName   the <code>String</code> JNDI name of the DataSource
  * @return an <code>int</code> - the configured maximum number of physical connections
  */
  public int getMaxSize(String dataSourceName) throws RemoteException {
    checkPermission("dbpool_all_action");
    JDBCDescriptor descr = getJDBCDescriptorFromContainer(dataSourceName);
     if (descr == null) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0404", dataSourceName);
      brex.log();
      throw brex;
    } else {
      return descr.getMaxConnections();
    }
  }


  /**
  * <p> Returns the current number of free physical connections for the DataSource
  * specified by dataSourceName, or -1 if they cannot be listed.
  *
  * @param dataSourceName   the <code>String</code> JNDI name of the DataSource
  * @return an <code>int</code> - the current number of free physical connections
  */
  public int getCurrentSize(String dataSourceName) throws RemoteException {
    checkPermission("dbpool_all_action");
    // -1 signals that listing failed. An unknown name with no pool set yields 0, not -1.
    int size = -1;
    try {
      size = listFreeConnections(dataSourceName).size();
    } catch (RemoteException rex) {
      if (location.beLogged(logDebug)) {
        location.traceThrowableT(logDebug, "DataSource '"+dataSourceName+"' does not exist.", rex);
      }
    }
    return size;
  }


  /**
  * <p> Always returns 0.
  *
  * @param dataSourceName   the <code>String</code> JNDI name of the DataSource
  * @return 0
  */
  public int getIncrementStep(String dataSourceName) throws RemoteException {
    // A constant 0, with no permission check.
    return 0;
  }


  /**
  * <p> Returns the number of the currently used physical connections, or -1 if
  * they cannot be listed.
  *
  * @param dataSourceName   the <code>String</code> JNDI name of the DataSource
  * @return an <code>int</code> - the number of currently used physical connections
  */
  public int getUsedConnectionsCount(String dataSourceName) throws RemoteException {
    checkPermission("dbpool_all_action");
    int size = -1;
    try {
      size = listUsedConnections(dataSourceName).size();
    } catch (RemoteException rex) {
      if (location.beLogged(logDebug)) {
        location.traceThrowableT(logDebug, "DataSource '"+dataSourceName+"' does not exist.", rex);
      }
    }
    return size;
  }


  /**
  * <p> Returns the system DataSource descriptor for this node.
  *
  * @return a <code>JDBCDescriptor</code>, which is the current system DataSource descriptor
  */
  public JDBCDescriptor getSystemDataSourceDescriptor() throws RemoteException {
    return sysDSDescr;
  }


  public void setContainerImpl(ContainerImpl _containerImpl) {
    containerImpl = _containerImpl;
  }


  /**
   * Reads one named table from the "dbpool" root configuration, opened read-only (mode 0). A
   * missing entry yields an empty table, and for the driver table the empty result still holds the
   * "SYSTEM_DRIVER" placeholder. Callers always get a fresh table they can change and write back
   * through updateConfigEntry.
   */
  private Hashtable readConfigEntry(String name) throws RemoteException {
    Hashtable result;
    ConfigurationHandler handler = null;
    ClassLoader previousLoader = null;
    try {
      ConfigurationHandlerFactory chf = serviceContext.getCoreContext().getConfigurationHandlerFactory();
      handler = chf.getConfigurationHandler();
      Configuration rootConfig = handler.openConfiguration(ROOT_CFG_NAME, 0);
      try {
        // The stored Hashtable is deserialized, so the context class loader is switched to this
        // class's loader while reading. Otherwise values such as StatementEntry[] could not be
        // resolved. The previous loader is restored in the finally block.
        previousLoader = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(DataSourceManagerImpl.class.getClassLoader());
        result = (Hashtable)rootConfig.getConfigEntry(name);
      } finally {
        if (previousLoader != null) {
          Thread.currentThread().setContextClassLoader(previousLoader);
        }
      }
    } catch (NameNotFoundException nnfex) {  // Assume that there are no entries in the config.
      result = new Hashtable();
      // A missing driver table still reports the built-in "SYSTEM_DRIVER", so listings show it.
      // The deploy, undeploy, define and undefine methods all refuse that name.
      if (DRV_HT_NAME.equals(name)) {
        result.put("SYSTEM_DRIVER", new String[] { "The system driver of the engine" });
      }
    } catch (ConfigurationException cex) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0400", cex);
      brex.log();
      throw brex;
    } finally {
      if (handler != null) {
        try {
          handler.closeAllConfigurations();
        } catch (ConfigurationException cex) {
          BaseRemoteException brex = new BaseRemoteException("dbpool_0400", cex);
          brex.log();
          throw brex;
        }
      }
    }
    return result;
  }


  /**
   * Writes one named table into the "dbpool" root configuration, opened for writing (mode 1). A
   * missing root configuration is created and a missing entry is added instead of modified. The
   * whole table is replaced, so callers must pass the complete read-modify-write result.
   */
  private void updateConfigEntry(String name, Object obj) throws RemoteException {
    ConfigurationHandler handler = null;
    Configuration rootConfig = null;
    try {
      ConfigurationHandlerFactory chf = serviceContext.getCoreContext().getConfigurationHandlerFactory();
      handler = chf.getConfigurationHandler();
      try {
        rootConfig = handler.openConfiguration(ROOT_CFG_NAME, 1);
      } catch (NameNotFoundException nnfex) {
        rootConfig = handler.createRootConfiguration(ROOT_CFG_NAME);
      }
      try {
        rootConfig.modifyConfigEntry(name, obj);
      } catch (NameNotFoundException nnfex) {
        rootConfig.addConfigEntry(name, obj);
      }
    } catch (ConfigurationLockedException clex) {
      // Other cluster element has locked the DB.
      if (location.beLogged(300)) {
        location.logT(300, "DataSourceManagerImpl.updateConfigEntry(): Writing is not possible. Other cluster element has locked the DB.");
      }
    } catch (ConfigurationException cex) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0409", cex);
      brex.setID("ConfigError");
      brex.log();
      throw brex;
    } finally {
      // Commit runs in finally even after a ConfigurationException from modify or add. A failure
      // here throws from finally and replaces any exception already being thrown.
      if (handler != null) {
        try {
          handler.commit();
          handler.closeAllConfigurations();
        } catch (ConfigurationException cex) {
          BaseRemoteException brex = new BaseRemoteException("dbpool_0409", cex);
          brex.setID("ConfigError");
          brex.log();
          throw brex;
        }
      }
    }
  }


  /**
   * Builds a library JAR named "library_<name>.jar" in workDir from the given files plus a
   * generated server/provider.xml. When mappings is null or an entry is empty, the entry name
   * defaults to the file's base name. For example, "/w/ojdbc.jar" maps to "ojdbc.jar", and
   * "library:x" becomes "library_x.jar".
   */
  private String makeLibraryJar(String libName, String[] jars, String[] mappings) throws IOException {
    Vector entries = new Vector();
    if (mappings == null) {
      mappings = new String[jars.length];
    }
    // This initial value is overwritten on the first loop pass. With no jars, the assignment has
    // no effect.
    InfoObject info = new InfoObject("");
    for (int i = 0; i < jars.length; i++) {
      //figure mappings
      if(mappings[i] == null || mappings[i].equals("")) {
        mappings[i] = new File(jars[i]).getName();
      }

      info = new InfoObject(mappings[i], jars[i]);
      entries.add(info);
    }
    String libJarName = null;
    // The "library:" prefix is matched case-insensitively, but it is stripped by length, so any
    // casing of the prefix is removed.
    if(libName.toLowerCase().startsWith("library:")) {
      libJarName = "library_".concat(libName.substring("library:".length()));
    }
    else {
      libJarName = "library_".concat(libName);
    }
    libJarName = (new File(new File(workDir), libJarName + ".jar")).getAbsolutePath();

    String tempProviderXml = workDir + File.separator + "TempProvider.xml";

    try {
      LibProviderDocument provider = new LibProviderDocument();
      provider.setDisplayName(libName);
      provider.setComponentName(libName);
      provider.setJars(mappings);
      provider.loadDocumentFromFields();

      // An inline DTD is written into provider.xml so the document carries its own grammar. The
      // element order here must match what LibProviderDocument produces.
      final String DTD =
        "<!DOCTYPE provider-descriptor [<!ELEMENT provider-descriptor (display-name, component-name, description?, major-version, minor-version, micro-version, provider-name?, group-name?, references?, jars)>" + '\n' +
        "<!ELEMENT display-name (#PCDATA)>" + '\n' +
        "<!ELEMENT component-name (#PCDATA)>" + '\n' +
        "<!ELEMENT description (#PCDATA)>" + '\n' +
        "<!ELEMENT major-version (#PCDATA)>" + '\n' +
        "<!ELEMENT minor-version (#PCDATA)>" + '\n' +
        "<!ELEMENT micro-version (#PCDATA)>" + '\n' +
        "<!ELEMENT provider-name (#PCDATA)>" + '\n' +
        "<!ELEMENT group-name (#PCDATA)>" + '\n' +
        "<!ELEMENT references (reference)*>" + '\n' +
        "<!ELEMENT reference (#PCDATA)>" + '\n' +
        "  <!ATTLIST reference type (service|library|interface) #REQUIRED>" + '\n' +
        "  <!ATTLIST reference strength (weak) #REQUIRED>" + '\n' +
        "<!ELEMENT jars (jar-name)+>" + '\n' +
        "<!ELEMENT jar-name (#PCDATA)>" + '\n' +
        "]>";

      // The temporary provider.xml has a fixed name in workDir. Two concurrent library builds
      // would overwrite each other's file. writeDOM is synchronized, but this method is not.
      writeDOM(provider.getMainDocument(), tempProviderXml, DTD);

      entries.add(new InfoObject("server/provider.xml", tempProviderXml));

      JarUtils jarUtil = new JarUtils();

      jarUtil.makeJarFromFiles(libJarName, entries, false);
    }
    finally {
      //delete the temporary provider descriptor
      new File(tempProviderXml).delete();
    }

    return libJarName;
  }


  /**
   * Rejects a null or zero-length payload with distinct messages (dbpool_0416 and dbpool_0417)
   * before anything is written to disk.
   */
  private void checkSerializableFile(SerializableFile serFile, String fileType) throws RemoteException {
    byte[] content = serFile.getBytes();
    if (content == null) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0416", new Object[] { fileType, serFile.getAbsoluteFilePath() });
      brex.setID("InvalidData");
      brex.log();
      throw brex;
    }
    if (content.length == 0) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0417", new Object[] { fileType, serFile.getAbsoluteFilePath() });
      brex.setID("InvalidData");
      brex.log();
      throw brex;
    }
  }


  /**
   * Writes the uploaded bytes to workDir under the client-supplied file name, after the traversal
   * check. An existing file with that name is overwritten. The caller owns the returned file and
   * deletes it.
   */
  private File writeLocalFile(SerializableFile serFile) throws RemoteException {
    File temp = new File(workDir+File.separatorChar+serFile.getFileName());
    checkForDirectoryTraversal(workDir,temp.getPath());
    byte[] fileBytes = serFile.getBytes();
    InputStream fileIS = new ByteArrayInputStream(fileBytes);
    try {
      FileUtils.writeToFile(fileIS, temp);
    } catch (IOException ioex) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0410", new Object[] { serFile.getFileName(), "a remote", "the local file system" }, ioex);
      brex.setID("ConfigError");
      brex.log();
      throw brex;
    }
    return temp;
  }


  /**
   * Finds a descriptor by data source name or alias. The system descriptor is checked first, so
   * its name or aliases win over any application that reuses them. Returns null when nothing
   * matches.
   */
  private JDBCDescriptor getJDBCDescriptorFromContainer (String dsName) {
    if (sysDSDescr != null) {
      if (dsName.equals(sysDSDescr.getDataSourceName())) {
        return sysDSDescr;
      }
      String[] sysDSAliases = sysDSDescr.getAliases();
      if (sysDSAliases != null) {
        for (int i = 0; i < sysDSAliases.length; i++) {
          if (dsName.equals(sysDSAliases[i])) {
            return sysDSDescr;
          }
        }
      }
    }
    String appName;
    Hashtable datasources = containerImpl.appsDescr;
    for (Enumeration htEnum = datasources.keys(); htEnum.hasMoreElements(); ) {
      appName = (String)htEnum.nextElement();
      for (Enumeration vecEnum = ((Vector)datasources.get(appName)).elements(); vecEnum.hasMoreElements(); ) {
        JDBCDescriptor descr = (JDBCDescriptor)vecEnum.nextElement();
        if (dsName.equals(descr.getDataSourceName())) {
          return descr;
        }
        String[] aliases = descr.getAliases();
        // Application descriptors must return a non-null alias array here. A null would throw
        // NullPointerException, unlike the null check done for the system descriptor.
        if (aliases.length == 0) {
          continue;
        }
        for (int i = 0; i < aliases.length; i++) {
          if (dsName.equals(aliases[i])) {
            return descr;
          }
        }
      }
    }
    return null;
  }


  /**
   * Runs the statements on a separate thread from the engine thread system and blocks until it
   * counts down. A CountDown of 1 means exactly one release ends the wait. Any throwable recorded
   * by the worker, or an interrupt of this thread, is rethrown as dbpool_0411.
   */
  private String executeFromAppThread(String dsName, StatementEntry[] statements) throws RemoteException {
    Throwable ex = null;
    CountDown cd = new CountDown(1);
    DBInitializer dbInitializer = new DBInitializer(dsName, statements, cd);
    ThreadSystem ts = serviceContext.getCoreContext().getThreadSystem();
    ts.startThread(dbInitializer, false);
    try {
      cd.acquire();
      ex = dbInitializer.getThrowable();
    } catch (InterruptedException iex) {
      ex = iex;
    }
    if (ex != null) {
      BaseRemoteException brex = new BaseRemoteException("dbpool_0411", new Object[] { dsName, ex.toString() }, ex);
      brex.log();
      throw brex;
    }
    return dbInitializer.getResults();
  }


  /**
   * The writer is created once, lazily, under the class lock with this class's loader as context
   * loader, so its XML implementation is found from this service's classpath.
   */
  private static synchronized void writeDOM(Document doc, String output, String dtd) throws IOException {
    if (domWriter == null) {
      ClassLoader previousLoader = null;
      try {
        previousLoader = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(DataSourceManagerImpl.class.getClassLoader());
        domWriter = new StandardDOMWriter();
      } finally {
        // The loader is restored unconditionally, even when the previous loader is null, unlike
        // readConfigEntry, which skips the restore on null.
        Thread.currentThread().setContextClassLoader(previousLoader);
      }
    }
    domWriter.write(doc, output, dtd);
  }


  /**
   * Walks the cause chain, passing through IBaseException causes and the detail of
   * RemoteException, and stops at the first other type. The last IBaseException seen wins. Only a
   * BaseIllegalArgumentException copies its message ID and parameters onto brex, so clients see
   * the original validation error.
   */
  private void setWAData(BaseRemoteException brex) {
    IBaseException iCause = null;
    Throwable cause = brex.getCause();
    while (cause != null) {
      if (cause instanceof IBaseException) {
        iCause = (IBaseException)cause;
        cause = iCause.getCause();
      } else if (cause instanceof RemoteException) {
        cause = ((RemoteException)cause).detail;
      } else {
        break;
      }
    }
    if (iCause != null && iCause instanceof BaseIllegalArgumentException) {
      BaseIllegalArgumentException biae = (BaseIllegalArgumentException)iCause;
      brex.setID(biae.getID());
      brex.setParameters(biae.getParameters());
    }
  }


  /**
   * Before any role check, waits until the security service has started. Double-checked under
   * securityStartedLock, it fails at once if security is shut down. Callers in the
   * "administrators" role, or in "dbpoolServiceOperations" of "service.dbpool", pass. Everyone
   * else gets a SecurityException.
   */
  private void checkPermission(String actionId) throws SecurityException {
    if (location.beLogged(logDebug)) {
      location.logT(logDebug,"--> DataSourceManagerImpl.checkPermission(): actionId = "+actionId);
    }
    if (!PoolFrame.isSecurityStarted()) {
      synchronized (PoolFrame.securityStartedLock) {
        if (!PoolFrame.isSecurityStarted()) {
          if (PoolFrame.isSecurityShutdown()) {
            throw new IllegalStateException("Security service or interface is stoped. Permission for method access is denied.");
          } else {
            try {
              // The wait has no timeout and no loop, so the recheck relies on the notifier. After
              // a wakeup the code continues to the role check even if security is still not
              // started.
              PoolFrame.securityStartedLock.wait();
            } catch (InterruptedException e) {
              location.traceThrowableT(400, "checkPermission()", "Interrupted wait for security service/interface start.", e);
              throw new SecurityException("User not authorized. Interrupted wait for security service/interface start.");
            }
          }
        }
      }
    }
    if(PoolFrame.security.getAuthorizationContext().getSecurityRoleContext().getSecurityRole("administrators").isCallerInRole()) {
        return;
    }else if (PoolFrame.security.getPolicyConfigurationContext("service.dbpool").getAuthorizationContext().getSecurityRoleContext().getSecurityRole("dbpoolServiceOperations").isCallerInRole()) {
        return;
    } else {
      throw new SecurityException("User not authorized.");
    }
  }

  /**
   * Checks that childPath lies directly inside parentPath.
   *
   * @param parentPath the directory the path must belong to
   * @param childPath the path to check
   * @throws RemoteException if the paths cannot be resolved
   */
  private void checkForDirectoryTraversal(String parentPath, String childPath) throws RemoteException {

      // Accepts only paths whose canonical parent is exactly the canonical workDir and already
      // exists. Nested subdirectories are rejected as well as ".." escapes. For example,
      // "work/a.jar" passes, while "work/x/a.jar" and "work/../a.jar" fail.
      File parentFile = null;
      File childParentFile = null;
      // A null path passes without a check.
      if(childPath == null) {
          return;
      }
      try {

          parentFile = new File(parentPath).getCanonicalFile();
          childParentFile = new File(childPath).getCanonicalFile().getParentFile();
      } catch (IOException e) {
          BaseRemoteException baseRemoteException = new BaseRemoteException(e.getMessage(),e);
          location.traceThrowableT(500,baseRemoteException.getMessage(),baseRemoteException);
          throw baseRemoteException;
      }
      if(childParentFile != null && childParentFile.exists() && parentFile.equals(childParentFile)) {
          return;
      }else { // Parent and given child path do not match
          // The thrown BaseIllegalArgumentException is unchecked and does not appear in the throws
          // clause.
          BaseIllegalArgumentException illegalArgumentException = new BaseIllegalArgumentException("Directory traversal detected for path " + childPath);
          location.traceThrowableT(500,"Directory traversal detected for path " + childPath,illegalArgumentException);
          throw illegalArgumentException;
      }
  }

}
