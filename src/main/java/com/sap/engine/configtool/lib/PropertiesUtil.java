package com.sap.engine.configtool.lib;

import java.util.Properties;

/**
 * Utility class for working with instance configuration. It is not intended to use it externally.
 * 
 */
public final class PropertiesUtil {

  /**
   * This method creates set of Properties to be used by Instance Configuration Tool to configure the connection to the central database.
   * @param driverLocation The location of the driver on the file system.
   * @param dbIC Number of initial connection to be opened.
   * @param dbMC Max number of db connections.
   * @param dbUrl URL of the underlying db.
   * @param dbUser The db user for db access.
   * @param dbPassword The db password for db access.
   */
  public static Properties getDBProperties(String driverLocation, int dbIC, int dbMC, String dbUrl, String dbUser, String dbPassword) {
    // The secure-store settings are null and so are left out, because setProperty skips null
    // values.
    return getDBProperties(null, null, null, null, null, driverLocation, dbIC, dbMC, dbUrl, dbUser, dbPassword);
  }// getDBProperties()


  /**
   * This method creates set of Properties to be used by Instance Configuration Tool to configure the connection to the central database.
   * @param secStoreFile The SecureStore File.
   * @param secStoreKey The SecureStore Key File.
   * @param secStoreSystemName The name of the system in the Secure Store.
   * @param secStoreLib The Secure Store Library. Can be null.
   * @param rdbmsConnection The name of the connection to be used. Can be null.
   * @param driverLocation The location of the driver on the file system.
   * @param dbIC Number of initial connection to be opened.
   * @param dbMC Max number of db connections.
   */
  public static Properties getDBProperties(String secStoreFile, String secStoreKey, String secStoreSystemName, String secStoreLib, String rdbmsConnection, String driverLocation, int dbIC, int dbMC) {
    return getDBProperties(secStoreFile, secStoreKey, secStoreSystemName, secStoreLib, rdbmsConnection, driverLocation, dbIC, dbMC, null, null, null);
  }// getDBProperties()


  /**
   * This method creates set of Properties to be used by Instance Configuration Tool to configure the connection to the central database.
   * @param secStoreFile The SecureStore File.
   * @param secStoreKey The SecureStore Key File.
   * @param secStoreSystemName The name of the system in the Secure Store.
   * @param secStoreLib The Secure Store Library. Can be null.
   * @param rdbmsConnection The name of the connection to be used. Can be null.
   * @param driverLocation The location of the driver on the file system.
   * @param dbIC Number of initial connection to be opened.
   * @param dbMC Max number of db connections.
   * @param dbUrl URL of the underlying db.
   * @param dbUser The db user for db access.
   * @param dbPassword The db password for db access.
   */
  public static Properties getDBProperties(String secStoreFile, String secStoreKey, String secStoreSystemName, String secStoreLib, String rdbmsConnection, String driverLocation, int dbIC, int dbMC, String dbUrl, String dbUser, String dbPassword) {
    Properties props = new Properties();

    // Every string value that is null is skipped, so the returned set holds only the keys actually
    // supplied. The two connection counts are always written.
    setProperty(props, "secstorefs.secfile", secStoreFile);

    setProperty(props, "secstorefs.keyfile", secStoreKey);

    setProperty(props, "system.name", secStoreSystemName);

    setProperty(props, "secstorefs.lib", secStoreLib);

    setProperty(props, "rdbms.connection", rdbmsConnection);

    setProperty(props, "rdbms.driverLocation", driverLocation);

    setIntegerProperty(props, "rdbms.initial_connections", dbIC);

    setIntegerProperty(props, "rdbms.maximum_connections", dbMC);

    setProperty(props, "rdbms.url", dbUrl);

    setProperty(props, "rdbms.user", dbUser);

    setProperty(props, "rdbms.password", dbPassword);

    return props;
  }// getDBProperties()


 /**
   * This method merges two sets of Properties.
   * If the Properties are colliding the values from the set represented by themProperties parameter
   * overwrite those from myProperties.
   * @return Properties The union between myProperties and themProperties.
   */
  public static Properties mergeProperties(Properties myProperties, Properties themProperties) {
    // Returns null only when both inputs are null; otherwise the result is a new object and
    // neither input is changed.
    Properties result = null;
    if (myProperties != null) {
      result = new Properties();
      result.putAll(myProperties);
    }
    if (themProperties != null) {
      if (result == null) {
        result = new Properties();
      }
      result.putAll(themProperties);
    }
    return result;
  }// mergeProperties()


  public static Boolean getBooleanProperty(Properties properties, String name, String yesValue) {
    return getBooleanProperty(properties, name, null, yesValue);
  }


  public static Boolean getBooleanProperty(Properties properties, String name, String defaultValue, String yesValue) {
    Boolean result = null;
    try {
      // A missing key with no default, or a null yesValue, throws inside the try block and yields
      // null rather than false.
      result = new Boolean( properties.getProperty(name, defaultValue).equals(yesValue) );
    } catch (Exception e) {}
    return result;
  }


  public static boolean getVisualBooleanProperty(Properties properties, String name, String yesValue) {
    // The "jqpublic" default is there so that a missing key compares unequal and gives false. If
    // it matched yesValue, a missing key would read as true. With a null yesValue, the null
    // Boolean from above makes this line throw.
    return getBooleanProperty(properties, name, "jqpublic", yesValue).booleanValue();
  }


  public static void setBooleanProperty(Properties properties, String name, Boolean value, String yesValue) {
    if (value != null) {
      // False is always written as "no", whatever yesValue is.
      properties.setProperty(name, value.booleanValue() ? yesValue : "no");
    }
  }


  public static void setBooleanProperty(Properties properties, String name, boolean value, String yesValue) {
    setBooleanProperty(properties, name, new Boolean(value), yesValue);
  }


  public static Integer getIntegerProperty(Properties properties, String name) {
    return getIntegerProperty(properties, name, null);
  }

  public static Integer getIntegerProperty(Properties properties, String name, String defaultValue) {
    Integer result = null;
    try {
      // A missing or non-numeric value gives null instead of an exception.
      result = Integer.valueOf(properties.getProperty(name, defaultValue));
    } catch (Exception e) {}
    return result;
  }


  public static int getVisualIntegerProperty(Properties properties, String name) {
    // A missing key reads as 0, but a non-numeric value gives null, and this line then throws
    // NullPointerException.
    return getIntegerProperty(properties, name, "0").intValue();
  }


  public static void setIntegerProperty(Properties properties, String name, Integer value) {
    if (value != null) {
      properties.setProperty(name, value.toString());
    }
  }


  public static void setIntegerProperty(Properties properties, String name, int value) {
    setIntegerProperty(properties, name, new Integer(value));
  }


  public static String getProperty(Properties properties, String name) {
    return getProperty(properties, name, null);
  }

  public static String getProperty(Properties properties, String name, String defaultValue) {
    return properties.getProperty(name, defaultValue);
  }


  public static String getVisualProperty(Properties properties, String name) {
    return getProperty(properties, name, "");
  }


  public static void setProperty(Properties properties, String name, String value) {
    if (value != null) {
      properties.setProperty(name, value);
    }
  }// setProperty()


  public static void putAll(Properties properties, Properties newProperties) {
    // Does nothing when either set is null.
    if ( (properties != null) && (newProperties != null) ) {
      properties.putAll(newProperties);
    }
  }


}
