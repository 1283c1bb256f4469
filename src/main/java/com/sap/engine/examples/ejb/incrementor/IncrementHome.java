package com.sap.engine.examples.ejb.incrementor;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/* This is the remote home interface for the bean. It extends
 * javax.ejb.EJBHome, and declares methods to create an instance of the bean*/
public interface IncrementHome extends EJBHome {
	/* This method should be named as "create", and has the same parameters
	 * as the bean class ejbCreate() */
	Increment create() throws RemoteException, CreateException;
}
