/*
 * Local counterpart of Shoppingcart with the same add, read and buy operations, called in-process
 * and so declaring no RemoteException.
 */
package com.sap.engine.examples.shop.ejb;

import com.sap.engine.examples.shop.ShoppingCartObject;

import javax.ejb.EJBLocalObject;

public interface ShoppingcartLocal extends EJBLocalObject {

	public ShoppingCartObject addItemToCart(ShoppingCartObject cart, String itemId, String amount) throws ShopException;

	public ShoppingCartObject getShoppingcart();

    public ShoppingCartObject buy(ShoppingCartObject cart, String item);

}
