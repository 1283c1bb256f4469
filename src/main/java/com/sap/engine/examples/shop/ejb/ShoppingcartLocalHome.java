/*
 * Local home interface creating ShoppingcartLocal carts for clients in the same application.
 */
package com.sap.engine.examples.shop.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface ShoppingcartLocalHome extends EJBLocalHome {
	
	/**
	 * Create a Cart
	 */
	public ShoppingcartLocal create() throws CreateException;

}
