package com.sap.engine.services.webservices.webservices630.server.deploy;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;

import java.io.File;

/**
 * Keeps the files of a 6.30 deployment's web services and ws clients in the application's
 * configuration; the layout is that of the current deployment.
 */
public class WSConfigurationHandler extends com.sap.engine.services.webservices.server.deploy.WSConfigurationHandler {

  /**
   * Stores the folder, with its sub-folders, at the configuration path, made where missing; what
   * was stored there under the same names is replaced.
   */
  public static void uploadDirectory(String dir, String configPath, Configuration appConfiguration) throws ConfigurationException {
    uploadDir(new File(dir), getAndMakeConfiguration(appConfiguration, configPath));
  }
}
