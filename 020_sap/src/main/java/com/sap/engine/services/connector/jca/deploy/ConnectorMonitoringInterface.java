package com.sap.engine.services.connector.jca.deploy;

import javax.resource.ResourceException;

/**
 * Monitoring operations for resource adapters and their connection pools.
 */
public interface ConnectorMonitoringInterface {

  /**
   * Used for obtaining information about the standalone adapters in the system.
   * The information consists from:<br>
   *
   * <ul>
   *  <li> <b>Name</b> - the name of the adapter. </li>
   *  <li> <b>Type</b> - the type of the adapter. </li>
   *  <li> <b>Status</b> - the status of the adapter (STARTED/STOPPED). </li>
   * </ul>
   * @return String[][] information obout the standalone adapters in the system
   * @throws ResourceException if you cannot obtain information about the managed connection factories
   */
  String[][] getStandaloneAdapters() throws ResourceException;

  /**
   * Used for obtaining information about the adapters that belong to an application.
   * The information consists from:<br>
   *
   * <ul>
   *  <li> <b>Application name</b> - the name of the application to which the adapter belongs. </li>
   *  <li> <b>Adapter name</b> - the name of the adapter.</li>
   *  <li> <b>Type</b> - the type of the adapter. </li>
   *  <li> <b>Status</b> - the status of the adapter (STARTED/STOPPED). </li>
   * </ul>
   * @return String[][] information obout the standalone adapters in the system
   * @throws ResourceException if you cannot obtain information about the managed connection factories
   */
  String[][] getAdaptersBelongToApplication() throws ResourceException;

  /**
   * Used for obtaining the information about how many managed connection instances are opened and
   * with what XID.
   * The information consists from: <br>
   * <ul>
   *  <li> <b>XID</b> - the ID of the managed connection XID (global transaction id). </li>
   *  <li> <b>Count</b> - how many connections are opened under the given XID.
   * </ul>
   * @return String[][] information about the opened connections under their respective XIDs
   * @param connectorName a string of the format "type:application:module:name" that identifies the adapter we are interested in
   */
  String[][] getOpenedManagedConnectionsCount(String connectorName) throws ResourceException;

  /**
   * Used for obtaining information about the number of the maximum possible number
   * of managed connection instances may be in the pool.
   * @return int maximum number of connections
   * @param connectorName a string of the format "type:application:module:name" that identifies the adapter we are interested in
   */
  int getMaximumManagedConnectionsNumber(String connectorName) throws ResourceException;

  /**
   * Used for obtaining information about the number of free managed connection
   * instances are in the pool.
   * @return int number of free connections
   * @param connectorName a string of the format "type:application:module:name" that identifies the adapter we are interested in
   */
  int getFreeManagedConnectionsCount(String connectorName) throws ResourceException;

  /**
   * Used for obtaining information about the number of used managed connection
   * instances are in the pool.
   * @return number of used connections
   * @param connectorName a string of the format "type:application:module:name" that identifies the adapter we are interested in
   */
  int getUsedManagedConnectionsCount(String connectorName) throws ResourceException;

  /**
   * Used for obtaining information about the number of the application that are waiting for
   * connection from the pool.
   * @return number of requests for connection from the pool
   * @param connectorName a string of the format "type:application:module:name" that identifies the adapter we are interested in
   */
  int getWaitingForManagedConnectionCount(String connectorName) throws ResourceException;

  /**
   * Used for obtaining information about the percent of used connection instances
   * from their maximum possible number of connections.
   * @return how many of the maximum possible number of connection is used in %
   * @param connectorName a string of the format "type:application:module:name" that identifies the adapter we are interested in
   */
  int getManagedConnectionsUsageRate(String connectorName) throws ResourceException;

  /**
   * Used for obtaining information about the number of thread that don't get
   * managed connection from the pool. They waited for timeout and didn't get a managed connection.
   * @return number of timed out requests for connection from the pool
   * @param connectorName a string of the format "type:application:module:name" that identifies the adapter we are interested in
   */
  int getTimedOutGetConnectionRequests(String connectorName) throws ResourceException;
}
