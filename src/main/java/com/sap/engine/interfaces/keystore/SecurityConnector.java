/*
 * Queries and changes permissions on keystore actions. Each call takes a String[] of parameters
 * describing the action being checked or granted. Grants and clears come in matching pairs for
 * code (per domain), users and groups, and getApplicationDomainNames supplies the domain names
 * those calls accept. Every method declares RemoteException.
 */
package com.sap.engine.interfaces.keystore;

import java.rmi.RemoteException;

public interface SecurityConnector {

	public boolean isCodeGranted(String[] parameters) throws RemoteException;

	public boolean isUserGranted(String[] parameters) throws RemoteException;

	public void grantCodePermission(String domainName, String[] parameters)	throws RemoteException;

	public void clearCodePermission(String domainName, String[] parameters) throws RemoteException;

	public String[] getApplicationDomainNames() throws RemoteException;

	public String[] getGrantedDomains(String[] parameters) throws RemoteException;

	public void grantPermissionForUser(String domainName, String userName, String[] parameters) throws RemoteException;

	public void clearPermissionForUser(String domainName, String userName, String[] parameters) throws RemoteException;

	public void grantPermissionForGroup(String domainName, String groupName, String[] parameters) throws RemoteException;

	public void clearPermissionForGroup(String domainName, String groupName, String[] parameters) throws RemoteException;

	/**
	 * Returns a two-level array, one inner array per role found for the given parameters.
	 */
	public String[][] listAllRoles(String[] parameters) throws RemoteException;
}
