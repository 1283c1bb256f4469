/*
 * Remote EJB component interface that exposes one call returning a String to remote clients.
 */
package com.sap.engine.heartbeat.webservices;

import javax.ejb.EJBObject;

public interface GRMGWSTest extends EJBObject {

	public String testWebServices() throws java.rmi.RemoteException;

}
