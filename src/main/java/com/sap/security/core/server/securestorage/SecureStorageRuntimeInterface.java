/*
 * Management interface through which callers obtain remote secure storage contexts: client
 * contexts by default, by client ID, or by ID and type, plus an administrator context; every
 * lookup may throw RemoteException.
 */
package com.sap.security.core.server.securestorage;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.security.core.server.securestorage.remote.RemoteSecureStorageAdministratorContextInterface;
import com.sap.security.core.server.securestorage.remote.RemoteSecureStorageClientContextInterface;

import java.rmi.RemoteException;

/**
 * The runtime interface of the secure storage service.
 */
public interface SecureStorageRuntimeInterface extends ManagementInterface {

	RemoteSecureStorageClientContextInterface getSecureStorageClientContext() throws RemoteException;
	
	RemoteSecureStorageClientContextInterface getSecureStorageClientContext(String clientID) throws RemoteException;
	
	/**
	 * The service frame defines type 1 for services and 2 for web applications.
	 */
	RemoteSecureStorageClientContextInterface getSecureStorageClientContext(String clientID, int clientType) throws RemoteException;
	
	RemoteSecureStorageAdministratorContextInterface getSecureStorageAdministratorContext() throws RemoteException;
}
