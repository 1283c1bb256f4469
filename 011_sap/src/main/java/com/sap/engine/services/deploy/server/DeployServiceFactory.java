/*
 * Holds the single DeployServiceImpl built by createDeployService; getDeployService returns null
 * until that package-private method runs, and each later call replaces the instance.
 */
package com.sap.engine.services.deploy.server;

import java.rmi.RemoteException;

public final class DeployServiceFactory {
  /** Singleton instance of Deploy Service. */
  private static DeployServiceImpl instance = null;

  static DeployServiceImpl createDeployService() throws RemoteException {
    instance = new DeployServiceImpl();
    return instance;
  }

  public static DeployServiceImpl getDeployService() {
    return instance;
  }
}
