/*
 * Remote administrative interface for the configuration manager. It lists open configurations and
 * blocking locks, either cluster-wide or for one node, and can force-close a configuration or
 * remove a lock. It inspects and clears the cache and the derived cache, and reports database pool
 * and commit statistics. It also runs database consistency tests, reports listener and event queue
 * details, and switches repair mode and commit tracing.
 */
package com.sap.engine.frame.core.configuration.admin;

import com.sap.engine.frame.core.configuration.ConfigurationException;

import java.rmi.Remote;
import java.util.HashMap;
import java.util.Map;

public interface Controller extends Remote {

  public OpenConfigInfo[] getOpenConfigurationInfo() throws ConfigurationException;

  /**
   * nodeID limits the result to one cluster node, as in the matching overload of
   * getBlockingLockInfo.
   */
  public OpenConfigInfo[] getOpenConfigurationInfo(int nodeID) throws ConfigurationException;

  public BlockingLock[] getBlockingLockInfo() throws ConfigurationException;

  public BlockingLock[] getBlockingLockInfo(int nodeID) throws ConfigurationException;

  public void forceToCloseConfiguration(OpenConfigInfo info) throws ConfigurationException;

  public void removeBlockingLock(BlockingLock lock) throws ConfigurationException;

  public String[] listCache() throws ConfigurationException;

  public String[] listDerivedCache() throws ConfigurationException;

  public void clearCache() throws ConfigurationException;

  public double getCacheHitRate() throws ConfigurationException;

  public double getDerivedCacheHitRate() throws ConfigurationException;

  public int[] getDBPoolStatistics() throws ConfigurationException;

  public ConfigManagementInterface getConfigManagementInterface();

  /**
   * Commit details collected while tracing is switched on with setCommitTrace below.
   */
  public HashMap[] getCommitInfos();
  
  public String processDBConsistencyTests(int testType) throws ConfigurationException;
  
  public Map <String, Map <String, Integer>> getListenerInfo() throws ConfigurationException;
  
  public String getAsynchronousEventInfo() throws ConfigurationException;
  
  public boolean setRepairMode (boolean enable) throws ConfigurationException;

  public String[] getEventQueueInfo () throws ConfigurationException;

  /**
   * @return whether the commits of the configuration manager are traced with their callers (the
   *         call trace location logs at debug severity)
   */
  public boolean isCommitTraceEnabled();

  /**
   * Starts or stops tracing the commits with their callers (see getCommitInfos).
   */
  public void setCommitTrace(boolean enabled);
}
