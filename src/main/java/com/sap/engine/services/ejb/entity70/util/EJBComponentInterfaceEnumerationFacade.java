/*
 * Remote contract for handing out component interfaces in batches from getNext, with destroy
 * releasing the facade.
 */
package com.sap.engine.services.ejb.entity70.util;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;

public interface EJBComponentInterfaceEnumerationFacade extends Remote {

	ArrayList getNext() throws RemoteException;
	
	void destroy() throws RemoteException;
	
}
