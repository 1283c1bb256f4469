/*
 * Remote home interface; create yields a new Shoppingcart bean whose cart starts empty.
 */
package com.sap.engine.examples.shop.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ShoppingcartHome extends EJBHome {

	/**
	 * Create a Cart
	 */
	public Shoppingcart create() throws CreateException, RemoteException;

}
