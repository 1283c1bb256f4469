package com.sap.engine.core.configuration;

import com.sap.engine.core.Framework;

import java.util.Properties;

/**
 * In case tampering with the license check is suspected, this would be called to shutdown the server
 * */
class LicenseTamperShutdown extends Thread{
  private final AbstractConfigurationManagerImpl manager;
  
  LicenseTamperShutdown(AbstractConfigurationManagerImpl manager) {
    this.manager = manager;
  }
  
  /**
   * Shuts down the whole framework with empty properties. The stored manager is not used.
   */
  public void run() {
    Framework.shutDown(new Properties());
  }
}
