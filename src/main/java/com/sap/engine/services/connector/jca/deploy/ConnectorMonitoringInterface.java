/*
 * Declares read-only monitoring queries for resource adapters. Two queries list the standalone
 * adapters and those deployed inside applications. The rest report managed connection pool
 * figures: opened, maximum, free, used, waiting, usage rate and timed-out get-connection requests.
 * Each pool query comes in two forms, one keyed by adapter name only and an AppName variant also
 * keyed by application name. Failures are reported as ResourceException.
 */
package com.sap.engine.services.connector.jca.deploy;

import javax.resource.ResourceException;

/**
* Interface for monitoring connectors
* 
*/
public interface ConnectorMonitoringInterface {
  public String[][] getStandaloneAdapters() throws ResourceException;

  public String[][] getAdaptersBelongToApplication() throws ResourceException;

  /**
   * Returns a table of strings rather than a single count, unlike the other per-adapter queries.
   */
  public String[][] getOpenedManagedConnectionsCount(String adapterName) throws ResourceException;

  public int getMaximumManagedConnectionsNumber(String adapterName) throws ResourceException;

  public int getFreeManagedConnectionsCount(String adapterName) throws ResourceException;

  public int getUsedManagedConnectionsCount(String adapterName) throws ResourceException;

  public int getWaitingForManagedConnectionCount(String adapterName) throws ResourceException;

  public int getManagedConnectionsUsageRate(String adapterName) throws ResourceException;

  public int getTimedOutGetConnectionRequests(String adapterName) throws ResourceException;


  /**
   * The AppName variants identify the adapter by application name and adapter name together, for
   * adapters deployed inside an application.
   */
  public String[][] getOpenedManagedConnectionsCountAppName(String appName, String adapterName) throws ResourceException;

  public int getMaximumManagedConnectionsNumberAppName(String appName, String adapterName) throws ResourceException;

  public int getFreeManagedConnectionsCountAppName(String appName, String adapterName) throws ResourceException ;

  public int getUsedManagedConnectionsCountAppName(String appName, String adapterName) throws ResourceException ;

  public int getWaitingForManagedConnectionCountAppName(String appName, String adapterName) throws ResourceException ;

  public int getManagedConnectionsUsageRateAppName(String appName, String adapterName) throws ResourceException ;

  public int getTimedOutGetConnectionRequestsAppName(String appName, String adapterName)throws ResourceException ;
}
