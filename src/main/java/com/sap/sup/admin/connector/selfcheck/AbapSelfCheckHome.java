/*
 * Home interface through which clients obtain AbapSelfCheck remote references.
 */
package com.sap.sup.admin.connector.selfcheck;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface AbapSelfCheckHome extends EJBHome {

	public AbapSelfCheck create() throws RemoteException, CreateException;

}
