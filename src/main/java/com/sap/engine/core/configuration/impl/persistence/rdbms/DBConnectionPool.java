package com.sap.engine.core.configuration.impl.persistence.rdbms;

import com.sap.engine.frame.core.configuration.ConfigurationException;

import java.sql.Connection;

/**
 *  Interface oriented to JDBC usage. Just another interface to make
 *  the code independent
 */

public interface DBConnectionPool
{

  /**
   * Acquire new logical sql connection from the connection pool
   */
  DBConnection getConnection() throws ConfigurationException;

  /**
   * Create new logical sql connection.
   * @param conn - the underlying sql connection
   */
  DBConnection createConnection(Connection conn) throws ConfigurationException;

  /**
   * Release logical connection to connection pool
   */
  void releaseConnection(DBConnection conn) throws ConfigurationException;

  /**
   * Discard connection from the connection pool
   */
  void discardConnection(DBConnection conn);

  /**
   * Check the state of all connections in the pool.
   */
  void checkAllConnections();

  /**
   * Check if need to reset connections that are not used for a while
   */
  void checkTimeoutForIdleConnections();

  /**
   * Retrieves an integer array containing some information regarding the settings and usage of the pool.
   * @return the pool statistics
   */
  int[] getPoolStatistics();

  /**
   * Close all connectiones and physical connection to database
   */
  void close();

  /**
   * Retrieves an string identifying the name of the storage Vendor to which the connections in this pool are created.
   */
  String getStorageVendorId();

  /*
   * Default numbers of update or insert statements grouped together in a single batch.
   */
  public static final int MAX_NUMBER_OF_FILE_STATEMENTS = 100;

  /**
   * Default batch size for entry statements; the getters below report the values actually used.
   */
  public static final int MAX_NUMBER_OF_ENTRY_STATEMENTS = 100;

  public static final int MAX_NUMBER_OF_INFRASTRUCTURE_STATEMENTS = 100;

  /**
   * How many file insert/update statements can be grouped in a single batch
   * @return the maximum number of file statements in a batch
   */
  int getMaximumNumberOfFileStatementsInBatch();

  /**
   * How many entry insert/update statements can be grouped in a single batch
   * @return the maximum number of entry statements in a batch
   */
  int getMaximumNumberOfEntryStatementsInBatch();

  /**
   * How many config insert/update statements can be grouped in a single batch
   * @return the maximum number of config statements in a batch
   */
  int getMaximumNumberOfInfrastructureStatementsInBatch();
}
