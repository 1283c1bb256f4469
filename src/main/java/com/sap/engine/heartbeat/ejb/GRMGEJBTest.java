package com.sap.engine.heartbeat.ejb;

import javax.ejb.EJBObject;

/**
 * Remote interface of the heartbeat's test bean: one call through the EJB container.
 */
public interface GRMGEJBTest extends EJBObject {

	public void testEJB() throws java.rmi.RemoteException;

}
