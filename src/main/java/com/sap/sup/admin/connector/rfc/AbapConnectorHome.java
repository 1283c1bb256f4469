/*
 * Home interface through which clients obtain AbapConnector remote references.
 */
package com.sap.sup.admin.connector.rfc;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface AbapConnectorHome extends EJBHome {

	public AbapConnector create() throws RemoteException, CreateException;
}
