package com.sap.engine.services.security.remote.resource;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote access control of one protected resource: the security roles granted and
 * denied its actions.
 */
public interface RemoteResourceAccessControlHandle extends Remote {

  public void clearSecurityRole(String _param0, String _param1, String _param2) throws RemoteException, java.lang.SecurityException;

  public void grantSecurityRole(String _param0, String _param1, String _param2) throws RemoteException, java.lang.SecurityException;

  public String[] listDeniedSecurityRoles(String _param0, String _param1) throws RemoteException, java.lang.SecurityException;

  public String[] listGrantedSecurityRoles(String _param0, String _param1) throws RemoteException, java.lang.SecurityException;

  public void denySecurityRole(String _param0, String _param1, String _param2) throws RemoteException, java.lang.SecurityException;

  public void checkPermission(String _param0, String _param1) throws RemoteException, java.lang.SecurityException;
}
