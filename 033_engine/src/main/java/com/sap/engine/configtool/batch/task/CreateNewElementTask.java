/*
 * Builds the configuration entries for one new cluster element, either a dispatcher or a server,
 * from task parameters, and writes them into the cluster_data configuration tree. The parameters
 * go out through getTaskProperties and come back in through setTaskProperties, whose setters
 * reject null for the required keys. go reads instance.install.dir from the instance's
 * instance.properties into installDir, then calls makeDispatcher or makeServer according to type.
 * Each of those gets a free ID and port data from PortsCalculator, writes the element's subtree
 * and commits; a server is also appended to its dispatcher's r3startup entries. Both paths end in
 * addInfoToInstanceProps, which writes bootstrap and launch settings, and the finished
 * ClusterElement is left in newClusterElement for getNewClusterElement.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.ClusterElement;
import com.sap.engine.configtool.Manager;
import com.sap.engine.configtool.Service;
import com.sap.engine.configtool.batch.BatchException;
import com.sap.engine.configtool.lib.PortsCalculator;
import com.sap.engine.configtool.lib.PropertiesUtil;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.exception.BaseException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * This class is a Task, which creates DB info for a new element of type Server or Dispatcher.
 */
public final class CreateNewElementTask extends Task {

    /**
     * Name of the task
     */
    public static final String NAME = "create.new.element";

    /**
     * Keys under which the task fields are stored in the task Properties. Several are reused as
     * property entry names in the configuration: os.name in element-info, and the rdbms and
     * secstorefs keys under kernel/ConfigurationManager.
     */
    private static final String SID_KEY              = "system.id";
    private static final String BN_KEY               = "box.number";
    private static final String TYPE_KEY             = "type";
    private static final String R3_KEY               = "r3.environment";
    private static final String OS_NAME_KEY          = "os.name";
    private static final String OS_BIT_LENGTH_KEY    = "os.bit.length";
    private static final String OS_UNICODE_KEY       = "os.unicode";
    private static final String DB_DRIVER_LOCATION   = "rdbms.driverLocation";
    private static final String DB_URL               = "rdbms.url";
    private static final String DB_USER              = "rdbms.user";
    private static final String DB_PASSWORD          = "rdbms.password";
    private static final String DB_IC                = "rdbms.initial_connections";
    private static final String DB_MC                = "rdbms.maximum_connections";
    private static final String SECSTORE_FS_LIB      = "secstorefs.lib";
    private static final String SECSTORE_FS_SEC_FILE = "secstorefs.secfile";
    private static final String SECSTORE_FS_KEY_FILE = "secstorefs.keyfile";
    private static final String RDBMS_CONNECTION     = "rdbms.connection";
    private static final String SYSTEM_NAME          = "system.name";
    /**
     * These two strings serve as the accepted values of type and as directory names. "dispatcher"
     * is also what every PortsCalculator used for instance.properties receives, whatever the
     * element type.
     */
    private static final String DISPATCHER_DIR_PREFIX= "dispatcher";
    private static final String SERVER_DIR_PREFIX = "server";
    /**
     * Path segments appended to the grandparent of installDir to build the directory that
     * addInfoToInstanceProps passes as -Dsys.global.dir.
     */
    private static final String SYS = "SYS";
    private static final String GLOBAL = "global";
    private static final String SYS_GLOBAL_DIR = "sys.global.dir";


    /**
     * Task parameters set through setTaskProperties. sid, type, r3, osName, osBitLength and
     * osUnicode can never be set to null because their setters throw; the remaining setters accept
     * null.
     */
    private Integer sid;
    private String bn;
    private String type;
    private Boolean r3;
    private String osName;
    /**
     * go calls toString on this field and on osUnicode, which only works because their setters
     * refuse null.
     */
    private Integer osBitLength;
    private Boolean osUnicode;
    private String dbDriverLocation;
    private String dbUrl;
    private String dbUser;
    private String dbPassword;
    /**
     * dbIC and dbMC are turned into strings with toString when ConfigurationManager is written.
     * Both must therefore be set before makeDispatcher or makeServer runs, even though their
     * setters accept null.
     */
    private Integer dbIC;
    private Integer dbMC;
    /**
     * For a server, createServerDb overwrites these three fields and dbDriverLocation with the
     * values of the first readable sibling server of the same instance, so the task values only
     * take effect when no sibling exists.
     */
    private String secstoreFSLib;
    private String secstoreFSSecfile;
    private String secstoreFSKeyfile;
    private String rdbmsConnection;
    private String sysName;
    /**
     * This is not a task property. go fills it from instance.install.dir, and makeServer and
     * addInfoToInstanceProps build file system paths from it.
     */
    private String installDir;

    /**
     * Assigned by makeDispatcher or makeServer once an ID has been computed, then filled with
     * element info, managers and services. It is not assigned when go returns before that point.
     */
    private ClusterElement newClusterElement;


    /**
     * Creates a new CreateNewElementTask.
     */
    public CreateNewElementTask() {
        // NAME is the identifier this task is registered under in its Task base.
        super(NAME);
    }

    /**
     * Joins type, sid and bn with dots. For example, type server, sid 5 and bn "01" give
     * "server.5.01", and a null field appears as the text "null".
     */
    public String getUniqueName() {
        return new StringBuffer(). append(type). append("."). append(sid). append("."). append(bn).toString();
    }

    /**
     * Returns a fresh task whose fields are all unset; callers must fill it with setTaskProperties
     * before running it.
     */
    public Task newInstance() {
        return new CreateNewElementTask();
    }

    /**
     * Inverse of setTaskProperties: each field is written under its key, with "yes" given to the
     * boolean helpers as the same token used when reading. installDir and newClusterElement are
     * not included, because they are derived during go.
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

        return taskProperties;
    }

    /**
     * Values are applied in key order through the setters. If PropertiesUtil returns null for
     * system.id, type, r3.environment, os.name, os.bit.length or os.unicode, an
     * IllegalArgumentException naming that key is thrown. Fields set before the failing key keep
     * their new values.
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
    }

    /**
     * Performs the steps, which create a new element.
     */
    public void go(ConfigurationHandler cfgHandler) throws BatchException {
        // Logs the OS parameters before any configuration is touched, so they show up even when
        // the run stops early.
        fireInfoLog("\n");

        fireInfoLog("  os.name: " + osName);
        fireInfoLog("  os.bit.length: " + osBitLength.toString());
        fireInfoLog("  os.unicode: " + osUnicode.toString());
        fireInfoLog("---------------------------------------");

        // the instance prefix selects the "instance.properties.<prefix>" subconfiguration
        PortsCalculator calculator = new PortsCalculator(sid, bn, DISPATCHER_DIR_PREFIX);

        // need an instance of the configuration
        Configuration instancePropsCfg;
        PropertySheet instancePropsSheet;
        try {
          // The subconfiguration name is cluster_data/instance.properties. followed by the element
          // ID prefix PortsCalculator derives from sid and bn. It must exist before any element
          // can be added.
          instancePropsCfg = cfgHandler.openConfiguration("cluster_data/instance.properties." + calculator.getElementIdPrefix(), 0);
          instancePropsSheet   = instancePropsCfg.getPropertySheetInterface();
        } catch (ConfigurationException ce) {
          // Opening errors are folded into a null sheet, so the single null check below covers
          // both a missing configuration and a failed open.
          instancePropsCfg = null;
          instancePropsSheet = null;
        }

        // instancePropsSheet = null if instance.properties could not be opened
        if (instancePropsSheet == null) {  // Does instance.properties exists?
          fireWarningLog("Error occurred while working with Configuration. " +
                         "instance.properties for instance " + calculator.getElementIdPrefix() + " not found.");
          // Returning here leaves the configuration unchanged and newClusterElement unassigned.
          return;  // wrong parameters, can't go on
        }

        // get "instance.install.dir"
        try {
          // installDir has to be known before the element is built, because makeServer and
          // addInfoToInstanceProps derive paths from it. The configuration is closed only when
          // this read succeeds.
          installDir = (String)(instancePropsSheet.getPropertyEntry("instance.install.dir").getValue());
          cfgHandler.closeConfiguration(instancePropsCfg);
        } catch (ConfigurationException ce) {
          fireCriticalLogWithException("Error occurred while working with Configuration (CreateNewElement). Msg: " + ((BaseException)ce).getMessage());
        }

        // The comparison is exact and case-sensitive. Only "dispatcher" or "server" creates
        // anything; any other type logs a warning, and go has then written nothing.
        if (type.equals(DISPATCHER_DIR_PREFIX)) {
          makeDispatcher(cfgHandler);
        } else if (type.equals(SERVER_DIR_PREFIX)) {
          makeServer(cfgHandler);
        } else
          fireWarningLog("Unknown element type: " + type);
    }

    /**
     * Returns the element built by go, or null if go has not created one on this task.
     */
    public ClusterElement getNewClusterElement(){
      return this.newClusterElement;
    }

    //----------------------------------------------------------------------------
    //  INTERNAL METHODS

    /**
     * Creates a new dispatcher, or stops the task, if the hardcoded limit is reached.
     */
    private void makeDispatcher(ConfigurationHandler cfgHandler) throws BatchException {
        // type equals "dispatcher" here, so this calculator gets the same arguments as the one in
        // go and yields the same element ID prefix.
        PortsCalculator calculator = new PortsCalculator(sid, bn, type);


        Properties configData = null;

        try {
          // get subConfig, at name "cluster_data/dispatcher"
          Configuration dispCfg = cfgHandler.openConfiguration("cluster_data/dispatcher", 0);

          try {
            // The IDs already present under cluster_data/dispatcher are collected first, so
            // PortsCalculator can compute the new dispatcher's data against them. An
            // IndexOutOfBoundsException from that step is only logged as a warning, and the method
            // returns before any element is created.
            configData = calculator.getNewDispatcherConfiguration(getAllocatedIds(dispCfg, calculator.getElementIdPrefix()));
          } finally {
            // The finally closes this handle even when the calculation throws. createDispatcherDb
            // later opens the same path again with its own handle.
            cfgHandler.closeConfiguration(dispCfg);
          }
        } catch (ConfigurationException ce) {
          fireCriticalLogWithException("Error occurred while working with Configuration (PortsCalculator). Msg: " + ((BaseException)ce).getMessage());
        } catch (IndexOutOfBoundsException ioobe) {
          fireWarningLog(ioobe.getMessage());
          return;
        }

      // calculatedID = "give me my full ID please"
      int fullId = Integer.parseInt(configData.getProperty("give me my full ID please"));

      // fullId is read from configData under the key "give me my full ID please". It names the new
      // element, so fullId 1200 gives the element name and subconfiguration ID1200.
      newClusterElement = new ClusterElement();

      newClusterElement.setName("ID" + String.valueOf(fullId));
      newClusterElement.setType(DISPATCHER_DIR_PREFIX);

        // createDispatcherDb commits on its own, before addInfoToInstanceProps opens
        // instance.properties, so the two writes are committed separately.
        createDispatcherDb(cfgHandler, fullId, configData);
        addInfoToInstanceProps(cfgHandler, DISPATCHER_DIR_PREFIX, "ID" + String.valueOf(fullId));
    }

    /**
     * Creates DB for a dispatcher.
     */
    private void createDispatcherDb(ConfigurationHandler cfgHandler, int fullId, Properties configData) throws BatchException {
        // Creates cluster_data/dispatcher/ID<fullId> with element-info, kernel managers and
        // services, and records each manager and service on newClusterElement. The single commit
        // near the end is skipped if any ConfigurationException is thrown earlier.
        PropertySheet sheet;
        Manager manager = null;
        Service service = null;

        try {
          // get subConfig, at name "cluster_data/dispatcher"
          Configuration dispCfg = cfgHandler.openConfiguration("cluster_data/dispatcher", 1);


          // create subConfig, at name "newDispatcherID"
          Configuration newDispCfg = dispCfg.createSubConfiguration("ID" + fullId);

          // element-info starts as a copy of the dispatcher node's cfg/element-info entries. The
          // OS values and directory are then overwritten for this element.
          Configuration elementInfo = newDispCfg.createSubConfiguration("element-info", 1);
          sheet = elementInfo.getPropertySheetInterface();

          // take element-info from dispatcher_cfg
          Configuration globalInfo = dispCfg.getSubConfiguration("cfg").getSubConfiguration("element-info");
          PropertySheet globalSheet =  globalInfo.getPropertySheetInterface();
          Map globalProps = globalSheet.getProperties();

          // write element-info
          sheet.createPropertyEntries(globalProps);

          TaskUtil.setPropertyEntryValue(sheet, OS_NAME_KEY, osName);
          TaskUtil.setPropertyEntryIntegerValue(sheet, OS_BIT_LENGTH_KEY, osBitLength);
          TaskUtil.setPropertyEntryBooleanValue(sheet, OS_UNICODE_KEY, osUnicode, "yes");
          // this property is needed in order to create directories and files for new element
          TaskUtil.setPropertyEntryValue(sheet, "directory", DISPATCHER_DIR_PREFIX);

        // fill element_info map (of apia objects)
        Properties elementInfoProps = new Properties();

        // For a dispatcher this Properties object stays empty. addInfoToInstanceProps later
        // replaces it with the full element properties.
        newClusterElement.setElementInfo(elementInfoProps);

        // managers under "kernel" of "newDispatcherID"
        TreeMap managers = new TreeMap();
        // services under "services" of "newDispatcherID"
        TreeMap services  = new TreeMap();

          // Each manager gets its own subconfiguration under kernel. Every setManagerPropertyEntry
          // call receives the handler, the sheet, the element kind, the Manager object, the key
          // and the value.
          Configuration kernelCfg = newDispCfg.createSubConfiguration("kernel");

          // get values of some of the properties from config file
          String dispManagerClusterClusterName    = configData.getProperty("disp.manager.cluster.cluster.name");
          String dispManagerClusterElementName    = configData.getProperty("disp.manager.cluster.element.name");
          String dispManagerClusterElementClusterId    = configData.getProperty("disp.manager.cluster.element.clusterId");
          String dispManagerClusterElementGroupId    = configData.getProperty("disp.manager.cluster.element.groupId");


          // create SUB subConfig, at name "ClusterManager" of "kernel" of "newDispatcherID"
          Configuration  cmCfg = kernelCfg.createSubConfiguration("ClusterManager", 1);
          sheet = cmCfg.getPropertySheetInterface();

          manager = new Manager("ClusterManager");

          TaskUtil.setManagerPropertyEntry(cfgHandler, sheet, DISPATCHER_DIR_PREFIX, manager, "cluster.name", dispManagerClusterClusterName);
          TaskUtil.setManagerPropertyEntry(cfgHandler,sheet, DISPATCHER_DIR_PREFIX, manager, "element.name", dispManagerClusterElementName);
          TaskUtil.setManagerPropertyEntry(cfgHandler,sheet, DISPATCHER_DIR_PREFIX, manager, "element.clusterId", dispManagerClusterElementClusterId);
          TaskUtil.setManagerPropertyEntry(cfgHandler,sheet, DISPATCHER_DIR_PREFIX, manager, "element.groupId", dispManagerClusterElementGroupId);

          // A TreeMap keeps the managers ordered by name no matter in which order they are added.
          managers.put("ClusterManager", manager);


          // create SUB subConfig, at name "ConfigurationManager" of "kernel" of "newDispatcherID"
          Configuration cfgmCfg = kernelCfg.createSubConfiguration("ConfigurationManager", 1);
          sheet = cfgmCfg.getPropertySheetInterface();

          manager = new Manager("ConfigurationManager");

          // Unlike the cluster values, these come from the task fields and are the same for
          // dispatchers and servers.
          TaskUtil.setManagerPropertyEntry(cfgHandler,sheet, DISPATCHER_DIR_PREFIX, manager, DB_DRIVER_LOCATION, dbDriverLocation);
          TaskUtil.setManagerPropertyEntry(cfgHandler,sheet, DISPATCHER_DIR_PREFIX, manager, DB_URL, dbUrl);
          TaskUtil.setManagerPropertyEntry(cfgHandler,sheet, DISPATCHER_DIR_PREFIX, manager, DB_USER, dbUser);
          TaskUtil.setManagerPropertyEntry(cfgHandler,sheet, DISPATCHER_DIR_PREFIX, manager, DB_PASSWORD, dbPassword);
          TaskUtil.setManagerPropertyEntry(cfgHandler,sheet, DISPATCHER_DIR_PREFIX, manager, DB_IC, dbIC.toString());
          TaskUtil.setManagerPropertyEntry(cfgHandler,sheet, DISPATCHER_DIR_PREFIX, manager, DB_MC, dbMC.toString());
          TaskUtil.setManagerPropertyEntry(cfgHandler,sheet, DISPATCHER_DIR_PREFIX, manager, SECSTORE_FS_LIB, secstoreFSLib);
          TaskUtil.setManagerPropertyEntry(cfgHandler,sheet, DISPATCHER_DIR_PREFIX, manager, SECSTORE_FS_SEC_FILE, secstoreFSSecfile);
          TaskUtil.setManagerPropertyEntry(cfgHandler,sheet, DISPATCHER_DIR_PREFIX, manager, SECSTORE_FS_KEY_FILE, secstoreFSKeyfile);
          TaskUtil.setManagerPropertyEntry(cfgHandler,sheet, DISPATCHER_DIR_PREFIX, manager, RDBMS_CONNECTION, rdbmsConnection);
          TaskUtil.setManagerPropertyEntry(cfgHandler,sheet, DISPATCHER_DIR_PREFIX, manager, SYSTEM_NAME, sysName);


          managers.put("ConfigurationManager", manager);


          // create SUB subConfig, at name "ServiceManager" of "kernel" of "newDispatcherID"
          Configuration smCfg = kernelCfg.createSubConfiguration("ServiceManager", 1);
          sheet = smCfg.getPropertySheetInterface();
          manager = new Manager("ServiceManager");
          // FileMode is written as the literal "false" for every new element.
          TaskUtil.setManagerPropertyEntry(cfgHandler,sheet, DISPATCHER_DIR_PREFIX, manager, "FileMode", "false");

          managers.put("ServiceManager", manager);

          // All three manager entries must be added before this call, because the map is handed
          // over here.
          newClusterElement.setManagers(managers);


          // create subConfig "services" of "newDispatcherID"
          Configuration servicesCfg = newDispCfg.createSubConfiguration("services");

          // get values of some of the properties from config file
          String dispServiceHttpPort = configData.getProperty("disp.service.http.Port");
          // Both http ports come from configData and are combined into one Ports value below.
          String dispServiceHttpSslPort = configData.getProperty("disp.service.http.SslPort");

          // create SUB subConfig, at name "http" of services of "newDispatcherID"
          Configuration httpCfg = servicesCfg.createSubConfiguration("http", 1);

          sheet = httpCfg.getPropertySheetInterface();
          service = new Service("http");
          // For ports 50000 and 50001 this writes (Port:50000,Type:http)(Port:50001,Type:ssl), one
          // parenthesised group per listener.
          TaskUtil.setServicePropertyEntry(cfgHandler,sheet, DISPATCHER_DIR_PREFIX, service, "Ports",
                                       "(" + "Port" +
                                       ":" + dispServiceHttpPort + "," +
                                       "Type" +
                                       ":" + "http" +
                                       ")" +
                                       "(" + "Port" +
                                       ":" + dispServiceHttpSslPort + "," +
                                       "Type" +
                                       ":" + "ssl" +
                                       ")");

          services.put("http", service);


          // The three iiop values become three separate entries of the iiop service.
          String dispServiceIiopPort = configData.getProperty("disp.service.iiop.port");
          String dispServiceIiopICPort =  configData.getProperty("disp.service.iiop.initialContextPort");
          String dispServiceIiopSslSocketPort = configData.getProperty("disp.service.iiop.ssl_socket");


          Configuration iiopCfg = servicesCfg.createSubConfiguration("iiop", 1);

          sheet = iiopCfg.getPropertySheetInterface();
          service = new Service("iiop");
          TaskUtil.setServicePropertyEntry(cfgHandler,sheet, DISPATCHER_DIR_PREFIX, service, "port", dispServiceIiopPort);
          TaskUtil.setServicePropertyEntry(cfgHandler,sheet, DISPATCHER_DIR_PREFIX, service, "initialContextPort", dispServiceIiopICPort );
          TaskUtil.setServicePropertyEntry(cfgHandler,sheet, DISPATCHER_DIR_PREFIX, service, "ssl_socket", dispServiceIiopSslSocketPort);

          services.put("iiop", service);



          // The p4 entries cover the plain, ssl and httptunneling ports; each is a separate
          // configData key.
          String dispDerviceP4Port = configData.getProperty("disp.service.p4.port");
          String dispServiceP4Ssl = configData.getProperty("disp.service.p4.ssl");
          String dispServiceP4HttpTunneling = configData.getProperty("disp.service.p4.httptunneling");

          Configuration p4Cfg = servicesCfg.createSubConfiguration("p4", 1);
          sheet = p4Cfg.getPropertySheetInterface();

          service = new Service("p4");
          TaskUtil.setServicePropertyEntry(cfgHandler,sheet, DISPATCHER_DIR_PREFIX, service, "port", dispDerviceP4Port);
          TaskUtil.setServicePropertyEntry(cfgHandler,sheet, DISPATCHER_DIR_PREFIX, service, "ssl", dispServiceP4Ssl);
          TaskUtil.setServicePropertyEntry(cfgHandler,sheet, DISPATCHER_DIR_PREFIX, service, "httptunneling", dispServiceP4HttpTunneling);

          services.put("p4", service);

          // telnet takes a single port entry.
          String dispServiceTelnetPort = configData.getProperty("disp.service.telnet.port");

          Configuration telnetCfg = servicesCfg.createSubConfiguration("telnet", 1);
          sheet =  telnetCfg.getPropertySheetInterface();

          service = new Service("telnet");
          TaskUtil.setServicePropertyEntry(cfgHandler,sheet, DISPATCHER_DIR_PREFIX, service, "port",  dispServiceTelnetPort);

          services.put("telnet", service);


          String dispServiceJmsTcpPort = configData.getProperty("disp.service.jms.port");

          Configuration jmsCfg = servicesCfg.createSubConfiguration("jms_provider", 1);
          sheet = jmsCfg.getPropertySheetInterface();

          service = new Service("jms_provider");
          // jms_provider stores its port under the key "/tcp", not "port".
          TaskUtil.setServicePropertyEntry(cfgHandler, sheet, DISPATCHER_DIR_PREFIX, service, "/tcp", dispServiceJmsTcpPort);

          services.put("jms_provider", service);


          // create SUB subConfig, at name "r3startup" of "services" of "newDispatcherID"
          Configuration r3StartupCfg = servicesCfg.createSubConfiguration("r3startup", 1);

          sheet = r3StartupCfg.getPropertySheetInterface();

          service = new Service("r3startup");
          // new r3startup has 0 elements
          TaskUtil.setServicePropertyEntry(cfgHandler, sheet, DISPATCHER_DIR_PREFIX, service, "elements", String.valueOf(0));


          String startupMode;
          // r3 true gives "always" and false gives "manual". The value is written to the separate
          // r3startup-runtime subconfiguration but recorded on the r3startup Service object.
          if (r3.booleanValue()) {
            startupMode = "always";
          } else {
            startupMode = "manual";
          }

          Configuration r3StartupRuntime = servicesCfg.createSubConfiguration("r3startup-runtime", 1);
          sheet = r3StartupRuntime.getPropertySheetInterface();

          TaskUtil.setPropertyEntryValue(sheet, "startup-mode", startupMode);

          service.setStartupMode(startupMode);

          services.put("r3startup", service);

          // All six services (http, iiop, p4, telnet, jms_provider, r3startup) are in the map by
          // this point.
          newClusterElement.setServices(services);


          // The logged offset is sid times 100, so sid 3 shows 300. It is only computed for this
          // log line.
          fireInfoLog("  Port Offset (by system number)= " + ((sid.intValue())*100));
          fireInfoLog("---------------------------------------");
          fireInfoLog("  disp cluster id = " + dispManagerClusterElementClusterId);
          fireInfoLog("  disp group id = "   + dispManagerClusterElementGroupId);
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


          // commit changes to the configuration
          cfgHandler.commit();

          // Closed only after the commit, so all subconfigurations created through this handle are
          // committed first.
          cfgHandler.closeConfiguration(dispCfg);
        } catch (ConfigurationException ce) {
          fireCriticalLogWithException("Error occurred while working with Configuration (makeDispatcherDB). Msg: " + ((BaseException)ce).getMessage());
        }
    }


    /**
     * Creates a new server, or stops the task, if the hardcoded limit is reached.
     */
    private void makeServer(ConfigurationHandler cfgHandler) throws BatchException {
      // type equals "server" here, so the element ID prefix comes from the server calculation and
      // is then used to filter existing server IDs.
      PortsCalculator calculator = new PortsCalculator(sid, bn, type);

      // get values of some of the properties from config file
      Properties configData = null;

      try {
        // get subConfig, at name "cluster_data/server"
        Configuration servCfg = cfgHandler.openConfiguration("cluster_data/server", 0);

        try {
          // Same pattern as makeDispatcher. Existing server IDs are passed to the calculator, and
          // an IndexOutOfBoundsException stops the method with a warning before anything is
          // written.
          configData = calculator.getNewServerConfiguration(getAllocatedIds(servCfg, calculator.getElementIdPrefix()));
        } finally {
          cfgHandler.closeConfiguration(servCfg);
        }
      } catch (ConfigurationException ce) {
        fireCriticalLogWithException("Error occurred while working with Configuration (PortsCalculator). Msg: " + ((BaseException)ce).getMessage());
      } catch (IndexOutOfBoundsException ioobe) {
        fireWarningLog(ioobe.getMessage());
        return;
      }

      // calculatedID = "give me my ID please"
      int id = Integer.parseInt(configData.getProperty("give me my ID please"));
      // calculatedID = "give me my full ID please"
      int fullId = Integer.parseInt(configData.getProperty("give me my full ID please"));

      // A server needs two numbers: id for the server<id> directory and log lines, and fullId for
      // the ID<fullId> configuration name and for finding its dispatcher.
      newClusterElement = new ClusterElement();
      newClusterElement.setName("ID" + String.valueOf(fullId));
      newClusterElement.setType(SERVER_DIR_PREFIX);

      // Runs before the file path and the dispatcher update, which both depend on the ID this call
      // writes.
      createServerDb(cfgHandler, id, fullId, configData);


      String fullInstallDir = null;

      try {
        // Builds <installDir>/cluster/server<id> and makes it canonical. For example, installDir
        // /opt/x with id 3 gives /opt/x/cluster/server3 when no symbolic links are involved.
        fullInstallDir = new File(installDir + File.separator + "cluster" + File.separator + SERVER_DIR_PREFIX + String.valueOf(id)).getCanonicalPath();
      } catch (IOException ioe) {
        fireCriticalLogWithException("Error occurred while setting up FS items (CreateNewElement). Msg: " + ioe.getMessage());
      }

      // The canonical directory and fullId are recorded in the dispatcher's r3startup entries
      // before the instance properties are written.
      changeDispatcherR3Startup(cfgHandler, fullId, fullInstallDir);

      // For a server the element name is server<id>, while a dispatcher passes plain "dispatcher".
      // This name feeds the Name, LogName and RootPath entries.
      addInfoToInstanceProps(cfgHandler, SERVER_DIR_PREFIX + String.valueOf(id), "ID" + String.valueOf(fullId));
    }


    /**
     * Creates DB for a server.
     */
    private void  createServerDb(ConfigurationHandler cfgHandler, int id, int fullId, Properties configData) throws BatchException {
          // Creates cluster_data/server/ID<fullId> with element-info and kernel managers, and
          // commits once at the end. Unlike a dispatcher, a server gets no services subtree here.
          PropertySheet sheet;
          Manager manager = null;


        try {
          // get subConfig, at name "cluster_data/server"
          Configuration servCfg = cfgHandler.openConfiguration("cluster_data/server", 1);


          // create subConfig, at name "newServerID"
          Configuration newServerCfg = servCfg.createSubConfiguration("ID" + String.valueOf(fullId));

          // serv.debug.port from configData is written both to element-info and to the element
          // info map.
          String servElementInfoDebugPort = configData.getProperty("serv.debug.port");

          Configuration elementInfo = newServerCfg.createSubConfiguration("element-info", 1);
          sheet = elementInfo.getPropertySheetInterface();

          // take element-info from another existing server of this instance
          Configuration defaultInfo = null;
          // Sibling servers are found by name. prefix drops the last two digits of fullId, so
          // fullId 1234 gives "ID12", which matches ID1201 but not the new ID1234. fullId needs at
          // least two digits for this substring.
          String[] allSubCfgs = servCfg.getAllSubConfigurationNames();
          String strID =  String.valueOf(fullId);
          String prefix = "ID" + strID.substring(0, strID.length() - 2);

          // The first sibling whose element-info can be read wins. Any exception on a sibling is
          // swallowed and the next name is tried.
          for (int i = 0; i < allSubCfgs.length; i++) {
            if (allSubCfgs[i].startsWith(prefix) &&  !allSubCfgs[i].equals("ID" + strID))  {
              try {
                defaultInfo = servCfg.getSubConfiguration(allSubCfgs[i]).getSubConfiguration("element-info");
                break;
              } catch (Exception e){}
            }
          }

          // If such don't exist we take path from "cfg" node
          if(defaultInfo == null) defaultInfo = servCfg.getSubConfiguration("cfg").getSubConfiguration("element-info");

          // When no sibling qualified, defaultInfo was taken from cfg/element-info just above, so
          // this sheet is never null here.
          PropertySheet globalSheet =  defaultInfo.getPropertySheetInterface();
          Map globalProps = globalSheet.getProperties();

          // write element-info
          sheet.createPropertyEntries(globalProps);

          // These values replace the copied entries of the same key, so a sibling's debug port and
          // OS values are not inherited.
          TaskUtil.setPropertyEntryValue(sheet, "debug.port", servElementInfoDebugPort);
          TaskUtil.setPropertyEntryValue(sheet, OS_NAME_KEY, osName);
          TaskUtil.setPropertyEntryIntegerValue(sheet, OS_BIT_LENGTH_KEY, osBitLength);
          TaskUtil.setPropertyEntryBooleanValue(sheet, OS_UNICODE_KEY, osUnicode, "yes");
          // this property is needed in order to create directories and files for new element
          TaskUtil.setPropertyEntryValue(sheet, "directory", SERVER_DIR_PREFIX + id);

        // fill element_info map (of apia objects)
        Properties elementInfoProps = new Properties();
       // The server's element info starts with debug.port only. addInfoToInstanceProps later
       // replaces the whole map.
       elementInfoProps.put("debug.port", servElementInfoDebugPort);

        newClusterElement.setElementInfo(elementInfoProps);

         // managers under "kernel" of "newServerID"
        TreeMap managers = new TreeMap();


        // The kernel layout matches the dispatcher's, apart from the extra joinPort entry in
        // ClusterManager.
        Configuration kernelCfg = newServerCfg.createSubConfiguration("kernel");

          // get values of some of the properties from config file
          String servManagerClusterClusterName    = configData.getProperty("serv.manager.cluster.cluster.name");
          String servManagerClusterElementName    = configData.getProperty("serv.manager.cluster.element.name");
          String servManagerClusterElementClusterId    = configData.getProperty("serv.manager.cluster.element.clusterId");
          String servManagerClusterElementGroupId    = configData.getProperty("serv.manager.cluster.element.groupId");
          // joinPort exists only for servers, and configData must provide it under this key.
          String servManagerClusterElementJoinPort = configData.getProperty("serv.manager.cluster.element.joinPort");

          // create SUB subConfig, at name "ClusterManager" of "kernel" of "newServerID"
          Configuration  cmCfg = kernelCfg.createSubConfiguration("ClusterManager", 1);
          sheet = cmCfg.getPropertySheetInterface();
          manager = new Manager("ClusterManager");

          TaskUtil.setManagerPropertyEntry(cfgHandler,sheet, SERVER_DIR_PREFIX, manager, "cluster.name", servManagerClusterClusterName);
          TaskUtil.setManagerPropertyEntry(cfgHandler,sheet, SERVER_DIR_PREFIX, manager, "element.name", servManagerClusterElementName);
          TaskUtil.setManagerPropertyEntry(cfgHandler,sheet, SERVER_DIR_PREFIX, manager, "element.clusterId", servManagerClusterElementClusterId);
          TaskUtil.setManagerPropertyEntry(cfgHandler,sheet, SERVER_DIR_PREFIX, manager, "element.groupId", servManagerClusterElementGroupId);
          TaskUtil.setManagerPropertyEntry(cfgHandler,sheet, SERVER_DIR_PREFIX, manager, "element.joinPort", servManagerClusterElementJoinPort);

          managers.put("ClusterManager", manager);

         // get properties from another existing server node of this instance
          for (int i = 0; i < allSubCfgs.length; i++) {
            // The first readable sibling's ConfigurationManager values overwrite the task fields.
            // A key missing there sets the field to null. The updated dbDriverLocation is what
            // addInfoToInstanceProps later uses in the Java parameters.
            if (allSubCfgs[i].startsWith(prefix) &&  !allSubCfgs[i].equals("ID" + strID))  {
              try {
                Properties configrationProps = servCfg.getSubConfiguration(allSubCfgs[i]).getSubConfiguration("kernel").getSubConfiguration("ConfigurationManager").getPropertySheetInterface().getProperties();
                this.secstoreFSLib = configrationProps.getProperty(SECSTORE_FS_LIB);
                this.secstoreFSSecfile = configrationProps.getProperty(SECSTORE_FS_SEC_FILE);
                this.secstoreFSKeyfile = configrationProps.getProperty(SECSTORE_FS_KEY_FILE);
                this.dbDriverLocation = configrationProps.getProperty(DB_DRIVER_LOCATION);
                break;
              } catch (Exception e){}
            }
          }
          // create SUB subConfig, at name "ConfigurationManager" of "kernel" of "newServerID"
          Configuration cfgmCfg = kernelCfg.createSubConfiguration("ConfigurationManager", 1);
          sheet = cfgmCfg.getPropertySheetInterface();

          manager = new Manager("ConfigurationManager");

          // These entries are written after the sibling lookup, so they carry the inherited
          // secstorefs and driver values when a sibling was found.
          TaskUtil.setManagerPropertyEntry(cfgHandler,sheet, SERVER_DIR_PREFIX, manager, DB_DRIVER_LOCATION, dbDriverLocation);
          TaskUtil.setManagerPropertyEntry(cfgHandler,sheet, SERVER_DIR_PREFIX, manager, DB_URL, dbUrl);
          TaskUtil.setManagerPropertyEntry(cfgHandler,sheet, SERVER_DIR_PREFIX, manager, DB_USER, dbUser);
          TaskUtil.setManagerPropertyEntry(cfgHandler,sheet, SERVER_DIR_PREFIX, manager, DB_PASSWORD, dbPassword);
          TaskUtil.setManagerPropertyEntry(cfgHandler,sheet, SERVER_DIR_PREFIX, manager, DB_IC, dbIC.toString());
          TaskUtil.setManagerPropertyEntry(cfgHandler,sheet, SERVER_DIR_PREFIX, manager, DB_MC, dbMC.toString());
          TaskUtil.setManagerPropertyEntry(cfgHandler,sheet, SERVER_DIR_PREFIX, manager, SECSTORE_FS_LIB, secstoreFSLib);
          TaskUtil.setManagerPropertyEntry(cfgHandler,sheet, SERVER_DIR_PREFIX, manager, SECSTORE_FS_SEC_FILE, secstoreFSSecfile);
          TaskUtil.setManagerPropertyEntry(cfgHandler,sheet, SERVER_DIR_PREFIX, manager, SECSTORE_FS_KEY_FILE, secstoreFSKeyfile);
          TaskUtil.setManagerPropertyEntry(cfgHandler,sheet, SERVER_DIR_PREFIX, manager, RDBMS_CONNECTION, rdbmsConnection);
          TaskUtil.setManagerPropertyEntry(cfgHandler,sheet, SERVER_DIR_PREFIX, manager, SYSTEM_NAME, sysName);

          managers.put("ConfigurationManager", manager);

          // create SUB subConfig, at name "ServiceManager" of "kernel" of "newServerID"
          Configuration smCfg = kernelCfg.createSubConfiguration("ServiceManager", 1);
          sheet = smCfg.getPropertySheetInterface();

          manager = new Manager("ServiceManager");
          TaskUtil.setManagerPropertyEntry(cfgHandler,sheet, SERVER_DIR_PREFIX,  manager, "FileMode", "false");

          managers.put("ServiceManager", manager);

          // Only managers are stored for a server; newClusterElement gets no services map from
          // this method.
          newClusterElement.setManagers(managers);

          // The values are logged after all entries are written but before the commit.
          fireInfoLog("  serv " + id + " cluster id = " + servManagerClusterElementClusterId);
          fireInfoLog("  serv " + id + " group id = " + servManagerClusterElementGroupId);
          fireInfoLog("  serv " + id + " cluster name = " + servManagerClusterClusterName);
          fireInfoLog("  serv " + id + " element name = " + servManagerClusterElementName);
          fireInfoLog("---------------------------------------");
          fireInfoLog("  serv " + id + " join port = " + servManagerClusterElementJoinPort);
          fireInfoLog("  serv " + id + " debug port = " + servElementInfoDebugPort);
          fireInfoLog("---------------------------------------");



          // commit changes to the configuration
          cfgHandler.commit();
          // The handle is closed after the commit, just as in createDispatcherDb.
          cfgHandler.closeConfiguration(servCfg);
        } catch (ConfigurationException ce) {
        fireCriticalLogWithException("Error occurred while working with Configuration (newServerDB). Msg: " + ((BaseException)ce).getMessage());
        }
    }

    /**
     * For server creation:
     * changes #r3.startup.elements,
     *            #r3.startup.element_X_id,
     *            #r3.startup.element_X_dir properties
     * of the corresponding dispatcher.
     */
    private void changeDispatcherR3Startup(ConfigurationHandler cfgHandler, int fullId, String installDir) throws BatchException {
        // Integer division rounds fullId down to a multiple of 100, so fullId 1234 targets
        // dispatcher ID1200.
        int dispatcherId = (fullId/100) * 100;
        Configuration dispR3StartupCfg = null;
        try {
          // If this cannot be opened, only a warning is logged. The server then stays in the
          // configuration without an r3startup entry, and the method does nothing more.
          dispR3StartupCfg = cfgHandler.openConfiguration("cluster_data/dispatcher/ID" + String.valueOf(dispatcherId) + "/" + "services" + "/" + "r3startup", 1);
        } catch (ConfigurationException ce) {
          fireWarningLog("Error occurred while working with Configuration (changeDispatcherR3Startup). Msg: " + ((BaseException)ce).getMessage());
        }

        if (dispR3StartupCfg != null) {
          // With elements 2, this writes elements 3, element_2_id = fullId and element_2_dir =
          // installDir. Indexes start at 0, and the old count is the next free index. The elements
          // value must parse as an int.
          try {
            // get properties of "r3startup"
            PropertySheet props = dispR3StartupCfg.getPropertySheetInterface();
            // taking property value
            int elements = Integer.parseInt((String)props.getPropertyEntry("elements").getValue());

            // add one element
            TaskUtil.setPropertyEntryValue(props, "elements", "" + (elements + 1));
            // add an element
            TaskUtil.setPropertyEntryValue(props, "element_" + elements + "_id", fullId + "");
            // add an element
            TaskUtil.setPropertyEntryValue(props, "element_" + elements + "_dir", installDir);

            // The logged count is the index just used, not the new total.
            fireInfoLog("  r3startup elements = " + elements);
            fireInfoLog("  r3startup element_" + elements + "_id  = " + fullId);
            fireInfoLog("  r3startup element_" + elements + "_dir = " + installDir);
            fireInfoLog("---------------------------------------");

            // This commit and close happen only when every step above succeeded.
            cfgHandler.commit();
            cfgHandler.closeConfiguration(dispR3StartupCfg);
          } catch (ConfigurationException ce) {
            fireCriticalLogWithException("Error occurred while working with Configuration (changeDispatcherR3Startup). Msg: " + ((BaseException)ce).getMessage());
          }
        }
    }

   /**
     * Adds the bootstrap and element launch properties of the new element
     * (name, type, java path, heap size, class path, java parameters, main class,
     * parameters, root path, debug settings, log name) to the instance.properties
     * configuration of the instance.
     */
    private void addInfoToInstanceProps(ConfigurationHandler cfgHandler, String elementName,  String elementIDName) throws BatchException{
    // globalPath is the grandparent of installDir followed by SYS and global. For example, /a/b/c
    // gives /a/SYS/global/ on Unix. It stays null when installDir has no grandparent, and then no
    // -D parameters are added later.
    String installParentPath = new File(installDir).getParent();
    String globalPath = null;
    if ((installParentPath == null) || ((globalPath = new File(installParentPath).getParent()) == null)) {
    } else {
      // The separator check avoids doubling it when the grandparent is a root that already ends in
      // one; "/" gives /SYS/global/.
      if (globalPath.endsWith(File.separator)) {
        globalPath = new StringBuffer().append(globalPath).append(SYS).append(File.separator).append(GLOBAL).append(File.separator).toString();
      } else {
        globalPath = new StringBuffer().append(globalPath).append(File.separator).append(SYS).append(File.separator).append(GLOBAL).append(File.separator).toString();
      }
    }

       // get bootstrap JVM properties
          Map bootStrapProps = null;
          Properties elementProps = null;

         try {
           // open bootstrap JVM configuration
           Configuration bootStrapJvmCfg = cfgHandler.openConfiguration("cluster_data/bootstrap/jvm", 0);
           // The bootstrap JVM settings are shared by all elements and are read once, through a
           // separate handle that is closed at once.
           bootStrapProps = bootStrapJvmCfg.getPropertySheetInterface().getPropertyMap();
           cfgHandler.closeConfiguration(bootStrapJvmCfg);

           // get element properties
           elementProps = TaskUtil.getElementInfo(elementIDName, type, cfgHandler);
          } catch (ConfigurationException ce) {
            fireCriticalLogWithException("Error occurred while working with Configuration (CreateNewElement.addInfoToInstanceProps). Msg: " + ((BaseException)ce).getMessage());
          }
          try {
            // open instance properties from instance
            PortsCalculator calculator = new PortsCalculator(sid, bn, DISPATCHER_DIR_PREFIX);
            // Reopens the instance.properties subconfiguration that go read. The dispatcher prefix
            // is used whatever the element type, so both kinds write to the same instance
            // configuration.
            Configuration instancePropsCfg =  cfgHandler.openConfiguration("cluster_data/instance.properties." + calculator.getElementIdPrefix(), 1);
            // Bootstrap keys are prefixed per element, so elementIDName ID1201 gives keys like
            // bootstrap_ID1201.Name.
            String bootStrapKeysPrefix = "bootstrap" + "_" + elementIDName + ".";

          PropertySheet sheetProperties;
           sheetProperties = instancePropsCfg.getPropertySheetInterface();

          TaskUtil.setPropertyEntryValue(sheetProperties, bootStrapKeysPrefix + "Name", elementName + " bootstrap");
          TaskUtil.setPropertyEntryValue(sheetProperties, bootStrapKeysPrefix + "Type", "bootstrap");

          // Backslashes become forward slashes. A missing java.path leaves out the JavaPath entry
          // in both key sets.
          String elementInfoJavaPath = (String)elementProps.get("java.path");
          if (elementInfoJavaPath != null) {
            elementInfoJavaPath = elementInfoJavaPath.replace('\\', '/');
            TaskUtil.setPropertyEntryValue(sheetProperties, bootStrapKeysPrefix + "JavaPath", elementInfoJavaPath);
            // Each bootstrap value is also put into elementProps, which becomes
            // newClusterElement's element info at the end.
            elementProps.setProperty((bootStrapKeysPrefix + "JavaPath"), elementInfoJavaPath);
          }
          TaskUtil.setPropertyEntryValue(sheetProperties, bootStrapKeysPrefix + "MaxHeapSize", (String)elementProps.get("java.max.heap.size"));
          elementProps.setProperty((bootStrapKeysPrefix + "MaxHeapSize"), (String)elementProps.get("java.max.heap.size"));

          String bsClassPath = (String)bootStrapProps.get("java.class.path");
          // The class path is normalised to forward slashes and colon separators, so a\b;c becomes
          // a/b:c.
          TaskUtil.setPropertyEntryValue(sheetProperties, bootStrapKeysPrefix + "ClassPath", (bsClassPath.replace('\\', '/')).replace(';', ':'));
          elementProps.setProperty((bootStrapKeysPrefix + "ClassPath"), (bsClassPath.replace('\\', '/')).replace(';', ':'));
          TaskUtil.setPropertyEntryValue(sheetProperties, bootStrapKeysPrefix + "JavaParameters", ((String)bootStrapProps.get("java.parameters")).replace('\\', '/'));
          elementProps.setProperty((bootStrapKeysPrefix + "JavaParameters"), ((String)bootStrapProps.get("java.parameters")).replace('\\', '/'));
          TaskUtil.setPropertyEntryValue(sheetProperties, bootStrapKeysPrefix + "MainClass", (String)bootStrapProps.get("java.main.class"));
          // The first two characters ("ID") are cut off, the rest goes with 9 to
          // PortsCalculator.appendIntToString, and "ID" is put back before the ID is appended to
          // the main class parameters.
          String realId = elementIDName.substring(2);
          realId = "ID" + PortsCalculator.appendIntToString(realId, 9);
          TaskUtil.setPropertyEntryValue(sheetProperties, bootStrapKeysPrefix +  "Parameters",
                                      bootStrapProps.get("java.main.class.parameters") + " " + realId);
          elementProps.setProperty((bootStrapKeysPrefix + "Parameters"),
                                      bootStrapProps.get("java.main.class.parameters") + " " + realId);
          // The bootstrap root is <installDir>/cluster for every element, while the element root
          // below adds the element name.
          TaskUtil.setPropertyEntryValue(sheetProperties, bootStrapKeysPrefix + "RootPath", (installDir + File.separator + "cluster").replace('\\', '/'));

          // fill in properties from the ELEMENT_INFO block
          String elementKeysPrefix = elementIDName + ".";

          // The element keys use elementIDName plus a dot, for example ID1201.Name, next to the
          // bootstrap_ keys for the same element.
          TaskUtil.setPropertyEntryValue(sheetProperties, elementKeysPrefix + "Name", elementName);
          TaskUtil.setPropertyEntryValue(sheetProperties, elementKeysPrefix + "Type", type);
          if (elementInfoJavaPath != null) {
            TaskUtil.setPropertyEntryValue(sheetProperties, elementKeysPrefix + "JavaPath", elementInfoJavaPath);
          }
          TaskUtil.setPropertyEntryValue(sheetProperties,elementKeysPrefix + "MaxHeapSize",(String)elementProps.get("java.max.heap.size") );
          // The element class path and Java parameters get the same slash and separator
          // normalisation as the bootstrap ones.
          TaskUtil.setPropertyEntryValue(sheetProperties, elementKeysPrefix + "ClassPath",((String)elementProps.get("java.class.path")).replace('\\', '/').replace(';', ':'));
          TaskUtil.setPropertyEntryValue(sheetProperties, elementKeysPrefix + "JavaParameters",((String)elementProps.get("java.parameters")).replace('\\', '/').replace(';', ':'));
          TaskUtil.setPropertyEntryValue(sheetProperties, elementKeysPrefix + "MainClass", (String)elementProps.get("java.main.class"));
          TaskUtil.setPropertyEntryValue(sheetProperties, elementKeysPrefix + "Parameters", ((String)elementProps.get("java.main.class.parameters")).replace('\\', '/'));


   // append the driver location and sys.global.dir to the element java parameters
   String javaParams = (String)elementProps.get("java.parameters");
   // A driver location containing a space is wrapped in double quotes so it stays one -D argument;
   // /opt/my drivers/x.jar becomes "/opt/my drivers/x.jar". dbDriverLocation must be non-null
   // here.
   String driverLocation = dbDriverLocation;
   if (driverLocation.indexOf(" ") != -1) {
     driverLocation = "\"" + driverLocation+"\"";
   }

   // Both -D options are appended only when globalPath could be derived; otherwise javaParams
   // keeps the element-info value.
   if (globalPath != null) {
     javaParams = new StringBuffer().append(javaParams).append(" -Drdbms.driverLocation=").append(driverLocation).append(" -D").append(SYS_GLOBAL_DIR).append("=").append(globalPath).toString();
   }

          // This second write of JavaParameters replaces the value written above, so the stored
          // entry includes the appended -D options.
          TaskUtil.setPropertyEntryValue(sheetProperties, elementKeysPrefix + "JavaParameters",javaParams.replace('\\', '/').replace(';', ':'));
          // The element root is <installDir>/cluster/<elementName>, so a server with id 3 gets
          // cluster/server3 and a dispatcher gets cluster/dispatcher.
          TaskUtil.setPropertyEntryValue(sheetProperties, elementKeysPrefix + "RootPath", new StringBuffer(). append(installDir). append(File.separator). append("cluster"). append(File.separator). append(elementName).toString().replace('\\', '/'));

          // Debuggable is always written, while DebugMode and DebugPort are written only when
          // element info contains them.
          TaskUtil.setPropertyEntryValue(sheetProperties, elementKeysPrefix + "Debuggable", (String)elementProps.get("debuggable"));
          String debugMode = (String)elementProps.get("debug.enabled");
          if (debugMode != null) {
            TaskUtil.setPropertyEntryValue(sheetProperties, elementKeysPrefix + "DebugMode", debugMode);
          }
          String debugPort = (String)elementProps.get("debug.port");
          if (debugPort != null) {
            TaskUtil.setPropertyEntryValue(sheetProperties, elementKeysPrefix + "DebugPort", debugPort);
          }
          TaskUtil.setPropertyEntryValue(sheetProperties, elementKeysPrefix + "LogName", elementName);

         // Replaces the element info set in createDispatcherDb or createServerDb with the element
         // properties plus the bootstrap_ entries added above.
         newClusterElement.setElementInfo(elementProps);

         // commit changes to the configuration
          cfgHandler.commit();
          cfgHandler.closeConfiguration(instancePropsCfg);
         } catch (ConfigurationException ce) {
            fireCriticalLogWithException("Error occurred while working with Configuration (CreateNewElement). Msg: " + ((BaseException)ce).getMessage());
        }

   }

   // returns IDs of servers or dispatchers in this config.
    private static int[] getAllocatedIds(Configuration cfg, String prefix) throws ConfigurationException {
    // Takes every subconfiguration name starting with prefix, cuts off the first two characters
    // ("ID" length) and parses the rest as an int, so ID1201 gives 1201. A matching name with
    // non-digits after those two characters throws NumberFormatException. No matches give an empty
    // array.
    ArrayList allocatedIds = new ArrayList(11);
    // run over subconfig names and collect those starting with "prefix"
    Map allCfgs = cfg.getAllSubConfigurations();
    Iterator cfgNames = allCfgs.keySet().iterator();
    while (cfgNames.hasNext()) {
      String cfgName = (String)cfgNames.next();
      if (cfgName.startsWith(prefix)) {
        allocatedIds.add(Integer.valueOf(cfgName.substring("ID".length())));
      }
    }

    // return as int[]
    int[] result = new int[allocatedIds.size()];
    // The boxed list is copied into a primitive array for PortsCalculator.
    for (int i = 0; i < result.length; i++) {
        result[i] = ((Integer)(allocatedIds.get(i))).intValue();
    }

    return result;
  }


  //----------------------------------------------------------------------------
  //  PROPERTIES


  public Integer getSid() {
    return sid;
  }

  /**
   * Rejecting null here ensures that go, getUniqueName and the sid times 100 log line always have
   * a value.
   */
  public void setSid(Integer sid) {
      if( sid == null )
          throw new IllegalArgumentException("Error occurred while reading system.id");
      this.sid = sid;
  }

  public String getBn() {
    return bn;
  }

  /**
   * bn accepts null and is passed to PortsCalculator unchanged.
   */
  public void setBn(String bn) {
      this.bn = bn;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
      // type must be non-null because go compares it with equals.
      if( type == null )
          throw new IllegalArgumentException("Error occurred while reading type");
      this.type = type;
  }

  public Boolean getR3() {
    return r3;
  }

  public void setR3(Boolean r3) {
      // r3 must be non-null because createDispatcherDb calls booleanValue on it.
      if( r3 == null )
          throw new IllegalArgumentException("Error occurred while reading r3.environment");
      this.r3 = r3;
  }

  public String getOsName() {
    return osName;
  }

  public void setOsName(String osName) {
    // osName is written into every new element-info, so null is refused here.
    if( osName == null )
          throw new IllegalArgumentException("Error occurred while reading os.name");
      this.osName = osName;
  }

  public Integer getOsBitLength() {
    return osBitLength;
  }

  public void setOsBitLength(Integer osBitLength) {
      if( osBitLength == null )
          throw new IllegalArgumentException("Error occurred while reading os.bit.length");
      this.osBitLength = osBitLength;
  }

  public Boolean getOsUnicode() {
    return osUnicode;
  }

  public void setOsUnicode(Boolean osUnicode) {
      if( osUnicode == null )
          throw new IllegalArgumentException("Error occurred while reading os.unicode");
      this.osUnicode = osUnicode;
  }

  public String getDbDriverLocation() {
    return dbDriverLocation;
  }
  /**
   * A server run may overwrite this field with a sibling's value, and addInfoToInstanceProps
   * quotes it when it contains a space.
   */
  public void setDbDriverLocation(String dbDriverLocation) {
    this.dbDriverLocation = dbDriverLocation;
  }

  public String getDbUrl() {
    return dbUrl;
  }
  /**
   * The database settings in this group are copied verbatim into each new element's
   * ConfigurationManager entries.
   */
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
  /**
   * Accepts null, even though the element creation methods call toString on this value.
   */
  public void setDbIC(Integer dbIC) {
    this.dbIC = dbIC;
  }

  public Integer getDbMC() {
    return dbMC;
  }
  public void setDbMC(Integer dbMC) {
    this.dbMC = dbMC;
  }

  /**
   * createServerDb can replace this value with the sibling server's entry.
   */
  public void setSecstoreFSLib(String secstoreFSLib){
    this.secstoreFSLib = secstoreFSLib;
  }

  public String getSecstoreFSLib(){
    return this.secstoreFSLib;
  }

  public void setSecstoreFSSecfile(String secstoreFSSecfile){
    this.secstoreFSSecfile = secstoreFSSecfile;
  }

  public String getSecstoreFSSecfile(){
    return this.secstoreFSSecfile;
  }

  public void setSecstoreFSKeyfile(String secstoreFSKeyfile){
    this.secstoreFSKeyfile = secstoreFSKeyfile;
  }

  public String getSecstoreFSKeyfile(){
    return this.secstoreFSKeyfile;
  }

  /**
   * Written to ConfigurationManager under rdbms.connection for both element kinds.
   */
  public void setRdbmsConnection(String rdbmsConnection){
    this.rdbmsConnection = rdbmsConnection;
  }

  public String getRdbmsConnection(){
    return this.rdbmsConnection;
  }

  /**
   * Written to ConfigurationManager under system.name for both element kinds.
   */
  public void setSysName(String sysName){
    this.sysName = sysName;
  }

  public String getSysName(){
    return this.sysName;
  }
}
