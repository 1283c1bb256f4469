package com.sap.engine.services.security.remote.domains;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Remote view of the protection domains (code based permissions) of the security service.
 */
public interface RemoteProtectionDomains extends Remote {

  public Vector getPermissions(String methodParam_1) throws RemoteException;

  public void clearPermission(String methodParam_1, String methodParam_2, String methodParam_3, String methodParam_4) throws RemoteException;

  public String[] getDomainsNames() throws RemoteException;

  public Vector getAllKnownPermissions() throws RemoteException;

  public void addKnownPermission(String methodParam_1, String[] methodParam_2, String[] methodParam_3) throws RemoteException;

  public void removeKnownPermission(String methodParam_1, String[] methodParam_2, String[] methodParam_3) throws RemoteException;

  public void grantPermission(String methodParam_1, String methodParam_2, String methodParam_3, String methodParam_4) throws RemoteException;

  public Vector getInheritedPermissions(String methodParam_1) throws RemoteException;

  public Vector getGrantedPermissions(String methodParam_1) throws RemoteException;

  public Vector getDeniedPermissions(String methodParam_1) throws RemoteException;
}
