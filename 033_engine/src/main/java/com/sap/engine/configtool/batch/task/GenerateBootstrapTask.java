/*
 * Builds the bootstrap area of a new cluster element, both on disk and in the configuration.
 * setTaskProperties fills the fields from batch properties, and getTaskProperties writes them back
 * under the same keys. go copies every file entry of the cluster_data/bootstrap configuration into
 * <install.dir>/cluster/bootstrap. It then writes bootstrap.properties there, built from the
 * database and secure store settings plus an instance prefix derived from system.id and
 * box.number. Last, it updates java.parameters in cluster_data/bootstrap/jvm; the bootstrap
 * configuration is closed before the jvm configuration is opened, and the jvm step runs only if
 * the file steps succeed.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.batch.BatchException;
import com.sap.engine.configtool.lib.ConfigurationUtil;
import com.sap.engine.configtool.lib.PortsCalculator;
import com.sap.engine.configtool.lib.PropertiesUtil;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.exception.BaseException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/*
 *    This class is responsible for generating the necessary files for bootstrapping 
 *    each of the new elements in the cluster.
 */

public final class GenerateBootstrapTask extends Task {

  /**
   * Directory and file created under the canonical cluster directory; with install.dir "/opt/x" on
   * a Unix system the file ends up at "/opt/x/cluster/bootstrap/bootstrap.properties".
   */
  private static final String DIR_BOOTSTRAP   = "bootstrap";
  private static final String FILE_BOOTSTRAP  = "bootstrap.properties";
  
  /**
   * Output keys written into bootstrap.properties; BS_INSTALL_DIR has the same text as the input
   * key INSTALL_DIR_KEY, so the install directory is passed through under the same name.
   */
  private static final String BS_INSTALL_DIR  = "install.dir";
  private static final String BS_RESYNCH      = "element.resynch";
  private static final String BS_RESYNCH_VALUE= "detect";
  private static final String BS_INSTANCE_PREFIX = "instance.prefix";
  
  private static final String NAME = "generate.bootstrap";
  
  //input properties
  private static final String SID_KEY         = "system.id";
  /**
   * Input keys, read by setTaskProperties and written back by getTaskProperties, so the two
   * methods round-trip the same property set.
   */
  private static final String BN_KEY          = "box.number";
  private static final String INSTALL_DIR_KEY = "install.dir";
  
  /**
   * Database settings handed to PropertiesUtil.getDBProperties; the last two are integers and go
   * through the integer helpers in both directions.
   */
  private static final String DB_DRIVER_LOCATION= "rdbms.driverLocation";  
  private static final String DB_URL            = "rdbms.url";
  private static final String DB_USER           = "rdbms.user";
  private static final String DB_PASSWORD       = "rdbms.password";
  private static final String DB_IC             = "rdbms.initial_connections";
  private static final String DB_MC             = "rdbms.maximum_connections";

  /**
   * Secure store and system settings, also passed to getDBProperties as read, with no null check
   * in this class.
   */
  private static final String SECSTORE_FS_LIB       = "secstorefs.lib";
  private static final String SECSTORE_FS_SEC_FILE  = "secstorefs.secfile";
  private static final String SECSTORE_FS_KEY_FILE  = "secstorefs.keyfile";
  private static final String RDBMS_CONNECTION      = "rdbms.connection";
  private static final String SYSTEM_NAME           = "system.name";

  /**
   * Holds javaParams exactly as stored, so a value set through setAdditionalJavaParams is written
   * back with ADDITIONAL_PARAMS_PREFIX still attached and is recognised again after a round trip.
   */
  private static final String JAVA_PARAMS_KEY = "java.params";

  // marks java params that are appended to the existing bootstrap java parameters
  private static final String ADDITIONAL_PARAMS_PREFIX = "prefix.please.jdoe.";
   
  /**
   * Required: setSid rejects null, and go passes it with bn to PortsCalculator to get the instance
   * prefix.
   */
  private Integer sid;
  private String bn;
  /**
   * Required: setInstallDir rejects null; it is both the base of the cluster directory and the
   * value written under BS_INSTALL_DIR.
   */
  private String installDir;
  
  private String dbDriverLocation;  // path
  private String dbUrl;             // url
  private String dbUser;            // user
  private String dbPassword;        // password
  /**
   * Unboxed with intValue in go, so both must be set before go runs.
   */
  private Integer dbIC;
  private Integer dbMC;
  
  private String secstoreFSLib;       
  private String secstoreFSSecfile;   
  private String secstoreFSKeyfile;   
  private String rdbmsConnection;     
  private String sysName;   
  
  /**
   * Either a plain value that replaces java.parameters, or a value starting with
   * ADDITIONAL_PARAMS_PREFIX that is appended to the stored java.parameters;
   * changeBootstrapJVMProps overwrites this field with the stripped or merged result.
   */
  private String javaParams;
  

  public GenerateBootstrapTask() {
    super(NAME);
  }
  
  /**
   * Returns a fresh task with every field null, so setTaskProperties must be called on it before
   * go.
   */
  public Task newInstance() {
    return new GenerateBootstrapTask();
  }

  public Properties getTaskProperties() {
    Properties taskProperties = new Properties();
    
    PropertiesUtil.setIntegerProperty(taskProperties, SID_KEY, sid);
    PropertiesUtil.setProperty(taskProperties, BN_KEY, bn);
    PropertiesUtil.setProperty(taskProperties, INSTALL_DIR_KEY, installDir);
    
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
    
    PropertiesUtil.setProperty(taskProperties, JAVA_PARAMS_KEY, javaParams);

    return taskProperties;
  }
  
  /**
   * setSid runs first and throws IllegalArgumentException if the integer read for system.id is
   * null, leaving the remaining fields unset; setInstallDir throws the same way for install.dir.
   * Every other key may be absent and then stays null.
   */
  public void setTaskProperties(Properties taskProperties) throws Exception {
    setSid(PropertiesUtil.getIntegerProperty(taskProperties, SID_KEY));
    setBn(PropertiesUtil.getProperty(taskProperties, BN_KEY));
    setInstallDir(PropertiesUtil.getProperty(taskProperties, INSTALL_DIR_KEY));
    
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
    
    setJavaParams(PropertiesUtil.getProperty(taskProperties, JAVA_PARAMS_KEY));
  }
  
  /**
   * IOException and ConfigurationException from the steps are caught and reported through
   * fireCriticalLogWithException rather than rethrown, so files already copied stay on disk.
   */
  public void go(ConfigurationHandler cfgHandler) throws BatchException {
    
    try {
      // The canonical path resolves "." and ".." in install.dir, so the cluster directory is
      // absolute; an unresolvable path throws IOException and is logged as a critical error.
      String clusterDir = new File(installDir + File.separator + "cluster").getCanonicalPath();
      
      // mkdirs on this path also creates any missing parent directories and leaves an existing
      // directory as it is.
      String bootstrapDir = clusterDir + File.separator + DIR_BOOTSTRAP;
      // create the bootstrap dir on the FS
      new File(bootstrapDir).mkdirs();
      
      // get all files from configuration bootstrap and write them on the FS
      
      Configuration bootstrapConfig = cfgHandler.openConfiguration("cluster_data/bootstrap", 0);
      // The inner try makes sure cluster_data/bootstrap is closed whether the copy or the write of
      // bootstrap.properties succeeds or throws.
      try {
  
      // The keys of this map are the file names stored in the configuration; each is written by
      // ConfigurationUtil.getFile into bootstrapDir, so an empty map leaves only
      // bootstrap.properties in the directory.
      Map bootstrapFiles = bootstrapConfig.getAllFileEntries();

      for (Iterator fileNames = bootstrapFiles.keySet().iterator(); fileNames.hasNext();) {
        String fileName = (String) fileNames.next();
        
        ConfigurationUtil.getFile(bootstrapConfig, fileName, bootstrapDir);
      }
  
          
      // create new bootstrap.properties file 
      PortsCalculator calculator = new PortsCalculator(sid, bn, "dispatcher");
      
      // Starts from the properties built by getDBProperties; the three keys set next are added on
      // top of them.
      Properties bootStrapProperties = PropertiesUtil.getDBProperties(secstoreFSSecfile, secstoreFSKeyfile, 
          sysName, secstoreFSLib, rdbmsConnection, dbDriverLocation, dbIC.intValue(), dbMC.intValue(), dbUrl, dbUser, dbPassword);

      bootStrapProperties.setProperty(BS_INSTALL_DIR, installDir);
      bootStrapProperties.setProperty(BS_RESYNCH, BS_RESYNCH_VALUE);
      // The prefix comes from a PortsCalculator built from sid, bn and "dispatcher", the same call
      // RemoveElementsDBTask uses to find the elements of a box.
      bootStrapProperties.setProperty(BS_INSTANCE_PREFIX, calculator.getElementIdPrefix());
   
      // The stream opened here is closed once the properties are stored.
      FileOutputStream bootstrapOut = new FileOutputStream(bootstrapDir + File.separator + FILE_BOOTSTRAP);
      try {
        // Properties.store writes the given comment line, then a timestamp comment, then one
        // escaped key=value line per entry.
        bootStrapProperties.store(bootstrapOut, "Generated file by FIJK");
      } finally {
        bootstrapOut.close();
      }
      
      } finally {
        // close bootstrap configuration
        cfgHandler.closeConfiguration(bootstrapConfig);
      }
     
      // Reached only when the copy and the write succeeded, because an IOException above jumps
      // straight to the catch; it reuses the handler after the bootstrap configuration has been
      // closed.
      changeBootstrapJVMProps(cfgHandler);
    } catch (IOException ioe) {
      // File system failures are logged as a critical error, since the bootstrap directory may be
      // incomplete.
      fireCriticalLogWithException("Error occurred while creating bootstrap. Msg: " + ioe.getMessage());
    } catch (ConfigurationException ce) {
      fireCriticalLogWithException("Error occurred while working with Configuration (installBootstrap). Msg: " + ((BaseException) ce).getMessage());
    }
    
  }
  

  /**
   * Example: javaParams = ADDITIONAL_PARAMS_PREFIX + "-Xmx1g" with stored java.parameters
   * "-Xms512m" gives "-Xms512m -Xmx1g"; without the prefix the value replaces the stored one. The
   * field keeps the new value, so a later call sees no prefix and writes it unchanged.
   */
  private void changeBootstrapJVMProps(ConfigurationHandler cfgHandler) throws ConfigurationException {
    Configuration bootStrapJvmCfg = cfgHandler.openConfiguration("cluster_data/bootstrap/jvm", 1);
    try {
    if (bootStrapJvmCfg != null) {
      PropertySheet sheetProperties = bootStrapJvmCfg.getPropertySheetInterface();
      
      // When the property sheet or its java.parameters entry is missing, only the stripped value
      // is written.
      if (javaParams != null && javaParams.startsWith(ADDITIONAL_PARAMS_PREFIX)) {
        javaParams = javaParams.substring(ADDITIONAL_PARAMS_PREFIX.length());
        Properties bootstrapJVMProps = sheetProperties.getProperties();
        if (bootstrapJVMProps != null) {
          String oldJavaParams = bootstrapJVMProps.getProperty("java.parameters");
          if (oldJavaParams != null) {
            // trim drops the separator when the stored value is empty, so "" plus " -Xmx1g" gives
            // "-Xmx1g".
            javaParams = (oldJavaParams + " " + javaParams).trim();
          }
        }
      }
      
      // Runs in both branches, including when javaParams is null; the effect of a null value
      // depends on TaskUtil.setPropertyEntryValue.
      TaskUtil.setPropertyEntryValue(sheetProperties, "java.parameters", javaParams);
    }
    
    // Commit and close run even when the configuration was null, so close receives null in that
    // case; close also runs when the change or the commit throws.
    cfgHandler.commit();
    } finally {
    cfgHandler.closeConfiguration(bootStrapJvmCfg);
    }
  }    
    
    
  public Integer getSid() {
    return sid;
  }
  
  /**
   * Rejects a missing system.id with a message that names the input key.
   */
  public void setSid(Integer sid) {
    if (sid == null) {
      throw new IllegalArgumentException("Error occurred while reading system.id");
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
   * Rejects a missing install.dir, since go builds every path from it.
   */
  public void setInstallDir(String installDir) {
    if (installDir == null) {
      throw new IllegalArgumentException("Error occurred while reading install.dir");
    }
    this.installDir = installDir;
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
  
  public String getJavaParams() {
    return javaParams;
  }

  public void setJavaParams(String javaParams) {
    this.javaParams = javaParams;
  }

  /**
   * Ignores null or blank input; otherwise stores the value with ADDITIONAL_PARAMS_PREFIX,
   * replacing any earlier javaParams, and a later setJavaParams or setTaskProperties call replaces
   * it again.
   */
  public void setAdditionalJavaParams(String additionalJavaParams) {
    if ((additionalJavaParams != null) && (additionalJavaParams.trim().length() != 0)) {
      javaParams = ADDITIONAL_PARAMS_PREFIX + additionalJavaParams;
    }
  }
  
}
