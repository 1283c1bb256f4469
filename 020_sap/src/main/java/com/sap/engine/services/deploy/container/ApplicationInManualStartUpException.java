package com.sap.engine.services.deploy.container;

import java.rmi.RemoteException;

/**
 * This exception is thrown, when Application were to  be started, but it is in manual startup
 */
public class ApplicationInManualStartUpException extends RemoteException {

  /**
   * Constructor
   * @param appName - name of the application
   */
  public ApplicationInManualStartUpException(String appName) {
    // RemoteException, so it can be thrown through the remote start methods.
    super("Application " + appName + " cannot be started because is in MANUAL start-up mode.");
  }
  
}
