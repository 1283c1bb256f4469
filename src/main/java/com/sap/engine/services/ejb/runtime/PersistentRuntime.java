package com.sap.engine.services.ejb.runtime;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote view of a persistent cache's fill level and capacity.
 */
public interface PersistentRuntime extends Remote {

  public int getCachedInstances() throws RemoteException;

  public int getCacheSize() throws RemoteException;
}
