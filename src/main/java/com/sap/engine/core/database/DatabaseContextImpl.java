package com.sap.engine.core.database;

import java.lang.reflect.Method;
import java.sql.Driver;
import java.sql.DriverManager;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import com.sap.engine.core.Framework;
import com.sap.engine.core.Manager;
import com.sap.engine.frame.core.database.DataSourceAdministrator;
import com.sap.engine.frame.core.database.DataSourceDescriptor;
import com.sap.engine.frame.core.database.DataSourceDescriptorFactory;
import com.sap.engine.frame.core.database.DatabaseContext;
import com.sap.engine.frame.core.database.DatabaseException;
import com.sap.sql.connect.OpenSQLConnectInfo;

/**
 * The data sources of the node, shared by all services. A data source of a driver (type 4) is a
 * javax.sql.DataSource that opens the driver's connections; one of a data source class (types 2
 * and 3) is an instance of that class, loaded by the driver loader, with the descriptor's
 * properties set through its setters. Pooling is left to the callers.
 * <p>
 * The system data source is the database of the configuration manager: its connect entry of the
 * secure store (rdbms.connection) or its plain rdbms.driver.name, rdbms.url, rdbms.user and
 * rdbms.password settings. It is set up on first use, under the name of the connect entry or
 * {@link #SYSTEM_DATA_SOURCE}.
 */
public class DatabaseContextImpl implements DatabaseContext, DataSourceAdministrator {

  /** The name of the system data source when the configuration manager connects without the secure store. */
  public static final String SYSTEM_DATA_SOURCE = "SYSTEM_DATASOURCE";

  private static final DatabaseContextImpl INSTANCE = new DatabaseContextImpl();

  private final Map<String, Object> dataSources = new HashMap<String, Object>();
  private final Map<String, ClassLoader> loaders = new HashMap<String, ClassLoader>();
  private DataSourceDescriptor systemDescriptor;

  public static DatabaseContextImpl getInstance() {
    return INSTANCE;
  }

  public DataSourceAdministrator getDataSourceAdministrator() {
    return this;
  }

  @SuppressWarnings("unchecked")
  public synchronized <T> T getDataSource(String name) throws DatabaseException {
    Object dataSource = dataSources.get(name);
    if (dataSource == null && name != null && name.equals(systemDataSourceName())) {
      dataSource = build(systemDescriptor, DatabaseContextImpl.class.getClassLoader());
      dataSources.put(name, dataSource);
    }
    return (T) dataSource;
  }

  /** The name of the system data source, or null when the configuration manager does not give it. */
  private String systemDataSourceName() {
    try {
      return getSystemDataSourceDescriptor().getDataSourceName();
    } catch (DatabaseException e) {
      return null;
    }
  }

  public DataSourceDescriptorFactory createDataSourceDescriptorFactory() {
    return new DataSourceDescriptorImpl();
  }

  public synchronized DataSourceDescriptor getSystemDataSourceDescriptor() throws DatabaseException {
    if (systemDescriptor == null) {
      systemDescriptor = readSystemDescriptor();
    }
    return systemDescriptor;
  }

  public synchronized void createDataSource(DataSourceDescriptor descriptor, ClassLoader driverLoader,
      ClassLoader portingLoader) throws DatabaseException {
    String name = descriptor.getDataSourceName();
    if (name == null) {
      throw new DatabaseException("The data source has no name");
    }
    if (dataSources.containsKey(name)) {
      throw new DatabaseException("A data source with name " + name + " exists already");
    }
    ClassLoader loader = driverLoader != null ? driverLoader : DatabaseContextImpl.class.getClassLoader();
    dataSources.put(name, build(descriptor, loader));
    loaders.put(name, loader);
  }

  public synchronized void updateDataSource(DataSourceDescriptor descriptor) throws DatabaseException {
    String name = descriptor.getDataSourceName();
    ClassLoader loader = loaders.get(name);
    if (loader == null) {
      loader = DatabaseContextImpl.class.getClassLoader();
    }
    dataSources.put(name, build(descriptor, loader));
    loaders.put(name, loader);
  }

  public synchronized void closeDataSource(String name) throws DatabaseException {
    if (dataSources.remove(name) == null) {
      throw new DatabaseException("There is no data source with name " + name);
    }
    loaders.remove(name);
  }

  static Object build(DataSourceDescriptor descriptor, ClassLoader loader) throws DatabaseException {
    String name = descriptor.getDataSourceName();
    try {
      if (descriptor.getDataSourceType() == 4) {
        String driverClass = descriptor.getDriverClassName();
        Driver driver = driverClass == null || driverClass.length() == 0
            ? DriverManager.getDriver(descriptor.getURL())
            : (Driver) Class.forName(driverClass, true, loader).getDeclaredConstructor().newInstance();
        return new DriverDataSource(driver, descriptor.getURL(), descriptor.getUserName(), descriptor.getPassword(),
            descriptor.getDriverProperties(), descriptor.getSQLType());
      }
      String className = descriptor.getDataSourceClassName();
      if (className == null) {
        throw new DatabaseException("The data source " + name + " names no data source class");
      }
      Object dataSource = Class.forName(className, true, loader).getDeclaredConstructor().newInstance();
      Properties properties = descriptor.getDataSourceProperties();
      if (properties != null) {
        for (Iterator it = properties.keySet().iterator(); it.hasNext();) {
          String key = (String) it.next();
          setProperty(dataSource, key, properties.getProperty(key));
        }
      }
      return dataSource;
    } catch (DatabaseException e) {
      throw e;
    } catch (Exception e) {
      throw new DatabaseException("Cannot set up the data source " + name + ": " + e, e);
    }
  }

  /** Sets a property of a data source bean through its setter, converting the text to the setter's type. */
  private static void setProperty(Object bean, String property, String value) throws Exception {
    String setter = "set" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
    Method[] methods = bean.getClass().getMethods();
    for (int i = 0; i < methods.length; i++) {
      Method m = methods[i];
      if (!m.getName().equals(setter) || m.getParameterTypes().length != 1) {
        continue;
      }
      Class type = m.getParameterTypes()[0];
      Object arg;
      if (type == String.class) {
        arg = value;
      } else if (type == int.class || type == Integer.class) {
        arg = Integer.valueOf(value.trim());
      } else if (type == long.class || type == Long.class) {
        arg = Long.valueOf(value.trim());
      } else if (type == short.class || type == Short.class) {
        arg = Short.valueOf(value.trim());
      } else if (type == boolean.class || type == Boolean.class) {
        arg = Boolean.valueOf(value.trim());
      } else {
        continue;
      }
      m.invoke(bean, new Object[] {arg});
      return;
    }
    throw new DatabaseException("The data source class " + bean.getClass().getName() + " has no property " + property);
  }

  private static DataSourceDescriptor readSystemDescriptor() throws DatabaseException {
    Manager manager;
    try {
      manager = Framework.getManager("ConfigurationManager");
    } catch (RuntimeException e) {
      throw new DatabaseException("The kernel is not started: " + e, e);
    }
    if (manager == null) {
      throw new DatabaseException("There is no configuration manager to take the system data source from");
    }
    Properties properties = manager.getCurrentProperties();
    DataSourceDescriptorImpl factory = new DataSourceDescriptorImpl();
    factory.setSQLType(1);
    String connection = properties.getProperty("rdbms.connection");
    if (connection != null && properties.getProperty("secstorefs.secfile") != null) {
      OpenSQLConnectInfo info = new OpenSQLConnectInfo(connection);
      try {
        info.lookup();
      } catch (Exception e) {
        throw new DatabaseException("Cannot read the connect entry " + connection + " of the secure store: " + e, e);
      }
      Properties connect = info.getDataSourceProperties();
      factory.setDataSourceName(connection);
      if (info.getDataSourceType() == 4) {
        factory.setDataSourceType(4);
        factory.setDriverClassName(connect.getProperty("ClassName"));
        factory.setURL(connect.getProperty("Url"));
        factory.setUserName(connect.getProperty("User"));
        factory.setPassword(connect.getProperty("Password"));
      } else {
        factory.setDataSourceType(2);
        factory.setDataSourceClassName(info.getDataSourceClassName());
        factory.setDataSourceProperties(connect);
      }
    } else {
      factory.setDataSourceName(SYSTEM_DATA_SOURCE);
      factory.setDataSourceType(4);
      factory.setDriverClassName(properties.getProperty("rdbms.driver.name"));
      factory.setURL(properties.getProperty("rdbms.url"));
      factory.setUserName(properties.getProperty("rdbms.user"));
      factory.setPassword(properties.getProperty("rdbms.password"));
    }
    factory.setDescription("The system database of the configuration manager");
    return factory.getDataSourceDescriptor();
  }
}
