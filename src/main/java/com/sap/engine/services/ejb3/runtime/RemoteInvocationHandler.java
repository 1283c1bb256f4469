package com.sap.engine.services.ejb3.runtime;

import java.rmi.Remote;
import java.rmi.RemoteException;

/** RMI invocation handler of remote proxy. */
public interface RemoteInvocationHandler extends Remote {

	/**
	 * Invokes a method described by its interface, name and parameter types.
	 */
	public RemoteResult invoke(RemoteMethod remoteMethod) throws RemoteException;
	
	/**
	 * Invokes a method identified by its id in the methods table.
	 */
	public RemoteResult invoke(RemoteMethodEx remoteMethod) throws RemoteException;
	
	
	/**
	 * Invokes a method of the given application identified by its id in the methods table.
	 */
	public Object invoke(String appName, String methodId, Object[] args) throws RemoteException;	
}
