/*
 * Declares a remote management interface whose two RMI getters return the remote authentication
 * and remote authorization objects, each able to throw RemoteException.
 */
package com.sap.engine.services.security.remote;

import com.sap.engine.frame.state.ManagementInterface;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RemotePolicyConfiguration extends ManagementInterface, Remote {

	public RemoteAuthentication getAuthentication() throws RemoteException;
	public RemoteAuthorization getAuthorization() throws RemoteException;

}
