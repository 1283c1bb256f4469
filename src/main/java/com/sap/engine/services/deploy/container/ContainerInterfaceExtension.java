package com.sap.engine.services.deploy.container;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;

/**
 * Extends the ContainerInterface and should be implemented as extension
 * of the ContainerInterface.
 * These methods provide some extension functionality, which is needed
 * by the RemoteDeployService, to provide some extension operations for
 * removing application and modules, starting and stopping modules etc.
 */
public interface ContainerInterfaceExtension extends ContainerInterface {

  /**
   * Gets notified that an application is about to be removed.
   * The applicaiton is still registered and running.
   * @param appName - name of the application.
   * @throws WarningException warnings, occured during notifying the application is about to be removed.
   */
  public void notifyRemove(String appName) throws WarningException;

  /**
   * Removes the application. The application is not running, but registered
   * in the Service Registry. This method should unregister the application
   * module and remove the application.
   * @param appName - name of the application.
   * @param configHandler - configuration handler.
   * @param applicationConfig - configuration of the application.
   * @throws DeploymentException fatal error, occurred during removing the application.
   * @throws WarningException warnings, occurred during removing the application.
   */
  public void remove(String appName, ConfigurationHandler configHandler, Configuration applicationConfig) throws DeploymentException, WarningException;

  /**
   * Removes the application. The application is not running, but registered
   * in the Service Registry. This method should unregister the application
   * module, but should not remove it.
   * @param appName - name of the application.
   * @throws WarningException warnings, occurred during removing the application.
   */
  public void commitRemove(String appName) throws WarningException;


}
