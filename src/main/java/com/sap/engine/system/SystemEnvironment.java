package com.sap.engine.system;

import java.io.PrintStream;
import java.util.Properties;

/**
 * The process environment of the engine: the standard streams as they were when the engine
 * started (before anything redirected System.out and System.err), the line separator, and the
 * system properties.
 */
public class SystemEnvironment {

  /**
   * The standard output of the process.
   */
  public static final PrintStream STD_OUT = System.out;

  /**
   * The standard error output of the process.
   */
  public static final PrintStream STD_ERR = System.err;

  /**
   * The line separator of the platform.
   */
  public static final String LINE_SEPARATOR = System.getProperty("line.separator");

  /**
   * @return the system properties
   */
  public static Properties getProperties() {
    return System.getProperties();
  }

  /**
   * @return the value of the system property, or <code>null</code>
   */
  public static String getProperty(String key) {
    return System.getProperty(key);
  }

  /**
   * @return the value of the system property, or def if it is not set
   */
  public static String getProperty(String key, String def) {
    return System.getProperty(key, def);
  }

  /**
   * Adds the given properties to the system properties.
   */
  public static void setProperties(Properties properties) {
    System.getProperties().putAll(properties);
  }

  /**
   * Sets a system property.
   *
   * @return the previous value, or <code>null</code>
   */
  public static String setProperty(String key, String value) {
    return System.setProperty(key, value);
  }

  /**
   * @return whether the system property is set to "true" (ignoring case)
   */
  public static boolean getBoolean(String name) {
    return Boolean.parseBoolean(System.getProperty(name));
  }
}
