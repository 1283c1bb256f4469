/*
 * Session bean behind AbapConnector that holds no state and passes each remote call straight on to
 * the shared RfcRuntimeProxy singleton. As a result, all clients act on the same single listener
 * configuration, and the lifecycle callbacks have nothing to set up or release.
 */
package com.sap.sup.admin.connector.rfc;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.NamingException;

public class AbapConnectorBean implements SessionBean {
	
	public AbapConnectorBean() {
		// This constructor is empty
	}
	
	public void ejbRemove() {
		// This method is empty
	}
	
	public void ejbActivate() {
		// This method is empty
	}
	
	public void ejbPassivate() {
		// This method is empty
	}
	
	public void setSessionContext(SessionContext sessioncontext) {
		// This method is empty
	}
	
	public void ejbCreate() throws CreateException {
		// This method is empty
	}
	
	public boolean startListener() throws RemoteException, NamingException {
		// The first call through any of these methods creates the proxy, so a failed JNDI lookup
		// surfaces here as NamingException.
		return RfcRuntimeProxy.getInstance().startListener();
	}
	
	public boolean stopListener() throws RemoteException, NamingException {
		return RfcRuntimeProxy.getInstance().stopListener();
	}
	
	public boolean setListener(String gatewayHost, String gatewayService, String serverHost, String systemNumber,
			String client, String user, String password) throws RemoteException, NamingException {
		// The first call creates the listener configuration and later calls replace it; the proxy
		// serializes these calls.
		return RfcRuntimeProxy.getInstance().setListener(gatewayHost, gatewayService, serverHost, systemNumber, client, user, password);
	}
	
	public boolean isListenerRunning() throws RemoteException, NamingException {
		// The interface's isListenerRunning maps to the proxy method spelled isListenerRuning.
		return RfcRuntimeProxy.getInstance().isListenerRuning();
	}
	
	public String getListenerName() throws RemoteException, NamingException {
		return RfcRuntimeProxy.getInstance().getListenerName();
	}
	
	public boolean removeListener() throws RemoteException, NamingException {
		return RfcRuntimeProxy.getInstance().removeListener();
	}
	
	public String getSystemName() throws RemoteException, NamingException {
		return RfcRuntimeProxy.getInstance().getSystemName();
	}

}
