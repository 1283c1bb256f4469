package com.sap.engine.frame.core.configuration.admin;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.state.ManagementInterface;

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
}
