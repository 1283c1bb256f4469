package com.sap.engine.heartbeat.ejb;

import javax.ejb.EJBHome;

/**
 * Home interface of the heartbeat's test bean; the heartbeat looks it up and creates a bean to
 * test the EJB container.
 */
public interface GRMGEJBTestHome extends EJBHome {

	public GRMGEJBTest create() throws java.rmi.RemoteException,
			javax.ejb.CreateException;
}
