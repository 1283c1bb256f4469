/*
 * Lets the factory hand out the extended admin handler, or a handler built over a caller-supplied
 * java.sql.Connection.
 */
package com.sap.engine.frame.core.configuration.admin;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;

import java.sql.Connection;

public interface ConfigurationHandlerFactoryExtension extends ConfigurationHandlerFactory {
  
  public ConfigurationHandlerExtension getConfigurationHandlerExtension() throws ConfigurationException;

  public ConfigurationHandler getConfigurationHandler(Connection con) throws ConfigurationException;
}
