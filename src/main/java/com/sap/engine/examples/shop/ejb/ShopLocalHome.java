/*
 * Local home interface creating ShopLocal instances for in-process clients.
 */
package com.sap.engine.examples.shop.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface ShopLocalHome extends EJBLocalHome {

	public ShopLocal create() throws CreateException;

}
