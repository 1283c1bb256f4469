/*
 * Remote interface of the connector bean, offering calls to configure, start, stop, query and
 * remove the single RFC listener that RfcRuntimeProxy manages under a fixed program id.
 */
package com.sap.sup.admin.connector.rfc;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;
import javax.naming.NamingException;

public interface AbapConnector extends EJBObject {

	public boolean startListener() throws RemoteException, NamingException;
	public boolean stopListener() throws RemoteException, NamingException;
	/**
	 * Returns true or false as reported by the RFC engine for creating or replacing the listener
	 * configuration.
	 */
	public boolean setListener(String gatewayHost, String gatewayService, String serverHost, String systemNumber,
			String client, String user, String password) throws RemoteException, NamingException;
	public boolean isListenerRunning() throws RemoteException, NamingException;
	public String getListenerName() throws RemoteException, NamingException;
	public boolean removeListener() throws RemoteException, NamingException;
	public String getSystemName() throws RemoteException, NamingException;

}
