package com.sap.engine.core.database;

import java.util.Properties;

import com.sap.engine.frame.core.database.DataSourceDescriptor;
import com.sap.engine.frame.core.database.DataSourceDescriptorFactory;

/**
 * A data source descriptor and the factory that fills it; getDataSourceDescriptor hands out a
 * copy, so later changes through the factory do not alter descriptors already given.
 */
public class DataSourceDescriptorImpl implements DataSourceDescriptor, DataSourceDescriptorFactory {

  private String dataSourceName;
  private String description;
  private int initConnections;
  private int maxConnections;
  private int connectionWaitTime;
  private int cleanupInterval;
  private int connectionTimeout;
  private int dataSourceType;
  private String dataSourceClassName;
  private String objectFactoryName;
  private Properties dataSourceProperties;
  private String driverClassName;
  private String url;
  private String userName;
  private String password;
  private Properties driverProperties;
  private int sqlType;

  public DataSourceDescriptor getDataSourceDescriptor() {
    DataSourceDescriptorImpl copy = new DataSourceDescriptorImpl();
    copy.dataSourceName = dataSourceName;
    copy.description = description;
    copy.initConnections = initConnections;
    copy.maxConnections = maxConnections;
    copy.connectionWaitTime = connectionWaitTime;
    copy.cleanupInterval = cleanupInterval;
    copy.connectionTimeout = connectionTimeout;
    copy.dataSourceType = dataSourceType;
    copy.dataSourceClassName = dataSourceClassName;
    copy.objectFactoryName = objectFactoryName;
    copy.dataSourceProperties = dataSourceProperties == null ? null : (Properties) dataSourceProperties.clone();
    copy.driverClassName = driverClassName;
    copy.url = url;
    copy.userName = userName;
    copy.password = password;
    copy.driverProperties = driverProperties == null ? null : (Properties) driverProperties.clone();
    copy.sqlType = sqlType;
    return copy;
  }

  public String getDataSourceName() {
    return dataSourceName;
  }

  public void setDataSourceName(String name) {
    this.dataSourceName = name;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public int getInitConnections() {
    return initConnections;
  }

  public void setInitConnections(int initConnections) {
    this.initConnections = initConnections;
  }

  public int getMaxConnections() {
    return maxConnections;
  }

  public void setMaxConnections(int maxConnections) {
    this.maxConnections = maxConnections;
  }

  public int getConnectionWaitTime() {
    return connectionWaitTime;
  }

  public void setConnectionWaitTime(int seconds) {
    this.connectionWaitTime = seconds;
  }

  public int getCleanupInterval() {
    return cleanupInterval;
  }

  public void setCleanupInterval(int seconds) {
    this.cleanupInterval = seconds;
  }

  public int getConnectionTimeout() {
    return connectionTimeout;
  }

  public void setConnectionTimeout(int seconds) {
    this.connectionTimeout = seconds;
  }

  public int getDataSourceType() {
    return dataSourceType;
  }

  public void setDataSourceType(int type) {
    this.dataSourceType = type;
  }

  public String getDataSourceClassName() {
    return dataSourceClassName;
  }

  public void setDataSourceClassName(String className) {
    this.dataSourceClassName = className;
  }

  public String getObjectFactoryName() {
    return objectFactoryName;
  }

  public void setObjectFactoryName(String className) {
    this.objectFactoryName = className;
  }

  public Properties getDataSourceProperties() {
    return dataSourceProperties;
  }

  public void setDataSourceProperties(Properties properties) {
    this.dataSourceProperties = properties;
  }

  public String getDriverClassName() {
    return driverClassName;
  }

  public void setDriverClassName(String className) {
    this.driverClassName = className;
  }

  public String getURL() {
    return url;
  }

  public void setURL(String url) {
    this.url = url;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String user) {
    this.userName = user;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public Properties getDriverProperties() {
    return driverProperties;
  }

  public void setDriverProperties(Properties properties) {
    this.driverProperties = properties;
  }

  public int getSQLType() {
    return sqlType;
  }

  public void setSQLType(int sqlType) {
    this.sqlType = sqlType;
  }

  public String toString() {
    return "DataSourceDescriptor[" + dataSourceName + ", type " + dataSourceType + ", "
        + (dataSourceType == 4 ? driverClassName + " " + url : dataSourceClassName) + "]";
  }
}
