package com.sap.engine.services.ejb3.runtime;

import java.rmi.Remote;
import java.rmi.RemoteException;

/** The component interface is an exported interface that provides internal container functionality of a bean instance. */
public interface ComponentInterface extends Remote {
	
	public Class ejb_getComponentInterfaceClass() throws RemoteException;
	
	public AccessType ejb_getAccess() throws RemoteException;
	
	public InstanceIdentity ejb_getInstanceIdentity() throws RemoteException;
	
	public void ejb_destroy() throws RemoteException;
}
