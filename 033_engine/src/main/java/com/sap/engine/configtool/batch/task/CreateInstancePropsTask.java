/*
 * Builds the "instance.properties.<prefix>" configuration under cluster_data for one cluster
 * instance and writes the same entries to installDir/cluster/instance.properties.
 * setTaskProperties fills the fields, checking some of them through the setters and applying
 * defaults. go then reads those fields, copies bootstrap JVM settings from
 * cluster_data/bootstrap/jvm, saves the file and commits. setTaskProperties, or the setters, must
 * run before go, because go reads sid, installDir and javaPath directly. getTaskProperties maps
 * the fields back to the same short keys.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.batch.BatchException;
import com.sap.engine.configtool.lib.PortsCalculator;
import com.sap.engine.configtool.lib.PropertiesUtil;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.exception.BaseException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;

public final class CreateInstancePropsTask extends Task {

  /**
   * Task name passed to the Task constructor; newInstance builds a new, empty task under the same
   * name.
   */
  public static final String NAME = "create.instance.props";
  /**
   * Short keys used in task properties; the trailing comments name the sheet entries that go
   * writes these values into.
   */
  private static final String SID_KEY = "system.id"; //instance.system.id
  private static final String BN_KEY = "box.number"; //instance.box.number
  private static final String MS_HOST_KEY = "ms.host"; //instance.ms.host
  private static final String MS_PORT_KEY = "ms.port"; //instance.ms.port

  private static final String INSTALL_DIR_KEY = "install.dir"; //instance.install.dir

  private static final String DB_DRIVER_LOCATION = "rdbms.driverLocation";

  private static final String JAVA_PATH_KEY = "java.path"; //bootstrap.JavaPath

  /**
   * Set only through setSid, which rejects null; go passes it, with bn, to PortsCalculator to get
   * the element id prefix.
   */
  private Integer sid;
  private String bn;
  private String msHost;
  private Integer msPort;

  private String installDir;

  private String dbDriverLocation;

  private String javaPath;

  public CreateInstancePropsTask() {
    super(NAME);
  }

  public Task newInstance() {
    return new CreateInstancePropsTask();
  }

  public Properties getTaskProperties() {
    Properties props = new Properties();
    PropertiesUtil.setIntegerProperty(props, SID_KEY, sid);
    PropertiesUtil.setProperty(props, BN_KEY, bn);
    PropertiesUtil.setProperty(props, MS_HOST_KEY, msHost);
    PropertiesUtil.setIntegerProperty(props, MS_PORT_KEY, msPort);
    PropertiesUtil.setProperty(props, INSTALL_DIR_KEY, installDir);
    PropertiesUtil.setProperty(props, DB_DRIVER_LOCATION, dbDriverLocation);
    PropertiesUtil.setProperty(props, JAVA_PATH_KEY, javaPath);
    return props;
  }

  /**
   * Missing ms.host and ms.port fall back to "localhost" and 3604. If system.id, ms.host, ms.port
   * or install.dir end up null, their setters throw IllegalArgumentException. bn, dbDriverLocation
   * and javaPath are stored as given, including null.
   */
  public void setTaskProperties(Properties taskProperties) throws Exception {
    setSid(PropertiesUtil.getIntegerProperty(taskProperties, SID_KEY));
    setBn(PropertiesUtil.getProperty(taskProperties, BN_KEY));
    setMsHost(PropertiesUtil.getProperty(taskProperties, MS_HOST_KEY, "localhost"));
    setMsPort(PropertiesUtil.getIntegerProperty(taskProperties, MS_PORT_KEY, "3604"));
    setInstallDir(PropertiesUtil.getProperty(taskProperties, INSTALL_DIR_KEY));
    setDbDriverLocation(PropertiesUtil.getProperty(taskProperties, DB_DRIVER_LOCATION));
    setJavaPath(PropertiesUtil.getProperty(taskProperties, JAVA_PATH_KEY));
  }
  
  public void go(ConfigurationHandler cfgHandler) throws BatchException {

    // The prefix from this calculator names the subconfiguration, and with its first two
    // characters dropped it becomes the instance ID appended to bootstrap.Parameters.
    com.sap.engine.configtool.lib.PortsCalculator calculator = new com.sap.engine.configtool.lib.PortsCalculator(sid, bn, 
		"dispatcher");
    String prefix = calculator.getElementIdPrefix();
    Configuration rootCfg = null;

    try {
      
      //get cluster_data (write access)
      rootCfg = cfgHandler.openConfiguration("cluster_data", 1);
      //open/create instance properties cfg
      String instancePropsName = "instance.properties." + prefix;
      Configuration instancePropsCfg;

      // An existing subconfiguration is reused, so a second run overwrites its entries instead of
      // trying to create it again.
      if (rootCfg.existsSubConfiguration(instancePropsName))
        instancePropsCfg = rootCfg.getSubConfiguration(instancePropsName);

      else 
        instancePropsCfg = rootCfg.createSubConfiguration(instancePropsName, 1);

      PropertySheet sheetProperties = instancePropsCfg.getPropertySheetInterface();

      //set instance properties
      TaskUtil.setPropertyEntryValue(sheetProperties, "instance.ms.host", msHost);
      // Entries set on the sheet become durable only at cfgHandler.commit; before that, the
      // finally block can roll them back.
      TaskUtil.setPropertyEntryIntegerValue(sheetProperties, "instance.ms.port", msPort);
      TaskUtil.setPropertyEntryValue(sheetProperties, "instance.install.dir", installDir);
      TaskUtil.setPropertyEntryValue(sheetProperties, "instance.box.number", bn);
      TaskUtil.setPropertyEntryIntegerValue(sheetProperties, "instance.system.id", sid);
      
      //set bootstrap properties
      Map bootStrapProps = null;
      // The bootstrap JVM configuration is opened read-only (mode 0) and closed as soon as its
      // property map is copied, so only cluster_data stays open for writing.
      try {
        //get bootstrap jvm configuration (read access)
        Configuration bootStrapJvmCfg = cfgHandler.openConfiguration("cluster_data/bootstrap/jvm", 0);
      	bootStrapProps = bootStrapJvmCfg.getPropertySheetInterface().getPropertyMap();
      	cfgHandler.closeConfiguration(bootStrapJvmCfg);
      } catch (ConfigurationException ce) {
        fireCriticalLogWithException(
          "Error occurred while working with Configuration (CreateInstanceProps). Msg: " +
          ((BaseException)ce).getMessage());      	
      }
      //set instance.properties of bootstrap
      // - bootstrap.MaxHeapSize
      // - bootstrap.ClassPath - convert to unix
      // - bootstrap.JavaParameters  - convert to unix
      // - bootstrap.MainClass
      // - bootstrap.Parameters
      // - bootstrap.RootPath
      
      String bootStrapKeys = "bootstrap.";
      String bsClassPath = (String)bootStrapProps.get("java.class.path"); 
      // The heap size is a fixed "256" and is not taken from the bootstrap map.
      TaskUtil.setPropertyEntryValue(sheetProperties, bootStrapKeys + "MaxHeapSize", "256");
      // Turns a Windows class path into Unix form, e.g. "C:\a\x.jar;C:\b\y.jar" becomes
      // "C:/a/x.jar:C:/b/y.jar".
      TaskUtil.setPropertyEntryValue(sheetProperties, bootStrapKeys + "ClassPath", bsClassPath.replace('\\','/').replace(';',':'));
      TaskUtil.setPropertyEntryValue(sheetProperties, bootStrapKeys + "JavaParameters", ((String)bootStrapProps.get("java.parameters")).replace('\\','/'));
      TaskUtil.setPropertyEntryValue(sheetProperties, bootStrapKeys + "MainClass", (String)bootStrapProps.get("java.main.class"));
      // Drops the first two characters of the prefix, passes the rest with 7 to appendIntToString
      // and puts "ID" in front; the result follows the main class parameters after one space.
      String realPrefix = prefix.substring(2);
      realPrefix = "ID" + PortsCalculator.appendIntToString(realPrefix, 7);
      TaskUtil.setPropertyEntryValue(sheetProperties, bootStrapKeys + "Parameters", bootStrapProps.get("java.main.class.parameters") + " " + realPrefix);
      // Built from installDir before its normalisation below, so backslashes are only turned into
      // slashes here, e.g. "C:\sap" gives "C:/sap/cluster".
      TaskUtil.setPropertyEntryValue(sheetProperties, bootStrapKeys + "RootPath", new StringBuffer().append(installDir).append(File.separator).append("cluster")
    	.toString().replace('\\','/'));
      TaskUtil.setPropertyEntryValue(sheetProperties, bootStrapKeys + "JavaPath", javaPath.replace('\\','/'));
      TaskUtil.setPropertyEntryValue(sheetProperties, bootStrapKeys + "Type", "bootstrap");
      TaskUtil.setPropertyEntryValue(sheetProperties, bootStrapKeys + "Name", "bootstrap");
            
      // Rewrites the field itself, so getInstallDir afterwards returns the slash form ending in
      // "/". For example, "C:\sap" becomes "C:/sap/" and instance.osLibsPath becomes
      // "C:/sap/os_libs".
      installDir = installDir.replace('\\', '/');
      if (!installDir.endsWith("/")) {
        installDir =  installDir + "/";
      }
      TaskUtil.setPropertyEntryValue(sheetProperties, "instance.osLibsPath", installDir + "os_libs");

      //install.dir\cluster directory must be created in order to store the instance.properties file
      new File(new StringBuffer().append(installDir).append(File.separator).append("cluster").toString()).mkdirs();
  	
      //store the contents of the properties in file
      String instancePropsFileName = new StringBuffer().append(installDir).append(File.separator).append("cluster").append(File.separator)
    	.append("instance.properties").toString();
      
      // The file is written from the sheet before the commit. A write failure only logs a warning,
      // so the configuration is still committed.
      savePropertiesToFile(instancePropsFileName, sheetProperties.getProperties());
      
      // The commit comes before the close. Clearing rootCfg afterwards tells the finally block
      // that nothing is left to roll back.
      cfgHandler.commit();
      cfgHandler.closeConfiguration(rootCfg);
      rootCfg = null;
      
    } catch (ConfigurationException ce) {
      fireCriticalLogWithException(
        "Error occurred while working with Configuration (CreateInstanceProps). Msg: " +
        ((BaseException)ce).getMessage());
    } finally {
      // A non-null rootCfg means the work stopped after cluster_data was opened, so the
      // uncommitted changes are rolled back. A rollback failure is only logged as a warning.
      if (rootCfg != null) {
        try {
          cfgHandler.rollback();
        } catch (ConfigurationException e) {
          fireWarningLog("Error occurred while rolling back Configuration (CreateInstanceProps)");
        }
      }
    }
  
  }
  
  /**
   * Writes one "key=value" line per property in the order the Hashtable enumerates its keys.
   * Unlike Properties.store, it escapes nothing and writes no header. An IOException is logged as
   * a warning and not rethrown.
   */
  private void savePropertiesToFile(String fileName, Properties props) {
    String key;
    String sb;

    BufferedWriter writer = null;
    try {
      // The writer is also closed in the finally block if a write fails.
      writer = new BufferedWriter(new FileWriter(fileName));
      Enumeration keys = props.keys();
      while (keys.hasMoreElements()) {
        key = (String)keys.nextElement();
        sb = new StringBuffer().append(key).append("=").append(props.getProperty(key)).toString();
        writer.write(sb);
        writer.newLine();
      }
      writer.flush();
      // Closing here and again in the finally block is harmless, because a second close on a
      // BufferedWriter does nothing.
      writer.close();
    } catch (IOException ioe) {
      fireWarningLog("Error occurred while creating instance.properties file. Startup Framework won't work");
    } finally {
      if (writer != null) {
        try {
          writer.close();
        } catch (IOException e) {
          // nothing more can be done here
        }
      }
    }
  }

  public Integer getSid() {
    return this.sid;
  }

  public void setSid(Integer sid) {
    // A null value here comes from a missing system.id in setTaskProperties, which has no default
    // for it.
    if (sid == null) throw new  IllegalArgumentException("Error occurred while reading system.id");
    this.sid = sid;
  }
  
  public String getBn() {
    return bn;
  }

  /**
   * Accepts null; whatever is stored goes to PortsCalculator and to instance.box.number.
   */
  public void setBn(String bn) {
    this.bn = bn;
  }
  
  public String getMsHost() {
    return this.msHost;
  }

  public void setMsHost(String msHost) {
    if (msHost == null) throw new IllegalArgumentException("Error occurried while reading ms.host");
    this.msHost = msHost;
  }

  public Integer getMsPort() {
    return this.msPort;
  }

  public void setMsPort(Integer msPort) {
    // Only a null check; the value range is not checked, and the default 3604 applies only when
    // the key is absent.
    if (msPort == null) throw new IllegalArgumentException("Error occurried while reading ms.port");
    this.msPort = msPort;
  }
  
  public String getInstallDir() {
    return installDir;
  }

  public void setInstallDir(String installDir) {
    // The stored path may still contain backslashes; go normalises it and writes the result back
    // into this field.
    if (installDir == null) throw new IllegalArgumentException("Error occurried while reading install.dir");
    this.installDir = installDir;
  }
  
  public String getDbDriverLocation() {
    return dbDriverLocation;
  }

  public void setDbDriverLocation(String dbDriverLocation) {
    this.dbDriverLocation = dbDriverLocation;
  }

  public String getJavaPath() {
    return javaPath;
  }

  public void setJavaPath(String javaPath) {
    // go writes bootstrap.JavaPath from this value with backslashes turned into slashes.
    this.javaPath = javaPath;
  }
}
