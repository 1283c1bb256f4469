/*
 * Checked exception that carries a message plus the configuration path it concerns, which callers
 * read back through the getter.
 */
package com.sap.engine.core.configuration.impl;

public class DataNotFoundException extends Exception {

  private String configurationPath;
  
  public DataNotFoundException(String configurationPath, String message) {
    super(message);
    this.configurationPath = configurationPath;
  }
  
  public String getConfigurationPath() {
    return configurationPath;
  }
  
}
