/*
 * Remote exception signalling that an application cannot be started because its start-up mode is
 * manual; the message names the application.
 */
package com.sap.engine.services.deploy.container;

import java.rmi.RemoteException;

public class ApplicationInManualStartUpException extends RemoteException {
  static final long serialVersionUID = -8802607277642305458L;

  public ApplicationInManualStartUpException(String appName) {
    super("Application " + appName + " cannot be started because is in MANUAL start-up mode.");
  }
}
