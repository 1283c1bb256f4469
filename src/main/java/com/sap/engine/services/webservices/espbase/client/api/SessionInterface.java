package com.sap.engine.services.webservices.espbase.client.api;

import java.rmi.RemoteException;

/**
 * Control over a stateful client session. Closing a session and releasing its server resources are
 * separate calls, and only the release declares RemoteException.
 */
public interface SessionInterface {

  /**
   * Checks is current session should be maintained
   */
  boolean isMaintainSession();

  /**
   * Closes current session
   */
  void closeSession();

  /**
   * Releases server resources bound to current session. The actual implementation can be replaced
   * by the a call to close method and appropriate full qualification of the operation delegating
   * method.
   */
  void releaseServerResources() throws RemoteException;
}
