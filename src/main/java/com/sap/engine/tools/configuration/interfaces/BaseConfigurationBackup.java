package com.sap.engine.tools.configuration.interfaces;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;

/**
 * Saves and restores the base system configuration in a directory, with the factory deciding which
 * configuration context is used.
 */
public interface BaseConfigurationBackup {

  /**
   * Backups the base configuration using the specified ConfigurationHandlerFactory.
   * The information can be restored later by calling restoreBaseConfiguration().
   *
   * @param factory the configuration handler factory that would be used to get handles - it identifies the context
   * @param backupDir where to place the backup
   *
   * @throws ConfigurationException
   */
  public void backupBaseConfiguration(ConfigurationHandlerFactory factory, String backupDir) throws ConfigurationException;


  /**
   * Restores the basic system configuration from backup using the specified ConfigurationHandlerFactory.
   *
   * @param factory the configuration handler factory that would be used to get handles - it identifies the context
   * @param restoreDir where to read the backup from
   *
   * @throws ConfigurationException
   */
  public void restoreBaseConfiguration(ConfigurationHandlerFactory factory, String restoreDir) throws ConfigurationException;

}
