/*
 * Implements the configuration administration Controller by forwarding almost every call to one
 * ConfigurationController supplied at construction. The no-argument lock and open-configuration
 * queries pass -1 as the cluster node, and the overloads pass the caller's node through. A single
 * ConfigManagementInterfaceImpl is built in the constructor on the same controller and handed out
 * on each request. Database consistency tests, repair mode, asynchronous event statistics and
 * commit tracing bypass the controller and use the Environment singleton, PathEventProcessor
 * statics or the logging location instead.
 */
package com.sap.engine.core.configuration.impl.admin;

import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.core.configuration.impl.cache.ConfigurationController;
import com.sap.engine.core.configuration.impl.event.PathEventProcessor;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.admin.BlockingLock;
import com.sap.engine.frame.core.configuration.admin.ConfigManagementInterface;
import com.sap.engine.frame.core.configuration.admin.Controller;
import com.sap.engine.frame.core.configuration.admin.OpenConfigInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * This class implements the Controller interface, from the configuration administration API.
 *
 */
public class ControllerImpl implements Controller {

  private ConfigurationController m_controller;
  /**
   * Created once per ControllerImpl, so every caller of getConfigManagementInterface shares one
   * instance.
   */
  private ConfigManagementInterface m_mngConfigInterface = null;

  public ControllerImpl(ConfigurationController controller) {
    this.m_controller = controller;
    m_mngConfigInterface = new ConfigManagementInterfaceImpl(m_controller);
  }

  public OpenConfigInfo[] getOpenConfigurationInfo() throws ConfigurationException {
    // -1 is the node value sent when the caller names none.
    return m_controller.getOpenConfigurationInfo(-1);
  }

  public OpenConfigInfo[] getOpenConfigurationInfo(int clusterNode) throws ConfigurationException {
    return m_controller.getOpenConfigurationInfo(clusterNode);
  }

  public BlockingLock[] getBlockingLockInfo() throws ConfigurationException {
    return m_controller.getBlockingLockInfo(-1);
  }

  public BlockingLock[] getBlockingLockInfo(int clusterNode) throws ConfigurationException {
    return m_controller.getBlockingLockInfo(clusterNode);
  }

  public void forceToCloseConfiguration(OpenConfigInfo cfg) throws ConfigurationException {
    m_controller.forceCloseConfiguration(cfg);
  }

  public void removeBlockingLock(BlockingLock lock) throws ConfigurationException {
    // Removing a lock is done by force-releasing the access controller locks described by the
    // given lock.
    m_controller.forceReleaseAccessControllerLocks(lock);
  }

  public String[] listCache() throws ConfigurationException {
    return m_controller.getCacheList();
  }

  public String[] listDerivedCache() throws ConfigurationException {
    return m_controller.getDerivedCacheList();
  }

  public void clearCache() throws ConfigurationException {
    m_controller.clearCache();
  }

  public double getCacheHitRate() throws ConfigurationException {
    return m_controller.getHitRate();
  }

  public double getDerivedCacheHitRate() throws ConfigurationException {
    return m_controller.getDerivedCacheHitRate();
  }

  public int[] getDBPoolStatistics() throws ConfigurationException {
    return m_controller.getDBPoolStatistics();
  }

  public ConfigManagementInterface getConfigManagementInterface() {
    return m_mngConfigInterface;
  }

  public HashMap[] getCommitInfos() {
    return m_controller.getCommitInfos();
  }

  public String processDBConsistencyTests (int testsToExecute) throws ConfigurationException {
    // testsToExecute is passed unchanged to the persistence handler, which returns the result
    // text.
    return Environment.getInstance().getPersistenceHandler().processDBConsistencyTests(testsToExecute);
  }

  public Map<String, Map<String, Integer>> getListenerInfo() throws ConfigurationException {
    return m_controller.getListenerInfo();
  }

  public String getAsynchronousEventInfo() throws ConfigurationException {
    return PathEventProcessor.getAsynchronousEventStatistics();
  }

  public boolean setRepairMode(boolean repairMode)throws ConfigurationException{
    // The previous flag is read before the new value is written so the caller can restore it
    // later; for example, setRepairMode(true) on a system not in repair mode returns false.
    boolean oldStatus = Environment.getInstance().isRepairMode();
    Environment.getInstance().setRepairMode(repairMode);
    return oldStatus;
  }

  public String[] getEventQueueInfo() throws ConfigurationException {
    return m_controller.getEventQueueInfo();
  }


  public boolean isCommitTraceEnabled() {
    // True when the call trace location currently accepts debug messages, which
    // setCommitTrace(true) arranges.
    return com.sap.engine.frame.core.configuration.Logging.CALL_TRACE_LOCATION.beDebug();
  }

  /**
   * Sets the call trace location to debug severity, or back to error severity (the default of
   * locations).
   */
  public void setCommitTrace(boolean enabled) {
    com.sap.engine.frame.core.configuration.Logging.CALL_TRACE_LOCATION
        .setEffectiveSeverity(enabled ? com.sap.tc.logging.Severity.DEBUG : com.sap.tc.logging.Severity.ERROR);
  }
}
