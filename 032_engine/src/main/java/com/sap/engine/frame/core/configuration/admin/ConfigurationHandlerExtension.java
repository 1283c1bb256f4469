/*
 * Adds to ConfigurationHandler a listing of the root configurations as ConfigurationInfo records,
 * and a way to open a configuration as a ConfigurationExtension, which offers raw file bytes,
 * wrapped entries and sub-configuration info.
 */
package com.sap.engine.frame.core.configuration.admin;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;

/**
 * Extension interface for the ConfigurationHandler interface. 
 */
public interface ConfigurationHandlerExtension extends ConfigurationHandler {
    ConfigurationInfo[] getAllRootConfigsInfos() throws ConfigurationException;
    ConfigurationExtension openConfigurationExtension(String name, int access) throws ConfigurationException,
                                                                  ConfigurationLockedException;
}
