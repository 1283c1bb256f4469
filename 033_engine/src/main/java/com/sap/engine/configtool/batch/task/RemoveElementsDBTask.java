/*
 * Removes all dispatcher and server configurations of one box from cluster_data, plus its instance
 * properties configuration. The box is identified by an element id prefix that PortsCalculator
 * derives from system.id and box.number. removeElements deletes every dispatcher and server
 * subconfiguration whose name starts with that prefix, deletes "instance.properties.<prefix>" when
 * it exists, and commits once at the end. Configuration errors are logged as critical rather than
 * thrown.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.batch.BatchException;
import com.sap.engine.configtool.lib.PortsCalculator;
import com.sap.engine.configtool.lib.PropertiesUtil;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.exception.BaseException;

import java.io.IOException;
import java.util.Properties;

/*
 *    This class removes the dispatchers, servers and instance properties of a box
 *    from cluster data.
 */

public final class RemoveElementsDBTask extends Task {

  public static final String NAME = "remove.elements.db";
  
  //input properties
  private static final String SID_KEY         = "system.id";
  private static final String BN_KEY          = "box.number";
  
  /**
   * Both are required; their setters throw IllegalArgumentException on null.
   */
  private Integer sid;
  private String boxNumber;

  public RemoveElementsDBTask() {
    super(NAME);
  }
  
  public Task newInstance() {
    return new RemoveElementsDBTask();
  }

  public Properties getTaskProperties() {
    Properties props = new Properties();
    
    PropertiesUtil.setIntegerProperty(props, SID_KEY, sid);
    PropertiesUtil.setProperty(props, BN_KEY, boxNumber);
    
    return props;
  }
    
  public void setTaskProperties(Properties taskProperties) throws Exception {
    setSid(PropertiesUtil.getIntegerProperty(taskProperties, SID_KEY));
    setBoxNumber(PropertiesUtil.getProperty(taskProperties, BN_KEY));
  }
  
  public void go(ConfigurationHandler cfgHandler) throws BatchException {
    try {
      // Built with the same sid, box number and "dispatcher" arguments GenerateBootstrapTask uses
      // for instance.prefix, so the prefix matches the one written into that box's
      // bootstrap.properties.
      PortsCalculator calculator = new PortsCalculator(sid, boxNumber, "dispatcher");
      String prefix = calculator.getElementIdPrefix();
  
      removeElements(cfgHandler, prefix);
    } catch (ConfigurationException ce) {
      fireCriticalLogWithException("Error occurred while working with Configuraition (RemoveElements). Msg: " + ((BaseException) ce).getMessage());
    }
  }
  
  /**
   * Opens cluster_data once and works through its subconfigurations, so all deletions share one
   * commit, and the configuration is closed after that commit.
   */
  private void removeElements(ConfigurationHandler cfgHandler, String prefix) throws ConfigurationException {
    Configuration rootCfg = cfgHandler.openConfiguration("cluster_data", 1);
    
    Configuration dispatchers = rootCfg.getSubConfiguration("dispatcher");
    String[] allDisps = dispatchers.getAllSubConfigurationNames();
    for (int i = 0; i < allDisps.length; i++) {
      // Matching is by string prefix, so every dispatcher name that begins with the prefix counts
      // as part of this box.
      if (allDisps[i].startsWith(prefix)) {
        // remove from DB
        dispatchers.deleteConfiguration(allDisps[i]);
        // remove from FS
        try {
          // A file system error is logged as a warning for that element, and the loop goes on with
          // the next name.
          removeFromFileSystem("dispatcher", allDisps[i]);
        } catch (IOException ioe) {
          fireWarningLog("Error occurred while removing dispatcher from FS. Msg: " + ioe.getMessage());
        }
      }
    }

    // Same prefix filtering and deletion as for dispatchers, applied to the server subtree.
    Configuration servers = rootCfg.getSubConfiguration("server");
    String[] allServers = servers.getAllSubConfigurationNames();
    for (int i = 0; i < allServers.length; i++) {
      if (allServers[i].startsWith(prefix)) {
        // remove from DB
        servers.deleteConfiguration(allServers[i]);
        // remove from FS
        try {
          removeFromFileSystem("server", allServers[i]);
        } catch (IOException ioe) {
          fireWarningLog("Error occurred while removing server from FS. Msg: " + ioe.getMessage());
        }
      }
    }
      
    // Example: prefix "ID123" gives the subconfiguration name "instance.properties.ID123".
    String instancePropsName = "instance.properties." + prefix;
    // remove instance props cfg
    if (rootCfg.existsSubConfiguration(instancePropsName)) {
      rootCfg.deleteConfiguration(instancePropsName);
    }
    
    cfgHandler.commit();
    cfgHandler.closeConfiguration(rootCfg);
  }

  private void removeFromFileSystem(String elementType, String elementId) throws IOException {
    // nothing is removed from the file system
  }
  
  
  public Integer getSid() {
    return sid;
  }
  
  /**
   * Rejects a missing system.id, since go needs it to compute the prefix.
   */
  public void setSid(Integer sid) {
    if (sid == null) {
      throw new IllegalArgumentException("Error occurred while reading system.id");
    }
    this.sid = sid;
  }

  public String getBoxNumber() {
    return boxNumber;
  }

  /**
   * Rejects a missing box.number, the other input to the prefix.
   */
  public void setBoxNumber(String boxNumber) {
    if (boxNumber == null) {
      throw new IllegalArgumentException("Error occurred while reading box.number");
    }
    this.boxNumber = boxNumber;
  }

}
