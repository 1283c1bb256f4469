/*
 * Exposes the client socket timeout through a remotely callable interface.
 */
package com.sap.engine.interfaces.webservices.runtime;

import java.rmi.RemoteException;

public interface GlobalClientSettings {
  public int getSocketTimeout() throws RemoteException;
}
