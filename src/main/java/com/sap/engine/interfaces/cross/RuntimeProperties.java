package com.sap.engine.interfaces.cross;

import java.util.Properties;

/**
 * The settings of the cross layer in this VM (trace format, destination and severities, ...): the
 * properties it was initialised with, then the system properties.
 */
public class RuntimeProperties {

  private static RuntimeProperties instance;

  private final Properties properties;

  private RuntimeProperties(Properties properties) {
    this.properties = (properties == null) ? new Properties() : properties;
  }

  /**
   * Makes the settings of this VM from the given properties.
   *
   * @throws IllegalStateException when they were made already
   */
  public static synchronized RuntimeProperties initInstance(Properties properties) {
    if (instance != null) {
      throw new IllegalStateException("The runtime properties are already initialized");
    }
    instance = new RuntimeProperties(properties);
    return instance;
  }

  /**
   * The settings of this VM; made from the system properties alone when none were made yet.
   */
  public static synchronized RuntimeProperties getInstance() {
    if (instance == null) {
      instance = new RuntimeProperties(null);
    }
    return instance;
  }

  /**
   * The value of the property, or null when it is set neither here nor as a system property.
   */
  public String getProperty(String name) {
    String value = properties.getProperty(name);
    return (value != null) ? value : System.getProperty(name);
  }

  public String getProperty(String name, String defaultValue) {
    String value = getProperty(name);
    return (value != null) ? value : defaultValue;
  }

}
