/*
 * Remote RMI contract for fetching an application's client data, either as a list of all its
 * clients or for one named client.
 */
package com.sap.engine.services.appclient;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

public interface AppclientRuntimeInterface extends Remote {
	public List<TinyClientData> getClientModel(String application) throws RemoteException;
	public TinyClientData getClientModelForSingleClient(String application, String appclient) throws RemoteException;
	
}
