package com.sap.engine.services.security.remote.resource;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote access control of one protected resource: the security roles granted and
 * denied its actions.
 */
public interface RemoteResourceAccessControlHandle extends Remote {

  public void clearSecurityRole(String principalUniqueID, String resourceUniqueID, String roleName) throws RemoteException, SecurityException;

  public void grantSecurityRole(String principalUniqueID, String resourceUniqueID, String roleName) throws RemoteException, SecurityException;

  public String[] listDeniedSecurityRoles(String resourceUniqueID, String principalUniqueID) throws RemoteException, SecurityException;

  public String[] listGrantedSecurityRoles(String resourceUniqueID, String principalUniqueID) throws RemoteException, SecurityException;

  public void denySecurityRole(String principalUniqueID, String resourceUniqueID, String roleName) throws RemoteException, SecurityException;

  public void checkPermission(String resourceUniqueID, String roleName) throws RemoteException, SecurityException;
}
