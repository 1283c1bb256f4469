package com.sap.aii.proxy.framework.core;

import com.sap.tc.logging.PropertiesConfigurator;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

/**
 * The proxy framework's settings outside a server: its properties (the JVM's system properties,
 * keys "com.sap.aii.proxy.framework.*"), its logging set up from them, and the inbound
 * registry file, named by "com.sap.aii.proxy.framework.registryFile" or "registry.properties"
 * in the work directory, made empty when it is not there yet.
 */
final class XmlSystemAccess {

  static final String REGISTRY_FILE_KEY = "com.sap.aii.proxy.framework.registryFile";
  static final String REGISTRY_FILE = "registry.properties";

  private XmlSystemAccess() {
  }

  static Properties getProperties() {
    return System.getProperties();
  }

  static void initLogging() {
    new PropertiesConfigurator(getProperties()).configure();
  }

  /** The registry file, or null when it neither exists nor can be made. */
  static File getRegistryFile() {
    File file = new File(getProperties().getProperty(REGISTRY_FILE_KEY, REGISTRY_FILE));
    try {
      file.createNewFile();
      return file;
    } catch (IOException e) {
      return null;
    }
  }
}
