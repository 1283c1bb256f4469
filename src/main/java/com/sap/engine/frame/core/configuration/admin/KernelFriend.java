/*
 * Resolution hooks reached through ConfigurationHandlerExtension.getKernelFriend: resolving value
 * links for a property under an options mask, expanding calculated values and finding a parent
 * configuration link from a raw link.
 */
package com.sap.engine.frame.core.configuration.admin;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;

public interface KernelFriend {

  public String resolveValueLinks(String originalPath, String configName,  String propertyName, int optionsMask) throws ConfigurationException;
  
  public String resolveCalculatedValue (String value);
  
  
  public String getParentConfigurationLink (ConfigurationHandler ch, String olPath, String rawLink) throws ConfigurationLockedException, ConfigurationException;
}
