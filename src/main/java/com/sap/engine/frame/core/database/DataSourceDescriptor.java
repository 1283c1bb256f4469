package com.sap.engine.frame.core.database;

import java.util.Properties;

/**
 * Describes a data source of the kernel: its name, its pool settings, and how its connections
 * are made: from a JDBC driver class, URL, user and password (data source type 4), or from a
 * data source class and its properties (type 2 for a ConnectionPoolDataSource, 3 for an
 * XADataSource). The SQL type is 1 for Open SQL, 2 for native SQL, 3 for vendor SQL.
 */
public interface DataSourceDescriptor {

  String getDataSourceName();

  String getDescription();

  int getInitConnections();

  int getMaxConnections();

  /** Seconds to wait for a free connection. */
  int getConnectionWaitTime();

  /** Seconds between runs of the cleanup of idle connections. */
  int getCleanupInterval();

  /** Seconds a connection lives. */
  int getConnectionTimeout();

  int getDataSourceType();

  String getDataSourceClassName();

  String getObjectFactoryName();

  Properties getDataSourceProperties();

  String getDriverClassName();

  String getURL();

  String getUserName();

  String getPassword();

  Properties getDriverProperties();

  int getSQLType();
}
