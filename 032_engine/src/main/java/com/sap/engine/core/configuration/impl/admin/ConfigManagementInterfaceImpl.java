/*
 * Answers management queries about the configuration cache. Each counter getter fetches the whole
 * statistics array from the cache anew and returns one slot of it. The lock and open-configuration
 * listings instead ask the controller obtained through the Environment singleton and flatten each
 * returned object into a row of strings.
 */
package com.sap.engine.core.configuration.impl.admin;

import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.core.configuration.impl.cache.ConfigurationCache;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.admin.BlockingLock;
import com.sap.engine.frame.core.configuration.admin.ConfigManagementInterface;
import com.sap.engine.frame.core.configuration.admin.OpenConfigInfo;
import com.sap.engine.frame.state.ManagementListener;

/**
 * This class provides functionality for managing the
 * configuration.
 * See full description of the interface in
 * com.sap.engine.frame.core.configuration.admin.ConfigManagementInterface
 * 
 */
public class ConfigManagementInterfaceImpl implements ConfigManagementInterface{
  
  private ConfigurationCache m_cache;
  
  
  public ConfigManagementInterfaceImpl(ConfigurationCache cache) {
    m_cache = cache;
  }
  
  /**
   * Slot mapping used by these getters: 0 accumulated commit time, 1 commits, 2 all open requests,
   * 3 opens for write, 4 opens for read, 5 locked opens for write, 6 requests, 7 cache requests.
   * Slot 2 is read by a getter declared after those for slots 3 to 5.
   */
  public long getAccCommitTime() throws ConfigurationException {
    return m_cache.getMonitoringStatistics()[0];
  }
  
  public long getAccNrOfCommits() throws ConfigurationException {
    return m_cache.getMonitoringStatistics()[1];
  }
  
  public long getAccNrOpenForWrite() throws ConfigurationException {
    return m_cache.getMonitoringStatistics()[3];
  }
  
  public long getAccNrOpenForRead() throws ConfigurationException {
    return m_cache.getMonitoringStatistics()[4];
  }
  
  public long getAccNrLockedOpenForWrite() throws ConfigurationException {
    return m_cache.getMonitoringStatistics()[5];
  }
  
  public long getAccNrOfAllOpenConfigRequests() throws ConfigurationException {
    return m_cache.getMonitoringStatistics()[2];
  }
  
  public long getAccNrOfRequests() throws ConfigurationException {
    return m_cache.getMonitoringStatistics()[6];
  }
  
  public long getAccNrOfCacheRequests() throws ConfigurationException {
    return m_cache.getMonitoringStatistics()[7];
  }
  
  /**
   * The listener is ignored; nothing is stored or called.
   */
  public void registerManagementListener(ManagementListener managementListener) {
    
  }
  
  public String[][] getBlockingLocks() throws ConfigurationException {
    BlockingLock[] locksArray = Environment.getInstance().getConfigurationHandlerFactory().getConfigurationController().getBlockingLockInfo();
    // One row per lock, with columns in this order: path, access mode, cluster node ID, owner
    // transaction ID, blocking time, number of waiters. An empty lock list yields an empty outer
    // array.
    String[][] strArray = new String[locksArray.length][6];
    
    for (int i = 0; i < locksArray.length; i++) {
      strArray[i][0] = locksArray[i].getBlockedConfigurationPath();
      strArray[i][1] = String.valueOf(locksArray[i].getAccessMode());
      strArray[i][2] = String.valueOf(locksArray[i].getClusterNodeID());
      strArray[i][3] = String.valueOf(locksArray[i].getLockOwnerTransactionID());
      strArray[i][4] = String.valueOf(locksArray[i].getBlockingTime());
      strArray[i][5] = String.valueOf(locksArray[i].getNumberOfWaiters());
    }
    
    return strArray;
  }
  
  public String[][] getOpenConfigs() throws ConfigurationException {
    OpenConfigInfo[] openCfgsArray = Environment.getInstance().getConfigurationHandlerFactory().getConfigurationController().getOpenConfigurationInfo();
    // Columns in order: path, access mode, cluster node ID, number of accessing transactions.
    String[][] strArray = new String[openCfgsArray.length][4];
    
    for (int i = 0; i < openCfgsArray.length; i++) {
      strArray[i][0] = openCfgsArray[i].getPath();
      strArray[i][1] = String.valueOf(openCfgsArray[i].getAccessMode());
      strArray[i][2] = String.valueOf(openCfgsArray[i].getClusterNodeID());
      strArray[i][3] = String.valueOf(openCfgsArray[i].getNumberOfAcessingTransactions());
    }
    
    return strArray;
  }

}
