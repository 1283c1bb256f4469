/*
 * Declares the read-only monitoring view of the configuration manager, on top of
 * ManagementInterface. It offers accumulated counters for commits, opens for read and for write,
 * requests, cache requests and before and after completion callbacks, with their times. It also
 * gives snapshots of blocking locks, open configurations, the event queue and locked paths and
 * keys. Every accessor declared here may throw ConfigurationException.
 */
package com.sap.engine.frame.core.configuration.admin;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.state.ManagementInterface;

import java.util.HashMap;

public interface ConfigManagementInterface extends ManagementInterface {

	public long getAccCommitTime() throws ConfigurationException;
	
	public long getAccNrOfCommits() throws ConfigurationException;
	
	public long getAccNrOpenForWrite() throws ConfigurationException;
	
	public long getAccNrOpenForRead() throws ConfigurationException;
	
	public long getAccNrLockedOpenForWrite() throws ConfigurationException;
	
	public long getAccNrOfAllOpenConfigRequests() throws ConfigurationException;
	
	public long getAccNrOfRequests() throws ConfigurationException;
	
	public long getAccNrOfCacheRequests() throws ConfigurationException;
	
	public long getAccNrOfBeforeCompletion() throws ConfigurationException;
	
	public long getBeforeCompletionTime() throws ConfigurationException;
	
	public long getAccNrOfAfterCompletion() throws ConfigurationException;
	
	public long getAfterCompletionTime() throws ConfigurationException;

	/**
	 * Each call returns a fresh tabular snapshot as nested string arrays rather than typed
	 * objects.
	 */
	public String[][] getBlockingLocks() throws ConfigurationException;
  
  public String[][] getOpenConfigs() throws ConfigurationException;
  
  public int getEventQueueSize() throws ConfigurationException;
  
  public long getNumberOfSuccessfullyProcessedEvents() throws ConfigurationException;
  
  public long getNumberOfTimedOutEvents() throws ConfigurationException;
  
  /**
   * Both lock views are returned as concrete HashMap instances keyed and valued by strings.
   */
  public HashMap<String, String> getLockedPaths() throws ConfigurationException;

  public HashMap<String, String> getLockKeys() throws ConfigurationException;

}
