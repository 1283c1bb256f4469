package com.sap.engine.lib.xml;

/**
 * Access to the system properties for the XML library: reads and sets them in the JVM's
 * properties, and keeps a failed access (a security manager refusing it) from breaking the caller.
 */
public final class SystemProperties {

  private SystemProperties() {
  }

  public static String getProperty(String key) {
    try {
      return System.getProperty(key);
    } catch (SecurityException e) {
      return null;
    }
  }

  public static String setProperty(String key, String value) {
    try {
      return System.setProperty(key, value);
    } catch (SecurityException e) {
      return null;
    }
  }

}
