/*
 * Remote home interface whose create call returns a CustomizeGenericMTE reference.
 */
package com.sap.engine.customizing.ccms;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface CustomizeGenericMTEHome extends EJBHome {
	public CustomizeGenericMTE create()
			throws CreateException,
							RemoteException;
}
