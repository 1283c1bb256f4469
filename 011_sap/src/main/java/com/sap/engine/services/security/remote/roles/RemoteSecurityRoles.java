package com.sap.engine.services.security.remote.roles;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote view of the security roles of the server and of the applications.
 */
public interface RemoteSecurityRoles extends Remote {

  public com.sap.engine.interfaces.security.SecurityRole addSecurityRole(String role) throws RemoteException, SecurityException;

  public com.sap.engine.interfaces.security.SecurityRole addSecurityRoleReference(String group, String userName, String role) throws RemoteException, SecurityException;

  public com.sap.engine.interfaces.security.SecurityRole getSecurityRole(String role) throws RemoteException, SecurityException;

  public com.sap.engine.interfaces.security.SecurityRole[] listSecurityRoles() throws RemoteException, SecurityException;

  public com.sap.engine.interfaces.security.SecurityRole[] listSecurityRolesOfGroup(String group) throws RemoteException, SecurityException;

  public com.sap.engine.interfaces.security.SecurityRole[] listSecurityRolesOfUser(String userName) throws RemoteException, SecurityException;

  public void modifySecurityRole(com.sap.engine.interfaces.security.SecurityRole securityRole) throws RemoteException, SecurityException;

  public void removeSecurityRole(String role) throws RemoteException, SecurityException;
}
