/*
 * Remote EJB home interface; clients call create to obtain a GRMGWSTest remote reference.
 */
package com.sap.engine.heartbeat.webservices;

import javax.ejb.EJBHome;

public interface GRMGWSTestHome extends EJBHome {

	public GRMGWSTest create() throws java.rmi.RemoteException,
			javax.ejb.CreateException;
}
