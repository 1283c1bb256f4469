/*
 * Exposes configuration-manager monitoring figures to administration clients as plain numbers and
 * string tables. Most counters come from one long array that the injected ConfigurationController
 * returns, and each getter calls getMonitoringStatistics again and reads a single fixed slot, so
 * two getters may see different snapshots. Lock and open-configuration listings are fetched
 * through the Environment singleton's controller instead and flattened into rows of strings.
 * Lock-path maps come straight from Environment. The class keeps no state besides the controller
 * reference.
 */
package com.sap.engine.core.configuration.impl.admin;

import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.core.configuration.impl.cache.ConfigurationController;
import com.sap.engine.core.configuration.impl.event.PathEventProcessor;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.admin.BlockingLock;
import com.sap.engine.frame.core.configuration.admin.ConfigManagementInterface;
import com.sap.engine.frame.core.configuration.admin.OpenConfigInfo;
import com.sap.engine.frame.state.ManagementListener;

import java.util.HashMap;

public class ConfigManagementInterfaceImpl implements ConfigManagementInterface {

  /**
   * Source of the monitoring statistics, the event queue size and the timed-out event count; set
   * once in the constructor.
   */
  private ConfigurationController m_controller;

  public ConfigManagementInterfaceImpl(ConfigurationController controller) {
    this.m_controller = controller;
  }

  public long getAccCommitTime() throws ConfigurationException {
    // Slots read by this class: 0 commit time, 1 commits, 2 all open requests, 3 open for write, 4
    // open for read, 5 locked open for write, 6 requests, 7 cache requests, and 10 to 13 the
    // completion counts and times. Slots 8 and 9 are never read here, and the array must hold at
    // least 14 entries.
    return m_controller.getMonitoringStatistics()[0];
  }

  public long getAccNrOfCommits() throws ConfigurationException {
    return m_controller.getMonitoringStatistics()[1];
  }

  public long getAccNrOpenForWrite() throws ConfigurationException {
    return m_controller.getMonitoringStatistics()[3];
  }

  public long getAccNrOpenForRead() throws ConfigurationException {
    return m_controller.getMonitoringStatistics()[4];
  }

  public long getAccNrLockedOpenForWrite() throws ConfigurationException {
    return m_controller.getMonitoringStatistics()[5];
  }

  public long getAccNrOfAllOpenConfigRequests() throws ConfigurationException {
    return m_controller.getMonitoringStatistics()[2];
  }

  public long getAccNrOfRequests() throws ConfigurationException {
    return m_controller.getMonitoringStatistics()[6];
  }

  public long getAccNrOfCacheRequests() throws ConfigurationException {
    return m_controller.getMonitoringStatistics()[7];
  }

  public long getAccNrOfBeforeCompletion() throws ConfigurationException {
    return m_controller.getMonitoringStatistics()[10];
  }

  public long getBeforeCompletionTime() throws ConfigurationException {
    return m_controller.getMonitoringStatistics()[11];
  }

  public long getAccNrOfAfterCompletion() throws ConfigurationException {
    return m_controller.getMonitoringStatistics()[12];
  }

  public long getAfterCompletionTime() throws ConfigurationException {
    return m_controller.getMonitoringStatistics()[13];
  }
  
  // Listeners are not supported; registration is ignored.
  public void registerManagementListener(ManagementListener managementListener) {
  }

  public String[][] getBlockingLocks() throws ConfigurationException {
    // Goes through Environment rather than m_controller, and uses the no-argument lock query.
    BlockingLock[] locksArray = Environment.getInstance().getConfigurationHandlerFactory().getConfigurationController().getBlockingLockInfo();
    // One row per lock with six columns: path, access mode, cluster node id, owner transaction id,
    // blocking time and number of waiters. An empty lock array yields a zero-row table.
    String[][] strArray = new String[locksArray.length][6];
    for (int i = 0; i < locksArray.length; i++) {
      // The path is stored as returned, while the other columns are converted with String.valueOf;
      // for example, a node id of 3 becomes "3".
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
    // Four columns per open configuration: path, access mode, cluster node id and number of
    // accessing transactions, converted the same way as the lock table.
    String[][] strArray = new String[openCfgsArray.length][4];
    for (int i = 0; i < openCfgsArray.length; i++) {
      strArray[i][0] = openCfgsArray[i].getPath();
      strArray[i][1] = String.valueOf(openCfgsArray[i].getAccessMode());
      strArray[i][2] = String.valueOf(openCfgsArray[i].getClusterNodeID());
      strArray[i][3] = String.valueOf(openCfgsArray[i].getNumberOfAcessingTransactions());
    }
    return strArray;
  }

  public int getEventQueueSize() throws ConfigurationException {
    return m_controller.getEventQueueSize();
  }

  public long getNumberOfSuccessfullyProcessedEvents() throws ConfigurationException {
    // Read from a static counter in PathEventProcessor, not from the controller.
    return PathEventProcessor.getNumberOfProcessedAsynchronousEvents();
  }

  public long getNumberOfTimedOutEvents() throws ConfigurationException {
    return m_controller.getNumberOfTimedOutEvents();
  }

  public HashMap<String, String> getLockedPaths() throws ConfigurationException {
    // Both lock maps are returned as Environment provides them, without conversion.
    return Environment.getInstance().getLockedPaths();
  }

  public HashMap<String, String> getLockKeys() throws ConfigurationException {
    return Environment.getInstance().getLockKeys();
  }

}
