/*
 * Remote home interface whose create call returns a CustomizePerformanceMTE reference.
 */
package com.sap.engine.customizing.ccms;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface CustomizePerformanceMTEHome extends EJBHome {
	public CustomizePerformanceMTE create()
			throws CreateException,
							RemoteException;
}
