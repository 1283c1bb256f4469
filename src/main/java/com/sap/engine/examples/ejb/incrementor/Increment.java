package com.sap.engine.examples.ejb.incrementor;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/* This is the remote interface for the bean.
 * It extends javax.ejb.EJBObject, and declares all the methods that client
 * sees. */
public interface Increment extends EJBObject {
	/**
	 * Every method throws RemoteException because calls cross the EJB remote boundary and can fail
	 * in transport.
	 */
	public int incrementAmount() throws RemoteException;
	public int decrementAmount() throws RemoteException;
	public int getAmount() throws RemoteException;
}
