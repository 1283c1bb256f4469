/*
 * Remote interface giving access to security resources and security roles, with the roles lookup
 * offered both without arguments and with a String argument.
 */
package com.sap.engine.services.security.remote;

import com.sap.engine.services.security.remote.resource.RemoteSecurityResources;
import com.sap.engine.services.security.remote.roles.RemoteSecurityRoles;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RemoteAuthorization extends Remote {
    RemoteSecurityResources getResources() throws RemoteException;

    RemoteSecurityRoles getSecurityRoles(String str) throws RemoteException;

    RemoteSecurityRoles getSecurityRoles() throws RemoteException;
}
