/*
 * Picks the deploy service implementation: the time-statistics wrapper when aditionalDebugInfo is
 * true, and the plain DeployServiceImpl otherwise, both built from the same context and
 * properties.
 */
package com.sap.engine.services.deploy.server;

import com.sap.engine.frame.ApplicationServiceContext;

import java.rmi.RemoteException;
import java.util.Properties;

public class DeployServiceFactory {

  public static DeployServiceImpl newDeployService(ApplicationServiceContext sc, Properties frameProps, boolean aditionalDebugInfo) throws RemoteException {
    if (!aditionalDebugInfo) {
      return new DeployServiceImpl(sc, frameProps);
    } else {
      return new DeployServiceImplTimeStatWrapper(sc, frameProps);
    }
  }
}
