package com.sap.engine.services.security.remote;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote access to the mapping of the security roles of applications (JACC) to users
 * and groups of the user management.
 */
public interface RemoteJACCUMEIntegration extends Remote {

  public void addUsersAndGroupsToJACCRole(String applicationName, String roleName, String[] userIds, String[] groupIds) throws RemoteException;

  public void removeUMERole(String applicationName) throws RemoteException;

  public void addUMERoleToJACCRole(String applicationName, String uMERoleName, String uMEJACCRoleName) throws RemoteException;

  public void addUMERoleToServiceRole(String applicationName, String uMERoleName, String uMEJACCRoleName) throws RemoteException;

  public String getRunAsIdentity(String applicationName, String roleName) throws RemoteException;

  public void setRunAsIdentity(String applicationName, String roleName, String runAsIdentity) throws RemoteException;
}
