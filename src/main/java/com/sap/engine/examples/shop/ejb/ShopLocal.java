/*
 * Local, in-process view of the shop bean with the same three catalogue lookups as Shop, but
 * without RemoteException.
 */
package com.sap.engine.examples.shop.ejb;

import com.sap.engine.examples.shop.Item;

import java.util.HashMap;

import javax.ejb.EJBLocalObject;

public interface ShopLocal extends EJBLocalObject {

	public HashMap getProducts() throws ShopException;

	public HashMap getItemsByType(String type) throws ShopException;

	public Item getItemById(String id) throws ShopException;
}
