package com.sap.engine.services.security.remote.resource;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote view of one protected resource: its actions and the tree of its instances.
 */
public interface RemoteResourceHandle extends Remote {

  public String[] getActions() throws RemoteException;

  public String[] getChildren(String instance) throws RemoteException;

  public String getParent(String instance) throws RemoteException;
}
