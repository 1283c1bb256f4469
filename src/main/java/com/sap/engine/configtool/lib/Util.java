package com.sap.engine.configtool.lib;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Helpers of the config tool's batch tasks: the configuration manager's connection settings, task
 * properties that are set only when given, files taken out of a configuration, and the backup
 * zip: one entry a configuration, named by its path and holding its export (the config tool's
 * restore imports each entry in its place).
 */
public class Util {

  /**
   * The connection settings the configuration manager (ConfigurationManagerBootstrapImpl) opens
   * the database with: the secure store that holds the connection entry, and the pool sizes.
   */
  public static Properties getDBProperties(String secStoreFile, String secStoreKey, String sysName,
      String secStoreLib, String rdbmsConnection, String driverLocation, int initialConnections,
      int maxConnections) {
    Properties props = new Properties();
    setProperty(props, "secstorefs.secfile", secStoreFile);
    setProperty(props, "secstorefs.keyfile", secStoreKey);
    setProperty(props, "system.name", sysName);
    setProperty(props, "secstorefs.lib", secStoreLib);
    setProperty(props, "rdbms.connection", rdbmsConnection);
    setProperty(props, "rdbms.driverLocation", driverLocation);
    setIntegerProperty(props, "rdbms.initial_connections", initialConnections);
    setIntegerProperty(props, "rdbms.maximum_connections", maxConnections);
    return props;
  }

  /**
   * The connection settings of a direct login (the connect dialog's second tab): the JDBC driver
   * and its class, the pool sizes, and the database URL with its user and password.
   */
  public static Properties getDBProperties(String driverLocation, String driverName, int initialConnections,
      int maxConnections, String url, String user, String password) {
    Properties props = new Properties();
    setProperty(props, "rdbms.driverLocation", driverLocation);
    setProperty(props, "rdbms.driver.name", driverName);
    setIntegerProperty(props, "rdbms.initial_connections", initialConnections);
    setIntegerProperty(props, "rdbms.maximum_connections", maxConnections);
    setProperty(props, "rdbms.url", url);
    setProperty(props, "rdbms.user", user);
    setProperty(props, "rdbms.password", password);
    return props;
  }

  /** Sets the property when the value is given; a null value leaves the properties as they are. */
  public static void setProperty(Properties props, String name, String value) {
    if (value != null) {
      props.setProperty(name, value);
    }
  }

  /** Sets the property to the number's text when the number is given. */
  public static void setIntegerProperty(Properties props, String name, Integer value) {
    if (value != null) {
      props.setProperty(name, value.toString());
    }
  }

  /** The property as a number; null when it is missing or not a number. */
  public static Integer getIntegerProperty(Properties props, String name) {
    String value = props.getProperty(name);
    if (value == null) {
      return null;
    }
    try {
      return Integer.valueOf(value.trim());
    } catch (NumberFormatException e) {
      return null;
    }
  }

  /** The property as a number; the default when it is missing or not a number. */
  public static int getIntegerProperty(Properties props, String name, int defaultValue) {
    Integer value = getIntegerProperty(props, name);
    return value == null ? defaultValue : value.intValue();
  }

  /** Equal when both are null or the first equals the second. */
  public static boolean isEqual(Object first, Object second) {
    return first == null ? second == null : first.equals(second);
  }

  /** Writes the file entry of the configuration into the directory under the entry's name. */
  public static void getFile(Configuration cfg, String name, String dir) throws ConfigurationException, IOException {
    InputStream in = cfg.getFile(name);
    try {
      OutputStream out = new FileOutputStream(new File(dir, name));
      try {
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) != -1;) {
          out.write(buffer, 0, read);
        }
      } finally {
        out.close();
      }
    } finally {
      in.close();
    }
  }

  /** Creates (or overwrites) the zip file of a backup. */
  public static ZipOutputStream openZipFileForWrite(String fileName) throws IOException {
    return new ZipOutputStream(new FileOutputStream(fileName));
  }

  /** Adds the configuration, exported, as the entry named by its path. */
  public static void addToZip(Configuration cfg, ZipOutputStream zout) throws ConfigurationException, IOException {
    File export = File.createTempFile("cfg", ".export");
    try {
      export.delete();
      cfg.export(export.getPath());
      InputStream in = new FileInputStream(export);
      try {
        addEntry(cfg.getPath(), in, zout);
      } finally {
        in.close();
      }
    } finally {
      export.delete();
    }
  }

  /** Adds the configuration's file entry as the entry named by its path. */
  public static void addToZip(Configuration cfg, String name, ZipOutputStream zout) throws ConfigurationException, IOException {
    InputStream in = cfg.getFile(name);
    try {
      addEntry(cfg.getPath() + "/" + name, in, zout);
    } finally {
      in.close();
    }
  }

  private static void addEntry(String name, InputStream in, ZipOutputStream zout) throws IOException {
    zout.putNextEntry(new ZipEntry(name));
    byte[] buffer = new byte[8192];
    for (int read; (read = in.read(buffer)) != -1;) {
      zout.write(buffer, 0, read);
    }
    zout.closeEntry();
  }
}
