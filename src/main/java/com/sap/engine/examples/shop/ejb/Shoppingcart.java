/*
 * Remote cart interface: add an item id with an amount given as text, read the current cart, or
 * remove one item id through buy.
 */
package com.sap.engine.examples.shop.ejb;

import com.sap.engine.examples.shop.ShoppingCartObject;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface Shoppingcart extends EJBObject {

		public ShoppingCartObject addItemToCart(ShoppingCartObject id, String key, String amount) throws RemoteException, ShopException;

		public ShoppingCartObject getShoppingcart() throws RemoteException;

	    public ShoppingCartObject buy(ShoppingCartObject id, String id1) throws RemoteException;

}
