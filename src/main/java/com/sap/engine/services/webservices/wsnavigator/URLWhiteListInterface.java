package com.sap.engine.services.webservices.wsnavigator;

import java.rmi.RemoteException;

/**
 * Holds the URL allow list and the request URL of the current server.
 */
public interface URLWhiteListInterface {
	
	public void setServerRequestURL(String url);
	public String getServerRequestURL();
	
	/**
	 * Reads the URL white list configuration.
	 */
	public String readWhiteListConfiguration() throws RemoteException;
	
	/**
	 * Saves the URL white list configuration.
	 */
	public void saveWhtieListConfiguration(String configFileContent) throws RemoteException;
	
	/**
	 * Splits a serialized allow list into host entries.
	 */
	public String[] deserializeHostArray(String whiteList);
		
	/**
	 * Checks if the URL is permitted.
	 */
	public boolean isAccessPermited(String urlToCheck);

}
