package com.sap.engine.services.ejb3.roregistry;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Registry which contains (<code>appName</code>, <code>remoteObject</code>) items
 * that's mean one <code>appName</code> can have one or more related <code>remoteObject</code>
 * and one <code>remoteObject</code> can have one or more related <code>appName</code>.
 * Upon unexportAll(appName) or unexportAll() the registry calls for each <code>remoteObject</code> 
 * its unexport() method.
 */
public interface RemoteObjectsRegistry {
	
	/**
	 * Exports specified object. Puts item (ejbApplication, remoteObject) into
	 * the registry. 
	 * 
	 * @param ejbApplicationName
	 * @param remoteObject
	 * @throws RemoteException
	 */
	public void exportObject(String ejbApplicationName, Remote remoteObject) throws RemoteException;
	
	/**
	 * Unexports specified object. Removes item (ejbApplication, remoteObject) from
	 * the registry.
	 * 
	 * @param ejbApplicationName	
	 * @param remoteObject
	 * @throws NoSuchObjectException
	 */
	public void unexportObject(String ejbApplicationName, Remote remoteObject) throws NoSuchObjectException;
	
	/**
	 * Unexports all registered objects for specified ejb application and then removes all
	 * registered objects for the ejb application from the registry.  
	 * 
	 * @param ejbApplicationName
	 */
	public void unexportAll(String ejbApplicationName);
	
	/**
	 * Unexports all registered objects of all ejb applications, and then clears the registry.
	 */
	public void unexportAll();
}
