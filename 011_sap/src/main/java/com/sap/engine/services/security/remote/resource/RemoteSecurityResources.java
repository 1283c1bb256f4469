package com.sap.engine.services.security.remote.resource;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote view of the protected resources of the security service.
 */
public interface RemoteSecurityResources extends Remote {

  public String[] getResourceAliases() throws RemoteException, SecurityException;

  public void renameResource(String old, String newName) throws RemoteException, SecurityException;

  public RemoteResourceAccessControlHandle getResourceAccessControlHandle(String name) throws RemoteException, SecurityException;

  public RemoteResourceHandle getResourceHandle(String name) throws RemoteException, SecurityException;

  public void destroyResource(String name) throws RemoteException, SecurityException;

  public void createResource(String name) throws RemoteException, SecurityException;

  public void checkPermission(String action, String receiverType, String receiverName) throws RemoteException, SecurityException;
}
