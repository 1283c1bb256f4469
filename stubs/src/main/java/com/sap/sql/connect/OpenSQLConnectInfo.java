/*
 * Stand-in for the connect entry of the outside SQL layer (com.sap.sql): the connect data of a
 * named connection (e.g. "jdbc/pool/<SID>"), kept as one entry of the secure store (SecStoreFS,
 * default file names) whose value lists the data source type and its properties. Type 4 is a
 * JDBC driver with the properties ClassName, Url, User and Password; type 1 a data source class
 * (DSClassName) with its bean properties.
 */
package com.sap.sql.connect;

import com.sap.security.core.server.secstorefs.SecStoreFS;
import com.sap.security.core.server.secstorefs.SecStoreFSException;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.SQLException;
import java.util.Properties;

public class OpenSQLConnectInfo {

  static final int TYPE_DATASOURCE = 1;
  static final int TYPE_DRIVER = 4;
  static final String CLASS_NAME = "ClassName";
  static final String URL = "Url";
  static final String USER = "User";
  static final String PASSWORD = "Password";
  private static final String TYPE_KEY = "$type";
  private static final String DS_CLASS_KEY = "$DSClassName";

  private final String name;
  private int type = TYPE_DRIVER;
  private String dataSourceClassName;
  private Properties properties = new Properties();

  public OpenSQLConnectInfo(String name) {
    this.name = name;
  }

  /** Reads the entry; NotFoundException if the secure store holds none of this name. */
  public void lookup() throws SQLException, SecStoreFSException {
    Properties value = new Properties();
    try {
      value.load(new StringReader(openStore().getStringValue(name)));
    } catch (IOException e) {
      throw new SQLException("The connect entry [" + name + "] cannot be read", e);
    }
    type = Integer.parseInt(value.getProperty(TYPE_KEY, String.valueOf(TYPE_DRIVER)));
    dataSourceClassName = value.getProperty(DS_CLASS_KEY);
    value.remove(TYPE_KEY);
    value.remove(DS_CLASS_KEY);
    properties = value;
  }

  public int getDataSourceType() {
    return type;
  }

  public String getDataSourceClassName() {
    return dataSourceClassName;
  }

  public Properties getDataSourceProperties() {
    return properties;
  }

  public void setDataSourceClassName(String dataSourceClassName) {
    this.dataSourceClassName = dataSourceClassName;
    this.type = TYPE_DATASOURCE;
  }

  public void setDataSourceProperties(Properties properties) {
    this.properties = properties;
  }

  public void setDriverProperties(String className, String url, String user, String password) {
    type = TYPE_DRIVER;
    dataSourceClassName = null;
    properties = new Properties();
    if (className != null) {
      properties.setProperty(CLASS_NAME, className);
    }
    if (url != null) {
      properties.setProperty(URL, url);
    }
    if (user != null) {
      properties.setProperty(USER, user);
    }
    if (password != null) {
      properties.setProperty(PASSWORD, password);
    }
  }

  /** Writes a new entry. */
  public void bind() throws SQLException, SecStoreFSException {
    openStore().insertPair(name, valueText());
  }

  /** Replaces the entry. */
  public void rebind() throws SQLException, SecStoreFSException {
    openStore().updatePair(name, valueText());
  }

  /** Removes the entry. */
  public void unbind() throws SQLException, SecStoreFSException {
    openStore().deletePair(name);
  }

  private static SecStoreFS openStore() throws SecStoreFSException {
    SecStoreFS store = new SecStoreFS();
    store.openExistingStore();
    return store;
  }

  private String valueText() throws SQLException {
    Properties value = new Properties();
    value.putAll(properties);
    value.setProperty(TYPE_KEY, String.valueOf(type));
    if (type != TYPE_DRIVER && dataSourceClassName != null) {
      value.setProperty(DS_CLASS_KEY, dataSourceClassName);
    }
    StringWriter out = new StringWriter();
    try {
      value.store(out, null);
    } catch (IOException e) {
      throw new SQLException("The connect entry [" + name + "] cannot be written", e);
    }
    return out.toString();
  }
}
