/*
 * Entry point for an application to get configuration handlers, read its global properties, and
 * subscribe to changes of those properties.
 */
package com.sap.engine.services.configuration.appconfiguration;

import com.sap.engine.frame.core.configuration.ConfigurationException;

import java.util.Properties;

public interface ApplicationConfigHandlerFactory {
  
  public ApplicationConfigurationHandler getApplicationConfigurationHandler() throws ConfigurationException;
  
  public Properties getApplicationProperties();
  
  public void addApplicationPropertiesChangedListener(ApplicationPropertiesChangeListener listener);
  
  public void removeApplicationPropertiesChangedListener(ApplicationPropertiesChangeListener listener);

}
