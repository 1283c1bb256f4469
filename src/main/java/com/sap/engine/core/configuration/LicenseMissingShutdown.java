package com.sap.engine.core.configuration;

import com.sap.engine.core.Framework;

import java.util.Properties;

/**
 * In case licensing manager cannot be loaded this would be executed as a Thread to
 * shutdown the server
 * */
class LicenseMissingShutdown extends Thread{
  private final AbstractConfigurationManagerImpl manager;
  
  LicenseMissingShutdown(AbstractConfigurationManagerImpl manager) {
    this.manager = manager;
  }

  /**
   * Shuts down the whole framework with empty properties. The stored manager is not used.
   */
  public void run() {
    Framework.shutDown(new Properties());
  }

}
