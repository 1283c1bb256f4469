package com.sap.engine.services.security.remote.domains;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Remote view of the protection domains (code based permissions) of the security service.
 */
public interface RemoteProtectionDomains extends Remote {

  public java.util.Vector getPermissions(String domainName) throws RemoteException;

  public void clearPermission(String domainName, String type, String permission, String action) throws RemoteException;

  public String[] getDomainsNames() throws RemoteException;

  public java.util.Vector getAllKnownPermissions() throws RemoteException;

  public void addKnownPermission(String type, String[] names, String[] actions) throws RemoteException;

  public void removeKnownPermission(String type, String[] names, String[] actions) throws RemoteException;

  public void grantPermission(String domainName, String type, String permission, String action) throws RemoteException;

  public java.util.Vector getInheritedPermissions(String domainName) throws RemoteException;

  public java.util.Vector getGrantedPermissions(String domainName) throws RemoteException;

  public java.util.Vector getDeniedPermissions(String domainName) throws RemoteException;
}
