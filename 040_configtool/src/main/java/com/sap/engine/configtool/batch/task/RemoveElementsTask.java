/*
 * Removes every dispatcher and server configuration whose name starts with the element id prefix
 * that PortsCalculator gives for the system id and box number. It also deletes the matching
 * folders under the install directory and drops that prefix's instance.properties configuration.
 * All three properties are required: each setter throws IllegalArgumentException on null, so
 * setTaskProperties fails when a key is missing. Configuration deletions are committed once at the
 * end, while folder removal errors are only logged as warnings and do not stop the run.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.lib.PortsCalculator;
import com.sap.engine.configtool.lib.PropertiesUtil;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

public final class RemoveElementsTask extends Task {

  public static final String NAME = "remove.elements";

  private static final String SID_KEY = "system.id";
  private static final String BN_KEY = "box.number";
  private static final String INSTALL_DIR_KEY = "install.dir";

  private Integer sid;
  private String boxNumber;
  private String installDir;

  public RemoveElementsTask() {
    super(NAME);
  }

  public Task newInstance() {
    return new RemoveElementsTask();
  }

  public Properties getTaskProperties() {
    Properties props = new Properties();
    PropertiesUtil.setIntegerProperty(props, SID_KEY, sid);
    PropertiesUtil.setProperty(props, BN_KEY, boxNumber);
    PropertiesUtil.setProperty(props, INSTALL_DIR_KEY, installDir);
    return props;
  }

  public void setTaskProperties(Properties taskProperties) throws Exception {
    setSid(PropertiesUtil.getIntegerProperty(taskProperties, SID_KEY));
    setBoxNumber(PropertiesUtil.getProperty(taskProperties, BN_KEY));
    setInstallDir(PropertiesUtil.getProperty(taskProperties, INSTALL_DIR_KEY));
  }

  public void go(ConfigurationHandler cfgHandler) {
    try {
      String prefix = new PortsCalculator(sid, boxNumber, "dispatcher").getElementIdPrefix();
      removeElements(cfgHandler, prefix);
    } catch(ConfigurationException ce) {
      fireCriticalLog("Error occurred while working with Configuraition.", ce);
    }
  }

  private void removeElements(ConfigurationHandler cfgHandler, String prefix) throws ConfigurationException {
    // A ConfigurationException anywhere here skips the commit below and reaches go, which logs it
    // as critical.
    Configuration rootCfg = cfgHandler.openConfiguration("cluster_data", 1);
    Configuration dispatchers = rootCfg.getSubConfiguration("dispatcher");
    String allDisps[] = dispatchers.getAllSubConfigurationNames();
    for(int i = 0; i < allDisps.length; i++) {
      if(allDisps[i].startsWith(prefix)) {
        // The configuration is deleted before the folder, so a failed folder removal still leaves
        // the configuration deleted once committed.
        dispatchers.deleteConfiguration(allDisps[i]);
        try {
          removeFromFileSystem("dispatcher", allDisps[i]);
        } catch(IOException ioe) {
          fireWarningLog("Error occurred while removing dispatcher from FS.", ioe);
        }
      }
    }

    Configuration servers = rootCfg.getSubConfiguration("server");
    String allServers[] = servers.getAllSubConfigurationNames();
    for(int i = 0; i < allServers.length; i++) {
      if(allServers[i].startsWith(prefix)) {
        servers.deleteConfiguration(allServers[i]);
        try {
          removeFromFileSystem("server", allServers[i]);
        } catch(IOException ioe) {
          fireWarningLog("Error occurred while removing server from FS.", ioe);
        }
      }
    }

    String instancePropsName = "instance.properties." + prefix;
    if(rootCfg.existsSubConfiguration(instancePropsName)) {
      rootCfg.deleteConfiguration(instancePropsName);
    }

    cfgHandler.commit();
    cfgHandler.closeConfiguration(rootCfg);
  }

  private void removeFromFileSystem(String elementType, String elementId) throws IOException {
    // Every dispatcher maps to the same cluster/dispatcher folder; servers get a numbered folder.
    String elementDir = installDir + "cluster" + File.separator;
    if(elementType.equals("dispatcher")) {
      elementDir += "dispatcher";
    } else {
      // Server folders are numbered from the last two digits minus 50: ID1234551 gives server1 and
      // ID1234550 gives server0.
      elementDir += "server" + (Integer.parseInt(elementId.substring(elementId.length() - 2)) - 50);
    }
    TaskUtil.deleteFile(new File(elementDir));
  }

  public Integer getSid() {
    return sid;
  }

  public void setSid(Integer sid) {
    if(sid == null)
       throw new IllegalArgumentException("Error occurred while reading system.id");
    this.sid = sid;
  }

  public String getBoxNumber() {
    return boxNumber;
  }

  public void setBoxNumber(String boxNumber) {
    if(boxNumber == null)
       throw new IllegalArgumentException("Error occurred while reading box.number");
    this.boxNumber = boxNumber;
  }

  public String getInstallDir() {
    return installDir;
  }

  public void setInstallDir(String installDir) {
    if(installDir == null)
       throw new IllegalArgumentException("Error occurred while reading install.dir");
    installDir = installDir.replace('\\', File.separatorChar);
    installDir = installDir.replace('/', File.separatorChar);
    if(!installDir.endsWith(File.separator))
       installDir = installDir + File.separator;
    this.installDir = installDir;
  }

}
