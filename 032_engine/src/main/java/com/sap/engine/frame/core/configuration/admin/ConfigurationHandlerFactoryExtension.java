/*
 * Adds to ConfigurationHandlerFactory a getter for the extended handler, so admin code can reach
 * ConfigurationHandlerExtension from a factory.
 */
package com.sap.engine.frame.core.configuration.admin;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;

/**
 * Extension interface for the ConfigurationHandlerFactory interface. 
 */
public interface ConfigurationHandlerFactoryExtension extends ConfigurationHandlerFactory {
  ConfigurationHandlerExtension getConfigurationHandlerExtension() throws ConfigurationException;
}
