package com.sap.engine.frame.container.runtime;

import com.sap.engine.frame.ServiceException;

import java.util.Properties;

/**
 * Registered by a service through its service state to take changes of its properties while it
 * runs, without a restart.
 */
public abstract class RuntimeConfiguration {

  /**
   * Applies changed service properties to the running service.
   *
   * @param properties the changed properties
   * @throws ServiceException if the service cannot apply them at runtime
   */
  public abstract void updateProperties(Properties properties) throws ServiceException;
}
