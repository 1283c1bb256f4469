/*
 * Remote contract used by EJBIterator to fetch batches of component interfaces through getNext and
 * to release the facade through destroy.
 */
package com.sap.engine.services.ejb.entity70.util;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;

public interface EJBComponentInterfaceIteratorFacade extends Remote 
{
	ArrayList getNext() throws RemoteException;
	
	void destroy() throws RemoteException;	
}
