package com.sap.engine.frame.core.database;

import java.util.Properties;

/**
 * Builds a {@link DataSourceDescriptor}.
 */
public interface DataSourceDescriptorFactory {

  void setDataSourceName(String name);

  void setDescription(String description);

  void setInitConnections(int initConnections);

  void setMaxConnections(int maxConnections);

  void setConnectionWaitTime(int seconds);

  void setCleanupInterval(int seconds);

  void setConnectionTimeout(int seconds);

  void setDataSourceType(int type);

  void setDataSourceClassName(String className);

  void setObjectFactoryName(String className);

  void setDataSourceProperties(Properties properties);

  void setDriverClassName(String className);

  void setURL(String url);

  void setUserName(String user);

  void setPassword(String password);

  void setDriverProperties(Properties properties);

  void setSQLType(int sqlType);

  /** A descriptor with the values set so far. */
  DataSourceDescriptor getDataSourceDescriptor();
}
