/*
 * Remote contract for a collection held on the server and addressed by primary keys: toArray
 * returns component interfaces built from the keys, iterator returns a further remote facade for
 * batched traversal, and destroy releases the facade.
 */
package com.sap.engine.services.ejb.entity70.util;

import com.sap.engine.services.ejb.base.ComponentInterface;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;

public interface EJBComponentInterfaceCollectionFacade extends Remote {

	EJBComponentInterfaceIteratorFacade iterator() throws RemoteException;
	
	void clear() throws RemoteException;

	int size() throws RemoteException;

	boolean isEmpty() throws RemoteException;

	boolean remove(Serializable pk) throws RemoteException;
	
	boolean add(Serializable pk) throws RemoteException;
	
	boolean contains(Serializable pk) throws RemoteException;

	ComponentInterface[] toArray() throws RemoteException;
		
	void destroy() throws RemoteException;

}
