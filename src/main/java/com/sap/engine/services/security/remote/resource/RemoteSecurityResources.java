package com.sap.engine.services.security.remote.resource;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote view of the protected resources of the security service.
 */
public interface RemoteSecurityResources extends Remote {

  public String[] getResourceAliases() throws RemoteException, SecurityException;

  public void renameResource(String oldName, String newName) throws RemoteException, SecurityException;

  public RemoteResourceAccessControlHandle getResourceAccessControlHandle(String resourceName) throws RemoteException, SecurityException;

  public RemoteResourceHandle getResourceHandle(String resourceName) throws RemoteException, SecurityException;

  public void destroyResource(String resourceName) throws RemoteException, SecurityException;

  public void createResource(String resourceName) throws RemoteException, SecurityException;

  public void checkPermission(String resourceType, String resourceName, String action) throws RemoteException, SecurityException;
}
