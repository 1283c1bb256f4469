/*
 * Writes the port, database and secure-store settings that a setup needs into properties files
 * under an install directory. setTaskProperties (or the setters) fills the fields from a
 * Properties set, and go must run after it because it reads sid, bn and installDir. go reads the
 * dispatcher entries already in the cluster configuration and has PortsCalculator produce new
 * dispatcher port values from them. It then passes those values and the stored fields to a series
 * of private writers, each under its own subdirectory. Each writer loads the existing file if
 * there is one, overwrites only its own keys and stores the file again, so keys it does not touch
 * are kept.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.batch.BatchException;
import com.sap.engine.configtool.lib.PortsCalculator;
import com.sap.engine.configtool.lib.PropertiesUtil;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.exception.BaseException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Settings arrive as Properties through setTaskProperties, getTaskProperties gives the same keys
 * back, and go turns them into files on disk.
 */
public final class FSTask extends Task {

  private static final String DIR_OSLIBS = "os_libs";
  private static final String DIR_ADMIN = "admin";
  private static final String ADMIN_CFG_FILENAME = "adminCFG.properties";
  private static final String ADMIN_CFG_LOGIN_PORT = "LOGIN_PORT";
  private static final String ADMIN_CFG_HTTP_LOGIN_PORT = "LOGIN_HTTP_PORT";
  private static final String ADMIN_CFG_SSL_LOGIN_PORT = "LOGIN_SSL_PORT";
  private static final String ADMIN_CFG_CONNECTION_PORT = "connection.0.Port";
  private static final String ADMIN_CFG_CONNECTION_HOSTNAME = "connection.0.Hostname";

  private static final String CFG_PATH = "cfg";
  
  private static final String CONFIG_TOOL_DIR = "configtool";
  private static final String CONFIG_PROPERTIES_FILENAME = "config.properties";

  private static final String NAME = "fs";

  private static final String DEPLOYING_DIRECTORY = "deploying";
  private static final String DPLOPTIONS_FILENAME = "dplOptions.options";

  private static final String REMOTE_PORT = "RemotePort";
  private static final String HTTP_TUNNELING_PORT = "Http_tunneling_port";
  private static final String SSL_PORT = "Ssl_port";
  private static final String HTTPS_PORT = "Https_port";

  private static final String RDB_FILENAME = "rdb.properties";

  private static final String DIR_TO_CLUSTER = "DIR_TO_CLUSTER";
  private static final String INSTALL_DIR_KEY = "install.dir";

  private static final String SID_KEY = "system.id";
  private static final String BN_KEY = "box.number";
  private static final String RDBMS_URL = "rdbms.url";
  private static final String RDBMS_DRIVERLOCATION = "rdbms.driverLocation";
  private static final String RDBMS_USER = "rdbms.user";
  private static final String RDBMS_INITIAL_CONNECTIONS = "rdbms.initial_connections";
  private static final String RDBMS_MAXIMUM_CONNECTIONS = "rdbms.maximum_connections";
  private static final String SECSTORE_FS_LIB = "secstorefs.lib";
  private static final String SECSTORE_FS_SEC_FILE = "secstorefs.secfile";
  private static final String SECSTORE_FS_KEY_FILE = "secstorefs.keyfile";
  private static final String RDBMS_CONNECTION = "rdbms.connection";
  private static final String SYSTEM_NAME = "system.name";

  private static final String SCS_ID = "scs.id";
  private static final String MS_HOST = "ms.host";

  /**
   * Root of every file written by go; the writers build their paths from this value.
   */
  private String installDir;
  /**
   * Required together with bn to build the PortsCalculator in go; setSid rejects null.
   */
  private Integer sid;
  private String bn;
  private String dbURL;
  private String driverLocation;
  private String user;
  private Integer initialConnections;
  private Integer maximumConnections;
  private String secstoreFSLib;
  private String secstoreFSSecfile;
  private String secstoreFSKeyfile;
  private String rdbmsConnection;
  private String sysName;
  /**
   * Optional; when null, go skips the admin/cfg file, and otherwise it offsets the connection port
   * written there.
   */
  private Integer scsID;
  private String msHost;


  public FSTask() {
    super(NAME);
  }

  /**
   * Returns a new task whose fields are all unset, so setTaskProperties must run on it before go.
   */
  public Task newInstance() {
    return new FSTask();
  }

  /**
   * Gives the same key names that setTaskProperties reads, so the result can be fed back to
   * rebuild an equal task.
   */
  public Properties getTaskProperties() {
    Properties taskProperties = new Properties();
    PropertiesUtil.setIntegerProperty(taskProperties, SID_KEY, sid);
    PropertiesUtil.setProperty(taskProperties, BN_KEY, bn);
    PropertiesUtil.setProperty(taskProperties, INSTALL_DIR_KEY, installDir);
    PropertiesUtil.setProperty(taskProperties, RDBMS_URL, dbURL);
    PropertiesUtil.setProperty(taskProperties, RDBMS_DRIVERLOCATION, driverLocation);
    PropertiesUtil.setProperty(taskProperties, RDBMS_USER, user);
    PropertiesUtil.setIntegerProperty(taskProperties, RDBMS_INITIAL_CONNECTIONS, initialConnections);
    PropertiesUtil.setIntegerProperty(taskProperties, RDBMS_MAXIMUM_CONNECTIONS, maximumConnections);
    PropertiesUtil.setProperty(taskProperties, SECSTORE_FS_LIB, secstoreFSLib);
    PropertiesUtil.setProperty(taskProperties, SECSTORE_FS_SEC_FILE, secstoreFSSecfile);
    PropertiesUtil.setProperty(taskProperties, SECSTORE_FS_KEY_FILE, secstoreFSKeyfile);
    PropertiesUtil.setProperty(taskProperties, RDBMS_CONNECTION, rdbmsConnection);
    PropertiesUtil.setProperty(taskProperties, SYSTEM_NAME, sysName);
    
    PropertiesUtil.setIntegerProperty(taskProperties, SCS_ID, scsID);
    PropertiesUtil.setProperty(taskProperties, MS_HOST, msHost);
    
    return taskProperties;
  }

  /**
   * Fails at the first setter that throws: setSid and setInstallDir reject null, so system.id and
   * install.dir must be present, while the other keys may be absent. Because sid is set first, a
   * missing system.id stops the call before any other field changes.
   */
  public void setTaskProperties(Properties taskProperties) throws Exception {
    setSid(PropertiesUtil.getIntegerProperty(taskProperties, SID_KEY));
    setBn(PropertiesUtil.getProperty(taskProperties, BN_KEY));
    setInstallDir(PropertiesUtil.getProperty(taskProperties, INSTALL_DIR_KEY));
    setdbURL(PropertiesUtil.getProperty(taskProperties, RDBMS_URL));
    setDriverLocation(PropertiesUtil.getProperty(taskProperties, RDBMS_DRIVERLOCATION));
    setUser(PropertiesUtil.getProperty(taskProperties, RDBMS_USER));
    setInitialConnections(PropertiesUtil.getIntegerProperty(taskProperties, RDBMS_INITIAL_CONNECTIONS));
    setMaxConnections(PropertiesUtil.getIntegerProperty(taskProperties, RDBMS_MAXIMUM_CONNECTIONS));
    setSecstoreFSLib(PropertiesUtil.getProperty(taskProperties, SECSTORE_FS_LIB));
    setSecstoreFSSecfile(PropertiesUtil.getProperty(taskProperties, SECSTORE_FS_SEC_FILE));
    setSecstoreFSKeyfile(PropertiesUtil.getProperty(taskProperties, SECSTORE_FS_KEY_FILE));
    setRdbmsConnection(PropertiesUtil.getProperty(taskProperties, RDBMS_CONNECTION));
    setSysName(PropertiesUtil.getProperty(taskProperties, SYSTEM_NAME));
    
    setScsID(PropertiesUtil.getIntegerProperty(taskProperties, SCS_ID));
    setMsHost(PropertiesUtil.getProperty(taskProperties, MS_HOST));
  }

  /**
   * Any IndexOutOfBoundsException raised while the ids are read or the ports are computed is
   * logged as a warning, and go returns before any file is written.
   */
  public void go(ConfigurationHandler cfgHandler) throws BatchException {
    int[] allocatedIds;

    PortsCalculator calculator = new PortsCalculator(sid, bn, "dispatcher");

    Properties configData = null;
    try {
      // Closed in the finally below, so the handle is released even when reading the ids or
      // computing the ports throws.
      Configuration dispCfg = cfgHandler.openConfiguration("cluster_data/dispatcher", 0);
      try {
        // Only sub-configurations whose names start with the calculator's prefix count as taken,
        // so the new configuration can be built from ids that are still free.
        allocatedIds = getAllocatedIds(dispCfg, calculator.getElementIdPrefix());
        configData = calculator.getNewDispatcherConfiguration(allocatedIds);
      } finally {
        cfgHandler.closeConfiguration(dispCfg);
      }
    } catch (ConfigurationException ce) {
      fireCriticalLogWithException("Error occurred while working with Configuration (PortsCalculator). Msg: "
          + ((BaseException) ce).getMessage());
    } catch (IndexOutOfBoundsException ioobe) {
      fireWarningLog(ioobe.getMessage());
      return;
    }

    // Each writer catches its own IOException and logs a warning, so a file that cannot be written
    // does not stop the files after it from being written.
    writeAdminCfgProperties(configData);
    writeCfgAdminCfgProperties();
    writeDplOptions(configData);
    writeConfigToolProperties();
    writeRdbProperties();
    installOSLibs(installDir);
  }

  /**
   * Copies the three P4 port values from configData into admin/adminCFG.properties. Properties is
   * a Hashtable, which rejects null values, so configData must hold all three keys read here.
   */
  private void writeAdminCfgProperties(Properties configData) {
    String dispDerviceP4Port = configData.getProperty("disp.service.p4.port");
    String dispServiceP4Ssl = configData.getProperty("disp.service.p4.ssl");
    String dispServiceP4HttpTunneling = configData.getProperty("disp.service.p4.httptunneling");

    // Uses installDir as given, unlike the writers that normalize slashes first; mkdirs creates
    // any missing parent directories.
    String adminCfgPath = installDir + File.separator + DIR_ADMIN + File.separator;
    (new File(adminCfgPath)).mkdirs();

    String adminCfgFileName = adminCfgPath + ADMIN_CFG_FILENAME;

    Properties adminCfgProps = new Properties();

    // A missing file makes FileInputStream throw FileNotFoundException, an IOException, so the
    // first run starts from an empty set.
    try {
      loadProperties(adminCfgProps, adminCfgFileName);
    } catch (IOException ioe) {
      // no existing file yet: start with empty properties
    }
    // These puts replace only these three keys; any other entries loaded from the existing file
    // are stored back unchanged.
    adminCfgProps.put(ADMIN_CFG_LOGIN_PORT, dispDerviceP4Port);
    adminCfgProps.put(ADMIN_CFG_SSL_LOGIN_PORT, dispServiceP4Ssl);
    adminCfgProps.put(ADMIN_CFG_HTTP_LOGIN_PORT, dispServiceP4HttpTunneling);

    try {
      storeProperties(adminCfgProps, adminCfgFileName, "Generated by FIJK");
    } catch (IOException ioe) {
      fireWarningLog("The adminCfg.properties could not be written! Msg: " + ioe.getMessage());
    }
  }
  /**
   * Writes the connection port and host name into admin/cfg/adminCFG.properties, a file separate
   * from the one written by writeAdminCfgProperties.
   */
  private void writeCfgAdminCfgProperties()
  {
  // Without an scs.id there is no port to compute, so the file is neither created nor changed.
  if (scsID == null) return;
  
    String adminCfgPath = installDir + File.separator + DIR_ADMIN + File.separator + CFG_PATH + File.separator;
    (new File(adminCfgPath)).mkdirs();

    String adminCfgFileName = adminCfgPath + ADMIN_CFG_FILENAME;

    Properties adminCfgProps = new Properties();

    try {
      loadProperties(adminCfgProps, adminCfgFileName);
    } catch (IOException ioe) {
      // no existing file yet: start with empty properties
    }
    // The port is 8100 plus scsID, so an scs.id of 1 gives connection.0.Port=8101 and an scs.id of
    // 12 gives 8112.
    PropertiesUtil.setIntegerProperty(adminCfgProps, ADMIN_CFG_CONNECTION_PORT, new Integer(8100 + scsID.intValue()));
    PropertiesUtil.setProperty(adminCfgProps, ADMIN_CFG_CONNECTION_HOSTNAME, msHost);
    try {
      storeProperties(adminCfgProps, adminCfgFileName, "Generated by FIJK");
    } catch (IOException ioe) {
      fireWarningLog("The adminCfg.properties could not be written! Msg: " + ioe.getMessage());
    }
  }


  /**
   * Writes four port values from configData into deploying/dplOptions.options. The HTTPS value
   * comes from the HTTP service key, not the P4 keys, and like the others it must be present
   * because Properties rejects null values.
   */
  private void writeDplOptions(Properties configData) {
    String remotePort = configData.getProperty("disp.service.p4.port");
    String httpTunneling = configData.getProperty("disp.service.p4.httptunneling");
    String sslPort = configData.getProperty("disp.service.p4.ssl");
    String httpsPort = configData.getProperty("disp.service.http.SslPort");

    // Turns both slash kinds into the platform separator, so "C:/sap/inst" becomes "C:\sap\inst"
    // on Windows and "C:\sap" becomes "C:/sap" elsewhere.
    String installDirectory = this.installDir.replace('\\', File.separatorChar).replace('/', File.separatorChar);

    String dplOptionsPath = installDirectory + File.separator + DEPLOYING_DIRECTORY + File.separator;
    (new File(dplOptionsPath)).mkdirs();

    String dplOptionsFileName = dplOptionsPath + DPLOPTIONS_FILENAME;

    Properties dplOptionsProps = new Properties();

    try {
      loadProperties(dplOptionsProps, dplOptionsFileName);
    } catch (IOException ioe) {
      // no existing file yet: start with empty properties
    }

    dplOptionsProps.put(REMOTE_PORT, remotePort);
    dplOptionsProps.put(HTTP_TUNNELING_PORT, httpTunneling);
    dplOptionsProps.put(SSL_PORT, sslPort);
    dplOptionsProps.put(HTTPS_PORT, httpsPort);

    try {
      storeProperties(dplOptionsProps, dplOptionsFileName, "Generated by FIJK");
    } catch (IOException ioe) {
      fireWarningLog("The " + DPLOPTIONS_FILENAME + " file could not be written! Msg: " + ioe.getMessage());
    }
  }

  /**
   * Writes the database connection, secure-store and system name settings, together with the
   * cluster directory path, into deploying/rdb.properties.
   */
  private void writeRdbProperties() {
    String installDirectory = this.installDir.replace('\\', File.separatorChar).replace('/', File.separatorChar);
    // Adds the separator only when it is missing, so "/usr/sap/x" and "/usr/sap/x/" both lead to
    // "/usr/sap/x/deploying/rdb.properties".
    if (installDirectory.endsWith(File.separator) == false)
      installDirectory = installDirectory + File.separator;

    String rdbPath = installDirectory + DEPLOYING_DIRECTORY + File.separator;
    String rdbFileName = rdbPath + RDB_FILENAME;

    if (!((new File(rdbPath)).exists()))
      (new File(rdbPath)).mkdirs();

    Properties rdbProps = new Properties();

    try {
      loadProperties(rdbProps, rdbFileName);
    } catch (IOException ioe) {
      // no existing file yet: start with empty properties
    }

    // The value ends in a separator; for "/usr/sap/x" it is "/usr/sap/x/cluster/".
    PropertiesUtil.setProperty(rdbProps, DIR_TO_CLUSTER, installDirectory + "cluster" + File.separator);

    PropertiesUtil.setProperty(rdbProps, RDBMS_URL, dbURL);
    PropertiesUtil.setProperty(rdbProps, RDBMS_DRIVERLOCATION, driverLocation);
    PropertiesUtil.setProperty(rdbProps, RDBMS_USER, user);
    PropertiesUtil.setIntegerProperty(rdbProps, RDBMS_INITIAL_CONNECTIONS, initialConnections);
    PropertiesUtil.setIntegerProperty(rdbProps, RDBMS_MAXIMUM_CONNECTIONS, maximumConnections);

    PropertiesUtil.setProperty(rdbProps, SECSTORE_FS_LIB, secstoreFSLib);
    PropertiesUtil.setProperty(rdbProps, SECSTORE_FS_SEC_FILE, secstoreFSSecfile);
    PropertiesUtil.setProperty(rdbProps, SECSTORE_FS_KEY_FILE, secstoreFSKeyfile);
    PropertiesUtil.setProperty(rdbProps, RDBMS_CONNECTION, rdbmsConnection);
    PropertiesUtil.setProperty(rdbProps, SYSTEM_NAME, sysName);

    try {
      storeProperties(rdbProps, rdbFileName, "Generated by KIJF");
    } catch (IOException ioe) {
      fireWarningLog("The " + RDB_FILENAME + " could not be properly saved. Reason: " + ioe.getMessage());
    }
  }

  /**
   * The parameter hides the field of the same name; go passes installDir, so the directory is
   * created as installDir/os_libs.
   */
  private void installOSLibs(String installDir) {
    try {
      (new File(installDir + File.separator + DIR_OSLIBS)).mkdirs();
    } catch (Exception e) {
      fireWarningLog("Error occurred while creating oslibs directory. Msg: " + e.getMessage());
    }

  }
  
  /**
   * Writes the same database, secure-store and system name keys as writeRdbProperties, but into
   * configtool/config.properties and without the cluster path.
   */
  private void writeConfigToolProperties(){
  
    String installDirectory = this.installDir.replace('\\', File.separatorChar).replace('/', File.separatorChar);
    String configPropertiesDir = installDirectory + File.separator + CONFIG_TOOL_DIR + File.separator;
    (new File(configPropertiesDir)).mkdirs();
    String configPropsFile = configPropertiesDir + CONFIG_PROPERTIES_FILENAME;
    Properties props = new Properties();
    try {
      loadProperties(props, configPropsFile);
    } catch (IOException ioe) {
      // no existing file yet: start with empty properties
    }
    
    PropertiesUtil.setProperty(props, RDBMS_URL, dbURL);
    PropertiesUtil.setProperty(props, RDBMS_DRIVERLOCATION, driverLocation);
    PropertiesUtil.setProperty(props, RDBMS_USER, user);
    PropertiesUtil.setIntegerProperty(props, RDBMS_INITIAL_CONNECTIONS, initialConnections);
    PropertiesUtil.setIntegerProperty(props, RDBMS_MAXIMUM_CONNECTIONS, maximumConnections);

    PropertiesUtil.setProperty(props, SECSTORE_FS_LIB, secstoreFSLib);
    PropertiesUtil.setProperty(props, SECSTORE_FS_SEC_FILE, secstoreFSSecfile);
    PropertiesUtil.setProperty(props, SECSTORE_FS_KEY_FILE, secstoreFSKeyfile);
    PropertiesUtil.setProperty(props, RDBMS_CONNECTION, rdbmsConnection);
    PropertiesUtil.setProperty(props, SYSTEM_NAME, sysName);

    try {
      storeProperties(props, configPropsFile, "Generated by KIJF");
    } catch (IOException ioe) {
      fireWarningLog("The " + CONFIG_PROPERTIES_FILENAME + " could not be properly saved. Reason: " + ioe.getMessage());
    }
  
  
  }

  /**
   * Merges the file into props, where keys already in props are replaced by the file's values; the
   * stream is closed in the finally block even when load fails.
   */
  private static void loadProperties(Properties props, String fileName) throws IOException {
    BufferedInputStream in = new BufferedInputStream(new FileInputStream(fileName));
    try {
      props.load(in);
    } finally {
      in.close();
    }
  }

  /**
   * Replaces the whole file with props and the given comment line; the stream is closed in the
   * finally block even when store throws.
   */
  private static void storeProperties(Properties props, String fileName, String comment) throws IOException {
    BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(fileName));
    try {
      props.store(out, comment);
    } finally {
      out.close();
    }
  }

  /**
   * Collects the numeric ids of the sub-configurations of cfg whose names start with prefix and
   * returns them as an int array in the map's key order.
   */
  private static int[] getAllocatedIds(Configuration cfg, String prefix) throws ConfigurationException {
    ArrayList allocatedIds = new ArrayList(11);
    Map allCfgs = cfg.getAllSubConfigurations();

    Iterator cfgNames = allCfgs.keySet().iterator();

    while (cfgNames.hasNext()) {
      String cfgName = (String) cfgNames.next();
      if (cfgName.startsWith(prefix)) {
        // The number is read from the third character on, so a name such as "ID2000" gives 2000; a
        // remainder that is not a number throws NumberFormatException out of go.
        allocatedIds.add(Integer.valueOf(cfgName.substring("ID".length())));
      }
    }

    // Copied into a plain int array because the list holds Integer objects.
    int[] result = new int[allocatedIds.size()];

    for (int i = 0; i < result.length; i++) {
      result[i] = ((Integer) allocatedIds.get(i)).intValue();
    }

    return result;
  }


  public Integer getSid() {
    return sid;
  }

  /**
   * A null sid would leave the PortsCalculator in go without a system id, so it is refused here
   * with the key name in the message.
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

  public void setBn(String bn) {
    this.bn = bn;
  }

  public String getInstallDir() {
    return installDir;
  }

  /**
   * Refused on null because every path built in go starts from this value.
   */
  public void setInstallDir(String installDir) {
    if (installDir == null) {
      throw new IllegalArgumentException("Error occurred while reading " + INSTALL_DIR_KEY);
    }

    this.installDir = installDir;
  }

  public void setdbURL(String dbURL) {
    this.dbURL = dbURL;
  }

  public String getdbUrl() {
    return this.dbURL;
  }

  public void setDriverLocation(String driverLocation) {
    this.driverLocation = driverLocation;
  }

  public String getDriverLocation() {
    return this.driverLocation;
  }

  public void setUser(String user) {
    this.user = user;
  }

  public String getUser() {
    return this.user;
  }

  public void setInitialConnections(Integer initialConnections) {
    this.initialConnections = initialConnections;
  }

  public Integer getInitialConnections() {
    return this.initialConnections;
  }

  public void setMaxConnections(Integer maximumConnections) {
    this.maximumConnections = maximumConnections;

  }

  public Integer getMaxConnections() {
    return this.maximumConnections;
  }

  public void setSecstoreFSLib(String secstoreFSLib) {
    this.secstoreFSLib = secstoreFSLib;
  }

  public String getSecstoreFSLib() {
    return this.secstoreFSLib;
  }

  public void setSecstoreFSSecfile(String secstoreFSSecfile) {
    this.secstoreFSSecfile = secstoreFSSecfile;
  }

  public String getSecstoreFSSecfile() {
    return this.secstoreFSSecfile;
  }

  public void setSecstoreFSKeyfile(String secstoreFSKeyfile) {
    this.secstoreFSKeyfile = secstoreFSKeyfile;
  }

  public String getSecstoreFSKeyfile() {
    return this.secstoreFSKeyfile;
  }

  public void setRdbmsConnection(String rdbmsConnection) {
    this.rdbmsConnection = rdbmsConnection;
  }

  public String getRdbmsConnection() {
    return this.rdbmsConnection;
  }

  public void setSysName(String sysName) {
    this.sysName = sysName;
  }

  public String getSysName() {
    return this.sysName;
  }

  public Integer getScsID()
  {
  return scsID;
  }

  /**
   * Null is allowed and makes go skip the admin/cfg file.
   */
  public void setScsID(Integer scsID)
  {
  this.scsID = scsID;
  }
  
  public String getMsHost()
  {
  return msHost;
  }
  
  public void setMsHost(String msHost)
  {
  this.msHost = msHost;
  }
  
  

}
