package com.sap.engine.services.dc.cm.impl;

import com.sap.engine.services.dc.cm.CM;
import com.sap.engine.services.dc.cm.CMFactory;

import java.rmi.RemoteException;

/**
 * CMFactoryImpl is implementation of CMFactory interface and it is intended to create
 * instances of class CMImpl.  
 */

public class CMFactoryImpl extends CMFactory {

	/**
	 * default constructor
	 * 
	 * @throws RemoteException
	 */
	public CMFactoryImpl() throws RemoteException {
	}

	/**
	 * Create instance of class CMImpl
	 * 
	 * @return CM Interface
	 * @see com.sap.engine.services.dc.cm.CMFactory#createComponentManager()
	 */
	public CM createComponentManager() throws RemoteException {
		return new CMImpl();
	}

}
