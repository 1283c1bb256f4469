/*
 * Registers a new dispatcher or server element in the cluster configuration tree, using input
 * values loaded by setTaskProperties. go() first reads instance.install.dir from this instance's
 * cluster_data/instance.properties sheet into installDir, then branches on type to makeDispatcher
 * or makeServer. Each branch asks PortsCalculator for ids and ports, passing the IDs already
 * present under cluster_data/dispatcher or cluster_data/server, writes the new ID subtree in one
 * committed session, and then records launch entries in instance.properties through
 * addInfoToInstanceProps. A server is also appended to its dispatcher's r3startup list, and the
 * built element is kept for getNewClusterElement.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.ClusterElement;
import com.sap.engine.configtool.Constants;
import com.sap.engine.configtool.Manager;
import com.sap.engine.configtool.Service;
import com.sap.engine.configtool.batch.Scanner;
import com.sap.engine.configtool.lib.PortsCalculator;
import com.sap.engine.configtool.lib.PropertiesUtil;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Input values are held in nullable wrapper fields, so an absent value stays null. setSid, setType
 * and setR3 reject null, so setTaskProperties throws IllegalArgumentException when the value read
 * for any of those three keys is null.
 */
public final class CreateNewElementTask extends Task{

  /**
   * Task name handed to the Task constructor; newInstance produces tasks carrying the same name.
   */
  public static final String NAME = "create.new.element";

  /**
   * The DEFAULT_ values below are written only into a new dispatcher's element-info sheet by
   * createDispatcherDb; the server path never reads them.
   */
  private static final String DEFAULT_JAVA_PARAMS = "-Djava.security.policy=.\\java.policy -Djava.security.egd=file:/dev/urandom ";
  private static final String DEFAULT_JAVA_MAIN_CLASS = "com.sap.engine.boot.Start";
  private static final String DEFAULT_JAVA_MAIN_CLASS_PARAMS = "";
  private static final String DEFAULT_DEBUGGABLE = "no";
  /**
   * Stored with ';' separators and Windows-style path syntax; when a class path is copied into
   * instance.properties, addInfoToInstanceProps turns ';' into ':' and backslashes into slashes.
   */
  private static final String DEFAULT_JAVA_CLASSPATH = "./bin/boot/boot.jar;./bin/system/bytecode.jar;.";
  private static final String DEFAULT_SF_CONSOLE = "yes";
  private static final String DEFAULT_SF_EXECUTE = "yes";
  private static final String DEFAULT_SF_LOAD_BALANCE = "no";


  /**
   * Keys of the task's input Properties. getTaskProperties and setTaskProperties use the same
   * keys, so values written by one can be read back by the other.
   */
  private static final String SID_KEY = "system.id";
  private static final String BN_KEY = "box.number";
  private static final String TYPE_KEY = "type";
  private static final String R3_KEY = "r3.environment";

  private static final String OS_NAME_KEY = "os.name";
  private static final String OS_BIT_LENGTH_KEY = "os.bit.length";
  private static final String OS_UNICODE_KEY = "os.unicode";

  /**
   * The rdbms and secstorefs keys are reused unchanged as entry names on the ConfigurationManager
   * sheet of each new element.
   */
  private static final String DB_DRIVER_LOCATION = "rdbms.driverLocation";
  private static final String DB_URL = "rdbms.url";
  private static final String DB_USER = "rdbms.user";
  private static final String DB_PASSWORD = "rdbms.password";
  private static final String DB_IC = "rdbms.initial_connections";
  private static final String DB_MC = "rdbms.maximum_connections";

  private static final String SECSTORE_FS_LIB = "secstorefs.lib";
  private static final String SECSTORE_FS_SEC_FILE = "secstorefs.secfile";
  private static final String SECSTORE_FS_KEY_FILE = "secstorefs.keyfile";
  private static final String RDBMS_CONNECTION = "rdbms.connection";
  private static final String SYSTEM_NAME = "system.name";

  /**
   * Serve both as the type values that go() recognises and as the directory names stored in
   * element-info; a server directory gets its local id appended, e.g. id 2 gives server2.
   */
  private static final String DISPATCHER_DIR_PREFIX = "dispatcher";
  private static final String SERVER_DIR_PREFIX = "server";

  /**
   * Also used as entry names in a dispatcher's element-info and as lookup keys into the element
   * and bootstrap property maps in addInfoToInstanceProps.
   */
  private static final String JAVA_PATH_KEY = "java.path";
  private static final String JAVA_PARAMS_KEY = "java.parameters";
  private static final String JAVA_MAX_HEAP_SIZE_KEY = "java.max.heap.size";

  //////////////////////////////
  // Input properties members //
  //////////////////////////////
  private Integer sid;
  /**
   * Passed unchanged, together with sid, to each PortsCalculator built in this class.
   */
  private String bn;
  /**
   * Chooses makeDispatcher or makeServer in go(); any other value only produces a warning. It is
   * also passed to PortsCalculator and TaskUtil.getLocalElementInfo and written as the element's
   * Type entry in instance.properties.
   */
  private String type;
  /**
   * Decides the r3startup-runtime startup-mode of a new dispatcher: true gives "always", false
   * gives "manual". It is read with "yes" as the spelling of true.
   */
  private Boolean r3;

  /**
   * Logged by go() only when all three are set, and written to a new dispatcher's element-info
   * sheet, where a missing value becomes a null entry.
   */
  private String osName;
  private Integer osBitLength;
  private Boolean osUnicode;

  /**
   * Written to the ConfigurationManager sheet of a new dispatcher and of a server whose full id
   * ends in 50; other servers copy that server's sheet instead of using these fields.
   */
  private String dbDriverLocation;
  private String dbUrl;
  private String dbUser;
  private String dbPassword;
  /**
   * Stored on the manager sheet as decimal strings; the dispatcher path passes null when the value
   * is unset.
   */
  private Integer dbIC;
  private Integer dbMC;

  private String secstoreFSLib;
  private String secstoreFSSecfile;
  private String secstoreFSKeyfile;
  private String rdbmsConnection;
  private String sysName;

  /**
   * Only a new dispatcher's element-info receives these three values; maxHeapSize is stored as its
   * decimal string.
   */
  private String javaPath;
  private Integer maxHeapSize;
  private String additionalJavaParams;


  // Others
  private String installDir;

  /**
   * Built by makeDispatcher or makeServer and returned by getNewClusterElement. createServerDb
   * sets it back to null on a configuration error, and makeServer checks that to skip the
   * remaining steps.
   */
  private ClusterElement newClusterElement;

  /**
   * When true, createServerDb has Scanner read the new server's log configuration before the
   * commit; set through loadLogConfiguration(boolean).
   */
  private boolean loadLogConfiguration = false;

  public CreateNewElementTask() {
    super(NAME);
  }

  /**
   * Returns a fresh task with every input field unset.
   */
  public Task newInstance() {
    return new CreateNewElementTask();
  }

  /**
   * Writes each input field under its key, encoding booleans with "yes" as the true value.
   * installDir, loadLogConfiguration and the created element are not part of the result.
   */
  public Properties getTaskProperties() {
    Properties taskProperties = new Properties();

    PropertiesUtil.setIntegerProperty(taskProperties, SID_KEY, sid);
    PropertiesUtil.setProperty(taskProperties, BN_KEY, bn);
    PropertiesUtil.setProperty(taskProperties, TYPE_KEY, type);
    PropertiesUtil.setBooleanProperty(taskProperties, R3_KEY, r3, "yes");

    PropertiesUtil.setProperty(taskProperties, OS_NAME_KEY, osName);
    PropertiesUtil.setIntegerProperty(taskProperties, OS_BIT_LENGTH_KEY, osBitLength);
    PropertiesUtil.setBooleanProperty(taskProperties, OS_UNICODE_KEY, osUnicode, "yes");

    PropertiesUtil.setProperty(taskProperties, DB_DRIVER_LOCATION, dbDriverLocation);
    PropertiesUtil.setProperty(taskProperties, DB_URL, dbUrl);
    PropertiesUtil.setProperty(taskProperties, DB_USER, dbUser);
    PropertiesUtil.setProperty(taskProperties, DB_PASSWORD, dbPassword);
    PropertiesUtil.setIntegerProperty(taskProperties, DB_IC, dbIC);
    PropertiesUtil.setIntegerProperty(taskProperties, DB_MC, dbMC);

    PropertiesUtil.setProperty(taskProperties, SECSTORE_FS_LIB, secstoreFSLib);
    PropertiesUtil.setProperty(taskProperties, SECSTORE_FS_SEC_FILE, secstoreFSSecfile);
    PropertiesUtil.setProperty(taskProperties, SECSTORE_FS_KEY_FILE, secstoreFSKeyfile);
    PropertiesUtil.setProperty(taskProperties, RDBMS_CONNECTION, rdbmsConnection);
    PropertiesUtil.setProperty(taskProperties, SYSTEM_NAME, sysName);

    PropertiesUtil.setProperty(taskProperties, JAVA_PATH_KEY, javaPath);
    PropertiesUtil.setIntegerProperty(taskProperties, JAVA_MAX_HEAP_SIZE_KEY, maxHeapSize);
    PropertiesUtil.setProperty(taskProperties, JAVA_PARAMS_KEY, additionalJavaParams);



    return taskProperties;
  }

  /**
   * Reads the keys in the order sid, bn, type, r3, then the rest. A null sid, type or r3 makes its
   * setter throw IllegalArgumentException, which stops the load at that key and leaves the later
   * fields as they were.
   */
  public void setTaskProperties(Properties taskProperties) throws Exception {
    setSid(PropertiesUtil.getIntegerProperty(taskProperties, SID_KEY));
    setBn(PropertiesUtil.getProperty(taskProperties, BN_KEY));
    setType(PropertiesUtil.getProperty(taskProperties, TYPE_KEY));
    setR3(PropertiesUtil.getBooleanProperty(taskProperties, R3_KEY, "yes"));

    setOsName(PropertiesUtil.getProperty(taskProperties, OS_NAME_KEY));
    setOsBitLength(PropertiesUtil.getIntegerProperty(taskProperties, OS_BIT_LENGTH_KEY));
    setOsUnicode(PropertiesUtil.getBooleanProperty(taskProperties, OS_UNICODE_KEY, "yes"));

    setDbDriverLocation(PropertiesUtil.getProperty(taskProperties, DB_DRIVER_LOCATION));
    setDbUrl(PropertiesUtil.getProperty(taskProperties, DB_URL));
    setDbUser(PropertiesUtil.getProperty(taskProperties, DB_USER));
    setDbPassword(PropertiesUtil.getProperty(taskProperties, DB_PASSWORD));
    setDbIC(PropertiesUtil.getIntegerProperty(taskProperties, DB_IC));
    setDbMC(PropertiesUtil.getIntegerProperty(taskProperties, DB_MC));

    setSecstoreFSLib(PropertiesUtil.getProperty(taskProperties, SECSTORE_FS_LIB));
    setSecstoreFSSecfile(PropertiesUtil.getProperty(taskProperties, SECSTORE_FS_SEC_FILE));
    setSecstoreFSKeyfile(PropertiesUtil.getProperty(taskProperties, SECSTORE_FS_KEY_FILE));
    setRdbmsConnection(PropertiesUtil.getProperty(taskProperties, RDBMS_CONNECTION));
    setSysName(PropertiesUtil.getProperty(taskProperties, SYSTEM_NAME));

    setJavaPath(PropertiesUtil.getProperty(taskProperties, JAVA_PATH_KEY));
    setMaxHeapSize(PropertiesUtil.getIntegerProperty(taskProperties, JAVA_MAX_HEAP_SIZE_KEY));
    setAdditionalJavaParams(PropertiesUtil.getProperty(taskProperties, JAVA_PARAMS_KEY));
  }


  /**
   * Logs the OS data, loads installDir from this instance's instance.properties, then builds the
   * element named by type. Failures are logged rather than thrown; the task stops before building
   * anything if instance.properties cannot be opened or read.
   */
  public void go(ConfigurationHandler cfgHandler) {
    fireInfoLog("\n");

    // OS
    if (osName != null && osBitLength != null && osUnicode != null) {
      // The OS block is logged only when all three OS values are present; otherwise nothing about
      // the OS is printed.
      fireInfoLog("  " + OS_NAME_KEY + ": " + osName);
      fireInfoLog("  " + OS_BIT_LENGTH_KEY + ": " + osBitLength.toString());
      fireInfoLog("  " + OS_UNICODE_KEY + ": " + osUnicode.toString());
      fireInfoLog("---------------------------------------");
    }

    // get instance properties
    PortsCalculator calculator = new PortsCalculator(sid, bn, DISPATCHER_DIR_PREFIX);
    Configuration instancePropsCfg;
    PropertySheet instancePropsSheet;
    try {
      // Access 0 is passed wherever the opened configuration is only read; every configuration
      // that gets written is opened with 1.
      instancePropsCfg = cfgHandler.openConfiguration("cluster_data/instance.properties." + calculator.getElementIdPrefix(), 0);
      instancePropsSheet = instancePropsCfg.getPropertySheetInterface();
    } catch (ConfigurationException ce) {
      instancePropsCfg = null;
      instancePropsSheet = null;
    } // end try catch

    if (instancePropsSheet == null) {
      fireWarningLog("Error occurred while working with Configuration." +
              " instance.properties for instance " + calculator.getElementIdPrefix() + " not found.");
      return;
    }
    try {
      // installDir is needed later to build cluster paths. If this step fails, it is logged and
      // the task stops.
      installDir = (String)instancePropsSheet.getPropertyEntry("instance.install.dir").getValue();
    } catch (ConfigurationException ce) {
      fireCriticalLog("Error occurred while working with Configuration.", ce);
      return;
    } finally {
      try {
        cfgHandler.closeConfiguration(instancePropsCfg);
      } catch (ConfigurationException e) {
        fireWarningLog("Can't close configuration 'cluster_data/instance.properties." + calculator.getElementIdPrefix() + "'", e);
      } // end try catch
    } // end try catch finally

    // type is non-null once setTaskProperties succeeded. The comparison is case-sensitive, so only
    // exactly "dispatcher" or "server" builds an element.
    if (type.equals(DISPATCHER_DIR_PREFIX)) {
      makeDispatcher(cfgHandler);
    } else
      if (type.equals(SERVER_DIR_PREFIX)) {
        makeServer(cfgHandler);
      } else {
        fireWarningLog("Unknown element type: " + type);
      } // end if else
  }

  /**
   * Null until go() has built an element; it is reset to null when createServerDb fails.
   */
  public ClusterElement getNewClusterElement() {
    return newClusterElement;
  }

  /**
   * Allocates the next dispatcher id from the IDs already under cluster_data/dispatcher, then
   * writes its subtree and its instance.properties entries. The read session is closed in the
   * finally block before createDispatcherDb reopens cluster_data/dispatcher with write access.
   */
  private void makeDispatcher(ConfigurationHandler cfgHandler) {

    PortsCalculator calculator = new PortsCalculator(sid, bn, type);
    Properties configData = null;
    Configuration dispCfg = null;
    try {
      dispCfg = cfgHandler.openConfiguration("cluster_data/dispatcher", 0);
      // PortsCalculator receives the IDs already in use. An IndexOutOfBoundsException from this
      // step is logged as a warning with its own message, and no element is created.
      configData = calculator.getNewDispatcherConfiguration(getAllocatedIds(dispCfg, calculator.getElementIdPrefix()));
    } catch (ConfigurationException ce) {
      fireCriticalLog("Error occurred while working with Configuration.", ce);
      return;
    } catch (IndexOutOfBoundsException ioobe) {
      fireWarningLog(ioobe.getMessage(),ioobe);
      return;
    } finally {
      // dispCfg is still null when the open itself failed, and then there is nothing to close.
      if (dispCfg != null) {
        try {
          cfgHandler.closeConfiguration(dispCfg);
        } catch (ConfigurationException e) {
          fireWarningLog("Can't close configuration 'cluster_data/dispatcher'", e);
        } // end try catch
      } // end if
    } // end try catch finally

    // The same key name that PortsCalculator uses for the full id. A ConfigurationException above
    // returns early, so configData is set here.
    int fullId = Integer.parseInt(configData.getProperty("give me my full ID please"));

    // construct new cluster element
    newClusterElement = new ClusterElement();
    // The element name uses the same "ID" + fullId form as the subconfiguration created in
    // createDispatcherDb, e.g. fullId 4200 gives ID4200.
    newClusterElement.setName("ID" + String.valueOf(fullId));
    newClusterElement.setType(DISPATCHER_DIR_PREFIX);

    // fill newElements cfg with new params
    createDispatcherDb(cfgHandler, fullId, configData);

    // fill instance properties
    addInfoToInstanceProps(cfgHandler, DISPATCHER_DIR_PREFIX, "ID" + String.valueOf(fullId));

  } // makeDispatcher()

  /**
   * Creates cluster_data/dispatcher/ID<fullId> with element-info, the kernel manager sheets and
   * the service sheets, all in one write session committed once at the end. Port and cluster
   * values come from configData. If any step throws ConfigurationException, nothing is committed,
   * and the finally block rolls back and closes.
   */
  private void createDispatcherDb(ConfigurationHandler cfgHandler, int fullId, Properties configData) {
    Configuration dispCfg = null;
    try {
      dispCfg = cfgHandler.openConfiguration("cluster_data/dispatcher", 1);

      Configuration newDispCfg = dispCfg.createSubConfiguration("ID" + fullId);

      // create "element-info"
      Configuration elementInfo = newDispCfg.createSubConfiguration("element-info", 1);
      // sheet is reassigned to the property sheet of each new subconfiguration below, so each
      // block writes only into the configuration it has just created.
      PropertySheet sheet = elementInfo.getPropertySheetInterface();
      sheet.createPropertyEntry(OS_NAME_KEY, osName,"");
      // r3 is unboxed in this method, so it must be set before go() runs. Absent optional values
      // are stored as null.
      sheet.createPropertyEntry(OS_BIT_LENGTH_KEY, osBitLength != null ? osBitLength.toString() : null,"");
      // Stored as "yes" or "no", the same spelling that setTaskProperties accepts for true.
      sheet.createPropertyEntry(OS_UNICODE_KEY, osUnicode == null ? null : (osUnicode.booleanValue() ? "yes" : "no"),"");
      sheet.createPropertyEntry("directory", DISPATCHER_DIR_PREFIX,"");
      sheet.createPropertyEntry(JAVA_PATH_KEY, javaPath, "");
      // The heap size is written as its decimal string, e.g. 1024 becomes "1024".
      sheet.createPropertyEntry(JAVA_MAX_HEAP_SIZE_KEY, maxHeapSize != null ? maxHeapSize.toString() : null, "");
      // The default JVM options always come first. The user parameters follow the trailing space
      // in DEFAULT_JAVA_PARAMS, and a null value appends nothing.
      sheet.createPropertyEntry(JAVA_PARAMS_KEY, DEFAULT_JAVA_PARAMS + (additionalJavaParams != null ? additionalJavaParams : ""), "");
      sheet.createPropertyEntry("java.main.class", DEFAULT_JAVA_MAIN_CLASS,"");
      sheet.createPropertyEntry("java.main.class.parameters", DEFAULT_JAVA_MAIN_CLASS_PARAMS,"");
      sheet.createPropertyEntry("debuggable", DEFAULT_DEBUGGABLE,"");
      sheet.createPropertyEntry("java.class.path", DEFAULT_JAVA_CLASSPATH,"");
      sheet.createPropertyEntry("sf.console", DEFAULT_SF_CONSOLE,"");
      sheet.createPropertyEntry("sf.execute", DEFAULT_SF_EXECUTE,"");
      sheet.createPropertyEntry("sf.restricted.load.balance", DEFAULT_SF_LOAD_BALANCE,"");

      // create "kernel"
      Configuration kernelCfg = newDispCfg.createSubConfiguration("kernel");

      // These keys must match the ones PortsCalculator put into configData. Properties.getProperty
      // returns null for a missing key, and that null is then written as the value.
      String dispManagerClusterClusterName        = configData.getProperty("disp.manager.cluster.cluster.name");
      String dispManagerClusterElementName        = configData.getProperty("disp.manager.cluster.element.name");
      String dispManagerClusterElementClusterId   = configData.getProperty("disp.manager.cluster.element.clusterId");
      String dispManagerClusterElementGroupId     = configData.getProperty("disp.manager.cluster.element.groupId");

      // Manager sheets are filled through TaskUtil with the dispatcher type and a new Manager,
      // while element-info above gets plain createPropertyEntry calls.
      Configuration cmCfg = kernelCfg.createSubConfiguration("ClusterManager", 1);
      sheet = cmCfg.getPropertySheetInterface();
      Manager manager;
      manager = new Manager("ClusterManager");
      TaskUtil.setManagerDefaultPropertyEntry(cfgHandler,sheet,DISPATCHER_DIR_PREFIX,manager,"cluster.name",dispManagerClusterClusterName);
      TaskUtil.setManagerDefaultPropertyEntry(cfgHandler,sheet,DISPATCHER_DIR_PREFIX,manager,"element.name",dispManagerClusterElementName);
      TaskUtil.setManagerDefaultPropertyEntry(cfgHandler,sheet,DISPATCHER_DIR_PREFIX,manager,"element.clusterId",dispManagerClusterElementClusterId);
      TaskUtil.setManagerDefaultPropertyEntry(cfgHandler,sheet,DISPATCHER_DIR_PREFIX,manager,"element.groupId",dispManagerClusterElementGroupId);

      Configuration cfgmCfg = kernelCfg.createSubConfiguration("ConfigurationManager", 1);
      sheet = cfgmCfg.getPropertySheetInterface();
      manager = new Manager("ConfigurationManager");
      TaskUtil.setManagerDefaultPropertyEntry(cfgHandler, sheet, DISPATCHER_DIR_PREFIX, manager, DB_DRIVER_LOCATION, dbDriverLocation);
      TaskUtil.setManagerDefaultPropertyEntry(cfgHandler, sheet, DISPATCHER_DIR_PREFIX, manager, DB_URL, dbUrl);
      TaskUtil.setManagerDefaultPropertyEntry(cfgHandler, sheet, DISPATCHER_DIR_PREFIX, manager, DB_USER, dbUser);
      TaskUtil.setManagerDefaultPropertyEntry(cfgHandler, sheet, DISPATCHER_DIR_PREFIX, manager, DB_PASSWORD, dbPassword);
      TaskUtil.setManagerDefaultPropertyEntry(cfgHandler, sheet, DISPATCHER_DIR_PREFIX, manager, DB_IC, dbIC != null ? dbIC.toString() : null);
      TaskUtil.setManagerDefaultPropertyEntry(cfgHandler, sheet, DISPATCHER_DIR_PREFIX, manager, DB_MC, dbMC != null ? dbMC.toString() : null);
      TaskUtil.setManagerDefaultPropertyEntry(cfgHandler, sheet, DISPATCHER_DIR_PREFIX, manager, SECSTORE_FS_LIB, secstoreFSLib);
      TaskUtil.setManagerDefaultPropertyEntry(cfgHandler, sheet, DISPATCHER_DIR_PREFIX, manager, SECSTORE_FS_SEC_FILE, secstoreFSSecfile);
      TaskUtil.setManagerDefaultPropertyEntry(cfgHandler, sheet, DISPATCHER_DIR_PREFIX, manager, SECSTORE_FS_KEY_FILE, secstoreFSKeyfile);
      TaskUtil.setManagerDefaultPropertyEntry(cfgHandler, sheet, DISPATCHER_DIR_PREFIX, manager, RDBMS_CONNECTION, rdbmsConnection);
      TaskUtil.setManagerDefaultPropertyEntry(cfgHandler, sheet, DISPATCHER_DIR_PREFIX, manager, SYSTEM_NAME, sysName);

      Configuration smCfg = kernelCfg.createSubConfiguration("ServiceManager", 1);
      sheet = smCfg.getPropertySheetInterface();
      manager = new Manager("ServiceManager");
      TaskUtil.setManagerDefaultPropertyEntry(cfgHandler, sheet, DISPATCHER_DIR_PREFIX, manager, "FileMode", "false");

      // create "services"
      Configuration servicesCfg = newDispCfg.createSubConfiguration("services");

      String dispServiceHttpPort = configData.getProperty("disp.service.http.Port");
      String dispServiceHttpSslPort = configData.getProperty("disp.service.http.SslPort");

      Configuration httpCfg = servicesCfg.createSubConfiguration("http", 1);
      sheet = httpCfg.getPropertySheetInterface();
      Service service = new Service("http");
      // Both HTTP ports go into one Ports value; e.g. ports 50000 and 50001 give
      // (Port:50000,Type:http)(Port:50001,Type:ssl).
      TaskUtil.setServiceDefaultPropertyEntry(cfgHandler,sheet,DISPATCHER_DIR_PREFIX,service,"Ports"
              ,"(" + "Port:" + dispServiceHttpPort + "," + "Type:" + "http" + ")"
              + "(" + "Port:" + dispServiceHttpSslPort + "," + "Type:" + "ssl" + ")");

      String dispServiceIiopPort = configData.getProperty("disp.service.iiop.port");
      String dispServiceIiopICPort = configData.getProperty("disp.service.iiop.initialContextPort");
      String dispServiceIiopSslSocketPort = configData.getProperty("disp.service.iiop.ssl_socket");

      Configuration iiopCfg = servicesCfg.createSubConfiguration("iiop", 1);
      sheet = iiopCfg.getPropertySheetInterface();
      service = new Service("iiop");
      TaskUtil.setServiceDefaultPropertyEntry(cfgHandler,sheet,DISPATCHER_DIR_PREFIX,service,"port",dispServiceIiopPort);
      TaskUtil.setServiceDefaultPropertyEntry(cfgHandler,sheet,DISPATCHER_DIR_PREFIX,service,"initialContextPort",dispServiceIiopICPort);
      TaskUtil.setServiceDefaultPropertyEntry(cfgHandler,sheet,DISPATCHER_DIR_PREFIX,service,"ssl_socket",dispServiceIiopSslSocketPort);

      String dispServiceLogViewerPort = configData.getProperty("disp.service.log.viewer.port");

      Configuration logViewerCfg = servicesCfg.createSubConfiguration("tc.monitoring.logviewer", 1);
      sheet = logViewerCfg.getPropertySheetInterface();
      service = new Service("tc.monitoring.logviewer");
      TaskUtil.setServiceDefaultPropertyEntry(cfgHandler,sheet,DISPATCHER_DIR_PREFIX,service,"Logviewer_socketPort",dispServiceLogViewerPort);


      String dispDerviceP4Port = configData.getProperty("disp.service.p4.port");
      String dispServiceP4Ssl = configData.getProperty("disp.service.p4.ssl");
      String dispServiceP4HttpTunneling = configData.getProperty("disp.service.p4.httptunneling");

      Configuration p4Cfg = servicesCfg.createSubConfiguration("p4", 1);
      sheet = p4Cfg.getPropertySheetInterface();
      service = new Service("p4");
      TaskUtil.setServiceDefaultPropertyEntry(cfgHandler,sheet,DISPATCHER_DIR_PREFIX,service,"port",dispDerviceP4Port);
      TaskUtil.setServiceDefaultPropertyEntry(cfgHandler,sheet,DISPATCHER_DIR_PREFIX,service,"ssl",dispServiceP4Ssl);
      TaskUtil.setServiceDefaultPropertyEntry(cfgHandler,sheet,DISPATCHER_DIR_PREFIX,service,"httptunneling",dispServiceP4HttpTunneling);


      String dispServiceTelnetPort = configData.getProperty("disp.service.telnet.port");

      Configuration telnetCfg = servicesCfg.createSubConfiguration("telnet", 1);
      sheet = telnetCfg.getPropertySheetInterface();
      service = new Service("telnet");
      TaskUtil.setServiceDefaultPropertyEntry(cfgHandler,sheet,DISPATCHER_DIR_PREFIX,service,"port",dispServiceTelnetPort);

      String dispServiceJmsTcpPort = configData.getProperty("disp.service.jms.port");

      Configuration jmsCfg = servicesCfg.createSubConfiguration("jms_provider", 1);
      sheet = jmsCfg.getPropertySheetInterface();
      service = new Service("jms_provider");
      TaskUtil.setServiceDefaultPropertyEntry(cfgHandler,sheet,DISPATCHER_DIR_PREFIX,service,"/tcp",dispServiceJmsTcpPort);

      Configuration r3StartupCfg = servicesCfg.createSubConfiguration("r3startup", 1);
      sheet = r3StartupCfg.getPropertySheetInterface();
      service = new Service("r3startup");
      // A new dispatcher starts with an empty r3startup list. changeDispatcherR3Startup later
      // reads this counter and appends each server created under the dispatcher.
      TaskUtil.setServiceDefaultPropertyEntry(cfgHandler,sheet,DISPATCHER_DIR_PREFIX,service,"elements",String.valueOf(0));

      // startup-mode is written directly on the r3startup-runtime sheet rather than through
      // TaskUtil, and is also set on the r3startup Service object.
      String startupMode = r3.booleanValue() ? "always" : "manual";
      Configuration r3StartupRuntime = servicesCfg.createSubConfiguration("r3startup-runtime", 1);
      sheet = r3StartupRuntime.getPropertySheetInterface();
      sheet.createPropertyEntry("startup-mode",startupMode,"");
      service.setStartupMode(startupMode);

      // report new element settings

      fireInfoLog("  Port Offset (by system number)= " + sid.intValue() * 100);
      // These values are logged only after every entry has been written, so a failed write never
      // reaches this summary.
      fireInfoLog("---------------------------------------");
      fireInfoLog("  disp cluster id = " + dispManagerClusterElementClusterId);
      fireInfoLog("  disp group id = " + dispManagerClusterElementGroupId);
      fireInfoLog("  disp cluster name = " + dispManagerClusterClusterName);
      fireInfoLog("  disp element name = " + dispManagerClusterElementName);
      fireInfoLog("---------------------------------------");
      fireInfoLog("  http port = " + dispServiceHttpPort);
      fireInfoLog("  http over ssl port = " + dispServiceHttpSslPort);
      fireInfoLog("  p4 port = " + dispDerviceP4Port);
      fireInfoLog("  p4 over http port = " + dispServiceP4HttpTunneling);
      fireInfoLog("  p4 over ssl port = " + dispServiceP4Ssl);
      fireInfoLog("  iiop port = " + dispServiceIiopPort);
      fireInfoLog("  telnet port = " + dispServiceTelnetPort);
      fireInfoLog("  iiop initial context port = " + dispServiceIiopICPort);
      fireInfoLog("  iiop ssl socket = " + dispServiceIiopSslSocketPort);
      fireInfoLog("  jms port = " + dispServiceJmsTcpPort);
      fireInfoLog("---------------------------------------");

      // Nulling dispCfg after the commit and close keeps the finally block from rolling back
      // finished work, because rollbackAndClose does nothing for a null configuration.
      cfgHandler.commit();
      cfgHandler.closeConfiguration(dispCfg);
      dispCfg = null;

    } catch (ConfigurationException ce) {
      fireCriticalLog("Error occurred while working with Configuration.", ce);
    } finally {
      rollbackAndClose(cfgHandler, dispCfg);
    } // end try catch finally
  } // createDispatcherDb

  /**
   * Allocates a local and a full server id, writes the server subtree, then registers the server
   * in its dispatcher's r3startup list and in instance.properties. The later steps run only if
   * createServerDb left newClusterElement non-null.
   */
  private void makeServer(ConfigurationHandler cfgHandler) {
    // add a new server element
    PortsCalculator calculator = new PortsCalculator(sid, bn, type);
    Properties configData = null;

    Configuration servCfg = null;
    try {
      servCfg = cfgHandler.openConfiguration("cluster_data/server", 0);
      configData = calculator.getNewServerConfiguration(getAllocatedIds(servCfg, calculator.getElementIdPrefix()));
    } catch (ConfigurationException ce) {
      fireCriticalLog("Error occurred while working with Configuration.", ce);
      return;
    } catch (IndexOutOfBoundsException ioobe) {
      fireWarningLog(ioobe.getMessage(), ioobe);
      return;
    } finally {
      // close configuration
      if (servCfg != null) {
        try {
          cfgHandler.closeConfiguration(servCfg);
        } catch (ConfigurationException e) {
          fireWarningLog("Can't close configuration 'cluster_data/server'", e);
        } // end try catch
      } // end if
    } // end try catch finally
    // These keys are looked up exactly as PortsCalculator wrote them into configData, so the
    // strings must stay identical. The try block above returns on a ConfigurationException, so
    // configData is set here.
    int id = Integer.parseInt(configData.getProperty("give me my ID please"));
    int fullId = Integer.parseInt(configData.getProperty("give me my full ID please"));

    // construct new cluster element
    newClusterElement = new ClusterElement();
    newClusterElement.setName("ID" + fullId);
    newClusterElement.setType(SERVER_DIR_PREFIX);

    // fill newElements cfg with new params
    createServerDb(cfgHandler, id, fullId, configData);
    // createServerDb nulls newClusterElement on a configuration error; returning here keeps a
    // failed server out of the dispatcher's r3startup list and out of instance.properties.
    if (newClusterElement == null) {
      return;
    }
    String fullInstallDir = null;
    try {
      // Resolves installDir/cluster/server<id> to a canonical path, e.g. id 2 gives
      // <installDir>/cluster/server2. On IOException the error is logged and fullInstallDir stays
      // null.
      fullInstallDir = new File(
                                  installDir
                                  + File.separator + "cluster"
                                  + File.separator + SERVER_DIR_PREFIX + String.valueOf(id)
                                ).getCanonicalPath();
    } catch (IOException ioe) {
      fireCriticalLog("Error occurred while setting up FS items.",ioe);
    }

    //  change r3startup_config
    changeDispatcherR3Startup(cfgHandler, fullId,fullInstallDir);
    // The element name passed is the directory name server<id>. addInfoToInstanceProps uses it for
    // the Name and LogName entries and as the last RootPath segment.
    addInfoToInstanceProps(cfgHandler,SERVER_DIR_PREFIX + String.valueOf(id),"ID" + String.valueOf(fullId));

  }// makeServer()

  /**
   * Writes cluster_data/server/ID<fullId> and fills newClusterElement's element info and manager
   * map in the same pass. The commit happens once at the end; on ConfigurationException the
   * element is set to null and the session is rolled back.
   */
  private void createServerDb(ConfigurationHandler cfgHandler, int id, int fullId, Properties configData) {

    Configuration servCfg = null;
    try {

      servCfg = cfgHandler.openConfiguration("cluster_data/server", 1);

      Configuration newServerCfg = servCfg.createSubConfiguration("ID" + String.valueOf(fullId));

      String servElementInfoDebugPort = configData.getProperty("serv.debug.port");

      // create "element-info"
      Configuration elementInfo = newServerCfg.createSubConfiguration("element-info", 1);
      PropertySheet sheet = elementInfo.getPropertySheetInterface();
      // The debug port is stored in the sheet and also set as the element's local info with an
      // empty global part; addInfoToInstanceProps later calls setElementInfo again with the merged
      // data.
      sheet.createPropertyEntry("debug.port", servElementInfoDebugPort,"");
      sheet.createPropertyEntry("directory", SERVER_DIR_PREFIX + id, "");

      Properties elementInfoProps = new Properties();
      elementInfoProps.put("debug.port",servElementInfoDebugPort);
      newClusterElement.setElementInfo(new Properties(),elementInfoProps);

      // create "kernel"

      TreeMap managers = new TreeMap();
      Configuration kernelCfg = newServerCfg.createSubConfiguration("kernel");

      String servManagerClusterClusterName = configData.getProperty("serv.manager.cluster.cluster.name");
      String servManagerClusterElementName = configData.getProperty("serv.manager.cluster.element.name");
      String servManagerClusterElementClusterId = configData.getProperty("serv.manager.cluster.element.clusterId");
      String servManagerClusterElementGroupId = configData.getProperty("serv.manager.cluster.element.groupId");
      String servManagerClusterElementJoinPort = configData.getProperty("serv.manager.cluster.element.joinPort");

      Configuration cmCfg = kernelCfg.createSubConfiguration("ClusterManager", 1);
      sheet = cmCfg.getPropertySheetInterface();
      Manager manager;
      manager = new Manager("ClusterManager");
      TaskUtil.setManagerDefaultPropertyEntry(cfgHandler,sheet,SERVER_DIR_PREFIX,manager,"cluster.name",servManagerClusterClusterName);
      TaskUtil.setManagerDefaultPropertyEntry(cfgHandler,sheet,SERVER_DIR_PREFIX,manager,"element.name",servManagerClusterElementName);
      TaskUtil.setManagerDefaultPropertyEntry(cfgHandler,sheet,SERVER_DIR_PREFIX,manager,"element.clusterId",servManagerClusterElementClusterId);
      TaskUtil.setManagerDefaultPropertyEntry(cfgHandler,sheet,SERVER_DIR_PREFIX,manager,"element.groupId",servManagerClusterElementGroupId);
      TaskUtil.setManagerDefaultPropertyEntry(cfgHandler,sheet,SERVER_DIR_PREFIX,manager,"element.joinPort",servManagerClusterElementJoinPort);
      managers.put("ClusterManager", manager);

      Configuration cfgmCfg = kernelCfg.createSubConfiguration("ConfigurationManager", 1);
      sheet = cfgmCfg.getPropertySheetInterface();
      manager = new Manager("ConfigurationManager");
      // Servers of one instance share fullId / 100. A server whose last two digits are 50 gets the
      // input database settings, and any other server copies that server's ConfigurationManager
      // defaults; e.g. fullId 4251 reads ID4250, and fullId 4250 takes the else branch.
      if ((fullId % 100) != 50) {
        // copy the configuration manager settings of the instance's first server
        Configuration firstServerCfg = servCfg.getSubConfiguration("ID" + String.valueOf(fullId / 100) + "50");
        Configuration managerCfg = firstServerCfg.getSubConfiguration("kernel").getSubConfiguration("ConfigurationManager");
        PropertyEntry [] properties = managerCfg.getPropertySheetInterface().getAllPropertyEntries();
        for (int i = 0; i < properties.length; i++) {
          // Each copied entry keeps its name and its default value, which is cast to String.
          TaskUtil.setManagerDefaultPropertyEntry(cfgHandler,sheet,SERVER_DIR_PREFIX,manager,properties[i].getName(),(String)properties[i].getDefault());
        }
      } else {
        TaskUtil.setManagerDefaultPropertyEntry(cfgHandler, sheet, SERVER_DIR_PREFIX, manager, DB_DRIVER_LOCATION, dbDriverLocation);
        TaskUtil.setManagerDefaultPropertyEntry(cfgHandler, sheet, SERVER_DIR_PREFIX, manager, DB_URL, dbUrl);
        TaskUtil.setManagerDefaultPropertyEntry(cfgHandler, sheet, SERVER_DIR_PREFIX, manager, DB_USER, dbUser);
        TaskUtil.setManagerDefaultPropertyEntry(cfgHandler, sheet, SERVER_DIR_PREFIX, manager, DB_PASSWORD, dbPassword);
        TaskUtil.setManagerDefaultPropertyEntry(cfgHandler, sheet, SERVER_DIR_PREFIX, manager, DB_IC, dbIC.toString());
        TaskUtil.setManagerDefaultPropertyEntry(cfgHandler, sheet, SERVER_DIR_PREFIX, manager, DB_MC, dbMC.toString());
        TaskUtil.setManagerDefaultPropertyEntry(cfgHandler, sheet, SERVER_DIR_PREFIX, manager, SECSTORE_FS_LIB, secstoreFSLib);
        TaskUtil.setManagerDefaultPropertyEntry(cfgHandler, sheet, SERVER_DIR_PREFIX, manager, SECSTORE_FS_SEC_FILE, secstoreFSSecfile);
        TaskUtil.setManagerDefaultPropertyEntry(cfgHandler, sheet, SERVER_DIR_PREFIX, manager, SECSTORE_FS_KEY_FILE, secstoreFSKeyfile);
        TaskUtil.setManagerDefaultPropertyEntry(cfgHandler, sheet, SERVER_DIR_PREFIX, manager, RDBMS_CONNECTION, rdbmsConnection);
        TaskUtil.setManagerDefaultPropertyEntry(cfgHandler, sheet, SERVER_DIR_PREFIX, manager, SYSTEM_NAME, sysName);
      }
      managers.put("ConfigurationManager", manager);

      Configuration smCfg = kernelCfg.createSubConfiguration("ServiceManager", 1);
      sheet = smCfg.getPropertySheetInterface();
      manager = new Manager("ServiceManager");
      TaskUtil.setManagerDefaultPropertyEntry(cfgHandler, sheet, SERVER_DIR_PREFIX, manager, "FileMode", "false");
      managers.put("ServiceManager", manager);


      newClusterElement.setManagers(managers);

      fireInfoLog("  serv " + id + " cluster id = " + servManagerClusterElementClusterId);
      fireInfoLog("  serv " + id + " group id = " + servManagerClusterElementGroupId);
      fireInfoLog("  serv " + id + " cluster name = " + servManagerClusterClusterName);
      fireInfoLog("  serv " + id + " element name = " + servManagerClusterElementName);
      fireInfoLog("---------------------------------------");
      fireInfoLog("  serv " + id + " join port = " + servManagerClusterElementJoinPort);
      fireInfoLog("  serv " + id + " debug port = " + servElementInfoDebugPort);
      fireInfoLog("---------------------------------------");

      // Runs inside the same write session and before the commit, with both the parent server
      // configuration and the new server's configuration.
      if (loadLogConfiguration) {
        Scanner scanner = new Scanner(cfgHandler);
        scanner.scanElementLogConfiguration(newClusterElement, servCfg, newServerCfg);
      }

      // As in createDispatcherDb, nulling servCfg after the commit and close stops the finally
      // block from rolling back.
      cfgHandler.commit();
      cfgHandler.closeConfiguration(servCfg);
      servCfg = null;

    } catch (ConfigurationException ce) {
      fireCriticalLog("Error occurred while working with Configuration.", ce);
      newClusterElement = null;
    } finally {
      rollbackAndClose(cfgHandler, servCfg);
    } // end try catch finally

  } // createServerDb

  /**
   * Appends a server to its dispatcher's r3startup list. The dispatcher id is fullId with its last
   * two digits zeroed, e.g. 4251 gives ID4200. The installDir parameter is the server's canonical
   * directory from makeServer and shadows the field of the same name.
   */
  private void changeDispatcherR3Startup(ConfigurationHandler cfgHandler, int fullId, String installDir) {
    // determine parent disp id
    int dispatcherId = (fullId / 100) * 100;
    Configuration dispR3StartupCfg = null;
    try {
      dispR3StartupCfg = cfgHandler.openConfiguration("cluster_data/dispatcher/ID" + String.valueOf(dispatcherId)
                                                      + "/" + "services" + "/" + "r3startup", 1);
    } catch (ConfigurationException ce1) {
      fireWarningLog("Error occurred while working with Configuration.", ce1);
    } // end try catch

    if (dispR3StartupCfg != null)
    try {      // "services\r3startup"
      PropertySheet props = dispR3StartupCfg.getPropertySheetInterface();
      // The current count is both the new entry's index and, plus one, the new count. E.g.
      // elements "2" writes element_2_id and element_2_dir and raises the count to 3, so entries
      // run element_0, element_1 and so on.
      int elements = Integer.parseInt((String)props.getPropertyEntry("elements").getValue());
      TaskUtil.setPropertyDefaultValue(props, "elements", "" + (elements + 1));
      TaskUtil.setPropertyDefaultValue(props, ("element_" + elements + "_id"), ("" + fullId));
      TaskUtil.setPropertyDefaultValue(props, ("element_" + elements + "_dir"), installDir);

      fireInfoLog("  r3startup elements = " + elements);
      fireInfoLog("  r3startup element_" + elements +"_id " + " = " + fullId);
      fireInfoLog("  r3startup element_" + elements +"_dir" + " = " + installDir);
      fireInfoLog("---------------------------------------");


      cfgHandler.commit();

      cfgHandler.closeConfiguration(dispR3StartupCfg);
    } catch (ConfigurationException ce2) {
      fireCriticalLog("Error occurred while working with Configuration." + ce2);
    } // end try catch

  }// changeDispatcherR3Startup()

  /**
   * Writes two key groups for the element into instance.properties: bootstrap_<ID>. entries from
   * cluster_data/bootstrap/jvm, and <ID>. entries from the element's own info. For a server that
   * info is the instance-wide info merged with the local info; for a dispatcher it is the local
   * info alone. Paths get forward slashes, and class paths use ':' instead of ';'.
   */
  private void addInfoToInstanceProps(ConfigurationHandler cfgHandler, String elementName, String elementIDName) {

    // globalPath is two levels above installDir plus Constants.PATH_SYS_GLOBAL, with one separator
    // between them; e.g. installDir /a/b/c gives /a, a separator, then the constant. A root parent
    // such as / already ends in the separator, so none is added. globalPath stays null when
    // installDir has fewer than two parents.
    String installParentPath = new File(installDir).getParent();
    String globalPath = null;
    if (installParentPath != null) {
      if ((globalPath = new File(installParentPath).getParent()) != null) {
        if (globalPath.endsWith(File.separator)) {
          globalPath = globalPath + Constants.PATH_SYS_GLOBAL;
        } else {
          globalPath = globalPath + File.separator + Constants.PATH_SYS_GLOBAL;
        }
      }
    }

    Properties elementProps = null;

    Map bootStrapProps = null;
    Properties globalElementInfo = null;
    // Starts as an empty Properties so it is non-null even if the reads below fail; on success it
    // is replaced by TaskUtil's result.
    Properties localElementInfo = new Properties();

    try {
      // The bootstrap JVM settings are read first; they supply the bootstrap_ entries written
      // below.
      Configuration bootStrapJvmCfg = cfgHandler.openConfiguration("cluster_data/bootstrap/jvm", 0);
      bootStrapProps = bootStrapJvmCfg.getPropertySheetInterface().getPropertyMap();
      cfgHandler.closeConfiguration(bootStrapJvmCfg);

      if (newClusterElement.getType().equals(SERVER_DIR_PREFIX)) {
        globalElementInfo = TaskUtil.getInstanceElementInfo(TaskUtil.getInstanceName(elementIDName), cfgHandler);
        localElementInfo = TaskUtil.getLocalElementInfo(elementIDName, type, cfgHandler);
        // The merged result is what the later lookups of java.path, heap size, class path and
        // debug settings use for a server.
        elementProps = PropertiesUtil.mergeProperties(globalElementInfo, localElementInfo);
      } else {
        localElementInfo = TaskUtil.getLocalElementInfo(elementIDName, type, cfgHandler);
                elementProps = localElementInfo;
      }
    } catch (ConfigurationException ce) {
      fireCriticalLog("Error occurred while working with Configuration.", ce);
    }

    Configuration instancePropsCfg = null;
    try {
        PortsCalculator calculator = new PortsCalculator(sid, bn, DISPATCHER_DIR_PREFIX);
        instancePropsCfg = cfgHandler.openConfiguration("cluster_data/instance.properties." + calculator.getElementIdPrefix(), 1);
        // add bootstrap section
        String bootStrapKeysPrefix = "bootstrap_" + elementIDName + ".";
        PropertySheet sheetProperties = instancePropsCfg.getPropertySheetInterface();

        TaskUtil.setPropertyEntryValue(sheetProperties, bootStrapKeysPrefix + "Name", elementName + " bootstrap");
        TaskUtil.setPropertyEntryValue(sheetProperties, bootStrapKeysPrefix + "Type", "bootstrap");
        // This local javaPath comes from the element info, not from the task's javaPath field;
        // both JavaPath entries are written only when it is present.
        String javaPath = elementProps.get(JAVA_PATH_KEY) != null ? (String)elementProps.get(JAVA_PATH_KEY) : null;
        if (javaPath != null) TaskUtil.setPropertyEntryValue(sheetProperties, bootStrapKeysPrefix + "JavaPath", javaPath.replace('\\','/'));
        TaskUtil.setPropertyEntryValue(sheetProperties, bootStrapKeysPrefix + "MaxHeapSize", (String)elementProps.get(JAVA_MAX_HEAP_SIZE_KEY));
        String bsClassPath = (String)bootStrapProps.get("java.class.path");
        // Converts class path separators, e.g. a\b;c becomes a/b:c.
        TaskUtil.setPropertyEntryValue(sheetProperties, bootStrapKeysPrefix + "ClassPath", bsClassPath.replace('\\','/').replace(';',':'));
        TaskUtil.setPropertyEntryValue(sheetProperties, bootStrapKeysPrefix + "JavaParameters", ((String)bootStrapProps.get(JAVA_PARAMS_KEY)).replace('\\','/'));
        TaskUtil.setPropertyEntryValue(sheetProperties, bootStrapKeysPrefix + "MainClass", (String)bootStrapProps.get("java.main.class"));
        // Both callers pass a name starting with "ID", so substring(2) leaves the number. The id
        // rebuilt from it is appended after a space to the bootstrap main-class parameters.
        String realId = elementIDName.substring(2);
        realId = "ID"+PortsCalculator.appendIntToString(realId,9);
        TaskUtil.setPropertyEntryValue(sheetProperties, bootStrapKeysPrefix + "Parameters", bootStrapProps.get("java.main.class.parameters") + " " + realId);
        TaskUtil.setPropertyEntryValue(sheetProperties, bootStrapKeysPrefix + "RootPath", (installDir + File.separator + "cluster").replace('\\','/'));
        TaskUtil.setPropertyEntryValue(sheetProperties, bootStrapKeysPrefix + "JLaunchParameters", "");
        // add element section
        String elementKeysPrefix = elementIDName + ".";
        TaskUtil.setPropertyEntryValue(sheetProperties, elementKeysPrefix + "Name", elementName);
        TaskUtil.setPropertyEntryValue(sheetProperties, elementKeysPrefix + "Type", type);
        if (javaPath != null) TaskUtil.setPropertyEntryValue(sheetProperties, elementKeysPrefix + "JavaPath", ((String)elementProps.get(JAVA_PATH_KEY)).replace('\\','/'));
        TaskUtil.setPropertyEntryValue(sheetProperties, elementKeysPrefix + "MaxHeapSize", (String)elementProps.get(JAVA_MAX_HEAP_SIZE_KEY));
        TaskUtil.setPropertyEntryValue(sheetProperties, elementKeysPrefix + "ClassPath", ((String)elementProps.get("java.class.path")).replace('\\','/').replace(';',':'));
        TaskUtil.setPropertyEntryValue(sheetProperties, elementKeysPrefix + "JavaParameters", ((String)elementProps.get(JAVA_PARAMS_KEY)).replace('\\','/').replace(';',':'));
        TaskUtil.setPropertyEntryValue(sheetProperties, elementKeysPrefix + "MainClass", (String)elementProps.get("java.main.class"));
        TaskUtil.setPropertyEntryValue(sheetProperties, elementKeysPrefix + "Parameters", ((String)elementProps.get("java.main.class.parameters")).replace('\\','/'));
        TaskUtil.setPropertyEntryValue(sheetProperties, elementKeysPrefix + "JLaunchParameters", "");
        // javaParams starts from the element's Java parameters and gains the -D options below
        // before it is written under JavaParameters.
        String javaParams = (String)elementProps.get(JAVA_PARAMS_KEY);
        String driverLocation = dbDriverLocation;
        // A driver location containing a space is quoted so it stays one token inside the -D
        // option. The option is left out if dbDriverLocation was never set.
        if (driverLocation != null && driverLocation.indexOf(" ") != -1) {
          driverLocation = "\"" + driverLocation + "\"";
        }
        if (globalPath != null) {
          javaParams += ((driverLocation != null ? " -Drdbms.driverLocation=" + driverLocation : "") + " -D" + "sys.global.dir" + "=" + globalPath);
        }
        TaskUtil.setPropertyEntryValue(sheetProperties, elementKeysPrefix + "JavaParameters", javaParams.replace('\\','/').replace(';',':'));
        TaskUtil.setPropertyEntryValue(sheetProperties, elementKeysPrefix + "RootPath", (installDir + File.separator + "cluster" + File.separator + elementName).replace('\\','/'));
        TaskUtil.setPropertyEntryValue(sheetProperties, elementKeysPrefix + "Debuggable", (String)elementProps.get("debuggable"));
        String debugMode;
        // DebugMode and DebugPort are written only when the element info has them; for a server,
        // debug.port comes from the element-info sheet that createServerDb wrote.
        if ((debugMode = (String)elementProps.get("debug.enabled")) != null) {
          TaskUtil.setPropertyEntryValue(sheetProperties, elementKeysPrefix + "DebugMode", debugMode);
        }
        String debugPort;
        if ((debugPort = (String)elementProps.get("debug.port")) != null) {
          TaskUtil.setPropertyEntryValue(sheetProperties, elementKeysPrefix + "DebugPort", debugPort);
        }
        TaskUtil.setPropertyEntryValue(sheetProperties, elementKeysPrefix + "LogName", elementName);

        // For servers, the bootstrap values are also copied into localElementInfo, and the element
        // info is set to the global and local pair, so the ClusterElement mirrors what was
        // written. This method sets no element info for dispatchers.
        if (newClusterElement.getType().equals(SERVER_DIR_PREFIX)) {
          if (javaPath != null) localElementInfo.setProperty(bootStrapKeysPrefix + "JavaPath", javaPath.replace('\\','/'));
          localElementInfo.setProperty(bootStrapKeysPrefix + "MaxHeapSize", (String)elementProps.get(JAVA_MAX_HEAP_SIZE_KEY));
          localElementInfo.setProperty(bootStrapKeysPrefix + "ClassPath", bsClassPath.replace('\\','/').replace(';',':'));
          localElementInfo.setProperty(bootStrapKeysPrefix + "JavaParameters", ((String)bootStrapProps.get(JAVA_PARAMS_KEY)).replace('\\','/'));
          localElementInfo.setProperty(bootStrapKeysPrefix + "Parameters", bootStrapProps.get("java.main.class.parameters") + " " + realId);

          newClusterElement.setElementInfo(globalElementInfo,localElementInfo);
        }

        // Nulling instancePropsCfg after the commit and close keeps the finally block from rolling
        // back.
        cfgHandler.commit();

        cfgHandler.closeConfiguration(instancePropsCfg);
        instancePropsCfg = null;
    } catch (ConfigurationException ce) {
      fireCriticalLog("Error occurred while working with Configuration.", ce);
    } finally {
      rollbackAndClose(cfgHandler, instancePropsCfg);
    } // end try catch finally
  } //addInfoToInstanceProps

  /**
   * Called from finally blocks. Callers null their configuration after a successful commit and
   * close, so a non-null argument means the write did not finish. Rollback and close are tried
   * separately, so a failed rollback still leads to a close attempt, and neither failure is
   * rethrown.
   */
  private void rollbackAndClose(ConfigurationHandler cfgHandler, Configuration cfg) {
    if (cfg == null) {
      return;
    }
    try {
      cfgHandler.rollback();
    } catch (ConfigurationException e) {
      fireWarningLog("Can't roll back configuration changes", e);
    }
    try {
      cfgHandler.closeConfiguration(cfg);
    } catch (ConfigurationException e) {
      fireWarningLog("Can't close configuration", e);
    }
  }

  /**
   * Collects the numeric part of every subconfiguration name that starts with prefix, dropping the
   * first two characters, the length of "ID". E.g. with prefix ID42, names ID4200 and ID4250 give
   * 4200 and 4250. The order follows the map's key iteration, and a matching name whose rest is
   * not numeric throws NumberFormatException.
   */
  private static int[] getAllocatedIds(Configuration cfg, String prefix) throws ConfigurationException {
    ArrayList allocatedIds = new ArrayList(11);
    Map allCfgs = cfg.getAllSubConfigurations();
    Iterator cfgNames = allCfgs.keySet().iterator();
    while (cfgNames.hasNext()) {
      String cfgName = (String)cfgNames.next();
      if (cfgName.startsWith(prefix))
      allocatedIds.add(Integer.valueOf(cfgName.substring("ID".length())));
    } // end while
    int[] result = new int[allocatedIds.size()];
    for (int i=0;i< result.length; i++) {
      result[i] = ((Integer)allocatedIds.get(i)).intValue();
    }
    return result;
  } // getAllocatedIds

  public Integer getSid() {
    return sid;
  }

  /**
   * Rejects null, since sid feeds every PortsCalculator and the port offset logged by
   * createDispatcherDb.
   */
  public void setSid(Integer sid) {
    if (sid == null) {
      throw new IllegalArgumentException("Error occurred while reading " + SID_KEY);
    }
    this.sid = sid;
  }

  public String getBn() {
    return bn;
  }

  /**
   * Accepts null; the value is passed on to PortsCalculator as it is.
   */
  public void setBn(String bn) {
    this.bn = bn;
  }

  public String getType() {
    return type;
  }

  /**
   * Rejects null because go() calls type.equals to choose the element kind.
   */
  public void setType(String type) {
    if (type == null) {
      throw new IllegalArgumentException("Error occurred while reading " + TYPE_KEY);
    }
    this.type = type;
  }

  public Boolean getR3() {
    return r3;
  }

  /**
   * Rejects null because createDispatcherDb unboxes r3 to choose the startup mode.
   */
  public void setR3(Boolean r3) {
    if (r3 == null) {
      throw new IllegalArgumentException("Error occurred while reading " + R3_KEY);
    }
    this.r3 = r3;
  }

  public String getOsName() {
    return osName;
  }

  public void setOsName(String osName) {
    this.osName = osName;
  }

  public Integer getOsBitLength() {
    return osBitLength;
  }

  public void setOsBitLength(Integer osBitLength) {
    this.osBitLength = osBitLength;
  }

  public Boolean getOsUnicode() {
    return osUnicode;
  }

  public void setOsUnicode(Boolean osUnicode) {
    this.osUnicode = osUnicode;
  }

  public String getDbDriverLocation() {
    return dbDriverLocation;
  }

  public void setDbDriverLocation(String dbDriverLocation) {
    this.dbDriverLocation = dbDriverLocation;
  }

  public String getDbUrl() {
    return dbUrl;
  }

  public void setDbUrl(String dbUrl) {
    this.dbUrl = dbUrl;
  }

  public String getDbUser() {
    return dbUser;
  }

  public void setDbUser(String dbUser) {
    this.dbUser = dbUser;
  }

  public String getDbPassword() {
    return dbPassword;
  }

  public void setDbPassword(String dbPassword) {
    this.dbPassword = dbPassword;
  }

  public Integer getDbIC() {
    return dbIC;
  }

  public void setDbIC(Integer dbIC) {
    this.dbIC = dbIC;
  }

  public Integer getDbMC() {
    return dbMC;
  }

  public void setDbMC(Integer dbMC) {
    this.dbMC = dbMC;
  }

  public void setSecstoreFSLib(String secstoreFSLib) {
    this.secstoreFSLib = secstoreFSLib;
  }

  public String getSecstoreFSLib() {
    return secstoreFSLib;
  }

  public void setSecstoreFSSecfile(String secstoreFSSecfile) {
    this.secstoreFSSecfile = secstoreFSSecfile;
  }

  public String getSecstoreFSSecfile() {
    return secstoreFSSecfile;
  }

  public void setSecstoreFSKeyfile(String secstoreFSKeyfile) {
    this.secstoreFSKeyfile = secstoreFSKeyfile;
  }

  public String getSecstoreFSKeyfile() {
    return secstoreFSKeyfile;
  }

  public void setRdbmsConnection(String rdbmsConnection) {
    this.rdbmsConnection = rdbmsConnection;
  }

  public String getRdbmsConnection() {
    return rdbmsConnection;
  }

  public void setSysName(String sysName) {
    this.sysName = sysName;
  }

  public String getSysName() {
    return sysName;
  }

  /**
   * Affects only server creation; the dispatcher path never scans the log configuration.
   */
  public void loadLogConfiguration(boolean loadLogConfiguration) {
    this.loadLogConfiguration = loadLogConfiguration;
  }


  /**
   * Read only when writing a dispatcher's element-info; the server path does not use this field.
   */
  public void setJavaPath(String javaPath) {
    this.javaPath = javaPath;
  }

  /**
   * Like javaPath, used only for a dispatcher's element-info, where it is stored as a decimal
   * string.
   */
  public void setMaxHeapSize(Integer maxHeapSize) {
    this.maxHeapSize = maxHeapSize;
  }

  /**
   * Appended after DEFAULT_JAVA_PARAMS in a dispatcher's java.parameters entry; a null value
   * leaves only the defaults.
   */
  public void setAdditionalJavaParams(String additionalJavaParams) {
    this.additionalJavaParams = additionalJavaParams;
  }
}
