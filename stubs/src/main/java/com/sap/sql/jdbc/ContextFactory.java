/*
 * Stand-in for the settings of the outside SQL layer (com.sap.sql): mergeProperties gives the
 * layer's settings with the caller's properties over them. The one setting the callers read is
 * the JDBC driver class per vendor token of a JDBC URL
 * ("com.sap.sql.jdbc.driver.classname.<vendor>"); this stand-in hands on to the PostgreSQL driver.
 */
package com.sap.sql.jdbc;

import java.util.Properties;

public class ContextFactory {

  public static Properties mergeProperties(Properties properties) {
    Properties merged = new Properties();
    merged.setProperty("com.sap.sql.jdbc.driver.classname.postgresql", "org.postgresql.Driver");
    if (properties != null) {
      merged.putAll(properties);
    }
    return merged;
  }
}
