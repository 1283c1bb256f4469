/*
 * Remote home interface whose create call returns a CustomizeSingleMessageMTE reference.
 */
package com.sap.engine.customizing.ccms;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface CustomizeSingleMessageMTEHome extends EJBHome {
	public CustomizeSingleMessageMTE create()
			throws CreateException,
							RemoteException;
}
