/*
 * Stand-in for the data source implementation of the outside SQL layer (com.sap.sql); see
 * OpenSQLDataSource. Connections come from java.sql.DriverManager (driver properties) or from
 * the named javax.sql.DataSource class, whose properties are set through its setters.
 */
package com.sap.sql.connect;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.sql.DataSource;
import javax.sql.PooledConnection;

public class OpenSQLDataSourceImpl extends OpenSQLDataSource {

  private int connectionType = 1;
  private String url;
  private String user;
  private String password;
  private DataSource dataSource;
  private final List<Connection> pool = new ArrayList<Connection>();

  public void setConnectionType(int connectionType) {
    this.connectionType = connectionType;
  }

  public void setDataSourceName(String dataSourceName) throws SQLException {
    OpenSQLConnectInfo info = new OpenSQLConnectInfo(dataSourceName);
    try {
      info.lookup();
    } catch (com.sap.security.core.server.secstorefs.SecStoreFSException e) {
      throw new SQLException("Cannot read the connect data [" + dataSourceName + "] from the secure store: "
          + e.getMessage(), e);
    }
    Properties props = info.getDataSourceProperties();
    if (info.getDataSourceType() == OpenSQLConnectInfo.TYPE_DRIVER) {
      setDriverProperties(props.getProperty(OpenSQLConnectInfo.CLASS_NAME), props.getProperty(OpenSQLConnectInfo.URL),
          props.getProperty(OpenSQLConnectInfo.USER), props.getProperty(OpenSQLConnectInfo.PASSWORD));
    } else {
      setDataSourceProperties(info.getDataSourceClassName(), props);
    }
  }

  public void setDriverProperties(String driverClassName, String url, String user, String password)
      throws SQLException {
    if (url == null) {
      throw new SQLException("No JDBC URL is given");
    }
    if (driverClassName != null && driverClassName.length() > 0) {
      try {
        Class.forName(driverClassName);
      } catch (ClassNotFoundException e) {
        throw new SQLException("The JDBC driver class [" + driverClassName + "] is not found", e);
      }
    }
    this.url = url;
    this.user = user;
    this.password = password;
    this.dataSource = null;
  }

  public void setDataSourceProperties(String dataSourceClassName, Properties properties) throws SQLException {
    DataSource ds;
    try {
      ds = (DataSource) Class.forName(dataSourceClassName).getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      throw new SQLException("Cannot create the data source [" + dataSourceClassName + "]", e);
    }
    for (String name : properties.stringPropertyNames()) {
      setProperty(ds, name, properties.getProperty(name));
    }
    this.dataSource = ds;
    this.url = properties.getProperty("url", properties.getProperty("URL", properties.getProperty("Url")));
    this.user = null;
    this.password = null;
  }

  private static void setProperty(Object bean, String name, String value) throws SQLException {
    String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
    for (Method method : bean.getClass().getMethods()) {
      if (method.getName().equals(setter) && method.getParameterTypes().length == 1) {
        Class<?> type = method.getParameterTypes()[0];
        try {
          if (type == String.class) {
            method.invoke(bean, value);
          } else if (type == int.class || type == Integer.class) {
            method.invoke(bean, Integer.valueOf(value));
          } else if (type == boolean.class || type == Boolean.class) {
            method.invoke(bean, Boolean.valueOf(value));
          } else {
            continue;
          }
          return;
        } catch (Exception e) {
          throw new SQLException("Cannot set the data source property [" + name + "]", e);
        }
      }
    }
    throw new SQLException("The data source has no property [" + name + "]");
  }

  public String getUrl() {
    return url;
  }

  public PooledConnection getPooledConnection() throws SQLException {
    return new JdbcPooledConnection(getConnection(), connectionType == 2);
  }

  public PooledConnection getPooledConnection(String user, String password) throws SQLException {
    return new JdbcPooledConnection(getConnection(user, password), connectionType == 2);
  }

  public Connection getConnection() throws SQLException {
    if (dataSource != null) {
      return dataSource.getConnection();
    }
    return getConnection(user, password);
  }

  public Connection getConnection(String user, String password) throws SQLException {
    if (dataSource != null) {
      return dataSource.getConnection(user, password);
    }
    if (url == null) {
      throw new SQLException("The data source has no connect data");
    }
    return DriverManager.getConnection(url, user, password);
  }

  public void openConnectionPool(int initialConnections, int setting2, int setting3,
      int setting4, int setting5) throws SQLException {
    for (int i = 0; i < initialConnections; i++) {
      pool.add(getConnection());
    }
  }

  public void closeConnectionPool() throws SQLException {
    for (Connection connection : pool) {
      connection.close();
    }
    pool.clear();
  }
}
