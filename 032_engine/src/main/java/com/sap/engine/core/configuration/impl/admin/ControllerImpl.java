/*
 * Implements the monitoring and management controller by delegating each call to the shared
 * ConfigurationCache. The no-argument info methods pass -1 as the cluster node and leave its
 * meaning to the cache. The management interface is built once in the constructor over the same
 * cache, and that same instance is returned every time.
 */
package com.sap.engine.core.configuration.impl.admin;

import com.sap.engine.core.configuration.impl.cache.ConfigurationCache;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.admin.BlockingLock;
import com.sap.engine.frame.core.configuration.admin.ConfigManagementInterface;
import com.sap.engine.frame.core.configuration.admin.Controller;
import com.sap.engine.frame.core.configuration.admin.OpenConfigInfo;

import java.util.HashMap;

/**
 * This class provides functionality for monitor - monitoring and management of the
 * configuration cache.
 * See full description of the methods in
 * com.sap.engine.frame.core.configuration.admin.Controller
 *
 */
public class ControllerImpl implements Controller{
  
  private ConfigurationCache m_cache;
  private ConfigManagementInterface m_mngConfigInterface = null;
    
  public ControllerImpl(ConfigurationCache cache) {
    m_cache = cache;
    m_mngConfigInterface = new ConfigManagementInterfaceImpl(m_cache);
  }
    
  public OpenConfigInfo[] getOpenConfigurationInfo() throws ConfigurationException {
    // Same as calling the overload with -1; getBlockingLockInfo follows the same pattern.
    return m_cache.getOpenConfigurationInfo(-1);
  }
    
  public OpenConfigInfo[] getOpenConfigurationInfo(int clusterNode) throws ConfigurationException {
    return m_cache.getOpenConfigurationInfo(clusterNode);
  }
    
  public BlockingLock[] getBlockingLockInfo() throws ConfigurationException {
    return m_cache.getBlockingLockInfo(-1);
  }
    
  public BlockingLock[] getBlockingLockInfo(int clusterNode) throws ConfigurationException {
    return m_cache.getBlockingLockInfo(clusterNode);
  }
    
  public void forceToCloseConfiguration(OpenConfigInfo cfg) throws ConfigurationException {
    // Forced close and lock removal take the descriptor objects returned by the info methods and
    // hand them straight to the cache.
    m_cache.forceCloseConfiguration(cfg);
  }
  
  public void removeBlockingLock(BlockingLock lock) throws ConfigurationException{
    m_cache.forceReleaseAccessControllerLocks(lock);
  }
  
  public String[] listCache() throws ConfigurationException {
    return m_cache.getCacheList();
  }
  
  public void clearCache() throws ConfigurationException {
    m_cache.clearCache();
  }
  
  public double getCacheHitRate() throws ConfigurationException {
    return m_cache.getHitRate();
  }
  
  public int[] getDBPoolStatistics() throws ConfigurationException {
    return m_cache.getDBPoolStatistics();
  }

  public ConfigManagementInterface getConfigManagementInterface() {
    return m_mngConfigInterface;
  }
  
  public void setCommitTrace(boolean isCommitTraceEnabled) {
	// Commit tracing state is kept by the cache, so this setter, getCommitInfos and
	// isCommitTraceEnabled all read and write that one cache.
	m_cache.setCommitTrace(isCommitTraceEnabled);
  }
  
  public HashMap getCommitInfos() {
	return m_cache.getCommitInfos();
  }
  
  public boolean isCommitTraceEnabled() {
	return m_cache.isCommitTraceEnabled();
  }
  
}
