package com.sap.engine.frame.core.configuration.admin;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.state.ManagementInterface;

import java.util.HashMap;

/**
 * This interface exposes the properties of the ConfigManagement.
 */
public interface ConfigManagementInterface extends ManagementInterface {
  /**
  * Returns the total commit time.
  */
  public long getAccCommitTime() throws ConfigurationException;

  /**
  * Returns the total number of commits.
  */
  public long getAccNrOfCommits() throws ConfigurationException;

  /**
  * Returns the total number of the open for write configurations.
  */
  public long getAccNrOpenForWrite() throws ConfigurationException;

  /**
  * Returns the total number of the open for read configurations.
  */
  public long getAccNrOpenForRead() throws ConfigurationException;

  /**
  * Returns the total number of the locked configurations.
  */
  public long getAccNrLockedOpenForWrite() throws ConfigurationException;

  /**
  * Returns the accumulated number of the opened configurations.
  */
  public long getAccNrOfAllOpenConfigRequests() throws ConfigurationException;

  /**
  * Returns the accumulated number of the requests for opened configurations.
  */
  public long getAccNrOfRequests() throws ConfigurationException;

  /**
  * Returns the accumulated hits in the cache.
  */
  public long getAccNrOfCacheRequests() throws ConfigurationException;

  /**
  * Returns information about the "config. path"/"access mode"
  * for all locked configurations.
  */
  public String[][] getBlockingLocks() throws ConfigurationException;

  /**
  * Returns information about the "config. path" and "access mode" for the open configurations.
  */
  public String[][] getOpenConfigs() throws ConfigurationException;

  /**
   * Statistics of the synchronizations of the configuration manager with the transactions: how
   * many before and after completion calls there were, and the time they took.
   */
  public long getAccNrOfBeforeCompletion() throws ConfigurationException;

  public long getBeforeCompletionTime() throws ConfigurationException;

  public long getAccNrOfAfterCompletion() throws ConfigurationException;

  public long getAfterCompletionTime() throws ConfigurationException;

  /**
   * Statistics of the asynchronous change events: waiting, processed and timed out ones.
   */
  public int getEventQueueSize() throws ConfigurationException;

  public long getNumberOfSuccessfullyProcessedEvents() throws ConfigurationException;

  public long getNumberOfTimedOutEvents() throws ConfigurationException;

  /**
   * @return the locked configuration paths and the lock keys, each with its owner
   */
  public HashMap<String, String> getLockedPaths() throws ConfigurationException;

  public HashMap<String, String> getLockKeys() throws ConfigurationException;
}
