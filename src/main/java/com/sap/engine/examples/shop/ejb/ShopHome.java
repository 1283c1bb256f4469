/*
 * Remote home interface whose create call yields a Shop session bean.
 */
package com.sap.engine.examples.shop.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ShopHome extends EJBHome {

	public Shop create() throws CreateException, RemoteException;
	
}
