/*
 * Extends ConfigurationHandler with admin operations: it lists root configurations as
 * ConfigurationInfo, opens configurations as ConfigurationExtension (plainly or possibly derived),
 * re-encrypts secure content and exposes a KernelFriend.
 */
package com.sap.engine.frame.core.configuration.admin;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;

public interface ConfigurationHandlerExtension extends ConfigurationHandler {

  public ConfigurationInfo[] getAllRootConfigsInfos() throws ConfigurationException;

  public ConfigurationExtension openConfigurationExtension(String name, int access) throws ConfigurationException, ConfigurationLockedException;

  public ConfigurationExtension openPossibleDerivedConfigurationExtension(String name, int access) throws ConfigurationException, ConfigurationLockedException;

  public void reencryptSecureContent() throws ConfigurationException;

  public KernelFriend getKernelFriend();

}
