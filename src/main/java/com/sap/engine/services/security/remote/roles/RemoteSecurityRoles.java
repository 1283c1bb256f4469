package com.sap.engine.services.security.remote.roles;

import com.sap.engine.interfaces.security.SecurityRole;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote view of the security roles of the server and of the applications.
 */
public interface RemoteSecurityRoles extends Remote {

  public SecurityRole addSecurityRole(String role) throws RemoteException, SecurityException;

  public SecurityRole addSecurityRoleReference(String group, String userName, String role) throws RemoteException, SecurityException;

  public SecurityRole getSecurityRole(String role) throws RemoteException, SecurityException;

  public SecurityRole[] listSecurityRoles() throws RemoteException, SecurityException;

  public SecurityRole[] listSecurityRolesOfGroup(String group) throws RemoteException, SecurityException;

  public SecurityRole[] listSecurityRolesOfUser(String userName) throws RemoteException, SecurityException;

  public void modifySecurityRole(SecurityRole securityRole) throws RemoteException, SecurityException;

  public void removeSecurityRole(String role) throws RemoteException, SecurityException;
}
