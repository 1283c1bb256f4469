package com.sap.ip.bi.sdk.dac.connector.jdbc;

import com.torberel.connector.connection.IConnectionSpec;
import com.torberel.connector.connection.IConnectionSpecMetaData;

import java.util.Properties;
import java.util.Set;

import javax.resource.spi.ConnectionRequestInfo;

/**
 * Adapter for the JDBC generic connector properties.
 * 
 */
public class JdbcConnectionSpec
    extends JdbcConnectionProperties
    implements IConnectionSpec, ConnectionRequestInfo {

  /**
   * Generic constructor for unmanaged environment.
   */
  public JdbcConnectionSpec() {
    super();
  }
  /**
   * Constructor based on a java property.
   * @param properties
   */
  public JdbcConnectionSpec(Properties properties) {
    super(properties);
  }

  /**
   * Constructor based on JDBC connect parameters
   * @param driverName
   *          The name of JDBC driver.
   * @param url
   *          The JDBC URL to target the database.
   * @param user
   *          The user name.
   * @param passwd
   *          The user password.
   * 
   */
  public JdbcConnectionSpec(
    String user,
    String passwd,
    String url,
    String driverName) {
    // Each setProperty call stores the argument under the Parameter name, so a later
    // getPropertyValue with that name returns it.
    super();
    setProperty(Parameter.USER.name, user);
    setProperty(Parameter.PASSWD.name, passwd);
    setProperty(Parameter.URL.name, url);
    setProperty(Parameter.DRIVERNAME.name, driverName);
  }

  /**
   * Constructor based on JDBC connect parameters.
   * @param driverName
   *          The name of JDBC driver.
   * @param url
   *          The JDBC URL to target the database.
   * @param user
   *          The user name.
   * @param passwd
   *          The user password.
   * @param fixedCatalog
   *          The name of fixed catalog.
   * @param fixedSchema
   *          The name of fixed schema.
   */
  public JdbcConnectionSpec(
    String user,
    String passwd,
    String url,
    String driverName,
    String fixedCatalog,
    String fixedSchema) {
    // Same as the four-argument constructor, plus FIXED_CATALOG and FIXED_SCHEMA stored under
    // their Parameter names.
    super();
    setProperty(Parameter.USER.name, user);
    setProperty(Parameter.PASSWD.name, passwd);
    setProperty(Parameter.URL.name, url);
    setProperty(Parameter.DRIVERNAME.name, driverName);
    setProperty(Parameter.FIXED_CATALOG.name, fixedCatalog);
    setProperty(Parameter.FIXED_SCHEMA.name, fixedSchema);

  }
  /**
   * Retrieves collections of all connection properties.
   * @return Set
   */
  public Set getAllConnectionProperties() {
    // Returns the entry set of the underlying properties, not a copy, so changes through it reach
    // this spec.
    return super.m_properties.entrySet();
  }

  /**
   * Retrieves the RAR's configuration parameters meta data.
   * 
   * @return IConnectionSpecMetaData The RAR's configuration parameters meta
   *         data.
   */
  public IConnectionSpecMetaData retrieveConnectionSpecMetaData() {
    // A new metadata object is built on every call, but all instances share the same static
    // property map and default group.
    return new JdbcConnectionSpecMetaData();
  }

  /**
   * Retrieves the property's value based on a property name.
   * 
   * @param propertyName
   *          Property name whose value is retrieved
   * @return Object The value of property if it exits, null otherwise.
   */
  public Object getPropertyValue(String propertyName) {
    return getProperty(propertyName);
  }

  /**
   * Sets the property's value based on a property name..
   * 
   * @param propertyName
   *          Property name whose value is set
   * @return void
   */
  public void setPropertyValue(String propertyName, Object propertyValue) {
    // Values are stored as strings: a non-null value is converted with toString(), so an Integer 5
    // is kept as "5" and comes back as the String "5", not an Integer.
    setProperty(propertyName, (propertyValue != null) ? propertyValue.toString() : null);
  }
}
