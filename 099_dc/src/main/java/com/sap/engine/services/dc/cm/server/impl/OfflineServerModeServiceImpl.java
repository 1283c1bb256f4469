/*
 * Offline server mode service. It feeds the shared mode logic in AbstractServerModeService two
 * things: the configuration handler factory it was built with, and a fixed working directory for
 * executions.
 */
package com.sap.engine.services.dc.cm.server.impl;

import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.services.dc.cm.server.spi.ServerModeService;

import java.io.File;

final class OfflineServerModeServiceImpl extends AbstractServerModeService implements
                                                                          ServerModeService {
  /**
   * This is the current directory plus the platform separator, so it is "./" on Unix and ".\" on
   * Windows. Relative paths resolve against wherever the process was started.
   */
  private static final String EXEC_WORKING_DIR = "." + File.separator;
  
  private final ConfigurationHandlerFactory configurationHandlerFactory;
  
  OfflineServerModeServiceImpl(ConfigurationHandlerFactory configurationHandlerFactory) {
    this.configurationHandlerFactory = configurationHandlerFactory;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.dc.cm.server.impl.AbstractServerModeService#getExecWorkDir()
   */
  @Override
  protected String getExecWorkDir() {
    return EXEC_WORKING_DIR;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.dc.cm.server.impl.AbstractServerModeService#getConfigurationHandlerFactory()
   */
  @Override
  protected ConfigurationHandlerFactory getConfigurationHandlerFactory() {
    return configurationHandlerFactory;
  }
}
